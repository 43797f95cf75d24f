package ctrip.android.reactnative.manager;

import com.facebook.react.ReactInstanceManager;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ctrip.android.reactnative.CRNURL;
import ctrip.crn.instance.JSExecutorType;

/** The React instances created for CRN products, by product name and JS engine. */
public class CRNInstanceCacheManager {
    /** Which products may reuse a running instance, as the host app configures it. */
    public static class ReuseInstanceConfig {
        public boolean enable;
        public List<String> productNames;
        public int maxCount = 3;
    }

    private static final Map<String, ReactInstanceManager> sInstances = new ConcurrentHashMap<>();

    private static String key(CRNURL crnURL, JSExecutorType executorType) {
        return crnURL.getProductName() + "|" + executorType;
    }

    public static void cacheInstance(CRNURL crnURL, JSExecutorType executorType, ReactInstanceManager instanceManager) {
        if (crnURL != null && executorType != null && instanceManager != null) {
            sInstances.put(key(crnURL, executorType), instanceManager);
        }
    }

    public static void removeInstance(ReactInstanceManager instanceManager) {
        Iterator<Map.Entry<String, ReactInstanceManager>> iterator = sInstances.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getValue() == instanceManager) {
                iterator.remove();
            }
        }
    }

    /**
     * The instance of the URL's product for the engine; with onlyReady, only one whose React
     * context is up. Destroyed instances are dropped.
     */
    public static ReactInstanceManager getInstanceIfExist(CRNURL crnURL, JSExecutorType executorType, boolean onlyReady) {
        if (crnURL == null || executorType == null) {
            return null;
        }
        String key = key(crnURL, executorType);
        ReactInstanceManager instanceManager = sInstances.get(key);
        if (instanceManager == null) {
            return null;
        }
        if (instanceManager.isReactInstanceDestroyed()) {
            sInstances.remove(key);
            return null;
        }
        if (onlyReady && !CRNInstanceManager.isReactInstanceReady(instanceManager)) {
            return null;
        }
        return instanceManager;
    }
}
