/*
 * Acts as a zip-entries callback that gathers results. On each call it passes the received set,
 * the split and the open ZipFile to the helper's scan, then adds everything returned to the
 * caller-owned collectedFiles set, so repeated calls accumulate.
 */
package com.google.android.play.core.splitcompat;

import java.io.IOException;
import java.util.Set;
import java.util.zip.ZipFile;

final class ZipEntriesCollector implements ZipEntriesCallback
{
    final NativeLibraryHelper helper;
    final Set collectedFiles;
    final SplitInfo split;
    
    @Override
    public final void onZipFile(final ZipFile zipFile, final Set set) throws IOException {
        this.collectedFiles.addAll(NativeLibraryHelper.scan(this.helper, set, this.split, zipFile));
    }
    
    ZipEntriesCollector(final NativeLibraryHelper helper, final Set collectedFiles, final SplitInfo split) {
        this.helper = helper;
        this.collectedFiles = collectedFiles;
        this.split = split;
    }
}
