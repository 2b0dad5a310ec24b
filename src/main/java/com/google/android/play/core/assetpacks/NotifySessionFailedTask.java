package com.google.android.play.core.assetpacks;

import android.os.RemoteException;

import app.multidex.AssetModuleService;
import app.multidex.CallbackTask;
import app.tasks.TaskCompletionSource;

/**
 * Sends notifySessionFailed with the session id converted by AssetPackServiceImpl.sessionBundle;
 * oo000o receives the reply for completionSource.
 */
final class NotifySessionFailedTask extends CallbackTask {
    final AssetPackServiceImpl service;
    final int sessionId;
    final TaskCompletionSource completionSource;

    NotifySessionFailedTask(AssetPackServiceImpl  service, TaskCompletionSource callback, int sessionId, TaskCompletionSource completionSource) {
        super(callback);
        this.service = service;
        this.sessionId = sessionId;
        this.completionSource = completionSource;
    }

    @Override
    protected final void execute() {
        try {
            ((AssetModuleService)AssetPackServiceImpl.getConnection(this.service).getService()).notifySessionFailed(AssetPackServiceImpl.getPackageName(this.service), AssetPackServiceImpl.sessionBundle(this.sessionId), AssetPackServiceImpl.baseBundle(), new oo000o(this.service, this.completionSource));
        } catch (RemoteException e) {
            // Only logged; completionSource stays uncompleted when the remote call throws.
            AssetPackServiceImpl.getLogger().error(e, "notifySessionFailed");
        }
    }
}
