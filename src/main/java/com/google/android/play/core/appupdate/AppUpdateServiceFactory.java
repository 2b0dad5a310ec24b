/*
 * Creates an AppUpdateService from the context and the asset pack storage each time get is called.
 */
package com.google.android.play.core.appupdate;

import android.content.Context;

import app.multidex.ObjectFactory;

public final class AppUpdateServiceFactory implements ObjectFactory {
  private final ObjectFactory contextProvider;
  private final ObjectFactory storageProvider;

  public AppUpdateServiceFactory(ObjectFactory contextProvider, ObjectFactory storageProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public final Object get() {
    // The context comes through ContextProvider.getContext, which null-checks it; the storage
    // comes from whatever provider was passed in.
    Context context = ((ContextProvider) contextProvider).getContext();
    Object storage = storageProvider.get();
    return new AppUpdateService(context, (AssetPackStorage) storage);
  }
}
