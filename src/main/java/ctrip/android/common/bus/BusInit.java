/*
 * Resolves named bus objects for the bus framework. register caches each object in a static map
 * keyed by its lowercased host. The find methods look in that cache first; otherwise they create
 * the object by reflection from a fixed table of bundle names and class names, then pass it to
 * Bus.register. Both maps are static, so every BusInit instance shares the same cache. Each
 * overridden method first checks ASMUtils.getInterface for its method index and, when that returns
 * non-null, hands the call to it instead.
 */
package ctrip.android.common.bus;

import android.content.Context;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.android.bus.BusObject;
import ctrip.android.bus.BusObjectProvider;
import ctrip.foundation.util.LogUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class BusInit implements BusObjectProvider {
    /**
     * Registered objects keyed by lowercased host; in this class only register writes here, and a
     * second object with the same host replaces the first.
     */
    private static final Map<String, BusObject> hostMap = new HashMap<>();
    /**
     * Fixed table from bundle name to the class to instantiate; lookups here use the name exactly
     * as passed, not lowercased, so "livenessUnderlying" matches but "livenessunderlying" does
     * not.
     */
    private static final Map<String, BundleItem> bundleMap = new HashMap<>();

    static {
        bundleMap.put("reactnative", new BundleItem("reactnative", "ctrip.android.reactnative.bus.CRNBusObject"));
        bundleMap.put("payment", new BundleItem("payment", "ctrip.android.pay.view.bus.PaymentBusObject"));
        bundleMap.put("liveness", new BundleItem("liveness", "ctrip.android.pay.facekitwrap.LivenessWrapBusObject"));
        bundleMap.put("livenessUnderlying", new BundleItem("livenessUnderlying", "ctrip.android.pay.facekit.LivenessBusObject"));
        bundleMap.put("payLight", new BundleItem("payLight", "ctrip.android.pay.light.bus.LightPayBusObject"));
        bundleMap.put("hybrid", new BundleItem("hybrid", "com.ctrip.ct.model.hybird.HybridBus"));
        bundleMap.put("webdav", new BundleItem("webdav", "ctrip.android.webdav.WebDAVBusObject"));
        bundleMap.put("devtools", new BundleItem("devtools", "ctrip.android.devtools.DevToolsBusObject"));
        bundleMap.put("tester", new BundleItem("tester", "ctrip.android.tester.bus.TesterBusObject"));
    }

    @Override
    public boolean register(BusObject busObject) {
        //WriteHotfixFix
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("98f83216c6b58e2a03e09bd0bd89f761", 1) != null) {
            return (boolean) com.miderel.patchdispatcher.ASMUtils.getInterface("98f83216c6b58e2a03e09bd0bd89f761", 1).accessFunc(1, new Object[]{busObject}, this);
        }
        //WriteHotfixFixEnd
        if (busObject == null) {
            LogUtil.d("Bus", "register BusObject error:" + busObject);
            return false;
        }
        // The cache key is the lowercased host; the find methods lowercase the name before the
        // cache lookup.
        String host = busObject.getHost().toLowerCase();
        // troogleBundleCreated runs only the first time a host is seen; a repeat registration
        // still overwrites the cached object below and still returns true.
        if (hostMap.containsKey(host)) {
            LogUtil.d("Bus", host + " :已注册，不可重复注册");
        } else {
            //注册时启动bundleCreate
            busObject.troogleBundleCreated();
            LogUtil.d("Bus", "troogleBundleCreated on register:" + busObject.getHost() + ", pid:" + android.os.Process.myPid());
        }
        hostMap.put(host, busObject);
        return true;
    }

    /**
     * Returns the cached object or builds one; for example "Payment" is looked up as "payment" in
     * the cache, and if absent as "Payment" in bundleMap, which has no such key, so the result is
     * null.
     */
    @Override
    public BusObject findBusObject(String bundleName) {
        //WriteHotfixFix
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("98f83216c6b58e2a03e09bd0bd89f761", 2) != null) {
            return (BusObject) com.miderel.patchdispatcher.ASMUtils.getInterface("98f83216c6b58e2a03e09bd0bd89f761", 2).accessFunc(2, new Object[]{bundleName}, this);
        }
        //WriteHotfixFixEnd
        String hostKey = bundleName == null ? null : bundleName.toLowerCase();
        if (hostMap.containsKey(hostKey)) { //已注册
            return hostMap.get(hostKey);
        } else {
            BundleItem bundleItem = bundleMap.get(bundleName);
            if (bundleItem == null) {
                return null;
            }
            try {
                Class<?> clazz = Class.forName(bundleItem.bundleClassName);
                // The bundle class must have a public constructor taking one String, which
                // receives the name as passed; any reflection or cast failure is printed and ends
                // in null.
                Constructor<?> constructor = clazz.getConstructor(String.class);
                BusObject busObject = (BusObject) constructor.newInstance(bundleName);
                // The new object is returned only if Bus.register reports true.
                if (Bus.register(busObject)) {
                    return busObject;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Same lookup as findBusObject, but the result goes to the callback, which is called exactly
     * once before this method returns, with null when the name is unknown or creation fails.
     */
    @Override
    public void asyncFindBusObject(Context context, String bundle, BusManager.AsyncBusObjectCallback callback) {
        //WriteHotfixFix
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("98f83216c6b58e2a03e09bd0bd89f761", 3) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("98f83216c6b58e2a03e09bd0bd89f761", 3).accessFunc(3, new Object[]{context, bundle, callback}, this);
            return;
        }
        //WriteHotfixFixEnd
        String hostKey = bundle == null ? null : bundle.toLowerCase();
        if (hostMap.containsKey(hostKey)) {
            callback.onFindBusObject(hostMap.get(hostKey));
        } else {
            BundleItem bundleItem = bundleMap.get(bundle);
            if (bundleItem == null) {
                callback.onFindBusObject(null);
                return;
            }
            BusObject found = null;
            try {
                Class<?> clazz = Class.forName(bundleItem.bundleClassName);
                Constructor<?> constructor = clazz.getConstructor(String.class);
                // If the class cannot be loaded or constructed, or Bus.register refuses the
                // object, the callback receives null.
                BusObject busObject = (BusObject) constructor.newInstance(bundle);
                if (Bus.register(busObject)) {
                    found = busObject;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.onFindBusObject(found);
        }
    }

    @Override
    public void asyncFindBusObject(Context context, String bundle, boolean forceCreate, BusManager.AsyncBusObjectCallback callback) {
        //WriteHotfixFix
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("98f83216c6b58e2a03e09bd0bd89f761", 4) != null) {
            // forceCreate is boxed as a Byte of 1 or 0 for the dispatched call.
            com.miderel.patchdispatcher.ASMUtils.getInterface("98f83216c6b58e2a03e09bd0bd89f761", 4).accessFunc(4, new Object[]{context, bundle, new Byte(forceCreate ? (byte) 1 : (byte) 0), callback}, this);
            return;
        }
        //WriteHotfixFixEnd
        asyncFindBusObject(context, bundle, callback);
    }

    /**
     * Pairs a bundle name with the fully qualified class name that findBusObject and
     * asyncFindBusObject load by reflection.
     */
    public static class BundleItem {
        public String bundleName;
        public String bundleClassName;

        public BundleItem(String bundleName, String bundleClassName) {
            this.bundleName = bundleName;
            this.bundleClassName = bundleClassName;
        }
    }
}
