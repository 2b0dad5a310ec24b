/*
 * Assembles a new o0O0O00 on each get() call from nine factories stored by the constructor, and
 * keeps no cached result. The context is read from the first factory with getContext(). The
 * session store, extractor looper, speed tracker, pending intent handler and metadata manager
 * factories are resolved with get() and cast. The service, retry and timeout factories are wrapped
 * by ObjectProviders.of and passed on unresolved.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;
import app.multidex.ObjectFactory;
import app.multidex.ObjectProvider;
import app.multidex.ObjectProviders;

public final class AssetPackManagerFactory implements ObjectFactory {
    private final ObjectFactory contextProvider;
    private final ObjectFactory sessionStoreProvider;
    private final ObjectFactory extractorLooperProvider;
    private final ObjectFactory serviceProvider;
    private final ObjectFactory speedTrackerProvider;
    private final ObjectFactory pendingIntentHandlerProvider;
    private final ObjectFactory retryProvider;
    private final ObjectFactory timeoutProvider;
    private final ObjectFactory packMetadataManagerProvider;

    @Override
    public final Object get() {
        // The first factory must be an ContextHolder, because the context is read through
        // getContext() rather than get(). Any other type throws ClassCastException.
        Context context = ((ContextHolder) this.contextProvider).getContext();
        // The get() calls run in this fixed order, so any side effects of the providers happen in
        // the same sequence on every call.
        Object sessionStore = this.sessionStoreProvider.get();
        Object extractorLooper = this.extractorLooperProvider.get();
        ObjectProvider serviceObjectProvider = ObjectProviders.of(this.serviceProvider);
        Object speedTracker = this.speedTrackerProvider.get();
        Object pendingIntentHandler = this.pendingIntentHandlerProvider.get();
        // The retry and timeout factories are only wrapped here, so this method never calls their
        // get().
        ObjectProvider retryObjectProvider = ObjectProviders.of(this.retryProvider);
        ObjectProvider timeoutObjectProvider = ObjectProviders.of(this.timeoutProvider);
        Object packMetadataManager = this.packMetadataManagerProvider.get();
        // For example, if the sixth factory yields something other than an o000O0o, the
        // ClassCastException comes only here, after all nine lookups above have run.
        return new o0O0O00(context, (AssetPackSessionStore) sessionStore, (ExtractorLooper) extractorLooper, serviceObjectProvider, (ExtractionSpeedTracker) speedTracker, (o000O0o) pendingIntentHandler, retryObjectProvider, timeoutObjectProvider, (PackMetadataManager) packMetadataManager);
    }

    /**
     * Arguments bind by position. The second supplies AssetPackSessionStore, the third
     * ExtractorLooper, the fifth ExtractionSpeedTracker, the sixth o000O0o and the ninth
     * PackMetadataManager.
     */
    public AssetPackManagerFactory(ObjectFactory contextProvider, ObjectFactory sessionStoreProvider, ObjectFactory extractorLooperProvider, ObjectFactory serviceProvider, ObjectFactory speedTrackerProvider, ObjectFactory pendingIntentHandlerProvider, ObjectFactory retryProvider, ObjectFactory timeoutProvider, ObjectFactory packMetadataManagerProvider) {
        // No argument is checked for null here, so a null factory only fails later, when get()
        // uses it.
        this.contextProvider = contextProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.extractorLooperProvider = extractorLooperProvider;
        this.serviceProvider = serviceProvider;
        this.speedTrackerProvider = speedTrackerProvider;
        this.pendingIntentHandlerProvider = pendingIntentHandlerProvider;
        this.retryProvider = retryProvider;
        this.timeoutProvider = timeoutProvider;
        this.packMetadataManagerProvider = packMetadataManagerProvider;
    }
}
