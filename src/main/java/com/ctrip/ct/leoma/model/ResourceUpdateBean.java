/*
 * Carries a force flag and two strings, api and ver, which start as false, null and null. Each
 * accessor checks the patch dispatcher for a handler registered under this class key and its own
 * method index, numbered 1 to 6 in declaration order. If one is found, it delegates entirely to
 * that handler and casts the returned object to the getter's type. Otherwise it reads or writes
 * the field.
 */
package com.ctrip.ct.leoma.model;

import com.miderel.patchdispatcher.ASMUtils;

public class ResourceUpdateBean {

    private boolean force;
    private String api;
    private String ver;

    public boolean isForce() {
        if (ASMUtils.getInterface("457cfe97e08decd701c9b6af06fab674", 1) != null) {
            return (boolean) ASMUtils.getInterface("457cfe97e08decd701c9b6af06fab674", 1).accessFunc(1, new Object[0], this);
        }
        return force;
    }

    public void setForce(boolean force) {
        if (ASMUtils.getInterface("457cfe97e08decd701c9b6af06fab674", 2) != null) {
            // the patch dispatcher receives booleans boxed as Byte
            ASMUtils.getInterface("457cfe97e08decd701c9b6af06fab674", 2).accessFunc(2, new Object[]{Byte.valueOf(force ? (byte) 1 : (byte) 0)}, this);
            // The field write is skipped, so a handler fully replaces this setter.
            return;
        }
        this.force = force;
    }

    public String getApi() {
        if (ASMUtils.getInterface("457cfe97e08decd701c9b6af06fab674", 3) != null) {
            return (String) ASMUtils.getInterface("457cfe97e08decd701c9b6af06fab674", 3).accessFunc(3, new Object[0], this);
        }
        return api;
    }

    public void setApi(String api) {
        if (ASMUtils.getInterface("457cfe97e08decd701c9b6af06fab674", 4) != null) {
            // The string is passed as it is, so a null api reaches the handler as a null array
            // element.
            ASMUtils.getInterface("457cfe97e08decd701c9b6af06fab674", 4).accessFunc(4, new Object[]{api}, this);
            return;
        }
        this.api = api;
    }

    public String getVer() {
        if (ASMUtils.getInterface("457cfe97e08decd701c9b6af06fab674", 5) != null) {
            return (String) ASMUtils.getInterface("457cfe97e08decd701c9b6af06fab674", 5).accessFunc(5, new Object[0], this);
        }
        return ver;
    }

    public void setVer(String ver) {
        if (ASMUtils.getInterface("457cfe97e08decd701c9b6af06fab674", 6) != null) {
            ASMUtils.getInterface("457cfe97e08decd701c9b6af06fab674", 6).accessFunc(6, new Object[]{ver}, this);
            return;
        }
        this.ver = ver;
    }
}
