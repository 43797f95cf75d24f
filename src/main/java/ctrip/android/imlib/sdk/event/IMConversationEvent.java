/*
 * Describes a change to one or more conversations: which Event happened and the conversations
 * affected, plus an optional error code, conversation id and sync status. Producers build it
 * through one of three constructors and fill the rest with setters. Each accessor first checks
 * ASMUtils for a handler under this class's key with its own index from 1 to 10; it delegates to
 * that handler when present and otherwise uses the field directly. The one setter with extra
 * logic, setConversationList, empties the list it replaces.
 */
package ctrip.android.imlib.sdk.event;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.model.IMConversation;

import java.util.ArrayList;
import java.util.List;

public class IMConversationEvent {
    /**
     * Stays null unless the single-conversation constructor or setConversationList sets it, so
     * readers must handle null as well as an empty list.
     */
    private List<IMConversation> conversationList;
    private Event event;
    private IMResultCallBack.ErrorCode errorCode;
    private String conversationId;
    /**
     * Plain int that is 0 when never set; this class never interprets its value.
     */
    private int syncStatus;

    public IMConversationEvent() {
    }

    public IMConversationEvent(Event event) {
        this.event = event;
    }

    /**
     * Wraps the single conversation in a new list of capacity 1, so getConversationList returns a
     * one-element list; a null conv still gives a list of size 1 holding null.
     */
    public IMConversationEvent(Event event, IMConversation conv) {
        this.event = event;
        this.conversationList = new ArrayList(1);
        this.conversationList.add(conv);
    }

    public List<IMConversation> getConversationList() {
        return ASMUtils.getInterface("5d5b50d5659c0424bc96bad82a8d1796", 1) != null?(List)ASMUtils.getInterface("5d5b50d5659c0424bc96bad82a8d1796", 1).accessFunc(1, new Object[0], this):this.conversationList;
    }

    public void setConversationList(List<IMConversation> conversationList) {
        if(ASMUtils.getInterface("5d5b50d5659c0424bc96bad82a8d1796", 2) != null) {
            ASMUtils.getInterface("5d5b50d5659c0424bc96bad82a8d1796", 2).accessFunc(2, new Object[]{conversationList}, this);
        } else {
            // The old list is emptied before it is replaced, so any caller still holding it from
            // getConversationList or an earlier setter sees it become empty. The list already held
            // is not emptied when it is passed back.
            if(this.conversationList != null && this.conversationList != conversationList) {
                this.conversationList.clear();
            }

            // A null argument is accepted: the old list is cleared first and the event is then
            // left with no list.
            this.conversationList = conversationList;
        }
    }

    public Event getEvent() {
        return ASMUtils.getInterface("5d5b50d5659c0424bc96bad82a8d1796", 3) != null?(Event)ASMUtils.getInterface("5d5b50d5659c0424bc96bad82a8d1796", 3).accessFunc(3, new Object[0], this):this.event;
    }

    public void setEvent(Event event) {
        if(ASMUtils.getInterface("5d5b50d5659c0424bc96bad82a8d1796", 4) != null) {
            ASMUtils.getInterface("5d5b50d5659c0424bc96bad82a8d1796", 4).accessFunc(4, new Object[]{event}, this);
        } else {
            this.event = event;
        }
    }

    public IMResultCallBack.ErrorCode getErrorCode() {
        return ASMUtils.getInterface("5d5b50d5659c0424bc96bad82a8d1796", 5) != null?(IMResultCallBack.ErrorCode)ASMUtils.getInterface("5d5b50d5659c0424bc96bad82a8d1796", 5).accessFunc(5, new Object[0], this):this.errorCode;
    }

    public void setErrorCode(IMResultCallBack.ErrorCode errorCode) {
        if(ASMUtils.getInterface("5d5b50d5659c0424bc96bad82a8d1796", 6) != null) {
            ASMUtils.getInterface("5d5b50d5659c0424bc96bad82a8d1796", 6).accessFunc(6, new Object[]{errorCode}, this);
        } else {
            this.errorCode = errorCode;
        }
    }

    public String getConversationId() {
        return ASMUtils.getInterface("5d5b50d5659c0424bc96bad82a8d1796", 7) != null?(String)ASMUtils.getInterface("5d5b50d5659c0424bc96bad82a8d1796", 7).accessFunc(7, new Object[0], this):this.conversationId;
    }

    public void setConversationId(String conversationId) {
        if(ASMUtils.getInterface("5d5b50d5659c0424bc96bad82a8d1796", 8) != null) {
            ASMUtils.getInterface("5d5b50d5659c0424bc96bad82a8d1796", 8).accessFunc(8, new Object[]{conversationId}, this);
        } else {
            this.conversationId = conversationId;
        }
    }

    public void setSyncStatus(int syncStatus) {
        if(ASMUtils.getInterface("5d5b50d5659c0424bc96bad82a8d1796", 9) != null) {
            // The int is boxed into an Integer because accessFunc takes its arguments as an Object
            // array.
            ASMUtils.getInterface("5d5b50d5659c0424bc96bad82a8d1796", 9).accessFunc(9, new Object[]{new Integer(syncStatus)}, this);
        } else {
            this.syncStatus = syncStatus;
        }
    }

    public int getSyncStatus() {
        // A handler's return is cast to Integer and unboxed, so the handler must return an Integer
        // for this getter to yield a value.
        return ASMUtils.getInterface("5d5b50d5659c0424bc96bad82a8d1796", 10) != null?((Integer)ASMUtils.getInterface("5d5b50d5659c0424bc96bad82a8d1796", 10).accessFunc(10, new Object[0], this)).intValue():this.syncStatus;
    }

    public static enum Event {
        NONE,
        EVENT_CONVERSATION_CHANGE,
        EVENT_CONVERSATION_REMOVE,
        EVENT_CONVERSATION_SYNC;

        private Event() {
        }
    }
}
