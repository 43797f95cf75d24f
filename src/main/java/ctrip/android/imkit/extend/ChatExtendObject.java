/*
 * Describes one extension message kind: the IMMessageContent subclass, a view type, a
 * ChatExtendHolderFactory and an optional action string. Every method except the constructors
 * first forwards to an ASMUtils handler keyed by this class and the method index when one exists.
 * The constructors go through the setters rather than the fields, so a registered handler also
 * sees construction. Two descriptors are equal when their message classes are equal and their
 * actions match, ignoring view type and factory.
 */
package ctrip.android.imkit.extend;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.model.IMMessageContent;

/**
 * The bound on T means only IMMessageContent subclasses can be registered as the message class.
 */
public class ChatExtendObject<T extends IMMessageContent> {
    private int viewType;
    private Class<T> messageClass;
    private ChatExtendHolderFactory listener;
    private String action;

    public int getViewType() {
        if (ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 1) != null) {
            return (int) ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 1).accessFunc(1, new Object[]{}, this);
        }
        return viewType;
    }

    public void setViewType(int viewType) {
        if (ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 2) != null) {
            ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 2).accessFunc(2, new Object[]{viewType}, this);
            return;
        }
        this.viewType = viewType;
    }

    public Class<T> getMessageClass() {
        if (ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 3) != null) {
            return (Class<T>) ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 3).accessFunc(3, new Object[]{}, this);
        }
        return messageClass;
    }

    public void setMessageClass(Class<T> messageClass) {
        if (ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 4) != null) {
            ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 4).accessFunc(4, new Object[]{messageClass}, this);
            return;
        }
        this.messageClass = messageClass;
    }

    public ChatExtendHolderFactory getListener() {
        if (ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 5) != null) {
            return (ChatExtendHolderFactory) ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 5).accessFunc(5, new Object[]{}, this);
        }
        return listener;
    }

    public void setListener(ChatExtendHolderFactory listener) {
        if (ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 6) != null) {
            ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 6).accessFunc(6, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }

    public String getAction() {
        if (ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 7) != null) {
            return (String) ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 7).accessFunc(7, new Object[]{}, this);
        }
        return action;
    }

    public void setAction(String action) {
        if (ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 8) != null) {
            ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 8).accessFunc(8, new Object[]{action}, this);
            return;
        }
        this.action = action;
    }

    public ChatExtendObject(Class<T> messageClass, ChatExtendHolderFactory listener) {
        // The two shorter constructors leave action null, so under equals they match only
        // descriptors whose action is also null.
        setAction(null);
        // default view type when none is given
        setViewType(-2);
        setMessageClass(messageClass);
        setListener(listener);
    }

    public ChatExtendObject(int viewType, Class<T> messageClass, ChatExtendHolderFactory listener) {
        setAction(null);
        setViewType(viewType);
        setMessageClass(messageClass);
        setListener(listener);
    }

    public ChatExtendObject(String action, int viewType, Class<T> messageClass, ChatExtendHolderFactory listener) {
        setAction(action);
        setViewType(viewType);
        setMessageClass(messageClass);
        setListener(listener);
    }

    @Override
    public boolean equals(Object obj) {
        if (ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 9) != null) {
            return (boolean) ASMUtils.getInterface("059f2851448cc769ae7be6a23382239c", 9).accessFunc(9, new Object[]{obj}, this);
        }
        if (obj != null && obj instanceof ChatExtendObject) {
            ChatExtendObject object = (ChatExtendObject) obj;
            // Only the other object's class is null-checked here; if it is null, the comparison
            // falls through to identity via Object.equals.
            if (object.getMessageClass() != null) {
                // TextUtils.equals treats two null actions as equal. For example, two descriptors
                // for the same class built without an action are equal even when their view types
                // differ.
                return object.messageClass.equals(messageClass)
                        && TextUtils.equals(object.action, action);
            }
        }
        // Reached for arguments that are not a ChatExtendObject, or whose message class is null;
        // Object.equals then returns true only for the same instance.
        return super.equals(obj);
    }
}
