/*
 * Builder that refuses to build until both the update type and the asset-pack-deletion flag have
 * been set.
 */
package com.google.android.play.core.appupdate;

final class AppUpdateOptionsBuilder extends AppUpdateOptions.Builder {
  private int appUpdateType;
  private boolean allowAssetPackDeletion;
  /**
   * Bit 1 marks appUpdateType as set and bit 2 marks allowAssetPackDeletion as set; build needs
   * the combined value 3.
   */
  private byte buildFlags;

  @Override
  public final AppUpdateOptions build() {
    // Example: if only setAppUpdateType was called, the flags are 1 and bit 2 is clear, so the
    // message reads "Missing required properties: allowAssetPackDeletion".
    if (this.buildFlags != 3) {
      StringBuilder sb = new StringBuilder();
      if ((this.buildFlags & 1) == 0) {
        sb.append(" appUpdateType");
      }
      if ((this.buildFlags & 2) == 0) {
        sb.append(" allowAssetPackDeletion");
      }
      String valueOf = String.valueOf(sb.toString());
      throw new IllegalStateException(valueOf.length() != 0 ? "Missing required properties:".concat(valueOf) : new String("Missing required properties:"));
    }
    return new AppUpdateOptionsImpl(this.appUpdateType, this.allowAssetPackDeletion, null);
  }

  public final AppUpdateOptions.Builder setAllowAssetPackDeletion(boolean allowAssetPackDeletion) {
    this.allowAssetPackDeletion = allowAssetPackDeletion;
    this.buildFlags = (byte) (this.buildFlags | 2);
    return this;
  }

  public final AppUpdateOptions.Builder setAppUpdateType(int appUpdateType) {
    this.appUpdateType = appUpdateType;
    this.buildFlags = (byte) (this.buildFlags | 1);
    return this;
  }
}
