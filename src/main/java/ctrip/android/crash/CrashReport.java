package ctrip.android.crash;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import ctrip.android.crash.utils.CrashUtils;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.LogUtil;
import xcrash.TombstoneManager;

/**
 * Uploads crash tombstones: one file at once (reportCrashNow), or every stored file after a delay
 * (reportCrashDelay, at the next start). A file is deleted once the collector has taken it.
 */
public class CrashReport {

    private static String CRASH_UPLOAD_URL = "http://crash.example/restapi/soa2/11600/uploadCrash.json";

    private static final CrashReport INSTANCE = new CrashReport();

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "CrashReport");
        thread.setDaemon(true);
        return thread;
    });
    private final Set<String> uploading = Collections.synchronizedSet(new HashSet<String>());

    public static CrashReport getInstance() {
        return INSTANCE;
    }

    public static void setCrashUploadUrl(String url) {
        CRASH_UPLOAD_URL = url;
    }

    public void reportCrashDelay() {
        final CtripCrashConfig config = CtripCrashConfig.getDefault();
        executor.schedule(() -> {
            File[] files = TombstoneManager.getJavaTombstones();
            int count = 0;
            for (File file : files) {
                if (count++ >= config.maxUploadTimesOnce) {
                    break;
                }
                reportCrashNow(file.getAbsolutePath());
            }
        }, config.checkAndUploadDelay, TimeUnit.MILLISECONDS);
    }

    public void reportCrashNow(final String crashFilePath) {
        if (crashFilePath == null || CrashUtils.isBlockCrashSender() || !uploading.add(crashFilePath)) {
            return;
        }
        String content;
        try {
            content = new String(Files.readAllBytes(new File(crashFilePath).toPath()), "UTF-8");
        } catch (Exception e) {
            uploading.remove(crashFilePath);
            LogUtil.e(CrashUtils.CRASH_TAG, "crash file unreadable: " + crashFilePath);
            return;
        }
        JSONObject payload = new JSONObject();
        payload.put("appId", CtripCrashManager.getCrashAppId());
        payload.put("clientId", SharedPreferenceUtil.getString("crash_report_with_clientid", ""));
        payload.put("fileName", new File(crashFilePath).getName());
        payload.put("crashContent", content);
        payload.put("timestamp", System.currentTimeMillis());
        byte[] zipped = CrashUtils.compressUploadByte(payload.toJSONString().getBytes());
        JSONObject body = new JSONObject();
        body.put("key", zipped == null ? "" : Base64.encodeToString(zipped, Base64.NO_WRAP));
        CTHTTPClient.getInstance().sendRequest(CTHTTPRequest.buildHTTPRequestForJson(CRASH_UPLOAD_URL, body)
                .timeout(20 * 1000L).disableSOTPProxy(true).setCallbackToMainThread(false), new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                TombstoneManager.deleteTombstone(crashFilePath);
                uploading.remove(crashFilePath);
                LogUtil.d(CrashUtils.CRASH_TAG, "crash uploaded: " + crashFilePath);
            }

            @Override
            public void onError(CTHTTPError error) {
                uploading.remove(crashFilePath);
                LogUtil.e(CrashUtils.CRASH_TAG, "crash upload failed: " + crashFilePath);
            }
        });
    }
}
