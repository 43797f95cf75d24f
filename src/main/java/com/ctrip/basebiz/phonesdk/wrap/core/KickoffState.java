/*
 * State object for a client that has been kicked off. Hangup and disconnect dispatch use the
 * inherited helpers. The disconnect handling is overridden so the client stays kicked off while
 * calls remain and logs out once none are left.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.PhoneCallInfoVector;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.miderel.patchdispatcher.ASMUtils;

public class KickoffState extends BaseCallState {
    /**
     * Sets callState to CLIENT_KICKOFF and registers for phone SDK events on construction.
     */
    public KickoffState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        super(phoneClient, phoneSDK);
        this.callState = ClientCallStateEnum.CLIENT_KICKOFF;
        // monitor phone sdk event
        addPhoneEventListener();
    }



    @Override
    public ErrorCodeType hangup(String reserve1) {
        if (ASMUtils.getInterface("9902ba7ac921cbe9a2600efdfd290ce3", 1) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("9902ba7ac921cbe9a2600efdfd290ce3", 1).accessFunc(1, new Object[]{reserve1}, this);
        } else {
            return commonHandleHangup(reserve1);
        }
    }

    @Override
    protected void handleDisconnectedEvent(HangupCallEvent event) {
        if (ASMUtils.getInterface("9902ba7ac921cbe9a2600efdfd290ce3", 2) != null) {
            ASMUtils.getInterface("9902ba7ac921cbe9a2600efdfd290ce3", 2).accessFunc(2, new Object[]{event}, this);
        } else {
            commonDispatchDisconnectEvent(event);
        }
    }

    /**
     * Counts the remaining calls through phoneSDK.getAllCallInfo. A null or empty vector stops the
     * timer, moves to CLIENT_LOGGED and starts asyncLogout. Any remaining call puts a fresh
     * CLIENT_KICKOFF state in place, e.g. when one of two calls ends and the size is 1.
     */
    @Override
    protected void commonHandleDisconnectEvent(HangupCallEvent event) {
        if (ASMUtils.getInterface("9902ba7ac921cbe9a2600efdfd290ce3", 3) != null) {
            ASMUtils.getInterface("9902ba7ac921cbe9a2600efdfd290ce3", 3).accessFunc(3, new Object[]{event}, this);
        } else {
            PhoneCallInfoVector vector = phoneSDK.getAllCallInfo();
            LogWriter.i("commonHandleDisconnectEvent vector = " + vector + ", call info size = " + (vector == null ? 0L : vector.size()));
            // The state is switched to CLIENT_LOGGED before asyncLogout is started, so the logout
            // begins from the logged state.
            if (vector == null || vector.size() == 0L) {
                TimerManager.getInstance().stopTimer();
                updateCallState(createCallState(ClientCallStateEnum.CLIENT_LOGGED));
                // logout
                mPhoneClient.asyncLogout();
            } else {
                updateCallState(createCallState(ClientCallStateEnum.CLIENT_KICKOFF));
            }


        }
    }
}
