/*
 * Carries the challenge layout sizes, the screen resolution and the language as strings, and
 * writes them to JSON under their KeyConstants keys. Callers fill the public fields and nothing is
 * set by default, so any unset field is null when it is put.
 */
package ctrip.android.view.slideviewlib.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.view.slideviewlib.KeyConstants;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class ExtendParamModel {
    public String slider_width;// 滑块验证码背景宽度
    public String slider_height;// 滑块验证码背景高度
    public String resolution_width;// 分辨率宽（横向）
    public String resolution_height;// 分辨率高（纵向）
    public String select_width;// 选字验证码背景宽度
    public String select_height;// 选字验证码背景高度
    public String language;// 语言

    public JSONObject toJSONObject() {
        if(ASMUtils.getInterface("4564c31f8f3188936a337aa0c140ddb9", 1) != null){
            return (JSONObject)ASMUtils.getInterface("4564c31f8f3188936a337aa0c140ddb9", 1).accessFunc(1, new Object[0], this);
        }
        // All seven entries are put in the same order every time, null values included, unlike
        // VerifyMsgModel, which skips empty fields.
        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        map.put(KeyConstants.EXTENDPARAM_SLIDER_WIDTH, slider_width);
        map.put(KeyConstants.EXTENDPARAM_SLIDER_HEIGHT, slider_height);
        map.put(KeyConstants.EXTENDPARAM_RESOLUTION_WIDTH, resolution_width);
        map.put(KeyConstants.EXTENDPARAM_RESOLUTION_HEIGHT, resolution_height);
        map.put(KeyConstants.EXTENDPARAM_SELECT_WIDTH, select_width);
        map.put(KeyConstants.EXTENDPARAM_SELECT_HEIGHT, select_height);
        map.put(KeyConstants.EXTENDPARAM_LANGUAGE, language);
        return new JSONObject(map);
    }
}
