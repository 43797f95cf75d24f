package ctrip.android.imlib.sdk.cos;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.imlib.sdk.support.CtripFileUploader;
import ctrip.android.imlib.sdk.support.CtripFileUploader.UploadFileListCallBack;

/**
 * Uploads the media of outgoing IM messages (images, voice, office files) through a new
 * CtripFileUploader each call; files are uploaded under the "im" channel.
 */
public class CosManager {
    private static final String CHANNEL = "im";
    private static final CosManager INSTANCE = new CosManager();

    public static CosManager instance() {
        return INSTANCE;
    }

    public CtripFileUploader uploadImageFileList(List<String> paths, UploadFileListCallBack callBack) {
        ArrayList<CtripFileUploader.ImageUploadOption> options = new ArrayList<>();
        for (String path : paths) {
            CtripFileUploader.ImageUploadOption option = new CtripFileUploader.ImageUploadOption();
            option.filePath = path;
            option.channel = CHANNEL;
            option.isPublic = true;
            options.add(option);
        }
        CtripFileUploader uploader = new CtripFileUploader();
        uploader.uploadImageFileList(options, null, callBack);
        return uploader;
    }

    public CtripFileUploader uploadVoiceFileList(List<String> paths, UploadFileListCallBack callBack) {
        CtripFileUploader uploader = new CtripFileUploader();
        uploader.uploadAudioFileList(fileOptions(paths), null, callBack);
        return uploader;
    }

    public CtripFileUploader uploadOfficeFileList(List<String> paths, UploadFileListCallBack callBack) {
        CtripFileUploader uploader = new CtripFileUploader();
        uploader.uploadCommonFileList(fileOptions(paths), null, callBack);
        return uploader;
    }

    private static ArrayList<CtripFileUploader.FileUploadOption> fileOptions(List<String> paths) {
        ArrayList<CtripFileUploader.FileUploadOption> options = new ArrayList<>();
        for (String path : paths) {
            CtripFileUploader.FileUploadOption option = new CtripFileUploader.FileUploadOption();
            option.filePath = path;
            option.channel = CHANNEL;
            option.isPublic = true;
            options.add(option);
        }
        return options;
    }
}
