/*
 * Represents one row of the Usage table: app id, locale, key, a Long primary key and a nullable
 * recently-sent flag. Identity rests on the three strings. equals compares only them, and hashCode
 * XORs their hashes. The three-string constructor stores that hash as the id, so usages built from
 * equal strings get the same primary key. Accessors, equals and hashCode first look for an
 * ASMUtils handler keyed by a fixed string and an index, 1 to 12, and return its result instead of
 * running their body when one exists.
 */
package com.ctrip.ibu.localization.shark.dao.usage;

import com.miderel.patchdispatcher.ASMUtils;

public class SharkUsage {

    private Long id;
    private String appId;
    private String locale;
    private String key;
    /**
     * 这个条目是不是最近被发送过
     */
    private Boolean isRecentlySended;

    /**
     * The no-arg and id-only constructors leave appId, locale and key null. Set them before
     * calling equals or hashCode, which dereference all three.
     */
    public SharkUsage() {
    }

    public SharkUsage(Long id) {
        this.id = id;
    }

    public SharkUsage(Long id, String appId, String locale, String key, Boolean isRecentlySended) {
        this.id = id;
        this.appId = appId;
        this.locale = locale;
        this.key = key;
        this.isRecentlySended = isRecentlySended;
    }

    public Long getId() {
        if (ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 1) != null) {
            return (Long) ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 1).accessFunc(1, new Object[0], this);
        }
        return this.id;
    }

    public void setId(Long id) {
        if (ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 2) != null) {
            ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 2).accessFunc(2, new Object[]{id}, this);
        } else {
            this.id = id;
        }
    }

    public String getAppId() {
        if (ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 3) != null) {
            return (String) ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 3).accessFunc(3, new Object[0], this);
        }
        return this.appId;
    }

    public void setAppId(String appId) {
        if (ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 4) != null) {
            ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 4).accessFunc(4, new Object[]{appId}, this);
        } else {
            this.appId = appId;
        }
    }

    public String getLocale() {
        if (ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 5) != null) {
            return (String) ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 5).accessFunc(5, new Object[0], this);
        }
        return this.locale;
    }

    public void setLocale(String locale) {
        if (ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 6) != null) {
            ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 6).accessFunc(6, new Object[]{locale}, this);
        } else {
            this.locale = locale;
        }
    }

    public String getKey() {
        if (ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 7) != null) {
            return (String) ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 7).accessFunc(7, new Object[0], this);
        }
        return this.key;
    }

    public void setKey(String key) {
        if (ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 8) != null) {
            ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 8).accessFunc(8, new Object[]{key}, this);
        } else {
            this.key = key;
        }
    }

    public Boolean getIsRecentlySended() {
        if (ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 9) != null) {
            return (Boolean) ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 9).accessFunc(9, new Object[0], this);
        }
        return this.isRecentlySended;
    }

    public void setIsRecentlySended(Boolean isRecentlySended) {
        if (ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 10) != null) {
            ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 10).accessFunc(10, new Object[]{isRecentlySended}, this);
        } else {
            this.isRecentlySended = isRecentlySended;
        }
    }

    /**
     * The id is the int hash widened to long, so it stays in int range and may be negative.
     * Example: "a", "b" and "c" hash to 97, 98 and 99; 97 ^ 98 = 3 and 3 ^ 99 = 96, so the id is
     * 96. The flag starts false, not null.
     */
    public SharkUsage(String appId, String locale, String key) {
        this.appId = appId;
        this.locale = locale;
        this.key = key;
        // This must follow the three assignments; before them hashCode would dereference a null
        // appId.
        this.id = Long.valueOf(hashCode());
        this.isRecentlySended = false;
    }

    @Override
    public boolean equals(Object obj) {
        if (ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 11) != null) {
            return ((Boolean) ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 11).accessFunc(11, new Object[]{obj}, this)).booleanValue();
        }
        if (obj == this) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SharkUsage other = (SharkUsage) obj;
        // id and isRecentlySended are ignored, so objects with different ids or flags but the same
        // three strings are equal.
        return appId.equals(other.getAppId())
                && locale.equals(other.getLocale())
                && key.equals(other.getKey());
    }


    @Override
    public int hashCode() {
        if (ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 12) != null) {
            return ((Integer) ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 12).accessFunc(12, new Object[0], this)).intValue();
        }
        // XOR ignores order, so the same three strings in any field order give the same value. Two
        // equal fields cancel: appId "a" and locale "a" leave just key.hashCode().
        return appId.hashCode() ^ locale.hashCode() ^ key.hashCode();
    }
}
