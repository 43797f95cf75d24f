/*
 * Runs a customer-service chat screen that moves between a robot and human agents, built on
 * AIGroupChatFragment and completed by subclasses. onCreate reads stored message state.
 * onActivityCreated wires the input bar, related-question list, popup window and a PollingManager,
 * whose chat-status and rate-status callbacks then drive robot/agent mode, header avatars, the
 * queue message and the rating entrance. Questions leave as "CBZ06" custom messages or RobotItem
 * requests, built from shared token, order and supplier fields that parseOrder and updateAIToken
 * keep current. EventBus events, most filtered by chat id, switch orders, call agents and add
 * hotel cards.
 */
package ctrip.android.imkit.ai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.ai.adaptar.RelativeQAListAdapter;
import ctrip.android.imkit.ai.manager.AIQuestionSyncManager;
import ctrip.android.imkit.ai.manager.PollingManager;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.fragment.EBKSettingFragment;
import ctrip.android.imkit.manager.ChatDetailStartManager;
import ctrip.android.imkit.manager.CouponAPIManager;
import ctrip.android.imkit.manager.CustomAIManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.manager.IMPlusManager;
import ctrip.android.imkit.mbconfig.RateTagsConfig;
import ctrip.android.imkit.mbconfig.SensitiveWordConfig;
import ctrip.android.imkit.mbconfig.ShowActionMenuConfig;
import ctrip.android.imkit.mbconfig.SupportAIBizConfig;
import ctrip.android.imkit.utils.CustomAIModelUtil;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.utils.IMPlusUtil;
import ctrip.android.imkit.utils.IMViewUtil;
import ctrip.android.imkit.utils.InputMethodUtils;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.ChatQAMessageModel;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.AIChatMoreQEvent;
import ctrip.android.imkit.viewmodel.events.AIChatQuestionEvent;
import ctrip.android.imkit.viewmodel.events.ActionAIRecHotel;
import ctrip.android.imkit.viewmodel.events.ActionCallCtripAgent;
import ctrip.android.imkit.viewmodel.events.ActionEBKSettingEvent;
import ctrip.android.imkit.viewmodel.events.ActionOrderChangeEvent;
import ctrip.android.imkit.viewmodel.events.ActionQAUnlikeEvent;
import ctrip.android.imkit.viewmodel.events.ActionQuitAgentTransfer;
import ctrip.android.imkit.viewmodel.events.ActionRequestRateMode;
import ctrip.android.imkit.widget.FixedLinearLayoutManager;
import ctrip.android.imkit.widget.IMKitFontView;
import ctrip.android.imkit.widget.IMKitNotifyDialog;
import ctrip.android.imkit.widget.ImkitMultiContentDialog;
import ctrip.android.imkit.widget.RecyclerViewDecoration;
import ctrip.android.imkit.widget.chat.ChatEBKHighLightHolder;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imkit.widget.chat.ChatUserQAFakeHolder;
import ctrip.android.imkit.widget.chat.ChatUserQAFakeV2Holder;
import ctrip.android.imkit.widget.customai.IMKitNoticeSwitchView;
import ctrip.android.imkit.widget.customai.IMKitPopWindow;
import ctrip.android.imkit.widget.customai.IMKitRateDialog;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.implus.AIChatAPI;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.AIAnnouncement;
import ctrip.android.imlib.sdk.implus.ai.AIAnnouncementAPI;
import ctrip.android.imlib.sdk.implus.ai.AIOrderDetailAPI;
import ctrip.android.imlib.sdk.implus.ai.AIOrderInfo;
import ctrip.android.imlib.sdk.implus.ai.AIOrderListAPI;
import ctrip.android.imlib.sdk.implus.ai.AIQuestion;
import ctrip.android.imlib.sdk.implus.ai.AIQuickInput;
import ctrip.android.imlib.sdk.implus.ai.AIQuickInputAPI;
import ctrip.android.imlib.sdk.implus.ai.AIRecHotelAPI;
import ctrip.android.imlib.sdk.implus.ai.ActionMenuAPI;
import ctrip.android.imlib.sdk.implus.ai.BU;
import ctrip.android.imlib.sdk.implus.ai.BindSessionAPI;
import ctrip.android.imlib.sdk.implus.ai.ChatScoreAPI;
import ctrip.android.imlib.sdk.implus.ai.CheckStatusAPI;
import ctrip.android.imlib.sdk.implus.ai.CommonCmdAPI;
import ctrip.android.imlib.sdk.implus.ai.CommonFAQAPI;
import ctrip.android.imlib.sdk.implus.ai.CtripAgentAPI;
import ctrip.android.imlib.sdk.implus.ai.CustomChatAPI;
import ctrip.android.imlib.sdk.implus.ai.FakeDataUtil;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.implus.ai.Product;
import ctrip.android.imlib.sdk.implus.ai.RobotItem;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.implus.ai.RobotParam;
import ctrip.android.imlib.sdk.implus.ai.ScoreFlag;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMThreadInfo;
import ctrip.android.imlib.sdk.msg.IMChatService;
import ctrip.android.imlib.sdk.msg.MessageBuilder;
import ctrip.android.imlib.sdk.msg.MessageBuilderException;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.imlib.sdk.utils.UserRoleV2Util;
import ctrip.android.kit.widget.IMTextView;
import org.greenrobot.eventbus.Subscribe;
import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.json.JSONException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * Abstract base for AI chat screens. It is its own TextWatcher, which feeds the related-question
 * sync, and it gets those results back through RelQCallBack. Polling results arrive through
 * PollingStatusListener, and the input bar's left and right menu clicks come in through
 * OnAIActionClickListener. Subclasses change behaviour by overriding customTitleLayout() and the
 * boolean need... methods near the end.
 */
public abstract class BaseAIFragment extends AIGroupChatFragment implements TextWatcher, AIQuestionSyncManager.RelQCallBack, PollingManager.PollingStatusListener, ChatMessageInputBar.OnAIActionClickListener {


    /**
     * SharedPreferences key for the translate guide. hideTransGuid stores true under it, and
     * checkShowTranslateGuide returns early once it is true, so the guide appears until the user
     * dismisses it once.
     */
    protected static final String translateGuidKey = "IMPlusTransGuidShow";

    protected View customAI_Status;
    /**
     * Typing indicator state shared by refreshTypingStatus and resetTypingStatus: 2 while a typing
     * message is in the list, 3 when none is. Only a change from another value to 2 adds a new
     * typing message.
     */
    protected int typingState = 3;//打字状态
    //标识已经揉了waiting消息
    protected boolean waitingMessageShown = false;

    /**
     * Views of the collapsible highlight card that addFakeEBKHighLight inflates above the chat;
     * they stay null until that card is built. ebkCardButton's tag holds the toggle state: true
     * after hideTitleCardView, false after showTitleCardView, and null before either has run.
     */
    protected IMTextView ebkCardButton;
    /**
     * Tag taken from the highlight content view; it becomes the action button text only when it is
     * a String.
     */
    protected Object ebkCardButtonText;
    protected LinearLayout ebkCardView;
    protected ImageView ebkCardArrow;
    //卡片操作按钮
    protected View ebkCardActionLayout;

    /**
     * Expanded height of ebkCardView in pixels. It starts at 0, and hideTitleCardView records the
     * measured height on its first call, so showTitleCardView animates back to that size. Before
     * any hide, a show animates from 0 to 0.
     */
    protected int ebkCardViewH;
    /**
     * Header variant. Default leaves the base title untouched, Avatar_Only adds the avatar row,
     * and Avatar_Order also inflates the order summary. initTitleLayout, refreshTypingStatus,
     * resetTypingStatus and parseOrder branch on it.
     */
    public enum TitleLayout {
        Default, Avatar_Only, Avatar_Order
    }

    /**
     * avatarFormerView is inflated from avatarStub only on the first onAnotherAgentSwitch; its
     * image and status views are looked up again on every switch.
     */
    private View avatarView;
    private View avatarFormerView;
    private ViewStub avatarStub;

    private ImageView avatarFormerImage;
    private ImageView avatarFormerStatus;


    /**
     * Default title layout. It is always read through customTitleLayout(), so a subclass can
     * override either the field or the getter.
     */
    protected TitleLayout customTitleLayout = TitleLayout.Avatar_Order;
    private IMTextView customAI_desc, customAI_title;

    protected View customAI_Order;
    protected IMTextView chooseOrder, orderTag;
    protected View order_layout;

    protected ImageView aiAvatarImg, avatarStatusImg;
    /**
     * Supplier and user fields filled from the order (parseOrder) and from chat options. They
     * travel in AI params, RobotParam, FAQ requests and order-menu calls, and updateCurrentThread
     * writes empty strings for any unset supplier value.
     */
    protected String customAI_SupplierPid;
    protected String customAI_SupplierName;
    protected String customAI_SupplierId;
    protected int customAI_UserLevel;

    /**
     * actionModel comes from ShowActionMenuConfig the first time asyncUpdateActionMenu runs and is
     * kept after that. defaultModel is only the fallback source of the choose-order URL in
     * chooseOtherOrder.
     */
    protected ShowActionMenuConfig.ActionMenuModel actionModel;
    protected ShowActionMenuConfig.ActionMenuModel defaultModel;
    protected boolean checkAutoShowOrderAction;
    /**
     * Bus URL handed to the popup's menu requests and returned by getBusUrl.
     */
    protected String orderActionBusUrl;

    protected IMKitPopWindow mPopWindow;

    /**
     * Both are set in onCreate before super.onCreate and served by getLastMsgInDB and
     * getEarliestUnreadMesId. earliestUnreadHistoryMsgId stays null when there is no last message
     * or no earlier unread one.
     */
    protected IMMessage lastMsgInDB;
    protected String earliestUnreadHistoryMsgId;
    /**
     * Passed unchanged into CommonCmdRequest by callBUOnAIMsg.
     */
    protected BU respBU;
    /**
     * Previous polling response. onChatStatusCallBack compares each new response against it to
     * decide whether robot/agent mode changed, then replaces it.
     */
    protected CheckStatusAPI.CheckChatStatusResponse lastChatStatus;
    /**
     * One-shot card payload from chat options; checkFakeCardMsg shows it at most once and then
     * clears it.
     */
    protected JSONObject preCardInfo;
    protected String sceneCode;
    protected View translateGuidView;
    /**
     * When true on an EBK chat, getEntranceFakeFAQ requests no entrance FAQ.
     */
    protected boolean isApplyingChatFromEBKHotel = false;
    /**
     * Read once when the fragment is constructed. When true, non-AI highlight cards go to the
     * collapsible card above the chat instead of the message list.
     */
    protected boolean isEBKCardNew = IMPlusUtil.isEBKCardStyleNew();

    /////////////// 相关问题 ////////////////

    protected RelativeQAListAdapter relateQAAdapter;
    /**
     * Null when relative_qa_stub is absent. Every user of it checks for null except
     * sendRelativeQA, which only runs from this list's own adapter.
     */
    protected RecyclerView relateQAList;
    /**
     * Gate for related-question results. It is set on each text change and cleared when the list
     * or an input-bar subview is touched, so a response that arrives after the user dismissed the
     * list does not reopen it.
     */
    protected boolean needUpdateRelQList;
    /**
     * Created in onActivityCreated after the text listener is added, and stopped in clean.
     * afterTextChanged null-checks it because of that order.
     */
    protected AIQuestionSyncManager qaSyncManager;
    /**
     * Pre-sale flag from chat options, also passed to AIQuestionSyncManager. The value "1" hides
     * the order actions in setupSubClassChatOptions.
     */
    protected String preSale;

    /**
     * The stored-message lookups run before super.onCreate, so getLastMsgInDB and
     * getEarliestUnreadMesId already return their values while the base class creates itself.
     * Nothing is read when chatOptions is null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (chatOptions != null) {
            lastMsgInDB = CTChatMessageDbStore.instance().messageForId(chatOptions.lastMsgIdInDB);
            // Looks for the earliest unread message before the last stored one in this
            // conversation. The lookup is skipped when the last message id is not found in the
            // database.
            IMMessage earliestUnreadMsg = lastMsgInDB == null ? null : CTChatMessageDbStore.instance().eauliestUnreadMsgBeforeIDInConversation(lastMsgInDB.getMessageId(), chatOptions.chatId);
            if (earliestUnreadMsg != null) {
                earliestUnreadHistoryMsgId = earliestUnreadMsg.getMessageId();
            }
            // needPtLoadData is set only when the mode is at most 2, needHideHisMsg() is true,
            // configAgentMode is 1 and nothing unread precedes the last message;
            // checkShowHistoryMessage then returns false while in robot mode. Example: currentMode
            // 1, configAgentMode 1 and no unread message give true. An earlier unread message
            // leaves the flag unchanged.
            if (chatOptions.currentMode <= 2) {
                if (needHideHisMsg() && chatOptions.configAgentMode == 1 && earliestUnreadMsg == null) {
                    needPtLoadData = true;
                }
            }
        }

        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters here. The rate views are bound before enableCommentEnterView reads them, the
     * popup window exists before the startup requests that may show it, and polling starts before
     * its callbacks are needed. When fromCorpPush is true, the chat is started first and
     * sendServicesOnStart is left to startChatOnCreate's success callback, so the startup requests
     * are not sent twice.
     */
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
        // The rating icon and layout must be bound before the enableCommentEnterView call below,
        // which reads aiRateLayout. The layout only becomes visible and clickable when
        // needCommentEntrance() allows it.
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
        // Routes the input bar's menu clicks to onLeftMenuClick and onRightMenuClick.
        chatMessageInputBar.setOnAIActionClickListener(this);
        // Rating starts disabled; onRateStatusCallBack enables it once a rating is due.
        enableCommentEnterView(false);

        // Input stays disabled while stayInQOnEntranceStatus is true. An AIChatMoreQEvent with
        // actionType 0 re-enables it.
        if (checkStayOnQStatus()) {
            enableInputBar(false);
        }
        initRelateQView();

        mPopWindow = new IMKitPopWindow(bizType, getContext());

        String profile = generateProfile();
        // One PollingManager is kept per chat id, biz type and session, and it reports to this
        // fragment. When needStartPollingManagerWhenCreate() is false, it is created but not
        // started, and onPause and onResume then leave it alone as well.
        customAI_PollingManager = PollingManager.instance(chatId, bizType, customAI_sessionId, profile, this);
        if (needStartPollingManagerWhenCreate()) {
            customAI_PollingManager.startPollingSchedule(true, needCommentEntrance());
        }
        // Every edit reaches afterTextChanged, which asks qaSyncManager for related questions. The
        // manager is created on the next line, so edits before that point are ignored.
        chatMessageInputBar.addTextChangeListener(this);
        // Results come back through onRelQBack; DEFAULT_QA_SIZE is passed as the size argument.
        qaSyncManager = new AIQuestionSyncManager(bizType, fromPageCode, chatId, customAI_BU, preSale, AIQuestionSyncManager.DEFAULT_QA_SIZE, this);

        // The gift icon starts the gift request with all of its flags false.
        chatMessageInputBar.setGiftClickListener(new ChatMessageInputBar.OnGiftClickListener() {
            @Override
            public void onIGiftClick() {
                requestGifts(false, null, false);
            }
        });

        // Without a push start, the chat counts as already started, so the startup requests go out
        // now.
        if (!fromCorpPush) {
            sendServicesOnStart();
        }
    }

    /**
     * 打开时智能初始化的多个服务请求
     */
    protected void sendServicesOnStart() {
        // Each request checks its own preconditions and returns quietly when they fail, so running
        // this again after startChatOnCreate succeeds only repeats the requests whose conditions
        // still hold. checkFakeCardMsg clears preCardInfo, so its card is added at most once.
        sendGetQuickInputTip();
        getEntranceFakeFAQ();
        sendGetAnnouncement();
        checkFakeCardMsg();
        checkSameOrderAndSendMsg();
        checkShowTranslateGuide();
    }

    /**
     * Shows the entrance FAQ only in robot mode and only when nothing else opens the chat: no
     * preset aiQuestion, no image info and no shared message. Non-EBK chats request it with the
     * EBK layout flag false. EBK chats request it with the flag true, unless
     * isApplyingChatFromEBKHotel is set.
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


    /**
     * Posts the order tip only for a real order id (above 0) that differs from the one IMPlusUtil
     * saved for this chat, which clean() stores on exit. Example: saved 100 and current 200 post a
     * tip; a current id of 100 or 0 posts nothing.
     */
    protected void checkSameOrderAndSendMsg() {
        if (customAI_OrderId <= 0) {
            return;
        }
        if (IMPlusUtil.checkSameOrderID(chatId, customAI_OrderId)) {
            return;
        }
        sendOrderChangeTipMsg(customAI_OrderTitle, String.valueOf(customAI_OrderId));
    }

    /**
     * The guide shows only when text messages need translating, IMPlusUtil allows the translate
     * action and the guide was never dismissed. Tapping the guide dismisses it for good through
     * hideTransGuid.
     */
    protected void checkShowTranslateGuide() {
        if (!needTransTextMsg()) {
            return;
        }
        if (!IMPlusUtil.isNeedTransAction()) {
            return;
        }
        if (SharedPreferencesUtil.getCPBoolean(translateGuidKey, false)) {
            return;
        }
        // A ViewStub leaves the view tree once inflated, so a later call finds null here and
        // returns instead of inflating twice.
        ViewStub viewStub = (ViewStub) getView().findViewById(R.id.chat_translate_guide_stub);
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
     * Returns true only when it actually hid a visible guide, and back() uses that to consume the
     * press. Hiding also stores the flag that stops checkShowTranslateGuide from showing the guide
     * again.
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
     * The JSON payload gets the arguments as given, while the visible text swaps null for an empty
     * string. Example: title null and id "123" give a text whose title slot is blank and whose
     * order-number slot reads 123. The result goes out as system message code NBZ38.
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

    /**
     * Opens the rating dialog for needRateMember. When fromOverTime is true, every exit path (no
     * member, cancel, or success without a gift dialog) calls the base back() and closes the page,
     * and the dialog's source tag is "over6". A button press uses "button" and leaves the page
     * open.
     */
    private void rateCurrentService(final boolean fromOverTime, View view) {
        InputMethodUtils.hideSoftKeyboard(view);
        chatMessageInputBar.resetPosition();

        logClickAction("c_implus_rate");

        // With no member to rate, the entrance is switched off instead of showing an empty dialog.
        if (needRateMember == null) {
            enableCommentEnterView(false);
            if (fromOverTime) {
                super.back();
            }
            return;
        }
        // In exclusive mode the dialog shows the master agent's avatar and name, but the uid, bot
        // and supplier flags still come from needRateMember. The score therefore goes to the
        // member being rated.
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

        if (isExclusiveMode && master != null) {
            robotUser.avatar = master.avatar;
            robotUser.name = master.nick;
        }
        // workSheetId falls back to an empty string when there is no rate flag.
        popRateDialog(null, robotUser, scoreType, 0, needRateFlag != null ? needRateFlag.workSheetId : "", customAI_sessionId, fromOverTime ? "over6" : "button", new IMKitRateDialog.OnRateListener() {
            @Override
            public void onSubmit(IMResultCallBack.ErrorCode errorCode, boolean isShowGiftDialog) {
                if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
                    enableCommentEnterView(false);
                    if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
                        // Marks the flag as scored only when the rated uid matches the flag's
                        // agent, so later rate-status callbacks for that flag keep the entrance
                        // off.
                        if (robotUser != null && needRateFlag != null && StringUtil.equalsIgnoreCase(robotUser.uid, needRateFlag.agentId)) {
                            needRateFlag.hasScored = true;
                        }
                    }
                    // The gift dialog needs both the dialog's request and inputOptions.needGift,
                    // which generateInputOptions in this class sets to false.
                    // BaseAIFragment.super.back() calls the base back directly, skipping this
                    // class's popup and quit-confirm checks.
                    if (isShowGiftDialog && inputOptions.needGift) {
                        invokeGiftDialog(needRateMember, fromOverTime);
                    } else if (fromOverTime) {
                        BaseAIFragment.super.back();
                    }
                }
            }

            @Override
            public void onCancel() {
                if (fromOverTime) {
                    BaseAIFragment.super.back();
                }
            }
        });
    }

    /**
     * Binds the related-question list once. Touching any input-bar subview or the list itself
     * hides the list and clears needUpdateRelQList.
     */
    private void initRelateQView() {
        ViewStub stub = (ViewStub) $(getView(), R.id.relative_qa_stub);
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
            // The reverse layout keeps the first question at the bottom, next to the input bar,
            // with later ones stacked above it.
            manager.setReverseLayout(true);
            RecyclerViewDecoration decoration = new RecyclerViewDecoration();

            decoration.setSize(1);
            // Divider between questions, with size 1 and colour 0xFFECECEC.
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

            // Returning false leaves the touch unconsumed, so hiding the list does not swallow the
            // gesture.
            relateQAList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (relateQAList != null) {
                        relateQAList.setVisibility(View.GONE);
                    }
                    needUpdateRelQList = false;
                    return false;
                }
            });
            // When the action menu sits outside the input box, a negative bottom margin equal to
            // the action row height lowers the list by that row. With the INPUT_ONLY state that
            // generateInputOptions sets, this branch runs only if a subclass chooses
            // MENU_AND_INPUT.
            if (inputOptions.inputState == ChatMessageInputBar.InputState.MENU_AND_INPUT && chatMessageInputBar.checkOuterActionMenuShown()) {
                //输入框外显操作菜单时，相关问题列表相应下移
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relateQAList.getLayoutParams();
                layoutParams.bottomMargin = -getResources().getDimensionPixelSize(R.dimen.imkit_message_input_action_height);
                relateQAList.setLayoutParams(layoutParams);
            }
        }
    }


    /**
     * Logs the click off the main thread. The status is robot, agent or wait, checked in that
     * order.
     */
    private void logRelaQClick(final AIQuestion question) {
        if (question == null) {
            return;
        }
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> data = new HashMap<>();
                data.put("biztype", bizType);
                data.put("sessionid", customAI_sessionId);
                String status;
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
        // Hides the list and empties the input, then posts the question as an AIChatQuestionEvent
        // tagged REL_FAQ, which EventBusManager delivers to that event's subscribers. The
        // relationGuid serves as the question key and decides the robot command through
        // getCmdFromKey.
        relateQAList.setVisibility(View.GONE);

        chatMessageInputBar.setInputText("");
        AIMsgModel aiMsgModel = new AIMsgModel();
        aiMsgModel.questionKey = question.relationGuid;
        aiMsgModel.questionValue = question.question;
        aiMsgModel.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(aiMsgModel.questionKey);
        EventBusManager.post(new AIChatQuestionEvent(aiMsgModel, AIChatQuestionEvent.QSource.REL_FAQ));
    }



    protected void checkFakeCardMsg() {
        // When ASMUtils returns a dispatcher for this method's key and index, the call and its
        // arguments go to accessFunc and the body below is skipped. Many methods in this class,
        // and several of their anonymous callbacks, open with the same guard, passing booleans as
        // Byte 1 or 0.
        if(ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 13) != null) {//Modify, Concrete Class, Method Name: checkFakeCardMsg, Return Type: void
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 13).accessFunc(13, new Object[0], this);//Modify, Concrete Class, Method Name: checkFakeCardMsg, Return Type: void
            return;
        }
        // Converts the card to org.json through its string form and shows it as a CBZ0002 UI
        // message only when it has a non-empty title. preCardInfo is cleared even when parsing
        // fails, so the card is tried only once.
        if (preCardInfo != null) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(preCardInfo.toString());
                if (!TextUtils.isEmpty(jsonObject.optString("title"))) {
                    mPresenter.addUICustomMessage("房型信息", "CBZ0002", jsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            preCardInfo = null;
        }
    }

    /**
     * Copies the chat options into fields and marks the chat as started, so preSendMessage no
     * longer retries a start. buType is set from bizType even when options is null.
     */
    @Override
    protected void setupSubClassChatOptions(ChatActivity.Options options) {
        if(ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 15) != null) {//Modify, Concrete Class, Method Name: setupSubClassChatOptions, Return Type: void
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 15).accessFunc(15, new Object[]{options}, this);//Modify, Concrete Class, Method Name: setupSubClassChatOptions, Return Type: void
            return;
        }
        if (options != null) {
            respBU = options.respBU;
            if (options.members != null) {
                receiverMembers = options.members;
                // Avatars are recomputed on a worker thread from the new member list.
                updateAvatar();
            }

            if (!TextUtils.isEmpty(options.aiOrderStr)) {
                // The order string is parsed into orderInfo, and parseOrder then applies it to the
                // order, BU and supplier fields and to the header.
                orderInfo = JSON.parseObject(options.aiOrderStr);
                parseOrder(orderInfo);
            }

            startChatSucceeded = true;
            // This goes through this class's updateSessionId, so the polling manager, if one
            // exists, gets the new id too.
            updateSessionId(options.aiSessionId);

            // A non-empty options.bu overrides the BU that parseOrder may have just taken from the
            // order.
            if (!TextUtils.isEmpty(options.bu)) {
                customAI_BU = options.bu;
            }
            customAI_UserLevel = options.aiUserLevel;

            if (options.members != null && options.members.size() >= 0) {
                // Records the exclusive agent (the last matching member wins) and turns hasAgent
                // on if any member is a master agent; this loop never turns it off. updateAvatar,
                // started above on a worker thread, also recomputes hasAgent and may finish before
                // or after this loop.
                for (int i = 0; i < options.members.size(); i++) {
                    Member member = options.members.get(i);
                    if (member != null) {
                        if (isExclusiveMode && UserRoleV2Util.isExclusiveAgent(member.rolesv2)) {
                            exclusiveAgentId = member.uid;
                        }
                        if (UserRoleV2Util.isMasterAgent(member.rolesv2)) {
                            //有人工
                            hasAgent = true;
                        }
                    }
                }
            }

            preCardInfo = options.preCardInfo;

            // Applies to non-EBK chats only. Entering from a BU with no order (0 or -1) hides the
            // action menu and the choose-order button. Otherwise pre-sale "1" hides them too, and
            // with a real order it also hides the whole order header. Example: fromBu false,
            // preSale "1" and order 42 hide the menu, the button and order_layout.
            if (!isEbk) {
                preSale = options.preSale;
                boolean shouldHideActions = false;
                if (fromBu) {
                    //携程入口进入AI去掉“选择其他订单”功能
                    if (customAI_OrderId == 0 || customAI_OrderId == -1) {
                        shouldHideActions = true;
                    }
                } else {
                    //售前机器人 去掉“选择其他订单”功能
                    if ("1".equals(preSale)) {
                        shouldHideActions = true;
                        if (customAI_OrderId != 0 && customAI_OrderId != -1){
                            if (order_layout != null) order_layout.setVisibility(View.GONE);
                        }
                    }
                }
                if (shouldHideActions) {
                    if (chatMessageInputBar != null) chatMessageInputBar.hideActionMenu();
                    if (chooseOrder != null) chooseOrder.setVisibility(View.GONE);
                }
            }

            // Tokens from the options replace the current ones even when they are empty.
            customAI_ThirdPartyToken = options.thirdPartyToken;
            customAI_OrigToken = options.originToken;
        }
        buType = String.valueOf(bizType);
    }

    /**
     * Builds the avatar header unless the layout is Default. Avatar_Order also inflates the order
     * summary and binds the views that parseOrder, sendGetOrderDetail and updateAvatar write
     * later. avatarStub is only remembered here; it is inflated on the first onAnotherAgentSwitch.
     */
    @Override
    protected void initTitleLayout() {
        if(ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 16) != null) {//Modify, Concrete Class, Method Name: initTitleLayout, Return Type: void
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 16).accessFunc(16, new Object[0], this);//Modify, Concrete Class, Method Name: initTitleLayout, Return Type: void
            return;
        }
        super.initTitleLayout();

        TitleLayout layout = customTitleLayout();
        if (layout == TitleLayout.Default) return;



        avatarView = $(getView(), R.id.chat_title_avatar_layout);
        avatarView.setVisibility(View.VISIBLE);

        aiAvatarImg = (ImageView) $(getView(), R.id.chat_title_avatar);
        avatarStatusImg = (ImageView) $(getView(), R.id.chat_title_avatar_status);
        // The base title's disturb layout is made invisible rather than gone, so it still takes up
        // its space.
        commonTitleTextDisturbLayout.setVisibility(View.INVISIBLE);

        aiAvatarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ASMUtils.getInterface("b179cbdcddfd24430fa767c9419aaddc", 1) != null) {//Modify, Anonymous Class, Method Name: onClick, Return Type: void
                    ASMUtils.getInterface("b179cbdcddfd24430fa767c9419aaddc", 1).accessFunc(1, new Object[]{v}, this);//Modify, Anonymous Class, Method Name: onClick, Return Type: void
                    return;
                }
                onAIAvatarClicked();
            }
        });
        if (layout == TitleLayout.Avatar_Order) {
            ViewStub stub = (ViewStub) $(getView(), R.id.chat_title_order_stub);
            if (stub != null) {
                order_layout = stub.inflate();
            }
            chooseOrder = order_layout.findViewById(R.id.chat_title_order);
            chooseOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ASMUtils.getInterface("5c4f752ffcd58b598edae785afd26002", 1) != null) {//Modify, Anonymous Class, Method Name: onClick, Return Type: void
                        ASMUtils.getInterface("5c4f752ffcd58b598edae785afd26002", 1).accessFunc(1, new Object[]{v}, this);//Modify, Anonymous Class, Method Name: onClick, Return Type: void
                        return;
                    }
                    chooseOtherOrder();
                }
            });
            orderTag = order_layout.findViewById(R.id.chat_order_tag);
            customAI_desc = order_layout.findViewById(R.id.chat_order_des);
            // Filled with whatever order text is known now; parseOrder refreshes it later.
            customAI_desc.setText(customAI_OrderDesc);
            customAI_title = (IMTextView) $(order_layout, R.id.chat_order_title);
            customAI_title.setText(customAI_OrderTitle);
            customAI_Order = order_layout.findViewById(R.id.chat_order);
            customAI_Status = order_layout.findViewById(R.id.chat_agent_status);

            avatarStub = (ViewStub) $(getView(), R.id.avatar_former_stub);

        }

    }

    /**
     * Opens the agent profile only for a real agent in the first header slot. Plain robot mode
     * (not exclusive), an empty slot or a member that may be a bot does nothing.
     */
    protected void onAIAvatarClicked() {
        if(ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 17) != null) {//Modify, Concrete Class, Method Name: onAIAvatarClicked, Return Type: void
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 17).accessFunc(17, new Object[0], this);//Modify, Concrete Class, Method Name: onAIAvatarClicked, Return Type: void
            return;
        }
        if ((isChatRobotMode && !isExclusiveMode) || headerMembers[0] == null
                || UserRoleV2Util.isMaybeBot(headerMembers[0].uid, headerMembers[0].rolesv2)) {
            return;
        }
        redirectToProfile(headerMembers[0].uid);
    }

    /**
     * Type 0 builds a plain text message. Any other type wraps the question in a CBZ06 custom
     * message whose ext is the shared aiParam object. Because aiParam is reused between calls,
     * each optional key is either set or removed here, so an earlier question's rateTags,
     * passthrough, questionid, entrance or category cannot carry into this one. A builder failure
     * is printed and null is returned.
     */
    @Override
    protected IMMessage buildCustomMessageA(AIMsgModel aiModel, IMMessage sourceIMMessage, int messageType, int qType, String profile) {
        if(ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 18) != null) {//Modify, Concrete Class, Method Name: buildCustomMessageA, Return Type: IMMessage
            return (IMMessage) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 18).accessFunc(18, new Object[]{aiModel, sourceIMMessage, messageType, qType, profile}, this);//Modify, Concrete Class, Method Name: buildCustomMessageA, Return Type: IMMessage
        }
        if (aiModel == null) {
            // A null model becomes an empty one, so the message is built with a null title.
            aiModel = new AIMsgModel();
        }
        String title = aiModel.questionValue;
        IMMessage message = null;
        try {
            if (messageType == 0) {
                //普通文本消息
                message = MessageBuilder.createTextMessage(generateConversationType(), chatId, title);
            } else {
                //AI消息
                JSONObject aiObject = new JSONObject();
                aiObject.put("title", title);

                if (aiParam == null) {
                    aiParam = new JSONObject();
                }

                // These keys are overwritten on every call. orderid is the numeric order id, or 0
                // or -1 when there is no order.
                aiParam.put("profile", profile);
                aiParam.put("key", aiModel.questionKey);
                aiParam.put("customerType", qType);
                aiParam.put("orderid", customAI_OrderId);

                if (!TextUtils.isEmpty(aiModel.rateTags)) {
                    aiParam.put("rateTags", aiModel.rateTags);
                } else {
                    aiParam.remove("rateTags");
                }
                if (!TextUtils.isEmpty(aiModel.passthrough)) {
                    aiParam.put("passthrough", aiModel.passthrough);
                } else {
                    aiParam.remove("passthrough");
                }
                if (!TextUtils.isEmpty(aiModel.questionId)) {
                    aiParam.put("questionid", aiModel.questionId);
                } else {
                    aiParam.remove("questionid");
                }

                int aiMsgType = aiModel.qType;
                aiParam.put("aiMsgType", aiMsgType);
                aiParam.put("rateSolveCode", aiModel.solvedCode);
                if (TextUtils.isEmpty(aiModel.entrance))
                    aiParam.remove("entrance");
                else
                    aiParam.put("entrance", aiModel.entrance);
                if (TextUtils.isEmpty(aiModel.category))
                    aiParam.remove("category");
                else
                    aiParam.put("category", aiModel.category);

                // Adds the tokens and supplier fields; an empty token argument falls back to the
                // fragment's current token.
                setAIParamCommonKeyA(aiParam, aiModel.currentQAIToken, aiModel.currentQTPToken);

                aiObject.put("action", "CBZ06");
                aiObject.put("ext", aiParam);
                message = MessageBuilder.creatCustomMessage(generateConversationType(), chatId, aiObject.toString());
            }
        } catch (MessageBuilderException e) {
            e.printStackTrace();
        }
        return message;
    }


    /**
     * Media reaches the AI only in robot mode with noAIMode set. sendAIMsgNewAPI chooses the HTTP
     * robot request (B) over the IM question call (A); in any other state the call does nothing.
     */
    @Override
    public void internalSendMediaMsgToAI(final ImkitChatMessage message) {
        if(ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 19) != null) {//Modify, Concrete Class, Method Name: internalSendMediaMsgToAI, Return Type: void
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 19).accessFunc(19, new Object[]{message}, this);//Modify, Concrete Class, Method Name: internalSendMediaMsgToAI, Return Type: void
            return;
        }
        if (message == null) {
            return;
        }
        if (isChatRobotMode && noAIMode) {
            if (sendAIMsgNewAPI) {
                internalSendMediaMsgToAI_B(message);
            } else {
                internalSendMediaMsgToAI_A(message);
            }
        }
    }

    /**
     * Sends through IMPlusManager with a fresh stanza id as the local id. chatId must parse as a
     * long; otherwise the exception is caught and only logged. The mode is 2 for exclusive chats
     * and 1 otherwise, and a successful reply updates the session id.
     */
    private void internalSendMediaMsgToAI_A(final ImkitChatMessage message) {
        if(ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 20) != null) {//Modify, Concrete Class, Method Name: internalSendMediaMsgToAI_A, Return Type: void
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 20).accessFunc(20, new Object[]{message}, this);//Modify, Concrete Class, Method Name: internalSendMediaMsgToAI_A, Return Type: void
            return;
        }
        try {
            long toId = Long.parseLong(chatId);
            int aiMessageType = generateAIMessageType();
            IMMessage imMessage = buildMultiMediaCustomMsg_A(message);
            if (imMessage == null) {
                return;
            }

            imMessage.setLocalId(StanzaIdUtil.newStanzaId());
            String body = MessageUtil.getXmppMessageBody(imMessage, true);
            LogUtil.d("markMessageTime", "receiveTime = " + imMessage.getReceivedTime() + ", messageId = " + imMessage.getLocalId());
            IMPlusManager.instance().sendAIQuestion(imMessage.getLocalId(), toId,
                    aiMessageType, bizType, buType, body, customerThreadID,
                    isExclusiveMode ? 2 : 1,
                    exclusiveAgentId,
                    generateProfile(),
                    new IMResultCallBack<AIChatAPI.SendAIChatMessageResponseType>() {
                        @Override
                        public void onResult(IMResultCallBack.ErrorCode errorCode, AIChatAPI.SendAIChatMessageResponseType sendAIChatMessageResponseType, Exception e) {
                            if(ASMUtils.getInterface("69d09fd2c89c7e41338cc9e2900d1616", 1) != null) {//Modify, Anonymous Class, Method Name: onResult, Return Type: void
                                ASMUtils.getInterface("69d09fd2c89c7e41338cc9e2900d1616", 1).accessFunc(1, new Object[]{errorCode, sendAIChatMessageResponseType, e}, this);//Modify, Anonymous Class, Method Name: onResult, Return Type: void
                                return;
                            }
                            if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
                                updateSessionId(sendAIChatMessageResponseType.sessionId);
                            }
                        }
                    });
        } catch (Exception e) {
            LogUtils.e("sendTextMessage failed:", e.getMessage());
        }
    }

    /**
     * Sends the robot request over HTTP. A null request, meaning unsupported content, sends
     * nothing, and success updates the session id.
     */
    private void internalSendMediaMsgToAI_B(final ImkitChatMessage message) {
        if(ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 21) != null) {//Modify, Concrete Class, Method Name: internalSendMediaMsgToAI_B, Return Type: void
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 21).accessFunc(21, new Object[]{message}, this);//Modify, Concrete Class, Method Name: internalSendMediaMsgToAI_B, Return Type: void
            return;
        }
        try {
            RobotMessageAPI.RobotMessageRequest request = buildMultiMediaMsgReq_B(message);
            if (request == null) {
                return;
            }

            IMHttpClientManager.instance().sendRequest(request, RobotMessageAPI.RobotMessageResponse.class,
                    new IMResultCallBack<RobotMessageAPI.RobotMessageResponse>() {
                        @Override
                        public void onResult(IMResultCallBack.ErrorCode errorCode, RobotMessageAPI.RobotMessageResponse robotMessageResponse, Exception e) {
                            if(ASMUtils.getInterface("4bf73ca98f54228ab4c4d789695bafef", 1) != null) {//Modify, Anonymous Class, Method Name: onResult, Return Type: void
                                ASMUtils.getInterface("4bf73ca98f54228ab4c4d789695bafef", 1).accessFunc(1, new Object[]{errorCode, robotMessageResponse, e}, this);//Modify, Anonymous Class, Method Name: onResult, Return Type: void
                                return;
                            }
                            if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
                                updateSessionId(robotMessageResponse.sessionId);
                            }
                        }
                    });
        } catch (Exception e) {
            LogUtils.e("sendTextMessage failed:", e.getMessage());
        }
    }

    /**
     * Maps the content class to a title and key, checked in the order image, audio, file, location
     * and card, then speech by msgType. Any other content gives null, and nothing is sent. The
     * user message's XMPP body goes into ext as userbody, next to the tokens and supplier fields.
     */
    private IMMessage buildMultiMediaCustomMsg_A(ImkitChatMessage message) throws Exception {
        if(ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 22) != null) {//Modify, Concrete Class, Method Name: buildMultiMediaCustomMsg_A, Return Type: IMMessage
            return (IMMessage) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 22).accessFunc(22, new Object[]{message}, this);//Modify, Concrete Class, Method Name: buildMultiMediaCustomMsg_A, Return Type: IMMessage
        }
        JSONObject aiObject = new JSONObject();
        IMMessageContent messageContent = message.getContent();
        if (messageContent == null) {
            return null;
        }

        String aiTitle;
        String aiKey;
        if (messageContent instanceof IMImageMessage) {
            aiTitle = "图片消息";
            aiKey = "PICTURE";
        } else if (messageContent instanceof IMAudioMessage) {
            aiTitle = "语音消息";
            aiKey = "VOICE";
        } else if (messageContent instanceof IMFileMessage) {
            aiTitle = "文件消息";
            aiKey = "FILE";
        } else if (messageContent instanceof IMLocationMessage) {
            aiTitle = "位置消息";
            aiKey = "LOCATION";
        } else if (messageContent instanceof IMCardMessage) {
            aiTitle = "卡片消息";
            aiKey = "CARD";
            if (message.msgType == ImkitChatMessage.SpecialUIMsgType.EBK_CARD) {
            }
        } else if (message.msgType == ImkitChatMessage.SpecialUIMsgType.SPEECH) {
            aiTitle = "语音转写消息";
            aiKey = "SPEECH";
        } else {
            return null;
        }

        aiObject.put("title", aiTitle);

        JSONObject extObj1 = new JSONObject();
        extObj1.put("key", aiKey);
        String body = MessageUtil.getXmppMessageBody(message, true);
        extObj1.put("userbody", body);
        setAIParamCommonKeyA(extObj1, customAI_AIToken, customAI_ThirdPartyToken);

        aiObject.put("action", "CBZ06");
        aiObject.put("ext", extObj1);

        IMMessage aiMessage = MessageBuilder.creatCustomMessage(generateConversationType(), chatId, aiObject.toString());
        aiMessage.setBizType(String.valueOf(bizType));
        if (!TextUtils.isEmpty(customerThreadID)) {
            aiMessage.setThreadId(customerThreadID);
        }
        return aiMessage;
    }

    /**
     * Uses the same type mapping as the A builder, but to AICMD values, and the CBZ06 wrapper
     * carries only userbody and tokens. The wrapper's XMPP body becomes the RobotItem's user
     * message, and the request keeps the user message's local id and the current thread id.
     */
    private RobotMessageAPI.RobotMessageRequest buildMultiMediaMsgReq_B(ImkitChatMessage message) throws Exception {
        if(ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 23) != null) {//Modify, Concrete Class, Method Name: buildMultiMediaMsgReq_B, Return Type: RobotMessageRequest
            return (RobotMessageAPI.RobotMessageRequest) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 23).accessFunc(23, new Object[]{message}, this);//Modify, Concrete Class, Method Name: buildMultiMediaMsgReq_B, Return Type: RobotMessageRequest
        }
        JSONObject aiObject = new JSONObject();
        IMMessageContent messageContent = message.getContent();
        if (messageContent == null) {
            return null;
        }

        String aiTitle;
        RobotMessageAPI.AICMD aiCmd;
        if (messageContent instanceof IMImageMessage) {
            aiTitle = "图片消息";
            aiCmd = RobotMessageAPI.AICMD.PICTURE;
        } else if (messageContent instanceof IMAudioMessage) {
            aiTitle = "语音消息";
            aiCmd = RobotMessageAPI.AICMD.VOICE;
        } else if (messageContent instanceof IMFileMessage) {
            aiTitle = "文件消息";
            aiCmd = RobotMessageAPI.AICMD.FILE;
        } else if (messageContent instanceof IMLocationMessage) {
            aiTitle = "位置消息";
            aiCmd = RobotMessageAPI.AICMD.LOCATION;
        } else if (messageContent instanceof IMCardMessage) {
            aiTitle = "卡片消息";
            aiCmd = RobotMessageAPI.AICMD.CARD;
            if (message.msgType == ImkitChatMessage.SpecialUIMsgType.EBK_CARD) {
            }
        } else if (message.msgType == ImkitChatMessage.SpecialUIMsgType.SPEECH) {
            aiTitle = "语音转写消息";
            aiCmd = RobotMessageAPI.AICMD.SPEECH;
        } else {
            return null;
        }

        AIMsgModel aiMsgModel = new AIMsgModel();
        aiMsgModel.aiCmd = aiCmd;

        JSONObject ext = new JSONObject();
        String body = MessageUtil.getXmppMessageBody(message, true);
        ext.put("userbody", body);
        aiObject.put("ext", ext);
        setAIParamCommonKeyB(ext, customAI_AIToken, customAI_ThirdPartyToken);

        aiObject.put("title", aiTitle);
        aiObject.put("action", "CBZ06");

        IMMessage aiMessage = MessageBuilder.creatCustomMessage(generateConversationType(), chatId, aiObject.toString());
        aiMessage.setBizType(String.valueOf(bizType));
        if (!TextUtils.isEmpty(customerThreadID)) {
            aiMessage.setThreadId(customerThreadID);
        }

        RobotItem robotItem = buildRobotItem(MessageUtil.getXmppMessageBody(aiMessage, true), aiMsgModel);
        RobotMessageAPI.RobotMessageRequest request = new RobotMessageAPI.RobotMessageRequest(robotItem, message.getLocalId(), customerThreadID);
        return request;
    }

    /**
     * Writes the token pair plus aisource and the supplier ids. Example: aiToken "" with
     * customAI_AIToken "t1" stores "t1", while aiToken "t2" stores "t2".
     */
    protected void setAIParamCommonKeyA(JSONObject aiParams, String aiToken, String thirdPartyToken) {
        if(ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 24) != null) {//Modify, Concrete Class, Method Name: setAIParamCommonKeyA, Return Type: void
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 24).accessFunc(24, new Object[]{aiParams, aiToken, thirdPartyToken}, this);//Modify, Concrete Class, Method Name: setAIParamCommonKeyA, Return Type: void
            return;
        }
        aiParams.put("aitoken", TextUtils.isEmpty(aiToken) ? customAI_AIToken : aiToken);
        aiParams.put("thirdPartytoken", TextUtils.isEmpty(thirdPartyToken) ? customAI_ThirdPartyToken : thirdPartyToken);
        aiParams.put("aisource", "AI");
        aiParams.put("supplierid", customAI_SupplierId);
        aiParams.put("supplierpid", customAI_SupplierPid);
    }

    /**
     * Token-only variant used by the robot-request path; it adds no aisource or supplier keys.
     */
    protected void setAIParamCommonKeyB(JSONObject ext, String AIToken, String thirdPartyToken) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 25) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 25).accessFunc(25, new Object[]{ext, AIToken, thirdPartyToken}, this);
            return;
        }
        ext.put("aitoken", TextUtils.isEmpty(AIToken) ? customAI_AIToken : AIToken);
        ext.put("thirdPartytoken", TextUtils.isEmpty(thirdPartyToken) ? customAI_ThirdPartyToken : thirdPartyToken);
    }

    /**
     * Works like buildCustomMessageA but writes fewer keys into the shared aiParam. key,
     * questionid, entrance and category are neither set nor removed, so whatever aiParam already
     * holds for them is sent. rateTags and passthrough are set or removed as in the A variant.
     */
    @Override
    protected IMMessage buildCustomMessageB(AIMsgModel mModel, IMMessage message, int type, int customerType, String profile) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 26) != null) {
            return (IMMessage) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 26).accessFunc(26, new Object[]{mModel, message, type, customerType, profile}, this);
        }
        if (mModel == null) {
            mModel = new AIMsgModel();
        }
        String tempS = mModel.questionValue;
        IMMessage plusMessage = null;
        try {
            if (type == 0) {
                plusMessage = MessageBuilder.createTextMessage(generateConversationType(), chatId, tempS);
            } else {
                // Create custom message
                JSONObject content = new JSONObject();
                content.put("title", tempS);
                if (aiParam == null) {
                    aiParam = new JSONObject();
                }
                aiParam.put("profile", profile);
                aiParam.put("orderid", customAI_OrderId);
                aiParam.put("aiMsgType", mModel.qType);
                aiParam.put("customerType", customerType);
                aiParam.put("rateSolveCode", mModel.solvedCode);

                if (!TextUtils.isEmpty(mModel.rateTags)) {
                    aiParam.put("rateTags", mModel.rateTags);
                } else {
                    aiParam.remove("rateTags");
                }
                if (!TextUtils.isEmpty(mModel.passthrough)) {
                    aiParam.put("passthrough", mModel.passthrough);
                } else {
                    aiParam.remove("passthrough");
                }

                setAIParamCommonKeyB(aiParam, mModel.currentQAIToken, mModel.currentQTPToken);

                content.put("action", "CBZ06");
                content.put("ext", aiParam);
                plusMessage = MessageBuilder.creatCustomMessage(generateConversationType(), chatId, content.toString());
            }

        } catch (MessageBuilderException e) {
            e.printStackTrace();
        }
        return plusMessage;
    }

    /**
     * Fills the model's empty tokens from the fragment fields, which changes the caller's model,
     * and defaults the command to MATCH. orderId is the string form of the numeric id, so a chat
     * without an order sends "0" or "-1". ext carries generateProfile(), and the coordinate comes
     * from IMPlusUtil.
     */
    @Override
    protected RobotItem buildRobotItem(String content, AIMsgModel mModel) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 27) != null) {
            return (RobotItem) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 27).accessFunc(27, new Object[]{content, mModel}, this);
        }
        if (mModel == null) {
            mModel = new AIMsgModel();
        }
        if (TextUtils.isEmpty(mModel.currentQAIToken)) {
            mModel.currentQAIToken = customAI_AIToken;
        }
        if (TextUtils.isEmpty(mModel.currentQTPToken)) {
            mModel.currentQTPToken = customAI_ThirdPartyToken;
        }

        RobotMessageAPI.AICMD currentAICMD = mModel.aiCmd == null? RobotMessageAPI.AICMD.MATCH : mModel.aiCmd;

        RobotItem item = new RobotItem();
        item.robotCommand = currentAICMD.getCmd();
        item.userMessage = content;

        RobotParam robotParam = new RobotParam();
        robotParam.relationGuid = mModel.questionKey;
        robotParam.questionId = mModel.questionId;
        robotParam.category = mModel.category;
        robotParam.bizType = String.valueOf(bizType);
        robotParam.groupId = chatId;
        robotParam.orderId = String.valueOf(customAI_OrderId);
        robotParam.productId = customAI_ProductId;
        robotParam.pageFrom = fromPageCode;
        robotParam.channel = customAI_BU;
        robotParam.supplierId = customAI_SupplierId;
        robotParam.supplierPid = customAI_SupplierPid;
        robotParam.entrance = mModel.entrance;
        robotParam.aiToken = mModel.currentQAIToken;
        robotParam.imToken = mModel.currentQTPToken;
        robotParam.passThrough = mModel.passthrough;

        robotParam.ext = generateProfile();

        robotParam.coordinate = IMPlusUtil.getCooForRobotParam();
        item.robotParam = robotParam;
        return item;
    }

    /**
     * Text that fails SensitiveWordConfig for this biz type shows a notice and is not sent.
     * Otherwise it becomes a model with key "AI", whose command comes from getCmdFromKey, and is
     * logged and handed to realSendAIText.
     */
    @Override
    protected void sendTextMessage(String content) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 28) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 28).accessFunc(28, new Object[]{content}, this);
            return;
        }
        if (!SensitiveWordConfig.checkValidate(bizType, content)) {
            new IMKitNotifyDialog(getContext(), getString(R.string.imkit_sensitive_word_tip), null).show();
            return;
        }
        AIMsgModel mModel = new AIMsgModel();
        mModel.questionValue = content;
        mModel.questionKey = "AI";
        mModel.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(mModel.questionKey);
        logInputQ(content);
        realSendAIText(mModel, null, true);
    }

    /**
     * Restarts the chat on the server; the body returns true at once, and the outcome arrives in
     * the callback. On success, the options are applied and sendServicesOnStart runs. When
     * callAgentOnStart is set, an agent is called unless the mode is 4, and mode 6 also makes
     * later sends call an agent through setMessageParams.
     */
    private boolean startChatOnCreate(final boolean callAgentOnStart) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 29) != null) {
            return (boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 29).accessFunc(29, new Object[]{new Byte(callAgentOnStart ? (byte) 1 : (byte) 0)}, this);
        }
        if (aiParam == null) {
            aiParam = new JSONObject();
        }

        // aiParam is reset to an FAQ request with the current order, profile and tokens. The same
        // object then goes into the start option.
        aiParam.put("key", "FAQ");
        aiParam.put("orderid", customAI_OrderId);
        aiParam.put("profile", generateProfile());
        aiParam.put("aitoken", customAI_AIToken);
        aiParam.put("thirdPartytoken", customAI_ThirdPartyToken);

        aiChatOption = getCustomeAIChatOption();

        CustomAIManager.startChatForRestartChat(getContext(), aiChatOption,
                new IMResultCallBack<CustomChatAPI.StartChatResponse>() {

                    @Override
                    public void onResult(IMResultCallBack.ErrorCode errorCode, CustomChatAPI.StartChatResponse result, Exception exception) {
                        if (ASMUtils.getInterface("654f7a4124a4da9ebc7606db55eab863", 1) != null) {
                            ASMUtils.getInterface("654f7a4124a4da9ebc7606db55eab863", 1).accessFunc(1, new Object[]{errorCode, result, exception}, this);
                            return;
                        }
                        if (errorCode != IMResultCallBack.ErrorCode.SUCCESS) {
                            return;
                        }

                        // A non-zero status code or a response without a group ends the start
                        // silently, leaving startChatSucceeded as it was.
                        if (result == null || result.status.code != 0) {
                            return;
                        }

                        if (result.group != null) {
                            startChatSucceeded = true;

                            CustomAIManager.StartChatOption bizParam = null;
                            ChatActivity.Options options = CustomAIManager.parseChatOptionsFromStartChat(chatId, bizType, bizParam, result);
                            setupChatOptions(options);
                            // needAgentWhenSendMsg is true only for mode 6. It is overwritten on
                            // each start that asks for an agent.
                            if (callAgentOnStart && options != null) {
                                needAgentWhenSendMsg = options.currentMode == 6;
                                if (options.currentMode != 4) {
                                    callAgentBySendAIMsg("channelEntrance");
                                }
                            }

                            sendServicesOnStart();
                        }
                    }
                });
        return true;
    }

    /**
     * The no-argument form, used by the base class, never asks for an agent.
     */
    @Override
    protected boolean startChatOnCreate() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 30) != null) {
            return (boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 30).accessFunc(30, new Object[0], this);
        }
        return startChatOnCreate(false);
    }

    /**
     * Starts the chat the same way, without asking for an agent.
     */
    @Override
    protected void startCommonChat() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 31) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 31).accessFunc(31, new Object[0], this);
            return;
        }
        startChatOnCreate();
    }

    /**
     * With a custom header, typing shows as a chat message rather than in the title, and events
     * for other chats are ignored. Status 2 reposts resetTitle 5000 ms ahead each time but adds
     * the typing message only when coming from another state; status 3 removes it. Example: two
     * status-2 events 3 s apart add one message and leave resetTitle due 5 s after the second.
     */
    @Override
    public void refreshTypingStatus(int status, String changeChatId, String lastSender) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 32) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 32).accessFunc(32, new Object[]{status, changeChatId, lastSender}, this);
            return;
        }
        // if custom special title style. you need override & customize it.

        if (customTitleLayout() == TitleLayout.Default) {
            super.refreshTypingStatus(status, changeChatId, lastSender);
            return;
        }
        LogUtil.d("ChatTitle", "refreshTitle + status : " + status);
        if (!StringUtil.equalsIgnoreCase(changeChatId, chatId)) {
            return;
        }
        // The handler is created lazily on the main looper.
        if (status == 2) {
            if (chatHandler == null) {
                chatHandler = new Handler(Looper.getMainLooper());
            }
            chatHandler.removeCallbacks(resetTitle);
            chatHandler.postDelayed(resetTitle, 5000);

            if (typingState == 2) {
                return;
            }
            typingState = status;
            mPresenter.addUITypingMessage("对方正在输入...", "CBZ0003", false, lastSender, null);
        } else if (status == 3) {
            resetTypingStatus();
        }
    }

    /**
     * Pauses polling only when this class starts it on create; onResume mirrors this.
     */
    @Override
    public void onPause() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 33) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 33).accessFunc(33, new Object[0], this);
            return;
        }
        super.onPause();
        if (needStartPollingManagerWhenCreate() && customAI_PollingManager != null) {
            customAI_PollingManager.onPause();
        }
    }


    @Override
    public void onResume() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 34) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 34).accessFunc(34, new Object[0], this);
            return;
        }
        super.onResume();
        if (needStartPollingManagerWhenCreate() && customAI_PollingManager != null) {
            customAI_PollingManager.onResume();
        }
    }

    /**
     * Removes the typing message by its fixed local id and returns the state to 3, so the next
     * status-2 event adds a new message.
     */
    @Override
    protected void resetTypingStatus() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 35) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 35).accessFunc(35, new Object[0], this);
            return;
        }
        if (customTitleLayout() == TitleLayout.Default) {
            super.resetTypingStatus();
            return;
        }
        mPresenter.removeUIMessage("android_typing_message_local_id");
        typingState = 3;
    }

    /**
     * Handles an order picked from the popup for this chat. An order with an app jump URL only
     * opens that URL and keeps the current order. Otherwise the order is applied (which also
     * creates a thread and sends an order question), the action menu is refreshed and the order
     * tip is posted. The pick is logged with its 1-based position either way.
     */
    @Subscribe
    public void onEvent(ActionOrderChangeEvent orderEvent) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 36) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 36).accessFunc(36, new Object[]{orderEvent}, this);
            return;
        }
        if (orderEvent == null || !StringUtil.equalsIgnoreCase(orderEvent.chatId, generateChatId())) {
            return;
        }
        if (orderEvent.orderInfo == null) {
            return;
        }
        logOrderPop(false, 0, orderEvent.orderInfo.status, orderEvent.index);

        if (orderEvent.orderInfo.jumpUrl != null &&
                !TextUtils.isEmpty(orderEvent.orderInfo.jumpUrl.app)) {
            // open the order's app url instead of switching the order
            String url = orderEvent.orderInfo.jumpUrl.app;
            ChatH5Util.openUrl(getContext(), url, null);
        } else {
            parseOrder(orderEvent.orderInfo);
            asyncUpdateActionMenu();
            sendOrderChangeTipMsg(orderEvent.orderInfo.title, orderEvent.orderInfo.orderID);
        }
    }

    /**
     * actionType 0 re-enables input and clears the stay-on-question flag only when enableInputBar
     * reports success. actionType 1 opens the order chooser, and other values do nothing.
     */
    @Subscribe
    public void onEvent(AIChatMoreQEvent moreQEvent) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 37) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 37).accessFunc(37, new Object[]{moreQEvent}, this);
            return;
        }
        if (moreQEvent == null || !StringUtil.equalsIgnoreCase(moreQEvent.chatId, generateChatId())) {
            return;
        }
        if (moreQEvent.actionType == 0) {
            if (enableInputBar(true)) {
                stayInQOnEntranceStatus = false;
            }
        } else if (moreQEvent.actionType == 1) {
            chooseOtherOrder();
        }
    }

    /**
     * Asks the polling manager for one chat-status check and one rate-status check. Unlike the
     * other handlers, this one does not filter by chat id.
     */
    @Subscribe
    public void onEvent(final ActionRequestRateMode rateEvent) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 38) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 38).accessFunc(38, new Object[]{rateEvent}, this);
            return;
        }
        if (rateEvent == null || customAI_PollingManager == null) {
            return;
        }
        customAI_PollingManager.postGetChatStatusOnce();
        customAI_PollingManager.postGetRateStatusOnce();
    }

    /**
     * Forwards the event's agent uid and pass-through JSON to the agent-call request method below.
     */
    @Subscribe
    public void onEvent(ActionCallCtripAgent callCtripAgent) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 39) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 39).accessFunc(39, new Object[]{callCtripAgent}, this);
            return;
        }
        if (callCtripAgent == null || !StringUtil.equalsIgnoreCase(callCtripAgent.chatId, generateChatId())) {
            return;
        }
        sendCallCtripAgent(callCtripAgent.agentUid, callCtripAgent.passJson);
    }

    /**
     * Shows the quit confirmation with both flags false and the current waiting seconds; nothing
     * happens without a polling manager.
     */
    @Subscribe
    public void onEvent(final ActionQuitAgentTransfer transferEvent) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 40) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 40).accessFunc(40, new Object[]{transferEvent}, this);
            return;
        }
        if (transferEvent == null || !StringUtil.equalsIgnoreCase(transferEvent.chatId, generateChatId())) {
            return;
        }
        if (customAI_PollingManager != null) {
            popQuitConfirmDialog(false, false, customAI_PollingManager.getWaitingSecs());
        }
    }

    /**
     * Logs the useless-answer trace, then asks whether to call an agent. The left button only
     * logs; the right button calls an agent with the event's robotReason and then logs.
     */
    @Subscribe
    public void onEvent(final ActionQAUnlikeEvent unlikeEvent) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 41) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 41).accessFunc(41, new Object[]{unlikeEvent}, this);
            return;
        }
        if (unlikeEvent == null || !StringUtil.equalsIgnoreCase(unlikeEvent.chatId, generateChatId())) {
            return;
        }

        Map<String, Object> logTraceMap = new HashMap<>();
        logTraceMap.put("sessionid", customAI_sessionId);
        logTraceMap.put("biztype", bizType);
        CtripActionLogUtil.logTrace("o_implus_robotuseless", logTraceMap);

        ImkitMultiContentDialog.showCommonConfirmDialog(getContext(), "抱歉没有给您满意的解答，是否需要为您召唤人工管家？", null,
                "召唤", "不召唤", new ImkitMultiContentDialog.MultiDialogCallback() {
                    @Override
                    public void onLeftClick() {
                        if (ASMUtils.getInterface("0d339ddd2460de2f582e1a6dbd8f35b6", 1) != null) {
                            ASMUtils.getInterface("0d339ddd2460de2f582e1a6dbd8f35b6", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        Map<String, Object> logCodeMap = new HashMap<>();
                        logCodeMap.put("sessionid", customAI_sessionId);
                        logCodeMap.put("biztype", bizType);
                        CtripActionLogUtil.logCode("c_implus_robotuseless_noagent", logCodeMap);

                    }

                    @Override
                    public void onRightClick() {
                        if (ASMUtils.getInterface("0d339ddd2460de2f582e1a6dbd8f35b6", 2) != null) {
                            ASMUtils.getInterface("0d339ddd2460de2f582e1a6dbd8f35b6", 2).accessFunc(2, new Object[0], this);
                            return;
                        }
                        callAgentBySendAIMsg(unlikeEvent.robotReason);

                        Map<String, Object> logCodeMap = new HashMap<>();
                        logCodeMap.put("sessionid", customAI_sessionId);
                        logCodeMap.put("biztype", bizType);
                        CtripActionLogUtil.logCode("c_implus_robotuseless_agent", logCodeMap);
                    }
                });
    }


    /**
     * Runs for EBK chats only. It fetches hotel recommendations for this chat, keeps up to three
     * hotel cards (output type 3 with a parsable product) and collects type 12 outputs as
     * comments. A first load (isFirstLoader) needs three hotels: with fewer it shows a toast,
     * trims the data to the valid ones and shows no hotel card, though comments are still added.
     * Example: hotel, hotel, comment on a first load gives the toast, no hotel card and one
     * comment highlight.
     */
    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(ActionAIRecHotel event) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 42) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 42).accessFunc(42, new Object[]{event}, this);
            return;
        }
        if (!isEbk) {
            return;
        }
        if (event != null && StringUtil.equalsIgnoreCase(event.chatId, generateChatId())) {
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
                    if (!event.silenceLoad) {
                        refreshLoadingDialog(false);
                    }
                    // When FakeDataUtil.canGoTestCode() is true, makeFakeRecData rewrites the
                    // response before it is parsed.
                    if (FakeDataUtil.canGoTestCode()) {
                        FakeDataUtil.makeFakeRecData(data);
                    }
                    if (errorCode == ErrorCode.SUCCESS && data != null) {
                        // The payload is a JSON string stored under responseJsonBody, and outputs
                        // is in turn a JSON string inside it.
                        JSONObject output = JSONObject
                                .parseObject(data.optString("responseJsonBody"));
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
                                            int type = outputJson.getInteger("type");
                                            if (type == 3) {
                                                Product product = JSONObject.parseObject(outputJson.getString("product"), new TypeReference<Product>() {
                                                });
                                                // A fourth or later hotel is ignored, and a type 3
                                                // item whose product does not parse is skipped.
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
                                output.put("outputs", validOutputs);
                                data.put("responseJsonBody", output);
                            } else {
                                showHotel = hasHotel;
                            }
                        } catch (Exception e1) {
                            // Any parse failure drops the whole response; only a first load tells
                            // the user.
                            if (event.isFirstLoader) {
                                noRecDataToast(event.silenceLoad);
                            }
                            return;
                        }
                        // There is nothing to show when there are no comments and the hotels are
                        // not shown.
                        if (!hasComment && !showHotel) {
                            return;
                        }

                        // Cards are attributed to the uid that getUidForFakeFAQ picks from the
                        // members; with no uid, nothing is added.
                        String uid = CustomAIModelUtil
                                .getUidForFakeFAQ(chatId, isExclusiveMode,
                                        receiverMembers);
                        if (!TextUtils.isEmpty(uid)) {
                            if (showHotel) {
                                addFakeRecommendHotel(outputTitle, event.recUrl, uid, data, event.isFirstLoader, event.silenceLoad);
                            }
                            if (hasComment) {
                                try {
                                    JSONObject comment = new JSONObject();
                                    comment.put("comments", comments);
                                    comment.put("commentTitle", outputTitle);
                                    // Comments go in as CBZ0008 with isAiComment true, so
                                    // addFakeEBKHighLight always puts them in the message list,
                                    // never in the collapsible card.
                                    addFakeEBKHighLight("CBZ0008", uid, 12, true, comment.toString(), true);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                            }
                        }
                    } else {
                        // A failed request shows the common error toast unless the load is silent.
                        if (!event.silenceLoad) {
                            ChatCommonUtil.showCommonErrorToast();
                        }
                        LogUtil.e("AIRecHotelAPI is fail reason=" + (e != null ? e.getMessage() : null));
                    }
                }
            });
        }

    }

    /**
     * PAGE_OPEN calls openEBKSettingPage. Any other action sets the push state: on when the action
     * is SWITCH_OPEN, off otherwise. A failed request shows the common error toast.
     */
    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(ActionEBKSettingEvent event) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 43) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 43).accessFunc(43, new Object[]{event}, this);
            return;
        }
        if (event != null && StringUtil.equalsIgnoreCase(event.chatId, generateChatId())) {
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
     * Silent loads stay quiet.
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
     * Adds the recommendation card as CBZ0007 under a fixed local id. It uses a default title when
     * the output title is empty and stores the request URL in the data as realReqUrl. The keyboard
     * is hidden only when the input is empty, and the list scrolls down only for a visible first
     * load.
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
            String title = StringUtil.isEmpty(outpuTitle) ? "附近同类酒店" : outpuTitle;
            data.put("realReqUrl", recUrl);
            mPresenter.addUICustomMessage(title, "CBZ0007", false, uid, "android_fake_hotel_recommend_message_local_id", data, isFirstLoader);
            if (TextUtils.isEmpty(chatMessageInputBar.getInputText())) {
                InputMethodUtils.hideSoftKeyboard(chatMessageInputBar);
            }
            if (!silenceLoad && isFirstLoader) {
                scrollToBottom();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Logs the card, choosing the code by showType 10, then 11, then by isAiComment. Example:
     * showType 12 with isAiComment false logs o_implus_customercomment. With isEBKCardNew and a
     * non-AI comment, the data becomes a collapsible card above the chat; otherwise it becomes a
     * message-list item whose local id ends in showType, one per type.
     */
    protected void addFakeEBKHighLight(String messageCode, String uid, int showType, boolean aiData, String highLightData, boolean isAiComment) throws JSONException {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 47) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 47)
                    .accessFunc(47,
                            new Object[]{messageCode, uid, new Integer(showType), new Byte(aiData ? (byte) 1 : (byte) 0), highLightData,
                                    new Byte(isAiComment ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        ChatEBKHighLightHolder.logCard(true, showType == 10 ? "o_implus_bookinghotelreason" : showType == 11 ? "o_implus_hotelarticle" : isAiComment ? "o_implus_aicustomercomment" : "o_implus_customercomment", customAI_sessionId, customAI_SupplierId, chatId);
        if (isEBKCardNew && !isAiComment) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("d7f3321fcf21b6e24e019ede2cdc5c8f", 1) != null) {
                        ASMUtils.getInterface("d7f3321fcf21b6e24e019ede2cdc5c8f", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // Runs on the UI thread. The stub is gone after its first inflate, so a second
                    // card call returns here and the first card stays.
                    final ViewStub ebkCardStub = (ViewStub) $(getView(), R.id.ebk_ai_suggest_stub);
                    if (ebkCardStub == null) {
                        return;
                    }
                    final View ebkCardContentView = ebkCardStub.inflate();
                    if (ebkCardContentView == null) {
                        return;
                    }
                    ebkCardView = (LinearLayout) ebkCardContentView.findViewById(R.id.ebk_ai_suggest_layout);
                    View dataView = ChatEBKHighLightHolder.getViewFromData(getContext(), highLightData, (ChatDetailContact.IPresenter) mPresenter, generateChatId(), aiData, R.layout.imkit_chat_item_ebk_highlight_content);
                    ebkCardButtonText = dataView != null ? dataView.getTag() : null;
                    if (dataView != null) ebkCardView.addView(dataView);
                    // Moves the pull-to-refresh layout down by the card's action height, so the
                    // card sits above the messages.
                    if (ptrLayout != null) {
                        RelativeLayout.LayoutParams refreshParam = (RelativeLayout.LayoutParams) ptrLayout.getLayoutParams();
                        refreshParam.topMargin = BaseContextUtil.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.imkit_high_light_action_hight);
                        ptrLayout.setLayoutParams(refreshParam);
                    }
                    ebkCardArrow = (ImageView) $(ebkCardContentView, R.id.ebk_ai_suggest_arrow);
                    ebkCardButton = (IMTextView) $(ebkCardContentView, R.id.ebk_ai_suggest_action);
                    ebkCardActionLayout = $(ebkCardContentView, R.id.ebk_ai_suggest_action_layout);

                    // The button text is the content view's tag when that is a String, and empty
                    // otherwise.
                    ebkCardButton.setText(ebkCardButtonText != null && ebkCardButtonText instanceof String ? ebkCardButtonText.toString() : "");

                    ebkCardActionLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ASMUtils.getInterface("ed90174edbbf597198a12d1a1f4a9818", 1) != null) {
                                ASMUtils.getInterface("ed90174edbbf597198a12d1a1f4a9818", 1)
                                        .accessFunc(1, new Object[]{v}, this);
                                return;
                            }
                            // The button's tag is the toggle: true means collapsed, so the click
                            // expands; false or null (before any toggle) collapses. Example: the
                            // first click, with tag null, hides the card and sets the tag true,
                            // and the next click shows it.
                            Object tag = ebkCardButton.getTag();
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
            // Throws JSONException to the caller when highLightData is not a JSON object.
            mPresenter.addUICustomMessage("酒店亮点", messageCode, false, uid, "android_fake_high_light_hotel_message_local_id" + showType, new org.json.JSONObject(highLightData), true);
        }
    }


    /**
     * Keeps the polling manager on the same session before the base class stores it.
     * onChatStatusCallBack calls super.updateSessionId directly, so the server's id from polling
     * is not passed back to polling.
     */
    @Override
    public void updateSessionId(String sessionId) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 48) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 48).accessFunc(48, new Object[]{sessionId}, this);
            return;
        }
        if (customAI_PollingManager != null) {
            customAI_PollingManager.updateSessionId(sessionId);
        }
        super.updateSessionId(sessionId);
    }

    /**
     * Fetches other orders and shows them in the popup; when FakeDataUtil.canGoTestCode() is true,
     * it runs functionTest instead. The body returns false only when neither actionModel nor
     * defaultModel has a choose-order URL, and a repeat tap within 300 ms returns true without
     * sending a request.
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
        if (Utils.isFastClick(300L)) {
            return true;
        }
        InputMethodUtils.hideSoftKeyboard(getView());
        logClickAction("c_implus_otherorder");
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
                        // Posted to the UI thread so the loading dialog, popup and toast are
                        // handled there. The list excludes the current order, and an empty or
                        // failed result shows the no-more-orders toast.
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
                                    logOrderPop(true, orderList != null ? orderList.size() : 0, null, -1);
                                    if (orderList != null && orderList.size() > 0) {
                                        mPopWindow.setChatStatus(isChatRobotMode && supportRobot ? "robot" : "agent", "orderChoose");
                                        mPopWindow.showOrders(orderList, chatMessageInputBar, generateChatId());
                                        return;
                                    }
                                }
                                ChatCommonUtil.showToast("没有更多订单可选择");
                            }
                        });
                    }
                });
        return true;
    }

    /**
     * Adds a fixed NBZ18 system message built from a literal JSON of text, tel and mail
     * decorations; chooseOtherOrder calls it in test mode.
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


    /**
     * Loads actionModel once; in test mode its chooseOrder is cleared. The action menu is hidden
     * when there is no order (0 or -1) or the options mark pre-sale "1". Otherwise the
     * choose-order button is shown if a URL exists and the input bar menus are refreshed.
     */
    protected void asyncUpdateActionMenu() {
        if (actionModel == null) {
            actionModel = ShowActionMenuConfig.getCorpActionMenuModel();
            if(FakeDataUtil.canGoTestCode() && actionModel!=null){
                actionModel.chooseOrder = null;
            }
        }
        if(customAI_OrderId == 0 || customAI_OrderId == -1) {
            if(chatMessageInputBar != null) {
                // 没有orderID的话，不显示下面的操作区域
                chatMessageInputBar.hideActionMenu();
            }
            return;
        }
        // 预售订单
        String preSale = (chatOptions!=null?chatOptions.preSale:"");
        // preSale here is the local value read from chatOptions, which hides the field of the same
        // name.
        if(TextUtils.equals(preSale, "1")) {
            if(chatMessageInputBar != null) {
                chatMessageInputBar.hideActionMenu();
            }
            return;
        }
        updateChooseOrderVisible(actionModel);
        updateInputActionMenus();
    }

    protected void updateInputActionMenus(){
        chatMessageInputBar.updateActionMenus(actionModel, checkAutoShowOrderAction,
                customAI_BU, customAI_OrderId, customAI_sessionId);
    }

    /**
     * Only ever shows the button; a model without a choose-order URL leaves the current visibility
     * as it is.
     */
    protected void updateChooseOrderVisible(ShowActionMenuConfig.ActionMenuModel actionModel) {
        if (actionModel != null && !TextUtils.isEmpty(actionModel.chooseOrder)) {
            if(this.chooseOrder != null){
                this.chooseOrder.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * If hidePopWindow("leftMenu") returns true, nothing more happens. Otherwise the order-action
     * menu is requested from the model's orderAction soaUrl when one exists. The click is always
     * reported as handled.
     */
    @Override
    public boolean onLeftMenuClick(final ActionMenuAPI.OrderActionResponse orderActionResponse,
                                   IMKitPopWindow.PopWindowDismissListener listener) {
        if(mPopWindow != null && !mPopWindow.hidePopWindow("leftMenu")) {
            // 订单操作
            logClickAction("c_implus_bottommenuleft");
            this.mPopWindow.setChatStatus((isChatRobotMode && supportRobot) ? "robot" : "agent","leftMenu");
            this.mPopWindow.setWindowDismissListener(listener);
            if(actionModel != null && actionModel.menuInfo != null && actionModel.menuInfo.orderAction!=null) {
                String oaUrl = actionModel.menuInfo.orderAction.soaUrl;
                this.mPopWindow.showActionMenuOnSOA(orderActionResponse,chatMessageInputBar, oaUrl, orderActionBusUrl, true,
                        customAI_BU, customAI_OrderId, String.valueOf(customAI_UserLevel), customAI_sessionId);
            }
        }
        return true;
    }

    /**
     * Same flow as the left menu, but for the business FAQ: no order-action response is passed and
     * the order flag is false.
     */
    @Override
    public boolean onRightMenuClick(final ActionMenuAPI.BUFaqResponse bufaqResponse, IMKitPopWindow.PopWindowDismissListener listener) {
        if(mPopWindow != null && !mPopWindow.hidePopWindow("rightMenu")) {
            // 业务FAQ
            logClickAction("c_implus_bottommenuright");
            this.mPopWindow.setChatStatus((isChatRobotMode && supportRobot) ? "robot" : "agent","rightMenu");
            this.mPopWindow.setWindowDismissListener(listener);
            if(actionModel != null && actionModel.menuInfo != null && actionModel.menuInfo.faqInfo!=null) {
                String oaUrl = actionModel.menuInfo.faqInfo.soaUrl;
                this.mPopWindow.showActionMenuOnSOA(null,chatMessageInputBar, oaUrl, orderActionBusUrl, false,
                        customAI_BU, customAI_OrderId, String.valueOf(customAI_UserLevel), customAI_sessionId);
            }
        }
        return true;
    }

    /* ------------------------------------------------点评处理---------------------------------------------- */
    // 点评的三组数据
    protected void syncRateRemarks() {
        // Loads the robot, new-style and agent rating data on a network thread; the three fields
        // keep their old values until it finishes.
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                customAI_robotRateDetails = RateTagsConfig.getRateData(bizType, true, true);
                customAI_ratingNew = RateTagsConfig.getRateDataNew(bizType);
                customAI_agentRateDetails = RateTagsConfig.getRateData(bizType, false, true);
            }
        });
    }

    /**
     * True only when no confirmation has been shown yet, a polling manager exists and
     * PollingManager.isConfirmTimeWait accepts the waiting time.
     */
    @Override
    protected boolean checkShowQuitConfirm(long waitingSecs) {
        if(quitConfirmDialogShown) {
            return false;
        }
        if(customAI_PollingManager != null && PollingManager.isConfirmTimeWait(waitingSecs)) {
            return true;
        }
        return false;
    }

    /* ------------------------------------------------back处理---------------------------------------------- */
    @Override
    public boolean back() {
        // Each step consumes the press in turn: close the gallery, hide the translate guide, close
        // a popup. Robot chats and chats with an agent then leave at once. A user still waiting in
        // the queue gets the quit confirmation when checkShowQuitConfirm allows it.
        if(galleryView.isViewPagerVisiable()) {
            galleryView.finishPageView();
            return true;
        }
        if(hideTransGuid()) {
            return true;
        }
        if(mPopWindow != null && mPopWindow.hidePopWindow(null)) {
            return true;
        }
        if(isChatRobotMode || hasAgent){
            //当前是机器人聊天或已有客服,直接返回
            return super.back();
        }
        long waitingSecs = customAI_PollingManager.getWaitingSecs();
        if(checkShowQuitConfirm(waitingSecs)) {
            popQuitConfirmDialog(true, true, waitingSecs);
            return true;
        }
        return super.back();
    }

    @Override
    protected void clean() {
        // Runs once. It stops related-question syncing and saves the current order id, which
        // checkSameOrderAndSendMsg compares against on the next open.
        if(pageCleaned) {
            return;
        }
        if(qaSyncManager != null){
            qaSyncManager.stop();
        }
        //在销毁当前Activity的时候，保存当前的orderID到本地
        IMPlusUtil.saveCurrentOrderID(chatId, customAI_OrderId);
        super.clean();
    }

    protected TitleLayout customTitleLayout() {
        return customTitleLayout;
    }

    @Override
    protected boolean isSupportAIMode() {
        return SupportAIBizConfig.supportAIMode(bizType);
    }

    @Override
    public boolean checkStayOnQStatus() {
        return stayInQOnEntranceStatus;
    }

    /* ------------------------------------------------订单头部处理--------------------------------------------- */
    protected void parseOrder(JSONObject order) {
        // bu wins over biz for the BU. ctype ORD puts cid into the order id and PRD puts it into
        // the product id, and a cid that is not a number leaves the previous order id in place.
        // supplierPid falls back to the key spelled supllierPid. A null order or an empty title
        // hides the header.
        if(order != null) {
            customAI_OrderDesc = order.getString("desc");
            customAI_OrderTitle = order.getString("title");

            String bu = order.getString("bu");
            String biz =  order.getString("biz");
            if(!TextUtils.isEmpty(bu)) {
                customAI_BU = bu;
            }else if(!TextUtils.isEmpty(biz)){
                customAI_BU = biz;
            }
            customAI_SupplierId = order.getString("supplierId");
            customAI_SupplierName = order.getString("supplierName");

            String orderIdOrProductId = order.getString("cid");
            String orderIdType = order.getString("ctype");
            if(TextUtils.equals("ORD", orderIdType)){
                if(!TextUtils.isEmpty(orderIdOrProductId)) {
                    try {
                        customAI_OrderId = Long.parseLong(orderIdOrProductId);
                    }catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }else if(TextUtils.equals("PRD", orderIdType)) {
                customAI_ProductId = orderIdOrProductId;
            }
            if (order.containsKey("supplierPid")) {
                customAI_SupplierPid = order.getString("supplierPid");
            } else {
                customAI_SupplierPid = order.getString("supllierPid");
            }
            // Other layouts have no order header, so nothing more is done for a non-null order.
            if(customTitleLayout() != TitleLayout.Avatar_Order) {
                return;
            }
            if(!TextUtils.isEmpty(customAI_OrderTitle)) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customAI_desc.setText(customAI_OrderDesc);
                        customAI_title.setText(customAI_OrderTitle);
                        customAI_Order.setVisibility(View.VISIBLE);
                    }
                });
                return;
            }
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                customAI_Order.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Applies an order picked in the popup. The description is desp1, a space and desp2, with
     * nulls as empty, so desp1 "A" and desp2 null give "A ". A non-numeric orderID becomes -1,
     * which asyncUpdateActionMenu treats as no order. The method ends by creating a thread for the
     * order.
     */
    protected void parseOrder(AIOrderInfo orderInfo) {
        if(orderInfo == null)
            return;
        customAI_OrderTitle = orderInfo.title;
        customAI_OrderDesc = (orderInfo.desp1 == null ? "" : orderInfo.desp1) + " "
                + (orderInfo.desp2 == null ? "" : orderInfo.desp2);
        try {
            customAI_OrderId = Long.valueOf(orderInfo.orderID);
        }catch (NumberFormatException e) {
            e.printStackTrace();
            customAI_OrderId = -1;
        }
        if(customTitleLayout() == TitleLayout.Avatar_Order && !TextUtils.isEmpty(customAI_OrderTitle)) {
            customAI_desc.setText(customAI_OrderDesc);
            customAI_title.setText(customAI_OrderTitle);
            customAI_Order.setVisibility(View.VISIBLE);
        } else {
            customAI_Order.setVisibility(View.GONE);
        }
        updateCurrentThread(orderInfo);
    }

    /*创建threadInfo*/
    private void updateCurrentThread(final AIOrderInfo orderInfo) {
        // The extend JSON mirrors the keys parseOrder(JSONObject) reads (title, bu, desc, ctype,
        // cid and the supplier keys), with empty strings for unset supplier values.
        final IMThreadInfo imThreadInfo = new IMThreadInfo();
        JSONObject srcExtend = new JSONObject();
        srcExtend.put("title",orderInfo.title);
        srcExtend.put("bu",customAI_BU);
        // desc is desp1, a space and desp2, or an empty string whenever desp1 is empty.
        srcExtend.put("desc", TextUtils.isEmpty(orderInfo.desp1)?"":orderInfo.desp1 + " " + (TextUtils.isEmpty(orderInfo.desp2)?"":orderInfo.desp2));
        srcExtend.put("amount", orderInfo.price);
        srcExtend.put("ctype", "ORD");
        srcExtend.put("cid", orderInfo.orderID);
        srcExtend.put("supplierId", !TextUtils.isEmpty(customAI_SupplierId) ? customAI_SupplierId : "");
        srcExtend.put("supplierPid", !TextUtils.isEmpty(customAI_SupplierPid) ? customAI_SupplierPid : "");
        srcExtend.put("supplierName", !TextUtils.isEmpty(customAI_SupplierName) ? customAI_SupplierName : "");
        imThreadInfo.setExtend(srcExtend.toString());
        imThreadInfo.setSubject(customAI_BU);
        String groupChatSchema = ChatDetailStartManager.getGroupChatSchema(bizType + "", chatId, "");
        imThreadInfo.setNativeLink(groupChatSchema);
        IMSDK.getService(IMChatService.class).createThread(imThreadInfo, new IMResultCallBack<IMThreadInfo>() {
            @Override
            public void onResult(ErrorCode errorCode, IMThreadInfo threadInfo, Exception e) {
                // On success, the thread id becomes current, the session is rebound to the thread
                // and order, and an FAQ-keyed message describing the order is sent. Example: id
                // 123, title T, empty desp1 and desp2 D give "订单号：123，T，D". A subclass can return
                // null from customOrderChangeMsgKey to skip this message.
                if (errorCode == ErrorCode.SUCCESS && threadInfo != null && !TextUtils.isEmpty(threadInfo.getThreadId())) {
                    refreshThreadID(threadInfo.getThreadId());
                    reBindSession(threadInfo.getThreadId(),orderInfo.orderID);
                    /*选单调用*/
                    AIMsgModel model = new AIMsgModel();
                    model = customOrderChangeMsgKey(model);
                    if(model != null){
                        model.questionValue = (TextUtils.isEmpty(orderInfo.orderID)?"":"订单号：" + orderInfo.orderID)
                                +(TextUtils.isEmpty(orderInfo.title)?"":"，" + orderInfo.title)
                                +(TextUtils.isEmpty(orderInfo.desp1)?"":"，" + orderInfo.desp1)
                                +(TextUtils.isEmpty(orderInfo.desp2)?"":"，" + orderInfo.desp2);
                        realSendAIText(model, null, true);
                    }
                }
            }
        });
    }

    //更新 sessionId 的关联数据
    private void reBindSession(String threadId,String orderID){
        // Updates the session id from the response's session when one is present; errors are
        // ignored.
        IMHttpClientManager.instance().sendRequest(
                new BindSessionAPI.ReBindSessionRequest(chatId, customAI_sessionId,bizType,threadId,orderID),
                BindSessionAPI.ReBindSessionResponse.class, new IMResultCallBack<BindSessionAPI.ReBindSessionResponse>() {

                    @Override
                    public void onResult(ErrorCode errorCode, BindSessionAPI.ReBindSessionResponse response, Exception e) {
                        if(response != null && response.session!=null) {
                            updateSessionId(response.session.sid);
                        }
                    }
                });
    }

    /**
     * Computes both header slots on a network thread, then draws them on the UI thread. In robot
     * mode, or with robot support and no master agent, slot 0 is the exclusive member in exclusive
     * mode or the robot otherwise, and slot 1 is cleared. Otherwise slot 0 is the master agent, or
     * the exclusive member when there is none, and slot 1 holds the exclusive member only when it
     * differs. hasAgent is overwritten here.
     */
    protected void updateAvatar() {

        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                Member masterMember = CustomAIModelUtil.getExclusiveFromMembers(receiverMembers);
                Member newMaster = CustomAIModelUtil.getMasterFromMembers(receiverMembers, false);
                hasAgent = newMaster != null;
                boolean isRobotAvatar = false;
                if (isChatRobotMode || (supportRobot && !hasAgent)) {
                    Member robot = CustomAIModelUtil.getRobotForMembers(receiverMembers);
                    if (isExclusiveMode) {
                        if (masterMember != null) {
                            headerMembers[0] = masterMember;
                        }
                    } else {
                        if (robot != null) {
                            headerMembers[0] = robot;
                            isRobotAvatar = true;
                        }
                    }
                    headerMembers[1] = null;
                } else {
                    headerMembers[0] = newMaster;
                    if (headerMembers[0] == null) {
                        headerMembers[0] = masterMember;
                    }
                    if (masterMember == null || StringUtil.equalsIgnoreCase(headerMembers[0].uid, masterMember.uid)) {
                        headerMembers[1] = null;
                    } else {
                        headerMembers[1] = masterMember;
                    }
                    // A likely bot in slot 0 gets visible 0, which getAvatarStatusIcon maps to no
                    // icon.
                    if (headerMembers[0] != null && UserRoleV2Util.isMaybeBot(headerMembers[0].uid, headerMembers[0].rolesv2)) {
                        headerMembers[0].visible = 0;
                    }
                }
                if (customTitleLayout() != TitleLayout.Default) {
                    boolean finalIsRobotAvatar = isRobotAvatar;
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The status image is cleared first so an old icon does not stay when
                            // slot 0 is empty; robot avatars hide the status view.
                            avatarStatusImg.setImageResource(0);
                            if (headerMembers[0] != null) {
                                IMImageLoaderUtil.displayChatAvatar(headerMembers[0].avatar, aiAvatarImg, finalIsRobotAvatar);
                                avatarStatusImg.setImageResource(getAvatarStatusIcon(headerMembers[0].visible));
                            }else if(conversationInfo!=null){
                                IMImageLoaderUtil.displayChatAvatar(conversationInfo.getAvatarUrl(), aiAvatarImg, false);
                            }
                            avatarStatusImg.setVisibility(finalIsRobotAvatar ? View.GONE : View.VISIBLE);
                            if (headerMembers[1] != null) {
                                // The second avatar view is created on first need through
                                // onAnotherAgentSwitch.
                                if (null == avatarFormerImage) {
                                    onAnotherAgentSwitch(headerMembers[1].visible);
                                }
                                if (!avatarFormerImage.isShown()) {
                                    avatarFormerImage.setVisibility(View.VISIBLE);
                                }
                                IMImageLoaderUtil.displayChatAvatar(headerMembers[1].avatar, avatarFormerImage);
                                avatarFormerStatus.setImageResource(getAvatarStatusIcon(headerMembers[1].visible));
                                if (!avatarFormerStatus.isShown()) {
                                    avatarFormerStatus.setVisibility(View.VISIBLE);
                                }
                            } else if (avatarFormerView != null) {
                                if (avatarFormerImage != null && avatarFormerImage.isShown()) {
                                    avatarFormerImage.setVisibility(View.GONE);
                                }
                                if (avatarFormerStatus != null && avatarFormerStatus.isShown()) {
                                    avatarFormerStatus.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * After the base parameters are set, system messages stop here. While needAgentWhenSendMsg is
     * on, the first message sent while withQonCreate is set only clears that flag. Later messages
     * call an agent unless they are CBZ06 with ext.aiMsgType "1", or CHT01. Example: plain text
     * calls an agent; a CBZ06 whose aiMsgType is 1 does not.
     */
    @Override
    public void setMessageParams(IMMessage message) {
        super.setMessageParams(message);
        if (message != null && message.getContent() != null) {
            boolean isSysMsg = message.getContent() instanceof IMCustomSysMessage;
            if (isSysMsg) {
                return;
            }
        }
        // 发消息，若需要自动接入，则发起接入
        if(needAgentWhenSendMsg){
            if(withQonCreate){
                withQonCreate =false;
            }
            else {
                boolean needCallRobot =true;
                if (message.getContent() instanceof IMCustomMessage) {
                    IMCustomMessage customMessage = (IMCustomMessage) message.getContent();
                    if (customMessage != null) {
                        JSONObject originContent = JSONObject.parseObject(customMessage.getContent());
                        if (originContent != null) {
                            String action = originContent.getString("action");
                            if(TextUtils.equals(action,"CBZ06")){
                                JSONObject ext = originContent.getJSONObject("ext");
                                if(ext!=null && TextUtils.equals(ext.getString("aiMsgType"),"1")){
                                    needCallRobot = false;
                                }
                            }
                            else if(TextUtils.equals(action,"CHT01")){
                                needCallRobot = false;
                            }

                        }
                    }
                }
                if(needCallRobot) {
                    callAgentBySendAIMsg("channelEntrance");
                }
            }
        }
    }

    @Override
    public void increaseOneMsg(IMMessage imMessage) {
        // no robot unread
        if(isChatRobotMode){
            return;
        }
    }

    /**
     * Logs the typed question with biz type and session on a network thread.
     */
    private void logInputQ(final String question) {
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> extParams = new HashMap<String, Object>();
                extParams.put("bizType", bizType);
                extParams.put("sessionid", customAI_sessionId);
                extParams.put("userquestion", question);
                CtripActionLogUtil.logCode("c_implus_sendaimessage", extParams);
            }
        });
    }

    /**
     * After the base options are built, turns on audio input, limits the bar to INPUT_ONLY and
     * turns gifts off; rateCurrentService and initRelateQView read these values.
     */
    @Override
    protected void generateInputOptions() {
        super.generateInputOptions();
        if (inputOptions != null) {
            inputOptions.needAudioInput = true;
            inputOptions.inputState = ChatMessageInputBar.InputState.INPUT_ONLY;
            inputOptions.needGift = false;
        }
    }


    // region polling
    @Override
    public void onRateStatusCallBack(ScoreFlag needRateFlag, Member needRateMember) {
        // Stores the polling result and enables rating only when the flag needs a score, has none
        // yet and a member exists. Example: needScored true, hasScored false and a member enable
        // it. Once rateCurrentService sets hasScored for the matching agent, a later callback with
        // that same flag object disables it.
        LogUtil.d("PollingManager", "onRateStatusCallBack");
        this.needRateMember = needRateMember;
        this.needRateFlag = needRateFlag;
        // 刷新评价flag
        enableCommentEnterView(this.needRateFlag != null && this.needRateFlag.needScored && !this.needRateFlag.hasScored && this.needRateMember != null);
    }

    /**
     * Inflates the former-agent avatar once. On every call it refreshes the status icon and binds
     * the click to slot 1's profile.
     */
    @Override
    protected void onAnotherAgentSwitch(int serviceStatus) {
        super.onAnotherAgentSwitch(serviceStatus);
        if (avatarFormerView == null && avatarStub != null) {
            avatarFormerView = avatarStub.inflate();
        }
        if (avatarFormerView != null) {
            avatarFormerImage = avatarFormerView.findViewById(R.id.avatar_former_img);
            avatarFormerStatus = avatarFormerView.findViewById(R.id.avatar_former_status);
            avatarFormerStatus.setImageResource(0);
            avatarFormerStatus.setImageResource(getAvatarStatusIcon(serviceStatus));
            avatarFormerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headerMembers[1] != null) {
                        redirectToProfile(headerMembers[1].uid);
                    }
                }
            });
        }
    }

    /**
     * Mode counts as changed on the first response, when robot mode meets mode 0, when agent mode
     * meets mode 1 with robot support and closing allowed, when the mode differs from last time,
     * or when, in agent mode, the queue flips between waiting (eta above 0) and not. Example: last
     * mode 0 with eta 30, now mode 0 with eta 0, is a change.
     */
    @Override
    public void onChatStatusCallBack(CheckStatusAPI.CheckChatStatusResponse chatStatus) {
        LogUtil.d("PollingManager", "onChatStatusCallBack");
        if (chatStatus == null) return;
        // mode 0: agent, mode 1: robot
        boolean modeChanged = lastChatStatus == null ||
                (isChatRobotMode && chatStatus.mode == 0) ||
                (!isChatRobotMode && chatStatus.mode == 1 && supportRobot && !isDisallowClose) ||
                lastChatStatus.mode != chatStatus.mode
                || (lastChatStatus.mode == 0 && (lastChatStatus.eta > 0) != (chatStatus.eta > 0));
        LogUtil.d("ChatMode_StatusBack", "res mode = " + chatStatus.mode + ", res eta = " + chatStatus.eta + ", isChatRobotMode" + isChatRobotMode);
        lastChatStatus = chatStatus;
        if (modeChanged) {
            // The second argument is true only for mode 0 with no wait.
            setChatRobotMode(chatStatus.mode == 1, chatStatus.mode == 0 && chatStatus.eta <= 0, "onChatStatusCallBack");
        }
        // The server's session id goes straight to the base class, bypassing this class's
        // override.
        if (lastChatStatus.session != null) {
            // 接待状态下返回的最新的serviceSessionId
            super.updateSessionId(lastChatStatus.session.sid);
        }
        if (chatStatus.members != null && chatStatus.members.size() > 0) {
            LogUtil.d("PollingManager", "onAgentStatusCallBack");
            boolean needUpdateReceiverInfo = true;
            // Without a mode change, an equal-size member list that contains every current member
            // means nothing changed, and the method returns before the waiting-message step.
            // Example: the same two members again return early; a new third member updates the
            // avatars and continues.
            if (!modeChanged) {
                if (receiverMembers != null && receiverMembers.size() == chatStatus.members.size()) {
                    needUpdateReceiverInfo = false;
                    for (int i = 0; i < receiverMembers.size(); i++) {
                        if (!chatStatus.members.contains(receiverMembers.get(i))) {
                            needUpdateReceiverInfo = true;
                            break;
                        }
                    }
                }
            }
            if (needUpdateReceiverInfo || modeChanged) {
                receiverMembers = chatStatus.members;
                updateAvatar();
            } else {
                LogUtil.d("ChatMode_StatusBack", "noNeed updateAvatar");
                return;
            }
        }
        // 根据eta添加排队状态的uimessage
        if (needWaitingMessage()) {
            // Adds the queue message once per waiting spell, with code CBZ0004_1 or CBZ0004_2
            // depending on needShowAgentTransmitButton. It also sends the common FAQ when
            // PollingManager.isLongTimeWait(eta) holds. Leaving the queue removes the message
            // once.
            if (chatStatus.eta > 0 && chatStatus.mode == 0) {
                LogUtil.d("ChatMode_StatusBack", "pre showWaiting Msg");
                if (waitingMessageShown) return;
                if (!needShowAgentTransmitButton)
                    mPresenter.addUIWaitingMessage("\u6392\u961f\u7b49\u5f85", "CBZ0004_1", false, "", null);
                else {
                    mPresenter.addUIWaitingMessage("\u6392\u961f\u7b49\u5f85", "CBZ0004_2", false, "", null);
                }
                LogUtil.d("ChatMode_StatusBack", "showWaiting Msg");
                if (PollingManager.isLongTimeWait(chatStatus.eta)) {
                    sendGetCommonFAQ(isEbk, null, null);
                }
                waitingMessageShown = true;
            } else {
                if (!waitingMessageShown) return;
                mPresenter.removeUIMessage("android_waiting_message_local_id");
                waitingMessageShown = false;
            }
        }
    }

    /**
     * Each edit marks the list for update and queries related questions with the current tokens
     * and order.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (qaSyncManager != null) {
            needUpdateRelQList = true;
            qaSyncManager.syncQA(s.toString(), customAI_sessionId, customAI_ThirdPartyToken, customAI_AIToken, orderInfo);
        }
    }

    // region relatedQA

    @Override
    public void onRelQBack(IMResultCallBack.ErrorCode errorcode, List<AIQuestion> rsp, String aiToken, String thirdPartyToken) {
        // Failed lookups are dropped. Successful ones refresh the tokens first, even when the list
        // view is absent. The list shows only when updates are still wanted and results exist, and
        // it hides on an empty result.
        if (errorcode != IMResultCallBack.ErrorCode.SUCCESS) return;
        updateAIToken(aiToken, thirdPartyToken);
        if (relateQAList == null) return;
        if (!needUpdateRelQList) return;
        if (rsp != null && rsp.size() > 0) {
            relateQAAdapter.setData(bizType, customAI_sessionId, customAI_AIToken, isChatRobotMode, hasAgent, rsp);
            relateQAList.setVisibility(View.VISIBLE);
        } else {
            relateQAList.setVisibility(View.GONE);
        }
    }

    /**
     * False only when onCreate set needPtLoadData and the chat is in robot mode.
     */
    @Override
    public boolean checkShowHistoryMessage() {
        return !needPtLoadData || !isChatRobotMode ;
    }

    @Override
    public IMMessage getLastMsgInDB() {
        return lastMsgInDB;
    }

    @Override
    public String getEarliestUnreadMesId() {
        return earliestUnreadHistoryMsgId;
    }

    /**
     * Sets the FAQ key and its command on the model. updateCurrentThread sends the order message
     * only when this returns non-null.
     */
    protected AIMsgModel customOrderChangeMsgKey(AIMsgModel aiMsgModel) {
        if (aiMsgModel != null) {
            aiMsgModel.questionKey = "FAQ";
            aiMsgModel.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(aiMsgModel.questionKey);
        }
        return aiMsgModel;
    }

    @Override
    public String getSupplierId() {
        return customAI_SupplierId;
    }

    /**
     * 获取常见问题App虚拟消息的fakeTitle
     *
     * @return
     */
    @Override
    public String getCustomAIFakeFAQTitle() {
        // Returns a fixed title only for bizType 1105, and null otherwise.
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 88) != null) return (String) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 88).accessFunc(88, new Object[0], this);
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
        // Retries the start only when the chat is not in robot mode, judging is requested, no
        // start has succeeded and robot support is off. The retry asks for an agent once the chat
        // has started.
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
        // Nothing changes after the agent chat has finished, and without an entrance the layout is
        // hidden. The o_implus_rate trace is logged only when the entrance goes from disabled to
        // enabled. The views are updated directly on the main thread and posted there from any
        // other thread.
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 90) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 90).accessFunc(90, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (agentChatFinished) {
            // 人工回复结束了
            return;
        }
        if (!needCommentEntrance()) {
            if (aiRateLayout.getVisibility() == View.VISIBLE) {
                aiRateLayout.setVisibility(View.GONE);
            }
            return;
        }
        if (!aiRateLayout.isEnabled() && enable) {
            Map<String, Object> maps = new HashMap<>();
            maps.put("sessionid", customAI_sessionId);
            maps.put("status", isChatRobotMode ? "robot" : (hasAgent ? "agent" : "wait"));
            CtripActionLogUtil.logTrace("o_implus_rate", maps);
        }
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
        // Requests an agent for the current chat, thread and session; only a failure is reported,
        // with the common error toast.
        IMHttpClientManager.instance().sendRequest(new CtripAgentAPI.CtripAgentRequest(chatId,
                bizType, customerThreadID, customAI_sessionId, ctripAgentFrom, fromName), CtripAgentAPI.CtripAgentResponse.class, new IMResultCallBack<CtripAgentAPI.CtripAgentResponse>() {
            @Override
            public void onResult(ErrorCode errorCode, CtripAgentAPI.CtripAgentResponse ctripAgentResponse, Exception e) {
                if (ASMUtils.getInterface("c9b6ab5fc61a47f9a2f3b389ce6c92d7", 1) != null) {
                    ASMUtils.getInterface("c9b6ab5fc61a47f9a2f3b389ce6c92d7", 1).accessFunc(1, new Object[]{errorCode, ctripAgentResponse, e}, this);
                    return;
                }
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
        // Requested only when needInputTip() is true, which in this class follows
        // FakeDataUtil.canGoTestCode(). A successful response is applied on the UI thread.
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

    /**
     * Inflates the quick-input row into chat_extend_guide. It makes room by giving the message
     * list 65 dp of bottom padding and dropping the rate layout's bottom margin, then adds one
     * item per action. Null actions leave type 0 in the logged array; example: actions A, null, C
     * log the type of A, then 0, then the type of C.
     */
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
        if (context == null || null == chat_extend_guide) {
            return;
        }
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
        // A module name shows as a label. Without one, an arrow toggles the row and switches its
        // icon code on each tap.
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

    /**
     * Returns null for a null item or an empty title, so the caller skips it. The click casts the
     * item to AIQuickInput.QuickAction before handing it to IMPlusUtil.
     */
    protected IMTextView generateQuickInputItem(final AIQuickInput.ItemModel item) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 94) != null) {
            return (IMTextView) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 94).accessFunc(94, new Object[]{item}, this);
        }
        if (null == item || TextUtils.isEmpty(item.getTitle())) {
            return null;
        }
        IMTextView quickInput = new IMTextView(getContext());
        quickInput.setTextAppearance(getContext(), R.style.chat_text_14_666666);
        quickInput.setGravity(Gravity.CENTER);
        quickInput.setMaxLines(1);
        quickInput.setIncludeFontPadding(false);
        quickInput.setBackgroundResource(R.drawable.imkit_car_tip_selector);

        // The width fits the title and the height fills the row. The 8dp right margin spaces the
        // items apart.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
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
     * Exposures are logged as a trace and clicks as a code, on a network thread, with the icon
     * types as an int array.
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

    /**
     * Expects a command String, an order Long and a body String in the first three extras. Wrong
     * types fall back to empty or -1 and fail validation, which shows a toast only outside the
     * production environment. Example: an Integer order number becomes -1 and is rejected. The
     * order must also equal the current one.
     */
    @Override
    public void callBUOnAIMsg(Object... extras) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 96) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 96).accessFunc(96, new Object[]{extras}, this);
            return;
        }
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

        if (TextUtils.isEmpty(aiCmd) || ordernum <= 0 || TextUtils.isEmpty(aiBodyStr)) {
            if (IMSDK.getSDKOptions().envType != EnvType.PRD) {
                ChatCommonUtil.showToast("操作参数异常");
            }
            return;
        }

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
                // Status codes 0 and 501 to 504 count as handled. The prompt's action must then
                // report success; otherwise the common error toast is shown.
                if (errorCode != ErrorCode.SUCCESS || commonCmdResponse == null || commonCmdResponse.status == null) {
                    ChatCommonUtil.showCommonErrorToast();
                    return;
                }
                if (!(commonCmdResponse.status.code == 0
                        || commonCmdResponse.status.code == 501
                        || commonCmdResponse.status.code == 502
                        || commonCmdResponse.status.code == 503
                        || commonCmdResponse.status.code == 504)) {
                    ChatCommonUtil.showCommonErrorToast();
                    return;
                }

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

    /**
     * Without a callback, a default one adds the FAQ card under the uid from getUidForFakeFAQ. The
     * matching holder's cached models are cleared before the request. Supplier ids travel as a
     * JSON string, and needEntranceFAQ() is passed along.
     */
    @Override
    public void sendGetCommonFAQ(final boolean isEbkLayout, String keyword, IMResultCallBack<org.json.JSONObject> callback) {

        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 97) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 97).accessFunc(97, new Object[]{new Byte(isEbkLayout ? (byte) 1 : (byte) 0), keyword, callback}, this);
            return;
        }
        if (null == callback) {
            callback = new IMResultCallBack<org.json.JSONObject>() {
                @Override
                public void onResult(ErrorCode errorCode, org.json.JSONObject faqJson, Exception e) {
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
        if (isEbkLayout) {
            ChatUserQAFakeHolder.clearCacheModels();
        } else {
            ChatUserQAFakeV2Holder.clearCacheModels();
        }
        com.alibaba.fastjson.JSONObject supplierExtensionJson = new com.alibaba.fastjson.JSONObject();
        supplierExtensionJson.put("supplierid", customAI_SupplierId);
        supplierExtensionJson.put("supplierpid", customAI_SupplierPid);
        String currentSupplierExtension = supplierExtensionJson.toJSONString();
        CommonFAQAPI.sendGetCommonFAQ(new CommonFAQAPI.GetCommonProblemsRequest(bizType,
                fromPageCode, chatId, String.valueOf(customAI_OrderId), customAI_sessionId, generateCoordinate(), keyword,
                customAI_AIToken, customAI_ThirdPartyToken, currentSupplierExtension, customAI_BU, needEntranceFAQ()), callback);
    }

    /**
     * Highlights are parsed first, with their errors printed and ignored. The FAQ card is added
     * only when questionList has entries, as CBZ0001 for EBK or CBZ0005 otherwise, each under its
     * own fixed local id.
     */
    protected void addFakeFAQToUI(boolean isEbkLayout, String uid, org.json.JSONObject faqJson) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 98) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 98).accessFunc(98, new Object[]{new Byte(isEbkLayout ? (byte) 1 : (byte) 0), uid, faqJson}, this);
            return;
        }
        try {
            parseEBKHighLightFromFAQ(uid, faqJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (faqJson != null) {
            org.json.JSONArray questionList = faqJson.optJSONArray("questionList");
            if (questionList != null && questionList.length() > 0) {
                mPresenter.addUICustomMessage("常见问题", isEbkLayout ? "CBZ0001" : "CBZ0005", false,
                        uid, isEbkLayout ? "android_fake_EBKQA_message_local_id" : "android_fake_common_QA_message_local_id", faqJson, true);
            }
        }
    }



    /**
     * The overrides and hooks from here on set this class's defaults: no order, VoIP or file
     * entrance, AI message type 7, and polling, waiting message, entrance FAQ and history hiding
     * switched on.
     */
    @Override
    protected boolean needOrderEntrance() {
        return false;
    }

    @Override
    protected int generateAIMessageType() {
        // Passed as the AI message type in internalSendMediaMsgToAI_A.
        return 7;
    }

    @Override
    protected boolean needVoIPEntrance() {
        return false;
    }

    /**
     * When false, polling is created but this class neither starts it nor pauses and resumes it.
     */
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

    protected boolean needAIAnnouncement() {
        return true;
    }

    /**
     * Read in onCreate when deciding needPtLoadData.
     */
    protected boolean needHideHisMsg() {
        return true;
    }


    /**
     * Quick-input tips are requested only when FakeDataUtil.canGoTestCode() is true.
     */
    protected boolean needInputTip() {
        return FakeDataUtil.canGoTestCode();
    }

    @Override
    public String getBusUrl() {
        return orderActionBusUrl;
    }

    @Override
    protected void needHideFloatEBKCard() {
        // Collapses the highlight card above the chat.
        hideTitleCardView();
    }

    /**
     * A popup exposure logs the order count. A pick logs its zero-based index plus one, so the
     * first order logs 1, together with its status.
     */
    protected void logOrderPop(final boolean isPopup, final int popupNum, final String orderStatus, final int index) {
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

    /**
     * Runs for EBK chats only. It checks hasHighLightCard, follows the outPutMap JSON string to
     * its first element, then that element's outputData JSON string to its first item, and returns
     * at any empty step. Types 10 and 11 pass the first item as a CBZ0006 card; type 12 wraps the
     * whole outputData array as comments in a CBZ0008 card. The first parameter is used as the
     * card's uid.
     */
    protected void parseEBKHighLightFromFAQ(String question, org.json.JSONObject data) throws Exception {
        if (!isEbk) return;

        // 用于测试
        if (FakeDataUtil.canGoTestCode()) {
            // When FakeDataUtil.canGoTestCode() is true, fake highlight data is written into the
            // response.
            FakeDataUtil.makeFakeHighLight(data);
        }
        if (data == null) return;

        // 包含精彩点评或选房指暖
        if (!data.optBoolean("hasHighLightCard")) return;

        String outPutMap = data.optString("outPutMap");
        if (TextUtils.isEmpty(outPutMap)) return;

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

        if (layoutType != 10 && layoutType != 11 && layoutType != 12) {
            return;
        }

        boolean isComment = layoutType == 12 ? true : false;

        //精彩点评是怕报错 自己构造的。
        JSONObject itemData = new JSONObject();

        if (isComment) {
            itemData.put("comments", outputDataArr);
        }
        addFakeEBKHighLight(isComment ? "CBZ0008" : "CBZ0006", question, layoutType, isComment, isComment ? itemData.toString() : singleData.toString(), false);
    }


    /**
     * Animates the card from 0 to the recorded height and sets the button tag to false, so the
     * next click collapses it; the arrow turns 180 degrees.
     */
    protected void showTitleCardView() {
        if (null != ebkCardView) {
            ebkCardView.setVisibility(View.VISIBLE);
            IMViewUtil.createDropAnimator(ebkCardView, 0, ebkCardViewH);
        }
        if (null != ebkCardButton) {
            ebkCardButton.setTag(false);
        }
        if (null != ebkCardArrow) {
            ebkCardArrow.setRotation(180);
        }
    }


    /**
     * Records the height the first time, animates down to 0 and sets the tag to true, so the next
     * click expands the card.
     */
    protected void hideTitleCardView() {
        if (null != ebkCardView) {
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

    /**
     * Empty values keep the current token, so a response without tokens does not clear them.
     */
    @Override
    public void updateAIToken(String customAI_AIToken, String customAI_ThirdPartyToken) {

        if (!TextUtils.isEmpty(customAI_AIToken)) {
            this.customAI_AIToken = customAI_AIToken;
        }
        if (!TextUtils.isEmpty(customAI_ThirdPartyToken)) {
            this.customAI_ThirdPartyToken = customAI_ThirdPartyToken;
        }
    }

    /**
     * Builds a new option from the current fields on every call. fromBU is always false, and
     * aiParam is the same object the fragment holds.
     */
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


    /**
     * Ignores an empty uid. The profile page receives the chat option with exclusiveAgentUid set;
     * the option is cached in aiChatOption, so that uid stays on it for later users.
     */
    protected void redirectToProfile(String exclusiveAgentUid) {

        if (StringUtil.isEmptyInNull(exclusiveAgentUid)) return;

        Intent intent = new Intent(getContext(), AgentProfileActivity.class);
        intent.putExtra("agentId", exclusiveAgentUid);

        if (aiChatOption == null) {
            aiChatOption = getCustomeAIChatOption();
        }
        aiChatOption.exclusiveAgentUid = exclusiveAgentUid;
        intent.putExtra("agent_chatOption", aiChatOption);

        intent.putExtra("from_chat_page", true);
        startActivity(intent);
    }

    /**
     * Maps 1 to online, 2 to busy, 3 to leave and 4 to offline drawables, and anything else to 0,
     * which clears the image.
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

    /**
     * Empty here. The PAGE_OPEN settings event calls it, so a subclass override decides what
     * opens.
     */
    protected void openEBKSettingPage() {

    }

    /**
     * Needs a language and a real order id. The reply updates the order tag only when it is for
     * the order that is still current and the tag view exists; an empty subStatus hides the tag.
     */
    public void sendGetOrderDetail(final String language) {
        if (TextUtils.isEmpty(language) || customAI_OrderId <= 0) return;

        IMHttpClientManager.instance().sendRequest(new AIOrderDetailAPI.AIOrderDetaiRequest(language,
                customAI_BU, String.valueOf(customAI_OrderId), customAI_sessionId), AIOrderDetailAPI.AIOrderDetaiResponse.class,
                new IMResultCallBack<AIOrderDetailAPI.AIOrderDetaiResponse>() {
                    @Override
                    public void onResult(ErrorCode errorCode, AIOrderDetailAPI.AIOrderDetaiResponse response, Exception exception) {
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

    /**
     * Shows the bulletins only for a successful reply with status code 0 and a non-empty list.
     */
    protected void sendGetAnnouncement() {
        IMHttpClientManager.instance().sendRequest(new AIAnnouncementAPI.GetServiceBulletinRequest(bizType),
                AIAnnouncementAPI.GetServiceBulletinResponse.class,
                new IMResultCallBack<AIAnnouncementAPI.GetServiceBulletinResponse>() {
                    @Override
                    public void onResult(ErrorCode errorCode, AIAnnouncementAPI.GetServiceBulletinResponse response, Exception exception) {
                        if (errorCode == ErrorCode.SUCCESS && null != response && null != response.status
                                && response.status.code == 0
                                && Utils.notEmptyList(response.serviceBulletinList)) {
                            initAIAnnouncementView(response.serviceBulletinList);
                        }
                    }
                });
    }


    /**
     * Inflates the notice bar once, since the stub is gone afterwards. Closing stops the
     * switcher's animation and hides the bar. Tapping an item opens all announcements in the
     * popup, after 500 ms when hiding the keyboard returned true and at once otherwise.
     */
    protected void initAIAnnouncementView(final List<AIAnnouncement> announcements) {
        if (null == announcements || announcements.size() <= 0) return;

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

    /**
     * Required by TextWatcher; only afterTextChanged does any work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The message list gets 45 dp of bottom padding.
     */
    @Override
    protected int getMsgListBottomPadding() {
        return DensityUtils.dp2px(getContext(), 45);
    }
}
