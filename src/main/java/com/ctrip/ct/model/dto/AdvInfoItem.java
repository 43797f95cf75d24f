/*
 * Describes one advertisement entry as mutable fields behind getter and setter pairs: timing,
 * display limits, image and jump links, titles, and a record of past showings. Each accessor first
 * asks ASMUtils for a handler under this class's id string and an index from 1 to 24. Getters take
 * odd indices and setters even ones, numbered in the order the methods appear. If a handler
 * exists, the call goes to it with int arguments boxed as Integer, and the field is skipped;
 * otherwise plain field access runs.
 */
package com.ctrip.ct.model.dto;

import com.miderel.patchdispatcher.ASMUtils;

public class AdvInfoItem {

    /**
     * No constructor sets anything, so ints start at 0 and strings at null until a setter runs.
     */
    private int interval;
    
    /**
     * Dates are kept as raw strings; nothing here parses them or checks that beginDate precedes
     * endDate.
     */
    private String beginDate;
    
    private String endDate;
    
    /**
     * Nothing here ties hasShownCount to showCount or keeps it at or below it.
     */
    private int showCount;
    
    /**
     * Stored as given; no hash is computed or verified in this class.
     */
    private String md5;
    
    private String imgUrl;
    
    private String jumpUrl;

    private int showTime;

    private String advTitle;
    
    private String advBackTitle;
    
    /**
     * lastShowDate and hasShownCount change only through their setters; nothing here increments
     * the count.
     */
    private String lastShowDate;
    
    private int hasShownCount;

    public String getBeginDate() {
        if (ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 1) != null) {
            return (String) ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 1).accessFunc(1, new Object[0], this);
        }
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        if (ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 2) != null) {
            ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 2).accessFunc(2, new Object[]{beginDate}, this);
            return;
        }
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        if (ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 3) != null) {
            return (String) ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 3).accessFunc(3, new Object[0], this);
        }
        return endDate;
    }

    public void setEndDate(String endDate) {
        if (ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 4) != null) {
            ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 4).accessFunc(4, new Object[]{endDate}, this);
            return;
        }
        this.endDate = endDate;
    }

    /**
     * The index is 5, not 1, because indices follow method order and the date accessors come
     * first, even though interval is the first field declared.
     */
    public int getInterval() {
        if (ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 5) != null) {
            // The handler's result is cast to Integer and unboxed, so it must return a non-null
            // Integer or this throws ClassCastException or NullPointerException.
            return ((Integer) ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 5).accessFunc(5, new Object[0], this)).intValue();
        }
        return interval;
    }

    public void setInterval(int interval) {
        if (ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 6) != null) {
            // The int is boxed into an Integer so it fits the Object array the handler receives.
            ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 6).accessFunc(6, new Object[]{new Integer(interval)}, this);
            return;
        }
        this.interval = interval;
    }

    public int getShowCount() {
        if (ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 7) != null) {
            return ((Integer) ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 7).accessFunc(7, new Object[0], this)).intValue();
        }
        return showCount;
    }

    public void setShowCount(int showCount) {
        if (ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 8) != null) {
            ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 8).accessFunc(8, new Object[]{new Integer(showCount)}, this);
            return;
        }
        this.showCount = showCount;
    }

    public String getMd5() {
        if (ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 9) != null) {
            return (String) ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 9).accessFunc(9, new Object[0], this);
        }
        return md5;
    }

    public void setMd5(String md5) {
        if (ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 10) != null) {
            ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 10).accessFunc(10, new Object[]{md5}, this);
            return;
        }
        this.md5 = md5;
    }

    /**
     * URLs pass through unchecked; an empty or malformed string is stored and returned as is.
     */
    public String getImgUrl() {
        if (ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 11) != null) {
            return (String) ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 11).accessFunc(11, new Object[0], this);
        }
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        if (ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 12) != null) {
            ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 12).accessFunc(12, new Object[]{imgUrl}, this);
            return;
        }
        this.imgUrl = imgUrl;
    }

    /**
     * A null result means the setter was never called or was given null.
     */
    public String getJumpUrl() {
        if (ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 13) != null) {
            return (String) ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 13).accessFunc(13, new Object[0], this);
        }
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        if (ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 14) != null) {
            ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 14).accessFunc(14, new Object[]{jumpUrl}, this);
            return;
        }
        this.jumpUrl = jumpUrl;
    }

    public int getShowTime() {
        if (ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 15) != null) {
            return ((Integer) ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 15).accessFunc(15, new Object[0], this)).intValue();
        }
        return showTime;
    }

    /**
     * A handler at index 16 gets the boxed showTime as the only element of the argument array.
     */
    public void setShowTime(int showTime) {
        if (ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 16) != null) {
            ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 16).accessFunc(16, new Object[]{new Integer(showTime)}, this);
            return;
        }
        this.showTime = showTime;
    }

    public String getAdvTitle() {
        if (ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 17) != null) {
            return (String) ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 17).accessFunc(17, new Object[0], this);
        }
        return advTitle;
    }

    public void setAdvTitle(String advTitle) {
        if (ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 18) != null) {
            ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 18).accessFunc(18, new Object[]{advTitle}, this);
            return;
        }
        this.advTitle = advTitle;
    }

    public String getAdvBackTitle() {
        if (ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 19) != null) {
            return (String) ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 19).accessFunc(19, new Object[0], this);
        }
        return advBackTitle;
    }

    public void setAdvBackTitle(String advBackTitle) {
        if (ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 20) != null) {
            ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 20).accessFunc(20, new Object[]{advBackTitle}, this);
            return;
        }
        this.advBackTitle = advBackTitle;
    }

    public String getLastShowDate() {
        if (ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 21) != null) {
            return (String) ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 21).accessFunc(21, new Object[0], this);
        }
        return lastShowDate;
    }

    public void setLastShowDate(String lastShowDate) {
        if (ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 22) != null) {
            ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 22).accessFunc(22, new Object[]{lastShowDate}, this);
            return;
        }
        this.lastShowDate = lastShowDate;
    }

    public int getHasShownCount() {
        if (ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 23) != null) {
            return ((Integer) ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 23).accessFunc(23, new Object[0], this)).intValue();
        }
        return hasShownCount;
    }

    /**
     * Indices 23 and 24 are the last in use. Each accessor's index must stay unique under this
     * class's id string, because the lookup is keyed by that pair.
     */
    public void setHasShownCount(int hasShownCount) {
        if (ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 24) != null) {
            ASMUtils.getInterface("8ea7999bc0833dc82c851543fd2350fa", 24).accessFunc(24, new Object[]{new Integer(hasShownCount)}, this);
            return;
        }
        this.hasShownCount = hasShownCount;
    }
    
}
