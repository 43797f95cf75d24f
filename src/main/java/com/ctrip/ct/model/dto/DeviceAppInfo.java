/*
 * Groups four strings that describe a device and an app: platform, OS version, app version and app
 * identifier. Each getter and setter first asks ASMUtils.getInterface for a handler under this
 * class's key and an index from 1 to 8, odd for getters and even for setters. When a handler is
 * returned, the call passes to its accessFunc with the argument and this; otherwise the method
 * reads or writes the field directly.
 */
package com.ctrip.ct.model.dto;

import com.miderel.patchdispatcher.ASMUtils;

public class DeviceAppInfo {

    private String platform;
    /**
     * The snake_case field names carry into the accessor names, such as getOs_version. Under
     * JavaBeans naming, that getter maps back to a property named os_version, which matches the
     * field.
     */
    private String os_version;
    private String app_version;
    private String app_identifier;

    public String getPlatform() {
        // Nothing is normalised or checked; a null value is stored and returned as is.
        if (ASMUtils.getInterface("89f317927a2f760516113efc54475b8d", 1) != null) {
            return (String) ASMUtils.getInterface("89f317927a2f760516113efc54475b8d", 1).accessFunc(1, new Object[0], this);
        }
        return platform;
    }

    public void setPlatform(String platform) {
        if (ASMUtils.getInterface("89f317927a2f760516113efc54475b8d", 2) != null) {
            ASMUtils.getInterface("89f317927a2f760516113efc54475b8d", 2).accessFunc(2, new Object[]{platform}, this);
            return;
        }
        this.platform = platform;
    }

    public String getOs_version() {
        if (ASMUtils.getInterface("89f317927a2f760516113efc54475b8d", 3) != null) {
            return (String) ASMUtils.getInterface("89f317927a2f760516113efc54475b8d", 3).accessFunc(3, new Object[0], this);
        }
        return os_version;
    }

    public void setOs_version(String os_version) {
        if (ASMUtils.getInterface("89f317927a2f760516113efc54475b8d", 4) != null) {
            ASMUtils.getInterface("89f317927a2f760516113efc54475b8d", 4).accessFunc(4, new Object[]{os_version}, this);
            return;
        }
        this.os_version = os_version;
    }

    public String getApp_version() {
        if (ASMUtils.getInterface("89f317927a2f760516113efc54475b8d", 5) != null) {
            return (String) ASMUtils.getInterface("89f317927a2f760516113efc54475b8d", 5).accessFunc(5, new Object[0], this);
        }
        return app_version;
    }

    public void setApp_version(String app_version) {
        if (ASMUtils.getInterface("89f317927a2f760516113efc54475b8d", 6) != null) {
            ASMUtils.getInterface("89f317927a2f760516113efc54475b8d", 6).accessFunc(6, new Object[]{app_version}, this);
            return;
        }
        this.app_version = app_version;
    }

    public String getApp_identifier() {
        if (ASMUtils.getInterface("89f317927a2f760516113efc54475b8d", 7) != null) {
            return (String) ASMUtils.getInterface("89f317927a2f760516113efc54475b8d", 7).accessFunc(7, new Object[0], this);
        }
        return app_identifier;
    }

    public void setApp_identifier(String app_identifier) {
        if (ASMUtils.getInterface("89f317927a2f760516113efc54475b8d", 8) != null) {
            ASMUtils.getInterface("89f317927a2f760516113efc54475b8d", 8).accessFunc(8, new Object[]{app_identifier}, this);
            return;
        }
        this.app_identifier = app_identifier;
    }
}
