package com.google.android.play.core.assetpacks;

import java.util.HashMap;
import java.util.Map;

/**
 * Synchronized map of progress fractions keyed by name. A name with no entry reads as 0.0.
 */
final class ExtractionSpeedTracker {
    private final Map OooO00o;

    ExtractionSpeedTracker() {
        this.OooO00o = new HashMap();
    }

    final synchronized double OooO00o(String str) {
        Double d = (Double) this.OooO00o.get(str);
        if (d == null) {
            return 0.0d;
        }
        return d;
    }

    // Stores and returns the fraction of entries processed so far.
    final synchronized double OooO0O0(String str, IndexedName task) {
        // OooO0oo 2 with OooO 4 stores 0.75. A task that is not an o000O throws
        // ClassCastException.
        double d = (((o000O) task).OooO0oo + 1.0d) / ((o000O) task).OooO;
        this.OooO00o.put(str, d);
        return d;
    }

    final synchronized void OooO0OO(String str) {
        this.OooO00o.put(str, 0.0d);
    }
}
