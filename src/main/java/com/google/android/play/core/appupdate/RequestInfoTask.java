/*
 * Work item the connection manager runs to reach the service. It sends the update-info request and
 * routes the reply or a failure to one completion source.
 */
package com.google.android.play.core.appupdate;

import android.os.RemoteException;

import app.multidex.AppUpdateServiceInterface;
import app.multidex.CallbackTask;
import app.tasks.TaskCompletionSource;

final class RequestInfoTask extends CallbackTask {
  final AppUpdateService service;
  final String packageName;
  final TaskCompletionSource completionSource;

  RequestInfoTask(AppUpdateService service, TaskCompletionSource source, String packageName, TaskCompletionSource completionSource) {
    super(source);
    this.service = service;
    this.packageName = packageName;
    this.completionSource = completionSource;
  }

  @Override
  protected final void execute() {
    // The request names this app's package as the caller, puts the target package inside the
    // bundle, and passes a RequestInstallCallback that completes the same source.
    try {
      ((AppUpdateServiceInterface) this.service.serviceClient.getService()).requestUpdate(AppUpdateService.getPackageName(this.service), AppUpdateService.createBundle(this.service, this.packageName), new RequestInstallCallback(this.service, this.completionSource, this.packageName));
    } catch (RemoteException e) {
      AppUpdateService.getLogger().error(e, "requestUpdateInfo(%s)", this.packageName);
      // A RemoteException fails the task with a RuntimeException wrapping it, so callers see a
      // failure instead of waiting.
      this.completionSource.trySetException(new RuntimeException(e));
    }
  }
}
