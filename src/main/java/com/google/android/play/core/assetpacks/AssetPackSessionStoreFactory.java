package com.google.android.play.core.assetpacks;

import OooO0O0.OooO00o.OooO00o.OooO00o.OooO00o.OooO0O0.o00O0000;
import OooO0O0.OooO00o.OooO00o.OooO00o.OooO00o.OooO0O0.o00O000o;
import OooO0O0.OooO00o.OooO00o.OooO00o.OooO00o.OooO0O0.o00oOoo;

/**
 * Each OooO00o call builds a new AssetPackSessionStore from the four providers.
 */
public final class AssetPackSessionStoreFactory implements o00O000o {
   private final o00O000o storageProvider;
   private final o00O000o serviceProvider;
   private final o00O000o speedTrackerProvider;
   private final o00O000o clockProvider;

   @Override
   public final Object OooO00o() {
      Object storage = this.storageProvider.OooO00o();
      // Storage and speed tracker are obtained here, while the service and clock providers are
      // passed on as o00O0000 without calling OooO00o.
      o00O0000 serviceProvider = o00oOoo.OooO0O0(this.serviceProvider);
      Object speedTracker = this.speedTrackerProvider.OooO00o();
      o00O0000 clockProvider = o00oOoo.OooO0O0(this.clockProvider);
      // Each call builds a store with its own empty session map, so stores are never shared. A
      // provider of the wrong type throws ClassCastException.
      return new AssetPackSessionStore((AssetPackStorage)storage, serviceProvider, (ExtractionSpeedTracker)speedTracker, clockProvider);
   }

   public AssetPackSessionStoreFactory(o00O000o storageProvider, o00O000o serviceProvider, o00O000o speedTrackerProvider, o00O000o clockProvider) {
      this.storageProvider = storageProvider;
      this.serviceProvider = serviceProvider;
      this.speedTrackerProvider = speedTrackerProvider;
      this.clockProvider = clockProvider;
   }
}
