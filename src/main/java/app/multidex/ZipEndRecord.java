/*
 * Immutable holder for a buffer, three long values and a second buffer. The constructor stores
 * each argument except the trailing marker, which it ignores.
 */
package app.multidex;

import java.nio.ByteBuffer;

final class ZipEndRecord {

    final ByteBuffer buffer;

    final long fileOffset;

    final long fileSize;

    final long fileLength;

    final ByteBuffer extraBuffer;

  ZipEndRecord(
      ByteBuffer buffer,
      long fileOffset,
      long fileSize,
      long fileLength,
      ByteBuffer extraBuffer, EmptyHolder marker) {
        this.buffer = buffer;
        this.fileOffset = fileOffset;
        this.fileSize = fileSize;
        this.fileLength = fileLength;
        this.extraBuffer = extraBuffer;
  }
}
