/*
 * Downloads hybrid resource packages over HTTP and hands each result to a listener on the main
 * thread. startDownloadHybridPackagesV2 skips any product already in downloadingListV2, records
 * the others there and calls internalDownloadHybridPackagesV2, which sends a GET with a 15 s
 * timeout. A response goes to handleDownloadResponseV2, which saves the package on a new thread. A
 * failure goes to handleDownloadFailedV2, which retries once after 3 s and otherwise reports
 * Download_File. The list is only touched on the main thread, and every method, including the
 * anonymous callbacks, first asks ASMUtils for a replacement implementation and delegates to it
 * when one exists.
 */
package ctrip.android.pkg;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.http.SOAIOExceptionV2;
import ctrip.android.pkg.util.PackageLogUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class PackageDownloader {
    /**
     * Created lazily by getInstance and volatile, so a thread that reads it as non-null under the
     * double-checked locking also sees a fully constructed object.
     */
    private static volatile PackageDownloader instance;
    /**
     * Bound to the main looper, so every Runnable posted here runs on the main thread, including
     * listener deliveries and the delayed retry; this keeps downloadingListV2 confined to one
     * thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    public static boolean USE_PROD_URL = false;
    //用于防止重复下载的列表
    private ArrayList<PackageModel> downloadingListV2 = new ArrayList<>();

    public static PackageDownloader getInstance() {
        // The key string and index pick a replacement for this method; when ASMUtils returns one,
        // its result is returned instead of running the code below, and the same pattern opens
        // every method here.
        if (ASMUtils.getInterface("f7424969b72844a8f448ebf28c09f18a", 1) != null) {
            return (PackageDownloader) ASMUtils.getInterface("f7424969b72844a8f448ebf28c09f18a", 1).accessFunc(1, new Object[0], null);
        }
        // The unlocked check skips the lock once the instance exists, and the second check inside
        // the lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (PackageDownloader.class) {
                if (instance == null) {
                    instance = new PackageDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * 下载Hybrid资源包
     *
     * @param model    模型
     * @param listener 监听器
     */
    private static void internalDownloadHybridPackagesV2(final PackageModel model, final PackageDownloadListener listener) {
        // Starts one download attempt and is called again by the retry path, so it must not add to
        // or remove from downloadingListV2 itself.
        if (ASMUtils.getInterface("f7424969b72844a8f448ebf28c09f18a", 2) != null) {
            ASMUtils.getInterface("f7424969b72844a8f448ebf28c09f18a", 2).accessFunc(2, new Object[]{model, listener}, null);
            return;
        }
        // With a null model nothing is requested and the listener is never called.
        if (model == null) return;

        Env.isProductEnv();
        String url = model.pkgURL;
        if (USE_PROD_URL && !TextUtils.isEmpty(url))
            url = url.replaceFirst("internal\\.example", "public.example");
        PackageLogUtil.xlgLog("开始下载[" + model.productName + "],URL:" + url);
        // This is reset on every attempt, so durations logged after a retry cover only the last
        // attempt, not the time since the first one.
        model.startDownloadTimestamp = System.currentTimeMillis();
        HashMap<String, String> map = new HashMap<>();
        map.put("url", url);
        map.put("productName", model.productName);
        map.put("isPreDownload", model.isPreLoad ? "1" : "0");
        LogUtil.logMetrics("o_h5_start_download_pkg", 1, map);

        // Both outcomes go to static helpers that deliver the listener call through handler; the
        // last argument is the timeout, 15 * 1000 = 15000 ms.
        CtripHTTPClientV2.getInstance().asyncGetWithTimeout(url, null, new CtripHTTPCallbackV2() {

            @Override
            public void onFailure(CtripHttpFailure ctripHttpFailure) {
                if (ASMUtils.getInterface("c99810c49a8b0c3e52041a1b84c6ebf3", 1) != null) {
                    ASMUtils.getInterface("c99810c49a8b0c3e52041a1b84c6ebf3", 1).accessFunc(1, new Object[]{ctripHttpFailure}, this);
                    return;
                }
                handleDownloadFailedV2(model, ctripHttpFailure, listener);
            }

            @Override
            public void onResponse(CtripHttpResponse ctripHttpResponse) throws IOException {
                if (ASMUtils.getInterface("c99810c49a8b0c3e52041a1b84c6ebf3", 2) != null) {
                    ASMUtils.getInterface("c99810c49a8b0c3e52041a1b84c6ebf3", 2).accessFunc(2, new Object[]{ctripHttpResponse}, this);
                    return;
                }
                Response response = ctripHttpResponse.getResponse();
                handleDownloadResponseV2(response, model, listener);

            }
        }, 15 * 1000);
    }

    /**
     * 处理下载结果回调
     *
     * @param response 返回结果
     * @param model    下载模型
     * @param listener 监听器
     */
    private static void handleDownloadResponseV2(final Response response, final PackageModel model, final PackageDownloadListener listener) {
        // Saves on a separate thread and then posts the outcome to the main thread. The listener
        // gets a null error only when saving returned PackageError.None; otherwise it gets an
        // Error built from that constant's code and description.
        if (ASMUtils.getInterface("f7424969b72844a8f448ebf28c09f18a", 3) != null) {
            ASMUtils.getInterface("f7424969b72844a8f448ebf28c09f18a", 3).accessFunc(3, new Object[]{response, model, listener}, null);
            return;
        }
        // A null model or response returns silently, so the listener is not called for that
        // attempt.
        if (model == null || response == null) return;

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("bde4fcfaecfb55d471cf7b89f059be9c", 1) != null) {
                    ASMUtils.getInterface("bde4fcfaecfb55d471cf7b89f059be9c", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // The single result of saving drives the metrics, the status report and the
                // listener, so all three report the same outcome.
                final PackageError e = PackageInstallManager.saveDownloadedPackageV2(model, response);
                // Elapsed seconds since this attempt began: a start of 1000 ms and an end of 5500
                // ms give 4500 / 1000f = 4.5.
                double time = (System.currentTimeMillis() - model.startDownloadTimestamp) / (float) 1000;
                PackageLogUtil.logDownloadMetrics("o_h5_download_success", time, model, e, null);
                PackageStatusReportRequest.reportPackageStatus(model, e);
                // 回到主线程
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("5ac7765af1aa6e80a1c4eea4670945c2", 1) != null) {
                            ASMUtils.getInterface("5ac7765af1aa6e80a1c4eea4670945c2", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        if (e == PackageError.None) {
                            listener.onPackageDownloadCallback(model, null);
                        } else {
                            Error error = new Error(e.code, e.description);
                            listener.onPackageDownloadCallback(model, error);
                        }
                    }
                });
            }
        });
        t.start();
    }

    /**
     * 处理下载失败回调
     */
    private static void handleDownloadFailedV2(final PackageModel model, CtripHttpFailure ctripHttpFailure, final PackageDownloadListener listener) {
        // Chooses between one delayed retry and a final failure from model.downloadRetryTimes.
        if (ASMUtils.getInterface("f7424969b72844a8f448ebf28c09f18a", 4) != null) {
            ASMUtils.getInterface("f7424969b72844a8f448ebf28c09f18a", 4).accessFunc(4, new Object[]{model, ctripHttpFailure, listener}, null);
            return;
        }
        if (model == null || ctripHttpFailure == null) return;
        // With a count starting at 0, the first failure takes the else branch and schedules a
        // retry. The second failure then finds 1 and reports Download_File (-104), so such a model
        // gets at most two attempts.
        if (model.downloadRetryTimes >= 1) {
            double time = (System.currentTimeMillis() - model.startDownloadTimestamp) / (float) 1000;
            Exception e = ctripHttpFailure.getException();
            HashMap<String, String> map = new HashMap<>();
            // Status code and message are added to the metrics only when the exception is an
            // SOAIOExceptionV2 that carries an okhttp response; other failures are logged without
            // them.
            if (e != null && e instanceof SOAIOExceptionV2) {
                okhttp3.Response response = ((SOAIOExceptionV2) e).response;
                if (response != null) {
                    int statusCode = response.code();
                    String errorDesc = response.message();
                    map.put("statusCode", "" + statusCode);
                    map.put("errorDesc", errorDesc);
                }
            }
            PackageLogUtil.logDownloadMetrics("o_h5_download_failed", time, model, PackageError.Download_File, map);
            PackageStatusReportRequest.reportPackageStatus(model, PackageError.Download_File);

            // Metrics and the status report are sent even without a listener; only the callback is
            // skipped.
            if (listener != null) {
                // 回到主线程
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("57ca8fbc2fb4070d6f23687e2e4a421b", 1) != null) {
                            ASMUtils.getInterface("57ca8fbc2fb4070d6f23687e2e4a421b", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        Error error = new Error(PackageError.Download_File.code, PackageError.Download_File.description);
                        listener.onPackageDownloadCallback(model, error);
                    }
                });
            }
        } else {
            final PackageModel lastModel = model;
            // The retry waits 3000 ms on the main thread. The counter is raised before the new
            // attempt, so a further failure takes the final branch.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("d1f1a0d8ca95179f36a67669acbba839", 1) != null) {
                        ASMUtils.getInterface("d1f1a0d8ca95179f36a67669acbba839", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    lastModel.downloadRetryTimes++;
                    internalDownloadHybridPackagesV2(lastModel, listener);
                }
            }, 3 * 1000);
        }
    }

    /**
     * 开始下载需要的增量文件
     *
     * @param models 下载任务列表
     */
    public void startDownloadHybridPackagesV2(ArrayList<PackageModel> models) {
        if (ASMUtils.getInterface("f7424969b72844a8f448ebf28c09f18a", 5) != null) {
            ASMUtils.getInterface("f7424969b72844a8f448ebf28c09f18a", 5).accessFunc(5, new Object[]{models}, this);
            return;
        }
        // Returns without downloading for a null or empty list or an off-main-thread call, because
        // downloadingListV2 has no locking and relies on main-thread use.
        if (models == null || models.size() == 0 || !ThreadUtils.isMainThread()) return;

        // A true switch stops all downloading; the models are only logged and no listener is
        // called.
        if (PackageManager.getDownloadPackageSwitch()) {
            PackageLogUtil.xlgLog("列表中总共有" + models.size() + "个增量信息，但已关闭下载");
            return;
        }
        PackageLogUtil.xlgLog("总共有" + models.size() + "个增量文件需要下载");
        for (final PackageModel item : models) {
            // Products match case-insensitively. A model for a product already in flight,
            // including a second model for the same product in this list, is skipped and gets no
            // callback.
            if (isInDownloadingForProduct(item.productName)) continue;
            downloadingListV2.add(item);
            internalDownloadHybridPackagesV2(item, new PackageDownloadListener() {
                @Override
                public void onPackageDownloadCallback(PackageModel packageModel, Error error) {
                    if (ASMUtils.getInterface("78e65a268a5d9422bbed157d0400527d", 1) != null) {
                        ASMUtils.getInterface("78e65a268a5d9422bbed157d0400527d", 1).accessFunc(1, new Object[]{packageModel, error}, this);
                        return;
                    }
                    // The rest runs only while isInvoked() is false.
                    if (isInvoked()) return;
                    super.onPackageDownloadCallback(packageModel, error);

                    /**从下载中删除*/
                    LogUtil.e("Finished Download....%@", packageModel.productName);
                    // Removing the model lets a later start call download this product again. The
                    // item's downloadCallback, which addDownloadCallback may set while the
                    // download is in flight, receives the result afterwards.
                    downloadingListV2.remove(packageModel);
                    if (item.downloadCallback != null) {
                        item.isDownloadedFromServer = true;
                        item.downloadCallback.onPackageDownloadCallback(packageModel, error);
                    }
                }
            });
        }
    }

    /**
     * Returns true only on the main thread, for a non-empty name that matches an in-flight product
     * case-insensitively; off the main thread it returns false even during a download.
     */
    public boolean isInDownloadingForProduct(String productName) {
        if (ASMUtils.getInterface("f7424969b72844a8f448ebf28c09f18a", 6) != null) {
            return (Boolean) ASMUtils.getInterface("f7424969b72844a8f448ebf28c09f18a", 6).accessFunc(6, new Object[]{productName}, this);
        }
        if (StringUtil.emptyOrNull(productName) || !ThreadUtils.isMainThread()) return false;

        boolean hasExist = false;
        for (PackageModel model : downloadingListV2) {
            if (productName.equalsIgnoreCase(model.productName)) hasExist = true;
        }
        return hasExist;
    }

    /**
     * Attaches the callback to the first in-flight model whose product matches, replacing any
     * earlier one. If nothing is downloading for that product, the callback is dropped without
     * being called.
     */
    public void addDownloadCallback(String productName, PackageDownloadListener callback) {
        if (ASMUtils.getInterface("f7424969b72844a8f448ebf28c09f18a", 7) != null) {
            ASMUtils.getInterface("f7424969b72844a8f448ebf28c09f18a", 7).accessFunc(7, new Object[]{productName, callback}, this);
            return;
        }
        if (callback == null || StringUtil.emptyOrNull(productName) || !ThreadUtils.isMainThread())
            return;
        PackageModel m = null;
        for (PackageModel item : downloadingListV2) {
            if (productName.equalsIgnoreCase(item.productName)) {
                m = item;
                break;
            }
        }
        if (m != null) {
            m.downloadCallback = callback;
        }
    }

    /**
     * Fetches the metadata for resId and downloads the first package returned, showing the outcome
     * as toasts. The model is not added to downloadingListV2, so it is not deduplicated against
     * regular downloads.
     */
    public static void downloadFullPacakgeForDebug(String resId, final SOAHTTPHelperV2.HttpCallback httpCallback) {
        if (ASMUtils.getInterface("f7424969b72844a8f448ebf28c09f18a", 8) != null) {
            ASMUtils.getInterface("f7424969b72844a8f448ebf28c09f18a", 8).accessFunc(8, new Object[]{resId, httpCallback}, null);
            return;
        }
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("idList", Arrays.asList(resId));
        BaseHTTPRequest request = BaseHTTPRequest.buildReqeust("/12378/getByIds", parameters);
        SOAHTTPHelperV2.getInstance().sendRequest(request, new SOAHTTPHelperV2.HttpCallback<JSONObject>() {
            @Override
            public void onFailed(BaseHTTPRequest request, Exception e) {
                if (ASMUtils.getInterface("8f8173d86fdf7faeabc945d76eeeff4c", 1) != null) {
                    ASMUtils.getInterface("8f8173d86fdf7faeabc945d76eeeff4c", 1).accessFunc(1, new Object[]{request, e}, this);
                    return;
                }
                CommonUtil.showToast("下载失败:" + e);
                if (httpCallback != null) {
                    httpCallback.onFailed(request, e);
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                if (ASMUtils.getInterface("8f8173d86fdf7faeabc945d76eeeff4c", 2) != null) {
                    ASMUtils.getInterface("8f8173d86fdf7faeabc945d76eeeff4c", 2).accessFunc(2, new Object[]{result}, this);
                    return;
                }
                try {
                    // The "data" field is a JSON array string and only its first element is used;
                    // a missing field or an empty array throws, and the catch below handles it.
                    PackageModel model = JSONObject.toJavaObject(JSONArray.parseArray(result.getString("data")).getJSONObject(0), PackageModel.class);
                    // The download path logs and reports by productName, so the code from the
                    // response is copied into it.
                    model.productName = model.productCode;
                    internalDownloadHybridPackagesV2(model, new PackageDownloadListener() {
                        @Override
                        public void onPackageDownloadCallback(PackageModel m, Error error) {
                            if (ASMUtils.getInterface("c8dc19fe8cb3a2c3a0fb789fbc7ebedd", 1) != null) {
                                ASMUtils.getInterface("c8dc19fe8cb3a2c3a0fb789fbc7ebedd", 1).accessFunc(1, new Object[]{m, error}, this);
                                return;
                            }
                            if (isInvoked()) return;
                            super.onPackageDownloadCallback(m, error);
                            if (error == null) {
                                CommonUtil.showToast("下载成功");
                            } else {
                                CommonUtil.showToast("下载失败:" + error);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtil.showToast("下载失败:" + e.getMessage());
                }

                // onSuccess is forwarded even when parsing or starting the download failed,
                // because the catch block does not return.
                if (httpCallback != null) {
                    httpCallback.onSuccess(result);
                }
            }
        });
    }
}
