/*
 * Implements all three VoIPActionObserver callbacks with empty bodies, so a subclass can override
 * only the ones it needs. Each method only asks ASMUtils.getInterface for a handler and, if one
 * exists, forwards its boxed arguments to accessFunc; a boolean is sent as a Byte of 1 or 0.
 * Otherwise the call has no effect.
 */
package com.ctrip.ct.corpvoip.android.call.voip;

import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.miderel.patchdispatcher.ASMUtils;

public class VoIPActionAdapter implements VoIPActionObserver {
    @Override
    public void notifyInitState(boolean initState) {
        if (ASMUtils.getInterface("7fd87425239fc03b0b2acb85e21340d3", 1) != null) {
            ASMUtils.getInterface("7fd87425239fc03b0b2acb85e21340d3", 1).accessFunc(1, new Object[]{new Byte(initState ? (byte) 1 : (byte) 0)}, this);
            return;
        }

    }

    /**
     * Without a handler, the call info, status and end reason are ignored.
     */
    @Override
    public void notifyCallState(PhoneCallInfo phoneCallInfo, VoIPCallStatus.CallStatus callStatus, VoIPCallStatus.CallEndReason callEndReason) {
        if (ASMUtils.getInterface("7fd87425239fc03b0b2acb85e21340d3", 2) != null) {
            ASMUtils.getInterface("7fd87425239fc03b0b2acb85e21340d3", 2).accessFunc(2, new Object[]{phoneCallInfo, callStatus, callEndReason}, this);
            return;
        }

    }

    @Override
    public void notifyCallTimeAction(int delayTime) {
        if (ASMUtils.getInterface("7fd87425239fc03b0b2acb85e21340d3", 3) != null) {
            ASMUtils.getInterface("7fd87425239fc03b0b2acb85e21340d3", 3).accessFunc(3, new Object[]{new Integer(delayTime)}, this);
            return;
        }

    }
}
