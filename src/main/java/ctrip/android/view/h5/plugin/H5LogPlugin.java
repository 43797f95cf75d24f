/*
 * Exposes four logging entry points that a web page can call from JavaScript. Each one parses its
 * URL-style command string into an H5URLCommand and posts a Runnable to the inherited handler, and
 * the Runnable reads the argument dictionary and forwards it to LogUtil. Metrics and traces turn
 * the optional "info" object into a map with JsonUtils.toSimpleMap, while codes and pages parse it
 * with fastjson into a Map<String, Object>. Every method and every posted Runnable first asks
 * ASMUtils for a registered replacement under its own key and index, and when one exists it hands
 * the call over and returns.
 */
package ctrip.android.view.h5.plugin;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.LogUtil;

import java.util.Map;

public class H5LogPlugin extends H5Plugin {

    public String TAG = "Log_a";

    /**
     * Shared by logCode and logPage so that fastjson's parseObject returns a Map<String, Object>.
     * The anonymous subclass is what keeps the generic type available at runtime.
     */
    private static TypeReference<Map<String, Object>> typeReferenceForSimpleMapObject = new TypeReference<Map<String, Object>>() {};

    @JavascriptInterface
    public void logMetric(final String urlPath) {
        // When ASMUtils returns an interface for this key and index, the call and its urlPath are
        // passed to accessFunc and the body below is skipped. Indexes 1 to 4 under this key belong
        // to logMetric, logTrace, logCode and logPage.
        if (ASMUtils.getInterface("93b57c93d951a96c6da91862468a8985", 1) != null) {
            ASMUtils.getInterface("93b57c93d951a96c6da91862468a8985", 1).accessFunc(1, new Object[]{urlPath}, this);
            return;
        }
        // The command is parsed on the JavaScript bridge thread, and the actual logging is
        // deferred to the handler.
        final H5URLCommand command = new H5URLCommand(urlPath);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("29a3d822c3d81c512d72f188e6e18d3b", 1) != null) {
                    ASMUtils.getInterface("29a3d822c3d81c512d72f188e6e18d3b", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                // When the dictionary is null, nothing is logged.
                org.json.JSONObject argumentDict = command.getArgumentsDict();
                if (argumentDict != null) {
                    // Missing keys fall back to org.json defaults: "" for metricName and NaN for
                    // metricValue. A missing or non-object "info" becomes an empty JSONObject, so
                    // toSimpleMap receives "{}". For example,
                    // {"metricName":"load","metricValue":120,"info":{"a":"b"}} leads to
                    // logMetrics("load", 120.0, {a=b}).
                    LogUtil.logMetrics(argumentDict.optString("metricName"),
                            argumentDict.optDouble("metricValue"),
                            JsonUtils
                                    .toSimpleMap((argumentDict.optJSONObject("info") != null ? argumentDict.optJSONObject("info") : new org.json.JSONObject()).toString()));
                }
            }
        });

    }

    @JavascriptInterface
    public void logTrace(final String urlPath) {
        if (ASMUtils.getInterface("93b57c93d951a96c6da91862468a8985", 2) != null) {
            ASMUtils.getInterface("93b57c93d951a96c6da91862468a8985", 2).accessFunc(2, new Object[]{urlPath}, this);
            return;
        }
        final H5URLCommand command = new H5URLCommand(urlPath);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("cddb434c07058cdec56d19604d955bd8", 1) != null) {
                    ASMUtils.getInterface("cddb434c07058cdec56d19604d955bd8", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                org.json.JSONObject argumentDict = command.getArgumentsDict();
                if (argumentDict != null) {
                    // A missing traceName is logged as "", and the info map is built the same way
                    // as in logMetric.
                    LogUtil.logTrace(argumentDict.optString("traceName"),
                            JsonUtils
                                    .toSimpleMap((argumentDict.optJSONObject("info") != null ? argumentDict.optJSONObject("info") : new org.json.JSONObject()).toString()));
                }
            }
        });

    }

    @JavascriptInterface
    public void logCode(final String urlPath) {
        if (ASMUtils.getInterface("93b57c93d951a96c6da91862468a8985", 3) != null) {
            ASMUtils.getInterface("93b57c93d951a96c6da91862468a8985", 3).accessFunc(3, new Object[]{urlPath}, this);
            return;
        }
        final H5URLCommand command = new H5URLCommand(urlPath);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("43dc7097da01118062f302e120a51b11", 1) != null) {
                    ASMUtils.getInterface("43dc7097da01118062f302e120a51b11", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                org.json.JSONObject argumentDict = command.getArgumentsDict();
                if (argumentDict != null) {
                    // Here info is parsed by fastjson with the shared TypeReference, so the values
                    // keep their JSON types as Objects. The other path uses toSimpleMap, which
                    // produces a String-valued map.
                    LogUtil.logCode(argumentDict.optString("code"), JSON
                            .parseObject((argumentDict.optJSONObject("info") != null ? argumentDict.optJSONObject("info") : new org.json.JSONObject()).toString(),
                                    typeReferenceForSimpleMapObject));
                }
            }
        });

    }

    @JavascriptInterface
    public void logPage(final String urlPath) {
        if (ASMUtils.getInterface("93b57c93d951a96c6da91862468a8985", 4) != null) {
            ASMUtils.getInterface("93b57c93d951a96c6da91862468a8985", 4).accessFunc(4, new Object[]{urlPath}, this);
            return;
        }
        final H5URLCommand command = new H5URLCommand(urlPath);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("512379e120642be409148dea2037a75d", 1) != null) {
                    ASMUtils.getInterface("512379e120642be409148dea2037a75d", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                org.json.JSONObject argumentDict = command.getArgumentsDict();
                if (argumentDict != null) {
                    // Reads the "page" key and passes it, together with the parsed info map, to
                    // LogUtil.logCode, the same shape as logCode above.
                    LogUtil.logCode(argumentDict.optString("page"), JSON
                            .parseObject((argumentDict.optJSONObject("info") != null ? argumentDict.optJSONObject("info") : new org.json.JSONObject()).toString(),
                                    typeReferenceForSimpleMapObject));
                }
            }
        });

    }

}
