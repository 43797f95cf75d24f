/*
 * Describes a hangup with a numeric hangupCode and a CallHangupReason, on top of the base event
 * whose type the no-argument constructor fixes to HANGUP_CALL. Both fields are plain values filled
 * in through setters after construction. As in the base class, each accessor and toString route
 * through ASMUtils.getInterface with this class key when a handler is present.
 */
package com.ctrip.basebiz.phonesdk.wrap.event;

import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallEventType;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallHangupReason;
import com.miderel.patchdispatcher.ASMUtils;

/**
 * 挂断事件
 */
public class HangupCallEvent extends AbstractPhoneEvent {

    /**
     * Stays 0 until setHangupCode runs.
     */
    private int hangupCode;

    private CallHangupReason hangupStatus;

    /**
     * The type can still be changed later through the inherited setEventType.
     */
    public HangupCallEvent() {
        super(CallEventType.HANGUP_CALL);
    }

    public int getHangupCode() {
        if(ASMUtils.getInterface("03d1b50b856edf907fa60879f4f436f6",1) != null){
            return (int) ASMUtils.getInterface("03d1b50b856edf907fa60879f4f436f6",1).accessFunc(1,new Object[]{},this);
        }
        return hangupCode;
    }

    public void setHangupCode(int hangupCode) {
        if(ASMUtils.getInterface("03d1b50b856edf907fa60879f4f436f6",2) != null){
            ASMUtils.getInterface("03d1b50b856edf907fa60879f4f436f6",2).accessFunc(2,new Object[]{hangupCode},this);
            return;
        }
        this.hangupCode = hangupCode;
    }

    public CallHangupReason getHangupStatus() {
        if(ASMUtils.getInterface("03d1b50b856edf907fa60879f4f436f6",3) != null){
            return (CallHangupReason) ASMUtils.getInterface("03d1b50b856edf907fa60879f4f436f6",3).accessFunc(3,new Object[]{},this);
        }
        return hangupStatus;
    }

    public void setHangupStatus(CallHangupReason hangupStatus) {
        if(ASMUtils.getInterface("03d1b50b856edf907fa60879f4f436f6",4) != null){
            ASMUtils.getInterface("03d1b50b856edf907fa60879f4f436f6",4).accessFunc(4,new Object[]{hangupStatus},this);
            return;
        }
        this.hangupStatus = hangupStatus;
    }

    @Override
    public String toString() {
        if(ASMUtils.getInterface("03d1b50b856edf907fa60879f4f436f6",5) != null){
            return (String) ASMUtils.getInterface("03d1b50b856edf907fa60879f4f436f6",5).accessFunc(5,new Object[]{},this);
        }
        // Prints only the two hangup fields; the inherited event type and call information are not
        // included.
        return "[SDK事件{" +
                "hangupCode=" + hangupCode +
                ", hangupStatus=" + hangupStatus +
                "}]";
    }
}
