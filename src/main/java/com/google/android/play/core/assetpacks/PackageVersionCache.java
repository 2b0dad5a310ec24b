/*
 * Looks up the app's own versionCode on first use and caches it, with -1 standing for not yet
 * known.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.content.pm.PackageManager;
import app.multidex.Logger;

final class PackageVersionCache {
   private static final Logger logger = new Logger("PackageStateCache");
   private final Context context;
   private int versionCode;

   /**
    * Synchronized, so concurrent first calls don't both query the PackageManager; if the lookup
    * fails, the error is logged, -1 is returned and the next call tries again.
    */
   public final synchronized int getVersionCode() {
      if (versionCode == -1) {
         try {
            String packageName = context.getPackageName();
            this.versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
         } catch (PackageManager.NameNotFoundException e) {
            logger.error("The current version of the app could not be retrieved");
         }
      }

      return this.versionCode;
   }

   PackageVersionCache(Context context) {
      this.versionCode = -1;
      this.context = context;
   }
}
