/*
 * Turns the service's info reply into the task outcome: error code 0 yields an AppUpdateInfo for
 * the requested package, and any other code yields an InstallException.
 */
package com.google.android.play.core.appupdate;

import android.os.Bundle;

import app.install.InstallException;
import app.multidex.Logger;
import app.tasks.TaskCompletionSource;

final class RequestInstallCallback extends AppUpdateCallback {

  private final String packageName;
  final AppUpdateService appUpdateService;

  RequestInstallCallback(
      AppUpdateService appUpdateService,
      TaskCompletionSource completionSource,
      String packageName) {
    super(
        appUpdateService,
        new Logger("OnRequestInstallCallback"),
        completionSource);
    this.appUpdateService = appUpdateService;
    this.packageName = packageName;
  }

  @Override
  public final void onRequestInfo(Bundle bundle) {
    // Super runs first, so disconnect is requested before the task completes.
    super.onRequestInfo(bundle);
    // Example: error.code 5 fails the task with InstallException(5); a missing code reads as -2
    // and also fails.
    if (AppUpdateService.getErrorCode(bundle) != 0) {
      completionSource.trySetException(new InstallException(AppUpdateService.getErrorCode(bundle)));
    } else {
      completionSource.trySetResult(
          AppUpdateService.createAppUpdateInfo(appUpdateService, bundle, packageName));
    }
  }
}
