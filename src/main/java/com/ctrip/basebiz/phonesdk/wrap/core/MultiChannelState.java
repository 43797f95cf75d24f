/*
 * Call state for CLIENT_MULTI_CHANNEL. Hangup, hold, DTMF, mute, volume, call quality, packet
 * count and disconnect handling go straight to the shared common helpers, while conference and
 * both transfer variants drive the SDK themselves. Those three hold the shared lock, switch to a
 * new UnderwayState, call registerThread and then the SDK action. Depending on the result, they
 * then either advance the state or call updateCallStateToCurrent. Every method first checks
 * ASMUtils.getInterface for a handler keyed by this class and the method's index; if one is
 * present, it returns the handler's accessFunc result instead of running the body.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.MediaType;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.List;

public class MultiChannelState extends BaseCallState {

    public MultiChannelState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        super(phoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_MULTI_CHANNEL;
        addPhoneEventListener();
    }

    @Override
    public ErrorCodeType hangup(String callId) {
        if (ASMUtils.getInterface("ceb0e5b9ad8a14c23345727deda6439c", 1) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("ceb0e5b9ad8a14c23345727deda6439c", 1).accessFunc(1, new Object[]{callId}, this);
        }
        return commonHandleHangup(callId);
    }

    @Override
    public ErrorCodeType hold(String callId) {
        if (ASMUtils.getInterface("ceb0e5b9ad8a14c23345727deda6439c", 2) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("ceb0e5b9ad8a14c23345727deda6439c", 2).accessFunc(2, new Object[]{callId}, this);
        }
        return commonHold(callId);
    }

    @Override
    public ErrorCodeType conference(String callId, List<String> phoneNumbers) {
        if (ASMUtils.getInterface("ceb0e5b9ad8a14c23345727deda6439c", 3) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("ceb0e5b9ad8a14c23345727deda6439c", 3).accessFunc(3, new Object[]{callId,phoneNumbers}, this);
        }
        // The lock is held for the whole SDK round trip, so other actions guarded by the same lock
        // wait until this state change is settled.
        synchronized (lock) {
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));
            LogWriter.i("action registerThread start");
            phoneSDK.registerThread();
            LogWriter.i("action registerThread end");

            LogWriter.i("action conference start");
            // Only the first entry of phoneNumbers reaches the SDK, so the list must hold at least
            // one number; any further entries are not used here.
            ErrorCodeType errorCodeType = phoneSDK.conference(callId, phoneNumbers.get(0));
            LogWriter.i("action conference end; errorCodeType = " + errorCodeType);

            // SUCCESS moves the client to CLIENT_CONFERENCED. Any other code calls
            // updateCallStateToCurrent, and the SDK code is returned to the caller unchanged.
            if (errorCodeType == ErrorCodeType.SUCCESS) {
                updateCallState(createCallState(ClientCallStateEnum.CLIENT_CONFERENCED));
            } else {
                updateCallStateToCurrent();
            }

            return errorCodeType;
        }
    }

    @Override
    public ErrorTypeAndUUID transfer(String callId, String phoneNumber, String phoneType) {
        if (ASMUtils.getInterface("ceb0e5b9ad8a14c23345727deda6439c", 4) != null) {
            return (ErrorTypeAndUUID) ASMUtils.getInterface("ceb0e5b9ad8a14c23345727deda6439c", 4).accessFunc(4, new Object[]{callId,phoneNumber,phoneType}, this);
        }
        synchronized (lock) {
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));

            LogWriter.i("action registerThread start");
            phoneSDK.registerThread();
            LogWriter.i("action registerThread end");

            LogWriter.i("action transfer start");
            // The SDK receives an empty string as its third argument; the phoneType parameter is
            // not forwarded.
            ErrorTypeAndUUID errorCodeType = phoneSDK.transfer(callId, phoneNumber, "");
            LogWriter.i("action transfer end; errorCodeType = " + errorCodeType);
            // The SDK result may be null, so the inner code is read only after a null check; a
            // null result is still logged by the line above as "null".
            if (errorCodeType != null) {
                LogWriter.i("errorCodeType real = " + errorCodeType.getErrorCodeType());
            }

            // Success requires both a non-null result and a SUCCESS inner code. In that case
            // commonHandleDisconnectEvent runs with a null event. Otherwise
            // updateCallStateToCurrent is called, and the result, possibly null, is returned as
            // is.
            if (errorCodeType != null && errorCodeType.getErrorCodeType() == ErrorCodeType.SUCCESS) {
                commonHandleDisconnectEvent(null);
            } else {
                updateCallStateToCurrent();
            }

            return errorCodeType;
        }
    }

    @Override
    public ErrorCodeType transfer(String callId, String phoneNumber) {
        if (ASMUtils.getInterface("ceb0e5b9ad8a14c23345727deda6439c", 5) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("ceb0e5b9ad8a14c23345727deda6439c", 5).accessFunc(5, new Object[]{callId,phoneNumber}, this);
        }
        synchronized (lock) {
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));

            LogWriter.i("action registerThread start");
            phoneSDK.registerThread();
            LogWriter.i("action registerThread end");

            LogWriter.i("action transfer start");
            ErrorCodeType errorCodeType = phoneSDK.transfer(callId, phoneNumber);
            LogWriter.i("action transfer end; errorCodeType = " + errorCodeType);

            // Same outcome rule as the three-argument transfer: SUCCESS runs
            // commonHandleDisconnectEvent(null), and any other code calls
            // updateCallStateToCurrent.
            if (errorCodeType == ErrorCodeType.SUCCESS) {
                commonHandleDisconnectEvent(null);
            } else {
                updateCallStateToCurrent();
            }

            return errorCodeType;
        }
    }

    @Override
    public ErrorCodeType sendDTMF(String callId, String dtmfString) {
        if (ASMUtils.getInterface("ceb0e5b9ad8a14c23345727deda6439c", 6) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("ceb0e5b9ad8a14c23345727deda6439c", 6).accessFunc(6, new Object[]{callId,dtmfString}, this);
        }
        return commonSendDTMF(callId, dtmfString);
    }

    @Override
    public ErrorCodeType setMute(boolean mute) {
        if (ASMUtils.getInterface("ceb0e5b9ad8a14c23345727deda6439c", 7) != null) {
            // For the delegated call, the boolean travels boxed as a Byte: 1 for true and 0 for
            // false.
            return (ErrorCodeType) ASMUtils.getInterface("ceb0e5b9ad8a14c23345727deda6439c", 7).accessFunc(7, new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this);
        }
        return commonSetMute(mute);
    }

    @Override
    public void setVolume(MediaType mediaType, int volume) {
        if (ASMUtils.getInterface("ceb0e5b9ad8a14c23345727deda6439c", 8) != null) {
            ASMUtils.getInterface("ceb0e5b9ad8a14c23345727deda6439c", 8).accessFunc(8, new Object[]{mediaType,volume}, this);
            return;
        }
        commonSetVolume(mediaType, volume);
    }

    @Override
    public CallQuality getCallQuality(String callId) {
        if (ASMUtils.getInterface("ceb0e5b9ad8a14c23345727deda6439c", 9) != null) {
            return (CallQuality) ASMUtils.getInterface("ceb0e5b9ad8a14c23345727deda6439c", 9).accessFunc(9, new Object[]{callId}, this);
        }
        return commonGetCallQuality(callId);
    }

    @Override
    public int getVolume(MediaType mediaType) {
        if (ASMUtils.getInterface("ceb0e5b9ad8a14c23345727deda6439c", 10) != null) {
            // The delegated result is cast straight to int, which unboxes it, so the handler has
            // to return an Integer here.
            return (int) ASMUtils.getInterface("ceb0e5b9ad8a14c23345727deda6439c", 10).accessFunc(10, new Object[]{mediaType}, this);
        }
        return commonGetVolume(mediaType);
    }

    @Override
    public int getRxPkt() {
        if (ASMUtils.getInterface("ceb0e5b9ad8a14c23345727deda6439c", 11) != null) {
            return (int) ASMUtils.getInterface("ceb0e5b9ad8a14c23345727deda6439c", 11).accessFunc(11, new Object[0], this);
        }
        // getRxPkt is answered by commonGetRtpPkt.
        return commonGetRtpPkt();
    }

    @Override
    protected void handleDisconnectedEvent(HangupCallEvent hangupCallEvent) {
        if (ASMUtils.getInterface("ceb0e5b9ad8a14c23345727deda6439c", 12) != null) {
            ASMUtils.getInterface("ceb0e5b9ad8a14c23345727deda6439c", 12).accessFunc(12, new Object[]{hangupCallEvent}, this);
            return;
        }
        // Disconnects in this state go through the shared dispatch helper rather than being
        // handled locally.
        commonDispatchDisconnectEvent(hangupCallEvent);
    }
}
