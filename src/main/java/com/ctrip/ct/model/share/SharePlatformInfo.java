/*
 * Describes one platform entry in a share list: its name, a logo URL, a shareApi string and an
 * integer platform code. The strings are stored and returned as given. getPlatform does not return
 * the stored code directly; it runs convertPlatform, which replaces codes 0 to 7 with the getValue
 * of the matching ShareType and writes that result back into the field. Each method first asks
 * ASMUtils for a handler under this class's key and its own index; when one exists, the call is
 * forwarded and the body is skipped.
 */
package com.ctrip.ct.model.share;

import com.ctrip.ct.share.ShareType;
import com.miderel.patchdispatcher.ASMUtils;

public class SharePlatformInfo {

    private String platformName;
    private int platform;
    private String logoUrl;
    private String shareApi;

    public String getLogoUrl() {
        if(ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a",1) != null){
            return (String)ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a",1).accessFunc(1,new Object[0],this);
        }

        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        if(ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a",2) != null){
            ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a",2).accessFunc(2,new Object[]{logoUrl},this);
            return;
        }

        this.logoUrl = logoUrl;
    }

    public int getPlatform() {
        if(ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a",3) != null){
            return (int)ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a",3).accessFunc(3,new Object[0],this);
        }

        // Has a side effect: the converted value is stored in platform, so the next call converts
        // the value left by this one rather than the code passed to setPlatform.
        return convertPlatform();
    }

    public void setPlatform(int platform) {
        if(ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a",4) != null){
            ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a",4).accessFunc(4,new Object[]{platform},this);
            return;
        }

        // Stores the raw code; conversion happens only when getPlatform is read.
        this.platform = platform;
    }

    public String getPlatformName() {
        if(ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a",5) != null){
            return (String)ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a",5).accessFunc(5,new Object[0],this);
        }

        return platformName;
    }

    public void setPlatformName(String platformName) {
        if(ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a",6) != null){
            ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a",6).accessFunc(6,new Object[]{platformName},this);
            return;
        }

        this.platformName = platformName;
    }

    public String getShareApi() {
        if(ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a",7) != null){
            return (String)ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a",7).accessFunc(7,new Object[0],this);
        }

        return shareApi;
    }

    public void setShareApi(String shareApi) {
        if(ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a",8) != null){
            ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a",8).accessFunc(8,new Object[]{shareApi},this);
            return;
        }

        this.shareApi = shareApi;
    }

    private int convertPlatform() {
        if(ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a",9) != null){
            // The handler gets this instance and no arguments, and its Integer is returned in
            // place of the converted code, so platform is not rewritten by this method.
            return (int)ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a",9).accessFunc(9,new Object[0],this);
        }

        // This table differs from ShareOpenApp.getShareType: here 4 is SMS, 6 is Email and 7 is
        // WXWork. Any code outside 0 to 7 is left as it is and returned unchanged; for example, 9
        // stays 9.
        switch (platform) {
            case 0:
                platform = ShareType.ShareTypeWeixinFriend.getValue();
                break;
            case 1:
                platform = ShareType.ShareTypeSinaWeibo.getValue();
                break;
            case 2:
                platform = ShareType.ShareTypeWeixinCircle.getValue();
                break;
            case 3:
                platform = ShareType.ShareTypeQQ.getValue();
                break;
            case 4:
                platform = ShareType.ShareTypeSMS.getValue();
                break;
            case 5:
                platform = ShareType.ShareTypeCopy.getValue();
                break;
            case 6:
                platform = ShareType.ShareTypeEmail.getValue();
                break;
            case 7:
                platform = ShareType.ShareTypeWXWork.getValue();
                break;
        }

        return platform;
    }
}
