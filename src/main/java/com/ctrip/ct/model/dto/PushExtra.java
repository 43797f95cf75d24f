/*
 * Holds nine string values (from, to, biztype, thread, type, uri, content, mid and pushType) and
 * can be stored with Java serialization. pushType starts as CORP, so isCorpPush returns true until
 * setPushType stores another value. Each accessor and isCorpPush first asks ASMUtils.getInterface
 * for an object under this class's key and its own index. If one is returned, the call and its
 * result go through that object's accessFunc, and the field is neither read nor written.
 */
package com.ctrip.ct.model.dto;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.Serializable;

public class PushExtra implements Serializable {

    /**
     * The default value of pushType and the only value for which isCorpPush returns true.
     */
    private static final String TYPE_CORP = "CORP";

    private static final String TYPE_IM = "IM";

    private String from;

    private String to;

    private String biztype;

    /**
     * Exposed through getThreadid and setThreadid, so a search by the field name misses its
     * accessors.
     */
    private String thread;

    private String type;

    private String uri;

    private String content;

    /**
     * Starts as TYPE_CORP for objects made with new. Java deserialization skips this initializer
     * and restores the serialized value instead, which may be null.
     */
    private String pushType = TYPE_CORP;

    private String mid;

    public String getMid() {
        // Indexes run from 1 to 18 as getter and setter pairs in source order. So getMid and
        // setMid use 1 and 2, setPushType uses 18, and isCorpPush takes 19.
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 1) != null) {
            return (String) ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 1).accessFunc(1, new Object[0], this);
        }

        return mid;
    }

    public void setMid(String mid) {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 2) != null) {
            ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 2).accessFunc(2, new Object[]{mid}, this);
            return;
        }

        this.mid = mid;
    }

    public String getBiztype() {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 3) != null) {
            return (String) ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 3).accessFunc(3, new Object[0], this);
        }

        return biztype;
    }

    public void setBiztype(String biztype) {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 4) != null) {
            ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 4).accessFunc(4, new Object[]{biztype}, this);
            return;
        }

        this.biztype = biztype;
    }

    public String getFrom() {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 5) != null) {
            return (String) ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 5).accessFunc(5, new Object[0], this);
        }

        return from;
    }

    public void setFrom(String from) {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 6) != null) {
            ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 6).accessFunc(6, new Object[]{from}, this);
            return;
        }

        this.from = from;
    }

    public String getTo() {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 7) != null) {
            return (String) ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 7).accessFunc(7, new Object[0], this);
        }

        return to;
    }

    public void setTo(String to) {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 8) != null) {
            ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 8).accessFunc(8, new Object[]{to}, this);
            return;
        }

        this.to = to;
    }

    public String getThreadid() {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 9) != null) {
            return (String) ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 9).accessFunc(9, new Object[0], this);
        }

        return thread;
    }

    public void setThreadid(String thread) {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 10) != null) {
            ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 10).accessFunc(10, new Object[]{thread}, this);
            return;
        }

        this.thread = thread;
    }

    public String getType() {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 11) != null) {
            return (String) ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 11).accessFunc(11, new Object[0], this);
        }

        return type;
    }

    public void setType(String type) {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 12) != null) {
            ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 12).accessFunc(12, new Object[]{type}, this);
            return;
        }

        this.type = type;
    }

    public String getUri() {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 13) != null) {
            return (String) ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 13).accessFunc(13, new Object[0], this);
        }

        return uri;
    }

    public void setUri(String uri) {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 14) != null) {
            ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 14).accessFunc(14, new Object[]{uri}, this);
            return;
        }

        this.uri = uri;
    }

    public String getContent() {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 15) != null) {
            return (String) ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 15).accessFunc(15, new Object[0], this);
        }

        return content;
    }

    public void setContent(String content) {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 16) != null) {
            ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 16).accessFunc(16, new Object[]{content}, this);
            return;
        }

        this.content = content;
    }

    public String getPushType() {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 17) != null) {
            return (String) ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 17).accessFunc(17, new Object[0], this);
        }

        return pushType;
    }

    /**
     * Setting null or any value other than CORP, including IM, makes isCorpPush return false.
     */
    public void setPushType(String pushType) {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 18) != null) {
            ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 18).accessFunc(18, new Object[]{pushType}, this);
            return;
        }

        this.pushType = pushType;
    }

    public boolean isCorpPush() {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 19) != null) {
            // The Object result is unboxed from a Boolean, so a null return would throw
            // NullPointerException.
            return (boolean) ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 19).accessFunc(19, new Object[0], this);
        }

        // Calling equals on the constant keeps a null pushType from throwing; null simply yields
        // false. The comparison is case-sensitive, so corp does not match.
        return TYPE_CORP.equals(pushType);
    }
}
