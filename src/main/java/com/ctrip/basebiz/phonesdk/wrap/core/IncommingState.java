/*
 * State object for a ringing inbound call. Answering first sets the underway state, then moves to
 * connected on success or through updateCallStateToCurrent otherwise. Hangup and disconnect events
 * go to the helpers inherited from BaseCallState.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.miderel.patchdispatcher.ASMUtils;

public class IncommingState extends BaseCallState {
    /**
     * Sets callState to CLIENT_INCOMING and starts listening for phone SDK events as soon as the
     * object exists.
     */
    public IncommingState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        super(phoneClient, phoneSDK);
        this.callState = ClientCallStateEnum.CLIENT_INCOMING;
        // monitor phone sdk event
        addPhoneEventListener();
    }

    /**
     * In the body below the result is never null, because a null from phoneSDK.answer is replaced
     * by RSN_SEND_EVENT_ERROR. The state becomes UnderwayState before any SDK call. Afterwards it
     * becomes CLIENT_CONNECTED on SUCCESS, or goes through updateCallStateToCurrent for any other
     * outcome.
     */
    @Override
    public ErrorTypeAndUUID answer() {
        if (ASMUtils.getInterface("aa9a6e1cc498345bb56202133b962f2d", 1) != null) {
            return (ErrorTypeAndUUID) ASMUtils.getInterface("aa9a6e1cc498345bb56202133b962f2d", 1).accessFunc(1, new Object[0], this);
        } else {
            // The lock is held across the whole sequence of state changes and SDK calls, so none
            // of its steps interleave with other work synchronized on the same lock.
            synchronized (lock) {

                // update call state to underway
                updateCallState(new UnderwayState(mPhoneClient, phoneSDK));
                // register
                LogWriter.i("action registerThread start");
                // registerThread runs on the calling thread right before answer, inside the same
                // lock.
                phoneSDK.registerThread();
                LogWriter.i("action registerThread end");
                // answer
                LogWriter.i("action answer start");
                ErrorTypeAndUUID errorTypeAndUUID = phoneSDK.answer();
                LogWriter.i("action answer end; errorCodeType = "  + errorTypeAndUUID);
                if (errorTypeAndUUID != null) {
                    LogWriter.i("errorCodeType real = " + errorTypeAndUUID.getErrorCodeType());
                    // The timer starts for any non-null answer result, failed ones included, but
                    // not when the SDK returned null.
                    TimerManager.getInstance().startTimer();
                    if (errorTypeAndUUID.getErrorCodeType() == ErrorCodeType.SUCCESS) {
                        updateCallState(createCallState(ClientCallStateEnum.CLIENT_CONNECTED));
                    } else {
                        updateCallStateToCurrent();
                    }
                } else {
                    updateCallStateToCurrent();
                    errorTypeAndUUID = new ErrorTypeAndUUID();
                    errorTypeAndUUID.setErrorCodeType(ErrorCodeType.RSN_SEND_EVENT_ERROR);
                }

                return errorTypeAndUUID;

            }
        }

    }

    /**
     * Delegates to the inherited commonHandleHangup with reserve1 unchanged.
     */
    @Override
    public ErrorCodeType hangup(String reserve1) {
        if (ASMUtils.getInterface("aa9a6e1cc498345bb56202133b962f2d", 2) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("aa9a6e1cc498345bb56202133b962f2d", 2).accessFunc(2, new Object[]{reserve1}, this);
        } else {
            return commonHandleHangup(reserve1);

        }
    }

    /**
     * Disconnect events go to the inherited commonDispatchDisconnectEvent. This class overrides no
     * other disconnect handling.
     */
    @Override
    protected void handleDisconnectedEvent(HangupCallEvent event) {

        if (ASMUtils.getInterface("aa9a6e1cc498345bb56202133b962f2d", 3) != null) {
            ASMUtils.getInterface("aa9a6e1cc498345bb56202133b962f2d", 3).accessFunc(3, new Object[]{event}, this);
        } else {
            commonDispatchDisconnectEvent(event);

        }
    }
}
