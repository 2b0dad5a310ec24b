package com.google.android.play.core.assetpacks;

import android.os.Binder;

/**
 * Binder that holds the {@link ExtractionForegroundService}.
 */
final class ExtractionServiceBinder extends Binder
{
  /**
   * Lets code that holds this binder reach the service instance it was created with.
   */
  final ExtractionForegroundService service;

  /**
   * The cast back to this class on connect works only within one process.
   */
  ExtractionServiceBinder(ExtractionForegroundService service)
  {
    this.service = service;
  }
}
