package com.google.android.play.core.assetpacks;

/**
 * Receives an {@link AssetPackExtractionService}.
 */
public interface ExtractionServiceReceiver
{
  /**
   * Hands over the extraction service; this interface sets no rule on threading or null.
   */
  void OooO00o(AssetPackExtractionService extractionService);
}
