package com.google.android.play.core.assetpacks;

import app.multidex.ObjectFactory;

public final class o00O00OO implements ObjectFactory {
    /**
     * Each get() returns a fresh o00O00O, so separately obtained instances keep separate progress.
     */
    @Override
    public final Object get() {
        return new o00O00O();
    }
}
