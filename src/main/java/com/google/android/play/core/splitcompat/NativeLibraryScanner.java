/*
 * Serves as a zip-entries callback that lists a split's native library files and notes whether all
 * of them already exist, without extracting anything. For the set it receives, it runs the
 * helper's scanWithCallback with an ExtractionCallbackAdapter bound to this scanner. That adapter
 * adds each file to libraryFiles and clears allLibrariesPresent when one is missing.
 */
package com.google.android.play.core.splitcompat;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipFile;

final class NativeLibraryScanner implements ZipEntriesCallback
{
    final NativeLibraryHelper helper;
    final SplitInfo split;
    final Set libraryFiles;
    final AtomicBoolean allLibrariesPresent;
    
    @Override
    public final void onZipFile(final ZipFile zipFile, final Set set) throws IOException {
        NativeLibraryHelper.scanWithCallback(this.helper, this.split, set, new ExtractionCallbackAdapter(this));
    }
    
    NativeLibraryScanner(final NativeLibraryHelper helper, final SplitInfo split, final Set libraryFiles, final AtomicBoolean allLibrariesPresent) {
        this.helper = helper;
        this.split = split;
        this.libraryFiles = libraryFiles;
        this.allLibrariesPresent = allLibrariesPresent;
    }
}
