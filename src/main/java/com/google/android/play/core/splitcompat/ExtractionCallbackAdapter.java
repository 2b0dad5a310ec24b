/*
 * Records each native library path reported during a scan into the owning scanner, and clears its
 * allLibrariesPresent flag when a library file does not exist yet.
 */
package com.google.android.play.core.splitcompat;

import java.io.File;

final class ExtractionCallbackAdapter implements NativeLibraryCallback
{
    final NativeLibraryScanner scanner;
    
    @Override
    public final void onNativeLibrary(final ZipEntryInfo zipEntryInfo, final File file, final boolean exists) {
        this.scanner.libraryFiles.add(file);
        if (!exists) {
            this.scanner.allLibrariesPresent.set(false);
        }
    }
    
    ExtractionCallbackAdapter(final NativeLibraryScanner scanner) {
        this.scanner = scanner;
    }
}
