package com.google.android.play.core.assetpacks;

/**
 * get() forwards the stored pack name, version and session id unchanged to markPackCompleted and
 * returns null.
 */
public final class PackCompletionTask implements Supplier {
    public final AssetPackSessionStore sessionStore;
    public final String packName;
    public final int version;
    public final long sessionId;

    public PackCompletionTask(AssetPackSessionStore sessionStore, String packName, int version, long sessionId) {
        this.sessionStore = sessionStore;
        this.packName = packName;
        this.version = version;
        this.sessionId = sessionId;
    }

    @Override
    public final Object get() {
        sessionStore.markPackCompleted(packName, version, sessionId);
        return null;
    }
}
