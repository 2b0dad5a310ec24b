/*
 * Collects one ZIP local file header bit by bit from chunks of bytes that may split it anywhere.
 * parse copies input into an internal buffer until the fixed 30-byte part has arrived, and then
 * reads the signature, sizes and name length from it. It keeps copying until the name and extra
 * field are in as well. getEntry packages what has been gathered and, once the header is complete,
 * resets for the next one.
 */
package com.google.android.play.core.assetpacks;

import java.util.Arrays;

final class ZipLocalHeaderParser {
    private byte[] buffer;
    private int bufferPosition;
    private long signature;
    private int totalHeaderLength;
    private int nameLength;
    private int compressionMethod;
    private long compressedSize;
    private String fileName;
    private boolean corrupted;

    public ZipLocalHeaderParser() {
        buffer = new byte[4096];
        reset();
    }

    /**
     * Fills the buffer up to offset total bytes. It returns 0 if the buffer is already filled that
     * far, and -1 if the input ran out first (the copied bytes still count); otherwise it returns
     * how many bytes it took. For example, with 10 bytes buffered, an offset of 30 and a size of
     * 50, it takes 20.
     */
    private final int copyIntoBuffer(int offset, byte[] data, int position, int size) {
        if (bufferPosition >= offset) {
            return 0;
        }
        int remaining = Math.min(size, offset - bufferPosition);
        System.arraycopy(data, position, buffer, bufferPosition, remaining);
        bufferPosition += remaining;
        if (bufferPosition < offset) {
            return -1;
        }
        return remaining;
    }

    public final int parse(byte[] data, int offset, int size) {
        int consumed = copyIntoBuffer(30, data, offset, size);
        if (consumed == -1) {
            return -1;
        }
        // A signature of -1 marks a header whose fixed part has not been read yet, so these fields
        // are read once per header.
        if (signature == -1) {
            signature = ByteReader.readUnsignedInt(buffer, 0);
            // 0x04034b50: ZIP local file header signature
            if (signature == 67324752L) {
                corrupted = false;
                // The offsets follow the local header layout: compression method at 8, compressed
                // size at 18, and the name and extra-field lengths at 26 and 28.
                compressedSize = ByteReader.readUnsignedInt(buffer, 18);
                compressionMethod = ByteReader.readUnsignedShort(buffer, 8);
                nameLength = ByteReader.readUnsignedShort(buffer, 26);
                // For example, a 10-byte name and a 4-byte extra field give 44.
                totalHeaderLength = nameLength + 30 + ByteReader.readUnsignedShort(buffer, 28);
                int currentLength = buffer.length;
                // Doubles the buffer until the full header fits; for example, a 5000-byte header
                // grows the buffer from 4096 to 8192.
                if (currentLength < totalHeaderLength) {
                    do {
                        currentLength += currentLength;
                    } while (currentLength < totalHeaderLength);
                    buffer = Arrays.copyOf(buffer, currentLength);
                }
            } else {
                // A bad signature leaves totalHeaderLength at 30, so the second copy below takes
                // nothing and no file name is read.
                corrupted = true;
            }
        }
        // Continues from where the first copy stopped. It returns -1 while the header is still
        // incomplete, and a later parse call resumes from bufferPosition.
        int extra = copyIntoBuffer(totalHeaderLength, data, offset + consumed, size - consumed);
        if (extra == -1) {
            return -1;
        }
        consumed += extra;
        if (!corrupted && fileName == null) {
            // Decoded with the platform's default charset from the bytes right after the fixed
            // part.
            fileName = new String(buffer, 30, nameLength);
        }
        // Returns how many of the given bytes were part of the header.
        return consumed;
    }

    /**
     * While the header is incomplete, this returns a snapshot with true as the fourth argument and
     * keeps its state. Once the header is complete, it copies exactly the header bytes and resets,
     * so the next parse starts a new header.
     */
    public final FileEntry getEntry() {
        if (bufferPosition < totalHeaderLength) {
            return new ZipEntryData(fileName, compressedSize, compressionMethod, true, corrupted,
                    Arrays.copyOf(buffer, bufferPosition));
        }
        FileEntry entry = new ZipEntryData(fileName, compressedSize, compressionMethod, false,
                corrupted, Arrays.copyOf(buffer, totalHeaderLength));
        reset();
        return entry;
    }

    public final int getRequiredLength() {
        return totalHeaderLength;
    }

    /**
     * totalHeaderLength starts at 30, the size of the fixed part, so parse first waits for those
     * bytes.
     */
    public final void reset() {
        bufferPosition = 0;
        signature = -1;
        nameLength = -1;
        totalHeaderLength = 30;
        compressedSize = -1;
        compressionMethod = -1;
        fileName = null;
        corrupted = false;
    }
}
