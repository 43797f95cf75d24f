/*
 * Holds the settings for one file upload: file type, target URL, extra parameters and the local
 * path of the file. It exposes them through getters and a toString for logging. No setter or
 * constructor in this class assigns the fields. Each accessor first offers the call to ASMUtils
 * under its own index, and if an interface exists it returns that result instead of the field.
 */
package com.ctrip.ct.model.handler.bean;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * 文件上传
 */
public class UploadFileBean {

    private String fileType;

    private String uploadUrl;//地址

    private String uploadParams;

    private String filePath;//要上传的文件本地路径

    public String getFileType() {
        if (ASMUtils.getInterface("9296111c9a89286e86523d3994e00c4c", 1) != null) {
            return (String) ASMUtils.getInterface("9296111c9a89286e86523d3994e00c4c", 1).accessFunc(1, new Object[0], this);
        }

        return fileType;
    }

    public String getUploadUrl() {
        if (ASMUtils.getInterface("9296111c9a89286e86523d3994e00c4c", 2) != null) {
            return (String) ASMUtils.getInterface("9296111c9a89286e86523d3994e00c4c", 2).accessFunc(2, new Object[0], this);
        }

        return uploadUrl;
    }

    public String getUploadParams() {
        if (ASMUtils.getInterface("9296111c9a89286e86523d3994e00c4c", 3) != null) {
            return (String) ASMUtils.getInterface("9296111c9a89286e86523d3994e00c4c", 3).accessFunc(3, new Object[0], this);
        }

        return uploadParams;
    }

    public String getFilePath() {
        if (ASMUtils.getInterface("9296111c9a89286e86523d3994e00c4c", 4) != null) {
            return (String) ASMUtils.getInterface("9296111c9a89286e86523d3994e00c4c", 4).accessFunc(4, new Object[0], this);
        }

        return filePath;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("9296111c9a89286e86523d3994e00c4c", 5) != null) {
            return (String) ASMUtils.getInterface("9296111c9a89286e86523d3994e00c4c", 5).accessFunc(5, new Object[0], this);
        }

        // Each value is wrapped in single quotes, and a null field prints as the text null.
        return "UploadFileBean{" +
                "fileType='" + fileType + '\'' +
                ", uploadUrl='" + uploadUrl + '\'' +
                ", uploadParams='" + uploadParams + '\'' +
                ", filePath='" + filePath + '\'' +
                '}';
    }
}
