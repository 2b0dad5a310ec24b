package com.google.android.play.core.assetpacks;

// Little-endian unsigned reads from a byte array.
final class ByteReader {
    /**
     * Example: bytes 0x34, 0x12 give 0x1234.
     */
    static int readUnsignedShort(byte[] bytes, int offset) {
        // The 0xFF masks keep a negative byte from sign-extending into the upper bits.
        return (bytes[offset] & 0xFF) | ((bytes[offset + 1] & 0xFF) << 8);
    }

    /**
     * The mask keeps the result unsigned, so four 0xFF bytes give 4294967295 rather than -1.
     */
    static long readUnsignedInt(byte[] bytes, int offset) {
        return ((readUnsignedShort(bytes, offset)) | (readUnsignedShort(bytes, offset + 2) << 16)) & 0xFFFFFFFFL;
    }
}
