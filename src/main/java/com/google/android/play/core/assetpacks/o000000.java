package com.google.android.play.core.assetpacks;

/**
 * Returns the given value unchanged.
 */
public final class o000000 implements o000000O
{
  public static final o000000 OooO00o = new o000000();

  private o000000()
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
