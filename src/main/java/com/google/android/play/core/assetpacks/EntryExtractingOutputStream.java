package com.google.android.play.core.assetpacks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Parses entry headers out of the written bytes with a ZipLocalHeaderParser. Each entry's data goes either to
 * a file under destinationDir or to chunkSink.
 */
final class EntryExtractingOutputStream extends OutputStream {
    /**
     * One parser instance is reused for every header in the stream.
     */
    private final ZipLocalHeaderParser zipReader = new ZipLocalHeaderParser();
    private final File destinationDir;
    private final o0O00o00 chunkSink;
    /**
     * Null until the first header is parsed; after that it holds the latest entry.
     */
    private FileEntry currentEntry;
    /**
     * Data bytes the current entry still expects. Zero, together with bytesWritten at zero, means
     * a header comes next.
     */
    private long bytesRemaining;
    private long bytesWritten;
    /**
     * Open file for the current stored entry, closed once its last byte is written.
     */
    private FileOutputStream currentOutput;

    EntryExtractingOutputStream(File destinationDir, o0O00o00 chunkSink) {
        this.destinationDir = destinationDir;
        this.chunkSink = chunkSink;
    }

    @Override
    public final void write(int b) throws IOException {
        // Single bytes take the array path so that all parsing lives in one method.
        write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public final void write(byte[] bytes) throws IOException {
        write(bytes, 0, bytes.length);
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) throws IOException {
        // bytesRemaining and bytesWritten persist across calls, so one entry may span many write
        // calls.
        while (length > 0) {
            // Parse the next entry header once the previous entry has been fully consumed.
            if (this.bytesRemaining == 0 && this.bytesWritten == 0) {
                // On success, parsed is the number of header bytes taken from this buffer.
                int parsed = this.zipReader.parse(bytes, offset, length);
                // -1 ends this call without writing any entry data.
                if (parsed == -1) {
                    return;
                }
                offset += parsed;
                length -= parsed;
                this.currentEntry = this.zipReader.getEntry();
                if (this.currentEntry.isEndOfArchive()) {
                    this.bytesRemaining = 0;
                    this.chunkSink.OooOO0o(this.currentEntry.getHeaderBytes(), 0, this.currentEntry.getHeaderBytes().length);
                    // bytesWritten now equals the header length, so no further header is parsed.
                    // Every later byte goes to the sink after the header; with a 30-byte header
                    // the next write lands at position 30.
                    this.bytesWritten = this.currentEntry.getHeaderBytes().length;
                } else if (this.currentEntry.isStored() && !this.currentEntry.isDirectory()) {
                    // A stored file's header also goes to the sink, through a different method
                    // than other headers.
                    this.chunkSink.OooOO0(this.currentEntry.getHeaderBytes());
                    // The name comes from the archive, so it is checked before anything is
                    // created.
                    File file = new File(this.destinationDir, this.currentEntry.getName());
                    // Reject entry names that resolve outside the destination directory.
                    if (!file.getCanonicalPath().startsWith(this.destinationDir.getCanonicalPath() + File.separator)) {
                        throw new IOException("Zip entry is outside of the destination directory");
                    }
                    // The result of mkdirs is ignored. If the directory is missing, the
                    // FileOutputStream constructor throws instead.
                    file.getParentFile().mkdirs();
                    this.bytesRemaining = this.currentEntry.getSize();
                    // Opened only after the path check and mkdirs, so a rejected name creates no
                    // file.
                    this.currentOutput = new FileOutputStream(file);
                } else {
                    // Reached by compressed entries and stored directories. The header goes to the
                    // sink, and size sets how many data bytes follow.
                    byte[] extra = this.currentEntry.getHeaderBytes();
                    this.chunkSink.OooOO0o(extra, 0, extra.length);
                    this.bytesRemaining = this.currentEntry.getSize();
                }
            }
            if (this.currentEntry.isDirectory()) {
                continue;
            }
            int chunkLength;
            if (this.currentEntry.isEndOfArchive()) {
                // Bytes after the end-of-archive record have no size cap and all go to the sink.
                this.chunkSink.OooO0o0(this.bytesWritten, bytes, offset, length);
                this.bytesWritten += length;
                chunkLength = length;
            } else if (this.currentEntry.isStored()) {
                // Capping at bytesRemaining leaves the bytes past this entry in the buffer for the
                // next header. A zero-size entry is opened and closed in the same pass.
                chunkLength = (int) Math.min(length, this.bytesRemaining);
                this.currentOutput.write(bytes, offset, chunkLength);
                if ((this.bytesRemaining -= chunkLength) == 0) {
                    this.currentOutput.close();
                }
            } else {
                chunkLength = (int) Math.min(length, this.bytesRemaining);
                // The position is the header length plus the data bytes already sent. For example,
                // a 40-byte header, size 100 and 70 remaining give 40 + 100 - 70 = 70.
                long position = ((long) this.currentEntry.getHeaderBytes().length) + this.currentEntry.getSize() - this.bytesRemaining;
                this.chunkSink.OooO0o0(position, bytes, offset, chunkLength);
                this.bytesRemaining -= chunkLength;
            }
            // Only the consumed part is skipped; any leftover starts the next header parse.
            offset += chunkLength;
            length -= chunkLength;
        }
    }

    /** Closes an entry file that a failed write left open. */
    @Override
    public final void close() throws IOException {
        // Null when no stored entry was ever opened. Closing a FileOutputStream that is already
        // closed has no effect.
        if (this.currentOutput != null) {
            this.currentOutput.close();
        }
    }
}
