package ctrip.android.imlib.sdk.callback;

import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.model.IMMessage;

/** Reports a message's send state: SENDING, then SENT or ERROR (with a reason). */
public interface IMSendMessageCallBack {

    void onSent(IMMessage message, MessageSendStatus status, String reason);
}
