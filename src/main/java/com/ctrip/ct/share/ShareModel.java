/*
 * Holds the content of one share (title, message, page URL, image URL or bitmap, mini-program
 * path) together with the channels to offer and an icon map. Before sharing, formatWithShareType
 * adapts this content to the chosen channel and reports the outcome by posting a message to the
 * handler set with setHandler. For image-capable channels it hands off to
 * formatLocalUrlWithImageUrl, which makes imageUrl point at a local file. It does this by saving
 * the bitmap, reusing a cached file or downloading the image. The handler must be set before
 * either method runs, because every result goes through mHandler.
 */
package com.ctrip.ct.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ctrip.ct.share.util.ShareUtil;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ShareModel {

    private String title;
    private String message;
    private String webpageUrl;
    private String imageUrl;
    private Bitmap bitMap;
    private String miniProgramPath;
    /**
     * Defaults to true; this class only stores the flag and exposes it through isShowResultToast.
     */
    private boolean showResultToast = true;

    private List<ShareType> mCustomChannelTypes;
    private Map<Integer, String> iconMap = new HashMap<>();
    /**
     * Receives one result message per formatting branch, with arg1 set to 1 after a fresh
     * download, 2 on a failed download and 3 otherwise.
     */
    private Handler mHandler;

    public ShareModel(String title, String message, String webpageUrl, Bitmap bitMap) {
        this.title = title;
        this.message = message;
        this.webpageUrl = webpageUrl;
        this.bitMap = bitMap;
        this.mCustomChannelTypes = initDefaultChannelTypes();
    }

    public ShareModel(final String title, final String message, final String webpageUrl, final String imageUrl) {
        this.title = title;
        this.message = message;
        this.webpageUrl = webpageUrl;
        this.imageUrl = imageUrl;
        // 在后台线程加载分享图片
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                bitMap = ShareUtil.getShareBitmap(imageUrl);
            }
        });
        this.mCustomChannelTypes = initDefaultChannelTypes();
    }

    @Override
    public String toString() {
        return "ShareModel title:" + this.title + " message:" + this.message + " webpageUrl:" + this.webpageUrl + " imageUrl:" + this.imageUrl + " bitmap:" + bitMap;
    }

    /**
     * 初始化默认的分享渠道
     */
    public static List<ShareType> initDefaultChannelTypes(){

        // A new list is built on each call, so each model owns its own list.
        List<ShareType> channelTypes = new ArrayList<>();
        channelTypes.add(ShareType.ShareTypeWeixinFriend);
        channelTypes.add(ShareType.ShareTypeWeixinCircle);
        channelTypes.add(ShareType.ShareTypeSinaWeibo);
        channelTypes.add(ShareType.ShareTypeQQ);
        channelTypes.add(ShareType.ShareTypeQQZone);
        channelTypes.add(ShareType.ShareTypeSMS);
        channelTypes.add(ShareType.ShareTypeEmail);
        channelTypes.add(ShareType.ShareTypeCopy);
        channelTypes.add(ShareType.ShareTypeIM);
        channelTypes.add(ShareType.ShareTypeWXWork);
        return  channelTypes;
    }

    public Map<Integer, String> getIconMap() { return iconMap; }
    public void setIconMap(Map<Integer, String> iconMap) { this.iconMap = iconMap; }
    public void setShowResultToast(boolean showResultToast) { this.showResultToast = showResultToast; }
    public boolean isShowResultToast() { return showResultToast; }

    /**
     * Mutates the caller's list. remove(Object) drops only the first Cancel and the first None. If
     * nothing remains, the previous channel list is kept: for [Cancel] the defaults stay in place.
     */
    public void setCustomChannelType(List<ShareType> channelTypes) {
        channelTypes.remove(ShareType.ShareTypeCancel);
        channelTypes.remove(ShareType.ShareTypeNone);
        if (channelTypes.size() > 0) this.mCustomChannelTypes = channelTypes;
    }

    public List<ShareType> getCustomChannelTypes() { return mCustomChannelTypes; }

    /**
     * Not idempotent: each call for a text channel appends the URL again, and each call posts one
     * message to mHandler.
     */
    public void formatWithShareType (Context context, ShareType shareType) {
        switch (shareType) {
            case ShareTypeSinaWeibo:
            case ShareTypeSMS:
            case ShareTypeCopy:
            case ShareTypeOSMore:
            case ShareTypeEmail:
                // The URL is appended directly with no separator, so message "Look: " and
                // webpageUrl "u" give "Look: u".
                if (!TextUtils.isEmpty(webpageUrl)) {
                    message = message + webpageUrl;
                }
                break;
            default:
                break;
        }

        // Channels not listed here need no local image and report code 3 straight away.
        switch (shareType) {
            case ShareTypeWeixinFriend:
            case ShareTypeWeixinCircle:
            case ShareTypeWXWork:
                formatLocalUrlWithImageUrl(context, shareType);
                break;
            case ShareTypeQQ:
            case ShareTypeSinaWeibo:
            case ShareTypeQQZone:
            case ShareTypeEmail:
                formatLocalUrlWithImageUrl(context, shareType);
                break;
            default:
                sendShareMessage(3);
                break;
        }
    }

    public String getTitle() { return title; }
    public String getMessage() { return message; }
    public String getWebpageUrl() { return webpageUrl; }
    public String getImageUrl() { return imageUrl; }
    public Bitmap getBitMap() { return this.bitMap; }

    public void setTitle(String title) { this.title = title; }
    public void setMessage(String message) { this.message = message; }
    public void setWebpageUrl(String webpageUrl) { this.webpageUrl = webpageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setBitMap(Bitmap bitMap) {this.bitMap = bitMap; }

    public void setMiniProgramPath(String miniPath) { miniProgramPath = miniPath; }
    public String getMiniProgramPath() { return miniProgramPath; }

    /**
     * Runs on the calling thread and may block there on a synchronous HTTP request. A non-null
     * bitmap takes priority over imageUrl.
     */
    public void formatLocalUrlWithImageUrl(Context context, ShareType shareType) {
        String rootPath = ShareUtil.getShareRootPath(context);

        if (bitMap != null) {
            File shareRootFile = new File(rootPath);
            ShareUtil.trimShareFile(shareRootFile);
            String path = ShareUtil.generatorFileName(shareRootFile);
            ShareUtil.saveMyBitmap(path, bitMap);
            // imageUrl is switched to the saved file only when the share directory exists;
            // otherwise the original URL is kept.
            if (shareRootFile.exists()) setImageUrl(path);
            sendShareMessage(3);
        } else if (!TextUtils.isEmpty(imageUrl)) {

            // The cache file name is derived from the md5 of the URL, so the same URL maps to the
            // same file and is downloaded only once.
            String filePath = rootPath + ShareUtil.md5(imageUrl) + ".jpg";
            File imageFile = new File(filePath);
            if (!imageFile.exists()) {
                try {
                    Request request = new Request.Builder().url(imageUrl).get().build();
                    Call call = CtripHTTPClientV2.getInstance().getOkHttpClient().newCall(request);
                    Response response = call.execute();
                    if (response.isSuccessful()) {
                        // The body is written under the cache file's own parent directory and
                        // name, so later calls find it at filePath.
                        ShareUtil.response2File(response, imageFile.getParentFile().getAbsolutePath(), imageFile.getName());
                        setImageUrl(filePath);
                        sendShareMessage(1);
                    } else {
                        response.close();
                        sendShareMessage(2);
                    }
                } catch (Exception e) {
                    sendShareMessage(2);
                }
            } else {
                setImageUrl(filePath);
                sendShareMessage(3);
            }
        } else {
            sendShareMessage(3);
        }
    }

    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * Throws if setHandler was never called, since mHandler is used without a check.
     */
    private void sendShareMessage(int code) {
        Message msg = mHandler.obtainMessage();
        msg.arg1 = code;
        msg.sendToTarget();
    }
}
