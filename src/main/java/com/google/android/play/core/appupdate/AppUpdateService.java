/*
 * Talks to the update service over a bound connection. requestUpdateInfo hands a RequestInfoTask
 * to the ServiceConnectionManager, that task sends a request bundle built by createBundle, and
 * createAppUpdateInfo turns the reply bundle into an AppUpdateInfo. One completion source per
 * request is shared by the task and its reply callback, and its task is what callers receive. When
 * no connection manager was created, requests fail at once.
 */
package com.google.android.play.core.appupdate;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.install.InstallException;
import app.multidex.ApplicationContexts;
import app.multidex.Logger;
import app.multidex.MultiDexDetector;
import app.multidex.ServiceConnectionManager;
import app.multidex.ServiceTaskHandler;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;
import app.tasks.Tasks;

import com.google.android.play.core.common.OooO0OO_2;

/**
 * Client for the Play Store's app update service.
 */
final class AppUpdateService {

  private static final Logger logger = new Logger("AppUpdateService");
  /**
   * Bind intent for the service, restricted to the package set on it.
   */
  private static final Intent bindIntent = new Intent("com.google.android.play.core.install.BIND_UPDATE_SERVICE").setPackage("com.android.vending");
  private final AssetPackStorage assetPackStorage;
  private final String packageName;
  private final Context context;
  /**
   * Stays null unless MultiDexDetector.needsMultiDex returned true in the constructor; every
   * request checks it before use.
   */
  ServiceConnectionManager serviceClient;

  static int getErrorCode(Bundle bundle) {
    // A reply without error.code yields -2, and callers treat that as a failure because only 0
    // counts as success.
    return bundle.getInt("error.code", -2);
  }

  static Bundle createBundle(AppUpdateService service, String appPackageName) {
    Bundle bundle = new Bundle();
    bundle.putAll(AppUpdateService.createBaseBundle());
    bundle.putString("package.name", appPackageName);
    Integer version;
    try {
      String currentPackageName = service.context.getPackageName();
      // If the package lookup fails, the request is still sent, just without app.version.code.
      version = service.context.getPackageManager().getPackageInfo(currentPackageName, 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      logger.warning("The current version of the app could not be retrieved");
      version = null;
    }
    if (version != null) {
      bundle.putInt("app.version.code", version);
    }
    return bundle;
  }

  static AppUpdateInfo createAppUpdateInfo(
      AppUpdateService service, Bundle bundle, String packageName) {
    // Missing keys fall back to defaults: version code -1, availability and install status 0,
    // priority 0, and byte counts 0.
    int versionCode = bundle.getInt("version.code", -1);
    int updateAvailability = bundle.getInt("update.availability");
    int installStatus = bundle.getInt("install.status", 0);
    // A staleness of -1, which is also the default when the key is absent, becomes null; a stored
    // 3 becomes Integer 3.
    boolean hasClientVersionStaleness = bundle.getInt("client.version.staleness", -1) != -1;
    Integer clientVersionStaleness =
        hasClientVersionStaleness ? Integer.valueOf(bundle.getInt("client.version.staleness")) : null;
    int updatePriority = bundle.getInt("in.app.update.priority", 0);
    long bytesDownloaded = bundle.getLong("bytes.downloaded");
    long totalBytesToDownload = bundle.getLong("total.bytes.to.download");
    long additionalSizeRequired = bundle.getLong("additional.size.required");
    // The asset pack size is measured on local storage when the reply is handled, not read from
    // the bundle.
    long assetPackSize = service.assetPackStorage.getAssetPackSize();
    PendingIntent blockingIntent = (PendingIntent) bundle.getParcelable("blocking.intent");
    PendingIntent nonBlockingIntent = (PendingIntent) bundle.getParcelable("nonblocking.intent");
    PendingIntent blockingDestructiveIntent = (PendingIntent) bundle.getParcelable("blocking.destructive.intent");
    PendingIntent nonBlockingDestructiveIntent = (PendingIntent) bundle.getParcelable("nonblocking.destructive.intent");
    return AppUpdateInfo.OooO0o(packageName, versionCode, updateAvailability, installStatus, clientVersionStaleness, updatePriority, bytesDownloaded, totalBytesToDownload, additionalSizeRequired, assetPackSize, blockingIntent, nonBlockingIntent, blockingDestructiveIntent, nonBlockingDestructiveIntent);
  }

  private static Bundle createBaseBundle() {
    Bundle bundle = new Bundle();
    bundle.putAll(OooO0OO_2.OooO00o("app_update"));
    // Every request carries this fixed playcore.version.code together with the entries from
    // OooO0OO_2.OooO00o.
    bundle.putInt("playcore.version.code", 11003);
    return bundle;
  }

  private static Task createErrorTask() {
    // Logs the error and returns an already failed task carrying InstallException code -9.
    logger.warning("onError(%d)", -9);
    return Tasks.forException(new InstallException(-9));
  }

  AppUpdateService(Context context, AssetPackStorage assetPackStorage) {
    this.packageName = context.getPackageName();
    this.context = context;
    this.assetPackStorage = assetPackStorage;
    if (MultiDexDetector.needsMultiDex(context)) {
      this.serviceClient = new ServiceConnectionManager(ApplicationContexts.getApplicationContext(context), logger, "AppUpdateService", bindIntent, ServiceTaskHandler::handleTask, null);
    }
  }

  public final Task requestUpdateInfo(String packageName) {
    if (this.serviceClient == null) {
      return createErrorTask();
    }
    logger.debug("requestUpdateInfo(%s)", packageName);
    TaskCompletionSource completionSource = new TaskCompletionSource();
    // The same completion source goes to the task twice and to connect. The returned task
    // completes when the reply callback or the error path sets it.
    this.serviceClient.connect(new RequestInfoTask(this, completionSource, packageName, completionSource), completionSource);
    return completionSource.getTask();
  }

  static Logger getLogger() {
    return logger;
  }

  static String getPackageName(AppUpdateService appUpdateService) {
    return appUpdateService.packageName;
  }
}
