/*
 * Maps hybrid (webapp) product names to files and builds: work, download and cache directories,
 * in-APK package assets, and the version file stored in each installed product folder. Path
 * helpers build every location from three private app directories whose names include the inner
 * version code and build ID, so each build gets its own directories. Version lookups combine three
 * sources: package files in the download directory, files listed under the APK's webapp assets,
 * and the webapp/pkgs.json catalogue, the last two cached in static maps on first use. Every
 * public and private method first asks ASMUtils.getInterface for a replacement under its own index
 * and, when one is returned, hands the arguments to its accessFunc and returns that result instead
 * of running the body.
 */
package ctrip.android.pkg.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pkg.PackageFilePath;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.PackageManager;
import ctrip.android.pkg.PackageModel;
import ctrip.android.pkg.PackageRequestListener;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers only; the class-level directories are resolved when the class loads, so
 * FoundationContextHolder.context must already be set at that point.
 */
public class PackageUtil {

    /**
     * Separator between product name and package ID in full package file names, e.g.
     * "rn_home-123.zip"; the parsers split on it and take the last part as the ID.
     */
    public static final String kFullPkgFileNameSplitTag = "-";

    /**
     * Suffix appended to a product's work folder path to form its backup folder, e.g.
     * "<workDir>/rn_home-bak".
     */
    public static final String kBackdNewPackageSplitTag = "-bak";

    private static final String k7zPkgFileSuffix = ".7z";

    public static final String kZipPkgFileSuffix = ".zip";

    /**
     * Name ending that marks a leftover temporary download; getDownloadedFullPackageModels deletes
     * any file with this ending.
     */
    public static final String fullTmpSuffix = "_fullTmp_";

    /**
     * Version file written into each installed product folder by writePackageInfo and read back by
     * getInUsePackageIfo.
     */
    public static final String MCD_VERSION_FILE_NAME = "_xmcd_version.cfg";

    public static final String webappDirNameInAPK = "webapp";

    public static final String webappWorkDirNamePrefix = "ctripwebapp";

    public static final String webappDownloadDirPrefix = "wbDownload";

    public static final String kWebAppCacheDirName = "wb_cache";

    public static final String kH5PreferenceKey = "h5_version_key";

    /**
     * Includes the inner version code and build ID, so a different app build uses a different
     * download directory.
     */
    public static final String webAppDownloadDirName =
            "wbDownload_" + AppInfoConfig.getAppInnerVersionCode() + "_"
                    + ctrip.android.basebusiness.env.Package.getPackageBuildID();

    public static final String webappWorkDirName =
            webappWorkDirNamePrefix + "_" + AppInfoConfig.getAppInnerVersionCode() + "_"
                    + ctrip.android.basebusiness.env.Package.getPackageBuildID();


    /**
     * Context.getDir creates the directory if it does not exist; the three File fields below are
     * resolved once at class load.
     */
    public static final File webappWorkDir =
            FoundationContextHolder.context.getDir(webappWorkDirName, Context.MODE_PRIVATE);

    public static final File webAppDownloadDir =
            FoundationContextHolder.context.getDir(webAppDownloadDirName, Context.MODE_PRIVATE);

    public static final File wbcacheDir = FoundationContextHolder.context.getDir(kWebAppCacheDirName, Context.MODE_PRIVATE);

    /**
     * When true, the folder helpers point at a "webapp" folder on external storage instead of the
     * private work directory.
     */
    public static boolean kIs_Debug_Local = false;


    public static String getHybridModuleDirectoryPath(String productName) {
        // Delegation check: a non-null interface for this key and index takes over the call
        // completely, and the body below never runs.
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 1) != null) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 1).accessFunc(1,
                    new Object[]{productName}, null);
        }
        String path = getHybridModuleURL(productName);
        if (!TextUtils.isEmpty(path) && path.startsWith("file://")) {
            path = path.substring(7);
        }

        return path;
    }

    /**
     * Returns the folder URL with the product name and a trailing separator appended; for an empty
     * or null name it returns the bare webapp folder URL.
     */
    public static String getHybridModuleURL(String productName) {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 2) != null) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 2).accessFunc(2,
                    new Object[]{productName}, null);
        }
        String webappPath = getHybridModleFolderPath();
        if (!TextUtils.isEmpty(productName)) {
            webappPath = (webappPath + productName) + File.separator;
        }
        return webappPath;
    }

    /**
     * get file URL of the webapp folder
     */
    public static String getHybridModleFolderPath() {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 3) != null) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 3).accessFunc(3,
                    new Object[]{}, null);
        }
        if (PackageUtil.kIs_Debug_Local) {
            String path = "file://" + Environment.getExternalStorageDirectory().getPath();
            path += "/" + webappDirNameInAPK + "/";
            return path;
        } else {
            String path =
                    "file://" + FoundationContextHolder.context
                            .getDir(PackageUtil.webappWorkDirName, Context.MODE_PRIVATE).getAbsolutePath();
            path += File.separator;
            return path;
        }
    }

    /**
     * Returns null for an empty URL, returns an online HTTP URL unchanged, and otherwise resolves
     * the product (sandbox) name from the local page URL.
     */
    public static String getHybridModuleNameByURL(String pageURL) {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 4) != null) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 4).accessFunc(4, new Object[]{
                    pageURL}, null);
        }
        if (StringUtil.emptyOrNull(pageURL)) return null;

        if (CtripURLUtil.isOnlineHTTPURL(pageURL)) return pageURL;

        String pname = PackageFilePath.getSandboxNameByPageURL(pageURL);

        return pname;
    }

    /**
     * get web app path
     *
     * @return web app absolute path
     */
    public static String getHybridWebappAbsolutePath() {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 5) != null) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 5).accessFunc(5,
                    new Object[]{}, null);
        }
        if (kIs_Debug_Local) {
            String path = Environment.getExternalStorageDirectory().getPath();
            path += "/" + PackageUtil.webappDirNameInAPK + "/";
            return path;
        } else {
            String path =
                    FoundationContextHolder.context.getDir(PackageUtil.webappWorkDirName, Context.MODE_PRIVATE)
                            .getAbsolutePath();
            path += File.separator;
            return path;
        }
    }

    /**
     * Plain absolute path of the private web cache directory, with a trailing separator.
     */
    public static String get_wb_cache_AbsolutePath() {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 6) != null) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 6).accessFunc(6,
                    new Object[]{}, null);
        }
        String path =
                FoundationContextHolder.context.getDir(PackageUtil.kWebAppCacheDirName, Context.MODE_PRIVATE)
                        .getAbsolutePath();

        path += File.separator;
        return path;
    }

    /**
     * get File content in APK
     *
     * @return String content
     */

    private static String getFileContentFromAPK(String filename) {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 7) != null) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 7).accessFunc(7, new Object[]{
                    filename}, null);
        }
        // Returns null for an empty name; for an asset that cannot be opened or read, the
        // exception is printed and the initial empty string is returned.
        if (StringUtil.emptyOrNull(filename)) return null;

        AssetManager am = FoundationContextHolder.context.getAssets();
        String fileStr = "";
        InputStream inputStream;
        InputStreamReader isr;
        BufferedReader br;
        try {

            inputStream = am.open(filename);
            isr = new InputStreamReader(inputStream);
            StringBuilder sb = new StringBuilder();
            br = new BufferedReader(isr);
            // readLine drops line terminators, so the lines are joined with no newlines between
            // them; this suits the one-line config and JSON files read here.
            String line = br.readLine();
            while (line != null) {
                sb.append(line);
                line = br.readLine();
            }
            fileStr = new String(sb.toString());
            inputStream.close();
            isr.close();
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileStr;

    }

    /**
     * Download target for a package: an incremental package (increFlag == 1) goes to
     * "<downloadDir>/<productName>.zip", anything else goes to the full package path.
     */
    public static String toBeSavedDownloadPathForPackageV2(PackageModel pkgModel) {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 8) != null) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 8).accessFunc(8,
                    new Object[]{pkgModel}, null);
        }
        // The download directory is recreated if it is missing, even when pkgModel turns out to be
        // null.
        if (!webAppDownloadDir.exists()) webAppDownloadDir.mkdirs();
        if (pkgModel == null) return null;
        if (pkgModel.increFlag == 1) {
            return (webAppDownloadDir.getAbsolutePath() + File.separator + pkgModel.productName) + PackageUtil
                    .kZipPkgFileSuffix;
        } else {
            return toBeSavedDownloadFullPackagePathV2(pkgModel);
        }
    }

    /**
     * Full package target named "<productCode>-<pkgId>.zip", e.g. productCode "rn_home" and pkgId
     * "123" give "<downloadDir>/rn_home-123.zip", the form that the download-directory parsers
     * split back into product and ID.
     */
    public static String toBeSavedDownloadFullPackagePathV2(PackageModel pkgModel) {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 23) != null) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 23).accessFunc(23,
                    new Object[]{pkgModel}, null);
        }
        if (pkgModel == null) return null;
        String fileName = pkgModel.productCode + kFullPkgFileNameSplitTag + pkgModel.getPkgId() + PackageUtil
                .kZipPkgFileSuffix;
        return webAppDownloadDir.getAbsolutePath() + File.separator + fileName;
    }

    /**
     * The merge, full-tmp and inapp-tmp helpers below build sibling paths of the product folder
     * inside the work directory, e.g. "<workDir>/rn_home-merge".
     */
    public static String toBeSavedMergePathForPackage(String productName) {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 9) != null) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 9).accessFunc(9,
                    new Object[]{productName}, null);
        }
        return webappWorkDir.getAbsolutePath() + File.separator + productName + kFullPkgFileNameSplitTag + "merge";
    }

    public static String toBeSavedFullTmpPathForPackage(String productName) {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 10) != null) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 10).accessFunc(10,
                    new Object[]{productName}, null);
        }
        return webappWorkDir.getAbsolutePath() + File.separator + productName + kFullPkgFileNameSplitTag
                + "full-tmp";
    }

    public static String toBeSavedInappTmpPathForPackage(String productName) {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 11) != null) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 11).accessFunc(11,
                    new Object[]{productName}, null);
        }
        return webappWorkDir.getAbsolutePath() + File.separator + productName + kFullPkgFileNameSplitTag
                + "inapp-tmp";
    }

    public static String toBeRenamedBackPathForPackage(String productName) {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 12) != null) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 12).accessFunc(12,
                    new Object[]{productName}, null);
        }
        return (webappWorkDir.getAbsolutePath() + File.separator + productName) + kBackdNewPackageSplitTag;
    }

    /**
     * True only when "<workDir>/<product>-bak/" is a directory and passes the same content checks
     * as isExistWorkDirForProduct; false for an empty or null name.
     */
    public static boolean isExistWorkBakDirForProduct(String productName) {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 13) != null) {
            return (Boolean) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 13).accessFunc(13,
                    new Object[]{productName}, null);
        }
        if (StringUtil.emptyOrNull(productName)) return false;
        String path = toBeRenamedBackPathForPackage(productName);
        path = path + "/";
        File file = new File(path);
        boolean isExist = file.exists() && file.isDirectory();
        if (!isExist) return false;
        String path2 = path + PackageUtil.MCD_VERSION_FILE_NAME;
        boolean hasCRNMetaInfo = true;
        // Products starting with "rn_" (except rn_common, compared ignoring case) must also
        // contain one of "_crn_config", "_crn_config_v2" or "_crn_config_v3", checked in that
        // order.
        if (productName.startsWith("rn_") && !productName.equalsIgnoreCase("rn_common")) {
            //RN
            String path1 = path + "_crn_config";
            File file1 = new File(path1);
            hasCRNMetaInfo = file1.exists();
            if (!hasCRNMetaInfo) {
                //V2
                path1 = path + "_crn_config_v2";
                file1 = new File(path1);
                hasCRNMetaInfo = file1.exists();
            }
            if (!hasCRNMetaInfo) {
                //V3
                path1 = path + "_crn_config_v3";
                file1 = new File(path1);
                hasCRNMetaInfo = file1.exists();
            }
        }
        boolean isExist2 = true;
        // The version file is required only in the production environment with xlg logging off,
        // where it must exist and be longer than 10 bytes; otherwise this check passes.
        if (!LogUtil.xlgEnabled() && Env.isProductEnv()) {
            File file2 = new File(path2);
            isExist2 = file2.exists() && file2.length() > 10;
        }
        return isExist2 && hasCRNMetaInfo;
    }

    /**
     * Tells whether a product's installed folder is usable: it must be a directory, RN products
     * need a CRN config file, and production builds need a non-trivial version file.
     */
    public static boolean isExistWorkDirForProduct(String productName) {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 14) != null) {
            return (Boolean) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 14).accessFunc(14,
                    new Object[]{productName}, null);
        }
        if (StringUtil.emptyOrNull(productName)) return false;
        // The path already ends with a separator, so the file names below are appended directly.
        String path = getHybridModuleDirectoryPath(productName);
        File file = new File(path);
        boolean isExist = file.exists() && file.isDirectory();
        if (!isExist) return false;
        String path2 = path + PackageUtil.MCD_VERSION_FILE_NAME;
        //是否有CRN配置文件
        boolean hasCRNMetaInfo = true;
        if (productName.startsWith("rn_") && !productName.equalsIgnoreCase("rn_common")) {
            //RN
            String path1 = path + "_crn_config";
            File file1 = new File(path1);
            hasCRNMetaInfo = file1.exists();
            if (!hasCRNMetaInfo) {
                //V2
                path1 = path + "_crn_config_v2";
                file1 = new File(path1);
                hasCRNMetaInfo = file1.exists();
            }
            if (!hasCRNMetaInfo) {
                //V3
                path1 = path + "_crn_config_v3";
                file1 = new File(path1);
                hasCRNMetaInfo = file1.exists();
            }
        }
        boolean isExist2 = true;
        if (!LogUtil.xlgEnabled() && Env.isProductEnv()) {
            File file2 = new File(path2);
            isExist2 = file2.exists() && file2.length() > 10;
        }
        return isExist2 && hasCRNMetaInfo;
    }

    /**
     * Debug aid that shows a dialog comparing the in-APK, in-use, polled and freshly requested
     * package IDs for the product behind a page URL.
     */
    public static void showPackageInfoForURL(final Activity activity, final String pageURL) {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 15) != null) {
            ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 15).accessFunc(15, new Object[]{activity,
                    pageURL}, null);
            return;
        }
        // Requires a non-empty URL and the main thread, since it shows a Toast and then a dialog;
        // otherwise it only logs an error and returns.
        if (StringUtil.emptyOrNull(pageURL) || Looper.myLooper() != Looper.getMainLooper()) {
            LogUtil.e("URL不能为空，且必须要在主线程调用!");
            return;
        }
        final String productName = getHybridModuleNameByURL(pageURL);

        Toast.makeText(activity, "正在查询当前模块最新版本...", Toast.LENGTH_LONG).show();
        // The request runs asynchronously; the dialog is built in the callback from local files
        // plus the request result.
        PackageManager.requestNewestPackageForProduct(productName, new PackageRequestListener() {
            @Override
            public void onPackageRequestCallback(ArrayList<PackageModel> list, ctrip.android.pkg.Error error) {
                // The callback has its own delegation check under a different key, passing the
                // listener itself as the receiver.
                if (ASMUtils.getInterface("cfe412987cc531fca7daf292e5eec055", 1) != null) {
                    ASMUtils.getInterface("cfe412987cc531fca7daf292e5eec055", 1).accessFunc(1, new Object[]{list,
                            error}, this);
                    return;
                }


                // Collects the full package ID in APK assets ("0" if none), the ID in the
                // installed version file ("-pkgModelEmpty-" if unreadable), the packaged
                // environment, and the newest known model from the server response or pkgs.json.
                String newestInAppPkgId =
                        PackageUtil.inApkFullPkgIdForProduct(productName);

                String newPkgId = PackageUtil.inUsePkgIdForProduct(productName);

                String pkgEnv = PackageUtil.getInAppPackageEnv();

                PackageModel modelInList = PackageUtil.getNewestPackageModelForProduct(productName);

                String msg = "打包版本:" + pkgEnv + "-" + newestInAppPkgId + ", 正在使用:" + newPkgId + "。";
                if (modelInList != null) {
                    msg += ("后台轮循版本:" + modelInList.getPkgId() + "。");
                }

                // A non-empty list with no error reports the first entry's ID; an error whose
                // domain is NO_NEW_HYBRID_PACKAGE (ignoring case), or no error, is reported as "no
                // newer version", and any other error shows its description.
                if (error == null && list != null && list.size() > 0) {
                    msg += ", 本次请求返回:" + list.get(0).getPkgId() + "。";
                } else {
                    String envName = Env.getNetworkEnvType().getName();
                    if (error != null && !error.domain.equalsIgnoreCase("NO_NEW_HYBRID_PACKAGE")) {

                        msg += "本次请求【" + envName + "环境】失败：" + error.desc + "。";
                    } else {
                        msg += ("本次请求【" + envName + "环境】, 无最新版本返回。");
                    }
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(msg);
                builder.setTitle(productName + "模块增量信息");
                builder.setNegativeButton("取消", null);
                builder.create().show();
            }
        });
    }

    /**
     * Cache of webapp/pkgs.json keyed by product name; an empty map means not loaded yet, so
     * loading is retried on every call until it yields entries.
     */
    private static HashMap<String, PackageModel> g_inAppPackageInfoDict = new HashMap<>();

    /**
     * Cache of the package files under the APK's webapp assets, keyed by product name and filled
     * by readInAppPackageFileInfoIfNeed.
     */
    private static HashMap<String, PackageModel> g_inAppPackageFileDict = new HashMap<>();

    /**
     * Lazily parses webapp/pkgs.json, a JSON array of package objects, into the catalogue map and
     * returns the cached map.
     */
    public static HashMap<String, PackageModel> inAppPackageInfoDict() {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 24) != null) {
            return (HashMap<String, PackageModel>) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 24).accessFunc(24,
                    new Object[]{}, null);
        }
        if (g_inAppPackageInfoDict.size() == 0) {
            String fileStr = getFileContentFromAPK("webapp/pkgs.json");
            try {
                JSONArray array = new JSONArray(fileStr);
                HashMap<String, PackageModel> dict = new HashMap<>();
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject json = (JSONObject) array.get(i);
                    PackageModel model = new PackageModel(json);
                    // A later entry with the same productName replaces an earlier one.
                    dict.put(model.productName, model);
                }
                g_inAppPackageInfoDict = dict;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return g_inAppPackageInfoDict;
    }

    /**
     * Lists pkgs.json entries with priorityLeve 0 that have no full package anywhere: none in the
     * download directory and none in the APK assets.
     */
    public static ArrayList<PackageModel> getNeverDownloadedInAppHighLevelPackages() {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 25) != null) {
            return (ArrayList<PackageModel>) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 25).accessFunc(25,
                    new Object[]{}, null);
        }
        if (g_inAppPackageInfoDict == null || g_inAppPackageInfoDict.size() == 0)
            inAppPackageInfoDict();
        ArrayList<PackageModel> pkgList = new ArrayList<>();
        if (g_inAppPackageInfoDict != null) {
            for (PackageModel model : g_inAppPackageInfoDict.values()) {
                // Only priority-level 0 models are considered; null entries are skipped.
                if (model == null || model.priorityLeve != 0)
                    continue;
                String inAppFullPkgId =
                        inAppFullPkgIdForProduct(model.productName);
                // inAppFullPkgIdForProduct yields "0" when neither the download directory nor the
                // APK assets hold a package for the product, so "0" or empty counts as never
                // available.
                if (TextUtils.isEmpty(inAppFullPkgId) || StringUtil.equalsIgnoreCase(inAppFullPkgId, "0")) {
                    pkgList.add(model);
                }
            }
        }

        return pkgList;
    }

    /**
     * Deletes every file in the download directory whose name is "<product>-" followed by a part
     * with no further "-", including the newest full package.
     */
    public static void cleanOldVersionFullPackage(String productName) {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 26) != null) {
            ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 26).accessFunc(26, new Object[]{productName}, null);
            return;
        }
        if (StringUtil.emptyOrNull(productName)) return;
        File[] files = webAppDownloadDir.listFiles();

        // Matches names whose last "-" sits right after the product name, e.g. for "rn_home" both
        // "rn_home-120.zip" and "rn_home-123.zip" match, while "rn_home_x-5.zip" does not start
        // with the token.
        String searchToken = productName + kFullPkgFileNameSplitTag;
        for (File file : files) {
            if (file.getName().startsWith(searchToken)
                    && file.getName().lastIndexOf(kFullPkgFileNameSplitTag) == productName.length()) {
                FileUtil.delFile(file.getAbsolutePath());
            }
        }
    }


    /**
     * Scans the download directory and returns one model per product carrying the highest package
     * ID found, removing leftover temporary downloads on the way.
     */
    public static ArrayList<PackageModel> getDownloadedFullPackageModels() {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 27) != null) {
            return (ArrayList<PackageModel>) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 27).accessFunc(27,
                    new Object[]{}, null);
        }

        File[] files = webAppDownloadDir.listFiles();

        HashMap<String, PackageModel> newFullPkgDict = new HashMap<>();
        if (files != null) {
            for (File file : files) {
                // Temporary download files are deleted and never parsed as packages.
                if (file.getName().endsWith(fullTmpSuffix)) {
                    // leftover temporary download, remove it
                    try {
                        file.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                // Parse example: "rn_home-123.zip" gives "rn_home-123", parts ["rn_home","123"],
                // ID "123", product "rn_home"; a name with no "-" such as an incremental
                // "rn_home.zip" has fewer than two parts and is skipped.
                String filename = file.getName().replace(kZipPkgFileSuffix, "");
                String[] parts = filename.split(PackageUtil.kFullPkgFileNameSplitTag);
                if (parts == null || parts.length < 2) continue;
                String packageID = parts[parts.length - 1];
                String productName = filename.replace(PackageUtil.kFullPkgFileNameSplitTag + packageID, "");

                PackageModel model = new PackageModel();
                model.setPkgId(packageID);
                model.productName = productName;

                PackageModel model2 = newFullPkgDict.get(productName);
                // Keeps the higher ID per product as compared by StringUtil.toInt, so "123"
                // replaces an earlier "120".
                if (model2 == null || StringUtil.toInt(model2.packageID) < StringUtil.toInt(model
                        .packageID)) {
                    newFullPkgDict.put(productName, model);
                }
            }
        }

        return new ArrayList<>(newFullPkgDict.values());
    }

    /**
     * Lists the APK's webapp asset folder once and maps each "<product>-<id>.7z" or ".zip" file
     * name to a model holding product name and ID.
     */
    private static HashMap<String, PackageModel> readInAppPackageFileInfoIfNeed() {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 28) != null) {
            return (HashMap<String, PackageModel>) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 28).accessFunc(28,
                    new Object[]{}, null);
        }
        // An empty map counts as not loaded, so the asset listing is repeated on later calls until
        // it produces entries.
        if (g_inAppPackageFileDict.size() == 0) {
            AssetManager am = FoundationContextHolder.context.getAssets();

            try {
                String[] filenames = am.list(PackageUtil.webappDirNameInAPK);
                if (filenames != null) {
                    HashMap<String, PackageModel> fileDict = new HashMap<>();
                    for (int i = 0; i < filenames.length; i++) {
                        // Both suffixes are stripped, so "rn_home-123.7z" gives product "rn_home"
                        // and ID "123", as in the download directory parser.
                        String filename = filenames[i].replace(k7zPkgFileSuffix, "").replace(kZipPkgFileSuffix, "");
                        String[] parts = filename.split("-");
                        if (parts == null || parts.length < 2) continue;
                        String latestVersion = parts[parts.length - 1];
                        String productName = filename.replace("-" + latestVersion, "");
                        PackageModel model = new PackageModel();
                        model.productName = productName;
                        model.setPkgId(latestVersion);

                        // With several files for one product, the one listed last wins; IDs are
                        // not compared here.
                        fileDict.put(model.productName, model);
                    }
                    g_inAppPackageFileDict = fileDict;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return g_inAppPackageFileDict;
    }

    /**
     * Returns a new list built from the cached asset-file map, loading it first if needed.
     */
    public static ArrayList<PackageModel> getInAppPackagesVersionConfigV2() {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 29) != null) {
            return (ArrayList<PackageModel>) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 29).accessFunc(29,
                    new Object[]{}, null);
        }
        readInAppPackageFileInfoIfNeed();
        return new ArrayList<>(g_inAppPackageFileDict.values());

    }

    /**
     * Cached packaged environment name; null means not read yet.
     */
    private static String g_inAppPackageEnv = null;

    public static String getInAppPackageEnv() {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 16) != null) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 16).accessFunc(16, new Object[]{}
                    , null);
        }
        if (g_inAppPackageEnv == null) {
            g_inAppPackageEnv = getFileContentFromAPK("webapp/env.config");

            // A missing or empty webapp/env.config falls back to "PRD", so after the first call
            // the value is never null.
            if (StringUtil.emptyOrNull(g_inAppPackageEnv)) g_inAppPackageEnv = "PRD";
        }
        return g_inAppPackageEnv;
    }

    /**
     * Prefers the model from the latest server response and falls back to the product's pkgs.json
     * entry; returns null for an empty name or when neither source knows the product.
     */
    public static PackageModel getNewestPackageModelForProduct(String productName) {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 30) != null) {
            return (PackageModel) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 30).accessFunc(30, new Object[]{productName}, null);
        }
        LogUtil.e("PackageUtil.getNewestPackageModelForProduct" + productName);
        if (StringUtil.emptyOrNull(productName)) return null;
        PackageModel model = PackageManager.packageModelFromServerResponse(productName);
        if (model == null) {
            // Ensures the catalogue is loaded before reading the static map directly.
            PackageUtil.inAppPackageInfoDict();
            LogUtil.e("PackageUtil.getNewestPackageModelForProduct" + productName);
            model = PackageUtil.g_inAppPackageInfoDict.get(productName);
        }
        return model;
    }

    /**
     * Returns only the pkgs.json catalogue entry for the product, ignoring server responses.
     */
    public static PackageModel getinAppFullPackageModelForProduct(String productName) {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 31) != null) {
            return (PackageModel) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 31).accessFunc(31, new Object[]{productName}, null);
        }
        if (StringUtil.emptyOrNull(productName)) return null;
        PackageUtil.inAppPackageInfoDict();
        return PackageUtil.g_inAppPackageInfoDict.get(productName);
    }

    /**
     * Asset path of a product's bundled package, e.g. productName "rn_home" and packageID "123"
     * give "webapp/rn_home-123.7z"; a null model gives "".
     */
    public static String packagePathInApkAssetsDir(PackageModel pkgModel) {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 32) != null) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 32).accessFunc(32, new Object[]{pkgModel}, null);
        }
        if (pkgModel == null) return "";
        String fileName = pkgModel.productName + "-" + pkgModel.packageID;
        return PackageUtil.webappDirNameInAPK + "/" + fileName + k7zPkgFileSuffix;
    }

    /**
     * Returns the absolute path of a file inside a product's installed folder, installing the
     * product first if its folder fails the isExistWorkDirForProduct checks; returns null when the
     * file still does not exist.
     */
    public static String getPackageFilePath(String productName, String relativePath) {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 33) != null) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 33).accessFunc(33, new Object[]{productName, relativePath}, null);
        }
        if (!isExistWorkDirForProduct(productName)) {
            PackageInstallManager.installPackageForProduct(productName);
        }
        try {
            // Built from the private work directory directly, not from
            // getHybridModuleDirectoryPath.
            String filePath = webappWorkDir.getAbsolutePath() + "/" + productName + "/" + relativePath;
            if (new File(filePath).exists()) {
                return filePath;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Full package ID bundled in the APK assets for the product, "0" when the assets hold none,
     * null for an empty name.
     */
    public static String inApkFullPkgIdForProduct(String productName) {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 17) != null) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 17).accessFunc(17, new Object[]{productName}, null);
        }
        if (StringUtil.emptyOrNull(productName)) return null;
        readInAppPackageFileInfoIfNeed();
        PackageModel model = g_inAppPackageFileDict.get(productName);
        return model != null ? model.getPkgId() : "0";
    }

    /**
     * Prefers the highest full package ID in the download directory and falls back to the APK
     * assets, so the result is "0" only when neither has the product.
     */
    public static String inAppFullPkgIdForProduct(String productName) {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 18) != null) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 18).accessFunc(18, new Object[]{productName}, null);
        }
        if (StringUtil.emptyOrNull(productName)) return null;
        String fullPkgInDownloadDir = inDownloadDirFullPkgIdForProduct(productName);
        if (fullPkgInDownloadDir == null) {
            fullPkgInDownloadDir = inApkFullPkgIdForProduct(productName);
        }
        return fullPkgInDownloadDir;
    }

    /**
     * Returns the highest package ID among download-directory files for the product, or null when
     * the directory cannot be listed or holds no matching file.
     */
    public static String inDownloadDirFullPkgIdForProduct(String productName) {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 19) != null) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 19).accessFunc(19, new Object[]{productName}, null);
        }
        if (StringUtil.emptyOrNull(productName)) return null;

        File dir = webAppDownloadDir;
        File[] files = dir.listFiles();
        if (files == null) return null;

        String maxPackageID = null;

        for (File file : files) {
            String filename = file.getName().replace(kZipPkgFileSuffix, "");
            String[] parts = filename.split(kFullPkgFileNameSplitTag);
            if (parts == null || parts.length < 2) continue;
            String packageID = parts[parts.length - 1];
            String fname = filename.replace(kFullPkgFileNameSplitTag + packageID, "");
            // Product names are compared ignoring case, and the file's product part must match in
            // full.
            if (!fname.equalsIgnoreCase(productName)) continue;

            // IDs are compared as integers through StringUtil.toInt, e.g. "99" then "123" leaves
            // "123".
            if (StringUtil.toInt(packageID) > StringUtil.toInt(maxPackageID)) {
                maxPackageID = packageID;
            }
        }
        return maxPackageID;
    }

    /**
     * Returns "" for an empty name and "-pkgModelEmpty-" when the installed version file is
     * missing or cannot be parsed.
     */
    public static String inUsePkgIdForProduct(String productName) {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 20) != null) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 20).accessFunc(20, new Object[]{productName}, null);
        }
        if (StringUtil.emptyOrNull(productName)) return "";

        PackageModel model = getInUsePackageIfo(productName);
        return model != null ? model.packageID : "-pkgModelEmpty-";
    }

    /**
     * Writes the model's log meta info as JSON to "<path>/_xmcd_version.cfg"; the boolean reflects
     * only the null checks on the arguments.
     */
    public static boolean writePackageInfo(PackageModel pkgModel, String path) {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 21) != null) {
            return (Boolean) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 21).accessFunc(21, new Object[]{pkgModel, path}, null);
        }
        if (pkgModel == null || path == null)
            return false;
        String versionFilePath = path + File.separator + MCD_VERSION_FILE_NAME;
        FileUtil.writeToFile(pkgModel.toLogMetaInfo().toString(), versionFilePath);
        return true;
    }


    /**
     * Reads the installed product's version file and builds a model from it; a missing, empty or
     * unparsable file is logged as a metric and yields null.
     */
    public static PackageModel getInUsePackageIfo(String productName) {
        if (ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 22) != null) {
            return (PackageModel) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 22).accessFunc(22, new Object[]{productName}, null);
        }
        if (StringUtil.emptyOrNull(productName)) return null;
        String versionFilePath = getHybridModuleDirectoryPath(productName);
        versionFilePath += File.separator + MCD_VERSION_FILE_NAME;
        File file = new File(versionFilePath);

        if (file.exists()) {
            String pkgInfoStr = FileUtil.file2String(file);
            if (!StringUtil.emptyOrNull(pkgInfoStr)) {
                JSONObject objPkg;
                try {
                    objPkg = new JSONObject(pkgInfoStr);
                    PackageModel model = new PackageModel();
                    // "pkgId" is required and a missing key throws into the catch below; "pkgURL"
                    // and "pkgType" are copied only when present.
                    model.setPkgId(objPkg.getString("pkgId"));
                    if (objPkg.has("pkgURL")) {
                        model.pkgURL = objPkg.getString("pkgURL");
                    }
                    if (objPkg.has("pkgType")) {
                        model.packageType = objPkg.getString("pkgType");
                    }
                    return model;
                } catch (Exception e) {
                    e.printStackTrace();
                    Map<String, Object> metricTags = new HashMap<>();
                    metricTags.put("versionFilePath", versionFilePath);
                    metricTags.put("productName", productName);
                    metricTags.put("errorMessage", e.getMessage());
                    metricTags.put("pkgInfoStr", pkgInfoStr);
                    LogUtil.logMetric("o_package_inusepackage_parseversionfail", 1, metricTags);
                    return null;
                }
            } else {
                // An existing but empty file is reported as its own metric, separate from the
                // parse-failure and not-found cases.
                Map<String, Object> metricTags = new HashMap<>();
                metricTags.put("versionFilePath", versionFilePath);
                metricTags.put("productName", productName);
                metricTags.put("pkgInfoStr", pkgInfoStr);
                LogUtil.logMetric("o_package_inusepackage_parseversionempty", 1, metricTags);
            }
        } else {
            // No version file means the product is not installed here, or its folder is
            // incomplete; the metric records the path that was checked.
            LogUtil.e("Package: versionFile Not exist:" + versionFilePath);
            Map<String, Object> metricTags = new HashMap<>();
            metricTags.put("versionFilePath", versionFilePath);
            metricTags.put("productName", productName);
            LogUtil.logMetric("o_package_inusepackage_not_found", 1, metricTags);
        }


        return null;
    }

}
