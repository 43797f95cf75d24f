/*
 * Hands a share to Weibo and reports the client's response. The caller sets the static listener
 * and share type, then starts this activity with title, content, webpage URL, image path and
 * bitmap extras. When the listener is set, onCreate passes a ShareModel built from them to
 * WeiboApi; if that throws, failure is reported and the activity finishes. A later intent
 * delivered through onNewIntent goes to WeiboApi's handleResponse with this activity as handler.
 * onResponse then maps errCode to success, cancel or failure, optionally toasts, and finishes.
 */
package com.ctrip.ct.share.system;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.share.R;
import com.ctrip.ct.share.ShareManager;
import com.ctrip.ct.share.ShareModel;
import com.ctrip.ct.share.ShareResult;
import com.ctrip.ct.share.ShareType;
import com.ctrip.ct.share.util.ShareUtil;
import com.ctrip.ct.share.weibo.WeiboApi;
import com.miderel.patchdispatcher.ASMUtils;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

import java.util.Objects;

/**
 * 微博分享回调
 */

public class WeiboEntryActivity extends FragmentActivity implements IWeiboHandler.Response {

    /**
     * Extra keys, spelled with the weiboo prefix as they stand; the launcher must use these same
     * strings.
     */
    public static final String KEY_TITLE = "weiboo_share_title";
    public static final String KEY_CONTENT = "weiboo_share_content";
    public static final String KEY_WEBPAGE_URL = "weiboo_share_webpage_url";
    public static final String KEY_IMAGE_URL = "weiboo_share_image_url";
    public static final String KEY_IMAGE_BITMAP = "weiboo_share_image_bitmap";
    public static final String KEY_SHOW_RESULT_TOAST = "weiboo_show_result_toast";
    /**
     * Defaults to true when the extra is absent.
     */
    private boolean isShowToast;
    /**
     * Static and shared by every instance; the caller sets it and shareTypeEnum before launching.
     * onCreate starts the share only when it is non-null.
     */
    public static ShareManager.CTShareResultListener shareResultListener;
    public static ShareType shareTypeEnum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // When the dispatcher returns an interface for this class key and index, the call goes
        // there and the body is skipped. Every method in this class begins the same way.
        if (ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa",1)!=null){ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa",1).accessFunc(1,new Object[]{savedInstanceState},this);return;}
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(KEY_TITLE);
        String content = getIntent().getStringExtra(KEY_CONTENT);
        String webpageUrl = getIntent().getStringExtra(KEY_WEBPAGE_URL);
        String imageUrl = getIntent().getStringExtra(KEY_IMAGE_URL);
        Bitmap imageBitmap = getIntent().getParcelableExtra(KEY_IMAGE_BITMAP);
        isShowToast = getIntent().getBooleanExtra(KEY_SHOW_RESULT_TOAST, true);

        if (shareResultListener != null) {
            shareToWeibo(imageUrl, webpageUrl, content, title, imageBitmap);
        }
    }

    private void shareToWeibo(String imageUrl, String webpageUrl, String content, String title, Bitmap imageBitmap) {
        if (ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa",2)!=null){ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa",2).accessFunc(2,new Object[]{imageUrl,webpageUrl,content,title,imageBitmap},this);return;}
        // The model takes the bitmap in its constructor and the image path afterwards, so both
        // reach WeiboApi.
        ShareModel model = new ShareModel(title, content, webpageUrl, imageBitmap);
        model.setImageUrl(imageUrl);
        try {
            // requireNonNull turns a null API into a NullPointerException. That exception, and any
            // other failure, is reported to the listener as a failure and the activity finishes.
            Objects.requireNonNull(WeiboApi.generate(this)).shareToWeibo(model);
        } catch (Exception e) {
            e.printStackTrace();
            shareResultListener.onShareResultBlock(ShareResult.CTShareResultFail, shareTypeEnum, MyContextWrapper.getContextWrapper().getResources().getString(R.string.share_sdk_failure));
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa",3)!=null){ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa",3).accessFunc(3,new Object[]{intent},this);return;}
        // The handler passed to handleResponse is this activity, so the result arrives in
        // onResponse. onNewIntent does not call setIntent, so getIntent still returns the extras
        // read in onCreate.
        super.onNewIntent(intent);
        // 接收微博客户端请求的数据
        WeiboApi.generate().handleResponse(intent, this);
    }

    // 接收微博客户端请求的响应。
    // errCode：0 成功，1 用户取消，2 失败
    @Override
    public void onResponse(BaseResponse response) {
        if (ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa",4)!=null){ASMUtils.getInterface("421fe26aa687937db1df363a1c5eb8aa",4).accessFunc(4,new Object[]{response},this);return;}
        // An errCode outside 0 to 2 matches no case, so nothing is reported or toasted, though the
        // activity still finishes below.
        switch (response.errCode) {
            case 0:
                shareResultListener.onShareResultBlock(ShareResult.CTShareResultSuccess, shareTypeEnum, MyContextWrapper.getContextWrapper().getResources().getString(R.string.share_sdk_success));
                if (isShowToast) {
                    ShareUtil.showToast(WeiboEntryActivity.this, MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_success));
                }
                break;
            case 1:
                shareResultListener.onShareResultBlock(ShareResult.CTShareResultCancel, shareTypeEnum, MyContextWrapper.getContextWrapper().getResources().getString(R.string.share_sdk_cancel));
                if (isShowToast) {
                    ShareUtil.showToast(WeiboEntryActivity.this, MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_cancel));
                }
                break;
            case 2:
                // On failure the listener gets the SDK's errMsg, while the toast shows the generic
                // failure string.
                shareResultListener.onShareResultBlock(ShareResult.CTShareResultFail, shareTypeEnum, response.errMsg);
                if (isShowToast) {
                    ShareUtil.showToast(WeiboEntryActivity.this, MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_failure));
                }
                break;
        }
        // Every response closes the activity, after any report and toast.
        finish();
    }

}
