/*
 * A shared singleton that builds, signs and sends a login risk-inspection request, then reports
 * the result to a CheckLoginListener. getInstance creates the instance once, and initData then
 * builds the request model with AES-encrypted device dimensions and screen metrics. Later calls
 * only swap in the new Activity, so the request model keeps the values taken from the first one.
 * goToCheckLogin stores the listener and dialog, then sendRiskInspect clears the per-attempt
 * fields, signs the request with getMd5Sign and sends it through CheckLoginManager. Its callback
 * dismisses the dialog and maps the response to onSuccess or onFail.
 */
package ctrip.android.view.slideviewlib;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.view.slideviewlib.manager.CheckLoginManager;
import ctrip.android.view.slideviewlib.model.DimensionsModel;
import ctrip.android.view.slideviewlib.model.ExtendParamModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultRiskInfoModel;
import ctrip.android.view.slideviewlib.util.AESEncrypt;
import ctrip.android.view.slideviewlib.util.JsonUtils;
import ctrip.android.view.slideviewlib.util.MD5Util;
import ctrip.android.view.slideviewlib.util.StringUtil;
import ctrip.android.view.slideviewlib.widget.LoginVerifySlideDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method first asks ASMUtils for an interface under this class's key and the method's index;
 * when one is returned, the call goes to accessFunc and the body below is skipped.
 */
public class CheckLogin {
    private AESEncrypt aesUtil;
    /**
     * These three values are copied into the request model once, in initData, so changing them
     * later does not alter requests that have already been prepared.
     */
    public String appid = "APP_ID_PLACEHOLDER";
    public String business_site = "ct_login_m";
    public String version = "2.2";
    /**
     * Built once and reused for every request; sendRiskInspect overwrites verify_msg,
     * captcha_type, token and sign on each call.
     */
    private CheckLoginManager.CheckLoginRequestModel requestModel;
    private CheckLoginListener checkLoginListener;
    public static boolean isTest = true;

    /**
     * Holds the most recent Activity passed to getInstance.
     */
    private static CheckLogin instance;
    private Activity activity;
    private DialogFragment dialogFragment;
    public static String STRING_SELECT_CLICKABLE_TRUE = "再次点击图标可取消重选";
    public static String STRING_SELECT_CLICKABLE_FALSE = "在下图上按顺序点击";
    public static String STRING_SLIDE_TITLE = "滑动校验";
    public static String STRING_SLIDE_FAIL = "校验不成功， 请重滑";
    public static String STRING_SLIDE_SUCCESS = "校验成功!";
    public static String STRING_SLIDE_PROCESS = "请按住滑块，拖动到最右边";
    public static String STRING_SELECT_SUBMIT = "提交";
    public static String STRING_SELECT_REFRESH = "换一换";
    /**
     * The activity must be assigned before initData runs, because initData reads window metrics
     * and density from it.
     */
    private CheckLogin(Activity activity) {
        this.activity = activity;
        initData();
    }

    public static CheckLogin getInstance(Activity activity) {
        if (ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c", 1) != null) {
            return (CheckLogin) ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c", 1).accessFunc(1, new Object[]{activity}, null);
        }
        if (instance == null) {
            instance = new CheckLogin(activity);
        }

        //处理activity变化的情况
        if (!instance.activity.equals(activity)) {
            instance.activity = activity;
        }
        return instance;
    }


    private void initData() {
        if (ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c", 2) != null) {
            ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // Created before the request model below, since encrypt depends on it.
        if (aesUtil == null) {
            aesUtil = new AESEncrypt(128, 1000, KeyConstants.AES_SALT, KeyConstants.AES_IV, KeyConstants.AES_KEY);
        }
        if (requestModel == null) {
            requestModel = new CheckLoginManager.CheckLoginRequestModel();
            requestModel.appid = appid;
            requestModel.business_site = business_site;
            requestModel.version = version;
            requestModel.dimensions = encrypt(new DimensionsModel().toJSONObject().toString());

            WindowManager wm = activity.getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            ExtendParamModel extendParamModel = new ExtendParamModel();
            // 60 dp converted to pixels, for example 180 at density 3.0, and stored as a decimal
            // string.
            extendParamModel.select_height = "" + dip2px(60);
            extendParamModel.resolution_width = "" + outMetrics.widthPixels;
            extendParamModel.resolution_height = "" + outMetrics.heightPixels;
            // Width and height come from the default display in pixels and are sent AES-encrypted
            // together with the select height.
            requestModel.extend_param = encrypt(extendParamModel.toJSONObject().toString());
        }
    }

    public CheckLoginManager.CheckLoginRequestModel getRequestModel() {
        if (ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c", 3) != null) {
            return (CheckLoginManager.CheckLoginRequestModel) ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c", 3).accessFunc(3, new Object[0], this);
        }
        return requestModel;
    }

    public CheckLoginListener getCheckLoginListener() {
        if (ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c", 4) != null) {
            return (CheckLoginListener) ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c", 4).accessFunc(4, new Object[0], this);
        }
        return checkLoginListener;
    }

    public void goToCheckLogin(CheckLoginListener listener, DialogFragment dialogFragment) {
        if (ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c", 5) != null) {
            ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c", 5).accessFunc(5, new Object[]{listener, dialogFragment}, this);
            return;
        }
        // A null listener is ignored entirely: no dialog is stored and no request is sent.
        if (listener == null) {
            return;
        }
        this.dialogFragment = dialogFragment;
        checkLoginListener = listener;
        sendRiskInspect();
    }

    private void sendRiskInspect() {
        if (ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c", 6) != null) {
            ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Resetting these fields keeps any values left on the shared, publicly reachable request
        // model from being sent or signed.
        requestModel.verify_msg = "";
        requestModel.captcha_type = "";
        requestModel.token = "";
        // Passing empty verify_msg, captcha_type and token makes getMd5Sign leave those keys out
        // of the signature.
        requestModel.sign = getMd5Sign("", requestModel.dimensions, requestModel.extend_param, "", "");
        CheckLoginManager.getInstance().sendRiskInspect(requestModel, new CheckLoginManager.CheckLoginCallBack() {
            @Override
            public void reqFinish(CheckLoginManager.CheckLoginBaseResponse baseResponse) {
                if (ASMUtils.getInterface("6bb0fb69aeccb087246486d6aefe2c6f", 1) != null) {
                    ASMUtils.getInterface("6bb0fb69aeccb087246486d6aefe2c6f", 1).accessFunc(1, new Object[]{baseResponse}, this);
                    return;
                }
                // The dialog is dismissed before any listener call, whatever the outcome.
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
                if (baseResponse != null && baseResponse.code == 0) {
                    VerifySliderResultModel verifySliderResultModel = JsonUtils.parse(baseResponse.result, VerifySliderResultModel.class);
                    VerifySliderResultRiskInfoModel riskInfo = verifySliderResultModel.risk_info;
                    // Only risk levels "0" and "1" count as passing, and in that case the raw
                    // result string is handed on; any other level gives onFail with empty tips.
                    // The listener is read through getCheckLoginListener at response time, so a
                    // newer goToCheckLogin call receives this result.
                    if ("0".equals(riskInfo.risk_level) || "1".equals(riskInfo.risk_level)) {
                        getCheckLoginListener().onSuccess(baseResponse.result);
                    } else {
                        getCheckLoginListener().onFail("");
                    }
                } else if (baseResponse != null && baseResponse.code == 500) {
                    getCheckLoginListener().onSuccess("");
                } else {
                    getCheckLoginListener().onSuccess("");
                }
            }
        });
    }

    /**
     * 按参数顺序拼接请求参数并计算MD5签名
     */
    public String getMd5Sign(String verify_msg, String dimensions, String extend_param, String captcha_type, String token) {
        if (ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c", 7) != null) {
            return (String) ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c", 7).accessFunc(7, new Object[]{verify_msg, dimensions, extend_param, captcha_type, token}, this);
        }
        // The LinkedHashMap keeps insertion order, so keys are joined as appid, business_site,
        // version, verify_msg, dimensions, extend_param, token, captcha_type; token comes before
        // captcha_type even though the parameters are listed the other way round.
        LinkedHashMap<String, String> tempParam = new LinkedHashMap<>();
        tempParam.put("appid", requestModel.appid);
        tempParam.put("business_site", requestModel.business_site);
        tempParam.put("version", requestModel.version);
        // Null or empty optional values are left out of the signed string rather than signed as
        // empty values.
        if (!StringUtil.emptyOrNull(verify_msg))
            tempParam.put("verify_msg", verify_msg);
        tempParam.put("dimensions", dimensions);
        tempParam.put("extend_param", extend_param);
        if (!StringUtil.emptyOrNull(token))
            tempParam.put("token", token);
        if (!StringUtil.emptyOrNull(captcha_type))
            tempParam.put("captcha_type", captcha_type);

        // Returns an empty string if building or hashing the string throws.
        String result = "";
        try {
            result = MD5Util.getMD5(MD5Util.appendString(tempParam));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String encrypt(String source) {
        if (ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c", 8) != null) {
            return (String) ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c", 8).accessFunc(8, new Object[]{source}, this);
        }
        // aesUtil is set by initData in the constructor, so it exists on any instance returned by
        // getInstance.
        return aesUtil.encrypt(source);
    }

    public String decrypt(String target) {
        if (ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c", 9) != null) {
            return (String) ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c", 9).accessFunc(9, new Object[]{target}, this);
        }
        return aesUtil.decrypt(target);
    }

    /**
     * 将坐标集合转json字符串
     *
     * @param coordinates 坐标集合
     */
    public String getCoordinatesJsonStr(ArrayList<Point> coordinates) {
        if (ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c", 10) != null) {
            return (String) ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c", 10).accessFunc(10, new Object[]{coordinates}, this);
        }
        // A null list gives "[]"; otherwise each point becomes an object in list order, so (10,
        // 20) yields [{"x":10,"y":20}].
        JSONArray array = new JSONArray();
        if (coordinates == null) {
            return array.toString();
        }
        try {
            for (Point point : coordinates) {
                JSONObject object = new JSONObject();
                object.put("x", point.x);
                object.put("y", point.y);
                array.put(object);
            }
        } catch (JSONException e) {
            // On an exception, the points already added are still returned.
            e.printStackTrace();
        }
        return array.toString();
    }

    public void showSliderDialog() {
        if (ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c", 11) != null) {
            ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // Shown through the framework fragment manager of the Activity most recently passed to
        // getInstance.
        new LoginVerifySlideDialog().show(activity.getFragmentManager(), "SlideDialog");
    }

    public int dip2px(float dpValue) {
        if (ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c", 12) != null) {
            return (Integer) ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c", 12).accessFunc(12, new Object[]{new Float(dpValue)}, this);
        }
        // Adding 0.5 before truncation rounds positive results to the nearest pixel: 25 dp at
        // density 2.625 gives 65.625 + 0.5 = 66.125, which becomes 66.
        final float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * In this class, only onSuccess and onFail are invoked, both from the risk-inspection
     * callback.
     */
    public interface CheckLoginListener {
        void onFail(String tips);

        void onSuccess(String tips);

        void onCancel();
    }
}
