/*
 * Feeds a window of a file channel into message digests by memory-mapping only the requested
 * range, read-only.
 */
package app.multidex;

import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

/** {@link DigestSource} implementation backed by a {@link MappedByteBuffer}. */
final class MappedFileDigestSource implements DigestSource {

    private final FileChannel channel;
    private final long baseOffset;
    private final long size;

    public MappedFileDigestSource(
            FileChannel channel,
            long baseOffset,
            long size) {
        this.channel = channel;
        this.baseOffset = baseOffset;
        this.size = size;
    }

    @Override
    public final long getSize() {
        return size;
    }

    @Override
    public final void updateDigests(MessageDigest[] digests, long offset, int length)
            throws IOException {
        // The offset is relative to baseOffset, so offset 0 with length 4096 maps file bytes
        // baseOffset through baseOffset + 4095.
        MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, baseOffset + offset, length);
        buffer.load();

        for (MessageDigest md : digests) {
            // Each update consumes the buffer to its limit, so rewinding lets every digest see the
            // same bytes.
            buffer.position(0);
            md.update(buffer);
        }
    }
}
