package com.google.android.play.core.assetpacks;

import OooO0O0.OooO00o.OooO00o.OooO00o.OooO00o.OooO0O0.o00O0000;
import OooO0O0.OooO00o.OooO00o.OooO00o.OooO00o.OooO0O0.o00O000o;
import OooO0O0.OooO00o.OooO00o.OooO00o.OooO00o.OooO0O0.o00oOoo;

/**
 * Each OooO00o call builds a new AssetPackSessionStore from the four providers.
 */
public final class AssetPackSessionStoreFactory implements o00O000o {
   private final o00O000o OooO00o;
   private final o00O000o OooO0O0_4;
   private final o00O000o OooO0OO;
   private final o00O000o OooO0Oo;

   @Override
   public final Object OooO00o() {
      Object storage = this.OooO00o.OooO00o();
      // Storage and listener are obtained here, while the task and clock providers are passed on
      // as o00O0000 without calling OooO00o.
      o00O0000 taskProvider = o00oOoo.OooO0O0(this.OooO0O0_4);
      Object listener = this.OooO0OO.OooO00o();
      o00O0000 clockProvider = o00oOoo.OooO0O0(this.OooO0Oo);
      return new AssetPackSessionStore((AssetPackStorage)storage, taskProvider, (ExtractionSpeedTracker)listener, clockProvider);
   }

   public AssetPackSessionStoreFactory(o00O000o storageProvider, o00O000o taskProviderSource, o00O000o listenerProvider, o00O000o clockProvider) {
      this.OooO00o = storageProvider;
      this.OooO0O0_4 = taskProviderSource;
      this.OooO0OO = listenerProvider;
      this.OooO0Oo = clockProvider;
   }
}
