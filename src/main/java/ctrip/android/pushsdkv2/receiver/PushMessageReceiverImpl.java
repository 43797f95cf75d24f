/*
 * Receives vivo push callbacks and saves the reported registration id as the push token with a VI_
 * prefix, so id 123 is stored as VI_123. Notification clicks do nothing unless an ASMUtils handler
 * is registered for index 1.
 */
package ctrip.android.pushsdkv2.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import ctrip.android.pushsdkv2.utils.StorageUtil;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    private static final String TAG = "PushMessageReceiverImpl";

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        if (ASMUtils.getInterface("84020f63232ffa5ca4ac2a900c9aa5e5", 1) != null) {
            ASMUtils.getInterface("84020f63232ffa5ca4ac2a900c9aa5e5", 1)
                    .accessFunc(1, new Object[]{context, upsNotificationMessage}, this);
            return;
        }
    }

    @Override
    public void onReceiveRegId(Context context, String token) {
        if (ASMUtils.getInterface("84020f63232ffa5ca4ac2a900c9aa5e5", 2) != null) {
            ASMUtils.getInterface("84020f63232ffa5ca4ac2a900c9aa5e5", 2).accessFunc(2, new Object[]{context, token}, this);
            return;
        }
        // Null or empty ids are skipped, so this path never stores a bare VI_ token; a handler
        // registered at index 2 bypasses this check entirely.
        if(!TextUtils.isEmpty(token)) {
            //VIVO推送的token都为VI_开头
            StorageUtil.savePushToken(context, "VI_" + token, "VI_");
        }
    }
}
