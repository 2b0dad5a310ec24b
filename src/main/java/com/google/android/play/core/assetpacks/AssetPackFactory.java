/*
 * Builds a new o000OO00 on every get() call from five factories that the constructor stores, and
 * caches nothing between calls. The storage, speed tracker and metadata manager factories are
 * resolved with get() and cast. The service and asset pack manager factories are instead wrapped
 * by ObjectProviders.of and passed on without calling their get().
 */
package com.google.android.play.core.assetpacks;

import app.multidex.ObjectFactory;
import app.multidex.ObjectProvider;
import app.multidex.ObjectProviders;

public final class AssetPackFactory implements ObjectFactory {
    private final ObjectFactory storageProvider;
    private final ObjectFactory serviceProvider;
    private final ObjectFactory assetPackManagerProvider;
    private final ObjectFactory speedTrackerProvider;
    private final ObjectFactory packMetadataManagerProvider;

    /**
     * Lookups run in argument order, and the casts are checked only at construction, so a wrong
     * type throws ClassCastException after every get() above has already run.
     */
    @Override
    public final Object get() {
        Object storage = this.storageProvider.get();
        ObjectProvider serviceObjectProvider = ObjectProviders.of(this.serviceProvider);
        ObjectProvider assetPackManagerObjectProvider = ObjectProviders.of(this.assetPackManagerProvider);
        Object speedTracker = this.speedTrackerProvider.get();
        Object packMetadataManager = this.packMetadataManagerProvider.get();
        return new o000OO00((AssetPackStorage) storage, serviceObjectProvider, assetPackManagerObjectProvider, (ExtractionSpeedTracker) speedTracker, (PackMetadataManager) packMetadataManager);
    }

    /**
     * Arguments bind by position. The first must yield AssetPackStorage, the fourth
     * ExtractionSpeedTracker and the fifth PackMetadataManager.
     */
    public AssetPackFactory(ObjectFactory storageProvider, ObjectFactory serviceProvider, ObjectFactory assetPackManagerProvider, ObjectFactory speedTrackerProvider, ObjectFactory packMetadataManagerProvider) {
        // Factories are stored exactly as given, with no null checks.
        this.storageProvider = storageProvider;
        this.serviceProvider = serviceProvider;
        this.assetPackManagerProvider = assetPackManagerProvider;
        this.speedTrackerProvider = speedTrackerProvider;
        this.packMetadataManagerProvider = packMetadataManagerProvider;
    }
}
