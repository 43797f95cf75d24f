/*
 * Adapts the AI chat fragment to car-service chats. onCreateView inflates a stub holding order
 * details (title, start and end addresses, call button), and parseOrder fills it from the BU
 * context and links the call button to the driver's number. Mode 7, read from the chat options
 * when the activity is created or from a status response, ends the trip: tripFinished disables the
 * input bar with a tip and hides the call button. With the bar disabled, the agent-transfer event
 * only shows a toast. checkSameOrderAndSendMsg is skipped while the options hold mode 7. The
 * fragment also supplies default nicknames, turns off gifts, enables phrases and reports that no
 * close button is needed.
 */
package ctrip.android.imkit.ai;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.mbconfig.SpecialNickConfig;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.events.ActionCallCtripAgent;
import ctrip.android.imlib.sdk.implus.ai.CheckStatusAPI;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.kit.widget.IMTextView;

import org.greenrobot.eventbus.Subscribe;

/**
 * Describe:专车AI
 */

public class SpecialBusAIFragment extends BaseAIFragment {

    /**
     * These four views stay null when the order stub is not found in the layout.
     */
    private ImageView callImageView;
    private IMTextView orderTitleTextView;
    private IMTextView orderStartTextView;
    private IMTextView orderEndTextView;


    public static SpecialBusAIFragment newInstance(ChatActivity.Options options) {

        SpecialBusAIFragment fragment = new SpecialBusAIFragment();
        fragment.setArguments(options);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent builds the root view first, so the stub can be looked up inside it.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        createSpecialBusOrderInfo(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //mode 7 表示行程已结束
        if (null != chatOptions && chatOptions.currentMode == 7) {
            tripFinished();
        }
    }

    /**
     * 专车智能客服布局
     */
    private void createSpecialBusOrderInfo(View rootView) {
        ViewStub specialbusOrderStub = (ViewStub) rootView.findViewById(R.id.chat_bus_order);
        // A ViewStub is replaced once inflated, so a missing stub skips inflation and leaves the
        // view fields unset.
        if (specialbusOrderStub != null) {
            specialbusOrderStub.inflate();
            this.callImageView = (ImageView) rootView.findViewById(R.id.img_call);
            this.orderTitleTextView = (IMTextView) rootView.findViewById(R.id.tv_order_title);
            this.orderStartTextView = (IMTextView) rootView.findViewById(R.id.tv_order_start);
            this.orderEndTextView = (IMTextView) rootView.findViewById(R.id.tv_order_end);
        }

    }

    @Override
    protected void setChatRobotMode(boolean isChatRobotMode, boolean supportRobot, String robotDefaultWarn) {
        super.setChatRobotMode(isChatRobotMode, supportRobot, robotDefaultWarn);
        // After the parent applies the new mode, a bar that is still disabled gets the
        // trip-finished tip again.
        if (chatMessageInputBar != null && !chatMessageInputBar.isEnabled()) {

            chatMessageInputBar.setInputTip("行程已结束");
        }
    }

    @Override
    protected BaseAIFragment.TitleLayout customTitleLayout() {
        return BaseAIFragment.TitleLayout.Default;
    }

    @Override
    protected void parseOrder(JSONObject customBuContext) {
        super.parseOrder(customBuContext);
        // Without "ext" only the title is set, and the call button gets no click listener.
        final JSONObject ext = customBuContext.getJSONObject("ext");
        orderTitleTextView.setText(customAI_OrderTitle);
        if (ext != null) {
            orderEndTextView.setText(ext.getString("arriveaddress"));
            orderStartTextView.setText(ext.getString("departaddress"));
            // The number is captured when the order is parsed; a later parse installs a new
            // listener with the new number.
            final String driverMobile = ext.getString("drivermobile");
            callImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.doCallWithoutPermissionReq(v.getContext(), driverMobile);
                }
            });
        }

    }

    private void tripFinished() {
        // The isEnabled guard makes repeat calls do nothing, so mode 7 arriving from both the
        // options and a status response disables the bar only once.
        if (chatMessageInputBar != null && chatMessageInputBar.isEnabled()) {
            chatMessageInputBar.setInputTip("行程已结束");
            chatMessageInputBar.setEnabled(false);
            if (null != callImageView) {
                callImageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void setupSubClassChatOptions(ChatActivity.Options option) {
        super.setupSubClassChatOptions(option);
        // Runs after the parent's setup and uses chatMessageInputBar without a null check.
        chatMessageInputBar.enablePhrase();
    }

    @Override
    protected boolean needCloseBTN() {
        return false;
    }

    @Override
    protected void generateInputOptions() {
        super.generateInputOptions();
        if (inputOptions != null) {

            // Gifts are turned off on top of whatever the parent configured.
            inputOptions.needGift = false;
        }
    }


    @Override
    public void onChatStatusCallBack(CheckStatusAPI.CheckChatStatusResponse response) {
        super.onChatStatusCallBack(response);
        // The parent still receives a null response; only the mode check here is skipped.
        if (response == null) {
            return;
        }
        if (response.mode == 7) {
            tripFinished();
        }
    }

    @Override
    public SpecialNickConfig.SpecialNickModel specializeMsgSenderNick() {
        // Config for this bizType comes first; the car-service defaults are built only when none
        // is found.
        SpecialNickConfig.SpecialNickModel config = SpecialNickConfig.checkSpecialNick(bizType);
        if (null == config) {
            config = new SpecialNickConfig.SpecialNickModel();
            config.aiNick = "专车智能客服";
            config.supplierAgentNickPrefix = "司机";
            config.sourceTag = "来自专车智能";
        }
        return config;
    }


    /**
     * 专车智能客服 转人工
     */
    @Override
    @Subscribe
    public void onEvent(ActionCallCtripAgent event) {
        // A missing input bar counts as enabled, so the event goes to the parent's transfer
        // handling.
        boolean enable = true;
        if (this.chatMessageInputBar != null) {
            enable = this.chatMessageInputBar.isEnabled();
        }
        if (enable) { // 行程中
            super.onEvent(event);
            return;
        }

        // The toast is shown only for events whose chat id matches this chat, compared without
        // regard to case.
        if (event == null || !StringUtil.equalsIgnoreCase(event.chatId, generateChatId())) {
            return;
        }

        ChatCommonUtil.showToast("行程已结束，无法加新的客服进入");
    }


    @Override
    protected void checkSameOrderAndSendMsg() {
        //行程结束后不再发送
        if (chatOptions != null && chatOptions.currentMode != 7) {
            super.checkSameOrderAndSendMsg();
        }

    }

    @Override
    protected String generatePageCode() {
        // For example, an empty BU with bizType 1000 gives "implus_service_car_1000".
        return "implus_service_"
                + (TextUtils.isEmpty(customAI_BU) ? "car" : customAI_BU)
                + "_"
                + bizType;
    }

}
