/*
 * Holds the process-wide WebDAV server state and the helpers used to start it. SERVER and
 * WEB_DAV_IP are public statics that WebDAVServerActivity reads and writes directly, while
 * WEB_DAV_LISTEN_PORT is fixed. Starting takes three steps in order. checkEnable confirms an
 * available Wi-Fi connection, then getLocalIpAddress turns the Wi-Fi manager's integer address
 * into text through int2ip. Finally a WebDavServer is built on that IP, the port and the app's
 * data directory, and started.
 */
package ctrip.android.devtools.webdav.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.devtools.webdav.webdav.WebDavServer;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.io.IOException;

public class WebDAVUtilities {

    public static final int WEB_DAV_LISTEN_PORT = 35405;

    /**
     * Rewritten on each start attempt; it is null until a lookup succeeds, and null again after
     * one fails.
     */
    public static String WEB_DAV_IP = null;

    /**
     * Non-null once a server object has been built, and both start paths then skip.
     */
    public static WebDavServer SERVER = null;

    private static final String TAG = "WebDAVUtilities";

    public static boolean checkEnable(Context context) {
        // Each method first asks ASMUtils.getInterface for a handler under this class key and its
        // own index. If one exists, it returns that handler's result instead of running the body.
        if (ASMUtils.getInterface("9dd16597f147ee0371af6f8917d9d815", 1) != null) {
            return (boolean) ASMUtils.getInterface("9dd16597f147ee0371af6f8917d9d815", 1).accessFunc(1, new Object[]{context}, null);
        }
        boolean flag = false;
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connManager.getActiveNetworkInfo();
        // With no active network the result is false. Only an available connection of Wi-Fi type
        // counts, so a mobile-data connection is refused.
        if (mNetworkInfo != null) {
            flag = mNetworkInfo.isAvailable() && mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return flag;
    }

    public static String int2ip(int ipInt) {
        if (ASMUtils.getInterface("9dd16597f147ee0371af6f8917d9d815", 2) != null) {
            return (java.lang.String) ASMUtils.getInterface("9dd16597f147ee0371af6f8917d9d815", 2).accessFunc(2, new Object[]{ipInt}, null);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    public static String getLocalIpAddress(Context context) {
        if (ASMUtils.getInterface("9dd16597f147ee0371af6f8917d9d815", 3) != null) {
            return (java.lang.String) ASMUtils.getInterface("9dd16597f147ee0371af6f8917d9d815", 3).accessFunc(3, new Object[]{context}, null);
        }
        try {
            WifiManager mWM = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            return int2ip(mWM.getConnectionInfo().getIpAddress());
        } catch (Exception ex) {
            LogUtil.e(TAG, "getLocalIpAddress", ex);
            return null;
        }
    }

    public static void startWServer(final Context context) {
        if (ASMUtils.getInterface("9dd16597f147ee0371af6f8917d9d815", 4) != null) {
            ASMUtils.getInterface("9dd16597f147ee0371af6f8917d9d815", 4).accessFunc(4, new Object[]{context}, null);
            return;
        }
        // Nothing happens if a server already exists. Otherwise the checks and the start run
        // inside the Runnable handed to ThreadUtils.post.
        if (SERVER == null) {

            ThreadUtils.post(new Runnable() {

                @Override
                public void run() {
                    if (ASMUtils.getInterface("1f0ffef1a5d88fbf692fdfa4ed503850",1) != null) {
                        ASMUtils.getInterface("1f0ffef1a5d88fbf692fdfa4ed503850",1).accessFunc(1, new Object[0], this);
                    }else {

                        try {
                            if (!checkEnable(context)) {
                                Toast.makeText(context, "WIFI网络不可用", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            WEB_DAV_IP = getLocalIpAddress(context);
                            if (WEB_DAV_IP == null) {
                                Toast.makeText(context, "获取手机IP失败", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Uses the same root as WebDAVServerActivity, the parent of the files
                            // directory.
                            File parentFile = context.getFilesDir().getParentFile();

                            SERVER = new WebDavServer(WEB_DAV_IP, WEB_DAV_LISTEN_PORT, parentFile);
                            SERVER.startServer();

                            Toast.makeText(context, "WebDAV Server available on:\r\nhttp://"
                                    + WEB_DAV_IP + ":" + WEB_DAV_LISTEN_PORT, Toast.LENGTH_LONG).show();

                        } catch (IOException e) {

                            // A start failure is logged and reported with a short toast.
                            // Exceptions other than IOException are not caught in this Runnable.
                            LogUtil.e("Error", "MSG_START_WEBDAV_SERVER", e);
                            Toast.makeText(context, "WebDav服务启动失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                }

            });
        }
    }
}
