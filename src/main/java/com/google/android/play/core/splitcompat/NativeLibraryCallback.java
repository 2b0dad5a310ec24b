/*
 * Called for each native library with its zip entry, its target file and whether that file exists.
 */
package com.google.android.play.core.splitcompat;

import java.io.File;
import java.io.IOException;

interface NativeLibraryCallback
{
    void onNativeLibrary(final ZipEntryInfo zipEntryInfo, final File file, final boolean exists) throws IOException;
}
