/*
 * Chat fragment for a common AI service: it keeps the base input options but sets the input bar to
 * show both menu and text input, and names its page after the business unit and bizType.
 */
package ctrip.android.imkit.ai;

import android.text.TextUtils;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;

public class CommonAIFragment extends BaseAIFragment {

    public static CommonAIFragment newInstance(ChatActivity.Options options) {
        CommonAIFragment fragment = new CommonAIFragment();
        fragment.setArguments(options);
        return fragment;
    }

    @Override
    protected void generateInputOptions() {
        super.generateInputOptions();
        if (inputOptions != null) {
            inputOptions.inputState = ChatMessageInputBar.InputState.MENU_AND_INPUT;
        }
    }

    @Override
    protected String generatePageCode() {
        // For example, an empty customAI_BU with bizType 5 gives "implus_service_common_5".
        return "implus_service_" + (TextUtils.isEmpty(customAI_BU) ? "common" : customAI_BU) + "_" + bizType;
    }
}
