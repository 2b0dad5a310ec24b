/*
 * Declares the accessors for one pack's state: its name, status, error code and downloaded and
 * total byte counts.
 */
package com.google.android.play.core.assetpacks;

abstract class AssetPackInfo {
   abstract int getErrorCode();

   abstract long getBytesDownloaded();

   abstract String getPackName();

   abstract int getStatus();

   abstract long getTotalBytesToDownload();
}
