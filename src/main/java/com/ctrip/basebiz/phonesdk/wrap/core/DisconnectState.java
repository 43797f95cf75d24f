/*
 * Call state entered after a channel drops: it tags itself CLIENT_DISCONNECT, registers its event
 * listener, and routes hangup and disconnect events through the base routines. It overrides the
 * cleanup step so that once the SDK has no calls left, the timer stops, the client returns to
 * CLIENT_LOGGED and an asynchronous logout starts. While calls remain, it stays in a disconnect
 * state.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.PhoneCallInfoVector;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.miderel.patchdispatcher.ASMUtils;

public class DisconnectState extends BaseCallState {


    public DisconnectState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        super(phoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_DISCONNECT;
        addPhoneEventListener();
    }

    /**
     * 基类实现
     *
     * @param channelId
     * @return
     */
    @Override
    public ErrorCodeType hangup(String channelId) {
        if (ASMUtils.getInterface("a0ffce8a927e6e5bddf9ad8732f98ccf", 1) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("a0ffce8a927e6e5bddf9ad8732f98ccf", 1).accessFunc(1, new Object[]{channelId}, this);
        }

        return commonHandleHangup(channelId);
    }

    /**
     * 基类实现，处理断连事件
     *
     * @param event
     */
    @Override
    protected void handleDisconnectedEvent(HangupCallEvent event) {
        if (ASMUtils.getInterface("a0ffce8a927e6e5bddf9ad8732f98ccf", 2) != null) {
            ASMUtils.getInterface("a0ffce8a927e6e5bddf9ad8732f98ccf", 2).accessFunc(2, new Object[]{event}, this);
            return;
        }

        this.commonDispatchDisconnectEvent(event);
    }

    @Override
    protected void commonHandleDisconnectEvent(HangupCallEvent event) {
        if (ASMUtils.getInterface("a0ffce8a927e6e5bddf9ad8732f98ccf", 3) != null) {
            ASMUtils.getInterface("a0ffce8a927e6e5bddf9ad8732f98ccf", 3).accessFunc(3, new Object[]{event}, this);
            return;
        }

        PhoneCallInfoVector vector = phoneSDK.getAllCallInfo();
        // A null vector is logged as size 0, so building the message never dereferences it.
        LogWriter.i("commonHandleDisconnectEvent vector = " + vector + ", call info size = " + (vector == null ? 0L : vector.size()));
        // For example, a null vector or zero calls stops the timer and sets CLIENT_LOGGED before
        // asyncLogout is started. Two calls still open yield a fresh CLIENT_DISCONNECT state
        // instead.
        if (vector == null || vector.size() == 0) {
            TimerManager.getInstance().stopTimer();
            updateCallState(createCallState(ClientCallStateEnum.CLIENT_LOGGED));
            mPhoneClient.asyncLogout();
        } else {
            updateCallState(createCallState(ClientCallStateEnum.CLIENT_DISCONNECT));
        }
    }

}
