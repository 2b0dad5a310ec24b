/*
 * Wires the objects for in-app updates. A context provider feeds the storage, service and OooOO0O
 * helper factories, and those feed the manager factory, whose result getAppUpdateManager returns
 * as an AppUpdateManager.
 */
package com.google.android.play.core.appupdate;

import app.multidex.ObjectFactory;
import app.multidex.SingletonFactories;

public final class AppUpdateComponent {
  private final ObjectFactory contextProvider;
  private final ObjectFactory storageProvider;
  private final ObjectFactory serviceProvider;
  private final ObjectFactory helperProvider;
  private final ObjectFactory managerImplFactory;
  private final ObjectFactory managerImplProvider;

  /**
   * Providers are created in dependency order, since each constructor needs the ones built before
   * it. Every provider except the context one is wrapped by SingletonFactories.singleton.
   */
  AppUpdateComponent(ContextHolder contextHolder, AppUpdateModule module) {
    this.contextProvider = new ContextProvider(contextHolder);
    this.storageProvider = SingletonFactories.singleton(new AssetPackStorageFactory(contextProvider));
    this.serviceProvider = SingletonFactories.singleton(new AppUpdateServiceFactory(contextProvider, storageProvider));
    this.helperProvider = SingletonFactories.singleton(new ServiceHelperFactory(contextProvider));
    this.managerImplFactory = SingletonFactories.singleton(new AppUpdateManagerImplFactory(serviceProvider, helperProvider, contextProvider));
    this.managerImplProvider = SingletonFactories.singleton(new AppUpdateManagerImplProvider(managerImplFactory));
  }

  public final AppUpdateManager getAppUpdateManager() {
    return (AppUpdateManager) managerImplProvider.get();
  }
}
