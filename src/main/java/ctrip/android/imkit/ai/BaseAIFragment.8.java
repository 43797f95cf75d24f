package ctrip.android.imkit.ai;
import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import ctrip.android.imkit.R;
import ctrip.android.imkit.ai.manager.AIQuestionSyncManager;
import ctrip.android.imkit.ai.manager.PollingManager;
import ctrip.android.imkit.manager.CustomAIManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMPlusUtil;
import ctrip.android.imkit.utils.IMViewUtil;
import ctrip.android.imkit.utils.InputMethodUtils;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imkit.widget.customai.IMKitNoticeSwitchView;
import ctrip.android.imkit.widget.customai.IMKitPopWindow;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.implus.ai.AIAnnouncement;
import ctrip.android.imlib.sdk.implus.ai.AIAnnouncementAPI;
import ctrip.android.imlib.sdk.implus.ai.AIOrderDetailAPI;
import ctrip.android.imlib.sdk.implus.ai.FakeDataUtil;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IM智能客服
 */
public abstract class BaseAIFragment extends AIGroupChatFragment implements TextWatcher, AIQuestionSyncManager.RelQCallBack, PollingManager.PollingStatusListener, ChatMessageInputBar.OnAIActionClickListener {
    public enum TitleLayout {
        Default,
        Avatar_Only,
        Avatar_Order
    }

    protected ImageView ebkCardArrow;
    protected IMTextView ebkCardButton;
    protected LinearLayout ebkCardView;
    protected int ebkCardViewH;

    protected IMTextView orderTag;
    protected IMKitPopWindow mPopWindow;
    protected String orderActionBusUrl;


    @Override
    protected boolean needOrderEntrance() {
        return false;
    }

    @Override
    protected int generateAIMessageType() {
        return 7;
    }

    @Override
    protected boolean needVoIPEntrance() {
        return false;
    }

    protected boolean needStartPollingManagerWhenCreate() {
        return true;
    }

    protected boolean needWaitingMessage() {
        return true;
    }

    @Override
    protected boolean needFileSendEntrance() {
        return false;
    }

    protected boolean needEntranceFAQ() {
        return true;
    }

    protected String sceneCode;

    protected boolean needAIAnnouncement() {
        return true;
    }

    protected boolean needHideHisMsg() {
        return true;
    }


    protected boolean needInputTip() {
        // The input tip is shown only when test code is enabled.
        return FakeDataUtil.canGoTestCode();
    }

    @Override
    public String getBusUrl() {
        return orderActionBusUrl;
    }

    @Override
    protected void needHideFloatEBKCard() {
        hideTitleCardView();
    }

    protected void logOrderPop(final boolean isPopup, final int popupNum, final String orderStatus, final int index) {
        // Logging runs on the network thread, not on the caller's thread.
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> extension = new HashMap<String, Object>();
                // session
                extension.put("sessionid", customAI_sessionId);
                // num:弹窗订单个数/选中数字(默认第一个传1)
                if (isPopup) {
                    // 弹窗
                    extension.put("num", popupNum);
                    CtripActionLogUtil.logTrace("o_implus_orderpopup", extension);

                } else {
                    // 选择
                    extension.put("num", index + 1);
                    extension.put("status", orderStatus);
                    CtripActionLogUtil.logCode("c_implus_chooseotherorder", extension);
                }

            }
        });
    }

    protected void parseEBKHighLightFromFAQ(String question, org.json.JSONObject data) throws Exception {
        // Highlight cards are parsed only in the EBK chat.
        if (!isEbk) return;

        // 用于测试
        if (FakeDataUtil.canGoTestCode()) {
            // Test data is filled in before the null check, so the test path can still supply a
            // card.
            FakeDataUtil.makeFakeHighLight(data);
        }
        if (data == null) return;

        // 包含精彩点评或选房指暖
        if (!data.optBoolean("hasHighLightCard")) return;

        String outPutMap = data.optString("outPutMap");
        if (TextUtils.isEmpty(outPutMap)) return;

        // outPutMap and outputData are JSON arrays held as strings, so each is parsed in turn and
        // only its first element is read; an empty or missing array stops the parse.
        JSONArray outputMapArr = JSONArray.parseArray(outPutMap);
        if (outputMapArr == null || outputMapArr.size() == 0) return;
        JSONObject outputMap = outputMapArr.getJSONObject(0);
        if (null == outputMap) return;
        String outputDataStr = outputMap.getString("outputData");
        if (TextUtils.isEmpty(outputDataStr)) return;

        JSONArray outputDataArr = JSONArray.parseArray(outputDataStr);
        if (outputDataArr == null || outputDataArr.size() == 0) return;
        JSONObject singleData = outputDataArr.getJSONObject(0);
        if (null == singleData) return;

        int layoutType = singleData.getIntValue("type"); //精彩点评或选房指暖

        // Only layout types 10, 11 and 12 build a card; any other type, including 0 when "type" is
        // missing, ends here without adding anything.
        if (layoutType != 10 && layoutType != 11 && layoutType != 12) {
            return;
        }

        boolean isComment = layoutType == 12 ? true : false;

        //精彩点评是怕报错 自己构造的。
        JSONObject itemData = new JSONObject();

        if (isComment) {
            itemData.put("comments", outputDataArr);
        }
        // Type 12 sends the whole outputData array wrapped under "comments", while the other two
        // types send only the first element as it came.
        addFakeEBKHighLight(isComment ? "CBZ0008" : "CBZ0006", question, layoutType, isComment, isComment ? itemData.toString() : singleData.toString(), false);
    }


    protected void showTitleCardView() {
        if (null != ebkCardView) {
            ebkCardView.setVisibility(View.VISIBLE);
            IMViewUtil.createDropAnimator(ebkCardView, 0, ebkCardViewH);
        }
        if (null != ebkCardButton) {
            // The tag records whether the card is collapsed: false after show and true after hide,
            // with the arrow at 180 and 0 degrees to match.
            ebkCardButton.setTag(false);
        }
        if (null != ebkCardArrow) {
            ebkCardArrow.setRotation(180);
        }
    }


    protected void hideTitleCardView() {
        if (null != ebkCardView) {
            // The height is read once, on the first hide, and kept so showTitleCardView can
            // animate back to the same height.
            if (ebkCardViewH == 0) {
                ebkCardViewH = ebkCardView.getHeight();
            }
            IMViewUtil.createDropAnimator(ebkCardView, ebkCardViewH, 0);
        }
        if (null != ebkCardButton) {
            ebkCardButton.setTag(true);
        }
        if (null != ebkCardArrow) {
            ebkCardArrow.setRotation(0);
        }
    }

    @Override
    public void updateAIToken(String customAI_AIToken, String customAI_ThirdPartyToken) {

        // Empty tokens are ignored, so a partial update keeps the token that was stored before.
        if (!TextUtils.isEmpty(customAI_AIToken)) {
            this.customAI_AIToken = customAI_AIToken;
        }
        if (!TextUtils.isEmpty(customAI_ThirdPartyToken)) {
            this.customAI_ThirdPartyToken = customAI_ThirdPartyToken;
        }
    }

    @Override
    protected CustomAIManager.StartChatOption getCustomeAIChatOption() {
        CustomAIManager.StartChatOption aiChatOption = new CustomAIManager.StartChatOption();
        aiChatOption.sceneCode = sceneCode;
        aiChatOption.bizType = bizType;
        aiChatOption.aiParam = aiParam;
        aiChatOption.groupId = chatId;
        aiChatOption.threadId = customerThreadID;
        aiChatOption.orderInfo = orderInfo;
        aiChatOption.bu = customAI_BU;
        aiChatOption.fromBU = false;
        aiChatOption.pageCode = IMPlusUtil.getIMListPageCode();
        return aiChatOption;
    }


    protected void redirectToProfile(String exclusiveAgentUid) {

        if (StringUtil.isEmptyInNull(exclusiveAgentUid)) return;

        Intent intent = new Intent(getContext(), AgentProfileActivity.class);
        intent.putExtra("agentId", exclusiveAgentUid);

        // The option is built on first use and then reused.
        if (aiChatOption == null) {
            aiChatOption = getCustomeAIChatOption();
        }
        // The agent UID is written into the shared aiChatOption, so it stays set for any later use
        // of that object.
        aiChatOption.exclusiveAgentUid = exclusiveAgentUid;
        intent.putExtra("agent_chatOption", aiChatOption);

        intent.putExtra("from_chat_page", true);
        startActivity(intent);
    }

    /**
     * Status 1 to 4 each map to an icon; any other value returns 0, which means no icon.
     */
    protected int getAvatarStatusIcon(int status) {
        if (status == 1) {
            return R.drawable.imkit_chat_list_op_status_online;
        } else if (status == 2) {
            return R.drawable.imkit_chat_list_op_status_busy;
        } else if (status == 3) {
            return R.drawable.imkit_chat_list_op_status_leave;
        } else if (status == 4) {
            return R.drawable.imkit_chat_list_op_status_offline;
        }
        return 0;
    }

    protected void openEBKSettingPage() {

    }

    public void sendGetOrderDetail(final String language) {
        // No request is sent without a language or a positive order ID.
        if (TextUtils.isEmpty(language) || customAI_OrderId <= 0) return;

        IMHttpClientManager.instance().sendRequest(new AIOrderDetailAPI.AIOrderDetaiRequest(language,
                customAI_BU, String.valueOf(customAI_OrderId), customAI_sessionId), AIOrderDetailAPI.AIOrderDetaiResponse.class,
                new IMResultCallBack<AIOrderDetailAPI.AIOrderDetaiResponse>() {
                    @Override
                    public void onResult(ErrorCode errorCode, AIOrderDetailAPI.AIOrderDetaiResponse response, Exception exception) {
                        // The reply is used only if its order ID matches the current
                        // customAI_OrderId, so a late reply for an earlier order cannot overwrite
                        // the tag.
                        if (errorCode == ErrorCode.SUCCESS && null != response && null != response.orderDetail
                                && TextUtils.equals(String.valueOf(customAI_OrderId), response.orderDetail.orderID)
                                && null != orderTag) {
                            if (!TextUtils.isEmpty(response.orderDetail.subStatus)) {
                                orderTag.setVisibility(View.VISIBLE);
                                orderTag.setText(response.orderDetail.subStatus);
                            } else {
                                orderTag.setVisibility(View.GONE);
                            }
                        }
                    }
                });

    }

    protected void sendGetAnnouncement() {
        IMHttpClientManager.instance().sendRequest(new AIAnnouncementAPI.GetServiceBulletinRequest(bizType),
                AIAnnouncementAPI.GetServiceBulletinResponse.class,
                new IMResultCallBack<AIAnnouncementAPI.GetServiceBulletinResponse>() {
                    @Override
                    public void onResult(ErrorCode errorCode, AIAnnouncementAPI.GetServiceBulletinResponse response, Exception exception) {
                        // The view is built only when the request succeeds with status code 0 and
                        // the bulletin list is not empty.
                        if (errorCode == ErrorCode.SUCCESS && null != response && null != response.status
                                && response.status.code == 0
                                && Utils.notEmptyList(response.serviceBulletinList)) {
                            initAIAnnouncementView(response.serviceBulletinList);
                        }
                    }
                });
    }


    protected void initAIAnnouncementView(final List<AIAnnouncement> announcements) {
        if (null == announcements || announcements.size() <= 0) return;

        // Returns quietly when the layout has no announcement stub.
        ViewStub viewStub = (ViewStub) getView().findViewById(R.id.chat_ai_notice);
        if (viewStub == null) return;

        final View announcementView = viewStub.inflate();
        if (null == announcementView) return;

        final IMKitNoticeSwitchView switchView = (IMKitNoticeSwitchView) announcementView.findViewById(R.id.ai_announcements);
        View announcementClose = announcementView.findViewById(R.id.ai_announcement_close);
        ImageView image = (ImageView) announcementView.findViewById(R.id.ai_announcement_image);
        image.setColorFilter(getResources().getColor(R.color.imkit_new_msg_main_blue));

        if (null == switchView) return;

        announcementClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchView.stopViewAnimator();
                announcementView.setVisibility(View.GONE);
            }
        });

        switchView.setDatas(announcements);
        switchView.setItemOnClickListener(new IMKitNoticeSwitchView.ITextBannerItemClickListener() {
            @Override
            public void onItemClick(List<AIAnnouncement> datalist, int position) {
                // When the keyboard was open, the popup waits 500 ms so it appears after the
                // keyboard has closed; otherwise it opens at once.
                boolean showKeyboard = InputMethodUtils.hideSoftKeyboard(getView(), true);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPopWindow.showAnnouncements(announcements, chatMessageInputBar);
                    }
                }, showKeyboard ? 500 : 0);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected int getMsgListBottomPadding() {
        // 45 dp is converted to pixels for the screen, e.g. 90 px at a density of 2.0.
        return DensityUtils.dp2px(getContext(), 45);
    }
}
