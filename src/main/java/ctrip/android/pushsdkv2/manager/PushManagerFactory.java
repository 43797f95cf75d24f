/*
 * Chooses the vendor push manager for the current device, or returns null when none applies.
 */
package ctrip.android.pushsdkv2.manager;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pushsdkv2.utils.DeviceUtil;

public class PushManagerFactory {

    public static BasePushManager createPushManager(Context context) {
        if (ASMUtils.getInterface("7c418e3cf972998b9f5da1d366b2f29b", 1) != null) {
            return (BasePushManager) ASMUtils.getInterface("7c418e3cf972998b9f5da1d366b2f29b", 1).accessFunc(1, new Object[]{context}, null);
        }
        // Checks run in a fixed order and the first match wins, so a device that passes several
        // DeviceUtil tests gets the earlier manager. Null makes PushClient treat the device as
        // unsupported.
        if (DeviceUtil.isHWDevice(context)) {
            return new HWPushManager(context);
        }
        if (DeviceUtil.isXMDevice(context)) {
            return new XiaoMiPushManager(context);
        }
        if (DeviceUtil.isMZDevice(context)) {
            return new FlyMePushManager(context);
        }
        if (DeviceUtil.isOppoDevice(context)) {
            return new OppoPushManager(context);
        }
        if (DeviceUtil.isViVoDevice(context)) {
            return new ViVoPushManager(context);
        }
        return null;
    }

}
