package com.google.android.play.core.assetpacks;

import android.os.RemoteException;

import app.multidex.AssetModuleService;
import app.multidex.CallbackTask;
import app.tasks.TaskCompletionSource;

/**
 * Sends notifySessionFailed with the value converted by o00oO0o.OooOOOo; oo000o receives the reply
 * for OooO0Oo.
 */
final class OooOOOO extends CallbackTask {
    final o00oO0o OooO0o0;
    final int OooO0OO;
    final TaskCompletionSource OooO0Oo;

    OooOOOO(o00oO0o  manager, TaskCompletionSource callback, int value, TaskCompletionSource callback6) {
        super(callback);
        this.OooO0o0 = manager;
        this.OooO0OO = value;
        this.OooO0Oo = callback6;
    }

    @Override
    protected final void execute() {
        try {
            ((AssetModuleService)o00oO0o.OooOOo(this.OooO0o0).OooO0o0()).notifySessionFailed(o00oO0o.OooOo00(this.OooO0o0), o00oO0o.OooOOOo(this.OooO0OO), o00oO0o.OooOOO(), new oo000o(this.OooO0o0, this.OooO0Oo));
        } catch (RemoteException e) {
            // Only logged; OooO0Oo stays uncompleted when the remote call throws.
            o00oO0o.OooOOo0().OooO0OO(e, "notifySessionFailed");
        }
    }
}
