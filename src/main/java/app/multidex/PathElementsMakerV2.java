/*
 * Builds path elements by reflectively calling makePathElements(List, File, List) on the path
 * list. It always passes null as the directory and lets suppressed exceptions collect in the
 * caller's list.
 */
package app.multidex;

import java.io.File;
import java.util.List;

final class PathElementsMakerV2 implements PathElementsMaker {

    @Override
    public final Object[] makePathElements(Object pathList, List files, File optimizedDirectory, List suppressedExceptions) {
        return (Object[]) ReflectionHelper.invokeMethodWithArgs(pathList, "makePathElements", Object[].class, List.class, files, File.class, null, List.class, suppressedExceptions);
    }
}
