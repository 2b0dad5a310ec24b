package com.google.android.play.core.assetpacks;

/**
 * Implementations may return a different code depending on the pack name.
 */
interface ErrorCodeMapper
{
  /**
   * Maps an error code for the named pack; both implementations shown return it unchanged.
   */
  int mapErrorCode(int errorCode, String packName);
}
