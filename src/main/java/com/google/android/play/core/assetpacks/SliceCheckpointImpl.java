package com.google.android.play.core.assetpacks;

final class SliceCheckpointImpl extends SliceCheckpoint {
    private final int fileExtractionStatus;
    private final String filePath;
    private final long fileOffset;
    private final long remainingBytes;
    private final int previousChunk;

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof SliceCheckpoint) {
                SliceCheckpoint sliceCheckpoint = (SliceCheckpoint) obj;
                return fileExtractionStatus == sliceCheckpoint.fileExtractionStatus() && (filePath == null ? sliceCheckpoint.filePath() == null : filePath.equals(sliceCheckpoint.filePath())) && fileOffset == sliceCheckpoint.fileOffset() && remainingBytes == sliceCheckpoint.remainingBytes() && previousChunk == sliceCheckpoint.previousChunk();
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in turn with the multiplier 1000003. A long field contributes its
        // high half XORed with its low half, and a null path contributes 0.
        return ((((fileExtractionStatus ^ 1000003) * 1000003 ^ (filePath == null ? 0 : filePath.hashCode())) * 1000003 ^ (int) (fileOffset ^ (fileOffset >>> 32))) * 1000003 ^ (int) (remainingBytes ^ (remainingBytes >>> 32))) * 1000003 ^ previousChunk;
    }

    @Override
    public final String toString() {
        int status = fileExtractionStatus;
        String path = filePath;
        long offset = fileOffset;
        long remaining = remainingBytes;
        // The fixed text is 95 characters, plus 11 for each int and 20 for each long, giving 157.
        // A null filePath prints as "null".
        return new StringBuilder(String.valueOf(path).length() + 157).append("SliceCheckpoint{fileExtractionStatus=").append(status).append(", filePath=").append(path).append(", fileOffset=").append(offset).append(", remainingBytes=").append(remaining).append(", previousChunk=").append(previousChunk).append("}").toString();
    }

    /**
     * Holds one slice's extraction progress as the five values stored below.
     */
    SliceCheckpointImpl(int fileExtractionStatus, String filePath, long fileOffset, long remainingBytes, int previousChunk) {
        this.fileExtractionStatus = fileExtractionStatus;
        this.filePath = filePath;
        this.fileOffset = fileOffset;
        this.remainingBytes = remainingBytes;
        this.previousChunk = previousChunk;
    }

    @Override
    final int fileExtractionStatus() {
        return fileExtractionStatus;
    }

    @Override
    final int previousChunk() {
        return previousChunk;
    }

    @Override
    final long fileOffset() {
        return fileOffset;
    }

    @Override
    final long remainingBytes() {
        return remainingBytes;
    }

    @Override
    final String filePath() {
        return filePath;
    }
}
