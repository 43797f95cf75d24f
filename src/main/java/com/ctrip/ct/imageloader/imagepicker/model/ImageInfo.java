package com.ctrip.ct.imageloader.imagepicker.model;

import java.io.Serializable;

/**
 * One picture of the device's image store: its file, display name and modification time.
 */
public class ImageInfo implements Serializable {
    private String path;
    private String displayName;
    private long time;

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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
