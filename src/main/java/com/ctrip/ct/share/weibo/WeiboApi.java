/*
 * Wraps the Sina Weibo share SDK as a single shared object that opens Weibo, passes back response
 * intents and shares content on a new thread. generate creates the instance only with a non-null
 * Context; later calls with a Context replace it and call initSDK again, which rebuilds the SDK
 * handle the other methods read. shareToWeibo needs the installed Weibo app to support the API,
 * then sends one message kind in order: web page if a URL is set, else image if a bitmap or image
 * path is set, else text. Some web page and image cases end the thread without sending anything.
 */
package com.ctrip.ct.share.weibo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.share.R;
import com.ctrip.ct.share.ShareModel;
import com.ctrip.ct.share.util.ShareUtil;
import com.miderel.patchdispatcher.ASMUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboApi {
    /**
     * Value for callers choosing a share target; nothing in this class reads it.
     */
    public static final int SHARE_TO_FRIEND = 1;

    private static WeiboApi instance = null;

    private IWeiboShareAPI mWeiboApi;
    private Context mContext;

    public static WeiboApi generate(Context context) {
        if (ASMUtils.getInterface("835c6bc06eebc1c70c83f08c1c524230", 1) != null) {
            return (WeiboApi) ASMUtils.getInterface("835c6bc06eebc1c70c83f08c1c524230", 1).accessFunc(1, new Object[]{context}, null);
        }
        if (instance == null) {
            // Unlike a later call, the first call with a null Context returns null and leaves no
            // instance, so generate() returns null until a Context has been given once.
            if (context == null) {
                return null;
            }
            instance = new WeiboApi(context);
        } else if (context != null) {
            instance.mContext = context;
            instance.initSDK();
        }
        return instance;
    }

    public static WeiboApi generate() {
        if (ASMUtils.getInterface("835c6bc06eebc1c70c83f08c1c524230", 2) != null) {
            return (WeiboApi) ASMUtils.getInterface("835c6bc06eebc1c70c83f08c1c524230", 2).accessFunc(2, new Object[0], null);
        }
        return generate(null);
    }

    private WeiboApi(Context context) {
        mContext = context;
        initSDK();
    }

    public void openApp() {
        if (ASMUtils.getInterface("835c6bc06eebc1c70c83f08c1c524230", 3) != null) {
            ASMUtils.getInterface("835c6bc06eebc1c70c83f08c1c524230", 3).accessFunc(3, new Object[0], this);
            return;
        }
        if (!isInstalled()) {
            ShareUtil.showToast(mContext, MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_app_not_install));
            return;
        }
        mWeiboApi.launchWeibo();
    }

    private void initSDK() {
        if (ASMUtils.getInterface("835c6bc06eebc1c70c83f08c1c524230", 4) != null) {
            ASMUtils.getInterface("835c6bc06eebc1c70c83f08c1c524230", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // No null check is needed here, since both paths into initSDK come with a non-null
        // Context.
        String packName = mContext.getPackageName();
        // The alternate app key is used only for com.ctrip.ct.huaruntrip, compared without case.
        if (packName.equalsIgnoreCase("com.ctrip.ct.huaruntrip")) {
            mWeiboApi = WeiboShareSDK.createWeiboAPI(mContext, "WEIBO_APP_KEY_ALT");
        } else {
            mWeiboApi = WeiboShareSDK.createWeiboAPI(mContext, "WEIBO_APP_KEY");
        }
        // registerApp is called only when the Weibo app is installed.
        if (!mWeiboApi.isWeiboAppInstalled()) {
            return;
        }
        mWeiboApi.registerApp();

    }

    public void handleResponse(Intent intent, IWeiboHandler.Response handler) {
        if (ASMUtils.getInterface("835c6bc06eebc1c70c83f08c1c524230", 5) != null) {
            ASMUtils.getInterface("835c6bc06eebc1c70c83f08c1c524230", 5).accessFunc(5, new Object[]{intent, handler}, this);
            return;
        }

        mWeiboApi.handleWeiboResponse(intent, handler);
    }

    public boolean isInstalled() {
        if (ASMUtils.getInterface("835c6bc06eebc1c70c83f08c1c524230", 6) != null) {
            return (boolean) ASMUtils.getInterface("835c6bc06eebc1c70c83f08c1c524230", 6).accessFunc(6, new Object[0], this);
        }
        // Both checks must pass; an installed Weibo that does not support the API counts as not
        // installed.
        return mWeiboApi.isWeiboAppInstalled() && mWeiboApi.isWeiboAppSupportAPI();
    }

    public void shareToWeibo(final ShareModel shareModel) {
        if (ASMUtils.getInterface("835c6bc06eebc1c70c83f08c1c524230", 7) != null) {
            ASMUtils.getInterface("835c6bc06eebc1c70c83f08c1c524230", 7).accessFunc(7, new Object[]{shareModel}, this);
            return;
        }
        // Only the API-support check gates sharing; otherwise a fixed toast is shown and nothing
        // is sent.
        if (mWeiboApi.isWeiboAppSupportAPI()) {
            new Thread(new Runnable() {
                public void run() {
                    if (ASMUtils.getInterface("38da23a48dc0afa6f35efb813daf07d2", 1) != null) {
                        ASMUtils.getInterface("38da23a48dc0afa6f35efb813daf07d2", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    String webpageUrl = shareModel.getWebpageUrl();
                    String imageUrl = shareModel.getImageUrl();
                    boolean isWebPage = !TextUtils.isEmpty(webpageUrl);
                    Bitmap bitmap = shareModel.getBitMap();
                    boolean isImageShare = bitmap != null || !TextUtils.isEmpty(imageUrl);

                    WeiboMessage weiboMessage = new WeiboMessage();
                    if (isWebPage) {
                        WebpageObject mediaObject = new WebpageObject();
                        mediaObject.title = shareModel.getTitle();
                        mediaObject.description = shareModel.getMessage();

                        // A web page share needs a thumbnail
                        if (bitmap == null) {
                            return;
                        }

                        mediaObject.setThumbImage(bitmap);

                        mediaObject.actionUrl = webpageUrl;
                        // Each web page object gets a fresh GUID as its identify value.
                        mediaObject.identify = Utility.generateGUID();
                        weiboMessage.mediaObject = mediaObject;

                    } else if (isImageShare) {
                        ImageObject imageObject = new ImageObject();

                        // imageUrl is read as a local file path. The model's bitmap is used when
                        // that path gives no image.
                        BitmapDrawable drawable = (BitmapDrawable) BitmapDrawable.createFromPath(imageUrl);
                        Bitmap image = drawable != null ? drawable.getBitmap() : bitmap;
                        // If neither the path nor the model gives an image, the thread ends
                        // without sending.
                        if (image == null) {
                            return;
                        }
                        imageObject.setImageObject(image);

                        weiboMessage.mediaObject = imageObject;
                    } else {
                        TextObject textMsg = new TextObject();
                        textMsg.text = shareModel.getMessage();
                        textMsg.title = shareModel.getTitle();
                        weiboMessage.mediaObject = textMsg;
                    }

                    SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
                    // The transaction is the current time in milliseconds as a string, such as
                    // "1700000000000".
                    request.transaction = String.valueOf(System.currentTimeMillis());
                    request.message = weiboMessage;

                    // 发送请求消息到微博，唤起微博分享界面
                    mWeiboApi.sendRequest(request);
                }
            }).start();
        } else {
            ShareUtil.showToast(mContext, "Not support API");
        }
    }
}
