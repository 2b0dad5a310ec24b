package com.google.android.play.core.assetpacks;

/**
 * Returns the given packName unchanged.
 */
public final class IdentityErrorCodeMapper implements ErrorCodeMapper
{
  /**
   * The class has no state, so this one instance serves every caller.
   */
  public static final IdentityErrorCodeMapper INSTANCE = new IdentityErrorCodeMapper();

  /**
   * Private, so INSTANCE is the only instance.
   */
  private IdentityErrorCodeMapper()
  {
  }

  /**
   * Returns the error code unchanged and ignores the pack name.
   */
  @Override
  public final int mapErrorCode(int errorCode, String packName)
  {
    return errorCode;
  }
}
