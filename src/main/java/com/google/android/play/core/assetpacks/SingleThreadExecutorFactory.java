/*
 * Creates a fresh single-thread ExecutorService on every get, with its thread made by
 * UpdateListenerThreadFactory, so tasks given to one returned executor run one at a time in
 * submission order.
 */
package com.google.android.play.core.assetpacks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import app.multidex.NullChecks;
import app.multidex.ObjectFactory;

public final class SingleThreadExecutorFactory implements ObjectFactory {
   @Override
   public final Object get() {
      ExecutorService service = Executors.newSingleThreadExecutor(UpdateListenerThreadFactory.INSTANCE);
      NullChecks.checkNonNull(service);
      return service;
   }
}
