/*
 * Base callback for replies from the bound update service. Each reply first asks the service's
 * connection manager to disconnect for the given completion source, then logs the event.
 * Subclasses override a reply to also complete the task.
 */
package com.google.android.play.core.appupdate;

import android.os.Bundle;

import app.multidex.AppUpdateServiceCallbackStub;
import app.multidex.Logger;
import app.tasks.TaskCompletionSource;

/**
 * Callback class for {@link AppUpdateService}.
 */
class AppUpdateCallback extends AppUpdateServiceCallbackStub {
  final TaskCompletionSource completionSource;
  final Logger logger;
  final AppUpdateService service;

  AppUpdateCallback(AppUpdateService service, Logger logger, TaskCompletionSource completionSource) {
    this.service = service;
    this.logger = logger;
    this.completionSource = completionSource;
  }

  @Override
  public void onRequestInfo(Bundle bundle) {
    // Disconnect runs before any subclass work, because RequestInstallCallback calls super first
    // and only then sets the task result.
    this.service.serviceClient.disconnect(completionSource);
    this.logger.debug("onRequestInfo");
  }

  @Override
  public void onCompleteUpdate(Bundle bundle) {
    this.service.serviceClient.disconnect(completionSource);
    this.logger.debug("onCompleteUpdate");
  }
}
