/*
 * Serializable currency entity with id, name, symbol and sharkKey. It is the entity type that
 * SiteDaoSession maps to IBUCurrencyDao, and Gson reads it through the Expose-marked fields.
 * Without SerializedName, its JSON keys are the field names themselves. Each accessor and toString
 * first hands the call to an ASMUtils interface when one is returned for its key and index.
 */
package com.ctrip.ibu.localization.site.model;

import com.google.gson.annotations.Expose;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and changing the
 * fields can stop older serialized forms from loading.
 */
public class IBUCurrency implements Serializable {
    @Expose
    private Long id;
    @Expose
    private String name;
    @Expose
    private String symbol;
    @Expose
    private String sharkKey;

    /**
     * Assigns the fields directly, so no interface registered for the setters is consulted during
     * construction.
     */
    public IBUCurrency(Long id, String name, String symbol, String sharkKey) {
        this.id = id;
        this.name = name;
        this.symbol = symbol;
        this.sharkKey = sharkKey;
    }

    /**
     * Leaves all four fields null until the setters or Gson fill them.
     */
    public IBUCurrency() {
    }

    public void setName(String name) {
        if (ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 1) != null) {
            ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 1).accessFunc(1, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    public void setSharkKey(String sharkKey) {
        if (ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 2) != null) {
            ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 2).accessFunc(2, new Object[]{sharkKey}, this);
            return;
        }
        this.sharkKey = sharkKey;
    }

    public void setSymbol(String symbol) {
        if (ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 3) != null) {
            ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 3).accessFunc(3, new Object[]{symbol}, this);
            return;
        }
        this.symbol = symbol;
    }

    public String getName() {
        if (ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 4) != null) {
            return (String) ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 4).accessFunc(4, new Object[0], this);
        }
        return name;
    }

    public String getSharkKey() {
        if (ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 5) != null) {
            return (String) ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 5).accessFunc(5, new Object[0], this);
        }
        return sharkKey;
    }

    public String getSymbol() {
        if (ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 6) != null) {
            return (String) ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 6).accessFunc(6, new Object[0], this);
        }
        return symbol;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 7) != null) {
            return (String) ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 7).accessFunc(7, new Object[0], this);
        }
        // For id 1, name "US Dollar", symbol "$" and sharkKey "k", this returns IBUCurrency{id=1,
        // name='US Dollar', symbol='$', sharkKey='k'}; null fields print as null inside the
        // quotes.
        return "IBUCurrency{" +
            "id=" + id +
            ", name='" + name + '\'' +
            ", symbol='" + symbol + '\'' +
            ", sharkKey='" + sharkKey + '\'' +
            '}';
    }

    public Long getId() {
        if (ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 8) != null) {
            // The returned Object is cast to Long, so the interface must return a Long or null.
            return (Long) ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 8).accessFunc(8, new Object[0], this);
        }
        return id;
    }

    /**
     * The id is not checked and may be null.
     */
    public void setId(Long id) {
        if (ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 9) != null) {
            ASMUtils.getInterface("3d21e28cbbaa643e5b001ca9be2e5972", 9).accessFunc(9, new Object[]{id}, this);
            return;
        }
        this.id = id;
    }
}
