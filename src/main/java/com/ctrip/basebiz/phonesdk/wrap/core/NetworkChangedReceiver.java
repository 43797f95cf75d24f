/*
 * Listens for connectivity broadcasts and tells the PhoneClient when a Wi-Fi or mobile network
 * becomes connected and available. The initial sticky broadcast delivered on registration is
 * neither logged as trace event 23 nor forwarded. As a result, only changes that arrive after
 * registration reach onNetworkChanged.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceUtils;
import com.miderel.patchdispatcher.ASMUtils;

/**
 * description: 网络 receiver
 */
public class NetworkChangedReceiver extends BroadcastReceiver {

    private PhoneClient phoneClient;
    /**
     * Starts true and can be changed through setFirstReceiveBroadcast; onReceive only writes it
     * into a log line and does not branch on it.
     */
    private boolean isFirstReceiveBroadcast;

    public NetworkChangedReceiver(PhoneClient phoneClient) {
        this.phoneClient = phoneClient;
        isFirstReceiveBroadcast = true;
    }

    public void setFirstReceiveBroadcast(boolean firstReceiveBroadcast) {
        if (ASMUtils.getInterface("6a6f48ccdcb47f2e87156dda604625dc", 1) != null) {
            ASMUtils.getInterface("6a6f48ccdcb47f2e87156dda604625dc", 1).accessFunc(1, new Object[]{new Byte(firstReceiveBroadcast ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isFirstReceiveBroadcast = firstReceiveBroadcast;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ASMUtils.getInterface("6a6f48ccdcb47f2e87156dda604625dc", 2) != null) {
            ASMUtils.getInterface("6a6f48ccdcb47f2e87156dda604625dc", 2).accessFunc(2, new Object[]{context,intent}, this);
            return;
        }
        LogWriter.d("enter onReceive method; action = " + intent.getAction());
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // isInitialStickyBroadcast is true while handling the last sticky CONNECTIVITY_ACTION,
            // which Android replays to a receiver at registration time.
            boolean isInitialStickyBroadcast = isInitialStickyBroadcast();
            LogWriter.i("aaaaa=============== = " + isInitialStickyBroadcast);

            if (!isInitialStickyBroadcast) {
                LogTraceUtils.commonLogEvent(23, null);
            }

            // A missing EXTRA_NETWORK_INFO ends handling silently. The network must also be
            // CONNECTED and report isAvailable, and only Wi-Fi and mobile types go further.
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (info != null) {
                LogWriter.i("network info = " + info.toString());
                if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                    LogWriter.i("info state: " + info.getState() + "   info isAvailable: " + info.isAvailable() + "   info type: " + info.getType() + "   isFirstReceiveBroadcast: " + isFirstReceiveBroadcast);

                    if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        LogWriter.i(((info.getType() == ConnectivityManager.TYPE_WIFI) ? "wifi " : "mobile ") + " Connected ");

                        // Example: registering while on Wi-Fi replays a CONNECTED Wi-Fi intent
                        // with isInitialStickyBroadcast true, so handling stops here. A later
                        // switch to mobile data arrives with it false and calls onNetworkChanged.
                        if (isInitialStickyBroadcast) {
                            return;
                        }

                        phoneClient.onNetworkChanged();
                    }
                }
            }
        }
    }
}
