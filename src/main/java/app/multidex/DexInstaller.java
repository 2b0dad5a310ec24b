/*
 * Installs a single dex file, or a set of secondary dex files, into a class loader.
 */
package app.multidex;

import java.io.File;
import java.util.Set;

public interface DexInstaller {
   boolean installDex(ClassLoader classLoader, File dexFile, File optimizedDir, boolean flag);

   void installSecondaryDexes(ClassLoader classLoader, Set files);
}
