/*
 * Immutable value holding one asset pack's download state: name, status, error code, byte counts,
 * progress percentage, update availability and two version tags. The constructor rejects null for
 * the three strings, which lets equals, hashCode and toString dereference them without checks. The
 * numeric fields are stored without validation. equals and hashCode cover the same nine fields, so
 * equal instances hash equally.
 */
package com.google.android.play.core.assetpacks;

final class AssetPackStateImpl extends AssetPackState {
    private final long bytesDownloaded;
    private final int errorCode;
    private final String name;
    private final int status;
    private final int transferProgressPercentage;
    private final long totalBytesToDownload;

    private final int updateAvailability;
    private final String availableVersionTag;
    private final String installedVersionTag;

    AssetPackStateImpl(String name, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload, int transferProgressPercentage, int updateAvail, String availTag, String instTag) {
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.name = name;
        this.status = status;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.transferProgressPercentage = transferProgressPercentage;
        this.updateAvailability = updateAvail;
        if (availTag == null) {
            throw new NullPointerException("Null availableVersionTag");
        }
        this.availableVersionTag = availTag;
        if (instTag == null) {
            throw new NullPointerException("Null installedVersionTag");
        }
        this.installedVersionTag = instTag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares against any AssetPackState through its accessors, not only this class, so
        // another implementation with the same nine values is equal. The instanceof test also
        // makes null and unrelated types return false.
        if (obj instanceof AssetPackState) {
            AssetPackState other = (AssetPackState) obj;
            // Strings compare with equals, so distinct but equal strings match; numbers compare by
            // value.
            if (name.equals(other.name())
                    && status == other.status()
                    && errorCode == other.errorCode()
                    && bytesDownloaded == other.bytesDownloaded()
                    && totalBytesToDownload == other.totalBytesToDownload()
                    && transferProgressPercentage == other.transferProgressPercentage()
                    && updateAvailability == other.updateAvailability()
                    && availableVersionTag.equals(other.availableVersionTag())
                    && installedVersionTag.equals(other.installedVersionTag())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running value by 1000003 and XORs in the next field, in the
        // same order as equals, so field order affects the result.
        int h = name.hashCode() ^ 1000003;
        h = h * 1000003 ^ status;
        h = h * 1000003 ^ errorCode;
        long b1 = bytesDownloaded;
        // Folds the long into an int by XORing its high and low halves, as Long.hashCode does:
        // 0x100000001 has halves 1 and 1, giving 0.
        h = h * 1000003 ^ ((int) (b1 ^ (b1 >>> 32)));
        long b2 = totalBytesToDownload;
        h = h * 1000003 ^ ((int) (b2 ^ (b2 >>> 32)));
        h = h * 1000003 ^ transferProgressPercentage;
        h = h * 1000003 ^ updateAvailability;
        h = h * 1000003 ^ availableVersionTag.hashCode();
        return h * 1000003 ^ installedVersionTag.hashCode();
    }

    @Override
    public final String toString() {
        String packName = name;
        int packStatus = status;
        int code = errorCode;
        long downloaded = bytesDownloaded;
        long total = totalBytesToDownload;
        int progress = transferProgressPercentage;
        int availability = updateAvailability;
        String availableTag = availableVersionTag;
        String installedTag = installedVersionTag;
        // The capacity is only an initial size made from the three string lengths plus a fixed
        // amount; StringBuilder grows past it if needed.
        StringBuilder sb = new StringBuilder(packName.length() + 261 + availableTag.length() + installedTag.length());
        sb.append("AssetPackState{name=");
        sb.append(packName);
        sb.append(", status=");
        sb.append(packStatus);
        sb.append(", errorCode=");
        sb.append(code);
        sb.append(", bytesDownloaded=");
        sb.append(downloaded);
        sb.append(", totalBytesToDownload=");
        sb.append(total);
        sb.append(", transferProgressPercentage=");
        sb.append(progress);
        sb.append(", updateAvailability=");
        sb.append(availability);
        sb.append(", availableVersionTag=");
        sb.append(availableTag);
        sb.append(", installedVersionTag=");
        sb.append(installedTag);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final long bytesDownloaded() {
        return bytesDownloaded;
    }

    @Override
    public final int errorCode() {
        return errorCode;
    }

    @Override
    public final String name() {
        return name;
    }

    @Override
    public final int status() {
        return status;
    }

    @Override
    public final int transferProgressPercentage() {
        return transferProgressPercentage;
    }

    @Override
    public final long totalBytesToDownload() {
        return totalBytesToDownload;
    }

    @Override
    public final int updateAvailability() {
        return updateAvailability;
    }

    @Override
    public final String availableVersionTag() {
        return availableVersionTag;
    }

    @Override
    public final String installedVersionTag() {
        return installedVersionTag;
    }
}
