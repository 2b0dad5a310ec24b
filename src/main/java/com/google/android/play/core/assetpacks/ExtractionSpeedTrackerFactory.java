package com.google.android.play.core.assetpacks;

import app.multidex.ObjectFactory;

/**
 * Not a singleton; callers that need shared progress must reuse one returned tracker.
 */
public final class ExtractionSpeedTrackerFactory implements ObjectFactory {
    /**
     * Each get() returns a fresh ExtractionSpeedTracker, so separately obtained instances keep
     * separate progress.
     */
    @Override
    public final Object get() {
        return new ExtractionSpeedTracker();
    }
}
