/*
 * Measures the bytes stored under the assetpacks folder in the app's files directory.
 */
package com.google.android.play.core.appupdate;

import android.content.Context;

import java.io.File;

final class AssetPackStorage {
  private final Context context;

  /**
   * Recurses into subfolders. A plain file adds its length, and a folder whose listFiles returns
   * null adds 0. Example: files of 10 and 20 bytes plus a subfolder holding 5 bytes give 35.
   */
  private static long getDirectorySize(File file) {
    if (!file.isDirectory()) {
      return file.length();
    }
    long size = 0;
    File[] files = file.listFiles();
    if (files != null) {
      for (File child : files) {
        size += getDirectorySize(child);
      }
    }
    return size;
  }

  final long getAssetPackSize() {
    return getDirectorySize(new File(context.getFilesDir(), "assetpacks"));
  }

  AssetPackStorage(Context context) {
    this.context = context;
  }
}
