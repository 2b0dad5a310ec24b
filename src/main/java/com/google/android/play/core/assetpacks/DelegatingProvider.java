/*
 * Factory that, on each get(), takes an AssetPackStorage from the wrapped factory and returns a
 * new PatchTaskHandler built around it.
 */
package com.google.android.play.core.assetpacks;

import app.multidex.ObjectFactory;

public final class DelegatingProvider implements ObjectFactory {

    private final ObjectFactory delegate;

    public final Object get() {
        Object part = delegate.get();
        return new PatchTaskHandler((AssetPackStorage) part);
    }

    public DelegatingProvider(ObjectFactory delegate) {
        this.delegate = delegate;
    }
}
