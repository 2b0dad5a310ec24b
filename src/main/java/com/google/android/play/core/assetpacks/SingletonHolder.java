package com.google.android.play.core.assetpacks;

final class SingletonHolder {
    /**
     * Created once at class load. getInstance always returns this same instance.
     */
    private static final o000O00 INSTANCE = new o000O00();

    static o000O00 getInstance() {
        return INSTANCE;
    }
}
