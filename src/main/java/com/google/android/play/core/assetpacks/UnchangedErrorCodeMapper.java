package com.google.android.play.core.assetpacks;

/**
 * Returns the given packName unchanged.
 */
public final class UnchangedErrorCodeMapper implements ErrorCodeMapper
{
  public static final UnchangedErrorCodeMapper INSTANCE = new UnchangedErrorCodeMapper();

  private UnchangedErrorCodeMapper()
  {
  }

  /**
   * Returns the error code as given; the pack name has no effect.
   */
  @Override
  public final int mapErrorCode(int errorCode, String packName)
  {
    return errorCode;
  }
}
