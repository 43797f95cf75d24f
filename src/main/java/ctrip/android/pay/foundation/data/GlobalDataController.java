/*
 * Keeps a process-wide registry of IPayController instances in a static HashMap. Each entry is
 * keyed either by the controller's class name or by a product name the caller gives. Callers
 * register with one of the two put methods, then look up or remove an entry by the same key
 * string, and clearAll empties the registry. Each method first asks ASMUtils for a handler for its
 * own index; if one exists, the arguments go to that handler and the local body is skipped.
 */
package ctrip.android.pay.foundation.data;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.controller.IPayController;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;

public class GlobalDataController {
    /**
     * Shared by every method and re-created lazily by the put methods if it is null. A later put
     * with the same key replaces the earlier controller.
     */
    private static HashMap<String, IPayController> mPayControllerMap = new HashMap<>();

    public static void putPayController(IPayController controller) {
        // When ASMUtils yields a handler for index 1, the controller is passed to it and nothing
        // below runs. The same pattern, with indices 1 to 5, opens every method here.
        if (ASMUtils.getInterface("ef20ca87d03ffab99f91c2d2e0d11f9e", 1) != null) {
            ASMUtils.getInterface("ef20ca87d03ffab99f91c2d2e0d11f9e", 1).accessFunc(1, new Object[]{controller}, null);
            return;
        }
        if (controller == null) return;
        if (mPayControllerMap == null) {
            mPayControllerMap = new HashMap<>();
        }
        // The key is the fully qualified runtime class name, so a subclass registers under its own
        // name, not its parent's. getPayController finds the entry only when given that exact
        // string.
        mPayControllerMap.put(controller.getClass().getName(), controller);
    }

    public static void putPayController(IPayController controller, String productName) {
        if (ASMUtils.getInterface("ef20ca87d03ffab99f91c2d2e0d11f9e", 2) != null) {
            ASMUtils.getInterface("ef20ca87d03ffab99f91c2d2e0d11f9e", 2).accessFunc(2, new Object[]{controller, productName}, null);
            return;
        }
        // A null controller or a null or empty product name is ignored, and nothing is registered.
        if(controller == null || StringUtil.emptyOrNull(productName)) return;
        if (mPayControllerMap == null) {
            mPayControllerMap = new HashMap<>();
        }
        mPayControllerMap.put(productName, controller);
    }

    public static IPayController getPayController(String productName) {
        if (ASMUtils.getInterface("ef20ca87d03ffab99f91c2d2e0d11f9e", 3) != null) {
            return (IPayController) ASMUtils.getInterface("ef20ca87d03ffab99f91c2d2e0d11f9e", 3).accessFunc(3, new Object[]{productName}, null);
        }
        // A null or empty name returns null without touching the map.
        if (TextUtils.isEmpty(productName)) {
            return null;
        }
        if (mPayControllerMap != null && mPayControllerMap.containsKey(productName)) {
            return mPayControllerMap.get(productName);
        }
        return null;
    }

    public static void removePayController(String productName) {
        if (ASMUtils.getInterface("ef20ca87d03ffab99f91c2d2e0d11f9e", 4) != null) {
            ASMUtils.getInterface("ef20ca87d03ffab99f91c2d2e0d11f9e", 4).accessFunc(4, new Object[]{productName}, null);
            return;
        }
        if (TextUtils.isEmpty(productName)) return;

        if (mPayControllerMap == null || mPayControllerMap.isEmpty() || !mPayControllerMap.containsKey(productName))
            return;

        mPayControllerMap.remove(productName);
    }

    public static void clearAll() {
        if (ASMUtils.getInterface("ef20ca87d03ffab99f91c2d2e0d11f9e", 5) != null) {
            ASMUtils.getInterface("ef20ca87d03ffab99f91c2d2e0d11f9e", 5).accessFunc(5, new Object[0], null);
            return;
        }
        // Empties the map but keeps the instance, so later puts reuse it.
        if (mPayControllerMap != null) mPayControllerMap.clear();
    }
}
