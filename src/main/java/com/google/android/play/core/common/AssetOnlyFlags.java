/*
 * Holds named flags in a map and answers whether asset-only updates are on. Before each read, it
 * seeds a false default into the map whenever the initialized flag is unset.
 */
package com.google.android.play.core.common;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AssetOnlyFlags
{
    private final Map flags;
    private final AtomicBoolean initialized;
    
    public AssetOnlyFlags() {
        this.flags = new HashMap();
        this.initialized = new AtomicBoolean(false);
    }
    
    private final synchronized void initDefaults() {
        this.flags.put("assetOnlyUpdates", Boolean.FALSE);
    }
    
    /**
     * Returns false when the entry is absent or not a Boolean, so an unseeded or mistyped value
     * reads as disabled.
     */
    public final synchronized boolean isAssetOnlyUpdates(final String key) {
        if (!this.initialized.get()) {
            this.initDefaults();
        }
        final Object value = this.flags.get("assetOnlyUpdates");
        if (!(value instanceof Boolean)) {
            return false;
        }
        return (boolean)value;
    }
}
