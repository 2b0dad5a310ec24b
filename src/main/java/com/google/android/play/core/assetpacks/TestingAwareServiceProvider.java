/*
 * Chooses which AssetPackServiceInterface to hand out by checking the app's meta-data for a local
 * testing directory on every get. Without that entry the primary provider supplies the service;
 * with it, the fallback does. Both providers are wrapped up front, but get is called only on the
 * one chosen.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;
import app.multidex.NullChecks;
import app.multidex.ObjectFactory;
import app.multidex.ObjectProvider;
import playlib.core.shared.common.base.internal.ObjectProviders;

public final class TestingAwareServiceProvider implements ObjectFactory {
   private final ObjectFactory contextProvider;
   private final ObjectFactory primaryProvider;
   private final ObjectFactory fallbackProvider;

   @Override
   public final Object get() {
      // The context provider must be a ContextHolder, or this cast throws ClassCastException.
      Context context = ((ContextHolder)this.contextProvider).getContext();
      ObjectProvider primary = ObjectProviders.wrap(this.primaryProvider);
      ObjectProvider fallback = ObjectProviders.wrap(this.fallbackProvider);
      AssetPackServiceInterface service;
      // the fallback service is used only when a local testing directory is configured
      if (LocalTestingConfig.getLocalTestingDir(context) == null) {
         service = (AssetPackServiceInterface)primary.get();
      } else {
         service = (AssetPackServiceInterface)fallback.get();
      }

      // Checks the result of whichever provider was chosen before it is returned.
      NullChecks.checkNonNull(service);
      return service;
   }

   public TestingAwareServiceProvider(ObjectFactory contextProvider, ObjectFactory primaryProvider, ObjectFactory fallbackProvider) {
      this.contextProvider = contextProvider;
      this.primaryProvider = primaryProvider;
      this.fallbackProvider = fallbackProvider;
   }
}
