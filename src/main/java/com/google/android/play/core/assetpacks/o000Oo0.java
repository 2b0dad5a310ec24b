package com.google.android.play.core.assetpacks;

final class o000Oo0 {
    /**
     * Created once at class load. OooO00o always returns this same instance.
     */
    private static final o000O00 INSTANCE = new o000O00();

    static o000O00 OooO00o() {
        return INSTANCE;
    }
}
