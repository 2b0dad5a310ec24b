/*
 * Holds one lazily built AppUpdateComponent in a static field shared by all callers.
 */
package com.google.android.play.core.appupdate;

import app.multidex.ApplicationContexts;

import android.content.Context;

/**
 * Provides access to {@link AppUpdateManager} instances.
 */
public final class AppUpdateManagerFactory {
  private static AppUpdateComponent instance;

  /**
   * Synchronized, so concurrent first calls build only one component. After that the context
   * argument is ignored and the same instance is returned.
   */
  static synchronized AppUpdateComponent getInstance(Context context) {
    if (instance == null) {
      AppUpdateManagerBuilder builder = new AppUpdateManagerBuilder(null);
      builder.setContextHolder(new ContextHolder(ApplicationContexts.getApplicationContext(context)));
      instance = builder.build();
    }
    return instance;
  }
}
