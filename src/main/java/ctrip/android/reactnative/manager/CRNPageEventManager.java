package ctrip.android.reactnative.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells listeners when a CRN page (a JS screen) mounts and unmounts. */
public class CRNPageEventManager {
    public static class CRNPageInfo {
        public String pageName;
        public String productName;
        public String instanceID;
        /** Ids the page reports for page logs; null until it does. */
        public String pageId;
        public String pageContextId;

        public CRNPageInfo(String pageName, String productName, String instanceID) {
            this.pageName = pageName;
            this.productName = productName;
            this.instanceID = instanceID;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CRNPageInfo)) {
                return false;
            }
            CRNPageInfo other = (CRNPageInfo) o;
            return eq(pageName, other.pageName) && eq(productName, other.productName) && eq(instanceID, other.instanceID);
        }

        private static boolean eq(String a, String b) {
            return a == null ? b == null : a.equals(b);
        }

        @Override
        public int hashCode() {
            return (pageName + "|" + productName + "|" + instanceID).hashCode();
        }
    }

    public interface CRNPageLifecycleCallback {
        void onPageDidMount(CRNPageInfo pageInfo);

        void onPageWillUnmount(CRNPageInfo pageInfo);
    }

    private static final CRNPageEventManager INSTANCE = new CRNPageEventManager();

    private final List<CRNPageLifecycleCallback> mCallbacks = new CopyOnWriteArrayList<>();

    public static CRNPageEventManager INSTANCE() {
        return INSTANCE;
    }

    public void registerCRNPageLifecycleCallback(CRNPageLifecycleCallback callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void onPageDidMount(CRNPageInfo pageInfo) {
        for (CRNPageLifecycleCallback callback : mCallbacks) {
            callback.onPageDidMount(pageInfo);
        }
    }

    public void onPageWillUnmount(CRNPageInfo pageInfo) {
        for (CRNPageLifecycleCallback callback : mCallbacks) {
            callback.onPageWillUnmount(pageInfo);
        }
    }
}
