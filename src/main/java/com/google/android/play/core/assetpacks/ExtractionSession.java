package com.google.android.play.core.assetpacks;

/**
 * Holds the session id, the app version code and a PackSessionInfo. The PackSessionInfo it refers
 * to still has a mutable field.
 */
final class ExtractionSession {
    final int sessionId;
    final int appVersionCode;
    final PackSessionInfo packInfo;

    /**
     * No argument is checked. packInfo is stored by reference, so later changes to it show here.
     */
    ExtractionSession(int sessionId, int appVersionCode, PackSessionInfo packInfo) {
        this.sessionId = sessionId;
        this.appVersionCode = appVersionCode;
        this.packInfo = packInfo;
    }
}
