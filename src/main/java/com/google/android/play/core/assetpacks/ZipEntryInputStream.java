/*
 * Reads ZIP local entries one after another from a wrapped stream. getNextEntry skips unread data
 * of the current entry, parses the next local header via ZipLocalHeaderParser and sets
 * remainingBytes to its size. read then yields only that entry's bytes until -1. A short read sets
 * exhausted and an end-of-archive record sets trailerReached; after either, getNextEntry returns
 * an empty ZipEntryData.
 */
package com.google.android.play.core.assetpacks;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

final class ZipEntryInputStream extends FilterInputStream {
    private long remainingBytes;
    private final ZipLocalHeaderParser headerParser;
    private byte[] buffer;
    private boolean exhausted;
    private boolean trailerReached;

    ZipEntryInputStream(InputStream inputStream) {
        super(inputStream);
        headerParser = new ZipLocalHeaderParser();
        buffer = new byte[4096];
        exhausted = false;
        trailerReached = false;
    }

    /**
     * Fills the start of buffer, retrying once on a short read. If it is still short, it parses
     * what arrived and returns false so the caller marks the stream exhausted.
     */
    private final boolean fillBuffer(int length) throws IOException {
        int read = readUpTo(buffer, 0, length);
        if (read != length) {
            int remaining = length - read;
            int retried = readUpTo(buffer, read, remaining);
            if (retried != remaining) {
                headerParser.parse(buffer, 0, read + retried);
                return false;
            }
        }
        headerParser.parse(buffer, 0, length);
        return true;
    }

    /**
     * Maps the underlying -1 to 0 so byte counts stay non-negative and can be added.
     */
    private final int readUpTo(byte[] bytes, int offset, int length) throws IOException {
        return Math.max(0, super.read(bytes, offset, length));
    }

    final FileEntry getNextEntry() throws IOException {
        // Skip whatever is left of the current entry.
        if (remainingBytes > 0) {
            byte[] bytes;
            // Reading into buffer discards the data; read returns -1 once remainingBytes hits
            // zero, which leaves the stream at the next header.
            do {
                bytes = buffer;
            } while (read(bytes, 0, bytes.length) != -1);
        }
        if (exhausted || trailerReached) {
            return new ZipEntryData(null, -1L, -1, false, false, null);
        }

        // 30 is the fixed size of a ZIP local file header; the variable name and extra fields
        // follow it.
        if (!fillBuffer(30)) {
            exhausted = true;
            return headerParser.getEntry();
        }

        FileEntry entry = headerParser.getEntry();
        if (entry.isEndOfArchive()) {
            trailerReached = true;
            return entry;
        }

        // A 32-bit size of 0xffffffff is the ZIP64 marker, meaning the real size is stored
        // elsewhere.
        if (entry.getSize() == 0xffffffffL) {
            throw new AssetPackException("Files bigger than 4GiB are not supported.");
        }

        int remaining = headerParser.getRequiredLength() - 30;
        // Doubles the capacity until the variable part fits, keeping existing bytes: 4096 with
        // 10000 needed grows to 8192, then 16384.
        if (remaining > buffer.length) {
            int newSize = buffer.length;
            while (remaining > newSize) {
                newSize *= 2;
            }
            buffer = Arrays.copyOf(buffer, newSize);
        }

        if (!fillBuffer(remaining)) {
            exhausted = true;
            return headerParser.getEntry();
        }

        entry = headerParser.getEntry();
        remainingBytes = entry.getSize();
        return entry;
    }

    @Override
    public final int read(byte[] bytes) throws IOException {
        return read(bytes, 0, bytes.length);
    }

    @Override
    public final int read(byte[] bytes, int offset, int length) throws IOException {
        // Caps each read at remainingBytes so data never runs into the next header; a zero-byte
        // result means the stream ended mid-entry.
        if (remainingBytes <= 0 || exhausted) {
            return -1;
        }
        int read = readUpTo(bytes, offset, (int) Math.min(remainingBytes, length));
        remainingBytes -= read;
        if (read == 0) {
            exhausted = true;
            read = 0;
        }
        return read;
    }

    final long getRemainingBytes() {
        return remainingBytes;
    }

    final boolean isTrailerReached() {
        return trailerReached;
    }

    final boolean isExhausted() {
        return exhausted;
    }
}
