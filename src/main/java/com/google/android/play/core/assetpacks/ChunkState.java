package com.google.android.play.core.assetpacks;

/**
 * Mutable boolean holder. The field is neither final nor synchronized.
 */
final class ChunkState {
    boolean OooO00o;

    ChunkState(boolean value) {
        this.OooO00o = value;
    }
}
