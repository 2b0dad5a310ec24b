package com.google.android.play.core.assetpacks;

/**
 * Mutable boolean holder. The field is neither final nor synchronized.
 */
final class o00O0OO0 {
    boolean OooO00o;

    o00O0OO0(boolean value) {
        this.OooO00o = value;
    }
}
