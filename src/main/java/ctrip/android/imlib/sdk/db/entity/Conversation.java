/*
 * Holds one conversation record as plain fields (ids, name and avatar, two int type codes, several
 * times kept as strings, the last message, a block flag and sync markers) and exposes each through
 * a getter/setter pair. Each accessor first asks ASMUtils.getInterface with the class key and its
 * own index. Only when that lookup is null does it read or write the field. Otherwise it hands the
 * call to accessFunc with the same index, an argument array and this. Indices 1 to 32 go in pairs,
 * odd for getters and even for setters, so each index names one method, and the full constructor
 * writes fields directly without any lookup.
 */
package ctrip.android.imlib.sdk.db.entity;

import com.miderel.patchdispatcher.ASMUtils;

public class Conversation {
    /**
     * Boxed Long, so it can be null; the no-argument constructor leaves it null until setId or the
     * full constructor supplies a value.
     */
    private Long id;

    private String conversationID;
    private String name;
    private String avatar;
    /**
     * chatType and bizType are bare ints with no range check here, so any int, including the
     * default 0, is stored and returned as given.
     */
    private int chatType;
    private int bizType;

    /**
     * Every time value in this class is a String that is neither parsed nor checked, so callers
     * must agree on its text form. No ordering between them is enforced; for example, updateAt may
     * hold a value earlier than createAt.
     */
    private String createAt;
    private String updateAt;
    private String lastMsgAt;
    private String lastMsg;

    /**
     * Index 1 is this getter's slot. When getInterface(key, 1) is non-null, the result is
     * accessFunc(1, empty array, this) cast to String, and msgIdSyncAt is not read. The lookup
     * runs twice on that path, once to test and once to call.
     */
    public String getMsgIdSyncAt() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 1) != null) {
            return (String) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 1).accessFunc(1, new Object[0], this);
        } else {
            return msgIdSyncAt;
        }
    }

    /**
     * Each setter uses the even index right after its getter (here 2) and passes the new value as
     * the only element of the argument array. On the routed path this method does not assign the
     * field itself.
     */
    public void setMsgIdSyncAt(String msgIdSyncAt) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 2) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 2).accessFunc(2, new Object[]{msgIdSyncAt}, this);
        } else {
            this.msgIdSyncAt = msgIdSyncAt;
        }
    }

    public boolean getIsBlock() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 3) != null) {
            // The result is cast to Boolean and unboxed, so the handler for index 3 must return a
            // non-null Boolean, or a NullPointerException is raised here.
            return (Boolean) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 3).accessFunc(3, new Object[0], this);
        } else {
            return isBlock;
        }
    }

    /**
     * The flag goes out as a Byte while getIsBlock expects a Boolean back, so the handlers for
     * indices 3 and 4 see the same flag as different types.
     */
    public void setIsBlock(boolean isBlock) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 4) != null) {
            // the patch receives the flag as a Byte (1 or 0)
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 4).accessFunc(4, new Object[]{(byte) (isBlock ? 1 : 0)}, this);
        } else {
            this.isBlock = isBlock;
        }
    }

    public String getMsgSyncAt() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 5) != null) {
            return (String) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 5).accessFunc(5, new Object[0], this);
        } else {
            return msgSyncAt;
        }
    }

    public void setMsgSyncAt(String msgSyncAt) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 6) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 6).accessFunc(6, new Object[]{msgSyncAt}, this);
        } else {
            this.msgSyncAt = msgSyncAt;
        }
    }

    public String getExpireAt() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 7) != null) {
            return (String) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 7).accessFunc(7, new Object[0], this);
        } else {
            return expireAt;
        }
    }

    public void setExpireAt(String expireAt) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 8) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 8).accessFunc(8, new Object[]{expireAt}, this);
        } else {
            this.expireAt = expireAt;
        }
    }

    /**
     * These fields are declared after methods that use them; Java resolves fields regardless of
     * their position, so their place in the class has no effect on behavior.
     */
    private String expireAt;
    private String msgSyncAt;
    /**
     * Defaults to false when the no-argument constructor is used.
     */
    private boolean isBlock;
    private String msgIdSyncAt;
    private String lastServerMsgId;

    private String topAtTime;

    public String getLastMsg() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 9) != null) {
            return (String) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 9).accessFunc(9, new Object[0], this);
        } else {
            return lastMsg;
        }
    }

    public void setLastMsg(String lastMsg) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 10) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 10).accessFunc(10, new Object[]{lastMsg}, this);
        } else {
            this.lastMsg = lastMsg;
        }
    }

    public String getLastMsgAt() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 11) != null) {
            return (String) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 11).accessFunc(11, new Object[0], this);
        } else {
            return lastMsgAt;
        }
    }

    public void setLastMsgAt(String lastMsgAt) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 12) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 12).accessFunc(12, new Object[]{lastMsgAt}, this);
        } else {
            this.lastMsgAt = lastMsgAt;
        }
    }

    public String getUpdateAt() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 13) != null) {
            return (String) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 13).accessFunc(13, new Object[0], this);
        } else {
            return updateAt;
        }
    }

    public void setUpdateAt(String updateAt) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 14) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 14).accessFunc(14, new Object[]{updateAt}, this);
        } else {
            this.updateAt = updateAt;
        }
    }

    public String getCreateAt() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 15) != null) {
            return (String) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 15).accessFunc(15, new Object[0], this);
        } else {
            return createAt;
        }
    }

    public void setCreateAt(String createAt) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 16) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 16).accessFunc(16, new Object[]{createAt}, this);
        } else {
            this.createAt = createAt;
        }
    }

    public int getBizType() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 17) != null) {
            // The handler result is unboxed from Integer, so index 17 must yield a non-null
            // Integer; getChatType at index 19 has the same requirement.
            return (Integer) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 17).accessFunc(17, new Object[0], this);
        } else {
            return bizType;
        }
    }

    public void setBizType(int bizType) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 18) != null) {
            // bizType is autoboxed into the argument array; for example, setBizType(5) calls
            // accessFunc(18, {Integer 5}, this) and leaves the field unchanged.
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 18).accessFunc(18, new Object[]{bizType}, this);
        } else {
            this.bizType = bizType;
        }
    }

    public int getChatType() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 19) != null) {
            return (Integer) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 19).accessFunc(19, new Object[0], this);
        } else {
            return chatType;
        }
    }

    public void setChatType(int chatType) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 20) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 20).accessFunc(20, new Object[]{chatType}, this);
        } else {
            this.chatType = chatType;
        }
    }

    public String getAvatar() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 21) != null) {
            return (String) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 21).accessFunc(21, new Object[0], this);
        } else {
            return avatar;
        }
    }

    public void setAvatar(String avatar) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 22) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 22).accessFunc(22, new Object[]{avatar}, this);
        } else {
            this.avatar = avatar;
        }
    }

    public String getName() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 23) != null) {
            return (String) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 23).accessFunc(23, new Object[0], this);
        } else {
            return name;
        }
    }

    public void setName(String name) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 24) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 24).accessFunc(24, new Object[]{name}, this);
        } else {
            this.name = name;
        }
    }

    public String getConversationID() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 25) != null) {
            return (String) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 25).accessFunc(25, new Object[0], this);
        } else {
            return conversationID;
        }
    }

    public void setConversationID(String conversationID) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 26) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 26).accessFunc(26, new Object[]{conversationID}, this);
        } else {
            this.conversationID = conversationID;
        }
    }

    public Long getId() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 27) != null) {
            // The result is cast to Long without unboxing, so a null from the handler reaches the
            // caller as a null id rather than as an exception.
            return (Long) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 27).accessFunc(27, new Object[0], this);
        } else {
            return id;
        }
    }

    public void setId(Long id) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 28) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 28).accessFunc(28, new Object[]{id}, this);
        } else {
            this.id = id;
        }
    }

    public String getLastServerMsgId() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 29) != null) {
            return (String) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 29).accessFunc(29, new Object[0], this);
        } else {
            return lastServerMsgId;
        }
    }

    public void setLastServerMsgId(String lastServerMsgId) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 30) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 30).accessFunc(30, new Object[]{lastServerMsgId}, this);
        } else {
            this.lastServerMsgId = lastServerMsgId;
        }
    }

    public String getTopAtTime() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 31) != null) {
            return (String) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 31).accessFunc(31, new Object[0], this);
        } else {
            return topAtTime;
        }
    }

    public void setTopAtTime(String topAtTime) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 32) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 32).accessFunc(32, new Object[]{topAtTime}, this);
        } else {
            this.topAtTime = topAtTime;
        }
    }

    /**
     * Assigns all sixteen fields straight from its arguments without going through the setters, so
     * no getInterface lookup runs while building. Parameter order follows field declaration order,
     * including the fields declared mid-class.
     */
    public Conversation(Long id, String conversationID, String name, String avatar, int chatType, int bizType, String createAt, String updateAt, String lastMsgAt, String lastMsg, String expireAt, String msgSyncAt, boolean isBlock, String msgIdSyncAt, String lastServerMsgId, String topAtTime) {
        this.id = id;
        this.conversationID = conversationID;
        this.name = name;
        this.avatar = avatar;
        this.chatType = chatType;
        this.bizType = bizType;
        this.createAt = createAt;
        this.updateAt = updateAt;
        this.lastMsgAt = lastMsgAt;
        this.lastMsg = lastMsg;
        this.expireAt = expireAt;
        this.msgSyncAt = msgSyncAt;
        this.isBlock = isBlock;
        this.msgIdSyncAt = msgIdSyncAt;
        this.lastServerMsgId = lastServerMsgId;
        this.topAtTime = topAtTime;
    }

    /**
     * Leaves every field at its Java default: null for id and the Strings, 0 for chatType and
     * bizType, false for isBlock. Values must then come from the setters, which each go through
     * the lookup.
     */
    public Conversation() {}
}
