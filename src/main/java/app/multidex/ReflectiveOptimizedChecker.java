/*
 * Asks the dex file's class, through its static optimizedPathFor, for the optimized path and
 * reports whether that file exists.
 */
package app.multidex;

import java.io.File;

final class ReflectiveOptimizedChecker implements OptimizedChecker {
   @Override
   public final boolean isOptimized(Object dexFile, File path, File optimizedDir) {
      return (new File((String)ReflectionHelper.invokeStatic(dexFile.getClass(), "optimizedPathFor", String.class, File.class, path, File.class, optimizedDir))).exists();
   }
}
