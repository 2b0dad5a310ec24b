/*
 * Detects, on API level 21 and later, an install whose manifest requires splits that are not
 * installed, and then tears the app down. handleMissingSplits works out that state once through
 * the PackageManager and caches it in the AtomicReference passed in. When splits are missing, it
 * scans the app's tasks through ActivityManager, has the MissingSplitsHandler clear split files,
 * finishes every task, may launch PlayCoreMissingSplitsActivity and ends the process through the
 * injected Runtime. When nothing is missing, the handler instead decides whether a cleanup
 * followed by an exit is needed. Instances sharing one reference compute the missing-splits answer
 * only once.
 */
package com.google.android.play.core.missingsplits;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.multidex.Logger;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

final class MissingSplitsManagerImpl implements MissingSplitsManager
{
    private static final Logger log;
    private final Context context;
    private final Runtime runtime;
    private final MissingSplitsHandler splitFileCleaner;
    /**
     * Holds null until the first handleMissingSplits call stores the computed Boolean; callers
     * lock on this object so the PackageManager check runs once.
     */
    private final AtomicReference cachedFlag;
    
    static {
        log = new Logger("MissingSplitsManagerImpl");
    }
    
    MissingSplitsManagerImpl(final Context context, final Runtime runtime, final MissingSplitsHandler splitFileCleaner, final AtomicReference cachedFlag) {
        this.context = context;
        this.runtime = runtime;
        this.splitFileCleaner = splitFileCleaner;
        this.cachedFlag = cachedFlag;
    }
    
    @TargetApi(21)
    private final List getAppTasks() {
        // getAppTasks exists only from API 21, and its only caller has already checked that; a
        // null result becomes an empty list so the loops need no null test.
        final List appTasks = ((ActivityManager)this.context.getSystemService("activity")).getAppTasks();
        if (appTasks != null) {
            return appTasks;
        }
        return Collections.emptyList();
    }
    
    // True when the manifest declares required splits but no split is installed.
    private final boolean areRequiredSplitsMissing() {
        // PackageInfo.splitNames and app tasks need API 21, so older devices report nothing
        // missing.
        if (Build.VERSION.SDK_INT < 21) {
            return false;
        }
        final PackageManager packageManager = this.context.getPackageManager();
        try {
            // Flag 128 asks for manifest meta-data; without it metaData would be null and the
            // check below would return false.
            final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.context.getPackageName(), 128);
            if (applicationInfo == null || applicationInfo.metaData == null) {
                return false;
            }
            // Only a Boolean true under this key marks splits as required; a missing key or any
            // other value means nothing counts as missing.
            if (!Boolean.TRUE.equals(applicationInfo.metaData.get("com.android.vending.splits.required"))) {
                return false;
            }
        }
        catch (PackageManager.NameNotFoundException ex) {
            log.warn("App '%s' is not found in the PackageManager", this.context.getPackageName());
            return false;
        }
        final Set<String> splitNames = this.getInstalledSplitNames();
        // For example, an empty set or a set holding only the empty name gives true, while
        // {"config.en"} gives false.
        return splitNames.isEmpty() || (splitNames.size() == 1 && splitNames.contains(""));
    }
    
    private final Set<String> getInstalledSplitNames() {
        if (Build.VERSION.SDK_INT < 21) {
            return Collections.emptySet();
        }
        try {
            final PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            final Set<String> set = new HashSet<String>();
            // A null PackageInfo or null splitNames leaves the set empty, which
            // areRequiredSplitsMissing counts as missing splits.
            if (packageInfo != null && packageInfo.splitNames != null) {
                Collections.addAll(set, packageInfo.splitNames);
            }
            return set;
        }
        catch (PackageManager.NameNotFoundException ex) {
            log.warn("App '%s' is not found in PackageManager", this.context.getPackageName());
            return Collections.emptySet();
        }
    }
    
    @Override
    public final boolean handleMissingSplits() {
        if (Build.VERSION.SDK_INT >= 21) {
            final boolean splitsMissing;
            // Locking the shared reference lets concurrent callers compute the PackageManager
            // result once and all read the same cached value.
            synchronized (this.cachedFlag) {
                if (this.cachedFlag.get() == null) {
                    this.cachedFlag.set(this.areRequiredSplitsMissing());
                }
                splitsMissing = (boolean)this.cachedFlag.get();
            }
            if (splitsMissing) {
                // If a task already runs PlayCoreMissingSplitsActivity, return true at once,
                // leaving tasks, split files and the process untouched.
                final Iterator<ActivityManager.AppTask> iterator = this.getAppTasks().iterator();
                while (iterator.hasNext()) {
                    final ActivityManager.RecentTaskInfo taskInfo = iterator.next().getTaskInfo();
                    if (taskInfo != null && taskInfo.baseIntent != null && taskInfo.baseIntent.getComponent() != null && PlayCoreMissingSplitsActivity.class.getName().equals(taskInfo.baseIntent.getComponent().getClassName())) {
                        return true;
                    }
                }
                // Second pass: record whether any task's base component is an Activity, which
                // decides below whether the missing-splits screen is started before exit.
                final Iterator<ActivityManager.AppTask> iterator2 = this.getAppTasks().iterator();
                boolean hasActivityTask = false;
                while (iterator2.hasNext()) {
                    final ActivityManager.RecentTaskInfo taskInfo2 = iterator2.next().getTaskInfo();
                    boolean isActivity = false;
                    if (taskInfo2 != null && taskInfo2.baseIntent != null && taskInfo2.baseIntent.getComponent() != null) {
                        final ComponentName component = taskInfo2.baseIntent.getComponent();
                        final String className = component.getClassName();
                        Class<?> forName;
                        try {
                            forName = Class.forName(className);
                        }
                        catch (ClassNotFoundException ex) {
                            forName = null;
                        }
                        // Walks up the superclasses; getSuperclass returns null past Object, which
                        // ends the loop when no Activity ancestor exists.
                        if (forName != null) {
                            Class<?> superclass = forName;
                            while (superclass != null) {
                                if (superclass.equals(Activity.class)) {
                                    isActivity = true;
                                    break;
                                }
                                final Class<?> parent = superclass.getSuperclass();
                                superclass = (parent != superclass) ? parent : null;
                            }
                        }
                        else {
                            // When the class cannot be loaded, fall back to asking the
                            // PackageManager whether the component is a registered activity;
                            // NameNotFoundException means it is not.
                            log.warn("ClassNotFoundException when scanning class hierarchy of '%s'", className);
                            try {
                                if (this.context.getPackageManager().getActivityInfo(component, 0) != null) {
                                    isActivity = true;
                                }
                            }
                            catch (PackageManager.NameNotFoundException ex2) {
                                isActivity = false;
                            }
                        }
                    }
                    if (isActivity) {
                        hasActivityTask = true;
                        break;
                    }
                }
                // Split files are cleared first, while the process is still running, because
                // runtime.exit below ends it.
                this.splitFileCleaner.clearSplitFiles();
                final Iterator<ActivityManager.AppTask> iterator3 = this.getAppTasks().iterator();
                while (iterator3.hasNext()) {
                    iterator3.next().finishAndRemoveTask();
                }
                if (hasActivityTask) {
                    // The activity component is enabled before it is started, since a disabled
                    // component cannot be launched; the intent carries the fixed flag set shown.
                    this.context.getPackageManager().setComponentEnabledSetting(new ComponentName(this.context, PlayCoreMissingSplitsActivity.class), 1, 1);
                    this.context.startActivity(new Intent(this.context, PlayCoreMissingSplitsActivity.class).addFlags(884998144));
                }
                // The process exits whether or not the screen was started; the return below is
                // reached only if the injected Runtime's exit returns.
                this.runtime.exit(0);
                return true;
            }
            // With no missing splits, the handler may still ask for a cleanup, which is followed
            // by an exit; otherwise false is returned.
            if (this.splitFileCleaner.shouldCleanUp()) {
                this.splitFileCleaner.cleanUp();
                this.runtime.exit(0);
            }
        }
        return false;
    }
}
