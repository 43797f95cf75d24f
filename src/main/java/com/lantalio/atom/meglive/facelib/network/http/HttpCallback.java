/*
 * Forms the base of callbacks whose parsing runs on the request thread. onSucceed and onError call
 * onParseResponse on the calling thread, then post the parsed result through a main-looper
 * handler, so onMsgSearchComplete and onNetError run on the main thread.
 */
package com.lantalio.atom.meglive.facelib.network.http;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class HttpCallback<T> {
    /**
     * Static and bound to the main looper, so every callback instance posts to the main thread.
     */
    private static Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Appends a newline after every line, including the last. It closes the stream and returns
     * null on any failure, including a null stream.
     */
    String getRetString(InputStream inputStream){
        BufferedReader rd;
        StringBuilder sb;
        String line;

        try {
            rd = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            sb = new StringBuilder();
            while ((line = rd.readLine()) != null) {
                sb.append(line + "\n");
            }

            inputStream.close();

            return sb.toString();
        } catch (Exception e) {
            try {
                if (inputStream != null) inputStream.close();
            } catch (Exception ignored) {
            }
            return null;
        }
    }

    /**
     * errorBody comes from the body stream first, then the error stream, then the exception
     * message, and is empty when none exists.
     */
    public void onError(HttpResponse2 response){
        //主线程中回调错误结果
        response.errorBody = response.bodyStream != null ? getRetString(response.bodyStream) :
                response.errorStream != null ? getRetString(response.errorStream) :
                response.exception != null ? response.exception.getMessage() : "";
        final T errResult = onParseResponse(response);

        mMainHandler.post(new ErrorCallbackTask(this, errResult));
    }

    public void onSucceed(HttpResponse2 response){
        //主线程中回调请求成功结果
        final T succResult = onParseResponse(response);

        mMainHandler.post(new SuccessCallbackTask(this, succResult));
    }

    /**
     * 网络请求失败回调
     */
    public abstract void onNetError(T errorResponse);

    /**
     * 网络请求响应解析(回调处于子线程中)
     */
    public abstract T onParseResponse(HttpResponse2 response);

    /**
     * 请求成功回调
     */
    public abstract void onMsgSearchComplete(T object);
}
