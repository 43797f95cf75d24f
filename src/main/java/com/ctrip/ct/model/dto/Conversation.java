/*
 * Holds a chat conversation's display and state fields, which are filled through setters and read
 * back only through toString, since the class has no getters. Each setter and toString first ask
 * ASMUtils.getInterface for a handler under this class's key and the member's index, from 1 to 13.
 * If a handler exists, the call is passed to its accessFunc with the boxed arguments and this, and
 * the local code leaves the field unchanged.
 */
package com.ctrip.ct.model.dto;

import com.miderel.patchdispatcher.ASMUtils;

public class Conversation {

    private String conversationTitile;
    private int conversationType;
    private String avatar;
    private String createAt;
    private String partnerJid;
    private String lastActivityTime;
    private boolean isBlock;
    private String topAt;
    private String lastContent;
    private String threadInfo;
    private int unReadCount;
    private int bizType;
    /**
     * pageId starts with a fixed value, has no setter here and is not printed by toString.
     */
    private String pageId = "10320675226";

    public void setConversationTitile(String conversationTitile) {
        if (ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 1) != null) {
            ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 1).accessFunc(1, new Object[]{conversationTitile}, this);
            return;
        }
        this.conversationTitile = conversationTitile;
    }

    public void setConversationType(int conversationType) {
        if (ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 2) != null) {
            // int arguments are boxed as Integer to fit the Object array passed to accessFunc.
            ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 2).accessFunc(2, new Object[]{new Integer(conversationType)}, this);
            return;
        }
        this.conversationType = conversationType;
    }

    public void setAvatar(String avatar) {
        if (ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 3) != null) {
            ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 3).accessFunc(3, new Object[]{avatar}, this);
            return;
        }
        this.avatar = avatar;
    }

    public void setCreateAt(String createAt) {
        if (ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 4) != null) {
            ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 4).accessFunc(4, new Object[]{createAt}, this);
            return;
        }
        this.createAt = createAt;
    }

    public void setPartnerJid(String partnerJid) {
        if (ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 5) != null) {
            ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 5).accessFunc(5, new Object[]{partnerJid}, this);
            return;
        }
        this.partnerJid = partnerJid;
    }

    public void setLastActivityTime(String lastActivityTime) {
        if (ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 6) != null) {
            ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 6).accessFunc(6, new Object[]{lastActivityTime}, this);
            return;
        }
        this.lastActivityTime = lastActivityTime;
    }

    /**
     * Before handing off, the boolean is boxed as a Byte, 1 for true and 0 for false, rather than
     * as Boolean, so a handler receives it in that form. The field is named isBlock while the
     * setter is named setBlock.
     */
    public void setBlock(boolean block) {
        if (ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 7) != null) {
            ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 7).accessFunc(7, new Object[]{new Byte(block ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isBlock = block;
    }

    public void setTopAt(String topAt) {
        if (ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 8) != null) {
            ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 8).accessFunc(8, new Object[]{topAt}, this);
            return;
        }
        this.topAt = topAt;
    }

    public void setLastContent(String lastContent) {
        if (ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 9) != null) {
            ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 9).accessFunc(9, new Object[]{lastContent}, this);
            return;
        }
        this.lastContent = lastContent;
    }

    public void setThreadInfo(String threadInfo) {
        if (ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 10) != null) {
            ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 10).accessFunc(10, new Object[]{threadInfo}, this);
            return;
        }
        this.threadInfo = threadInfo;
    }

    public void setUnReadCount(int unReadCount) {
        if (ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 11) != null) {
            ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 11).accessFunc(11, new Object[]{new Integer(unReadCount)}, this);
            return;
        }
        this.unReadCount = unReadCount;
    }

    public void setBizType(int bizType) {
        if (ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 12) != null) {
            ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 12).accessFunc(12, new Object[]{new Integer(bizType)}, this);
            return;
        }
        this.bizType = bizType;
    }


    @Override
    public String toString() {
        if (ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 13) != null) {
            return (String) ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 13).accessFunc(13, new Object[0], this);
        }
        // String fields are wrapped in single quotes, while numbers and the boolean are printed
        // bare, and a null String prints as 'null'. Example: a new Conversation after only
        // setBizType(3) prints Conversation{conversationTitile='null', conversationType=0, ...,
        // isBlock=false, ..., unReadCount=0, bizType=3}.
        return "Conversation{" +
                "conversationTitile='" + conversationTitile + '\'' +
                ", conversationType=" + conversationType +
                ", avatar='" + avatar + '\'' +
                ", createAt='" + createAt + '\'' +
                ", partnerJid='" + partnerJid + '\'' +
                ", lastActivityTime='" + lastActivityTime + '\'' +
                ", isBlock=" + isBlock +
                ", topAt='" + topAt + '\'' +
                ", lastContent='" + lastContent + '\'' +
                ", threadInfo='" + threadInfo + '\'' +
                ", unReadCount=" + unReadCount +
                ", bizType=" + bizType +
                '}';
    }
}
