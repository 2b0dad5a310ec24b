/*
 * Creates a new OooOO0O from the null-checked context each time get is called; its result goes to
 * the manager factory.
 */
package com.google.android.play.core.appupdate;

import android.content.Context;

import app.multidex.ObjectFactory;

public final class ServiceHelperFactory implements ObjectFactory {
  private final ObjectFactory contextProvider;

  public ServiceHelperFactory(ObjectFactory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    Context context = ((ContextProvider) contextProvider).getContext();
    return new OooOO0O(context);
  }
}
