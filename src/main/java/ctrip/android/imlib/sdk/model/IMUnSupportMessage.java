/*
 * Carries a received message whose type has no dedicated content class, keeping its raw content
 * string and its numeric type, and makes it Parcelable for passing between components. obtain and
 * the two-argument constructor fill it directly, while writeToParcel and the Parcel constructor
 * move the two values in a fixed order: content first, then type. Each method first checks
 * ASMUtils.getInterface for a handler under its key and index, and forwards the call to it when
 * one exists.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.ParcelUtil;

/**
 * 不支持的消息类型，sdk通知app收消息的消息载体
 */

public class IMUnSupportMessage extends IMMessageContent {
    /**
     * The creator uses its own key, with index 1 for createFromParcel and index 2 for newArray.
     * Normal reading goes through the Parcel constructor below.
     */
    public static final  Parcelable.Creator<IMUnSupportMessage> CREATOR = new Parcelable.Creator<IMUnSupportMessage>() {
        @Override
        public IMUnSupportMessage createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("d03085b3a89882ee839d6cefdd96da24", 1) != null) {
                return (IMUnSupportMessage) ASMUtils.getInterface("d03085b3a89882ee839d6cefdd96da24", 1).accessFunc(1, new Object[]{source}, this);
            }
            return new IMUnSupportMessage(source);
        }

        @Override
        public IMUnSupportMessage[] newArray(int size) {
            if (ASMUtils.getInterface("d03085b3a89882ee839d6cefdd96da24", 2) != null) {
                return (IMUnSupportMessage[]) ASMUtils.getInterface("d03085b3a89882ee839d6cefdd96da24", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }
            return new IMUnSupportMessage[size];
        }
    };
    /**
     * 消息内容
     */
    private String content;
    /**
     * 消息类型
     */
    private int messageType;


    /**
     * Leaves content null and messageType 0.
     */
    protected IMUnSupportMessage() {

    }

    /**
     * Assigns both fields directly, so the setter handlers are not consulted on this path.
     */
    protected IMUnSupportMessage(String content, int messageType) {
        this.content = content;
        this.messageType = messageType;
    }

    public static IMUnSupportMessage obtain(String content, int messageType) {
        if (ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 1) != null) {
            // obtain is static, so the handler receives null as its target and the boxed
            // messageType among its arguments.
            return (IMUnSupportMessage) ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 1).accessFunc(1, new Object[]{content, new Integer(messageType)}, null);
        }
        IMUnSupportMessage message = new IMUnSupportMessage(content, messageType);
        return message;

    }

    public void setContent(String content) {
        if (ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 2) != null) {
            ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 2).accessFunc(2, new Object[]{content}, this);
        } else {
            this.content = content;
        }
    }

    public String getContent() {
        if (ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 3) != null) {
            return (String) ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 3).accessFunc(3, new Object[0], this);
        }
        return content;
    }

    public int getMessageType() {
        if (ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 4) != null) {
            return (int) ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 4).accessFunc(4, new Object[0], this);
        }
        return messageType;
    }

    public void setMessageType(int messageType) {
        if (ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 5) != null) {
            ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 5).accessFunc(5, new Object[]{new Integer(messageType)}, this);
        } else {
            this.messageType = messageType;
        }
    }

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 6) != null) {
            return (int) ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 6).accessFunc(6, new Object[0], this);
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 7) != null) {
            ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 7).accessFunc(7, new Object[]{dest, new Integer(flags)}, this);
            return;
        }
        ParcelUtil.writeToParcel(dest, getContent());
        // The type is boxed and written through the same ParcelUtil writer as the string, and the
        // constructor reads it back with readIntFromParcel.
        ParcelUtil.writeToParcel(dest, Integer.valueOf(getMessageType()));
    }

    /**
     * Reads content and then type, matching writeToParcel's order.
     */
    public IMUnSupportMessage(Parcel source) {
        setContent(ParcelUtil.readFromParcel(source));
        Integer messageType = ParcelUtil.readIntFromParcel(source);
        // A null from readIntFromParcel becomes 0. A stored type of 7 comes back as 7, while a
        // null read yields 0.
        this.setMessageType(messageType == null ? 0 : messageType);
    }
}
