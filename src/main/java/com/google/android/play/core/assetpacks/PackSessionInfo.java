package com.google.android.play.core.assetpacks;

import java.util.List;

/**
 * status is the only non-final field, so it can change after construction. The list is stored as
 * given, not copied.
 */
final class PackSessionInfo {
    final String packName;
    final long version;
    int status;
    final long totalBytesToDownload;
    final List slices;
    final String versionTag;

    PackSessionInfo(String packName, long version, int status, long totalBytesToDownload, List slices, String versionTag) {
        this.packName = packName;
        this.version = version;
        this.status = status;
        this.totalBytesToDownload = totalBytesToDownload;
        this.slices = slices;
        this.versionTag = versionTag;
    }
}
