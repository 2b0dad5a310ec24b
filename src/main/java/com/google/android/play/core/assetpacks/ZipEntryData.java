package com.google.android.play.core.assetpacks;

import java.util.Arrays;

/**
 * Value type for one parsed entry. Its equals, hashCode and toString all cover the same six
 * fields, so two entries with equal field values are interchangeable as map keys.
 */
final class ZipEntryData extends FileEntry {
    private final String name;
    private final long size;
    private final int compressionMethod;
    private final boolean isPartial;
    private final boolean isEndOfArchive;
    private final byte[] headerBytes;

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof FileEntry) {
            FileEntry other = (FileEntry) o;
            String entryName = this.name;
            // Header bytes are compared by content, not by reference. Any FileEntry with matching
            // values is equal, whether or not it is an ZipEntryData.
            if ((entryName == null ? other.getName() == null : entryName.equals(other.getName())) && this.size == other.getSize() && this.compressionMethod == other.getCompressionMethod() && this.isPartial == other.isPartial() && this.isEndOfArchive == other.isEndOfArchive() && Arrays.equals(this.headerBytes, other instanceof ZipEntryData ? ((ZipEntryData) other).headerBytes : other.getHeaderBytes())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String entryName = this.name;
        int hash = (entryName == null ? 0 : entryName.hashCode()) ^ 1000003;
        long sizeValue = this.size;
        // Booleans hash as 1231 for true and 1237 for false, as Boolean.hashCode does. The long
        // size is folded by XOR-ing its high and low 32 bits.
        return ((((((((hash * 1000003) ^ ((int) (sizeValue ^ (sizeValue >>> 32)))) * 1000003) ^ this.compressionMethod) * 1000003) ^ (true != this.isPartial ? 1237 : 1231)) * 1000003) ^ (true == this.isEndOfArchive ? 1231 : 1237)) * 1000003 ^ Arrays.hashCode(this.headerBytes);
    }

    @Override
    public final String toString() {
        String entryName = this.name;
        long entrySize = this.size;
        int method = this.compressionMethod;
        boolean partial = this.isPartial;
        boolean endOfArchive = this.isEndOfArchive;
        String headerString = Arrays.toString(this.headerBytes);
        int nameLength = String.valueOf(entryName).length();
        int headerLength = String.valueOf(headerString).length();
        // Initial capacity is the name and header text lengths plus 126 for the fixed labels and
        // numbers. The builder grows if this is short.
        return new StringBuilder(nameLength + 126 + headerLength).append("ZipEntry{name=").append(entryName).append(", size=").append(entrySize).append(", compressionMethod=").append(method).append(", isPartial=").append(partial).append(", isEndOfArchive=").append(endOfArchive).append(", headerBytes=").append(headerString).append("}").toString();
    }

    ZipEntryData(String name, long size, int compressionMethod, boolean isPartial, boolean isEndOfArchive, byte[] headerBytes) {
        this.name = name;
        this.size = size;
        this.compressionMethod = compressionMethod;
        this.isPartial = isPartial;
        this.isEndOfArchive = isEndOfArchive;
        // The array is stored as given, not copied.
        this.headerBytes = headerBytes;
    }

    @Override
    final int getCompressionMethod() {
        return this.compressionMethod;
    }

    @Override
    final long getSize() {
        return this.size;
    }

    @Override
    final String getName() {
        return this.name;
    }

    @Override
    final boolean isEndOfArchive() {
        return this.isEndOfArchive;
    }

    @Override
    final byte[] getHeaderBytes() {
        return this.headerBytes;
    }

    @Override
    final boolean isPartial() {
        return this.isPartial;
    }
}
