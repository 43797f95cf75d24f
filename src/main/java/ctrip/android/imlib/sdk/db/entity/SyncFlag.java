/*
 * Holds one named string value with an optional Long id. Its getters and setters use the same
 * ASMUtils check as Message, under their own key and indices 1 to 6, falling back to plain field
 * access; the constructors assign fields directly without that check.
 */
package ctrip.android.imlib.sdk.db.entity;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * sync record
 */
public class SyncFlag {

    private Long id;
    private String syncFlagName;
    private String syncFlagValue;

    public String getSyncFlagValue() {
        // Getters here pass new Object[0] as the empty argument array; the result is cast to
        // String, so null passes through.
        if (ASMUtils.getInterface("05d73ba6fdaae9ee23bf21bb82ede0c9", 1) != null) {
            return (String) ASMUtils.getInterface("05d73ba6fdaae9ee23bf21bb82ede0c9", 1).accessFunc(1,new Object[0], this);
        }
        return this.syncFlagValue;
    }

    public void setSyncFlagValue(String syncFlagValue) {
        if (ASMUtils.getInterface("05d73ba6fdaae9ee23bf21bb82ede0c9", 2) != null) {
            ASMUtils.getInterface("05d73ba6fdaae9ee23bf21bb82ede0c9", 2).accessFunc(2, new Object[]{syncFlagValue}, this);
            return;
        }
        this.syncFlagValue = syncFlagValue;
    }

    public String getSyncFlagName() {
        if (ASMUtils.getInterface("05d73ba6fdaae9ee23bf21bb82ede0c9", 3) != null) {
            return (String) ASMUtils.getInterface("05d73ba6fdaae9ee23bf21bb82ede0c9", 3).accessFunc(3,new Object[0], this);
        }
        return this.syncFlagName;
    }

    public void setSyncFlagName(String syncFlagName) {
        if (ASMUtils.getInterface("05d73ba6fdaae9ee23bf21bb82ede0c9", 4) != null) {
            ASMUtils.getInterface("05d73ba6fdaae9ee23bf21bb82ede0c9", 4).accessFunc(4, new Object[]{syncFlagName}, this);
            return;
        }
        this.syncFlagName = syncFlagName;
    }

    public Long getId() {
        if (ASMUtils.getInterface("05d73ba6fdaae9ee23bf21bb82ede0c9", 5) != null) {
            return (Long) ASMUtils.getInterface("05d73ba6fdaae9ee23bf21bb82ede0c9", 5).accessFunc(5,new Object[0], this);
        }
        return id;
    }

    public void setId(Long id) {
        if (ASMUtils.getInterface("05d73ba6fdaae9ee23bf21bb82ede0c9", 6) != null) {
            ASMUtils.getInterface("05d73ba6fdaae9ee23bf21bb82ede0c9", 6).accessFunc(6, new Object[]{id}, this);
            return;
        }
        this.id = id;
    }

    /**
     * Assigns all three fields directly and accepts nulls; the no-arg constructor below leaves
     * every field null.
     */
    public SyncFlag(Long id, String syncFlagName, String syncFlagValue) {
        this.id = id;
        this.syncFlagName = syncFlagName;
        this.syncFlagValue = syncFlagValue;
    }

    public SyncFlag() {
    }


}
