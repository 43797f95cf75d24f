/*
 * Unpacks a patch archive into its own directory, loads its dex through a DexClassLoader and
 * registers one IChangeDispatcher per patched class in ASMUtils.mInterface, keyed by the class
 * index read from the archive's map file. Construction only fixes the directory and the patch.zip
 * path; the stream constructor also copies the archive there. patch() then runs resolvePatchFile,
 * makeDexOptimizedFile and loadInsertedClasses in that order, and the later steps read the
 * dexFile, mapFile and mPatchInfoName fields set by the first. Every method except the
 * constructors first asks ASMUtils.getInterface for a dispatcher under this class's key and its
 * own index; when one is returned, the call is forwarded through accessFunc and the local body is
 * skipped.
 */
package ctrip.android.common.instant_run_hotfix;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;
import com.miderel.patchdispatcher.IPatchesInfo;
import com.miderel.patchdispatcher.PatchClassInfo;
import com.miderel.patchdispatcher.model.ClassIndexMappingModel;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;

import dalvik.system.DexClassLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * One patch archive and its working directory, which holds patch.zip, the unpacked "des" folder
 * and the "odex" folder.
 */
public class PatchItem {
    /**
     * 日志TAG名称
     */
    private static final String LOG_TAG = "instant-run hotfix";

    /**
     * 补丁包名
     */
    private static final String PATCH_FILE_NAME = "patch.zip";

    /**
     * dex文件后缀
     */
    private static final String SUFFIX_DEX = ".dex";

    /**
     * map类文件后缀
     */
    private static final String SUFFIX_MAP = ".map";

    /**
     * txt文件后缀
     */
    private static final String SUFFIX_TXT = ".txt";

    /**
     * 补丁类信息类名
     */
    private String mPatchInfoName;

    /**
     * 补丁包独立目录
     */
    private File mPatchParentFile;

    /**
     * 补丁名
     */
    private String mPatchName;

    /**
     * 补丁包
     */
    private File mPatchFile;

    /**
     * 补丁dex文件
     */
    private File dexFile;

    /**
     * 映射文件
     */
    private File mapFile;

    /**
     * The archive must yield exactly one .dex, one .map and one readable .txt, so the count must
     * match exactly; two .dex files give 4 and the archive is rejected.
     */
    private static final int REQUIRED_FILE_COUNT = 3;

    /**
     * Creates the directory if needed and copies the stream into patch.zip, replacing any older
     * archive there; copy failures surface as IOException.
     */
    public PatchItem(String patchName, File patchParentFile, InputStream patchInputStream) throws IOException {
        this.mPatchName = patchName;
        this.mPatchParentFile = patchParentFile;
        if (!this.mPatchParentFile.exists()) {
            this.mPatchParentFile.mkdirs();
        }
        this.mPatchFile = new File(mPatchParentFile, PATCH_FILE_NAME);
        FileUtil.copyInputStreamToFile(patchInputStream, mPatchFile);
    }

    /**
     * Reuses an archive already stored in the directory without copying anything, so callers
     * should check isPatchValid before patch().
     */
    public PatchItem(String patchName, File patchParentFile) {
        this.mPatchName = patchName;
        this.mPatchParentFile = patchParentFile;
        if (!this.mPatchParentFile.exists()) {
            this.mPatchParentFile.mkdirs();
        }
        this.mPatchFile = new File(mPatchParentFile, PATCH_FILE_NAME);
    }

    public String getPatchName() {
        // Forwarded calls pass the method's own index (1 here) both to getInterface and to
        // accessFunc.
        if (ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 1) != null) {
            return (String) ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 1)
                    .accessFunc(1, new Object[0], this);
        }
        return mPatchName;
    }

    /**
     * 给外部使用，执行一个补丁包的修复
     *
     * @return int 0:成功 7:补丁包缺少必需文件 8:类索引映射为空 9:修复的类数量与补丁类数量不一致
     */
    public int patch() throws ClassNotFoundException, InstantiationException, IllegalAccessException, IOException {
        if (ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 2) != null) {
            return (Integer) ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 2)
                    .accessFunc(2, new Object[0], this);
        }

        // The 7 and 9 codes are returned from here, and 8 from inside the loop below; failures to
        // load or instantiate a class propagate as the declared exceptions rather than as a code.
        Log.i(LOG_TAG, LOG_MSG_PATCH_ITEM + mPatchName + "fix start==========");
        //1.解压缩
        String patchDexFilePath = resolvePatchFile();
        // Null means the archive was empty, a required file was missing or duplicated, or the .txt
        // could not be read; all of these map to code 7.
        if (patchDexFilePath == null) {
            return 7;
        }
        //2.创建dex输出的文件路径
        String optimizedDirectory = makeDexOptimizedFile();

        Log.i(LOG_TAG, "patchDexFilePath:" + patchDexFilePath);
        Log.i(LOG_TAG, "optimizedDir:" + optimizedDirectory);

        Log.i(LOG_TAG, "==========load entry class from dex file start==========");
        // The library path is null, and the app context's class loader is the parent, so classes
        // in the patch dex can resolve the app's own classes.
        DexClassLoader dexClassLoader = new DexClassLoader(patchDexFilePath, optimizedDirectory, null,
                FoundationContextHolder.getContext().getClassLoader());
        // The entry class name comes from the .txt in the archive, so resolvePatchFile must have
        // run first.
        Class<?> entranceClazz = dexClassLoader.loadClass(mPatchInfoName);
        IPatchesInfo iPatchesInfo = (IPatchesInfo) entranceClazz.newInstance();
        Log.i(LOG_TAG, "==========load entry class from dex file ends===========");

        if (iPatchesInfo != null) {// 补丁入口类加载成功
            int fixClassCount = 0;//成功处理的数量
            List<PatchClassInfo> patchClassInfoList = iPatchesInfo.getPatches();
            // Loaded once, before the loop; matched entries are removed as the loop goes, so each
            // map entry can serve at most one patch class.
            List<ClassIndexMappingModel> classIndexMappingModels = loadInsertedClasses();
            // With an empty patch list this loop does not run, the count stays 0 and matches size
            // 0, so the method returns 0 even when the map is empty.
            for (PatchClassInfo patchClassInfo : patchClassInfoList) {
                Class<?> patchClazz = dexClassLoader.loadClass(patchClassInfo.getPatchClassName());
                IChangeDispatcher iChangeDispatcher = (IChangeDispatcher) patchClazz.newInstance();
                String fixedClassName = patchClassInfo.getFixedClassName();
                // An empty mapping list, including one left empty after a map-file read error,
                // ends the whole patch with code 8 at the first patch class.
                if (null == classIndexMappingModels || classIndexMappingModels.size() <= 0) {
                    return 8;
                } else {
                    for (ClassIndexMappingModel classIndexMappingModel : classIndexMappingModels) {//循环中查找index
                        // Matching is by exact class name. A patch class whose fixed class is
                        // missing from the map registers nothing and leaves the count short.
                        if (fixedClassName.equals(classIndexMappingModel.getClassName())) {
                            Log.i(LOG_TAG, "fixedClassName:" + fixedClassName);
                            ASMUtils.mInterface.put(classIndexMappingModel.getClassIndex(), iChangeDispatcher);
                            // Removing inside the for-each is followed at once by break, so the
                            // iterator is not advanced again after the change.
                            classIndexMappingModels.remove(classIndexMappingModel);//存储后就删除
                            fixClassCount++;
                            break;
                        }
                    }
                }
            }
            Log.i(LOG_TAG, "fixedClassCount:" + fixClassCount + "\npatchClassInfoListSize:" + patchClassInfoList.size());
            // Worked case: two patch classes and a map with three entries, one of them naming a
            // fixed class, gives 1 against 2, so the method returns 9. Dispatchers registered
            // before the mismatch stay in ASMUtils.mInterface.
            if (fixClassCount != patchClassInfoList.size()) {
                Log.i(LOG_TAG, LOG_MSG_PATCH_ITEM + mPatchName + "fix failed==========");
                return 9;
            } else {
                Log.i(LOG_TAG, LOG_MSG_PATCH_ITEM + mPatchName + "fix success==========");
            }
        }
        return 0;
    }

    /**
     * 解压缩补丁包
     *
     * @throws IOException IO异常
     */
    private String resolvePatchFile() throws IOException {
        if (ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 3) != null) {
            return (String) ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 3)
                    .accessFunc(3, new Object[0], this);
        }
        Log.i(LOG_TAG, "==========resolve patch file start==========");
        // The "des" folder is wiped and recreated, so no file from an earlier unpack can be
        // counted for this archive.
        File patchTempFile = new File(mPatchParentFile, "des");
        if (patchTempFile.exists()) {
            FileUtil.deleteDirectory(patchTempFile);
        }
        patchTempFile.mkdirs();
        Log.i(LOG_TAG, "desDir:" + patchTempFile.getAbsolutePath());
        FileUtil.Unzip(mPatchFile, patchTempFile);//解压缩
        // Only the top level is scanned; files inside subfolders of the archive are not counted.
        File[] files = patchTempFile.listFiles();
        //检查文件合法性
        if (files == null || files.length < 1) {
            //此时解压失败
            Log.e(LOG_TAG, "invalid patch zip file, no contents!");
            return null;
        } else {
            int fileCount = 0;
            for (File file : files) {
                Log.i(LOG_TAG, "file:" + file.getAbsolutePath());
                if (file.getName().endsWith(SUFFIX_DEX)) {
                    this.dexFile = file;
                    fileCount++;
                }
                if (file.getName().endsWith(SUFFIX_MAP)) {
                    this.mapFile = file;
                    fileCount++;
                }
                // Each line is trimmed and joined with no separator, so a name split across lines
                // is read as one class name.
                if (file.getName().endsWith(SUFFIX_TXT)) {
                    try (FileReader fileReader = new FileReader(file);) {
                        StringBuilder stringBuilder = new StringBuilder();
                        try (BufferedReader bufferedReader = new BufferedReader(fileReader)) {
                            String readLine = "";
                            while ((readLine = bufferedReader.readLine()) != null) {
                                stringBuilder.append(readLine.trim());
                            }
                        }
                        this.mPatchInfoName = stringBuilder.toString();
                        // The counter is incremented only after a full read; if reading throws,
                        // the .txt is not counted, the count cannot reach 3 and the method returns
                        // null.
                        fileCount++;
                    } catch (IOException e) {
                        // 读取失败时不计入必需文件
                    }
                    Log.i(LOG_TAG, "mPatchInfoName:" + this.mPatchInfoName);
                }
            }
            if (fileCount != REQUIRED_FILE_COUNT) {
                Log.i(LOG_TAG, "invalid zip file, required files not achieved");
                return null;
            }
        }
        Log.i(LOG_TAG, "==========resolve patch file ends==========");
        return this.dexFile.getAbsolutePath();
    }

    /**
     * 优化目录
     */
    private String makeDexOptimizedFile() {
        if (ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 4) != null) {
            return (String) ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 4)
                    .accessFunc(4, new Object[0], this);
        }
        // Produces "<patch dir>/odex"; the returned absolute path has no trailing separator.
        final String optimizedDirectory = mPatchParentFile.getAbsolutePath()//父目录
                + File.separator//路径分隔符
                + "odex" + File.separator;
        File optimizedDir = new File(optimizedDirectory);
        // The parent is the patch directory, which a constructor normally created already; mkdirs
        // only covers the case where it was removed in the meantime.
        if (!optimizedDir.getParentFile().exists()) {
            optimizedDir.getParentFile().mkdirs();
        }
        if (!optimizedDir.exists()) {
            optimizedDir.mkdir();
        }
        return optimizedDir.getAbsolutePath();
    }

    /**
     * 根据map文件，获取加载每个类的下标
     */
    private List<ClassIndexMappingModel> loadInsertedClasses() {
        if (ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 5) != null) {
            return (List<ClassIndexMappingModel>) ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 5)
                    .accessFunc(5, new Object[0], this);
        }

        Log.i(LOG_TAG, "==========load class-index map from map file start==========");

        List<ClassIndexMappingModel> classIndexMappingModels = new ArrayList<>();

        // Reads the whole map file, keeping line breaks, then parses it with fastjson as a JSON
        // array of ClassIndexMappingModel.
        try (InputStream inputStream = new FileInputStream(mapFile)) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null)
                    sb.append(line).append("\n");
                Log.i(LOG_TAG,sb.toString());
                classIndexMappingModels.addAll(JSON.parseArray(sb.toString(),ClassIndexMappingModel.class));
            } finally {
                if (br != null)
                    br.close();
            }
        } catch (IOException e) {
            // On a read failure the error is reported to the trace log and the list is returned as
            // it stands, usually empty, which makes patch() return 8.
            Map<String, String> data = new HashMap<>();
            data.put(LOG_KEY_FILE, mapFile.getAbsolutePath());
            data.put(LOG_KEY_MSG, "Failed to resolve class-map file: " + mapFile.getAbsolutePath());
            data.put(LOG_KEY_ERROR, e.getMessage());
            LogUtil.logTrace(TRACE_KEY_VERIFY_PACTCH_ERROR, data, null);
            LogUtil.e(ERROR_MSG_CLOSE_FAILED + mapFile.getAbsolutePath(), e);
        }

        Log.i(LOG_TAG, "==========load class-index map from map file ends===========");

        return classIndexMappingModels;
    }

    /**
     * 判断patch.zip文件是否合法
     */
    boolean isPatchValid() {
        if (ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 6) != null) {
            return (Boolean) ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 6)
                    .accessFunc(6, new Object[0], this);
        }
        // A missing patch.zip is invalid without being opened.
        if (mPatchFile.exists()) {
            return verifyZipFile(mPatchFile);
        }
        return false;
    }

    /**
     * 检查zip合法性
     *
     * @param zipFile 待验证的压缩文件
     * @return boolean yes : 合法 no :非法
     */
    private boolean verifyZipFile(File zipFile) {
        if (ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 7) != null) {
            return (Boolean) ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 7)
                    .accessFunc(7, new Object[]{zipFile}, this);
        }
        try {
            // Validity means only that ZipFile can open and close the archive; entries are not
            // inspected here.
            ZipFile zip = new ZipFile(zipFile);
            try {
                zip.close();
                return true;
            } catch (IOException e) {
                Map<String, String> data = new HashMap<>();
                data.put(LOG_KEY_FILE, zipFile.getAbsolutePath());
                data.put(LOG_KEY_MSG, ERROR_MSG_CLOSE_FAILED + zipFile.getAbsolutePath());
                data.put(LOG_KEY_ERROR, e.getMessage());
                LogUtil.logTrace(TRACE_KEY_VERIFY_PACTCH_ERROR, data, null);
                LogUtil.e(ERROR_MSG_CLOSE_FAILED + zipFile.getAbsolutePath(), e);
            }
        } catch (ZipException e) {
            Map<String, String> data = new HashMap<>();
            data.put(LOG_KEY_FILE, zipFile.getAbsolutePath());
            data.put(LOG_KEY_MSG, "File " + zipFile.getAbsolutePath() + " is not a valid zip file.");
            data.put(LOG_KEY_ERROR, e.getMessage());
            LogUtil.logTrace(TRACE_KEY_VERIFY_PACTCH_ERROR, data, null);
            LogUtil.e("File " + zipFile.getAbsolutePath() + " is not a valid zip file.", e);
        } catch (IOException e) {
            Map<String, String> data = new HashMap<>();
            data.put(LOG_KEY_FILE, zipFile.getAbsolutePath());
            data.put(LOG_KEY_MSG, "Got an IOException trying to open zip file: " + zipFile.getAbsolutePath());
            data.put(LOG_KEY_ERROR, e.getMessage());
            LogUtil.logTrace(TRACE_KEY_VERIFY_PACTCH_ERROR, data, null);
            LogUtil.e("Got an IOException trying to open zip file: " + zipFile.getAbsolutePath(), e);
        }
        return false;
    }

    /**
     * 删除补丁包
     */
    boolean removePatchDirectory() {
        if (ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 8) != null) {
            return (Boolean) ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 8)
                    .accessFunc(8, new Object[0], this);
        }
        // Deletes the whole patch directory, including patch.zip, the unpacked files and the odex
        // output.
        FileUtil.deleteDirectory(mPatchParentFile);
        // The result reports the directory's absence afterwards rather than the outcome of the
        // delete call itself.
        return !mPatchParentFile.exists();
    }

    private static final String LOG_MSG_PATCH_ITEM = "==========patch item:";

    private static final String LOG_KEY_FILE = "file";
    private static final String LOG_KEY_MSG = "msg";
    private static final String LOG_KEY_ERROR = "error";

    /**
     * Trace key shared by the map-read and zip-check failure reports.
     */
    private static final String TRACE_KEY_VERIFY_PACTCH_ERROR = "o_verifyPactch_error";

    private static final String ERROR_MSG_CLOSE_FAILED = "Failed to close zip file: ";

}
