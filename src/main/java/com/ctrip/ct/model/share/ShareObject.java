/*
 * Holds the settings of one share action behind bean getters and setters: a show flag, the URL,
 * text, image and title to share, a maskMethod string, an appNotInstalled string, the list of
 * SharePlatformInfo entries to offer, and a hidden state. No method checks or transforms a value;
 * each setter stores its argument as given, nulls included, and each getter returns the field.
 * Every accessor first asks ASMUtils for a handler under this class's key and its own index, from
 * 1 for isShow to 18 for setShareTitle. If one exists, the call goes to it with the arguments in
 * an Object array and the field is not touched.
 */
package com.ctrip.ct.model.share;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;

public class ShareObject {

    private boolean show;
    private String shareUrl;
    private String shareInfo;
    private String shareImg;
    private String maskMethod;
    /**
     * Stays null until setPlatforms is called, so code that iterates the result of getPlatforms
     * must handle that case.
     */
    private ArrayList<SharePlatformInfo> platforms;
    /**
     * Starts at 100 rather than 0, so an object whose setter is never called reports 100 from
     * getHideStatus.
     */
    private int hideStatus = 100;//该share对象的隐藏状态
    private String appNotInstalled;
    private String shareTitle;

    public boolean isShow() {
        // The handler result is cast to boolean, so it must be a Boolean; a null result would
        // throw NullPointerException on unboxing.
        if(ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",1) != null){
            return (boolean)ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",1).accessFunc(1,new Object[0],this);
        }

        return show;
    }

    public void setShow(boolean show) {
        if(ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",2) != null){
            // The flag is passed to the handler as a Byte, with true as 1 and false as 0, not as a
            // Boolean like the other values in this class.
            ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",2).accessFunc(2,new Object[]{Byte.valueOf(show ? (byte) 1 : (byte) 0)},this);
            return;
        }

        this.show = show;
    }

    public String getShareUrl() {
        if(ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",3) != null){
            return (String)ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",3).accessFunc(3,new Object[0],this);
        }

        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        if(ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",4) != null){
            ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",4).accessFunc(4,new Object[]{shareUrl},this);
            return;
        }

        this.shareUrl = shareUrl;
    }

    public String getShareInfo() {
        if(ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",5) != null){
            return (String)ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",5).accessFunc(5,new Object[0],this);
        }

        return shareInfo;
    }

    public void setShareInfo(String shareInfo) {
        if(ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",6) != null){
            ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",6).accessFunc(6,new Object[]{shareInfo},this);
            return;
        }

        this.shareInfo = shareInfo;
    }

    public String getShareImg() {
        if(ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",7) != null){
            return (String)ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",7).accessFunc(7,new Object[0],this);
        }

        return shareImg;
    }

    public void setShareImg(String shareImg) {
        if(ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",8) != null){
            ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",8).accessFunc(8,new Object[]{shareImg},this);
            return;
        }

        this.shareImg = shareImg;
    }

    public String getMaskMethod() {
        if(ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",9) != null){
            return (String)ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",9).accessFunc(9,new Object[0],this);
        }

        return maskMethod;
    }

    public void setMaskMethod(String maskMethod) {
        if(ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",10) != null){
            ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",10).accessFunc(10,new Object[]{maskMethod},this);
            return;
        }

        this.maskMethod = maskMethod;
    }

    public ArrayList<SharePlatformInfo> getPlatforms() {
        if(ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",11) != null){
            // Unchecked cast: the handler's Object is treated as ArrayList<SharePlatformInfo>
            // without any check of its elements.
            return (ArrayList<SharePlatformInfo>)ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",11).accessFunc(11,new Object[0],this);
        }

        // Returns the stored list itself, so changes the caller makes to it are seen by this
        // object.
        return platforms;
    }

    public void setPlatforms(ArrayList<SharePlatformInfo> platforms) {
        if(ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",12) != null){
            ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",12).accessFunc(12,new Object[]{platforms},this);
            return;
        }

        // Keeps the caller's list reference, so later edits to that list show through
        // getPlatforms.
        this.platforms = platforms;
    }

    public int getHideStatus() {
        if(ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",13) != null){
            // The handler result is unboxed as an Integer and must not be null.
            return (int)ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",13).accessFunc(13,new Object[0],this);
        }

        return hideStatus;
    }

    public void setHideStatus(int hideStatus) {
        if(ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",14) != null){
            // hideStatus is autoboxed to Integer for the handler's argument array.
            ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",14).accessFunc(14,new Object[]{hideStatus},this);
            return;
        }

        // Any int is accepted, including 100 again; there is no range check.
        this.hideStatus = hideStatus;
    }

    public String getAppNotInstalled() {
        if(ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",15) != null){
            return (String)ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",15).accessFunc(15,new Object[0],this);
        }

        return appNotInstalled;
    }

    public void setAppNotInstalled(String appNotInstalled) {

        if(ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",16) != null){
            ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",16).accessFunc(16,new Object[]{appNotInstalled},this);
            return;
        }

        this.appNotInstalled = appNotInstalled;
    }

    public String getShareTitle() {
        if(ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",17) != null){
            return (String)ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",17).accessFunc(17,new Object[0],this);
        }

        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        if(ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",18) != null){
            ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838",18).accessFunc(18,new Object[]{shareTitle},this);
            return;
        }

        this.shareTitle = shareTitle;
    }
}
