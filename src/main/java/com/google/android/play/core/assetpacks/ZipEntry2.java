/*
 * Holds one ZIP entry's header values and content stream, on top of the index and name kept by
 * IndexedName; every field is final and set once.
 */
package com.google.android.play.core.assetpacks;

import java.io.InputStream;

final class ZipEntry2 extends IndexedName {
    final int compressionMethod;
    final long crc;
    final String extraField;
    final String fileName;
    final int versionMadeBy;
    final int entryIndex;
    final int entryCount;
    final long uncompressedSize;
    final int flags;
    final InputStream contentStream;

    ZipEntry2(int index, String name, int compressionMethod, long crc, String extraField,
              String fileName, int versionMadeBy, int entryIndex, int entryCount,
              long uncompressedSize, int flags, InputStream stream) {
        super(index, name);
        this.compressionMethod = compressionMethod;
        this.crc = crc;
        this.fileName = fileName;
        this.extraField = extraField;
        this.versionMadeBy = versionMadeBy;
        this.entryIndex = entryIndex;
        this.entryCount = entryCount;
        this.uncompressedSize = uncompressedSize;
        this.flags = flags;
        this.contentStream = stream;
    }

    /**
     * entryIndex counts from zero, so index 2 with an entryCount of 3 is the last entry.
     */
    final boolean isLastEntry() {
        return entryIndex + 1 == entryCount;
    }
}
