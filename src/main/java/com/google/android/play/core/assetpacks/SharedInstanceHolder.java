/*
 * Holds one SingleThreadExecutorProvider created at class load and returns that same instance on
 * every call.
 */
package com.google.android.play.core.assetpacks;

final class SharedInstanceHolder {
  private static final SingleThreadExecutorProvider INSTANCE = new SingleThreadExecutorProvider();

  static SingleThreadExecutorProvider getInstance(){
    return INSTANCE;
  }
}
