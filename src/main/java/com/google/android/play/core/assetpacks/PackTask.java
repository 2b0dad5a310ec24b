/*
 * Listener that adds nothing to BasePackListListener beyond tying it to a service and a completion
 * source.
 */
package com.google.android.play.core.assetpacks;

import app.tasks.TaskCompletionSource;

final class PackTask extends BasePackListListener {

    PackTask(AssetPackServiceImpl service, TaskCompletionSource taskCompletionSource) {
        super(service, taskCompletionSource);
    }
}
