/*
 * A process-wide singleton that builds config modules from a fixed list of ConfigSource classes
 * and keeps one Resettable per class, in matching array slots. The first init call that has a
 * Context instantiates each source and calls init() on it with no arguments. It then loads a local
 * copy, which it checks and resets, or replaces with defaults when absent. The result is published
 * into modules, and then a background fetch is queued that replaces the slot and stores the new
 * value only if check accepts it. getModule returns null until init has allocated the modules
 * array.
 */
package com.sylara.dxmpay.init;

import android.app.Application;
import android.content.Context;

import com.sylara.dxmpay.init.config.RemoteConfigCache;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The manager to manage config modules.
 */
public class ModuleManager {

    /**
     * Holds the application Context taken from init; getContext returns null until that happens.
     */
    private Application application;
    /**
     * Set once in the private constructor; slot i of modules holds the module built from class i
     * here.
     */
    private Class<? extends ConfigSource>[] moduleClasses;
    private Resettable[] modules;

    /**
     * Three core threads with an unbounded queue, so the pool never grows past three and extra
     * fetch tasks wait in the queue.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 3, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());

    /**
     * compareAndSet on this flag lets exactly one init call run the loading loop, even when calls
     * race.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    private ModuleManager() {
        setModuleClasses(RemoteConfigCache.class);
    }

    /**
     * Holder idiom: the JVM creates the instance once, on the first getInstance call, under
     * class-initialisation locking.
     */
    private static class InstanceHolder {
        private static ModuleManager instance = new ModuleManager();
    }

    public static ModuleManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * A null context keeps any application stored earlier; false only when none has ever been
     * stored.
     */
    private static boolean initApplication(Context context) {
        ModuleManager instance = getInstance();
        if (null != context)
            instance.application = (Application) context.getApplicationContext();
        return null != instance.application;
    }

    public static Context getContext() {
        return getInstance().application;
    }

    private void setModuleClasses(Class<? extends ConfigSource>... moduleClasses) {
        this.moduleClasses = moduleClasses;
    }

    /**
     * Init all modules.
     */
    public static void init(Context context) {
        // Returning here before the flag is touched lets a later call that has a Context still
        // perform the one-time init.
        if (!initApplication(context))
            return;
        final ModuleManager instance = getInstance();
        if (!instance.initialized.compareAndSet(false, true))
            return;
        // Allocated after the flag is set, so a getModule call before this line sees null.
        instance.modules = new Resettable[instance.moduleClasses.length];
        Resettable deserialized;
        for (int i = 0; i < instance.moduleClasses.length; i++) {
            Class<? extends ConfigSource> clazz = instance.moduleClasses[i];
            try {
                final ConfigSource source = clazz.newInstance();
                source.init();
                // A source that returns a non-Resettable throws ClassCastException, which the
                // catch below logs, leaving slot i null.
                deserialized = (Resettable) source.load();
                if (null != deserialized) {
                    // A loaded value that fails check is reset to defaults in place rather than
                    // swapped for the source's defaults.
                    if (!source.check(deserialized))
                        deserialized.reset();
                } else
                    deserialized = (Resettable) source.defaults();
                instance.modules[i] = deserialized;

                // Copy of the loop index, so the anonymous Runnable can capture it.
                final int fi = i;
                // Refresh the module from remote in the background.
                instance.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on a pool thread after init has returned; a null fetch or a failed
                        // check leaves the locally loaded module in place.
                        Resettable resettable = (Resettable) source.fetch();
                        if (null != resettable) {
                            if (source.check(resettable)) {
                                instance.modules[fi] = resettable;
                                source.store(resettable);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // One failing module is logged and skipped, and the loop continues with the next
                // class.
                e.printStackTrace();
            }
        }
    }

    /**
     * Get the specified module.
     */
    @SuppressWarnings({"TypeParameterHidesVisibleType", "unchecked"})
    public <T extends Resettable> T getModule(Class<T> clazz) {
        // Matches the exact runtime class only, not subclasses, and returns the first match; it
        // returns null before init or when nothing matches.
        if (null != modules)
            for (int i = 1; i <= modules.length; i++) {
                final Resettable module = modules[i - 1];
                if (null != module && module.getClass().equals(clazz))
                    return (T) module;
            }
        return null;
    }
}
