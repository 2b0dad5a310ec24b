/*
 * Reads and writes a pack's moduleVersionTag, stored in a Java properties file whose location
 * AssetPackStorage derives from the pack name, an app version and a session id.
 * MergedPackCommitter calls writeVersionTag when assetOnlyUpdates is enabled. getPackVersionTag
 * reads the tag back for the current app version code and the pack's latest session.
 */
package com.google.android.play.core.assetpacks;

import app.multidex.Logger;
import com.google.android.play.core.common.AssetOnlyFlags;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Handles {@code assetOnlyUpdates} feature metadata.
 */
final class PackMetadataManager {
  private static final Logger logger = new Logger("PackMetadataManager");
  private final AssetPackStorage storage;
  private final PackageVersionCache versionProvider;
  private final AssetOnlyFlags flags;

  /**
   * Returns the version tag of a pack.
   */
  final String getPackVersionTag(String packName) {
    // The tag is looked up only when assetOnlyUpdates is on and the pack is installed; otherwise
    // the method returns "".
    if (flags.isAssetOnlyUpdates("assetOnlyUpdates") && storage.isPackInstalled(packName)) {
      int appVersionCode = versionProvider.getVersionCode();
      File propertiesFile = storage.getPropertiesFile(packName, appVersionCode, storage.getLatestSessionId(packName));
      try {
        String version;
        // A missing file or a missing key falls back to the app version code, so with version code
        // 42 and no file the result is "42".
        if (!propertiesFile.exists()) {
          version = String.valueOf(appVersionCode);
        } else {
          Properties properties = new Properties();
          try (InputStream inputStream = new FileInputStream(propertiesFile)) {
            properties.load(inputStream);
          }
          version = properties.getProperty("moduleVersionTag");
          if (version == null) {
            version = String.valueOf(appVersionCode);
          }
        }
        return version;
      } catch (IOException e) {
        // A read error is only logged, and the method falls through to return "".
        logger.warn("Failed to read pack version tag for pack %s", packName);
      }
    }
    return "";
  }

  /**
   * Store the version tag of a pack in properties file.
   * If version tag does not exist, the app version code is used.
   */
  final void writeVersionTag(String packName, int appVersion, long sessionId, String versionTag) throws IOException {
    // Null or empty tags are replaced by the app version, so appVersion 7 with no tag stores "7".
    if (versionTag == null || versionTag.isEmpty()) {
      versionTag = String.valueOf(appVersion);
    }
    Properties properties = new Properties();
    properties.put("moduleVersionTag", versionTag);
    File propertiesFile = storage.getPropertiesFile(packName, appVersion, sessionId);
    // Parent directories are created first, and the output stream then overwrites any existing
    // file content.
    propertiesFile.getParentFile().mkdirs();
    propertiesFile.createNewFile();
    try (OutputStream outputStream = new FileOutputStream(propertiesFile)) {
      properties.store(outputStream, null);
    }
  }

  PackMetadataManager(AssetPackStorage storage, PackageVersionCache versionProvider, AssetOnlyFlags flags) {
    this.storage = storage;
    this.versionProvider = versionProvider;
    this.flags = flags;
  }
}
