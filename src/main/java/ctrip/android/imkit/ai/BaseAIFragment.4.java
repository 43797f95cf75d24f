package ctrip.android.imkit.ai;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;
import ctrip.android.imkit.R;
import ctrip.android.imkit.ai.manager.AIQuestionSyncManager;
import ctrip.android.imkit.ai.manager.PollingManager;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.fragment.EBKSettingFragment;
import ctrip.android.imkit.manager.CouponAPIManager;
import ctrip.android.imkit.mbconfig.ShowActionMenuConfig;
import ctrip.android.imkit.utils.CustomAIModelUtil;
import ctrip.android.imkit.utils.IMPlusUtil;
import ctrip.android.imkit.utils.InputMethodUtils;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.events.ActionAIRecHotel;
import ctrip.android.imkit.viewmodel.events.ActionEBKSettingEvent;
import ctrip.android.imkit.widget.chat.ChatEBKHighLightHolder;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imkit.widget.customai.IMKitPopWindow;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.implus.ai.AIOrderInfo;
import ctrip.android.imlib.sdk.implus.ai.AIOrderListAPI;
import ctrip.android.imlib.sdk.implus.ai.AIRecHotelAPI;
import ctrip.android.imlib.sdk.implus.ai.FakeDataUtil;
import ctrip.android.imlib.sdk.implus.ai.Product;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

public abstract class BaseAIFragment extends AIGroupChatFragment
        implements TextWatcher,
        AIQuestionSyncManager.RelQCallBack,
        PollingManager.PollingStatusListener,
        ChatMessageInputBar.OnAIActionClickListener {

    // 供应商id
    protected String customAI_SupplierId;

    protected ShowActionMenuConfig.ActionMenuModel actionModel;

    protected IMTextView chooseOrder;

    protected ShowActionMenuConfig.ActionMenuModel defaultModel;

    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(ActionAIRecHotel event) {
        // When a dispatcher is registered for this index, it gets the arguments and the normal
        // body is skipped. Every method here starts with the same check.
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 42) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 42).accessFunc(42, new Object[]{event}, this);
            return;
        }
        // Hotel recommendations apply only to EBK chats.
        if (!isEbk) {
            return;
        }
        // Events for other chats are ignored. The chat id is compared without regard to case.
        if (event != null && StringUtil.equalsIgnoreCase(event.chatId, generateChatId())) {
            // A silent load shows no loading dialog and, further down, no toast or scroll.
            if (!event.silenceLoad) {
                refreshLoadingDialog(true);
            }
            AIRecHotelAPI.sendGetRec(event.recUrl, event.params, new IMResultCallBack<org.json.JSONObject>() {
                @Override
                public void onResult(ErrorCode errorCode, org.json.JSONObject data, Exception e) {
                    IChangeDispatcher dispatcher = ASMUtils.getInterface("815bddd2d015afe2e8575ec600c0649c", 1);
                    if (dispatcher != null) {
                        dispatcher.accessFunc(1, new Object[]{errorCode, data, e}, this);
                        return;
                    }
                    // The dialog is closed before any branch, so every result path leaves it
                    // closed.
                    if (!event.silenceLoad) {
                        refreshLoadingDialog(false);
                    }
                    if (FakeDataUtil.canGoTestCode()) {
                        FakeDataUtil.makeFakeRecData(data);
                    }
                    if (errorCode == ErrorCode.SUCCESS && data != null) {
                        // The payload is a JSON string nested under "responseJsonBody", so it is
                        // parsed a second time with fastjson.
                        JSONObject output = JSONObject
                                .parseObject(data.optString("responseJsonBody"));
                        // Only a first load tells the user nothing was found. Later loads just
                        // stop.
                        if (output == null || output.isEmpty()) {
                            if (event.isFirstLoader) {
                                noRecDataToast(event.silenceLoad);
                                LogUtil.e("BaseAIFragment", "Hotel recommend result is empty!!!");
                            }
                            return;
                        }

                        String outputTitle = output.getString("outputTitle");
                        JSONArray outputs = JSONObject.parseArray(output.getString("outputs"));

                        if (outputs == null || outputs.isEmpty()) {
                            if (event.isFirstLoader) {
                                noRecDataToast(event.silenceLoad);
                                LogUtil.e("BaseAIFragment", "Hotel recommend data is empty!!!");
                            }
                            return;
                        }
                        JSONArray validOutputs = new JSONArray();
                        JSONArray comments = new JSONArray();
                        boolean hasHotel = false;
                        boolean showHotel = false;
                        boolean hasComment = false;
                        try {
                            for (int i = 0; i < outputs.size(); i++) {
                                JSONObject item = outputs.getJSONObject(i);
                                if (item != null && !item.isEmpty()) {
                                    String outputData = item.getString("outputData");
                                    if (outputData != null) {
                                        JSONObject outputJson = JSONObject.parseObject(outputData);
                                        if (outputJson != null) {
                                            // Unboxing a missing "type" throws. The catch below
                                            // then drops the whole response, not just this item.
                                            int type = outputJson.getInteger("type");
                                            // Type 3 items count as hotels only when their
                                            // "product" parses. Type 12 items are comments and
                                            // have no limit.
                                            if (type == 3) {
                                                Product product = JSONObject.parseObject(outputJson.getString("product"), new TypeReference<Product>() {
                                                });
                                                // Hotels are capped at three, so validOutputs never
                                                // holds more than 3.
                                                if (product != null && validOutputs.size() < 3) {
                                                    validOutputs.add(item);
                                                    hasHotel = true;
                                                }
                                            } else if (type == 12) {
                                                comments.add(outputJson);
                                                hasComment = true;
                                            }
                                        }
                                    }
                                }
                            }

                            // a first load needs at least three hotels before the card is shown
                            if (event.isFirstLoader && validOutputs.size() < 3) {
                                noRecDataToast(event.silenceLoad);
                                LogUtil.e("BaseAIFragment", "Hotel recommend effective data size < 3!!!");
                                // The response is trimmed to the valid hotels and written back
                                // into data. showHotel stays false, so no hotel card is added,
                                // though comments still can be.
                                output.put("outputs", validOutputs);
                                data.put("responseJsonBody", output);
                            } else {
                                // After the first load, even one valid hotel is enough to show the
                                // card.
                                showHotel = hasHotel;
                            }
                        } catch (Exception e1) {
                            if (event.isFirstLoader) {
                                noRecDataToast(event.silenceLoad);
                            }
                            return;
                        }
                        // With no hotel to show and no comment, nothing is added.
                        if (!hasComment && !showHotel) {
                            return;
                        }

                        String uid = CustomAIModelUtil
                                .getUidForFakeFAQ(chatId, isExclusiveMode,
                                        receiverMembers);
                        // An empty uid adds neither the hotel card nor the comment card.
                        if (!TextUtils.isEmpty(uid)) {
                            if (showHotel) {
                                addFakeRecommendHotel(outputTitle, event.recUrl, uid, data, event.isFirstLoader, event.silenceLoad);
                            }
                            if (hasComment) {
                                try {
                                    JSONObject comment = new JSONObject();
                                    comment.put("comments", comments);
                                    comment.put("commentTitle", outputTitle);
                                    // isAiComment is true here, so the comments always go in as a
                                    // chat message and never as the top card.
                                    addFakeEBKHighLight("CBZ0008", uid, 12, true, comment.toString(), true);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                            }
                        }
                    } else {
                        // On a failed request, only non-silent loads show a toast. Every failure
                        // is logged.
                        if (!event.silenceLoad) {
                            ChatCommonUtil.showCommonErrorToast();
                        }
                        LogUtil.e("AIRecHotelAPI is fail reason=" + (e != null ? e.getMessage() : null));
                    }
                }
            });
        }

    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(ActionEBKSettingEvent event) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 43) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 43).accessFunc(43, new Object[]{event}, this);
            return;
        }
        if (event != null && StringUtil.equalsIgnoreCase(event.chatId, generateChatId())) {
            // PAGE_OPEN opens the settings page. Any other action sets the push state: on for
            // SWITCH_OPEN and off for every other action.
            if (event.action == ActionEBKSettingEvent.Action.PAGE_OPEN) {
                openEBKSettingPage();
            } else {
                EBKSettingFragment.setPushState(bizType, chatId, customAI_SupplierId, event.action == ActionEBKSettingEvent.Action.SWITCH_OPEN, true, new IMResultCallBack<CouponAPIManager.SetCouponPushResponse>() {
                    @Override
                    public void onResult(ErrorCode errorCode, CouponAPIManager.SetCouponPushResponse data, Exception e) {
                        if (ASMUtils.getInterface("f788607152b4aef4eafff3ec0347b134", 1) != null) {
                            ASMUtils.getInterface("f788607152b4aef4eafff3ec0347b134", 1)
                                    .accessFunc(1, new Object[]{errorCode, data, e}, this);
                            return;
                        }
                        if (errorCode == ErrorCode.SUCCESS) {
                            if (data != null && data.status != null) {
                                int code = data.status.code;
                            }
                        } else {
                            ChatCommonUtil.showCommonErrorToast();
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows the "service unavailable" toast only when the load is not silent.
     */
    private void noRecDataToast(boolean silenceLoad) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 45) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 45)
                    .accessFunc(45, new Object[]{new Byte(silenceLoad ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (!silenceLoad) {
            ChatCommonUtil.showToast("抱歉，暂时无法提供该服务");
        }

    }

    /**
     * Adds the hotel recommendation card as a local chat message. It always uses the same local
     * id.
     */
    private void addFakeRecommendHotel(String outpuTitle, String recUrl, String uid, org.json.JSONObject data, boolean isFirstLoader, boolean silenceLoad) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 46) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 46)
                    .accessFunc(46,
                            new Object[]{outpuTitle, recUrl, uid, data, new Byte(isFirstLoader ? (byte) 1 : (byte) 0),
                                    new Byte(silenceLoad ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        try {
            // An empty title falls back to the default text.
            String title = StringUtil.isEmpty(outpuTitle) ? "附近同类酒店" : outpuTitle;
            // The request URL is stored in the payload so the card carries the URL it came from.
            data.put("realReqUrl", recUrl);
            mPresenter.addUICustomMessage(title, "CBZ0007", false, uid, "android_fake_hotel_recommend_message_local_id", data, isFirstLoader);
            // The keyboard is hidden only when the input is empty, so text the user is typing
            // stays in view.
            if (TextUtils.isEmpty(chatMessageInputBar.getInputText())) {
                InputMethodUtils.hideSoftKeyboard(chatMessageInputBar);
            }
            // Only a visible first load scrolls to the new card.
            if (!silenceLoad && isFirstLoader) {
                scrollToBottom();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    protected LinearLayout ebkCardView;
    protected View ebkCardActionLayout;
    protected ImageView ebkCardArrow;
    protected IMTextView ebkCardButton;
    protected Object ebkCardButtonText;

    /**
     * Read once when the fragment is created. Changing the style later has no effect on this
     * instance.
     */
    protected boolean isEBKCardNew = IMPlusUtil.isEBKCardStyleNew();


    /**
     * Shows a highlight card. With the new card style and a non-comment card, it is pinned above
     * the chat list. Otherwise it is added as a chat message. highLightData must be valid JSON for
     * the message path, or a JSONException reaches the caller.
     */
    protected void addFakeEBKHighLight(String messageCode, String uid, int showType, boolean aiData, String highLightData, boolean isAiComment) throws JSONException {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 47) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 47)
                    .accessFunc(47,
                            new Object[]{messageCode, uid, new Integer(showType), new Byte(aiData ? (byte) 1 : (byte) 0), highLightData,
                                    new Byte(isAiComment ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The log key depends on showType: 10 and 11 have their own keys. Any other type is keyed
        // by whether it is an AI comment.
        ChatEBKHighLightHolder.logCard(true, showType == 10 ? "o_implus_bookinghotelreason" : showType == 11 ? "o_implus_hotelarticle" : isAiComment ? "o_implus_aicustomercomment" : "o_implus_customercomment", customAI_sessionId, customAI_SupplierId, chatId);
        if (isEBKCardNew && !isAiComment) {
            // The views are built on the UI thread because this can be reached from a network
            // callback.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("d7f3321fcf21b6e24e019ede2cdc5c8f", 1) != null) {
                        ASMUtils.getInterface("d7f3321fcf21b6e24e019ede2cdc5c8f", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    final ViewStub ebkCardStub = (ViewStub) $(getView(), R.id.ebk_ai_suggest_stub);
                    // After the first inflate the stub leaves the view hierarchy. A later call
                    // normally finds null here, so the pinned card is built only once.
                    if (ebkCardStub == null) {
                        return;
                    }
                    final View ebkCardContentView = ebkCardStub.inflate();
                    if (ebkCardContentView == null) {
                        return;
                    }
                    ebkCardView = (LinearLayout) ebkCardContentView.findViewById(R.id.ebk_ai_suggest_layout);
                    View dataView = ChatEBKHighLightHolder.getViewFromData(getContext(), highLightData, (ChatDetailContact.IPresenter) mPresenter, generateChatId(), aiData, R.layout.imkit_chat_item_ebk_highlight_content);
                    // The content view's tag carries the button label. Only a String tag is used,
                    // and anything else leaves the button blank.
                    ebkCardButtonText = dataView != null ? dataView.getTag() : null;
                    if (dataView != null) ebkCardView.addView(dataView);
                    // The list is pushed down by the card's height so the card does not cover the
                    // first messages.
                    if (ptrLayout != null) {
                        RelativeLayout.LayoutParams refreshParam = (RelativeLayout.LayoutParams) ptrLayout.getLayoutParams();
                        refreshParam.topMargin = BaseContextUtil.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.imkit_high_light_action_hight);
                        ptrLayout.setLayoutParams(refreshParam);
                    }
                    ebkCardArrow = (ImageView) $(ebkCardContentView, R.id.ebk_ai_suggest_arrow);
                    ebkCardButton = (IMTextView) $(ebkCardContentView, R.id.ebk_ai_suggest_action);
                    ebkCardActionLayout = $(ebkCardContentView, R.id.ebk_ai_suggest_action_layout);

                    ebkCardButton.setText(ebkCardButtonText != null && ebkCardButtonText instanceof String ? ebkCardButtonText.toString() : "");

                    ebkCardActionLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ASMUtils.getInterface("ed90174edbbf597198a12d1a1f4a9818", 1) != null) {
                                ASMUtils.getInterface("ed90174edbbf597198a12d1a1f4a9818", 1)
                                        .accessFunc(1, new Object[]{v}, this);
                                return;
                            }
                            Object tag = ebkCardButton.getTag();
                            // Only a Boolean true tag shows the title card. A null or any other
                            // tag hides it.
                            if (tag != null && tag instanceof Boolean && ((Boolean) tag)) {
                                showTitleCardView();
                            } else {
                                hideTitleCardView();
                            }
                        }
                    });
                }
            });
        } else {
            // The local id ends with showType, for example "...message_local_id12" for type 12.
            mPresenter.addUICustomMessage("酒店亮点", messageCode, false, uid, "android_fake_high_light_hotel_message_local_id" + showType, new org.json.JSONObject(highLightData), true);
        }
    }


    @Override
    public void updateSessionId(String s) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 48) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 48).accessFunc(48, new Object[]{s}, this);
            return;
        }
        // The polling manager gets the new session id before the base class handles it.
        if (customAI_PollingManager != null) {
            customAI_PollingManager.updateSessionId(s);
        }
        super.updateSessionId(s);
    }

    protected IMKitPopWindow mPopWindow;

    /**
     * Returns false only when neither actionModel nor defaultModel supplies a chooseOrder value.
     * Every other path returns true, including ignored fast clicks.
     */
    protected boolean chooseOtherOrder() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 49) != null) {
            return (Boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 49)
                    .accessFunc(49, new Object[0], this);
        }
        if (FakeDataUtil.canGoTestCode()) {
            functionTest();
            return true;
        }
        // A second click within 300 ms is swallowed but still reported as handled.
        if (Utils.isFastClick(300L)) {
            return true;
        }
        InputMethodUtils.hideSoftKeyboard(getView());
        logClickAction("c_implus_otherorder");
        // A chooseOrder value from actionModel takes precedence over one from defaultModel.
        String chooseOrder = actionModel != null ? actionModel.chooseOrder : "";
        if (TextUtils.isEmpty(chooseOrder)) {
            chooseOrder = defaultModel != null ? defaultModel.chooseOrder : "";
        }
        if (TextUtils.isEmpty(chooseOrder)) {
            return false;
        }
        refreshLoadingDialog(true);
        IMHttpClientManager.instance().sendRequest(new AIOrderListAPI.OrderListRequest(chooseOrder, customAI_BU,
                        String.valueOf(customAI_OrderId), customAI_sessionId, customAI_ThirdPartyToken),
                AIOrderListAPI.OrderListResponse.class, new IMResultCallBack<AIOrderListAPI.OrderListResponse>() {
                    @Override
                    public void onResult(ErrorCode errorCode, AIOrderListAPI.OrderListResponse response, Exception e) {
                        if (ASMUtils.getInterface("bfd1577a6ab982a67350a01e2d72966d", 1) != null) {
                            ASMUtils.getInterface("bfd1577a6ab982a67350a01e2d72966d", 1)
                                    .accessFunc(1, new Object[]{errorCode, response, e}, this);
                            return;
                        }
                        // The result is applied on the UI thread because it touches the dialog,
                        // the toast and the pop-up window.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                IChangeDispatcher dispatcher = ASMUtils.getInterface("d4cfe6f2763a7dac0e9f72be719fcca1", 1);
                                if (dispatcher != null) {
                                    dispatcher.accessFunc(1, new Object[0], this);
                                    return;
                                }
                                refreshLoadingDialog(false);
                                if (errorCode == ErrorCode.SUCCESS && response != null) {
                                    List<AIOrderInfo> orderList = response.getOrderListWithFilter(String.valueOf(customAI_OrderId));
                                    // A missing list is logged as 0 orders.
                                    logOrderPop(true, orderList != null ? orderList.size() : 0, null, -1);
                                    if (orderList != null && orderList.size() > 0) {
                                        // "robot" is used only when the chat is in robot mode and
                                        // the robot is supported.
                                        mPopWindow.setChatStatus(isChatRobotMode && supportRobot ? "robot" : "agent", "orderChoose");
                                        mPopWindow.showOrders(orderList, chatMessageInputBar, generateChatId());
                                        return;
                                    }
                                }
                                // This toast covers both a failed request and an empty order list.
                                ChatCommonUtil.showToast("没有更多订单可选择");
                            }
                        });
                    }
                });
        return true;
    }

    /**
     * Runs only when FakeDataUtil.canGoTestCode() allows it. It adds a fixed NBZ18 system message
     * to the chat.
     */
    protected void functionTest() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 50) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 50).accessFunc(50, new Object[0], this);
            return;
        }
        try {
            org.json.JSONObject sysMessage = new org.json.JSONObject("{\"visibleRule\":3,\"decorates\":[{\"idx\":0,\"text\":\"已经下班拜拜，拨打电话\",\"type\":0},{\"attrs\":{\"mode\":\"PSTN\"},\"children\":[{\"idx\":0,\"text\":\"8888888\",\"type\":0}],\"idx\":1,\"tag\":\"tel\",\"type\":1},{\"idx\":2,\"text\":\"  或者发邮件\",\"type\":0},{\"children\":[{\"idx\":0,\"text\":\"service@mail.example\",\"type\":0}],\"idx\":3,\"tag\":\"mail\",\"type\":1},{\"idx\":4,\"text\":\"。\",\"type\":0}]}");
            mPresenter.addUICustomSysMessage("已下班，点击可拨打88888888联系客服",
                    "NBZ18", sysMessage.toString(), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
