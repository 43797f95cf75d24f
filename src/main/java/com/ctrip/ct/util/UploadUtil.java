/*
 * Uploads a local file as a multipart form to the upload URL held by CorpEngine. The form carries
 * width, height and extension fields, plus any extra fields from uploadConfig. The request goes
 * out asynchronously on the shared OkHttp client with base headers and a home-location cookie. The
 * listener then gets either the response body text or onFailure.
 */
package com.ctrip.ct.util;

import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.model.http.HttpApis;
import com.ctrip.ct.model.http.extension.HttpUtils;
import com.ctrip.ct.model.protocol.OnUploadFinishListener;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.http.CtripHTTPClientV2;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadUtil {

    /**
     * 以表单形式上传文件，附带宽高、扩展名及 uploadConfig 中的其余字段
     */
    public static void handleCameraOption(File file, final OnUploadFinishListener listener, int width, int height,
                                          final JSONObject uploadConfig) {
        // When ASMUtils returns a handler for this method, all arguments go to it and none of the
        // upload logic below runs; each callback has the same check.
        if (ASMUtils.getInterface("3bf2ab1ff6d7daa23b6bbad0d061080a", 1) != null) {
            ASMUtils.getInterface("3bf2ab1ff6d7daa23b6bbad0d061080a", 1).accessFunc(1, new Object[]{file, listener, new Integer(width), new Integer(height), uploadConfig}, null);
            return;
        }
        // A missing file fails at once through the listener, before any request is built.
        if (!file.exists()) {
            listener.onFailure();
            return;
        }
        String filename = file.getName();
        RequestBody fileBody = RequestBody.create(MediaType.parse(HttpUtils.getMimeType(filename)), file);

        // The extension is the text after the last dot, so "photo.jpg" gives "jpg"; with no dot,
        // lastIndexOf gives -1, substring(0) runs, and the whole name is sent.
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("width", String.valueOf(width))
                .addFormDataPart("height", String.valueOf(height))
                .addFormDataPart("extension", filename.substring(filename.lastIndexOf(".") + 1));
        // Without config, the file part uses the default field name "file".
        if (uploadConfig == null || uploadConfig.length() == 0) {
            multipartBuilder.addFormDataPart("file", filename, fileBody);
        }

        try {
            if (uploadConfig != null && uploadConfig.length() > 0) {
                // uploadConfig may rename the file field; the key is removed from the caller's
                // object so the loop below does not also send it as a text field.
                if (uploadConfig.has("uploadFileName")) {
                    String uploadFileName = uploadConfig.getString("uploadFileName");
                    multipartBuilder.addFormDataPart(uploadFileName, filename, fileBody);
                    uploadConfig.remove("uploadFileName");
                } else {
                    multipartBuilder.addFormDataPart("file", filename, fileBody);
                }
                // Each remaining config entry becomes a plain text form field.
                Iterator it = uploadConfig.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    multipartBuilder.addFormDataPart(key, uploadConfig.getString(key));
                }
            }
        } catch (JSONException e) {
            // The error is only printed; the request is still built from the parts added so far.
            e.printStackTrace();
        }

        RequestBody requestBody = multipartBuilder.build();

        Request request = new Request.Builder().url(CorpEngine.getInstance().noteUploadUrl).post(requestBody).build();
        // headers() replaces every existing header, so the cookie must be added after it.
        request = request.newBuilder()
                .headers(HttpApis.createHeaders("")) // 基础请求头
                .addHeader("cookie", CookieUtils.getHomeLocationCookie())
                .build();
        // enqueue returns at once, and the listener is later called from OkHttp's worker thread,
        // not the caller's.
        CtripHTTPClientV2.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (ASMUtils.getInterface("61440281274f7d3cc736f5c9b066363f", 1) != null) {
                    ASMUtils.getInterface("61440281274f7d3cc736f5c9b066363f", 1).accessFunc(1, new Object[]{call, e}, this);
                    return;
                }
                listener.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (ASMUtils.getInterface("61440281274f7d3cc736f5c9b066363f", 2) != null) {
                    ASMUtils.getInterface("61440281274f7d3cc736f5c9b066363f", 2).accessFunc(2, new Object[]{call, response}, this);
                    return; 
                }
                // string() reads and closes the body; the failure branch closes it explicitly so
                // the connection is released.
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body().string());
                } else {
                    if (response.body() != null) {
                        response.body().close();
                    }
                    listener.onFailure();
                }
            }
        });
    }


}
