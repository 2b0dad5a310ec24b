/*
 * Immutable value holder that adds an error code, a downloaded byte count, a pack name and a
 * locale to the id and name kept by IndexedName.
 */
package com.google.android.play.core.assetpacks;

final class PendingPackState extends IndexedName {
   final long bytesDownloadedValue;
   final int errorCodeValue;
   final String localeValue;
   final String packNameValue;

   PendingPackState(int id, String name, int errorCode, long bytesDownloaded, String packName, String locale, long reserved) {
      super(id, name);
      this.errorCodeValue = errorCode;
      this.bytesDownloadedValue = bytesDownloaded;
      this.packNameValue = packName;
      this.localeValue = locale;
   }
}
