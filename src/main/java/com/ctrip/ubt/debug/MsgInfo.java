/*
 * Holds the settings for one row of the message test list: a type name, two flags passed in as
 * canRealTime and canMaxLength, two flags telling MsgTestAdapter whether to show its real-time and
 * max-length checkboxes, and the IMsgSend callback the row's send button calls. MsgTestAdapter
 * reads the type, the two show flags and the callback; the flags it passes to the callback come
 * from the checkboxes, not from isRealTime or maxLength. Each accessor first hands the call to a
 * handler from ASMUtils.getInterface under this class's key and its own index, 1 to 12, and only
 * otherwise touches the field.
 */
package com.ctrip.ubt.debug;

import com.miderel.patchdispatcher.ASMUtils;

public class MsgInfo {
    /**
     * Arguments pair each can flag with its show flag, an order that differs from the field list
     * below.
     */
    public MsgInfo(String type, boolean canRealTime, boolean showRealTime, boolean canMaxLength, boolean showMaxLength, IMsgSend send) {
        this.type = type;
        this.isRealTime = canRealTime;
        this.showRealTime = showRealTime;
        this.maxLength = canMaxLength;
        this.showMaxLength = showMaxLength;
        this.send = send;
    }

    /**
     * Called by the row's send button with the item's type and the current ticks of its two
     * checkboxes.
     */
    public interface IMsgSend {
        void invoke(String msgType, boolean realTime, boolean maxLength);
    }

    private String type;
    /**
     * Set from canRealTime; the send path in MsgTestAdapter uses the checkbox state instead.
     */
    private boolean isRealTime;
    private boolean maxLength;
    /**
     * When false, MsgTestAdapter makes the real-time checkbox invisible; showMaxLength does the
     * same for the max-length box.
     */
    private boolean showRealTime;
    private boolean showMaxLength;
    private IMsgSend send;

    public String getType() {
        if (ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 1) != null) {
            return (String) ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 1)
                    .accessFunc(1, new Object[0], this);
        }
        return type;
    }

    public void setType(String msgType) {
        if (ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 2) != null) {
            ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 2).accessFunc(2, new Object[]{msgType}, this);
            return;
        }
        this.type = msgType;
    }

    public boolean isRealTime() {
        if (ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 3) != null) {
            return (Boolean) ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 3)
                    .accessFunc(3, new Object[0], this);
        }
        return isRealTime;
    }

    public void setRealTime(boolean realTime) {
        if (ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 4) != null) {
            // Booleans go to the handler boxed as a Byte, 1 for true and 0 for false, as in the
            // other boolean setters.
            ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 4)
                    .accessFunc(4, new Object[]{new Byte(realTime ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isRealTime = realTime;
    }

    public boolean isShowRealTime() {
        if (ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 5) != null) {
            return (Boolean) ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 5)
                    .accessFunc(5, new Object[0], this);
        }
        return showRealTime;
    }

    public void setShowRealTime(boolean showRealTime) {
        if (ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 6) != null) {
            ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 6)
                    .accessFunc(6, new Object[]{new Byte(showRealTime ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.showRealTime = showRealTime;
    }

    public boolean isMaxLength() {
        if (ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 7) != null) {
            return (Boolean) ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 7)
                    .accessFunc(7, new Object[0], this);
        }
        return maxLength;
    }

    public void setMaxLength(boolean maxLength) {
        if (ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 8) != null) {
            ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 8)
                    .accessFunc(8, new Object[]{new Byte(maxLength ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.maxLength = maxLength;
    }

    public boolean isShowMaxLength() {
        if (ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 9) != null) {
            return (Boolean) ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 9)
                    .accessFunc(9, new Object[0], this);
        }
        return showMaxLength;
    }

    public void setShowMaxLength(boolean showMaxLength) {
        if (ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 10) != null) {
            ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 10)
                    .accessFunc(10, new Object[]{new Byte(showMaxLength ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.showMaxLength = showMaxLength;
    }

    /**
     * The callback MsgTestAdapter invokes when the row's send button is pressed.
     */
    public IMsgSend getSend() {
        if (ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 11) != null) {
            return (IMsgSend) ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 11)
                    .accessFunc(11, new Object[0], this);
        }
        return send;
    }

    public void setSend(IMsgSend send) {
        if (ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 12) != null) {
            ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 12).accessFunc(12, new Object[]{send}, this);
            return;
        }
        this.send = send;
    }
}
