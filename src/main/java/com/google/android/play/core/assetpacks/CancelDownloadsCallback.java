package com.google.android.play.core.assetpacks;

import app.tasks.TaskCompletionSource;

/**
 * Adds no behaviour to Oooo000; CancelDownloadsTask passes it as the pack-state reply callback.
 */
final class CancelDownloadsCallback extends Oooo000
{
  /**
   * Both arguments go straight to Oooo000. This class stores nothing itself.
   */
  CancelDownloadsCallback(AssetPackServiceImpl assetPackService, TaskCompletionSource callback)
  {
    super(assetPackService, callback);
  }
}
