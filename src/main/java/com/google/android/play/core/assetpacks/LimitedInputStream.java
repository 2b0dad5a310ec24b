package com.google.android.play.core.assetpacks;

import java.io.IOException;
import java.io.InputStream;

// Reads at most a fixed number of bytes from the wrapped stream.
final class LimitedInputStream extends InputStream {
    private final InputStream in;
    /**
     * Reads never drive this below zero, since each read takes at most what remains.
     */
    private long remaining;

    /**
     * A limit of zero or less makes the stream empty from the start.
     */
    LimitedInputStream(InputStream stream, long limit) {
        this.in = stream;
        this.remaining = limit;
    }

    @Override
    public final void close() throws IOException {
        // Zeroing the remaining count makes every later read return -1 without touching the
        // wrapped stream.
        super.close();
        this.in.close();
        remaining = 0;
    }

    @Override
    public final int read() throws IOException {
        // A non-positive count means the limit has been reached, so end of stream is reported.
        if (this.remaining <= 0) {
            return -1;
        } else {
            // Decremented before the wrapped read, so an early end of stream still uses one unit
            // of the limit.
            --this.remaining;
            return this.in.read();
        }
    }

    @Override
    public final int read(byte[] array, int offset, int length) throws IOException {
        if (remaining <= 0) {
            return -1;
        } else {
            // The request is clipped to what remains. Example: with 10 left, a 4096-byte read asks
            // for only 10. The cast cannot overflow because the minimum is at most length.
            int readLen = this.in.read(array, offset, (int) Math.min((long) length, this.remaining));
            // A -1 result leaves the count as it was.
            if (readLen != -1) {
                this.remaining -= readLen;
            }
            return readLen;
        }
    }
}
