package com.google.android.play.core.assetpacks;

/**
 * Describes a pack whose files are to be promoted from one version directory to another.
 */
final class PackPromotionRequest extends IndexedName {
  final int sourceVersion;
  final int targetVersion;
  /**
   * One session id serves both versions, so promotion changes only the version directory.
   */
  final long sessionId;

  PackPromotionRequest(int index, String name, int sourceVersion, int targetVersion, long sessionId) {
    super(index, name);

    this.sourceVersion = sourceVersion;
    this.targetVersion = targetVersion;
    this.sessionId = sessionId;
  }
}
