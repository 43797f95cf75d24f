package com.ctrip.ct.imageloader.imagepicker.model;

import java.io.Serializable;

/**
 * A picture the user picked, in the order picked.
 */
public class SelectedImageInfo implements Serializable {
    private String path;
    private String displayName;

    public SelectedImageInfo() {
    }

    public SelectedImageInfo(String path, String displayName) {
        this.path = path;
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
