package com.google.android.play.core.assetpacks;

/**
 * Mutable boolean holder. The field is neither final nor synchronized.
 */
final class ChunkState {
    /**
     * No volatile or lock, so cross-thread visibility depends on the caller.
     */
    boolean available;

    ChunkState(boolean value) {
        this.available = value;
    }
}
