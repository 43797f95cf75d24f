/*
 * Call state for a conference: construction tags it CLIENT_CONFERENCED and registers its event
 * listener, and hangup, mute, volume, quality and received-packet queries all delegate to the
 * shared base routines, as does disconnect handling. Each method first asks ASMUtils.getInterface
 * for a handler under this class's key and its own index; when one exists, the call and its boxed
 * arguments go to that handler instead.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.MediaType;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.miderel.patchdispatcher.ASMUtils;

public class ConferencedState extends BaseCallState {

    public ConferencedState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        super(phoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_CONFERENCED;
        addPhoneEventListener();
    }

    @Override
    public ErrorCodeType hangup(String channelId) {
        if (ASMUtils.getInterface("0ed3ac73cb305c63d07064a7f4ebfdcf", 1) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("0ed3ac73cb305c63d07064a7f4ebfdcf", 1).accessFunc(1, new Object[]{channelId}, this);
        }

        // Hangup here takes the same base path as in the other states, with no teardown specific
        // to conferences.
        return commonHandleHangup(channelId);
    }

    @Override
    public ErrorCodeType setMute(boolean isMute) {
        if (ASMUtils.getInterface("0ed3ac73cb305c63d07064a7f4ebfdcf", 2) != null) {
            // The boolean is boxed as a Byte, 1 for mute and 0 for unmute, before it is handed to
            // the handler.
            return (ErrorCodeType) ASMUtils.getInterface("0ed3ac73cb305c63d07064a7f4ebfdcf", 2).accessFunc(2, new Object[]{new Byte(isMute ? (byte) 1 : (byte) 0)}, this);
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
        if (ASMUtils.getInterface("0ed3ac73cb305c63d07064a7f4ebfdcf", 3) != null) {
            ASMUtils.getInterface("0ed3ac73cb305c63d07064a7f4ebfdcf", 3).accessFunc(3, new Object[]{mediaType, volume}, this);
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
        if (ASMUtils.getInterface("0ed3ac73cb305c63d07064a7f4ebfdcf", 4) != null) {
            // Only channelId is passed to the handler, and the cast expects it to return a
            // CallQuality or null.
            return (CallQuality) ASMUtils.getInterface("0ed3ac73cb305c63d07064a7f4ebfdcf", 4).accessFunc(4, new Object[]{channelId}, this);
        }

        return commonGetCallQuality(channelId);
    }

    /**
     * 基类实现，获取音量
     *
     * @param type
     * @return
     */
    @Override
    public int getVolume(MediaType type) {
        if (ASMUtils.getInterface("0ed3ac73cb305c63d07064a7f4ebfdcf", 5) != null) {
            // The handler's result is unboxed from Integer, so a null result would throw
            // NullPointerException here.
            return (Integer) ASMUtils.getInterface("0ed3ac73cb305c63d07064a7f4ebfdcf", 5).accessFunc(5, new Object[]{type}, this);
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
        if (ASMUtils.getInterface("0ed3ac73cb305c63d07064a7f4ebfdcf", 6) != null) {
            return (Integer) ASMUtils.getInterface("0ed3ac73cb305c63d07064a7f4ebfdcf", 6).accessFunc(6, new Object[0], this);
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
        if (ASMUtils.getInterface("0ed3ac73cb305c63d07064a7f4ebfdcf", 7) != null) {
            ASMUtils.getInterface("0ed3ac73cb305c63d07064a7f4ebfdcf", 7).accessFunc(7, new Object[]{event}, this);
            return;
        }

        // Disconnect handling is the shared base dispatch; this state adds no cleanup of its own
        // for a conference.
        commonDispatchDisconnectEvent(event);

    }

}
