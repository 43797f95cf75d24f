package ctrip.business.onload;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.comm.SOTPClient;
import ctrip.business.comm.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Joins a request to a preload of the same service and request that is still on the road: the
 * joined request sends nothing and gets the preload's response.
 */
public class OnLoadHandler {

    public static class OnLoadData {
        public final Task task;
        public final BusinessRequestEntity requestEntity;
        public final SOTPClient.WrapSOTPCallback callback;

        OnLoadData(Task task, BusinessRequestEntity requestEntity, SOTPClient.WrapSOTPCallback callback) {
            this.task = task;
            this.requestEntity = requestEntity;
            this.callback = callback;
        }
    }

    /** Preloads on the road by key, each with the requests waiting on it. */
    private final Map<String, List<OnLoadData>> onRoad = new HashMap<>();

    static String keyOf(BusinessRequestEntity requestEntity) {
        if (requestEntity.getRequestBean() == null || requestEntity.getRequestBean().cacheKey() == null) {
            return null;
        }
        return requestEntity.getRequestBean().getRealServiceCode() + "|" + requestEntity.getRequestBean().cacheKey();
    }

    /**
     * Only requests whose bean has a cache key take part. A preload is put on the road and sent (false). Another request whose key matches a preload
     * on the road waits for it (true); any other is sent (false).
     */
    public synchronized boolean requestOnLoad(Task task, BusinessRequestEntity requestEntity, SOTPClient.WrapSOTPCallback callback) {
        String key = keyOf(requestEntity);
        if (key == null) {
            return false;
        }
        if (requestEntity.isPreLoad) {
            if (!onRoad.containsKey(key)) {
                onRoad.put(key, new ArrayList<OnLoadData>());
            }
            return false;
        }
        List<OnLoadData> waiting = onRoad.get(key);
        if (waiting == null) {
            return false;
        }
        task.setOnLoad(true);
        waiting.add(new OnLoadData(task, requestEntity, callback));
        return true;
    }

    /** Called when a request finished: a preload hands its response to the requests joined to it. */
    public void invokeOnLoadCallbacks(BusinessRequestEntity requestEntity, BusinessResponseEntity response, Task finishedTask) {
        if (!requestEntity.isPreLoad) {
            return;
        }
        List<OnLoadData> waiting;
        synchronized (this) {
            waiting = onRoad.remove(keyOf(requestEntity));
        }
        if (waiting == null) {
            return;
        }
        for (OnLoadData data : waiting) {
            data.task.setFailType(finishedTask.getFailType());
            data.task.buildResponse(finishedTask.getResponseDataBean());
            data.callback.invokeCallback(data.task, response, data.requestEntity);
        }
    }
}
