/*
 * Adapts the three-argument makePathElements(List, File, List) to the DexElementsMaker interface,
 * forwarding the files, optimized directory and suppressed-exception list unchanged through
 * reflection.
 */
package app.multidex;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class PathElementsMakerWithFile implements DexElementsMaker {
    @Override
    public final Object[] makeDexElements(Object pathList, ArrayList files, File optimizedDirectory, ArrayList suppressedExceptions) {
        return (Object[]) ReflectionHelper.invokeMethodWithArgs(pathList, "makePathElements", Object[].class, List.class, files, File.class, optimizedDirectory, List.class, suppressedExceptions);
    }
}
