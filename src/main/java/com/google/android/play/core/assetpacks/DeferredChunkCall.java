package com.google.android.play.core.assetpacks;

/**
 * Deferred call. OooO00o() forwards the stored name, int and long unchanged to OooO0OO and returns
 * null.
 */
public final class DeferredChunkCall implements DeferredCall {
    public final AssetPackSessionStore OooO00o;
    public final String OooO0O0;
    public final int OooO0OO;
    public final long OooO0Oo;

    public DeferredChunkCall(AssetPackSessionStore extractor, String packName, int chunkIndex, long offset) {
        this.OooO00o = extractor;
        this.OooO0O0 = packName;
        this.OooO0OO = chunkIndex;
        this.OooO0Oo = offset;
    }

    @Override
    public final Object call() {
        OooO00o.OooO0OO(OooO0O0, OooO0OO, OooO0Oo);
        return null;
    }
}
