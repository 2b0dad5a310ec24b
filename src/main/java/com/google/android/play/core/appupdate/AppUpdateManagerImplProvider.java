/*
 * Returns the manager factory's result after checking it with NullChecks.checkNonNull, so callers
 * get the same object the factory returned.
 */
package com.google.android.play.core.appupdate;

import app.multidex.NullChecks;
import app.multidex.ObjectFactory;

public final class AppUpdateManagerImplProvider implements ObjectFactory {
  private final ObjectFactory managerImplFactory;

  public AppUpdateManagerImplProvider(ObjectFactory managerImplFactory) {
    this.managerImplFactory = managerImplFactory;
  }

  @Override
  public final Object get() {
    AppUpdateManagerImpl manager = (AppUpdateManagerImpl) managerImplFactory.get();
    NullChecks.checkNonNull(manager);
    return manager;
  }
}
