/*
 * Read-only pair of time and content strings with getters and a toString. Each hands off to
 * accessFunc at indexes 1 to 3 when ASMUtils.getInterface returns non-null.
 */
package com.ctrip.ct.ride.model;

import com.miderel.patchdispatcher.ASMUtils;

public class DisinfectInfoBean {
    /**
     * No method of this class assigns these fields, so they read as null unless set from
     * elsewhere.
     */
    private String time;
    private String content;

    public String getTime() {
        if (ASMUtils.getInterface("9c732d3c563488b6be2659a2b290ea13", 1) != null) {
            return (String) ASMUtils.getInterface("9c732d3c563488b6be2659a2b290ea13", 1).accessFunc(1, new Object[0], this);
        }
        return time;
    }

    public String getContent() {
        if (ASMUtils.getInterface("9c732d3c563488b6be2659a2b290ea13", 2) != null) {
            return (String) ASMUtils.getInterface("9c732d3c563488b6be2659a2b290ea13", 2).accessFunc(2, new Object[0], this);
        }
        return content;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("9c732d3c563488b6be2659a2b290ea13", 3) != null) {
            return (String) ASMUtils.getInterface("9c732d3c563488b6be2659a2b290ea13", 3).accessFunc(3, new Object[0], this);
        }
        return "DisinfectInfoBean{" +
                "time='" + time + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
