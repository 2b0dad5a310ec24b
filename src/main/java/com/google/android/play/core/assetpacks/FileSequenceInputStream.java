/*
 * Reads a series of files as one continuous stream, opening each File from the enumeration in turn
 * and closing it once it runs out. Only one file stream is open at a time, and a null current
 * stream means every file has been read.
 */
package com.google.android.play.core.assetpacks;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

public final class FileSequenceInputStream extends InputStream {

    private final Enumeration fileEnumeration;

    private InputStream currentStream;

    /**
     * Opens the first file at once, so a missing first file fails here with an IOException.
     */
    public FileSequenceInputStream(Enumeration files) throws IOException {
        this.fileEnumeration = files;
        advance();
    }

    /**
     * Closes the current file before opening the next one, or sets the stream to null when the
     * enumeration is empty.
     */
    final void advance() throws IOException {
        if (currentStream != null) {
            currentStream.close();
        }
        if (fileEnumeration.hasMoreElements()) {
            currentStream = new FileInputStream((File) fileEnumeration.nextElement());
        } else {
            currentStream = null;
        }
    }

    @Override
    public final void close() throws IOException {
        super.close();
        if (currentStream != null) {
            currentStream.close();
            currentStream = null;
        }
    }

    @Override
    public final int read() throws IOException {
        // Loops so that empty files are skipped: a -1 from one file moves on to the next file
        // instead of ending the whole stream.
        while (true) {
            if (currentStream == null) {
                return -1;
            }
            int result = currentStream.read();
            if (result != -1) {
                return result;
            }
            advance();
        }
    }

    /**
     * Bulk read that returns bytes from one file only, so a single call never spans two files. At
     * the end of the stream it returns -1 before checking its arguments. IOExceptions from the
     * file streams are rethrown unchecked through sneakyThrow, because this override declares no
     * checked exception.
     */
    @Override
    public final int read(byte[] buffer, int byteOffset, int byteCount) {
        try {
            if (currentStream == null) {
                return -1;
            }
            if (buffer == null) {
                throw null;
            }
            if (byteOffset < 0 || byteCount < 0 || byteCount > buffer.length - byteOffset) {
                throw new IndexOutOfBoundsException();
            }
            if (byteCount == 0) {
                return 0;
            }
            // A read that returns 0 or -1 moves on to the next file, so empty files are passed
            // over.
            do {
                int n = currentStream.read(buffer, byteOffset, byteCount);
                if (n > 0) {
                    return n;
                }
                advance();
            } while (currentStream != null);
            return -1;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
