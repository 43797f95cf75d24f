/*
 * Country value with a code and a short name, read and written by Gson through the annotated
 * fields. Each accessor first hands the call to an ASMUtils interface when one is returned for its
 * key and index, otherwise it reads or writes the field.
 */
package com.ctrip.ibu.localization.site.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.miderel.patchdispatcher.ASMUtils;

public class IBUCountry {
    /**
     * Expose includes the field when Gson is set to honour that annotation, and SerializedName
     * fixes the JSON key, so renaming the field keeps the format.
     */
    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("shortName")
    private String shortName;

    /**
     * No constructor is declared, so both fields stay null until set or filled by Gson.
     */
    public void setCode(String code) {
        if (ASMUtils.getInterface("d0358b74a9af88a3724b0e03b3632913", 1) != null) {
            ASMUtils.getInterface("d0358b74a9af88a3724b0e03b3632913", 1).accessFunc(1, new Object[]{code}, this);
            return;
        }
        this.code = code;
    }

    public String getCode() {
        if (ASMUtils.getInterface("d0358b74a9af88a3724b0e03b3632913", 2) != null) {
            return (String) ASMUtils.getInterface("d0358b74a9af88a3724b0e03b3632913", 2).accessFunc(2, new Object[0], this);
        }
        return code;
    }

    public String getShortName() {
        if (ASMUtils.getInterface("d0358b74a9af88a3724b0e03b3632913", 3) != null) {
            return (String) ASMUtils.getInterface("d0358b74a9af88a3724b0e03b3632913", 3).accessFunc(3, new Object[0], this);
        }
        return shortName;
    }

    public void setShortName(String shortName) {
        if (ASMUtils.getInterface("d0358b74a9af88a3724b0e03b3632913", 4) != null) {
            ASMUtils.getInterface("d0358b74a9af88a3724b0e03b3632913", 4).accessFunc(4, new Object[]{shortName}, this);
            return;
        }
        this.shortName = shortName;
    }
}
