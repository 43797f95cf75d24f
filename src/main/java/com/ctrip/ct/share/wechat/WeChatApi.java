/*
 * Wraps the WeChat open SDK as a single shared object that other code uses to open WeChat, pass
 * back incoming intents and share content either to a chat or to the timeline. A generate call
 * creates the instance or, given a non-null Context, swaps in that Context and calls initSDK
 * again, which rebuilds the SDK handle that every other method reads. Each share method runs on a
 * new thread and picks one message kind in order: web page if a URL is set, else image if a bitmap
 * or image path is set, else plain text. Large local images go through decodeShareBitmap, which
 * keeps the bytes from bmpToByteArray at or under 10485760.
 */
package com.ctrip.ct.share.wechat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.share.R;
import com.ctrip.ct.share.ShareModel;
import com.ctrip.ct.share.util.ShareUtil;
import com.miderel.patchdispatcher.ASMUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class WeChatApi {

    /**
     * Values for callers choosing a share target; nothing in this class reads them.
     */
    public static final int SHARE_TO_FRIEND = 0;
    public static final int SHARE_TO_TIMELINE = 2;

    /**
     * Shared across all callers; later generate calls with a Context change its Context and SDK
     * handle for every holder.
     */
    private static WeChatApi instance = null;

    private IWXAPI mWeChatApi;
    private Context mContext;

    public static WeChatApi generate(Context context) {
        // When ASMUtils returns a handler for this method index, the call goes to its accessFunc
        // and the body below is skipped; every method here starts with the same check.
        if (ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 1) != null) {
            return (WeChatApi) ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 1).accessFunc(1, new Object[]{context}, null);
        }
        // A null Context on the first call still creates the instance, but initSDK then returns
        // early and mWeChatApi stays null until a later call passes a Context.
        if (instance == null) {
            instance = new WeChatApi(context);
        } else if (context != null) {
            instance.mContext = context;
            instance.initSDK();
        }
        return instance;
    }

    public static WeChatApi generate() {
        if (ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 3) != null) {
            return (WeChatApi) ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 3).accessFunc(3, new Object[0], null);
        }
        // Passing null returns the current instance without touching its Context or SDK handle.
        return generate(null);
    }

    private WeChatApi(Context context) {
        mContext = context;
        initSDK();

    }

    private void initSDK() {
        if (ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 4) != null) {
            ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 4).accessFunc(4, new Object[0], this);
            return;
        }
        if (mContext == null) {
            return;
        }
        // The package name picks the app ID: the alternate ID only for com.ctrip.ct.huaruntrip,
        // compared without case, and the default ID otherwise.
        String packageName = mContext.getPackageName();
        if (packageName.equalsIgnoreCase("com.ctrip.ct.huaruntrip")) {
            mWeChatApi = WXAPIFactory.createWXAPI(mContext, "WECHAT_APP_ID_ALT", true);
        } else {
            mWeChatApi = WXAPIFactory.createWXAPI(mContext, "WECHAT_APP_ID", true);
        }
        // registerApp is reached only when WeChat is installed; the handle is still kept otherwise
        // so isInstalled can be asked again later.
        if (mWeChatApi == null || !mWeChatApi.isWXAppInstalled()) {
            return;
        }
        if (packageName.equalsIgnoreCase("com.ctrip.ct.huaruntrip")) {
            mWeChatApi.registerApp("WECHAT_APP_ID_ALT");
        } else {
            mWeChatApi.registerApp("WECHAT_APP_ID");
        }

    }

    public boolean isInstalled() {
        if (ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 5) != null) {
            return (boolean) ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 5).accessFunc(5, new Object[0], this);
        }
        // Reads mWeChatApi, so it needs initSDK to have run with a non-null Context.
        return mWeChatApi.isWXAppInstalled();
    }

    public void openAPP() {
        if (ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 2) != null) {
            ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // Shows the not-installed toast with the app-wide context wrapper's string instead of
        // opening.
        if (!isInstalled()) {
            ShareUtil.showToast(mContext, MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_app_not_install));
            return;
        }
        mWeChatApi.openWXApp();
    }

    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 6) != null) {
            ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 6).accessFunc(6, new Object[]{intent, handler}, this);
            return;
        }
        // Passes WeChat's callback intent to the handler through the SDK.
        mWeChatApi.handleIntent(intent, handler);
    }

    public void shareToWeChat(final ShareModel shareModel) {
        if (ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 7) != null) {
            ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 7).accessFunc(7, new Object[]{shareModel}, this);
            return;
        }
        // The bitmap work and sendReq run off the caller's thread; the method returns before
        // anything is sent.
        new Thread(new Runnable() {
            public void run() {
                if (ASMUtils.getInterface("7991a7324bab8919856df6afd6ced270", 1) != null) {
                    ASMUtils.getInterface("7991a7324bab8919856df6afd6ced270", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                String webpageUrl = shareModel.getWebpageUrl();
                String imageUrl = shareModel.getImageUrl();
                Bitmap bitmap = shareModel.getBitMap();
                boolean isWebPage = !TextUtils.isEmpty(webpageUrl);
                boolean isImageShare = bitmap != null || !TextUtils.isEmpty(imageUrl);
                WXMediaMessage msg = null;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                if (isWebPage) {
                    WXWebpageObject webPageObject = new WXWebpageObject();
                    webPageObject.webpageUrl = shareModel.getWebpageUrl();
                    msg = new WXMediaMessage(webPageObject);

                    msg.title = shareModel.getTitle();
                    // An empty message gives an empty description; otherwise the trimmed message
                    // is joined to the URL with no separator, so message " Hi " and URL "u" give
                    // "Hiu".
                    msg.description = TextUtils.isEmpty(shareModel.getMessage()) ? "" : shareModel.getMessage().trim() + shareModel.getWebpageUrl();
                    // 设置缩略图
                    if (bitmap != null) {
                        // Only the model's bitmap is used as the web page thumbnail; with no
                        // bitmap the message has no thumbData.
                        msg.thumbData = ShareUtil.bmpToByteArray(bitmap, false);
                    }

                    req.transaction = "webpage";
                    req.message = msg;

                } else if (isImageShare) {
                    // The thumbnail comes from getShareBitmap on imageUrl. The full image is
                    // decodeShareBitmap on imageUrl, or the model's bitmap without an imageUrl.
                    Bitmap thumbBmp = ShareUtil.getShareBitmap(shareModel.getImageUrl());
                    WXImageObject imageObject = new WXImageObject(TextUtils.isEmpty(imageUrl) ? bitmap : decodeShareBitmap(imageUrl));
                    msg = new WXMediaMessage();
                    msg.mediaObject = imageObject;
                    // 设置缩略图
                    if (thumbBmp != null) {
                        msg.thumbData = ShareUtil.bmpToByteArray(thumbBmp, false);
                    }

                    req.transaction = "image";
                    req.message = msg;

                } else {
                    WXTextObject localWXTextObject = new WXTextObject();
                    localWXTextObject.text = shareModel.getMessage();
                    msg = new WXMediaMessage();
                    msg.mediaObject = localWXTextObject;
                    msg.title = shareModel.getTitle();
                    msg.description = shareModel.getMessage();

                    req.transaction = "text";
                    req.message = msg;
                }

                // Every kind goes to a chat session in this method.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                mWeChatApi.sendReq(req);
            }
        }).start();
    }

    public void shareToTimeLine(final ShareModel shareModel) {
        if (ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 8) != null) {
            ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 8).accessFunc(8, new Object[]{shareModel}, this);
            return;
        }
        // Same thread and branch order as shareToWeChat, but sent to the timeline.
        new Thread(new Runnable() {
            public void run() {
                if (ASMUtils.getInterface("1c5a1d2b5ec478b797f1836793b48abb", 1) != null) {
                    ASMUtils.getInterface("1c5a1d2b5ec478b797f1836793b48abb", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                String webpageUrl = shareModel.getWebpageUrl();
                String imageUrl = shareModel.getImageUrl();
                Bitmap bitmap = shareModel.getBitMap();
                boolean isWebPage = !TextUtils.isEmpty(webpageUrl);
                boolean isImageShare = bitmap != null || !TextUtils.isEmpty(imageUrl);
                // 发送内容给微信
                WXWebpageObject localWXMediaMessage = new WXWebpageObject();
                localWXMediaMessage.webpageUrl = shareModel.getWebpageUrl();
                WXMediaMessage msg = new WXMediaMessage(localWXMediaMessage);

                // The web page title here is the app_name string, not the model's title, and the
                // description is the untrimmed message with no URL added.
                msg.title = mContext.getResources().getString(R.string.app_name);
                msg.description = TextUtils.isEmpty(shareModel.getMessage()) ? "" : shareModel.getMessage();

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                if (isWebPage) {
                    if (bitmap != null) {
                        msg.thumbData = ShareUtil.bmpToByteArray(bitmap, false);
                    }
                    req.transaction = "webpage";
                    req.message = msg;

                } else if (isImageShare) {
                    // As in shareToWeChat, the thumbnail comes from getShareBitmap on imageUrl and
                    // the full image from decodeShareBitmap, or the model's bitmap when imageUrl
                    // is empty.
                    Bitmap thumbBmp = ShareUtil.getShareBitmap(shareModel.getImageUrl());
                    WXImageObject imageObject = new WXImageObject(TextUtils.isEmpty(imageUrl) ? bitmap : decodeShareBitmap(imageUrl));

                    msg = new WXMediaMessage();
                    msg.mediaObject = imageObject;
                    // 设置缩略图
                    if (thumbBmp != null) {
                        msg.thumbData = ShareUtil.bmpToByteArray(thumbBmp, false);
                    }
                    req.transaction = "image";
                    req.message = msg;

                } else {
                    WXTextObject localWXTextObject = new WXTextObject();
                    localWXTextObject.text = shareModel.getMessage();
                    msg = new WXMediaMessage();
                    msg.mediaObject = localWXTextObject;
                    msg.title = shareModel.getTitle();
                    msg.description = shareModel.getMessage();

                    req.transaction = "text";
                    req.message = msg;
                }

                // Every kind goes to the timeline in this method.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                mWeChatApi.sendReq(req);
            }
        }).start();
    }

    private Bitmap decodeShareBitmap(String imgPath) {
        if (ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 9) != null) {
            return (Bitmap) ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 9).accessFunc(9, new Object[]{imgPath}, this);
        }

        // First try a full-size decode of the path; decodeFile gives null for a missing or
        // unreadable file.
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);

        // Drop the decoded image if it exceeds 10 MB and re-decode it downsampled
        if (bitmap != null && ShareUtil.bmpToByteArray(bitmap, false).length > 10485760) {
            bitmap.recycle();
            bitmap = null;
        }

        // The downsampled path runs only when there is still no bitmap and the path names an
        // existing file.
        if (bitmap == null && !TextUtils.isEmpty(imgPath) && new File(imgPath).exists()) {
            // Starts at sample ratio 1 and doubles while the encoded size exceeds 10485760 bytes,
            // so the ratios tried go 1, 2, 4, 8 until one fits.
            int radio = 1;
            bitmap = ShareUtil.getBitmap(imgPath, radio);

            int imgLength = ShareUtil.bmpToByteArray(bitmap, false).length;
            while (imgLength > 10485760) {
                radio *= 2;
                bitmap = ShareUtil.getBitmap(imgPath, radio);
                imgLength = ShareUtil.bmpToByteArray(bitmap, false).length;
            }
        }
        // May be null if the file could not be decoded and does not exist.
        return bitmap;
    }
}
