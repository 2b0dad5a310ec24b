/*
 * Empty type, shown only as the builder's constructor argument.
 */
package com.google.android.play.core.assetpacks;

public final class AssetPackModule {
}
