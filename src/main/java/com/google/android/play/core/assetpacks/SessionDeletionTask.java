package com.google.android.play.core.assetpacks;

/**
 * get() passes the stored session id to deleteSession on the held store and returns null.
 */
public final class SessionDeletionTask implements Supplier {
    public final AssetPackSessionStore sessionStore;
    public final int sessionId;

    public SessionDeletionTask(AssetPackSessionStore sessionStore, int sessionId) {
        this.sessionStore = sessionStore;
        this.sessionId = sessionId;
    }

    @Override
    public final Object get() {
        sessionStore.deleteSession(sessionId);
        return null;
    }
}
