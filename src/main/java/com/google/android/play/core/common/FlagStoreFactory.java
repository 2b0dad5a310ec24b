/*
 * Supplies a fresh AssetOnlyFlags store on every get call, while the factory itself is one shared
 * instance reached through the holder.
 */
package com.google.android.play.core.common;

import app.multidex.ObjectFactory;

public final class FlagStoreFactory implements ObjectFactory
{
    @Override
    public final Object get() {
        return new AssetOnlyFlags();
    }
    
    public static FlagStoreFactory getFlagStoreFactory() {
        return SharedInstanceHolder.getInstance();
    }
}
