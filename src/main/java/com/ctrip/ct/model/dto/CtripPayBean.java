/*
 * Pairs a payment JSON string with a user id in two string fields. Each getter and setter first
 * asks ASMUtils.getInterface for a handler under this class's key and its index, from 1 to 4. If a
 * handler exists, the method returns or applies whatever its accessFunc does instead of touching
 * the field.
 */
package com.ctrip.ct.model.dto;

import com.miderel.patchdispatcher.ASMUtils;

public class CtripPayBean {

    /**
     * The JSON text is stored as given; nothing here parses or validates it.
     */
    private String payJson;
    private String userid;

    public String getPayJson() {
        if (ASMUtils.getInterface("cfcad9c41841893006a4f67a40d45936", 1) != null) {
            return (String) ASMUtils.getInterface("cfcad9c41841893006a4f67a40d45936", 1).accessFunc(1, new Object[0], this);
        }
        return payJson;
    }

    public void setPayJson(String payJson) {
        if (ASMUtils.getInterface("cfcad9c41841893006a4f67a40d45936", 2) != null) {
            ASMUtils.getInterface("cfcad9c41841893006a4f67a40d45936", 2).accessFunc(2, new Object[]{payJson}, this);
            return;
        }
        this.payJson = payJson;
    }

    public String getUserid() {
        if (ASMUtils.getInterface("cfcad9c41841893006a4f67a40d45936", 3) != null) {
            return (String) ASMUtils.getInterface("cfcad9c41841893006a4f67a40d45936", 3).accessFunc(3, new Object[0], this);
        }
        return userid;
    }

    public void setUserid(String userid) {
        if (ASMUtils.getInterface("cfcad9c41841893006a4f67a40d45936", 4) != null) {
            ASMUtils.getInterface("cfcad9c41841893006a4f67a40d45936", 4).accessFunc(4, new Object[]{userid}, this);
            return;
        }
        this.userid = userid;
    }

}
