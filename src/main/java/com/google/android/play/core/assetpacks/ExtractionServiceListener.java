package com.google.android.play.core.assetpacks;

/**
 * Receives an {@link AssetPackExtractionService}.
 */
public interface ExtractionServiceListener
{
  /**
   * Hands over the extraction service; this interface sets no rule on threading or null.
   */
  void onExtractionServiceBound(AssetPackExtractionService extractionService);
}
