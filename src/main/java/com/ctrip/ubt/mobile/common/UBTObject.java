/*
 * Collects tag values for one trace code and priority, then hands them to UBTMobileAgent.trace
 * when send is called. attach merges maps into the single tagData map, so later attachments
 * overwrite earlier keys. send passes that same map object, so each send reports the tags present
 * at that moment. Each method first defers to a handler from ASMUtils.getInterface when one is
 * registered.
 */
package com.ctrip.ubt.mobile.common;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

public class UBTObject {

    private final static String LOG_TAG = "UBTMobileAgent-" + UBTObject.class.getSimpleName();

    private String code;
    private short priority;
    private Map<String, String> tagData;

    public UBTObject(String code, short priority) {
        this.code = code;
        this.priority = priority;
        this.tagData = new HashMap<String, String>();
    }

    public void setPriority(short priority) {
        if (ASMUtils.getInterface("112fe49bcb8b2933d88401698bafa263", 1) != null) {
            ASMUtils.getInterface("112fe49bcb8b2933d88401698bafa263", 1).accessFunc(1, new Object[]{new Short(priority)}, this);
        } else {
            this.priority = priority;
        }
    }

    public void attach(Map<String, String> data) {
        if (ASMUtils.getInterface("112fe49bcb8b2933d88401698bafa263", 2) != null) {
            ASMUtils.getInterface("112fe49bcb8b2933d88401698bafa263", 2).accessFunc(2, new Object[]{data}, this);
        } else {
            try {
                // Null or empty maps are ignored; putAll replaces existing keys, so attaching
                // {a=1} then {a=2} leaves a=2.
                if (data != null && data.size() >= 1) {
                    tagData.putAll(data);
                }
            } catch (Throwable e) {
                // Errors while copying are logged and swallowed, and the debug line below is
                // logged either way.
                LogCatUtil.e(LOG_TAG, e.getMessage(), e);
            }
            LogCatUtil.d(LOG_TAG, "UBTObject attach data");
        }
    }

    public void send() {
        if (ASMUtils.getInterface("112fe49bcb8b2933d88401698bafa263", 3) != null) {
            ASMUtils.getInterface("112fe49bcb8b2933d88401698bafa263", 3).accessFunc(3, new Object[0], this);
        } else {
            UBTMobileAgent.getInstance().trace(code, tagData, priority);
            LogCatUtil.d(LOG_TAG, "UBTObject send data。 code:" + code);
        }
    }
}
