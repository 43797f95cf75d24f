/*
 * Hands a share to QQ and reports its outcome. The caller sets the static listener and share type,
 * then starts this activity with title, content, webpage URL, image path and bitmap extras. When a
 * listener is set, onCreate passes a ShareModel built from them to QQApi. The activity is also the
 * Tencent IUiListener: onActivityResult passes the returned data to Tencent with this as listener,
 * so onComplete, onError or onCancel report success, failure or cancel and optionally toast.
 * onActivityResult then finishes the activity.
 */
package com.ctrip.ct.share.system;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.share.R;
import com.ctrip.ct.share.ShareManager;
import com.ctrip.ct.share.ShareModel;
import com.ctrip.ct.share.ShareResult;
import com.ctrip.ct.share.ShareType;
import com.ctrip.ct.share.qq.QQApi;
import com.ctrip.ct.share.util.ShareUtil;
import com.miderel.patchdispatcher.ASMUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * QQ 分享回调
 */
public class QQEntryActivity extends FragmentActivity implements IUiListener {

    public static final String KEY_TITLE = "qq_share_title";
    public static final String KEY_CONTENT = "qq_share_content";
    public static final String KEY_WEBPAGE_URL = "qq_share_webpage_url";
    public static final String KEY_IMAGE_URL = "qq_share_image_url";
    public static final String KEY_IMAGE_BITMAP = "qq_share_image_bitmap";
    public static final String KEY_SHOW_RESULT_TOAST = "qq_show_result_toast";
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
    protected void onCreate(Bundle savedInstanceState) {
        // When the dispatcher returns an interface for this class key and index, the call goes
        // there and the body is skipped. Every method in this class begins the same way.
        if (ASMUtils.getInterface("9140d8a2c8c9d518783420b006b68834",1) != null) {
            ASMUtils.getInterface("9140d8a2c8c9d518783420b006b68834", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(KEY_TITLE);
        String content = getIntent().getStringExtra(KEY_CONTENT);
        String webpageUrl = getIntent().getStringExtra(KEY_WEBPAGE_URL);
        String imageUrl = getIntent().getStringExtra(KEY_IMAGE_URL);
        Bitmap imageBitmap = getIntent().getParcelableExtra(KEY_IMAGE_BITMAP);
        isShowToast = getIntent().getBooleanExtra(KEY_SHOW_RESULT_TOAST, true);
        if (shareResultListener != null) {
            shareToQQ(imageUrl, webpageUrl, content, title, imageBitmap);
        }
    }

    private void shareToQQ(String imageUrl, String webpageUrl, String content, String title, Bitmap imageBitmap) {
        if (ASMUtils.getInterface("9140d8a2c8c9d518783420b006b68834",2) != null) {
            ASMUtils.getInterface("9140d8a2c8c9d518783420b006b68834", 2).accessFunc(2, new Object[]{imageUrl, webpageUrl, content, title, imageBitmap}, this);
            return;
        }
        // The bitmap goes into the constructor and the image path is set afterwards, so the model
        // holds both. QQApi receives this activity, which later gets the result in
        // onActivityResult.
        ShareModel model = new ShareModel(title, content, webpageUrl, imageBitmap);
        model.setImageUrl(imageUrl);
        QQApi.generate(this).shareToQQ(model);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("9140d8a2c8c9d518783420b006b68834",3) != null) {
            ASMUtils.getInterface("9140d8a2c8c9d518783420b006b68834", 3).accessFunc(3, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Passing this as the listener lets Tencent route the result to onComplete, onError or
        // onCancel.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
        // QQ空间/手Q分享回调处理
        if (requestCode == 10100) {
            // For request code 10100, these three result codes are also passed to handleResultData
            // with this listener.
            if (resultCode == 10103 ||
                    resultCode == 10104 ||
                    resultCode == 11103) {
                Tencent.handleResultData(data, this);
            }
        }
        // Runs for every request code, after both SDK calls, so any callback they make
        // synchronously arrives before the activity closes.
        finish();
    }

    @Override
    public void onComplete(Object object) {
        if (ASMUtils.getInterface("9140d8a2c8c9d518783420b006b68834",4) != null) {
            ASMUtils.getInterface("9140d8a2c8c9d518783420b006b68834", 4).accessFunc(4, new Object[]{object}, this);
            return;
        }
        // Messages come from the app-wide context wrapper rather than this activity.
        shareResultListener.onShareResultBlock(ShareResult.CTShareResultSuccess, shareTypeEnum, MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_success));
        if (isShowToast) {
            ShareUtil.showToast(QQEntryActivity.this, MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_success));
        }
    }

    @Override
    public void onError(UiError uiError) {
        if (ASMUtils.getInterface("9140d8a2c8c9d518783420b006b68834",5) != null) {
            ASMUtils.getInterface("9140d8a2c8c9d518783420b006b68834", 5).accessFunc(5, new Object[]{uiError}, this);
            return;
        }
        // The listener gets the SDK's own errorMessage, while the toast shows the generic failure
        // string.
        shareResultListener.onShareResultBlock(ShareResult.CTShareResultFail, shareTypeEnum, uiError.errorMessage);
        if (isShowToast) {
            ShareUtil.showToast(QQEntryActivity.this, MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_failure));
        }
    }

    @Override
    public void onCancel() {
        if (ASMUtils.getInterface("9140d8a2c8c9d518783420b006b68834",6) != null) {
            ASMUtils.getInterface("9140d8a2c8c9d518783420b006b68834", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // A cancel is reported as CTShareResultCancel, with the cancel string both as the message
        // and in the toast.
        shareResultListener.onShareResultBlock(ShareResult.CTShareResultCancel, shareTypeEnum, MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_cancel));
        if (isShowToast) {
            ShareUtil.showToast(QQEntryActivity.this, MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_cancel));
        }
    }

}
