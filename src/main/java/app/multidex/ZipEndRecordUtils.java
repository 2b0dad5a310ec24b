package app.multidex;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Helpers for the ZIP end of central directory (EOCD) record. Its fields are little-endian, so
 * every accessor rejects buffers with another byte order.
 */
public final class ZipEndRecordUtils {

  /**
   * The buffer's position must be the start of the EOCD record, as in the buffer returned by
   * findEocd, where it is 0.
   */
  public static long getCentralDirectoryOffset(ByteBuffer buffer) {
    checkLittleEndian(buffer);
    int eocdPosition = buffer.position();
    // EOCD record:
    // - Position 16 is the offset of the central directory, 4 byte long.
    return readUint32(buffer, eocdPosition + 16);
  }

  public static long getCentralDirectorySize(ByteBuffer buffer) {
    checkLittleEndian(buffer);
    int eocdPosition = buffer.position();
    // EOCD record:
    // - Position 12 is the size of the central directory, 4 byte long.
    return readUint32(buffer, eocdPosition + 12);
  }

  /**
   * Finds the end of central directory record in the end of the file provided in {@code file}.
   *
   * @return a byte buffer containing the end of central directory record and the location of this
   *     record in the file.
   */
  static Pair<ByteBuffer, Long> findEocd(RandomAccessFile file) throws IOException {
    // 22 bytes is the size of an EOCD record with an empty comment.
    if (file.length() < 22L) {
      return null; // File is too short.
    }
    // The zip format file ends with the following data:
    // 	[zip file comment][End of Central Directory record]
    //         0 to 65535		      22
    //
    // The search is first done without room for a comment, then with room for the longest
    // comment the 2-byte comment length field allows.

    // First case: file with no comment section.
    Pair<ByteBuffer, Long> eocdRecordAndOffset = findEocdWithComment(file, 0);
    if (eocdRecordAndOffset != null) {
      return eocdRecordAndOffset;
    }

    // Second case: file with a comment section of up to 65535 bytes.
    return findEocdWithComment(file, 65535);
  }

  public static void setCentralDirectoryOffset(ByteBuffer buffer, long offset) {
    checkLittleEndian(buffer);
    int eocdPosition = buffer.position() + 16;
    // The field is 4 bytes unsigned, so values above 4294967295 cannot be stored.
    if (offset < 0 || offset > 4294967295L) {
      throw new IllegalArgumentException("uint32 value of out range: " + offset);
    }
    // The cast keeps the low 32 bits. For example, 3000000000 is stored as -1294967296, and
    // readUint32 reads it back as 3000000000.
    buffer.putInt(eocdPosition, (int) offset);
  }

  private static Pair<ByteBuffer, Long> findEocdWithComment(RandomAccessFile file, int maxCommentSize)
      throws IOException {
    // Reads the last 22 + |maxCommentSize| bytes (or the whole file if shorter) and searches them
    // for an EOCD record whose comment length field matches its distance from the end.
    long fileSize = file.length();
    if (fileSize < 22L) {
      return null; // File is too short.
    }
    // The cast cannot overflow because the value is at most 65557. For example, a 1000-byte file
    // is read whole.
    int readSize = (int) Math.min(fileSize, 22 + maxCommentSize);
    ByteBuffer eocdBuffer = ByteBuffer.allocate(readSize);
    eocdBuffer.order(ByteOrder.LITTLE_ENDIAN);
    long fileOffset = fileSize - eocdBuffer.capacity();
    file.seek(fileOffset);
    file.readFully(eocdBuffer.array(), eocdBuffer.arrayOffset(), eocdBuffer.capacity());
    checkLittleEndian(eocdBuffer);
    int eocdIndex = -1;
    int capacity = eocdBuffer.capacity();
    if (capacity >= 22) {
      int lastStart = capacity - 22;
      int maxCommentLength = Math.min(lastStart, 65535);
      for (int commentLength = 0; commentLength <= maxCommentLength; commentLength++) {
        int candidate = lastStart - commentLength;
        // EOCD signature 0x06054b50 and a comment length reaching exactly to the end.
        if (eocdBuffer.getInt(candidate) == 0x06054b50
            && (char) eocdBuffer.getShort(candidate + 20) == commentLength) {
          eocdIndex = candidate;
          break;
        }
      }
    }
    if (eocdIndex == -1) {
      return null; // EOCD not found.
    }
    // EOCD has been found, return it as a separate buffer with its file offset.
    eocdBuffer.position(eocdIndex);
    // The slice starts at the record, so the getters above can use position 0. A slice does not
    // keep the little-endian order, so it is set again.
    ByteBuffer eocdBufferSlice = eocdBuffer.slice();
    eocdBufferSlice.order(ByteOrder.LITTLE_ENDIAN);
    return Pair.create(eocdBufferSlice, fileOffset + eocdIndex);
  }

  private static long readUint32(ByteBuffer buffer, int offset) {
    // The mask turns a negative int into its unsigned value, e.g. -1 becomes 4294967295.
    return buffer.getInt(offset) & 0xffffffffL;
  }

  private static void checkLittleEndian(ByteBuffer buffer) {
    if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
      throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
    }
  }
}
