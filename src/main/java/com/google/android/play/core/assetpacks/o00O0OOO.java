package com.google.android.play.core.assetpacks;

/**
 * Holds two ints and an o00O0OO. The o00O0OO it refers to still has a mutable field.
 */
final class o00O0OOO {
    final int OooO00o;
    final int OooO0O0;
    final o00O0OO OooO0OO;

    o00O0OOO(int index, int total, o00O0OO info) {
        this.OooO00o = index;
        this.OooO0O0 = total;
        this.OooO0OO = info;
    }
}
