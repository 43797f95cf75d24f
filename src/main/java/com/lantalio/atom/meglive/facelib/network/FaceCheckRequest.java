/*
 * Holds the fields of one face check upload and sends them. updateActions turns the
 * underscore-separated action list into a comma list led by best and env, and setErrorCode maps a
 * liveness failure to a code. submit copies the fields into a CheckFaceParam and starts a
 * FaceCheckTask on a new thread, so call the other two first.
 */
package com.lantalio.atom.meglive.facelib.network;

import androidx.annotation.NonNull;

import com.megvii.livenessdetection.Detector;
import com.lantalio.atom.meglive.facelib.network.http.HttpCallback;
import com.lantalio.atom.meglive.facelib.network.http.RequestParams;
import com.lantalio.atom.meglive.facelib.network.model.CheckFaceParam;

import java.util.HashMap;

/**
 * 人脸识别结果校验请求
 *
 */
public final class FaceCheckRequest {
    public String token;        //人脸校验业务编码
    public String delta;        //人脸特征值
    public String actions;      //人脸动作序列
    public String images;       //照片编码数据
    public String checkType;    //校验类型,识别失败后为livingIdenFail
    public String ext;          //校验额外参数
    public String errCode;      //识别失败后的报错code

    /**
     * Expects data to hold two entries more than the actions and trims the list to fit; actions
     * must be non-null because split is called on it. For example, "blink_mouth" with 4 entries
     * gives "best,env,blink,mouth", with 3 entries gives "best,env,blink", and with 2 gives
     * "best,env".
     */
    public final void updateActions(HashMap<String, byte[]> data) {
            String[] actionsArr = actions.split("_");
            int size = data != null ? data.size() : 0;

            if (size > 2) {
                if (actionsArr.length == size - 2) {
                    actions = "best,env," + actions.replaceAll("_", ",");
                } else {
                    actions = "";
                    // Here size - 2 is at least 1, and split returns at least one element, so
                    // there is always a trailing comma to strip.
                    for (int i = 0; i < Math.min(size - 2, actionsArr.length); i++) {
                        actions += actionsArr[i] + ",";
                    }
                    //去除掉最后一个","
                    actions = actions.substring(0, actions.length() - 1);
                    //加上 "best,env"
                    actions = "best,env," + actions;
                }
            } else if (size == 2) {
                actions = "best,env";
            } else {
                actions = "";
            }
    }

    /**
     * 根据MegLive{@link Detector.DetectionFailedType}获取对应的错误码
     * @param failedType DetectionFailedType 类型
     */
    public final void setErrorCode(Detector.DetectionFailedType failedType){
        // A null failedType throws here, and types not listed leave errCode unchanged.
        switch (failedType) {
            case ACTIONBLEND:
                errCode = "0";
                break;
            case NOTVIDEO:
                errCode = "1";
                break;
            case TIMEOUT:
                errCode = "2";
                break;
            case FACELOSTNOTCONTINUOUS:
                errCode = "3";
                break;
            case TOOMANYFACELOST:
                errCode = "4";
                break;
            case FACENOTCONTINUOUS:
                errCode = "5";
                break;
            case MASK:
                errCode = "6";
                break;
            default:
                break;
        }
    }



    public final void submit(@NonNull HttpCallback callback, @NonNull String baseUrl) {
        CheckFaceParam checkFaceParam = new CheckFaceParam();
        checkFaceParam.token = token;
        checkFaceParam.delta = delta;
        checkFaceParam.images = images;
        checkFaceParam.actions = actions;
        checkFaceParam.ext = ext;
        checkFaceParam.checkType = checkType;
        // For any other checkType, errCode is not copied and stays null in the payload.
        if("livingIdenFail".equals(checkFaceParam.checkType)){
            checkFaceParam.errCode = errCode;
        }

        RequestParams params = new RequestParams.Builder().
                setData(checkFaceParam).build();

        // The baseUrl argument becomes the tag on the response.
        new Thread(new FaceCheckTask(this, params, baseUrl, callback)).start();
    }
}
