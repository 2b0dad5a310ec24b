package com.google.android.play.core.assetpacks;

/**
 * Deferred call. OooO00o() passes the stored id to OooO0o0 on the held object and returns null.
 */
public final class DeferredSessionCall implements DeferredCall {
    public final AssetPackSessionStore OooO00o;
    public final int OooO0O0;

    public DeferredSessionCall(AssetPackSessionStore extractor, int sessionId) {
        this.OooO00o = extractor;
        this.OooO0O0 = sessionId;
    }

    @Override
    public final Object call() {
        OooO00o.OooO0o0(OooO0O0);
        return null;
    }
}
