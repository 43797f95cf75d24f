/*
 * Declares three callbacks for a VoIP listener: the init result, a call-state change with its
 * PhoneCallInfo, status and end reason, and a call-time action that carries an int delay.
 */
package com.ctrip.ct.corpvoip.android.call.voip;

import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;

public interface VoIPActionObserver {
    void notifyInitState(boolean initState);

    void notifyCallState(PhoneCallInfo phoneCallInfo, VoIPCallStatus.CallStatus callStatus, VoIPCallStatus.CallEndReason callEndReason);

    void notifyCallTimeAction(int delay);
}
