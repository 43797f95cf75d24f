package ctrip.android.map.google;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the Google map page starts with; CGoogleMapView puts it into the page URL.
 */
public class CGoogleMapProps implements Serializable {
    private double initalLat;
    private double initalLng;
    private double initalZoomLevel = 12;
    private int maxZoomLevel = 21;
    private int minZoomLevel = 4;
    private String bizType;
    private String languageReg;
    private ArrayList<String> googleKeys;
    private String countryCode;
    private boolean clearMode;

    public double getInitalLat() {
        return initalLat;
    }

    public void setInitalLat(double initalLat) {
        this.initalLat = initalLat;
    }

    public double getInitalLng() {
        return initalLng;
    }

    public void setInitalLng(double initalLng) {
        this.initalLng = initalLng;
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

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public boolean isClearMode() {
        return clearMode;
    }

    public void setClearMode(boolean clearMode) {
        this.clearMode = clearMode;
    }
}
