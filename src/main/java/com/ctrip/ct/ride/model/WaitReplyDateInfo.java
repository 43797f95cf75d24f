/*
 * Holds two strings, time and data, and a boolean current flag, with accessors and a toString.
 * Each method first checks ASMUtils.getInterface for this class's key and its slot number, 1 to 7.
 * If a handler is found, the method returns or discards that handler's accessFunc result instead
 * of touching the fields. Without a handler the fields start as null, null and false.
 */
package com.ctrip.ct.ride.model;

import com.miderel.patchdispatcher.ASMUtils;

public class WaitReplyDateInfo {
    private String time;
    private String data;
    private boolean current;

    public String getTime() {
        if (ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 1) != null) {
            return (String) ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 1).accessFunc(1,
                    new Object[0], this);
        }
        return time;
    }

    public void setTime(String time) {
        if (ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 2) != null) {
            ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 2).accessFunc(2,
                    new Object[] { time }, this);
            return;
        }
        this.time = time;
    }

    public String getData() {
        if (ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 3) != null) {
            return (String) ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 3).accessFunc(3,
                    new Object[0], this);
        }
        return data;
    }

    public void setData(String data) {
        if (ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 4) != null) {
            ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 4).accessFunc(4,
                    new Object[] { data }, this);
            return;
        }
        this.data = data;
    }

    public boolean isCurrent() {
        if (ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 5) != null) {
            // The result is cast to Boolean and unboxed, so a slot 5 handler must return a
            // non-null Boolean.
            return (Boolean) ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 5).accessFunc(5,
                    new Object[0], this);
        }
        return current;
    }

    public void setCurrent(boolean current) {
        if (ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 6) != null) {
            ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 6).accessFunc(6,
                    new Object[] { new Byte(current ? (byte) 1 : (byte) 0) }, this);
            return;
        }
        this.current = current;
    }

    @Override public String toString() {
        if (ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 7) != null) {
            return (String) ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 7).accessFunc(7,
                    new Object[0], this);
        }
        // For example, time "10:00", data null and current true print as
        // WaitReplyDateInfo{time='10:00', data='null', current=true}.
        return "WaitReplyDateInfo{"
            + "time='"
            + time
            + '\''
            + ", data='"
            + data
            + '\''
            + ", current="
            + current
            + '}';
    }
}
