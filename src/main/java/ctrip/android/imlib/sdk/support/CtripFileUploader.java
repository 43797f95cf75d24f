/*
 * Uploads images, audio and other files to an upload service that hands out a token per file, then
 * reports each file's result and a final batch result to listeners. Each public upload*FileList
 * call turns its options into InternalUploadOption entries for internalUploadFileList, which
 * starts every file at once or runs them one after another. For each file, getToken fetches a
 * token, the file is read into memory (JPEG and PNG images may first be downscaled by
 * compressImageByScaleSize), and uploadImage posts it, resuming from a server-given offset after a
 * 206 response. Results flow through mInternalUploadCallBack into the shared mCallBack and into
 * listeners registered under the file's local path, and cancelAll cancels posted requests by their
 * tags. Most methods first ask ASMUtils.getInterface for a handler under a key and index and, when
 * one exists, hand the call to it and skip their own body.
 */
package ctrip.android.imlib.sdk.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMUploadClient;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.NetworkUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 图片上传
 */
public class CtripFileUploader {

    /**
     * Writes debug output only for the URLs built by the get*UploadUrl methods and
     * getUrl(FileType).
     */
    private static IMLogger logger = IMLogger.getLogger(CtripFileUploader.class);

    private final String TAG = "CtripFileUploader";
    /**
     * Sent as the clientid query parameter of every gettoken request built in getToken.
     */
    private static String clientId = "11111111111111111111";
    //上传图片压缩目标尺寸
    private static int BEST_LENGTH = 1280;
    //上传图片压缩目标文件大小
    private static int BEST_SIZE = 1 * 1024 * 1024;
    /**
     * Upload POST timeout in milliseconds, 120 000. COMMON files get three times this, 360 000 ms,
     * when uploadImage passes the timeout to the client.
     */
    private int DEFAULT_TIMEOUT = 120 * 1000;
    /**
     * Used only for the token GET. Offset queries are sent without an explicit timeout argument.
     */
    private int DEFAULT_TOKEN_TIMEOUT = 60 * 1000;
    // 重试次数
    private final int DEFAULT_RETRY_TIMES = 3;
    //上传过程缓存文件目录
    private static String TEMP_FOLDER = FileUtil.IM_CACHE_FOLDER + "Image";

    /**
     * Tags returned by every upload POST, retries included. cancelAll cancels them, and only
     * cancelAll removes entries, so the list grows for the life of the uploader.
     */
    private ArrayList<String> mUploadTags = new ArrayList<>();
    // MARK.信息收集者（回调）
    private Map<String, List<UploadFileListCallBack>> mCallBackMap;
    /**
     * Main listener for the running batch. Each upload*FileList call and updateCallBack overwrite
     * it, and cancelAll sets it to null. mInternalUploadCallBack reads it on every result, so a
     * new batch also redirects the results of a batch still in flight.
     */
    private UploadFileListCallBack mCallBack;

    /**
     * Both clients are static, so all uploader instances share them. uploadClient carries upload
     * POSTs and offset queries, and tokenClient carries only token requests.
     */
    private static IMUploadClient uploadClient = IMUploadClient.getNew();
    private static IMUploadClient tokenClient = IMUploadClient.getNew();
    /**
     * Static A/B group, filled once from preferences by getUploadHostABResult. "B" switches image
     * and voice uploads to the second production host, and the value is attached to every metrics
     * event as hostAB.
     */
    private static String mUploadHostABTest = "";

    /**
     * Holds the value stored by setUrl and read back only by the no-argument getUrl(). The upload
     * paths build their URLs with getUrl(FileType) instead.
     */
    private String url = "";

    public static String getNewImageUploadUrl() {
        // When ASMUtils returns a handler for this key and index, the call and its arguments go to
        // that handler and the rest of the method is skipped. The same guard opens most methods
        // below.
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 2) != null) {
            return (String) ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 2).accessFunc(2, new Object[0], null);
        }
        // The production image host depends on the A/B group. "B" selects the second host, and any
        // other value keeps the first.
        String BASE_URL = "http://upload-a.example";
        if ("B".equals(mUploadHostABTest)) {
            BASE_URL = "http://upload-b.example";
        }
        String path = "/image/v1/api/";
        String url = BASE_URL + path;
        // In the FAT and UAT environments the whole URL is replaced by an environment-specific
        // host plus the same path. Any other environment keeps BASE_URL plus the path and only
        // logs the path.
        switch (IMSDK.getSDKOptions().envType) {
            case FAT:
                url = "http://image-upload.fat.example" + path;
                break;
            case UAT:
                url = "http://image-upload.uat.example" + path;
                break;
            default:
                logger.d("getNewImageUploadUrl is : " + path);
                break;
        }
        return url;
    }

    /**
     * Built the same way as the image URL, with the voice path and voice-specific FAT and UAT
     * hosts.
     */
    public static String getVoiceUploadUrl() {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 3) != null) {
            return (String) ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 3).accessFunc(3, new Object[0], null);
        }
        String BASE_URL = "http://upload-a.example";
        if ("B".equals(mUploadHostABTest)) {
            BASE_URL = "http://upload-b.example";
        }
        String path = "/voice/v1/api/";
        String url = BASE_URL + path;
        switch (IMSDK.getSDKOptions().envType) {
            case FAT:
                url = "http://voice-upload.fat.example" + path;
                break;
            case UAT:
                url = "http://voice-upload.uat.example" + path;
                break;
            default:
                logger.d("getVoiceUploadUrl is : " + path);
                break;
        }
        return url;
    }


    /**
     * Generic files have one production host with no A/B switch. FAT and UAT replace it as in the
     * other URL builders.
     */
    public static String getFileUploadUrl() {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 4) != null) {
            return (String) ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 4).accessFunc(4, new Object[0], null);
        }
        String BASE_URL = "https://file.example";
        String path = "/file/v1/api/";
        String url = BASE_URL + path;
        switch (IMSDK.getSDKOptions().envType) {
            case FAT:
                url = "http://file-upload.fat.example" + path;
                break;
            case UAT:
                url = "http://file-upload.uat.example" + path;
                break;
            default:
                logger.d("getFileUploadUrl is : " + url);
                break;
        }
        return url;
    }

    /**
     * Chooses the URL builder by file type. VIDEO matches no branch, so an empty string is passed
     * to IMHttpRequest.onHost. Each builder's URL ends in "/api/", and callers append "upload",
     * "gettoken" or "getoffset" to what this returns.
     */
    private static String getUrl(FileType fileType) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 1) != null) {
            return (String) ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 1).accessFunc(1, new Object[]{fileType}, null);
        }
        String url = "";

        if (fileType == FileType.IMAGE) {
            url = getNewImageUploadUrl();
        } else if (fileType == FileType.AUDIO) {
            url = getVoiceUploadUrl();
        } else if (fileType == FileType.COMMON) {
            url = getFileUploadUrl();
        }

        logger.d("getUrl is : " + url);
        return IMHttpRequest.onHost(url);
    }

    private String getUrl() {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 5) != null) {
            return (String) ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 5).accessFunc(5, new Object[0], this);
        }
        return url;
    }

    public void setUrl(String url) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 6) != null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 6).accessFunc(6, new Object[]{url}, this);
            return;
        }
        this.url = url;
    }

    /**
     * 添加上传监听器，可任意添加多个Callback，当上传完成时，会Callback告知调用者
     *
     * @param tag
     * @param callBack
     */
    public void addUploadListener(String tag, UploadFileListCallBack callBack) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 10) != null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 10).accessFunc(10, new Object[]{tag, callBack}, this);
            return;
        }
        // An empty or null tag could never be matched by notifyAll. The listener is therefore
        // finished at once with complete(null) and is not stored.
        if (TextUtils.isEmpty(tag)) {
            if (callBack != null) {
                callBack.complete(null);
            }
            return;
        }
        // The map is created lazily on the first registration with a usable tag.
        if (mCallBackMap == null)
            mCallBackMap = new HashMap<>();
        // Listeners build up per tag in the order they are added. Adding the same callback twice
        // makes it fire twice, and a tag mapped to null gets a fresh list.
        List<UploadFileListCallBack> callBacks = new ArrayList<>();
        // 是否存在有效的tag
        if (mCallBackMap.containsKey(tag)) {
            callBacks = mCallBackMap.get(tag);
            if (callBacks == null)
                callBacks = new ArrayList<>();
        }
        callBacks.add(callBack);
        mCallBackMap.put(tag, callBacks);
    }

    /**
     * 更新当前的回调
     *
     * @param callBack
     * @return
     */
    public boolean updateCallBack(UploadFileListCallBack callBack) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 11) != null) {
            return (boolean) ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 11).accessFunc(11, new Object[]{callBack}, this);
        }
        // 是否存在有效的回调
        if (callBack == null) return false;
        // The swap also affects batches already running, because mInternalUploadCallBack reads
        // mCallBack on each result. A null argument is rejected with false and leaves the current
        // listener in place.
        mCallBack = callBack;
        return true;
    }


    /**
     * Called from mInternalUploadCallBack with a finished file's local path as the tag. With a
     * non-null resultInfos every listener gets complete; otherwise each gets process with the
     * single result. The tag's listeners are then dropped, so each registration fires at most
     * once.
     */
    private void notifyAll(String tag, UploadResultInfo resultInfo, ArrayList<UploadResultInfo> resultInfos) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 12) != null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 12).accessFunc(12, new Object[]{tag, resultInfo, resultInfos}, this);
            return;
        }
        // Nothing registered for this tag means nothing to do.
        if (TextUtils.isEmpty(tag))
            return;
        if (mCallBackMap == null || !mCallBackMap.containsKey(tag))
            return;
        List<UploadFileListCallBack> callBacks = mCallBackMap.get(tag);
        if (callBacks == null || callBacks.size() <= 0)
            return;

        for (UploadFileListCallBack callBack : callBacks) {
            if (callBack != null) {
                // 全部处理完的结果
                if (resultInfos != null) {
                    callBack.complete(resultInfos);
                } else {
                    // 单个结果
                    if (resultInfo != null) {
                        callBack.process(resultInfo);
                    }
                }
            }
        }
        // 处理完毕，移除此tag
        mCallBackMap.remove(tag);
    }

    /**
     * The file type picks the URL builder in getUrl, decides whether a Crc header is sent (every
     * type except IMAGE), and gives COMMON the longer timeout. The public upload methods never
     * assign VIDEO.
     */
    private enum FileType {
        IMAGE,
        AUDIO,
        VIDEO,
        COMMON,
    }

    /**
     * Options for audio and generic files. mediaType is used exactly as given, whereas image types
     * are detected from the file content.
     */
    public static class FileUploadOption {
        public String filePath;   //上传文件路径（绝对路径）

        public String channel; // 使用渠道
        public boolean isPublic; //是否公开
        public MediaType mediaType; //文件类型
    }

    /**
     * maxSize reaches compressImageByScaleSize as compressSize only when the network class is not
     * 2 (see uploadImageFileList). needExif asks for GPS and date tags to be copied onto the
     * compressed copy.
     */
    public static class ImageUploadOption {
        public String filePath;   //上传图片路径（绝对路径）

        public String channel; // 使用渠道
        public boolean isPublic; //是否公开
        public int maxSize = 1024 * 1024; //支持的最大大小
        public boolean needExif;

        public ImageUploadOption() {
            if (NetworkUtil.getNetworkClassByType(BaseContextUtil.getApplicationContext()) == -101) {
                maxSize = 1 * 1024 * 1024;
            } else {
                maxSize = 1 * 1024 * 1024;
            }
        }
    }

    /**
     * True starts every file immediately. False uploads one file at a time, and each next index is
     * started from the previous file's result callback. A null config is replaced by one with
     * isConcurrent false.
     */
    public static class ExtraConfig {
        public boolean isConcurrent; // 是否并发上传
    }

    /**
     * Per-file working state copied from a public option. sizeKb is filled after the file is read
     * and startTime just before its first POST; the metrics logs use both.
     */
    private static class InternalUploadOption {
        String filePath;   //上传图片路径（绝对路径）
        String channel; // 使用渠道
        boolean isPublic; //是否公开
        MediaType mediaType; //文件类型
        int maxSize = 1024 * 1024; //支持的最大大小
        boolean needExif;
        FileType fileType; //上传文件类型(图片\音频\视频)
        boolean detectMediaType;
        long startTime;
        double sizeKb;
    }

    /**
     * On success the remote fields hold the "url" and "file_name" values from the server's JSON
     * reply. On failure they are empty strings and uploadResult is false.
     */
    public static class UploadResultInfo {
        public String localFilePath; //文件本地路径
        public String remoteFilePath; //文件远程索引
        public String remoteFileName; //文件远程名称
        public boolean uploadResult; //上传结果
    }

    /**
     * process fires once for each file as it finishes, whether it succeeded or failed. complete
     * fires once every entry of the batch has a result, or with null when the input list was null
     * or empty.
     */
    public interface UploadFileListCallBack {
        void process(UploadResultInfo resultInfo); // 处理进度信息

        void complete(ArrayList<UploadResultInfo> resultInfos); //上传成功
    }

    /**
     * @param resultInfos
     * @Description 添加上传完成log
     */
    private void addCompleteLog(ArrayList<UploadResultInfo> resultInfos, String channel, FileType fileType, double duration) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 20) != null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 20).accessFunc(20, new Object[]{resultInfos, channel, fileType, new Double(duration)}, this);
            return;
        }
        // An empty or null result list produces no log.
        if (resultInfos == null || resultInfos.size() == 0)
            return;
        HashMap<String, String> map = new HashMap<>();
        String eventCode = "o_img_upload_fail";  //UBT事件名称
        map.put("BU", channel);
        map.put("img_count", String.valueOf(resultInfos.size())); //上传图片数量
        map.put("duration", String.valueOf(duration)); //上传用时
        map.put("mediaType", fileType + "");

        // The loop stops at the first failed entry. For example, results [ok, fail, ok] log
        // o_img_upload_fail, and three ok results log o_img_upload_ok.
        boolean allSucceed = true;
        for (int index = 0; index < resultInfos.size(); index++) {
            if (!allSucceed) {
                break;
            }
            allSucceed = allSucceed && resultInfos.get(index).uploadResult;
        }
        eventCode = allSucceed ? "o_img_upload_ok" : "o_img_upload_fail";
        map.put("hostAB", mUploadHostABTest);

        CtripActionLogUtil.logMetrics(eventCode, 0, map);
    }

    /**
     * @param option
     * @param callBack
     */
    public void uploadAudioFileList(ArrayList<FileUploadOption> option, ExtraConfig extraConfig, UploadFileListCallBack callBack) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 7) != null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 7).accessFunc(7, new Object[]{option, extraConfig, callBack}, this);
            return;
        }
        // The callback is stored before the input check, so even the empty-input return reports
        // through it with complete(null).
        mCallBack = callBack;

        if (option == null || option.size() == 0) {
            if (mCallBack != null) {
                mCallBack.complete(null);
            }
            return;
        }
        if (extraConfig == null)
            extraConfig = new ExtraConfig();
        //ExtraConfig transfer to internalOption
        ArrayList<InternalUploadOption> internalOption = new ArrayList<>();
        // Null entries are skipped, so the internal list can be shorter than the input and
        // completion counts only non-null entries. mediaType is copied as given, and
        // detectMediaType stays false, so audio is never compressed.
        for (FileUploadOption temp : option) {
            if (temp != null) {
                InternalUploadOption tempOpt = new InternalUploadOption();
                tempOpt.fileType = FileType.AUDIO;
                tempOpt.filePath = temp.filePath;
                tempOpt.channel = temp.channel;
                tempOpt.isPublic = temp.isPublic;
                tempOpt.mediaType = temp.mediaType;
                internalOption.add(tempOpt);
            }
        }
        internalUploadFileList(internalOption, extraConfig);
    }

    /**
     * @param option
     * @param callBack
     */
    public void uploadCommonFileList(ArrayList<FileUploadOption> option, ExtraConfig extraConfig, UploadFileListCallBack callBack) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 8) != null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 8).accessFunc(8, new Object[]{option, extraConfig, callBack}, this);
            return;
        }
        mCallBack = callBack;

        if (option == null || option.size() == 0) {
            if (mCallBack != null) {
                mCallBack.complete(null);
            }
            return;
        }
        if (extraConfig == null)
            extraConfig = new ExtraConfig();

        //ExtraConfig transfer to internalOption
        ArrayList<InternalUploadOption> internalOption = new ArrayList<>();
        // Same conversion as for audio, but entries are tagged COMMON so they go to the file host
        // with the tripled timeout.
        for (FileUploadOption temp : option) {
            if (temp != null) {
                InternalUploadOption tempOpt = new InternalUploadOption();
                tempOpt.fileType = FileType.COMMON;
                tempOpt.filePath = temp.filePath;
                tempOpt.channel = temp.channel;
                tempOpt.isPublic = temp.isPublic;
                tempOpt.mediaType = temp.mediaType;
                internalOption.add(tempOpt);
            }
        }
        internalUploadFileList(internalOption, extraConfig);
    }

    /**
     * @param option
     * @param extraConfig
     */
    public void uploadImageFileList(ArrayList<ImageUploadOption> option, ExtraConfig extraConfig, UploadFileListCallBack
            callBack) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 9) != null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 9).accessFunc(9, new Object[]{option, extraConfig, callBack}, this);
            return;
        }
        mCallBack = callBack;

        if (option == null || option.size() == 0) {
            if (mCallBack != null) {
                mCallBack.complete(null);
            }
            return;
        }
        if (extraConfig == null) {
            extraConfig = new ExtraConfig();
        }
        //ExtraConfig transfer to internalOption
        ArrayList<InternalUploadOption> internalOption = new ArrayList<>();
        for (ImageUploadOption temp : option) {
            if (temp != null) {
                InternalUploadOption tempOpt = new InternalUploadOption();
                tempOpt.fileType = FileType.IMAGE;
                tempOpt.filePath = temp.filePath;
                tempOpt.channel = temp.channel;
                tempOpt.isPublic = temp.isPublic;
                // On a network class other than 2, a maxSize of 0 falls back to BEST_SIZE and 2
                // 097 152 is kept as given. On class 2 the entry keeps InternalUploadOption's
                // default of 1 048 576. No mediaType is copied, because detectMediaType makes
                // internalUploadImageFile read the type from the file.
                tempOpt.maxSize = NetworkUtil.getNetworkClassByType(BaseContextUtil.getApplicationContext()) != 2 ? (temp.maxSize > 0 ? temp.maxSize : BEST_SIZE) : tempOpt.maxSize;
                tempOpt.needExif = temp.needExif;
                tempOpt.detectMediaType = true;
                internalOption.add(tempOpt);
            }
        }
        internalUploadFileList(internalOption, extraConfig);
    }

    private void internalUploadFileList(ArrayList<InternalUploadOption> option, ExtraConfig extraConfig) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 13) != null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 13).accessFunc(13, new Object[]{option, extraConfig}, this);
            return;
        }
        // 同步处理 or 异步处理
        if (extraConfig.isConcurrent) {
            // Concurrent mode starts every index now. Sequential mode starts only index 0, and
            // mInternalUploadCallBack starts each following index after the previous result.
            for (int i = 0; i < option.size(); i++) uploadImageFile(option, extraConfig, mInternalUploadCallBack, i);
        } else {
            uploadImageFile(option, extraConfig, mInternalUploadCallBack, 0);
        }
        //日志上报
        HashMap<String, String> map = new HashMap<>();
        // Reads entry 0, so the list must hold at least one entry. The first file's channel and
        // media type stand for the whole batch, and this log is sent right after the uploads are
        // started, not after they finish.
        map.put("BU", option.get(0).channel);
        map.put("img_count", String.valueOf(option.size())); //上传图片数量
        map.put("hostAB", mUploadHostABTest);
        map.put("mediaType", option.get(0).fileType + "");

        CtripActionLogUtil.logMetrics("o_img_upload", 0, map);
    }

    //内部callBack，非主要接口，转给UploadFileListCallBack处理
    private InternalUploadCallBack mInternalUploadCallBack = new InternalUploadCallBack() {
        // results collects one UploadResultInfo per finished file. resultsBatch remembers which
        // option list those results belong to, compared by reference, so a report from a different
        // list starts a fresh result list.
        ArrayList<UploadResultInfo> results = new ArrayList<>();
        ArrayList<InternalUploadOption> resultsBatch;

        @Override
        public void internalUploadSucceed(ArrayList<InternalUploadOption> option, ExtraConfig extraConfig, String
                remoteUrl, String remoteFileName, int index) {
            if (ASMUtils.getInterface("1ce33d4f8ccad7eae9b1d9949f869997", 1) != null) {
                ASMUtils.getInterface("1ce33d4f8ccad7eae9b1d9949f869997", 1).accessFunc(1, new Object[]{option, extraConfig, remoteUrl, remoteFileName, index}, this);
                return;
            }
            // Results are recorded only while mCallBack is set. After cancelAll clears it, a late
            // result is dropped and no next file is started, which ends a sequential chain.
            if (mCallBack != null) {
                if (resultsBatch != option) {
                    results = new ArrayList<>();
                    resultsBatch = option;
                }
                UploadResultInfo resultInfo = new UploadResultInfo();
                resultInfo.localFilePath = option.get(index).filePath;
                resultInfo.remoteFilePath = remoteUrl;
                resultInfo.remoteFileName = remoteFileName;
                resultInfo.uploadResult = true;
                mCallBack.process(resultInfo);
                // The call is qualified with the outer instance because an unqualified notifyAll
                // inside this anonymous class would resolve to Object.notifyAll(), which takes no
                // arguments.
                CtripFileUploader.this.notifyAll(resultInfo.localFilePath, resultInfo, null);
                //上传成功log
                HashMap<String, String> map = new HashMap<>();
                // 先按毫秒计算，然后再转成秒
                double duration = (System.currentTimeMillis() - option.get(index).startTime) / 1000.0;
                InternalUploadOption uploadOption = option.get(index);
                // The duration runs from this file's startTime, set just before its first POST, so
                // 2 500 ms elapsed gives 2.5. The single-file metric is skipped when the duration
                // is not positive.
                if (duration > 0 && uploadOption != null) {
                    map.put("duration", String.valueOf(duration));
                    map.put("BU", uploadOption.channel);
                    map.put("size", String.valueOf(uploadOption.sizeKb)); //上传大小
                    map.put("img", uploadOption.filePath); //本地图片路径
                    map.put("imgUrl", remoteUrl); //上传图片路径
                    map.put("hostAB", mUploadHostABTest);
                    map.put("mediaType", uploadOption.fileType + "");

                    CtripActionLogUtil.logMetrics("o_single_img_upload_ok", 0, map);
                }

                results.add(resultInfo);
                // Completion is decided by count alone. With three entries, the third result
                // recorded, success or failure, triggers complete. A count above the list size is
                // ignored. Otherwise sequential mode moves on to index + 1.
                if (results.size() == option.size()) {
                    mCallBack.complete(results);
                    // Batch duration is measured from entry 0's startTime. Only this success
                    // branch writes the batch summary through addCompleteLog.
                    addCompleteLog(results, uploadOption.channel, uploadOption.fileType, (System.currentTimeMillis() - option.get(0).startTime) / 1000.0);
                } else if (results.size() > option.size()) {
                    return;
                } else if (!extraConfig.isConcurrent) {
                    uploadImageFile(option, extraConfig, mInternalUploadCallBack, index + 1);
                }
            }
        }

        @Override
        public void internalUploadFailed(Response response, Exception e, ArrayList<InternalUploadOption> option, ExtraConfig
                extraConfig, int index) {
            if (ASMUtils.getInterface("1ce33d4f8ccad7eae9b1d9949f869997", 2) != null) {
                ASMUtils.getInterface("1ce33d4f8ccad7eae9b1d9949f869997", 2).accessFunc(2, new Object[]{response, e, option, extraConfig, index}, this);
                return;
            }
            // This mirrors the success path but with empty remote fields. A failure still counts
            // toward completion, so complete arrives even when some files fail, and a sequential
            // batch continues with the next file.
            if (mCallBack != null) {
                if (resultsBatch != option) {
                    results = new ArrayList<>();
                    resultsBatch = option;
                }
                UploadResultInfo resultInfo = new UploadResultInfo();
                resultInfo.localFilePath = option.get(index).filePath;
                resultInfo.remoteFilePath = "";
                resultInfo.remoteFileName = "";
                resultInfo.uploadResult = false;
                mCallBack.process(resultInfo);
                CtripFileUploader.this.notifyAll(resultInfo.localFilePath, resultInfo, null);
                //上传失败log
                HashMap<String, String> map = new HashMap<>();
                InternalUploadOption uploadOption = option.get(index);
                if (uploadOption != null) {
                    map.put("BU", uploadOption.channel);
                    map.put("size", String.valueOf(uploadOption.sizeKb)); //上传大小
                    map.put("img", uploadOption.filePath); //本地图片路径
                    // The reason text joins the HTTP code and the exception's message and cause.
                    // For example, a 500 reply gives "FailReason : 500", and an exception gives
                    // "FailReason : <message> & <cause>".
                    StringBuilder builder = new StringBuilder();
                    builder.append("FailReason : ");
                    if (response != null) {
                        builder.append(response.code());
                    }
                    if (e != null) {
                        builder.append(e.getMessage());
                        builder.append(" & ");
                        builder.append(e.getCause());
                    }
                    map.put("fail_reason", builder.toString());
                    map.put("hostAB", mUploadHostABTest);
                    map.put("mediaType", uploadOption.fileType + "");

                    CtripActionLogUtil.logMetrics("o_single_img_upload_fail", 0, map);
                }

                results.add(resultInfo);
                if (results.size() == option.size()) {
                    mCallBack.complete(results);
                } else if (results.size() > option.size()) {
                    return;
                } else if (!extraConfig.isConcurrent) {
                    uploadImageFile(option, extraConfig, mInternalUploadCallBack, index + 1);
                }
            }
        }
    };

    /**
     * result is the raw response body. statusCode is passed along, but the callers in this class
     * use only result.
     */
    private interface InternalCallBack {
        void succeed(String result, int statusCode);

        void failed(Response response, Exception e);
    }

    /**
     * Carries each file's outcome back to batch tracking. The option list and index together
     * identify which entry finished.
     */
    private interface InternalUploadCallBack {
        public void internalUploadSucceed(ArrayList<InternalUploadOption> option, ExtraConfig extraConfig, String
                remoteUrl, String remoteFileName, int index);

        public void internalUploadFailed(Response response, Exception e, ArrayList<InternalUploadOption> option, ExtraConfig
                extraConfig, int index);
    }

    /**
     * Per-file transfer state shared across resumes. offset and remainingLength select the slice
     * of fileBytes posted next, starting with the whole array, and retryTokens gains one getoffset
     * reply per 206 response.
     */
    private static class InternalUploadConf {
        String token;
        long remainingLength;
        int offset;
        String publicFlag;
        String channel;
        MediaType mediaType;
        byte[] fileBytes;
        ArrayList<String> retryTokens = new ArrayList<>();
    }


    /**
     * Logs the start of one file and then fetches a token. Only a returned body leads on to
     * reading and posting the file; a token request that fails reports the file as failed.
     */
    private void uploadImageFile(final ArrayList<InternalUploadOption> option, final ExtraConfig extraConfig, final
    InternalUploadCallBack callBack, final int index) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 14) != null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 14).accessFunc(14, new Object[]{option, extraConfig, callBack, index}, this);
            return;
        }
        //上传图片log
        HashMap<String, String> map = new HashMap<>();
        InternalUploadOption uploadOption = option.get(index);
        if (uploadOption != null) {
            map.put("BU", uploadOption.channel);
            map.put("size", String.valueOf(uploadOption.sizeKb)); //上传大小
            map.put("img", uploadOption.filePath); //本地图片路径
            map.put("hostAB", mUploadHostABTest);
            map.put("mediaType", uploadOption.fileType + "");

            CtripActionLogUtil.logMetrics("o_single_img_upload", 0, map);
        }

        getToken(option.get(index).fileType, new InternalCallBack() {
            @Override
            public void succeed(String result, int statusCode) {
                if (ASMUtils.getInterface("4125d44eb17a9963892f48244f731495", 1) != null) {
                    ASMUtils.getInterface("4125d44eb17a9963892f48244f731495", 1).accessFunc(1, new Object[]{result, statusCode}, this);
                    return;
                }
                //获取OriByte
                internalUploadImageFile(option, extraConfig, new String(result), callBack, index);
                LogUtils.d("audio getToken succeed:" + result);
            }

            @Override
            public void failed(Response response, Exception e) {
                if (ASMUtils.getInterface("4125d44eb17a9963892f48244f731495", 2) != null) {
                    ASMUtils.getInterface("4125d44eb17a9963892f48244f731495", 2).accessFunc(2, new Object[]{response, e}, this);
                    return;
                }
                LogUtils.e("audio getToken failed");
                if (callBack != null) {
                    callBack.internalUploadFailed(response, e, option, extraConfig, index);
                }
            }
        });
    }

    /**
     * Only images whose detected type is image/jpeg or image/png are compressed. The copy is
     * written under TEMP_FOLDER as "thumbnail_" plus the source name, so "/x/y/pic.jpg" becomes
     * TEMP_FOLDER + "/thumbnail_pic.jpg". Audio and common files keep their given mediaType and
     * original path.
     */
    private void internalUploadImageFile(final ArrayList<InternalUploadOption> option, final ExtraConfig extraConfig, final
    String token, final InternalUploadCallBack callBack, final int index) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 15) != null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 15).accessFunc(15, new Object[]{option, extraConfig, token, callBack, index}, this);
            return;
        }
        final InternalUploadOption uploadOption = option.get(index);
        String isPublic = uploadOption.isPublic ? "1" : "0";
        MediaType mediaType = uploadOption.mediaType;
        String filePath = uploadOption.filePath;
        if (uploadOption.detectMediaType) {
            mediaType = getMediaType(uploadOption.filePath);
        }
        if (mediaType != null && "image".equals(mediaType.type()) && ("jpeg".equals(mediaType.subtype()) || "png".equals(mediaType.subtype()))) {
            filePath = compressImageByScaleSize(uploadOption.filePath, TEMP_FOLDER + "/thumbnail_" + getFileName(filePath), uploadOption.maxSize, uploadOption.needExif);
        }
        FileInputStream fileInputStream = null;

        final InternalUploadConf uploadConf = new InternalUploadConf();
        try {
            //读取文件
            LogUtils.d("IMKitFileUpload", "readBegin " + System.currentTimeMillis());
            // The whole file is read in one call into an array sized by available(), and sizeKb
            // records bytes / 1024, so 524 288 bytes gives 512.0. A null path from a failed
            // compression makes the FileInputStream constructor throw, which lands in the catch
            // below.
            fileInputStream = new FileInputStream(filePath);
            LogUtils.d("IMKitFileUpload", "readEnd & toArrayBegin " + System.currentTimeMillis());
            byte[] buffer = new byte[fileInputStream.available()];
            fileInputStream.read(buffer);
            uploadConf.fileBytes = buffer;
            uploadOption.sizeKb = buffer.length / 1024.0;
        } catch (Exception e) {
            // The failure is reported only while a list callback is set, and the method returns
            // without posting anything.
            if (mCallBack != null) {
                callBack.internalUploadFailed(null, e, option, extraConfig, index);
            }
            LogUtils.d(TAG, "internalUploadImageFile Exception");
            return;
        } finally {
            try {
                if (fileInputStream != null)
                    fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        LogUtils.d("IMKitFileUpload", "toArrayEnd " + System.currentTimeMillis());

        uploadConf.channel = uploadOption.channel;
        uploadConf.publicFlag = isPublic;
        uploadConf.mediaType = mediaType;
        uploadConf.token = token;
        // The first attempt posts the whole array from offset 0. startTime is taken here, so the
        // logged duration covers the transfer but not the token fetch, compression or file read.
        uploadConf.remainingLength = uploadConf.fileBytes.length;
        uploadConf.offset = 0;
        uploadOption.startTime = System.currentTimeMillis();
        uploadImage(option, extraConfig, uploadConf, callBack, index);
        LogUtils.d("IMKitFileUpload", "uploadImage " + System.currentTimeMillis());
    }

    //带offset的上传方法
    private void uploadImage(final ArrayList<InternalUploadOption> option, final ExtraConfig extraConfig, final
    InternalUploadConf uploadConf, final InternalUploadCallBack callBack, final int index) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 16) != null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 16).accessFunc(16, new Object[]{option, extraConfig, uploadConf, callBack, index}, this);
            return;
        }
        final InternalUploadOption uploadOption = option.get(index);
        IMLoginInfo mCurrentIMLoginInfo = IMLoginManager.instance().currentLoginInfo();
        // The URL carries channel, token, the "1"/"0" public flag and a ticket. The ticket is the
        // current login's token, or empty when there is no login.
        final String imageUploadUrl = getUrl(uploadOption.fileType) + "upload" + "?channel=" + uploadConf.channel + "&token=" + uploadConf.token + "&public=" + uploadConf.publicFlag + "&ticket=" + (mCurrentIMLoginInfo != null ? mCurrentIMLoginInfo.getToken() : "");
        LogUtils.d("audio uploadImage url:" + imageUploadUrl);

        HashMap<String, String> headers = null;
        // Non-image uploads carry a Crc header holding the hex MD5 from getMd5. Images are posted
        // with a null header map.
        if (uploadOption.fileType != FileType.IMAGE) {
            headers = new HashMap<>();
            String Crc = getMd5(uploadConf.fileBytes);
            headers.put("Crc", Crc);
        }

        // Captured once per file, so every resume of this file appends to the same list, and the
        // list's size limits how many resumes happen.
        final ArrayList<String> retryTokens = uploadConf.retryTokens;
        final long startTimeMills = System.currentTimeMillis();
        String tag = uploadClient.asyncPostWithMediaContent(imageUploadUrl, uploadConf.mediaType, uploadConf
                        .fileBytes, uploadConf.offset,
                (int) uploadConf.remainingLength, headers, new CtripHTTPCallbackV2() {
                    @Override
                    public void onResponse(CtripHttpResponse response) throws IOException {
                        if (ASMUtils.getInterface("88cca03e3ee3049be857982ab88d0c30", 2) != null) {
                            ASMUtils.getInterface("88cca03e3ee3049be857982ab88d0c30", 2).accessFunc(2, new Object[]{response}, this);
                            return;
                        }
                        try {
                            String result = response.getResponseString();
                            // A 206 reply means the server kept only part of the bytes, so
                            // getoffset is asked where to resume. A 200 reply means the upload is
                            // finished and carries JSON with url and file_name. Any other code
                            // fails the file.
                            if (response.getResponse().code() == 206) {
                                //获取offset
                                CTChatLogWriteUtil.logApiPerformance("newUploadImage", startTimeMills, 1);
                                getUploadOffset(uploadOption.fileType, uploadConf.token, new InternalCallBack() {
                                    @Override
                                    public void succeed(String result, int state) {
                                        if (ASMUtils.getInterface("d5c712611f2102627fecfec9cf3e47f4", 1) != null) {
                                            ASMUtils.getInterface("d5c712611f2102627fecfec9cf3e47f4", 1).accessFunc(1, new Object[]{result, state}, this);
                                            return;
                                        }
                                        //Retry
                                        retryTokens.add(result);
                                        if (retryTokens.size() < DEFAULT_RETRY_TIMES) {
                                            int offset = Integer.parseInt(result);
                                            uploadConf.remainingLength = uploadConf.fileBytes.length - offset;
                                            uploadConf.offset = offset;
                                            uploadImage(option, extraConfig, uploadConf, callBack, index);
                                            LogUtils.d("CtripFileUploader", "Retry : " + index);
                                        } else {
                                            if (callBack != null) {
                                                callBack.internalUploadFailed(null, new Exception("Retry times over!"), option, extraConfig, index);
                                            }
                                            LogUtils.d("CtripFileUploader", "Retry times over : " + index);
                                        }
                                    }

                                    @Override
                                    public void failed(Response response, Exception e) {
                                        if (ASMUtils.getInterface("d5c712611f2102627fecfec9cf3e47f4", 2) != null) {
                                            ASMUtils.getInterface("d5c712611f2102627fecfec9cf3e47f4", 2).accessFunc(2, new Object[]{response, e}, this);
                                            return;
                                        }
                                        if (callBack != null) {
                                            callBack.internalUploadFailed(response, e, option, extraConfig, index);
                                        }
                                        LogUtils.d("CtripFileUploader", "getOffset failed : " + index);
                                    }
                                });
                                LogUtils.d("CtripFileUploader", "upload Success with 206 : " + index);
                            } else if (response.getResponse().code() == 200) {
                                //获取mediaUrl
                                CTChatLogWriteUtil.logApiPerformance("newUploadImage", startTimeMills, 1);
                                if (callBack != null) {
                                    String url = "";
                                    String fileName = "";
                                    // If the body is not valid JSON, the file is still reported as
                                    // succeeded, with an empty url and file name.
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        url = jsonObject.optString("url");
                                        fileName = jsonObject.optString("file_name");
                                    } catch (Exception e) {
                                        LogUtils.e("200 getOffset failed : ");
                                    }
                                    callBack.internalUploadSucceed(option, extraConfig, url, fileName, index);
                                }
                                LogUtils.d("CtripFileUploader", "upload Success with 200 : " + index);
                            } else {
                                // The raw response is passed on so its status code reaches the
                                // failure log's reason text.
                                CTChatLogWriteUtil.logApiPerformance("newUploadImage", startTimeMills, 0);
                                if (callBack != null) {
                                    callBack.internalUploadFailed(response.getResponse(), null, option, extraConfig, index);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception thrown while handling the reply, including while
                            // reading the body, fails this file with the response attached.
                            if (callBack != null) {
                                callBack.internalUploadFailed(response.getResponse(), e, option, extraConfig, index);
                            }
                            LogUtils.d("CtripFileUploader", "upload Success ===> Exception : " + index);
                        }
                    }

                    @Override
                    public void onFailure(CtripHttpFailure failure) {
                        if (ASMUtils.getInterface("88cca03e3ee3049be857982ab88d0c30", 1) != null) {
                            ASMUtils.getInterface("88cca03e3ee3049be857982ab88d0c30", 1).accessFunc(1, new Object[]{failure}, this);
                            return;
                        }
                        // A transport-level failure has no HTTP response, so only the exception is
                        // passed on.
                        CTChatLogWriteUtil.logApiPerformance("newUploadImage", startTimeMills, 0);
                        if (callBack != null) {
                            callBack.internalUploadFailed(null, failure.getException(), option, extraConfig, index);
                        }
                        LogUtils.d("CtripFileUploader", "upload Failed : " + index);
                    }
                    // 普通文件只为延长上传时间
                }, uploadOption.fileType == FileType.COMMON ? DEFAULT_TIMEOUT * 3 : DEFAULT_TIMEOUT
        );
        // The tag is kept so cancelAll can cancel this request. Each resume adds another tag.
        mUploadTags.add(tag);
    }


    private void getToken(FileType fileType, final InternalCallBack callBack) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 17) != null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 17).accessFunc(17, new Object[]{fileType, callBack}, this);
            return;
        }
        // The ts query value is the current time in milliseconds, so each token URL varies per
        // request.
        String tokenUrl = getUrl(fileType) + "gettoken" + "?clientid=" + clientId + "&ts=" + System.currentTimeMillis();
        final long startTime = System.currentTimeMillis();
        LogUtils.d(TAG, "getToken begin !");
        // Any HTTP response, regardless of its code, goes to succeed with its body. Only a
        // transport failure, or an exception while reading or handling the body, goes to failed.
        tokenClient.asyncGet(tokenUrl, null, new CtripHTTPCallbackV2() {
            @Override
            public void onResponse(CtripHttpResponse response) throws IOException {
                if (ASMUtils.getInterface("a1c663787c27a933d08bc0e6d3f236b2", 2) != null) {
                    ASMUtils.getInterface("a1c663787c27a933d08bc0e6d3f236b2", 2).accessFunc(2, new Object[]{response}, this);
                    return;
                }
                CTChatLogWriteUtil.logApiPerformance("gettoken", startTime, 1);
                try {
                    String result = response.getResponseString();
                    if (callBack != null) {
                        callBack.succeed(result, response.getResponse().code());
                    }
                    LogUtils.d(TAG, "getToken Success !");
                } catch (Exception e) {
                    if (callBack != null) {
                        callBack.failed(response.getResponse(), e);
                    }
                    LogUtils.d(TAG, "getToken Success ===> Exception !");
                }
            }

            @Override
            public void onFailure(CtripHttpFailure failure) {
                if (ASMUtils.getInterface("a1c663787c27a933d08bc0e6d3f236b2", 1) != null) {
                    ASMUtils.getInterface("a1c663787c27a933d08bc0e6d3f236b2", 1).accessFunc(1, new Object[]{failure}, this);
                    return;
                }
                if (callBack != null) {
                    callBack.failed(null, failure.getException());
                }
                LogUtils.d(TAG, "getToken failed !");
                CTChatLogWriteUtil.logApiPerformance("gettoken", startTime, 0);
            }
        }, DEFAULT_TOKEN_TIMEOUT);
    }


    private void getUploadOffset(FileType fileType, String token, final InternalCallBack callBack) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 18) != null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 18).accessFunc(18, new Object[]{fileType, token, callBack}, this);
            return;
        }
        // Uses the shared upload client and the file's token. The body is passed back unparsed,
        // and uploadImage converts it to an int offset.
        String offsetUrl = getUrl(fileType) + "getoffset" + "?token=" + token + "&ts=" + System.currentTimeMillis();
        uploadClient.asyncGet(offsetUrl, null, new CtripHTTPCallbackV2() {
            @Override
            public void onResponse(CtripHttpResponse response) throws IOException {
                if (ASMUtils.getInterface("33f0a3cf0109f8ab5612afa5468649af", 2) != null) {
                    ASMUtils.getInterface("33f0a3cf0109f8ab5612afa5468649af", 2).accessFunc(2, new Object[]{response}, this);
                    return;
                }
                try {
                    String result = response.getResponseString();
                    if (callBack != null) {
                        callBack.succeed(result, response.getResponse().code());
                    }
                    LogUtils.d(TAG, "getOffset Success !");
                } catch (Exception e) {
                    if (callBack != null) {
                        callBack.failed(response.getResponse(), e);
                    }
                    LogUtils.d(TAG, "getOffset Success ===> Exception !");
                }
            }

            @Override
            public void onFailure(CtripHttpFailure failure) {
                if (ASMUtils.getInterface("33f0a3cf0109f8ab5612afa5468649af", 1) != null) {
                    ASMUtils.getInterface("33f0a3cf0109f8ab5612afa5468649af", 1).accessFunc(1, new Object[]{failure}, this);
                    return;
                }
                if (callBack != null) {
                    callBack.failed(null, failure.getException());
                }
                LogUtils.d(TAG, "getOffset failed !");
            }
        });
    }

    /**
     * Decoding only the bounds allocates no pixel memory. outMimeType such as "image/jpeg" is
     * parsed into a MediaType, and a file BitmapFactory cannot decode leaves outMimeType null.
     */
    private MediaType getMediaType(String uri) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 19) != null) {
            return (MediaType) ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 19).accessFunc(19, new Object[]{uri}, this);
        }
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri, options);
        return MediaType.parse(options.outMimeType);
    }

    //带EXIF保留 和自适应compress的压缩图片方法
    @SuppressWarnings({"ResultOfMethodCallIgnored", "ConstantConditions"})
    public static String compressImageByScaleSize(String oriPath, String compressPath, int compressSize, boolean needExif) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 21) != null) {
            return (String) ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 21).accessFunc(21, new Object[]{oriPath, compressPath, compressSize, new Byte(needExif ? (byte) 1 : (byte) 0)}, null);
        }
        // Empty paths return the source path unchanged, so callers always get a path back in this
        // case.
        if (TextUtils.isEmpty(oriPath) || TextUtils.isEmpty(compressPath)) {
            return oriPath;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();

        // This first decode reads only the dimensions. A failed decode leaves them at -1, which
        // needCompress treats as no compression.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(oriPath, options);
        int oriW = options.outWidth;
        int oriH = options.outHeight;
        double ratio = 1.0;
        File oriFile = new File(oriPath);

        if (oriFile.exists()) {
            try (FileInputStream fileInputStream = new FileInputStream(oriFile)) {
                // Files of at most BEST_SIZE bytes (1 048 576), and images whose sides differ by a
                // factor of 3 or more, are returned as they are. A missing file or a failed size
                // read skips this check.
                if (fileInputStream.available() <= BEST_SIZE || !needCompress(oriW, oriH)) {
                    return oriPath;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Worked example: a 4000×3000 image has side ratios within 2, so ratio = 4000 / 1280 =
        // 3.125.
        ratio = getBestHeightWidth(oriW, oriH);

        // The int cast gives 3, and BitmapFactory rounds a sample size down to a power of two, so
        // the 4000×3000 example decodes at 2000×1500.
        options.inSampleSize = (int) ratio;
        options.inJustDecodeBounds = false;
        Bitmap sampleBitmap = BitmapFactory.decodeFile(oriPath, options);
        // The sampled bitmap is measured again: 2000 / 1280 = 1.5625, so the scale is 0.64 and the
        // example ends at 1280×960.
        float scale = 1.0F / (float) getBestHeightWidth(sampleBitmap.getWidth(), sampleBitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap scaleBitmap = Bitmap.createBitmap(sampleBitmap, 0, 0, sampleBitmap.getWidth(), sampleBitmap.getHeight(), matrix, true);
        LogUtils.d("compress", "scaleImage Width = " + scaleBitmap.getWidth() + ", scaleImage Height = " + scaleBitmap.getHeight());
        // Rotation follows the source's EXIF orientation, and redressRotate recycles the unrotated
        // bitmap when it makes a new one.
        scaleBitmap = redressRotate(scaleBitmap, oriPath);

        ByteArrayOutputStream scaleOS = new ByteArrayOutputStream();
        // Output is always JPEG at quality 80, even for PNG sources, while the thumbnail name
        // keeps the source's extension.
        int quality = 80;
        scaleBitmap.compress(Bitmap.CompressFormat.JPEG, quality, scaleOS);

        LogUtils.d("compress", "scaleImage size = " + scaleOS.size() / 1024 + "M");

        File dirFile = new File(compressPath);
        File fileDir = new File(dirFile.getParent());
        // Creates the parent folders of the target path so the write below has a directory.
        // mkdirs' result is not checked.
        fileDir.mkdirs();
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dirFile))) {
            bos.write(scaleOS.toByteArray());
            bos.flush();
        } catch (IOException e) {
            // A write failure returns null instead of a path. The finally block still closes the
            // buffer and recycles the scaled bitmap.
            return null;
        } finally {
            try {
                scaleOS.close();
            } catch (IOException e) {
            }
            if (!scaleBitmap.isRecycled()) {
                scaleBitmap.recycle();
            }
        }
        // Only GPS latitude and longitude, their reference tags and the date-time are copied.
        // Orientation is not copied because the pixels were already rotated. Any EXIF error is
        // ignored, and the compressed path is still returned.
        if (needExif) {
            try {
                ExifInterface oriExif = new ExifInterface(oriPath);
                ExifInterface compExif = new ExifInterface(compressPath);
                compExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, oriExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
                compExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, oriExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
                compExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, oriExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
                compExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, oriExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
                compExif.setAttribute(ExifInterface.TAG_DATETIME, oriExif.getAttribute(ExifInterface.TAG_DATETIME));
                compExif.saveAttributes();
            } catch (Exception ee) {
            }
        }

        return compressPath;
    }

    private static boolean needCompress(double oriW, double oriH) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 22) != null) {
            return (boolean) ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 22).accessFunc(22, new Object[]{new Double(oriW), new Double(oriH)}, null);
        }
        // Dimensions that are not positive, as left by a failed bounds decode, never compress.
        // 3000×1000 has a ratio of 3 and returns false, while 2000×1000 has a ratio of 2 and
        // returns true.
        if (oriW <= 0 || oriH <= 0) {
            return false;
        } else {
            double proportion = oriW / oriH;
            if (proportion >= 3 || oriH / oriW >= 3) {
                return false;
            }
        }
        return true;
    }

    public static double getBestHeightWidth(int w, int h) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 23) != null) {
            return (double) ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 23).accessFunc(23, new Object[]{new Integer(w), new Integer(h)}, null);
        }
        double ratio = 1.0;
        // Examples: 1000×800 gives 1.0. 2560×1600 has side ratios within 2 and gives 2560 / 1280 =
        // 2.0. 2000×5000 has both sides above 1280 and gives the shorter side over BEST_LENGTH,
        // 2000 / 1280 = 1.5625. 1000×2800 matches no branch and stays 1.0.
        if (h <= BEST_LENGTH && w <= BEST_LENGTH) {
            ratio = 1.0;
        } else if ((float) h / w <= 2 && (float) w / h <= 2) {
            ratio = h > w ? (h * 1.0 / BEST_LENGTH) : (w * 1.0 / BEST_LENGTH);
        } else if (h > BEST_LENGTH && w > BEST_LENGTH) {
            ratio = h > w ? (w * 1.0 / BEST_LENGTH) : (h * 1.0 / BEST_LENGTH);
        }
        return ratio;
    }

    public static Bitmap redressRotate(Bitmap bitmap, String photoPath) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 24) != null) {
            return (Bitmap) ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 24).accessFunc(24, new Object[]{bitmap, photoPath}, null);
        }
        if (bitmap == null) {
            return null;
        }
        int rotate = getOrientationInDegree(photoPath);
        // With a non-zero angle a rotated copy replaces the input, and the input is recycled
        // unless createBitmap returned the same object. Callers must therefore use the returned
        // bitmap.
        if (rotate != 0) {
            Matrix m = new Matrix();
            m.preRotate(rotate);
            Bitmap tempBitmap = bitmap;
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap
                    .getHeight(), m, true);
            if (tempBitmap != bitmap) {
                if (!tempBitmap.isRecycled()) {
                    tempBitmap.recycle();
                }
            }
        }
        return bitmap;
    }

    public static int getOrientationInDegree(String filePath) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 25) != null) {
            return (int) ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 25).accessFunc(25, new Object[]{filePath}, null);
        }
        // Only the 90, 180 and 270 degree orientation tags map to angles. Flipped or transposed
        // tags, a missing tag and an unreadable file all give 0.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {

        }

        return degree;
    }

    public static String getFileName(String url) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 26) != null) {
            return (String) ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 26).accessFunc(26, new Object[]{url}, null);
        }
        if (TextUtils.isEmpty(url))
            return null;
        // Keeps the text after the last '/'. "/a/b/c.jpg" gives "c.jpg", and a string without '/'
        // gives lastIndex 0 and comes back whole.
        int lastIndex = url.lastIndexOf("/") + 1;
        return url.substring(lastIndex);
    }

    private String getMd5(final byte[] byteArray) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 27) != null) {
            return (String) ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 27).accessFunc(27, new Object[]{byteArray}, this);
        }
        byte[] byteMd5 = byteArray;
        // Arrays above 10 MB are digested from their first and last 5 MB only. A 12 MB array
        // hashes bytes 0 to 5 MB followed by bytes 7 to 12 MB; smaller arrays are hashed whole.
        if (byteArray.length > 10 * 1024 * 1024){
            byteMd5 = new byte[10 * 1024 * 1024];
            System.arraycopy(byteArray, 0, byteMd5, 0, 5 * 1024 * 1024);
            System.arraycopy(byteArray, byteArray.length - 5 * 1024 * 1024, byteMd5, 5 * 1024 * 1024, 5 * 1024 * 1024);
        }
        String md5 = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(byteMd5);//update处理
            byte[] encryption = md.digest();//调用该方法完成计算
            md5 = byte2str(encryption);
        } catch (NoSuchAlgorithmException e) {
        }
        // The result is empty when the MD5 algorithm is unavailable.
        return md5;
    }

    /**
     * Lowercase hexadecimal digits indexed by a 4-bit value.
     */
    static char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String byte2str(byte[] b) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 28) != null) {
            return (String) ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 28).accessFunc(28, new Object[]{b}, null);
        }
        int length = b.length;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // Each byte gives two lowercase hex characters, high nibble first, so a 16-byte MD5
            // becomes 32 characters. The & 0x0F mask drops the sign bits that >>> keeps for
            // negative bytes, so byte 0xA5 gives "a5".
            sb.append(hex[b[i] >>> 4 & 0x0F]);
            sb.append(hex[b[i] & 0x0F]);
        }
        return sb.toString();
    }

    private void getUploadHostABResult(Context context) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 29) != null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 29).accessFunc(29, new Object[]{context}, this);
            return;
        }
        // The field is static, so once it is filled every later constructor returns here without
        // touching preferences.
        if (!TextUtils.isEmpty(mUploadHostABTest))
            return;
        if (context == null)
            return;
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("HomeABResult", Context.MODE_PRIVATE);
        // A missing key yields "A", which keeps the first production host.
        mUploadHostABTest = sharedPreferences.getString("uploadHostABTest", "A");
    }

    public CtripFileUploader() {
        // The A/B group is loaded at construction, before any upload URL is built.
        getUploadHostABResult(BaseContextUtil.getApplicationContext());
    }

    /**
     * @Description 取消所有请求
     */
    public void cancelAll() {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 30) != null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae", 30).accessFunc(30, new Object[0], this);
            return;
        }
        LogUtils.d(TAG, "Cancel All");
        // Logs the cancel metric before cancelling, and the metric is logged even when no tag is
        // pending.
        CtripActionLogUtil.logMetrics("o_upload_cancel", 0, null);
        try {
            // An exception stops the loop early, but the tag list is still cleared afterward.
            for (String tag : mUploadTags) {
                uploadClient.cancelRequest(tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mUploadTags.clear();
        // Clearing the callback makes later results from requests already in flight be dropped and
        // stops sequential chains. Listeners registered by tag stay in their map.
        mCallBack = null;
    }
}
