/*
 * Opens the SMS composer with prefilled text and reports when it returns. onCreate builds an
 * ACTION_SENDTO intent on an smsto: URI with the content in sms_body and starts it under request
 * code 65521, whether or not a listener is set. onActivityResult reports CTShareResultNone with
 * the none string to the static listener, if set, toasts when enabled, and finishes.
 */
package com.ctrip.ct.share.system;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.share.R;
import com.ctrip.ct.share.ShareManager;
import com.ctrip.ct.share.ShareResult;
import com.ctrip.ct.share.ShareType;
import com.ctrip.ct.share.util.ShareUtil;
import com.miderel.patchdispatcher.ASMUtils;

/**
 * SMS 分享中转Activity
 */
public class SMSEntryActivity extends FragmentActivity {

    public static final String KEY_CONTENT = "sms_share_content";
    public static final String KEY_SHOW_RESULT_TOAST = "sms_show_result_toast";
    /**
     * Defaults to true when the extra is absent.
     */
    private boolean isShowToast;
    /**
     * Static and shared by every instance. A null value only skips the report; the composer still
     * opens.
     */
    public static ShareManager.CTShareResultListener shareResultListener;
    public static ShareType shareTypeEnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When the dispatcher returns an interface for this class key and index, the call goes
        // there and the body is skipped. onActivityResult and onResume do the same.
        if (ASMUtils.getInterface("338fea1a80a269c913a32da91ea2f2e2",1)!=null){ASMUtils.getInterface("338fea1a80a269c913a32da91ea2f2e2",1).accessFunc(1,new Object[]{savedInstanceState},this);return;}
        super.onCreate(savedInstanceState);

        // The smsto: URI names no recipient, so the user picks one in the composer.
        Uri smsToUri = Uri.parse("smsto:");
        Intent it = new Intent(Intent.ACTION_SENDTO, smsToUri);
        isShowToast = getIntent().getBooleanExtra(KEY_SHOW_RESULT_TOAST, true);
        String content = getIntent().getStringExtra(KEY_CONTENT);
        it.putExtra("sms_body", content);
        // 65521 ties the composer's result to the first branch of onActivityResult; it differs
        // from the email relay's 65522.
        startActivityForResult(it, 65521);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("338fea1a80a269c913a32da91ea2f2e2",2)!=null){ASMUtils.getInterface("338fea1a80a269c913a32da91ea2f2e2",2).accessFunc(2,new Object[]{requestCode,resultCode,data},this);return;}
        super.onActivityResult(requestCode, resultCode, data);
        // With request code 65521, a resultCode other than RESULT_CANCELED or RESULT_OK matches no
        // case, so nothing is reported and finish is not called.
        if (requestCode == 65521) {
            switch (resultCode) {
                case Activity.RESULT_CANCELED://按back退出
                    if (shareResultListener != null) {
                        shareResultListener.onShareResultBlock(ShareResult.CTShareResultNone, shareTypeEnum, getString(R.string.share_sdk_none));
                    }
                    if (isShowToast) {
                        // Only the cancel case toasts the cancel string; the OK case and other
                        // request codes toast the finish string.
                        ShareUtil.showToast(SMSEntryActivity.this, getString(R.string.share_sdk_cancel));
                    }
                    finish();
                    break;
                case Activity.RESULT_OK://发送成功后返回
                    if (shareResultListener != null) {
                        shareResultListener.onShareResultBlock(ShareResult.CTShareResultNone, shareTypeEnum, getString(R.string.share_sdk_none));
                    }
                    if (isShowToast) {
                        ShareUtil.showToast(SMSEntryActivity.this, getString(R.string.share_sdk_finish));
                    }
                    finish();
                    break;
            }
        } else {//其它情况直接按结束,不管是否成功
            if (shareResultListener != null) {
                shareResultListener.onShareResultBlock(ShareResult.CTShareResultNone, shareTypeEnum, getString(R.string.share_sdk_none));
            }
            if (isShowToast) {
                ShareUtil.showToast(SMSEntryActivity.this, getString(R.string.share_sdk_finish));
            }
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Beyond the dispatcher check, onResume only calls the superclass.
        if (ASMUtils.getInterface("338fea1a80a269c913a32da91ea2f2e2",3)!=null){ASMUtils.getInterface("338fea1a80a269c913a32da91ea2f2e2",3).accessFunc(3,new Object[0],this);return;}
        super.onResume();
    }
}
