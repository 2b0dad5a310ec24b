package com.google.android.play.core.assetpacks;

import app.multidex.ObjectFactory;

public final class ExtractionProgressTrackerFactory implements ObjectFactory {
    /**
     * Each get() returns a fresh ExtractionProgressTracker, so separately obtained instances keep
     * separate progress.
     */
    @Override
    public final Object get() {
        return new ExtractionProgressTracker();
    }
}
