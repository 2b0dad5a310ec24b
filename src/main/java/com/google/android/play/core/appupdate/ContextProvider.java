/*
 * Supplies the held context and checks it with NullChecks.checkNonNull on every call. get and
 * getContext return the same value; the factories use getContext to avoid a cast.
 */
package com.google.android.play.core.appupdate;

import android.content.Context;

import app.multidex.NullChecks;
import app.multidex.ObjectFactory;

public final class ContextProvider implements ObjectFactory {
  private final ContextHolder contextHolder;

  public ContextProvider(ContextHolder contextHolder) {
    this.contextHolder = contextHolder;
  }

  @Override
  public final Object get() {
    Context context = contextHolder.getContext();
    NullChecks.checkNonNull(context);
    return context;
  }

  public final Context getContext() {
    Context context = contextHolder.getContext();
    NullChecks.checkNonNull(context);
    return context;
  }
}
