/*
 * Adds no behavior to BasePackListListener and only passes the service and the completion source
 * to the parent constructor.
 */
package com.google.android.play.core.assetpacks;

import app.tasks.TaskCompletionSource;

final class StorageStateTask extends BasePackListListener
{
	StorageStateTask(final AssetPackServiceImpl packManagerServiceImpl, final TaskCompletionSource taskCompletionSource) {
		super(packManagerServiceImpl, taskCompletionSource);
	}
}
