/*
 * Keeps one shared SingleThreadExecutorFactory, created when the class loads, and hands it out
 * through getExecutor.
 */
package com.google.android.play.core.assetpacks;

final class ExecutorHolder {
   private static final SingleThreadExecutorFactory executor = new SingleThreadExecutorFactory();

   static SingleThreadExecutorFactory getExecutor() {
      return executor;
   }
}
