package com.google.android.play.core.assetpacks;

/**
 * Both fields are final and are set only by the constructor.
 */
class ExtractionTask {
   final int sessionId;
   final String packName;

   ExtractionTask(int sessionId, String packName) {
      this.sessionId = sessionId;
      this.packName = packName;
   }
}
