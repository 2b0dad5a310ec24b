package com.google.android.play.core.assetpacks;

/**
 * Returns the given value unchanged.
 */
public final class o00000 implements o000000O
{
  public static final o00000 OooO00o = new o00000();

  private o00000()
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
