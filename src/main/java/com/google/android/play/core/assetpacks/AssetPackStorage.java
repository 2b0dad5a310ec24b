package com.google.android.play.core.assetpacks;

import android.content.Context;

import app.multidex.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;

final class AssetPackStorage {
    private static final Logger OooO0OO = new Logger("AssetPackStorage");
    private final Context OooO00o;
    private final PackageVersionCache OooO0O0;

    /**
     * Returns the largest numeric child name of fileVer, or -1 when fileVer is missing or has no
     * numeric children. Children named "stale.tmp" are skipped. Example: children "3", "12" and
     * "stale.tmp" give 12, compared as numbers rather than as text.
     */
    private static long OooO0oO(File fileVer, boolean warnIfMultiple) {
        if (!fileVer.exists())
            return -1;

        ArrayList<Long> verList = new ArrayList<>();

        if (warnIfMultiple && fileVer.listFiles().length > 1)
            OooO0OO.warn(("Multiple pack versions found, using highest version code."));

        try {
            for (File file : fileVer.listFiles()) {
                if (!file.getName().equals("stale.tmp"))
                    verList.add(Long.valueOf(file.getName()));
            }
        } catch (NumberFormatException exception) {
            OooO0OO.errorWithCause(exception, ("Corrupt asset pack directories."));
        }

        if (verList.isEmpty())
            return -1;

        // Sorted ascending, so the last element is the highest.
        Collections.sort(verList);
        return verList.get(verList.size() - 1);
    }

    private final File OooO0oo(String packName) {
        return new File(OooOO0O(), packName);
    }

    private final File OooOO0(String packName, int packVersion, long session) {
        return new File(new File(new File(OooOO0o(), packName), String.valueOf(packVersion)), String.valueOf(session));
    }

    private final File OooOO0O() {
        return new File(OooO00o.getFilesDir(), "assetpacks");
    }

    private final File OooOO0o() {
        return new File(OooOO0O(), "_tmp");
    }

    /**
     * Deletes every child except the highest-numbered one and the "stale.tmp" marker. Does nothing
     * when there are fewer than two entries.
     */
    private static void OooOOO(File fileVers) {
        if (fileVers.listFiles() == null || fileVers.listFiles().length <= 1) {
            return;
        }
        long highestVersion = OooO0oO(fileVers, false);
        for (File file : fileVers.listFiles()) {
            if (!file.getName().equals(String.valueOf(highestVersion)) && !file.getName().equals("stale.tmp")) {
                OooOOOO(file);
            }
        }
    }

    /**
     * Lists the top-level entries under "assetpacks", leaving out the "_tmp" work area. Paths are
     * compared in canonical form.
     */
    private final List<File> OooOOO0() {
        ArrayList<File> result = new ArrayList<>();
        try {
            if (!OooOO0O().exists() || OooOO0O().listFiles() == null) {
                return result;
            }
            for (File packFile : OooOO0O().listFiles()) {
                if (!packFile.getCanonicalPath().equals(OooOO0o().getCanonicalPath())) {
                    result.add(packFile);
                }
            }
        } catch (IOException exception) {
            OooO0OO.error("Could not process directory while scanning installed packs. %s", exception);
        }
        return result;
    }

    /**
     * Deletes recursively and still tries every child after a failure. Returns false if any delete
     * failed. A directory whose child survived cannot be deleted either.
     */
    private static boolean OooOOOO(File fileDir) {
        boolean result = true;

        File[] files = fileDir.listFiles();
        if (files != null) {
            for (File file : files) {
                result &= OooOOOO(file);
            }
        }

        if (!fileDir.delete())
            return false;

        return result;
    }

    /**
     * Records the merge count in merge.tmp under the session's "_tmp/.../_packs" folder, replacing
     * any earlier value.
     */
    final void OooO00o(String packName, int version, long session, int number) throws IOException {
        File mergeFile = OooO(packName, version, session);
        Properties properties = new Properties();
        properties.put("numberOfMerges", String.valueOf(number));
        mergeFile.getParentFile().mkdirs();
        mergeFile.createNewFile();
        FileOutputStream fileOutputStream = new FileOutputStream(mergeFile);
        try {
            properties.store(fileOutputStream, null);
        } finally {
            fileOutputStream.close();
        }
    }

    private final File OooO(String packName, int version, long session) {
        return new File(OooOo0o(packName, version, session), "merge.tmp");
    }

    /**
     * For an installed pack, keeps only the given version and, inside it, only the given session.
     * A pack-level "stale.tmp" is kept, but every other entry in the version folder is deleted.
     */
    final void OooO0O0(String packName, int version, long session) {
        File file = OooO0oo(packName);
        if (!file.exists()) {
            return;
        }
        for (File file2 : file.listFiles()) {
            if (!file2.getName().equals(String.valueOf(version)) && !file2.getName().equals("stale.tmp")) {
                OooOOOO(file2);
            } else if (file2.getName().equals(String.valueOf(version))) {
                for (File file3 : file2.listFiles()) {
                    if (!file3.getName().equals(String.valueOf(session))) {
                        OooOOOO(file3);
                    }
                }
            }
        }
    }

    /**
     * Deletes installed packs whose names are not in list and whose highest version differs from
     * OooO0O0.OooO00o(). A pack with no version gives -1 here.
     */
    final void OooO0OO(List list) {
        int versionCode = OooO0O0.OooO00o();
        for (File file : OooOOO0()) {
            if (!list.contains(file.getName()) && OooO0oO(file, true) != versionCode) {
                OooOOOO(file);
            }
        }
    }

    /**
     * Removes one session's "_tmp" folder. Returns true if it was already absent.
     */
    final boolean OooO0Oo(String packName, int version, long session) {
        if (!OooOO0(packName, version, session).exists()) {
            return true;
        }
        return OooOOOO(OooOO0(packName, version, session));
    }

    /**
     * An IOException counts as not installed.
     */
    final boolean OooO0o(String packName) {
        try {
            if (OooOooo(packName) != null)
                return true;
        } catch (IOException ignored) {

        }
        return false;
    }

    /**
     * Removes one installed session folder. Returns true if it was already absent.
     */
    final boolean OooO0o0(String packName, int version, long session) {
        if (!OooOo0(packName, version, session).exists()) {
            return true;
        }
        return OooOOOO(OooOo0(packName, version, session));
    }

    final int OooOOOo(String packName) {
        return (int) OooO0oO(OooO0oo(packName), true);
    }

    /**
     * Gives the highest session under the highest version. Gives -1 if either level is missing,
     * because no folder named "-1" exists.
     */
    final long OooOOo(String packName) {
        int highestVersion = (int) OooO0oO(OooO0oo(packName), true);
        long highestSession = OooO0oO(OooOo00(packName, highestVersion), true);
        return highestSession;
    }

    /**
     * Returns 0 when no checkpoint has been written. Throws AssetPackException if the count is
     * absent or not an integer.
     */
    final int OooOOo0(String packName, int version, long session) throws IOException {
        File mergeFile = OooO(packName, version, session);
        if (!mergeFile.exists()) {
            return 0;
        }
        Properties properties = new Properties();

        FileInputStream inputStream= new FileInputStream(mergeFile);
        try {
            properties.load(inputStream);
        } catch (Throwable t) {
            try {
                inputStream.close();
            } catch (Throwable ignored) {

            }
            throw t;
        }
        inputStream.close();

        if (properties.getProperty("numberOfMerges") == null)
            throw new AssetPackException("Merge checkpoint file corrupt.");

        try {
            return Integer.parseInt(properties.getProperty("numberOfMerges"));
        } catch (NumberFormatException exception) {
            throw new AssetPackException("Merge checkpoint file corrupt.", exception);
        }
    }

    /**
     * Returns null unless the installed folder holds an "assets" directory. The storage method is
     * always 0 here.
     */
    final AssetPackLocation OooOOoo(String packName) throws IOException {
        String installedPackPath = OooOooo(packName);
        if(installedPackPath == null)
            return null;

        String path, assetsPath;
        File assetFile = new File(installedPackPath, "assets");

        if (assetFile.isDirectory()) {
            path = installedPackPath;
            assetsPath = assetFile.getCanonicalPath();

            return new AssetPackLocationImpl(0, path, assetsPath);
        }

        OooO0OO.error(("Failed to find assets directory: %s"), assetFile);
        return null;
    }

    final File OooOo(String packName, int version, long session) {
        return new File(OooOo0O(packName, version, session), "properties.dat");
    }

    final File OooOo0(String packName, int version, long session) {
        return new File(OooOo00(packName, version), String.valueOf(session));
    }

    final File OooOo00(String packName, int version) {
        return new File(OooO0oo(packName), String.valueOf(version));
    }

    final File OooOo0O(String packName, int version, long session) {
        return new File(OooOo0(packName, version, session), "_metadata");
    }

    final File OooOo0o(String packName, int version, long session) {
        return new File(OooOO0(packName, version, session), "_packs");
    }

    final File OooOoO(String packName, int version, long session, String sliceName) {
        return new File(OooOoo0(packName, version, session, sliceName), "checkpoint_ext.dat");
    }

    final File OooOoO0(String packName, int version, long session) {
        return new File(new File(OooOO0(packName, version, session), "_slices"), "_metadata");
    }

    final File OooOoOO(String packName, int version, long session, String sliceName) {
        return new File(OooOoo0(packName, version, session, sliceName), "checkpoint.dat");
    }

    final File OooOoo(String packName, int version, long session, String unverifiedSlice) {
        return new File(new File(new File(OooOO0(packName, version, session), "_slices"), "_unverified"), unverifiedSlice);
    }

    final File OooOoo0(String packName, int version, long session, String sliceName) {
        return new File(OooOoO0(packName, version, session), sliceName);
    }

    final File OooOooO(String packName, int version, long session, String verifiedSlice) {
        return new File(new File(new File(OooOO0(packName, version, session), "_slices"), "_verified"), verifiedSlice);
    }

    /**
     * Looks only under the version from OooO0O0.OooO00o(), which the log messages call the app
     * version. Exactly one session folder must exist, otherwise null is returned.
     */
    final String OooOooo(String packName) throws IOException {
        File f1 = new File(OooOO0O(), packName);
        if (!f1.exists()) {
            OooO0OO.info(("Pack not found with pack name: %s"), packName);
            return null;
        }

        File f2 = new File(f1, String.valueOf(OooO0O0.OooO00o()));
        if (!f2.exists()) {
            OooO0OO.info(("Pack not found with pack name: %s app version: %s"), packName, OooO0O0.OooO00o());
            return null;
        }

        File[] files = f2.listFiles();
        if (files != null) {
            int length = files.length;
            switch (length) {
                case 0:
                    break;
                case 1:
                    return files[0].getCanonicalPath();
                default:
                    OooO0OO.error(("Multiple pack versions found for pack name: %s app version: %s"), packName, OooO0O0.OooO00o());
                    return null;
            }
        }
        OooO0OO.info(("No pack version found for pack name: %s app version: %s"), packName, OooO0O0.OooO00o());
        return null;
    }

    /**
     * Prunes each pack to its highest version, then to the highest session within each version. A
     * pack whose surviving version differs from the app version gets a "stale.tmp" marker.
     */
    final void Oooo0() {
        for (File file : OooOOO0()) {
            if (file.listFiles() != null) {
                OooOOO(file);
                long highestVersion = OooO0oO(file, false);
                if (OooO0O0.OooO00o() != highestVersion) {
                    // Pruning happens first so that the marker lands in the version that is kept.
                    File staleFile = new File(new File(file, String.valueOf(highestVersion)), "stale.tmp");
                    try {
                        staleFile.createNewFile();
                    } catch (IOException e) {
                        OooO0OO.error(("Could not write staleness marker."));
                    }
                }
                for (File file2 : file.listFiles()) {
                    OooOOO(file2);
                }
            }
        }
    }

    /**
     * Maps each pack to its newest session, but only when that session folder exists.
     */
    final Map Oooo000() {
        HashMap<String, Long> result = new HashMap<String, Long>();
        for (File packFile : OooOOO0()) {
            String packName = packFile.getName();
            int version = (int) OooO0oO(OooO0oo(packName), true);
            long ver = OooO0oO(OooOo00(packName, version), true);
            if (OooOo0(packName, version, ver).exists()) {
                result.put(packName, ver);
            }
        }
        return result;
    }

    /**
     * Covers only packs that have an asset location.
     */
    final Map Oooo00O() {
        Map packLocations = Oooo00o();
        HashMap hashMap = new HashMap();
        for (String packName : (Set<String>) packLocations.keySet()) {
            hashMap.put(packName, OooOOo(packName));
        }
        return hashMap;
    }

    final Map Oooo00o() {
        Map result = new HashMap<>();
        try {
            for (File file : OooOOO0()) {
                AssetPackLocation assetLocation = OooOOoo(file.getName());
                if (assetLocation != null) {
                    result.put(file.getName(), assetLocation);
                }
            }
        } catch (IOException exception) {
            OooO0OO.error(("Could not process directory while scanning installed packs: %s"), exception);
        }
        return result;
    }

    /**
     * Removes the whole "assetpacks" tree, including "_tmp".
     */
    final void Oooo0O0() {
        OooOOOO(OooOO0O());
    }

    AssetPackStorage(Context context, PackageVersionCache pkgVerCache) {
        this.OooO00o = context;
        this.OooO0O0 = pkgVerCache;
    }

    static {
        TimeUnit.DAYS.toMillis(14);
        TimeUnit.DAYS.toMillis(28);
    }
}
