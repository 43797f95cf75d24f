/*
 * Registers three broadcast receivers on the application context, for connectivity changes,
 * online-message actions and a push action. A static flag makes every later call return without
 * registering again.
 */
package ctrip.android.imkit.manager;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.receiver.MessageReceiver;
import ctrip.android.imkit.receiver.NetworkConnectReceiver;
import ctrip.android.imkit.receiver.PushReceiver;
import ctrip.android.imkit.utils.Constants;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

public class ChatReceiverManager {
    private static boolean receiverRegistered = false;

    public static void registerReceivers() {
        if (ASMUtils.getInterface("82b1dd1ed919535babd780673b43e3fd", 1) != null) {
            ASMUtils.getInterface("82b1dd1ed919535babd780673b43e3fd", 1).accessFunc(1, new Object[0], null);
            return;
        }
        // Without this guard, a second registration would deliver each broadcast to two receiver
        // instances.
        if (receiverRegistered) {
            return;
        }
        LogUtil.d("Imkit Receivers Registered!");
        NetworkConnectReceiver netReceiver = new NetworkConnectReceiver();
        IntentFilter netFilter = new IntentFilter();
        netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registering on the application context ties the receivers to the application rather than
        // to any single activity.
        BaseContextUtil.getApplicationContext().registerReceiver(netReceiver, netFilter);

        MessageReceiver mreceiver = new MessageReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(Constants.ACTION_ONLINE_MESSAGE);
        BaseContextUtil.getApplicationContext().registerReceiver(mreceiver, mFilter);

        PushReceiver preceiver = new PushReceiver();
        IntentFilter pfilter = new IntentFilter();
        pfilter.addAction("ctrip.business.push.receiver.1.2043");
        BaseContextUtil.getApplicationContext().registerReceiver(preceiver, pfilter);
        // The flag is set only after all three registrations. If one of them throws, it stays
        // false and a later call registers again, including the receivers already added.
        receiverRegistered = true;
    }
}
