/*
 * Installs dex files by delegating to DexInstallerApi21 with reflective element-making, reflective
 * optimized-file checking and the "zip" suffix. Secondary dex installation is forwarded unchanged.
 */
package app.multidex;

import java.io.File;
import java.util.Set;

final class DexInstallerApi22 implements DexInstaller {
    @Override
    public final boolean installDex(ClassLoader classLoader, File fileDir, File outputDir, boolean hasZip) {
        return DexInstallerApi21.installDex(classLoader, fileDir, outputDir, hasZip, new ReflectiveDexElementsMaker(), "zip", new ReflectiveOptimizedChecker());
    }

    @Override
    public final void installSecondaryDexes(ClassLoader loader, Set paths) {
        DexInstallerApi21.installSecondaryDexes(loader, paths);
    }
}
