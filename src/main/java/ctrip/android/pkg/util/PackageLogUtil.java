/*
 * Builds and sends logging for H5 package handling: download metrics with error tags, per-URL H5
 * metrics, a timestamped local trace line, an environment-mismatch toast, and a mapping from
 * network error codes to package error codes. logDownloadMetrics and logH5MetricsForURL each
 * assemble a string tag map and hand it to LogUtil. logH5MetricsForURL gets its common fields from
 * commonInfoForH5Log, which shortens the URL through relativeURLForLog and, for file URLs, looks
 * up package IDs. Every method first asks ASMUtils for a handler under its own index and, when one
 * exists, delegates the whole call to it and skips its own body.
 */
package ctrip.android.pkg.util;

import android.net.Uri;
import android.widget.Toast;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pkg.PackageError;
import ctrip.android.pkg.PackageFilePath;
import ctrip.android.pkg.PackageModel;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;

/**
 * 日志工具类
 */
public class PackageLogUtil {

    /**
     * Public event names that callers pass as eventName or key; they are sent unchanged, so
     * editing a value changes the event that gets reported.
     */
    public static final String kH5DownloadSuccessTag = "o_h5_download_success";
    public static final String kH5DownloadFailedTag = "o_h5_download_failed";
    public static final String kH5PackageListSuccessTag = "o_h5_package_list_success";
    public static final String kH5PackageListFailedTag = "o_h5_package_list_failed";
    public static final String kH5InstallSuccessTag = "o_h5_install_success";
    public static final String kH5InstallFailedTag = "o_h5_install_failed";
    public static final String kH5BundleInstallTag = "o_h5_bundle_install";
    public static final String kH5HotfixInstallTag = "o_h5_hotfix_install";
    public static final String kH5MergeResultTag = "o_h5_merget_ret";
    public static final String kH5DelayUpdateTag = "o_h5_delay_update_packages";
    public static final String kH5PackageEmptyTag = "o_h5_package_empty";
    public static final String kH5LogLoadSuccess = "o_hy_load_success";
    public static final String kH5LogLoadFailed = "o_hy_load_failed";
    public static final String kH5LogStartLoad = "o_hy_start_load";
    public static final String kH5LogNotShowWhenBack = "o_hy_not_show_when_back";
    public static final String kH5LogReceiveSSLError = "o_hy_receive_ssl_error";
    /**
     * Computed once when the class loads, so FoundationContextHolder.context must already be set
     * before anything touches this class; getDir creates the private "logds" directory if it is
     * absent.
     */
    public static final String h5LogPath = FoundationContextHolder.context.getDir("logds", 0).getAbsolutePath() + "/h5.txt";

    /**
     * 记录H5包下载耗时
     *
     * @param eventName  事件名
     * @param downloadTime  下载耗时
     * @param packageModel  下载的包信息
     * @param packageError  下载失败原因
     * @param extraTags      附加信息
     */
    public static void logDownloadMetrics(String eventName, double downloadTime, PackageModel packageModel,
                                            PackageError packageError, HashMap<String, String> extraTags) {
        if (ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 1) != null) {
            ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 1)
                    .accessFunc(1, new Object[]{eventName, new Double(downloadTime), packageModel, packageError, extraTags}, null);
            return;
        }

        // Without an event name or a package there is nothing to key the metric by, so nothing is
        // logged at all.
        if (StringUtil.emptyOrNull(eventName) || packageModel == null) {
            return;
        }

        String productName;
        HashMap<String, String> tags = new HashMap<String, String>();
        tags.put("pkgName", packageModel.productCode);

        // pkgName is always sent, even when null, while productName falls back to "Unknown" for a
        // null or empty productCode and is left out entirely when it starts with "http".
        productName = packageModel.productCode;
        if (StringUtil.emptyOrNull(productName)) {
            productName = "Unknown";
        }

        // 这里如果是url就不传了
        if (!productName.startsWith("http")) {
            tags.put("productName", productName);
        }

        tags.put("pkgURL", packageModel.pkgURL);
        tags.put("isPreDownload", packageModel.isPreLoad ? "1" : "0");
        tags.put("pkgID", packageModel.packageID);

        // Error tags are added only for a real failure, since null and PackageError.None both mean
        // success; errorCode is turned into a string by concatenation.
        if (packageError != PackageError.None && packageError != null) {
            tags.put("error", packageError.description);
            tags.put("errorCode", "" + packageError.code);
        }

        // extraTags go in last, so a caller key such as "pkgURL" replaces the value derived from
        // the package.
        if (extraTags != null && extraTags.size() > 0) {
            tags.putAll(extraTags);
        }

        xlgLog("UBT记录：[" + packageModel.productCode + "], 事件：" + eventName + ", errorType:" + packageError);

        //记录 耗时
        LogUtil.logMetric(eventName, downloadTime, tags);

        // The metric above is sent for every outcome; a failure additionally gets an error record
        // carrying the same tags.
        if (packageError != null && packageError != PackageError.None) {
            //记录 错误
            LogUtil.logError("package_download_fail", packageError.description, "56", tags);
        }
    }

    /**
     * Writes a timestamped line to h5LogPath and to logcat, but only when LogUtil.xlgEnabled() is
     * true; otherwise the message is dropped.
     */
    public static void xlgLog(String log) {
        if (ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 2) != null) {
            ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 2).accessFunc(2, new Object[]{log}, null);
            return;
        }

        if (!LogUtil.xlgEnabled()) {
            return;
        }

        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DATE);
        // Calendar.MONTH is zero-based, hence month + 1 in the format; for example, March 5 at
        // 09:07:09 becomes "03-05 09:07:09".
        int month = cal.get(Calendar.MONTH);
        int h = cal.get(Calendar.HOUR);
        int m = cal.get(Calendar.MINUTE);
        int s = cal.get(Calendar.SECOND);
        String timestamp = String.format("%02d-%02d %02d:%02d:%02d", month + 1, day, h, m, s);
        String logInfo = timestamp + " " + log;

        FileUtil.writeToFile(logInfo, h5LogPath, true);
        LogUtil.e("PackageInstallLog", logInfo);
    }

    /**
     * Shortens a URL for tagging: file URLs map to their sandbox name through PackageFilePath,
     * while other URLs keep only scheme, host and path, so query, fragment and port drop out.
     * Returns null for empty input and "" when the sandbox lookup yields null.
     */
    private static String relativeURLForLog(String url) {
        if (ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 3) != null) {
            return (String) ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 3)
                    .accessFunc(3, new Object[]{url}, null);
        }

        if (StringUtil.emptyOrNull(url)) {
            return null;
        }else {
            String relative;
            if (url.toLowerCase().startsWith("file://")) {
                relative = PackageFilePath.getSandboxNameByPageURL(url);
            }else {
                Uri uri = Uri.parse(url);
                relative = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
            }
            return relative == null? "" : relative;
        }
    }

    /**
     * Returns null for an empty URL; logH5MetricsForURL replaces that with an empty map.
     */
    private static HashMap<String, String> commonInfoForH5Log(String url) {
        if (ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 4) != null) {
            return (HashMap) ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 4)
                    .accessFunc(4, new Object[]{url}, null);
        }

        if (StringUtil.emptyOrNull(url)) {
            return null;
        }

        HashMap<String, String> logDic = new HashMap<>();
        String relative = relativeURLForLog(url);
        if (!StringUtil.emptyOrNull(relative)) {
            logDic.put("relativeURL", relative);
        }
        // For local pages the shortened form is the product name, so it also serves as the key for
        // the in-use and built-in package ID lookups; each ID is added only when one is found.
        if (url.startsWith("file")) {
            String inUsePackageID = PackageUtil.inUsePkgIdForProduct(relative);
            if (!StringUtil.emptyOrNull(inUsePackageID)) {
                logDic.put("inUsePkgId", inUsePackageID);
            }
            String inAppPackageID = PackageUtil.inAppFullPkgIdForProduct(relative);
            if (!StringUtil.emptyOrNull(inAppPackageID)) {
                logDic.put("inAppPkgId", inAppPackageID);
            }
            logDic.put("productName", relative);
        }
        // absoluteURL keeps the full original URL, query included, alongside the shortened form.
        logDic.put("absoluteURL", url);
        return logDic;
    }

    /**
     * 打UBT点公共方法
     * @param url 可以是相对路径，也可以是http网络路径
     * @param key key
     * @param value value
     */
    public static void logH5MetricsForURL(String url, String key, Number value, HashMap<String, String> extraInfo) {
        if (ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 5) != null) {
            ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 5)
                    .accessFunc(5, new Object[]{url, key, value, extraInfo}, null);
            return;
        }

        // Both URL and key are required; a missing one silently skips the metric.
        if (StringUtil.emptyOrNull(url) || StringUtil.emptyOrNull(key)) {
            return;
        }

        HashMap<String, String> logMap = commonInfoForH5Log(url);
        if (logMap == null) {
            logMap = new HashMap<>();
        }

        // Copied after the common fields, so extraInfo wins on any shared key such as productName.
        if (extraInfo != null) {
            Set<String> keys = extraInfo.keySet();
            for (String tmpKey : keys) {
                logMap.put(tmpKey, extraInfo.get(tmpKey));
            }
        }

        LogUtil.logMetrics(key, value, logMap);
    }

    /**
     * 打包环境和当前环境不一致会弹错误提示
     */
    public static void showPackageDownloadEnvErrorIfNeed() {
        if (ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 7) != null) {
            ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 7).accessFunc(7, new Object[0], null);
            return;
        }

        // Captured as final so the UI-thread runnable can include it in the message.
        final String packageEnv = PackageUtil.getInAppPackageEnv();

        boolean isEnvMatch = false;
        // && binds tighter than ||, so this is three environment/package pairs: Baolei or
        // production with "Product", FAT with "FAT", and UAT with "UAT", each compared ignoring
        // case. A null or any other package env never matches; for example, a FAT app with a "UAT"
        // package shows the toast.
        if ( //打包 环境环境一致便不再提示
                (Env.isBaolei() || Env.isProductEnv()) && "Product".equalsIgnoreCase(packageEnv) ||
                        Env.isFAT() && "FAT".equalsIgnoreCase(packageEnv) ||
                        Env.isUAT() && "UAT".equalsIgnoreCase(packageEnv)
                ) {
            isEnvMatch = true;
        }

        if (!isEnvMatch) {
            // A Toast needs a thread with a Looper, so it is posted to the UI thread, and this
            // method itself can be called from any thread.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The runnable does its own handler lookup, passing itself as the target.
                    if (ASMUtils.getInterface("de6bea4f7ff3fb446057cf0081c2437a", 1) != null) {
                        ASMUtils.getInterface("de6bea4f7ff3fb446057cf0081c2437a", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    String currentEnv = "生产";
                    // Baolei is checked first; anything that is not Baolei, UAT or FAT is labeled
                    // as production.
                    if (Env.isBaolei()) {
                        currentEnv = "堡垒";
                    }else if (Env.isUAT()) {
                        currentEnv = "UAT";
                    }else if (Env.isFAT()) {
                        currentEnv = "FAT";
                    }
                    String errorTip = "错误：无法更新增量! 打包增量【" + packageEnv +"】和SOA服务【" + currentEnv +"】环境不一致！";

                    Toast.makeText(FoundationContextHolder.context, errorTip, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * H5包下载网络错误码转换
     */
    public static int formatNetworkErrorCode(int errorCode) {
        if (ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 6) != null) {
            return (Integer) ASMUtils.getInterface("552e47a5ac661722f882ed7ee5f6dcd9", 6)
                    .accessFunc(6, new Object[]{new Integer(errorCode)}, null);
        }

        // Starts as the input, so unlisted codes pass through unchanged: -3 stays -3, -2 becomes
        // -1202, and -101 maps to itself.
        int errorCodeInPackage = errorCode;
        switch (errorCode) {
            case -101:
                errorCodeInPackage = -101;
                break;
            case -1:
                errorCodeInPackage = -1201;
                break;
            case -2:
                errorCodeInPackage = -1202;
                break;
            case -4:
                errorCodeInPackage = -1204;
                break;
            case -6:
                errorCodeInPackage = -1205;
                break;
            case -7:
                errorCodeInPackage = -801;
                break;
            case -8:
                errorCodeInPackage = -1206;
                break;
            case -9:
                errorCodeInPackage = -1207;
                break;
            case -10:
                errorCodeInPackage = -1203;
                break;
            case -11:
                errorCodeInPackage = -1208;
                break;
            case -12:
                errorCodeInPackage = -1210;
                break;
            case -13:
                errorCodeInPackage = -301;
                break;
            case -14:
                errorCodeInPackage = -302;
                break;
            case -15:
                errorCodeInPackage = -1209;
                break;
        }
        return errorCodeInPackage;
    }
}
