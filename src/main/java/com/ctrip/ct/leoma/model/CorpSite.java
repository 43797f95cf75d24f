/*
 * Holds seven site values (six strings and an int priority) behind getter and setter pairs, plus a
 * toString that prints them all. Every method first asks ASMUtils.getInterface for a handler under
 * the class-wide key and the method's own index, numbered 1 to 15 in declaration order. When a
 * handler is returned, the call goes to its accessFunc with the arguments packed in an Object
 * array and this as the receiver, and the field is neither read nor written. Only when no handler
 * exists does the plain field access run.
 */
package com.ctrip.ct.leoma.model;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * Only the implicit constructor exists, so the string fields start null and priority starts at 0
 * until a setter runs.
 */
public class CorpSite {
    private String manifest;
    private String version;
    private String remoteSite;
    private String site;
    private int priority;
    private String placeHolder;
    private String siteName;

    public String getManifest() {
        // getInterface is called twice, once to test for a handler and again to fetch it for the
        // call. The key and index must match in both calls, and that index must also be the first
        // argument passed to accessFunc.
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 1) != null) {
            // The handler's Object result is cast to String, so a handler that returns another
            // type fails here with ClassCastException.
            return (String) ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 1).accessFunc(1, new Object[0], this);
        }
        return manifest;
    }

    public void setManifest(String manifest) {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 2) != null) {
            ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 2).accessFunc(2, new Object[]{manifest}, this);
            return;
        }
        this.manifest = manifest;
    }

    public String getVersion() {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 3) != null) {
            return (String) ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 3).accessFunc(3, new Object[0], this);
        }
        return version;
    }

    public void setVersion(String version) {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 4) != null) {
            ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 4).accessFunc(4, new Object[]{version}, this);
            return;
        }
        this.version = version;
    }

    public String getRemoteSite() {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 5) != null) {
            return (String) ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 5).accessFunc(5, new Object[0], this);
        }
        return remoteSite;
    }

    public void setRemoteSite(String remoteSite) {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 6) != null) {
            ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 6).accessFunc(6, new Object[]{remoteSite}, this);
            return;
        }
        this.remoteSite = remoteSite;
    }

    public String getSite() {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 7) != null) {
            return (String) ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 7).accessFunc(7, new Object[0], this);
        }
        return site;
    }

    public void setSite(String site) {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 8) != null) {
            ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 8).accessFunc(8, new Object[]{site}, this);
            return;
        }
        this.site = site;
    }

    public int getPriority() {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 9) != null) {
            // The cast to int unboxes the handler's result as an Integer, which throws
            // NullPointerException on null and ClassCastException on any other type.
            return (int) ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 9).accessFunc(9, new Object[0], this);
        }
        return priority;
    }

    /**
     * No range is enforced, so zero, negative and very large values are stored as given.
     */
    public void setPriority(int priority) {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 10) != null) {
            // The int is autoboxed to Integer so it fits the Object array handed to the handler.
            ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 10).accessFunc(10, new Object[]{priority}, this);
            return;
        }
        this.priority = priority;
    }

    public String getPlaceHolder() {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 11) != null) {
            return (String) ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 11).accessFunc(11, new Object[0], this);
        }
        return placeHolder;
    }

    public void setPlaceHolder(String placeHolder) {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 12) != null) {
            ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 12).accessFunc(12, new Object[]{placeHolder}, this);
            return;
        }
        this.placeHolder = placeHolder;
    }

    public String getSiteName() {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 13) != null) {
            return (String) ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 13).accessFunc(13, new Object[0], this);
        }
        return siteName;
    }

    public void setSiteName(String siteName) {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 14) != null) {
            ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 14).accessFunc(14, new Object[]{siteName}, this);
            return;
        }
        this.siteName = siteName;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 15) != null) {
            return (String) ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015", 15).accessFunc(15, new Object[0], this);
        }
        // Strings are wrapped in single quotes while priority is not, and null strings print as
        // the text null. For example, priority 3 with siteName unset gives ", priority=3" and
        // "siteName='null'".
        return "CorpSite{" +
                "manifest='" + manifest + '\'' +
                ", version='" + version + '\'' +
                ", remoteSite='" + remoteSite + '\'' +
                ", site='" + site + '\'' +
                ", priority=" + priority +
                ", placeHolder='" + placeHolder + '\'' +
                ", siteName='" + siteName + '\'' +
                '}';
    }
}
