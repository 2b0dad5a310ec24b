package com.google.android.play.core.assetpacks;

import app.multidex.LazyProvider;
import app.multidex.ObjectFactory;

/**
 * Builds a new ExtractorLooper on each get(), reading every dependency from its factory at that
 * moment.
 */
public final class ExtractorLooperFactory implements ObjectFactory {
    /**
     * Each factory is read once per get(); no result is cached here.
     */
    private final ObjectFactory sessionStoreProvider;
    /**
     * Never read with get() here; it is only wrapped and handed to the looper.
     */
    private final ObjectFactory serviceProvider;
    private final ObjectFactory extractionHandlerProvider;
    private final ObjectFactory patchTaskHandlerProvider;
    private final ObjectFactory decompressTaskHandlerProvider;
    private final ObjectFactory mergedPackCommitterProvider;
    private final ObjectFactory packSessionManagerProvider;
    private final ObjectFactory packPromoterProvider;
    private final ObjectFactory taskQueueProvider;

    /**
     * Arguments evaluate left to right, so the session store factory is read first, and one that
     * throws stops the later reads.
     */
    @Override
    public final Object get() {
        // The service factory goes in wrapped by LazyProvider.of instead of being read with get().
        // The loop calls get() on it only in its error paths.
        return new ExtractorLooper((AssetPackSessionStore) this.sessionStoreProvider.get(), LazyProvider.of(this.serviceProvider), (o000OO00) this.extractionHandlerProvider.get(), (PatchTaskHandler) this.patchTaskHandlerProvider.get(), (DecompressTaskHandler) this.decompressTaskHandlerProvider.get(), (MergedPackCommitter) this.mergedPackCommitterProvider.get(), (PackSessionManager) this.packSessionManagerProvider.get(), (PackPromoter) this.packPromoterProvider.get(), (ExtractionTaskQueue) this.taskQueueProvider.get());
    }

    /**
     * The argument order must match the use in get(). All parameters are ObjectFactory, so
     * swapping two of them still compiles.
     */
    public ExtractorLooperFactory(ObjectFactory sessionStoreProvider, ObjectFactory serviceProvider, ObjectFactory extractionHandlerProvider, ObjectFactory patchTaskHandlerProvider, ObjectFactory decompressTaskHandlerProvider, ObjectFactory mergedPackCommitterProvider, ObjectFactory packSessionManagerProvider, ObjectFactory packPromoterProvider, ObjectFactory taskQueueProvider) {
        // Factories are only stored; none is called until get().
        this.sessionStoreProvider = sessionStoreProvider;
        this.serviceProvider = serviceProvider;
        this.extractionHandlerProvider = extractionHandlerProvider;
        this.patchTaskHandlerProvider = patchTaskHandlerProvider;
        this.decompressTaskHandlerProvider = decompressTaskHandlerProvider;
        this.mergedPackCommitterProvider = mergedPackCommitterProvider;
        this.packSessionManagerProvider = packSessionManagerProvider;
        this.packPromoterProvider = packPromoterProvider;
        this.taskQueueProvider = taskQueueProvider;
    }
}
