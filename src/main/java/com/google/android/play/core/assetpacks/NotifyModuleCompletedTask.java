package com.google.android.play.core.assetpacks;

import android.os.RemoteException;

import app.multidex.AssetModuleService;
import app.multidex.CallbackTask;
import app.tasks.TaskCompletionSource;

/**
 * Calls requestExtract with sessionId and moduleName; o00Ooo receives the reply along with those
 * values and retries.
 */
final class NotifyModuleCompletedTask extends CallbackTask {
    final AssetPackServiceImpl service;
    final int sessionId;
    final String moduleName;
    final TaskCompletionSource completionSource;
    final int retries;

    NotifyModuleCompletedTask(AssetPackServiceImpl service, TaskCompletionSource callback, int sessionId, String moduleName, TaskCompletionSource completionSource, int retries) {
        super(callback);
        this.service = service;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.completionSource = completionSource;
        this.retries = retries;
    }

    @Override
    protected final void execute() {
        try {
            ((AssetModuleService)AssetPackServiceImpl.getConnection(this.service).getService()).requestExtract(AssetPackServiceImpl.getPackageName(this.service), AssetPackServiceImpl.moduleBundle(this.sessionId, this.moduleName), AssetPackServiceImpl.baseBundle(), new o00Ooo(this.service, this.completionSource, this.sessionId, this.moduleName, this.retries));
        } catch (RemoteException e) {
            // A remote failure is only logged; completionSource is left uncompleted on this path.
            AssetPackServiceImpl.getLogger().error(e, "notifyModuleCompleted");
        }
    }
}
