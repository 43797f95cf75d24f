/*
 * Holds an incoming server notice: a severity taken from the nested enum and its text. It exposes
 * both only through getters.
 */
package com.ctrip.testsdk.entity;

import com.miderel.patchdispatcher.ASMUtils;

public class ServerInfoMessage extends ReceiverEntity {

    /**
     * Neither field is assigned in this class; both stay null unless whatever builds the object
     * fills them.
     */
    MessageType type;
    String message;

    public enum MessageType{
        info,
        warning,
        error
    }

    public MessageType getType() {
        if (ASMUtils.getInterface("805e08868609d7fc617371a1bb388238", 1 ) != null ) { return (MessageType) ASMUtils.getInterface("805e08868609d7fc617371a1bb388238", 1).accessFunc(1, new Object[0], this);}
        return type;
    }

    public String getMessage() {
        // Uses the same key as getType but index 2, so the index picks which method the handler
        // overrides.
        if (ASMUtils.getInterface("805e08868609d7fc617371a1bb388238", 2 ) != null ) { return (String) ASMUtils.getInterface("805e08868609d7fc617371a1bb388238", 2).accessFunc(2, new Object[0], this);}
        return message;
    }
}
