/*
 * Logged-in call state: the constructor marks it CLIENT_LOGGED and registers the phone event
 * listener. logout tears down the SDK session, makeCall uses the shared outgoing-call path, and an
 * incoming call moves the client to CLIENT_INCOMING. Each method first asks ASMUtils.getInterface
 * for a handler under this class's key and the method's own index. When one is returned, its
 * accessFunc result is used and the body below is skipped. logout runs under the shared lock and
 * parks the client in CLIENT_UNDERWAY while the SDK works.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceUtils;
import com.miderel.patchdispatcher.ASMUtils;

public class LoggedState extends BaseCallState {
    public LoggedState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        super(phoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_LOGGED;
        addPhoneEventListener();
    }

    @Override
    public ErrorCodeType logout() {
        if (ASMUtils.getInterface("e0a5476af257d05c3db382c42d5ea7d8", 1) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("e0a5476af257d05c3db382c42d5ea7d8", 1).accessFunc(1, new Object[0], this);
        }
        synchronized (lock) {
            // When checkState fails, logout returns RSN_ERROR_FUNCTION_CODE before any state
            // change or SDK call.
            if (!checkState()) {
                return ErrorCodeType.RSN_ERROR_FUNCTION_CODE;
            }

            updateCallState(createCallState(ClientCallStateEnum.CLIENT_UNDERWAY));

            LogWriter.i("action registerThread start");
            phoneSDK.registerThread();
            LogWriter.i("action registerThread end");

            LogWriter.i("action logout start");
            // destroy reports a plain boolean. True moves the client to CLIENT_NOLOGIN and yields
            // SUCCESS; false calls updateCallStateToCurrent and yields RSN_ERROR_FUNCTION_CODE.
            boolean destroy = phoneSDK.destroy();
            LogWriter.i("action logout end; errorCodeType = " + destroy);

            ErrorCodeType result;
            if (destroy) {
                updateCallState(createCallState(ClientCallStateEnum.CLIENT_NOLOGIN));
                result = ErrorCodeType.SUCCESS;
            } else {
                updateCallStateToCurrent();
                result = ErrorCodeType.RSN_ERROR_FUNCTION_CODE;
            }

            return result;
        }
    }

    @Override
    public ErrorTypeAndUUID makeCall(String from, String to) {
        if (ASMUtils.getInterface("e0a5476af257d05c3db382c42d5ea7d8", 2) != null) {
            return (ErrorTypeAndUUID) ASMUtils.getInterface("e0a5476af257d05c3db382c42d5ea7d8", 2).accessFunc(2, new Object[]{from,to}, this);
        }
        return commonMakeCall(from, to);
    }

    @Override
    protected void handleIncomingEvent(IncomingCallEvent incomingCallEvent) {
        if (ASMUtils.getInterface("e0a5476af257d05c3db382c42d5ea7d8", 3) != null) {
            ASMUtils.getInterface("e0a5476af257d05c3db382c42d5ea7d8", 3).accessFunc(3, new Object[]{incomingCallEvent}, this);
            return;
        }
        // The state switches to CLIENT_INCOMING before event 21 is logged and listeners are
        // notified, so by the time a listener receives the event the state is already
        // CLIENT_INCOMING.
        updateCallState(createCallState(ClientCallStateEnum.CLIENT_INCOMING));
        LogTraceUtils.commonLogEvent(21, incomingCallEvent);
        notifyPhoneEvent(incomingCallEvent);
    }
}
