package ctrip.android.pkg.util;

import android.os.Handler;
import android.os.Looper;

import ctrip.android.devtools.pkg.PackageDevUtil;
import ctrip.android.pkg.PackageError;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.PackageModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Package tools of the dev screen: the build id of an installed package, the packages of one
 * build from the release platform, and downloading and installing one of them. A downloaded
 * package still passes the installer's checks (signature included).
 */
public class PackageDebugUtil {

    public static class PackageDevModel {
        public String buildId;
        public String packageName;
        public String packageCode;
        public String pkgUrl;
        public String pkgId;
        public String currentBuildId;
    }

    public interface FetchPackageDataCallBack {
        void onFetchPkgInfoDatas(ArrayList<PackageDevModel> models);
    }

    public interface DownloadAndInstallPkgCallBack {
        void onDownloadFailure(String packageCode);

        void onCompleteInstall(PackageError errorCode, String packageCode);
    }

    /** The package id in use for the product, "" when none is installed. */
    public static String getCurrentBuildId(String packageCode) {
        String id = PackageUtil.inUsePkgIdForProduct(packageCode);
        return id == null ? "" : id;
    }

    /** The packages published under one build id, answered on the main thread. */
    public static void fetchPkgInfoDatasByBuildId(int env, String appVersion, String buildId, final FetchPackageDataCallBack callBack) {
        HashMap<String, Object> request = new HashMap<>();
        request.put("env", env);
        request.put("appVersion", appVersion);
        request.put("customId", buildId);
        PackageDevUtil.doRequest(PackageDevUtil.getInstance().URL_PKGINFO + buildId, request, -1, new PackageDevUtil.SOACallBack() {
            @Override
            public void onBack(int code, JSONArray arr) {
                ArrayList<PackageDevModel> models = new ArrayList<>();
                for (int i = 0; arr != null && i < arr.length(); i++) {
                    JSONObject json = arr.optJSONObject(i);
                    if (json == null) {
                        continue;
                    }
                    PackageDevModel model = new PackageDevModel();
                    model.buildId = json.optString("hybridPackageInfoID", "");
                    model.pkgId = model.buildId;
                    model.packageName = json.optString("productName", "");
                    model.packageCode = json.optString("productCode", "");
                    model.pkgUrl = json.optString("pkgURL", "");
                    model.currentBuildId = getCurrentBuildId(model.packageCode);
                    models.add(model);
                }
                if (callBack != null) {
                    callBack.onFetchPkgInfoDatas(models);
                }
            }
        }, true);
    }

    /** Downloads the full package and installs it; the result comes back on the main thread. */
    public static void downloadPackageAndInstall(final PackageDevModel model, final DownloadAndInstallPkgCallBack callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PackageModel pkg = new PackageModel();
                pkg.productName = model.packageCode;
                pkg.productCode = model.packageCode;
                pkg.packageID = model.pkgId;
                pkg.pkgURL = model.pkgUrl;
                pkg.packageType = "Full";
                pkg.increFlag = 0;
                pkg.isDownloadedFromServer = true;
                PackageError error;
                try {
                    if (StringUtil.emptyOrNull(model.pkgUrl)) {
                        throw new IllegalArgumentException("no package url");
                    }
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(model.pkgUrl).build()).execute();
                    try {
                        if (!response.isSuccessful()) {
                            throw new IllegalStateException("HTTP " + response.code());
                        }
                        error = PackageInstallManager.saveDownloadedPackageV2(pkg, response);
                    } finally {
                        response.close();
                    }
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onDownloadFailure(model.packageCode);
                            }
                        }
                    });
                    return;
                }
                if (error == PackageError.None) {
                    PackageInstallManager.installPackageForProduct(pkg.productName);
                }
                final PackageError result = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onCompleteInstall(result, model.packageCode);
                        }
                    }
                });
            }
        }, "pkg-debug-install").start();
    }
}
