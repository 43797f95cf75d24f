/*
 * Call state for an established two-party call: it tags itself CLIENT_CONNECTED, registers its
 * event listener, and offers hangup, hold, transfer, DTMF, mute, volume and quality operations,
 * most of which delegate straight to base routines. Transfer is handled here: under the shared
 * lock it sets an UnderwayState, runs the SDK transfer, then either runs the disconnect cleanup or
 * calls updateCallStateToCurrent. Each method first asks ASMUtils.getInterface for a handler under
 * this class's key and index and defers to it when one is present.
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

public class ConnectedState extends BaseCallState {

    public ConnectedState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        super(phoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_CONNECTED;
        addPhoneEventListener();
    }

    @Override
    public ErrorCodeType hangup(String channelId) {
        if (ASMUtils.getInterface("e0ea3af417e7a99885e0e56b755bf3ce", 1) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("e0ea3af417e7a99885e0e56b755bf3ce", 1).accessFunc(1, new Object[]{channelId}, this);
        }

        return commonHandleHangup(channelId);
    }

    /**
     * 基类实现，对应的pjsip处理为hold
     *
     * @param channelId
     * @return
     */
    @Override
    public ErrorCodeType hold(String channelId) {
        if (ASMUtils.getInterface("e0ea3af417e7a99885e0e56b755bf3ce", 2) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("e0ea3af417e7a99885e0e56b755bf3ce", 2).accessFunc(2, new Object[]{channelId}, this);
        }

        return commonHold(channelId);
    }

    /**
     * 基类实现，转接
     *
     * @param destUser
     * @param zeroNum
     * @param channelId
     * @return
     */
    @Override
    public ErrorTypeAndUUID transfer(String destUser, String zeroNum, String channelId) {
        if (ASMUtils.getInterface("e0ea3af417e7a99885e0e56b755bf3ce", 3) != null) {
            return (ErrorTypeAndUUID) ASMUtils.getInterface("e0ea3af417e7a99885e0e56b755bf3ce", 3).accessFunc(3, new Object[]{destUser, zeroNum, channelId}, this);
        }

        // Holding lock for the whole sequence keeps other operations that take the same lock, such
        // as retrieve in HoldState, from running between the UnderwayState update and the final
        // state choice.
        synchronized (lock) {
            // The client is moved to an UnderwayState before the SDK call, and the branch below
            // decides which state follows it.
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));
            LogWriter.i("action registerThread start");
            // registerThread runs on the calling thread before any SDK action, in the same order
            // that retrieve in HoldState uses.
            phoneSDK.registerThread();
            LogWriter.i("action registerThread end");
            LogWriter.i("action transfer start");
            ErrorTypeAndUUID errorTypeAndUUID = phoneSDK.transfer(destUser, zeroNum, "");
            LogWriter.i("action transfer end; errorCodeType = " + errorTypeAndUUID);
            if (errorTypeAndUUID != null) {
                LogWriter.i("errorCodeType real = " + errorTypeAndUUID.getErrorCodeType());
            }
            // 只有转接成功后才需要清理
            if (errorTypeAndUUID != null && errorTypeAndUUID.getErrorCodeType() == ErrorCodeType.SUCCESS) {
                // A successful transfer clears the call through commonHandleDisconnectEvent with a
                // null event, because no hangup event started this cleanup.
                commonHandleDisconnectEvent(null);
            } else {
                // A null result or any code other than SUCCESS, such as a rejected transfer, goes
                // to updateCallStateToCurrent instead of the disconnect cleanup.
                updateCallStateToCurrent();
            }
            // The SDK result is returned unchanged, so callers receive null whenever the SDK
            // returned null.
            return errorTypeAndUUID;
        }
    }

    /**
     * 基类实现，发送dtmf
     *
     * @param channelId
     * @param dtmfCode
     * @return
     */
    @Override
    public ErrorCodeType sendDTMF(String channelId, String dtmfCode) {
        if (ASMUtils.getInterface("e0ea3af417e7a99885e0e56b755bf3ce", 4) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("e0ea3af417e7a99885e0e56b755bf3ce", 4).accessFunc(4, new Object[]{channelId, dtmfCode}, this);
        }

        return commonSendDTMF(channelId, dtmfCode);
    }

    /**
     * 基类实现：设置静音
     *
     * @param isMute
     * @return
     */
    @Override
    public ErrorCodeType setMute(boolean isMute) {
        if (ASMUtils.getInterface("e0ea3af417e7a99885e0e56b755bf3ce", 5) != null) {
            // Mute is boxed as Byte 1 or 0 for the handler, the same encoding ConferencedState
            // uses.
            return (ErrorCodeType) ASMUtils.getInterface("e0ea3af417e7a99885e0e56b755bf3ce", 5).accessFunc(5, new Object[]{new Byte(isMute ? (byte) 1 : (byte) 0)}, this);
        }

        return commonSetMute(isMute);
    }

    /**
     * 基类实现，设置音量大小
     *
     * @param mediaType
     * @param volume
     */
    @Override
    public void setVolume(MediaType mediaType, int volume) {
        if (ASMUtils.getInterface("e0ea3af417e7a99885e0e56b755bf3ce", 6) != null) {
            ASMUtils.getInterface("e0ea3af417e7a99885e0e56b755bf3ce", 6).accessFunc(6, new Object[]{mediaType, volume}, this);
            return;
        }

        commonSetVolume(mediaType, volume);
    }

    @Override
    public CallQuality getCallQuality(String channelId) {
        if (ASMUtils.getInterface("e0ea3af417e7a99885e0e56b755bf3ce", 7) != null) {
            return (CallQuality) ASMUtils.getInterface("e0ea3af417e7a99885e0e56b755bf3ce", 7).accessFunc(7, new Object[]{channelId}, this);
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
        if (ASMUtils.getInterface("e0ea3af417e7a99885e0e56b755bf3ce", 8) != null) {
            // The handler's Integer result is unboxed on return, so a null result would throw
            // NullPointerException.
            return (Integer) ASMUtils.getInterface("e0ea3af417e7a99885e0e56b755bf3ce", 8).accessFunc(8, new Object[]{type}, this);
        }

        return commonGetVolume(type);
    }

    /**
     * 基类实现，获取收包数
     *
     * @return
     */
    @Override
    public int getRxPkt() {
        if (ASMUtils.getInterface("e0ea3af417e7a99885e0e56b755bf3ce", 9) != null) {
            // This unboxes the same way as getVolume, so the handler must return a non-null
            // Integer packet count.
            return (Integer) ASMUtils.getInterface("e0ea3af417e7a99885e0e56b755bf3ce", 9).accessFunc(9, new Object[0], this);
        }

        return commonGetRtpPkt();
    }

    /**
     * 基类实现，处理断连事件
     *
     * @param event
     */
    @Override
    protected void handleDisconnectedEvent(HangupCallEvent event) {
        if (ASMUtils.getInterface("e0ea3af417e7a99885e0e56b755bf3ce", 10) != null) {
            ASMUtils.getInterface("e0ea3af417e7a99885e0e56b755bf3ce", 10).accessFunc(10, new Object[]{event}, this);
            return;
        }

        // Disconnect handling is the shared base dispatch, the same as in the other states.
        commonDispatchDisconnectEvent(event);
    }

}
