/*
 * Holds one group record (id, conversationID, name, type, member count, avatar, bulletin text and
 * title, summary, the isPush int and an extend string) behind getter/setter pairs. Each accessor
 * checks ASMUtils.getInterface with the class key and its own index. A non-null result sends the
 * call through accessFunc with that index, the arguments and this, and only a null result lets the
 * method touch the field. Indices 1 to 22 go in pairs, odd for getters and even for setters, and
 * the full constructor writes fields directly without these checks.
 */
package ctrip.android.imlib.sdk.db.entity;

import com.miderel.patchdispatcher.ASMUtils;

public class GroupInfo {
    /**
     * Boxed Long, null after the no-argument constructor until it is set.
     */
    private Long id;

    private String conversationID;
    private String groupName;
    /**
     * groupType is free text here; no set of allowed values is checked.
     */
    private String groupType;
    /**
     * memberCount is whatever was last stored. It is not derived from any member list in this
     * class and, with no check, may be zero or negative.
     */
    private int memberCount;
    private String groupAvatar;
    private String bulletin;
    private String bulletinTitle;
    private String summary;
    /**
     * isPush is an int rather than a boolean, so any int is kept as given; its default is 0.
     */
    private int isPush;
    /**
     * extend is an opaque String that this class neither parses nor validates.
     */
    private String extend;

    public String getExtend() {
        // Index 1 routes this read. A non-null lookup returns accessFunc(1, empty array, this)
        // cast to String, and extend is not read on that path.
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 1) != null) {
            return (String) ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 1).accessFunc(1, new Object[0], this);
        } else {
            return extend;
        }
    }

    public void setExtend(String extend) {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 2) != null) {
            ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 2).accessFunc(2, new Object[]{extend}, this);
        } else {
            this.extend = extend;
        }
    }

    public int getIsPush() {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 3) != null) {
            // The handler result is unboxed from Integer, so the index 3 handler must return a
            // non-null Integer or this getter throws NullPointerException. getMemberCount at index
            // 13 has the same requirement.
            return (Integer) ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 3).accessFunc(3, new Object[0], this);
        } else {
            return isPush;
        }
    }

    public void setIsPush(int isPush) {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 4) != null) {
            // isPush is autoboxed; for example, setIsPush(1) calls accessFunc(4, {Integer 1},
            // this), and the field is not assigned on that path.
            ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 4).accessFunc(4, new Object[]{isPush}, this);
        } else {
            this.isPush = isPush;
        }
    }

    public String getSummary() {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 5) != null) {
            return (String) ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 5).accessFunc(5, new Object[0], this);
        } else {
            return summary;
        }
    }

    public void setSummary(String summary) {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 6) != null) {
            ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 6).accessFunc(6, new Object[]{summary}, this);
        } else {
            this.summary = summary;
        }
    }

    public String getBulletinTitle() {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 7) != null) {
            return (String) ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 7).accessFunc(7, new Object[0], this);
        } else {
            return bulletinTitle;
        }
    }

    public void setBulletinTitle(String bulletinTitle) {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 8) != null) {
            ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 8).accessFunc(8, new Object[]{bulletinTitle}, this);
        } else {
            this.bulletinTitle = bulletinTitle;
        }
    }

    public String getBulletin() {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 9) != null) {
            return (String) ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 9).accessFunc(9, new Object[0], this);
        } else {
            return bulletin;
        }
    }

    public void setBulletin(String bulletin) {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 10) != null) {
            ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 10).accessFunc(10, new Object[]{bulletin}, this);
        } else {
            this.bulletin = bulletin;
        }
    }

    public String getGroupAvatar() {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 11) != null) {
            return (String) ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 11).accessFunc(11, new Object[0], this);
        } else {
            return groupAvatar;
        }
    }

    public void setGroupAvatar(String groupAvatar) {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 12) != null) {
            ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 12).accessFunc(12, new Object[]{groupAvatar}, this);
        } else {
            this.groupAvatar = groupAvatar;
        }
    }

    public int getMemberCount() {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 13) != null) {
            return (Integer) ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 13).accessFunc(13, new Object[0], this);
        } else {
            return memberCount;
        }
    }

    public void setMemberCount(int memberCount) {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 14) != null) {
            ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 14).accessFunc(14, new Object[]{memberCount}, this);
        } else {
            this.memberCount = memberCount;
        }
    }

    public String getGroupType() {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 15) != null) {
            return (String) ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 15).accessFunc(15, new Object[0], this);
        } else {
            return groupType;
        }
    }

    public void setGroupType(String groupType) {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 16) != null) {
            ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 16).accessFunc(16, new Object[]{groupType}, this);
        } else {
            this.groupType = groupType;
        }
    }

    public String getGroupName() {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 17) != null) {
            return (String) ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 17).accessFunc(17, new Object[0], this);
        } else {
            return groupName;
        }
    }

    public void setGroupName(String groupName) {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 18) != null) {
            ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 18).accessFunc(18, new Object[]{groupName}, this);
        } else {
            this.groupName = groupName;
        }
    }

    public String getConversationID() {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 19) != null) {
            return (String) ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 19).accessFunc(19, new Object[0], this);
        } else {
            return conversationID;
        }
    }

    public void setConversationID(String conversationID) {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 20) != null) {
            ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 20).accessFunc(20, new Object[]{conversationID}, this);
        } else {
            this.conversationID = conversationID;
        }
    }

    public Long getId() {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 21) != null) {
            // The result is cast to Long without unboxing, so a null handler result comes back as
            // a null id.
            return (Long) ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 21).accessFunc(21, new Object[0], this);
        } else {
            return id;
        }
    }

    public void setId(Long id) {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 22) != null) {
            ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 22).accessFunc(22, new Object[]{id}, this);
        } else {
            this.id = id;
        }
    }

    /**
     * Writes all eleven fields directly in declaration order, skipping the setters and therefore
     * the lookups. Null strings and zero or negative counts are stored as given.
     */
    public GroupInfo(Long id, String conversationID, String groupName, String groupType, int memberCount, String groupAvatar, String bulletin, String bulletinTitle, String summary, int isPush, String extend) {
        this.id = id;
        this.conversationID = conversationID;
        this.groupName = groupName;
        this.groupType = groupType;
        this.memberCount = memberCount;
        this.groupAvatar = groupAvatar;
        this.bulletin = bulletin;
        this.bulletinTitle = bulletinTitle;
        this.summary = summary;
        this.isPush = isPush;
        this.extend = extend;
    }

    /**
     * Leaves id and the strings null and memberCount and isPush at 0 until setters run.
     */
    public GroupInfo() {}
}
