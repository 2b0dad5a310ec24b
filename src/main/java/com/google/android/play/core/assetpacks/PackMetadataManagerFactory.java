/*
 * Builds a new PackMetadataManager on each get() by pulling storage, version source and flags from
 * their factories.
 */
package com.google.android.play.core.assetpacks;

import app.multidex.ObjectFactory;
import com.google.android.play.core.common.AssetOnlyFlags;

/** Builds PackMetadataManager instances. */
public final class PackMetadataManagerFactory implements ObjectFactory {
  private final ObjectFactory storageProvider;
  private final ObjectFactory contextProvider;
  private final ObjectFactory flagsProvider;

  @Override
  public final Object get() {
    Object storage = storageProvider.get();
    // Despite its name, contextProvider must yield a PackageVersionCache, since the result is cast
    // to that type. Any other type fails with ClassCastException.
    Object versionProvider = contextProvider.get();
    AssetOnlyFlags assetOnlyFlags = (AssetOnlyFlags) flagsProvider.get();
    return new PackMetadataManager(
        (AssetPackStorage) storage,
        (PackageVersionCache) versionProvider,
        assetOnlyFlags);
  }

  public PackMetadataManagerFactory(
      ObjectFactory storageProvider,
      ObjectFactory contextProvider,
      ObjectFactory flagsProvider) {
    this.storageProvider = storageProvider;
    this.contextProvider = contextProvider;
    this.flagsProvider = flagsProvider;
  }
}
