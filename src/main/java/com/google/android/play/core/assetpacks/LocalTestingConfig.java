/*
 * Reads the local_testing_dir string from the application's manifest meta-data, and separately
 * wraps a Context for later retrieval.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

final class LocalTestingConfig {
   private final Context context;

   static String getLocalTestingDir(Context context) {
      Bundle metaData;
      try {
         // 128 requests the application's meta-data bundle
         metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
      } catch (PackageManager.NameNotFoundException e) {
         // An unknown package name gives null, the same result as a missing entry.
         return null;
      }

      // An application without meta-data has a null bundle, so this guard avoids a
      // NullPointerException.
      if (metaData == null) {
         return null;
      } else {
         return metaData.getString("local_testing_dir");
      }
   }

   public LocalTestingConfig(Context context) {
      this.context = context;
   }

   final Context getContext() {
      return this.context;
   }
}
