package com.google.android.play.core.assetpacks;

import android.content.Context;

import app.multidex.ObjectFactory;

public final class AssetPackStorageProvider implements ObjectFactory {
    private final ObjectFactory OooO00o;
    private final ObjectFactory OooO0O0;

    /**
     * Every call builds a new AssetPackStorage.
     */
    @Override
    public final Object get() {
        Context context = ((ContextHolder) OooO00o).OooO0O0();
        PackageVersionCache cache = (PackageVersionCache) OooO0O0.get();
        return new AssetPackStorage(context, cache);
    }

    public AssetPackStorageProvider(ObjectFactory contextProvider, ObjectFactory versionProvider) {
        OooO00o = contextProvider;
        OooO0O0 = versionProvider;
    }
}
