/*
 * ObjectFactory that builds a new ExtractionServiceImpl on each get call from a context and three
 * other providers' results, casting each result to the type the constructor expects.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;
import app.multidex.ObjectFactory;

public final class ExtractionServiceFactory implements ObjectFactory {
    private final ObjectFactory contextProvider;
    private final ObjectFactory storageProvider;
    private final ObjectFactory managerProvider;
    private final ObjectFactory connectionProvider;

    public ExtractionServiceFactory(ObjectFactory contextProvider,
                                    ObjectFactory storageProvider,
                                    ObjectFactory managerProvider,
                                    ObjectFactory connectionProvider) {
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
        this.managerProvider = managerProvider;
        this.connectionProvider = connectionProvider;
    }

    @Override
    public final Object get() {
        // Reads the context straight from the provider object, so contextProvider must itself be a
        // ContextHolder, not a wrapper around one, or this cast throws ClassCastException.
        Context context = ((ContextHolder) contextProvider).getContext();
        Object assetPackStorage = storageProvider.get();
        Object packManager = managerProvider.get();
        Object extractionServiceConnection = connectionProvider.get();
        return new ExtractionServiceImpl(context, (AssetPackStorage) assetPackStorage, (PackManager) packManager,
                (ExtractionServiceConnection) extractionServiceConnection);
    }
}
