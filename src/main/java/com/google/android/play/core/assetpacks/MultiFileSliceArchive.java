package com.google.android.play.core.assetpacks;

import app.play.core.common.base.internal.SliceArchiveBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Slice archive that spans a list of files and reads them as one continuous stream.
 */
final class MultiFileSliceArchive extends SliceArchiveBase
{
  private final File headerFile;
  private final File dataFile;

  /** Start offset of each file within the archive. */
  private final NavigableMap filesByOffset;

  /**
   * An empty file list is rejected, so filesByOffset always has at least one entry for getSize and
   * floorKey to use.
   */
  MultiFileSliceArchive(File headerFile, File dataFile) throws IOException
  {
    this.headerFile = headerFile;
    this.dataFile = dataFile;
    this.filesByOffset = new TreeMap();
    // The list order sets the archive order, since keys are assigned while iterating.
    List files = o0O0O0O.OooO00o(this.headerFile, this.dataFile);

    if (files.isEmpty())
    {
      throw new AssetPackException(
          String.format(
              "Virtualized slice archive empty for %s, %s",
              this.headerFile,
              this.dataFile));
    } else
    {
      // Keys are cumulative start offsets. For example, files of 100 and 50 bytes get keys 0 and
      // 100, and the archive is 150 bytes.
      long currentOffset = 0L;

      for (Object item : files)
      {
        File file = (File) item;
        // A zero-length file gets the same key as the file after it, which then replaces it in the
        // map.
        this.filesByOffset.put(currentOffset, file);
        // Lengths are read once here; only getSize reads the last file's length again.
        currentOffset += file.length();
      }

    }
  }

  /**
   * Opens the file that starts at slicePosition and skips to offset within it; a short skip is
   * reported as corruption.
   */
  private final InputStream openFileAt(long offset, Long slicePosition) throws IOException
  {
    InputStream stream = new FileInputStream((File) this.filesByOffset.get(slicePosition));
    // For example, offset 130 in the file keyed 100 skips 30 bytes.
    long offsetInSlice = offset - (Long) slicePosition;

    if (stream.skip(offsetInSlice) != offsetInSlice)
    {
      stream.close();
      throw new AssetPackException(
          String.format("Virtualized slice archive corrupt, could not skip in file with key %s", slicePosition));
    } else
    {
      return stream;
    }
  }

  @Override
  public final long getSize()
  {
    // Never null, since the constructor rejects an empty list.
    Map.Entry lastEntry = this.filesByOffset.lastEntry();
    // The size is the last file's start key plus that file's current length.
    return (Long) lastEntry.getKey() + ((File) lastEntry.getValue()).length();
  }

  @Override
  protected final InputStream openStream(long offset, long size) throws IOException
  {
    // A negative offset or size is rejected before any offset arithmetic.
    if (offset >= 0L && size >= 0L)
    {
      long requestEnd = offset + size;
      if (requestEnd > this.getSize())
      {
        throw new AssetPackException(
            String.format("Trying to access archive out of bounds. Archive ends at: %s. Tried accessing: %s", this.getSize(), requestEnd));
      } else
      {
        // Key 0 always exists and offset is non-negative, so floorKey never returns null here.
        Long slicePositionA = (Long) this.filesByOffset.floorKey(offset);
        // floorKey of the end finds the file that holds the last byte. For example, with keys 0
        // and 100, offset 90 and size 20 read from byte 90 to the end of the first file, then 10
        // bytes of the second.
        Long slicePositionB = (Long) this.filesByOffset.floorKey(requestEnd);

        // An end exactly on a file start, as offset 90 and size 10 with keys 0 and 100, takes the
        // else branch and caps the second file at 0 bytes.
        if (slicePositionA.equals(slicePositionB))
        {
          // The single file is capped at size so the read stops at the request end.
          return new LimitedInputStream(this.openFileAt(offset, slicePositionA), size);
        } else
        {
          ArrayList streams = new ArrayList();
          // The first file is read from offset to its own end, uncapped.
          streams.add(openFileAt(offset, slicePositionA));
          // Files strictly between the first and last are read whole.
          Collection sublist = this.filesByOffset.subMap(slicePositionA, false, slicePositionB, false).values();

          if (!sublist.isEmpty())
          {
            streams.add(new FileSequenceInputStream(Collections.enumeration(sublist)));
          }

          // The last file is capped at the bytes still owed, which is the size minus the distance
          // from offset to that file's start.
          streams.add(new LimitedInputStream(new FileInputStream(
              (File) this.filesByOffset.get(slicePositionB)), size - (slicePositionB - offset)));
          // SequenceInputStream closes each stream once it is used up, and its close() closes the
          // rest.
          return new SequenceInputStream(Collections.enumeration(streams));
        }
      }
    } else
    {
      throw new AssetPackException(String.format("Invalid input parameters %s, %s", offset, size));
    }
  }

  /**
   * Nothing is held open here; each stream that openStream returns belongs to its caller.
   */
  @Override
  public final void close()
  {
  }
}
