package com.google.android.play.core.assetpacks;

/**
 * Value class. Equality covers storage method, path and assets path, and can match any
 * AssetPackLocation.
 */
final class AssetPackLocationImpl extends AssetPackLocation {
    private final int packStorageMethod;
    private final String path;
    private final String assetsPath;

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Comparing through the accessors lets a different AssetPackLocation subclass with equal
        // values compare equal.
        if (object instanceof AssetPackLocation) {
            AssetPackLocation assetPackLocation = (AssetPackLocation) object;
            return packStorageMethod == assetPackLocation.packStorageMethod() && (path == null ? assetPackLocation.path() == null : path.equals(assetPackLocation.path())) && (assetsPath == null ? assetPackLocation.assetsPath() == null : assetsPath.equals(assetPackLocation.assetsPath()));
        }
        return false;
    }

    /**
     * The products overflow int and wrap, which keeps the result the same on every run.
     */
    @Override
    public final int hashCode() {
        // A null string hashes as 0, which keeps the result consistent with equals.
        return (((packStorageMethod ^ 1000003) * 1000003 ^ (this.path == null ? 0 : path.hashCode())) * 1000003) ^ (assetsPath != null ? assetsPath.hashCode() : 0);
    }

    @Override
    public final String toString() {
        int storageMethod = packStorageMethod;
        String str = path;
        String str2 = assetsPath;
        // The fixed text is 57 characters, plus 11 for the longest int. A null path is appended as
        // "null", whose four characters String.valueOf also counts.
        return new StringBuilder(String.valueOf(str).length() + 68 + String.valueOf(str2).length()).append("AssetPackLocation{packStorageMethod=").append(storageMethod).append(", path=").append(str).append(", assetsPath=").append(str2).append("}").toString();
    }

    /**
     * Either string may be null. equals, hashCode and toString all handle that.
     */
    AssetPackLocationImpl(int packStorageMethod, String path, String assetsPath) {
        this.packStorageMethod = packStorageMethod;
        this.path = path;
        this.assetsPath = assetsPath;
    }

    @Override
    public final String assetsPath() { return assetsPath; }

    @Override
    public final int packStorageMethod() { return packStorageMethod; }

    @Override
    public final String path() { return path; }
}
