/*
 * Call state for a call that has not been answered yet: construction tags it CLIENT_CALLING and
 * registers its event listener, hangup uses the shared base routine, and an answer event moves the
 * client to a connected or multi-channel state. Each method first asks ASMUtils.getInterface for a
 * handler under this class's key and the method's own index; if one exists, the call goes to that
 * handler and its result is returned instead.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.PhoneCallInfoVector;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.AnswerCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceUtils;
import com.miderel.patchdispatcher.ASMUtils;

public class CallingState extends BaseCallState {

    public CallingState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        super(phoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_CALLING;
        addPhoneEventListener();
    }

    @Override
    public ErrorCodeType hangup(String channelId) {
        if (ASMUtils.getInterface("a84a31106fdf04c73c2002ef3292bd60", 1) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("a84a31106fdf04c73c2002ef3292bd60", 1).accessFunc(1, new Object[]{channelId}, this);
        }

        return commonHandleHangup(channelId);
    }


    /**
     * 继承自基类的实现，处理连接事件；
     *
     * @param event
     */
    @Override
    protected void handleConnectedEvent(AnswerCallEvent event) {
        if (ASMUtils.getInterface("a84a31106fdf04c73c2002ef3292bd60", 2) != null) {
            ASMUtils.getInterface("a84a31106fdf04c73c2002ef3292bd60", 2).accessFunc(2, new Object[]{event}, this);
            return;
        }

        PhoneCallInfoVector vector = phoneSDK.getAllCallInfo();
        TimerManager.getInstance().startTimer();
        BaseCallState nextState = null;
        // When the SDK reports more than one call, for example size 2 after a second leg joins,
        // the next state is CLIENT_MULTI_CHANNEL. A null vector, or zero or one calls, falls
        // through to CLIENT_CONNECTED on the next line.
        if (vector != null && (vector.size() > 1)) {//CONF
            nextState = createCallState(ClientCallStateEnum.CLIENT_MULTI_CHANNEL);
        }

        nextState = nextState == null ? createCallState(ClientCallStateEnum.CLIENT_CONNECTED) : nextState;
        updateCallState(nextState);

        // Logging under code 20 and notification run only after updateCallState, so the answer is
        // reported once the next state is already in place.
        LogTraceUtils.commonLogEvent(20, event);
        notifyPhoneEvent(event);
    }

    /**
     * 基类实现，处理断连事件
     *
     * @param event
     */
    @Override
    protected void handleDisconnectedEvent(HangupCallEvent event) {
        if (ASMUtils.getInterface("a84a31106fdf04c73c2002ef3292bd60", 3) != null) {
            ASMUtils.getInterface("a84a31106fdf04c73c2002ef3292bd60", 3).accessFunc(3, new Object[]{event}, this);
            return;
        }

        this.commonDispatchDisconnectEvent(event);
    }

}
