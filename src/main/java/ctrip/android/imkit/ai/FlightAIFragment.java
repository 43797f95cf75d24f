/*
 * Adapts the shared AI chat fragment to flight business types. onCreate marks the page as a flight
 * page and picks a BU code from bizType, and onActivityCreated shows the choose-order button. When
 * the parent does not handle it, chooseOtherOrder asks the bus module for selectable orders
 * asynchronously, with a loading dialog open during the call. It then shows the orders in the
 * popup on the UI thread, or shows a toast when none come back. updateInputActionMenus fetches
 * menu JSON for the current order id through the bus in the same way and hands it to the input
 * bar.
 */
package ctrip.android.imkit.ai;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.utils.CustomAIModelUtil;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.util.List;

/**
 * Describe:机票AI
 */

public class FlightAIFragment extends BaseAIFragment {

    /**
     * The customAI_ bus fields are reassigned inside each method just before the bus call that
     * uses them.
     */
    protected String customAI_chooseOtherOrderBus;//换单bus
    protected String customAI_actionMenuUpdateBus;//自定义菜单bus
    protected Object[] customAI_busCallParam;//bus参数

    public static FlightAIFragment newInstance(ChatActivity.Options options) {

        FlightAIFragment fragment = new FlightAIFragment();
        fragment.setArguments(options);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so only code that runs after this line sees the flight flag.
        isFlightPage = true;

        //按bizType设置bu参数
        if (bizType == 1335) { //机票国际
            // Only 1335 and 1325 are mapped; any other bizType keeps whatever BU value the parent
            // left.
            customAI_BU = "FLIT";
        } else if (bizType == 1325) {  //机票国内
            customAI_BU = "FLT";
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //机票页面需要显示 换单按钮
        chooseOrder.setVisibility(View.VISIBLE);
    }

    /**
     * 换单操作
     */
    @Override
    protected boolean chooseOtherOrder() {
        // A true result from the parent means it already handled the switch; this method returns
        // true in both paths.
        if (!super.chooseOtherOrder()) {
            customAI_chooseOtherOrderBus = "flight/opChooseOrder";
            customAI_busCallParam = new Object[]{customAI_OrderId};

            String orderType;
            // Only 1335 sends "I"; every other bizType, including 1325, sends "N".
            if (bizType == 1335) { //机票国际
                orderType = "I";
            } else {
                orderType = "N";
            }
            // 显示进度条
            refreshLoadingDialog(true);
            Bus.asyncCallData(getContext(), customAI_chooseOtherOrderBus, new BusObject.AsyncCallResultListener() {
                @Override
                public void asyncCallResult(String asynCallType, Object... os) {
                    // 关闭进度条
                    refreshLoadingDialog(false);
                    // A null result or a non-String first element skips the popup and falls
                    // through to the toast.
                    if (os != null && os[0] instanceof String) {
                        // The current order id is passed along with the JSON to the parser.
                        final List orders = CustomAIModelUtil.json2NetStartOrderModelList((String) os[0], customAI_OrderId);
                        // The popup is logged before the empty check, with a count of 0 when
                        // parsing gives null.
                        logOrderPop(true, orders != null ? orders.size() : 0, null, -1);
                        if (orders != null && orders.size() > 0) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // "robot" is used only when robot mode is on and the robot is
                                    // supported; otherwise "agent".
                                    mPopWindow.setChatStatus(isChatRobotMode && supportRobot ? "robot" : "agent", "orderChoose");
                                    mPopWindow.showOrders(orders, chatMessageInputBar, generateChatId());
                                }
                            });
                            // Returning here skips the no-more-orders toast.
                            return;
                        }
                    }
                    // Reached for a null result, a non-String payload, or a null or empty order
                    // list.
                    ChatCommonUtil.showToast("没有更多订单可选择");
                }
            }, orderType);
        }
        return true;
    }


    /**
     * 根据订单ID更新菜单，可重写
     */
    @Override
    protected void updateInputActionMenus() {
        customAI_actionMenuUpdateBus = "flight/showMenu";
        customAI_busCallParam = new Object[]{customAI_OrderId};
        //根据bus名和参数获取界面菜单信息，在回调里更新菜单
        if (!TextUtils.isEmpty(customAI_actionMenuUpdateBus)) {
            Bus.asyncCallData(getContext(), customAI_actionMenuUpdateBus, new BusObject.AsyncCallResultListener() {
                @Override
                public void asyncCallResult(String s, Object... objects) {

                    if (objects != null && objects[0] instanceof String) {
                        // Only String payloads update the menus; any other result leaves the
                        // current menus in place.
                        chatMessageInputBar.updateActionMenus((String) objects[0], actionModel);
                    }

                }
            }, customAI_busCallParam);
        }
    }


    /**
     * 输入框使用 MENU_AND_INPUT，让菜单按钮可见
     */
    @Override
    protected void generateInputOptions() {
        super.generateInputOptions();

        if (inputOptions != null) {
            // Applied after the parent builds the options, so it overrides the parent's input
            // state; skipped if the parent left them null.
            inputOptions.inputState = ChatMessageInputBar.InputState.MENU_AND_INPUT;
        }
    }


    @Override
    protected String generatePageCode() {
        // Fixed code, unlike the hotel and car fragments, which append BU and bizType.
        return "implus_service_flight";
    }

}
