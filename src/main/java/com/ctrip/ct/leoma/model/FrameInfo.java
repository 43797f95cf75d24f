/*
 * Holds a site string, a Gson JsonObject and an injectSiteData string in a Serializable bean. Each
 * accessor and toString first defers to an ASMUtils handler found under the class key and the
 * method's index, and touches the fields only when no handler is returned. The JSON object is left
 * out of the serialized form.
 */
package com.ctrip.ct.leoma.model;

import com.google.gson.JsonObject;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.Serializable;

public class FrameInfo implements Serializable {
    /**
     * Starts as an empty string rather than null, so getSite returns "" before any setter call,
     * while getInjectSiteData returns null.
     */
    private String site = "";
    /**
     * The transient modifier keeps the JsonObject out of Java serialization, so a deserialized
     * copy has data set to null and must be filled again by callers.
     */
    private transient JsonObject data;
    private String injectSiteData;

    public String getSite() {
        if (ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 1) != null) {
            return (String) ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 1).accessFunc(1, new Object[0], this);
        }
        return site;
    }

    public void setSite(String site) {
        if (ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 2) != null) {
            ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 2).accessFunc(2, new Object[]{site}, this);
            return;
        }
        this.site = site;
    }

    public JsonObject getData() {
        if (ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 3) != null) {
            return (JsonObject) ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 3).accessFunc(3, new Object[0], this);
        }
        return data;
    }

    /**
     * The reference itself is stored, so later changes made to the same JsonObject show through
     * getData.
     */
    public void setData(JsonObject data) {
        if (ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 4) != null) {
            ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 4).accessFunc(4, new Object[]{data}, this);
            return;
        }
        this.data = data;
    }

    public String getInjectSiteData() {
        if (ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 5) != null) {
            return (String) ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 5).accessFunc(5, new Object[0], this);
        }
        return injectSiteData;
    }

    public void setInjectSiteData(String injectSiteData) {
        if (ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 6) != null) {
            ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 6).accessFunc(6, new Object[]{injectSiteData}, this);
            return;
        }
        this.injectSiteData = injectSiteData;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 7) != null) {
            return (String) ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 7).accessFunc(7, new Object[0], this);
        }
        // data is printed through JsonObject's own toString, which gives its JSON text, or the
        // word null when unset.
        return "FrameInfo{" +
                "site='" + site + '\'' +
                ", data=" + data +
                ", injectSiteData='" + injectSiteData + '\'' +
                '}';
    }
}
