/*
 * Base for one HTTP step of a download call. It takes the adapter, the wifi-only flag and the URL
 * from the call's config, then runs a retry loop around a request that subclasses build and a
 * response they consume. Any HttpException goes to RetryPolicy, which either lets the loop try
 * again or ends it by throwing. The worker thread is renamed while the loop runs and restored
 * afterwards.
 */
package ctrip.business.filedownloader;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.http.HttpResponse;
import ctrip.business.filedownloader.utils.Utils;
import ctrip.foundation.util.LogUtil;

import java.util.Map;

/**
 * base HTTP task
 */
abstract class BaseHttpTask {

    /**
     * download call
     */
    final DefaultDownloadCall call;
    /**
     * HTTP adapter
     */
    private final HttpAdapter mHttpAdapter;
    /**
     * only support wifi download
     */
    final boolean wifiOnly;
    /**
     * file url
     */
    final String url;
    /**
     * retry policy
     */
    private final RetryPolicy mRetryPolicy;

    BaseHttpTask(DefaultDownloadCall call) {
        this.call = call;
        mHttpAdapter = call.getConfig().getHttpAdapter();
        wifiOnly = call.getConfig().isWifiOnly();
        url = call.getConfig().getUrl();
        // One policy per task, so every attempt made by this task is judged by the same instance.
        mRetryPolicy = new RetryPolicy();
    }

    /**
     * execute HTTP task
     *
     * @throws HttpException
     * @see RetryPolicy
     */
    void execute() throws HttpException {
        if (ASMUtils.getInterface("96faa580200831811b7e486c100288a6", 1) != null) {
            ASMUtils.getInterface("96faa580200831811b7e486c100288a6", 1).accessFunc(1, new Object[0], this);
            return;
        }
        String name = Thread.currentThread().getName();
        // Renamed so that logs from the attempts carry the task's name; the finally block restores
        // the previous name even when execute throws.
        Thread.currentThread().setName(getThreadName());
        LogUtil.d(getThreadName(), String.format("thread %s start run", getThreadName()));
        try {
            HttpRequest request;
            while (true) {
                // A fresh request is built for each attempt. The loop ends only by returning after
                // a handled response, or by an exception escaping retryOrThrow, or by an exception
                // that is not an HttpException.
                request = createRequest();
                try {
                    if (isReadyToPerformRequest(wifiOnly)) {
                        HttpResponse response = mHttpAdapter.performRequest(request);
                        handleResponse(response);
                        return;
                    } else {
                        // A failed wifi check takes the same retry path as a network error, with
                        // code 8.
                        throw new HttpException(8, "wifi not connect");
                    }
                } catch (HttpException e) {
                    try {
                        // If this returns normally, the retry metric is logged and the loop starts
                        // over; if it throws, the exception metric is logged and the error is
                        // rethrown to the caller.
                        mRetryPolicy.retryOrThrow(e);
                        Map<String, String> extraParams = Utils.getActionLogExtraMap(wifiOnly, url);
                        LogUtil.logMetrics("c_thread_new_download_retry", 1.0, extraParams);
                    } catch (HttpException ie) {
                        Map<String, String> extraParams = Utils.getActionLogExtraMap(wifiOnly, url);
                        LogUtil.logMetrics("c_thread_new_download_exception", 1.0, extraParams);
                        throw ie;
                    }
                }
            }
        } finally {
            Thread.currentThread().setName(name);
        }
    }

    /**
     * is ready to perform HTTP request
     *
     * @param wifi only support WiFi
     */
    private static boolean isReadyToPerformRequest(boolean wifi) {
        if (ASMUtils.getInterface("96faa580200831811b7e486c100288a6", 2) != null) {
            return (Boolean) ASMUtils.getInterface("96faa580200831811b7e486c100288a6", 2).accessFunc(2, new Object[]{new Byte(wifi ? (byte) 1 : (byte) 0)}, null);
        }
        // True when wifi is not required; otherwise true only if Utils reports a wifi connection.
        return !wifi || Utils.isWifiConnect(FileDownloader.getContext());
    }

    /**
     * handle HTTP response
     *
     * @param response HTTP response
     */
    abstract void handleResponse(HttpResponse response) throws HttpException;

    /**
     * get thread name
     */
    abstract String getThreadName();

    /**
     * create request
     *
     * @return HTTP request
     */
    abstract HttpRequest createRequest();

}
