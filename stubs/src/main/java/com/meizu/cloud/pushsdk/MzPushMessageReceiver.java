/*
 * Stand-in for the Meizu push SDK (not served): the app's receiver base. The push service's
 * broadcast becomes onRegisterStatus (and the old onRegister) or onPushStatus.
 */
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.meizu.flyme.push.intent.MESSAGE";
    static final String EXTRA_METHOD = "method";
    static final String EXTRA_STATUS = "status";
    static final String METHOD_REGISTER_STATUS = "register_status";
    static final String METHOD_PUSH_STATUS = "push_status";

    @Override
    public void onReceive(Context context, Intent intent) {
        String method = intent.getStringExtra(EXTRA_METHOD);
        if (METHOD_REGISTER_STATUS.equals(method)) {
            RegisterStatus status = (RegisterStatus) intent.getSerializableExtra(EXTRA_STATUS);
            onRegisterStatus(context, status);
            onRegister(context, status.getPushId());
        } else if (METHOD_PUSH_STATUS.equals(method)) {
            onPushStatus(context, (PushSwitchStatus) intent.getSerializableExtra(EXTRA_STATUS));
        }
    }

    public abstract void onMessage(Context context, String message);

    public abstract void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus);

    public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus);

    @Deprecated
    public abstract void onRegister(Context context, String pushId);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus);

    @Deprecated
    public abstract void onUnRegister(Context context, boolean success);
}
