/*
 * Carries nine order-related values as a plain bean: strings such as the order number, token and
 * cache version, plus two ints. Each field has one getter and one setter, and there is a toString.
 * Each method checks ASMUtils.getInterface with this class's key and a slot number from 1 to 19. A
 * non-null handler receives the call through accessFunc with the same slot, the arguments and
 * this, and its result replaces the field access. Without a handler the methods read or write the
 * fields directly, so unset strings read as null and unset ints as 0.
 */
package com.ctrip.ct.ride.model;

import com.miderel.patchdispatcher.ASMUtils;

public class ProgressData {
    /**
     * The capitalised field names are used as they stand in toString's labels, e.g.
     * OrderNumber='…' and Site=….
     */
    private String OrderNumber;
    /**
     * A primitive int, so an unset value reads as 0, not null.
     */
    private int MapType;
    private String CorpPayType;
    private String pu;
    private String language;
    private String GE;
    private int Site;
    private String token;
    private String cacheVersion;

    /**
     * Slots pair up by field, with the getter odd and its setter the next even number:
     * getOrderNumber is 1 and setOrderNumber 2, getToken is 15 and setToken 16.
     */
    public String getOrderNumber() {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 1) != null) {
            return (String) ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 1).accessFunc(1,
                    new Object[0], this);
        }
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 2) != null) {
            ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 2).accessFunc(2,
                    new Object[] { orderNumber }, this);
            // Without this return the field would also be written, so one set would take effect
            // both in the handler and here.
            return;
        }
        OrderNumber = orderNumber;
    }

    public int getMapType() {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 3) != null) {
            // The handler's result is cast to Integer and unboxed, so it must return a non-null
            // Integer; a null would throw NullPointerException here.
            return (Integer) ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 3).accessFunc(3,
                    new Object[0], this);
        }
        return MapType;
    }

    public void setMapType(int mapType) {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 4) != null) {
            // The int is boxed into an Integer so it fits in the Object array handed to
            // accessFunc.
            ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 4).accessFunc(4,
                    new Object[] { new Integer(mapType) }, this);
            return;
        }
        MapType = mapType;
    }

    public String getCorpPayType() {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 5) != null) {
            return (String) ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 5).accessFunc(5,
                    new Object[0], this);
        }
        return CorpPayType;
    }

    public void setCorpPayType(String corpPayType) {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 6) != null) {
            ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 6).accessFunc(6,
                    new Object[] { corpPayType }, this);
            return;
        }
        CorpPayType = corpPayType;
    }

    public String getPu() {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 7) != null) {
            return (String) ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 7).accessFunc(7,
                    new Object[0], this);
        }
        return pu;
    }

    public void setPu(String pu) {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 8) != null) {
            ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 8).accessFunc(8,
                    new Object[] { pu }, this);
            return;
        }
        this.pu = pu;
    }

    public String getLanguage() {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 9) != null) {
            return (String) ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 9).accessFunc(9,
                    new Object[0], this);
        }
        return language;
    }

    public void setLanguage(String language) {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 10) != null) {
            ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 10).accessFunc(10,
                    new Object[] { language }, this);
            return;
        }
        this.language = language;
    }

    public String getGE() {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 11) != null) {
            return (String) ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 11).accessFunc(11,
                    new Object[0], this);
        }
        return GE;
    }

    public void setGE(String GE) {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 12) != null) {
            ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 12).accessFunc(12,
                    new Object[] { GE }, this);
            return;
        }
        this.GE = GE;
    }

    public int getSite() {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 13) != null) {
            // Same unboxing as getMapType: slot 13 must yield a non-null Integer.
            return (Integer) ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 13).accessFunc(13,
                    new Object[0], this);
        }
        return Site;
    }

    public void setSite(int site) {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 14) != null) {
            // Boxed the same way as setMapType, under slot 14.
            ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 14).accessFunc(14,
                    new Object[] { new Integer(site) }, this);
            return;
        }
        Site = site;
    }

    public String getToken() {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 15) != null) {
            return (String) ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 15).accessFunc(15,
                    new Object[0], this);
        }
        return token;
    }

    public void setToken(String token) {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 16) != null) {
            ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 16).accessFunc(16,
                    new Object[] { token }, this);
            return;
        }
        this.token = token;
    }

    public String getCacheVersion() {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 17) != null) {
            return (String) ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 17).accessFunc(17,
                    new Object[0], this);
        }
        return cacheVersion;
    }

    public void setCacheVersion(String cacheVersion) {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 18) != null) {
            ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 18).accessFunc(18,
                    new Object[] { cacheVersion }, this);
            return;
        }
        this.cacheVersion = cacheVersion;
    }

    /**
     * A slot 19 handler, when present, decides the whole text and none of the fields below are
     * read.
     */
    @Override public String toString() {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 19) != null) {
            return (String) ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 19).accessFunc(19,
                    new Object[0], this);
        }
        // Built by concatenation, so a null string prints inside quotes as 'null' and the ints
        // print as numbers. For example, after setting only OrderNumber to "A1" and Site to 2, the
        // text starts ProgressData{OrderNumber='A1', MapType=0, CorpPayType='null' and contains
        // Site=2.
        return "ProgressData{"
            + "OrderNumber='"
            + OrderNumber
            + '\''
            + ", MapType="
            + MapType
            + ", CorpPayType='"
            + CorpPayType
            + '\''
            + ", pu='"
            + pu
            + '\''
            + ", language='"
            + language
            + '\''
            + ", GE='"
            + GE
            + '\''
            + ", Site="
            + Site
            + ", token='"
            + token
            + '\''
            + ", cacheVersion='"
            + cacheVersion
            + '\''
            + '}';
    }
}
