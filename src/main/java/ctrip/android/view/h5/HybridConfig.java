/*
 * Holds the three host-supplied configuration objects that the hybrid web layer reads for business
 * data, dialogs and layouts, and URL routing. init stores all three in static fields and also
 * registers a page-flow provider that describes H5Container activities. The getters only return
 * what init stored, so each returns null until init has run. Every static method first asks
 * ASMUtils.getInterface for a handler under its key and index; when one exists, it returns or runs
 * accessFunc's result instead of its own body.
 */
package ctrip.android.view.h5;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;

import androidx.fragment.app.Fragment;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pkg.PackageModel;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.plugin.H5Plugin;
import ctrip.android.view.h5.view.H5Container;
import ctrip.android.view.h5.view.H5WebView;
import ctrip.android.view.hybrid3.view.Hybridv3Fragment;
import ctrip.foundation.pageflow.CTUserPageFlow;
import ctrip.foundation.util.CtripURLUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Static-only holder. Callers must run init before any getter is used, because nothing here
 * supplies a default configuration.
 */
public class HybridConfig {

    /**
     * Receives the outcome of a dialog built through HybridViewConfig.showDialog: onPositive for
     * one button and onNegative for the other.
     */
    public interface DialogClickListener {
        public void onPositive();

        public void onNegative();
    }

    /**
     * Result hook for getMessageBoxMsgStatus. It carries a message string and an int flag telling
     * whether unread messages exist.
     */
    public interface MessageBoxStatusCallback {
        public void onHandle(String message, int hasNoReadMessage);
    }


    /**
     * 业务提供的各种东西
     */
    public interface HybridBusinessConfig {
        /**
         * Returns the current user's id; HybridDefaultBusinessConfig returns null here unless
         * accessFunc answers.
         */
        String getUserId();

        /**
         * 打开文件选择器选择图片
         *
         * @param activity 上下文
         * @param uCallBack 选择结果回调
         */
        void openImageChooser(Activity activity, ValueCallback<Uri[]> uCallBack);

        /**
         * 获取测试页面的启动类
         *
         * @return 测试页面的启动类
         */
        Class getH5TestClazz();

        /**
         * 保存用户数据
         */
        void putUserData(Context context, String key, String paramValue);

        /**
         * 检查并设置 Cookie
         */
        void checkToSetCookie();

        /**
         * @return 是否登录了
         */
        boolean isMemberLogin();

        /**
         * @return UserAgent 中使用的 App 名称
         */
        String useragentAppName();

        /**
         * @return 主页是否已经创建
         */
        boolean isHomeCreated();

        /**
         * 获取消息盒子的消息状态，结果通过 callback 返回
         */
        void getMessageBoxMsgStatus(Context context, boolean isLogin,
                                    MessageBoxStatusCallback callback);

        /**
         * 清除消息盒子的消息
         */
        void clearMessageBoxMsg();

        /**
         * 获取当前的Activity
         */
        Activity getCurrentActivity();

        /**
         * @return 是否默认隐藏导航栏
         */
        boolean defaultHideNavBar();

        /**
         * 获取网络请求需要附加的 header
         *
         * @param url 网络请求的URL
         * @return 该URL所对应的额外的header
         */
        Map<String, String> getAdditionalHttpHeaders(String url);

        /**
         * 获取 action 对应的 H5BusinessJob
         *
         * @return 这个Action对应的H5BusinessJob
         */
        H5BusinessJob getBusinessJob(int action);

        /**
         * HybridDefaultBusinessConfig returns null for this unless accessFunc answers.
         */
        String getExtSourceId();

        /**
         * 通用分享
         *
         * @param title 标题
         * @param shortDesc 短分享文本
         * @param shareUrl 分享地址
         * @param iconUrl 图标地址
         */
        void commonShare(Activity curActivity, String title, String shortDesc, String shareUrl,
                         String iconUrl);

        /**
         * 下载文件
         */
        void downloadFile(String downloadUrl, String cookie, String contentDisposition);

        /**
         * @return 是否允许 WebView 缩放
         */
        boolean getEnableWebviewZoom();

        /**
         * 处理 WebView 的 SSL 错误
         */
        boolean handleWebViewSSLError(SslErrorHandler handler, boolean depress);

        /**
         * 初始化 Hybridv3 的插件
         */
        void initHybridv3Plugins(ArrayList<H5Plugin> defaultPlugins, Map<String, H5Plugin> urlPlugins);

        /**
         * 初始化 Hybridv3Fragment 的插件
         */
        void initHybridv3ViewPlugins(Hybridv3Fragment hybridv3Fragment, ArrayList<H5Plugin> defaultPlugins, Map<String, H5Plugin> urlPlugins);


        /**
         * 为 H5WebView 添加插件
         */
        void addPlugins(Object fragment, H5WebView h5WebView, List<H5Plugin> plugins);

        /**
         * 获取 Hybrid 初始化参数
         */
        JSONObject getHybridInitParams(Context context);
    }

    /**
     * View-side hooks: the host builds dialogs and supplies the layout resource ids that the
     * container inflates for its loading and error states.
     */
    public interface HybridViewConfig {
        /**
         * 由 APP 统一创建 Dialog
         */
        void showDialog(Fragment fragment, String title,
                        String msg, String leftBtnTitle, String rightBtnTitle,
                        DialogClickListener clickListener);

        /**
         * 加载中页面LayoutId
         */
        int getHybridLoadingLayoutResId();

        /**
         * 错误页面LayoutId
         */
        int getHybridErrorLayoutResId();

    }

    /**
     * Navigation hooks through which the hybrid layer hands URLs and page content back to the host
     * for routing.
     */
    public interface HybridUrlConfig {
        void goToH5Container(Context context, String url, String htmlContent);

        void openUrl(Context context, String url, String result);

        /**
         * 根据 URL 跳转页面
         */
        boolean jumpByUrl(String url);

        /**
         * 处理 webview 的 URL
         */
        boolean webviewUrlHandler(String url);

        /**
         * 开始网络诊断
         */
        void startNetDiagnose(String url);
    }

    /**
     * These three fields are written only by init and read only through the matching getters
     * below.
     */
    private static HybridViewConfig mHybridViewConfig;

    private static HybridBusinessConfig mHybridBusinessConfig;

    private static HybridUrlConfig mHybridUrlConfig;

    /**
     * Any argument may be stored as null; the matching getter then returns null. Calling init
     * again overwrites all three fields and registers one more page-flow provider.
     */
    public static void init(HybridViewConfig hybridViewConfig,
                            HybridBusinessConfig hybridBusinessConfig, HybridUrlConfig hybridUrlConfig) {
        if (ASMUtils.getInterface("398faca663a2ab3b35964e93fa13e898", 1) != null) {
            ASMUtils.getInterface("398faca663a2ab3b35964e93fa13e898", 1).accessFunc(
                    1,
                    new Object[] { hybridViewConfig, hybridBusinessConfig,
                            hybridUrlConfig }, null);
            return;
        }

        mHybridViewConfig = hybridViewConfig;

        mHybridBusinessConfig = hybridBusinessConfig;

        mHybridUrlConfig = hybridUrlConfig;
        // The provider is told about activities by CTUserPageFlow. Both callbacks return null for
        // any activity that is not an H5Container, or whose load URL is null, so only H5 pages get
        // an entry from here.
        CTUserPageFlow.INSTANCE().addPageFlowInfoProvider(
                new CTUserPageFlow.PageFlowInfoProvider() {

                    @Override
                    public String getPageInfo(Activity activity) {
                        if (ASMUtils.getInterface(
                                "4d2d07cb67f36419a2d0c1a18ed4637d", 1) != null) {
                            return ((String) ASMUtils.getInterface(
                                    "4d2d07cb67f36419a2d0c1a18ed4637d", 1)
                                    .accessFunc(1, new Object[] { activity },
                                            this));
                        }

                        if (activity instanceof H5Container) {
                            H5Container container = (H5Container) activity;
                            // getLoadURL is called again on the next line, so the null check
                            // relies on it returning the same value both times.
                            if (container.getLoadURL() != null) {
                                String url = container.getLoadURL();
                                // URL 最多保留 128 个字符
                                if (url.length() > 128) {
                                    url = url.substring(0, 128);
                                }

                                // Example: for a 200-character URL, the text is the activity's
                                // canonical class name, one space, and the URL's first 128
                                // characters. getCanonicalName returns null for anonymous or local
                                // classes, and Java then joins the word null into the string.
                                return activity.getClass().getCanonicalName()
                                        + " " + url;
                            }
                        }

                        return null;
                    }

                    @Override
                    public CTUserPageFlow.PageFlowExtInfo getPageExtInfo(Activity activity) {
                        if (ASMUtils.getInterface(
                                "4d2d07cb67f36419a2d0c1a18ed4637d", 2) != null) {
                            return ((CTUserPageFlow.PageFlowExtInfo) ASMUtils.getInterface(
                                    "4d2d07cb67f36419a2d0c1a18ed4637d", 2)
                                    .accessFunc(2, new Object[] { activity },
                                            this));
                        }

                        if (activity instanceof H5Container) {
                            H5Container container = (H5Container) activity;
                            if (container.getLoadURL() != null) {

                                String url = container.getLoadURL();

                                CTUserPageFlow.PageFlowExtInfo pageFlowExtInfo = new CTUserPageFlow.PageFlowExtInfo();

                                // The url field holds the shortened form produced by
                                // CtripURLUtil.miniUrl, while productName below is derived from
                                // the full URL.
                                pageFlowExtInfo.url = CtripURLUtil.miniUrl(url);

                                pageFlowExtInfo.pageType = "H5";
                                pageFlowExtInfo.className = activity.getClass().getCanonicalName();

                                // 在线 URL 直接格式化，离线包则取模块名和包 id
                                if (CtripURLUtil.isOnlineHTTPURL(url)) {
                                    // On the online branch pkgId is never assigned, so it keeps
                                    // whatever default PageFlowExtInfo gives it.
                                    pageFlowExtInfo.productName = CtripURLUtil
                                            .formatUrl(url);
                                } else {
                                    pageFlowExtInfo.productName = PackageUtil
                                            .getHybridModuleNameByURL(url);
                                    PackageModel model = PackageUtil
                                            .getInUsePackageIfo(pageFlowExtInfo.productName);
                                    // If no package is currently in use for that module name,
                                    // pkgId is set to an empty string rather than left unset.
                                    pageFlowExtInfo.pkgId = model != null ? model.packageID
                                            : "";
                                }

                                return pageFlowExtInfo;
                            }
                        }
                        return null;
                    }
                });
    }

    /**
     * Returns exactly what init stored, or null before init or when init was given null.
     */
    public static HybridViewConfig getHybridViewConfig() {
        if (ASMUtils.getInterface("398faca663a2ab3b35964e93fa13e898", 2) != null) {
            return (HybridViewConfig) ASMUtils.getInterface(
                    "398faca663a2ab3b35964e93fa13e898", 2).accessFunc(2,
                    new Object[] {}, null);
        }

        return mHybridViewConfig;
    }

    /**
     * Every H5 business lookup goes through this getter, so a missing init call surfaces as a null
     * here rather than as an error inside init.
     */
    public static HybridBusinessConfig getHybridBusinessConfig() {
        if (ASMUtils.getInterface("398faca663a2ab3b35964e93fa13e898", 3) != null) {
            return (HybridBusinessConfig) ASMUtils.getInterface(
                    "398faca663a2ab3b35964e93fa13e898", 3).accessFunc(3,
                    new Object[] {}, null);
        }

        return mHybridBusinessConfig;
    }

    /**
     * Returns the routing configuration from init, or null before init has run.
     */
    public static HybridUrlConfig getHybridUrlConfig() {
        if (ASMUtils.getInterface("398faca663a2ab3b35964e93fa13e898", 4) != null) {
            return (HybridUrlConfig) ASMUtils.getInterface(
                    "398faca663a2ab3b35964e93fa13e898", 4).accessFunc(4,
                    new Object[] {}, null);
        }

        return mHybridUrlConfig;
    }
}
