package com.google.android.play.core.assetpacks;

/**
 * An archive entry, denoting either a directory or a file.
 */
abstract class FileEntry {

  abstract String getName();

  /**
   * Returns true if this entry represents a folder, false otherwise.
   */
  final boolean isDirectory() {
    // A null name is not a directory. Only a trailing "/" marks a directory.
    return getName() == null ? false : getName().endsWith("/");
  }

  abstract byte[] getExtra();

  abstract long getSize();

  abstract int getMode();

  abstract boolean isExecutable();

  abstract boolean isEncrypted();


  /**
   * Returns true if the entry's mode is 0, false otherwise.
   */
  final boolean isEmpty() {
    // Checks only the mode, not the size.
    return getMode() == 0;
  }
}
