/*
 * Listener for the module-completed request. On an error reply it drops the pending request from
 * the connection and sends the notice again with one fewer retry.
 */
package com.google.android.play.core.assetpacks;

import android.os.Bundle;
import app.tasks.TaskCompletionSource;

final class NotifyModuleCompletedRetry extends BasePackListListener {
    final AssetPackServiceImpl service;
    final int sessionId;
    final String moduleName;
    final int retriesLeft;

    NotifyModuleCompletedRetry(AssetPackServiceImpl service, TaskCompletionSource taskCompletionSource, int sessionId,
                               String moduleName, int retriesLeft) {
        super(service, taskCompletionSource);
        this.service = service;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.retriesLeft = retriesLeft;
    }

    @Override
    public final void onError(Bundle data) {
        AssetPackServiceImpl.getConnection(service).disconnect(taskCompletionSource);
        int errorCode = data.getInt("error_code");
        AssetPackServiceImpl.getLogger().warn("onError(%d), retrying notifyModuleCompleted...", errorCode);
        // Stops at zero. With retriesLeft at 10 the chain can resend ten more times; the last
        // resend carries 0, so no further attempt follows.
        int i = retriesLeft;
        if (i > 0) {
            AssetPackServiceImpl.retryNotifyModuleCompleted(service, sessionId, moduleName, i - 1);
        }
    }
}
