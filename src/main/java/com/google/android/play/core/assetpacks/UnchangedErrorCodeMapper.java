package com.google.android.play.core.assetpacks;

/**
 * Returns the given value unchanged.
 */
public final class UnchangedErrorCodeMapper implements ErrorCodeMapper
{
  public static final UnchangedErrorCodeMapper OooO00o = new UnchangedErrorCodeMapper();

  private UnchangedErrorCodeMapper()
  {
  }

  /**
   * Returns the error code as given; the pack name has no effect.
   */
  @Override
  public final int OooO00o(int keyIn, String value)
  {
    return keyIn;
  }
}
