package com.google.android.play.core.assetpacks;

import java.util.Map;

/**
 * Value class. It equals any AssetPackStates with the same total and an equal map.
 */
final class AssetPackStatesImpl extends AssetPackStates {
    private final long totalBytes;
    private final Map packStates;

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof AssetPackStates) {
            AssetPackStates other = (AssetPackStates) object;
            // Map equality is entry by entry, so two distinct maps holding the same entries
            // compare equal.
            return totalBytes == other.totalBytes() && packStates.equals(other.packStates());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The high and low halves are folded together. For example, 0x100000001 folds to 0.
        long bytes = this.totalBytes;
        // Fields are mixed with the multiplier 1000003, so equal objects hash equally.
        return (((int) (bytes ^ (bytes >>> 32))) ^ 1000003) * 1000003 ^ this.packStates.hashCode();
    }

    @Override
    public final String toString() {
        long bytes = totalBytes;
        String statesString = this.packStates.toString();
        // The fixed text is 41 characters, plus 20 for the longest long value, giving 61.
        return new StringBuilder(statesString.length() + 61).append("AssetPackStates{totalBytes=").append(bytes).append(", packStates=").append(statesString).append("}").toString();
    }

    AssetPackStatesImpl(long totalBytes, Map packStates) {
        this.totalBytes = totalBytes;
        // The map is stored as given, so later changes to it show through. A null map makes
        // hashCode and toString throw.
        this.packStates = packStates;
    }

    @Override
    public final Map<String, AssetPackState> packStates() {
        return packStates;
    }

    @Override
    public final long totalBytes() {
        return totalBytes;
    }
}
