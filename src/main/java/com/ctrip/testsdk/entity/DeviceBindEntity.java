/*
 * Builds the device-binding message, which joins a bind code from the caller with device details
 * and the global app id. The display, manufacturer, model and version are read when the object is
 * created. getEntityType tags it as MOBILE_MINI_DEVICE_BIND, so the inherited parse sends it as a
 * length-prefixed JSON frame.
 */
package com.ctrip.testsdk.entity;

import android.os.Build;

import com.ctrip.testsdk.Gloable;
import com.ctrip.testsdk.util.DeviceUtil;
import com.miderel.patchdispatcher.ASMUtils;

/**
 * @brief : 设备绑定
 */
public class DeviceBindEntity extends SenderEntity {
    public String code;
    /**
     * Worked out once per instance from Gloable.g_Context, so that context must be set before the
     * first bind entity is created.
     */
    public String display = DeviceUtil.getDeviceDisplayFormatString(Gloable.g_Context);
    public String manufacturer = Build.MANUFACTURER;
    public String model = Build.MODEL;
    /**
     * Fixed at 1 for every instance; no constructor changes it.
     */
    public int platform = 1;
    public String version = Build.VERSION.RELEASE;
    public String appId;
    public DeviceBindEntity(String code) {
        this.code = code;
        // The app id is copied when the object is built, so a later change to Gloable.g_AppId does
        // not reach this instance.
        this.appId = Gloable.g_AppId;
    }

    @Override
    public EntityType getEntityType() {
        // If a handler is registered for this key, its accessFunc result is returned in place of
        // the fixed type below.
        if (ASMUtils.getInterface("bb7f6af7b5c2d575671520d237bbbe3e", 1 ) != null ) { return (EntityType) ASMUtils.getInterface("bb7f6af7b5c2d575671520d237bbbe3e", 1).accessFunc(1, new Object[0], this);}
        return EntityType.MOBILE_MINI_DEVICE_BIND; }
}
