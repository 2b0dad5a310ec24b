/*
 * Callback invoked with an open ZipFile and a set supplied alongside it.
 */
package com.google.android.play.core.splitcompat;

import java.io.IOException;
import java.util.Set;
import java.util.zip.ZipFile;

interface ZipEntriesCallback
{
    void onZipFile(final ZipFile zipFile, final Set set) throws IOException;
}
