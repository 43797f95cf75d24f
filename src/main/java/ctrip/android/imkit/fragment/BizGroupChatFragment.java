/*
 * Group chat screen for the business app. It adds a factory and two switches to GroupChatFragment:
 * file sending depends on IMSDKConfig.isMainApp(), and the page always reports itself as a base
 * business chat page.
 */
package ctrip.android.imkit.fragment;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imlib.sdk.config.IMSDKConfig;

public class BizGroupChatFragment extends GroupChatFragment {

    /**
     * Static, so the dispatcher receives null as its target; the options are stored as the
     * fragment's arguments before it is returned.
     */
    public static BizGroupChatFragment newInstance(ChatActivity.Options options) {
        if (ASMUtils.getInterface("19b9046a39da883ce36127adc867dca1", 1) != null) {
            return (BizGroupChatFragment) ASMUtils.getInterface("19b9046a39da883ce36127adc867dca1", 1).accessFunc(1, new Object[]{options}, null);
        }
        BizGroupChatFragment fragment = new BizGroupChatFragment();
        fragment.setArguments(options);
        return fragment;
    }

    @Override
    protected boolean needFileSendEntrance() {
        // The file-send entrance is offered only in the main app.
        return ASMUtils.getInterface("19b9046a39da883ce36127adc867dca1", 2) != null ? ((Boolean) ASMUtils.getInterface("19b9046a39da883ce36127adc867dca1", 2).accessFunc(2, new Object[0], this)).booleanValue() : IMSDKConfig.isMainApp();
    }

    @Override
    public boolean isBaseBizChatPage() {
        // Without a dispatcher this is always true.
        return ASMUtils.getInterface("19b9046a39da883ce36127adc867dca1", 3) != null ? ((Boolean) ASMUtils.getInterface("19b9046a39da883ce36127adc867dca1", 3).accessFunc(3, new Object[0], this)).booleanValue() : true;
    }

}
