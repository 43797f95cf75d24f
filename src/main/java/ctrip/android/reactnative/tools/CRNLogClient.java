package ctrip.android.reactnative.tools;

import android.os.Build;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.Deque;

import ctrip.foundation.config.AppInfoConfig;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Streams CRN logs to the debug log server of the developer tools ("ws-debug-server", switched on
 * by "ws_log_switch" in the CRN debug preferences) over a WebSocket. Lines logged while the socket
 * is not open wait in a bounded buffer.
 */
public class CRNLogClient {
    public static final String SERVER_KEY = "ws-debug-server";
    public static final String SWITCH_KEY = "ws_log_switch";
    private static final int MAX_PENDING = 200;

    private static CRNLogClient sInstance;

    private final Deque<String> mPending = new ArrayDeque<>();
    private OkHttpClient mClient;
    private WebSocket mWebSocket;
    private volatile boolean mOpen;

    public static synchronized CRNLogClient instance() {
        if (sInstance == null) {
            sInstance = new CRNLogClient();
            sInstance.connect();
        }
        return sInstance;
    }

    public static boolean isLogServerAvaiable() {
        return sInstance != null && sInstance.mOpen;
    }

    public static String deviceID() {
        return AppInfoConfig.getDeviceId();
    }

    public static String deviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    private synchronized void connect() {
        if (!CRNDebugTool.getCRNSP().getBoolean(SWITCH_KEY, false)) {
            return;
        }
        String server = CRNDebugTool.getCRNSP().getString(SERVER_KEY, null);
        if (TextUtils.isEmpty(server)) {
            return;
        }
        if (mClient == null) {
            mClient = new OkHttpClient();
        }
        mWebSocket = mClient.newWebSocket(new Request.Builder().url(server).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                mOpen = true;
                flush();
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                synchronized (CRNLogClient.this) {
                    if (webSocket == mWebSocket) {
                        mOpen = false;
                    }
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                synchronized (CRNLogClient.this) {
                    if (webSocket == mWebSocket) {
                        mOpen = false;
                    }
                }
            }
        });
    }

    /** Closes the connection and opens it again with the current settings. */
    public synchronized void restart() {
        if (mWebSocket != null) {
            mWebSocket.close(1000, "restart");
            mWebSocket = null;
        }
        mOpen = false;
        connect();
    }

    public void log(String message) {
        logWithLevel("info", message, true);
    }

    public void logWarning(String message) {
        logWithLevel("warning", message, true);
    }

    public void logError(String message) {
        logWithLevel("error", message, true);
    }

    /** Sends one line; withDevice adds which device it comes from. */
    public void logWithLevel(String level, String message, boolean withDevice) {
        JSONObject line = new JSONObject();
        try {
            line.put("level", level);
            line.put("message", message);
            line.put("time", System.currentTimeMillis());
            if (withDevice) {
                line.put("deviceID", deviceID());
                line.put("deviceName", deviceName());
            }
        } catch (JSONException e) {
            return;
        }
        synchronized (this) {
            if (mPending.size() >= MAX_PENDING) {
                mPending.pollFirst();
            }
            mPending.addLast(line.toString());
        }
        flush();
    }

    private synchronized void flush() {
        if (!mOpen || mWebSocket == null) {
            return;
        }
        while (!mPending.isEmpty()) {
            if (!mWebSocket.send(mPending.peekFirst())) {
                return;
            }
            mPending.pollFirst();
        }
    }
}
