/*
 * Shared ThreadFactory singleton creating plain threads named UpdateListenerExecutor, and its
 * private constructor limits use to INSTANCE.
 */
package com.google.android.play.core.assetpacks;

import java.util.concurrent.ThreadFactory;

final public class UpdateListenerThreadFactory implements ThreadFactory {
  public static final UpdateListenerThreadFactory INSTANCE = new UpdateListenerThreadFactory();

  private UpdateListenerThreadFactory(){}

  @Override
  public Thread newThread(Runnable runnable) {
    return new Thread(runnable, "UpdateListenerExecutor");
  }
}
