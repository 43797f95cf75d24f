package ctrip.android.imkit.contract;

import ctrip.android.imlib.sdk.model.IMMessage;

public interface OnReSendClickedListener {
    void onReSend(IMMessage reSendMessage);
}
