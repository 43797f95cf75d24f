/*
 * Rebuilds an updated package from a full package and a differential package: it extracts both
 * archives, applies a binary patch to each file that has one, checks each patched file by MD5, and
 * produces either a re-zipped archive (mergeZipFile) or a renamed directory (mergeHybridFile).
 * Both entry points first clear a per-product merge directory and use unzipFile, which picks 7z or
 * ZIP extraction from the first two bytes. They then hand the combined tree to
 * mergeFilesInWorkDir, which runs BsdJNI.bspatch on every file with a sibling .diff and compares
 * the result with a sibling .hash. Sibling marker files steer the merge: X.diff carries the patch,
 * X.hash the expected MD5 of X, and X.delete asks for X to be dropped. Results come back as
 * negative codes or PackageError values and are reported through LogUtil.logMetrics.
 */
package ctrip.android.pkg.util;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.bsd.BsdJNI;
import ctrip.android.pkg.PackageError;
import ctrip.android.pkg.PackageModel;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.ZipOutputStream;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

public class PackageDiffUtil {

    /**
     * Process-wide optional callback set through setMergeHook; while non-null, mergeFilesInWorkDir
     * calls it before each patch is applied.
     */
    private static MergeHook mergeHook;

    /**
     * Returns false for a missing file, an empty file, an unrecognised two-byte signature or any
     * exception; otherwise returns the chosen extractor's result.
     */
    public static boolean unzipFile(String src, String desPath){
        // When getInterface yields a handler for this key and index, the call is forwarded to its
        // accessFunc with the arguments in order and that result is returned instead of running
        // the body; every method here, and each anonymous filter and comparator, begins with such
        // a check under its own index.
        if(ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",1)!=null){
            return (boolean)ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",1).accessFunc(1,new Object[]{src,desPath},null);
        }
        boolean result = true;
        File file = new File(src);
        InputStream is = null;
        try {
            if (file.exists()){
                is = new FileInputStream(file);
                byte[] buffer = new byte[2];
                if (is.read(buffer) != -1){
                    // 0x37 0x7a is ASCII "7z", the start of a 7z archive signature.
                    if (buffer[0] == 0x37 && buffer[1]== 0x7a){
                        boolean succ = Un7zUtil.extract7z(src, desPath);
                        LogUtil.d("ZZ", "unzipFile文件类型 7z, result:" + succ);
                        result = succ;
                    }else if(buffer[0] == 0x50   && buffer[1]== 0x4b){
                        LogUtil.d("ZZ", "unzipFile文件类型文件类型 zip");
                        result = FileUtil.unZipFile(file,new File(desPath));
                    }else{
                        result = false;
                    }
                }else{
                    result = false;
                }
                is.close();
            }else{
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Merges a full package with a patch archive and copies the re-zipped result to targetfile;
     * returns 0 or the failing step: -1 bad arguments or empty patch extraction, -2 missing input,
     * -3/-4 work or extraction directory not created, -5/-6 full or patch extraction failed, -7
     * copying originals beside their diffs failed, -8 patching failed, -9 copying unpatched
     * originals failed, -10 re-zipping failed, -11 final MD5 mismatch, -101 copy to targetfile
     * failed.
     */
    public static int mergeZipFile(Context context, String fullzipPackageFile, String zipPatchFile, String targetfile, final PackageModel packageModel) {
        if(ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",2)!=null){
            return (int)ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",2).accessFunc(2,new Object[]{context,fullzipPackageFile,zipPatchFile,targetfile,packageModel},null);
        }
        int ret = 0;
        if (StringUtil.emptyOrNull(fullzipPackageFile) || StringUtil.emptyOrNull(zipPatchFile) || context == null) {
            return -1;
        }
        File file = new File(fullzipPackageFile);
        File patchFile = new File(zipPatchFile);
        if (!(file.exists() && patchFile.exists())) {
            return -2;
        }
        // The merge root is wiped first so files left by an earlier run, including a failed one,
        // cannot mix into this merge.
        File mergePathFile = new File(PackageUtil.toBeSavedMergePathForPackage(packageModel.productCode + "-bundle"));//合并过程中的临时目录
        if (mergePathFile.exists()) {
            FileUtil.deleteFolderAndFile(mergePathFile);
        }
        // Work directory named by the current millisecond time: the patch archive is extracted
        // here, matching originals are copied in beside their diffs, and the rebuilt zip is also
        // written here.
        File tmpFile = new File(mergePathFile, "" + System.currentTimeMillis());//临时文件夹，存放合并之前和之后的bundle文件
        String tmpFilePath = tmpFile.getAbsolutePath();
        boolean bTmp = tmpFile.mkdirs();
        if (!bTmp) {
            return -3;
        }
        boolean canMerge = false;
        // Separate extraction directory for the full package; if it cannot be made, a folder named
        // by the current time is created beside the full package file instead, and -4 results only
        // if both fail.
        String fullzipBundlePath = mergePathFile.getAbsolutePath() + "/bundle_files_" + System.currentTimeMillis();
        File fullzipBundleFile = new File(fullzipBundlePath);
        if (fullzipBundleFile.mkdirs()) {
            canMerge = true;
            LogUtil.e("mergeZipFile", "create original bundle extract dir success, no need for backup dir");
        } else {
            LogUtil.e("mergeZipFile", "create original bundle extract dir failed, need for backup dir");
            fullzipBundleFile = new File(file.getParent(), "" + System.currentTimeMillis());
            if (fullzipBundleFile.mkdirs()) {
                canMerge = true;
                LogUtil.e("mergeZipFile", "backup dir created success");
            }
        }
        boolean unzipSuccess;
        if (canMerge) {
            unzipSuccess = unzipFile(fullzipPackageFile, fullzipBundleFile.getAbsolutePath());
            LogUtil.e("mergeZipFile", "unzip files:originalPath--" + fullzipPackageFile + ", originalBundleExtractDir--" + fullzipBundleFile.getAbsolutePath() + ", " + unzipSuccess);
            if (unzipSuccess) {
                // The patch goes into the work directory rather than the full package's directory,
                // so originals are brought into the work directory one by one below.
                unzipSuccess = unzipFile(zipPatchFile, tmpFilePath);
                LogUtil.e("mergeZipFile", "unzip files:diffPath--" + zipPatchFile + ", tmpWorkPath--" + tmpFilePath + ", " + unzipSuccess);
                if (unzipSuccess) {
                    Map<String, File> fullzipBundleFiles = new HashMap<>();
                    // Keys are paths relative to the extraction directory without a leading slash,
                    // e.g. directory /m/bundle_files_5 and file /m/bundle_files_5/js/a.js give
                    // js/a.js, the same form copyBundleFilesHasDiff derives under the work
                    // directory.
                    traverseDir(fullzipBundleFiles, fullzipBundleFile, fullzipBundleFile.getAbsolutePath().length());//全量包里面的bundle文件列表
                    File zipPatchTmpFile = tmpFile;//差分包解压后的文件夹，里面放了差分包中的bundle文件，这里命名为ZipPatchTmp
                    // Only the top level is listed; a null or empty listing means the patch
                    // extracted nothing and yields -1.
                    String[] zipPatchTmpFileNames = zipPatchTmpFile.list();
                    String zipPatchTmpZipPath = tmpFilePath + "/" + file.getName();//合并后重新压缩生成的文件
                    File zipPatchTmpZipFile = new File(zipPatchTmpZipPath);
                    if (zipPatchTmpFileNames != null && zipPatchTmpFileNames.length > 0) {
                        LogUtil.e("mergeZipFile", "tmpWorkDir sub files count: " + zipPatchTmpFileNames.length + "\ntmpWorkDir sub file name：" + zipPatchTmpFileNames[0]);
                        // Lifting a single wrapping folder aligns relative paths under the work
                        // directory with the map keys; a failed copy leads to -7 through the check
                        // below.
                        if (zipPatchTmpFileNames.length == 1) {//只有一个子项时，把它的内容上移到工作目录
                            try {
                                File zipFile = new File(tmpFilePath, zipPatchTmpFileNames[0]);
                                FileUtil.copyFolder(zipFile.getAbsolutePath(), tmpFilePath);
                                FileUtil.delDir(zipFile.getAbsolutePath());//拷贝出来，然后删除原目录
                            } catch (IOException e) {
                                e.printStackTrace();
                                unzipSuccess = false;
                            }
                        }

                        // Afterwards the map holds only originals that had no matching .diff;
                        // these are copied in plainly once patching succeeds.
                        if (unzipSuccess && copyBundleFilesHasDiff(fullzipBundleFiles, zipPatchTmpFile, tmpFilePath.length())) { //把有差分文件的原始bundle文件拷贝到工作目录
                            unzipSuccess = mergeFilesInWorkDir(tmpFilePath, packageModel); // 合并差分文件
                            LogUtil.e("mergeZipFile", "merge origin & diff & hash file:" + unzipSuccess);
                            if (unzipSuccess) {
                                // Each remaining original is copied to its relative path in the
                                // work directory unless the patch supplied a matching .delete
                                // marker, in which case marker and original are both dropped;
                                // every source is deleted after use and the first failed copy ends
                                // the loop with -9.
                                for (Map.Entry<String,File> entry : fullzipBundleFiles.entrySet()){
                                    String bundleFilePath = tmpFilePath + "/" + entry.getKey();
                                    File bundleFile = entry.getValue();
                                    File bundleFlagDel = new File(bundleFilePath + ".delete");
                                    if (bundleFlagDel.exists()) {
                                        bundleFlagDel.delete();
                                        bundleFile.delete();
                                        continue;
                                    }
                                    unzipSuccess = FileUtil.copyFile(bundleFile.getAbsolutePath(), bundleFilePath);
                                    bundleFile.delete();
                                    if (!unzipSuccess){
                                        break;
                                    }
                                }
                                // File.delete does not recurse, so the extraction directory is
                                // removed only if it is empty by now.
                                fullzipBundleFile.delete();
                                if (unzipSuccess) {
                                    String targetFileHash = "";
                                    // The expected MD5 of the whole rebuilt archive ships at the
                                    // top level as __fullbundleso.hash; it is read and deleted so
                                    // it is not packed, and when absent targetFileHash stays empty
                                    // and the hash check below is skipped.
                                    for (File file2 : zipPatchTmpFile.listFiles()) { //取出全量包的hash
                                        if (StringUtil.equals(file2.getName(), "__fullbundleso.hash")) {
                                            targetFileHash = FileUtil.readFile(file2.getAbsolutePath());
                                            file2.delete();
                                            break;
                                        }
                                    }
                                    // listFiles runs before zipFilesV3 creates the output inside
                                    // this same directory, so the archive does not contain itself;
                                    // sorted entries and fixed timestamps keep the bytes, and thus
                                    // the MD5, reproducible.
                                    unzipSuccess = zipFilesV3(Arrays.asList(zipPatchTmpFile.listFiles()), zipPatchTmpZipPath);//重新压缩合并后的文件
                                    if (unzipSuccess) {
                                        String finalZipFileHash = null;
                                        try {
                                            // A read failure surfaces as RuntimeException;
                                            // catching it leaves finalZipFileHash null, which
                                            // fails the comparison unless no expected hash was
                                            // supplied.
                                            finalZipFileHash = getFileMD5(zipPatchTmpZipFile);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        LogUtil.e("mergeZipFile", "targetFileHash :" + targetFileHash);
                                        LogUtil.e("mergeZipFile", "finalZipFileHash :" + finalZipFileHash);
                                        // The digest is uppercase hex, so the comparison ignores
                                        // case; on mismatch targetfile is not written and -11 is
                                        // returned.
                                        if ((!StringUtil.isEmpty(finalZipFileHash) && finalZipFileHash.equalsIgnoreCase(targetFileHash)) || StringUtil.isEmpty(targetFileHash)) {//hash一致，或者没有可校验的目标hash
                                            if (!FileUtil.copyFile(zipPatchTmpZipPath, targetfile)) {
                                                ret = -101;
                                            }
                                        } else {
                                            ret = -11;
                                        }

                                    } else {
                                        ret = -10;
                                    }
                                } else {
                                    ret = -9;
                                }
                                // Reached on success and on the -9, -10, -11 and -101 paths;
                                // earlier failures leave the work directory for the wipe at the
                                // start of the next call.
                                FileUtil.deleteFolderAndFile(zipPatchTmpFile);
                            } else {
                                ret = -8;
                            }
                        } else {
                            ret = -7;
                        }
                    } else {
                        ret = -1;
                    }
                } else {
                    ret = -6;
                }
            } else {
                ret = -5;
            }
        } else {
            ret = -4;
        }
        LogUtil.e("mergeZipFile", "ret: " + ret);
        // One metric per call with value 1.0; the mergetRet tag is added only on failure, so
        // success shows as its absence.
        Map<String, String> metricTags = new HashMap<>();
        metricTags.put("product", packageModel.productName);
        metricTags.put("pkgURL", packageModel.pkgURL);
        metricTags.put("pkgId", packageModel.getPkgId());
        metricTags.put("fromType", "mergeBundle");
        if (ret != 0) {
            metricTags.put("mergetRet", ret + "");
        }
        LogUtil.logMetrics("o_h5_merget_ret", 1.0, metricTags);
        PackageLogUtil.xlgLog(String.format("merge zip-diff，ret=%d, retError=%s", ret, metricTags.toString()));

        return ret;
    }


    /**
     * Rebuilds a product directory from its full package and a downloaded diff package, leaving
     * the merged tree at the product's backup path and returning PackageError.None on success.
     * After the argument checks, the merge directory, any temporary asset copy and the downloaded
     * file are deleted whether the merge succeeds or not.
     */
    public static PackageError mergeHybridFile(String downloadFile, PackageModel packageModel) {
        if(ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",3)!=null){
            return (PackageError)ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",3).accessFunc(3,new Object[]{downloadFile,packageModel},null);
        }
        PackageError packageError = PackageError.Unknown;
        if (StringUtil.emptyOrNull(downloadFile) || packageModel == null) {
            return packageError;
        }
        int ret = 0;
        // Both archives are extracted into this single directory, so the diff package's files land
        // beside the originals they refer to, as mergeFilesInWorkDir expects.
        String mergePathForPackage = PackageUtil.toBeSavedMergePathForPackage(packageModel.productCode);
        File mergeFile = new File(mergePathForPackage);
        if (mergeFile.exists()) {
            FileUtil.deleteFolderAndFile(mergeFile);
        }
        //如果是full包转为复用asset,
        File copyAssetZipFile = null;
        File tempAssetZipFile = null;//从assets复制出来的临时文件，结束后删除
        String inAPkFullPackageID = PackageUtil.inApkFullPkgIdForProduct(packageModel.productCode);
        // requestPkgID is matched against the id of the full package bundled in the APK first,
        // then against the id of the previously downloaded full package.
        if (packageModel.requestPkgID != null && packageModel.requestPkgID.equalsIgnoreCase(inAPkFullPackageID)) {
            //复用asset文件
            try {
                // The asset is copied to a temp file with a .7z suffix; tempAssetZipFile remembers
                // it so only this copy, never a reused download, is deleted at the end.
                copyAssetZipFile = File.createTempFile(packageModel.productCode + "-" + inAPkFullPackageID + "-"/*prefix*/, ".7z"/*suffix*/);
                tempAssetZipFile = copyAssetZipFile;
            } catch (IOException e) {
                e.printStackTrace();
                ret = -10;
            }

            if (ret == 0) {
                //复制文件 assets/webapp/productName-pkgId.7z
                if (copy7zFileFromAssets(packageModel, copyAssetZipFile)) {
                    ret = 0;
                } else {
                    ret = -12;
                }
            }
        } else {
            String downloadPackageID = PackageUtil.inDownloadDirFullPkgIdForProduct(packageModel.productCode);
            if (packageModel.requestPkgID != null && packageModel.requestPkgID.equalsIgnoreCase(downloadPackageID)) {
                //复用full包
                PackageModel packageModel1 = new PackageModel();
                packageModel1.productCode = packageModel.productCode;
                packageModel1.setPkgId(packageModel.requestPkgID);
                copyAssetZipFile = new File(PackageUtil.toBeSavedDownloadFullPackagePathV2(packageModel1));
            } else {
                //上报full包丢失
                Map<String, String> metricTags = new HashMap<>();
                metricTags.put("requestPkgID", packageModel.requestPkgID);
                metricTags.put("originPkgID", downloadPackageID);
                LogUtil.logMetrics("o_package_merge_origin_file_not_exist", 1, metricTags);
            }
        }

        // Here ret can only be -10 (temp file not created) or -12 (asset copy failed).
        if (ret != 0) {
            packageError = PackageError.Hybrid_Copy_Asset_File;
        }

        if (ret == 0) {
            //解压复用asset
            if (copyAssetZipFile != null && copyAssetZipFile.exists()) {
                //有复用file,解压到merge路径@mergePath
                if (unzipFile(copyAssetZipFile.getAbsolutePath(), mergePathForPackage)) {
                    ret = 0;
                } else {
                    ret = -13;
                }
                if (ret != 0) {
                    packageError = PackageError.Hybrid_Unzip_Asset_File;
                }
            } else {
                packageError = PackageError.Hybrid_Original_File_Not_Exist;
                ret = -17;
            }
        }

        if (ret == 0) {
            //解压差分包
            if (new File(downloadFile).exists()) {
                if (unzipFile(downloadFile, mergePathForPackage)) {
                    ret = 0;
                }else{
                    ret = -14;
                }
                if(ret!=0){
                    packageError = PackageError.Hybrid_Unzip_Download_File;
                }
            }else{
                LogUtil.e("PackageLog: fatal error, pkg not exist");
                ret = -14;
                packageError = PackageError.Hybrid_Unzip_Download_File;
            }
        }
        if(ret==0){
            // Exactly one top-level entry is accepted; the rename below expects it to be the
            // folder named after productCode, and zero or several entries give -1 with
            // PackageError_Hybrid_Merge_Patch_Dir.
            File[] cxfilesOri = mergeFile.listFiles();
            //合并差分文件和原始文件@mergePath
            if(cxfilesOri!=null && cxfilesOri.length == 1){
                //只有一个目录里面是diff包
                if (mergeFilesInWorkDir(mergePathForPackage, packageModel)) { // 合并差分文件和原始文件
                    ret = 0;
                } else {
                    ret = -15;
                }
                if(ret!=0){
                    packageError = PackageError.Hybrid_Merge_Patch_Dir;
                }

            } else {
                ret = -1;
                packageError = PackageError.PackageError_Hybrid_Merge_Patch_Dir;
            }
        }

        // Final location of the merged tree; existing content there is cleared and then replaced
        // by renaming mergePath/productCode, with -16 if renameTo fails.
        String backupDirPath = PackageUtil.toBeRenamedBackPathForPackage(packageModel.productCode);
        if(ret==0){
            //重命名bak路径.
            File fileBak = new File(backupDirPath);
            if(fileBak.exists()){
                FileUtil.deleteFolderAndFile(fileBak);
            }
            File patsh = new File(mergePathForPackage+"/"+packageModel.productCode);
            boolean suc = patsh.renameTo(fileBak);
            if(suc){
                ret = 0;
            }
            else{
                ret = -16;
            }
            if(ret!=0){
                packageError = PackageError.Hybrid_Rename_Bak_Dir;
            }

        }


        FileUtil.deleteFolderAndFile(new File(mergePathForPackage));//删除原解压目录
        if (tempAssetZipFile != null) {
            FileUtil.deleteFolderAndFile(tempAssetZipFile);//删除复制assets
        }
        FileUtil.deleteFolderAndFile(new File(downloadFile));//删除原文件

        // The check runs after the move: a directory holding both X.diff and X.hash fails it, the
        // backup tree is deleted, and ret becomes -17, the same code used for a missing original.
        if(ret == 0){
            if(mergeResultCheck(backupDirPath)){
                packageError = PackageError.None;
                // 写入包信息
                PackageUtil.writePackageInfo(packageModel,backupDirPath);

            }else{
                packageError = PackageError.Hybrid_Merge_Check_Failed;
                FileUtil.deleteFolderAndFile(new File(backupDirPath));//删除合并产生的最终目录
            }

            if(packageError!=PackageError.None){
                ret = -17;
            }
        }
        // Unlike mergeZipFile, the metric value is ret itself, and fromType comes from
        // packageModel.packageType.
        Map<String, String> metricTags = new HashMap<>();
        metricTags.put("productName", packageModel.productName);
        metricTags.put("pkgURL", packageModel.pkgURL);
        metricTags.put("pkgId", packageModel.getPkgId());
        if (ret != 0) {
            metricTags.put("errorCode", packageError+"");
            metricTags.put("mergetRet", ret + "");
        }
        metricTags.put("fromType", packageModel.packageType);
        LogUtil.logMetrics("o_h5_merget_ret", ret, metricTags);
        PackageLogUtil.xlgLog(String.format("Package merge diffFile=%s, ret=%d, retError=%s", downloadFile, ret, packageError.description));
        return ret == 0 ? PackageError.None : packageError;
    }

    /**
     * 把assets包复制出来
     *
     * @param packageModel
     * @param copyAssetZipFile
     * @return
     */
    private static boolean copy7zFileFromAssets(PackageModel packageModel, File copyAssetZipFile) {
        if(ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",4)!=null){
            return (boolean)ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",4).accessFunc(4,new Object[]{packageModel,copyAssetZipFile},null);
        }
        // A null model returns false without creating the file; otherwise the asset read is
        // webapp/<productName>-<requestPkgID>.7z and the result is FileUtil.copyFile's, with any
        // IOException other than FileNotFoundException giving false.
        if (packageModel == null) {
            return false;
        }
        boolean bCopySuccess = true;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = FoundationContextHolder.context.getAssets().open("webapp/" + packageModel.productName + "-" + packageModel.requestPkgID + ".7z");
            fos = new FileOutputStream(copyAssetZipFile);
            bCopySuccess = FileUtil.copyFile(is, fos);
            if (null != is)
                is.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            bCopySuccess = false;
        }
        return bCopySuccess;
    }


    /**
     * Uppercase digits, which is why digests are compared to expected hashes with
     * equalsIgnoreCase.
     */
    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    /**
     * Two characters per byte, high nibble first: byte 0xA7 (-89 in Java) gives (0xA7 & 0xf0) >>>
     * 4 = 10, 'A', then 0xA7 & 0x0f = 7, '7'; masking first drops the sign-extended bits of a
     * negative byte before the shift.
     */
    private static String toHexString(byte[] b) {
        if(ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",5)!=null){
            return (String)ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",5).accessFunc(5,new Object[]{b},null);
        }
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * 获取文件的MD5值
     *
     * @param file
     * @return String
     */
    public static String getFileMD5(File file) {
        if(ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",6)!=null){
            return (String)ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",6).accessFunc(6,new Object[]{file},null);
        }
        // Returns null for a null or missing file; otherwise reads in 8 KB chunks and returns 32
        // uppercase hex characters. Any failure is rethrown as an unchecked RuntimeException, so
        // callers here catch Exception.
        if (file == null || !file.exists()) {
            return null;
        }
        int bufferSize = 1024 * 8;
        InputStream in = null;
        try {
            in = new FileInputStream(file);

            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = new byte[bufferSize];
            int byteCount;
            while ((byteCount = in.read(bytes)) != -1) {
                digest.update(bytes, 0, byteCount);
            }

            in.close();
            return toHexString(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("md5 exception");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Zips the directory's contents into desFilePath through ZipUtil.zip, with a trailing slash
     * appended to workDir; returns 0 on success.
     */
    private static int zipFileInWorkDir(String workDir, String desFilePath) {
        if(ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",7)!=null){
            return (int)ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",7).accessFunc(7,new Object[]{workDir,desFilePath},null);
        }
        if (StringUtil.emptyOrNull(workDir) || StringUtil.emptyOrNull(desFilePath)) {
            return -101;//工作目录和压缩后的目标文件参数不合法
        }
        File fileWork = new File(workDir);
        if (!fileWork.exists() || !fileWork.isDirectory()) {
            return -102;//工作目录不存在
        }
        boolean zip = ZipUtil.zip(workDir + "/", desFilePath);
        if (!zip) {
            return -103;//目标文件压缩失败
        }
        return 0;
    }


    /**
     * merge结果检查, 检查的工作：
     * 1、查询所有后缀为.hash和.diff的文件，看是否有去掉后缀后重名的
     */
    private static boolean mergeResultCheck(String path) {
        if(ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",8)!=null){
            return (boolean)ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",8).accessFunc(8,new Object[]{path},null);
        }
        // A missing path or a non-directory fails; a directory that cannot be listed passes.
        File workFile = new File(path);
        if (!(workFile.exists() && workFile.isDirectory())) {
            return false;
        }

        //只取.hash、.diff文件和子目录
        File[] fileList = workFile.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                if(ASMUtils.getInterface("ac7e5621cd670d142d6e073c123c3f18",1)!=null){
                    return (boolean)ASMUtils.getInterface("ac7e5621cd670d142d6e073c123c3f18",1).accessFunc(1,new Object[]{dir,filename},this);
                }
                return filename.endsWith(".hash") || filename.endsWith(".diff") || new File(dir + "/" + filename).isDirectory();
            }
        });
        if (fileList == null) {
            return true;
        }

        List<String> fileNames = new ArrayList<>();
        for (File file : fileList) {
            if (file == null) {
                continue;
            }
            if (file.isDirectory()) {
                if (!mergeResultCheck(file.getAbsolutePath())) {
                    return false;
                }
            } else {
                // A name of five characters or fewer is at most the bare suffix and is skipped.
                if (file.getName().length() > 5) {
                    String fileName = file.getName().substring(0, file.getName().length() - 5);
                    if (fileNames.contains(fileName)) {//有重名的
                        return false;
                    } else {
                        fileNames.add(fileName);
                    }
                }
            }
        }

        return true;
    }

    /**
     * Recursively adds every regular file below file to fileMap, keyed by its absolute path minus
     * the first bundleDirLength characters and a leading slash; directories get no entry of their
     * own.
     */
    private static void traverseDir(Map<String,File> fileMap,File file,int bundleDirLength){
        if(ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",9)!=null){
            ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",9).accessFunc(9,new Object[]{fileMap,file,new Integer(bundleDirLength)},null);
            return;
        }
        if (file == null || !file.isDirectory()) {
            return;
        }
        File[] subFile = file.listFiles();
        if (subFile != null && subFile.length > 0) {
            for (File f : subFile) {
                if (f.isFile()) {
                    fileMap.put(excludeStartSlash(f.getAbsolutePath().substring(bundleDirLength)),f);
                }
                else {
                    traverseDir(fileMap, f,bundleDirLength);
                }
            }
        }
    }

    /**
     * Walks the patch work directory; for each X.diff whose relative path X is a key in fileMap,
     * copies that original to X in the work directory, removes the key and deletes the source.
     * Diffs with no matching original are left as they are and still count as success. Returns
     * false for a null argument, a non-directory, or the first failed copy.
     */
    private static boolean copyBundleFilesHasDiff(Map<String,File> fileMap,File file,int bundleDirLength){
        if(ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",10)!=null){
            return (boolean)ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",10).accessFunc(10,new Object[]{fileMap,file,new Integer(bundleDirLength)},null);
        }
        if (fileMap == null || file == null || !file.isDirectory()) {
            return false;
        }
        File[] subFile = file.listFiles();
        if (subFile != null && subFile.length > 0) {
            for (File f : subFile) {
                LogUtil.e("mergeZipFile-copyBundleFilesHasDiff", "tmpWorkDir item: " + f.getName());
                if (f.isDirectory()) {
                    if (!copyBundleFilesHasDiff(fileMap,f,bundleDirLength)) {
                        return false;
                    }
                    continue;
                }

                if (f.getName().endsWith(".diff")) {
                    String fullDiffName = f.getAbsolutePath();
                    // Example: work directory /m/1 (length 4) and /m/1/js/a.js.diff give fullName
                    // /m/1/js/a.js, then /js/a.js, then key js/a.js.
                    String fullName = fullDiffName.substring(0, fullDiffName.length() - 5);
                    String nameToMatch = excludeStartSlash(fullName.substring(bundleDirLength));
                    LogUtil.e("mergeZipFile-copyBundleFilesHasDiff", "FileNameToMatch: " + nameToMatch);
                    if (fileMap.containsKey(nameToMatch)) {
                        LogUtil.e("mergeZipFile-copyBundleFilesHasDiff", "match a bundle file:" +nameToMatch+", "+f.getName());
                        File file1 = fileMap.get(nameToMatch);
                        boolean copySuccess = FileUtil.copyFile(file1.getAbsolutePath(), fullName);
                        LogUtil.e("mergeZipFile-copyBundleFilesHasDiff", "copy a bundle file to workPath:" + file1.getAbsolutePath() + ", " + copySuccess);
                        fileMap.remove(nameToMatch);
                        file1.delete();
                        if (!copySuccess) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Removes one leading slash; null, a string without one, and a bare "/" come back unchanged.
     */
    private static String excludeStartSlash(String name){
        if(ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",11)!=null){
            return (String)ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",11).accessFunc(11,new Object[]{name},null);
        }
        if (name != null && name.startsWith("/") && name.length() > 1) {
            return name.substring(1);
        }
        return name;
    }


    /**
     * Patches the tree in place, recursing into subdirectories: for a file F with F.diff, bspatch
     * rewrites F, F.diff is deleted, and F's MD5 must equal the text of F.hash, which is then
     * deleted. On a mismatch F is deleted and o_h5_merge_error_hash is logged; a nonzero bspatch
     * result also fails. The first failure stops the walk, and a missing or unlistable directory
     * fails.
     */
    private static boolean mergeFilesInWorkDir(String workDir, PackageModel packageModel) {
        if(ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",12)!=null){
            return (boolean)ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",12).accessFunc(12,new Object[]{workDir,packageModel},null);
        }
        if (StringUtil.emptyOrNull(workDir)) {
            return false;
        }
        File fileWork = new File(workDir);
        if (!fileWork.exists() || !fileWork.isDirectory()) {
            return false;
        }
        // The listing is a snapshot, so marker files deleted during the loop are still visited
        // later; they have no markers of their own, so nothing happens to them.
        File[] subFile = fileWork.listFiles();
        boolean mergeSuccess = true;
        boolean success;
        if (subFile != null) {
            for (File f : subFile) {
                LogUtil.e("mergeZipFile-mergeFilesInWorkDir", "item: " + workDir);
                if (f.isDirectory()) {
                    mergeSuccess = mergeFilesInWorkDir(f.getAbsolutePath(), packageModel);
                    if (!mergeSuccess) {
                        return false;
                    }
                } else {
                    String filePath = f.getAbsolutePath();
                    String diffFilePath = filePath + ".diff";
                    File diffFile = new File(diffFilePath);
                    if (diffFile.exists()) {
                        if (mergeHook != null) {
                            mergeHook.mergeFile(diffFilePath, ".diff");
                        }
                        // Old and new paths are the same file, so the patched output replaces the
                        // original; 0 means bspatch succeeded.
                        success = BsdJNI.bspatch(filePath, filePath, diffFilePath) == 0;//合并差分包
                        if (success) {
                            String hashFilePath = filePath + ".hash";
                            File hashFile = new File(hashFilePath);
                            String fullHashContent = FileUtil.readFile(hashFilePath);
                            LogUtil.e("mergeZipFile-mergeFilesInWorkDir", "hashContent: " + fullHashContent);
                            File itemFile = new File(filePath);
                            String md5 = null;
                            try {
                                // If the digest cannot be computed, md5 stays null and the file is
                                // handled as a hash mismatch.
                                md5 = getFileMD5(itemFile);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LogUtil.e("mergeZipFile-mergeFilesInWorkDir", "merged file md5: " + md5);
                            if (diffFile.exists()) {
                                diffFile.delete();
                            }
                            if (!StringUtil.isEmpty(md5) && md5.equalsIgnoreCase(fullHashContent)) {
                                LogUtil.e("mergeZipFile-mergeFilesInWorkDir", "fileName: " + f.getName() + ", hash：" + md5);
                                if (hashFile.exists()) {
                                    hashFile.delete();
                                }
                            } else {
                                mergeSuccess = false;
                                if (itemFile.exists()) {
                                    itemFile.delete();
                                }
                                Map<String, String> params = new HashMap<>();
                                if (packageModel != null) {
                                    params.put("productName", !StringUtil.isEmpty(packageModel.productCode) ? packageModel.productCode : "");
                                    params.put("pkgURL", !StringUtil.isEmpty(packageModel.pkgURL) ? packageModel.pkgURL : "");
                                    params.put("pkgId", !StringUtil.isEmpty(packageModel.getPkgId()) ? packageModel.getPkgId() : "");
                                }
                                LogUtil.logMetrics("o_h5_merge_error_hash", 1, params);
                            }
                        } else {//差分包合并失败
                            LogUtil.e("BSMergeRet", "failed: [" + filePath + "]_vs_[" + diffFilePath + "]");
                            mergeSuccess = false;
                        }
                    }
                    // Checked for every regular file, patched or not, so a file can be patched and
                    // then removed; both deletions happen while the log message is built, so that
                    // line cannot be dropped without losing them.
                    String fileFlagDelPath = filePath + ".delete";
                    File fileFlagDel = new File(fileFlagDelPath);
                    if (fileFlagDel.exists()) {
                        LogUtil.e("mergeZipFile-mergeFilesInWorkDir", "itemDeleteSuccess: " + f.delete() + ", itemFlagDeleteSuccess：" + fileFlagDel.delete());
                    }
                }

                // Entries after the first failure are left unprocessed.
                if (!mergeSuccess) {
                    return false;
                }
            }
            return mergeSuccess;
        } else {
            return false;
        }
    }


    /**
     * Writes the given files and folders into one ZIP at filePath with zip4j; returns false for a
     * null or empty list or any I/O or zip error. The list is sorted in place, so it must support
     * set, as Arrays.asList does.
     */
    private static boolean zipFilesV3(List<File> files, String filePath){
        if(ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",13)!=null){
            return (boolean)ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",13).accessFunc(13,new Object[]{files,filePath},null);
        }
        if (files == null || files.size() < 1) {
            return false;
        }
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(new File(filePath)));
            Collections.sort(files, new Comparator<File>() {
                public int compare(File file, File newFile) {
                    if(ASMUtils.getInterface("94189213b3d52b0e9e288861caeae0aa",1)!=null){
                        return (int)ASMUtils.getInterface("94189213b3d52b0e9e288861caeae0aa",1).accessFunc(1,new Object[]{file,newFile},this);
                    }
                    if (file.isDirectory() && newFile.isFile()) {
                        return -1;
                    } else if (file.isFile() && newFile.isDirectory()) {
                        return 1;
                    } else {
                        return file.getName().compareTo(newFile.getName());
                    }
                }
            });//目录在前，再按照文件名排序
            for (File file : files) {
                zipFileV3(out, file, "");
            }
            // Completes the archive before the stream is closed in finally.
            out.finish();// 结束压缩

        } catch (IOException | ZipException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * 压缩指定文件到输出流
     *
     * @param src 要压缩的指定文件
     */
    private static void zipFileV3(ZipOutputStream out, File src, String root) throws IOException {
        if(ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",14)!=null){
            ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",14).accessFunc(14,new Object[]{out,src,root},null);
            return;
        }
        // Each entry is stored under root plus its name: a file becomes one deflate entry, a
        // directory recurses with root extended by its name and a slash, and an empty or
        // unlistable directory adds nothing. Every visited file and folder gets its modification
        // time set on disk to getConstantTime. A zip4j ZipException is rethrown as IOException
        // carrying only its message.
        FileInputStream in = null;
        try {
            final int THREE_04096 = 4096;
            ZipParameters parameters = new ZipParameters();
            parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE); // 压缩方式
            parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL); // 压缩级别
            parameters.setEncryptFiles(false);
            // Only the bare name is set here; for files the folder prefix comes from
            // setRootFolderInZip, e.g. root js/ and file a.js give entry js/a.js.
            parameters.setFileNameInZip(src.getName());
            parameters.setSourceExternalStream(false);
            src.setLastModified(getConstantTime());//一个时间戳无论打包多少次结果都会是一样的
            if (src.isFile()) {
                in = new FileInputStream(src);
                parameters.setRootFolderInZip(root);
                byte[] b = new byte[THREE_04096];

                out.putNextEntry(src, parameters);
                for (int count; (count = in.read(b)) != -1; ) {
                    out.write(b, 0, count);
                }
                out.closeEntry();
                in.close();

            } else {
                if (src.listFiles() == null || src.listFiles().length == 0) {
                    return;
                }
                List<File> list = Arrays.asList(src.listFiles());
                Collections.sort(list, new Comparator<File>() {
                    public int compare(File file, File newFile) {
                        if(ASMUtils.getInterface("14aa752a0d4f9d6661aa8da0890898ba",1)!=null){
                            return (int)ASMUtils.getInterface("14aa752a0d4f9d6661aa8da0890898ba",1).accessFunc(1,new Object[]{file,newFile},this);
                        }
                        if (file.isDirectory() && newFile.isFile()) {
                            return -1;
                        } else if (file.isFile() && newFile.isDirectory()) {
                            return 1;
                        } else {
                            return file.getName().compareTo(newFile.getName());
                        }
                    }
                });//目录在前，再按照文件名排序
                for (File file : list) {
                    zipFileV3(out, file, root + src.getName() + "/");
                }
            }
        } catch (ZipException e) {
            e.printStackTrace();
            throw new IOException(e.getMessage());
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Fixed calendar moment in the default time zone, used as the modification time of every
     * zipped entry so that zipping the same content repeatedly yields the same bytes.
     */
    private static long getConstantTime(){//2018/4/25 0点0分0秒对应的时间戳
        if(ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",15)!=null){
            return (long)ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",15).accessFunc(15,new Object[]{},null);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(2018, 3, 25, 0, 0, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Replaces the process-wide hook; passing null turns the callback off.
     */
    public static void setMergeHook(MergeHook hook) {
        if(ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",16)!=null){
            ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9",16).accessFunc(16,new Object[]{hook},null);
            return;
        }
        mergeHook = hook;
    }

    /**
     * Called by mergeFilesInWorkDir before each bspatch, with the .diff file's path and the
     * literal extension ".diff".
     */
    public static interface MergeHook {
        void mergeFile(String diffFilePath, String extension);
    }
}
