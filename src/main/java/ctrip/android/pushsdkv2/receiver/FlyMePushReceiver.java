/*
 * Receives callbacks from the Meizu push SDK and, when registration succeeds, stores the returned
 * push id as the app's push token with an MZ_ prefix. Each overridden callback first asks ASMUtils
 * for a handler keyed by this class's string and the callback's index. When one exists, the
 * callback's arguments go to accessFunc and the local body is skipped. When the first token is
 * saved, the class also sends a broadcast that PushEventReceiver answers by calling
 * PushClient.Instance.openPush.
 */
package ctrip.android.pushsdkv2.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.miderel.patchdispatcher.ASMUtils;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import ctrip.android.pushsdkv2.utils.StorageUtil;

public class FlyMePushReceiver extends MzPushMessageReceiver {

    private static final String TAG = "FlyMePushReceiver";

    @Override
    public void onMessage(Context context, String s) {
        // Index 1 selects the handler for this callback; without a handler the message is ignored,
        // because the body has no default work.
        if (ASMUtils.getInterface("142b05dd4d9970c2675eaa587354ba93", 1) != null) {
            ASMUtils.getInterface("142b05dd4d9970c2675eaa587354ba93", 1).accessFunc(1, new Object[]{context, s}, this);
            return;
        }
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        if (ASMUtils.getInterface("142b05dd4d9970c2675eaa587354ba93", 2) != null) {
            ASMUtils.getInterface("142b05dd4d9970c2675eaa587354ba93", 2)
                    .accessFunc(2, new Object[]{context, pushSwitchStatus}, this);
            return;
        }
        // Only logs the switch status, and a null status is skipped.
        if(pushSwitchStatus != null) {
            Log.e(TAG, pushSwitchStatus.toString());
        }
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        if (ASMUtils.getInterface("142b05dd4d9970c2675eaa587354ba93", 3) != null) {
            ASMUtils.getInterface("142b05dd4d9970c2675eaa587354ba93", 3)
                    .accessFunc(3, new Object[]{context, registerStatus}, this);
            return;
        }
        // Only the code "200" counts as success, and any other code leaves the stored token
        // untouched; equals is called on the literal, so a null code simply fails the test.
        if("200".equals(registerStatus.getCode())) {
            //魅族推送的token都为MZ_开头
            String old = StorageUtil.getPushToken(context);
            // A push id of abc is stored as MZ_abc, and the same prefix is passed to StorageUtil
            // as the third argument.
            StorageUtil.savePushToken(context, "MZ_" + registerStatus.getPushId(), "MZ_");
            // Broadcasts only when no token was stored before (null or empty), so a
            // re-registration that replaces an existing token does not trigger PushEventReceiver
            // again.
            if(TextUtils.isEmpty(old)) {
                context.sendBroadcast(new Intent(PushEventReceiver.FLY_ME_PUSH_NEW_TOKEN_ACTION));
            }
            Log.e(TAG, registerStatus.getPushId());
        }
    }

    /**
     * Left empty; successful registrations are handled in onRegisterStatus instead.
     */
    @Override
    @Deprecated
    public void onRegister(Context context, String s) {

    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        if (ASMUtils.getInterface("142b05dd4d9970c2675eaa587354ba93", 4) != null) {
            ASMUtils.getInterface("142b05dd4d9970c2675eaa587354ba93", 4)
                    .accessFunc(4, new Object[]{context, unRegisterStatus}, this);
            return;
        }
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        if (ASMUtils.getInterface("142b05dd4d9970c2675eaa587354ba93", 5) != null) {
            ASMUtils.getInterface("142b05dd4d9970c2675eaa587354ba93", 5)
                    .accessFunc(5, new Object[]{context, subTagsStatus}, this);
            return;
        }
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        if (ASMUtils.getInterface("142b05dd4d9970c2675eaa587354ba93", 6) != null) {
            ASMUtils.getInterface("142b05dd4d9970c2675eaa587354ba93", 6)
                    .accessFunc(6, new Object[]{context, subAliasStatus}, this);
            return;
        }
    }

    @Override
    @Deprecated
    public void onUnRegister(Context context, boolean b) {

    }
}
