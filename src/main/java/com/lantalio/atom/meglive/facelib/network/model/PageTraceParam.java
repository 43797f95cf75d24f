/*
 * Builds a page trace record for one face SDK page event. The constructor sets an action id from
 * the page name, always uses status "200", and, given a Context, adds the package-based app name,
 * a device id and a JSON context string. That string holds a visitor id that is created once and
 * kept in the "facesdk" preferences.
 */
package com.lantalio.atom.meglive.facelib.network.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.lantalio.atom.meglive.facelib.liveness.LivenessPresenter;
import com.lantalio.atom.meglive.facelib.util.DeviceUtils;

import java.io.Serializable;
import java.util.UUID;

public class PageTraceParam implements Serializable {
    private static final long serialVersionUID = 1L;
    public String aid;
    public String pid;
    public String curl;
    public String sc;
    public String an; //包名
    public String ctx;
    public String di; //设备号

    /**
     * 获取系统访问时间戳(精确到毫秒)
     */
    public String _t = String.valueOf(System.currentTimeMillis());

    public PageTraceParam(Context context, String uid, String pageName, String stcode, String ext){

        pid = pageName;
        // Set equal to pid.
        curl = pid;
        sc = "200";

        // Page names not listed here leave aid null.
        switch (pageName){
            case "FaceSDK_EnterFacePage":
            case "FaceSDK_TipsAlert":
                aid = "0";
                break;
            case "FaceSDK_Enter":
            case "FaceSDK_Exit":
            case "FaceSDK_NoPermission":
            case "FaceSDK_Camera_Error":
            case "FaceSDK_Detection":
                aid ="10";
                break;
            case "FaceSDK_Close":
                aid = "3";
                break;
        }

        // A null context leaves an, di and ctx null.
        if(context != null){
            an = new StringBuilder().append("face_").append(context.getPackageName()).toString();
            di = DeviceUtils.getDeviceId(context);
            // pid is passed as the action, so ctx records the page name under action-type, and
            // page stays null.
            ctx = CtxData.getCtxInfo(pid, getVDid(context), uid, stcode, ext);
        }
    }

    private String getVDid(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("facesdk", Context.MODE_PRIVATE);
        // A missing key and an empty stored value both end up in the generation branch below.
        String vdid = sharedPreferences.contains("vdid") ? sharedPreferences.getString("vdid", "") : null;

        if(TextUtils.isEmpty(vdid)){
            // The id is "face_" followed by a random UUID. apply writes it asynchronously, and
            // later calls reuse it until the app data is cleared.
            vdid = new StringBuilder().append("face_").append(UUID.randomUUID()).toString();
            sharedPreferences.edit().putString("vdid", vdid).apply();
        }

        return vdid;
    }


    /**
     * Serialized with fastjson into the ctx string, with action written under the key
     * "action-type".
     */
    public static class CtxData implements Serializable{
        private static final long serialVersionUID = 1L;
        private String page;  //页面入口
        private String uid;   //用户标识
        private String vdid;  //设备唯一标识
        private String stcode;
        @JSONField(name = "action-type")
        private String action; //本页动作类型
        private String faceVersion; //人脸识别模块版本号
        private String ext;  //扩展字段

        public static String getCtxInfo(String action, String vdid, String uid, String stcode, String ext){
            CtxData ctxData = new CtxData();
            ctxData.setAction(action);
            ctxData.setUid(uid);
            ctxData.setVdid(vdid);
            ctxData.setStcode(stcode);
            // Reads the version from LivenessPresenter each time a record is built.
            ctxData.setFaceVersion(LivenessPresenter.getVersion());
            ctxData.setExt(ext);
            return JSON.toJSONString(ctxData);
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getVdid() {
            return vdid;
        }

        public void setVdid(String vdid) {
            this.vdid = vdid;
        }

        public String getStcode() {
            return stcode;
        }

        public void setStcode(String stcode) {
            this.stcode = stcode;
        }

        public String getFaceVersion() {
            return faceVersion;
        }

        public void setFaceVersion(String faceVersion) {
            this.faceVersion = faceVersion;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }
    }
}
