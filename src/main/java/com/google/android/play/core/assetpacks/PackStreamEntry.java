/*
 * Holds, in final fields, an asset pack entry's data stream together with its version code,
 * offset, flags, lengths, compression method and entry name, on top of the index and name from
 * IndexedName.
 */
package com.google.android.play.core.assetpacks;

import java.io.InputStream;

/**
 * Holds an asset pack data stream together with its metadata.
 */
public final class PackStreamEntry extends IndexedName {
  final int versionCode;
  final long offset;
  final int flags;
  final long length;
  final int compressionMethod;
  final String entryName;
  final long uncompressedLength;
  final InputStream dataStream;

  PackStreamEntry(int index, String name, int versionCode, long offset, int flags, long length, int compressionMethod, String entryName, long uncompressedLength, InputStream dataStream) {
    super(index, name);

    this.versionCode = versionCode;
    this.offset = offset;
    this.flags = flags;
    this.length = length;
    this.compressionMethod = compressionMethod;
    this.entryName = entryName;
    this.uncompressedLength = uncompressedLength;
    // The stream is stored as given; nothing in this class reads or closes it.
    this.dataStream = dataStream;
  }
}
