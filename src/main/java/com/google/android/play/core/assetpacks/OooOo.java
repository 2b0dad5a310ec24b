package com.google.android.play.core.assetpacks;

import android.os.RemoteException;

import app.multidex.AssetModuleService;
import app.multidex.CallbackTask;
import app.tasks.TaskCompletionSource;

/**
 * Calls getSessionStates through OooOOoo rather than OooOOo, unlike the sibling tasks; o00O0O
 * receives the reply.
 */
final class OooOo extends CallbackTask {
    final o00oO0o OooO0Oo;
    final TaskCompletionSource OooO0OO;

    OooOo(o00oO0o manager, TaskCompletionSource callback, TaskCompletionSource keepAliveCallback) {
        super(callback);
        this.OooO0Oo = manager;
        this.OooO0OO = keepAliveCallback;
    }

    @Override
    protected final void execute() {
        try {
            ((AssetModuleService)o00oO0o.OooOOoo(this.OooO0Oo).OooO0o0()).getSessionStates(o00oO0o.OooOo00(this.OooO0Oo), o00oO0o.OooOOO(), new o00O0O(this.OooO0Oo, this.OooO0OO));
        } catch (RemoteException e) {
            // A remote failure is only logged here.
            o00oO0o.OooOOo0().OooO0OO(e, "keepAlive");
        }
    }
}
