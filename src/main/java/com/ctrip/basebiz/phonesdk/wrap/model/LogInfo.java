/*
 * Holds one log record (a time, a level, a thread's id and name, and a message) as private fields
 * behind getters and setters. Each accessor first calls ASMUtils.getInterface with this class's
 * key and its own index, from 1 to 10, with getters odd and setters even. When that returns a
 * dispatcher, the call goes to its accessFunc with the arguments boxed into an Object array plus
 * this, and the method returns without touching its own field. When it returns null, the accessor
 * reads or writes the field directly.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

import com.miderel.patchdispatcher.ASMUtils;

public class LogInfo {
    /**
     * No clock or unit is fixed here, so the value is stored exactly as given.
     */
    private long logTime;
    /**
     * A bare int with no range check, so any value, including negative ones, is accepted.
     */
    private int level;
    private long threadId;
    private String threadName;
    private String msg;

    public long getLogTime() {
        if (ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 1) != null) {
            // The dispatcher's Object result is cast to long, so it must be a Long. Another type
            // throws ClassCastException, and null throws NullPointerException on unboxing.
            return (long) ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 1).accessFunc(1, new Object[0], this);
        }
        return logTime;
    }

    public void setLogTime(long logTime) {
        if (ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 2) != null) {
            // The long is boxed into a Long to fit the Object[] argument list. The early return
            // leaves logTime unchanged by this method.
            ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 2).accessFunc(2, new Object[]{new Long(logTime)}, this);
            return;
        }
        this.logTime = logTime;
    }

    public int getLevel() {
        if (ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 3) != null) {
            // As with the long getters, the result must be an Integer; null fails on unboxing.
            return (int) ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 3).accessFunc(3, new Object[0], this);
        }
        return level;
    }

    public void setLevel(int level) {
        if (ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 4) != null) {
            ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 4).accessFunc(4, new Object[]{new Integer(level)}, this);
            return;
        }
        this.level = level;
    }

    public long getThreadId() {
        if (ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 5) != null) {
            return (long) ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 5).accessFunc(5, new Object[0], this);
        }
        return threadId;
    }

    public void setThreadId(long threadId) {
        if (ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 6) != null) {
            ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 6).accessFunc(6, new Object[]{new Long(threadId)}, this);
            return;
        }
        this.threadId = threadId;
    }

    public String getThreadName() {
        if (ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 7) != null) {
            // The String cast lets a null result through, so callers can get null from either
            // path.
            return (String) ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 7).accessFunc(7, new Object[0], this);
        }
        return threadName;
    }

    public void setThreadName(String threadName) {
        if (ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 8) != null) {
            ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 8).accessFunc(8, new Object[]{threadName}, this);
            return;
        }
        this.threadName = threadName;
    }

    public String getMsg() {
        if (ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 9) != null) {
            return (String) ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 9).accessFunc(9, new Object[0], this);
        }
        return msg;
    }

    public void setMsg(String msg) {
        if (ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 10) != null) {
            ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 10).accessFunc(10, new Object[]{msg}, this);
            return;
        }
        this.msg = msg;
    }
}
