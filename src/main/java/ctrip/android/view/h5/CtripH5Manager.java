/*
 * Routes requests to open web pages, local hybrid pages and CRN URLs to the screen that should
 * show them: H5Container, an Activity class named in containerMap, the Bus handlers
 * "reactnative/START_CRN_CONTAINER" and "hybrid/OPEN_WEBVIEW", or Hybridv3Manager. The main entry
 * points share one pipeline. It runs an optional rewrite through URLDispatcherH5ToCRN, then
 * urlHandler and urlFilter, then fills an Intent with extras such as "load url" and "url title",
 * calls startActivity, picks a transition from query flags and finally calls closeCurrentPage.
 * Shorter overloads fill in defaults and forward to the longest one. Every method first asks
 * ASMUtils for an interface under its own index; when one is returned, the method passes its
 * arguments to accessFunc and returns that result instead of running its own body. The static
 * containerMap is the only shared state.
 */
package ctrip.android.view.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ctrip.ct.leoma.model.NavigationData;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.bus.Bus;
import ctrip.android.network.tcphttp.CtripAppHttpSotpManager;
import ctrip.android.pay.extra.R;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.view.h5.url.H5URL;
import ctrip.android.view.h5.util.URLDispatcherH5ToCRN;
import ctrip.android.view.h5.view.H5Container;
import ctrip.android.view.hybrid3.Hybridv3Manager;
import ctrip.business.schema.IntentHandlerUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * H5组件加载框架启动器
 *
 */
public class CtripH5Manager {


    public static final int H5HOTELTYPE = 1;
    public static final int H5TRAINTYPE = 3;
    public static final int H5MYCTRIPTYPE = 5;


    public static final int H5TRAVELTYPE = 6;
    public static final int H5PAYTYPE = 7;
    public static final int H5CALLCENTERTYPE = 9;
    // 不做动画的URL的flag
    private static final String NO_ANIM_FLAG = "disableanimation=yes";

    /**
     * Maps the value of a URL's "container" query parameter to the class name of an Activity. It
     * is read by goToH5Container and openUrl; while it is null, both skip container-based routing.
     */
    private static HashMap<String,String> containerMap;

    /**
     * 当注册账号退出账号时，通知HTML5做出相对应的处理
     *
     */
    public static void notifyHTML5(Activity activity, JSONObject jsonObject) {
        // When ASMUtils returns an interface for this key and index 1, the arguments go to its
        // accessFunc and the local body is skipped. The same guard, with a different index, opens
        // every method below.
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 1) != null){
            ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 1).accessFunc(1, new Object[]{activity, jsonObject}, null);
            return;
        }
        if (activity == null)
            return;
        // The broadcast is limited to this app's package by setPackage, so only receivers in the
        // same package can get the "update web view" action.
        Intent intent = new Intent();
        intent.setAction("update web view");
        intent.setPackage(activity.getPackageName());
        // With a null jsonObject the "userInfo" extra is left out entirely rather than sent empty.
        if (jsonObject != null) {
            intent.putExtra("userInfo", jsonObject.toString());
        }
        activity.sendBroadcast(intent);
    }

    public static void notifyHTML5(Activity activity) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 2) != null){
            ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 2).accessFunc(2, new Object[]{activity}, null);
            return;
        }
        // Sends the same broadcast with no "userInfo" extra.
        notifyHTML5(activity, null);
    }

    /**
     * 跳转到H5page容器
     *
     */
    public static boolean goToH5PageContainer(Context context, String url) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 3) != null){
            return (boolean) ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 3).accessFunc(3, new Object[]{context, url}, null);
        }
        // Defaults stimulateAnimation to false, so only query flags can pick the transition.
        return goToH5PageContainer(context, url, false);
    }

    public static boolean goToH5PageContainer(Context context, String url, boolean stimulateAnimation) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 4) != null){
            // Boolean arguments travel to accessFunc as a Byte of 1 or 0. Every boolean guard in
            // this class uses the same convention.
            return (boolean) ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 4).accessFunc(4, new Object[]{context, url, new Byte(stimulateAnimation ? (byte) 1 : (byte) 0)}, null);
        }
        // An empty URL or a null context returns false without starting anything.
        if (StringUtil.emptyOrNull(url) || context == null) {
            return false;
        }
        url = urlHandler(url);
        // A filtered URL is reported as handled (true) even though nothing is opened. In this
        // body, urlFilter itself always returns false.
        if (urlFilter(url)) {
            return true;
        }

        Uri uri = Uri.parse(url);
        // Both "path" and "page" must be present; a URL missing either one returns false.
        HashMap<String, String> valueMap = CtripURLUtil.getValueMap(uri);
        String path = valueMap.get("path");
        String page = valueMap.get("page");
        if (StringUtil.emptyOrNull(page) || StringUtil.emptyOrNull(path))
            return false;
        String title = valueMap.get("title");
        String taruri = "";
        // The target is the module base URL for path, followed by page. For example, path=hotel
        // and page=detail.html with id=5 becomes getHybridModuleURL("hotel") + "detail.html?id=5".
        taruri += H5URL.getHybridModuleURL(path);
        taruri += page;

        String params = "";
        // Copies every other query pair back as key=value joined by "&". HashMap iteration fixes
        // the order, so the order is not that of the source URL. "title" is kept in the query as
        // well as being sent as an extra.
        Iterator<Map.Entry<String, String>> iterator = valueMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            if (!key.equalsIgnoreCase("page") && !key.equalsIgnoreCase("path")) {
                params += "&" + key + "=" + value;
            }
        }
        // Each pair was added with a leading "&", so the first one is dropped before "?" is added.
        // For example, "&id=5&x=1" becomes "id=5&x=1".
        if (params.startsWith("&")) {
            params = params.substring(1, params.length());
        }
        if (!StringUtil.emptyOrNull(params)) {
            taruri += "?" + params;
        }
        // A non-empty result from the dispatcher replaces the target. If the result is a CRN URL,
        // it is started over the Bus and the H5 container is never opened.
        String crnURL = URLDispatcherH5ToCRN.getH5ToCRNByBase64Url(taruri);
        if (!StringUtil.isEmpty(crnURL)) {
            if (CtripURLUtil.isCRNURL(crnURL)) {
                Bus.callData(context, "reactnative/START_CRN_CONTAINER", crnURL);
                return true;
            }
            taruri = crnURL;
        }

        if (!StringUtil.emptyOrNull(taruri)) {
            Intent intent = new Intent(FoundationContextHolder.getApplication(),
                    H5Container.class);
            intent.putExtra("load url", taruri);
            // FLAG_ACTIVITY_NEW_TASK is needed because the Intent may be started from a
            // non-Activity context.
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!StringUtil.emptyOrNull(title))
                intent.putExtra("url title", title);
            context.startActivity(intent);
            // Transition precedence is showtype=present first, then stimulateAnimation, then
            // disableanimation=yes. overridePendingTransition has to follow startActivity directly
            // to affect this launch. The present check is case-sensitive, while disableAnimation
            // lowercases the URL first.
            if (context instanceof Activity) {
                if (taruri.contains("showtype=present") ) {
                    ((Activity) context).overridePendingTransition(
                    R.anim.anim_enter_from_bottom_to_top, R.anim.common_anim_splash_out);
                }else if (stimulateAnimation) {
                    showAnimFromActivity((Activity) context);
                } else if (disableAnimation(taruri)) {
                    ((Activity) context).overridePendingTransition(0, 0);
                }
            }
            // Runs after the new page has been launched, so a closecurrentpage=yes flag finishes
            // the calling Activity only once its replacement is under way.
            closeCurrentPage(taruri, context);
        } else {
            return false;
        }
        return true;
    }

    public static void goToH5AdvContainer(Context context, String url, String title,
                                          String pageName, boolean hideNavBarFlag) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 5) != null){
            ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 5).accessFunc(5, new Object[]{context, url, title, pageName, new Byte(hideNavBarFlag ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Defaults show_loading to true and stimulateAnimation to false.
        goToH5AdvContainer(context, url, title, pageName, hideNavBarFlag, true, false);
    }

    public static void goToH5AdvContainer(Context context, String url, String title,
                                          String pageName, boolean hideNavBarFlag, boolean show_loading) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 6) != null){
            ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 6).accessFunc(6, new Object[]{context, url, title, pageName, new Byte(hideNavBarFlag ? (byte) 1 : (byte) 0), new Byte(show_loading ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Defaults stimulateAnimation to false.
        goToH5AdvContainer(context, url, title, pageName, hideNavBarFlag, show_loading, false);
    }

    /**
     * 跳转到H5Advertisement容器
     *
     */
    public static void goToH5AdvContainer(Context context, String url, String title,
                                          String pageName, boolean hideNavBarFlag, boolean show_loading,boolean stimulateAnimation) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 7) != null){
            ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 7).accessFunc(7, new Object[]{context, url, title, pageName, new Byte(hideNavBarFlag ? (byte) 1 : (byte) 0), new Byte(show_loading ? (byte) 1 : (byte) 0),new Byte(stimulateAnimation ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // Unlike goToH5Container, this path does no CRN or Hybridv3 routing: any non-empty URL
        // that passes urlFilter opens H5Container.
        if (context == null || StringUtil.emptyOrNull(url))
            return;
        url = urlHandler(url);
        if (urlFilter(url)) {
            return;
        }
        Intent intent = new Intent(FoundationContextHolder.getApplication(), H5Container.class);
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("load url", url);
        intent.putExtra("page name", pageName);
        intent.putExtra("show_loading", show_loading);
        intent.putExtra("hide nav bar flag", hideNavBarFlag);
        // A title given by the caller wins; otherwise the URL's "title" query value is used, and
        // with neither, no "url title" extra is set.
        HashMap<String, String> valueMap = CtripURLUtil.getValueMap(Uri.parse(url));
        if (StringUtil.emptyOrNull(title)) {
            title = valueMap.get("title");
        }
        if (!StringUtil.emptyOrNull(title)) {
            intent.putExtra("url title", title);
        }

        // Any non-empty disable_sotp_over_http value is stored as given in the preferences from
        // getHttpOverTcpSP. apply() writes asynchronously, and the value is stored before the page
        // is launched.
        String disableSotpOverHttp = valueMap.get("disable_sotp_over_http");
        if (!StringUtil.emptyOrNull(disableSotpOverHttp)) {
            LogUtil.d("disable_sotp_over_http", "disable_sotp_over_http=" + disableSotpOverHttp);
            CtripAppHttpSotpManager.getHttpOverTcpSP().edit().putString("disable_sotp_over_http", disableSotpOverHttp).apply();
        }

        context.startActivity(intent);
        // Uses the same transition precedence as goToH5PageContainer, checked against the URL
        // after urlHandler.
        if (context instanceof Activity) {
            if ( url.contains("showtype=present")) {
                ((Activity) context).overridePendingTransition(
                R.anim.anim_enter_from_bottom_to_top, R.anim.common_anim_splash_out);
            } else if (stimulateAnimation){
                showAnimFromActivity((Activity) context);
            } else if (disableAnimation(url)) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
        }
        closeCurrentPage(url, context);
    }

    /**
     * 跳转到H5container容器
     *
     */
    public static void goToH5Container(Context context, String url, String title,
                                       String pageName, boolean hideNavBarFlag) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 8) != null){
            ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 8).accessFunc(8, new Object[]{context, url, title, pageName, new Byte(hideNavBarFlag ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Defaults show_loading to true, which then forwards with empty loading tips.
        goToH5Container(context, url, title, pageName, hideNavBarFlag, true);
    }

    /**
     * 跳转到H5container容器
     *
     */
    public static void goToH5Container(Context context, String url, String title,
                                       String pageName, boolean hideNavBarFlag, boolean show_loading) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 9) != null){
            ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 9).accessFunc(9, new Object[]{context, url, title, pageName, new Byte(hideNavBarFlag ? (byte) 1 : (byte) 0), new Byte(show_loading ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Defaults loading_tips to an empty string.
        goToH5Container(context, url, title, pageName, hideNavBarFlag, show_loading, "");
    }

    /**
     * 跳转到H5container容器
     *
     */
    public static void goToH5Container(Context context, String url, String title,
                                       String pageName, boolean hideNavBarFlag, boolean show_loading, String loading_tips) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 10) != null){
            ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 10).accessFunc(10, new Object[]{context, url, title, pageName, new Byte(hideNavBarFlag ? (byte) 1 : (byte) 0), new Byte(show_loading ? (byte) 1 : (byte) 0), loading_tips}, null);
            return;
        }
        // Defaults stimulateAnimation to false.
        goToH5Container(context, url, title, pageName, hideNavBarFlag, show_loading, false, loading_tips);
    }

    /**
     * 跳转到H5container容器
     *
     */
    public static void goToH5Container(Context context, String url, String title,
                                       String pageName, boolean hideNavBarFlag, boolean show_loading, boolean stimulateAnimation, String loading_tips) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 11) != null){
            ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 11).accessFunc(11, new Object[]{context, url, title, pageName, new Byte(hideNavBarFlag ? (byte) 1 : (byte) 0), new Byte(show_loading ? (byte) 1 : (byte) 0), new Byte(stimulateAnimation ? (byte) 1 : (byte) 0), loading_tips}, null);
            return;
        }
        if (context == null || StringUtil.emptyOrNull(url))
            return;

        // The CRN rewrite runs before the Hybridv3 check and urlHandler, so both of those see the
        // rewritten URL.
        String crnURL = URLDispatcherH5ToCRN.getH5ToCRNByBase64Url(url);
        if (!StringUtil.isEmpty(crnURL)) {
            if (CtripURLUtil.isCRNURL(crnURL)) {
                Bus.callData(context, "reactnative/START_CRN_CONTAINER", crnURL);
                return;
            }
            url = crnURL;
        }

        // A URL that Hybridv3Manager supports is handed to handlePath, and no Intent is started
        // here.
        if(Hybridv3Manager.getInstance().isSupportHybrid3(url)) {
            Hybridv3Manager.getInstance().handlePath(url);
            return;
        }

        url = urlHandler(url);
        if (urlFilter(url)) {
            return;
        }
        Intent intent = new Intent(FoundationContextHolder.getApplication(), H5Container.class);
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("load url", url);
        intent.putExtra("show_loading", show_loading);
        intent.putExtra("page name", pageName);
        intent.putExtra("hide nav bar flag", hideNavBarFlag);
        intent.putExtra("LOADING_TIPS", loading_tips);
        // The title falls back to the URL's "title" value before the container check, so a BU
        // container also receives that fallback title.
        HashMap<String, String> valueMap = CtripURLUtil.getValueMap(Uri.parse(url));
        if (StringUtil.emptyOrNull(title)) {
            title = valueMap.get("title");
        }

        //container config, buNewContainer
        final String containerKey = "container";
        // When containerMap is set and the URL names a container, the H5Container Intent built
        // above is dropped and the mapped class is launched instead. A type missing from the map
        // gives a null class name, and goToBuNewContainer then opens nothing.
        String type = valueMap.get(containerKey);
        if (!StringUtil.isEmpty(type) && containerMap!= null) {
            String containerClassName = containerMap.get(type);
            goToBuNewContainer(context, containerClassName, url, title, show_loading, hideNavBarFlag, loading_tips);
            return;
        }

        if (!StringUtil.emptyOrNull(title)) {
            intent.putExtra("url title", title);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            if ( url.contains("showtype=present")) {
                ((Activity) context).overridePendingTransition(
                R.anim.anim_enter_from_bottom_to_top, R.anim.common_anim_splash_out);
            } else if (stimulateAnimation){
                showAnimFromActivity((Activity) context);
            } else if (disableAnimation(url)) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
        }
        // As in the other launchers, this closes the caller only after the new page has started.
        closeCurrentPage(url, context);
    }

    /**
     * 打开一个h5页面，并且这个页面内调用history.back会直接返回
     */
    public static void goToH5AdvContainerWithWebviewHistoryBack(Context context, String url, String title) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 12) != null){
            ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 12).accessFunc(12, new Object[]{context, url, title}, null);
            return;
        }
        if (context == null || StringUtil.emptyOrNull(url))
            return;
        url = urlHandler(url);
        if (urlFilter(url)) {
            return;
        }

        // The page is opened with ONLY_USE_WEBVIEW_HISTORY_BACK set and the navigation bar shown.
        // There is no CRN or Hybridv3 routing here.
        Intent intent = new Intent(FoundationContextHolder.getApplication(), H5Container.class);
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("load url", url);
        intent.putExtra("ONLY_USE_WEBVIEW_HISTORY_BACK", true);
        intent.putExtra("hide nav bar flag", false);
        HashMap<String, String> valueMap = CtripURLUtil.getValueMap(Uri.parse(url));
        if (StringUtil.emptyOrNull(title)) {
            title = valueMap.get("title");
        }
        if (!StringUtil.emptyOrNull(title))
            intent.putExtra("url title", title);
        context.startActivity(intent);
        // Only the disableanimation=yes flag is honoured here; showtype=present and stimulated
        // animations are not applied.
        if (disableAnimation(url) && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
        closeCurrentPage(url, context);
    }

    /**
     * 跳转到H5窗体
     *
     */
    public static void goToH5AdvContainer(Context context, String url) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 13) != null){
            ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 13).accessFunc(13, new Object[]{context, url}, null);
            return;
        }
        // Forwards with an empty title and page name and the nav bar shown, which in turn defaults
        // show_loading to true.
        goToH5AdvContainer(context, url, "", "", false);
    }

    /**
     * 跳转到H5窗体
     *
     */
    public static void goToH5Container(Context context, String url, String title,
                                       String pageName) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 14) != null){
            ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 14).accessFunc(14, new Object[]{context, url, title, pageName}, null);
            return;
        }
        // Only the URL is checked here; the context is passed on to the Bus or startActivity as
        // given.
        if (StringUtil.emptyOrNull(url))
            return;

        String crnURL = URLDispatcherH5ToCRN.getH5ToCRNByBase64Url(url);
        if (!StringUtil.isEmpty(crnURL)) {
            if (CtripURLUtil.isCRNURL(crnURL)) {
                Bus.callData(context, "reactnative/START_CRN_CONTAINER", crnURL);
                return;
            }
            url = crnURL;
        }

        if(Hybridv3Manager.getInstance().isSupportHybrid3(url)) {
            Hybridv3Manager.getInstance().handlePath(url);
            return;
        }

        url = urlHandler(url);
        if (urlFilter(url)) {
            return;
        }

        Intent intent = new Intent(FoundationContextHolder.getApplication(), H5Container.class);
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("load url", url);
        // The title is passed as given, even when null. This overload has no query-string fallback
        // and no loading or nav-bar extras.
        intent.putExtra("url title", title);
        intent.putExtra("page name", pageName);
        context.startActivity(intent);
        if (disableAnimation(url) && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
        closeCurrentPage(url, context);
    }

    /**
     * 跳转到H5窗体
     *
     */
    public static void goToH5Container(Context context, String url, String title) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 15) != null){
            ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 15).accessFunc(15, new Object[]{context, url, title}, null);
            return;
        }
        // Forwards with a null page name.
        goToH5Container(context, url, title, null);
    }

    public static void goToLocalHybridPage(Context context, String path, String title) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 16) != null){
            ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 16).accessFunc(16, new Object[]{context, path, title}, null);
            return;
        }
        // Defaults hideNavBarFlag to false.
        goToLocalHybridPage(context, path, title, false);
    }

    public static void goToLocalHybridPage(Context context, String path, String title,
                                           boolean hideNavBarFlag) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 17) != null){
            ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 17).accessFunc(17, new Object[]{context, path, title, new Byte(hideNavBarFlag ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Defaults show_loading to true.
        goToLocalHybridPage(context, path, title, hideNavBarFlag, true);
    }

    public static void goToLocalHybridPage(Context context, String path, String title,
                                           boolean hideNavBarFlag, boolean show_loading) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 18) != null){
            ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 18).accessFunc(18, new Object[]{context, path, title, new Byte(hideNavBarFlag ? (byte) 1 : (byte) 0), new Byte(show_loading ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Defaults stimulateAnimation to false.
        goToLocalHybridPage(context, path, title, hideNavBarFlag, show_loading, false);
    }

    public static void goToLocalHybridPage(Context context, String path, String title,
                                           boolean hideNavBarFlag, boolean show_loading,boolean stimulateAnimation) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 19) != null){
            ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 19).accessFunc(19, new Object[]{context, path, title, new Byte(hideNavBarFlag ? (byte) 1 : (byte) 0), new Byte(show_loading ? (byte) 1 : (byte) 0), new Byte(stimulateAnimation ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        if (context == null || StringUtil.emptyOrNull(path)) {
            return;
        }
        // The path is appended to the default module base. For example, path "train/index.html"
        // becomes getHybridModuleURL(null) + "train/index.html", which then goes through the full
        // goToH5Container routing with an empty page name and empty tips.
        String url = H5URL.getHybridModuleURL(null) + path;
        goToH5Container(context, url, title, "", hideNavBarFlag, show_loading, stimulateAnimation, "");
    }

    public static boolean openUrl(Context context, String url, String title, boolean show_loading,
                                  boolean hideNavBarFlag) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 20) != null){
            return (boolean) ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 20).accessFunc(20, new Object[]{context, url, title, new Byte(show_loading ? (byte) 1 : (byte) 0), new Byte(hideNavBarFlag ? (byte) 1 : (byte) 0)}, null);
        }
        // Forwards with a null param for the CRN route.
        return openUrl(context, url, title, show_loading, hideNavBarFlag, null);
    }

    public static boolean openUrl(Context context, String url, String title, boolean show_loading,
                                  boolean hideNavBarFlag, String param) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 21) != null){
            return (boolean) ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 21).accessFunc(21, new Object[]{context, url, title, new Byte(show_loading ? (byte) 1 : (byte) 0), new Byte(hideNavBarFlag ? (byte) 1 : (byte) 0), param}, null);
        }
        // Defaults stimulateAnimation to false.
        return openUrl(context, url, title, show_loading, hideNavBarFlag, false, param);
    }
    
    public static boolean openUrl(Context context, String url, String title, boolean show_loading,
                                  boolean hideNavBarFlag,boolean stimulateAnimation, String param) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 22) != null){
            return (boolean) ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 22).accessFunc(22, new Object[]{context, url, title, new Byte(show_loading ? (byte) 1 : (byte) 0), new Byte(hideNavBarFlag ? (byte) 1 : (byte) 0),new Byte(stimulateAnimation ? (byte) 1 : (byte) 0), param}, null);
        }

        if (StringUtil.emptyOrNull(url)) {
            return false;
        }

        // A CRN replacement only swaps the URL here. It is started later by the isCRNURL branch,
        // which also passes param.
        String crnURL = URLDispatcherH5ToCRN.getH5ToCRNByBase64Url(url);
        if (!StringUtil.isEmpty(crnURL)) {
            url = crnURL;
        }
        url = urlHandler(url);
        // A filtered URL counts as success without any page opening and without logging the
        // metric.
        if (urlFilter(url)) {
            return true;
        }
        Uri uri = Uri.parse(url);
        boolean result = false;
        // Flag checks use the lowercased copy so that they match in any case. The routes below
        // still use url, keeping its original case.
        String lowerUrl = url.toLowerCase();
        boolean isPresent = false;
        boolean animationFlag = false;
        if (lowerUrl.contains("showtype=present") ) {
            isPresent = true;
        }
        // Animation is requested either by jumpanimation=fade or by the caller, then cancelled
        // below if disableanimation=yes is present.
        if (uri != null && lowerUrl.contains("jumpanimation=fade") || stimulateAnimation) {
            animationFlag = true;
        }

        if (animationFlag &&  lowerUrl.contains(NO_ANIM_FLAG)) {
            animationFlag = false;
        }

        // The query flag can force the nav bar hidden but cannot un-hide it when the caller asked
        // to hide it.
        if(lowerUrl.contains("ishidenavbar=yes")) {
            hideNavBarFlag = true;
        }

        // A "title" query parameter overrides the title argument.
        if (lowerUrl.contains("title=") && uri != null) {
            title = uri.getQueryParameter("title");
        }
        // This check is case-sensitive and is taken only when the "container" value maps to a class.
        // Branches are mutually exclusive, so only one route is ever tried.
        if (uri != null && url.contains("container") && containerMap != null
                && !StringUtil.isEmpty(containerMap.get(CtripURLUtil.getValueMap(uri).get("container")))) {
            HashMap<String, String> valueMap = CtripURLUtil.getValueMap(uri);
            String type = valueMap.get("container");
            if (!StringUtil.isEmpty(type) && containerMap!= null) {
                String containerClassName = containerMap.get(type);
                goToBuNewContainer(context, containerClassName, url, title, show_loading, hideNavBarFlag, "");
                return true;
            }
        } else if (CtripURLUtil.isCRNURL(url)) {
            // The Bus handler's reply, cast to boolean, becomes the result, and the fade
            // transition is applied only after that call.
            result = (boolean) Bus.callData(context, "reactnative/START_CRN_CONTAINER", url, param);
            if (context instanceof Activity && animationFlag) {
                showAnimFromActivity((Activity) context);
            }
        }
        else if (lowerUrl.startsWith("ctrip://")) {
            result = IntentHandlerUtil.isJumpByUrl(url);
        } else if (uri != null && lowerUrl.startsWith("http") && !StringUtil.emptyOrNull(uri.getPath()) && uri.getPath().endsWith(".pdf")) {
            // pdf链接交给H5Adv容器打开
            if (context != null) {
                // An http or https link whose path ends in ".pdf" (checked case-sensitively) opens
                // in the advertisement container. The result becomes true only when context is
                // non-null.
                goToH5AdvContainer(context, url, "", "", false);
                result = true;
            }
        } else if (lowerUrl.startsWith("http")) {
            // Other http and https links go to the web view through the Bus. The result is true
            // whatever that call returns, and isPresent selects animation direction type 1 rather
            // than 0.
            NavigationData browserInfo = new NavigationData(url, hideNavBarFlag, title);
            browserInfo.setAnimDirectionType(isPresent ? 1 : 0);
            openUrl(context, browserInfo);
            result = true;
        } else if (!lowerUrl.startsWith("/")) {
            // A URL that is neither http nor rooted at "/" loses its query string before it is
            // opened. For example, "a.html?x=1" becomes "a.html", and here the result follows
            // openUrl's return.
            if (url.contains("?")) {
                url = url.substring(0, url.indexOf("?"));
            }
            NavigationData browserInfo = new NavigationData(url, hideNavBarFlag, title);
            browserInfo.setAnimDirectionType(isPresent ? 1 : 0);
            result = openUrl(context, browserInfo);
        } else if (Hybridv3Manager.getInstance().isSupportHybrid3(lowerUrl)) {
            // A "/"-rooted path handled by Hybridv3 leaves the result false, so the metric below
            // logs 0.
            Hybridv3Manager.getInstance().handlePath(lowerUrl);
        } else if (context != null) {
            // Other "/"-rooted paths are opened as local hybrid pages, with the fade flag mapped
            // to stimulateAnimation.
            goToLocalHybridPage(context, url, title, hideNavBarFlag, show_loading, animationFlag);
            result = true;
        }
        // The "o_openurl" metric records 1 or 0 with the final URL; a URL stripped of its query
        // above is logged without it. The container branch returns before this point and is not
        // logged.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("url", url);
        LogUtil.logMetric("o_openurl", result ? 1 : 0, map);
        return result;
    }

    public static boolean openUrl(Context context, NavigationData browserInfo) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 23) != null){
            return (boolean) ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 23).accessFunc(23, new Object[]{context, browserInfo}, null);
        }
        // A null browserInfo or an empty URL returns false. Otherwise the call returns true once
        // the request is posted, without looking at the Bus reply.
        if (browserInfo != null && !TextUtils.isEmpty(browserInfo.getUrl())) {
            Bus.callData(context, "hybrid/OPEN_WEBVIEW", browserInfo.getUrl(), browserInfo);
        } else {
            return false;
        }
        return true;

    }


    public static boolean openUrl(Context context, String url, String title) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 24) != null){
            return (boolean) ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 24).accessFunc(24, new Object[]{context, url, title}, null);
        }
        // Defaults show_loading to true and hideNavBarFlag to false.
        return openUrl(context, url, title, true, false);
    }

    public static boolean openUrl(Context context, String url, String title, boolean hideNavBarFlag) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 25) != null){
            return (boolean) ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 25).accessFunc(25, new Object[]{context, url, title, new Byte(hideNavBarFlag ? (byte) 1 : (byte) 0)}, null);
        }
        // Defaults show_loading to true.
        return openUrl(context, url, title, true, hideNavBarFlag);
    }

    /**
     * 对URL的一些处理
     */
    public static String urlHandler(String url) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 26) != null){
            return (String) ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 26).accessFunc(26, new Object[]{url}, null);
        }
        // The URL must be non-null. The trimmed copy is used only for the match, and the original
        // string is what gets returned or extended.
        String tmpUrl = url.trim();
        if (tmpUrl.contains("webapp/cchat/location")) {
            // Appends the parameter with "&" or "?" depending on whether a query already exists.
            // For example, ".../webapp/cchat/location?x=1" becomes
            // ".../webapp/cchat/location?x=1&navBarStyle=white".
            return (url.contains("?")) ? url + "&navBarStyle=white" : url + "?navBarStyle=white";
        }
        return url;
    }

    /**
     * URL 过滤，禁止打开相关Url
     *
     */
    public static boolean urlFilter(String url) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 27) != null){
            return (boolean) ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 27).accessFunc(27, new Object[]{url}, null);
        }
        // With no dispatch interface present, no URL is filtered.
        return false;
    }

    /**
     * displays specified text in hybrid webview container.
     */
    public static void showTextInH5Container(Context context, String title, String text) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 28) != null){
            ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 28).accessFunc(28, new Object[]{context, title, text}, null);
            return;
        }
        // Empty text or a null context opens nothing; the title is optional.
        if (context == null || StringUtil.emptyOrNull(text))
            return;
        Intent intent = new Intent(FoundationContextHolder.getApplication(), H5Container.class);
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The container receives a fixed load url together with the content in
        // STRING_DATA_TO_LOAD, and the loading indicator is turned off.
        intent.putExtra("load url", "http://dev-text2show.unused.me");
        intent.putExtra("STRING_DATA_TO_LOAD", text);
        intent.putExtra("show_loading", false);
        if (!StringUtil.emptyOrNull(title))
            intent.putExtra("url title", title);

        context.startActivity(intent);
    }

    /**
     * displays specified html data in ctrip webview container.
     */
    public static void showHTMLDataInH5Container(Context context, String title, String htmlData) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 29) != null){
            ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 29).accessFunc(29, new Object[]{context, title, htmlData}, null);
            return;
        }
        // Builds the same Intent as showTextInH5Container, carrying htmlData in
        // STRING_DATA_TO_LOAD.
        Intent intent = new Intent(FoundationContextHolder.getApplication(), H5Container.class);
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("load url", "http://dev-text2show.unused.me");
        intent.putExtra("STRING_DATA_TO_LOAD", htmlData);
        intent.putExtra("show_loading", false);
        if (!StringUtil.emptyOrNull(title))
            intent.putExtra("url title", title);
        context.startActivity(intent);
    }

    /**
     * 处理不需要动画的URL
     */
    public static boolean disableAnimation(String url) {
        if (ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 30) != null) {
            return (boolean) ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 30).accessFunc(30, new Object[]{url}, null);
        }
        // NO_ANIM_FLAG is lowercase, so lowercasing the URL makes the match case-insensitive. For
        // example, "?DisableAnimation=YES" returns true, and an empty URL returns false.
        return !StringUtil.isEmpty(url) && url.toLowerCase().contains(NO_ANIM_FLAG) ? true : false;
    }

    private static void showAnimFromActivity(Activity context) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 31) != null){
            ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 31).accessFunc(31, new Object[]{context}, null);
            return;
        }
        // Applies the home fade-in and fade-out animations to the transition that has just been
        // started.
        context.overridePendingTransition(R.anim.common_anim_home_alpha_in, R.anim.common_anim_home_alpha_out);
    }

    public static void closeCurrentPage(String url, Context context) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 32) != null){
            ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 32).accessFunc(32, new Object[]{url, context}, null);
            return;
        }
        try {
            // Only an Activity can be finished, so other context types and an empty URL return at
            // once.
            if (context == null || !(context instanceof Activity) || StringUtil.emptyOrNull(url)) {
                return;
            }
            url = url.toLowerCase();
            // The URL is lowercased first, so any case of closecurrentpage=yes matches.
            // isFinishing stops a second finish call on an Activity that is already closing.
            if (url.contains("closecurrentpage=yes") && !((Activity) context).isFinishing()) {
                ((Activity) context).finish();
            }
        } catch (Exception e) {
            // Any exception raised while finishing is printed and swallowed, so the launch that
            // called this never fails because of it.
            e.printStackTrace();
        }

    }

    private static void goToBuNewContainer(Context context, String containerClassName, String url, String title,
                                           boolean showLoading, boolean hideNavBar, String loadingTips) {
        if(ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 33) != null){
            ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 33).accessFunc(33, new Object[]{context, containerClassName, url, title, new Byte(showLoading ? (byte) 1 : (byte) 0), new Byte(hideNavBar ? (byte) 1 : (byte) 0), loadingTips}, null);
            return;
        }
        // An empty class name or a null context opens nothing and reports nothing.
        if (StringUtil.isEmpty(containerClassName) || context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("load url", url);
        intent.putExtra("url title", title);
        intent.putExtra("show_loading", showLoading);
        intent.putExtra("hide nav bar flag", hideNavBar);
        intent.putExtra("LOADING_TIPS", loadingTips);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The class name is resolved inside the context's own package.
        intent.setClassName(context, containerClassName);
        // startActivity throws when the named class cannot be resolved as an Activity. That error
        // is caught and logged, and closeCurrentPage is then skipped.
        try {
            context.startActivity(intent);
            if (disableAnimation(url) && context instanceof Activity) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
            closeCurrentPage(url, context);
        } catch (Exception e) {
            LogUtil.d("CtripH5Manager", "goToBuNewContainer error:" +e.getMessage());
        }
    }

    public static boolean getAboutHy3SwitchConfig() {
        if (ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 34) != null) {
            return (boolean) ASMUtils.getInterface("ce77415e1265dc993ef3d9a4cc9976ac", 34).accessFunc(34, new Object[]{}, null);
        }
        // Defaults to true, so a missing "MyCtripSwitch" config, empty content, a missing key or
        // any parse error all leave the switch on.
        boolean result = true;
        CtripMobileConfigManager.CtripMobileConfigModel config = CtripMobileConfigManager.getMobileConfigModelByCategory("MyCtripSwitch");
        if (config != null) {
            if (!StringUtil.emptyOrNull(config.configContent)) {
                try {
                    JSONObject jsonObj = config.configJSON();
                    // getBoolean throws when "AboutHy3Switch" is absent or is not a boolean. The
                    // catch below logs it and keeps the default.
                    result = jsonObj.getBoolean("AboutHy3Switch");
                } catch (Exception ex){
                    LogUtil.e("error in json", ex);
                }
            }
        }
        return result;
    }
}
