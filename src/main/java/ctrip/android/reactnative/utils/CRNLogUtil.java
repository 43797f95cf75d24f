package ctrip.android.reactnative.utils;

import com.facebook.react.ReactInstanceManager;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.reactnative.CRNURL;
import ctrip.crn.instance.CRNInstanceInfo;
import ctrip.foundation.util.LogUtil;

/** CRN metrics: the metric's own tags plus the instance and page they belong to. */
public class CRNLogUtil {
    public static void logCRNMetrics(ReactInstanceManager instanceManager, CRNURL crnURL, String metricName,
                                     Number value, Map<String, ?> tags) {
        Map<String, Object> extra = new HashMap<>();
        if (tags != null) {
            extra.putAll(tags);
        }
        CRNInstanceInfo info = instanceManager != null ? instanceManager.getCRNInstanceInfo() : null;
        if (info != null) {
            extra.put("instanceID", info.instanceID);
            if (!extra.containsKey("inUseProductName") && info.inUseProductName != null) {
                extra.put("inUseProductName", info.inUseProductName);
            }
            if (crnURL == null && info.businessURL != null) {
                extra.put("url", info.businessURL);
            }
        }
        if (crnURL != null) {
            extra.put("url", crnURL.getUrl());
            extra.put("productName", crnURL.getProductName());
        }
        LogUtil.logMetric(metricName, value, extra);
    }
}
