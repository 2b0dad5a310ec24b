package com.google.android.play.core.assetpacks;

import app.multidex.ObjectFactory;
import app.multidex.ObjectProvider;
import app.multidex.ObjectProviders;

/**
 * Builds a new o000OO00 from five injected factories on every get() call.
 */
public final class AssetPackFactory implements ObjectFactory {
    private final ObjectFactory OooO00o;
    private final ObjectFactory OooO0O0_4;
    private final ObjectFactory OooO0OO;
    private final ObjectFactory OooO0Oo;
    private final ObjectFactory OooO0o0;

    @Override
    public final Object get() {
        Object source = this.OooO00o.get();
        // The second and third factories are passed on wrapped as providers. The others are
        // resolved now.
        ObjectProvider chunkObjectProvider = ObjectProviders.of(this.OooO0O0_4);
        ObjectProvider sizeObjectProvider = ObjectProviders.of(this.OooO0OO);
        Object speedTracker = this.OooO0Oo.get();
        Object packMetadataManager = this.OooO0o0.get();
        return new o000OO00((AssetPackStorage) source, chunkObjectProvider, sizeObjectProvider, (ExtractionSpeedTracker) speedTracker, (PackMetadataManager) packMetadataManager);
    }

    /**
     * Arguments bind by position. The first must yield AssetPackStorage, the fourth
     * ExtractionSpeedTracker and the fifth PackMetadataManager.
     */
    public AssetPackFactory(ObjectFactory sourceProvider, ObjectFactory chunkProvider, ObjectFactory sizeProvider, ObjectFactory fileProvider, ObjectFactory tokenProvider) {
        this.OooO00o = sourceProvider;
        this.OooO0O0_4 = chunkProvider;
        this.OooO0OO = sizeProvider;
        this.OooO0Oo = fileProvider;
        this.OooO0o0 = tokenProvider;
    }
}
