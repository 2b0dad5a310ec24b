package com.google.android.play.core.assetpacks;

/**
 * Returns the given value unchanged.
 */
public final class IdentityErrorCodeMapper implements ErrorCodeMapper
{
  public static final IdentityErrorCodeMapper OooO00o = new IdentityErrorCodeMapper();

  private IdentityErrorCodeMapper()
  {
  }

  /**
   * Returns the error code unchanged and ignores the pack name.
   */
  @Override
  public final int OooO00o(int keyIn, String value)
  {
    return keyIn;
  }
}
