/*
 * Wraps an IMMessage for the chat UI. parse builds a new instance by copying a fixed set of stored
 * message fields. View code then sets display-only state on it: timestamp flags, sender info,
 * grouping and pinning flags, a special UI type and status counters. parse carries none of that
 * display state over, so each parsed message starts with needTimeStamp true, shouldShowTimeStamp
 * false, the three boolean flags false, msgType null, speechStatus -1 and currentHolderStatus 0.
 */
package ctrip.android.imkit.viewmodel;

import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imlib.sdk.model.IMMessage;

public class ImkitChatMessage extends IMMessage {


    /**
     * Defaults to true while shouldShowTimeStamp defaults to false, and parse leaves both at these
     * defaults.
     */
    private boolean needTimeStamp = true;
    private boolean shouldShowTimeStamp = false;

    private ChatUserManager.ChatUserInfo userInfo;
    private boolean isLeader;       //消息是否是消息组长
    private boolean isGroupChat;    //消息是否是分组过的
    private boolean stayOnTop;      //消息是否需要置顶

    public String getBindSessionId() {
        return bindSessionId;
    }

    public void setBindSessionId(String bindSessionId) {
        this.bindSessionId = bindSessionId;
    }

    private String bindSessionId;


    public boolean isNeedTimeStamp() {
        return needTimeStamp;
    }

    public void setNeedTimeStamp(boolean needTimeStamp) {
        this.needTimeStamp = needTimeStamp;
    }

    public boolean isShouldShowTimeStamp() {
        return shouldShowTimeStamp;
    }

    public void setShouldShowTimeStamp(boolean shouldShowTimeStamp) {
        this.shouldShowTimeStamp = shouldShowTimeStamp;
    }

    public enum SpecialUIMsgType {
        SPEECH, EBK_CARD
    }

    /**
     * Null means the message has no special UI type; only SPEECH and EBK_CARD are defined.
     */
    public SpecialUIMsgType msgType = null;

    /**
     * Starts at -1 and changes only when outside code writes this public field directly.
     */
    public int speechStatus = -1;


    public int currentHolderStatus = 0;

    public void setUserInfo(ChatUserManager.ChatUserInfo info) {
        this.userInfo = info;
    }

    public ChatUserManager.ChatUserInfo getUserInfo() {
        return userInfo;
    }

    //------ 以下是给消息添加的属性 ------

    /**
     * 消息是否是消息组长
     */
    public boolean isLeader() {
        return this.isLeader;
    }

    /**
     * 标记消息是否是消息组长
     */
    public void setLeader(boolean isLeader) {
        this.isLeader = isLeader;
    }

    /**
     * 消息是否是合并过的
     */
    public boolean isGroupChat() {
        return this.isGroupChat;
    }

    /**
     * 设置消息是否是合并过的
     */
    public void setGroupChat(boolean isGroupChat) {
        this.isGroupChat = isGroupChat;
    }


    public boolean isStayOnTop() {
        return stayOnTop;
    }

    public void setStayOnTop(boolean stayOnTop) {
        this.stayOnTop = stayOnTop;
    }


    /**
     * Builds a fresh instance field by field from the given message. A null argument throws
     * NullPointerException at the log call, before anything is created. bindSessionId and userInfo
     * stay null on the result.
     */
    public static ImkitChatMessage parse(IMMessage message) {
        LogUtil.d("ImkitChatMessage parse & messageid = " + message.getMessageId());
        ImkitChatMessage nMessage = new ImkitChatMessage();
        nMessage.setId(message.getId());
        nMessage.setSendStatus(message.getSendStatus());
        nMessage.setReceivedTime(message.getReceivedTime());
        nMessage.setContent(message.getContent());
        nMessage.setConversationType(message.getConversationType());
        nMessage.setExtend(message.getExtend());
        nMessage.setLocalId(message.getLocalId());
        nMessage.setMessageDirection(message.getMessageDirection());
        nMessage.setMessageId(message.getMessageId());
        nMessage.setPartnerJId(message.getPartnerJId());
        nMessage.setPlayStatus(message.getPlayStatus());
        nMessage.setReceivedStatus(message.getReceivedStatus());
        nMessage.setSenderJId(message.getSenderJId());
        nMessage.setThreadId(message.getThreadId());
        nMessage.setSentTime(message.getSentTime());
        nMessage.setBizType(message.getBizType());
        nMessage.setInDb(message.getIsInDb());
        nMessage.setFromTCP(message.getFromTCP());
        return nMessage;
    }

    /**
     * Same as parse; no further fields are copied.
     */
    public static ImkitChatMessage copy(IMMessage message) {
        return parse(message);
    }

    @Override
    public boolean equals(Object obj) {
        // Returns early for the same instance, then defers to IMMessage's equality, so all other
        // comparisons follow the parent's rule.
        if (obj == this) {
            return true;
        }
        return super.equals(obj);
    }


}
