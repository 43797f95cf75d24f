/*
 * Customises the shared AI chat fragment for tour chats. Before base creation it seeds a default
 * action-menu model with an order-list path. It passes an order's passJson into the AI token, puts
 * the input bar in menu-and-input mode, points order-change messages at the AGENT question key,
 * and builds a page code from the business unit and bizType. Each method first asks ASMUtils for
 * an interface under this class's key and the method's own index; if one is returned, the call
 * goes to its accessFunc and the local body is skipped.
 */
package ctrip.android.imkit.ai;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.mbconfig.ShowActionMenuConfig;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.AIOrderInfo;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;

public class TourAIFragment extends BaseAIFragment {
    public static TourAIFragment newInstance(ChatActivity.Options options) {
        if (ASMUtils.getInterface("6ccd5c01028eefb86731e6ed8a765ff0", 1) != null) {
            return (TourAIFragment) ASMUtils.getInterface("6ccd5c01028eefb86731e6ed8a765ff0", 1).accessFunc(1, new Object[]{options}, (Object) null);
        } else {
            TourAIFragment fragment = new TourAIFragment();
            fragment.setArguments(options);
            return fragment;
        }
    }

    protected void parseOrder(AIOrderInfo orderInfo) {
        if (ASMUtils.getInterface("6ccd5c01028eefb86731e6ed8a765ff0", 2) != null) {
            ASMUtils.getInterface("6ccd5c01028eefb86731e6ed8a765ff0", 2).accessFunc(2, new Object[]{orderInfo}, this);
        } else {
            if (orderInfo != null) {
                String aiToken = this.customAI_AIToken;
                // The current customAI_AIToken is passed back together with passJson. A null
                // orderInfo skips this update but still reaches the base parse.
                this.updateAIToken(aiToken, orderInfo.passJson);
            }

            super.parseOrder(orderInfo);
        }
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("6ccd5c01028eefb86731e6ed8a765ff0", 3) != null) {
            ASMUtils.getInterface("6ccd5c01028eefb86731e6ed8a765ff0", 3).accessFunc(3, new Object[]{savedInstanceState}, this);
        } else {
            // The model is assigned before super.onCreate runs, so it is already in place during
            // base creation.
            this.defaultModel = new ShowActionMenuConfig.ActionMenuModel();
            this.defaultModel.chooseOrder = "/15529/json/getUserOrderList";
            super.onCreate(savedInstanceState);
        }
    }

    protected void generateInputOptions() {
        if (ASMUtils.getInterface("6ccd5c01028eefb86731e6ed8a765ff0", 4) != null) {
            ASMUtils.getInterface("6ccd5c01028eefb86731e6ed8a765ff0", 4).accessFunc(4, new Object[0], this);
        } else {
            super.generateInputOptions();
            // The mode is only adjusted when the base method produced options.
            if (this.inputOptions != null) {
                this.inputOptions.inputState = ChatMessageInputBar.InputState.MENU_AND_INPUT;
            }

        }
    }

    protected AIMsgModel customOrderChangeMsgKey(AIMsgModel msgModel) {
        if (ASMUtils.getInterface("6ccd5c01028eefb86731e6ed8a765ff0", 5) != null) {
            return (AIMsgModel) ASMUtils.getInterface("6ccd5c01028eefb86731e6ed8a765ff0", 5).accessFunc(5, new Object[]{msgModel}, this);
        } else {
            if (msgModel != null) {
                // The question key is set first because aiCmd is looked up from it. A null model
                // is returned unchanged.
                msgModel.questionKey = "AGENT";
                msgModel.entrance = "orderEntrance";
                msgModel.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(msgModel.questionKey);
            }

            return msgModel;
        }
    }

    protected String generatePageCode() {
        if (ASMUtils.getInterface("6ccd5c01028eefb86731e6ed8a765ff0", 6) != null) {
            return (String) ASMUtils.getInterface("6ccd5c01028eefb86731e6ed8a765ff0", 6).accessFunc(6, new Object[0], this);
        } else {
            // Example: empty customAI_BU and bizType 5 give "implus_service_tour_5".
            String bu = TextUtils.isEmpty(this.customAI_BU) ? "tour" : this.customAI_BU;
            return "implus_service_" + bu + "_" + this.bizType;
        }
    }
}
