/*
 * Supplies the PackManager from the service provider, but only after checking two extraction
 * service components declared under the app's own package name. The Context comes from a
 * ContextHolder provider, and the checks run again on every get, before the null check and the
 * return.
 */
package com.google.android.play.core.assetpacks;

import android.content.ComponentName;
import android.content.Context;
import playlib.core.shared.common.base.internal.ComponentChecks;
import app.multidex.NullChecks;
import app.multidex.ObjectFactory;

public final class ExtractionServiceEnabler implements ObjectFactory {
   private final ObjectFactory serviceProvider;
   private final ObjectFactory contextProvider;

   @Override
   public final Object get() {
      Object service = this.serviceProvider.get();
      Context context = ((ContextHolder)this.contextProvider).getContext();
      // The cast comes before the component checks, so a service of another type fails with
      // ClassCastException before either check runs.
      PackManager packManager = (PackManager)service;
      ComponentChecks.verifyComponent(context.getPackageManager(),
            new ComponentName(context.getPackageName(), "com.google.android.play.core.assetpacks.AssetPackExtractionService"), 4);
      ComponentChecks.verifyComponent(context.getPackageManager(),
            new ComponentName(context.getPackageName(), "com.google.android.play.core.assetpacks.ExtractionForegroundService"), 4);
      NullChecks.checkNonNull(packManager);
      return packManager;
   }

   public ExtractionServiceEnabler(ObjectFactory serviceProvider, ObjectFactory contextProvider) {
      this.serviceProvider = serviceProvider;
      this.contextProvider = contextProvider;
   }
}
