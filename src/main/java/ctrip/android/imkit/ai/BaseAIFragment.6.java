package ctrip.android.imkit.ai;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.imkit.R;
import ctrip.android.imkit.ai.adaptar.RelativeQAListAdapter;
import ctrip.android.imkit.ai.manager.AIQuestionSyncManager;
import ctrip.android.imkit.ai.manager.PollingManager;
import ctrip.android.imkit.utils.CustomAIModelUtil;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.AIQuestion;
import ctrip.android.imlib.sdk.implus.ai.CheckStatusAPI;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.implus.ai.ScoreFlag;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.imlib.sdk.utils.UserRoleV2Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseAIFragment extends AIGroupChatFragment implements TextWatcher, AIQuestionSyncManager.RelQCallBack, PollingManager.PollingStatusListener, ChatMessageInputBar.OnAIActionClickListener {

    protected AIQuestionSyncManager qaSyncManager; // im模型相关问题同步
    protected ImageView aiAvatarImg, avatarStatusImg;
    private ImageView avatarFormerImage, avatarFormerStatus;
    private View avatarFormerView;
    private ViewStub avatarStub;
    protected RecyclerView relateQAList;
    protected RelativeQAListAdapter relateQAAdapter;
    protected boolean needUpdateRelQList;    // 是否需要更新显示的相关问题列表
    protected String earliestUnreadHistoryMsgId; // im模型，最早未读的历史消息id
    protected IMMessage lastMsgInDB; // im模型，查询本地聊天记录时的指标
    protected CheckStatusAPI.CheckChatStatusResponse lastChatStatus;
    protected boolean waitingMessageShown = false; // 排队中是否展示
    public enum TitleLayout{
        Default,Avatar_Only,Avatar_Order
    }
    protected TitleLayout customTitleLayout = TitleLayout.Avatar_Order;
    protected String customAI_SupplierId;

    protected void updateAvatar() {

        // Members are resolved off the UI thread. Only the view updates below are posted to the UI
        // thread.
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                Member masterMember = CustomAIModelUtil.getExclusiveFromMembers(receiverMembers);
                Member newMaster = CustomAIModelUtil.getMasterFromMembers(receiverMembers, false);
                hasAgent = newMaster != null;
                boolean isRobotAvatar = false;
                // In robot display, slot 0 shows the exclusive member in exclusive mode and the
                // robot otherwise. Slot 1 is always cleared.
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
                    // With no agent master, the exclusive member fills slot 0.
                    if (headerMembers[0] == null) {
                        headerMembers[0] = masterMember;
                    }
                    // If both are null, the masterMember null check short-circuits before
                    // headerMembers[0].uid is read. If slot 0 came from masterMember, the uids
                    // match and slot 1 stays empty.
                    if (masterMember == null || StringUtil.equalsIgnoreCase(headerMembers[0].uid, masterMember.uid)) {
                        headerMembers[1] = null;
                    } else {
                        headerMembers[1] = masterMember;
                    }
                    // A member that may be a bot is given visible 0, which then picks its status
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
                            // The old status icon is cleared first, so it stays blank when slot 0
                            // is empty.
                            avatarStatusImg.setImageResource(0);
                            if (headerMembers[0] != null) {
                                IMImageLoaderUtil.displayChatAvatar(headerMembers[0].avatar, aiAvatarImg, finalIsRobotAvatar);
                                avatarStatusImg.setImageResource(getAvatarStatusIcon(headerMembers[0].visible));
                            }else if(conversationInfo!=null){
                                IMImageLoaderUtil.displayChatAvatar(conversationInfo.getAvatarUrl(), aiAvatarImg, false);
                            }
                            // The status icon is hidden for a robot avatar and shown otherwise.
                            avatarStatusImg.setVisibility(finalIsRobotAvatar ? View.GONE : View.VISIBLE);
                            if (headerMembers[1] != null) {
                                // The stub is inflated lazily. onAnotherAgentSwitch assigns
                                // avatarFormerImage and avatarFormerStatus.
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

    @Override
    public void setMessageParams(IMMessage message) {
        super.setMessageParams(message);
        if (message != null && message.getContent() != null) {
            boolean isSysMsg = message.getContent() instanceof IMCustomSysMessage;
            // System messages return before the auto-connect step.
            if (isSysMsg) {
                return;
            }
        }
        // 发消息，若需要自动接入，则发起接入
        if(needAgentWhenSendMsg){
            // The first message after creation only consumes the withQonCreate flag and does not
            // call an agent.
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
                            // CBZ06 messages with ext.aiMsgType "1", and all CHT01 messages, do
                            // not trigger callAgentBySendAIMsg.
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

    private void logInputQ(final String question) {
        // The action log is written on the network thread, off the UI thread.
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

    @Override
    protected void generateInputOptions() {
        // These run after super, so they override its defaults.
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
        LogUtil.d("PollingManager", "onRateStatusCallBack");
        this.needRateMember = needRateMember;
        this.needRateFlag = needRateFlag;
        // 刷新评价flag
        enableCommentEnterView(this.needRateFlag != null && this.needRateFlag.needScored && !this.needRateFlag.hasScored && this.needRateMember != null);
    }

    @Override
    protected void onAnotherAgentSwitch(int serviceStatus) {
        super.onAnotherAgentSwitch(serviceStatus);
        // The stub can be inflated only once, so the inflated view is cached and reused.
        if (avatarFormerView == null && avatarStub != null) {
            avatarFormerView = avatarStub.inflate();
        }
        if (avatarFormerView != null) {
            avatarFormerImage = avatarFormerView.findViewById(R.id.avatar_former_img);
            avatarFormerStatus = avatarFormerView.findViewById(R.id.avatar_former_status);
            // The image is cleared before the new icon is set.
            avatarFormerStatus.setImageResource(0);
            avatarFormerStatus.setImageResource(getAvatarStatusIcon(serviceStatus));
            avatarFormerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // headerMembers[1] is read at click time, so the click follows the latest
                    // avatar update.
                    if (headerMembers[1] != null) {
                        redirectToProfile(headerMembers[1].uid);
                    }
                }
            });
        }
    }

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
        // Stored before the session and member checks, so the next callback compares against this
        // response even if this one returns early.
        lastChatStatus = chatStatus;
        // The second flag is true only for agent mode with no queue (eta <= 0).
        if (modeChanged) {
            setChatRobotMode(chatStatus.mode == 1, chatStatus.mode == 0 && chatStatus.eta <= 0, "onChatStatusCallBack");
        }
        if (lastChatStatus.session != null) {
            // 接待状态下返回的最新的serviceSessionId
            super.updateSessionId(lastChatStatus.session.sid);
        }
        if (chatStatus.members != null && chatStatus.members.size() > 0) {
            LogUtil.d("PollingManager", "onAgentStatusCallBack");
            boolean needUpdateReceiverInfo = true;
            // Members count as unchanged only if the sizes match and every current receiver is
            // found in the new list by equals. Order is ignored.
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
            if (chatStatus.eta > 0 && chatStatus.mode == 0) {
                LogUtil.d("ChatMode_StatusBack", "pre showWaiting Msg");
                // waitingMessageShown allows only one waiting message per queue period. The common
                // FAQ request below is sent at most once for that period too.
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
                // Removal uses a fixed local id, so only the waiting message added above is taken
                // out.
                mPresenter.removeUIMessage("android_waiting_message_local_id");
                waitingMessageShown = false;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (qaSyncManager != null) {
            // This flag lets the next onRelQBack result update the list.
            needUpdateRelQList = true;
            qaSyncManager.syncQA(s.toString(), customAI_sessionId, customAI_ThirdPartyToken, customAI_AIToken, orderInfo);
        }
    }

    // region relatedQA

    @Override
    public void onRelQBack(IMResultCallBack.ErrorCode errorcode, List<AIQuestion> rsp, String aiToken, String thirdPartyToken) {
        if (errorcode != IMResultCallBack.ErrorCode.SUCCESS) return;
        // Tokens are updated on every successful response, before the list checks, even when the
        // list is not shown.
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

    @Override
    public boolean checkShowHistoryMessage() {
        // Returns false only when needPtLoadData is set and the chat is in robot mode.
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
     * Forces the key to "FAQ" and derives aiCmd from it. A null model is returned unchanged.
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

}
