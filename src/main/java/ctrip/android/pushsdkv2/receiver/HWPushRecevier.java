/*
 * Receives Huawei HMS push callbacks and saves the token they deliver with an HW_ prefix. Each
 * callback first looks up an ASMUtils handler for this class key and its index, and if one is
 * found, forwards the arguments to accessFunc instead of running the local body.
 */
package ctrip.android.pushsdkv2.receiver;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.miderel.patchdispatcher.ASMUtils;
import com.huawei.hms.support.api.push.PushReceiver;

import ctrip.android.pushsdkv2.utils.StorageUtil;

public class HWPushRecevier extends PushReceiver{

    private static final String TAG = "HWPushRecevier";

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (ASMUtils.getInterface("d3b0bdcdbe63e5a39ac5025bd53762b1", 1) != null) {
            ASMUtils.getInterface("d3b0bdcdbe63e5a39ac5025bd53762b1", 1)
                    .accessFunc(1, new Object[]{context, event, extras}, this);
            return;
        }
        // Without a handler, events fall through to PushReceiver's own handling.
        super.onEvent(context, event, extras);
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        if (ASMUtils.getInterface("d3b0bdcdbe63e5a39ac5025bd53762b1", 2) != null) {
            ASMUtils.getInterface("d3b0bdcdbe63e5a39ac5025bd53762b1", 2)
                    .accessFunc(2, new Object[]{context, token, extras}, this);
            return;
        }
        // A null token is ignored, but an empty one is still saved as just HW_.
        if(token != null) {
            //华为推送的token都为HW_开头
            StorageUtil.savePushToken(context, "HW_" + token, "HW_");
            Log.e(TAG, token);
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        if (ASMUtils.getInterface("d3b0bdcdbe63e5a39ac5025bd53762b1", 3) != null) {
            // The handler's result is cast and unboxed as the return value, so it must be a
            // non-null Boolean.
            return (Boolean) ASMUtils.getInterface("d3b0bdcdbe63e5a39ac5025bd53762b1", 3)
                    .accessFunc(3, new Object[]{context, msg, bundle}, this);
        }
        // With no handler, the message is reported as not handled.
        return false;
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        if (ASMUtils.getInterface("d3b0bdcdbe63e5a39ac5025bd53762b1", 4) != null) {
            ASMUtils.getInterface("d3b0bdcdbe63e5a39ac5025bd53762b1", 4)
                    .accessFunc(4, new Object[]{context, new Byte(pushState ? (byte) 1 : (byte) 0)}, this);
            return;
        }
    }
}
