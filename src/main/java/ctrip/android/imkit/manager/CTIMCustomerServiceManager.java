/*
 * Starts a customer-service chat by turning a RequestModel and its ext JSON into a
 * CustomAIManager.StartChatOption and passing it to CustomAIManager.startChatForCorp. From ext,
 * question fills the AI question fields, aiParam receives the question key and a profile built
 * from userProfile, orderInfo overrides the business line and group title, cardInfo becomes the
 * preceding card, and menuInfo is saved through ShowActionMenuConfig. appendOrderToProfile merges
 * the order fields into aiParam's profile before it is copied to the option. The result goes to
 * the caller's callback and, for an Activity context, to UI-thread toasts.
 */
package ctrip.android.imkit.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.mbconfig.ShowActionMenuConfig;
import ctrip.android.imkit.utils.IMPlusUtil;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;

public class CTIMCustomerServiceManager {

    /***
     * Start customer service
     */
    public static void startCustomerService(final Context context, @NonNull final RequestModel mModel, final IMResultCallBack callback) {
        if (ASMUtils.getInterface("dbbd02b4017a9428fb24336f2a7658af", 1) != null) {
            ASMUtils.getInterface("dbbd02b4017a9428fb24336f2a7658af", 1).accessFunc(1, new Object[]{context, mModel, callback}, null);
            return;
        }
        // A null model fails at once with FAILED and no result; @NonNull is only an annotation, so
        // this check still runs.
        if (mModel == null) {
            if (callback != null) {
                callback.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
            }
            return;
        }
        CtripActionLogUtil.logTrace("o_implus_crop_params", mModel.toString());
        // Debug toasts appear only outside the PRD environment.
        if (IMSDK.getSDKOptions().envType != EnvType.PRD) {
            ChatCommonUtil.showToast("begin StartChat");
        }
        final CustomAIManager.StartChatOption sco = new CustomAIManager.StartChatOption();
        sco.pageCode = mModel.pageId;
        sco.extraParams = mModel.extraParams;
        // fromBU is true only for sourceFrom 0; the default of 1 also leaves orderInfo and preSale
        // off the option further down.
        sco.fromBU = (mModel.sourceFrom == 0);
        sco.knowledgeType = mModel.knowledgeType;
        sco.groupId = mModel.groupId;
        sco.bu = mModel.buType;
        try {
            // An empty or unparsable bizType falls back to 1316: "1320" gives 1320, "abc" gives
            // 1316.
            if (TextUtils.isEmpty(mModel.bizType)) {
                sco.bizType = 1316;
            } else {
                sco.bizType = Integer.parseInt(mModel.bizType);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            sco.bizType = 1316;
        }
        // knowledgeType 1 gives aiMode 1 and any other value gives -1; sceneType 0 gives sceneCode
        // "-1" and any other value gives "2".
        sco.aiMode = mModel.knowledgeType == 1 ? 1 : -1;
        sco.sceneCode = mModel.sceneType == 0 ? "-1" : "2";
        JSONObject extJson = JSONObject.parseObject(mModel.ext);
        // An absent ext becomes an empty object, so the lookups below return null rather than
        // failing on a null object.
        if (extJson == null) {
            extJson = new JSONObject();
        }
        // The key stays "FAQ" unless question.question is non-empty and question.key is non-empty;
        // a question with no key sets specialAIQ true and keeps "FAQ".
        String specialQKey = "FAQ";
        JSONObject questionJson = extJson.getJSONObject("question");
        if (questionJson != null) {
            String question = questionJson.getString("question");
            String qKey = questionJson.getString("key");
            if (!TextUtils.isEmpty(question)) {
                sco.aiQuestionValue = question;
                sco.aiQuestionKey = qKey;
                sco.specialAIQ = TextUtils.isEmpty(qKey);
                specialQKey = TextUtils.isEmpty(qKey) ? "FAQ" : qKey;
            }
        }
        JSONObject aiParam = extJson.getJSONObject("aiParam");
        if (aiParam == null) {
            aiParam = new JSONObject();
        }
        aiParam.put("key", specialQKey);
        // The profile is built with the original buType, before orderInfo below can replace
        // sco.bu.
        String mAiParam = IMPlusUtil.addCoordinateToProfile(mModel.userProfile, null, mModel.pageId, sco.bu);
        aiParam.put("profile", mAiParam);
        JSONObject orderInfoJson = extJson.getJSONObject("orderInfo");
        if (orderInfoJson != null) {
            String bu = orderInfoJson.getString("bu");
            String sName = orderInfoJson.getString("supplierName");
            // biz receives the original bu before sco.bu is replaced by orderInfo's bu; buType
            // "hotel" with orderInfo bu "flight" gives biz "hotel" and sco.bu "flight".
            orderInfoJson.put("biz", sco.bu);
            sco.groupTitle = sName;
            sco.bu = bu;
        }
        // This call matters for its effect on aiParam: when orderInfo has keys, aiParam's profile
        // is replaced by the merged profile, which the next steps copy into sco.aiParam and
        // sco.userProfile.
        appendOrderToProfile(aiParam, orderInfoJson, String.valueOf(mModel.sourceFrom));
        sco.aiParam = aiParam;
        sco.preCardInfo = extJson.getJSONObject("cardInfo");
        sco.userProfile = aiParam != null ? aiParam.getString("profile") : mAiParam;
        if (mModel.sourceFrom != 1) {
            sco.orderInfo = orderInfoJson;
            sco.preSale = mModel.saleType + "";
        }
        ShowActionMenuConfig.saveCorpMenuInfo(extJson.getString("menuInfo"));
        // The caller's callback is invoked first, on whichever thread delivers the result; toasts
        // follow only for an Activity context.
        CustomAIManager.startChatForCorp(context, sco, new IMResultCallBack() {
            @Override
            public void onResult(final ErrorCode errorCode, Object o, Exception e) {
                if (ASMUtils.getInterface("ffeba16a265351d4a688686810210f05", 1) != null) {
                    ASMUtils.getInterface("ffeba16a265351d4a688686810210f05", 1).accessFunc(1, new Object[]{errorCode, o, e}, this);
                    return;
                }
                if (callback != null) {
                    callback.onResult(errorCode, o, e);
                }
                if (context instanceof Activity) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("6ec5a5ff22269838d489349e1eb9408b", 1) != null) {
                                ASMUtils.getInterface("6ec5a5ff22269838d489349e1eb9408b", 1).accessFunc(1, new Object[]{}, this);
                                return;
                            }
                            if (IMSDK.getSDKOptions().envType != EnvType.PRD) {
                                Toast.makeText(context, "end StartCounsel : " + String.valueOf(errorCode), Toast.LENGTH_SHORT).show();
                            }
                            // Any code other than SUCCESS shows the loading-failed toast.
                            if (errorCode != ErrorCode.SUCCESS) {
                                Toast.makeText(context, R.string.imkit_implus_loading_failed, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Add order info to userProfile
     */
    private static String appendOrderToProfile(JSONObject aiParam, JSONObject orderInfoJson, String channelId) {
        if (ASMUtils.getInterface("dbbd02b4017a9428fb24336f2a7658af", 2) != null) {
            return (String) ASMUtils.getInterface("dbbd02b4017a9428fb24336f2a7658af", 2).accessFunc(2, new Object[]{aiParam, orderInfoJson, channelId}, null);
        }
        // A null aiParam is replaced by a new local object; on every route below the result is
        // this aiParam's JSON text.
        aiParam = aiParam == null ? new JSONObject() : aiParam;
        // Old userProfile
        String oldProfile = aiParam.getString("profile");
        if (orderInfoJson == null) {
            return aiParam.toString();
        }
        JSONObject profileJson = new JSONObject();
        // An empty old profile starts from an empty object; if parsing a non-empty profile gives
        // null, aiParam is returned unchanged.
        if (!TextUtils.isEmpty(oldProfile)) {
            profileJson = JSONObject.parseObject(oldProfile);
        }
        if (profileJson == null) {
            return aiParam.toString();
        }

        Set<String> orderInfoKeys = orderInfoJson.keySet();
        if (orderInfoKeys != null && orderInfoKeys.size() > 0) {
            // Order keys overwrite same-named profile keys and empty keys are skipped, and
            // sourceFrom is written only when orderInfo has at least one key. Profile {"a":1} with
            // order {"a":2,"oid":"9"} and channel "0" becomes {"a":2,"oid":"9","sourceFrom":"0"}.
            for (String key : orderInfoKeys) {
                if (!TextUtils.isEmpty(key)) {
                    profileJson.put(key, orderInfoJson.get(key));
                }
            }
            profileJson.put("sourceFrom", channelId);
            aiParam.put("profile", profileJson.toString());
            return aiParam.toString();
        } else {
            return aiParam.toString();
        }
    }

    /**
     * Rewrites each value of the org.json object in place as its string form, then converts the
     * result to a fastjson object. Values whose string form is empty keep their original type, so
     * {"n":5,"s":""} becomes {"n":"5","s":""}. A null input returns null, and the caller's object
     * is modified.
     */
    public static JSONObject convertValueToString(final org.json.JSONObject jsonObject) {
        if (ASMUtils.getInterface("dbbd02b4017a9428fb24336f2a7658af", 3) != null) {
            return (JSONObject) ASMUtils.getInterface("dbbd02b4017a9428fb24336f2a7658af", 3).accessFunc(3, new Object[]{jsonObject}, null);
        }
        if (jsonObject == null) {
            return null;
        }
        Iterator<String> iterator = jsonObject.keys();
        if (iterator != null) {
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.optString(key);
                if (!TextUtils.isEmpty(value)) {
                    try {
                        jsonObject.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return JSONObject.parseObject(jsonObject.toString());
    }

    /**
     * Input to startCustomerService. sourceFrom defaults to 1, which leaves orderInfo and preSale
     * off the option, and the other int fields default to 0. toString, used in the start trace,
     * omits saleType, sourceFrom and groupId.
     */
    public static class RequestModel {
        public int saleType = 0;
        public int sourceFrom = 1;
        public int sceneType = 0;
        public int knowledgeType = 0;
        public String buType;
        public String pageId;
        public String userProfile;
        public String ext;
        public String extraParams;
        public String bizType;
        public String groupId;

        public RequestModel() {
        }

        @Override
        public String toString() {
            if (ASMUtils.getInterface("aef0ecdd61850bb1bea803feaa9a48e3", 1) != null) {
                return (String) ASMUtils.getInterface("aef0ecdd61850bb1bea803feaa9a48e3", 1).accessFunc(1, new Object[]{}, this);
            }
            return "RequestModel{" +
                    "sceneType=" + sceneType +
                    ", knowledgeType=" + knowledgeType +
                    ", buType='" + buType + '\'' +
                    ", bizType='" + bizType + '\'' +
                    ", pageId='" + pageId + '\'' +
                    ", ext='" + ext + '\'' +
                    ", userProfile='" + userProfile + '\'' +
                    ", extraParams='" + extraParams + '\'' +
                    '}';
        }
    }
}
