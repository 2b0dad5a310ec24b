/*
 * Builds a new MergedPackCommitter from seven ObjectFactory dependencies each time get() is
 * called. Storage, session store, speed tracker, flags and metadata manager are obtained from
 * their factories immediately and cast to their concrete types. The listener and executor
 * factories are instead wrapped by Providers.provide and handed on as ObjectProviders.
 * MergedPackCommitter calls get() on these only inside commitMerge.
 */
package com.google.android.play.core.assetpacks;

import app.multidex.ObjectFactory;
import app.multidex.ObjectProvider;
import app.shared.core.lib.base.internal.Providers;
import com.google.android.play.core.common.AssetOnlyFlags;

/** Builds MergedPackCommitter instances. */
public final class MergedPackCommitterFactory implements ObjectFactory {
  private final ObjectFactory storageProvider;
  private final ObjectFactory listenerProvider;
  private final ObjectFactory stateProvider;
  private final ObjectFactory executorProvider;
  private final ObjectFactory registryProvider;
  private final ObjectFactory flagsProvider;
  private final ObjectFactory metadataManagerProvider;

  @Override
  public final Object get() {
    Object storage = storageProvider.get();
    ObjectProvider listenerProvider = Providers.provide(this.listenerProvider);
    Object sessionStore = stateProvider.get();
    ObjectProvider executorProvider = Providers.provide(this.executorProvider);
    Object extractionSpeedTracker = registryProvider.get();
    AssetOnlyFlags assetOnlyFlags = (AssetOnlyFlags) flagsProvider.get();
    Object packMetadataManager = metadataManagerProvider.get();
    // A factory that supplies the wrong type fails here with ClassCastException. Argument order
    // must match MergedPackCommitter's constructor, which takes the two ObjectProviders in second
    // and fourth position.
    return new MergedPackCommitter(
        (AssetPackStorage) storage,
        listenerProvider,
        (AssetPackSessionStore) sessionStore,
        executorProvider,
        (ExtractionSpeedTracker) extractionSpeedTracker,
        assetOnlyFlags,
        (PackMetadataManager) packMetadataManager);
  }

  public MergedPackCommitterFactory(
      ObjectFactory storageProvider,
      ObjectFactory listenerProvider,
      ObjectFactory stateProvider,
      ObjectFactory executorProvider,
      ObjectFactory registryProvider,
      ObjectFactory flagsProvider,
      ObjectFactory metadataManagerProvider) {
    this.storageProvider = storageProvider;
    this.listenerProvider = listenerProvider;
    this.stateProvider = stateProvider;
    this.executorProvider = executorProvider;
    this.registryProvider = registryProvider;
    this.flagsProvider = flagsProvider;
    this.metadataManagerProvider = metadataManagerProvider;
  }
}
