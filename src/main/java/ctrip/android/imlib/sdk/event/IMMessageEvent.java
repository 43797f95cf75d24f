/*
 * Describes a message-related event: the Event kind and the messages involved, plus an optional
 * error code, conversation id, revoke notification, sync status or input status. Four constructors
 * set the event and, optionally, either a one-message list or a revoke notification; the remaining
 * fields are filled afterwards through setters. Each accessor first checks ASMUtils for a handler
 * under this class's key with its own index from 1 to 13; it delegates to that handler when
 * present and otherwise uses the field directly.
 */
package ctrip.android.imlib.sdk.event;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMRevokeMessageNotification;

import java.util.ArrayList;
import java.util.List;

public class IMMessageEvent {
    /**
     * Stays null unless the single-message constructor or setMsgList sets it, so a revoke event
     * built by its constructor carries no messages.
     */
    private List<IMMessage> msgList;
    private Event event;
    private IMResultCallBack.ErrorCode errorCode;
    private String conversationId;
    /**
     * Assigned only in the revoke constructor, since the class has no setter for it; the other
     * constructors leave it null.
     */
    private IMRevokeMessageNotification revokeMessageNotification;
    /**
     * Both int fields are 0 when their setter is never called; this class does not interpret
     * either value.
     */
    private int syncStatus;
    private int inputStatus;

    public IMMessageEvent() {
    }

    /**
     * Leaves msgList null, so getMsgList returns null rather than an empty list for events built
     * this way.
     */
    public IMMessageEvent(IMMessageEvent.Event event) {
        this.event = event;
    }

    /**
     * Wraps the one message in a new list of capacity 1, so getMsgList returns a single-element
     * list even when msg is null.
     */
    public IMMessageEvent(IMMessageEvent.Event event, IMMessage msg) {
        this.event = event;
        this.msgList = new ArrayList(1);
        this.msgList.add(msg);
    }

    public IMMessageEvent(IMMessageEvent.Event event, IMRevokeMessageNotification revokeMessageNotification) {
        this.event = event;
        this.revokeMessageNotification = revokeMessageNotification;
    }

    public List<IMMessage> getMsgList() {
        return ASMUtils.getInterface("c36b8525a9fff6e0dd282b9c0bd095c5", 1) != null?(List)ASMUtils.getInterface("c36b8525a9fff6e0dd282b9c0bd095c5", 1).accessFunc(1, new Object[0], this):this.msgList;
    }

    /**
     * Unlike setConversationList in IMConversationEvent, this drops the previous list without
     * clearing it, so a caller still holding that list keeps its contents.
     */
    public void setMsgList(List<IMMessage> msgList) {
        if(ASMUtils.getInterface("c36b8525a9fff6e0dd282b9c0bd095c5", 2) != null) {
            ASMUtils.getInterface("c36b8525a9fff6e0dd282b9c0bd095c5", 2).accessFunc(2, new Object[]{msgList}, this);
        } else {
            this.msgList = msgList;
        }
    }

    public IMMessageEvent.Event getEvent() {
        return ASMUtils.getInterface("c36b8525a9fff6e0dd282b9c0bd095c5", 3) != null?(IMMessageEvent.Event)ASMUtils.getInterface("c36b8525a9fff6e0dd282b9c0bd095c5", 3).accessFunc(3, new Object[0], this):this.event;
    }

    public void setEvent(IMMessageEvent.Event event) {
        if(ASMUtils.getInterface("c36b8525a9fff6e0dd282b9c0bd095c5", 4) != null) {
            ASMUtils.getInterface("c36b8525a9fff6e0dd282b9c0bd095c5", 4).accessFunc(4, new Object[]{event}, this);
        } else {
            this.event = event;
        }
    }

    public IMResultCallBack.ErrorCode getErrorCode() {
        return ASMUtils.getInterface("c36b8525a9fff6e0dd282b9c0bd095c5", 5) != null?(IMResultCallBack.ErrorCode)ASMUtils.getInterface("c36b8525a9fff6e0dd282b9c0bd095c5", 5).accessFunc(5, new Object[0], this):this.errorCode;
    }

    public void setErrorCode(IMResultCallBack.ErrorCode errorCode) {
        if(ASMUtils.getInterface("c36b8525a9fff6e0dd282b9c0bd095c5", 6) != null) {
            ASMUtils.getInterface("c36b8525a9fff6e0dd282b9c0bd095c5", 6).accessFunc(6, new Object[]{errorCode}, this);
        } else {
            this.errorCode = errorCode;
        }
    }

    public String getConversationId() {
        return ASMUtils.getInterface("c36b8525a9fff6e0dd282b9c0bd095c5", 7) != null?(String)ASMUtils.getInterface("c36b8525a9fff6e0dd282b9c0bd095c5", 7).accessFunc(7, new Object[0], this):this.conversationId;
    }

    public void setConversationId(String conversationId) {
        if(ASMUtils.getInterface("c36b8525a9fff6e0dd282b9c0bd095c5", 8) != null) {
            ASMUtils.getInterface("c36b8525a9fff6e0dd282b9c0bd095c5", 8).accessFunc(8, new Object[]{conversationId}, this);
        } else {
            this.conversationId = conversationId;
        }
    }

    public void setSyncStatus(int syncStatus) {
        if(ASMUtils.getInterface("c36b8525a9fff6e0dd282b9c0bd095c5", 9) != null) {
            // Boxed to Integer to fit accessFunc's Object array of arguments; setInputStatus does
            // the same with index 11.
            ASMUtils.getInterface("c36b8525a9fff6e0dd282b9c0bd095c5", 9).accessFunc(9, new Object[]{new Integer(syncStatus)}, this);
        } else {
            this.syncStatus = syncStatus;
        }
    }

    public int getSyncStatus() {
        // A handler's result is cast to Integer and unboxed, so the handler must return an
        // Integer; getInputStatus relies on the same rule with index 12.
        return ASMUtils.getInterface("c36b8525a9fff6e0dd282b9c0bd095c5", 10) != null?((Integer)ASMUtils.getInterface("c36b8525a9fff6e0dd282b9c0bd095c5", 10).accessFunc(10, new Object[0], this)).intValue():this.syncStatus;
    }

    public void setInputStatus(int inputStatus) {
        if(ASMUtils.getInterface("c36b8525a9fff6e0dd282b9c0bd095c5", 11) != null) {
            ASMUtils.getInterface("c36b8525a9fff6e0dd282b9c0bd095c5", 11).accessFunc(11, new Object[]{new Integer(inputStatus)}, this);
        } else {
            this.inputStatus = inputStatus;
        }
    }

    public int getInputStatus() {
        return ASMUtils.getInterface("c36b8525a9fff6e0dd282b9c0bd095c5", 12) != null?((Integer)ASMUtils.getInterface("c36b8525a9fff6e0dd282b9c0bd095c5", 12).accessFunc(12, new Object[0], this)).intValue():this.inputStatus;
    }

    public IMRevokeMessageNotification getRevokeMessageNotification() {
        return ASMUtils.getInterface("c36b8525a9fff6e0dd282b9c0bd095c5", 13) != null?(IMRevokeMessageNotification)ASMUtils.getInterface("c36b8525a9fff6e0dd282b9c0bd095c5", 13).accessFunc(13, new Object[0], this):this.revokeMessageNotification;
    }

    public static enum Event {
        NONE,
        MESSAGE_RECEIVE,
        MESSAGE_RECEIPT,
        MESSAGE_SYNC,
        INPUT_STATUS_RECEIVE,
        ACK_SEND_MESSAGE_OK,
        MESSAGE_SHARE,
        MESSAGE_REVOKE,
        MESSAGE_MULTIEND_READ;

        private Event() {
        }
    }
}
