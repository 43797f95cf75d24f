/*
 * Holds the data for one row of the conversation list: the ids of both sides, title, avatar, last
 * message text, unread count, time strings, block, top and remind flags, and a set of tracking
 * strings. Every getter and setter, and also equals, clone, isTopMsg and compareTo, first calls
 * ASMUtils.getInterface with a fixed key and its own index. When that call returns an object, the
 * index, the boxed arguments and this go to its accessFunc, and the field code is skipped.
 * Otherwise the plain field code runs. Two models are the same when their partner ids match
 * without regard to case, and hashCode folds case the same way. Sorting puts top entries first,
 * then larger parsed last-activity times first within each group.
 */
package ctrip.android.imkit.viewmodel;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.utils.Constants;
import ctrip.android.imlib.sdk.utils.StringUtil;

/**
 * 会话列表，显示的数据model
 * /通用模型
 */
public class ChatListModel implements Cloneable, Comparable<ChatListModel> {

    /**
     * Returns the stored conversation id, or whatever the dispatcher returns for index 1.
     */
    public String getConversationTag() {
        // The lookup runs twice when it answers, once to test and once to call. The index passed
        // to getInterface is the same one given to accessFunc, and each method here has its own
        // index from 1 to 62.
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 1) != null) {
            // Getters pass an empty argument array. The Object result is cast to String, so the
            // dispatcher must return a String or null here.
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 1).accessFunc(1, new Object[0], this);
        }
        // Reached only when nothing is registered for this index. It can be null, because the
        // field has no initial value.
        return conversationTag;
    }

    public void setConversationTag(String conversationTag) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 2) != null) {
            // On this path the method returns at once and never writes the field itself.
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 2).accessFunc(2, new Object[]{conversationTag}, this);
            return;
        }
        this.conversationTag = conversationTag;
    }

    public String getOwnerId() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 3) != null) {
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 3).accessFunc(3, new Object[0], this);
        }
        // Null until setOwnerId is called, because the field has no initializer.
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 4) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 4).accessFunc(4, new Object[]{ownerId}, this);
            return;
        }
        this.ownerId = ownerId;
    }

    public String getPartnerId() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 5) != null) {
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 5).accessFunc(5, new Object[0], this);
        }
        // The partner id drives equals, hashCode and the top lookup in isTopMsg.
        return partnerId;
    }

    /**
     * Changing the partner id while the model sits in a hash-based set or map leaves it filed
     * under its old hash.
     */
    public void setPartnerId(String partnerId) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 6) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 6).accessFunc(6, new Object[]{partnerId}, this);
            return;
        }
        this.partnerId = partnerId;
    }

    public String getType() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 7) != null) {
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 7).accessFunc(7, new Object[0], this);
        }
        // Only this getter and its setter touch the type string. No other method in the class
        // reads it.
        return type;
    }

    public void setType(String type) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 8) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 8).accessFunc(8, new Object[]{type}, this);
            return;
        }
        this.type = type;
    }

    public String getTitle() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 9) != null) {
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 9).accessFunc(9, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 10) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 10).accessFunc(10, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    public String getAvatarUrl() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 11) != null) {
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 11).accessFunc(11, new Object[0], this);
        }
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 12) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 12).accessFunc(12, new Object[]{avatarUrl}, this);
            return;
        }
        this.avatarUrl = avatarUrl;
    }

    /**
     * Kept as text. Nothing in this class parses it.
     */
    public String getCreateTime() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 13) != null) {
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 13).accessFunc(13, new Object[0], this);
        }
        return createTime;
    }

    public void setCreateTime(String createTime) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 14) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 14).accessFunc(14, new Object[]{createTime}, this);
            return;
        }
        this.createTime = createTime;
    }

    public String getLastActivityTime() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 15) != null) {
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 15).accessFunc(15, new Object[0], this);
        }
        // compareTo reads this field directly, not through this getter, and converts it with
        // StringUtil.toLong. A dispatched override of this getter therefore does not change the
        // sort order.
        return lastActivityTime;
    }

    public void setLastActivityTime(String lastActivityTime) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 16) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 16).accessFunc(16, new Object[]{lastActivityTime}, this);
            return;
        }
        this.lastActivityTime = lastActivityTime;
    }

    public boolean isBlock() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 17) != null) {
            // The dispatcher's result is unboxed from Boolean, so a null result would throw
            // NullPointerException here. The same holds for the other primitive getters.
            return (Boolean) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 17).accessFunc(17, new Object[0], this);
        }
        return isBlock;
    }

    public void setBlock(boolean block) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 18) != null) {
            // A boolean reaches accessFunc as a Byte, 1 for true and 0 for false, not as a
            // Boolean. setRemindMe, setNeedSender and setTop pass it the same way.
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 18).accessFunc(18, new Object[]{new Byte(block ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isBlock = block;
    }

    public int getUnReadCount() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 19) != null) {
            // The result is unboxed from Integer, so the dispatcher must return a non-null
            // Integer.
            return (Integer) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 19).accessFunc(19, new Object[0], this);
        }
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 20) != null) {
            // The int is boxed explicitly before it goes into the argument array.
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 20).accessFunc(20, new Object[]{new Integer(unReadCount)}, this);
            return;
        }
        this.unReadCount = unReadCount;
    }

    public String getMessage() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 21) != null) {
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 21).accessFunc(21, new Object[0], this);
        }
        return message;
    }

    /**
     * The parameter is named lastMessage, but it is stored in message, which getMessage returns.
     */
    public void setMessage(String lastMessage) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 22) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 22).accessFunc(22, new Object[]{lastMessage}, this);
            return;
        }
        this.message = lastMessage;
    }

    public String getThreadId() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 23) != null) {
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 23).accessFunc(23, new Object[0], this);
        }
        return threadId;
    }

    public void setThreadId(String threadId) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 24) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 24).accessFunc(24, new Object[]{threadId}, this);
            return;
        }
        this.threadId = threadId;
    }

    public String getThreadLinkUrl() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 25) != null) {
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 25).accessFunc(25, new Object[0], this);
        }
        // Returns the stored thread link as given. Unlike the subtitle, nothing rewrites it on the
        // way in.
        return threadLinkUrl;
    }

    public void setThreadLinkUrl(String threadLinkUrl) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 26) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 26).accessFunc(26, new Object[]{threadLinkUrl}, this);
            return;
        }
        this.threadLinkUrl = threadLinkUrl;
    }

    public String getThreadSubTitle() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 27) != null) {
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 27).accessFunc(27, new Object[0], this);
        }
        // Returns the subtitle already in its wrapped form, not the raw value that was passed to
        // the setter.
        return threadSubTitle;
    }

    public void setThreadSubTitle(String threadSubTitle) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 28) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 28).accessFunc(28, new Object[]{threadSubTitle}, this);
            return;
        }
        // Starts from the raw value so that null and empty input are stored unchanged.
        String subTitle = threadSubTitle;
        // "Sale" is stored as "(Sale)". Passing a value read back from the getter wraps it again:
        // "(Sale)" becomes "((Sale))".
        if (!TextUtils.isEmpty(threadSubTitle)) {
            subTitle = "(" + subTitle + ")";
        }
        this.threadSubTitle = subTitle;
    }

    /**
     * This field has no initializer, so getType returns null until setType is called.
     */
    private String type;
    // 发起会话方id
    private String ownerId;
    /**
     * Null until setOpStatus is called, unlike opCategory, which starts at UNKNOWN.
     */
    private ChatOPStatus opStatus;
    // 会话ID
    private String conversationTag;
    // 对方id
    private String partnerId;
    // 对方头像
    private String avatarUrl;
    // 对方名字
    private String title;
    //  消息内容
    private String message;
    /**
     * Kept apart from title. Only its own getter and setter use it.
     */
    private String nickName;
    // 是否拉黑
    private boolean isBlock;
    // 未读消息数
    private int unReadCount;
    // 最后消息时间
    private String lastActivityTime;
    /**
     * This flag is only half of what isTop() reports. The getter is also true when the partner id
     * is in Constants.mTops, so clearing this flag alone may leave an entry on top.
     */
    private boolean isTop;
    private boolean remindMe;
    /**
     * Starts at UNKNOWN, so getOpCategory is non-null unless null is set explicitly.
     */
    private ChatOPCategory opCategory = ChatOPCategory.UNKNOWN;
    /**
     * An int that defaults to 0. It is separate from the String field bizType.
     */
    private int conversationBizType;

    /**
     * Plain text with no initializer. It stays null until setCreateTime is called.
     */
    private String createTime;
    private String threadId;
    private String threadLinkUrl;
    /**
     * Holds the value as setThreadSubTitle stored it, already in parentheses when it is non-empty.
     */
    private String threadSubTitle;
    /**
     * Defaults to true, so a new model reports that it needs a sender until this is set to false.
     */
    private boolean needSender = true;
    /**
     * These strings start as empty text rather than null, and msgID starts at 0. Their getters
     * return "" or 0 until a setter stores something else, which may be null.
     */
    private String trace_code = "";
    private String serviceTitle = "";
    private String batchCode = "";
    private String requestID = "";
    private String bizType = "";
    private String linkUrl = "";
    private long msgID = 0;
    private String postTime = "";
    
    @Override
    public boolean equals(Object obj) {
    	// Under index 29 the dispatcher decides equality before any field is compared.
    	if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 29) != null) {
            return (Boolean) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 29).accessFunc(29, new Object[]{obj}, this);
        }
    	// For another ChatListModel, the partner ids alone decide the result. Title, times and
    	// flags are ignored.
    	if(obj instanceof ChatListModel){
    		ChatListModel temp = (ChatListModel)obj;
    		String id = getPartnerId();
    		// With a null id on this side, the model equals only itself. With "Abc" here, a model
    		// whose id is "aBC" is equal. A null id on the other side gives false, because
    		// equalsIgnoreCase(null) is false.
    		return id != null ? id.equalsIgnoreCase(temp.getPartnerId()) : obj == this;
    	}
    	// Any other type, or null, falls through to reference comparison, which is false because
    	// obj cannot be this.
    	return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // hashCode makes no dispatcher call. A null id hashes to 0, which agrees with equals,
        // since such models equal only themselves.
        String id = getPartnerId();
        if (id == null) {
            return 0;
        }
        // The sum uses int arithmetic and wraps on overflow for long ids, the same way
        // String.hashCode does.
        int h = 0;
        for (int i = 0; i < id.length(); i++) {
            // Each char is folded to upper case and then to lower case, matching the per-char rule
            // of String.equalsIgnoreCase, so ids that differ only in case get the same hash. For
            // "Ab", h becomes 97, then 31*97+98 = 3105, the same as for "aB".
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(id.charAt(i)));
        }
        return h;
    }

    /**
     * Makes a shallow copy with Object.clone. Primitives are copied, while string and enum fields
     * share the same references.
     */
    public ChatListModel clone() throws CloneNotSupportedException {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 30) != null) {
            return (ChatListModel) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 30).accessFunc(30, new Object[0], this);
        }
        ChatListModel item = null;
        try {
            // The class implements Cloneable, so Object.clone does not throw here.
            item = (ChatListModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // If the catch did run, item would stay null. The trace would be printed and null
            // returned, rather than the declared exception being thrown.
            e.printStackTrace();
        }
        return item;
    }

    private boolean isTopMsg(ChatListModel item) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 31) != null) {
            return (Boolean) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 31).accessFunc(31, new Object[]{item}, this);
        }
        // The id comes through getPartnerId, so a dispatched getter also changes this result. A
        // null id is passed to contains unchanged.
        return Constants.mTops.contains(item.getPartnerId());
    }

    @Override
    public int compareTo(ChatListModel chatListModel) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 32) != null) {
            return (Integer) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 32).accessFunc(32, new Object[]{chatListModel}, this);
        }
        // Both times are read from the fields directly, not through getLastActivityTime.
        long v1 = StringUtil.toLong(this.lastActivityTime);
        long v2 = StringUtil.toLong(chatListModel.lastActivityTime);
        //置顶的优先
        if (this.isTop()) {
            // Both entries are top, so the larger time goes first. With v1 = 500 and v2 = 300 the
            // result is -1, and this entry sorts ahead.
            if (chatListModel.isTop()) {
                //两边都是置顶的，时间靠前
                if (v1 < v2) return 1;
                else if (v1 > v2) return -1;
                else return 0;
            } else {
                //左边的置顶，靠前
                return -1;
            }
        }
        else {
            //右边置顶的，右边靠前
            if (chatListModel.isTop()) return 1;
            else {
                //都不是置顶，时间靠前
                if (v1 < v2) return 1;
                else if (v1 > v2) return -1;
                else return 0;
            }
        }
    }

    /**
     * Returns the stored nickname, which may be null because the field has no initializer.
     */
    public String getNickName() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 33) != null) {
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 33).accessFunc(33, new Object[0], this);
        }
        return nickName;
    }

    public void setNickName(String nickName) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 34) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 34).accessFunc(34, new Object[]{nickName}, this);
            return;
        }
        this.nickName = nickName;
    }

    public boolean isRemindMe() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 35) != null) {
            return (Boolean) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 35).accessFunc(35, new Object[0], this);
        }
        return remindMe;
    }

    /**
     * Only the field changes. Nothing else in the class reads remindMe.
     */
    public void setRemindMe(boolean remindMe) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 36) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 36).accessFunc(36, new Object[]{new Byte(remindMe ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.remindMe = remindMe;
    }

    public boolean isNeedSender() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 37) != null) {
            return (Boolean) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 37).accessFunc(37, new Object[0], this);
        }
        // Returns true for a new model because of the field's initial value.
        return needSender;
    }

    public void setNeedSender(boolean needSender) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 38) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 38).accessFunc(38, new Object[]{new Byte(needSender ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.needSender = needSender;
    }

    public String getTrace_code() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 39) != null) {
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 39).accessFunc(39, new Object[0], this);
        }
        // Starts as "" rather than null.
        return trace_code;
    }

    public void setTrace_code(String trace_code) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 40) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 40).accessFunc(40, new Object[]{trace_code}, this);
            return;
        }
        this.trace_code = trace_code;
    }

    public String getBatchCode() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 41) != null) {
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 41).accessFunc(41, new Object[0], this);
        }
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 42) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 42).accessFunc(42, new Object[]{batchCode}, this);
            return;
        }
        this.batchCode = batchCode;
    }

    public String getLinkUrl() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 43) != null) {
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 43).accessFunc(43, new Object[0], this);
        }
        return linkUrl;
    }

    /**
     * The parameter is named url. It is stored in linkUrl, which getLinkUrl returns.
     */
    public void setLinkUrl(String url) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 44) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 44).accessFunc(44, new Object[]{url}, this);
            return;
        }
        this.linkUrl = url;
    }

    public String getBizType() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 45) != null) {
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 45).accessFunc(45, new Object[0], this);
        }
        // This is the String business type, separate from the int conversationBizType.
        return bizType;
    }

    public void setBizType(String bizType) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 46) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 46).accessFunc(46, new Object[]{bizType}, this);
            return;
        }
        this.bizType = bizType;
    }

    public String getRequestID() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 47) != null) {
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 47).accessFunc(47, new Object[0], this);
        }
        return requestID;
    }

    public void setRequestID(String requestID) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 48) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 48).accessFunc(48, new Object[]{requestID}, this);
            return;
        }
        this.requestID = requestID;
    }

    public long getMsgID() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 49) != null) {
            // The result is unboxed from Long, so the dispatcher must return a non-null Long.
            return (Long) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 49).accessFunc(49, new Object[0], this);
        }
        return msgID;
    }

    public void setMsgID(long msgID) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 50) != null) {
            // The long is boxed explicitly with new Long before it is handed to accessFunc.
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 50).accessFunc(50, new Object[]{new Long(msgID)}, this);
            return;
        }
        this.msgID = msgID;
    }

    public String getPostTime() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 51) != null) {
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 51).accessFunc(51, new Object[0], this);
        }
        // Kept as text starting at "". Unlike lastActivityTime, nothing in this class parses it.
        return postTime;
    }

    public void setPostTime(String postTime) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 52) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 52).accessFunc(52, new Object[]{postTime}, this);
            return;
        }
        this.postTime = postTime;
    }

    public String getServiceTitle() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 53) != null) {
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 53).accessFunc(53, new Object[0], this);
        }
        return serviceTitle;
    }

    public void setServiceTitle(String serviceTitle) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 54) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 54).accessFunc(54, new Object[]{serviceTitle}, this);
            return;
        }
        this.serviceTitle = serviceTitle;
    }

    public int getConversationBizType() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 55) != null) {
            return (Integer) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 55).accessFunc(55, new Object[0], this);
        }
        // Returns 0 until a value is set, because int fields default to zero.
        return conversationBizType;
    }

    public void setConversationBizType(int conversationBizType) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 56) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 56).accessFunc(56, new Object[]{new Integer(conversationBizType)}, this);
            return;
        }
        this.conversationBizType = conversationBizType;
    }

    public ChatOPStatus getOpStatus() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 57) != null) {
            return (ChatOPStatus) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 57).accessFunc(57, new Object[0], this);
        }
        // Returns null for a model whose status was never set.
        return opStatus;
    }

    public void setOpStatus(ChatOPStatus opStatus) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 58) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 58).accessFunc(58, new Object[]{opStatus}, this);
            return;
        }
        this.opStatus = opStatus;
    }

    public ChatOPCategory getOpCategory() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 59) != null) {
            return (ChatOPCategory) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 59).accessFunc(59, new Object[0], this);
        }
        // Returns UNKNOWN unless another category was set.
        return opCategory;
    }

    public void setOpCategory(ChatOPCategory opCategory) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 60) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 60).accessFunc(60, new Object[]{opCategory}, this);
            return;
        }
        this.opCategory = opCategory;
    }

    public boolean isTop() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 61) != null) {
            return (Boolean) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 61).accessFunc(61, new Object[0], this);
        }
        // The entry is top if either the field is set or isTopMsg finds the partner id in
        // Constants.mTops. With the field false but the id listed, the result is still true.
        return isTop || isTopMsg(this);
    }

    public void setTop(boolean top) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 62) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 62).accessFunc(62, new Object[]{new Byte(top ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Writes only the field. An entry whose partner id is in Constants.mTops stays top after
        // setTop(false).
        isTop = top;
    }
}
