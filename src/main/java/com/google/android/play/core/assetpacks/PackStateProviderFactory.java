/*
 * Builds a new PackSessionManager on every get from the AssetPackStorage given by the first
 * provider and the second provider passed in wrapped, without get being called on it.
 */
package com.google.android.play.core.assetpacks;

import app.multidex.ObjectFactory;
import app.multidex.ObjectProvider;
import playlib.core.shared.common.base.internal.ObjectProviders;

public final class PackStateProviderFactory implements ObjectFactory {
   private final ObjectFactory firstProvider;
   private final ObjectFactory secondProvider;

   @Override
   public final Object get() {
      Object storage = this.firstProvider.get();
      ObjectProvider second = ObjectProviders.wrap(this.secondProvider);
      // The first provider must yield an AssetPackStorage, or this cast throws ClassCastException.
      return new PackSessionManager((AssetPackStorage)storage, second);
   }

   public PackStateProviderFactory(ObjectFactory firstProvider, ObjectFactory secondProvider) {
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
   }
}
