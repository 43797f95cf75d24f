package ctrip.android.imkit.ai;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSONObject;
import ctrip.android.imkit.R;
import ctrip.android.imkit.ai.adaptar.RelativeQAListAdapter;
import ctrip.android.imkit.ai.manager.AIQuestionSyncManager;
import ctrip.android.imkit.ai.manager.PollingManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.mbconfig.ShowActionMenuConfig;
import ctrip.android.imkit.utils.CustomAIModelUtil;
import ctrip.android.imkit.utils.IMPlusUtil;
import ctrip.android.imkit.utils.InputMethodUtils;
import ctrip.android.imkit.viewmodel.events.AIChatQuestionEvent;
import ctrip.android.imkit.widget.FixedLinearLayoutManager;
import ctrip.android.imkit.widget.IMKitFontView;
import ctrip.android.imkit.widget.RecyclerViewDecoration;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imkit.widget.customai.IMKitPopWindow;
import ctrip.android.imkit.widget.customai.IMKitRateDialog;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.AIQuestion;
import ctrip.android.imlib.sdk.implus.ai.BU;
import ctrip.android.imlib.sdk.implus.ai.ChatScoreAPI;
import ctrip.android.imlib.sdk.implus.ai.CheckStatusAPI;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.imlib.sdk.utils.UserRoleV2Util;
import ctrip.android.kit.widget.IMTextView;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseAIFragment extends AIGroupChatFragment implements TextWatcher, AIQuestionSyncManager.RelQCallBack, PollingManager.PollingStatusListener, ChatMessageInputBar.OnAIActionClickListener {

    /**
     * Preference key whose true value records that the translate guide was dismissed.
     */
    protected static final String translateGuidKey = "IMPlusTransGuidShow";

    protected View customAI_Status;
    protected int typingState = 3;//打字状态
    //标识已经揉了waiting消息
    protected boolean waitingMessageShown = false;

    protected IMTextView ebkCardButton;
    protected Object ebkCardButtonText;
    protected LinearLayout ebkCardView;
    protected ImageView ebkCardArrow;
    //卡片操作按钮
    protected View ebkCardActionLayout;

    protected int ebkCardViewH;


    public enum TitleLayout {
        Default, Avatar_Only, Avatar_Order
    }

    private View avatarView;
    private View avatarFormerView;
    private ViewStub avatarStub;

    private ImageView avatarFormerImage;
    private ImageView avatarFormerStatus;


    protected TitleLayout customTitleLayout = TitleLayout.Avatar_Order;
    private IMTextView customAI_desc, customAI_title;

    protected View customAI_Order;
    protected IMTextView chooseOrder, orderTag;
    protected View order_layout;

    protected ImageView aiAvatarImg, avatarStatusImg;
    protected String customAI_SupplierPid;
    protected String customAI_SupplierName;
    protected String customAI_SupplierId;
    protected int customAI_UserLevel;

    protected ShowActionMenuConfig.ActionMenuModel actionModel;
    protected ShowActionMenuConfig.ActionMenuModel defaultModel;
    protected boolean checkAutoShowOrderAction;
    protected String orderActionBusUrl;

    protected IMKitPopWindow mPopWindow;

    protected IMMessage lastMsgInDB;
    protected String earliestUnreadHistoryMsgId;
    protected BU respBU;
    protected CheckStatusAPI.CheckChatStatusResponse lastChatStatus;
    protected JSONObject preCardInfo;
    protected String sceneCode;
    protected View translateGuidView;
    protected boolean isApplyingChatFromEBKHotel = false;
    protected boolean isEBKCardNew = IMPlusUtil.isEBKCardStyleNew();

    /////////////// 相关问题 ////////////////

    protected RelativeQAListAdapter relateQAAdapter;
    protected RecyclerView relateQAList;
    protected boolean needUpdateRelQList;
    protected AIQuestionSyncManager qaSyncManager;
    protected String preSale;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // These fields are filled before super.onCreate is called, so they already hold their
        // values while the parent's onCreate runs. Move this block below the super call and they
        // are still unset at that point.
        if (chatOptions != null) {
            lastMsgInDB = CTChatMessageDbStore.instance().messageForId(chatOptions.lastMsgIdInDB);
            // The unread lookup needs the last stored message as its anchor. With no stored
            // message, there is no earliest unread message.
            IMMessage earliestUnreadMsg = lastMsgInDB == null ? null : CTChatMessageDbStore.instance().eauliestUnreadMsgBeforeIDInConversation(lastMsgInDB.getMessageId(), chatOptions.chatId);
            if (earliestUnreadMsg != null) {
                earliestUnreadHistoryMsgId = earliestUnreadMsg.getMessageId();
            }
            // needPtLoadData is only switched on when the mode is at most 2, history is hidden,
            // configAgentMode is 1 and no unread message exists before the last stored one.
            if (chatOptions.currentMode <= 2) {
                if (needHideHisMsg() && chatOptions.configAgentMode == 1 && earliestUnreadMsg == null) {
                    needPtLoadData = true;
                }
            }
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (fromCorpPush) {
            startChatOnCreate();
        }
        asyncUpdateActionMenu();
        syncRateRemarks();
        if (!needShowAgentTransmitButton) {
            enableCloseCustomBTN(true);
        }
        // The rate layout is looked up in every case, but it is only shown and clickable when a
        // comment entrance is needed.
        aiRateIcon = (IMKitFontView) $(getView(), R.id.chat_ai_rate_icon);
        aiRateLayout = $(getView(), R.id.chat_ai_rate_layout);
        if (needCommentEntrance()) {
            aiRateLayout.setVisibility(View.VISIBLE);
            aiRateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rateCurrentService(false, v);
                }
            });
        }
        chatMessageInputBar.setOnAIActionClickListener(this);
        enableCommentEnterView(false);

        // The input bar starts disabled while checkStayOnQStatus holds.
        if (checkStayOnQStatus()) {
            enableInputBar(false);
        }
        initRelateQView();

        mPopWindow = new IMKitPopWindow(bizType, getContext());

        String profile = generateProfile();
        // The polling manager is always created so it is available later. It only starts polling
        // now if the subclass asks for it.
        customAI_PollingManager = PollingManager.instance(chatId, bizType, customAI_sessionId, profile, this);
        if (needStartPollingManagerWhenCreate()) {
            customAI_PollingManager.startPollingSchedule(true, needCommentEntrance());
        }
        chatMessageInputBar.addTextChangeListener(this);
        qaSyncManager = new AIQuestionSyncManager(bizType, fromPageCode, chatId, customAI_BU, preSale, AIQuestionSyncManager.DEFAULT_QA_SIZE, this);

        chatMessageInputBar.setGiftClickListener(new ChatMessageInputBar.OnGiftClickListener() {
            @Override
            public void onIGiftClick() {
                requestGifts(false, null, false);
            }
        });

        // A chat opened from a corporate push starts at once (see onActivityCreated). It never
        // runs the start-up service requests, and other chats never call startChatOnCreate here.
        if (!fromCorpPush) {
            sendServicesOnStart();
        }
    }

    /**
     * 打开时智能初始化的多个服务请求
     */
    protected void sendServicesOnStart() {
        sendGetQuickInputTip();
        getEntranceFakeFAQ();
        sendGetAnnouncement();
        checkFakeCardMsg();
        checkSameOrderAndSendMsg();
        checkShowTranslateGuide();
    }

    /**
     * The entrance FAQ is only requested in robot mode and only when nothing else already seeds
     * the conversation: no preset question, no image info and no shared message.
     */
    private void getEntranceFakeFAQ() {
        if (!isChatRobotMode) {
            return;
        }
        if (aiQuestion != null) {
            return;
        }
        if (!TextUtils.isEmpty(aiImageInfoStr)) {
            return;
        }
        if (mPresenter.hasSharedMessage()) {
            return;
        }
        if (!isEbk) {
            sendGetCommonFAQ(false, null, null);
        } else if (!isApplyingChatFromEBKHotel) {
            sendGetCommonFAQ(true, null, null);
        }
    }


    protected void checkSameOrderAndSendMsg() {
        // An order id of zero or less means there is no order, so no tip is sent.
        if (customAI_OrderId <= 0) {
            return;
        }
        if (IMPlusUtil.checkSameOrderID(chatId, customAI_OrderId)) {
            return;
        }
        sendOrderChangeTipMsg(customAI_OrderTitle, String.valueOf(customAI_OrderId));
    }

    protected void checkShowTranslateGuide() {
        if (!needTransTextMsg()) {
            return;
        }
        if (!IMPlusUtil.isNeedTransAction()) {
            return;
        }
        // The guide is shown only until the user dismisses it once. hideTransGuid stores this
        // flag.
        if (SharedPreferencesUtil.getCPBoolean(translateGuidKey, false)) {
            return;
        }
        ViewStub viewStub = (ViewStub) getView().findViewById(R.id.chat_translate_guide_stub);
        // A ViewStub removes itself from the hierarchy when inflated, so a second call finds no
        // stub and stops here.
        if (viewStub == null) {
            return;
        }
        translateGuidView = viewStub.inflate();
        if (translateGuidView != null) {
            translateGuidView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideTransGuid();
                }
            });
        }
    }

    /**
     * Returns true only if the guide was visible and has now been hidden. It also persists the
     * dismissal so the guide never appears again.
     */
    protected boolean hideTransGuid() {
        if (translateGuidView != null && translateGuidView.getVisibility() == View.VISIBLE) {
            translateGuidView.setVisibility(View.GONE);
            SharedPreferencesUtil.putCPBoolean(translateGuidKey, true);
            return true;
        }
        return false;
    }

    /**
     * The JSON payload keeps the raw values, null included. Only the visible text replaces null
     * with "". For example, title "Hotel" and id "123" give "当前咨询的订单是Hotel，订单号123".
     */
    protected void sendOrderChangeTipMsg(String newTitle, String newOrderId) {
        JSONObject content = new JSONObject();
        content.put("orderId", newOrderId);
        content.put("orderTitle", newTitle);

        String orderTitle = "";
        if (newTitle != null) {
            orderTitle = newTitle;
        }
        String orderId = "";
        if (newOrderId != null) {
            orderId = newOrderId;
        }
        String text = String.format("当前咨询的订单是%s，订单号%s", orderTitle, orderId);
        mPresenter.sendCustomSysMessage(generateConversationType(), chatId, text, "NBZ38", content.toString(), true);
    }

    private void rateCurrentService(final boolean fromOverTime, View view) {
        InputMethodUtils.hideSoftKeyboard(view);
        chatMessageInputBar.resetPosition();

        logClickAction("c_implus_rate");

        // With no member to rate, the entrance is hidden. When the timeout triggered this, the
        // page is left without any dialog.
        if (needRateMember == null) {
            enableCommentEnterView(false);
            if (fromOverTime) {
                super.back();
            }
            return;
        }
        Member master = CustomAIModelUtil.getMasterFromMembers(receiverMembers, false);
        boolean isBot = UserRoleV2Util.isMaybeBot(needRateMember.uid, needRateMember.rolesv2);
        final IMKitRateDialog.ServiceUser robotUser = new IMKitRateDialog.ServiceUser();
        robotUser.chatId = generateChatId();
        robotUser.isExclusive = isExclusiveMode;
        robotUser.avatar = needRateMember.avatar;
        robotUser.name = needRateMember.nick;
        robotUser.uid = needRateMember.uid;
        robotUser.isBot = isBot;
        robotUser.isSupplier = UserRoleV2Util.isSupplierAgent(needRateMember.rolesv2);
        ChatScoreAPI.ScoreType scoreType = getCurrentScoreType(robotUser.isBot, robotUser.isSupplier);

        // In exclusive mode the master's avatar and name are shown, but the uid and the bot and
        // supplier flags still come from needRateMember.
        if (isExclusiveMode && master != null) {
            robotUser.avatar = master.avatar;
            robotUser.name = master.nick;
        }
        // The work sheet id falls back to "" when there is no rate flag. The source is "over6" for
        // a timeout-triggered rating and "button" for a tap.
        popRateDialog(null, robotUser, scoreType, 0, needRateFlag != null ? needRateFlag.workSheetId : "", customAI_sessionId, fromOverTime ? "over6" : "button", new IMKitRateDialog.OnRateListener() {
            @Override
            public void onSubmit(IMResultCallBack.ErrorCode errorCode, boolean isShowGiftDialog) {
                // A failed submit does nothing, so the entrance stays and a timeout-triggered
                // rating does not leave the page.
                if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
                    enableCommentEnterView(false);
                    if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
                        // The rate flag is marked as scored only when the rated uid matches its
                        // agentId, ignoring case.
                        if (robotUser != null && needRateFlag != null && StringUtil.equalsIgnoreCase(robotUser.uid, needRateFlag.agentId)) {
                            needRateFlag.hasScored = true;
                        }
                    }
                    // The gift dialog takes precedence. A timeout-triggered rating only goes back
                    // here when no gift dialog is shown.
                    if (isShowGiftDialog && inputOptions.needGift) {
                        invokeGiftDialog(needRateMember, fromOverTime);
                    } else if (fromOverTime) {
                        BaseAIFragment.super.back();
                    }
                }
            }

            @Override
            public void onCancel() {
                // A cancelled timeout rating still leaves the page.
                if (fromOverTime) {
                    BaseAIFragment.super.back();
                }
            }
        });
    }

    private void initRelateQView() {
        ViewStub stub = (ViewStub) $(getView(), R.id.relative_qa_stub);
        // Touching any input bar sub-view hides the related-question list and stops it from being
        // refreshed.
        chatMessageInputBar.setOnSubViewTouched(new ChatMessageInputBar.OnSubViewTouched() {
            @Override
            public void onTouched(int viewType) {
                if (relateQAList != null) {
                    relateQAList.setVisibility(View.GONE);
                }
                needUpdateRelQList = false;
            }
        });
        if (stub != null) {
            FixedLinearLayoutManager manager = new FixedLinearLayoutManager(getContext());
            // Reverse layout puts adapter position 0 at the bottom, next to the input bar.
            manager.setReverseLayout(true);
            RecyclerViewDecoration decoration = new RecyclerViewDecoration();

            decoration.setSize(1);
            decoration.setColor(0xFFECECEC);

            relateQAAdapter = new RelativeQAListAdapter(getContext());
            relateQAAdapter.setItemClickListener(new RelativeQAListAdapter.ItemClickListener() {
                @Override
                public void onClick(int position, AIQuestion question) {
                    sendRelativeQA(question);
                    logRelaQClick(question);
                }
            });
            relateQAList = (RecyclerView) stub.inflate();
            relateQAList.addItemDecoration(decoration);
            relateQAList.setLayoutManager(manager);
            relateQAList.setAdapter(relateQAAdapter);

            relateQAList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (relateQAList != null) {
                        relateQAList.setVisibility(View.GONE);
                    }
                    needUpdateRelQList = false;
                    // Returning false leaves the touch unconsumed, so the list still handles it
                    // after being hidden.
                    return false;
                }
            });
            if (inputOptions.inputState == ChatMessageInputBar.InputState.MENU_AND_INPUT && chatMessageInputBar.checkOuterActionMenuShown()) {
                //输入框外显操作菜单时，相关问题列表相应下移
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relateQAList.getLayoutParams();
                // The negative margin equals the action menu height, so the list shifts down by
                // exactly that amount.
                layoutParams.bottomMargin = -getResources().getDimensionPixelSize(R.dimen.imkit_message_input_action_height);
                relateQAList.setLayoutParams(layoutParams);
            }
        }
    }


    private void logRelaQClick(final AIQuestion question) {
        if (question == null) {
            return;
        }
        // The log is built and sent on the network thread, off the UI thread.
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> data = new HashMap<>();
                data.put("biztype", bizType);
                data.put("sessionid", customAI_sessionId);
                String status;
                // The status is checked in order robot, then agent, then wait, so robot mode wins
                // even when an agent is present.
                if (isChatRobotMode) {
                    status = "robot";
                } else if (hasAgent) {
                    status = "agent";
                } else {
                    status = "wait";
                }
                data.put("status", status);
                data.put("aiToken", customAI_AIToken);
                data.put("relationguid", question.relationGuid);
                CtripActionLogUtil.logCode("c_implus_aiguess", data);
            }
        });
    }

    /**
     * 清空输入框，并把点击的相关问题作为提问发出
     *
     * @param question
     */
    private void sendRelativeQA(AIQuestion question) {
        // The list is never null here because clicks only come from the adapter, which is created
        // together with the list.
        relateQAList.setVisibility(View.GONE);

        chatMessageInputBar.setInputText("");
        AIMsgModel aiMsgModel = new AIMsgModel();
        aiMsgModel.questionKey = question.relationGuid;
        aiMsgModel.questionValue = question.question;
        // The command is derived from the question's relation guid.
        aiMsgModel.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(aiMsgModel.questionKey);
        // The question goes out through the event bus tagged REL_FAQ rather than being sent from
        // here.
        EventBusManager.post(new AIChatQuestionEvent(aiMsgModel, AIChatQuestionEvent.QSource.REL_FAQ));
    }

}
