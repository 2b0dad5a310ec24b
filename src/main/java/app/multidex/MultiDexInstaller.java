/*
 * Installs dex archives and native library directories into a class loader's internal path list
 * through reflection. installDex delegates to DexInstallerApi21 with the file-aware path-element
 * maker. installSecondaryDexes takes the parent directories of the given files, appends the new
 * ones to nativeLibraryDirectories, builds path elements for them with PathElementsMakerV2 and
 * appends those elements to nativeLibraryPathElements. Both list updates run while holding the
 * LoaderLock class monitor.
 */
package app.multidex;

import app.loader.LoaderLock;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class MultiDexInstaller implements DexInstaller {

    public static boolean installZip(ClassLoader classLoader, File fileDir, File outputDir, boolean hasZip, String prefix) {
        return DexInstallerApi21.installDex(classLoader, fileDir, outputDir, hasZip, new PathElementsMakerWithFile(), "zip", new ReflectiveOptimizedChecker());
    }

    public static void installNativeLibraryPaths(ClassLoader classLoader, Set paths, PathElementsMaker impl) {
        // Synchronizing on the LoaderLock class object stops each read-modify-write of the
        // reflected lists from interleaving with other code that holds the same monitor.
        Object lock = LoaderLock.class;
        if (paths.isEmpty()) {
            return;
        } else {
            // The set merges files in the same directory into one entry; for example, /a/x.so and
            // /a/y.so both give /a.
            Set dirs = new HashSet();
            Iterator it = paths.iterator();
            while (it.hasNext()) {
                File file = (File) it.next();
                File dir = file.getParentFile();
                dirs.add(dir);
            }
            Object pathList = DexInstallerApi21.getPathList(classLoader);
            FieldAccessor dirFieldAccessor = ReflectionHelper.getFieldAccessor(pathList, "nativeLibraryDirectories", List.class);
            synchronized (lock) {
                // Copies the current list and removes the directories already in it from dirs, so
                // only new ones are appended and turned into elements later. The existing order is
                // kept, and the copy replaces the field.
                List directories = new ArrayList((Collection) dirFieldAccessor.get());
                dirs.removeAll(directories);
                directories.addAll(dirs);
                dirFieldAccessor.set(directories);
            }

            List exceptions = new ArrayList();
            // dirs now holds only the newly added directories, so elements are made just for
            // those, with null as the optimized directory.
            Object[] elements = impl.makePathElements(pathList, new ArrayList(dirs), null, exceptions);
            // Any IOExceptions collected by makePathElements stop the install before
            // nativeLibraryPathElements is touched; each one is attached as a suppressed exception
            // of a single DexInstallException.
            if (!exceptions.isEmpty()) {
                DexInstallException exception = new DexInstallException("Error in makePathElements");
                int size = exceptions.size();
                for (int index = 0; index < size; index++) {
                    IOException element = (IOException) exceptions.get(index);
                    exception.addSuppressed(element);
                }
                throw exception;
            }
            synchronized (lock) {
                // Appends the new elements while holding the same lock used for the directory
                // update.
                ReflectionHelper.getField(pathList, "nativeLibraryPathElements", Object.class).addElements(Arrays.asList(elements));
            }
        } 
    }

    @Override
    public final boolean installDex(ClassLoader classLoader, File fileDir, File outputDir, boolean hasZip) {
        return installZip(classLoader, fileDir, outputDir, hasZip, "zip");
    }

    @Override
    public final void installSecondaryDexes(ClassLoader classLoader, Set paths) {
        installNativeLibraryPaths(classLoader, paths, new PathElementsMakerV2());
    }
}
