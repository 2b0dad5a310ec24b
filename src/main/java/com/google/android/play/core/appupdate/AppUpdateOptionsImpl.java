/*
 * Immutable value holding an update type and an asset-pack-deletion flag, with equals, hashCode
 * and toString all derived from both.
 */
package com.google.android.play.core.appupdate;

final class AppUpdateOptionsImpl extends AppUpdateOptions {
  private final int appUpdateType;
  private final boolean allowAssetPackDeletion;

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Compares through the getters of any AppUpdateOptions, so an instance of another subclass
    // with the same two values counts as equal.
    if (obj instanceof AppUpdateOptions) {
      AppUpdateOptions options = (AppUpdateOptions) obj;
      return this.appUpdateType == options.getAppUpdateType() && this.allowAssetPackDeletion == options.isAllowAssetPackDeletion();
    }
    return false;
  }

  @Override
  public final String toString() {
    // Produces text such as AppUpdateOptions{appUpdateType=1, allowAssetPackDeletion=false}; 73 is
    // only the builder's starting capacity.
    int i = this.appUpdateType;
    boolean z = this.allowAssetPackDeletion;
    StringBuilder sb = new StringBuilder(73);
    sb.append("AppUpdateOptions{appUpdateType=");
    sb.append(i);
    sb.append(", allowAssetPackDeletion=");
    sb.append(z);
    sb.append("}");
    return sb.toString();
  }

  AppUpdateOptionsImpl(int appUpdateType, boolean allowAssetPackDeletion, AppUpdateOptionsModule module) {
    this.appUpdateType = appUpdateType;
    this.allowAssetPackDeletion = allowAssetPackDeletion;
  }

  @Override
  public final boolean isAllowAssetPackDeletion() {
    return this.allowAssetPackDeletion;
  }

  @Override
  public final int getAppUpdateType() {
    return this.appUpdateType;
  }

  @Override
  public final int hashCode() {
    // Mixes the type with 1000003, then XORs in 1231 for true or 1237 for false, so objects that
    // are equal under equals get the same hash.
    return ((this.appUpdateType ^ 1000003) * 1000003) ^ (true != this.allowAssetPackDeletion ? 1237 : 1231);
  }
}
