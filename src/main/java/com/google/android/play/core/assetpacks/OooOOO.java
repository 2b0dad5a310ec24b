package com.google.android.play.core.assetpacks;

import android.os.RemoteException;

import app.multidex.AssetModuleService;
import app.multidex.CallbackTask;
import app.tasks.TaskCompletionSource;

/**
 * Calls requestExtract with OooO0OO and OooO0Oo; o00Ooo receives the reply along with those values
 * and OooO0o.
 */
final class OooOOO extends CallbackTask {
    final o00oO0o OooO0oO;
    final int OooO0OO;
    final String OooO0Oo;
    final TaskCompletionSource OooO0o0;
    final int OooO0o;

    OooOOO(o00oO0o manager, TaskCompletionSource callback, int value, String string, TaskCompletionSource callback4, int errorCode) {
        super(callback);
        this.OooO0oO = manager;
        this.OooO0OO = value;
        this.OooO0Oo = string;
        this.OooO0o0 = callback4;
        this.OooO0o = errorCode;
    }

    @Override
    protected final void execute() {
        try {
            ((AssetModuleService)o00oO0o.OooOOo(this.OooO0oO).OooO0o0()).requestExtract(o00oO0o.OooOo00(this.OooO0oO), o00oO0o.OooOOO0(this.OooO0OO, this.OooO0Oo), o00oO0o.OooOOO(), new o00Ooo(this.OooO0oO, this.OooO0o0, this.OooO0OO, this.OooO0Oo, this.OooO0o));
        } catch (RemoteException e) {
            // A remote failure is only logged; OooO0o0 is left uncompleted on this path.
            o00oO0o.OooOOo0().OooO0OO(e, "notifyModuleCompleted");
        }
    }
}
