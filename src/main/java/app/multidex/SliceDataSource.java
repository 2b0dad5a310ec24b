/*
 * Exposes a window of another DataSource as a DataSource of its own. The bounds given at
 * construction are clamped to the underlying length, and each read is shifted by the window start
 * and clamped the same way.
 */
package app.multidex;

import java.io.IOException;
import java.io.InputStream;

public final class SliceDataSource extends DataSource {
    private final long start;
    private final long end;
    private final DataSource source;

    /**
     * Clamps to the range 0 to source.length(); for example, with a 100-byte source, -5 becomes 0
     * and 120 becomes 100.
     */
    private final long clampOffset(long value) {
        if (value < 0L) {
            return 0L;
        } else {
            return value > this.source.length() ? this.source.length() : value;
        }
    }

    @Override
    protected final InputStream openStream(long offset, long length) throws IOException {
        // Offsets are relative to start. For example, with start 10, offset 5 and length 20, the
        // read covers underlying bytes 15 to 35, or 15 to 30 if the source is 30 bytes long.
        offset = this.clampOffset(this.start + offset);
        length = this.clampOffset(offset + length);
        return this.source.openStream(offset, length - offset);
    }

    @Override
    public final long length() {
        return this.end - this.start;
    }

    /**
     * Does not close the wrapped source.
     */
    @Override
    public final void close() {
    }

    public SliceDataSource(DataSource source, long offset, long length) {
        this.source = source;
        this.start = clampOffset(offset);
        this.end = clampOffset(start + length);
    }
}
