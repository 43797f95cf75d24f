/*
 * Receives Xiaomi push callbacks; only the register-result callback does real work, saving the
 * registration id as an XM_-prefixed push token. Every callback first asks ASMUtils for a handler
 * keyed by this class string and an index; when one exists, the callback hands its arguments to
 * accessFunc and returns at once. The message and notification callbacks have no local body, so
 * without a handler they are dropped.
 */
package ctrip.android.pushsdkv2.receiver;

import android.content.Context;
import android.util.Log;

import com.miderel.patchdispatcher.ASMUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import ctrip.android.pushsdkv2.utils.StorageUtil;

public class XiaoMiPushReceiver extends PushMessageReceiver {

    private static final String TAG = "XiaoMiPushReceiver";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        if (ASMUtils.getInterface("8dd4a4412eabe7ecc9118cc41b205c16", 1) != null) {
            ASMUtils.getInterface("8dd4a4412eabe7ecc9118cc41b205c16", 1)
                    .accessFunc(1, new Object[]{context, miPushMessage}, this);
            return;
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        if (ASMUtils.getInterface("8dd4a4412eabe7ecc9118cc41b205c16", 2) != null) {
            ASMUtils.getInterface("8dd4a4412eabe7ecc9118cc41b205c16", 2)
                    .accessFunc(2, new Object[]{context, miPushMessage}, this);
            return;
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        if (ASMUtils.getInterface("8dd4a4412eabe7ecc9118cc41b205c16", 3) != null) {
            ASMUtils.getInterface("8dd4a4412eabe7ecc9118cc41b205c16", 3)
                    .accessFunc(3, new Object[]{context, miPushMessage}, this);
            return;
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        // This callback uses index 5 and onReceiveRegisterResult uses 4, so the indices do not
        // follow declaration order, and a handler must be registered under the matching index.
        if (ASMUtils.getInterface("8dd4a4412eabe7ecc9118cc41b205c16", 5) != null) {
            ASMUtils.getInterface("8dd4a4412eabe7ecc9118cc41b205c16", 5)
                    .accessFunc(5, new Object[]{context, miPushCommandMessage}, this);
            return;
        }
       // Only logs the command name; the result code and arguments are not examined.
       Log.e(TAG, miPushCommandMessage.getCommand());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        if (ASMUtils.getInterface("8dd4a4412eabe7ecc9118cc41b205c16", 4) != null) {
            ASMUtils.getInterface("8dd4a4412eabe7ecc9118cc41b205c16", 4)
                    .accessFunc(4, new Object[]{context, miPushCommandMessage}, this);
            return;
        }
        String command = miPushCommandMessage.getCommand();
        // Takes the first command argument, or null when the list is null or empty; for a register
        // command the code treats this argument as the registration id.
        String cmdArg1 = ((miPushCommandMessage.getCommandArguments() == null || miPushCommandMessage
                .getCommandArguments().size() <= 0) ? null : miPushCommandMessage.getCommandArguments().get(0));
        // Only a register command with result code 0 is saved, so a nonzero code or any other
        // command changes nothing.
        if ("register".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                //小米推送的token都为XM_开头
                StorageUtil.savePushToken(context, "XM_" + cmdArg1, "XM_");
                Log.e(TAG, cmdArg1);
            }
        }
    }
}
