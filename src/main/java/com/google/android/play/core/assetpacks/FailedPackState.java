/*
 * Immutable value holder that adds an error code, a downloaded byte count and a pack name to the
 * id and name kept by IndexedName.
 */
package com.google.android.play.core.assetpacks;

final class FailedPackState extends IndexedName {
   final long bytesDownloadedValue;
   final int errorCodeValue;
   final String packNameValue;

   FailedPackState(int id, String name, int errorCode, long bytesDownloaded, String packName) {
      super(id, name);
      this.errorCodeValue = errorCode;
      this.bytesDownloadedValue = bytesDownloaded;
      this.packNameValue = packName;
   }
}
