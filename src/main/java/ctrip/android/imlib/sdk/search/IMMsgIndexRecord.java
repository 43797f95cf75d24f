/*
 * Wraps one message that matched a text search together with the query, and derives what a result
 * row shows from that message: body text, partner id, conversation type, a title and avatar looked
 * up through the user or group manager, and a timestamp. getRecordHitInfo finds where the query
 * occurs in the body text and caches those ranges, while cloneHitInfo hands out copies of them.
 * compareTo orders records newest first. Every method first asks ASMUtils.getInterface for a
 * handler under this class key and the method's index; when one is returned, the call goes to its
 * accessFunc and that result is used instead of the local body.
 */
package ctrip.android.imlib.sdk.search;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.manager.IMGroupManager;
import ctrip.android.imlib.sdk.manager.IMUserManager;
import ctrip.android.imlib.sdk.model.IMGroupInfo;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.utils.IMLibUtil;
import ctrip.android.imlib.sdk.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class IMMsgIndexRecord implements Comparable<IMMsgIndexRecord> {
    private IMMessage lastMessage;
    private String query;
    private List<IMRecordHitInfo> recordHitInfo;
    /**
     * Only setCount writes this value and only getCount reads it; nothing in this class computes
     * it.
     */
    private long count;
    private String displayText;
    private String sessionId;
    private ConversationType sessionType;
    private String displayTitle;
    private String displayAvatar;
    private long displayTime;

    /**
     * Neither argument is checked. A null message makes the getters fall back to empty text, type
     * CHAT and time 0, and a null or empty query yields no hit ranges.
     */
    public IMMsgIndexRecord(IMMessage lastMessage, String query) {
        this.lastMessage = lastMessage;
        this.query = query;
    }

    public void setCount(long count) {
        if (ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 1) != null) {
            ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 1).accessFunc(1, new Object[]{new Long(count)}, this);
        } else {
            this.count = count;
        }
    }

    /**
     * Returns null when the display text is empty. Otherwise it lazily builds, caches and returns
     * a list of ranges, each from the start index of an occurrence of the query to one past its
     * last character.
     */
    public List<IMRecordHitInfo> getRecordHitInfo() {
        if (ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 2) != null) {
            return (List<IMRecordHitInfo>) ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 2).accessFunc(2, new Object[]{}, this);
        } else {
            String content = getDisplayText();
            if (TextUtils.isEmpty(getDisplayText())) {
                return null;
            }
            // An empty cached list is rebuilt on every call, so a query with no match is searched
            // again each time. A non-empty list is reused as it is.
            if (this.recordHitInfo == null || this.recordHitInfo.size() == 0) {
                recordHitInfo = new ArrayList<>();
                // 查找出现的位置（空关键字不匹配，避免死循环）
                int index = TextUtils.isEmpty(query) ? -1 : content.indexOf(query);
                // 如果存在多个起始位置
                while (index != -1) {
                    System.out.print(index + "\t");
                    IMRecordHitInfo ctRecordHitInfo = new IMRecordHitInfo(index, index + query.length());
                    recordHitInfo.add(ctRecordHitInfo);

                    // 从当前匹配之后继续查找
                    index = content.indexOf(query, index + query.length());
                }
            }
            // This is the cached list itself, so a caller that modifies it changes what later
            // calls return; cloneHitInfo returns separate copies instead.
            return this.recordHitInfo;
        }
    }

    /**
     * Never returns null: empty display text gives an empty list, and otherwise each range is
     * copied into a new IMRecordHitInfo so edits do not reach the cache.
     */
    public List<IMRecordHitInfo> cloneHitInfo() {
        if (ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 3) != null) {
            return (List<IMRecordHitInfo>) ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 3).accessFunc(3, new Object[]{}, this);
        } else {
            List<IMRecordHitInfo> hitInfos = getRecordHitInfo();
            if (hitInfos == null) {
                return new ArrayList<>();
            }
            List<IMRecordHitInfo> ctRecordHitInfos = new ArrayList<>(hitInfos.size());
            for (IMRecordHitInfo hitInfo : hitInfos) {
                IMRecordHitInfo ctRecordHitInfo = new IMRecordHitInfo(hitInfo.start, hitInfo.end);
                ctRecordHitInfos.add(ctRecordHitInfo);
            }
            return ctRecordHitInfos;
        }
    }

    public long getCount() {
        if (ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 4) != null) {
            return ((Long) ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 4).accessFunc(4, new Object[]{}, this)).longValue();
        } else {
            return count;
        }
    }

    public IMMessage getLastMessage() {
        if (ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 5) != null) {
            return (IMMessage) ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 5).accessFunc(5, new Object[]{}, this);
        } else {
            return lastMessage;
        }
    }

    /**
     * The message's partner id identifies the conversation; it is "" without a message. It is the
     * key used for the user and group lookups below.
     */
    public String getSessionId() {
        if (ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 6) != null) {
            return (String) ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 6).accessFunc(6, new Object[]{}, this);
        } else {
            if (lastMessage == null) {
                return "";
            }
            return lastMessage.getPartnerJId();
        }
    }

    public ConversationType getSessionType() {
        if (ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 7) != null) {
            return (ConversationType) ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 7).accessFunc(7, new Object[]{}, this);
        } else {
            if (lastMessage == null) {
                return ConversationType.CHAT;
            }
            return lastMessage.getConversationType();
        }
    }

    public String getDisplayText() {
        if (ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 8) != null) {
            return (String) ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 8).accessFunc(8, new Object[]{}, this);
        } else {
            if (lastMessage == null || lastMessage.getContent() == null) {
                return "";
            }
            // The second argument is true only for messages in the SEND direction.
            return MessageUtil.getXmppMessageBody(lastMessage, lastMessage.getMessageDirection() == MessageDirection.SEND);
        }
    }

    /**
     * The title is the user's display name for CHAT and the group name for GROUP_CHAT; other
     * types, or a user or group not found, give "". Without a message the type falls back to CHAT,
     * and the lookup uses an empty id.
     */
    public String getDisplayTitle() {
        if (ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 9) != null) {
            return (String) ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 9).accessFunc(9, new Object[]{}, this);
        } else {
            if (getSessionType() == ConversationType.CHAT) {
                IMUserInfo userInfo = IMUserManager.instance().userInfo(getSessionId());
                if (userInfo != null) {
                    return userInfo.getDisPlayPersonName();
                }
            } else if (getSessionType() == ConversationType.GROUP_CHAT) {
                IMGroupInfo groupInfo = IMGroupManager.instance().groupInfoById(getSessionId());
                if (groupInfo != null) {
                    return groupInfo.getGroupName();
                }
            }
            return "";
        }
    }

    /**
     * Mirrors getDisplayTitle: the user's portrait URL for CHAT, the group's portrait for
     * GROUP_CHAT, otherwise "".
     */
    public String getDisplayAvatar() {
        if (ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 10) != null) {
            return (String) ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 10).accessFunc(10, new Object[]{}, this);
        } else {
            if (getSessionType() == ConversationType.CHAT) {
                IMUserInfo userInfo = IMUserManager.instance().userInfo(getSessionId());
                if (userInfo != null) {
                    return userInfo.getPortraitUrl();
                }
            } else if (getSessionType() == ConversationType.GROUP_CHAT) {
                IMGroupInfo groupInfo = IMGroupManager.instance().groupInfoById(getSessionId());
                if (groupInfo != null) {
                    return groupInfo.getPortraitUri();
                }
            }
            return "";
        }
    }

    public long getDisplayTime() {
        if (ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 11) != null) {
            return ((Long) ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 11).accessFunc(11, new Object[]{}, this)).longValue();
        } else {
            // A time of 0 marks the absence of a message; otherwise the value comes from
            // IMLibUtil.messageTimeStamp.
            if (lastMessage != null) {
                return IMLibUtil.messageTimeStamp(lastMessage);
            } else {
                return 0;
            }
        }
    }

    public String getQuery() {
        if (ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 12) != null) {
            return (String) ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 12).accessFunc(12, new Object[]{}, this);
        } else {
            return query;
        }
    }

    /**
     * The arguments are swapped relative to the usual order, which gives descending time: if this
     * record's timestamp is 200 and the other's is 100, Long.compare(100, 200) is -1 and this
     * record sorts first.
     */
    @Override
    public int compareTo(@NonNull IMMsgIndexRecord msgIndexRecord) {
        if (ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 13) != null) {
            return (Integer) ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 13).accessFunc(13, new Object[]{msgIndexRecord}, this);
        } else {
            // 按消息时间倒序
            return Long.compare(IMLibUtil.messageTimeStamp(msgIndexRecord.lastMessage), IMLibUtil.messageTimeStamp(lastMessage));
        }
    }

}
