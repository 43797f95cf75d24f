/*
 * Plain record of an id, a locale name, a locale version string, and creation and update dates,
 * read and written through getters and setters. Each accessor first asks ASMUtils.getInterface for
 * a handler under this class's key and its own index; on a non-null result it hands the call to
 * accessFunc and skips the field access. The constructors assign fields directly and never consult
 * the dispatcher. Nothing here checks or relates the two dates or the version.
 */
package com.ctrip.ibu.localization.site.model;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * changing its members makes previously serialized instances unreadable.
 */
public class ModuleUpdate implements Serializable {

    private java.lang.Long id;
    private java.lang.String localeName;
    private java.lang.String localeVersion;
    private java.util.Date createTime;
    private java.util.Date updateTime;

    public ModuleUpdate() {
    }

    /**
     * Leaves every field except id null.
     */
    public ModuleUpdate(java.lang.Long id) {
        this.id = id;
    }

    public ModuleUpdate(java.lang.Long id, java.lang.String localeName, java.lang.String localeVersion, java.util.Date createTime, java.util.Date updateTime) {
        this.id = id;
        this.localeName = localeName;
        this.localeVersion = localeVersion;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public java.lang.Long getId() {
        // Index 1 here; the getters and setters use indexes 1 to 10 in declaration order, and a
        // handler's result is cast to the getter's return type.
        if (ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 1) != null) {
            return (java.lang.Long) ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 1).accessFunc(1, new Object[0], this);
        }

        return id;
    }

    public void setId(java.lang.Long id) {
        if (ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 2) != null) {
            ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 2).accessFunc(2, new Object[]{id}, this);
            return;
        }

        this.id = id;
    }

    public java.lang.String getLocaleName() {
        if (ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 3) != null) {
            return (java.lang.String) ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 3).accessFunc(3, new Object[0], this);
        }

        return localeName;
    }

    public void setLocaleName(java.lang.String localeName) {
        if (ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 4) != null) {
            ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 4).accessFunc(4, new Object[]{localeName}, this);
            return;
        }

        this.localeName = localeName;
    }

    public java.lang.String getLocaleVersion() {
        if (ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 5) != null) {
            return (java.lang.String) ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 5).accessFunc(5, new Object[0], this);
        }

        return localeVersion;
    }

    public void setLocaleVersion(java.lang.String localeVersion) {
        if (ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 6) != null) {
            ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 6).accessFunc(6, new Object[]{localeVersion}, this);
            return;
        }

        this.localeVersion = localeVersion;
    }

    public java.util.Date getCreateTime() {
        if (ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 7) != null) {
            return (java.util.Date) ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 7).accessFunc(7, new Object[0], this);
        }

        // Returns the stored Date itself, so a caller that mutates it changes this object's
        // createTime too.
        return createTime;
    }

    public void setCreateTime(java.util.Date createTime) {
        if (ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 8) != null) {
            ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 8).accessFunc(8, new Object[]{createTime}, this);
            return;
        }

        // Stores the given reference without copying, so later changes to that Date show through
        // here.
        this.createTime = createTime;
    }

    public java.util.Date getUpdateTime() {
        if (ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 9) != null) {
            return (java.util.Date) ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 9).accessFunc(9, new Object[0], this);
        }

        // The same shared-reference rule as createTime applies to updateTime.
        return updateTime;
    }

    public void setUpdateTime(java.util.Date updateTime) {
        if (ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 10) != null) {
            ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 10).accessFunc(10, new Object[]{updateTime}, this);
            return;
        }

        this.updateTime = updateTime;
    }

}
