/*
 * Response container that pairs the currency list and the locale list with a timestamp, mapped by
 * Gson from the keys currencyList, localeList and timestamp. The getters and the two list setters
 * first try an ASMUtils handler under this class's key and index, and otherwise touch the field
 * directly.
 */
package com.ctrip.ibu.localization.site.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Holds no serialVersionUID, so its serialized form depends on the class shape, and the elements
 * of both lists have to be serializable for Java serialization of this object to succeed.
 */
public class SiteInfo implements Serializable {

    @SerializedName("currencyList")
    @Expose
    private List<IBUCurrency> currencyList;
    @SerializedName("localeList")
    @Expose
    private List<IBULocale> localeList;
    /**
     * Primitive, so it reads 0 when the key is absent from the JSON; no setter is declared for it.
     */
    @SerializedName("timestamp")
    @Expose
    private long timestamp;

    /**
     * 获取货币类型列表
     *
     * @return CurrencyList
     */
    @Nullable
    public List<IBUCurrency> getCurrencyList() {
        if (ASMUtils.getInterface("5f13a4c6d14f888a7a873a1eb44292b0", 1) != null) {
            return (List<IBUCurrency>) ASMUtils.getInterface("5f13a4c6d14f888a7a873a1eb44292b0", 1).accessFunc(1, new Object[0], this);
        }

        // Null when the JSON lacked the key or carried null, hence @Nullable.
        return currencyList;
    }

    /**
     * 获取语言地区列表
     *
     * @return LocaleList
     */
    @Nullable
    public List<IBULocale> getLocaleList() {
        if (ASMUtils.getInterface("5f13a4c6d14f888a7a873a1eb44292b0", 2) != null) {
            return (List<IBULocale>) ASMUtils.getInterface("5f13a4c6d14f888a7a873a1eb44292b0", 2).accessFunc(2, new Object[0], this);
        }

        return localeList;
    }

    /**
     * 时间戳
     *
     * @return Timestamp
     */
    public long getTimestamp() {
        if (ASMUtils.getInterface("5f13a4c6d14f888a7a873a1eb44292b0", 3) != null) {
            // The handler's result is cast to Long and unboxed, so the handler must not return
            // null.
            return (Long) ASMUtils.getInterface("5f13a4c6d14f888a7a873a1eb44292b0", 3).accessFunc(3, new Object[0], this);
        }

        return timestamp;
    }

    // region setter

    public void setCurrencyList(List<IBUCurrency> currencyList) {
        if (ASMUtils.getInterface("5f13a4c6d14f888a7a873a1eb44292b0", 4) != null) {
            ASMUtils.getInterface("5f13a4c6d14f888a7a873a1eb44292b0", 4).accessFunc(4, new Object[]{currencyList}, this);
            return;
        }

        this.currencyList = currencyList;
    }

    public void setLocaleList(List<IBULocale> localeList) {
        if (ASMUtils.getInterface("5f13a4c6d14f888a7a873a1eb44292b0", 5) != null) {
            ASMUtils.getInterface("5f13a4c6d14f888a7a873a1eb44292b0", 5).accessFunc(5, new Object[]{localeList}, this);
            return;
        }

        // Stores the caller's list as is, so later edits to that list are seen through
        // getLocaleList.
        this.localeList = localeList;
    }
    // endregion

}
