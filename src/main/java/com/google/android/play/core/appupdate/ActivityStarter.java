/*
 * Adapts an Activity to the IntentSenderForResultStarter interface, so the update flow can be
 * launched from that activity.
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.play.core.common.IntentSenderForResultStarter;

final class ActivityStarter implements IntentSenderForResultStarter {

  final Activity activity;

  ActivityStarter(AppUpdateManagerImpl manager, Activity targetActivity) {
    activity = targetActivity;
  }

  @Override
  public final void startIntentSenderForResult(
      IntentSender intentSender,
      int requestCode,
      Intent fillInIntent,
      int flagsMask,
      int flagsValues,
      int extraFlags,
      Bundle extras)
      throws IntentSender.SendIntentException {
    // Passes every argument on unchanged, so the result comes back to the activity's
    // onActivityResult under the same requestCode.
    activity.startIntentSenderForResult(intentSender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, extras);
  }
}
