/*
 * Base fragment for a group chat in which a user talks first to a robot and may be handed to a
 * human agent, with closing, rating, gift and transfer flows built on top of GroupChatFragment.
 * Entry options are parsed once in setupChatOptions, and setChatRobotMode then derives the
 * robot/agent state that drives the close button, transfer button and input bar. Outgoing robot
 * questions go out through one of two request paths chosen by sendAIMsgNewAPI; the server reply
 * marks the message sent or failed and updates the session id and agent state. EventBus events and
 * system actions switch the mode when an agent joins, finishes or transfers. Subclasses supply
 * message building, the message type, the robot item and several lifecycle hooks through abstract
 * methods.
 */
package ctrip.android.imkit.ai;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.ai.manager.PollingManager;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatVoIPManager;
import ctrip.android.imkit.fragment.GroupChatFragment;
import ctrip.android.imkit.manager.CustomAIManager;
import ctrip.android.imkit.manager.IMPlusManager;
import ctrip.android.imkit.mbconfig.RateTagsConfig;
import ctrip.android.imkit.mbconfig.ShowVoIPConfig;
import ctrip.android.imkit.mbconfig.SpecialNickConfig;
import ctrip.android.imkit.utils.CustomAIModelUtil;
import ctrip.android.imkit.utils.IMPlusUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.PackageManagerUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.IMKitRatingInfoModel;
import ctrip.android.imkit.viewmodel.events.AIChatQuestionEvent;
import ctrip.android.imkit.viewmodel.events.AIRateMessageClickEvent;
import ctrip.android.imkit.viewmodel.events.ActionRateFinishEvent;
import ctrip.android.imkit.viewmodel.events.ForwardCustomEvent;
import ctrip.android.imkit.viewmodel.events.IMKitToAgentEvent;
import ctrip.android.imkit.viewmodel.events.TransferCustomEvent;
import ctrip.android.imkit.widget.IMKitFontView;
import ctrip.android.imkit.widget.IMKitNotifyDialog;
import ctrip.android.imkit.widget.ImkitMultiContentDialog;
import ctrip.android.imkit.widget.chat.ChatUserQAFakeHolder;
import ctrip.android.imkit.widget.chat.ChatUserQAFakeV2Holder;
import ctrip.android.imkit.widget.chat.ChatUserQAMessageHolder;
import ctrip.android.imkit.widget.chat.ChatWaitingMessageHolder;
import ctrip.android.imkit.widget.customai.IMKitRateDialog;
import ctrip.android.imkit.widget.dialog.IMKitRatingDialog;
import ctrip.android.imkit.widget.gift.BaseGiftView;
import ctrip.android.imkit.widget.gift.IMKitGiftDialog;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.callback.IMResultCallBack.ErrorCode;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.implus.AIChatAPI;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.VoIPMessageType;
import ctrip.android.imlib.sdk.implus.ai.ChatScoreAPI;
import ctrip.android.imlib.sdk.implus.ai.CustomChatAPI;
import ctrip.android.imlib.sdk.implus.ai.EvaluateWatingAPI;
import ctrip.android.imlib.sdk.implus.ai.FakeDataUtil;
import ctrip.android.imlib.sdk.implus.ai.GetGiftAPI;
import ctrip.android.imlib.sdk.implus.ai.GiftInfo;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.implus.ai.RobotItem;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.implus.ai.ScoreFlag;
import ctrip.android.imlib.sdk.implus.ai.SendGiftAPI;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.manager.IMChatManager;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.socket.IMConnectionService;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.IMLibUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.imlib.sdk.utils.UserRoleV2Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.json.JSONException;

public abstract class AIGroupChatFragment extends GroupChatFragment implements BaseGiftView.PresentListener,
        IMKitGiftDialog.OnGiftListener {
    /**
     * Reported by isIMPlusNew(); when true together with noAIMode, setChatRobotMode only changes
     * the input tip outside PRD and leaves the input bar's robot mode alone.
     */
    protected boolean isIMPlusNew = true;
    protected boolean isExclusiveMode = false;
    protected boolean isChatRobotMode = true;
    protected boolean isInputRobotMode = true;
    /**
     * Set in setupChatOptions when options.currentMode is 6, and set again from the options in
     * finishedByAgent.
     */
    protected boolean needAgentWhenSendMsg;
    protected boolean needShowAgentTransmitButton;
    /**
     * Read only in setChatRobotMode, where it picks between the tip-only branch and the branch
     * that pushes isInputRobotMode into the input bar.
     */
    protected boolean noAIMode = true;
    /**
     * First set from isSupportAIMode() in onActivityCreated, then overwritten by setupChatOptions
     * when options exist (configAgentMode == 1); it gates isChatRobotMode and the aichat log in
     * onDestroyView.
     */
    protected boolean supportRobot = true;
    protected boolean hasAgent = false;
    /**
     * While true, setChatRobotMode cannot enter robot mode, and the close button's click handler
     * takes the plain back path; it is set from !response.chatFinished after a finish request and
     * cleared by finishedByAgent.
     */
    protected boolean isDisallowClose = false;
    protected boolean agentChatFinished = false;
    protected boolean switchAgent = false;
    protected boolean entranceAIMode = false;
    /**
     * Marks that an entry question came in the options; stayInQOnEntranceStatus is additionally
     * set only when the entry is in AI mode and the question is not the special keyless kind.
     */
    protected boolean withQonCreate;
    protected boolean stayInQOnEntranceStatus;
    /**
     * Also chooses between buildCustomMessageA and buildCustomMessageB for every message this
     * class builds.
     */
    protected boolean sendAIMsgNewAPI = IMPlusUtil.sendAIMsgNew(); // true : RobotMessage ; false : AIMessage
    protected boolean quitConfirmDialogShown;
    /**
     * Holds !response.chatFinished after a successful finish request and is cleared in
     * finishedByAgent.
     */
    protected boolean startChatSucceeded;
    protected boolean fromCorpPush;
    protected String fromPageCode;
    protected String userProfile = "";
    protected String originProfile;
    protected String aiImageInfoStr;
    /**
     * Parsed from options.aiParamStr with its "key" entry removed; an unparsable string yields an
     * empty object so later reads do not meet null.
     */
    protected JSONObject aiParam;
    protected JSONObject orderInfo;
    protected String exclusiveAgentId;
    /**
     * One-shot entry question: built in setupChatOptions, sent and cleared in checkSendMsgWithin
     * on the first resume.
     */
    protected AIMsgModel aiQuestion;
    protected int knowledgeType = 0;
    protected String customAI_BU;
    protected String customAI_OrderTitle;
    protected String customAI_OrderDesc;
    protected String customAI_ProductId;
    protected String customAI_ThirdPartyToken;
    protected long customAI_OrderId;
    protected String customAI_OrigToken;
    protected String customAI_AIToken;
    /**
     * Only replaced by updateSessionId with a non-empty value, so an empty session id in a
     * response keeps the previous one.
     */
    protected String customAI_sessionId;
    protected CustomAIManager.StartChatOption aiChatOption = null;
    /**
     * When present, its waiting seconds decide whether the close button asks for confirmation, and
     * setChatRobotMode zeroes its waiting counters on entering robot mode.
     */
    protected PollingManager customAI_PollingManager;
    protected IMKitRatingInfoModel customAI_ratingNew;
    private IMKitGiftDialog giftDialog;
    private List<Member> memberList;
    /**
     * Tag of the pending gift-list request; it is cleared when the reply arrives and, if still
     * set, cancelled in onDestroyView.
     */
    private String giftReqTag = null;
    /**
     * Filled only when empty, from the first successful member fetch; getMemberForUid synchronizes
     * on this list while reading it.
     */
    protected List<Member> receiverMembers = new ArrayList<>();
    /**
     * Slot 0 holds the agent shown as the master (set on member fetch and on CBZ19), and slot 1 is
     * cleared after a successful finish request.
     */
    protected Member[] headerMembers = new Member[2];
    /**
     * When set, closeCustomerChat rates this member instead of the master found in
     * receiverMembers.
     */
    protected Member needRateMember;
    /**
     * When set, closeCustomerChat uses it instead of searching the finish response, and
     * getCurrentScoreType takes its score type first.
     */
    protected ScoreFlag needRateFlag;
    protected boolean isFind = false;
    protected boolean isEbk = false;
    protected boolean isFlightPage = false;
    protected View aiRateLayout;
    protected IMKitFontView aiRateIcon;
    protected String aiRateIconVersion;
    protected String qaLikeTest;
    protected Map<String, RateTagsConfig.BizRateInfo.BizRateTagsInfo.RateDetailInfo> customAI_agentRateDetails;
    protected Map<String, RateTagsConfig.BizRateInfo.BizRateTagsInfo.RateDetailInfo> customAI_robotRateDetails;
    /**
     * Guards against registering the screen receiver twice and against unregistering one that was
     * never registered.
     */
    protected boolean screenReceiverRegistered;
    protected ScreenReceiver screenReceiver;
    /**
     * Lazily created list of message ids whose EBK cards were already shown; duplicates are not
     * added.
     */
    protected List<String> shownEBKCardMsgList;

    @Override
    public void onDestroyView() {
        // When ASMUtils returns a dispatcher for this method's index, the call, with its arguments
        // boxed in an Object array and booleans passed as bytes 1 or 0, is handed to it and the
        // local body is skipped; the methods in this class open with this same guard.
        IChangeDispatcher dispatcher =
                ASMUtils
                        .getInterface("68a61ba5859d6c180f4055f02da680e7", 18);
        if (dispatcher != null) {
            dispatcher.accessFunc(18, new Object[0], this);
            return;
        }
        super.onDestroyView();
        // The QA holder caches are static, so they are cleared here as well as in clean(), which
        // may not run on every exit path.
        cleanCacheQAModel();
        // A gift-list request still in flight is cancelled so its callback does not act on a
        // destroyed view.
        if (!StringUtil.isEmpty(giftReqTag)) {
            IMHttpClientManager.instance().cancelRequest(giftReqTag);
        }

        // One aichat log per page when the robot was supported: entrance "ai" or "operator" from
        // entranceAIMode, result "Y" if any agent switch was seen (switchAgent), otherwise "N".
        if (supportRobot) {
            Map<String, Object> itemMap = new HashMap<>();
            itemMap.put("gtype", "" + bizType);
            itemMap.put("entrance", entranceAIMode ? "ai" : "operator");
            itemMap.put("result", switchAgent ? "Y" : "N");
            CtripActionLogUtil.logCode("im_aichat", itemMap);
        }
    }

    /**
     * Listens for screen on, screen off and user-present broadcasts; only screen off produces a
     * "lockscreen" leave log, while the other two are just kept in the action field.
     */
    private class ScreenReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            IChangeDispatcher dispatcher =
                    ASMUtils
                            .getInterface("e38927fb008f9f7130b054ceb95659ab", 1);
            if (dispatcher != null) {
                dispatcher.accessFunc(1, new Object[]{context, intent}, this);
                return;
            }
            action = intent.getAction();
            LogUtil.d("AIGroupChatFragment", "receive Screen Action = " + action);
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                logScreenAction("lockscreen");
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            }
        }
    }

    public void unregisterListener() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 1);
        if (dispatcher != null) {
            dispatcher.accessFunc(1, new Object[0], this);
            return;
        }
        // Both the flag and the receiver must be present; the flag is cleared only when
        // unregistering succeeds, so a failed attempt can be retried later.
        if (screenReceiverRegistered && screenReceiver != null) {
            try {
                getContext().unregisterReceiver(screenReceiver);
                screenReceiverRegistered = false;
            } catch (Exception e) {
                LogUtils.e("error at unregisterListener AudioRecordButton", e.getMessage());
            }
        }
    }

    private void registerListener() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 2);
        if (dispatcher != null) {
            dispatcher.accessFunc(2, new Object[0], this);
            return;
        }
        // Returns early when already registered, so repeated onCreate calls do not stack
        // receivers.
        if (screenReceiverRegistered && screenReceiver != null) {
            return;
        }
        if (screenReceiver == null) {
            screenReceiver = new ScreenReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        //注册广播
        try {
            getContext().registerReceiver(screenReceiver, intentFilter);
            // The flag is set only after registerReceiver returns without throwing, which keeps it
            // in step with unregisterListener's check.
            screenReceiverRegistered = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 3);
        if (dispatcher != null) {
            dispatcher.accessFunc(3, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // needShowAgentTransmitButton must be known before setChatRobotMode runs from
        // onActivityCreated, because it decides which of the close and transfer buttons is shown.
        if (chatOptions != null) {
            needShowAgentTransmitButton = chatOptions.needShowAgentTransmitButton;
        }
        qaLikeTest = IMPlusUtil.getChatLikeTest();
        // Paired with unregisterListener in clean().
        registerListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 4);
        if (dispatcher != null) {
            dispatcher.accessFunc(4, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Thread info and the member list are requested before the mode is set up, so a chat that
        // already has an agent can correct the entry state when the members arrive.
        mPresenter.getThreadInfo(customerThreadID);
        // 防止初始化时会话有没有人工
        fetchGroupMember(false);
        // This value is provisional: setupChatOptions replaces supportRobot from
        // options.configAgentMode whenever options are present.
        supportRobot = isSupportAIMode();
        setupChatOptions(chatOptions);

        /**
         * 关闭客服
         */
        enableCloseCustomBTN(false);
        closeCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IChangeDispatcher dispatcher =
                        ASMUtils.getInterface("e3221c813de7b0a9ba69a0b18a70aed3", 1);
                if (dispatcher != null) {
                    dispatcher.accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // A real close request is made only when the chat is with an agent (not robot
                // mode) and closing is allowed; otherwise the button just leaves the page after
                // logging the end-service click.
                boolean closeKwSession = !isChatRobotMode && !isDisallowClose;
                if (!closeKwSession) {
                    logClickAction("c_implus_endservice");
                    back();
                    return;
                }

                //如果在Q;
                if (customAI_PollingManager != null) {
                    long waitTime = customAI_PollingManager.getWaitingSecs();
                    if (checkShowQuitConfirm(waitTime)) {
                        popQuitConfirmDialog(false, true, waitTime);
                    } else {
                        closeCustomerChat(true, false);
                    }
                } else {
                    closeCustomerChat(true, false);
                }
            }
        });
        /**
         * 转接人工
         */
        transAgent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IChangeDispatcher dispatcher =
                        ASMUtils.getInterface("8d6a226c00edf5502d760b8a12d01b34", 1);
                if (dispatcher != null) {
                    dispatcher.accessFunc(1, new Object[]{v}, this);
                    return;
                }
                CtripActionLogUtil.logCode("c_implus_humAgentSwitcher");
                // Checks agent availability and queue length before offering the transfer
                // confirmation.
                transAgentByUser();
            }
        });

        // If the socket is down, reconnect and pull messages once the connect attempt reports
        // back, whatever the result code.
        if (!IMSDK.getService(IMConnectionService.class).isConnected()) {
            IMSDK.getService(IMConnectionService.class).connect(false, new IMResultCallBack() {
                @Override
                public void onResult(ErrorCode errorCode, Object result, Exception ex) {
                    IChangeDispatcher dispatcher =
                            ASMUtils
                                    .getInterface("f807378c203f17d71b45b9b4e799f061", 1);
                    if (dispatcher != null) {
                        dispatcher.accessFunc(1, new Object[]{errorCode, result, ex}, this);
                        return;
                    }
                    ((ChatDetailContact.IPresenter) mPresenter).pullMessages();
                }
            });
        }
    }

    /**
     * Overridden with an empty body, so the parent's latest-thread lookup does not run for this
     * page.
     */
    @Override
    protected void getLatestThreadID() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 7);
        if (dispatcher != null) {
            dispatcher.accessFunc(7, new Object[0], this);
            return;
        }
    }

    protected void setupChatOptions(ChatActivity.Options options) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 6);
        if (dispatcher != null) {
            dispatcher.accessFunc(6, new Object[]{options}, this);
            return;
        }
        // Defaults to robot entry when no options are given; the branch below derives every mode
        // flag from the option codes.
        boolean entranceRobot = true;
        if (options != null) {
            fromCorpPush = options.fromCorpPush;
            // Example: currentMode 1 with configAgentMode 1 gives entranceRobot true, supportRobot
            // true and entranceAIMode true; currentMode 6 gives entranceRobot false and
            // needAgentWhenSendMsg true.
            entranceRobot = (options.currentMode <= 2);
            needAgentWhenSendMsg = (options.currentMode == 6);
            isExclusiveMode = (options.configChatMode == 2);
            supportRobot = (options.configAgentMode == 1);
            entranceAIMode = (entranceRobot && supportRobot);
            fromPageCode = options.fromPageCode;
            userProfile = options.userProfile;
            knowledgeType = options.knowledgeType;
            String question = options.aiQAValue;
            String questionKey = options.aiQAKey;
            boolean isSpecialNoneKeyQ = options.aiQASpecial;
            // An entry question is turned into an AIMsgModel: the special keyless kind uses key
            // "AI", any other keeps its key and is marked with passthrough "faq"; the command is
            // then looked up from that key.
            if (!TextUtils.isEmpty(question)) {
                aiQuestion = new AIMsgModel();
                aiQuestion.questionValue = question;
                aiQuestion.specialNoneKeyQ = isSpecialNoneKeyQ;
                if (isSpecialNoneKeyQ) {
                    aiQuestion.questionKey = "AI";
                } else {
                    aiQuestion.passthrough = "faq";
                    aiQuestion.questionKey = questionKey;
                }
                aiQuestion.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(aiQuestion.questionKey);
                // Only a keyed question asked from an AI entry keeps the page in the entry
                // question status; setChatRobotMode clears it when the chat leaves robot mode.
                if (entranceAIMode && !isSpecialNoneKeyQ) {
                    stayInQOnEntranceStatus = true;
                }
                withQonCreate = true;
            }

            aiImageInfoStr = options.aiImgInfoStr;

            // The profile inside aiParam is kept separately as originProfile, and the "key" entry
            // is dropped before the object is used elsewhere.
            String aiParamInfo = options.aiParamStr;
            if (!TextUtils.isEmpty(aiParamInfo)) {
                aiParam = JSONObject.parseObject(aiParamInfo);
                if (aiParam == null) {
                    aiParam = new JSONObject();
                }
                aiParam.remove("key");
                originProfile = aiParam.getString("profile");
            }
        }

        // The subclass hook runs after the shared fields are set, so it can read or override them
        // before the mode is applied with the current hasAgent.
        setupSubClassChatOptions(options);
        setChatRobotMode(entranceRobot, hasAgent, "setupChatOptions");
    }

    /**
     * 当需要设置聊天模式时，需要调用该方法。
     */
    protected void setChatRobotMode(boolean isRobotMode, boolean hasAgent, String from) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 8);
        if (dispatcher != null) {
            dispatcher.accessFunc(8, new Object[]{(byte) (isRobotMode ? 1 : 0), (byte) (hasAgent ? 1 : 0), from}, this);
            return;
        }
        // Robot mode needs all three conditions: requested, supported, and closing not blocked;
        // e.g. isRobotMode true with isDisallowClose true still yields agent mode.
        this.hasAgent = hasAgent;
        isChatRobotMode = isRobotMode && supportRobot && !isDisallowClose;
        // Entering robot mode resets the polling manager's queue wait and queue counters to 0.
        if (isChatRobotMode && customAI_PollingManager != null) {
            customAI_PollingManager.setWaitingSecs(0);
            customAI_PollingManager.setWaitingQC(0);
        }
        // Leaving robot mode while the entry question status is held reopens the input bar and
        // drops that status.
        if (checkStayOnQStatus() && !isChatRobotMode) {
            enableInputBar(true);
            stayInQOnEntranceStatus = false;
        }
        // The close and transfer buttons are opposites: with needShowAgentTransmitButton true and
        // robot mode, enable is false, so close is hidden and transfer shown; in every other
        // combination close is shown and transfer hidden.
        boolean enable = !(needShowAgentTransmitButton && isChatRobotMode);
        enableCloseCustomBTN(enable);
        enableTransAgentBTN(!enable);

        // In this branch the mode shows only as an "R" or "A" suffix on the input tip in non-PRD
        // environments; the input bar's robot mode is left as it was.
        if (isIMPlusNew() && noAIMode) {
            if (IMSDK.getSDKOptions().envType != EnvType.PRD) {
                chatMessageInputBar.setInputTip("输入信息-" + (isChatRobotMode ? "R" : "A"));
            }
        } else {
            // Exclusive mode keeps the input bar out of robot mode even while the chat itself is
            // in robot mode.
            isInputRobotMode = (isChatRobotMode && !isExclusiveMode);
            chatMessageInputBar.setRobotMode(isInputRobotMode);
            LogUtil.d("ChatMode_Set", "supportRobot = " + supportRobot
                    + ", isExclusiveMode = " + isExclusiveMode
                    + ", isDisallowClose = " + isDisallowClose
                    + ", robotMode = " + isRobotMode
                    + ", hasAgent = " + hasAgent);
        }
        // Every mode change is traced with the caller tag and the inputs, so the log shows which
        // step produced the current state.
        Map<String, Object> itemMap = new HashMap<>();
        itemMap.put("step", from);
        itemMap.put("robotMode", isRobotMode);
        itemMap.put("hasAgent", hasAgent);
        itemMap.put("supportRobot", supportRobot);
        itemMap.put("isDisallowClose", isDisallowClose);
        itemMap.put("isChatRobotMode", isChatRobotMode);
        CtripActionLogUtil.logTrace("o_implus_setChatRobotMode", itemMap);
    }

    protected void enableCloseCustomBTN(boolean enable) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 9);
        if (dispatcher != null) {
            dispatcher.accessFunc(9, new Object[]{(byte) (enable ? 1 : 0)}, this);
            return;
        }
        // needCloseBTN lets a subclass hide the button for good; the enable flag only matters when
        // it returns true.
        if (!needCloseBTN()) {
            closeCustomer.setVisibility(View.GONE);
            return;
        }
        closeCustomer.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    protected void enableTransAgentBTN(boolean enable) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 10);
        if (dispatcher != null) {
            dispatcher.accessFunc(10, new Object[]{(byte) (enable ? 1 : 0)}, this);
            return;
        }
        // needTransAgentBTN works as a veto the same way; the switcher trace is written each time
        // the button is asked to show.
        if (!needTransAgentBTN()) {
            transAgent.setVisibility(View.GONE);
            return;
        }
        if (enable) {
            CtripActionLogUtil.logTrace("o_implus_humAgentSwither", null);
        }
        transAgent.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * 切换输入栏的显示状态，状态有变化时返回 true
     */
    protected boolean enableInputBar(boolean enable) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 11);
        if (dispatcher != null) {
            return (Boolean) dispatcher.accessFunc(11, new Object[]{(byte) (enable ? 1 : 0)}, this);
        }
        // Returns true only when the visibility actually changes; a missing bar or a request for
        // the state it already has returns false with no side effects.
        if (chatMessageInputBar == null) {
            return false;
        }
        if (enable && chatMessageInputBar.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (!enable && chatMessageInputBar.getVisibility() != View.VISIBLE) {
            return false;
        }
        chatMessageInputBar.setVisibility(enable ? View.VISIBLE : View.GONE);
        // A visible rate layout is re-anchored: pinned to the parent bottom while the input bar is
        // hidden, released from the bottom once it shows again.
        if (aiRateLayout != null && aiRateLayout.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) aiRateLayout.getLayoutParams();
            if (layoutParams != null) {
                if (enable) {
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                aiRateLayout.setLayoutParams(layoutParams);
            }
        }
        // The toast prompting the user to type a question is shown only when the bar becomes
        // visible.
        if (enable) {
            ChatCommonUtil.showToast("亲，请先输入问题，马上为您解答");
        }
        return true;
    }

    protected abstract boolean isSupportAIMode();

    protected CustomAIManager.StartChatOption getCustomeAIChatOption() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 72);
        if (dispatcher != null) {
            return (CustomAIManager.StartChatOption) dispatcher.accessFunc(72, new Object[0], this);
        }
        // Returns null here; subclasses that start custom AI chats override it.
        return null;
    }

    protected void transAgentByUser() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 12);
        if (dispatcher != null) {
            dispatcher.accessFunc(12, new Object[0], this);
            return;
        }
        // The loading dialog stays up until the availability reply arrives, where it is dismissed
        // before any dialog is shown.
        refreshLoadingDialog(true);
        IMHttpClientManager.instance().sendRequest(new EvaluateWatingAPI.EvaluateWatingRequest(bizType, customAI_sessionId, generateProfile()), EvaluateWatingAPI.EvaluateWatingResponse.class, new IMResultCallBack<EvaluateWatingAPI.EvaluateWatingResponse>() {
            @Override
            public void onResult(ErrorCode errorCode, EvaluateWatingAPI.EvaluateWatingResponse result, Exception ex) {
                IChangeDispatcher dispatcher =
                        ASMUtils.getInterface("c98748935dd424baea003326c7243523", 1);
                if (dispatcher != null) {
                    dispatcher.accessFunc(1, new Object[]{errorCode, result, ex}, this);
                    return;
                }
                if (FakeDataUtil.canGoTestCode()) {
                    FakeDataUtil.makeFakeWaiting(result);
                }
                refreshLoadingDialog(false);
                // A successful reply refreshes the AI token; with agents working the confirmation
                // shows the queue length and wait time, otherwise a notice shows the server
                // message or a default out-of-hours text.
                if (errorCode == ErrorCode.SUCCESS && result != null && result.status != null && result.status.code == 0) {
                    updateAIToken(customAI_AIToken, result.thirdPartyToken);
                    if (result.isWorking) {
                        popTransAgentConfirmDialog(result.message, result.waitingHumanNumber, result.waitingTime);
                    } else {
                        String message = TextUtils.isEmpty(result.message) ? "现在是非工作时间" : result.message;
                        IMKitNotifyDialog dialog =
                                new IMKitNotifyDialog(getContext(), message, null);
                        dialog.show();
                    }
                } else {
                    // When the availability check fails the confirmation is still offered, just
                    // without queue information.
                    popTransAgentConfirmDialog(null, 0, 0);
                }
            }
        });
    }

    protected void popTransAgentConfirmDialog(String message, int waitCount, int waitTime) {
        IChangeDispatcher dispatcher =
                ASMUtils
                        .getInterface("68a61ba5859d6c180f4055f02da680e7", 13);
        if (dispatcher != null) {
            dispatcher.accessFunc(13, new Object[]{message, waitCount, waitTime}, this);
            return;
        }
        // The tip is built by ChatWaitingMessageHolder from the message, queue count and wait
        // time; the left button only dismisses, and the right one sends the transfer request with
        // entrance "clientEntrance".
        SpannableString tip = ChatWaitingMessageHolder.getWaitingTip(message, waitCount, waitTime);
        ImkitMultiContentDialog.showCommonConfirmDialog(getContext(), "确定转至人工客服？", tip, "确定", "取消",
                new ImkitMultiContentDialog.MultiDialogCallback() {
                    @Override
                    public void onLeftClick() {
                        IChangeDispatcher dispatcher =
                                ASMUtils
                                        .getInterface("ae4496a8140a3d433fa0154fd48a2619", 1);
                        if (dispatcher != null) {
                            dispatcher.accessFunc(1, new Object[0], this);
                            return;
                        }
                    }

                    @Override
                    public void onRightClick() {
                        IChangeDispatcher dispatcher =
                                ASMUtils.getInterface("ae4496a8140a3d433fa0154fd48a2619", 2);
                        if (dispatcher != null) {
                            dispatcher.accessFunc(2, new Object[0], this);
                            return;
                        }
                        CtripActionLogUtil.logCode("c_implus_humAgentSwitcher_alert");
                        callAgentBySendAIMsg("clientEntrance");
                    }
                });
    }

    protected void closeCustomerChat(boolean needBack, boolean needWorkSheet) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 14);
        if (dispatcher != null) {
            dispatcher.accessFunc(14, new Object[]{(byte) (needBack ? 1 : 0), (byte) (needWorkSheet ? 1 : 0)}, this);
            return;
        }
        // Delegates with a null callback, so the default finish handling below is used.
        closeCustomerChat(needBack, null, needWorkSheet);
    }

    protected void closeCustomerChat(final boolean needBack, IMResultCallBack back, final boolean needWorkSheet) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 15);
        if (dispatcher != null) {
            dispatcher.accessFunc(15, new Object[]{(byte) (needBack ? 1 : 0), back, (byte) (needWorkSheet ? 1 : 0)}, this);
            return;
        }
        logClickAction("c_implus_endservice");
        // An active VoIP call blocks closing; only a toast is shown and no request is sent.
        if (ChatVoIPManager.isOnCalling(getContext(), chatId)) {
            ChatCommonUtil.showToast(Utils.getStringRes(getContext(), R.string.imkit_voip_on_calling));
            return;
        }
        // The member to rate is needRateMember when set, otherwise the master picked from
        // receiverMembers; its uid becomes the agent id of the finish request, or an empty string
        // when none is found.
        final Member rateMember = needRateMember == null ?
                CustomAIModelUtil.getMasterFromMembers(receiverMembers, !isExclusiveMode) : needRateMember;
        String agentId = rateMember != null ? rateMember.uid : "";

        // The button is disabled until the reply arrives, which stops a second finish request;
        // only the default callback re-enables it.
        closeCustomer.setClickable(false);
        // 埋点
        Map<String, Object> itemMap = new HashMap<>();
        itemMap.put("gtype", bizType);
        CtripActionLogUtil.logCode("im_implus_endservice", itemMap);
        if (back == null) {
            back = new IMResultCallBack<CustomChatAPI.FinishChatResponse>() {
                @Override
                public void onResult(ErrorCode errorCode, CustomChatAPI.FinishChatResponse response, Exception ex) {
                    IChangeDispatcher dispatcher =
                            ASMUtils.getInterface("5c2a63802a5272b48bfef0ec5183303d", 1);
                    if (dispatcher != null) {
                        dispatcher.accessFunc(1, new Object[]{errorCode, response, ex}, this);
                        return;
                    }
                    closeCustomer.setClickable(true);
                    if (errorCode == ErrorCode.SUCCESS && response != null && response.status != null && response.status.code == 0) {
                        // Work-sheet closes come from the quit-queue dialog: result 0 leaves the
                        // page when asked, 100 shows a toast that a human agent is already
                        // connected, and any other value shows the common error toast; no rating
                        // follows.
                        if (needWorkSheet) {
                            if (response.cancelResultCode == 0) {
                                if (needBack) {
                                    directBack();
                                }
                            } else if (response.cancelResultCode == 100) {
                                ChatCommonUtil.showToast("已为您接入人工管家，如需结束人工服务，请点击右上角结束服务按钮");
                            } else {
                                ChatCommonUtil.showCommonErrorToast();
                            }
                            return;
                        }
                        // After a normal finish the second header slot is cleared and, if the
                        // server says the chat is not finished, closing stays blocked and robot
                        // mode cannot take over.
                        headerMembers[1] = null;
                        startChatSucceeded = !response.chatFinished;
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                IChangeDispatcher dispatcher =
                                        ASMUtils.getInterface("319abf601f809c0832cce354e9bbf625", 1);
                                if (dispatcher != null) {
                                    dispatcher.accessFunc(1, new Object[0], this);
                                    return;
                                }
                                isDisallowClose = !response.chatFinished;
                                LogUtil.d("ChatMode_Close", "robotMode = true"
                                        + ", isDisallowClose = " + isDisallowClose);
                                setChatRobotMode(true, isDisallowClose, "closeCustomerChat");
                            }
                        });
                        // Without a preset flag, the response flags are searched for one whose
                        // agentId matches the rated member; there is no break, so if several match
                        // the last one wins.
                        ScoreFlag scoreFlag = needRateFlag;
                        if (needRateFlag == null) {
                            if (rateMember != null && response.scoreFlags != null) {
                                for (ScoreFlag item : response.scoreFlags) {
                                    if (item == null) {
                                        continue;
                                    }
                                    if (StringUtil.equalsIgnoreCase(item.agentId, rateMember.uid)) {
                                        scoreFlag = item;
                                    }
                                }
                            }
                        }
                        // No flag, no need to score, an existing score or no member to rate all
                        // end the flow here, leaving the page when needBack is set.
                        if (scoreFlag == null) {
                            if (needBack) {
                                directBack();
                            }
                            return;
                        }
                        if (!scoreFlag.needScored || scoreFlag.hasScored) {
                            if (!response.chatFinished) {
                                ChatCommonUtil.showToast("您结束了本次服务");
                            }
                            if (needBack) {
                                directBack();
                            }
                            return;
                        }
                        if (rateMember == null) {
                            if (needBack) {
                                directBack();
                            }
                            return;
                        }
                        final String workSheet = scoreFlag.workSheetId;
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                IChangeDispatcher dispatcher =
                                        ASMUtils.getInterface("265040a137eea070c15a880deac1cea8", 1);
                                if (dispatcher != null) {
                                    dispatcher.accessFunc(1, new Object[0], this);
                                    return;
                                }
                                // The rating target is always treated as a human agent here; its
                                // supplier role picks the VENDOR or OP score type unless
                                // needRateFlag already fixes the type.
                                IMKitRateDialog.ServiceUser user = new IMKitRateDialog.ServiceUser();
                                user.chatId = generateChatId();
                                user.uid = rateMember.uid;
                                user.avatar = rateMember.avatar;
                                user.name = rateMember.nick;
                                user.isBot = false;
                                user.isSupplier = UserRoleV2Util.isSupplierAgent(rateMember.rolesv2);
                                ChatScoreAPI.ScoreType scoreType = getCurrentScoreType(user.isBot, user.isSupplier);
                                popRateDialog(null, user, scoreType, 0, workSheet, customAI_sessionId, "end", new IMKitRateDialog.OnRateListener() {
                                    @Override
                                    public void onSubmit(ErrorCode errorCode, boolean success) {
                                        IChangeDispatcher dispatcher =
                                                ASMUtils.getInterface("98ea110c1a7f22cb5e226dc5cdcd0f04", 1);
                                        if (dispatcher != null) {
                                            dispatcher.accessFunc(1, new Object[]{errorCode, (byte) (success ? 1 : 0)}, this);
                                            return;
                                        }
                                        // A successful submit for the agent named in needRateFlag
                                        // marks that flag as scored, so a later close does not ask
                                        // again.
                                        if (errorCode == ErrorCode.SUCCESS && user != null
                                                && needRateFlag != null
                                                && StringUtil.equalsIgnoreCase(user.uid, needRateFlag.agentId)) {
                                            needRateFlag.hasScored = true;
                                        }
                                        // A successful rating opens the gift dialog when gifts are
                                        // enabled, passing needBack so that dismissing it leaves
                                        // the page; otherwise the page is left directly when
                                        // needBack is set.
                                        if (errorCode == ErrorCode.SUCCESS && success
                                                && inputOptions.needGift) {
                                            invokeGiftDialog(rateMember, needBack);
                                        } else {
                                            if (needBack) {
                                                directBack();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        IChangeDispatcher dispatcher =
                                                ASMUtils.getInterface("98ea110c1a7f22cb5e226dc5cdcd0f04", 2);
                                        if (dispatcher != null) {
                                            dispatcher.accessFunc(2, new Object[0], this);
                                            return;
                                        }
                                        if (needBack) {
                                            directBack();
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        // Any failed finish reply shows a network error toast and leaves the page
                        // open.
                        ChatCommonUtil.showToast("网络异常，请稍候重试");
                    }
                }
            };
        }
        // The last argument is 1 for a work-sheet close and -1 otherwise; it selects which branch
        // of the reply handling applies.
        IMHttpClientManager.instance().sendRequest(new CustomChatAPI.FinishChatRequest(chatId, agentId, customAI_sessionId, false, needWorkSheet ? 1 : -1), CustomChatAPI.FinishChatResponse.class, back);
        LogUtil.d("closeWorkingSheet", (rateMember != null ? rateMember.uid : "") + "/" + chatId);
    }

    protected boolean checkShowQuitConfirm(long waitSecs) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 5);
        if (dispatcher != null) {
            return (Boolean) dispatcher.accessFunc(5, new Object[]{waitSecs}, this);
        }
        // Returns false here, so without an override the close button never asks for confirmation
        // and closes at once.
        return false;
    }

    protected void popQuitConfirmDialog(final boolean needBackOnLeft, final boolean needBack, long waitSecs) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 33);
        if (dispatcher != null) {
            dispatcher.accessFunc(33, new Object[]{(byte) (needBackOnLeft ? 1 : 0), (byte) (needBack ? 1 : 0), waitSecs}, this);
            return;
        }
        // Recorded before the dialog is built so other code can tell the quit confirmation has
        // been shown.
        quitConfirmDialogShown = true;
        long minutes;
        String timeTip;
        // Long waits are shown as more than 15 minutes; shorter waits are rounded up to whole
        // minutes, e.g. 125 seconds gives 2 minutes plus 1 for the 5 remaining seconds, so 3.
        if (PollingManager.isLongTimeWait(waitSecs)) {
            minutes = 15;
            timeTip = String.format("咨询人数较多，预计等待超过%d分钟", minutes);
        } else {
            minutes = waitSecs / 60;
            minutes += waitSecs % 60 > 0 ? 1 : 0;
            timeTip = String.format("咨询人数较多，预计等待%d分钟", minutes);
        }
        // The minute count is colored by finding its digits in the tip; for "3" the span covers
        // one character starting where "3" first appears.
        int index = timeTip.indexOf(String.valueOf(minutes));
        Spannable spannable = new SpannableString(timeTip);
        spannable.setSpan(
                new ForegroundColorSpan(0xFF0086F6),
                index,
                index + String.valueOf(minutes).length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ImkitMultiContentDialog.showCommonConfirmDialog(getContext(), "请确认是否退出人工服务排队？", spannable, "退出排队", "继续等待",
                new ImkitMultiContentDialog.MultiDialogCallback() {
                    @Override
                    public void onRightClick() {
                        IChangeDispatcher dispatcher =
                                ASMUtils.getInterface("7c86661cc04bd8e73868d171c2a39004", 2);
                        if (dispatcher != null) {
                            dispatcher.accessFunc(2, new Object[0], this);
                            return;
                        }
                        // Leaving the queue closes the chat with a work sheet, so the reply goes
                        // through the cancel-result branch of closeCustomerChat.
                        closeCustomerChat(needBack, true);
                    }

                    @Override
                    public void onLeftClick() {
                        IChangeDispatcher dispatcher =
                                ASMUtils.getInterface("7c86661cc04bd8e73868d171c2a39004", 1);
                        if (dispatcher != null) {
                            dispatcher.accessFunc(1, new Object[0], this);
                            return;
                        }
                        // Choosing to keep waiting leaves the page only when needBackOnLeft was
                        // requested; otherwise the queue and page stay.
                        if (needBackOnLeft) {
                            directBack();
                        }
                    }
                });
    }

    protected void popRateDialog(IMMessage message, IMKitRateDialog.ServiceUser user, ChatScoreAPI.ScoreType scoreType,
                                 int score, String workSheetId, String sessionId, String triggerSource,
                                 IMKitRateDialog.OnRateListener listener) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 34);
        if (dispatcher != null) {
            dispatcher.accessFunc(34, new Object[]{message, user, scoreType, score, workSheetId, sessionId, triggerSource, listener}, this);
            return;
        }
        IMKitRateDialog.SubmitRateModel rateModel = new IMKitRateDialog.SubmitRateModel();
        rateModel.scoreType = scoreType;
        rateModel.workSheetId = workSheetId;
        // A rating started from a message carries its id; ratings from the close flow pass null
        // and have no message id.
        if (message != null) {
            rateModel.messageId = message.getMessageId();
        }
        rateModel.groupId = generateChatId();
        // An empty session argument falls back to the session id currently held by the page.
        rateModel.sessionId = TextUtils.isEmpty(sessionId) ? customAI_sessionId : sessionId;
        // The score is returned automatically only when the chat neither supports the robot nor
        // uses the new IM+ mode.
        rateModel.isAutoReturnScore = !(supportRobot || isIMPlusNew);
        rateModel.triggerSource = triggerSource;
        rateModel.bizType = bizType;
        // 人工客服的昵称需要加上前缀
        SpecialNickConfig.SpecialNickModel nickModel = specializeMsgSenderNick();
        // Human agents get the configured prefix (supplier or in-house) joined with a full-width
        // colon, e.g. prefix "P" and name "Ann" become "P：Ann"; a name that already starts with
        // the prefix is left alone.
        if (nickModel != null && !user.isBot) {
            String nickPrefix;
            if (user.isSupplier) {
                nickPrefix = nickModel.supplierAgentNickPrefix;
            } else {
                nickPrefix = nickModel.tripAgentNickPrefix;
            }
            if (!TextUtils.isEmpty(nickPrefix)
                    && (TextUtils.isEmpty(user.name) || !user.name.startsWith(nickPrefix))) {
                user.name = nickPrefix + "：" + user.name;
            }
        }
        Context context = getContext();
        // Without a context, e.g. once the fragment is detached, no dialog is shown and the
        // listener is never called.
        if (context != null) {
            try {
                new IMKitRatingDialog(context, user, message, score, customAI_ratingNew, rateModel, listener, isEbk)
                        .showAtBottom();
            } catch (Exception e) {
                Log.i("jordan", "show dialog:" + e.getMessage() + "," + String.valueOf(e.getClass()));
            }
        }
    }

    @Override
    protected void clean() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 16);
        if (dispatcher != null) {
            dispatcher.accessFunc(16, new Object[0], this);
            return;
        }
        // The static QA caches are cleared even when the page was already cleaned, before the
        // early return below.
        cleanCacheQAModel();
        if (pageCleaned) {
            return;
        }
        // Polling stops and the screen receiver is released before the parent cleanup, and a
        // "goback" leave log is written.
        if (customAI_PollingManager != null) {
            customAI_PollingManager.stopPollingSchedule(chatId);
        }
        unregisterListener();
        logScreenAction("goback");
        super.clean();
    }

    protected void cleanCacheQAModel() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 17);
        if (dispatcher != null) {
            dispatcher.accessFunc(17, new Object[0], this);
            return;
        }
        ChatUserQAMessageHolder.clearCacheModels();
        ChatUserQAFakeHolder.clearCacheModels();
        ChatUserQAFakeV2Holder.clearCacheModels();
    }

    @Override
    public void reSendChatMessage(IMMessage oldMessage, boolean itemDirectly) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 19);
        if (dispatcher != null) {
            dispatcher.accessFunc(19, new Object[]{oldMessage, (byte) (itemDirectly ? 1 : 0)}, this);
            return;
        }
        // Direct item retries only mark the message as failed, saving it and refreshing the list
        // through updateAIMessage, without sending anything.
        if (itemDirectly) {
            updateAIMessage(oldMessage, MessageSendStatus.ERROR);
            return;
        }
        IMMessageContent content;
        boolean needActionDelete = false;
        boolean resendAsText = false;
        String text = "";
        String oldLocalId = oldMessage.getLocalId();
        if (oldMessage != null && (content = oldMessage.getContent()) != null) {
            if (content instanceof IMCustomMessage) {
                IMCustomMessage customMessage = (IMCustomMessage) content;
                String exchangeInfo = customMessage.getContent();
                if (!TextUtils.isEmpty(exchangeInfo)) {
                    JSONObject exchangeJson = JSONObject.parseObject(exchangeInfo);
                    if (exchangeJson != null) {
                        String action = exchangeJson.getString("action");
                        // Messages with action CBZ06 are resent through the robot path; under the
                        // old API their ext is flagged reSend and, if its orderid differs from the
                        // current order, the orderid and profile are replaced.
                        needActionDelete = StringUtil.equalsIgnoreCase(action, "CBZ06");
                        if (!sendAIMsgNewAPI && needActionDelete) {
                            JSONObject extJo = exchangeJson.getJSONObject("ext");
                            if (extJo != null) {
                                extJo.put("reSend", true);
                                if (extJo.getLongValue("orderid") != customAI_OrderId) {
                                    extJo.remove("orderid");
                                    extJo.put("orderid", customAI_OrderId);
                                    extJo.put("profile", generateProfile());
                                }
                                exchangeJson.put("ext", extJo);
                                customMessage.setContent(exchangeJson.toString());
                                oldMessage.setContent(customMessage);
                            }
                        }
                    }
                }
            } else if (content instanceof IMTextMessage) {
                resendAsText = true;
                text = ((IMTextMessage) content).getText();
            }
            // The CBZ06 message gets a fresh local id and the stored row, looked up by its old
            // local id, is rewritten, so the resend does not collide with the earlier attempt; a
            // text message is deleted instead and sent again as new text.
            if (needActionDelete) {
                oldMessage.setLocalId(StanzaIdUtil.newStanzaId());
                CTChatMessageDbStore.instance().updateLocalMsgLocalIdAndContentForConversationAndMsgId(chatId, oldLocalId, oldMessage);
            } else if (resendAsText && !TextUtils.isEmpty(text)) {
                mPresenter.actionDeleteMessage(oldMessage);
            }
        }
        // Only messages that are neither CBZ06 custom messages nor non-empty text fall through to
        // the parent's resend.
        if (needActionDelete) {
            realSendAIText(null, oldMessage, false);
        } else if (resendAsText && !TextUtils.isEmpty(text)) {
            sendTextMessage(text);
        } else {
            super.reSendChatMessage(oldMessage, itemDirectly);
        }
    }

    @Override
    public void onResume() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 20);
        if (dispatcher != null) {
            dispatcher.accessFunc(20, new Object[0], this);
            return;
        }
        super.onResume();
        // Entry question and image are sent here, after the view exists, and each is cleared so
        // later resumes do not send them again.
        checkSendMsgWithin();
        // A "user back" NHT09 system message is sent each resume; onPause sends the matching "user
        // left" one.
        mPresenter.sendCustomSysMessage(generateConversationType(), generateChatId(), "用户回来", "NHT09", null, false);
    }

    private void checkSendMsgWithin() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 21);
        if (dispatcher != null) {
            dispatcher.accessFunc(21, new Object[0], this);
            return;
        }
        if (aiQuestion != null) {
            // A special keyless question goes through realSendAIText, which may route it to an
            // agent; any other goes straight to the robot path without counting as user action.
            if (aiQuestion.specialNoneKeyQ) {
                realSendAIText(aiQuestion, null, true);
            } else {
                internalSendAITextMessage(aiQuestion, null, false);
            }
            aiQuestion = null;
        }

        if (!TextUtils.isEmpty(aiImageInfoStr)) {
            JSONObject imageInfo = JSONObject.parseObject(aiImageInfoStr);
            if (imageInfo != null) {
                String imgUrl = imageInfo.getString("url");
                if (!TextUtils.isEmpty(imgUrl)) {
                    String widthStr = imageInfo.getString("width");
                    String heightStr = imageInfo.getString("height");
                    // Width and height stay 0 when missing or not integers; if only the height
                    // fails to parse, the parsed width is kept.
                    int imageWidth = 0;
                    int imageHeight = 0;
                    try {
                        imageWidth = Integer.valueOf(widthStr);
                        imageHeight = Integer.valueOf(heightStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    mPresenter.sendImageMessage(imgUrl, imageWidth, imageHeight);
                } else {
                    String tip = imageInfo.getString("tip");
                    if (!TextUtils.isEmpty(tip)) {
                        mPresenter.addUICustomSysMessage(tip, "emptyTip", "", true);
                    }
                }
            }
            aiImageInfoStr = null;
        }
    }

    @Override
    public void onPause() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 22);
        if (dispatcher != null) {
            dispatcher.accessFunc(22, new Object[0], this);
            return;
        }
        super.onPause();
        mPresenter.sendCustomSysMessage(generateConversationType(), generateChatId(), "用户离开", "NHT09", null, false);
        // The foreground check runs off the main thread and logs a "background" leave only when
        // the app is no longer in front.
        ThreadUtils.threadWork(new Runnable() {
            @Override
            public void run() {
                IChangeDispatcher dispatcher =
                        ASMUtils.getInterface("af4cf05396e6f6575538bec9281c9f0e", 1);
                if (dispatcher != null) {
                    dispatcher.accessFunc(1, new Object[0], this);
                    return;
                }
                if (!PackageManagerUtil.isRunningForeground(BaseContextUtil.getApplicationContext())) {
                    logScreenAction("background");
                }
            }
        });
    }

    protected void realSendAIText(AIMsgModel aiQuestion, IMMessage oldMessage, boolean sendFromQ) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 23);
        if (dispatcher != null) {
            dispatcher.accessFunc(23, new Object[]{aiQuestion, oldMessage, (byte) (sendFromQ ? 1 : 0)}, this);
            return;
        }
        agentChatFinished = false;
        // Robot mode sends to the robot API unless the question forces the socket path; otherwise
        // the message goes through the parent's normal send or resend after preSendMessage.
        if (isChatRobotMode && (aiQuestion == null || !aiQuestion.forceTCP)) {
            internalSendAITextMessage(aiQuestion, oldMessage, true);
            // Only questions raised from a question list scroll the chat to the bottom after
            // sending.
            if (sendFromQ) {
                scrollToBottom();
            }
            CtripActionLogUtil.logTrace("o_implus_internalSendAITextMessage", null);
        } else {
            preSendMessage(true);
            if (oldMessage != null) {
                super.reSendChatMessage(oldMessage, false);
                CtripActionLogUtil.logTrace("o_implus_reSendChatMessage", null);
            } else {
                super.sendTextMessage(aiQuestion.questionValue);
                CtripActionLogUtil.logTrace("o_implus_sendTextMessage", null);
            }
        }
    }

    protected void internalSendAgentRateMessage(AIMsgModel input) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 24);
        if (dispatcher != null) {
            dispatcher.accessFunc(24, new Object[]{input}, this);
            return;
        }
        IMMessage imMessage;
        // Rate follow-up messages are built with sendFlag 1, unlike the robot questions, which use
        // 0, and are sent straight through the presenter without the robot API.
        if (sendAIMsgNewAPI) {
            imMessage = buildCustomMessageB(input, null, generateAIMessageType(), 1, generateProfile());
        } else {
            imMessage = buildCustomMessageA(input, null, generateAIMessageType(), 1, generateProfile());
        }
        if (imMessage != null) {
            setMessageParams(imMessage);
            mPresenter.sendMessage(imMessage);
        }
    }

    /**
     * 发送机器人消息
     */
    protected void internalSendAITextMessage(AIMsgModel aiQuestion, IMMessage oldMessage, boolean actionFromUser) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 25);
        if (dispatcher != null) {
            dispatcher.accessFunc(25, new Object[]{aiQuestion, oldMessage, (byte) (actionFromUser ? 1 : 0)}, this);
            return;
        }
        if (sendAIMsgNewAPI) {
            internalSendAITextMessage_B(aiQuestion, oldMessage, actionFromUser);
        } else {
            internalSendAITextMessage_A(aiQuestion, oldMessage, actionFromUser);
        }
    }

    private void internalSendAITextMessage_A(AIMsgModel aiQuestion, IMMessage oldMessage, boolean actionFromUser) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 26);
        if (dispatcher != null) {
            dispatcher.accessFunc(26, new Object[]{aiQuestion, oldMessage, (byte) (actionFromUser ? 1 : 0)}, this);
            return;
        }
        preSendMessage(actionFromUser);
        agentChatFinished = false;
        try {
            // A chat id that is not a number throws here; the outer catch logs it and nothing is
            // sent, although preSendMessage has already run.
            long sessionId = Long.parseLong(chatId);
            int messageType = generateAIMessageType();
            // For a resend, the XMPP type stored on the old message replaces the default type; a
            // non-numeric type keeps the default.
            if (oldMessage != null) {
                String xmppType = MessageUtil.getXmppMessageType(oldMessage);
                if (!TextUtils.isEmpty(xmppType)) {
                    try {
                        messageType = Integer.valueOf(xmppType);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            String profile = generateProfile();
            // A new message is built, shown and saved before the request; a resend reuses the
            // existing message object as it is.
            final IMMessage imMessage = buildAndSendMessageToUIAndDBA(aiQuestion, oldMessage, messageType, 0, profile);
            final String body = MessageUtil.getXmppMessageBody(imMessage, true);
            LogUtil.d("markMessageTime", "receiveTime = " + imMessage.getReceivedTime() + ", messageId = " + imMessage.getLocalId());
            // The socket is reconnected without waiting, since the question itself goes through
            // the HTTP API.
            if (!IMSDK.getService(IMConnectionService.class).isConnected()) {
                IMSDK.getService(IMConnectionService.class).connect(false, null);
            }
            IMPlusManager.instance().sendAIQuestion(imMessage.getLocalId(), sessionId, messageType, bizType, buType, body, customerThreadID, (isExclusiveMode ? 2 : 1), exclusiveAgentId, profile, new IMResultCallBack<AIChatAPI.SendAIChatMessageResponseType>() {
                @Override
                public void onResult(ErrorCode errorCode, AIChatAPI.SendAIChatMessageResponseType response, Exception ex) {
                    IChangeDispatcher dispatcher =
                            ASMUtils.getInterface("7e483bec51d28db1dfe746468a11c1f7", 1);
                    if (dispatcher != null) {
                        dispatcher.accessFunc(1, new Object[]{errorCode, response, ex}, this);
                        return;
                    }
                    if (errorCode == ErrorCode.SUCCESS) {
                        // Status 0 or 3 counts as accepted: a returned msgId and a positive
                        // creation time are copied onto the message and it becomes SENT; without a
                        // msgId only status 3 is SENT and status 0 becomes ERROR.
                        if (response != null && response.status != null
                                && (response.status.code == 0
                                || response.status.code == 3)) {
                            if (!TextUtils.isEmpty(response.msgId)) {
                                imMessage.setMessageId(response.msgId);
                                if (response.msgCreateTime > 0) {
                                    imMessage.setSentTime(response.msgCreateTime);
                                    imMessage.setReceivedTime(response.msgCreateTime);
                                }
                                updateAIMessage(imMessage, MessageSendStatus.SENT);
                            } else {
                                if (response.status.code == 3) {
                                    updateAIMessage(imMessage, MessageSendStatus.SENT);
                                } else {
                                    //消息发送失败
                                    updateAIMessage(imMessage, MessageSendStatus.ERROR);
                                }
                            }
                            // After acceptance the session id is refreshed and logged; hasAgent
                            // triggers a member fetch, otherwise the chat is put back into robot
                            // mode.
                            updateSessionId(response.sessionId);
                            CustomAIManager.logSession(customAI_sessionId, fromPageCode);
                            if (response.hasAgent) {
                                fetchGroupMember(false);
                            } else {
                                setChatRobotMode(true, false, "sendAIQuestion");
                            }
                        } else {//消息发送失败
                            updateAIMessage(imMessage, MessageSendStatus.ERROR);
                        }
                    } else {
                        //消息发送失败
                        updateAIMessage(imMessage, MessageSendStatus.ERROR);
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.e("sendTextMessage failed:", e.getMessage());
        }
    }

    private void internalSendAITextMessage_B(AIMsgModel aiQuestion, IMMessage oldMessage, boolean actionFromUser) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 27);
        if (dispatcher != null) {
            dispatcher.accessFunc(27, new Object[]{aiQuestion, oldMessage, (byte) (actionFromUser ? 1 : 0)}, this);
            return;
        }
        preSendMessage(actionFromUser);
        agentChatFinished = false;
        try {
            // Only validates that the chat id is numeric; the value is not sent in this path.
            Long.parseLong(chatId); //取ChatId的目的是为了验证格式
            int messageType = generateAIMessageType();
            if (oldMessage != null) {
                String xmppType = MessageUtil.getXmppMessageType(oldMessage);
                if (!TextUtils.isEmpty(xmppType)) {
                    try {
                        messageType = Integer.valueOf(xmppType);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            String profile = generateProfile();
            final IMMessage imMessage = buildAndSendMessageToUIAndDBB(aiQuestion, oldMessage, messageType, 0, profile);
            final String body = MessageUtil.getXmppMessageBody(imMessage, true);
            LogUtil.d("markMessageTime", "receiveTime = " + imMessage.getReceivedTime() + ", messageId = " + imMessage.getLocalId());
            if (!IMSDK.getService(IMConnectionService.class).isConnected()) {
                IMSDK.getService(IMConnectionService.class).connect(false, null);
            }
            // The subclass turns the XMPP body and the question into the robot item, posted
            // together with the message's local id and the thread id.
            RobotItem messageItem = buildRobotItem(body, aiQuestion);
            IMHttpClientManager.instance().sendRequest(new RobotMessageAPI.RobotMessageRequest(messageItem, imMessage.getLocalId(), customerThreadID),
                    RobotMessageAPI.RobotMessageResponse.class, new IMResultCallBack<RobotMessageAPI.RobotMessageResponse>() {
                        @Override
                        public void onResult(ErrorCode errorCode, RobotMessageAPI.RobotMessageResponse response, Exception ex) {
                            IChangeDispatcher dispatcher =
                                    ASMUtils.getInterface("4273dc53a3b72252fa23cfb530bd2c0a", 1);
                            if (dispatcher != null) {
                                dispatcher.accessFunc(1, new Object[]{errorCode, response, ex}, this);
                                return;
                            }
                            // Reply handling is the same as in the A path: status 0 or 3 accepted,
                            // a msgId decides SENT, status 3 without msgId is SENT, and anything
                            // else is ERROR.
                            if (errorCode == ErrorCode.SUCCESS) {
                                if (response != null && response.status != null
                                        && (response.status.code == 0
                                        || response.status.code == 3)) {
                                    if (!TextUtils.isEmpty(response.msgId)) {
                                        imMessage.setMessageId(response.msgId);
                                        if (response.msgCreateTime > 0) {
                                            imMessage.setSentTime(response.msgCreateTime);
                                            imMessage.setReceivedTime(response.msgCreateTime);
                                        }
                                        updateAIMessage(imMessage, MessageSendStatus.SENT);
                                    } else {
                                        if (response.status.code == 3) {
                                            updateAIMessage(imMessage, MessageSendStatus.SENT);
                                        } else {
                                            //消息发送失败
                                            updateAIMessage(imMessage, MessageSendStatus.ERROR);
                                        }
                                    }
                                    updateSessionId(response.sessionId);
                                    CustomAIManager.logSession(customAI_sessionId, fromPageCode);
                                    if (response.hasAgent) {
                                        fetchGroupMember(false);
                                    } else {
                                        setChatRobotMode(true, false, "sendAIQuestion");
                                    }
                                } else {//消息发送失败
                                    updateAIMessage(imMessage, MessageSendStatus.ERROR);
                                }
                            } else {
                                //消息发送失败
                                updateAIMessage(imMessage, MessageSendStatus.ERROR);
                            }
                        }
                    });
        } catch (Exception e) {
            LogUtils.e("sendTextMessage failed:", e.getMessage());
        }
    }

    protected void callAgentBySendAIMsg(String entrance) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 28);
        if (dispatcher != null) {
            dispatcher.accessFunc(28, new Object[]{entrance}, this);
            return;
        }
        // Default transfer handling only records the session id from a successful reply.
        callAgentBySendAIMsg(entrance, new IMResultCallBack<String>() {
            @Override
            public void onResult(ErrorCode errorCode, String sessionId, Exception ex) {
                IChangeDispatcher dispatcher =
                        ASMUtils.getInterface("98a1edc982832d52ba7a5a28af5d4f4a", 1);
                if (dispatcher != null) {
                    dispatcher.accessFunc(1, new Object[]{errorCode, sessionId, ex}, this);
                    return;
                }
                if (errorCode == ErrorCode.SUCCESS) {
                    updateSessionId(sessionId);
                }
            }
        });
    }

    protected void callAgentBySendAIMsg(String entrance, IMResultCallBack<String> back) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 29);
        if (dispatcher != null) {
            dispatcher.accessFunc(29, new Object[]{entrance, back}, this);
            return;
        }
        // Both branches adapt the API-specific reply to a session id string, passing null when
        // there is no response body, so callers see one callback shape.
        if (sendAIMsgNewAPI) {
            callAgentBySendAIMsg_B(entrance, new IMResultCallBack<RobotMessageAPI.RobotMessageResponse>() {
                @Override
                public void onResult(ErrorCode errorCode, RobotMessageAPI.RobotMessageResponse response, Exception ex) {
                    IChangeDispatcher dispatcher =
                            ASMUtils.getInterface("36207f961654510ae964cbb1de720e4b", 1);
                    if (dispatcher != null) {
                        dispatcher.accessFunc(1, new Object[]{errorCode, response, ex}, this);
                        return;
                    }
                    if (back != null) {
                        back.onResult(errorCode, response != null ? response.sessionId : null, ex);
                    }
                }
            });
        } else {
            callAgentBySendAIMsg_A(entrance, new IMResultCallBack<AIChatAPI.SendAIChatMessageResponseType>() {
                @Override
                public void onResult(ErrorCode errorCode, AIChatAPI.SendAIChatMessageResponseType response, Exception ex) {
                    IChangeDispatcher dispatcher =
                            ASMUtils.getInterface("51f5a19be51a5a44b4e52f1c349cf5cb", 1);
                    if (dispatcher != null) {
                        dispatcher.accessFunc(1, new Object[]{errorCode, response, ex}, this);
                        return;
                    }
                    if (back != null) {
                        back.onResult(errorCode, response != null ? response.sessionId : null, ex);
                    }
                }
            });
        }
    }

    private void callAgentBySendAIMsg_A(String entrance, final IMResultCallBack<AIChatAPI.SendAIChatMessageResponseType> back) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 30);
        if (dispatcher != null) {
            dispatcher.accessFunc(30, new Object[]{entrance, back}, this);
            return;
        }
        try {
            long sessionId = Long.parseLong(chatId);
            int messageType = generateAIMessageType();
            // The transfer request is a "DirectAgent" question whose command is looked up from
            // that key, tagged with the caller's entrance.
            AIMsgModel aiQuestion = new AIMsgModel();
            aiQuestion.questionValue = "转人工";
            aiQuestion.questionKey = "DirectAgent";
            aiQuestion.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(aiQuestion.questionKey);
            aiQuestion.entrance = entrance;
            String profile = generateProfile();
            // The message is built directly instead of through buildAndSendMessageToUIAndDB, so
            // nothing is shown or saved locally; it only gets a fresh local id for the request.
            final IMMessage imMessage = buildCustomMessageA(aiQuestion, null, messageType, 0, profile);
            imMessage.setLocalId(StanzaIdUtil.newStanzaId());
            final String body = MessageUtil.getXmppMessageBody(imMessage, true);
            LogUtil.d("markMessageTime", "receiveTime = " + imMessage.getReceivedTime() + ", messageId = " + imMessage.getLocalId());
            IMPlusManager.instance().sendAIQuestion(imMessage.getLocalId(), sessionId, messageType, bizType, buType, body, customerThreadID, (isExclusiveMode ? 2 : 1), exclusiveAgentId, profile, back);
        } catch (Exception e) {
            LogUtils.e("sendTextMessage failed:", e.getMessage());
        }
    }

    private void callAgentBySendAIMsg_B(String entrance, IMResultCallBack<RobotMessageAPI.RobotMessageResponse> back) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 31);
        if (dispatcher != null) {
            dispatcher.accessFunc(31, new Object[]{entrance, back}, this);
            return;
        }
        try {
            Long.parseLong(chatId); //取ChatId的目的是为了验证格式
            int messageType = generateAIMessageType();
            AIMsgModel aiQuestion = new AIMsgModel();
            aiQuestion.questionValue = "转人工";
            aiQuestion.questionKey = "DirectAgent";
            aiQuestion.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(aiQuestion.questionKey);
            aiQuestion.entrance = entrance;
            String profile = generateProfile();
            final IMMessage imMessage = buildCustomMessageB(aiQuestion, null, messageType, 0, profile);
            // As in the A path, the message exists only to produce a body and local id for the
            // robot request and is not shown or stored.
            imMessage.setLocalId(StanzaIdUtil.newStanzaId());
            final String body = MessageUtil.getXmppMessageBody(imMessage, true);
            LogUtil.d("markMessageTime", "receiveTime = " + imMessage.getReceivedTime() + ", messageId = " + imMessage.getLocalId());
            RobotItem messageItem = buildRobotItem(body, aiQuestion);
            IMHttpClientManager.instance().sendRequest(new RobotMessageAPI.RobotMessageRequest(messageItem, imMessage.getLocalId(), customerThreadID),
                    RobotMessageAPI.RobotMessageResponse.class, back);
        } catch (Exception e) {
            LogUtils.e("sendTextMessage failed:", e.getMessage());
        }
    }

    protected abstract IMMessage buildCustomMessageA(AIMsgModel input, IMMessage oldMsg, int messageType, int sendFlag, String profile);

    protected abstract IMMessage buildCustomMessageB(AIMsgModel input, IMMessage oldMsg, int messageType, int sendFlag, String profile);

    protected abstract RobotItem buildRobotItem(String body, AIMsgModel aiQuestion);

    protected void updateAIMessage(IMMessage reSendingMsg, final MessageSendStatus targetStatus) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 32);
        if (dispatcher != null) {
            dispatcher.accessFunc(32, new Object[]{reSendingMsg, targetStatus}, this);
            return;
        }
        // The status change is saved locally, cached receipts are checked for insertion, and the
        // message is appended through the presenter so the list shows the new state.
        reSendingMsg.setSendStatus(targetStatus);
        IMSDK.getService(IMConversationService.class).saveMessageToLocal(reSendingMsg, null, false);
        IMChatManager.instance().checkAndInsertCachedReceiptMsg();
        ((ChatDetailContact.IPresenter) mPresenter).appendReceiveMessage(Arrays.asList(reSendingMsg));
    }

    protected IMMessage buildAndSendMessageToUIAndDBA(AIMsgModel aiQuestion, IMMessage newOrExistsMsg, int messageType, int sendFlag, String profile) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 35);
        if (dispatcher != null) {
            return (IMMessage) dispatcher.accessFunc(35, new Object[]{aiQuestion, newOrExistsMsg, messageType, sendFlag, profile}, this);
        }
        // Only a null message is built, shown and saved; an existing message, as in a resend, is
        // returned unchanged.
        if (newOrExistsMsg == null) {
            IMMessage imMessage = buildCustomMessageA(aiQuestion, newOrExistsMsg, messageType, sendFlag, profile);
            setMessageParams(imMessage);
            newOrExistsMsg = mPresenter.sendMessageOnUI(imMessage, true, false);
            IMSDK.getService(IMConversationService.class).saveMessageToLocal(newOrExistsMsg, new IMResultCallBack() {
                @Override
                public void onResult(ErrorCode errorCode, Object result, Exception ex) {
                    IChangeDispatcher dispatcher =
                            ASMUtils.getInterface("d094896f5ee4c4deac25590267f04024", 1);
                    if (dispatcher != null) {
                        dispatcher.accessFunc(1, new Object[]{errorCode, result, ex}, this);
                        return;
                    }
                    // A failed local save marks the message object returned by the callback as
                    // failed.
                    if (errorCode != ErrorCode.SUCCESS) {
                        updateAIMessage((IMMessage) result, MessageSendStatus.ERROR);
                    }
                }
            }, true);
        }
        return newOrExistsMsg;
    }

    protected IMMessage buildAndSendMessageToUIAndDBB(AIMsgModel aiQuestion, IMMessage newOrExistsMsg, int messageType, int sendFlag, String profile) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 36);
        if (dispatcher != null) {
            return (IMMessage) dispatcher.accessFunc(36, new Object[]{aiQuestion, newOrExistsMsg, messageType, sendFlag, profile}, this);
        }
        // Same as the A variant but with buildCustomMessageB, used when the robot message API is
        // on.
        if (newOrExistsMsg == null) {
            IMMessage imMessage = buildCustomMessageB(aiQuestion, newOrExistsMsg, messageType, sendFlag, profile);
            setMessageParams(imMessage);
            newOrExistsMsg = mPresenter.sendMessageOnUI(imMessage, true, false);
            IMSDK.getService(IMConversationService.class).saveMessageToLocal(newOrExistsMsg, new IMResultCallBack() {
                @Override
                public void onResult(ErrorCode errorCode, Object result, Exception ex) {
                    IChangeDispatcher dispatcher =
                            ASMUtils.getInterface("aee9aea427d0414160f65e79668909e4", 1);
                    if (dispatcher != null) {
                        dispatcher.accessFunc(1, new Object[]{errorCode, result, ex}, this);
                        return;
                    }
                    if (errorCode != ErrorCode.SUCCESS) {
                        updateAIMessage((IMMessage) result, MessageSendStatus.ERROR);
                    }
                }
            }, true);
        }
        return newOrExistsMsg;
    }

    @Override
    public void updateSessionId(String sessionId) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 37);
        if (dispatcher != null) {
            dispatcher.accessFunc(37, new Object[]{sessionId}, this);
            return;
        }
        // Empty ids are ignored so a reply without a session does not wipe the current one; the
        // input bar gets the same id.
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        customAI_sessionId = sessionId;
        chatMessageInputBar.setSessionId(customAI_sessionId);
    }

    @Subscribe
    public void onEvent(ActionRateFinishEvent event) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 38);
        if (dispatcher != null) {
            dispatcher.accessFunc(38, new Object[]{event}, this);
            return;
        }
        // Events for other chats are ignored, as are those without a question text.
        if (event == null || !StringUtil.equalsIgnoreCase(event.chatId, generateChatId())) {
            return;
        }

        if (event == null || event.qa == null || TextUtils.isEmpty(event.qa.questionValue)) {
            return;
        }
        // Robot ratings continue as a robot question; agent ratings go out as a rate message
        // through the presenter.
        if (event.isBot) {
            internalSendAITextMessage(event.qa, null, false);
        } else {
            internalSendAgentRateMessage(event.qa);
        }
    }

    @Subscribe
    public void onEvent(AIChatQuestionEvent event) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 39);
        if (dispatcher != null) {
            dispatcher.accessFunc(39, new Object[]{event}, this);
            return;
        }
        if (event == null || event.question == null || TextUtils.isEmpty(event.question.questionValue)) {
            return;
        }
        // A transfer question while an agent is already handling the chat only shows a toast
        // asking the user to type a question.
        if (event.isTransAgent && !isChatRobotMode) {
            ChatCommonUtil.showToast("已为您召唤人工客服，请输入问题");
            return;
        }
        // Related-FAQ questions go through realSendAIText, which follows the current robot or
        // agent mode; other sources always use the robot path.
        if (event.source == AIChatQuestionEvent.QSource.REL_FAQ) {
            realSendAIText(event.question, null, true);
        } else {
            internalSendAITextMessage(event.question, null, true);
        }
    }

    @Subscribe
    public void onEvent(IMKitToAgentEvent event) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 40);
        if (dispatcher != null) {
            dispatcher.accessFunc(40, new Object[]{event}, this);
            return;
        }
        if (event == null) {
            return;
        }
        refreshLoadingDialog(true);
        // The event's reason is passed as the transfer entrance; when the reply arrives the
        // original message's holder status is reset to 0, and only on success is that message
        // deleted and the session id updated.
        callAgentBySendAIMsg(event.getReason(), new IMResultCallBack<String>() {

            @Override
            public void onResult(ErrorCode errorCode, String sessionId, Exception ex) {
                IChangeDispatcher dispatcher =
                        ASMUtils.getInterface("5d80bbed6e6ac65278fb01f9ab0f192b", 1);
                if (dispatcher != null) {
                    dispatcher.accessFunc(1, new Object[]{errorCode, sessionId, ex}, this);
                    return;
                }
                refreshLoadingDialog(false);
                event.getOriginMsg().currentHolderStatus = 0;
                if (errorCode == ErrorCode.SUCCESS) {
                    updateSessionId(sessionId);
                    ((ChatDetailContact.IPresenter) mPresenter).actionDeleteMessage(event.getOriginMsg());
                }
            }
        });
    }

    @Subscribe
    public void onEvent(ForwardCustomEvent event) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 41);
        if (dispatcher != null) {
            dispatcher.accessFunc(41, new Object[]{event}, this);
            return;
        }
        if (event == null) {
            return;
        }
        if (event.mMessage == null) {
            return;
        }
        // Only events for the current chat id are handled.
        if (!StringUtil.equalsIgnoreCase(event.mMessage.getPartnerJId(), generateChatId())) {
            return;
        }
        LogUtil.d("ForwardCustomEvent", "action = " + event.action);
        // NBZ12 ends agent service via finishedByAgent; NBZ17 puts the chat back into robot mode
        // without an agent and asks the polling manager for one chat and rate status refresh.
        if (TextUtils.equals("NBZ12", event.action)) {//人工客服结束会话
            finishedByAgent();
        } else if (TextUtils.equals("NBZ17", event.action)) {
            setChatRobotMode(true, false, "CUSTOMER_SYS_CUS_FAILED_CODE");
            if (customAI_PollingManager != null) {
                customAI_PollingManager.postGetChatStatusOnce();
                customAI_PollingManager.postGetRateStatusOnce();
            }
        } else if (TextUtils.equals("CBZ19", event.action)) {
            // 客服xxx接待
            switchAgent = true;
            // CBZ19: the sending agent's membership is fetched, a temporary master is placed in
            // the first header slot, and isFind is reset before the mode switches to an agent with
            // hasAgent true.
            final String agentId = event.mMessage.getSenderJId();
            IMSDK.getService(IMGroupService.class).fetchGroupMember(agentId, chatId, null);
            try {
                onAnotherAgentSwitch(2);
                if (receiverMembers == null) {
                    receiverMembers = new ArrayList<>();
                }
                Member temp = UserRoleV2Util.makeTempMaster(agentId, receiverMembers);
                isFind = false;
                headerMembers[0] = temp;
            } catch (Exception exception) {
                Map<String, Object> itemMap = new HashMap<>();
                itemMap.put("exception", exception.getMessage() + " / " + exception.getCause());
                CtripActionLogUtil.logTrace("o_implus_customerStart_exception", itemMap);
                exception.printStackTrace();
            }
            setChatRobotMode(false, true, "CUSTOMER_CUS_START_CODE");
            fetchGroupMember(true);
            // The local waiting message is removed once an agent has taken the chat.
            mPresenter.removeUIMessage("android_waiting_message_local_id");
            if (customAI_PollingManager != null) {
                customAI_PollingManager.postGetChatStatusOnce();
                customAI_PollingManager.postGetRateStatusOnce();
            }
        } else {
            final IMMessageContent content = event.mMessage.getContent();
            if (content == null) {
                return;
            }
            if (TextUtils.equals("NBZ10", event.action)) {//AI_CHAT_FORWARD_NOTICE
                String ext = ((IMCustomSysMessage) content).getExt();
                JSONObject extJson = JSONObject.parseObject(ext);
                if (extJson != null) {
                    String code = extJson.getString("code");
                    // NBZ10 acts only on codes "200" and "201"; "200" means hasAgent true and
                    // removes the local waiting message, "201" switches to agent mode without an
                    // agent.
                    if (TextUtils.equals(code, "200") || TextUtils.equals(code, "201")) {
                        final boolean hasWatting = "200".equals(code);
                        switchAgent = true;
                        setChatRobotMode(false, hasWatting, "AI_CHAT_FORWARD_NOTICE");
                        if (customAI_PollingManager != null) {
                            customAI_PollingManager.postGetChatStatusOnce();
                            customAI_PollingManager.postGetRateStatusOnce();
                        }
                        if (hasWatting) {
                            mPresenter.removeUIMessage("android_waiting_message_local_id");
                        }
                    }
                }
            } else if (TextUtils.equals("NBZ11", event.action)) {//机器人转接人工客服成功
                // NBZ11 switches to agent mode with hasAgent false and asks for one status
                // refresh.
                switchAgent = true;
                setChatRobotMode(false, false, "CUSTOMER_SYS_CUS_START_CODE");
                if (customAI_PollingManager != null) {
                    customAI_PollingManager.postGetChatStatusOnce();
                    customAI_PollingManager.postGetRateStatusOnce();
                }
            }
        }
    }

    @Subscribe
    public void onEvent(AIRateMessageClickEvent event) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 42);
        if (dispatcher != null) {
            dispatcher.accessFunc(42, new Object[]{event}, this);
            return;
        }
        if (event == null || TextUtils.isEmpty(event.chatID)) {
            return;
        }
        if (!TextUtils.equals(chatId, event.chatID)) {
            return;
        }
        Member rateMaster = null;
        IMKitRateDialog.ServiceUser user = new IMKitRateDialog.ServiceUser();
        user.chatId = generateChatId();
        // For group messages the sender is looked up first among loaded members, then in the
        // member table; if neither has it, the name stays as StringUtil.encryptUID of the uid and
        // no member is kept for gifts.
        if (event.message.getConversationType() == ConversationType.GROUP_CHAT) {
            user.uid = event.message.getSenderJId();
            user.name = StringUtil.encryptUID(user.uid);
            Member rateMember = getMemberForUid(event.message.getSenderJId());
            if (rateMember != null) {
                rateMaster = rateMember;
                user.avatar = rateMaster.avatar;
                user.name = rateMaster.nick;
                user.isBot = false;
                user.isSupplier = UserRoleV2Util.isSupplierAgent(rateMaster.rolesv2);
            } else {
                IMGroupMember member = CTChatGroupMemberDbStore.instance().getGrogupMember(
                        event.message.getPartnerJId(), event.message.getSenderJId());
                LogUtil.d("refreshTitle", "reload nick");
                if (member != null) {
                    user.avatar = member.getPortraitUrl();
                    user.uid = member.getUserId();
                    user.name = member.getDisPlayPersonName();
                    user.isBot = false;
                    user.isSupplier = UserRoleV2Util.isSupplierAgent(member.getUserRole());
                    rateMaster = convertIMGroupMember(member);
                }
            }
        }
        // An unknown score type in the event falls back to VENDOR for supplier agents and OP
        // otherwise.
        ChatScoreAPI.ScoreType scoreType = ChatScoreAPI.ScoreType.getType(event.scoreType);
        if (scoreType == ChatScoreAPI.ScoreType.UNKNOWN) {
            scoreType = user.isSupplier ? ChatScoreAPI.ScoreType.VENDOR : ChatScoreAPI.ScoreType.OP;
        }
        final Member agentMember = rateMaster;
        popRateDialog(event.message, user, scoreType, event.score, String.valueOf(event.worksheetId), event.sessionId,
                "invite", new IMKitRateDialog.OnRateListener() {
                    @Override
                    public void onSubmit(ErrorCode errorCode, boolean success) {
                        IChangeDispatcher dispatcher =
                                ASMUtils.getInterface("694e2cfcf75bf23480dcda10bbf11b7e", 1);
                        if (dispatcher != null) {
                            dispatcher.accessFunc(1, new Object[]{errorCode, (byte) (success ? 1 : 0)}, this);
                            return;
                        }
                        // Gifts are offered after a successful invited rating only;
                        // invokeGiftDialog ignores a null member, so an agent not found above gets
                        // no gift dialog.
                        if (errorCode == ErrorCode.SUCCESS && success
                                && inputOptions.needGift) {
                            invokeGiftDialog(agentMember, false);
                        }
                    }

                    @Override
                    public void onCancel() {
                        IChangeDispatcher dispatcher =
                                ASMUtils.getInterface("694e2cfcf75bf23480dcda10bbf11b7e", 2);
                        if (dispatcher != null) {
                            dispatcher.accessFunc(2, new Object[0], this);
                            return;
                        }

                    }
                });
    }

    @Subscribe
    public void onEvent(TransferCustomEvent event) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 44);
        if (dispatcher != null) {
            dispatcher.accessFunc(44, new Object[]{event}, this);
            return;
        }
        if (event == null) {
            return;
        }
        if (event.mMessage == null) {
            return;
        }
        if (!StringUtil.equalsIgnoreCase(event.mMessage.getPartnerJId(), generateChatId()) || TextUtils.isEmpty(event.action)) {
            return;
        }
        String action = "";
        // Only custom system messages are handled: NBZ25, NBZ26 and NBZ27 refresh the typing
        // status with 5, 6 and 7 for the sender.
        if (event.mMessage != null && event.mMessage.getContent() instanceof IMCustomSysMessage) {
            action = ((IMCustomSysMessage) event.mMessage.getContent()).getAction();
            LogUtil.d("customerTransfer", "action = " + action);
            if (TextUtils.equals(action, "NBZ25")) {
                refreshTypingStatus(5, chatId, event.mMessage.getSenderJId());
            } else if (TextUtils.equals(action, "NBZ26")) {
                refreshTypingStatus(6, chatId, event.mMessage.getSenderJId());
            } else if (TextUtils.equals(action, "NBZ27")) {
                //同意转接
                refreshTypingStatus(7, chatId, event.mMessage.getSenderJId());
                try {
                    org.json.JSONObject ext = new org.json.JSONObject(((IMCustomSysMessage) event.mMessage.getContent()).getExt());
                    //推送成功后,切换会话
                    boolean isSuccess = ext.optBoolean("issuccess", false);
                    // A transfer is acted on only when ext reports issuccess and names a target
                    // gid.
                    if (!isSuccess) {
                        LogUtil.d("customerTransfer", "isSuccess = false");
                        return;
                    }
                    String groupId = ext.optString("gid");
                    if (TextUtils.isEmpty(groupId)) {
                        LogUtil.d("customerTransfer", "gid is null");
                        return;
                    }
                    // A transfer into the same group only reloads the members.
                    if (TextUtils.equals(groupId, chatId)) {
                        fetchGroupMember(false);
                        LogUtil.d("customerTransfer", "gid is same as current chatId, gid = " + groupId);
                        return;
                    }
                    // This local shadows the field and is only logged; gtype defaults to 1110 when
                    // absent from ext.
                    String bizType = ext.optString("servicetype");
                    int gType = ext.optInt("gtype", 1110);// 转接gType
                    LogUtil.d("customerTransfer", "buType = " + bizType + ", gType = " + gType);
                    if (getActivity() != null) {
                        // A transfer to another group opens that chat and finishes the current
                        // activity.
                        ChatActivity.startChatDetailFromAIPage(getActivity(), groupId, gType);
                        getActivity().finish();
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
        } else {
            return;
        }
    }

    protected void finishedByAgent() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 45);
        if (dispatcher != null) {
            dispatcher.accessFunc(45, new Object[0], this);
            return;
        }
        // Closing is allowed again and the chat returns to robot mode without an agent before the
        // finish state is recorded.
        isDisallowClose = false;
        setChatRobotMode(true, false, "finishedByAgent");
        enableCommentEnterView(false);
        agentChatFinished = true;
        startChatSucceeded = false;
        // Restored from the options; without options it is false.
        needAgentWhenSendMsg = (chatOptions != null && chatOptions.currentMode == 6);
        if (customAI_PollingManager != null) {
            customAI_PollingManager.postGetChatStatusOnce();
            customAI_PollingManager.postGetRateStatusOnce();
        }
        chatMessageInputBar.onChatFinished();
    }

    @Override
    protected boolean isSendTypingMessage() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 43);
        if (dispatcher != null) {
            return (Boolean) dispatcher.accessFunc(43, new Object[0], this);
        }
        // Returns false, so this page sends no typing messages.
        return false;
    }

    protected abstract boolean startChatOnCreate();

    protected abstract void setupSubClassChatOptions(ChatActivity.Options options);

    protected void fetchGroupMember(final boolean needRefresh) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 46);
        if (dispatcher != null) {
            dispatcher.accessFunc(46, new Object[]{(byte) (needRefresh ? 1 : 0)}, this);
            return;
        }
        // Up to 100 active members are requested; the callback may arrive off the main thread, so
        // the UI refresh is posted to it.
        IMSDK.getService(IMGroupService.class).fetchGroupActiveMembers(chatId, 100, new IMResultCallBack<ArrayList<IMGroupMember>>() {
            @Override
            public void onResult(ErrorCode errorCode, ArrayList<IMGroupMember> result, Exception ex) {
                IChangeDispatcher dispatcher =
                        ASMUtils.getInterface("c7bca040d2b56655df51c331a97eecca", 1);
                if (dispatcher != null) {
                    dispatcher.accessFunc(1, new Object[]{errorCode, result, ex}, this);
                    return;
                }
                if (errorCode == ErrorCode.SUCCESS) {
                    if (result != null) {
                        final IMGroupMember masterAgent = CustomAIModelUtil.getMasterAgent(result, !isExclusiveMode);
                        // receiverMembers and the first header slot are set only on the first
                        // non-empty load; later fetches keep the earlier list but still report the
                        // master to onGroupMemberRefresh.
                        if (receiverMembers != null && receiverMembers.size() == 0) {
                            if (masterAgent != null) {
                                headerMembers[0] = convertIMGroupMember(masterAgent);
                            }
                            receiverMembers = convertIMGroupMember(result);
                        }
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                IChangeDispatcher dispatcher =
                                        ASMUtils.getInterface("f3e3433bd1b05876c862d28069ca63a8", 1);
                                if (dispatcher != null) {
                                    dispatcher.accessFunc(1, new Object[0], this);
                                    return;
                                }
                                onGroupMemberRefresh(needRefresh, masterAgent);
                            }
                        });
                    }
                }
            }
        });
    }

    protected void onGroupMemberRefresh(boolean needRefresh, IMGroupMember masterAgent) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 47);
        if (dispatcher != null) {
            dispatcher.accessFunc(47, new Object[]{(byte) (needRefresh ? 1 : 0), masterAgent}, this);
            return;
        }
        // The base hook only reloads messages when asked; subclasses can override it to use the
        // master agent.
        if (needRefresh) {
            mPresenter.refreshMessages();
        }
    }

    protected void onAnotherAgentSwitch(int type) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 73);
        if (dispatcher != null) {
            dispatcher.accessFunc(73, new Object[]{type}, this);
            return;
        }

    }

    @Override
    protected void updateBlockStatus() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 48);
        if (dispatcher != null) {
            dispatcher.accessFunc(48, new Object[0], this);
            return;
        }
        // The ring icon is hidden whatever the block status.
        if (ivRing != null) {
            ivRing.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean showUnreadMsgCount() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 52);
        if (dispatcher != null) {
            return (Boolean) dispatcher.accessFunc(52, new Object[0], this);
        }
        return false;
    }

    @Override
    protected boolean needChooseAction() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 51);
        if (dispatcher != null) {
            return (Boolean) dispatcher.accessFunc(51, new Object[0], this);
        }
        return false;
    }

    @Override
    protected boolean needOrderEntrance() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 50);
        if (dispatcher != null) {
            return (Boolean) dispatcher.accessFunc(50, new Object[0], this);
        }
        // The order entrance and, further down, VoIP entrance are shown only in the main app; VoIP
        // additionally needs the config for this bizType and buType.
        return IMSDKConfig.isMainApp();
    }

    @Override
    protected boolean needReadTag() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 61);
        if (dispatcher != null) {
            return (Boolean) dispatcher.accessFunc(61, new Object[0], this);
        }
        return true;
    }

    @Override
    protected boolean needSettingView() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 54);
        if (dispatcher != null) {
            return (Boolean) dispatcher.accessFunc(54, new Object[0], this);
        }
        return false;
    }

    @Override
    protected boolean needVoIPEntrance() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 53);
        if (dispatcher != null) {
            return (Boolean) dispatcher.accessFunc(53, new Object[0], this);
        }
        return IMSDKConfig.isMainApp() && ShowVoIPConfig.checkVoIPConfig(bizType, buType);
    }

    @Override
    public boolean isIMPlusPage() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 49);
        if (dispatcher != null) {
            return (Boolean) dispatcher.accessFunc(49, new Object[0], this);
        }
        return true;
    }

    @Override
    public String getSessionId() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 55);
        if (dispatcher != null) {
            return (String) dispatcher.accessFunc(55, new Object[0], this);
        }
        return customAI_sessionId;
    }

    @Override
    public boolean isIMPlusNew() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 56);
        if (dispatcher != null) {
            return (Boolean) dispatcher.accessFunc(56, new Object[0], this);
        }
        return isIMPlusNew;
    }

    @Override
    public boolean isBaseBizChatPage() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 57);
        if (dispatcher != null) {
            return (Boolean) dispatcher.accessFunc(57, new Object[0], this);
        }
        return true;
    }

    @Override
    public boolean isEBKChat() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 58);
        if (dispatcher != null) {
            return (Boolean) dispatcher.accessFunc(58, new Object[0], this);
        }
        return isEbk;
    }

    @Override
    public String generateProfile() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 59);
        if (dispatcher != null) {
            return (String) dispatcher.accessFunc(59, new Object[0], this);
        }
        // The profile combines the user profile with the original token, page code and BU through
        // IMPlusUtil.
        return IMPlusUtil.addCoordinateToProfile(userProfile, customAI_OrigToken, fromPageCode, customAI_BU);
    }

    public String generateCoordinate() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 60);
        if (dispatcher != null) {
            return (String) dispatcher.accessFunc(60, new Object[0], this);
        }
        // Same helper with all inputs null, which leaves only what the helper adds itself.
        return IMPlusUtil.addCoordinateToProfile(null, null, null, null);
    }

    protected abstract int generateAIMessageType();


    @Override
    protected void callOnGroupChat() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 62);
        if (dispatcher != null) {
            dispatcher.accessFunc(62, new Object[0], this);
            return;
        }
        // The agent for the call is taken from every stored active member of this group, read from
        // the member table, not from receiverMembers.
        IMGroupMember member = CustomAIModelUtil.getAgent(CTChatGroupMemberDbStore.instance().activityMembersForGroupId(
                chatId, -1));
        ChatVoIPManager.callOnGroupChat(getActivity(), conversationInfo, member, buType, chatId, new ChatVoIPManager.ChatVoIPCallBack() {
            @Override
            public void onCallEnd(ChatVoIPManager.ChatVoIPCallEvent event, VoIPMessageType type, String info) {
                IChangeDispatcher dispatcher =
                        ASMUtils.getInterface("8c08a56eccf733799a63039c3b520b75", 1);
                if (dispatcher != null) {
                    dispatcher.accessFunc(1, new Object[]{event, type, info}, this);
                    return;
                }
                onVoIPStatusEvent(event, type, info);
            }
        });

    }

    protected void logClickAction(final String code) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 63);
        if (dispatcher != null) {
            dispatcher.accessFunc(63, new Object[]{code}, this);
            return;
        }
        // Logging runs on the network thread; the status is "robot", "agent" or "wait" from the
        // mode flags, and the rate icon's version is added only for "c_implus_rate".
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                IChangeDispatcher dispatcher =
                        ASMUtils.getInterface("88f11609aa5f7648cfd014c70010b99c", 1);
                if (dispatcher != null) {
                    dispatcher.accessFunc(1, new Object[0], this);
                    return;
                }
                Map<String, Object> itemMap = new HashMap<>();
                itemMap.put("bizType", bizType);
                itemMap.put("status", isChatRobotMode ? "robot" : (hasAgent ? "agent" : "wait"));
                itemMap.put("session", customAI_sessionId);
                if (TextUtils.equals("c_implus_rate", code)) {
                    itemMap.put("abversion", aiRateIconVersion);
                }
                CtripActionLogUtil.logCode(code, itemMap);
            }
        });
    }

    protected void logScreenAction(final String action) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 64);
        if (dispatcher != null) {
            dispatcher.accessFunc(64, new Object[]{action}, this);
            return;
        }
        LogUtil.d("AIGroupChatFragment", "screen Action = " + action);
        // Every leave action (lockscreen, background, goback) is logged under one code with the
        // group and session ids.
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                IChangeDispatcher dispatcher =
                        ASMUtils.getInterface("a275ef589cafc7a3112697615454c249", 1);
                if (dispatcher != null) {
                    dispatcher.accessFunc(1, new Object[0], this);
                    return;
                }
                Map<String, Object> itemMap = new HashMap<>();
                itemMap.put("bizType", bizType);
                itemMap.put("groupId", chatId);
                itemMap.put("sessionId", customAI_sessionId);
                itemMap.put("action", action);
                CtripActionLogUtil.logCode("c_implus_leavechat", itemMap);
            }
        });
    }

    protected void requestGifts(final boolean show, final Member agent, final boolean finishAtCancel) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 65);
        if (dispatcher != null) {
            dispatcher.accessFunc(65, new Object[]{(byte) (show ? 1 : 0), agent, (byte) (finishAtCancel ? 1 : 0)}, this);
            return;
        }
        giftReqTag = IMHttpClientManager.instance().sendRequest(new GetGiftAPI.GetGiftRequest("" + bizType), GetGiftAPI.GetGiftResponse.class, new IMResultCallBack<GetGiftAPI.GetGiftResponse>() {
            @Override
            public void onResult(ErrorCode errorCode, GetGiftAPI.GetGiftResponse result, Exception ex) {
                IChangeDispatcher dispatcher =
                        ASMUtils.getInterface("ae7d77de09e7606c95f1c514a94f3c82", 1);
                if (dispatcher != null) {
                    dispatcher.accessFunc(1, new Object[]{errorCode, result, ex}, this);
                    return;
                }
                // The tag is cleared on any reply so onDestroyView does not cancel a finished
                // request.
                giftReqTag = null;
                if (errorCode == ErrorCode.SUCCESS && result != null && result.status != null
                        && result.status.code == 0) {
                    // show true opens the gift dialog for the single given agent, leaving the page
                    // instead when the list is empty and finishAtCancel is set; show false loads
                    // the gifts into the input bar for the agent list, or the robot when no agents
                    // are found.
                    if (show) {
                        if (Utils.emptyList(result.gifts)) {
                            if (finishAtCancel) {
                                directBack();
                            }
                        } else {
                            List<Member> agentList = new ArrayList<>();
                            agentList.add(agent);
                            giftDialog = new IMKitGiftDialog(getContext(), finishAtCancel, agentList, result.customerScore, result.gifts, AIGroupChatFragment.this, AIGroupChatFragment.this);
                            giftDialog.show();
                        }
                    } else {
                        memberList = getAgentList();
                        if (memberList == null || memberList.size() == 0) {
                            Member robot = getRobotMember();
                            if (robot != null) {
                                memberList = new ArrayList<>();
                                memberList.add(robot);
                            }
                        }
                        chatMessageInputBar.initGiftView(memberList,
                                result.customerScore, result.gifts, AIGroupChatFragment.this);
                    }
                }
            }
        });
    }

    private Member getRobotMember() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 66);
        if (dispatcher != null) {
            return (Member) dispatcher.accessFunc(66, new Object[0], this);
        }
        // The first member that UserRoleV2Util.isMaybeBot accepts is returned; null when none
        // matches or there are no members.
        Member robot = null;
        if (receiverMembers != null) {
            for (Member m : receiverMembers) {
                if (UserRoleV2Util.isMaybeBot(m.uid, m.rolesv2)) {
                    robot = m;
                    break;
                }
            }
        }
        return robot;
    }

    protected List<Member> getAgentList() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 67);
        if (dispatcher != null) {
            return (List<Member>) dispatcher.accessFunc(67, new Object[0], this);
        }
        // Fewer than two members means no agent to pick, and null is returned.
        if (receiverMembers == null || receiverMembers.size() < 2) {
            return null;
        }
        List<Member> tmp = new ArrayList<>();
        for (Member m : receiverMembers) {
            tmp.add(m);
        }

        String accountId = IMSDK.getService(IMLoginService.class).currentAccount();
        // With exactly two members the current account is removed and the other is returned
        // whatever its role.
        if (tmp.size() == 2) {
            for (Member m : tmp) {
                if (StringUtil.equalsIgnoreCase(m.uid, accountId)) {
                    tmp.remove(m);
                    break;
                }
            }
            return tmp;
        }
        // With more members, self and non-agents are removed and the first master agent is moved
        // to the front; e.g. self, masterA, agentB, and a member that is not an agent give
        // masterA, agentB.
        boolean hasSet = false;
        Member master = null;
        Iterator<Member> iterator = tmp.iterator();
        while (iterator.hasNext()) {
            Member m = iterator.next();
            if (StringUtil.equalsIgnoreCase(m.uid, accountId)) {//删除自己
                iterator.remove();
                continue;
            }
            if (!hasSet && UserRoleV2Util.isMasterAgent(m.rolesv2)) {//存在专员
                iterator.remove();
                master = m;
                hasSet = true;
                continue;
            }
            if (!UserRoleV2Util.isAgent(m.rolesv2)) {//删除非人工
                iterator.remove();
            }
        }
        if (hasSet) {//专员放在最前面
            tmp.add(0, master);
        }
        return tmp;
    }

    @Override
    public void onPresent(Member agent, GiftInfo giftInfo, int count, boolean finishAtCancel) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 68);
        if (dispatcher != null) {
            dispatcher.accessFunc(68, new Object[]{agent, giftInfo, count, (byte) (finishAtCancel ? 1 : 0)}, this);
            return;
        }
        // Without a chosen agent the robot member is used; if there is none, a toast says gifts
        // cannot be sent.
        if (agent == null) {
            agent = getRobotMember();
        }
        if (agent == null) {
            ChatCommonUtil.showToast("当前客服无法赠送礼物");
            return;
        }
        try {
            // Each gift request carries a new stanza id.
            IMHttpClientManager.instance().sendRequest(new SendGiftAPI.SendGiftRequest(agent.uid, giftInfo.giftId, count, StanzaIdUtil.newStanzaId()), SendGiftAPI.SendGiftResponse.class, new IMResultCallBack<SendGiftAPI.SendGiftResponse>() {
                @Override
                public void onResult(ErrorCode errorCode, SendGiftAPI.SendGiftResponse response, Exception ex) {
                    IChangeDispatcher dispatcher =
                            ASMUtils.getInterface("1d66106817f03c95a16372713f015164", 1);
                    if (dispatcher != null) {
                        dispatcher.accessFunc(1, new Object[]{errorCode, response, ex}, this);
                        return;
                    }
                    // Success also needs thirdPartyResultCode "200"; the earned score is giftScore
                    // times count, e.g. 10 and 3 give 30, added in the open dialog or else in the
                    // input bar.
                    if (errorCode == ErrorCode.SUCCESS && response != null && response.status != null && response.status.code == 0
                            && response.thirdPartyResultCode.equals("200")) {
                        if (giftDialog != null && giftDialog.isShowing()) {
                            giftDialog.updateGiftObtainScore(giftInfo.giftScore * count);
                            giftDialog.afterPresent(true);
                            // Closing the dialog here leaves the page when finishAtCancel was set.
                            onDialogClose(finishAtCancel);
                        } else {
                            chatMessageInputBar.updateGiftObtainScore(giftInfo.giftScore * count);
                            chatMessageInputBar.afterPresent(true);
                        }
                        org.json.JSONObject itemObj = new org.json.JSONObject();
                        try {
                            itemObj.put("image", giftInfo.giftUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ((ChatDetailContact.IPresenter) mPresenter).sendCustomMessage(giftInfo.giftScript, "CHT01", itemObj);
                    } else {
                        ChatCommonUtil.showToast("礼物赠送失败！");
                        if (giftDialog != null) {
                            giftDialog.afterPresent(false);
                        } else {
                            chatMessageInputBar.afterPresent(false);
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e("SendGiftAPI", e.getMessage());
        }
    }

    protected void invokeGiftDialog(Member agent, boolean finishAtCancel) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 69);
        if (dispatcher != null) {
            dispatcher.accessFunc(69, new Object[]{agent, (byte) (finishAtCancel ? 1 : 0)}, this);
            return;
        }
        // A null agent is ignored, so no gift request is sent and no popup is logged.
        if (agent == null) {
            return;
        }
        requestGifts(true, agent, finishAtCancel);
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                IChangeDispatcher dispatcher =
                        ASMUtils.getInterface("4a9faf35e0500eb9d4e5b40c24eb7679", 1);
                if (dispatcher != null) {
                    dispatcher.accessFunc(1, new Object[0], this);
                    return;
                }
                Map<String, Object> itemMap = new HashMap<>();
                itemMap.put("bizType", bizType);
                CtripActionLogUtil.logCode("o_implus_giftpopup", itemMap);
            }
        });
    }

    protected ChatScoreAPI.ScoreType getCurrentScoreType(boolean isBot, boolean isSupplier) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 70);
        if (dispatcher != null) {
            return (ChatScoreAPI.ScoreType) dispatcher.accessFunc(70, new Object[]{(byte) (isBot ? 1 : 0), (byte) (isSupplier ? 1 : 0)}, this);
        }
        ChatScoreAPI.ScoreType scoreType = ChatScoreAPI.ScoreType.UNKNOWN;

        // A known type from needRateFlag wins; otherwise robot gives ROBOT, supplier gives VENDOR
        // and anyone else OP.
        if (needRateFlag != null) {
            scoreType = ChatScoreAPI.ScoreType.getType(needRateFlag.type);
        }
        if (scoreType == ChatScoreAPI.ScoreType.UNKNOWN) {
            if (isBot) {
                scoreType = ChatScoreAPI.ScoreType.ROBOT;
            } else {
                if (isSupplier) {
                    scoreType = ChatScoreAPI.ScoreType.VENDOR;
                } else {
                    scoreType = ChatScoreAPI.ScoreType.OP;
                }
            }
        }
        return scoreType;
    }

    @Override
    public void onDialogClose(boolean finishAtCancel) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 71);
        if (dispatcher != null) {
            dispatcher.accessFunc(71, new Object[]{(byte) (finishAtCancel ? 1 : 0)}, this);
            return;
        }
        if (giftDialog != null) {
            giftDialog.dismiss();
        }
        giftDialog = null;
        // The comment entry is hidden whenever the gift dialog closes, and the page is left when
        // finishAtCancel is set.
        enableCommentEnterView(false);
        if (finishAtCancel) {
            directBack();
        }
    }

    protected abstract void enableCommentEnterView(boolean enable);

    protected abstract void startCommonChat();

    protected List<Member> convertIMGroupMember(List<IMGroupMember> members) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 74);
        if (dispatcher != null) {
            return (List<Member>) dispatcher.accessFunc(74, new Object[]{members}, this);
        }
        // Null or empty input gives a new empty list; null entries are skipped.
        if (members == null || members.size() == 0) {
            return new ArrayList<>();
        }
        List<Member> appendList = new ArrayList<>();
        for (IMGroupMember member : members) {
            if (member == null) {
                continue;
            }
            appendList.add(convertIMGroupMember(member));
        }
        return appendList;
    }

    protected Member convertIMGroupMember(IMGroupMember imMember) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 75);
        if (dispatcher != null) {
            return (Member) dispatcher.accessFunc(75, new Object[]{imMember}, this);
        }
        Member tmp = new Member();
        tmp.uid = imMember.getUserId();
        tmp.avatar = imMember.getPortraitUrl();
        tmp.nick = imMember.getNick();
        // Roles are converted to the v2 role form used by the UserRoleV2Util checks elsewhere in
        // this class.
        tmp.rolesv2 = UserRoleV2Util.getRolesFromRole(imMember.getUserRole());
        return tmp;
    }

    protected Member getExclusiveInReceiver() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 76);
        if (dispatcher != null) {
            return (Member) dispatcher.accessFunc(76, new Object[0], this);
        }
        return CustomAIModelUtil.getExclusiveFromMembers(receiverMembers);
    }

    protected boolean needCloseBTN() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 77);
        if (dispatcher != null) {
            return (Boolean) dispatcher.accessFunc(77, new Object[0], this);
        }
        // Returns true, showing the button; subclasses can return false to hide it for good. The
        // two hooks below default the same way.
        return true;
    }

    protected boolean needTransAgentBTN() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 78);
        if (dispatcher != null) {
            return (Boolean) dispatcher.accessFunc(78, new Object[0], this);
        }
        return true;
    }

    protected boolean needCommentEntrance() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 79);
        if (dispatcher != null) {
            return (Boolean) dispatcher.accessFunc(79, new Object[0], this);
        }
        return true;
    }

    @Override
    public void markEBKCardMsgShown(String msgId, String fallbackId) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 80);
        if (dispatcher != null) {
            dispatcher.accessFunc(80, new Object[]{msgId, fallbackId}, this);
            return;
        }
        // The fallback id is used when the message id is not an effective id; if neither is,
        // nothing is recorded.
        if (!IMLibUtil.effectiveID(msgId)) {
            msgId = fallbackId;
        }
        if (!IMLibUtil.effectiveID(msgId)) {
            return;
        }
        if (shownEBKCardMsgList == null) {
            shownEBKCardMsgList = new ArrayList<>();
        }
        if (shownEBKCardMsgList.contains(msgId)) {
            return;
        }
        shownEBKCardMsgList.add(msgId);
    }

    @Override
    public String currentChatStatus() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 81);
        if (dispatcher != null) {
            return (String) dispatcher.accessFunc(81, new Object[0], this);
        }
        // Same status mapping as in logClickAction: "robot" in robot mode, "agent" if an agent is
        // present, otherwise "wait".
        return isChatRobotMode ? "robot" : (hasAgent ? "agent" : "wait");
    }

    @Override
    public boolean isEBKCardMsgShown(String msgId, String fallbackId) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 82);
        if (dispatcher != null) {
            return (Boolean) dispatcher.accessFunc(82, new Object[]{msgId, fallbackId}, this);
        }
        // Uses the same fallback rule as markEBKCardMsgShown; an id that is not effective counts
        // as not shown.
        if (!IMLibUtil.effectiveID(msgId)) {
            msgId = fallbackId;
        }
        if (!IMLibUtil.effectiveID(msgId)) {
            return false;
        }
        if (shownEBKCardMsgList == null) {
            shownEBKCardMsgList = new ArrayList<>();
        }
        return shownEBKCardMsgList.contains(msgId);
    }

    @Override
    public String getBu() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 83);
        if (dispatcher != null) {
            return (String) dispatcher.accessFunc(83, new Object[0], this);
        }
        return customAI_BU;
    }

    @Override
    public String getChatStatusMode() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 84);
        if (dispatcher != null) {
            return (String) dispatcher.accessFunc(84, new Object[0], this);
        }
        return isChatRobotMode ? "robot" : (hasAgent ? "agent" : "wait");
    }

    public abstract void preSendMessage(boolean userSend);

    @Override
    public String getQATestResult() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 85);
        if (dispatcher != null) {
            return (String) dispatcher.accessFunc(85, new Object[0], this);
        }
        // Test mode returns "C"; for bizType 1341 the value read in onCreate is returned;
        // otherwise the parent decides.
        if (FakeDataUtil.canGoTestCode()) {
            return "C";
        }
        if (bizType == 1341) {
            return qaLikeTest;
        }
        return super.getQATestResult();
    }

    @Override
    public Member getMemberForUid(String uid) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 86);
        if (dispatcher != null) {
            return (Member) dispatcher.accessFunc(86, new Object[]{uid}, this);
        }
        // Matching is case-insensitive on uid, with null entries skipped; null is returned when
        // the list is empty or no uid matches.
        if (receiverMembers == null || receiverMembers.size() <= 0) {
            return null;
        }
        synchronized (receiverMembers) {
            for (Member each : receiverMembers) {
                if (each == null) {
                    continue;
                }
                if (StringUtil.equalsIgnoreCase(each.uid, uid)) {
                    return each;
                }
            }
        }
        return null;
    }
}
