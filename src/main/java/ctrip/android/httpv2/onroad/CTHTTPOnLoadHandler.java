package ctrip.android.httpv2.onroad;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.cache.CacheKeyProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Joins a request to an identical one (same cache key) still on the road: it sends nothing and
 * gets that request's result. A request whose enableRoad is false never joins nor is joined.
 */
public class CTHTTPOnLoadHandler {

    public static class OnLoadData {
        public final CTHTTPClient.RequestDetail requestDetail;
        public final CTHTTPCallback callback;

        public OnLoadData(CTHTTPClient.RequestDetail requestDetail, CTHTTPCallback callback) {
            this.requestDetail = requestDetail;
            this.callback = callback;
        }
    }

    private final CacheKeyProvider keyProvider = new CacheKeyProvider();
    /** By key: the request on the road first, then the ones joined to it. */
    private final Map<String, List<OnLoadData>> onRoad = new HashMap<>();

    private static boolean roadEnabled(CTHTTPClient.RequestDetail detail) {
        return detail.enableRoad == null || detail.enableRoad;
    }

    /** True when the request joined one on the road; false when it goes out itself. */
    public synchronized boolean requestOnLoad(CTHTTPClient.RequestDetail detail, CTHTTPCallback callback) {
        if (!roadEnabled(detail)) {
            return false;
        }
        String key = keyProvider.getCacheKey(detail);
        List<OnLoadData> list = onRoad.get(key);
        if (list == null) {
            list = new ArrayList<>();
            list.add(new OnLoadData(detail, callback));
            onRoad.put(key, list);
            return false;
        }
        list.add(new OnLoadData(detail, callback));
        return true;
    }

    /**
     * Takes the request's road entry off: the request itself and the requests joined to it, or
     * null when it was not on the road.
     */
    public synchronized List<OnLoadData> getOnLoadCallbacks(CTHTTPClient.RequestDetail detail) {
        if (!roadEnabled(detail) || detail.fromOnRoad) {
            return null;
        }
        String key = keyProvider.getCacheKey(detail);
        List<OnLoadData> list = onRoad.get(key);
        if (list == null || list.isEmpty() || list.get(0).requestDetail != detail) {
            return null;
        }
        onRoad.remove(key);
        return list;
    }

    public synchronized boolean isOnLoad(String key) {
        return onRoad.containsKey(key);
    }

    /** Drops the joined requests with this tag; the one on the road is cancelled by its sender. */
    public synchronized void cancelOnLoad(String requestTag) {
        if (requestTag == null) {
            return;
        }
        for (List<OnLoadData> list : onRoad.values()) {
            Iterator<OnLoadData> it = list.iterator();
            if (it.hasNext()) {
                it.next();
            }
            while (it.hasNext()) {
                if (requestTag.equals(it.next().requestDetail.requestTag)) {
                    it.remove();
                }
            }
        }
    }
}
