/*
 * Shared ThreadFactory singleton that creates plain threads named AssetPackBackgroundExecutor, so
 * threads from any executor built with it are recognisable by name.
 */
package com.google.android.play.core.assetpacks;

import java.util.concurrent.ThreadFactory;

final public class AssetPackBackgroundThreadFactory implements ThreadFactory {
  public static final AssetPackBackgroundThreadFactory INSTANCE = new AssetPackBackgroundThreadFactory();

  private AssetPackBackgroundThreadFactory(){}

  @Override
  public Thread newThread(Runnable runnable) {
    return new Thread(runnable, "AssetPackBackgroundExecutor");
  }

}
