/*
 * Wraps the com.tencent.wework SDK's IWWAPI behind one lazily created shared instance.
 * generate(context) builds that instance, or, when given a non-null context, swaps in that context
 * and runs initSDK again so a new IWWAPI is made for it. generate() with no argument returns the
 * existing instance and creates one with a null context only if none exists yet. shareToWXWork
 * builds either a link card or an image message from a ShareModel on a new thread and sends it,
 * while openAPP starts the app after an install check. Each method first defers to an ASMUtils
 * interface when one is present.
 */
package com.ctrip.ct.share.wxwork;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.share.R;
import com.ctrip.ct.share.ShareModel;
import com.ctrip.ct.share.util.ShareUtil;
import com.miderel.patchdispatcher.ASMUtils;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaLink;

public class WXWorkApi {
    private static final String SCHEMA = "YOUR_WXWORK_SCHEMA";//在企业微信添加的自建应用
    private static final String APPID = "YOUR_WXWORK_APP_ID";      //在企业微信添加的自建应用
    private static final String AGENTID = "YOUR_WXWORK_AGENT_ID";              //在企业微信添加的自建应用
    /**
     * Replaced each time generate is called with a non-null context; supplies the package name,
     * the app_name resource and the SDK factory argument.
     */
    private Context mContext;
    /**
     * Created anew on every initSDK call, so it always belongs to the most recent context.
     */
    private IWWAPI iwwapi;

    private WXWorkApi(Context context) {
        mContext = context;
        initSDK();
    }

    private static WXWorkApi instance;

    public static WXWorkApi generate() {
        if (ASMUtils.getInterface("0bdfa5f48970db7ca1f3fdcbcf673030", 3) != null) {
            return (WXWorkApi) ASMUtils.getInterface("0bdfa5f48970db7ca1f3fdcbcf673030", 3).accessFunc(3, new Object[0], null);
        }
        return generate(null);
    }

    public static WXWorkApi generate(Context context) {
        if (ASMUtils.getInterface("0bdfa5f48970db7ca1f3fdcbcf673030", 1) != null) {
            return (WXWorkApi) ASMUtils.getInterface("0bdfa5f48970db7ca1f3fdcbcf673030", 1).accessFunc(1, new Object[]{context}, null);
        }
        // The first call creates the instance with whatever context is passed, even null; later
        // calls with null leave the existing context and SDK object untouched.
        if (instance == null) {
            instance = new WXWorkApi(context);
        } else {
            if (context != null) {
                instance.mContext = context;
                instance.initSDK();
            }
        }
        return instance;
    }

    private void initSDK() {
        if (ASMUtils.getInterface("0bdfa5f48970db7ca1f3fdcbcf673030", 4) != null) {
            ASMUtils.getInterface("0bdfa5f48970db7ca1f3fdcbcf673030", 4).accessFunc(4, new Object[0], this);
            return;
        }
        iwwapi = WWAPIFactory.createWWAPI(mContext);
        // Registration with SCHEMA happens only if the app is installed when this runs; if it is
        // installed later, registration waits until initSDK runs again through generate(context).
        if (iwwapi.isWWAppInstalled()) {
            iwwapi.registerApp(SCHEMA);
        }
    }

    public boolean isInstalled() {
        if (ASMUtils.getInterface("0bdfa5f48970db7ca1f3fdcbcf673030", 5) != null) {
            return (Boolean) ASMUtils.getInterface("0bdfa5f48970db7ca1f3fdcbcf673030", 5).accessFunc(5, new Object[0], this);
        }
        // Needs both an installed app and a version that supports the API; openAPP uses this to
        // decide between launching and showing a toast.
        return iwwapi.isWWAppInstalled() && iwwapi.isWWAppSupportAPI();
    }


    public void shareToWXWork(final ShareModel shareModel) {
        if (ASMUtils.getInterface("0bdfa5f48970db7ca1f3fdcbcf673030", 6) != null) {
            ASMUtils.getInterface("0bdfa5f48970db7ca1f3fdcbcf673030", 6).accessFunc(6, new Object[]{shareModel}, this);
            return;
        }
        // Building the bitmap and sending happen on a new thread, so this method returns before
        // the message is sent and gives the caller no result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("a07f04b9c0c2d73d1bf42e90ecc44999", 1) != null) {
                    ASMUtils.getInterface("a07f04b9c0c2d73d1bf42e90ecc44999", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                String Url = shareModel.getWebpageUrl();
                String imageUrl = shareModel.getImageUrl();
                // True only for image-only content, meaning no webpage URL but some image source;
                // for example, an empty Url with a bitmap sends an image, while a set Url with any
                // image sends a link card that uses imageUrl as its thumbnail.
                boolean isShareContentImage = TextUtils.isEmpty(Url) && (shareModel.getBitMap() != null || !TextUtils.isEmpty(imageUrl));
                boolean isShareImage = shareModel.getBitMap() != null || !TextUtils.isEmpty(imageUrl);
                // A non-empty imageUrl takes precedence over the model's bitmap.
                Bitmap bitmap = TextUtils.isEmpty(imageUrl) ? shareModel.getBitMap() : ShareUtil.getShareBitmap(imageUrl);
                // With an empty Url and no image source, this branch still runs and sends a link
                // whose webpageUrl is empty.
                if (!isShareContentImage) {
                    WWMediaLink link = new WWMediaLink();
                    link.thumbUrl = imageUrl;
                    link.webpageUrl = Url; // 点击消息卡片后的内容页面url
                    link.title = shareModel.getTitle(); // 标题
                    link.description = shareModel.getMessage(); // 描述
                    link.appPkg = mContext.getPackageName();    //安卓包名是必填项目
                    link.appName = mContext.getResources().getString(R.string.app_name);//应用名称是必填项目
                    link.appId = APPID;    //APPID是必填项目
                    link.agentId = AGENTID;         //AGENTID是必填项目
                    iwwapi.sendMessage(link);
                } else if (isShareImage) {
                    WWMediaImage image = new WWMediaImage(bitmap);
                    image.fileName = "WXWorkShare"; // 标题，可选，可以为“”空
                    image.appPkg = mContext.getPackageName();    //安卓包名是必填项目
                    image.appName = mContext.getResources().getString(R.string.app_name);//应用名称是必填项目
                    image.appId = APPID;    //APPID是必填项目
                    image.agentId = AGENTID;         //AGENTID是必填项目
                    iwwapi.sendMessage(image);
                }
            }
        }).start();
    }

    public void openAPP() {
        if (ASMUtils.getInterface("0bdfa5f48970db7ca1f3fdcbcf673030", 2) != null) {
            ASMUtils.getInterface("0bdfa5f48970db7ca1f3fdcbcf673030", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // The message text comes from MyContextWrapper's resources, but the toast is shown on
        // mContext.
        if (!isInstalled()) {
            ShareUtil.showToast(mContext, MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_app_not_install));
            return;
        }
        iwwapi.openWWApp();
    }
}
