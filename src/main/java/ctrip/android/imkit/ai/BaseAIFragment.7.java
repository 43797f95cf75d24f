package ctrip.android.imkit.ai;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.miderel.patchdispatcher.ASMUtils;
import ctrip.android.imkit.R;
import ctrip.android.imkit.ai.manager.AIQuestionSyncManager;
import ctrip.android.imkit.ai.manager.PollingManager;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.utils.CustomAIModelUtil;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMPlusUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.ChatQAMessageModel;
import ctrip.android.imkit.widget.IMKitFontView;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imkit.widget.chat.ChatUserQAFakeHolder;
import ctrip.android.imkit.widget.chat.ChatUserQAFakeV2Holder;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.implus.ai.AIQuickInput;
import ctrip.android.imlib.sdk.implus.ai.AIQuickInputAPI;
import ctrip.android.imlib.sdk.implus.ai.BU;
import ctrip.android.imlib.sdk.implus.ai.CommonCmdAPI;
import ctrip.android.imlib.sdk.implus.ai.CommonFAQAPI;
import ctrip.android.imlib.sdk.implus.ai.CtripAgentAPI;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseAIFragment extends AIGroupChatFragment implements TextWatcher, AIQuestionSyncManager.RelQCallBack, PollingManager.PollingStatusListener, ChatMessageInputBar.OnAIActionClickListener {

    protected BU respBU;
    protected String customAI_SupplierId;//供应商id
    protected String customAI_SupplierPid;

    /**
     * 获取常见问题App虚拟消息的fakeTitle
     *
     * @return
     */
    @Override
    public String getCustomAIFakeFAQTitle() {
        // When ASMUtils returns an interface for this key and index, its accessFunc result is used
        // and the rest of the method is skipped. The same check opens every method and callback
        // below.
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 88) != null) return (String) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 88).accessFunc(88, new Object[0], this);
        // Only bizType 1105 has a fake title. Every other type returns null.
        if (bizType == 1105) {
            return "请问您遇到什么问题了？点击下方常见问题可以快速得到解答哦";
        }
        return null;
    }

    /**
     * 准备发消息方法
     *
     * @param needJudgeRobotMode 是否需要判断机器人模式
     */
    @Override
    public void preSendMessage(boolean needJudgeRobotMode) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 89) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 89).accessFunc(89, new Object[]{new Byte(needJudgeRobotMode ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // AI直接消息不用准备
        if (isChatRobotMode) {
            return;
        }
        // 不需要判断机器人模式则发送，不提示
        if (!needJudgeRobotMode) {
            return;
        }
        // 已经聊过天了，能发送，不提示
        if (startChatSucceeded) {
            return;
        }
        // 不支持机器人时，直接重试启动聊天
        if (!supportRobot) {
            startChatOnCreate(true);
        }
    }

    /**
     * 是否展示评价入口
     *
     * @param enable
     */
    @Override
    public void enableCommentEnterView(final boolean enable) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 90) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 90).accessFunc(90, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // After the agent chat has finished, the entry is left as it is.
        if (agentChatFinished) {
            // 人工回复结束了
            return;
        }
        // When no entrance is wanted the layout is hidden and enable is ignored.
        if (!needCommentEntrance()) {
            if (aiRateLayout.getVisibility() == View.VISIBLE) {
                aiRateLayout.setVisibility(View.GONE);
            }
            return;
        }
        // The trace is logged only when the entry goes from disabled to enabled, so repeated calls
        // with true while already enabled log nothing. Status is robot, agent or wait, from the
        // mode and whether an agent is assigned.
        if (!aiRateLayout.isEnabled() && enable) {
            Map<String, Object> maps = new HashMap<>();
            maps.put("sessionid", customAI_sessionId);
            maps.put("status", isChatRobotMode ? "robot" : (hasAgent ? "agent" : "wait"));
            CtripActionLogUtil.logTrace("o_implus_rate", maps);
        }
        // On the main looper the state is set at once. From any other thread it is posted to the
        // UI thread, because views may only be changed there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            aiRateIcon.setEnabled(enable);
            aiRateLayout.setEnabled(enable);
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("6bfeee476e5755e017fe28e03d3cfca9", 1) != null) {
                        ASMUtils.getInterface("6bfeee476e5755e017fe28e03d3cfca9", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    aiRateIcon.setEnabled(enable);
                    aiRateLayout.setEnabled(enable);
                }
            });
        }
    }

    @Override
    protected void sendCallCtripAgent(String ctripAgentFrom, String fromName) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 91) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 91).accessFunc(91, new Object[]{ctripAgentFrom, fromName}, this);
            return;
        }
        IMHttpClientManager.instance().sendRequest(new CtripAgentAPI.CtripAgentRequest(chatId,
                bizType, customerThreadID, customAI_sessionId, ctripAgentFrom, fromName), CtripAgentAPI.CtripAgentResponse.class, new IMResultCallBack<CtripAgentAPI.CtripAgentResponse>() {
            @Override
            public void onResult(ErrorCode errorCode, CtripAgentAPI.CtripAgentResponse ctripAgentResponse, Exception e) {
                if (ASMUtils.getInterface("c9b6ab5fc61a47f9a2f3b389ce6c92d7", 1) != null) {
                    ASMUtils.getInterface("c9b6ab5fc61a47f9a2f3b389ce6c92d7", 1).accessFunc(1, new Object[]{errorCode, ctripAgentResponse, e}, this);
                    return;
                }
                // Only failure is reported, with a generic toast. The response body is not used
                // here.
                if (errorCode != ErrorCode.SUCCESS) {
                    ChatCommonUtil.showCommonErrorToast();
                }
            }
        });
    }

    /**
     * 获取快捷输入的信息
     */
    protected void sendGetQuickInputTip() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 92) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 92).accessFunc(92, new Object[0], this);
            return;
        }
        // No request is made when needInputTip() is false.
        if (!needInputTip()) {
            return;
        }
        IMHttpClientManager.instance().sendRequest(new AIQuickInputAPI.AIQuickInputRequest(customAI_BU, customAI_sessionId, chatId,
                        customAI_ThirdPartyToken, null), AIQuickInputAPI.AIQuickInputResponse.class,
                new IMResultCallBack<AIQuickInputAPI.AIQuickInputResponse>() {
                    @Override
                    public void onResult(ErrorCode errorCode, final AIQuickInputAPI.AIQuickInputResponse response, Exception e) {
                        if (ASMUtils.getInterface("248e00e8c8f3ab7fb666f895cf2d3e78", 1) != null) {
                            ASMUtils.getInterface("248e00e8c8f3ab7fb666f895cf2d3e78", 1).accessFunc(1, new Object[]{errorCode, response, e}, this);
                            return;
                        }
                        // Failed responses are dropped without notice. On success the view work is
                        // posted to the UI thread.
                        if (errorCode != ErrorCode.SUCCESS) {
                            return;
                        }
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ASMUtils.getInterface("a8226e0c420ffa5ae7b5dd89b68cf7ce", 1) != null) {
                                    ASMUtils.getInterface("a8226e0c420ffa5ae7b5dd89b68cf7ce", 1).accessFunc(1, new Object[0], this);
                                    return;
                                }
                                initQuickInput(response);
                            }
                        });
                    }
                });
    }

    protected void initQuickInput(AIQuickInputAPI.AIQuickInputResponse response) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 93) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 93).accessFunc(93, new Object[]{response}, this);
            return;
        }
        if (response == null) {
            return;
        }

        List<AIQuickInput.ItemModel> actions = response.getActions();
        if (Utils.emptyList(actions)) {
            return;
        }
        Context context = getContext();
        // Nothing is inflated without a context or the container view.
        if (context == null || null == chat_extend_guide) {
            return;
        }
        // Inflating with chat_extend_guide as root attaches the tip layout to it. Calling this
        // again adds another copy.
        View quickInputRootView = LayoutInflater.from(context)
                .inflate(R.layout.imkit_chat_input_tip_layout, chat_extend_guide);
        final LinearLayout guideLayout = (LinearLayout) $(quickInputRootView, R.id.quick_input_layout);
        if (guideLayout == null) {
            return;
        }
        if (null == chat_extend_guide) {
            return;
        }
        chat_extend_guide.setVisibility(View.VISIBLE);

        // Reserves 65dp at the bottom of the chat list for the tip bar, and the rate entry's
        // bottom margin is cleared.
        if (null != rvChats) {
            rvChats.setPadding(rvChats.getPaddingLeft(), rvChats.getPaddingTop(), rvChats.getPaddingRight(), DensityUtils.dp2px(getContext(), 65));
        }
        if (null != aiRateLayout) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) aiRateLayout.getLayoutParams();
            if (null != lp) {
                lp.bottomMargin = 0;
                aiRateLayout.setLayoutParams(lp);
            }
        }

        IMTextView quickInputDesc = quickInputRootView.findViewById(R.id.quick_input_desc);
        final IMKitFontView quickInputArrow = quickInputRootView.findViewById(R.id.quick_input_arrow);
        // With a module name the title is shown and the item row stays as laid out. Without one
        // the arrow is shown; it toggles the row between visible and gone and switches its icon to
        // match.
        if (!TextUtils.isEmpty(response.moduleName)) {
            quickInputDesc.setText(response.moduleName);
            quickInputDesc.setVisibility(View.VISIBLE);
        } else {
            quickInputArrow.setVisibility(View.VISIBLE);
            quickInputArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("7c38dfe3e1005d83106f5a99a652139c", 1) != null) {
                        ASMUtils.getInterface("7c38dfe3e1005d83106f5a99a652139c", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    if (guideLayout.getVisibility() == View.VISIBLE) {
                        guideLayout.setVisibility(View.GONE);
                        quickInputArrow.setCode("\ue944");
                    } else {
                        guideLayout.setVisibility(View.VISIBLE);
                        quickInputArrow.setCode("\ue943");
                    }
                }
            });
        }

        // One slot per action, in list order. A null action leaves its slot at 0 and adds no view,
        // so the exposure log still has one type per position.
        final int[] quickInputIconTypes = new int[actions.size()];
        for (int i = 0; i < actions.size(); i++) {
            AIQuickInput.ItemModel bigActionsBean = actions.get(i);
            if (null != bigActionsBean) {
                quickInputIconTypes[i] = bigActionsBean.getType();
                IMTextView textView = generateQuickInputItem(bigActionsBean);
                if (null != textView) {
                    guideLayout.addView(textView);
                }
            }
        }
        logQuickInput(true, "o_implus_marketingmenu", quickInputIconTypes);
    }

    protected IMTextView generateQuickInputItem(final AIQuickInput.ItemModel item) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 94) != null) {
            return (IMTextView) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 94).accessFunc(94, new Object[]{item}, this);
        }
        // Null items and items without a title get no view, and the caller skips them.
        if (null == item || TextUtils.isEmpty(item.getTitle())) {
            return null;
        }
        IMTextView quickInput = new IMTextView(getContext());
        quickInput.setTextAppearance(getContext(), R.style.chat_text_14_666666);
        quickInput.setGravity(Gravity.CENTER);
        quickInput.setMaxLines(1);
        quickInput.setIncludeFontPadding(false);
        quickInput.setBackgroundResource(R.drawable.imkit_car_tip_selector);

        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT: the width fits the title and the height
        // fills the row. The 8dp right margin spaces the items apart.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
        params.rightMargin = DensityUtils.dp2px(getContext(), 8);
        quickInput.setLayoutParams(params);

        quickInput.setText(item.getTitle());
        quickInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("0fd4a1a0dbc833439c78aff4abc7ec8c", 1) != null) {
                    ASMUtils.getInterface("0fd4a1a0dbc833439c78aff4abc7ec8c", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                IMPlusUtil.processQuickInputTip(getContext(), (ChatDetailContact.IPresenter) mPresenter, (AIQuickInput.QuickAction) item, customAI_BU,
                        customAI_OrderId, customAI_sessionId);
                logQuickInput(false, "c_implus_marketingmenu", item.getType());
            }
        });
        return quickInput;
    }

    /**
     * Exposure events (isExpo true) go through logTrace, clicks through logCode. The map is built
     * and sent off the UI thread via runOnNetwork.
     */
    protected void logQuickInput(final boolean isExpo, final String code, final int... quickInputIconTypes) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 95) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 95).accessFunc(95, new Object[]{new Byte(isExpo ? (byte) 1 : (byte) 0), code, quickInputIconTypes}, this);
            return;
        }
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("94bfdefb1449d166c2977135d963a1c2", 1) != null) {
                    ASMUtils.getInterface("94bfdefb1449d166c2977135d963a1c2", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                Map<String, Object> maps = new HashMap<>();
                maps.put("groupid", chatId);
                maps.put("sessionid", customAI_sessionId);
                maps.put("masterhotelid", customAI_SupplierId);
                maps.put("icontype", quickInputIconTypes);
                if (isExpo) {
                    CtripActionLogUtil.logTrace(code, maps);
                } else {
                    CtripActionLogUtil.logCode(code, maps);
                }
            }
        });
    }

    @Override
    public void callBUOnAIMsg(Object... extras) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 96) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 96).accessFunc(96, new Object[]{extras}, this);
            return;
        }
        // extras is positional: [0] is the command String, [1] the order number as a Long, [2] the
        // body String. Entries past index 2 are ignored.
        if (extras == null || extras.length < 3) {
            return;
        }

        Object msgCmd = extras[0];
        Object msgCtrip = extras[1];
        Object msgBody = extras[2];

        String aiCmd = "";
        if (msgCmd != null && msgCmd instanceof String) {
            aiCmd = (String) msgCmd;
        }

        long ordernum = -1L;
        if (msgCtrip != null && msgCtrip instanceof Long) {
            ordernum = (long) msgCtrip;
        }

        String aiBodyStr = "";
        if (msgBody != null && msgBody instanceof String) {
            aiBodyStr = (String) msgBody;
        }

        // All three extras must be usable: a non-empty command, an order number above zero and a
        // non-empty body. Wrong types fall back to "", -1 and "" and are rejected here. The toast
        // shows only outside the PRD environment.
        if (TextUtils.isEmpty(aiCmd) || ordernum <= 0 || TextUtils.isEmpty(aiBodyStr)) {
            if (IMSDK.getSDKOptions().envType != EnvType.PRD) {
                ChatCommonUtil.showToast("操作参数异常");
            }
            return;
        }

        // A command for an order other than the one this chat holds is refused before any request
        // is sent.
        if (ordernum != customAI_OrderId) {
            ChatCommonUtil.showToast("不是当前订单，无法操作");
            return;
        }

        IMHttpClientManager.instance().sendRequest(new CommonCmdAPI.CommonCmdRequest(aiBodyStr, respBU, chatId, customAI_sessionId, aiCmd, ordernum), CommonCmdAPI.CommonCmdResponse.class, new IMResultCallBack<CommonCmdAPI.CommonCmdResponse>() {

            @Override
            public void onResult(ErrorCode errorCode, CommonCmdAPI.CommonCmdResponse commonCmdResponse, Exception e) {
                if (ASMUtils.getInterface("78418151315a42a743f9607254a3c066", 1) != null) {
                    ASMUtils.getInterface("78418151315a42a743f9607254a3c066", 1).accessFunc(1, new Object[]{errorCode, commonCmdResponse, e}, this);
                    return;
                }
                if (errorCode != ErrorCode.SUCCESS || commonCmdResponse == null || commonCmdResponse.status == null) {
                    ChatCommonUtil.showCommonErrorToast();
                    return;
                }
                // Only status codes 0 and 501 through 504 go on to the prompt handling. Any other
                // code, a failed request or a missing status ends in the common error toast.
                if (!(commonCmdResponse.status.code == 0
                        || commonCmdResponse.status.code == 501
                        || commonCmdResponse.status.code == 502
                        || commonCmdResponse.status.code == 503
                        || commonCmdResponse.status.code == 504)) {
                    ChatCommonUtil.showCommonErrorToast();
                    return;
                }

                // The toast below also shows on an accepted status when there is no callback
                // prompt or when doAIAction returns false, so a handled prompt is the only path
                // that stays silent.
                if (commonCmdResponse.callback != null && commonCmdResponse.callback.prompt != null
                        && ChatQAMessageModel.doAIAction(getContext(),
                        commonCmdResponse.callback.prompt.type, commonCmdResponse.callback.prompt.message,
                        commonCmdResponse.callback.prompt.okbtn, commonCmdResponse.callback.prompt.cancelbtn, null)) {
                    return;
                }
                ChatCommonUtil.showCommonErrorToast();
            }
        });

    }

    @Override
    public void sendGetCommonFAQ(final boolean isEbkLayout, String keyword, IMResultCallBack<JSONObject> callback) {

        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 97) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 97).accessFunc(97, new Object[]{new Byte(isEbkLayout ? (byte) 1 : (byte) 0), keyword, callback}, this);
            return;
        }
        // Without a caller callback, a successful non-null result is shown as a fake FAQ message,
        // and only when a uid can be resolved for this chat.
        if (null == callback) {
            callback = new IMResultCallBack<JSONObject>() {
                @Override
                public void onResult(ErrorCode errorCode, JSONObject faqJson, Exception e) {
                    if (ASMUtils.getInterface("c5a6115afbfc963d6ec7992b8a0c860e", 1) != null) {
                        ASMUtils.getInterface("c5a6115afbfc963d6ec7992b8a0c860e", 1).accessFunc(1, new Object[]{errorCode, faqJson, e}, this);
                        return;
                    }
                    if (errorCode == ErrorCode.SUCCESS && faqJson != null) {
                        final String uid = CustomAIModelUtil.getUidForFakeFAQ(chatId, isExclusiveMode, receiverMembers);
                        if (!TextUtils.isEmpty(uid)) {
                            addFakeFAQToUI(isEbkLayout, uid, faqJson);
                        }
                    }
                }
            };
        }
        // Only the cache of the holder that matches the layout is cleared, and this happens before
        // the request is sent.
        if (isEbkLayout) {
            ChatUserQAFakeHolder.clearCacheModels();
        } else {
            ChatUserQAFakeV2Holder.clearCacheModels();
        }
        // Supplier id and pid are sent together as one JSON string. fastjson's default
        // serialization leaves out null values, so a missing id is simply absent.
        com.alibaba.fastjson.JSONObject supplierExtensionJson = new com.alibaba.fastjson.JSONObject();
        supplierExtensionJson.put("supplierid", customAI_SupplierId);
        supplierExtensionJson.put("supplierpid", customAI_SupplierPid);
        String currentSupplierExtension = supplierExtensionJson.toJSONString();
        CommonFAQAPI.sendGetCommonFAQ(new CommonFAQAPI.GetCommonProblemsRequest(bizType,
                fromPageCode, chatId, String.valueOf(customAI_OrderId), customAI_sessionId, generateCoordinate(), keyword,
                customAI_AIToken, customAI_ThirdPartyToken, currentSupplierExtension, customAI_BU, needEntranceFAQ()), callback);
    }

    protected void addFakeFAQToUI(boolean isEbkLayout, String uid, JSONObject faqJson) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 98) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 98).accessFunc(98, new Object[]{new Byte(isEbkLayout ? (byte) 1 : (byte) 0), uid, faqJson}, this);
            return;
        }
        // A failure while parsing highlights is only printed, so the FAQ message below is still
        // added.
        try {
            parseEBKHighLightFromFAQ(uid, faqJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (faqJson != null) {
            JSONArray questionList = faqJson.optJSONArray("questionList");
            // The fake message is added only when questionList has at least one entry. Its type
            // code and local id depend on isEbkLayout.
            if (questionList != null && questionList.length() > 0) {
                mPresenter.addUICustomMessage("常见问题", isEbkLayout ? "CBZ0001" : "CBZ0005", false,
                        uid, isEbkLayout ? "android_fake_EBKQA_message_local_id" : "android_fake_common_QA_message_local_id", faqJson, true);
            }
        }
    }
}
