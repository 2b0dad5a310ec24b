/*
 * Keeps the single FlagStoreFactory, which is built once when this class is initialized and handed
 * out unchanged on each request.
 */
package com.google.android.play.core.common;

final class SharedInstanceHolder
{
    private static final FlagStoreFactory instance;
    
    static {
        instance = new FlagStoreFactory();
    }
    
    static FlagStoreFactory getInstance() {
        return SharedInstanceHolder.instance;
    }
}
