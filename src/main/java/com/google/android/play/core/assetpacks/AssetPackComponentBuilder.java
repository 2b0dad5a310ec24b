/*
 * Collects a LocalTestingConfig via setModule and builds an AssetPackComponent from it; the
 * AssetPackModule constructor argument is not kept.
 */
package com.google.android.play.core.assetpacks;

import app.multidex.NullChecks;

public final class AssetPackComponentBuilder {
    private LocalTestingConfig component;

    public final ExtractionServiceListener build() {
        // setModule must be called first with a non-null config.
        NullChecks.checkProvided(component, LocalTestingConfig.class);
        return new AssetPackComponent(component, null);
    }

    AssetPackComponentBuilder(AssetPackModule assetPackModule) {
    }

    public final AssetPackComponentBuilder setModule(LocalTestingConfig localTestingConfig) {
        this.component = localTestingConfig;
        return this;
    }
}
