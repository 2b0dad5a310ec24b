/*
 * Builds path elements by reflectively calling the path list's one-argument
 * makePathElements(List); the optimized directory and the exception list are ignored.
 */
package app.multidex;

import java.io.File;
import java.util.List;

final class PathElementsMakerLegacy implements PathElementsMaker {

    @Override
    public final Object[] makePathElements(Object pathList, List files, File optimizedDirectory, List suppressedExceptions) {
        return (Object[]) ReflectionHelper.invokeMethod(pathList, "makePathElements", Object[].class, List.class, files);
    }
}
