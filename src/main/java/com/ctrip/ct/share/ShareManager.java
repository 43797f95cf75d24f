/*
 * Runs a share flow to WeChat, WeChat Moments, Weibo, QQ, WeCom (WXWork), email, SMS and the
 * clipboard. Callers either share straight to one ShareType or open the ShareView sheet and share
 * whichever type is tapped. Every path ends in startToShare, which requests a permission and
 * checks through ShareUtil that the type can be shared. It then stores the type, model and result
 * listener in fields and asks the model to format itself. The model later posts to mHandler, which
 * calls shareFromShareType to dispatch on the stored type. Each method first asks
 * ASMUtils.getInterface for a replacement keyed by a string and an index, and runs that instead of
 * its own body when one is returned.
 */
package com.ctrip.ct.share;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.permission.IPermissionCallBack;
import com.ctrip.ct.permission.PermissionUtil;
import com.ctrip.ct.share.qq.QQApi;
import com.ctrip.ct.share.system.EmailEntryActivity;
import com.ctrip.ct.share.system.QQEntryActivity;
import com.ctrip.ct.share.system.SMSEntryActivity;
import com.ctrip.ct.share.system.WeiboEntryActivity;
import com.ctrip.ct.share.util.ShareUtil;
import com.ctrip.ct.share.wechat.WeChatApi;
import com.ctrip.ct.share.weibo.WeiboApi;
import com.ctrip.ct.share.wxapi.WXBaseEntryActivity;
import com.ctrip.ct.share.wxwork.WXWorkApi;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShareManager {

    /**
     * Used for SDK setup, toasts, the sheet and starting entry activities; only openShareWindow
     * checks it for null, other paths use it directly.
     */
    private Context mContext;
    /**
     * Type, model and listener of the share in progress, written by startToShare before formatting
     * and read later by shareFromShareType; a second share started before the first model reports
     * back overwrites all three.
     */
    private ShareType mShareType;
    private ShareModel mShareModel;
    private CTShareResultListener mShareResultListener;
    /**
     * Optional; when set, it is told about each share that shareFromShareType dispatched.
     */
    private CTShareClickListener mShareClickListener;

    /**
     * Values mHandler accepts in Message.arg1; all three lead to shareFromShareType, so a failed
     * or skipped download still goes on to share.
     */
    public static final int DOWNLOAD_SUCCESS = 0x01;
    public static final int DOWNLOAD_FAIL = 0x02;
    public static final int DOWNLOAD_NOT = 0x03;
    public static final int SHARE_TO_CLIPBOARD = 5;
    public static final int SHARE_TO_WXWORK = 6;
    /**
     * @see #DOWNLOAD_SUCCESS
     * @see #DOWNLOAD_FAIL
     * @see #DOWNLOAD_NOT
     */
    private Handler mHandler = new Handler(){
        // A Handler built without a Looper argument binds to the Looper of the thread that
        // constructs ShareManager, so handleMessage runs there; constructing on a thread without a
        // Looper throws.
        @Override
        public void handleMessage(Message msg) {
            if (ASMUtils.getInterface("bf7fc4443e5b923a799d06b9fb9c5562", 1) != null) {
                ASMUtils.getInterface("bf7fc4443e5b923a799d06b9fb9c5562", 1).accessFunc(1, new Object[]{msg}, this);return;
            }
            // Any other arg1 value is ignored, and the stored share stays pending until an
            // accepted value arrives.
            switch(msg.arg1){
                case DOWNLOAD_SUCCESS:
                case DOWNLOAD_FAIL:
                case DOWNLOAD_NOT:
                    shareFromShareType();
                    break;
            }
        }
    };

    /**
     * initSDKApi runs at once, so every instance calls all four SDK factories on creation.
     */
    public ShareManager(Context context){
        mContext = context;
        initSDKApi();
    }

    /**
     * All four generate calls share one try block, so a failure in one skips those after it; the
     * error is only logged and construction still succeeds.
     */
    private void initSDKApi() {
        if (ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 1) != null) {
            ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 1).accessFunc(1, new Object[0], this);return;
        }
        try{
            WeiboApi.generate(mContext);
            WeChatApi.generate(mContext);
            WXWorkApi.generate(mContext);
            QQApi.generate(mContext);
        }catch (Exception ex){
            ex.printStackTrace();
            Log.e("ShareManager", String.valueOf(ex.getMessage()));
        }
    }

    /**
     * 直接分享到指定类别$shareType, 不显示浮层
     * @param shareModel 分享内容
     * @param shareType 分享类别
     * @param result 分享后状态回调
     */
    public void doOneShare(ShareModel shareModel, ShareType shareType, CTShareResultListener result){
        if (ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 2) != null) {
            ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 2).accessFunc(2, new Object[]{shareModel,shareType,result}, this);return;
        }
        // No sheet is shown; the result listener hears only what the chosen target reports.
        startToShare(shareType, shareModel, result);
    }

    /**
     * 显示默认样式的浮层, 选中类别后分享同一个$model
     * @param model 分享内容
     * @param result 分享后状态回调
     */
    public void doCommonShare(final ShareModel model,final CTShareResultListener result){
        if (ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 3) != null) {
            ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 3).accessFunc(3, new Object[]{model,result}, this);return;
        }
        // ShareView.shareTypes is static, so this clears a type set left behind by an earlier
        // doCustomShare call with explicit types.
        ShareView.shareTypes = 0;
        openShareWindow(new ShareView.ShareItemButtonSelectedListener() {
            @Override
            public void onItemButtonSelected(ShareType shareType) {
                if (ASMUtils.getInterface("7546ba4a256b31e00fbd9ca8b7a9c54e", 1) != null) {
                    ASMUtils.getInterface("7546ba4a256b31e00fbd9ca8b7a9c54e", 1).accessFunc(1, new Object[]{shareType}, this);return;
                }
                // The same model is shared whatever type is tapped.
                startToShare(shareType, model, result);
            }
        }, model, result);
    }

    /**
     * 显示默认样式的浮层, 选中类别后通过dataSourceListener获取该类别的分享内容
     * @param dataSourceListener 获取分享的数据源
     * @param resultListener 分享后状态回调
     */
    public void doCustomShare(final CTShareDataSourceListener dataSourceListener, final CTShareResultListener resultListener){
        if (ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 4) != null) {
            ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 4).accessFunc(4, new Object[]{dataSourceListener,resultListener}, this);return;
        }
        ShareView.shareTypes = 0;
        // The OSMore model is fetched once only to give the sheet a content object; the model
        // actually shared is requested again for each tapped type.
        ShareModel shareModel = dataSourceListener.getShareModel(ShareType.ShareTypeOSMore);
        openShareWindow(new ShareView.ShareItemButtonSelectedListener() {
            @Override
            public void onItemButtonSelected(ShareType shareType) {
                if (ASMUtils.getInterface("7bcdbcb7080fc58cae4b2ddafe0a0cf5", 1) != null) {
                    ASMUtils.getInterface("7bcdbcb7080fc58cae4b2ddafe0a0cf5", 1).accessFunc(1, new Object[]{shareType}, this);return;
                }
                // If the data source returns null for a type, startToShare shows the empty-content
                // toast and the result listener is not called.
                startToShare(shareType,
                        dataSourceListener.getShareModel(shareType),
                        resultListener);
            }
        }, shareModel, resultListener);
    }

    /**
     * 显示默认样式的浮层, 选中类别后通过dataSourceListener获取该类别的分享内容
     * @param dataSourceListener 获取分享的数据源
     * @param resultListener 分享后状态回调
     * @param types 浮层中显示的分享类别
     */
    public void doCustomShare(final CTShareDataSourceListener dataSourceListener,
                              final CTShareResultListener resultListener, int types){
        if (ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 5) != null) {
            ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 5).accessFunc(5, new Object[]{dataSourceListener,resultListener,types}, this);return;
        }
        // The caller's type set is stored in a static field, so it persists for later sheets until
        // another entry point resets it to 0.
        ShareView.shareTypes = types;
        ShareModel shareModel = dataSourceListener.getShareModel(ShareType.ShareTypeOSMore);
        openShareWindow(new ShareView.ShareItemButtonSelectedListener() {
            @Override
            public void onItemButtonSelected(ShareType shareType) {
                if (ASMUtils.getInterface("ece7a341ad9a1a961992e59d912983dd", 1) != null) {
                    ASMUtils.getInterface("ece7a341ad9a1a961992e59d912983dd", 1).accessFunc(1, new Object[]{shareType}, this);return;
                }
                startToShare(shareType,
                        dataSourceListener.getShareModel(shareType),
                        resultListener);
            }
        }, shareModel, resultListener);
    }

    /**
     * With a null context it returns without calling any listener. The cancel button reports
     * CTShareResultCancel with ShareTypeCancel to resultListener, which must then be non-null.
     */
    private void openShareWindow(ShareView.ShareItemButtonSelectedListener listener, ShareModel content,CTShareResultListener resultListener){
        if (ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 6) != null) {
            ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 6).accessFunc(6, new Object[]{listener,content,resultListener}, this);return;
        }
        if(mContext == null) return;
        ShareView.ShareCancelButtonClickedListener cancelListener = new ShareView.ShareCancelButtonClickedListener() {
            @Override
            public void onCancelButtonClicked() {
                if (ASMUtils.getInterface("fe119765ea60629e47494ef8ea80498c", 1) != null) {
                    ASMUtils.getInterface("fe119765ea60629e47494ef8ea80498c", 1).accessFunc(1, new Object[0], this);return;
                }
                resultListener.onShareResultBlock(ShareResult.CTShareResultCancel,
                        ShareType.ShareTypeCancel,"收起浮层");
            }
        };
        // Only one sheet is kept, in the static ShareView.mDialog, so any sheet still showing is
        // dismissed before the new one takes its place.
        if(ShareView.mDialog != null){
            ShareView.mDialog.dismiss();
        }
        ShareView.showShareView(mContext, content, listener, cancelListener);
        // The dismiss listener is attached after showShareView sets mDialog; each dismissal posts
        // a new ShareEvent to the default EventBus.
        if(ShareView.mDialog != null){
            ShareView.mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (ASMUtils.getInterface("bad7dc95d4ea2e06bcea153050d859c9", 1) != null) {
                        ASMUtils.getInterface("bad7dc95d4ea2e06bcea153050d859c9", 1).accessFunc(1, new Object[]{dialogInterface}, this);return;
                    }
                    ShareEvent event = new ShareEvent();
                    EventBus.getDefault().post(event);
                }
            });
        }
    }

    /**
     * A null type or model ends with a toast and no listener call. Otherwise the share continues
     * only inside the permission callback, so nothing past this point runs synchronously.
     */
    private void startToShare(final ShareType shareType, final ShareModel shareModel,final CTShareResultListener result){
        if (ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 7) != null) {
            ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 7).accessFunc(7, new Object[]{shareType,shareModel,result}, this);return;
        }
        Log.d("ShareManager","startToShare: "+shareModel);
        if(shareType == null || shareModel == null){
            ShareUtil.showToast(mContext, "内容为空，分享失败");
            return;
        }
        // The request arguments go to PermissionUtil unchanged; on denial only the toast at the
        // end is shown and the result listener is not told.
        PermissionUtil.requestPermissions(1,
                Integer.valueOf(256), new IPermissionCallBack() {
                    @Override
                    public void onPermissionsGranted(boolean isGranted, List<String> deniedPermissions) {
                        if (ASMUtils.getInterface("9dd7bb1fdefab7e5ca251e30987dab96", 1) != null) {
                            ASMUtils.getInterface("9dd7bb1fdefab7e5ca251e30987dab96", 1).accessFunc(1, new Object[]{Byte.valueOf(isGranted ? (byte) 1 : (byte) 0), deniedPermissions}, this);return;
                        }
                       if(isGranted){
                           // The same availability check runs again in shareFromShareType, once
                           // the model has finished formatting.
                           if (isThirdAppInstallWithShareType(shareType)) {
                               // The fields and handler must be set before formatWithShareType,
                               // because the model reports back through mHandler and
                               // shareFromShareType reads these fields.
                               mShareType = shareType;
                               mShareModel = shareModel;
                               mShareResultListener = result;
                               // the model reports back through mHandler once it is ready to share
                               mShareModel.setHandler(mHandler);
                               mShareModel.formatWithShareType(mContext, mShareType);
                           } else {
                               ShareUtil.showToast(mContext,MyContextWrapper.wrap(mContext,Config.CURRENT_LANGUAGE).getResources().
                                                    getString(R.string.share_sdk_app_not_install));
                           }
                           return;
                       }
                       ShareUtil.showToast(mContext, "分享失败，请到设置->应用->权限中打开SD卡读写权限！");
                    }
                });
    }

    /**
     * Reads only the fields stored by startToShare, so it must run after them; it is reached
     * through mHandler.
     */
    private void shareFromShareType(){
        if (ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 8) != null) {
            ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 8).accessFunc(8, new Object[0], this);return;
        }
        // This is the same check as isThirdAppInstallWithShareType; when it fails, only a
        // localized toast is shown and no listener is called.
        if(ShareUtil.isShowShareBtWithShareType(mShareType)){
            // A type with no case here sends nothing, yet still reaches the click listener below
            // whenever the availability check passed.
            switch (mShareType){
                case ShareTypeWeixinFriend:
                    // The entry activity statics are set before the SDK call so that results can
                    // be routed back; they are shared by all ShareManager instances, so the latest
                    // share wins.
                    WXBaseEntryActivity.mShareResultListener = mShareResultListener;
                    WXBaseEntryActivity.shareTypeEnum = mShareType;
                    WXBaseEntryActivity.isShowResultToast = mShareModel.isShowResultToast();
                    WeChatApi.generate(mContext).shareToWeChat(mShareModel);
                    break;
                case ShareTypeWeixinCircle:
                    WXBaseEntryActivity.mShareResultListener = mShareResultListener;
                    WXBaseEntryActivity.shareTypeEnum = mShareType;
                    WXBaseEntryActivity.isShowResultToast = mShareModel.isShowResultToast();
                    WeChatApi.generate(mContext).shareToTimeLine(mShareModel);
                    break;
                // Weibo, QQ, email and SMS each get their listener and type through statics on
                // their entry activity, then are launched by intent.
                case ShareTypeSinaWeibo:
                    WeiboEntryActivity.shareResultListener = mShareResultListener;
                    WeiboEntryActivity.shareTypeEnum = mShareType;
                    shareToWeibo(mShareModel);
                    break;
                case ShareTypeQQ:
                    QQEntryActivity.shareTypeEnum = mShareType;
                    QQEntryActivity.shareResultListener = mShareResultListener;
                    shareToQQ(mShareModel);
                    break;
                case ShareTypeEmail:
                    EmailEntryActivity.shareTypeEnum = mShareType;
                    EmailEntryActivity.shareResultListener = mShareResultListener;
                    shareToEmail(mShareModel);
                    break;
                case ShareTypeSMS:
                    SMSEntryActivity.shareTypeEnum = mShareType;
                    SMSEntryActivity.shareResultListener = mShareResultListener;
                    sendsms(mShareModel);
                    break;
                case ShareTypeWXWork:
                    // Success for WXWork is reported as soon as the SDK call returns, not from a
                    // callback from the target app.
                    WXWorkApi.generate(mContext).shareToWXWork(mShareModel);
                    mShareResultListener.onShareResultBlock(ShareResult.CTShareResultSuccess,
                            mShareType, MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_success));
                    break;
                case ShareTypeCopy:
                    // Copy reports its own success from inside copyToClipboard.
                    copyToClipboard(mShareModel.getMessage(), mShareModel.getWebpageUrl(),
                            mShareModel.isShowResultToast());
                    break;
            }
            // Runs after the target call returns, whatever the outcome of the share.
            if (mShareClickListener != null) {
                mShareClickListener.doClick(mShareType);
            }
        }else{
            ShareUtil.showToast(mContext,MyContextWrapper.wrap(mContext,Config.CURRENT_LANGUAGE).getResources()
                    .getString(R.string.share_sdk_app_not_install));
        }
    }

    /**
     * Only the message and the toast flag are passed; title, image and page URL are dropped for
     * SMS.
     */
    private void sendsms(ShareModel shareModel){
        if (ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 9) != null) {
            ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 9).accessFunc(9, new Object[]{shareModel}, this);return;
        }
        Intent intent = new Intent(mContext, SMSEntryActivity.class);
        intent.putExtra("sms_show_result_toast", shareModel.isShowResultToast());
        intent.putExtra("sms_share_content", shareModel.getMessage());
        // mContext need not be an Activity, and starting an activity from a non-Activity context
        // without FLAG_ACTIVITY_NEW_TASK throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void copyToClipboard(String shareContent, String webpageUrl, boolean isShowToast) {
        if (ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 10) != null) {
            ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 10).accessFunc(10, new Object[]{shareContent,webpageUrl,Byte.valueOf(isShowToast ? (byte) 1 : (byte) 0)}, this);return;
        }
        ClipboardManager cmb = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is always the message; the clip text is the page URL when it is non-empty,
        // else the message. Message M with URL U copies U; message M with an empty URL copies M.
        ClipData mClipData = ClipData.newPlainText(shareContent, TextUtils.isEmpty(webpageUrl) ? shareContent : webpageUrl);
        cmb.setPrimaryClip(mClipData);
        if(isShowToast){
            ShareUtil.showToast(mContext, MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_copy_success_hint));
        }
        // Requires mShareResultListener to be non-null; it is reached only through
        // shareFromShareType, so this is the listener stored by startToShare.
        mShareResultListener.onShareResultBlock(ShareResult.CTShareResultSuccess, ShareType.ShareTypeCopy,
                mContext.getResources().getString(R.string.share_sdk_success));
    }

    private void shareToEmail(ShareModel shareModel) {
        if (ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 11) != null) {
            ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 11).accessFunc(11, new Object[]{shareModel}, this);return;
        }
        // Email gets the title, message, image URL, page URL and toast flag, but never a bitmap.
        Intent intent = new Intent(mContext, EmailEntryActivity.class);
        intent.putExtra("email_share_title", shareModel.getTitle());
        intent.putExtra("email_share_content", shareModel.getMessage());
        intent.putExtra("email_share_image_url", shareModel.getImageUrl());
        intent.putExtra("email_share_webpage_url", shareModel.getWebpageUrl());
        intent.putExtra("email_show_result_toast", shareModel.isShowResultToast());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    private void shareToWeibo(ShareModel shareModel){
        if (ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 12) != null) {
            ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 12).accessFunc(12, new Object[]{shareModel}, this);return;
        }
        Intent intent = new Intent(mContext, WeiboEntryActivity.class);
        // Extras are matched by these exact key strings, so renaming one changes what arrives
        // under the old name.
        intent.putExtra("weiboo_share_title", shareModel.getTitle());
        intent.putExtra("weiboo_share_content", shareModel.getMessage());
        intent.putExtra("weiboo_share_image_url", shareModel.getImageUrl());
        try {
            // only small bitmaps are passed through the intent
            if (shareModel.getBitMap() != null &&
                    shareModel.getBitMap().getByteCount() < 524288) {
                intent.putExtra("weiboo_share_image_bitmap", shareModel.getBitMap());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        intent.putExtra("weiboo_share_webpage_url", shareModel.getWebpageUrl());
        intent.putExtra("weiboo_show_result_toast", shareModel.isShowResultToast());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void shareToQQ(ShareModel shareModel){
        if (ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 13) != null) {
            ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 13).accessFunc(13, new Object[]{shareModel}, this);return;
        }
        Intent intent = new Intent(mContext, QQEntryActivity.class);
        intent.putExtra("qq_share_title", shareModel.getTitle());
        intent.putExtra("qq_share_content", shareModel.getMessage());
        intent.putExtra("qq_share_image_url", shareModel.getImageUrl());
        try {
            // Same 524,288-byte cap as Weibo: larger bitmaps are left out, leaving only the image
            // URL.
            if (shareModel.getBitMap() != null && shareModel.getBitMap().getByteCount() < 524288) {
                intent.putExtra("qq_share_image_bitmap", shareModel.getBitMap());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        intent.putExtra("qq_share_webpage_url", shareModel.getWebpageUrl());
        intent.putExtra("qq_show_result_toast", shareModel.isShowResultToast());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void setShareClickListener(CTShareClickListener shareClickListener) {
        if (ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 14) != null) {
            ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 14).accessFunc(14, new Object[]{shareClickListener}, this);return;
        }
        this.mShareClickListener = shareClickListener;
    }

    /**
     * Delegates to the same ShareUtil check that shareFromShareType applies before dispatch.
     */
    public boolean isThirdAppInstallWithShareType(ShareType shareType) {
        if (ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 15) != null) {
            return (Boolean) ASMUtils.getInterface("7675ed2034a103f7244209e3bdfd98e0", 15).accessFunc(15, new Object[]{shareType}, this);
        }
        return ShareUtil.isShowShareBtWithShareType(shareType);
    }

    /**
     * Called here on cancel, on copy and on WXWork success; other targets report through their
     * entry activities. The log string is free text.
     */
    public interface CTShareResultListener{
        void onShareResultBlock(ShareResult shareResult, ShareType shareType,String log);
    }

    /**
     * Asked once with ShareTypeOSMore before the sheet opens, then again for each tapped type;
     * returning null cancels that share with a toast.
     */
    public interface CTShareDataSourceListener{
        public ShareModel getShareModel(ShareType shareType);
    }

    /**
     * Receives the dispatched type after the target call, whatever the result.
     */
    public interface CTShareClickListener {
        void doClick(ShareType shareType);
    }
}
