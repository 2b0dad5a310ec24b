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

  abstract byte[] getHeaderBytes();

  abstract long getSize();

  abstract int getCompressionMethod();

  abstract boolean isEndOfArchive();

  abstract boolean isPartial();


  /**
   * Returns true if the entry's mode is 0, false otherwise.
   */
  final boolean isStored() {
    // Checks only the mode, not the size.
    return getCompressionMethod() == 0;
  }
}
