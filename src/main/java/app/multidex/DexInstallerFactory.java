/*
 * Picks the DexInstaller for the running SDK level. Levels 21 to 26 each get their own class.
 * Level 27 gets one only when it is not a preview build. Any other level from 21 up falls back to
 * DexInstallerFallback.
 */
package app.multidex;

import android.os.Build;

public final class DexInstallerFactory {
   public static DexInstaller create() {
      int sdkInt = Build.VERSION.SDK_INT;
      if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
         DexInstaller installer;
         switch(sdkInt) {
         case 21:
            installer = new DexInstallerApi21();
            break;
         case 22:
            installer = new DexInstallerApi22();
            break;
         case 23:
            installer = new DexInstallerApi23();
            break;
         case 24:
            installer = new DexInstallerApi24();
            break;
         case 25:
            installer = new DexInstallerApi25();
            break;
         case 26:
            installer = new DexInstallerApi26();
            break;
         case 27:
            installer = null;
            // A PREVIEW_SDK_INT of 0 marks a final release. A preview of level 27 keeps installer
            // null and so receives the fallback.
            if (Build.VERSION.PREVIEW_SDK_INT == 0) {
               installer = new DexInstallerApi27Preview();
            }
            break;
         default:
            // Levels above 27, for example 28, land here and end up with DexInstallerFallback.
            installer = null;
         }

         if (installer != null) {
            return installer;
         } else {
            return new DexInstallerFallback();
         }
      } else {
         // Any level below 21 is rejected outright, so callers never receive a null installer.
         throw new AssertionError("Unsupported Android Version");
      }
   }
}
