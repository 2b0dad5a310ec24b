package com.google.android.play.core.assetpacks;

import java.io.File;
import java.io.FilenameFilter;

// Accepts APK files whose names start with the given prefix followed by a dash.
public final class ApkPrefixFilter implements FilenameFilter {
    public final String prefix;

    /**
     * The directory argument is ignored, so only the bare file name is tested.
     */
    @Override
    public final boolean accept(File file, String str) {
        // Matching is case-sensitive. With prefix "base", "base-x.apk" passes but "base.apk" and
        // "base-x.APK" do not. A null prefix becomes "null-".
        if (!str.startsWith(String.valueOf(prefix).concat("-")) || !str.endsWith(".apk")) {
            return false;
        }
        return true;
    }

    public ApkPrefixFilter(String startsWith) {
        this.prefix = startsWith;
    }
}
