package com.google.android.play.core.assetpacks;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The state of each asset pack, keyed by pack name, together with the total number of bytes to
 * download.
 */
public abstract class PackStatesResult
{
  /**
   * The total number of bytes to download.
   */
  public abstract long getTotalBytes();

  /**
   * Returns the state of each asset pack, keyed by pack name.
   */
  public abstract Map<String, AssetPackState> getPackStates();

  /**
   * Builds the state with no placeholder packs and the IdentityErrorCodeMapper mapper, which
   * returns each error code unchanged.
   */
  public static PackStatesResult fromBundle(
      Bundle bundle,
      ExtractionSpeedTracker extractionSpeedTracker,
      PackMetadataManager packMetadataManager)
  {
    return fromBundle(
        bundle,
        extractionSpeedTracker,
        packMetadataManager,
        new ArrayList<>(),
        IdentityErrorCodeMapper.INSTANCE);
  }

  private static PackStatesResult fromBundle(
      Bundle bundle,
      ExtractionSpeedTracker extractionSpeedTracker,
      PackMetadataManager packMetadataManager,
      List<String> assetsPacksMissingStates,
      ErrorCodeMapper errorCodeMapper)
  {
    // The bundle must carry "pack_names"; if it is absent this list is null and size() below
    // throws.
    List<String> packNames = bundle.getStringArrayList("pack_names");
    Map<String, AssetPackState> packStates = new HashMap<>();

    int packCount = packNames.size();

    for (int i = 0; i < packCount; i++)
    {
      String packName = packNames.get(i);
      packStates.put(
          packName,
          AssetPackState.fromBundle(
              bundle,
              packName,
              extractionSpeedTracker,
              packMetadataManager,
              errorCodeMapper));
    }

    // Packs that have no state in the bundle get a fixed placeholder state.
    for (String assetsPackMissingState : assetsPacksMissingStates)
    {
      // Placeholders are put after the bundle states, so a name present in both ends up with the
      // placeholder state.
      packStates.put(
          assetsPackMissingState,
          AssetPackState.OooO0oo(
              assetsPackMissingState,
              4,
              0,
              0L,
              0L,
              0.0,
              1,
              "",
              ""));
    }

    // A missing "total_bytes_to_download" reads as 0 from the bundle.
    return new AssetPackStatesImpl(
        bundle.getLong("total_bytes_to_download"),
        packStates);
  }
}
