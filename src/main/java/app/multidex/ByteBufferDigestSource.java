/*
 * Feeds chosen byte ranges of one buffer into several message digests at once, so each digest gets
 * the same bytes.
 */
package app.multidex;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

final class ByteBufferDigestSource implements DigestSource {
   private final ByteBuffer buffer;

   public ByteBufferDigestSource(ByteBuffer source) {
      // The slice starts at the source's current position, so offsets count from there. Its
      // capacity, which size() returns, is the number of bytes remaining in the source at
      // construction.
      this.buffer = source.slice();
   }

   @Override
   public final long size() {
      return this.buffer.capacity();
   }

   @Override
   public final void updateDigest(MessageDigest[] digests, long offset, int length) {
      ByteBuffer region;
      // position and limit change the shared buffer, so the region is cut out under its lock
      synchronized(this.buffer) {
         Buffer view = this.buffer;
         int start = (int)offset;
         view.position(start);
         // For offset 10 and length 4, the region covers bytes 10 through 13 of the slice.
         this.buffer.limit(start + length);
         region = this.buffer.slice();
      }

      for(MessageDigest digest : digests) {
         ((Buffer)region).position(0);
         digest.update(region);
      }

   }
}
