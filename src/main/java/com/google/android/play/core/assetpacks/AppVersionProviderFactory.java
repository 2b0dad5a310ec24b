package com.google.android.play.core.assetpacks;

import android.content.Context;
import app.multidex.ObjectFactory;

/** A ObjectFactory that constructs a PackageVersionCache. */
public final class AppVersionProviderFactory implements ObjectFactory {
  private final ObjectFactory contextHolderProvider;

  @Override
  public final Object get() {
    // The factory itself supplies the context.
    Context context = ((ContextHolder) contextHolderProvider).getContext();
    // contextHolderProvider must itself be a ContextHolder, or the cast throws. Each call creates
    // a new cache.
    return new PackageVersionCache(context);
  }

  public AppVersionProviderFactory(ObjectFactory contextHolderProvider) {
    this.contextHolderProvider = contextHolderProvider;
  }
}
