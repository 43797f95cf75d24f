/*
 * Saves downloaded packages, installs them and unpacks packages shipped in the APK assets into
 * per-product directories, then reports each result as metrics and to listeners. A download goes
 * through saveDownloadedPackageV2: the body is written to a file and its RSA/SHA-256 signature is
 * checked. It is then sent to the hotfix provider, merged with the original APK as a Bundle, or,
 * for Hybrid, ReactNative and CustomPublish, diff-merged or unzipped and renamed into the work or
 * bak directory. When a page opens, installPackagesForURL promotes any waiting bak directory on
 * the main thread, and extracts the asset copy if no work directory exists. optedPackageSet
 * records each product promoted from a bak directory, and hasPackageInstalledForURL reads that
 * mark once. Every method first asks ASMUtils for a replacement.
 */
package ctrip.android.pkg;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.pkg.util.PackageDiffUtil;
import ctrip.android.pkg.util.PackageLogUtil;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.pkg.util.Un7zUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.RSAUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import org.json.JSONObject;

/**
 * 包安装统一管理器：Asset内置包安装、下载包（全量/增量）安装、bak目录安装，
 * 以及Hotfix补丁、Bundle插件的安装
 */
public class PackageInstallManager {
    /**
     * A signCode equal to this value, ignoring case, marks a rollback. For a Bundle, signature
     * checking is skipped and the provider is given "to_be_reset_rst" instead of the downloaded
     * file.
     */
    private static final String kRestoreFlag = "rst";
    /**
     * Holds products whose bak directory was promoted successfully. It is filled by
     * addInstalledProduct, and each entry is read and removed by hasPackageInstalledForURL. It is
     * a plain HashSet, so it is touched only inside the synchronized helpers and the synchronized
     * hasPackageInstalledForURL.
     */
    private static HashSet<String> optedPackageSet = new HashSet<>();
    /**
     * CopyOnWriteArrayList lets the notify loops iterate over a snapshot while other threads add
     * or remove listeners, without a ConcurrentModificationException. Duplicates are kept, so a
     * listener added twice is called twice.
     */
    private static List<OnPackageInstallCallback> packageInstallCallbackList = new CopyOnWriteArrayList<>();
    /**
     * These listeners are called only after a successful Hybrid, ReactNative or CustomPublish
     * install in saveDownloadedPackageV2, never after hotfix or Bundle installs.
     */
    private static List<OnPackageDownloadFinishCallback> packageDownloadFinishCallbacks = new CopyOnWriteArrayList<>();

    /**
     * installNewPackagesStart fires before a diff or full download install and before a bak
     * promotion. installNewPackagedDone fires only when that install succeeds.
     */
    public interface OnPackageInstallCallback {
        void installNewPackagesStart(String productName, String installID);

        /**
         * fromString is "fromInApp" for asset installs, an empty string for full download installs
         * and "fromBakDir" after a bak promotion. Every call shown passes an empty installID.
         */
        void installNewPackagedDone(String productName, String installID, String fromString);
    }

    /**
     * Called with the product name once a downloaded Hybrid, ReactNative or CustomPublish package
     * has installed with no error.
     */
    public interface OnPackageDownloadFinishCallback{
        void onPackageDownloadFinish(String productName);
    }

    public static void addPackageDownloadFinishCallback(OnPackageDownloadFinishCallback callback){
        // When ASMUtils returns an interface for this class key and method index, the arguments go
        // to its accessFunc and the body below is skipped. The same check, with its own index,
        // opens every method here.
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 1) != null) {
            ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 1).accessFunc(1, new Object[]{callback}, null);
            return;
        }
        packageDownloadFinishCallbacks.add(callback);
    }

    public static void removePackageDownloadFinishCallback(OnPackageDownloadFinishCallback callback) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 2) != null) {
            ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 2).accessFunc(2, new Object[]{callback}, null);
            return;
        }
        // List.remove drops only the first matching entry, so a listener that was added twice
        // stays registered once.
        packageDownloadFinishCallbacks.remove(callback);
    }

    public static void addPackageInstallCallbackList(OnPackageInstallCallback callback) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 3) != null) {
            ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 3).accessFunc(3, new Object[]{callback}, null);
            return;
        }
        packageInstallCallbackList.add(callback);
    }

    public static void removePackageInstallCallbackList(OnPackageInstallCallback callback) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 4) != null) {
            ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 4).accessFunc(4, new Object[]{callback}, null);
            return;
        }
        packageInstallCallbackList.remove(callback);
    }

    /**
     * Listeners run on the caller's thread, in registration order. One that throws stops the rest
     * and passes the exception back to the installer.
     */
    static void notifyInstallStart(String productName, String installID) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 5) != null) {
            ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 5).accessFunc(5, new Object[]{productName, installID}, null);
            return;
        }

        for (OnPackageInstallCallback callback : packageInstallCallbackList) {
            callback.installNewPackagesStart(productName, installID);
        }
    }

    /**
     * This is called only on success paths. A failed install fires a start with no matching done.
     */
    static void notifyInstallDone(String productName, String installID, String fromString) {

        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 6) != null) {
            ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 6).accessFunc(6, new Object[]{productName, installID, fromString}, null);
            return;
        }

        for (OnPackageInstallCallback callback : packageInstallCallbackList) {
            callback.installNewPackagedDone(productName, installID, fromString);
        }
    }

    /////////////////////////////////////////////////////////////
    /**
     * 安装Hotfix补丁
     *
     * @param packageModel
     * @param filePath
     * @return
     */
    private static PackageError installHotfix(PackageModel packageModel, String filePath) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 7) != null) {
            // A value returned by the delegate is cast to PackageError and used in place of the
            // body's result.
            return (PackageError) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 7).accessFunc(7, new Object[]{packageModel, filePath}, null);
        }

        PackageError pkgError = PackageError.None;
        int errcode = 0;
        try {
            // The provider reads the patch from a stream opened here. Any exception, such as a
            // missing file, sets the code to 10, which maps to Unknown below.
            errcode = PackageConfig.installProvider.installHotfix(packageModel.productCode, new FileInputStream(filePath));
        } catch (Exception e) {
            e.printStackTrace();
            errcode = 10;
        }
        // Codes 2 and 3 both map to Hotfix_Obtain_Patch_Fail. Code 0 and any code not listed leave
        // pkgError at None, so the attempt is reported as success.
        switch (errcode) {
            case -1:
                pkgError = PackageError.Hotfix_Rollback_Patch_Fail;
                break;
            case 1:
                pkgError = PackageError.Hotfix_OS_Version;
                break;
            case 2:
                pkgError = PackageError.Hotfix_Obtain_Patch_Fail;
                break;
            case 3:
                pkgError = PackageError.Hotfix_Obtain_Patch_Fail;
                break;
            case 7:
                pkgError = PackageError.Hotfix_Invalid_Patch_File;
                break;
            case 6:
                pkgError = PackageError.Hotfix_Entry_ClassInfo_File_Resolve_Fail;
                break;
            case 4:
                pkgError = PackageError.Hotfix_Class_Resolve_Fail;
                break;
            case 5:
                pkgError = PackageError.Hotfix_Class_Instantiation_Fail;
                break;
            case 8:
                pkgError = PackageError.Hotfix_Map_File_Empty;
                break;
            case 9:
                pkgError = PackageError.Hotfix_Not_Complete;
                break;
            case 10:
                pkgError = PackageError.Unknown;
                break;
            default:
                break;
        }
        (new File(filePath)).delete();

        // One hotfix metric is logged for each attempt, with its resulting error.
        PackageLogUtil.logDownloadMetrics("o_h5_hotfix_install", 1.0, packageModel, pkgError, null);

        return pkgError;
    }

    /**
     * 安装 Plugin Bundle
     *
     * @param packageModel
     * @param filePath
     * @return
     */
    private static PackageError installPlugin(PackageModel packageModel, String filePath) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 8) != null) {
            return (PackageError) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 8).accessFunc(8, new Object[]{packageModel, filePath}, null);
        }

        if (packageModel == null || packageModel.productCode == null)
            return PackageError.Unknown;
        PackageError pkgError = PackageError.None;
        LogUtil.d("install_plugin", "in model:" + packageModel.productCode);
        //恢复原版本包
        if (kRestoreFlag.equalsIgnoreCase(packageModel.signCode)) {//包需要回滚了,直接安装原始包就行
            boolean isInstallSuccess = PackageConfig.installProvider.installBundle(packageModel.productCode, "to_be_reset_rst");
            LogUtil.d("install_plugin", "model:" + packageModel.productCode + "_ret=" + isInstallSuccess);
            if (!isInstallSuccess)
                pkgError = PackageError.Plugin_Install;

        } else {
            LogUtil.e("BundleMerger", "installPlugin" + packageModel.productCode);
            // The downloaded Bundle file is a diff against the original APK. With no original path
            // there is nothing to merge against, so the result is Unknown.
            String oriPath = PackageConfig.installProvider.getBundleOriginalApkPath(packageModel.productCode);//获取原始包的地址
            if (!StringUtil.emptyOrNull(oriPath)) {
                //合并
                String czPath = filePath + ".cz";
                int mergeRet = PackageDiffUtil.mergeZipFile(FoundationContextHolder.context, oriPath, filePath, czPath, packageModel);//合并后的成功是0
                // A merge result of 0 means success. Any other value is logged and reported as
                // Plugin_Merge, and no install is tried.
                if (mergeRet == 0) {
                    boolean isInstallSuccess = PackageConfig.installProvider.installBundle(packageModel.productCode, czPath);//实际安装
                    LogUtil.e("BundleMerger", "isInstallSuccess:" + isInstallSuccess);
                    if (!isInstallSuccess)
                        pkgError = PackageError.Plugin_Install;
                } else {
                    pkgError = PackageError.Plugin_Merge;
                    LogUtil.e("BundleMerger", "mergeRet:" + mergeRet);
                }
            } else {
                LogUtil.e("BundleMerger", "Bundle" + packageModel.productCode + " is null");
                pkgError = PackageError.Unknown;
            }
        }
        (new File(filePath)).delete();
        // A Bundle metric is logged for every attempt, whether it was a rollback, a merge failure
        // or an install.
        PackageLogUtil.logDownloadMetrics("o_h5_bundle_install", 1.0, packageModel, pkgError, null);

        return pkgError;
    }

    /**
     * 校验签名
     *
     * @param packageModel
     * @param packagePath
     * @return
     */
    private static PackageError verifyPackage(PackageModel packageModel, String packagePath) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 9) != null) {
            return (PackageError) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 9).accessFunc(9, new Object[]{packageModel, packagePath}, null);
        }

        if (packageModel == null || packageModel.productCode == null)
            return PackageError.Unknown;
        PackageError pkgError = PackageError.None;
        //恢复原版本包（仅Bundle插件回滚时直接安装原始包，不使用下载文件）
        if (kRestoreFlag.equalsIgnoreCase(packageModel.signCode)
                && !isPkgTypeHotfix(packageModel)
                && "Bundle".equalsIgnoreCase(packageModel.packageType)) {
            return pkgError;
        }
        //进行验证签名
        boolean verifyRet = false;
        try {
            // signCode holds the expected signature for the whole file, checked with the general
            // public key. An exception leaves verifyRet false, so it counts as a bad signature.
            verifyRet = RSAUtil.RSAVerifyBySHA256(new File(packagePath), RSAUtil.getGeneralPubKey(), packageModel.signCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A file that fails the check is deleted here, so an unverified file never reaches an
        // installer.
        if (!verifyRet) {
            pkgError = PackageError.Check_Signature;
            (new File(packagePath)).delete();
        }
        return pkgError;
    }

    /**
     * 安装增量下载包
     *
     * @param localPath
     * @param packageModel
     * @return
     */
    private static PackageError installDownloadDiffPackage(String localPath, PackageModel packageModel) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 10) != null) {
            return (PackageError) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 10).accessFunc(10, new Object[]{localPath, packageModel}, null);
        }

        // An empty path or a null model returns None, so saveDownloadedPackageV2 goes on as if the
        // merge had succeeded.
        if (StringUtil.emptyOrNull(localPath) || packageModel == null)//错误包
            return PackageError.None;

        // The diff is applied by PackageDiffUtil against the product's installed files, and its
        // error is returned unchanged.
        PackageError pkgError = PackageDiffUtil.mergeHybridFile(localPath, packageModel);

        // The diff file is removed whether or not the merge succeeded.
        FileUtil.delFile(localPath);//删除diff文件

        return pkgError;
    }

    /**
     * 安装全量下载包
     *
     * @param localPath
     * @param packageModel
     * @return
     */
    private static PackageError installFullPackageWithPath(String localPath, PackageModel packageModel, boolean fromInApp) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 11) != null) {
            return (PackageError) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 11).accessFunc(11, new Object[]{localPath, packageModel, new Byte(fromInApp ? (byte) 1 : (byte) 0)}, null);
        }

        if (packageModel == null)
            return PackageError.Unknown;

        // The time is kept as milliseconds in a double, so the elapsed time below divides into
        // fractional seconds.
        double startInstallTime = System.currentTimeMillis();
        final PackageInstallResult installResult = new PackageInstallResult();
        String installFrom = "";
        PackageError pkgError = PackageError.None;

        // The temporary unzip directory is cleared first, so files left by an earlier failed
        // attempt do not mix with the new content.
        String tmpFullPath = PackageUtil.toBeSavedFullTmpPathForPackage(packageModel.productName);
        if ((new File(tmpFullPath)).exists()) {//删除全量临时目录
            FileUtil.delFile(tmpFullPath);
        }
        // Asset installs extract straight into the work directory. They have no temporary
        // directory, no bak directory and no rename step.
        if (fromInApp) {//内置H5
            String parentPath = "";
            String assetsFilePath = PackageUtil.packagePathInApkAssetsDir(packageModel);//asset内地址
            parentPath = PackageUtil.webappWorkDir.getAbsolutePath();
            boolean ret = Un7zUtil.extractAssets(FoundationContextHolder.context, assetsFilePath, parentPath);
            LogUtil.d("Package： install from APK =" + assetsFilePath + ", to:" + packageModel.productName + ", un-7z ret=" + ret);
            if (!ret) {
                pkgError = PackageError.Hybrid_Unzip_Asset_File;
            } else {
                // Package info is written into workDir/productName only when extraction succeeded.
                PackageUtil.writePackageInfo(packageModel, parentPath + File.separator + packageModel.productName);
            }
            installFrom = "fromInApp";
            installResult.installTo = "workDir";
        } else {//解压下载文件
            // The archive must unpack to tmpFullPath/productName, because that subdirectory is the
            // rename source below.
            if (PackageDiffUtil.unzipFile(localPath, tmpFullPath)) {

                final String installPath = PackageUtil.getHybridModuleDirectoryPath(packageModel.productName);
                final String bakPath = PackageUtil.toBeRenamedBackPathForPackage(packageModel.productName);

                // A bak directory left by an earlier download is removed, so the newer content
                // takes its place and the older one is never promoted.
                if ((new File(bakPath)).exists()) {//reset bakDir
                    FileUtil.deleteFolderAndFile(new File(bakPath));
                }
                //解决临时文件夹重命名失败问题,转移到至主线程执行move操作
                final CountDownLatch latch = new CountDownLatch(1);//创建一个CountDownLatch
                // A mutable holder is used because the anonymous Runnable can only capture
                // effectively final locals. The runnable reports its outcome through these fields.
                final FullPackageInstallResult fullRet = new FullPackageInstallResult();
                fullRet.installPath = installPath;
                fullRet.installDesc = "";
                fullRet.installFrom = "";
                PackageLogUtil.xlgLog(String.format("全量包切换至至主线程执行move操作：%s-%s", packageModel.productName, packageModel.packageID));

                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("55a7f2a48ed160533e0d68e339965de5", 1) != null) {
                            ASMUtils.getInterface("55a7f2a48ed160533e0d68e339965de5", 1).accessFunc(1, new Object[]{}, this);
                            return;
                        }

                        // If the work directory already exists, the new content goes to the bak
                        // directory instead. installProductFromBakDir later swaps it in on the
                        // main thread. installDesc keeps the original work path.
                        if ((new File(fullRet.installPath)).exists()) {//保存至bak目录
                            fullRet.installPath = bakPath;
                            installResult.installTo = "bakDir";
                            fullRet.installFrom = "fromDownloadToBakDir";
                            fullRet.installDesc = installPath;
                        } else {
                            installResult.installTo = "workDir";
                            fullRet.installFrom = "fromDownloadToWorkDir";
                        }
                        File desDir = new File(fullRet.installPath);
                        File fromDir = new File(tmpFullPath + File.separator + packageModel.productName);
                        // renameTo reports failure by returning false, not by throwing. A false
                        // result leads to the Rename_Full_Bak_Dir error below.
                        fullRet.installResult = fromDir.renameTo(desDir);
                        PackageLogUtil.xlgLog(String.format("全量包切换至至主线程执行move操作 执行完毕：%s-%s-%s", packageModel.productName, packageModel.packageID, fullRet.installResult));//执行完毕后的log
                    }
                };
                // On the main thread the runnable runs inline and the latch is never used.
                if (ThreadUtils.isMainThread()) {
                    runnable.run();
                } else {
                    try {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ASMUtils.getInterface("383e33f43bf604a84ba649ff2db2dd17", 1) != null) {
                                    ASMUtils.getInterface("383e33f43bf604a84ba649ff2db2dd17", 1).accessFunc(1, new Object[]{}, this);
                                    return;
                                }

                                runnable.run();
                                latch.countDown();//当计数到达零时，调用countDown 的线程不会阻塞在await上，而之前因为调用await而阻塞的线程也会继续执行。
                            }
                        });
                        // The calling thread waits here. An InterruptedException, or a failure to
                        // post to the UI thread, goes to the catch below.
                        latch.await();//线程挂在这里，直到latch.countDown();为0
                    } catch (Exception exception) {
                        PackageLogUtil.xlgLog(String.format("全量包切换至至主线程执行move操作：%s-%s", packageModel.productName, packageModel.packageID));//异常处理
                        // An exception while waiting is kept apart from a plain rename failure
                        // through hasException. It maps to the _Thread error and its message is
                        // reported in the metric.
                        fullRet.installResult = false;
                        fullRet.hasException = true;
                        installResult.extErrorMsg = exception.getMessage();
                    }
                }
                if (fullRet.hasException) {//主线程
                    pkgError = PackageError.PackageError_Hybrid_Rename_Full_Bak_Dir_Thread;
                } else if (fullRet.installResult) {
                    // Package info goes to whichever directory got the content, the work or the
                    // bak directory. The temporary tree is removed only after a successful rename.
                    PackageUtil.writePackageInfo(packageModel, fullRet.installPath);
                    FileUtil.deleteFolderAndFile(new File(tmpFullPath));//删除全量临时目录
                } else {
                    pkgError = PackageError.PackageError_Hybrid_Rename_Full_Bak_Dir;
                }

            } else {//解压失败，也有可能 磁盘空间不足
                pkgError = PackageError.PackageError_Hybrid_Unzip_Full_Pkg;
            }
        }


        String installID = "";
        if (fromInApp) {
            installResult.installFrom = "InApp";
        } else {
            installResult.installFrom = "InFullDownload";
        }

        installResult.installPkgId = packageModel.packageID;
        installResult.productName = packageModel.productName;
        // Elapsed milliseconds become seconds. For example, 1500 ms gives 1.5.
        installResult.installTime = (System.currentTimeMillis() - startInstallTime) / 1000.0;
        installResult.installState = pkgError == PackageError.None ? ePackageInstallState.Package_Install_Success : ePackageInstallState.Package_Install_Failed;
        // The metric is logged for every outcome, including a failure.
        logInstallResult(installResult, pkgError);

        // Listeners hear only about success. installFrom is "fromInApp" for assets and stays empty
        // for downloads.
        if (pkgError == PackageError.None)
            notifyInstallDone(packageModel.productName, installID, installFrom);

        //如果是下载过程中安装失败的（下载安装成功删除了）或者是自定义发布包引起的失败的则删除临时的下载包
        if (pkgError != PackageError.None && packageModel.isDownloadedFromServer) {

            LogUtil.e("Package install need delete:【%@】", localPath);

            FileUtil.delFile(localPath);//删除临时file文件
        }
        return pkgError;
    }

    /**
     * 从重启前一次安装残留的bak目录改名
     *
     * @param productName
     * @return
     */
    private static ePackageInstallState installProductFromBakDir(String productName) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 12) != null) {
            return (ePackageInstallState) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 12).accessFunc(12, new Object[]{productName}, null);
        }

        if (StringUtil.emptyOrNull(productName))//错误包
            return ePackageInstallState.Package_Not_Install;

        // Off the main thread this returns Not_Install without touching any directory. The bak
        // directory is left for a later call on the main thread.
        if (!ThreadUtils.isMainThread()) {//安装，以及拷贝放在 主进程
            return ePackageInstallState.Package_Not_Install;
        }
        ePackageInstallState pkgState = ePackageInstallState.Package_Not_Install;
        PackageError pkgError = PackageError.None;

        double startInstallTime = System.currentTimeMillis();
        String bakPath = PackageUtil.toBeRenamedBackPathForPackage(productName);
        File bakFile = new File(bakPath);
        // With no bak directory the state stays Not_Install, and nothing is logged or notified.
        if (bakFile.exists()) {
            notifyInstallStart(productName, "fromInstallBak");//通知监听安装回调
            String desPath = PackageUtil.webappWorkDir.getAbsolutePath() + File.separator + productName;
            File desPathFile = new File(desPath);
            // The swap has three steps. The work directory ".../foo" is renamed to ".../foo_mid",
            // the bak directory is renamed to ".../foo", and then "foo_mid" is deleted.
            if (desPathFile.exists()) {//仅当workdir存在的时候，才删除旧的workdir，将bakdir作为新的workdir
                String midPath = desPath + "_mid";
                File midPathFile = new File(midPath);
                // A "_mid" directory left from an interrupted earlier swap is removed first, so it
                // does not block moving the work directory aside.
                if (midPathFile.exists())
                    FileUtil.deleteFolderAndFile(midPathFile);
                if (desPathFile.renameTo(new File(midPath))) {
                    if (bakFile.renameTo(new File(desPath))) {
                        FileUtil.deleteFolderAndFile(midPathFile);
                        pkgState = ePackageInstallState.Package_Install_Success;
                    } else { //if rename  fail, return back
                        // The restore deletes whatever is at the work path and renames "_mid"
                        // back. The result of that rename is not checked.
                        FileUtil.deleteFolderAndFile(desPathFile);
                        (new File(midPath)).renameTo(new File(desPath));
                        pkgError = PackageError.PackageError_Hybrid_Rename_Full_Bak_Dir;
                    }
                } else {
                    // If the work directory cannot be moved aside, nothing is changed and the bak
                    // directory stays in place.
                    pkgError = PackageError.PackageError_Hybrid_Delete_Mid_Dir;
                }
            } else {//if no workdir, directly rename bakDir to workDir
                if (bakFile.renameTo(desPathFile)) {
                    pkgState = ePackageInstallState.Package_Install_Success;
                } else {
                    pkgError = PackageError.PackageError_Hybrid_Rename_Full_Bak_Dir;
                }
            }
        }

        // Any error turns the state into Failed, so Not_Install means no bak directory was found.
        if (pkgError != PackageError.None)
            pkgState = ePackageInstallState.Package_Install_Failed;

        // A metric is logged only when a bak directory existed and a promotion was tried.
        if (pkgState != ePackageInstallState.Package_Not_Install) {
            if (pkgState == ePackageInstallState.Package_Install_Success)
                addInstalledProduct(productName);

            PackageInstallResult installResult = new PackageInstallResult();
            installResult.installFrom = "InBakDir";
            installResult.installState = pkgState;
            installResult.productName = productName;
            installResult.installTo = "workDir";
            installResult.installTime = (System.currentTimeMillis() - startInstallTime) / 1000.0;

            logInstallResult(installResult, pkgError);
        }

        if (pkgState == ePackageInstallState.Package_Install_Success)
            notifyInstallDone(productName, "", "fromBakDir");

        return pkgState;
    }

    /**
     * 从Apk预安装目录拷贝
     *
     * @param productName
     * @param desPath
     * @return
     */
    private static ePackageInstallState installProductFromAppPackage(String productName, String desPath) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 13) != null) {
            return (ePackageInstallState) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 13).accessFunc(13, new Object[]{productName, desPath}, null);
        }

        if (StringUtil.emptyOrNull(productName)) {
            return ePackageInstallState.Package_Not_Install;
        }
        ePackageInstallState result = ePackageInstallState.Package_Not_Install;

        // A model is built on the spot from the asset and download package ids. No download or
        // database record is involved.
        PackageModel packageModel = new PackageModel();
        packageModel.productName = productName;
        packageModel.packageID = PackageUtil.inAppFullPkgIdForProduct(productName);
        String downloadFileName = PackageUtil.inDownloadDirFullPkgIdForProduct(productName);
        // If a full package id exists in the download directory, the product counts as downloaded
        // and the asset copy is not extracted.
        packageModel.isDownloadedFromServer = !StringUtil.emptyOrNull(downloadFileName);

        boolean installSuccess = false;
        // Extraction runs only when there is no downloaded id and the asset id parses to a
        // positive number. Any other case leaves the result at Not_Install.
        if (!packageModel.isDownloadedFromServer && StringUtil.toInt(packageModel.packageID) > 0) {//asset中下载好的
            PackageError pkgError = installFullPackageWithPath(null, packageModel, true);// Asset的安装
            if (pkgError == PackageError.None)
                installSuccess = true;
        }
        if (installSuccess) {
            result = ePackageInstallState.Package_Install_Success;
        } else {
            result = ePackageInstallState.Package_Not_Install;
        }

        return result;
    }

    /**
     * RN 包的安装
     *
     * @param context
     * @param productName
     * @return
     */
    private synchronized static boolean installRNPackagesForProduct(Context context, String productName) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 14) != null) {
            return (boolean) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 14).accessFunc(14, new Object[]{context, productName}, null);
        }

        // Local RN debugging is allowed only outside production or when xlg logging is on. Even
        // then it also needs the "rn_from_sdcard" preference.
        boolean isCRNDebugOptOpen = !Env.isProductEnv() || LogUtil.xlgEnabled();//非生产环境或开启日志时，才允许CRN本地调试
        if (isCRNDebugOptOpen)
            isCRNDebugOptOpen = FoundationContextHolder.context.getSharedPreferences("test_rn_sdcard", Context.MODE_PRIVATE).getBoolean("rn_from_sdcard", false);
        boolean issuccessed = false;
        // In debug mode this reports success without installing anything, because the bundle is
        // read from the SD card.
        if (isCRNDebugOptOpen)//是否开启CRN本地调试，从SD卡上取 RN bundle
            issuccessed = true;
        else if (!StringUtil.emptyOrNull(productName) && context != null) {
            PackageLogUtil.xlgLog("[CRN-Begin]进入业务:" + productName);

            // The returned value reflects only the business product. The common packages installed
            // after it do not affect it.
            issuccessed = installPackageForProduct(productName);

            // The RN common packages are checked on every entry, in list order. Each one may
            // promote its own bak directory or extract its assets.
            for (String productStr : rnCommonPackageNames) {
                installPackageForProduct(productStr);
            }
            PackageLogUtil.xlgLog("[CRN-End]进入业务:" + productName);
        }
        return issuccessed;
    }

    /**
     * 安装H5业务包及H5公共包
     *
     * @return
     */
    public synchronized static boolean installHybridPackagesForProduct(Context context, String productName) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 15) != null) {
            return (boolean) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 15).accessFunc(15, new Object[]{context, productName}, null);
        }

        boolean issuccessed = false;
        if (!StringUtil.emptyOrNull(productName) && context != null) {
            PackageLogUtil.xlgLog("[H5-Begin]进入业务:" + productName);

            // The result is that of the business product alone. The common H5 packages are
            // installed after it and their results are ignored.
            issuccessed = installPackageForProduct(productName);

            for (String productStr : h5CommonPackageNames) {
                installPackageForProduct(productStr);
            }
            PackageLogUtil.xlgLog("[H5-End]进入业务:" + productName);
        }
        return issuccessed;
    }

    //////////////////////////////////////////////////////////////////////

    /**
     * responseBody流读取响应体写入文件
     * 应用场景是文件下载
     *
     * @param response
     * @return
     */
    public static boolean saveResponseBytes(Response response, String localPath) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 16) != null) {
            return (boolean) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 16).accessFunc(16, new Object[]{response, localPath}, null);
        }

        if (response != null && !StringUtil.emptyOrNull(localPath)) {
            boolean result = true;
            try {
                File localFile = new File(localPath);
                String parentFile = localFile.getParent();
                // Only one missing directory level is created, with mkdir not mkdirs. A parent
                // that exists as a file is deleted and recreated as a directory.
                if (!StringUtil.emptyOrNull(parentFile)) {
                    File parentDir = new File(parentFile);
                    if (!parentDir.exists()) {
                        parentDir.mkdir();
                    }
                    if (!parentDir.isDirectory()) {
                        parentDir.delete();
                        parentDir.mkdir();
                    }
                }
                // try-with-resources closes the response body and the file sink even when writeAll
                // throws. writeAll streams the whole body to the file.
                try (ResponseBody body = response.body();
                     BufferedSink sink = Okio.buffer(Okio.sink(localFile))) {
                    sink.writeAll(body.source());
                }
            } catch (Exception e) {
                e.printStackTrace();
                HashMap<String, String> tags = new HashMap<>();
                tags.put("file", localPath);
                tags.put("error", e.getLocalizedMessage());
                LogUtil.logMetrics("o_save_file_failed", 1, tags);
                result = false;
            }
            return result;
        }
        return false;
    }

    /**
     * use this one to save downloaded package V2
     *
     * @param packageModel
     * @param response
     * @return
     */
    public static PackageError saveDownloadedPackageV2(PackageModel packageModel, Response response) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 17) != null) {
            return (PackageError) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 17).accessFunc(17, new Object[]{packageModel, response}, null);
        }

        if (packageModel == null || response == null)
            return PackageError.Unknown;

        boolean skipSaveDB = false;
        // The save path is chosen before any type check, from the model alone.
        String saveFilePath = PackageUtil.toBeSavedDownloadPathForPackageV2(packageModel);

        if (packageModel.increFlag == 0) // remove incre package has no task
            PackageUtil.cleanOldVersionFullPackage(packageModel.productName);

        if ("Bundle".equalsIgnoreCase(packageModel.packageType)) {//合并后的路径不能单独写到tmp
            saveFilePath = saveFilePath + "_fullTmp_";
        }

        boolean ret = saveResponseBytes(response, saveFilePath);
        PackageError pkgError = PackageError.None;
        if (ret) {
            // The signature is checked before any install path runs. A failure skips the install
            // and deletes the file.
            pkgError = verifyPackage(packageModel, saveFilePath);
            if (pkgError == PackageError.None) {
                // The hotfix test uses the productCode prefix "hf" before packageType is looked
                // at. Such a product goes to the hotfix installer whatever its type.
                if (isPkgTypeHotfix(packageModel)) {
                    pkgError = installHotfix(packageModel, saveFilePath);
                    // skipSaveDB makes the database record be saved even when the hotfix or Bundle
                    // install failed.
                    skipSaveDB = true;
                } else if ("Bundle".equalsIgnoreCase(packageModel.packageType)) {
                    LogUtil.e("BundleMerger", "pkgType_Plugin");
                    pkgError = installPlugin(packageModel, saveFilePath);
                    skipSaveDB = true;
                } else if ("Hybrid".equalsIgnoreCase(packageModel.packageType)
                        || "ReactNative".equalsIgnoreCase(packageModel.packageType)
                        || "CustomPublish".equalsIgnoreCase(packageModel.packageType)) {

                    // This flag lets installFullPackageWithPath delete the archive on failure.
                    packageModel.isDownloadedFromServer = true;
                    //增量包 或者 全量包，返回值statusFlag = 1 为差量更新 = 0为全量更新,
                    if (packageModel.increFlag == 1) {
                        //安装增量下载包是需要
                        notifyInstallStart(packageModel.productName, "downloadDiff");//通知开始安装 notifyInstallDone 表示安装成功
                        LogUtil.e("PackageInstallManager", "installDownloadDiffPackage");
                        pkgError = installDownloadDiffPackage(saveFilePath, packageModel);
                        // After a successful diff merge with no work directory, a bak directory is
                        // promoted. That happens only if this runs on the main thread.
                        if (pkgError == PackageError.None && !PackageUtil.isExistWorkDirForProduct(packageModel.productName)) {
                            installProductFromBakDir(packageModel.productName);
                        }
                    } else {
                        notifyInstallStart(packageModel.productName, "downloadFull");
                        pkgError = installFullPackageWithPath(saveFilePath, packageModel, false);
                    }
                    // Listener exceptions are caught, so they never change pkgError. A throwing
                    // listener does stop the ones after it.
                    if (pkgError == PackageError.None) {
                        // 下载安装成功的回调
                        try {
                            for(OnPackageDownloadFinishCallback callback : packageDownloadFinishCallbacks) {
                                if(callback != null)
                                    callback.onPackageDownloadFinish(packageModel.productName);
                            }
                        }catch (Exception e) {
                            LogUtil.e("error when notification download finish callback");
                        }
                    }
                    if ("CustomPublish".equalsIgnoreCase(packageModel.packageType) && pkgError == PackageError.None) {
                        try {
                            JSONObject params = new JSONObject();
                            // The productCode is sent under the "productName" key in the
                            // event-center message.
                            params.put("productName", packageModel.productCode);
                            CtripEventCenter.getInstance().sendMessage("CUSTOM_PKG_DOWNLOAD_SUCCESS_NOTIFICATION", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } else {
                // The file was already deleted by verifyPackage. It is deleted again here with the
                // folder-aware helper.
                FileUtil.deleteFolderAndFile(new File(saveFilePath));
            }
        } else {
            pkgError = PackageError.Save_Download_File;
            FileUtil.deleteFolderAndFile(new File(saveFilePath));
        }

        //下载流水
        if (pkgError == PackageError.None || skipSaveDB) {
            if (!PackageDBUtil.saveDownloadedHybridPackageModel(packageModel)) {
                pkgError = PackageError.Save_H5_History_Db;
            }
        }

        PackageLogUtil.xlgLog(String.format("####下载安装V2【%s】,PkgID=%s, URL=%s, ret=%s",
                packageModel.productName, packageModel.packageID, packageModel.pkgURL, pkgError));

        return pkgError;

    }

    private static boolean isPkgTypeHotfix(PackageModel packageModel) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 18) != null) {
            return (boolean) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 18).accessFunc(18, new Object[]{packageModel}, null);
        }

        // The "hf" prefix match is case-sensitive. A null model or productCode is never treated as
        // a hotfix.
        return ((packageModel != null && packageModel.productCode != null) && packageModel.productCode.startsWith("hf"));
    }

    /**
     * 安装包
     *
     * @param productName
     * @return 是否安装成功
     */
    public static boolean installPackageForProduct(String productName) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 19) != null) {
            return (boolean) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 19).accessFunc(19, new Object[]{productName}, null);
        }

        if (StringUtil.emptyOrNull(productName))
            return false;

        // Promoting a bak directory comes first, so a pending download replaces the work directory
        // before any asset copy is considered.
        ePackageInstallState bakState = installProductFromBakDir(productName);

        boolean result1 = bakState == ePackageInstallState.Package_Install_Success;//bak 的安装

        // Assets are extracted only when no work directory exists. With a work directory and no
        // bak directory the method returns false, meaning nothing new was installed.
        boolean needWorkDir = !PackageUtil.isExistWorkDirForProduct(productName);
        if (needWorkDir)//如果需要workdir,则从Asset中拷贝
            result1 = installProductFromAppPackage(productName, PackageUtil.webappWorkDir.getAbsolutePath()) == ePackageInstallState.Package_Install_Success;
        return result1;
    }

    /**
     * 根据Hybrid URL安装所需的安装包
     *
     * @param context
     * @param hybridOrCRNURL
     * @return URL安装包是否Ready
     */
    synchronized public static boolean installPackagesForURL(Context context, String hybridOrCRNURL) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 20) != null) {
            return (boolean) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 20).accessFunc(20, new Object[]{context, hybridOrCRNURL}, null);
        }

        if (StringUtil.emptyOrNull(hybridOrCRNURL))
            return false;
        // 最终是否 hybrid OR RN可用
        boolean result = true;
        // Online HTTP URLs load directly with no package, so the result stays true.
        if (!CtripURLUtil.isOnlineHTTPURL(hybridOrCRNURL)) {//非线上业务，需要安装对应包
            String productName = PackageUtil.getHybridModuleNameByURL(hybridOrCRNURL);
            // The CRN check comes before the product-name check. An empty product name then
            // returns false unless RN debug mode is on.
            if (CtripURLUtil.isCRNURL(hybridOrCRNURL)) {
                result = installRNPackagesForProduct(context, productName);
            } else if (!StringUtil.emptyOrNull(productName)) {
                result = installHybridPackagesForProduct(context, productName);
            } else {
                result = false;
                PackageLogUtil.xlgLog("URL有错,不能解析出Hybrid业务模块名:" + hybridOrCRNURL);
            }
        } else {
            PackageLogUtil.xlgLog(String.format("----进入直连业务模块:%s", hybridOrCRNURL));
        }
        return result;
    }

    /**
     * 记录下载安装状态
     *
     * @param packageModel
     * @param installID
     */
    private static void updateDownloadPackageStatus(PackageModel packageModel, String installID) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 21) != null) {
            ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 21).accessFunc(21, new Object[]{packageModel, installID}, null);
            return;
        }

        // Nothing is saved for a null model or an empty installID. Otherwise the model is written
        // to the download database.
        if (packageModel == null || StringUtil.emptyOrNull(installID)) {
            return;
        }

        PackageDBUtil.saveDownloadedHybridPackageModel(packageModel);
    }

    /**
     * 该业务模块是否已经安装，也可理解为是否已经初始化过
     *
     * @param url
     * @return
     */
    synchronized public static boolean hasPackageInstalledForURL(String url) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 22) != null) {
            return (boolean) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 22).accessFunc(22, new Object[]{url}, null);
        }

        if (StringUtil.emptyOrNull(url))
            return false;
        // The sandbox name from the URL is tested and then removed from the set. Each bak
        // promotion is reported true only once. For example, a second call for the same URL
        // returns false.
        String product = PackageFilePath.getSandboxNameByPageURL(url);
        boolean result = PackageInstallManager.containsOptedProduct(product);
        optedPackageSet.remove(product);//清除标记，防止下次复用

        return result;
    }

    /**
     * Empty names are ignored. The set keeps one entry per product, however many promotions
     * happen.
     */
    private static synchronized void addInstalledProduct(String productName) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 23) != null) {
            ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 23).accessFunc(23, new Object[]{productName}, null);
            return;
        }

        if (StringUtil.emptyOrNull(productName))
            return;
        optedPackageSet.add(productName);
    }

    private static synchronized void removeOptedProduct(String productName) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 24) != null) {
            ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 24).accessFunc(24, new Object[]{productName}, null);
            return;
        }

        if (StringUtil.emptyOrNull(productName))
            return;
        optedPackageSet.remove(productName);
    }

    /**
     * Empty names always return false, so they never match an entry.
     */
    private static synchronized boolean containsOptedProduct(String productName) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 25) != null) {
            return (boolean) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 25).accessFunc(25, new Object[]{productName}, null);
        }

        if (StringUtil.emptyOrNull(productName))
            return false;
        return optedPackageSet.contains(productName);
    }

    /////////////////////////////////////////////////////////////// log
    //上报 安装指标
    static class PackageInstallResult {
        /**
         * These fields are copied into metric tags by logInstallResult. installPkgId may be null,
         * for example for bak installs.
         */
        public String productName;
        public String installPkgId;
        public String installFrom;
        public String installTo;
        /**
         * Defaults to an empty string, so the metric tag is never null when no exception occurred.
         */
        public String extErrorMsg = "";
        public double installTime;
        /**
         * This must be set before logging, because logInstallResult reads its stateDesc.
         */
        ePackageInstallState installState;
    }

    public static void logInstallResult(PackageInstallResult installResult, PackageError error) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 26) != null) {
            ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 26).accessFunc(26, new Object[]{installResult, error}, null);
            return;
        }

        if (installResult == null)
            return;

        HashMap<String, String> typeMetric = new HashMap<String, String>();
        String packageID = installResult.installPkgId;
        // When no package id was recorded, the id currently in use for the product is reported
        // instead.
        if (packageID == null)
            packageID = PackageUtil.inUsePkgIdForProduct(installResult.productName);

        typeMetric.put("productName", installResult.productName);//产品名称
        typeMetric.put("installPkgId", packageID);//包Id
        typeMetric.put("installFrom", installResult.installFrom);//从哪来安装包
        typeMetric.put("installTo", installResult.installTo);//安装到哪儿
        typeMetric.put("isUIThread", ThreadUtils.isMainThread() ? "true" : "false");//是否在主进程

        // The metric key depends on the state. Both Failed and Not_Install are reported as
        // "o_h5_install_failed".
        String key = "o_h5_install_success";//业务模块安装成功数量
        String success = installResult.installState.stateDesc;
        if (installResult.installState != ePackageInstallState.Package_Install_Success) {
            key = "o_h5_install_failed";
        }
        typeMetric.put("installSuccess", success);
        typeMetric.put("extErrorMsg", installResult.extErrorMsg);
        // The errorType tag is added only for a real error, using the PackageError code.
        if (error != PackageError.None)
            typeMetric.put("errorType", "" + error.code);

        // The metric value is the install time in seconds. The tags carry source, target, thread
        // and result.
        LogUtil.logMetrics(key, installResult.installTime, typeMetric);

        PackageLogUtil.xlgLog(String.format("####业务模块=[%s]，安装%s, 耗时=%.2f秒, info=%s, extInfo=%s", installResult.productName, installResult.installState.stateDesc, installResult.installTime, typeMetric.toString(), installResult.extErrorMsg));
    }

    /**
     * stateDesc is the text used for the "installSuccess" tag and the log line.
     */
    enum ePackageInstallState {
        Package_Install_Success("成功"),
        Package_Not_Install("未安装"),
        Package_Install_Failed("失败");

        ePackageInstallState(String value) {
            stateDesc = value;
        }

        public String stateDesc;
    }

    public static boolean isCommonPackageForProductName(String productName) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 27) != null) {
            return (boolean) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 27).accessFunc(27, new Object[]{productName}, null);
        }

        // Matches a name in either the H5 or the RN common package list. The match is exact and
        // case-sensitive.
        return h5CommonPackageNames.contains(productName) || rnCommonPackageNames.contains(productName);
    }

    /**
     * Filled by the rename runnable in installFullPackageWithPath. installPath starts as the work
     * path and changes to the bak path when the work directory already exists.
     */
    public static class FullPackageInstallResult {
        public String installFrom;
        public String installPath;
        public String installDesc;
        public boolean installResult;
        public boolean hasException;
    }

    ///////////////////////// 公共包策略
    private static final ArrayList<String> h5CommonPackageNames = new ArrayList<>();

    static {
        // These packages are installed in this order after the business package on each H5 entry
        // through installHybridPackagesForProduct.
        h5CommonPackageNames.add("advertisement");
        h5CommonPackageNames.add("lizard");
        h5CommonPackageNames.add("bridgejs");
        h5CommonPackageNames.add("h5_common");
        h5CommonPackageNames.add("ubt");
        h5CommonPackageNames.add("basewidget");
        h5CommonPackageNames.add("TBCommon");
        h5CommonPackageNames.add("hybrid3");
    }

    private static final ArrayList<String> rnCommonPackageNames = new ArrayList<>();

    static {
        // These packages are installed after the business package on each RN entry through
        // installRNPackagesForProduct.
        rnCommonPackageNames.add("rn_common");
        rnCommonPackageNames.add("hy_flight_res");
    }
}
