package com.google.android.play.core.assetpacks;

import android.os.RemoteException;

import app.multidex.AssetModuleService;
import app.multidex.CallbackTask;
import app.tasks.TaskCompletionSource;

/**
 * Calls getSessionStates through the keep-alive connection rather than the main one, unlike the
 * sibling tasks; KeepAliveCallback receives the reply.
 */
final class KeepAliveTask extends CallbackTask {
    /**
     * Handed to KeepAliveCallback, which reads the keep-alive flag and connection through it.
     */
    final AssetPackServiceImpl service;
    /**
     * Given to the reply handler; nothing in this class completes it.
     */
    final TaskCompletionSource completionSource;

    /**
     * callback goes to CallbackTask, separately from completionSource.
     */
    KeepAliveTask(AssetPackServiceImpl service, TaskCompletionSource callback, TaskCompletionSource completionSource) {
        super(callback);
        this.service = service;
        this.completionSource = completionSource;
    }

    @Override
    protected final void execute() {
        try {
            ((AssetModuleService)AssetPackServiceImpl.getKeepAliveConnection(this.service).getService()).getSessionStates(AssetPackServiceImpl.getPackageName(this.service), AssetPackServiceImpl.baseBundle(), new KeepAliveCallback(this.service, this.completionSource));
        } catch (RemoteException e) {
            // A remote failure is only logged here.
            AssetPackServiceImpl.getLogger().error(e, "keepAlive");
        }
    }
}
