/*
 * Captures a snapshot of the device when the object is built and sends it as a
 * MOBILE_MINI_DEVICE_MESSAGE. It holds the stored device id, the app id, build details, the API
 * level and the Android ID. It can also carry an optional map of extra string pairs from the
 * caller. Like the other entities, it relies on the inherited parse to turn these public fields
 * into a framed JSON body.
 */
package com.ctrip.testsdk.entity;

import android.os.Build;
import android.provider.Settings;

import com.ctrip.testsdk.Gloable;
import com.ctrip.testsdk.util.StorageUtil;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

public class DeviceEntity extends SenderEntity {
    public long deviceId;
    public String appId;
    public String apiLevel;
    public String manufacturer;
    public String deviceName;
    public String brand;
    public String androidId;
    public Map<String, String> extData;

    public DeviceEntity(HashMap<String, String> extData) {
        // The id comes from StorageUtil, not from the system, so it is whatever value that storage
        // currently holds.
        this.deviceId = StorageUtil.getDeviceId();
        this.manufacturer = Build.MANUFACTURER;
        this.deviceName = Build.DEVICE;
        this.brand = Build.BRAND;
        this.appId = Gloable.g_AppId;
        // Turns the integer SDK level into text; for example, 28 becomes "28".
        this.apiLevel = Build.VERSION.SDK_INT + "";
        // Without a global context the Android ID cannot be read, so androidId stays null and is
        // sent that way.
        if(Gloable.g_Context != null) {
            this.androidId = Settings.Secure.getString(Gloable.g_Context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        // The caller's map is used as is, not copied, so any change the caller makes before parse
        // runs shows up in the sent data.
        if(extData != null) {
            this.extData = extData;
        }
    }

    @Override
    public EntityType getEntityType() {
        // A registered handler for this key overrides the type returned below.
        if (ASMUtils.getInterface("169b545c8e5426cba3a297ef722e0fda", 1 ) != null ) { return (EntityType) ASMUtils.getInterface("169b545c8e5426cba3a297ef722e0fda", 1).accessFunc(1, new Object[0], this);}
        return EntityType.MOBILE_MINI_DEVICE_MESSAGE;
    }
}
