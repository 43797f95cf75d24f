/*
 * Single chat screen for the business app, built on SingleChatFragment. It adds a factory that
 * stores ChatActivity.Options as arguments. It enables the VoIP, order and file-send entrances
 * only when IMSDKConfig.isMainApp() is true, and always reports itself as a base business chat
 * page.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imlib.sdk.config.IMSDKConfig;

/**
 * 业务聊天页面
 */
public class BizSingleChatFragment extends SingleChatFragment {

    /**
     * Static, so the dispatcher receives null as its target; otherwise it returns a new fragment
     * whose arguments are the given options.
     */
    public static BizSingleChatFragment newInstance(ChatActivity.Options options) {
        if (ASMUtils.getInterface("84621a6908a029e0e703c4124100c126", 1) != null) {
            return (BizSingleChatFragment) ASMUtils.getInterface("84621a6908a029e0e703c4124100c126", 1).accessFunc(1, new Object[]{options}, null);
        }
        BizSingleChatFragment fragment = new BizSingleChatFragment();
        fragment.setArguments(options);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("84621a6908a029e0e703c4124100c126", 2) != null) {
            ASMUtils.getInterface("84621a6908a029e0e703c4124100c126", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        // Adds no behaviour of its own; setup is left to SingleChatFragment.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected boolean needVoIPEntrance() {
        // VoIP, order and file-send entrances all follow the same main-app check, so in any other
        // app all three are hidden together.
        return ASMUtils.getInterface("84621a6908a029e0e703c4124100c126", 3) != null ? ((Boolean) ASMUtils.getInterface("84621a6908a029e0e703c4124100c126", 3).accessFunc(3, new Object[0], this)).booleanValue() : IMSDKConfig.isMainApp();
    }

    @Override
    protected boolean needOrderEntrance() {
        return ASMUtils.getInterface("84621a6908a029e0e703c4124100c126", 4) != null ? ((Boolean) ASMUtils.getInterface("84621a6908a029e0e703c4124100c126", 4).accessFunc(4, new Object[0], this)).booleanValue() : IMSDKConfig.isMainApp();
    }

    @Override
    protected boolean needFileSendEntrance() {
        return ASMUtils.getInterface("84621a6908a029e0e703c4124100c126", 5) != null ? ((Boolean) ASMUtils.getInterface("84621a6908a029e0e703c4124100c126", 5).accessFunc(5, new Object[0], this)).booleanValue() : IMSDKConfig.isMainApp();
    }

    @Override
    public boolean isBaseBizChatPage() {
        // Without a dispatcher this is always true.
        return ASMUtils.getInterface("84621a6908a029e0e703c4124100c126", 6) != null ? ((Boolean) ASMUtils.getInterface("84621a6908a029e0e703c4124100c126", 6).accessFunc(6, new Object[0], this)).booleanValue() : true;
    }

}
