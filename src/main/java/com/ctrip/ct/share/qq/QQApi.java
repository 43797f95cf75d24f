/*
 * Wraps the QQ SDK's Tencent object in a process-wide singleton that checks whether the QQ app is
 * installed, launches it, and sends share requests. generate(context) creates the instance on
 * first use. On later calls with a non-null context, it swaps in that context and rebuilds the
 * Tencent object through initSDK, so openAPP and shareToQQ use the context passed in last.
 * shareToQQ turns a ShareModel into an SDK parameter Bundle and needs that context to be an
 * Activity. Each method first defers to an ASMUtils dispatcher when one is registered.
 */
package com.ctrip.ct.share.qq;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.share.R;
import com.ctrip.ct.share.ShareModel;
import com.ctrip.ct.share.system.QQEntryActivity;
import com.ctrip.ct.share.util.ShareUtil;
import com.miderel.patchdispatcher.ASMUtils;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

import java.util.Collections;
import java.util.List;

public class QQApi {
    public final static int SHARE_TOFRIEND = 3;

    private Context mContext;

    private Tencent mTencentApi;

    private static QQApi instance;

    private QQApi(Context context) {
        this.mContext = context;
        initSDK();
    }

    /**
     * The first call must pass a non-null context, because the constructor calls initSDK, which
     * reads the context's package name. A later call with null returns the existing instance
     * unchanged.
     */
    public static QQApi generate(Context context) {
        if (ASMUtils.getInterface("a93e81267bfea6964ee6f7fb83ecab8a", 1) != null) {
            return (QQApi) ASMUtils.getInterface("a93e81267bfea6964ee6f7fb83ecab8a", 1).accessFunc(1, new Object[]{context}, null);
        }

        if (instance == null) {
            instance = new QQApi(context);
        } else {
            if (context != null) {
                instance.mContext = context;
                instance.initSDK();
            }
        }
        return instance;
    }

    /**
     * Same as generate(null): it returns the existing instance without changing its context.
     */
    public static QQApi generate() {
        if (ASMUtils.getInterface("a93e81267bfea6964ee6f7fb83ecab8a", 2) != null) {
            return (QQApi) ASMUtils.getInterface("a93e81267bfea6964ee6f7fb83ecab8a", 2).accessFunc(2, new Object[0], null);
        }

        return QQApi.generate(null);
    }

    public void openAPP() {

        if (ASMUtils.getInterface("a93e81267bfea6964ee6f7fb83ecab8a", 3) != null) {
            ASMUtils.getInterface("a93e81267bfea6964ee6f7fb83ecab8a", 3).accessFunc(3, new Object[0], this);
            return;
        }

        // When QQ is absent, the user sees a toast and nothing is launched.
        if (!isInstalled()) {
            ShareUtil.showToast(mContext, MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_app_not_install));
            return;
        }

        try {
            Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
            launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Lists every launcher activity on the device, sorted by display name, and starts each
            // one whose package name contains the QQ package string. There is no break, so every
            // match is started. FLAG_ACTIVITY_NEW_TASK lets this work when mContext is not an
            // Activity. Any exception is printed and swallowed.
            PackageManager packageManager = mContext.getApplicationContext().getPackageManager();
            List<ResolveInfo> launcherActivities = packageManager.queryIntentActivities(launcherIntent, 0);
            Collections.sort(launcherActivities, new ResolveInfo.DisplayNameComparator(packageManager));

            for (ResolveInfo activityInfo : launcherActivities) {
                String pkgName = activityInfo.activityInfo.packageName;
                String cls = activityInfo.activityInfo.name;
                if (pkgName.contains("com.tencent.mobileqq")) {
                    ComponentName componentName = new ComponentName(pkgName, cls);
                    Intent intent = new Intent();
                    intent.setComponent(componentName);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSDK() {
        if (ASMUtils.getInterface("a93e81267bfea6964ee6f7fb83ecab8a", 4) != null) {
            ASMUtils.getInterface("a93e81267bfea6964ee6f7fb83ecab8a", 4).accessFunc(4, new Object[0], this);
            return;
        }

        // The app id given to Tencent.createInstance depends on whether the host package name
        // matches one specific value.
        if (mContext.getPackageName().equalsIgnoreCase("com.ctrip.ct.huaruntrip")) {
            mTencentApi = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER_ALT", mContext);
        } else {
            mTencentApi = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", mContext);
        }
    }

    public boolean isInstalled() {
        if (ASMUtils.getInterface("a93e81267bfea6964ee6f7fb83ecab8a", 5) != null) {
            return (Boolean) ASMUtils.getInterface("a93e81267bfea6964ee6f7fb83ecab8a", 5).accessFunc(5, new Object[0], this);
        }

        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, and
            // the catch turns that into false.
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            if (packageInfo == null) {
                return false;
            } else {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void shareToQQ(ShareModel shareModel) {
        if (ASMUtils.getInterface("a93e81267bfea6964ee6f7fb83ecab8a", 6) != null) {
            ASMUtils.getInterface("a93e81267bfea6964ee6f7fb83ecab8a", 6).accessFunc(6, new Object[]{shareModel}, this);
            return;
        }

        String webpageUrl = shareModel.getWebpageUrl();
        String imagePath = shareModel.getImageUrl();
        shareModel.getBitMap();


        // Chooses one of three share forms. A non-empty webpage URL gives a default link share.
        // Otherwise a non-empty image path gives a local image share. Otherwise a text share is
        // sent with fallback URL and title values.
        boolean hasWebpageUrl = !TextUtils.isEmpty(webpageUrl);
        boolean hasImage = !TextUtils.isEmpty(imagePath);

        Bundle params = new Bundle();
        if (hasWebpageUrl) {
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareModel.getWebpageUrl());
            params.putString(QQShare.SHARE_TO_QQ_TITLE, shareModel.getTitle());
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareModel.getImageUrl());
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareModel.getMessage() + shareModel.getWebpageUrl());
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        } else if (hasImage) {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imagePath);
        } else {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
                    QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareModel.getMessage());
            // This branch runs only when the webpage URL is empty, so the fallback URL is always
            // the one used here.
            String url = TextUtils.isEmpty(shareModel.getWebpageUrl()) ? "https://corp-travel.example/m"
                    : shareModel.getWebpageUrl();
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
            // An empty title falls back to the app_name string from the resources of the context
            // held by CorpContextHolder.
            String title = TextUtils.isEmpty(shareModel.getTitle()) ? CorpContextHolder.getContext().getResources().getString(R.string.app_name)
                    : shareModel.getTitle();
            params.putString(QQShare.SHARE_TO_QQ_TITLE,title);
        }

        // mContext must be an Activity because it is cast below. Any other context is
        // rejected here, outside the try block, so the exception reaches the caller.
        if(!(mContext instanceof Activity)) {
            throw new IllegalArgumentException();
        }

        try {
            // mContext is passed as the share result listener only when it is a QQEntryActivity;
            // otherwise the listener is null. Exceptions from the SDK call are printed and not
            // rethrown.
            QQEntryActivity cActivity = null;
            if (mContext instanceof QQEntryActivity) {
                cActivity = (QQEntryActivity) mContext;
            }
            mTencentApi.shareToQQ((Activity) mContext, params, cActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
