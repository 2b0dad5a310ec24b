package com.google.android.play.core.assetpacks;

import app.tasks.TaskCompletionSource;

/**
 * Adds no behaviour to Oooo000; OooOO0 passes it as the pack-state reply callback.
 */
final class Oooo0 extends Oooo000
{
  Oooo0(o00oO0o assetPackService, TaskCompletionSource callback)
  {
    super(assetPackService, callback);
  }
}
