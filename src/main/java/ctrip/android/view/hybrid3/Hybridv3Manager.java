package ctrip.android.view.hybrid3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.android.view.hybrid3.bridge.RenderHelper;
import ctrip.android.view.hybrid3.util.Hybridv3LogUtils;
import ctrip.android.view.hybrid3.view.Hybridv3LoadingActivity;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.StringUtil;

/**
 * Entry of hybrid v3 pages: a page of an installed hybrid package asks for it with the query
 * parameter hybridv3=1; its channel is that package. handlePath opens the loading screen, which makes sure the channel
 * package is installed and then calls gotoChannelByPath.
 */
public class Hybridv3Manager {

    private static final String tag = "CtripHybrid3-Hybridv3Manager";
    public static final String KEY_HYBRIDV3 = "hybridv3";

    private boolean initialized;

    private static class Holder {
        private static final Hybridv3Manager INSTANCE = new Hybridv3Manager();
    }

    public static Hybridv3Manager getInstance() {
        return Holder.INSTANCE;
    }

    public boolean isSupportHybrid3(String url) {
        if (StringUtil.emptyOrNull(url) || CtripURLUtil.isOnlineHTTPURL(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri.isOpaque()) {
                return false;
            }
            String flag = uri.getQueryParameter(KEY_HYBRIDV3);
            return ("1".equals(flag) || "true".equalsIgnoreCase(flag))
                    && !StringUtil.emptyOrNull(PackageUtil.getHybridModuleNameByURL(url));
        } catch (Exception e) {
            return false;
        }
    }

    public void handlePath(String url) {
        String channelName = PackageUtil.getHybridModuleNameByURL(url);
        Context context = FoundationContextHolder.getCurrentActivity() != null
                ? FoundationContextHolder.getCurrentActivity() : FoundationContextHolder.getContext();
        Intent intent = new Intent(context, Hybridv3LoadingActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("channelName", channelName == null ? "" : channelName);
        intent.putExtra("originUrl", url);
        intent.putExtra("targetUrl", url);
        context.startActivity(intent);
    }

    public synchronized void hybridv3Init() {
        if (initialized) {
            return;
        }
        RenderHelper.getInstance().renderHelperInit();
        initialized = true;
        Hybridv3LogUtils.log(tag, "hybridv3 initialized");
    }

    /**
     * Opens the channel's installed page: targetUrl when given, else originUrl.
     */
    public void gotoChannelByPath(String channelName, String originUrl, String targetUrl) {
        String url = StringUtil.emptyOrNull(targetUrl) ? originUrl : targetUrl;
        if (StringUtil.emptyOrNull(url)) {
            return;
        }
        Hybridv3LogUtils.log(tag, "goto channel " + channelName + ": " + url);
        Context context = FoundationContextHolder.getCurrentActivity() != null
                ? FoundationContextHolder.getCurrentActivity() : FoundationContextHolder.getContext();
        CtripH5Manager.goToH5AdvContainer(context, url, null, null, false, true, false);
    }
}
