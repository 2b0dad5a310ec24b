package com.google.android.play.core.assetpacks;

/**
 * Deferred call. OooO00o() forwards the stored name, int and long unchanged to OooO0OO and returns
 * null.
 */
public final class o00O0O0 implements o00O {
    public final o00OO000 OooO00o;
    public final String OooO0O0;
    public final int OooO0OO;
    public final long OooO0Oo;

    public o00O0O0(o00OO000 extractor, String packName, int chunkIndex, long offset) {
        this.OooO00o = extractor;
        this.OooO0O0 = packName;
        this.OooO0OO = chunkIndex;
        this.OooO0Oo = offset;
    }

    @Override
    public final Object OooO00o() {
        OooO00o.OooO0OO(OooO0O0, OooO0OO, OooO0Oo);
        return null;
    }
}
