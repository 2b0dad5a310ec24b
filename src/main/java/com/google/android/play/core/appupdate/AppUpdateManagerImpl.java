/*
 * Implements the update manager on top of AppUpdateService. Info requests go to the service for
 * this app's own package. The update flow checks an AppUpdateInfo against the chosen options, then
 * launches the intent sender that info provides through an IntentSenderForResultStarter.
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import app.tasks.Task;

import com.google.android.play.core.common.IntentSenderForResultStarter;

/**
 * Internal implementation of {@link AppUpdateManager}.
 */
final class AppUpdateManagerImpl implements AppUpdateManager {
  private final AppUpdateService service;
  private final Context context;

  AppUpdateManagerImpl(AppUpdateService service, OooOO0O helper, Context context) {
    new Handler(Looper.getMainLooper());
    this.service = service;
    this.context = context;
  }

  @Override
  public final Task<AppUpdateInfo> getAppUpdateInfo() {
    return service.requestUpdateInfo(context.getPackageName());
  }

  @Override
  public final boolean startUpdateFlowForResult(
      AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode)
      throws IntentSender.SendIntentException {
    // Options built here always carry allowAssetPackDeletion false. A null activity returns false
    // without launching anything.
    AppUpdateOptions options = AppUpdateOptions.create(appUpdateType);
    if (activity == null) {
      return false;
    }
    return startUpdateFlow(appUpdateInfo, new ActivityStarter(this, activity), options, requestCode);
  }

  public final boolean startUpdateFlow(
      AppUpdateInfo appUpdateInfo,
      IntentSenderForResultStarter intentStarter,
      AppUpdateOptions appUpdateOptions,
      int requestCode)
      throws IntentSender.SendIntentException {
    // Returns false for any null argument, for an update type the info does not allow, or when
    // OooO0oo() is true. Only past all three checks is the flow started and true returned.
    if (appUpdateInfo != null && intentStarter != null && appUpdateOptions != null) {
      if (!appUpdateInfo.isUpdateTypeAllowed(appUpdateOptions)) {
        return false;
      }
      if (appUpdateInfo.OooO0oo()) {
        return false;
      }
      appUpdateInfo.OooO0oO();
      // OooO0oO() is called before launching. The launch passes no fill-in intent, zero flag masks
      // and no extras, and a SendIntentException propagates to the caller.
      intentStarter.startIntentSenderForResult(appUpdateInfo.OooO0o0(appUpdateOptions).getIntentSender(), requestCode, null, 0, 0, 0, null);
      return true;
    }
    return false;
  }
}
