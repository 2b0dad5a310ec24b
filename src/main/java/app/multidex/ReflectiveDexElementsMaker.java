/*
 * Implements DexElementsMaker by calling the path list's own makeDexElements through
 * ReflectionHelper. Each argument is passed after its parameter type, and the result is cast to
 * Object[].
 */
package app.multidex;

import java.io.File;
import java.util.ArrayList;

final class ReflectiveDexElementsMaker implements DexElementsMaker {
   @Override
   public final Object[] makeDexElements(Object pathList, ArrayList files, File optimizedDir, ArrayList suppressedExceptions) {
      return (Object[])ReflectionHelper.invokeMethod(pathList, "makeDexElements", Object[].class, ArrayList.class, files, File.class, optimizedDir, ArrayList.class, suppressedExceptions);
   }
}
