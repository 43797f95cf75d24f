/*
 * Groups the parts of a version-check reply: an AppVersionBean plus seven Gson trees, with
 * HomeLocations and Navigate as JsonArray and CorpSites, GuideConfig, LoginConfig, CoreConfig and
 * CommonConfig as JsonObject. Only AppUpdate has a typed model; the other parts stay untyped, so
 * callers read their contents by key or index themselves. Each getter and setter, and toString,
 * first asks ASMUtils.getInterface for an object under a fixed key with an index from 1 to 17 and
 * forwards to its accessFunc when one is returned, skipping the field.
 */
package com.ctrip.ct.leoma.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.miderel.patchdispatcher.ASMUtils;

public class CheckVersionResponse {

    /**
     * No constructor is declared, so the implicit one leaves every field null until its setter
     * runs, and each getter returns null for a part that was never set.
     */
    private AppVersionBean AppUpdate;
    private JsonArray HomeLocations;
    private JsonObject CorpSites;
    private JsonObject GuideConfig;
    private JsonObject LoginConfig;
    private JsonObject CoreConfig;
    private JsonObject CommonConfig;
    private JsonArray Navigate;

    public AppVersionBean getAppUpdate() {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 1) != null) {
            // The forwarded result is cast to AppVersionBean, so a receiver returning another type
            // causes a ClassCastException here.
            return (AppVersionBean) ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 1).accessFunc(1, new Object[0], this);
        }
        return AppUpdate;
    }

    public void setAppUpdate(AppVersionBean AppUpdate) {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 2) != null) {
            ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 2).accessFunc(2, new Object[]{AppUpdate}, this);
            return;
        }
        // The reference is stored, not copied, so later changes to the passed AppVersionBean show
        // through getAppUpdate.
        this.AppUpdate = AppUpdate;
    }

    public JsonArray getHomeLocations() {
        // getInterface is looked up twice per call, once to test for an object and once to forward
        // to it.
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 3) != null) {
            return (JsonArray) ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 3).accessFunc(3, new Object[0], this);
        }
        // The same JsonArray instance is handed out, so adding elements to it changes what later
        // calls see.
        return HomeLocations;
    }

    public void setHomeLocations(JsonArray HomeLocations) {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 4) != null) {
            ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 4).accessFunc(4, new Object[]{HomeLocations}, this);
            return;
        }
        this.HomeLocations = HomeLocations;
    }

    public JsonObject getCorpSites() {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 5) != null) {
            return (JsonObject) ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 5).accessFunc(5, new Object[0], this);
        }
        return CorpSites;
    }

    public void setCorpSites(JsonObject CorpSites) {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 6) != null) {
            ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 6).accessFunc(6, new Object[]{CorpSites}, this);
            return;
        }
        // Only the reference is kept, so edits the caller later makes to this JsonObject also
        // appear here; the other config setters behave the same way.
        this.CorpSites = CorpSites;
    }

    public JsonObject getGuideConfig() {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 7) != null) {
            return (JsonObject) ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 7).accessFunc(7, new Object[0], this);
        }
        return GuideConfig;
    }

    public void setGuideConfig(JsonObject GuideConfig) {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 8) != null) {
            ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 8).accessFunc(8, new Object[]{GuideConfig}, this);
            return;
        }
        this.GuideConfig = GuideConfig;
    }

    public JsonObject getLoginConfig() {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 9) != null) {
            return (JsonObject) ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 9).accessFunc(9, new Object[0], this);
        }
        return LoginConfig;
    }

    public void setLoginConfig(JsonObject LoginConfig) {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 10) != null) {
            ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 10).accessFunc(10, new Object[]{LoginConfig}, this);
            return;
        }
        this.LoginConfig = LoginConfig;
    }

    public JsonObject getCoreConfig() {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 11) != null) {
            return (JsonObject) ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 11).accessFunc(11, new Object[0], this);
        }
        return CoreConfig;
    }

    public void setCoreConfig(JsonObject CoreConfig) {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 12) != null) {
            ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 12).accessFunc(12, new Object[]{CoreConfig}, this);
            return;
        }
        this.CoreConfig = CoreConfig;
    }

    public JsonObject getCommonConfig() {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 13) != null) {
            return (JsonObject) ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 13).accessFunc(13, new Object[0], this);
        }
        return CommonConfig;
    }

    public void setCommonConfig(JsonObject CommonConfig) {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 14) != null) {
            ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 14).accessFunc(14, new Object[]{CommonConfig}, this);
            return;
        }
        this.CommonConfig = CommonConfig;
    }

    public JsonArray getNavigate() {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 15) != null) {
            return (JsonArray) ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 15).accessFunc(15, new Object[0], this);
        }
        // Like HomeLocations, Navigate is held as a JsonArray rather than an object.
        return Navigate;
    }

    public void setNavigate(JsonArray Navigate) {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 16) != null) {
            ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 16).accessFunc(16, new Object[]{Navigate}, this);
            return;
        }
        // Returning after forwarding leaves the stored Navigate untouched.
        this.Navigate = Navigate;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 17) != null) {
            return (String) ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865", 17).accessFunc(17, new Object[0], this);
        }
        // Each part prints through its own toString: AppUpdate in the brace format of
        // AppVersionBean, the Gson trees as JSON text and absent parts as null, e.g.
        // CheckVersionResponse{AppUpdate=null, HomeLocations=[], ...}.
        return "CheckVersionResponse{" +
                "AppUpdate=" + AppUpdate +
                ", HomeLocations=" + HomeLocations +
                ", CorpSites=" + CorpSites +
                ", GuideConfig=" + GuideConfig +
                ", LoginConfig=" + LoginConfig +
                ", CoreConfig=" + CoreConfig +
                ", CommonConfig=" + CommonConfig +
                ", Navigate=" + Navigate +
                '}';
    }
}
