/*
 * Manages the on-disk layout of asset packs under the app's files directory in "assetpacks".
 * Installed packs sit as pack/version/session folders. In-progress sessions use the same nesting
 * under "_tmp", with extra areas for slices and a merge checkpoint. Version and session folders
 * are named by numbers, and getHighestVersion picks the largest, which drives lookup, pruning and
 * session queries. Installed-path lookup instead uses the version code from PackageVersionCache,
 * and the deletion helpers remove whole trees recursively.
 */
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
    private static final Logger logger = new Logger("AssetPackStorage");
    private final Context context;
    private final PackageVersionCache versionCache;

    /**
     * Returns the largest numeric child name, skipping the stale.tmp marker. Returns -1 when the
     * directory is missing or has no numeric child. For example, children "3", "12" and
     * "stale.tmp" give 12. The values are sorted as Long, so 12 beats 3, unlike string order. A
     * non-numeric name ends the loop at that entry, and only names parsed before it are counted.
     */
    private static long getHighestVersion(File fileVer, boolean warnIfMultiple) {
        if (!fileVer.exists())
            return -1;

        ArrayList<Long> verList = new ArrayList<>();

        // The count includes stale.tmp, so one version folder plus the marker also logs this
        // warning.
        if (warnIfMultiple && fileVer.listFiles().length > 1)
            logger.warn(("Multiple pack versions found, using highest version code."));

        try {
            for (File file : fileVer.listFiles()) {
                if (!file.getName().equals("stale.tmp"))
                    verList.add(Long.valueOf(file.getName()));
            }
        } catch (NumberFormatException exception) {
            logger.errorWithCause(exception, ("Corrupt asset pack directories."));
        }

        if (verList.isEmpty())
            return -1;

        Collections.sort(verList);
        return verList.get(verList.size() - 1);
    }

    private final File getPackDir(String packName) {
        return new File(getAssetPacksDir(), packName);
    }

    /**
     * Mirrors the installed session layout under _tmp, for example assetpacks/_tmp/pack/7/42.
     */
    private final File getTmpSessionDir(String packName, int packVersion, long session) {
        return new File(new File(new File(getTmpDir(), packName), String.valueOf(packVersion)), String.valueOf(session));
    }

    private final File getAssetPacksDir() {
        return new File(context.getFilesDir(), "assetpacks");
    }

    private final File getTmpDir() {
        return new File(getAssetPacksDir(), "_tmp");
    }

    /**
     * Keeps only the highest numeric child and any stale.tmp marker, and deletes everything else.
     * Nothing happens with zero or one entries, or when listing fails.
     */
    private static void pruneToHighestVersion(File fileVers) {
        if (fileVers.listFiles() == null || fileVers.listFiles().length <= 1) {
            return;
        }
        long highestVersion = getHighestVersion(fileVers, false);
        for (File file : fileVers.listFiles()) {
            if (!file.getName().equals(String.valueOf(highestVersion)) && !file.getName().equals("stale.tmp")) {
                deleteRecursively(file);
            }
        }
    }

    /**
     * Collects every top-level entry except _tmp, comparing canonical paths so that a differently
     * spelled path to _tmp is still excluded. An IOException ends the scan, and entries added
     * before it are still returned.
     */
    private final List<File> listPackDirs() {
        ArrayList<File> result = new ArrayList<>();
        try {
            if (!getAssetPacksDir().exists() || getAssetPacksDir().listFiles() == null) {
                return result;
            }
            for (File packFile : getAssetPacksDir().listFiles()) {
                if (!packFile.getCanonicalPath().equals(getTmpDir().getCanonicalPath())) {
                    result.add(packFile);
                }
            }
        } catch (IOException exception) {
            logger.error("Could not process directory while scanning installed packs. %s", exception);
        }
        return result;
    }

    /**
     * Deletes children first because File.delete fails on a non-empty directory. A failed child
     * does not stop the loop. The result is false if any deletion failed.
     */
    private static boolean deleteRecursively(File fileDir) {
        boolean result = true;

        File[] files = fileDir.listFiles();
        if (files != null) {
            for (File file : files) {
                result &= deleteRecursively(file);
            }
        }

        if (!fileDir.delete())
            return false;

        return result;
    }

    /**
     * Stores the count as numberOfMerges=<n> in _tmp/pack/version/session/_packs/merge.tmp, which
     * readMergeCount parses back. The parent folders are created first because the temp session
     * tree may not exist yet.
     */
    final void writeMergeCount(String packName, int version, long session, int number) throws IOException {
        File mergeFile = getMergeFile(packName, version, session);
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

    private final File getMergeFile(String packName, int version, long session) {
        return new File(getPacksDir(packName, version, session), "merge.tmp");
    }

    /**
     * Within the installed pack folder, removes every version except the given one, keeping
     * stale.tmp at that level. Inside the given version, everything except the given session is
     * removed, a stale.tmp marker included. For example, version 5 and session 9 with 4/, 5/8 and
     * 5/9 leave only 5/9.
     */
    final void deleteStaleFilesOfPack(String packName, int version, long session) {
        File file = getPackDir(packName);
        if (!file.exists()) {
            return;
        }
        for (File file2 : file.listFiles()) {
            if (!file2.getName().equals(String.valueOf(version)) && !file2.getName().equals("stale.tmp")) {
                deleteRecursively(file2);
            } else if (file2.getName().equals(String.valueOf(version))) {
                for (File file3 : file2.listFiles()) {
                    if (!file3.getName().equals(String.valueOf(session))) {
                        deleteRecursively(file3);
                    }
                }
            }
        }
    }

    /**
     * Deletes installed packs whose names are not in list and whose highest version differs from
     * versionCache.getVersionCode(). A pack with no version gives -1 here.
     */
    final void retainPacks(List list) {
        int versionCode = versionCache.getVersionCode();
        for (File file : listPackDirs()) {
            if (!list.contains(file.getName()) && getHighestVersion(file, true) != versionCode) {
                deleteRecursively(file);
            }
        }
    }

    /**
     * An already absent folder counts as success, so callers need not check first.
     */
    final boolean deleteTmpSessionDir(String packName, int version, long session) {
        if (!getTmpSessionDir(packName, version, session).exists()) {
            return true;
        }
        return deleteRecursively(getTmpSessionDir(packName, version, session));
    }

    /**
     * An IOException while resolving the canonical path is treated as not installed.
     */
    final boolean isPackInstalled(String packName) {
        try {
            if (getInstalledPackPath(packName) != null)
                return true;
        } catch (IOException ignored) {

        }
        return false;
    }

    final boolean deleteSessionDir(String packName, int version, long session) {
        if (!getSessionDir(packName, version, session).exists()) {
            return true;
        }
        return deleteRecursively(getSessionDir(packName, version, session));
    }

    /**
     * -1 when the pack has no numeric version folder.
     */
    final int getInstalledVersion(String packName) {
        return (int) getHighestVersion(getPackDir(packName), true);
    }

    /**
     * Takes the highest version, then the highest session inside it. With no version, the folder
     * "-1" does not exist, so -1 comes back.
     */
    final long getLatestSessionId(String packName) {
        int highestVersion = (int) getHighestVersion(getPackDir(packName), true);
        long highestSession = getHighestVersion(getVersionDir(packName, highestVersion), true);
        return highestSession;
    }

    /**
     * Returns 0 when no checkpoint has been written. Throws AssetPackException if the count is
     * absent or not an integer.
     */
    final int readMergeCount(String packName, int version, long session) throws IOException {
        File mergeFile = getMergeFile(packName, version, session);
        if (!mergeFile.exists()) {
            return 0;
        }
        Properties properties = new Properties();

        // The stream is closed on both the failure and success paths, and the original throwable
        // is rethrown.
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
     * A location is built only when the session folder has an "assets" subdirectory. It pairs the
     * session path with the canonical assets path. Otherwise null is returned and the miss is
     * logged.
     */
    final AssetPackLocation getPackLocation(String packName) throws IOException {
        String installedPackPath = getInstalledPackPath(packName);
        if(installedPackPath == null)
            return null;

        String path, assetsPath;
        File assetFile = new File(installedPackPath, "assets");

        if (assetFile.isDirectory()) {
            path = installedPackPath;
            assetsPath = assetFile.getCanonicalPath();

            return new AssetPackLocationImpl(0, path, assetsPath);
        }

        logger.error(("Failed to find assets directory: %s"), assetFile);
        return null;
    }

    final File getPropertiesFile(String packName, int version, long session) {
        return new File(getMetadataDir(packName, version, session), "properties.dat");
    }

    final File getSessionDir(String packName, int version, long session) {
        return new File(getVersionDir(packName, version), String.valueOf(session));
    }

    final File getVersionDir(String packName, int version) {
        return new File(getPackDir(packName), String.valueOf(version));
    }

    final File getMetadataDir(String packName, int version, long session) {
        return new File(getSessionDir(packName, version, session), "_metadata");
    }

    /**
     * The merge checkpoint area lives in the temp session tree, not in the installed one.
     */
    final File getPacksDir(String packName, int version, long session) {
        return new File(getTmpSessionDir(packName, version, session), "_packs");
    }

    /**
     * Per-slice checkpoints sit in a folder named after the slice, for example
     * _tmp/pack/7/42/_slices/_metadata/sliceA/checkpoint_ext.dat.
     */
    final File getCheckpointExtFile(String packName, int version, long session, String sliceName) {
        return new File(getSliceMetadataFile(packName, version, session, sliceName), "checkpoint_ext.dat");
    }

    final File getSlicesMetadataDir(String packName, int version, long session) {
        return new File(new File(getTmpSessionDir(packName, version, session), "_slices"), "_metadata");
    }

    final File getCheckpointFile(String packName, int version, long session, String sliceName) {
        return new File(getSliceMetadataFile(packName, version, session, sliceName), "checkpoint.dat");
    }

    /**
     * Unverified and verified slice files are kept in sibling folders under the temp session's
     * _slices.
     */
    final File getUnverifiedSliceFile(String packName, int version, long session, String unverifiedSlice) {
        return new File(new File(new File(getTmpSessionDir(packName, version, session), "_slices"), "_unverified"), unverifiedSlice);
    }

    final File getSliceMetadataFile(String packName, int version, long session, String sliceName) {
        return new File(getSlicesMetadataDir(packName, version, session), sliceName);
    }

    final File getVerifiedSliceFile(String packName, int version, long session, String verifiedSlice) {
        return new File(new File(new File(getTmpSessionDir(packName, version, session), "_slices"), "_verified"), verifiedSlice);
    }

    /**
     * Looks only under the version from versionCache.getVersionCode(), which the log messages call
     * the app version. Exactly one session folder must exist, otherwise null is returned.
     */
    final String getInstalledPackPath(String packName) throws IOException {
        File f1 = new File(getAssetPacksDir(), packName);
        if (!f1.exists()) {
            logger.info(("Pack not found with pack name: %s"), packName);
            return null;
        }

        // The version folder is named after the version code itself, not the highest version
        // present.
        File f2 = new File(f1, String.valueOf(versionCache.getVersionCode()));
        if (!f2.exists()) {
            logger.info(("Pack not found with pack name: %s app version: %s"), packName, versionCache.getVersionCode());
            return null;
        }

        File[] files = f2.listFiles();
        if (files != null) {
            int length = files.length;
            switch (length) {
                // An empty version folder falls through to the "No pack version found" log below.
                case 0:
                    break;
                case 1:
                    return files[0].getCanonicalPath();
                default:
                    logger.error(("Multiple pack versions found for pack name: %s app version: %s"), packName, versionCache.getVersionCode());
                    return null;
            }
        }
        logger.info(("No pack version found for pack name: %s app version: %s"), packName, versionCache.getVersionCode());
        return null;
    }

    /**
     * For each pack, drops every version except the highest. When that version differs from the
     * version code, a stale.tmp marker is written inside it. Then each remaining version is cut
     * down to its highest session. Because pruneToHighestVersion spares stale.tmp, the marker
     * survives later prunes.
     */
    final void pruneOldVersions() {
        for (File file : listPackDirs()) {
            if (file.listFiles() != null) {
                pruneToHighestVersion(file);
                long highestVersion = getHighestVersion(file, false);
                // If the pack folder is empty, highestVersion is -1 and the marker's parent "-1"
                // does not exist. The create then fails and only logs.
                if (versionCache.getVersionCode() != highestVersion) {
                    File staleFile = new File(new File(file, String.valueOf(highestVersion)), "stale.tmp");
                    try {
                        staleFile.createNewFile();
                    } catch (IOException e) {
                        logger.error(("Could not write staleness marker."));
                    }
                }
                for (File file2 : file.listFiles()) {
                    pruneToHighestVersion(file2);
                }
            }
        }
    }

    /**
     * Maps each pack name to the highest session of its highest version, but only when that
     * session folder exists. Packs with no version or session resolve to .../-1/-1 and are left
     * out.
     */
    final Map getLatestSessionIds() {
        HashMap<String, Long> result = new HashMap<String, Long>();
        for (File packFile : listPackDirs()) {
            String packName = packFile.getName();
            int version = (int) getHighestVersion(getPackDir(packName), true);
            long ver = getHighestVersion(getVersionDir(packName, version), true);
            if (getSessionDir(packName, version, ver).exists()) {
                result.put(packName, ver);
            }
        }
        return result;
    }

    /**
     * Keys are packs with a resolvable location: a version-code folder holding one session with an
     * assets directory. Values come from the highest version, which need not be the version code.
     */
    final Map getInstalledPacks() {
        Map packLocations = getPackLocations();
        HashMap hashMap = new HashMap();
        for (String packName : (Set<String>) packLocations.keySet()) {
            hashMap.put(packName, getLatestSessionId(packName));
        }
        return hashMap;
    }

    /**
     * An IOException from any pack ends the scan, and packs found before it are kept.
     */
    final Map getPackLocations() {
        Map result = new HashMap<>();
        try {
            for (File file : listPackDirs()) {
                AssetPackLocation assetLocation = getPackLocation(file.getName());
                if (assetLocation != null) {
                    result.put(file.getName(), assetLocation);
                }
            }
        } catch (IOException exception) {
            logger.error(("Could not process directory while scanning installed packs: %s"), exception);
        }
        return result;
    }

    /**
     * Removes the whole tree, _tmp included.
     */
    final void deleteAll() {
        deleteRecursively(getAssetPacksDir());
    }

    AssetPackStorage(Context context, PackageVersionCache versionCache) {
        this.context = context;
        this.versionCache = versionCache;
    }

    static {
        TimeUnit.DAYS.toMillis(14);
        TimeUnit.DAYS.toMillis(28);
    }
}
