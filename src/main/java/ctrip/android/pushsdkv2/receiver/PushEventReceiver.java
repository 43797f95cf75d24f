/*
 * Listens for the broadcast that FlyMePushReceiver sends after the first Meizu token is saved, and
 * answers it by opening push through PushClient.Instance. Any other action, a null intent or a
 * null action is ignored. A registered ASMUtils handler for this class key takes over onReceive
 * entirely.
 */
package ctrip.android.pushsdkv2.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pushsdkv2.PushClient;

public class PushEventReceiver extends BroadcastReceiver {

    //flyme手机推送获取到新的push_id时触发的广播
    public static final String FLY_ME_PUSH_NEW_TOKEN_ACTION = "ctrip.android.view.pushv2.flyme.newtoken";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ASMUtils.getInterface("af1666f67d5fcaf49cd2b6bb83808e43", 1) != null) {
            ASMUtils.getInterface("af1666f67d5fcaf49cd2b6bb83808e43", 1)
                    .accessFunc(1, new Object[]{context, intent}, this);
            return;
        }
        if(intent != null) {
           String act = intent.getAction();
           if(act != null) {
               if(act.equals(FLY_ME_PUSH_NEW_TOKEN_ACTION)) {
                   PushClient.Instance.openPush(context);
               }
           }

        }
    }
}
