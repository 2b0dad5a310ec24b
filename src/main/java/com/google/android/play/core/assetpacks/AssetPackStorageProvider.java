package com.google.android.play.core.assetpacks;

import android.content.Context;

import app.multidex.ObjectFactory;

public final class AssetPackStorageProvider implements ObjectFactory {
    private final ObjectFactory contextProvider;
    private final ObjectFactory versionProvider;

    /**
     * Every call builds a new AssetPackStorage.
     */
    @Override
    public final Object get() {
        // contextProvider must be an ContextHolder, otherwise this throws ClassCastException.
        Context context = ((ContextHolder) contextProvider).getContext();
        PackageVersionCache cache = (PackageVersionCache) versionProvider.get();
        // Nothing is cached, so each call returns a distinct storage object.
        return new AssetPackStorage(context, cache);
    }

    public AssetPackStorageProvider(ObjectFactory contextProvider, ObjectFactory versionProvider) {
        this.contextProvider = contextProvider;
        this.versionProvider = versionProvider;
    }
}
