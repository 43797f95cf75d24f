/*
 * Static wrapper around CtripEventBus for registering and unregistering subscribers and for
 * posting events either directly or through postOnUiThread. Each method first hands off to an
 * ASMUtils interface when one is registered for its index.
 */
package ctrip.android.imkit.manager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.eventbus.CtripEventBus;

public class EventBusManager {

    public static void register(Object target) {
        if (ASMUtils.getInterface("3527eae44bf745314599fb5f06b87192", 1) != null) {
            ASMUtils.getInterface("3527eae44bf745314599fb5f06b87192", 1).accessFunc(1, new Object[]{target}, null);
            return;
        }
        // Unregister with the same object to stop its deliveries.
        CtripEventBus.register(target);
    }

    public static void unregister(Object target) {
        if (ASMUtils.getInterface("3527eae44bf745314599fb5f06b87192", 2) != null) {
            ASMUtils.getInterface("3527eae44bf745314599fb5f06b87192", 2).accessFunc(2, new Object[]{target}, null);
            return;
        }
        CtripEventBus.unregister(target);
    }

    /**
     * ChatGroupManager posts its member events through this method, so their subscribers can touch
     * views directly.
     */
    public static void postOnUiThread(Object event) {
        if (ASMUtils.getInterface("3527eae44bf745314599fb5f06b87192", 3) != null) {
            ASMUtils.getInterface("3527eae44bf745314599fb5f06b87192", 3).accessFunc(3, new Object[]{event}, null);
            return;
        }
        CtripEventBus.postOnUiThread(event);
    }

    public static void post(Object event) {
        if (ASMUtils.getInterface("3527eae44bf745314599fb5f06b87192", 4) != null) {
            ASMUtils.getInterface("3527eae44bf745314599fb5f06b87192", 4).accessFunc(4, new Object[]{event}, null);
            return;
        }
        CtripEventBus.post(event);
    }
}
