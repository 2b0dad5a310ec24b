package com.google.android.play.core.assetpacks;

import java.util.List;

/**
 * OooO0Oo is the only non-final field, so it can change after construction. The list is stored as
 * given, not copied.
 */
final class PackSessionInfo {
    final String OooO00o;
    final long OooO0O0;
    int OooO0Oo;
    final long OooO0o0;
    final List OooO0o;
    final String OooO0OO;

    PackSessionInfo(String packName, long size, int attempts, long timestamp, List chunks, String path) {
        this.OooO00o = packName;
        this.OooO0O0 = size;
        this.OooO0Oo = attempts;
        this.OooO0o0 = timestamp;
        this.OooO0o = chunks;
        this.OooO0OO = path;
    }
}
