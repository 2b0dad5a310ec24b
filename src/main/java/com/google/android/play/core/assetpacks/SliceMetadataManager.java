/*
 * Persists one slice's extraction progress on disk. Numbered files in a per-slice directory hold
 * local file headers (N-LFH.dat) and file data (N-NAM.dat), and a properties checkpoint records a
 * fileStatus step with the last chunk and the current file counter. Writers advance the counter
 * through writeLocalFileHeader, writeDataFile or writeNewDataFile. Progress is then recorded with
 * markFileInProgress (1), commitFile (2), markDataWritten (3) or markExtractionComplete (4).
 * getNextChunk and readCheckpoint read the checkpoint back, and readCheckpoint also restores the
 * counter so getDataFile names the same data file again.
 */
package com.google.android.play.core.assetpacks;

import app.multidex.Logger;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Properties;

/**
 * Manages writing a slice's data into the AssetPackStorage.
 */
final class SliceMetadataManager {

  private static final Logger logger = new Logger("SliceMetadataManager");

  private final AssetPackStorage storageLocator;

  private final String packName;
  private final int sliceId;
  private final long sessionId;
  private final String sliceName;

  /**
   * Starts at -1 and is incremented before each new header or data file is written, so the first
   * one is numbered 0. Until then, or until readCheckpoint restores it, getDataFile names
   * -1-NAM.dat.
   */
  private int metadataFileCounter;
  /**
   * Copy buffer shared by writeDataStream and writeNewDataFile, so one instance must not run those
   * two at the same time.
   */
  private final byte[] buffer = new byte[8192];

  SliceMetadataManager(AssetPackStorage storage, String packName, int sliceId, long sessionId,
      String sliceName) {
    this.storageLocator = storage;
    this.packName = packName;
    this.sliceId = sliceId;
    this.sessionId = sessionId;
    this.sliceName = sliceName;
    this.metadataFileCounter = -1;
  }

  private final File getSliceDirectory() {
    File sliceMetadataDirectory =
            storageLocator.getSliceMetadataFile(packName, sliceId, sessionId, sliceName);
    // Created on demand because every header and data file lives under this directory.
    if (!sliceMetadataDirectory.exists()) {
      sliceMetadataDirectory.mkdirs();
    }
    return sliceMetadataDirectory;
  }

  private final File createCheckpointFile() throws IOException {
    File checkpointFile =
            storageLocator.getCheckpointFile(packName, sliceId, sessionId, sliceName);
    // Creates parent directories and an empty file if absent. The FileOutputStream each caller
    // then opens truncates it, so every checkpoint fully replaces the previous one.
    checkpointFile.getParentFile().mkdirs();
    checkpointFile.createNewFile();
    return checkpointFile;
  }

  /**
   * Stores the file's data stream into the metadata manager file.
   */
  final void writeDataStream(InputStream fileDataStream, long fileOffset)
          throws IOException {
    File dataFile = getDataFile();
    RandomAccessFile randomAccessFile = new RandomAccessFile(dataFile, "rw");
    try {
      // The "rw" mode creates the data file if absent. Bytes from fileOffset on are overwritten,
      // and the file grows if the stream runs past its end.
      randomAccessFile.seek(fileOffset);
      int bytesRead;
      // Loops until read returns -1, and a zero-length read writes nothing and reads again.
      do {
        bytesRead = fileDataStream.read(buffer);
        if (bytesRead > 0) {
          randomAccessFile.write(buffer, 0, bytesRead);
        }
      } while (bytesRead != -1);
    } finally {
      randomAccessFile.close();
    }
  }

  /**
   * Writes the given bytes into the data file at the given offset.
   */
  final void writeDataBytes(long fileOffset, byte[] data, int offset, int bytesRead)
          throws IOException {
    File dataFile = getDataFile();
    RandomAccessFile randomAccessFile = new RandomAccessFile(dataFile, "rw");
    try {
      randomAccessFile.seek(fileOffset);
      randomAccessFile.write(data, offset, bytesRead);
    } finally {
      randomAccessFile.close();
    }
  }

  /**
   * Records in the checkpoint file that a file is in progress.
   */
  final void markFileInProgress(
      String fileName,long fileOffset, long fileAndExtraFieldLength, int previousFileChunk)
      throws IOException {
    Properties checkpointProperties = new Properties();

    // Status 1 is the only step that stores fileName and remainingBytes. Later checkpoints replace
    // the whole file, so readCheckpoint then yields null and -1 for those keys.
    checkpointProperties.put("fileStatus", "1");
    checkpointProperties.put("fileName", fileName);
    checkpointProperties.put("fileOffset", String.valueOf(fileOffset));
    checkpointProperties.put("remainingBytes", String.valueOf(fileAndExtraFieldLength));
    checkpointProperties.put("previousChunk", String.valueOf(previousFileChunk));
    checkpointProperties.put("metadataFileCounter", String.valueOf(metadataFileCounter));

    OutputStream outputStream = new FileOutputStream(createCheckpointFile());
    try {
      checkpointProperties.store(outputStream, null);
    } finally {
      outputStream.close();
    }
  }

  /**
   * Stores the local file header bytes in a new metadata file.
   */
  final void writeLocalFileHeader(byte[] localFileHeader) {
    // Advances before naming the file: after construction this writes 0-LFH.dat, and after
    // readCheckpoint restored 3 it writes 4-LFH.dat.
    metadataFileCounter += 1;
    File localFileHeaderFile =
            new File(getSliceDirectory(), String.format("%s-LFH.dat", metadataFileCounter));

    try {
      OutputStream outputStream = new FileOutputStream(localFileHeaderFile);
      try {
        outputStream.write(localFileHeader);
      } finally {
        outputStream.close();
      }
    } catch (IOException e) {
      // AssetPackException is thrown from a method with no throws clause, so it is unchecked and
      // callers never see an IOException from here.
      throw new AssetPackException("Could not write metadata file.", e);
    }
  }

  /**
   * Records status 2 in the checkpoint file and replaces the checkpoint extension file with the
   * given bytes.
   */
  final void commitFile(byte[] localFileHeader, int previousFileChunk) throws IOException {
    Properties checkpointProperties = new Properties();
    checkpointProperties.put("fileStatus", "2");
    checkpointProperties.put("previousChunk", String.valueOf(previousFileChunk));
    checkpointProperties.put("metadataFileCounter", String.valueOf(metadataFileCounter));

    // The checkpoint is stored before the ext file is replaced, so if that later write fails,
    // status 2 is already on disk.
    OutputStream outputStream = new FileOutputStream(createCheckpointFile());
    try {
      checkpointProperties.store(outputStream, null);
    } finally {
      outputStream.close();
    }

    File checkpointExtFile =
            storageLocator.getCheckpointExtFile(packName, sliceId, sessionId, sliceName);
    if (checkpointExtFile.exists()) {
      checkpointExtFile.delete();
    }
    outputStream = new FileOutputStream(checkpointExtFile);
    try {
      outputStream.write(localFileHeader);
    } finally {
      outputStream.close();
    }
  }

  final void markDataWritten(int previousFileChunk)
          throws IOException {
    Properties checkpointProperties = new Properties();

    checkpointProperties.put("fileStatus", "3");
    // Records the current data file's length, e.g. 4096 after 4096 bytes were written, as the
    // offset where the next write into it would start.
    checkpointProperties.put("fileOffset", String.valueOf(getDataFile().length()));
    checkpointProperties.put("previousChunk", String.valueOf(previousFileChunk));
    checkpointProperties.put("metadataFileCounter", String.valueOf(metadataFileCounter));

    OutputStream outputStream = new FileOutputStream(createCheckpointFile());
    try {
      checkpointProperties.store(outputStream, null);
    } finally {
      outputStream.close();
    }
  }

  /**
   * Stores the given bytes in a new data file.
   */
  final void writeDataFile(byte[] localDataHeader, int bytesWritten, int compressedDataSize)
          throws IOException {
    // The counter advances first, so the new data file gets its own number instead of overwriting
    // the previous one. Only the first compressedDataSize bytes of localDataHeader are written.
    metadataFileCounter += 1;
    File dataFile = getDataFile();
    OutputStream outputStream = new FileOutputStream(dataFile);
    try {
      outputStream.write(localDataHeader, 0, compressedDataSize);
    } finally {
      outputStream.close();
    }
  }

  final void writeNewDataFile(byte[] localDataHeader, InputStream dataStream) throws IOException {
    // Same numbering as writeDataFile: the header bytes go first, then the stream contents follow
    // in the same new file.
    metadataFileCounter += 1;
    File dataFile = getDataFile();
    FileOutputStream fileOutputStream = new FileOutputStream(dataFile);
    try {
      fileOutputStream.write(localDataHeader);
      int bytesRead = dataStream.read(buffer);
      // Stops on the first read returning 0 or -1.
      while (bytesRead > 0) {
        fileOutputStream.write(buffer, 0, bytesRead);
        bytesRead = dataStream.read(buffer);
      }
    } finally {
      fileOutputStream.close();
    }
  }

  /**
   * Returns true if extraction has completed for the current slice.
   */
  final boolean isExtractionFinished() {
    File checkpointFile =
            storageLocator.getCheckpointFile(packName, sliceId, sessionId, sliceName);
    if (!checkpointFile.exists()) {
      return false;
    }
    Properties checkpointProperties = new Properties();
    try {
      InputStream inputStream = new FileInputStream(checkpointFile);
      try {
        checkpointProperties.load(inputStream);
      } finally {
        inputStream.close();
      }
    } catch (IOException e) {
      logger.error("Could not read checkpoint while checking if extraction finished. %s", e);
      return false;
    }

    // Missing, unreadable or status-less checkpoints all report false, but a non-numeric status
    // escapes as NumberFormatException from the parse below.
    if (checkpointProperties.getProperty("fileStatus") == null) {
      logger.error("Slice checkpoint file corrupt while checking if extraction finished.");
      return false;
    }

    // Only status 4, written by markExtractionComplete, counts as finished.
    return Integer.parseInt(checkpointProperties.getProperty("fileStatus")) == 4;
  }

  /**
   * Marks the slice as complete on disk.
   */
  final void markExtractionComplete(int previousFileChunk)
          throws IOException {
    Properties checkpointProperties = new Properties();

    checkpointProperties.put("fileStatus", "4");
    checkpointProperties.put("previousChunk", String.valueOf(previousFileChunk));
    checkpointProperties.put("metadataFileCounter", String.valueOf(metadataFileCounter));

    OutputStream outputStream = new FileOutputStream(createCheckpointFile());
    try {
      checkpointProperties.store(outputStream, null);
    } finally {
      outputStream.close();
    }
  }

  /**
   * Reads the last chunk in the checkpoint file stored on disk.
   *
   * @return 0 if no checkpoint file exists, -1 if extraction has finished, otherwise the chunk
   * after the last stored one.
   */
  final int getNextChunk()
          throws IOException {
    File checkpointFile =
            storageLocator.getCheckpointFile(packName, sliceId, sessionId, sliceName);

    // No checkpoint yet means extraction starts from chunk 0.
    if (!checkpointFile.exists()) {
      return 0;
    }

    Properties checkpointProperties;
    InputStream inputStream = new FileInputStream(checkpointFile);
    try {
      checkpointProperties = new Properties();
      checkpointProperties.load(inputStream);
    } finally {
      inputStream.close();
    }

    // A missing status defaults to -1 and so can never match 4.
    int fileStatus = Integer.parseInt(checkpointProperties.getProperty("fileStatus", "-1"));
    if (fileStatus == 4) {
      return -1;
    }

    if (checkpointProperties.getProperty("previousChunk") == null) {
      throw new AssetPackException("Slice checkpoint file corrupt.");
    }

    // Returns the chunk after the recorded one, e.g. previousChunk 5 yields 6.
    return Integer.parseInt(checkpointProperties.getProperty("previousChunk")) + 1;
  }

  /**
   * Reads the slice's checkpoint data from the file.
   */
  final SliceCheckpoint readCheckpoint() throws IOException {
    File checkpointFile =
            storageLocator.getCheckpointFile(packName, sliceId, sessionId, sliceName);
    if (!checkpointFile.exists()) {
      throw new AssetPackException("Slice checkpoint file does not exist.");
    }

    // Read the checkpoint properties file.
    Properties checkpointProperties = new Properties();
    InputStream inputStream = new FileInputStream(checkpointFile);
    try {
      checkpointProperties.load(inputStream);
    } finally {
      inputStream.close();
    }

    // Both keys are required, and the other keys fall back to defaults below.
    if (checkpointProperties.getProperty("fileStatus") == null
            || checkpointProperties.getProperty("previousChunk") == null) {
      throw new AssetPackException("Slice checkpoint file corrupt.");
    }

    int fileStatus;
    String fileName;
    long fileOffset;
    long remainingBytes;
    int previousChunkNumber;

    try {
      fileStatus = Integer.parseInt(checkpointProperties.getProperty("fileStatus"));
      fileName = checkpointProperties.getProperty("fileName");
      // Defaults to -1 when absent, which for fileOffset happens after status 2 or 4 checkpoints.
      fileOffset = Long.parseLong(checkpointProperties.getProperty("fileOffset", "-1"));
      remainingBytes = Long.parseLong(checkpointProperties.getProperty("remainingBytes", "-1"));
      previousChunkNumber = Integer.parseInt(checkpointProperties.getProperty("previousChunk"));
      // Side effect: restores the counter, defaulting to 0 when absent, so getDataFile afterwards
      // names the data file this checkpoint referred to.
      this.metadataFileCounter = Integer.parseInt(
            checkpointProperties.getProperty("metadataFileCounter", "0"));
    } catch (NumberFormatException e) {
      throw new AssetPackException("Slice checkpoint file corrupt.", e);
    }

    return new SliceCheckpointImpl(
            fileStatus, fileName, fileOffset, remainingBytes, previousChunkNumber);
  }

  /**
   * Returns the data file that is created for a slice.
   */
  final File getDataFile() {
    // Uses the current counter without changing it, so repeated calls return the same file until a
    // writer advances the counter.
    return new File(getSliceDirectory(), String.format("%s-NAM.dat", metadataFileCounter));
  }

}
