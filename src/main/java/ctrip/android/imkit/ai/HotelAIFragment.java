/*
 * Adapts the AI chat fragment to hotel and rental business types. onCreate maps bizType to a BU
 * code and sets the order-action bus route, and generateInputOptions makes the menu button
 * visible. callBUOnAIMsg reads an action code and an order id from its first two arguments. Only
 * for the current order, it calls the route asynchronously with "action/" plus the code and shows
 * a toast for success or failure. generatePageCode builds the page code from the BU and bizType.
 */
package ctrip.android.imkit.ai;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;

/**
 * Describe:酒店AI
 */

public class HotelAIFragment extends BaseAIFragment {

    public static HotelAIFragment newInstance(ChatActivity.Options options) {

        HotelAIFragment fragment = new HotelAIFragment();
        fragment.setArguments(options);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //按bizType设置bu字段
        if (bizType == 1339 || bizType == 1340) {
            customAI_BU = "rental";
        } else if (bizType == 1341) { //酒店
            customAI_BU = "HTL";
        }

        orderActionBusUrl = "hotel_order/action_order";
    }

    /**
     * 输入框使用 MENU_AND_INPUT，让菜单按钮可见
     */
    @Override
    protected void generateInputOptions() {
        super.generateInputOptions();

        if (inputOptions != null) {
            inputOptions.inputState = ChatMessageInputBar.InputState.MENU_AND_INPUT;
        }
    }

    @Override
    public void callBUOnAIMsg(Object... rst) {
        // Expects at least two arguments: a String action code and then a Long order id.
        if (rst == null || rst.length < 2) {
            return;
        }
        String actionCode = "";
        long orderId = -1;
        if (rst[0] != null && rst[0] instanceof String) {
            actionCode = (String) rst[0];
        }
        if (rst[1] != null && rst[1] instanceof Long) {
            // Only a boxed Long is accepted; an Integer leaves orderId at -1, so the method
            // returns below.
            orderId = (long) rst[1];
        }

        // An empty code or an id of zero or less ends the call silently.
        if (TextUtils.isEmpty(actionCode) || orderId <= 0) {
            return;
        }


        if (orderId != customAI_OrderId) {
            ChatCommonUtil.showToast("不是当前订单，无法操作");
        } else {
            Bus.asyncCallData(getContext(), orderActionBusUrl, new BusObject.AsyncCallResultListener() {
                @Override
                public void asyncCallResult(String asynCallType, Object... rst) {
                    // Only a callback type of exactly "1" counts as success; any other value,
                    // including null, shows the failure toast.
                    if (TextUtils.equals(asynCallType, "1")) {
                        ChatCommonUtil.showToast("操作成功");
                    } else {
                        ChatCommonUtil.showToast("操作失败");
                    }
                }
            }, orderId, "action/" + actionCode);
        }

    }

    @Override
    protected String generatePageCode() {

        // For example, BU "HTL" with bizType 1341 gives "implus_service_HTL_1341"; an empty BU
        // with 1341 gives "implus_service_hotel_1341".
        return "implus_service_"
                + (TextUtils.isEmpty(customAI_BU) ? "hotel" : customAI_BU)
                + "_"
                + bizType;

    }

}
