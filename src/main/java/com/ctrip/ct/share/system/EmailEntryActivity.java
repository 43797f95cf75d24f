/*
 * Hands a share off to an email app and reports back when it returns. The caller sets the static
 * listener and share type, then starts this activity with title, content and image path extras. If
 * a listener is set, onCreate calls shareToEmail. That method copies any existing image file to a
 * fixed path, builds an ACTION_SEND intent, and opens a chooser under request code 65522.
 * onActivityResult reports CTShareResultNone to the listener, optionally toasts, and finishes; an
 * exception in shareToEmail reports the same result and finishes without a toast.
 */
package com.ctrip.ct.share.system;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.share.R;
import com.ctrip.ct.share.ShareManager;
import com.ctrip.ct.share.ShareResult;
import com.ctrip.ct.share.ShareType;
import com.ctrip.ct.share.util.ShareUtil;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 系统分享中转Activity
 */
public class EmailEntryActivity extends FragmentActivity {

    /**
     * Intent extra keys read in onCreate; the launcher must put its values under these exact
     * strings.
     */
    public static final String KEY_TITLE = "email_share_title";
    public static final String KEY_CONTENT = "email_share_content";
    public static final String KEY_WEBPAGE_URL = "email_share_webpage_url";
    public static final String KEY_IMAGE_URL = "email_share_image_url";
    public static final String KEY_SHOW_RESULT_TOAST = "email_show_result_toast";
    /**
     * Read from KEY_SHOW_RESULT_TOAST, defaulting to true when the extra is absent, so toasts
     * appear unless the caller turns them off.
     */
    private boolean isShowToast;
    /**
     * Static, so the value is shared by every instance and outlives the activity. The caller sets
     * it and shareTypeEnum before launching; while it is null, onCreate starts no share.
     */
    public static ShareManager.CTShareResultListener shareResultListener;
    public static ShareType shareTypeEnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When the dispatcher returns an interface for this class key and method index 1, the call
        // and its arguments go to that interface and the body below is skipped. Each method below
        // opens the same way with its own index.
        if (ASMUtils.getInterface("b80be2ad466493920e35033a6f5eec8b",1)!=null){ASMUtils.getInterface("b80be2ad466493920e35033a6f5eec8b",1).accessFunc(1,new Object[]{savedInstanceState},this);return;}
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(KEY_TITLE);
        String content = getIntent().getStringExtra(KEY_CONTENT);
        getIntent().getStringExtra(KEY_WEBPAGE_URL);
        String imageUrl = getIntent().getStringExtra(KEY_IMAGE_URL);
        isShowToast = getIntent().getBooleanExtra(KEY_SHOW_RESULT_TOAST, true);

        if (shareResultListener != null) {
            shareToEmail(imageUrl, content, title);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("b80be2ad466493920e35033a6f5eec8b",2)!=null){ASMUtils.getInterface("b80be2ad466493920e35033a6f5eec8b",2).accessFunc(2,new Object[]{requestCode,resultCode,data},this);return;}
        super.onActivityResult(requestCode, resultCode, data);
        // 65522 is the request code shareToEmail gives the chooser, so this branch handles its
        // result. A resultCode other than RESULT_CANCELED or RESULT_OK matches no case, so nothing
        // is reported and finish is not called.
        if (requestCode == 65522) {
            switch (resultCode) {
                case Activity.RESULT_CANCELED://按back退出
                    if (shareResultListener != null) {
                        shareResultListener.onShareResultBlock(ShareResult.CTShareResultNone, shareTypeEnum, getString(R.string.share_sdk_finish));
                    }
                    if (isShowToast) {
                        ShareUtil.showToast(EmailEntryActivity.this, getString(R.string.share_sdk_finish));
                    }
                    finish();
                    break;
                // A sent email is still reported as CTShareResultNone, with the success string as
                // the message, while the toast shows the finish string.
                case Activity.RESULT_OK://发送成功后返回
                    if (shareResultListener != null) {
                        shareResultListener.onShareResultBlock(ShareResult.CTShareResultNone, shareTypeEnum, getString(R.string.share_sdk_success));
                    }
                    if (isShowToast) {
                        ShareUtil.showToast(EmailEntryActivity.this, getString(R.string.share_sdk_finish));
                    }
                    finish();
                    break;
            }
        } else {//其它情况直接按结束,不管是否成功
            if (shareResultListener != null) {
                shareResultListener.onShareResultBlock(ShareResult.CTShareResultNone, shareTypeEnum, getString(R.string.share_sdk_finish));
            }
            if (isShowToast) {
                ShareUtil.showToast(EmailEntryActivity.this, getString(R.string.share_sdk_finish));
            }
            finish();
        }
    }

    private void shareToEmail(String imageUrl, String content, String title) {
        if (ASMUtils.getInterface("b80be2ad466493920e35033a6f5eec8b",3)!=null){ASMUtils.getInterface("b80be2ad466493920e35033a6f5eec8b",3).accessFunc(3,new Object[]{imageUrl,content,title},this);return;}
        File imgFile = null;
        boolean copyResult = false;
        try {
            // A null path or a missing file leaves imgFile null, so the email carries only subject
            // and text.
            if (imageUrl != null) {
                File newImgFile = new File(imageUrl);
                if (newImgFile.exists()) {
                    // The copy always goes to the same file name, so each share overwrites the
                    // previous copy.
                    String path = ShareUtil.getShareRootPath(EmailEntryActivity.this) + "shareToEmail.png";
                    imgFile = new File(path);
                    // try-with-resources closes both streams even if copyFile throws; such an
                    // exception jumps to the catch below.
                    try (FileInputStream fis = new FileInputStream(newImgFile);
                         FileOutputStream fos = new FileOutputStream(imgFile)) {
                        copyResult = ShareUtil.copyFile(fis, fos);
                    }
                    Log.d("tag", "copy sucess:" + copyResult);
                }
            }
            Uri uri = Uri.parse("mailto:");
            Intent it = new Intent(Intent.ACTION_SEND);
            it.setData(uri);
            it.putExtra(Intent.EXTRA_SUBJECT, title);//设置标题
            it.putExtra(Intent.EXTRA_TEXT, content);
            // The image is attached only when the copy returned true. setType clears the mailto:
            // data set above, so an intent with an image carries the png type instead of that URI.
            if (imgFile != null && copyResult) {
                Uri imgUri = Uri.fromFile(imgFile);
                it.putExtra(Intent.EXTRA_STREAM, imgUri);
                it.setType("image/png");
            }
            // The chooser lets the user pick the sending app; its result returns to
            // onActivityResult under 65522.
            startActivityForResult(Intent.createChooser(it, "请选择邮件发送系统"), 65522);
        } catch (Exception e) {
            // Any failure from the copy through to starting the chooser ends here: the listener,
            // if set, gets the finish string, and the activity closes without a toast.
            LogUtil.d("tag", "share email exception:" + e);
            if (shareResultListener != null) {
                shareResultListener.onShareResultBlock(ShareResult.CTShareResultNone, shareTypeEnum, getString(R.string.share_sdk_finish));
            }
            finish();
        }
    }
}
