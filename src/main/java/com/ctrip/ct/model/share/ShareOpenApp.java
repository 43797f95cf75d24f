/*
 * Carries one share request aimed at one platform: URL, text, image, title, a maskMethod string,
 * the platform name, and two integer platform codes. getShareType folds the two codes into a
 * single ShareType by taking the larger and matching it against a fixed table, falling back to
 * ShareTypeWeixinFriend. The string fields are stored and returned unchanged. Each method first
 * asks ASMUtils for a handler under this class's key and its own index from 1 to 17; when one
 * exists, the call is forwarded and the method's own body is skipped.
 */
package com.ctrip.ct.model.share;

import com.ctrip.ct.share.ShareType;
import com.miderel.patchdispatcher.ASMUtils;

public class ShareOpenApp {

    private String shareUrl;
    private String shareInfo;
    private String shareImg;
    private String maskMethod;
    private String shareTitle;
    private String platformName;
    /**
     * Both codes default to 0, which getShareType treats as ShareTypeWeixinFriend, so an object
     * with neither code set shares to that type.
     */
    private int platform;
    /**
     * Read and written only through getPlatformShare and setPlatformShare, whose names differ from
     * the field's.
     */
    private int sharePlatform;

    public String getShareTitle() {
        if(ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",1) != null){
            return (String)ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",1).accessFunc(1,new Object[0],this);
        }

        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        if(ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",2) != null){
            ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",2).accessFunc(2,new Object[]{shareTitle},this);
            return;
        }

        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        if(ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",3) != null){
            return (String)ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",3).accessFunc(3,new Object[0],this);
        }

        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        if(ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",4) != null){
            ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",4).accessFunc(4,new Object[]{shareUrl},this);
            return;
        }

        this.shareUrl = shareUrl;
    }

    public String getShareInfo() {
        if(ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",5) != null){
            return (String)ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",5).accessFunc(5,new Object[0],this);
        }

        return shareInfo;
    }

    public void setShareInfo(String shareInfo) {
        if(ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",6) != null){
            ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",6).accessFunc(6,new Object[]{shareInfo},this);
            return;
        }

        this.shareInfo = shareInfo;
    }

    public String getShareImg() {
        if(ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",7) != null){
            return (String)ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",7).accessFunc(7,new Object[0],this);
        }

        return shareImg;
    }

    public void setShareImg(String shareImg) {
        if(ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",8) != null){
            ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",8).accessFunc(8,new Object[]{shareImg},this);
            return;
        }

        this.shareImg = shareImg;
    }

    public String getMaskMethod() {
        if(ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",9) != null){
            return (String)ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",9).accessFunc(9,new Object[0],this);
        }

        return maskMethod;
    }

    public void setMaskMethod(String maskMethod) {

        if(ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",10) != null){
            ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",10).accessFunc(10,new Object[]{maskMethod},this);
            return;
        }

        this.maskMethod = maskMethod;
    }

    public String getPlatformName() {
        if(ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",11) != null){
            return (String)ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",11).accessFunc(11,new Object[0],this);
        }

        return platformName;
    }

    public void setPlatformName(String platformName) {
        if(ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",12) != null){
            ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",12).accessFunc(12,new Object[]{platformName},this);
            return;
        }

        this.platformName = platformName;
    }

    public int getPlatform() {
        if(ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",13) != null){
            // The handler result is unboxed as Integer, so it must be a non-null Integer.
            return (int)ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",13).accessFunc(13,new Object[0],this);
        }

        return platform;
    }

    public void setPlatform(int platform) {
        if(ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",14) != null){
            // platform is autoboxed to Integer for the argument array.
            ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",14).accessFunc(14,new Object[]{platform},this);
            return;
        }

        this.platform = platform;
    }

    public int getPlatformShare() {
        if(ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",15) != null){
            return (int)ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",15).accessFunc(15,new Object[0],this);
        }

        return sharePlatform;
    }

    /**
     * Accepts any int; values outside the table only matter when getShareType later falls back to
     * its default.
     */
    public void setPlatformShare(int sharePlatform) {
        if(ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",16) != null){
            ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",16).accessFunc(16,new Object[]{sharePlatform},this);
            return;
        }

        this.sharePlatform = sharePlatform;
    }

    public ShareType getShareType(){

        if(ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",17) != null){
            return (ShareType)ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765",17).accessFunc(17,new Object[0],this);
        }

        // Taking the maximum lets either field carry the code when the other is left at 0: with
        // platform 0 and sharePlatform 3 the value is 3, giving ShareTypeQQ. If both are set the
        // larger wins, so 2 and 5 give 5, which is ShareTypeCopy.
        int shareTypeInt = Math.max(platform, sharePlatform);
        // This is the result for any code with no case below, such as 4, 7 or a negative value, so
        // this path never returns null.
        ShareType shareType = ShareType.ShareTypeWeixinFriend;
        // The raw ints 0 to 6 are matched here, and the enum constant itself is returned, not its
        // getValue.
        switch (shareTypeInt) {
            case 0:
                shareType = ShareType.ShareTypeWeixinFriend;
                break;
            case 1:
                shareType = ShareType.ShareTypeSinaWeibo;
                break;
            case 2:
                shareType = ShareType.ShareTypeWeixinCircle;
                break;
            case 3:
                shareType = ShareType.ShareTypeQQ;
                break;
            case 5:
                shareType = ShareType.ShareTypeCopy;
                break;
            case 6:
                // Code 6 maps to ShareTypeWXWork here, whereas SharePlatformInfo.convertPlatform
                // maps 6 to ShareTypeEmail and 7 to ShareTypeWXWork, so the two tables are not
                // interchangeable.
                shareType = ShareType.ShareTypeWXWork;
                break;
        }

        return shareType;
    }
}
