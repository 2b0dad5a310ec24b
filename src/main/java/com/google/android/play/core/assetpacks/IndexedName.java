package com.google.android.play.core.assetpacks;

/**
 * Both fields are final and are set only by the constructor.
 */
class IndexedName {
   final int sessionId;
   final String packName;

   IndexedName(int sessionId, String packName) {
      this.sessionId = sessionId;
      this.packName = packName;
   }
}
