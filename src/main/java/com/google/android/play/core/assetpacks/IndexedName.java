package com.google.android.play.core.assetpacks;

/**
 * Both fields are final and are set only by the constructor.
 */
class IndexedName {
   /**
    * ExtractorLooper uses index as the session id when a task fails.
    */
   final int index;
   final String name;

   IndexedName(int index, String name) {
      this.index = index;
      this.name = name;
   }
}
