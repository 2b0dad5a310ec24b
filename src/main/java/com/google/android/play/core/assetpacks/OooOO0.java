package com.google.android.play.core.assetpacks;

import android.os.RemoteException;

import app.multidex.AssetModuleService;
import app.multidex.CallbackTask;
import app.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a pack-state request for the listed packs; the reply reaches OooO0Oo through an Oooo0
 * callback.
 */
final class OooOO0 extends CallbackTask
{
  final o00oO0o OooO0o0;
  final List OooO0OO;
  final TaskCompletionSource OooO0Oo;

  OooOO0(o00oO0o manager, TaskCompletionSource callback, List list, TaskCompletionSource callback2) {
    super(callback);
    this.OooO0o0 = manager;
    this.OooO0OO = list;
    this.OooO0Oo = callback2;
  }

  @Override
  protected final void execute() {
    ArrayList packNameList = o00oO0o.OooOo0(this.OooO0OO);

    try {
      ((AssetModuleService)o00oO0o.OooOOo(this.OooO0o0).OooO0o0()).requestPackStates(o00oO0o.OooOo00(this.OooO0o0), packNameList, o00oO0o.OooOOO(), new Oooo0(this.OooO0o0, this.OooO0Oo));
    } catch (RemoteException e) {
      // A remote failure is only logged; OooO0Oo is left uncompleted on this path.
      o00oO0o.OooOOo0().OooO0OO(e, "cancelDownloads(%s)", this.OooO0OO);
    }
  }
}
