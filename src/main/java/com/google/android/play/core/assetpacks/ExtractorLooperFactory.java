package com.google.android.play.core.assetpacks;

import app.multidex.LazyProvider;
import app.multidex.ObjectFactory;

/**
 * Builds a new ExtractorLooper on each get(), reading every dependency from its factory at that
 * moment.
 */
public final class ExtractorLooperFactory implements ObjectFactory {
    private final ObjectFactory OooO00o;
    private final ObjectFactory OooO0O0_4;
    private final ObjectFactory OooO0OO;
    private final ObjectFactory OooO0Oo;
    private final ObjectFactory OooO0o0;
    private final ObjectFactory OooO0o;
    private final ObjectFactory OooO0oO;
    private final ObjectFactory OooO0oo;
    private final ObjectFactory OooO;

    @Override
    public final Object get() {
        // The service factory goes in wrapped by LazyProvider.of instead of being read with get().
        // The loop calls get() on it only in its error paths.
        return new ExtractorLooper((AssetPackSessionStore) this.OooO00o.get(), LazyProvider.of(this.OooO0O0_4), (o000OO00) this.OooO0OO.get(), (PatchTaskHandler) this.OooO0Oo.get(), (DecompressTaskHandler) this.OooO0o0.get(), (MergedPackCommitter) this.OooO0o.get(), (PackSessionManager) this.OooO0oO.get(), (PackPromoter) this.OooO0oo.get(), (ExtractionTaskQueue) this.OooO.get());
    }

    /**
     * The argument order must match the use in get(). All parameters are ObjectFactory, so
     * swapping two of them still compiles.
     */
    public ExtractorLooperFactory(ObjectFactory stateManagerProvider, ObjectFactory serviceProvider, ObjectFactory fileTaskHandlerProvider, ObjectFactory patchTaskHandlerProvider, ObjectFactory decompressTaskHandlerProvider, ObjectFactory moveTaskHandlerProvider, ObjectFactory copyTaskHandlerProvider, ObjectFactory verifyTaskHandlerProvider, ObjectFactory taskQueueProvider) {
        this.OooO00o = stateManagerProvider;
        this.OooO0O0_4 = serviceProvider;
        this.OooO0OO = fileTaskHandlerProvider;
        this.OooO0Oo = patchTaskHandlerProvider;
        this.OooO0o0 = decompressTaskHandlerProvider;
        this.OooO0o = moveTaskHandlerProvider;
        this.OooO0oO = copyTaskHandlerProvider;
        this.OooO0oo = verifyTaskHandlerProvider;
        this.OooO = taskQueueProvider;
    }
}
