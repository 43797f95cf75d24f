/*
 * Keeps one shared WebSocket connection to the speech service on a single OkHttpClient, sends text
 * messages over it and hands incoming text frames to a registered WSMsgListener. Callers get the
 * singleton, set a listener, then call connect. When given a callback, connect blocks on the
 * shared lock object until the listener's onOpen or onFailure calls notifyAll. sendMsg counts
 * failures per conversation id and reconnects inline. onFailure can start a WSReConnectTask thread
 * that retries connect with growing delays until isConn turns true. The isConn flag, the socket
 * and the reconnect thread are shared between caller threads and OkHttp's callback threads.
 */
package com.ctrip.lib.speechrecognizer.ws;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ctrip.lib.speechrecognizer.logtrace.LogTraceUtils;
import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.ctrip.lib.speechrecognizer.utils.HttpsUtils;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;
import com.ctrip.lib.speechrecognizer.utils.ResultCallBack;
import com.ctrip.lib.speechrecognizer.utils.StringUtils;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * @Description WebSocket 管理
 */
public class WebSocketManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile WebSocketManager mInstance;

    private OkHttpClient okHttpClient;

    private WebSocketClient wsClient;

    private WebSocket webSocket;
    /**
     * Set true only in onOpen and false in onClosing, onClosed and onFailure. It is read from
     * caller threads and from the reconnect loop, so it is an AtomicBoolean rather than a plain
     * field.
     */
    private AtomicBoolean isConn;

    private WSMessageBuilder messageBuilder;

    private WSMsgListener msgListener;

    // 重新连接相关配置参数
    private Thread reConnectThread;
    /**
     * Kept so reconnect can ask whether a retry loop is still running and avoid starting a second
     * one.
     */
    private WSReConnectTask reConnectTask;

    // 同一会话内的消息发送失败次数，连接正常或会话切换时清零；达到12次时通过回调通知发送失败，之后每4次尝试重连一次。
    private int sendMsgFailCount;

    // 当前会话的唯一id
    private String lastSessionId;

    /**
     * Lock and monitor shared by connect, onOpen and onFailure: connect waits on it, and the two
     * callbacks notify under it.
     */
    private Object object;

    /**
     * While true, a failure does not start the background reconnect loop. onOpen and onFailure
     * both clear it, so only the first attempt after connect(…, true) is exempt.
     */
    private boolean isFirstConn;

    public static WebSocketManager getInstance() {
        // Every method first asks ASMUtils.getInterface for a handler under a fixed key and method
        // index. If one is returned, the call is passed to its accessFunc and the local body is
        // skipped.
        if (ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 1) != null) {
            return (WebSocketManager) ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 1).accessFunc(1, new Object[0], (Object) null);
        }
        if (mInstance == null) {
            synchronized (WebSocketManager.class) {
                if (mInstance == null) {
                    mInstance = new WebSocketManager();
                }
            }
        }
        return mInstance;
    }

    private WebSocketManager() {
        object = new Object();
        // Called for its side effect of filling the okHttpClient field before any connect.
        getOkHttpClient();
        wsClient = new WebSocketClient();
        messageBuilder = new WSMessageBuilder();
        isConn = new AtomicBoolean(false);
        sendMsgFailCount = 0;
    }

    public void setMsgListener(WSMsgListener listener) {
        if (ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 2) != null) {
            ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 2).accessFunc(2, new Object[]{listener}, this);
            return;
        }
        this.msgListener = listener;
    }

    public Boolean isConn() {
        if (ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 3) != null) {
            return (Boolean) ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 3).accessFunc(3, new Object[0], this);
        }
        return isConn.get();
    }

    /**
     * Opens the socket only when not already connected. A non-null callback makes the call block
     * until the outcome is known. A null callback only starts the attempt and returns at once,
     * with isConn possibly still false.
     */
    public void connect(ResultCallBack<Boolean> callBack, boolean isFirstConn) {
        if (ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 4) != null) {
            ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 4).accessFunc(4, new Object[]{callBack, new Byte(isFirstConn ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        try {
            // Holding object across connWebSocket and wait means onOpen or onFailure, which need
            // the same lock, cannot notify before this thread is waiting. Otherwise the wake-up
            // could be lost.
            synchronized (object) {
                this.isFirstConn = isFirstConn;
                if (!isConn()) {
                    String wsUrl = CommonUtils.getWSUrl() + "?uid=" + CommonUtils.getUid() + "&auth=" + CommonUtils.getAuth();
                    LogUtils.d("will connect websocket server; url = " + wsUrl);
                    webSocket = wsClient.connWebSocket(okHttpClient, wsUrl, webSocketListener);

                    if (callBack != null) {
                        LogUtils.d("wslog: connWeChatWS wait");
                        // wait releases the lock and has no timeout, so this thread resumes only
                        // after onOpen or onFailure calls notifyAll.
                        object.wait();
                        LogUtils.d("wslog: connWeChatWS wait ; isConn = " + isConn);
                        callBack.onResult(ErrorCode.SUCCESS, isConn(), null);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onResult(ErrorCode.SUCCESS, isConn(), null);
                    }
                }
            }

        } catch (Exception e) {
            // Covers an InterruptedException from wait as well as errors from connWebSocket. The
            // callback still gets the current isConn value.
            LogUtils.e("connection websocket throw exception, message = " + e.getMessage());
            if (callBack != null) {
                callBack.onResult(ErrorCode.ERROR_NETWORK_CONNECTION, isConn(), null);
            }
        }
    }

    public void reconnect() {
        if (ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 5) != null) {
            ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Returns early while the previous retry loop is still running, so at most one such loop
        // runs at a time.
        if (reConnectTask != null && reConnectTask.isRunning()) {
            LogUtils.d("reconnect task is already running");
            return;
        }

        if (reConnectThread != null) {
            if (!reConnectThread.isInterrupted()) {
                // Interrupting breaks the old task out of Thread.sleep. Its catch block then ends
                // the loop.
                reConnectThread.interrupt();
            }
            reConnectThread = null;
        }

        reConnectTask = new WSReConnectTask();
        reConnectThread = new Thread(reConnectTask);
        reConnectThread.setName("WSReconnect");
        reConnectThread.start();
    }

    public void disconnect() {
        if (ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 6) != null) {
            ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // isConn is not cleared here; it changes when OkHttp later calls onClosing or onClosed.
        // The reconnect thread is stopped so the loop does not reopen the socket.
        boolean result = wsClient.closeWebSocket(webSocket);
        LogUtils.d("wslog: close result = " + result);

        if (reConnectThread != null) {
            if (!reConnectThread.isInterrupted()) {
                reConnectThread.interrupt();
            }
            reConnectThread = null;
        }
    }


    public boolean sendVoiceMsg(String conversationId, String audio, String voiceFormat, int state, boolean isSearch, String errorRsp) {
        if (ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 7) != null) {
            return (Boolean) ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 7).accessFunc(7, new Object[]{conversationId, audio, voiceFormat, new Integer(state), new Byte(isSearch ? (byte) 1 : (byte) 0), errorRsp}, this);
        }
        // Builds the JSON-free text payload through WSMessageBuilder and sends it through sendMsg,
        // which applies the failure counting.
        String msg = messageBuilder.createVoiceMsg(conversationId, audio, voiceFormat, state, isSearch, errorRsp);
        return sendMsg(voiceFormat, msg);
    }

    /**
     * Returns whether the text was handed to the socket. Trace for one conversation: while
     * connected, each call resets the count to 0. While disconnected, each call adds 1 and starts
     * a fresh non-blocking connect.
     */
    public boolean sendMsg(String conversationId, String msg) {
        if (ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 8) != null) {
            return (Boolean) ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 8).accessFunc(8, new Object[]{conversationId, msg}, this);
        }
        LogUtils.d("wslog: sendMsg; msg = " + msg);
        if (StringUtils.isEquals(conversationId, lastSessionId)) {
            // Incrementing to 13 here makes the listener's onSendMsgError fire exactly once per
            // session, and this call sends nothing.
            if (sendMsgFailCount == 12) {
                sendMsgFailCount += 1;
                if (msgListener != null) {
                    msgListener.onSendMsgError(conversationId, ErrorCode.WARN_NETWORK_CONNECTION_TIMEOUT);
                }
                return false;
            } else if (sendMsgFailCount > 12) {
                // Counting from 13, the calls that reach 16, 20, 24 and so on start a connect. If
                // the socket is still down, every call in this range returns false without
                // sending. If it came back up, the call falls through and resets the count.
                sendMsgFailCount += 1;
                if (sendMsgFailCount % 4 == 0) {
                    connect(null, false);
                }
                if (!isConn()) {
                    return false;
                }
            }
        } else {
            // A different conversation id starts a new session with a clean count. A null id first
            // compared against a null lastSessionId counts as the same session.
            lastSessionId = conversationId;
            sendMsgFailCount = 0;
        }

        if (!isConn()) {
            sendMsgFailCount += 1;
            // Drops the stale socket before connect replaces the webSocket field with a new one.
            // The send below goes to that new socket without waiting for it to open.
            wsClient.resetWebSocket(webSocket);
            connect(null, false);
            return sendWSMsg(msg);
        } else {
            sendMsgFailCount = 0;
            return sendWSMsg(msg);
        }
    }

    private boolean sendWSMsg(String msg) {
        if (ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 9) != null) {
            return (Boolean) ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 9).accessFunc(9, new Object[]{msg}, this);
        }
        LogUtils.i("wslog: sendWSMsg; msg = " + msg);
        boolean result = false;
        // No socket yet means the message is reported as not sent rather than throwing.
        if (webSocket != null) {
            result = webSocket.send(msg);
        }
        LogUtils.d("wslog: sendWSMsg; result = " + result);
        return result;
    }


    private void onMsgReceive(String msg) {
        if (ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 10) != null) {
            ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 10).accessFunc(10, new Object[]{msg}, this);
            return;
        }
        LogUtils.d("wslog: onMsgReceive " + msg);
        // Null or empty frames never reach the listener.
        if (!TextUtils.isEmpty(msg)) {
            if (msgListener != null) {
                msgListener.onMsgReceive(msg);
            }
        }
    }

    /**
     * OkHttp calls these methods on its own threads, not on the thread that called connect or
     * sendMsg.
     */
    private WebSocketListener webSocketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            if (ASMUtils.getInterface("9e2a1b8fea3e18e84532e0334428f986", 1) != null) {
                ASMUtils.getInterface("9e2a1b8fea3e18e84532e0334428f986", 1).accessFunc(1, new Object[]{webSocket, response}, this);
                return;
            }
            super.onOpen(webSocket, response);
            LogUtils.d("wslog: webSocketListener onOpen");
            // Under the lock so the flag change and the wake-up of a connect blocked in wait
            // happen together.
            synchronized (object) {
                isFirstConn = false;
                isConn.set(true);
                object.notifyAll();

                // A successful open makes any running retry loop unnecessary, so its thread is
                // interrupted and dropped.
                if (reConnectThread != null) {
                    if (!reConnectThread.isInterrupted()) {
                        reConnectThread.interrupt();
                    }
                    reConnectThread = null;
                }
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (ASMUtils.getInterface("9e2a1b8fea3e18e84532e0334428f986", 2) != null) {
                ASMUtils.getInterface("9e2a1b8fea3e18e84532e0334428f986", 2).accessFunc(2, new Object[]{webSocket, text}, this);
                return;
            }
            super.onMessage(webSocket, text);
            LogUtils.d("wslog: webSocketListener onMessage; text = " + text);
            onMsgReceive(text);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            if (ASMUtils.getInterface("9e2a1b8fea3e18e84532e0334428f986", 3) != null) {
                ASMUtils.getInterface("9e2a1b8fea3e18e84532e0334428f986", 3).accessFunc(3, new Object[]{webSocket, bytes}, this);
                return;
            }
            // Binary frames are not forwarded to msgListener.
            super.onMessage(webSocket, bytes);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            if (ASMUtils.getInterface("9e2a1b8fea3e18e84532e0334428f986", 4) != null) {
                ASMUtils.getInterface("9e2a1b8fea3e18e84532e0334428f986", 4).accessFunc(4, new Object[]{webSocket, new Integer(code), reason}, this);
                return;
            }
            super.onClosing(webSocket, code, reason);
            LogUtils.d("wslog: webSocketListener onClosing; code = " + code + ", reason = " + reason);
            // Marks the link down first so concurrent sendMsg calls take the reconnect path. It
            // then answers the server's close with the same code and resets the client's socket
            // state.
            isConn.set(false);
            webSocket.close(code, null);
            wsClient.resetWebSocket(webSocket);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            if (ASMUtils.getInterface("9e2a1b8fea3e18e84532e0334428f986", 5) != null) {
                ASMUtils.getInterface("9e2a1b8fea3e18e84532e0334428f986", 5).accessFunc(5, new Object[]{webSocket, new Integer(code), reason}, this);
                return;
            }
            super.onClosed(webSocket, code, reason);
            LogUtils.i("wslog: webSocketListener onClosed; " + code + " " + reason);
            isConn.set(false);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable throwable, @Nullable Response response) {
            if (ASMUtils.getInterface("9e2a1b8fea3e18e84532e0334428f986", 6) != null) {
                ASMUtils.getInterface("9e2a1b8fea3e18e84532e0334428f986", 6).accessFunc(6, new Object[]{webSocket, throwable, response}, this);
                return;
            }
            super.onFailure(webSocket, throwable, response);
            // Clears isConn and wakes a blocked connect, which then reports false through its
            // callback.
            synchronized (object) {
                isConn.set(false);
                object.notifyAll();

                wsClient.resetWebSocket(webSocket);
                // A failed first connect is reported only to its caller. Any later failure starts
                // the background retry loop. reconnect only starts a thread, so calling it while
                // holding the lock does not block.
                if (!isFirstConn) {
                    reconnect();
                }
                isFirstConn = false;
            }
            LogUtils.e("wslog: webSocketListener onFailure; response = " + response + ", msg = " + throwable.getMessage());

            LogTraceUtils.logWebSocketError(throwable != null ? throwable.getMessage() : "");
        }
    };


    /**
     * 懒加载创建 OkHttpClient，超时时间 10 秒，心跳间隔 25 秒
     *
     * @return OkHttpClient
     */
    protected OkHttpClient getOkHttpClient() {
        if (ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 11) != null) {
            return (OkHttpClient) ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 11).accessFunc(11, new Object[0], this);
        }
        if (okHttpClient == null) {
            synchronized (WebSocketManager.this) {
                if (okHttpClient == null) {
                    HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(null, null, null);
                    okHttpClient = new OkHttpClient.Builder()
                            .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
                            .hostnameVerifier(new HostnameVerifier() {
                                @Override
                                public boolean verify(String hostname, SSLSession session) {
                                    if (ASMUtils.getInterface("7629df264fff06654c8e65189c890547", 1) != null) {
                                        return (Boolean) ASMUtils.getInterface("7629df264fff06654c8e65189c890547", 1).accessFunc(1, new Object[]{hostname, session}, this);
                                    }
                                    // Hostname checking is handed to the platform's default HTTPS
                                    // verifier.
                                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                                }
                            }).connectTimeout(10000L, TimeUnit.MILLISECONDS)
                            .readTimeout(10000L, TimeUnit.MILLISECONDS)
                            .pingInterval(25000L, TimeUnit.MILLISECONDS)
                            .build();
                }
            }
        }
        return okHttpClient;
    }


    /**
     * Retry loop run on its own thread by reconnect. It sleeps, calls connect without a callback,
     * and repeats until isConn is true or the thread is interrupted.
     */
    private class WSReConnectTask implements Runnable {

        private int attempts;

        private long randomBase;

        private boolean isRunning;

        public WSReConnectTask() {
            this.attempts = 0;
            // nextInt(11) yields 0 to 10, so the base delay is 5 to 15 seconds. It is picked once
            // per task, so clients started together spread their retries.
            this.randomBase = ((long) new Random().nextInt(11)) + 5;
        }

        @Override
        public void run() {
            if (ASMUtils.getInterface("e7a7da53b2e601221cb1dd80da835ad5", 1) != null) {
                ASMUtils.getInterface("e7a7da53b2e601221cb1dd80da835ad5", 1).accessFunc(1, new Object[0], this);
                return;
            }
            try {
                isRunning = true;
                // connect(null, false) does not wait for the result, so one pass may still see
                // false and sleep again even though the open is about to succeed.
                while (!isConn()) {
                    long time = timeDelay();
                    // timeDelay works in seconds and Thread.sleep takes milliseconds.
                    time *= 1000;
                    if (time > 0) {
                        Thread.sleep(time);
                    }
                    LogUtils.d("will reconnect web socket");
                    connect(null, false);
                    LogTraceUtils.logWebSocketReConnect(attempts, isConn());
                }
            } catch (Exception e) {
                LogUtils.e("WSReConnectTaks throw exception; message = " + e.getMessage());
            }

            // Cleared on every exit path, so a later reconnect can start a fresh task.
            isRunning = false;
        }

        public boolean isRunning() {
            if (ASMUtils.getInterface("e7a7da53b2e601221cb1dd80da835ad5", 2) != null) {
                return (Boolean) ASMUtils.getInterface("e7a7da53b2e601221cb1dd80da835ad5", 2).accessFunc(2, new Object[0], this);
            }
            return isRunning;
        }

        // 重连间隔（秒）：前5次为 randomBase，6~10次为 6 倍，之后为 30 倍
        private long timeDelay() {
            if (ASMUtils.getInterface("e7a7da53b2e601221cb1dd80da835ad5", 3) != null) {
                return (Long) ASMUtils.getInterface("e7a7da53b2e601221cb1dd80da835ad5", 3).accessFunc(3, new Object[0], this);
            }
            long delay;
            // With randomBase 8, attempts 1 to 5 wait 8 s each, attempts 6 to 10 wait 48 s, and
            // attempt 11 onward waits 240 s. The counter starts at 0 and only grows, so the
            // largest wait is 450 s when randomBase is 15.
            attempts++;
            if (attempts > 10) {
                delay = 6 * randomBase * 5;
            } else if (attempts > 5) {
                delay = 6 * randomBase;
            } else {
                delay = randomBase;
            }
            return delay;
        }
    }

}
