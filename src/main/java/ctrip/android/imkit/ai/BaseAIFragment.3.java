package ctrip.android.imkit.ai;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.ai.manager.AIQuestionSyncManager;
import ctrip.android.imkit.ai.manager.PollingManager;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.manager.CustomAIManager;
import ctrip.android.imkit.mbconfig.SensitiveWordConfig;
import ctrip.android.imkit.utils.IMPlusUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.events.AIChatMoreQEvent;
import ctrip.android.imkit.viewmodel.events.ActionCallCtripAgent;
import ctrip.android.imkit.viewmodel.events.ActionOrderChangeEvent;
import ctrip.android.imkit.viewmodel.events.ActionQAUnlikeEvent;
import ctrip.android.imkit.viewmodel.events.ActionQuitAgentTransfer;
import ctrip.android.imkit.viewmodel.events.ActionRequestRateMode;
import ctrip.android.imkit.widget.IMKitNotifyDialog;
import ctrip.android.imkit.widget.ImkitMultiContentDialog;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.CustomChatAPI;
import ctrip.android.imlib.sdk.implus.ai.RobotItem;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.implus.ai.RobotParam;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.msg.MessageBuilder;
import ctrip.android.imlib.sdk.msg.MessageBuilderException;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 智能助手交互界面的Fragment
 */
public abstract class BaseAIFragment extends
        AIGroupChatFragment implements TextWatcher, AIQuestionSyncManager.RelQCallBack,
        PollingManager.PollingStatusListener, ChatMessageInputBar.OnAIActionClickListener {

    public enum TitleLayout {
        Default,

        Avatar_Only,

        Avatar_Order;
    }

    protected int typingState = 3;
    protected String customAI_SupplierId;
    protected String customAI_SupplierPid;

    protected TitleLayout customTitleLayout = TitleLayout.Avatar_Order;

    protected void setAIParamCommonKeyB(JSONObject ext, String AIToken, String thirdPartyToken) {
        // When ASMUtils returns a handler for this key and index 25, the handler takes the call
        // and the body below is skipped. Every method here starts with the same check, each with
        // its own index.
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 25) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 25).accessFunc(25, new Object[]{ext, AIToken, thirdPartyToken}, this);
            return;
        }
        // An empty or null per-question token falls back to the chat-level token. The key names
        // must stay the same as the ones startChatOnCreate writes into aiParam.
        ext.put("aitoken", TextUtils.isEmpty(AIToken) ? customAI_AIToken : AIToken);
        ext.put("thirdPartytoken", TextUtils.isEmpty(thirdPartyToken) ? customAI_ThirdPartyToken : thirdPartyToken);
    }

    @Override
    protected IMMessage buildCustomMessageB(AIMsgModel mModel, IMMessage message, int type, int customerType, String profile) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 26) != null) {
            return (IMMessage) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 26).accessFunc(26, new Object[]{mModel, message, type, customerType, profile}, this);
        }
        // A null model is replaced with an empty one, so a null questionValue becomes the title or
        // text.
        if (mModel == null) {
            mModel = new AIMsgModel();
        }
        String tempS = mModel.questionValue;
        IMMessage plusMessage = null;
        try {
            // Type 0 sends plain text. Any other type sends a CBZ06 custom message whose content
            // has the question as "title" and aiParam as "ext".
            if (type == 0) {
                plusMessage = MessageBuilder.createTextMessage(generateConversationType(), chatId, tempS);
            } else {
                // Create custom message
                JSONObject content = new JSONObject();
                content.put("title", tempS);
                if (aiParam == null) {
                    aiParam = new JSONObject();
                }
                // aiParam is a field shared with startChatOnCreate, so every key written here
                // stays in it for later messages.
                aiParam.put("profile", profile);
                aiParam.put("orderid", customAI_OrderId);
                aiParam.put("aiMsgType", mModel.qType);
                aiParam.put("customerType", customerType);
                aiParam.put("rateSolveCode", mModel.solvedCode);

                // Empty rateTags and passthrough are removed rather than skipped. Otherwise the
                // values from an earlier message would be sent again with this one.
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

                // Per-question tokens take priority. Empty ones fall back to the chat-level
                // tokens.
                setAIParamCommonKeyB(aiParam, mModel.currentQAIToken, mModel.currentQTPToken);

                content.put("action", "CBZ06");
                content.put("ext", aiParam);
                plusMessage = MessageBuilder.creatCustomMessage(generateConversationType(), chatId, content.toString());
            }

        } catch (MessageBuilderException e) {
            e.printStackTrace();
        }
        // When the builder throws, the error is only printed and null is returned, so callers get
        // null instead of a message.
        return plusMessage;
    }

    @Override
    protected RobotItem buildRobotItem(String content, AIMsgModel mModel) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 27) != null) {
            return (RobotItem) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 27).accessFunc(27, new Object[]{content, mModel}, this);
        }
        if (mModel == null) {
            mModel = new AIMsgModel();
        }
        // Missing tokens are filled from the chat defaults and written back into the caller's
        // model, not just into this item.
        if (TextUtils.isEmpty(mModel.currentQAIToken)) {
            mModel.currentQAIToken = customAI_AIToken;
        }
        if (TextUtils.isEmpty(mModel.currentQTPToken)) {
            mModel.currentQTPToken = customAI_ThirdPartyToken;
        }

        // A model without a command is sent as MATCH.
        RobotMessageAPI.AICMD currentAICMD = mModel.aiCmd == null? RobotMessageAPI.AICMD.MATCH : mModel.aiCmd;

        RobotItem item = new RobotItem();
        item.robotCommand = currentAICMD.getCmd();
        item.userMessage = content;

        RobotParam robotParam = new RobotParam();
        robotParam.relationGuid = mModel.questionKey;
        robotParam.questionId = mModel.questionId;
        robotParam.category = mModel.category;
        robotParam.bizType = bizType;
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

    @Override
    protected void sendTextMessage(String content) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 28) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 28).accessFunc(28, new Object[]{content}, this);
            return;
        }
        // Text that fails the sensitive-word check for this bizType is never sent or logged. The
        // user only sees a tip dialog.
        if (!SensitiveWordConfig.checkValidate(bizType, content)) {
            new IMKitNotifyDialog(getContext(), getString(R.string.imkit_sensitive_word_tip), null).show();
            return;
        }
        AIMsgModel mModel = new AIMsgModel();
        mModel.questionValue = content;
        // Typed input is always keyed as "AI", and the robot command is derived from that key.
        mModel.questionKey = "AI";
        mModel.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(mModel.questionKey);
        logInputQ(content);
        realSendAIText(mModel, null, true);
    }

    /**
     * The start request runs asynchronously and this always returns true at once. Success is only
     * known inside the callback.
     */
    private boolean startChatOnCreate(final boolean callAgentOnStart) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 29) != null) {
            return (boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 29).accessFunc(29, new Object[]{new Byte(callAgentOnStart ? (byte) 1 : (byte) 0)}, this);
        }
        if (aiParam == null) {
            aiParam = new JSONObject();
        }

        // Before the start request, aiParam is reset to FAQ with the chat-level tokens. Message
        // keys added later by buildCustomMessageB overwrite these.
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
                        // A failed call, a missing result or a non-zero status code ends quietly,
                        // and startChatSucceeded is left unchanged.
                        if (errorCode != IMResultCallBack.ErrorCode.SUCCESS) {
                            return;
                        }

                        if (result == null || result.status.code != 0) {
                            return;
                        }

                        // Only a response that carries a group counts as a successful start and
                        // triggers the start-up services.
                        if (result.group != null) {
                            startChatSucceeded = true;

                            String bizParam = null;
                            ChatActivity.Options options = CustomAIManager.parseChatOptionsFromStartChat(chatId, bizType, bizParam, result);
                            setupChatOptions(options);
                            // The agent is considered only when the caller asked for it and
                            // options were parsed. needAgentWhenSendMsg becomes true only for
                            // currentMode 6, and no agent call is made when currentMode is 4.
                            if (callAgentOnStart && options != null) {
                                needAgentWhenSendMsg = options.currentMode == 6;
                                if (options.currentMode != 4) {
                                    callAgentBySendAIMsg("channelEntrance");
                                }
                            }

                            // This runs after the options are applied, whether or not an agent was
                            // called.
                            sendServicesOnStart();
                        }
                    }
                });
        return true;
    }

    @Override
    protected boolean startChatOnCreate() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 30) != null) {
            return (boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 30).accessFunc(30, new Object[0], this);
        }
        // The override path never calls an agent on start.
        return startChatOnCreate(false);
    }

    @Override
    protected void startCommonChat() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 31) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 31).accessFunc(31, new Object[0], this);
            return;
        }
        startChatOnCreate();
    }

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
        // With a custom layout, status 2 shows the typing message and status 3 clears it. Any
        // other status is ignored.
        LogUtil.d("ChatTitle", "refreshTitle + status : " + status);
        // Updates for another chat are dropped. The id comparison ignores case.
        if (!StringUtil.equalsIgnoreCase(changeChatId, chatId)) {
            return;
        }
        if (status == 2) {
            // The handler is created lazily on the main looper, so resetTitle runs on the UI
            // thread.
            if (chatHandler == null) {
                chatHandler = new Handler(Looper.getMainLooper());
            }
            // Every status 2 update removes the pending resetTitle and posts it again 5000 ms
            // later, so repeated updates keep pushing it back.
            chatHandler.removeCallbacks(resetTitle);
            chatHandler.postDelayed(resetTitle, 5000);

            // While already in state 2, only the timer is refreshed, so the typing message is
            // added once per typing spell.
            if (typingState == 2) {
                return;
            }
            typingState = status;
            mPresenter.addUITypingMessage("对方正在输入...", "CBZ0003", false, lastSender, null);
        } else if (status == 3) {
            resetTypingStatus();
        }
    }

    @Override
    public void onPause() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 33) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 33).accessFunc(33, new Object[0], this);
            return;
        }
        super.onPause();
        // The polling manager follows the fragment's pause and resume only when this fragment
        // starts it at creation.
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
        // The local typing message is removed by its fixed id, and typingState goes back to 3, the
        // value it starts with.
        mPresenter.removeUIMessage("android_typing_message_local_id");
        typingState = 3;
    }

    @Subscribe
    public void onEvent(ActionOrderChangeEvent orderEvent) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 36) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 36).accessFunc(36, new Object[]{orderEvent}, this);
            return;
        }
        // Each handler drops events for other chats. The id comparison ignores case.
        if (orderEvent == null || !StringUtil.equalsIgnoreCase(orderEvent.chatId, generateChatId())) {
            return;
        }
        if (orderEvent.orderInfo == null) {
            return;
        }
        logOrderPop(false, 0, orderEvent.orderInfo.status, orderEvent.index);

        // An order that has an app jump URL only opens that URL; it is neither logged as switched
        // nor made current.
        if (orderEvent.orderInfo.jumpUrl != null &&
                !TextUtils.isEmpty(orderEvent.orderInfo.jumpUrl.app)) {
            // open the order's app url instead of switching the order
            String url = orderEvent.orderInfo.jumpUrl.app;
            ChatH5Util.openUrl(getContext(), url, null);
        } else {
            // Otherwise this order becomes the current one: it is parsed, the action menu is
            // refreshed, and a tip message names the new order.
            parseOrder(orderEvent.orderInfo);
            asyncUpdateActionMenu();
            sendOrderChangeTipMsg(orderEvent.orderInfo.title, orderEvent.orderInfo.orderID);
        }
    }

    @Subscribe
    public void onEvent(AIChatMoreQEvent moreQEvent) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 37) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 37).accessFunc(37, new Object[]{moreQEvent}, this);
            return;
        }
        if (moreQEvent == null || !StringUtil.equalsIgnoreCase(moreQEvent.chatId, generateChatId())) {
            return;
        }
        // actionType 0 leaves the entrance state only when the input bar was actually enabled. 1
        // opens order choice, and other values are ignored.
        if (moreQEvent.actionType == 0) {
            if (enableInputBar(true)) {
                stayInQOnEntranceStatus = false;
            }
        } else if (moreQEvent.actionType == 1) {
            chooseOtherOrder();
        }
    }

    @Subscribe
    public void onEvent(final ActionRequestRateMode rateEvent) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 38) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 38).accessFunc(38, new Object[]{rateEvent}, this);
            return;
        }
        // Unlike the other handlers, this one does not filter by chat id. It asks once each for
        // chat and rate status, outside regular polling.
        if (rateEvent == null || customAI_PollingManager == null) {
            return;
        }
        customAI_PollingManager.postGetChatStatusOnce();
        customAI_PollingManager.postGetRateStatusOnce();
    }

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

    @Subscribe
    public void onEvent(final ActionQuitAgentTransfer transferEvent) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 40) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 40).accessFunc(40, new Object[]{transferEvent}, this);
            return;
        }
        if (transferEvent == null || !StringUtil.equalsIgnoreCase(transferEvent.chatId, generateChatId())) {
            return;
        }
        // The quit dialog needs the polling manager's waiting seconds, so without a manager no
        // dialog is shown.
        if (customAI_PollingManager != null) {
            popQuitConfirmDialog(false, false, customAI_PollingManager.getWaitingSecs());
        }
    }

    @Subscribe
    public void onEvent(final ActionQAUnlikeEvent unlikeEvent) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 41) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 41).accessFunc(41, new Object[]{unlikeEvent}, this);
            return;
        }
        if (unlikeEvent == null || !StringUtil.equalsIgnoreCase(unlikeEvent.chatId, generateChatId())) {
            return;
        }

        // The trace is logged as soon as the dialog is shown. Each button then logs its own code.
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
                        // Declining only logs and calls no agent.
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
                        // The event's robotReason is passed through to the agent call.
                        callAgentBySendAIMsg(unlikeEvent.robotReason);

                        Map<String, Object> logCodeMap = new HashMap<>();
                        logCodeMap.put("sessionid", customAI_sessionId);
                        logCodeMap.put("biztype", bizType);
                        CtripActionLogUtil.logCode("c_implus_robotuseless_agent", logCodeMap);
                    }
                });
    }

}
