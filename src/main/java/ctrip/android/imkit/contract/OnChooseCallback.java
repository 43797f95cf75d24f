package ctrip.android.imkit.contract;

import ctrip.android.imlib.sdk.model.IMGroupMember;

/**
 * Result of choosing a group member (to @ them).
 */
public interface OnChooseCallback {
    void onChooseSuccess(IMGroupMember member);

    void onChooseCancel();
}
