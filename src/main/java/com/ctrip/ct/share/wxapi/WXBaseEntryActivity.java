/*
 * Receives WeChat SDK callbacks through an activity: onCreate and onNewIntent pass the incoming
 * intent to the WeChatApi instance with this activity as the handler, and the SDK then calls onReq
 * or onResp. Reporting the outcome depends on three static fields that the sharing code must set
 * before it starts a share: the share type, whether to show a toast, and the result listener.
 * onResp turns the response code into a ShareResult, tells the listener, may show a toast, and
 * closes the activity. Each method first asks ASMUtils for an interface under its own index; if
 * one exists, it gets the arguments and the method returns without running its body.
 */
package com.ctrip.ct.share.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.share.R;
import com.ctrip.ct.share.ShareManager;
import com.ctrip.ct.share.ShareResult;
import com.ctrip.ct.share.ShareType;
import com.ctrip.ct.share.util.ShareUtil;
import com.ctrip.ct.share.wechat.WeChatApi;
import com.miderel.patchdispatcher.ASMUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXBaseEntryActivity extends FragmentActivity implements IWXAPIEventHandler {

    /**
     * Static, so the value outlives any single activity instance; onResp reads it and passes it
     * back to the listener unchanged.
     */
    public static ShareType shareTypeEnum;
    public static boolean isShowResultToast;
    /**
     * Each handled branch of onResp calls this without a null check, so it must be set before any
     * response arrives.
     */
    public static ShareManager.CTShareResultListener mShareResultListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("cd7ee58d071e3b6798abaca379b742d4", 1) != null) {
            ASMUtils.getInterface("cd7ee58d071e3b6798abaca379b742d4", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        WeChatApi.generate().handleIntent(getIntent(), this);
    }

    //微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        if (ASMUtils.getInterface("cd7ee58d071e3b6798abaca379b742d4", 3) != null) {
            ASMUtils.getInterface("cd7ee58d071e3b6798abaca379b742d4", 3).accessFunc(3, new Object[]{req}, this);
            return;
        }
        Log.e("WXBaseEntryActivity", "onReq");
    }

    //第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        if (ASMUtils.getInterface("cd7ee58d071e3b6798abaca379b742d4", 2) != null) {
            ASMUtils.getInterface("cd7ee58d071e3b6798abaca379b742d4", 2).accessFunc(2, new Object[]{resp}, this);
            return;
        }
        Log.e("WXBaseEntryActivity", "onResp");
        // Only four codes are handled; any other errCode skips both the listener and the toast but
        // still reaches finish().
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // Auth denied and send failure both report CTShareResultFail with the SDK's
                // errStr, while cancel and success pass localized strings instead.
                mShareResultListener.onShareResultBlock(ShareResult.CTShareResultFail, shareTypeEnum, resp.errStr);
                if (isShowResultToast) {
                    ShareUtil.showToast(this, "auth denied");
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                mShareResultListener.onShareResultBlock(ShareResult.CTShareResultCancel, shareTypeEnum, getString(R.string.share_sdk_cancel));
                if (isShowResultToast) {
                    ShareUtil.showToast(this, getString(R.string.share_sdk_cancel));
                }
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                mShareResultListener.onShareResultBlock(ShareResult.CTShareResultFail, shareTypeEnum, resp.errStr);
                if (isShowResultToast) {
                    ShareUtil.showToast(this, getString(R.string.share_sdk_failure));
                }
                break;
            case BaseResp.ErrCode.ERR_OK:
                mShareResultListener.onShareResultBlock(ShareResult.CTShareResultSuccess, shareTypeEnum, getString(R.string.share_sdk_success));
                if (isShowResultToast) {
                    ShareUtil.showToast(this, getString(R.string.share_sdk_success));
                }
                break;
        }
        // Runs for every response code, so the activity never stays open after handling a
        // response.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (ASMUtils.getInterface("cd7ee58d071e3b6798abaca379b742d4", 4) != null) {
            ASMUtils.getInterface("cd7ee58d071e3b6798abaca379b742d4", 4).accessFunc(4, new Object[]{intent}, this);
            return;
        }
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the newest intent when this activity instance is reused,
        // rather than the one it was launched with.
        setIntent(intent);
        WeChatApi.generate().handleIntent(intent, this);
    }
}
