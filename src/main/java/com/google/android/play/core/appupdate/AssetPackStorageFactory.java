/*
 * Creates a new AssetPackStorage from the null-checked context each time get is called; the
 * component wraps this factory with SingletonFactories.singleton.
 */
package com.google.android.play.core.appupdate;

import android.content.Context;

import app.multidex.ObjectFactory;

public final class AssetPackStorageFactory implements ObjectFactory {

  private final ObjectFactory contextProvider;

  public AssetPackStorageFactory(ObjectFactory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    Context context = ((ContextProvider) contextProvider).getContext();
    return new AssetPackStorage(context);
  }
}
