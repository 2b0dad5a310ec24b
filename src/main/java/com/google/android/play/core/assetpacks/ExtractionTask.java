package com.google.android.play.core.assetpacks;

/**
 * Both fields are final and are set only by the constructor.
 */
class ExtractionTask {
   final int OooO00o;
   final String OooO0O0;

   ExtractionTask(int index, String name) {
      this.OooO00o = index;
      this.OooO0O0 = name;
   }
}
