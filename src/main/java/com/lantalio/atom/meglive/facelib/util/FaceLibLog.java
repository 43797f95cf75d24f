package com.lantalio.atom.meglive.facelib.util;

import android.content.Context;

import com.lantalio.atom.meglive.facelib.config.EnvConfig;
import com.lantalio.atom.meglive.facelib.network.http.HttpClient;
import com.lantalio.atom.meglive.facelib.network.http.RequestParams;
import com.lantalio.atom.meglive.facelib.network.model.PageTraceParam;

/**
 * Page trace of the liveness flow: each event goes to the page trace address on a worker thread.
 */
public final class FaceLibLog {
    private FaceLibLog() {
    }

    public static void log(Context context, String uid, String page) {
        log(context, uid, page, null, null);
    }

    public static void log(Context context, String uid, String page, String ext) {
        log(context, uid, page, ext, null);
    }

    public static void log(Context context, String uid, String page, String ext, String stcode) {
        final RequestParams params = new RequestParams.Builder()
                .setData(new PageTraceParam(context, uid, page, stcode, ext)).build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient.execute(EnvConfig.getPageTraceUrl(), params);
            }
        }, "facelib-trace").start();
    }
}
