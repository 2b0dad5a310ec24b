package com.google.android.play.core.appupdate;

public abstract class AppUpdateOptions {
  /**
   * Creates and validates {@link AppUpdateOptions} from specified values.
   *
   * @param appUpdateType the type of the update.
   */
  public static AppUpdateOptions create(int appUpdateType) {
    return createBuilder(appUpdateType).build();
  }

  /**
   * Asset pack deletion defaults to false here. build throws IllegalStateException unless both the
   * type and the deletion flag were set, which this method guarantees.
   */
  public static Builder createBuilder(int appUpdateType) {
    AppUpdateOptionsBuilder builder = new AppUpdateOptionsBuilder();
    builder.setAppUpdateType(appUpdateType);
    builder.setAllowAssetPackDeletion(false);
    return builder;
  }

  public abstract boolean isAllowAssetPackDeletion();

  public abstract int getAppUpdateType();

  public abstract static class Builder {
    public abstract AppUpdateOptions build();
  }
}
