/*
 * Builds a new AppUpdateManagerImpl from the service, OooOO0O helper and context providers each
 * time get is called.
 */
package com.google.android.play.core.appupdate;

import android.content.Context;

import app.multidex.ObjectFactory;

public final class AppUpdateManagerImplFactory implements ObjectFactory {
  private final ObjectFactory serviceProvider;
  private final ObjectFactory helperProvider;
  private final ObjectFactory contextProvider;

  public AppUpdateManagerImplFactory(ObjectFactory serviceProvider, ObjectFactory helperProvider, ObjectFactory contextProvider) {
    this.serviceProvider = serviceProvider;
    this.helperProvider = helperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    Object service = serviceProvider.get();
    OooOO0O helper = (OooOO0O) helperProvider.get();
    // The context provider is cast to ContextProvider and read through getContext, so it must be
    // that class. The other two results are cast to the types the manager constructor needs.
    Context context = ((ContextProvider) contextProvider).getContext();
    return new AppUpdateManagerImpl((AppUpdateService) service, helper, context);
  }
}
