package com.ctrip.ct.imageloader.imagepicker.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An album of the image store (a bucket), or the virtual "all pictures" album: its pictures are
 * read when the album is opened.
 */
public class ImageFolder implements Serializable {
    private String id;
    private String dirPath;
    private String folderName;
    private String firstImagePath;
    private int count;
    private ArrayList<ImageInfo> pictures;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<ImageInfo> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<ImageInfo> pictures) {
        this.pictures = pictures;
    }
}
