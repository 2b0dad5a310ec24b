package com.google.android.play.core.assetpacks;

import android.content.Context;
import app.multidex.ObjectFactory;
import app.multidex.ObjectProvider;
import app.multidex.ObjectProviders;

/**
 * Builds a new o0O0O00 from nine injected factories on every get() call.
 */
public final class AssetPackManagerFactory implements ObjectFactory {
    private final ObjectFactory contextProvider;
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
        // The first factory must be an ContextHolder, because the context is read through
        // getContext() rather than get(). Any other type throws ClassCastException.
        Context context = ((ContextHolder) this.contextProvider).getContext();
        Object sessionStore = this.OooO0O0_4.get();
        Object extractorLooper = this.OooO0OO.get();
        // Three dependencies are passed on wrapped as providers rather than as resolved values.
        // The rest are resolved here and cast to their expected types.
        ObjectProvider sessionObjectProvider = ObjectProviders.of(this.OooO0Oo);
        Object speedTracker = this.OooO0o0.get();
        Object pendingIntentHandler = this.OooO0o.get();
        ObjectProvider retryObjectProvider = ObjectProviders.of(this.OooO0oO);
        ObjectProvider timeoutObjectProvider = ObjectProviders.of(this.OooO0oo);
        Object packMetadataManager = this.OooO.get();
        return new o0O0O00(context, (AssetPackSessionStore) sessionStore, (ExtractorLooper) extractorLooper, sessionObjectProvider, (ExtractionSpeedTracker) speedTracker, (o000O0o) pendingIntentHandler, retryObjectProvider, timeoutObjectProvider, (PackMetadataManager) packMetadataManager);
    }

    /**
     * Arguments bind by position. The second supplies AssetPackSessionStore, the third
     * ExtractorLooper, the fifth ExtractionSpeedTracker, the sixth o000O0o and the ninth
     * PackMetadataManager.
     */
    public AssetPackManagerFactory(ObjectFactory contextProvider, ObjectFactory configProvider, ObjectFactory locationProvider, ObjectFactory sessionProvider, ObjectFactory requestProvider, ObjectFactory dispatcherProvider, ObjectFactory retryProvider, ObjectFactory timeoutProvider, ObjectFactory listenerProvider) {
        this.contextProvider = contextProvider;
        this.OooO0O0_4 = configProvider;
        this.OooO0OO = locationProvider;
        this.OooO0Oo = sessionProvider;
        this.OooO0o0 = requestProvider;
        this.OooO0o = dispatcherProvider;
        this.OooO0oO = retryProvider;
        this.OooO0oo = timeoutProvider;
        this.OooO = listenerProvider;
    }
}
