/*
 * Holds three serializable integer settings named core, async and sync, with async starting at 1
 * and the other two at 0. Each getter and setter first asks the patch dispatcher for a handler
 * under this class's key and the method's index. If one exists, the call is forwarded to it, with
 * setters passing the new value boxed in an argument array. The method then returns early, and
 * only without a handler does it read or write the field.
 */
package com.ctrip.ct.leoma.model;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.Serializable;

public class Platform implements Serializable {
    private int core;
    private int async = 1;
    private int sync;


    public int getCore() {
        if (ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 1) != null) {
            return (int) ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 1).accessFunc(1, new Object[0], this);
        }
        return core;
    }

    public void setCore(int core) {
        if (ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 2) != null) {
            ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 2).accessFunc(2, new Object[]{core}, this);
            // Returning here leaves the field untouched, so the handler fully replaces the setter.
            return;
        }
        this.core = core;
    }

    public int getAsync() {
        if (ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 3) != null) {
            return (int) ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 3).accessFunc(3, new Object[0], this);
        }
        return async;
    }

    public void setAsync(int async) {
        if (ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 4) != null) {
            ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 4).accessFunc(4, new Object[]{async}, this);
            return;
        }
        this.async = async;
    }

    public int getSync() {
        if (ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 5) != null) {
            return (int) ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 5).accessFunc(5, new Object[0], this);
        }
        return sync;
    }

    public void setSync(int sync) {
        if (ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 6) != null) {
            ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 6).accessFunc(6, new Object[]{sync}, this);
            return;
        }
        this.sync = sync;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 7) != null) {
            return (String) ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 7).accessFunc(7, new Object[0], this);
        }
        // Reads the fields directly rather than through the getters, so a handler registered only
        // for a getter does not change this text; the defaults print as Platform{core=0, async=1,
        // sync=0}.
        return "Platform{" +
            "core=" + core +
            ", async=" + async +
            ", sync=" + sync +
            '}';
    }
}
