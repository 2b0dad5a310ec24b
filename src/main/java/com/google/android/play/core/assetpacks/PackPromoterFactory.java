/*
 * Builds a new PackPromoter on each get(). Storage, session store and speed tracker come from
 * their factories at once. The listener and executor factories are wrapped by Providers.provide
 * and passed as ObjectProviders, which PackPromoter resolves only inside promote.
 */
package com.google.android.play.core.assetpacks;

import app.multidex.ObjectFactory;
import app.multidex.ObjectProvider;
import app.shared.core.lib.base.internal.Providers;

/** Builds PackPromoter instances. */
public final class PackPromoterFactory implements ObjectFactory {
  private final ObjectFactory storageProvider;
  private final ObjectFactory listenerProvider;
  private final ObjectFactory stateProvider;
  private final ObjectFactory executorProvider;
  private final ObjectFactory registryProvider;

  @Override
  public final Object get() {
    Object storage = storageProvider.get();
    ObjectProvider listenerProvider = Providers.provide(this.listenerProvider);
    Object sessionStore = stateProvider.get();
    ObjectProvider executorProvider = Providers.provide(this.executorProvider);
    Object extractionSpeedTracker = registryProvider.get();
    // The casts fail with ClassCastException if a factory supplies another type. Argument order
    // follows PackPromoter's constructor.
    return new PackPromoter(
        (AssetPackStorage) storage,
        listenerProvider,
        (AssetPackSessionStore) sessionStore,
        executorProvider,
        (ExtractionSpeedTracker) extractionSpeedTracker);
  }

  public PackPromoterFactory(
      ObjectFactory storageProvider,
      ObjectFactory listenerProvider,
      ObjectFactory stateProvider,
      ObjectFactory executorProvider,
      ObjectFactory registryProvider) {
    this.storageProvider = storageProvider;
    this.listenerProvider = listenerProvider;
    this.stateProvider = stateProvider;
    this.executorProvider = executorProvider;
    this.registryProvider = registryProvider;
  }
}
