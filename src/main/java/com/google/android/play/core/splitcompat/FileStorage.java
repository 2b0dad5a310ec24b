/*
 * Lays out the on-disk split storage under the app's files directory. The folder
 * splitcompat/<versionCode>/ holds dex, native-libraries, verified-splits and unverified-splits
 * folders plus a lock file. Each getter rebuilds the path chain from filesDir downward and creates
 * any missing directories along the way. Names supplied by callers are joined through
 * resolveInside, which refuses names that resolve outside the target folder. Verified APKs are
 * recognized by a .apk suffix together with a read-only state, and folders for other version codes
 * are purged by removeOtherVersionDirs.
 */
package com.google.android.play.core.splitcompat;

import app.multidex.Preconditions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FileStorage
{
    private final Context context;
    /**
     * Filled lazily from the context on the first getSplitCompatDir call and reused afterwards.
     */
    private File filesDir;
    /**
     * The package's int versionCode widened to long; it names the per-version folder, so 42 gives
     * splitcompat/42.
     */
    private final long versionCode;
    
    public FileStorage(final Context context) throws PackageManager.NameNotFoundException {
        this.context = context;
        this.versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }
    
    /**
     * Children are deleted first because File.delete fails on a non-empty directory; a null
     * listFiles result skips them, and a path that does not exist is not an error.
     */
    public static void deleteRecursively(final File file) throws IOException {
        if (file.isDirectory()) {
            final File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (int length = listFiles.length, i = 0; i < length; ++i) {
                    deleteRecursively(listFiles[i]);
                }
            }
        }
        if (file.exists() && !file.delete()) {
            throw new IOException(String.format("Failed to delete '%s'", file.getAbsolutePath()));
        }
    }
    
    public static void makeReadOnly(final File file) {
        // The first call drops write permission for the owner and the second drops it for
        // everyone, so both end up cleared.
        file.setWritable(false, true);
        file.setWritable(false, false);
    }
    
    public static boolean isReadOnly(final File file) {
        return !file.canWrite();
    }
    
    private final File getNativeLibrariesDir() {
        final File file = new File(this.getVersionDir(), "native-libraries");
        ensureDirectory(file);
        return file;
    }
    
    // Resolves a child path and rejects names that escape the parent directory.
    private static File resolveInside(final File file, final String s) throws IOException {
        final File file2 = new File(file, s);
        // Canonical paths resolve ".." and symlinks, so a name like "../other" lands outside the
        // parent and is rejected.
        if (!file2.getCanonicalPath().startsWith(file.getCanonicalPath())) {
            throw new IllegalArgumentException("split ID cannot be placed in target directory");
        }
        return file2;
    }
    
    private final File getNativeLibraryDir(final String child) throws IOException {
        final File file = resolveInside(this.getNativeLibrariesDir(), child);
        ensureDirectory(file);
        return file;
    }
    
    private static String apkFileName(final String s) {
        // String.valueOf turns null into "null", so a null id yields "null.apk" rather than an
        // exception.
        return String.valueOf(s).concat(".apk");
    }
    
    /**
     * Returns the same File once it is a directory; a regular file at the path is rejected, and
     * the IOException is rethrown unchecked through sneakyThrow, so callers need not declare it.
     */
    private static File ensureDirectory(final File file) {
        try {
            if (file.exists()) {
                if (file.isDirectory()) {
                    return file;
                }
                throw new IllegalArgumentException("File input must be directory when it exists.");
            }
            else {
                // Success is judged by isDirectory afterwards rather than by the mkdirs result,
                // which is also false when another creator got there first.
                file.mkdirs();
                if (file.isDirectory()) {
                    return file;
                }
                final String value = String.valueOf(file.getAbsolutePath());
                String concat;
                if (value.length() != 0) {
                    concat = "Unable to create directory: ".concat(value);
                }
                else {
                    concat = new String("Unable to create directory: ");
                }
                throw new IOException(concat);
            }
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    private final File getVerifiedSplitsDir() {
        final File file = new File(this.getVersionDir(), "verified-splits");
        ensureDirectory(file);
        return file;
    }
    
    private final File getSplitCompatDir() {
        if (this.filesDir == null) {
            final Context context = this.context;
            if (context == null) {
                // Without a context there is no source for filesDir, so the call fails fast.
                throw new IllegalStateException("context must be non-null to populate null filesDir");
            }
            this.filesDir = context.getFilesDir();
        }
        final File file = new File(this.filesDir, "splitcompat");
        ensureDirectory(file);
        return file;
    }
    
    private final File getVersionDir() {
        final File file = new File(this.getSplitCompatDir(), Long.toString(this.versionCode));
        ensureDirectory(file);
        return file;
    }
    
    public final File getDexFile(final String s) throws IOException {
        final File file = new File(this.getVersionDir(), "dex");
        ensureDirectory(file);
        final File splitDir = resolveInside(file, s);
        ensureDirectory(splitDir);
        return splitDir;
    }
    
    /**
     * Only the path is returned; the version folder is created, but the lock file itself is not.
     */
    public final File getLockFile() {
        return new File(this.getVersionDir(), "lock.tmp");
    }
    
    public final File getNativeLibraryFile(final String s, final String child) throws IOException {
        return resolveInside(this.getNativeLibraryDir(s), child);
    }
    
    /**
     * Lists only regular files in the split's native library folder, creating the folder if it is
     * absent; an unreadable listing gives an empty set.
     */
    final Set getNativeLibraryFiles(final String s) throws IOException {
        final HashSet<File> set = new HashSet<File>();
        final File[] listFiles = this.getNativeLibraryDir(s).listFiles();
        if (listFiles != null) {
            for (final File file : listFiles) {
                if (file.isFile()) {
                    set.add(file);
                }
            }
        }
        return set;
    }
    
    public final File getUnverifiedApkFile(final String child) throws IOException {
        return resolveInside(getUnverifiedSplitsDir(), apkFileName(child));
    }
    
    public final File getUnverifiedSplitsDir() {
        final File file = new File(this.getVersionDir(), "unverified-splits");
        ensureDirectory(file);
        return file;
    }
    
    public final File getVerifiedApkFile(final String child) throws IOException {
        return resolveInside(this.getVerifiedSplitsDir(), apkFileName(child));
    }
    
    public final File getVerifiedSplitFile(final File file) throws IOException {
        return resolveInside(this.getVerifiedSplitsDir(), file.getName());
    }
    
    /**
     * Returns one name per subdirectory of native-libraries, which are the per-split folders;
     * plain files there are ignored.
     */
    final List listNativeLibraryDirs() {
        final List<String> list = new ArrayList<String>();
        final File[] listFiles = this.getNativeLibrariesDir().listFiles();
        if (listFiles != null) {
            for (final File file : listFiles) {
                if (file.isDirectory()) {
                    list.add(file.getName());
                }
            }
        }
        return list;
    }
    
    final void deleteNativeLibrary(final File file) throws IOException {
        // Accepts only a path two levels below native-libraries, such as
        // native-libraries/<split>/lib.so; anything else fails the check before any deletion.
        Preconditions.checkState(file.getParentFile().getParentFile().equals(this.getNativeLibrariesDir()), "File to remove is not a native library");
        deleteRecursively(file);
    }
    
    final Set getVerifiedSplits() {
        final File verifiedSplitsDir = this.getVerifiedSplitsDir();
        final Set set = new HashSet();
        final File[] listFiles = verifiedSplitsDir.listFiles();
        if (listFiles != null) {
            for (int length = listFiles.length, i = 0; i < length; ++i) {
                final File file = listFiles[i];
                final String name = file.getName();
                // Only read-only .apk files count as verified, so a writable .apk is left out.
                if (file.isFile() && name.endsWith(".apk") && isReadOnly(file)) {
                    // Drops the four-character ".apk" suffix, so "feature.apk" becomes the split
                    // name "feature".
                    final String substring = name.substring(0, name.length() - 4);
                    set.add(new SplitApkFile(file, substring));
                }
            }
        }
        return set;
    }
    
    public final void removeOtherVersionDirs() throws IOException {
        final File splitCompatDir = this.getSplitCompatDir();
        final String[] list = splitCompatDir.list();
        if (list != null) {
            for (int length = list.length, i = 0; i < length; ++i) {
                final String s = list[i];
                // Every entry not named after the current version code is removed, files included;
                // with versionCode 42, "41" and "43" go and "42" stays.
                if (!s.equals(Long.toString(this.versionCode))) {
                    final File file = new File(splitCompatDir, s);
                    final String value = String.valueOf(file.toString());
                    Log.d("SplitCompat", new StringBuilder(value.length() + 118).append("FileStorage: removing directory for different version code (directory = ").append(value).append(", current version code = ").append(this.versionCode).append(")").toString());
                    deleteRecursively(file);
                }
            }
        }
    }
    
    final void deleteNativeLibraryDir(final String s) throws IOException {
        // getNativeLibraryDir creates the folder if it is missing before the delete, so a split
        // with no folder still ends with none.
        deleteRecursively(this.getNativeLibraryDir(s));
    }
    
    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
