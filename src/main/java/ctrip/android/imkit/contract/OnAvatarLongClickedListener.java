package ctrip.android.imkit.contract;

import ctrip.android.imlib.sdk.model.IMMessage;

public interface OnAvatarLongClickedListener {
    void onAvatarLongClicked(String avatarUrl, IMMessage message);
}
