package com.google.android.play.core.assetpacks;

import java.util.HashMap;
import java.util.Map;

/**
 * Synchronized map of progress fractions keyed by name. A name with no entry reads as 0.0.
 */
final class ExtractionSpeedTracker {
    /**
     * Values are Double fractions; every access holds this object's lock.
     */
    private final Map progress;

    ExtractionSpeedTracker() {
        this.progress = new HashMap();
    }

    /**
     * Unknown names read as 0.0, the same value resetSpeed stores.
     */
    final synchronized double getProgress(String str) {
        Double d = (Double) this.progress.get(str);
        if (d == null) {
            return 0.0d;
        }
        return d;
    }

    // Stores and returns the fraction of entries processed so far.
    final synchronized double updateProgress(String str, IndexedName task) {
        // entryIndex 2 with entryCount 4 stores 0.75. A task that is not a ZipEntry2 throws
        // ClassCastException.
        double d = (((ZipEntry2) task).entryIndex + 1.0d) / ((ZipEntry2) task).entryCount;
        this.progress.put(str, d);
        return d;
    }

    /**
     * Stores 0.0 instead of removing, so the name stays in the map.
     */
    final synchronized void resetSpeed(String str) {
        this.progress.put(str, 0.0d);
    }
}
