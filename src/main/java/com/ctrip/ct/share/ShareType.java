/*
 * Share channels, each with a display name and an integer value. Every value except None's zero is
 * a distinct power of two. getShareTypeByName maps a name string back to its constant.
 */
package com.ctrip.ct.share;

public enum ShareType {

    ShareTypeNone("None", 0x00000),
    ShareTypeWeixinFriend("WeixinFriend", 0x00001),
    ShareTypeWeixinCircle("WeixinCircle", 0x00002),
    ShareTypeSinaWeibo("SinaWeibo", 0x00004),
    ShareTypeQQ("QQ", 0x00008),
    ShareTypeQQZone("QQZone", 0x00010),
    ShareTypeSMS("SMS", 0x00020),
    ShareTypeEmail("Email", 0x00040),
    ShareTypeCopy("Copy", 0x00080),
    ShareTypeOSMore("OSMore", 0x00100),
    ShareTypeCancel("Cancel", 0x00200),
    ShareTypeCancelTotal("CancelTotal", 0x00400),
        ShareTypeIM("IM", 0x00800), // IM
    ShareTypeWXWork("WXWork", 0x01000);     // 企业微信

    private String name;
    private int value;

    ShareType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * Compares exact, case-sensitive names against every constant in declaration order. An unknown
     * or null name returns ShareTypeNone, never null.
     */
    public static ShareType getShareTypeByName(String name) {
        ShareType[] types = ShareType.values();
        for (ShareType type : types) {
            if (type.getName().equals(name))
                return type;
        }

        return ShareTypeNone;
    }
}
