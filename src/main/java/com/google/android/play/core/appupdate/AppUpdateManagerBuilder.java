/*
 * Collects the ContextHolder needed to build an AppUpdateComponent.
 */
package com.google.android.play.core.appupdate;

import app.multidex.NullChecks;

public final class AppUpdateManagerBuilder {
  private ContextHolder contextHolder;

  public final AppUpdateComponent build() {
    // setContextHolder must be called first, because the holder is checked with
    // NullChecks.checkProvided. The component then gets a null module.
    NullChecks.checkProvided(contextHolder, ContextHolder.class);
    return new AppUpdateComponent(contextHolder, null);
  }

  AppUpdateManagerBuilder(AppUpdateEntryModule module) {}

  public final AppUpdateManagerBuilder setContextHolder(ContextHolder contextHolder) {
    this.contextHolder = contextHolder;
    return this;
  }
}
