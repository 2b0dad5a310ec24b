/*
 * Sends asset pack requests to a remote asset module service through a bound connection and hands
 * the results back as tasks. Each operation first checks that a connection manager exists. It then
 * builds a TaskCompletionSource and passes a request object, plus that source, to the manager's
 * connect; methods that return a Task give back that source's task. The static bundle builders
 * make the request payloads, and the static accessors let the request and listener classes reach
 * this instance's connections, logger, package name and keep-alive flag. A second connection
 * manager serves only the keep-alive request.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import app.multidex.AssetModuleServiceStub;
import app.play.core.common.base.multidex.ContextHelper;
import app.multidex.Logger;
import app.play.core.common.base.multidex.PlayStoreChecks;
import app.multidex.ServiceConnectionManager;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;
import app.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

final class AssetPackServiceImpl implements AssetPackServiceInterface {
    private static final Logger logger = new Logger("AssetPackServiceImpl");
    /**
     * Targets the asset module service action, and setPackage limits the intent to the store app's
     * package.
     */
    private static final Intent bindIntent = new Intent(
            "com.google.android.play.core.assetmoduleservice.BIND_ASSET_MODULE_SERVICE").setPackage(
            "com.android.vending");
    private final String packageName;
    /**
     * This field and listener are passed to PackStatesResult.fromBundle when service bundles are
     * turned into pack states.
     */
    private final ExtractionSpeedTracker storage;
    private final PackMetadataManager listener;
    /**
     * Null when the store check in the constructor fails. Each request method tests for this and
     * then throws, returns a failed task or does nothing.
     */
    private ServiceConnectionManager connection;
    /**
     * Separate manager with its own tag, used only by cleanUp for the keep-alive request; it is
     * also null when the store check fails.
     */
    private ServiceConnectionManager keepAliveConnection;
    /**
     * Set to true once a keep-alive request starts, so that cleanUp's compareAndSet lets only the
     * first caller send one; other classes reach it through getKeepAliveActive.
     */
    private final AtomicBoolean keepAliveActive;

    AssetPackServiceImpl(Context context, ExtractionSpeedTracker extractionSpeedTracker, PackMetadataManager packMetadataManager) {
        keepAliveActive = new AtomicBoolean();
        packageName = context.getPackageName();
        storage = extractionSpeedTracker;
        listener = packMetadataManager;
        // Without the store app neither manager is created, so both stay null for the life of this
        // instance.
        if (PlayStoreChecks.isInstalled(context)) {
            connection = new ServiceConnectionManager(ContextHelper.wrap(context), logger,
                    "AssetPackService", bindIntent, AssetModuleServiceStub::asInterface,
                    null);
            keepAliveConnection = new ServiceConnectionManager(ContextHelper.wrap(context), logger,
                    "AssetPackService-keepAlive", bindIntent, AssetModuleServiceStub::asInterface, null);
        }
        logger.log("AssetPackService initiated.");
    }

    private static Bundle createSessionBundle(int sessionId) {
        Bundle bundle = new Bundle();
        bundle.putInt("session_id", sessionId);
        return bundle;
    }

    /**
     * Capabilities sent with sync requests: a fixed version code, compression formats 0 and 1, and
     * patch formats 1 and 2.
     */
    private static Bundle createBaseBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("playcore_version_code", 11003);
        ArrayList<Integer> compressionFormats = new ArrayList<>();
        compressionFormats.add(0);
        compressionFormats.add(1);
        bundle.putIntegerArrayList("supported_compression_formats", compressionFormats);
        ArrayList<Integer> patchFormats = new ArrayList<>();
        patchFormats.add(1);
        patchFormats.add(2);
        bundle.putIntegerArrayList("supported_patch_formats", patchFormats);
        return bundle;
    }

    /**
     * Used when no connection manager exists: instead of throwing, it returns a task that has
     * already failed with an ErrorCodeEvent of code -11.
     */
    private static Task createErrorTask() {
        logger.warn("onError(%d)", -11);
        return Tasks.forException(new ErrorCodeEvent(-11));
    }

    /**
     * The retry count goes to the request object, and retryNotifyModuleCompleted calls back here
     * with a smaller count. Because this method is void, it reports a missing connection by
     * throwing AssetPackException with the session id as the code.
     */
    private final void notifyModuleCompleted(int sessionId, String moduleName, int retries) {
        if (connection == null) {
            throw new AssetPackException("The Play Store app is not installed or is an unofficial version.", sessionId);
        }
        logger.debug("notifyModuleCompleted");
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        connection.connect(new NotifyModuleCompletedTask(this, taskCompletionSource, sessionId, moduleName,
                taskCompletionSource, retries), taskCompletionSource);
    }

    /**
     * Payload naming one chunk: the session id and module name from createModuleBundle, plus the
     * slice id and chunk number.
     */
    static Bundle createChunkBundle(int sessionId, String moduleName, String sliceId, int chunkNumber) {
        Bundle bundle = createModuleBundle(sessionId, moduleName);
        bundle.putString("slice_id", sliceId);
        bundle.putInt("chunk_number", chunkNumber);
        return bundle;
    }

    /**
     * Builds the sync payload: the base capabilities plus one bundle per map entry, holding an
     * installed module's name and version. Keys must be Strings and values Longs or the casts
     * throw ClassCastException, and a null value fails on unboxing with a NullPointerException.
     */
    static Bundle createSyncBundle(Map moduleVersions) {
        Bundle baseBundle = createBaseBundle();
        ArrayList bundles = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) moduleVersions.entrySet()) {
            Bundle moduleBundle = new Bundle();
            moduleBundle.putString("installed_asset_module_name", (String) entry.getKey());
            moduleBundle.putLong("installed_asset_module_version", (Long) entry.getValue());
            bundles.add(moduleBundle);
        }
        baseBundle.putParcelableArrayList("installed_asset_module", bundles);
        return baseBundle;
    }

    /**
     * Makes one bundle holding module_name for each name, in the collection's iteration order; an
     * empty collection gives an empty list.
     */
    static ArrayList createModuleNamesBundles(Collection moduleNames) {
        ArrayList moduleNamesList = new ArrayList(moduleNames.size());
        for (String moduleName : (Collection<String>) moduleNames) {
            Bundle bundle = new Bundle();
            bundle.putString("module_name", moduleName);
            moduleNamesList.add(bundle);
        }
        return moduleNamesList;
    }

    /**
     * Turns the service's per-session bundles into session states. Each bundle is parsed into pack
     * states, and only the first pack in iteration order is looked at. Bundles with no pack are
     * logged and skipped, and packs whose status is not a download state are dropped, so the
     * result can be shorter than the input.
     */
    static List toSessionStates(AssetPackServiceImpl assetPackService, List bundles) {
        List sessionStates = new ArrayList();
        for (Bundle bundle : (List<Bundle>) bundles) {
            Iterator states = PackStatesResult.fromBundle(bundle,
                    assetPackService.storage, assetPackService.listener)
                    .getPackStates().values().iterator();
            AssetPackState state = states.hasNext() ? (AssetPackState) states.next() : null;
            if (state == null) {
                logger.warn("onGetSessionStates: Bundle contained no pack.");
                continue;
            }
            if (AssetPackStatusUtil.isInDownloadState(state.getStatus())) {
                sessionStates.add(state.getSessionState());
            }
        }
        return sessionStates;
    }

    private static Bundle createModuleBundle(int sessionId, String moduleName) {
        Bundle bundle = createSessionBundle(sessionId);
        bundle.putString("module_name", moduleName);
        return bundle;
    }

    /**
     * Sends a chunk-transferred notice for one chunk of a slice; throws AssetPackException with
     * the session id as the code when no manager exists.
     */
    @Override
    public final void startDownload(int sessionId, String moduleName, String sliceId, int chunkNumber) {
        if (connection == null) {
            throw new AssetPackException("The Play Store app is not installed or is an unofficial version.", sessionId);
        }
        logger.debug("notifyChunkTransferred");
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        connection.connect(new NotifyChunkTransferredTask(this, taskCompletionSource, sessionId, moduleName,
                sliceId, chunkNumber, taskCompletionSource), taskCompletionSource);
    }

    /**
     * Reports the session as failed to the service; throws with the session id as the code when no
     * manager exists.
     */
    @Override
    public final void cancelSession(int sessionId) {
        if (connection == null) {
            throw new AssetPackException("The Play Store app is not installed or is an unofficial version.", sessionId);
        }
        logger.debug("notifySessionFailed");
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        connection.connect(new NotifySessionFailedTask(this, taskCompletionSource, sessionId, taskCompletionSource), taskCompletionSource);
    }

    /**
     * Starts the keep-alive request on the second connection. It is synchronized and guarded by
     * compareAndSet, so while the flag stays true, later calls only log.
     */
    @Override
    public final synchronized void cleanUp() {
        if (keepAliveConnection == null) {
            logger.error("Keep alive connection manager is not initialized.");
            return;
        }
        logger.debug("keepAlive");
        if (!keepAliveActive.compareAndSet(false, true)) {
            logger.debug("Service is already kept alive.");
            return;
        }
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        keepAliveConnection.connect(new KeepAliveTask(this, taskCompletionSource, taskCompletionSource), taskCompletionSource);
    }

    /**
     * Asks the service to cancel downloads of the listed packs. With no connection manager it does
     * nothing, unlike the session methods, which throw.
     */
    @Override
    public final void notifyPackNames(List packNames) {
        if (connection == null) {
            return;
        }
        logger.debug("cancelDownloads(%s)", packNames);
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        connection.connect(new CancelDownloadsTask(this, taskCompletionSource, packNames, taskCompletionSource),
                taskCompletionSource);
    }

    /**
     * Syncs the given pack-to-version map with the service. The returned task belongs to the
     * source handed to SyncPacksTask, or is the failed -11 task when no manager exists.
     */
    @Override
    public final Task getPackStates(Map packVersions) {
        if (connection == null) {
            return createErrorTask();
        }
        logger.debug("syncPacks");
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        connection.connect(new SyncPacksTask(this, taskCompletionSource, packVersions, taskCompletionSource), taskCompletionSource);
        return taskCompletionSource.getTask();
    }

    /**
     * Starts the module-completed notice with a retry count of 10.
     */
    @Override
    public final void notifyError(int sessionId, String moduleName) {
        notifyModuleCompleted(sessionId, moduleName, 10);
    }

    /**
     * Requests a file descriptor for one chunk. The returned task is the one whose source goes to
     * the request, or the failed -11 task when no manager exists.
     */
    @Override
    public final Task getDownloadTask(int sessionId, String moduleName, String sliceId, int chunkNumber) {
        if (connection == null) {
            return createErrorTask();
        }
        logger.debug("getChunkFileDescriptor(%s, %s, %d, session=%d)", moduleName, sliceId, chunkNumber, sessionId);
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        connection.connect(new GetChunkFileDescriptorTask(this, taskCompletionSource, sessionId, moduleName, sliceId,
                chunkNumber, taskCompletionSource), taskCompletionSource);
        return taskCompletionSource.getTask();
    }

    /**
     * These package-level accessors let the request and listener classes use this class's private
     * builders and fields.
     */
    static Bundle baseBundle() {
        return createBaseBundle();
    }

    static Bundle moduleBundle(int sessionId, String moduleName) {
        return createModuleBundle(sessionId, moduleName);
    }

    static Bundle sessionBundle(int sessionId) {
        return createSessionBundle(sessionId);
    }

    static ServiceConnectionManager getConnection(AssetPackServiceImpl service) {
        return service.connection;
    }

    static Logger getLogger() {
        return logger;
    }

    static ServiceConnectionManager getKeepAliveConnection(AssetPackServiceImpl service) {
        return service.keepAliveConnection;
    }

    static void retryNotifyModuleCompleted(AssetPackServiceImpl service, int sessionId, String moduleName, int retries) {
        service.notifyModuleCompleted(sessionId, moduleName, retries);
    }

    static String getPackageName(AssetPackServiceImpl service) {
        return service.packageName;
    }

    static AtomicBoolean getKeepAliveActive(AssetPackServiceImpl service) {
        return service.keepAliveActive;
    }
}
