/*
 * Factory whose get returns a new single-thread executor each time, with its thread made by
 * AssetPackBackgroundThreadFactory, so the tasks given to one executor run one after another.
 */
package com.google.android.play.core.assetpacks;

import app.multidex.NullChecks;
import app.multidex.ObjectFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SingleThreadExecutorProvider implements ObjectFactory {
    @Override
    public final Object get() {
        ExecutorService executorService = Executors.newSingleThreadExecutor(AssetPackBackgroundThreadFactory.INSTANCE);
        NullChecks.checkNonNull(executorService);
        return executorService;
    }
}
