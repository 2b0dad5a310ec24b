package com.google.android.play.core.assetpacks;

/**
 * Holds two ints and an PackSessionInfo. The PackSessionInfo it refers to still has a mutable
 * field.
 */
final class ExtractionSession {
    final int OooO00o;
    final int OooO0O0;
    final PackSessionInfo OooO0OO;

    ExtractionSession(int index, int total, PackSessionInfo info) {
        this.OooO00o = index;
        this.OooO0O0 = total;
        this.OooO0OO = info;
    }
}
