package ctrip.android.imkit.ai;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.ai.manager.AIQuestionSyncManager;
import ctrip.android.imkit.ai.manager.PollingManager;
import ctrip.android.imkit.manager.IMPlusManager;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.implus.AIChatAPI;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.BU;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.implus.ai.RobotItem;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.msg.MessageBuilder;
import ctrip.android.imlib.sdk.msg.MessageBuilderException;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.UserRoleV2Util;
import ctrip.android.kit.widget.IMTextView;
import org.jivesoftware.smack.packet.id.StanzaIdUtil;

/**
 * Base fragment for AI chats. It fills the title header with the avatar and the order bar, builds
 * CBZ06 custom messages for AI questions, and forwards media messages to the robot by one of two
 * send paths.
 */
public abstract class BaseAIFragment extends AIGroupChatFragment implements TextWatcher, AIQuestionSyncManager.RelQCallBack,
        PollingManager.PollingStatusListener, ChatMessageInputBar.OnAIActionClickListener {

    protected ImageView aiAvatarImg;
    protected ImageView avatarStatusImg;
    protected View order_layout;
    protected IMTextView chooseOrder, orderTag;
    private IMTextView customAI_desc, customAI_title;
    protected View customAI_Order, customAI_Status;
    protected int customAI_UserLevel;
    protected String customAI_SupplierId, customAI_SupplierPid;
    protected JSONObject preCardInfo;
    private View avatarView;
    private ViewStub avatarStub;
    protected String preSale;
    protected BU respBU;

    protected TitleLayout customTitleLayout = TitleLayout.Avatar_Order;

    public enum TitleLayout{
        Default, //默认Title布局
        Avatar_Only, //仅展示头像
        Avatar_Order, //展示头像Order
    }


    /**
     * Shows the pending room-type card as a local UI message, at most once. preCardInfo is cleared
     * even when parsing fails or the title is empty, so a bad card is dropped rather than retried.
     * The data is copied into an org.json object because addUICustomMessage is given that type.
     */
    protected void checkFakeCardMsg() {
        // When getInterface returns a handler for this method's index, that handler runs with the
        // arguments and this, and the body below is skipped. Every method and listener in this
        // file starts the same way.
        if(ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 13) != null) {//Modify, Concrete Class, Method Name: checkFakeCardMsg, Return Type: void
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 13).accessFunc(13, new Object[0], this);//Modify, Concrete Class, Method Name: checkFakeCardMsg, Return Type: void
            return;
        }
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
                updateAvatar();
            }

            if (!TextUtils.isEmpty(options.aiOrderStr)) {
                orderInfo = JSON.parseObject(options.aiOrderStr);
                parseOrder(orderInfo);
            }

            // Mark the start as succeeded before storing the session id from the options.
            startChatSucceeded = true;
            updateSessionId(options.aiSessionId);

            if (!TextUtils.isEmpty(options.bu)) {
                customAI_BU = options.bu;
            }
            // The user level is always overwritten, unlike the BU, which is kept when the option
            // is empty.
            customAI_UserLevel = options.aiUserLevel;

            // When several members match, the last exclusive agent wins. hasAgent is only ever
            // raised here and never cleared.
            if (options.members != null && options.members.size() >= 0) {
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

            // EBK sessions skip the pre-sale and order-menu handling entirely.
            if (!isEbk) {
                preSale = options.preSale;
                boolean shouldHideActions = false;
                // Order ids 0 and -1 are both treated as no specific order.
                if (fromBu) {
                    //携程入口进入AI去掉“选择其他订单”功能
                    if (customAI_OrderId == 0 || customAI_OrderId == -1) {
                        shouldHideActions = true;
                    }
                } else {
                    //售前机器人 去掉“选择其他订单”功能
                    if ("1".equals(preSale)) {
                        shouldHideActions = true;
                        // A pre-sale robot with a real order hides the whole order bar. Without an
                        // order, only the action menu and the chooser are hidden.
                        if (customAI_OrderId != 0 && customAI_OrderId != -1){
                            if (order_layout != null) order_layout.setVisibility(View.GONE);
                        }
                    }
                }
                // These views exist only when the title layout created them, so each one is
                // null-checked.
                if (shouldHideActions) {
                    if (chatMessageInputBar != null) chatMessageInputBar.hideActionMenu();
                    if (chooseOrder != null) chooseOrder.setVisibility(View.GONE);
                }
            }

            customAI_ThirdPartyToken = options.thirdPartyToken;
            customAI_OrigToken = options.originToken;
        }
        buType = String.valueOf(bizType);
    }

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
        // The order bar is built only for Avatar_Order. A ViewStub leaves the hierarchy once
        // inflated, so on a second call the lookup finds nothing and the earlier order_layout is
        // reused.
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
            // The order texts are set from the fields as they are at inflate time. Later changes
            // must update these views directly.
            customAI_desc.setText(customAI_OrderDesc);
            customAI_title = (IMTextView) $(order_layout, R.id.chat_order_title);
            customAI_title.setText(customAI_OrderTitle);
            customAI_Order = order_layout.findViewById(R.id.chat_order);
            customAI_Status = order_layout.findViewById(R.id.chat_agent_status);

            avatarStub = (ViewStub) $(getView(), R.id.avatar_former_stub);

        }

    }

    /**
     * Opens a profile only for the first header member. It does nothing in plain robot mode
     * outside exclusive mode, when that member is missing, or when the member may be a bot.
     * Assumes headerMembers has at least one slot.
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

    @Override
    protected IMMessage buildCustomMessageA(AIMsgModel aiModel, IMMessage sourceIMMessage, int messageType, int qType, String profile) {
        if(ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 18) != null) {//Modify, Concrete Class, Method Name: buildCustomMessageA, Return Type: IMMessage
            return (IMMessage) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 18).accessFunc(18, new Object[]{aiModel, sourceIMMessage, messageType, qType, profile}, this);//Modify, Concrete Class, Method Name: buildCustomMessageA, Return Type: IMMessage
        }
        if (aiModel == null) {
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

                // aiParam is a field reused across questions, so every key is rewritten on each
                // call.
                aiParam.put("profile", profile);
                aiParam.put("key", aiModel.questionKey);
                aiParam.put("customerType", qType);
                aiParam.put("orderid", customAI_OrderId);

                // Optional keys are removed when empty so a value from an earlier question is not
                // sent again.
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

                // Tokens from the model win. Empty ones fall back to the session tokens.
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
     * Older path: the message goes through IMPlusManager. If chatId is not a number, parsing
     * throws, and the exception is logged and the send skipped.
     */
    private void internalSendMediaMsgToAI_A(final ImkitChatMessage message) {
        if(ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 20) != null) {//Modify, Concrete Class, Method Name: internalSendMediaMsgToAI_A, Return Type: void
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 20).accessFunc(20, new Object[]{message}, this);//Modify, Concrete Class, Method Name: internalSendMediaMsgToAI_A, Return Type: void
            return;
        }
        try {
            long toId = Long.parseLong(chatId);
            int aiMessageType = generateAIMessageType();
            // Unsupported content yields null, and nothing is sent.
            IMMessage imMessage = buildMultiMediaCustomMsg_A(message);
            if (imMessage == null) {
                return;
            }

            // The fresh stanza id must be set before serializing the body, and it is also passed
            // as the question id.
            imMessage.setLocalId(StanzaIdUtil.newStanzaId());
            String body = MessageUtil.getXmppMessageBody(imMessage, true);
            LogUtil.d("markMessageTime", "receiveTime = " + imMessage.getReceivedTime() + ", messageId = " + imMessage.getLocalId());
            // Mode flag: 2 in exclusive mode, otherwise 1.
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
                            // The session id changes only on success. The response is then read
                            // without a null check.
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
     * Newer path: one HTTP robot request keyed by the original message's local id and the thread
     * id.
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
     * Wraps a media message as a CBZ06 custom message whose ext carries a type key and the
     * serialized original message as userbody. Content classes are tested first, so a SPEECH
     * message whose content is one of those classes takes that class's key. Other content returns
     * null.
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
        // No per-message tokens exist here, so the session tokens are passed and used as they are.
        setAIParamCommonKeyA(extObj1, customAI_AIToken, customAI_ThirdPartyToken);

        aiObject.put("action", "CBZ06");
        aiObject.put("ext", extObj1);

        IMMessage aiMessage = MessageBuilder.creatCustomMessage(generateConversationType(), chatId, aiObject.toString());
        // Carries the chat's biz type and, when present, the thread id, like the messages built in
        // buildMultiMediaMsgReq_B.
        aiMessage.setBizType(String.valueOf(bizType));
        if (!TextUtils.isEmpty(customerThreadID)) {
            aiMessage.setThreadId(customerThreadID);
        }
        return aiMessage;
    }

    /**
     * Same type mapping as buildMultiMediaCustomMsg_A, but the type travels as aiCmd in the
     * RobotItem. The CBZ06 message is serialized into the item's body. Unsupported content returns
     * null.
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
        setAIParamCommonKeyB(aiParam, customAI_AIToken, customAI_ThirdPartyToken);

        aiObject.put("title", aiTitle);
        aiObject.put("action", "CBZ06");

        IMMessage aiMessage = MessageBuilder.creatCustomMessage(generateConversationType(), chatId, aiObject.toString());
        aiMessage.setBizType(String.valueOf(bizType));
        if (!TextUtils.isEmpty(customerThreadID)) {
            aiMessage.setThreadId(customerThreadID);
        }

        // The body is serialized only after the biz type and thread id are set, so both are
        // included.
        RobotItem robotItem = buildRobotItem(MessageUtil.getXmppMessageBody(aiMessage, true), aiMsgModel);
        RobotMessageAPI.RobotMessageRequest request = new RobotMessageAPI.RobotMessageRequest(robotItem, message.getLocalId(), customerThreadID);
        return request;
    }

    /**
     * Writes the token and supplier keys shared by the A-path AI messages. An empty token argument
     * falls back to the matching session token, and aisource is always "AI".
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
}
