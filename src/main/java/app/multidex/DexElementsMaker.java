/*
 * Turns dex files into path-list element objects, collecting suppressed exceptions along the way.
 */
package app.multidex;

import java.io.File;
import java.util.ArrayList;

public interface DexElementsMaker {
   Object[] makeDexElements(Object pathList, ArrayList files, File optimizedDir, ArrayList suppressedExceptions);
}
