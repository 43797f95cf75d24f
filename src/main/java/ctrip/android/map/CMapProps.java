package ctrip.android.map;

import java.io.Serializable;
import java.util.ArrayList;

import ctrip.android.location.CtripMapLatLng;

/**
 * What a map view starts with: centre, zoom levels, business type and, for Google maps, the
 * language and keys.
 */
public class CMapProps implements Serializable {
    private CtripMapLatLng mapLatLng;
    private double initalZoomLevel = 12;
    private int maxZoomLevel = 21;
    private int minZoomLevel = 4;
    private String bizType;
    private String languageReg;
    private ArrayList<String> googleKeys;

    public CtripMapLatLng getMapLatLng() {
        return mapLatLng;
    }

    public void setMapLatLng(CtripMapLatLng mapLatLng) {
        this.mapLatLng = mapLatLng;
    }

    public double getInitalZoomLevel() {
        return initalZoomLevel;
    }

    public void setInitalZoomLevel(double initalZoomLevel) {
        this.initalZoomLevel = initalZoomLevel;
    }

    public int getMaxZoomLevel() {
        return maxZoomLevel;
    }

    public void setMaxZoomLevel(int maxZoomLevel) {
        this.maxZoomLevel = maxZoomLevel;
    }

    public int getMinZoomLevel() {
        return minZoomLevel;
    }

    public void setMinZoomLevel(int minZoomLevel) {
        this.minZoomLevel = minZoomLevel;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getLanguageReg() {
        return languageReg;
    }

    public void setLanguageReg(String languageReg) {
        this.languageReg = languageReg;
    }

    public ArrayList<String> getGoogleKeys() {
        return googleKeys;
    }

    public void setGoogleKeys(ArrayList<String> googleKeys) {
        this.googleKeys = googleKeys;
    }
}
