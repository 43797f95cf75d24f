/*
 * Call state for a held call: it tags itself CLIENT_HOLD, registers its event listener, and allows
 * hangup, a new outgoing call, volume and quality operations through base routines. Retrieve is
 * handled here under the shared lock: the client is set to an UnderwayState, the SDK resumes the
 * channel, and on success the number of live calls picks a connected or multi-channel state. Each
 * method first asks ASMUtils.getInterface for a handler under this class's key and index and
 * defers to it when one is present.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.MediaType;
import com.ctrip.basebiz.phoneclient.PhoneCallInfoVector;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.miderel.patchdispatcher.ASMUtils;

public class HoldState extends BaseCallState {


    public HoldState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        super(phoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_HOLD;
        addPhoneEventListener();
    }

    @Override
    public ErrorCodeType hangup(String channelId) {
        if (ASMUtils.getInterface("eb582dab98e6c04c1be7a6aa9cd28347", 1) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("eb582dab98e6c04c1be7a6aa9cd28347", 1).accessFunc(1, new Object[]{channelId}, this);
        }

        return commonHandleHangup(channelId);
    }

    /**
     * 基类实现，pjsip中对应于取消hold
     *
     * @param channelId
     * @return
     */
    @Override
    public ErrorCodeType retrieve(String channelId) {
        if (ASMUtils.getInterface("eb582dab98e6c04c1be7a6aa9cd28347", 2) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("eb582dab98e6c04c1be7a6aa9cd28347", 2).accessFunc(2, new Object[]{channelId}, this);
        }

        // The lock spans the whole retrieve, so the intermediate state and the SDK call are not
        // interleaved with other operations on the same lock, such as transfer in ConnectedState.
        synchronized (lock) {
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));
            LogWriter.i("action registerThread start");
            // registerThread precedes the SDK action, in the same order transfer uses in
            // ConnectedState.
            phoneSDK.registerThread();
            LogWriter.i("action registerThread end");
            LogWriter.i("action retrieve start");
            ErrorCodeType errorCodeType = phoneSDK.retrieve(channelId);
            LogWriter.i("action retrieve end; errorCodeType = " + errorCodeType);
            if (errorCodeType == ErrorCodeType.SUCCESS) {
                PhoneCallInfoVector vector = phoneSDK.getAllCallInfo();
                // On success the call count decides the next state: one call gives
                // CLIENT_CONNECTED, and two or more give CLIENT_MULTI_CHANNEL. A null vector or
                // zero calls makes no further state update here.
                if (vector != null) {
                    if (vector.size() == 1) {
                        updateCallState(createCallState(ClientCallStateEnum.CLIENT_CONNECTED));
                    } else if (vector.size() > 1) {
                        updateCallState(createCallState(ClientCallStateEnum.CLIENT_MULTI_CHANNEL));
                    }
                }
            } else {
                // Any result other than SUCCESS goes to updateCallStateToCurrent instead of
                // choosing a new state from the call count.
                updateCallStateToCurrent();
            }
            return errorCodeType;
        }
    }

    /**
     * 基类实现，发起呼叫
     *
     * @param destUser
     * @param displayName
     * @return
     */
    @Override
    public ErrorTypeAndUUID makeCall(String destUser, String displayName) {
        if (ASMUtils.getInterface("eb582dab98e6c04c1be7a6aa9cd28347", 3) != null) {
            return (ErrorTypeAndUUID) ASMUtils.getInterface("eb582dab98e6c04c1be7a6aa9cd28347", 3).accessFunc(3, new Object[]{destUser, displayName}, this);
        }

        // A new call can be placed while this one is held, and it goes through the shared
        // commonMakeCall.
        return commonMakeCall(destUser, displayName);
    }

    /**
     * 基类实现，设置音量
     *
     * @param mediaType
     * @param volume
     */
    @Override
    public void setVolume(MediaType mediaType, int volume) {
        if (ASMUtils.getInterface("eb582dab98e6c04c1be7a6aa9cd28347", 4) != null) {
            ASMUtils.getInterface("eb582dab98e6c04c1be7a6aa9cd28347", 4).accessFunc(4, new Object[]{mediaType, volume}, this);
            return;
        }

        commonSetVolume(mediaType, volume);
    }

    /**
     * 基类实现，获取通话质量
     *
     * @param channelId
     * @return
     */
    @Override
    public CallQuality getCallQuality(String channelId) {
        if (ASMUtils.getInterface("eb582dab98e6c04c1be7a6aa9cd28347", 5) != null) {
            return (CallQuality) ASMUtils.getInterface("eb582dab98e6c04c1be7a6aa9cd28347", 5).accessFunc(5, new Object[]{channelId}, this);
        }

        return commonGetCallQuality(channelId);
    }

    /**
     * 基类实现，获取音量大小
     *
     * @param type
     * @return
     */
    @Override
    public int getVolume(MediaType type) {
        if (ASMUtils.getInterface("eb582dab98e6c04c1be7a6aa9cd28347", 6) != null) {
            // The handler's Integer result is unboxed on return, so a null result would throw
            // NullPointerException.
            return (Integer) ASMUtils.getInterface("eb582dab98e6c04c1be7a6aa9cd28347", 6).accessFunc(6, new Object[]{type}, this);
        }

        return commonGetVolume(type);
    }

    /**
     * 基类实现，处理断连
     *
     * @param event
     */
    @Override
    protected void handleDisconnectedEvent(HangupCallEvent event) {
        if (ASMUtils.getInterface("eb582dab98e6c04c1be7a6aa9cd28347", 7) != null) {
            ASMUtils.getInterface("eb582dab98e6c04c1be7a6aa9cd28347", 7).accessFunc(7, new Object[]{event}, this);
            return;
        }

        // Disconnect events take the shared base dispatch, the same as in the other states.
        commonDispatchDisconnectEvent(event);
    }

}
