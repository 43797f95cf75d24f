/*
 * Wraps OkHttp websockets: connWebSocket builds a request from the URL and opens a socket that
 * reports to the given listener, and closeWebSocket starts a normal close with status 1000 and
 * reason "bye". Each method first delegates to an ASMUtils.getInterface handler when one is
 * registered under its index.
 */
package com.ctrip.lib.speechrecognizer.ws;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketClient {
    private static final int NORMAL_CLOSURE_STATUS = 1000;//正常关掉websocket的标识

    public WebSocket connWebSocket(OkHttpClient client, final String url, WebSocketListener listener) {
        if (ASMUtils.getInterface("3a5c4f6e5c80e2dd2ba3ce33926b599e", 1) != null) {
            return (WebSocket) ASMUtils.getInterface("3a5c4f6e5c80e2dd2ba3ce33926b599e", 1).accessFunc(1, new Object[]{client, url, listener}, this);

        } else {
            WebSocket webSocket = null;
            // A missing listener or client, or a null or empty url, returns null instead of
            // throwing, so callers must check the result; a non-empty url that cannot be parsed
            // still makes Request.Builder.url throw.
            if (listener == null || client == null || TextUtils.isEmpty(url)) return null;
            Request request = new Request.Builder().url(url).build();
            // newWebSocket returns immediately and connects in the background, and success or
            // failure arrives through the listener's callbacks.
            webSocket = client.newWebSocket(request, listener);
            return webSocket;
        }
    }

    /**
     * @Description: 关闭websocket连接
     */
    public boolean closeWebSocket(WebSocket webSocket) {
        if (ASMUtils.getInterface("3a5c4f6e5c80e2dd2ba3ce33926b599e", 2) != null) {
            return (Boolean) ASMUtils.getInterface("3a5c4f6e5c80e2dd2ba3ce33926b599e", 2).accessFunc(2, new Object[]{webSocket}, this);

        } else {
            boolean isClosed = false;
            // close returns true when it starts a close and false if the socket is already closing
            // or closed; a null socket also yields false.
            if (webSocket != null) isClosed = webSocket.close(NORMAL_CLOSURE_STATUS, "bye");
            return isClosed;
        }
    }

    public void resetWebSocket(WebSocket webSocket) {
        if (ASMUtils.getInterface("3a5c4f6e5c80e2dd2ba3ce33926b599e", 3) != null) {
            ASMUtils.getInterface("3a5c4f6e5c80e2dd2ba3ce33926b599e", 3).accessFunc(3, new Object[]{webSocket}, this);

        } else {
            synchronized (WebSocketClient.class) {

            }
        }
    }
}
