package com.google.android.play.core.assetpacks;

/**
 * Returns the given packName unchanged.
 */
public final class PassThroughIntMapper implements ErrorCodeMapper
{
  public static final PassThroughIntMapper INSTANCE = new PassThroughIntMapper();

  private PassThroughIntMapper()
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
