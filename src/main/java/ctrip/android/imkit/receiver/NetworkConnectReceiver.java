/*
 * Turns connectivity-change broadcasts into NetworkEvent posts on the event bus, classifying the
 * active network as Wi-Fi, another kind of connection, or disconnected. getNetworkStatus is
 * static, so callers can also query the state directly.
 */
package ctrip.android.imkit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.LogUtil;

public class NetworkConnectReceiver extends BroadcastReceiver {

    private ConnectivityManager connectivityManager;
    private NetworkInfo info;

    public static class NetworkEvent {
        public NetworkStatus networkStatus;

        public NetworkEvent(NetworkStatus networkStatus) {
            this.networkStatus = networkStatus;
        }
    }

    public enum NetworkStatus {
        CONNECTED_WIFI, CONNECTED_NOT_WIFI, NOT_CONNECTED, // 网络断开
    }

    public static NetworkStatus getNetworkStatus(Context context) {
        if (ASMUtils.getInterface("e01df0fa7ec30170d83fd4209844d319", 1) != null) {
            return (NetworkStatus) ASMUtils.getInterface("e01df0fa7ec30170d83fd4209844d319", 1).accessFunc(1, new Object[]{context}, null);
        }

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // An available network whose type name is "WIFI" counts as Wi-Fi and any other
            // available type as a non-Wi-Fi connection. No active network, an unavailable one, or
            // any exception such as a missing service all fall through to NOT_CONNECTED.
            if (networkInfo != null && networkInfo.isAvailable()) {
                if (networkInfo.getTypeName().equals("WIFI")) {
                    return NetworkStatus.CONNECTED_WIFI;
                }

                return NetworkStatus.CONNECTED_NOT_WIFI;
            }
        } catch (Exception ex) {

        }

        return NetworkStatus.NOT_CONNECTED;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ASMUtils.getInterface("e01df0fa7ec30170d83fd4209844d319", 2) != null) {
            ASMUtils.getInterface("e01df0fa7ec30170d83fd4209844d319", 2).accessFunc(2, new Object[]{context, intent}, this);
            return;
        }

        // Only the connectivity-change action is handled; other actions are ignored.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            NetworkStatus networkStatus = NetworkConnectReceiver.getNetworkStatus(context);
            LogUtil.d("netwrok change : " + networkStatus);
            EventBusManager.post(new NetworkConnectReceiver.NetworkEvent(networkStatus));
        }
    }
}
