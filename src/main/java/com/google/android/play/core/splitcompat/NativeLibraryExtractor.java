/*
 * Handles each native library reported for a split by recording its target file. When the file is
 * absent, it also copies the library's bytes out of the split's zip into it. The caller supplies
 * the set to fill, the split description used in logging and the open ZipFile to read from.
 */
package com.google.android.play.core.splitcompat;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

final class NativeLibraryExtractor implements NativeLibraryCallback
{
    final Set libraryFiles;
    final SplitInfo split;
    final ZipFile zipFile;
    
    @Override
    public final void onNativeLibrary(final ZipEntryInfo zipEntryInfo, final File file, final boolean exists) throws IOException {
        this.libraryFiles.add(file);
        if (!exists) {
            Log.i("SplitCompat", String.format("NativeLibraryExtractor: split '%s' has native library '%s' that does not exist; extracting from '%s!%s' to '%s'", this.split.getSplitName(), zipEntryInfo.name, this.split.getSplitDir().getAbsolutePath(), zipEntryInfo.zipEntry.getName(), file.getAbsolutePath()));
            final ZipFile sourceZip = this.zipFile;
            final ZipEntry zipEntry = zipEntryInfo.zipEntry;
            final byte[] buffer = new byte[4096];
            // A stale file at the target is removed so the copy starts from an empty file.
            if (file.exists()) {
                file.delete();
            }
            try (final InputStream inputStream = sourceZip.getInputStream(zipEntry);
                 final FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                // Write permission is dropped only after the output stream is open; the open
                // stream can still write, while later writers are refused.
                FileStorage.makeReadOnly(file);
                int read;
                // read returns -1 at the end of the entry, which stops the copy;
                // try-with-resources closes both streams even when a read or write fails.
                while ((read = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, read);
                }
            }
        }
    }
    
    NativeLibraryExtractor(final NativeLibraryHelper helper, final Set libraryFiles, final SplitInfo split, final ZipFile zipFile) {
        this.libraryFiles = libraryFiles;
        this.split = split;
        this.zipFile = zipFile;
    }
}
