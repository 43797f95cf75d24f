package ctrip.android.pkg;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * Asks the package service for the newest packages of products, keeps the answer, and hands the
 * newer ones to PackageDownloader, which downloads and installs them.
 */
public class PackageManager {
    /** Package service path; the service answers {"data":[package, ...]}. */
    public static final String NEWEST_PACKAGE_SERVICE_PATH = "/12378/getNewestPackages";
    public static final String NO_NEW_HYBRID_PACKAGE = "NO_NEW_HYBRID_PACKAGE";
    private static final String PREF_NAME = "ctrip_package_manager";
    private static final String KEY_STOP_DOWNLOAD = "stop_download_package";
    private static final String KEY_MIN_PKG_DISABLE = "min_pkg_disable";

    private static final HashMap<String, PackageModel> responsePackageModels = new HashMap<>();

    private static SharedPreferences prefs() {
        return FoundationContextHolder.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** True when package downloads are switched off. */
    public static boolean getDownloadPackageSwitch() {
        return prefs().getBoolean(KEY_STOP_DOWNLOAD, false);
    }

    public static void stopDownloadPackage(boolean stop) {
        prefs().edit().putBoolean(KEY_STOP_DOWNLOAD, stop).apply();
    }

    public static boolean isMinPkgDisable() {
        return prefs().getBoolean(KEY_MIN_PKG_DISABLE, false);
    }

    public static PackageModel packageModelFromServerResponse(String productName) {
        if (StringUtil.emptyOrNull(productName)) return null;
        synchronized (responsePackageModels) {
            return responsePackageModels.get(productName);
        }
    }

    public static boolean hasCachedResponsePackageModelFroProductName(String productName) {
        return packageModelFromServerResponse(productName) != null;
    }

    public static void reportPackageUsage(String productName) {
        if (StringUtil.emptyOrNull(productName)) return;
        HashMap<String, String> tags = new HashMap<>();
        tags.put("productName", productName);
        tags.put("pkgId", PackageUtil.inUsePkgIdForProduct(productName));
        LogUtil.logMetrics("o_pkg_usage", 1, tags);
    }

    public static void deleteWorkDirForProductName(String productName) {
        if (StringUtil.emptyOrNull(productName)) return;
        FileUtil.deleteFolderAndFile(new File(PackageUtil.getHybridModuleDirectoryPath(productName)));
    }

    public static void requestNewestPackageForProduct(String productName, PackageRequestListener listener) {
        ArrayList<String> products = new ArrayList<>();
        if (!StringUtil.emptyOrNull(productName)) products.add(productName);
        requestNewestPackages(products, listener);
    }

    /** Asks for every product with a package in the APK or a download, and downloads the newer ones. */
    public static void requestAndDownloadNewestPackagesIfNeed() {
        if (getDownloadPackageSwitch()) return;
        ArrayList<String> products = new ArrayList<>();
        for (PackageModel model : PackageUtil.getInAppPackagesVersionConfigV2()) {
            if (!products.contains(model.productName)) products.add(model.productName);
        }
        for (PackageModel model : PackageUtil.getDownloadedFullPackageModels()) {
            if (!products.contains(model.productName)) products.add(model.productName);
        }
        requestNewestPackages(products, new PackageRequestListener() {
            @Override
            public void onPackageRequestCallback(final ArrayList<PackageModel> list, Error error) {
                if (error != null || list == null) return;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<PackageModel> toDownload = new ArrayList<>();
                        for (PackageModel model : list) {
                            if (isNewerThanInUse(model, 0)) toDownload.add(model);
                        }
                        PackageDownloader.getInstance().startDownloadHybridPackagesV2(toDownload);
                    }
                });
            }
        });
    }

    public static void downloadNewestPackageForProduct(String productName, boolean isForeground, int minPkgId,
                                                       PackageDownloadListener listener) {
        downloadNewest(productName, isForeground, minPkgId, -1, listener);
    }

    public static void downloadNewestPackageWithTimeoutForProduct(String productName, boolean isForeground,
                                                                  PackageDownloadListener listener) {
        downloadNewest(productName, isForeground, 0, -1, listener);
    }

    /** timeout in ms; 0 or less waits for the download however long it takes. */
    public static void downloadNewestPackageWithTimeoutForProduct(String productName, boolean isForeground, int timeout,
                                                                  PackageDownloadListener listener) {
        downloadNewest(productName, isForeground, 0, timeout, listener);
    }

    private static void downloadNewest(final String productName, final boolean isForeground, final int minPkgId,
                                       int timeout, final PackageDownloadListener listener) {
        if (StringUtil.emptyOrNull(productName)) return;
        if (listener != null && timeout > 0) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener.isInvoked()) return;
                    listener.onPackageDownloadCallback(packageModelFromServerResponse(productName),
                            new Error(PackageError.Load_Timeout.code, "Load_Timeout", PackageError.Load_Timeout.description));
                }
            }, timeout);
        }
        requestNewestPackageForProduct(productName, new PackageRequestListener() {
            @Override
            public void onPackageRequestCallback(final ArrayList<PackageModel> list, final Error error) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PackageModel newest = null;
                        if (error == null && list != null) {
                            for (PackageModel model : list) {
                                if (productName.equalsIgnoreCase(model.productName)) newest = model;
                            }
                        }
                        if (newest == null || !isNewerThanInUse(newest, minPkgId)) {
                            if (listener != null && !listener.isInvoked()) {
                                listener.onPackageDownloadCallback(newest, error != null ? error
                                        : new Error(-1, NO_NEW_HYBRID_PACKAGE, "no newer package for " + productName));
                            }
                            return;
                        }
                        newest.isPreLoad = !isForeground;
                        PackageDownloader downloader = PackageDownloader.getInstance();
                        if (!downloader.isInDownloadingForProduct(productName)) {
                            ArrayList<PackageModel> models = new ArrayList<>();
                            models.add(newest);
                            downloader.startDownloadHybridPackagesV2(models);
                        }
                        downloader.addDownloadCallback(productName, listener);
                    }
                });
            }
        });
    }

    private static boolean isNewerThanInUse(PackageModel model, int minPkgId) {
        if (model == null || model.getPkgIdAsInter() < minPkgId) return false;
        PackageModel inUse = PackageUtil.getInUsePackageIfo(model.productName);
        return inUse == null || inUse.getPkgIdAsInter() < model.getPkgIdAsInter();
    }

    private static void requestNewestPackages(List<String> products, final PackageRequestListener listener) {
        ArrayList<Map<String, Object>> packages = new ArrayList<>();
        for (String product : products) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("productCode", product);
            item.put("pkgId", PackageUtil.inUsePkgIdForProduct(product));
            packages.add(item);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("packages", packages);
        BaseHTTPRequest request = BaseHTTPRequest.buildReqeust(NEWEST_PACKAGE_SERVICE_PATH, params);
        SOAHTTPHelperV2.getInstance().sendRequest(request, new SOAHTTPHelperV2.HttpCallback<JSONObject>() {
            @Override
            public void onFailed(BaseHTTPRequest baseHTTPRequest, Exception exception) {
                if (listener != null) {
                    listener.onPackageRequestCallback(null, new Error(PackageError.Download_File.code,
                            "REQUEST_FAILED", String.valueOf(exception)));
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                ArrayList<PackageModel> list = new ArrayList<>();
                JSONArray data = result == null ? null : result.getJSONArray("data");
                if (result != null && result.containsKey("minPkgDisable")) {
                    prefs().edit().putBoolean(KEY_MIN_PKG_DISABLE, result.getBooleanValue("minPkgDisable")).apply();
                }
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        PackageModel model = data.getJSONObject(i).toJavaObject(PackageModel.class);
                        if (StringUtil.emptyOrNull(model.productName)) model.productName = model.productCode;
                        if (StringUtil.emptyOrNull(model.requestPkgID)) {
                            model.requestPkgID = PackageUtil.inAppFullPkgIdForProduct(model.productName);
                        }
                        list.add(model);
                        synchronized (responsePackageModels) {
                            responsePackageModels.put(model.productName, model);
                        }
                    }
                }
                if (listener != null) {
                    listener.onPackageRequestCallback(list, list.isEmpty()
                            ? new Error(-1, NO_NEW_HYBRID_PACKAGE, "no newer package") : null);
                }
            }
        });
    }
}
