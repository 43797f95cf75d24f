/*
 * Static wrappers around four IM HTTP endpoints: operator statuses, recommended nicknames,
 * nickname submission and car tips. Each method gets its URL from IMUrlConfig and builds a
 * parameter map. It posts them through the shared IMHttpClientManager instance with
 * asyncPostRequest, and an anonymous IMResultCallBack turns the JSON reply into model objects for
 * the caller's callback. A non-SUCCESS code or a null body always reaches the caller as FAILED
 * with the original exception, while successful replies are parsed per endpoint. No state is kept
 * between calls, so the methods have no required call order.
 */
package ctrip.android.imkit.service;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.viewmodel.CarTipModel;
import ctrip.android.imkit.viewmodel.ChatOPStatusModel;
import ctrip.android.imkit.widget.ChatNickSettingLayout;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IMKitServiceManager {

    // 从网络获取当前所有的运营人员状态
    public static void getAllOPStatus(final IMResultCallBack callback) {
        // If ASMUtils yields an interface for this key and index, the callback is handed to its
        // accessFunc and none of the request code below runs; every method and anonymous callback
        // in this class opens with the same check under its own key.
        if (ASMUtils.getInterface("7619242cf32b797e0098f6a46e0c94df", 1) != null) {
            ASMUtils.getInterface("7619242cf32b797e0098f6a46e0c94df", 1).accessFunc(1, new Object[]{callback}, null);
            return;
        }
        String url = IMUrlConfig.getAllOPStatusURL();
        // The status endpoint takes no parameters, so an empty map is posted.
        Map<String, Object> map = new HashMap<>();

        IMHttpClientManager.instance().asyncPostRequest(url, map, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject o, Exception e) {
                // The callback's check passes the three result values and the anonymous callback
                // object itself to accessFunc.
                if (ASMUtils.getInterface("0dcd7654849c5ae4df51427ea64265f2", 1) != null) {
                    ASMUtils.getInterface("0dcd7654849c5ae4df51427ea64265f2", 1).accessFunc(1, new Object[]{errorCode, o, e}, this);
                    return;
                }
                if (errorCode == ErrorCode.SUCCESS && o != null) {
                    // A missing or empty statusList is reported as FAILED with an "array null"
                    // exception. A non-empty list whose entries are all dropped below still yields
                    // SUCCESS with an empty list.
                    JSONArray operatorStatusArray = o.optJSONArray("statusList");
                    if (operatorStatusArray != null && operatorStatusArray.length() > 0) {
                        List<ChatOPStatusModel> operatorList = new ArrayList<>();
                        for (int i = 0; i < operatorStatusArray.length(); i++) {
                            JSONObject opJson = operatorStatusArray.optJSONObject(i);
                            if (opJson != null) {
                                ChatOPStatusModel opModel = new ChatOPStatusModel();
                                opModel.setPartnerID(opJson.optString("partnerId"));
                                JSONObject statusJson = opJson.optJSONObject("status");
                                // Entries without a nested status object are dropped even when
                                // partnerId is present; status and identity both come from that
                                // nested object, with identity stored as the category.
                                if (statusJson != null) {
                                    opModel.setStatus(statusJson.optString("status"));
                                    opModel.setCategory(statusJson.optString("identity"));
                                    operatorList.add(opModel);
                                }
                            }
                        }
                        // The callback may be null, in which case the parsed list is simply
                        // discarded.
                        if (callback != null) {
                            callback.onResult(ErrorCode.SUCCESS, operatorList, null);
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(ErrorCode.FAILED, null, new Exception("array null"));
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(ErrorCode.FAILED, null, e);
                    }
                }
            }
        }, 15000);
    }

    public static void getRecNickName(int size, final IMResultCallBack<ArrayList<String>> callback) {
        if (ASMUtils.getInterface("7619242cf32b797e0098f6a46e0c94df", 2) != null) {
            ASMUtils.getInterface("7619242cf32b797e0098f6a46e0c94df", 2).accessFunc(2, new Object[]{size, callback}, null);
            return;
        }
        String url = IMUrlConfig.getRecNickNameURL();
        Map<String, Object> map = new HashMap<>();
        // size is forwarded unchecked as the requested count; the reply can yield fewer names,
        // since empty entries are filtered out below.
        map.put("size", size);

        IMHttpClientManager.instance().asyncPostRequest(url, map, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject o, Exception e) {
                if (ASMUtils.getInterface("e8cb571cbe69b07bf26f44113956def3", 1) != null) {
                    ASMUtils.getInterface("e8cb571cbe69b07bf26f44113956def3", 1).accessFunc(1, new Object[]{errorCode, o, e}, this);
                    return;
                }
                if (errorCode == ErrorCode.SUCCESS && o != null) {
                    JSONArray nickNameArray = o.optJSONArray("nickNameList");
                    if (nickNameArray != null && nickNameArray.length() > 0) {
                        ArrayList<String> nickNameList = new ArrayList<>();
                        for (int i = 0; i < nickNameArray.length(); i++) {
                            String nick = nickNameArray.optString(i);
                            // Empty strings are skipped, so ["a", "", "b"] gives a two-item list;
                            // optString also returns an empty string for a missing index, which is
                            // skipped the same way.
                            if (!TextUtils.isEmpty(nick)) {
                                nickNameList.add(nick);
                            }
                        }
                        if (callback != null) {
                            callback.onResult(ErrorCode.SUCCESS, nickNameList, null);
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(ErrorCode.FAILED, null, new Exception("array null"));
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(ErrorCode.FAILED, null, e);
                    }
                }
            }
        }, 15000);
    }

    public static void submitNickName(String nickName, final IMResultCallBack<ChatNickSettingLayout.SubmitResult> callback) {
        if (ASMUtils.getInterface("7619242cf32b797e0098f6a46e0c94df", 3) != null) {
            ASMUtils.getInterface("7619242cf32b797e0098f6a46e0c94df", 3).accessFunc(3, new Object[]{nickName, callback}, null);
            return;
        }
        String url = IMUrlConfig.getSubmitNickURL();
        Map<String, Object> map = new HashMap<>();
        map.put("nickName", nickName);

        IMHttpClientManager.instance().asyncPostRequest(url, map, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject o, Exception e) {
                if (ASMUtils.getInterface("7db873fd744d6b0fe81efd00cf094fd2", 1) != null) {
                    ASMUtils.getInterface("7db873fd744d6b0fe81efd00cf094fd2", 1).accessFunc(1, new Object[]{errorCode, o, e}, this);
                    return;
                }
                if (errorCode == ErrorCode.SUCCESS && o != null) {
                    ChatNickSettingLayout.SubmitResult submitResult = new ChatNickSettingLayout.SubmitResult();
                    // SUCCESS here only means a reply arrived. reasonCode (or -1 when absent) and
                    // msg (empty when absent) are passed through unchanged in SubmitResult for the
                    // caller to inspect.
                    submitResult.resultCode = o.optInt("reasonCode", -1);
                    submitResult.resultMsg = o.optString("msg");
                    if (callback != null) {
                        callback.onResult(ErrorCode.SUCCESS, submitResult, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(ErrorCode.FAILED, null, e);
                    }
                }
            }
        }, 15000);
    }

    public static void getCarTips(final IMResultCallBack<List<CarTipModel>> callback) {
        if (ASMUtils.getInterface("7619242cf32b797e0098f6a46e0c94df", 4) != null) {
            ASMUtils.getInterface("7619242cf32b797e0098f6a46e0c94df", 4).accessFunc(4, new Object[]{callback}, null);
            return;
        }
        String url = IMUrlConfig.getCarTipUrl();
        Map<String, Object> map = new HashMap<>();

        IMHttpClientManager.instance().asyncPostRequest(url, map, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject o, Exception e) {
                if (ASMUtils.getInterface("32fa5abc4fc4b2e62c2bfa156c6ae397", 1) != null) {
                    ASMUtils.getInterface("32fa5abc4fc4b2e62c2bfa156c6ae397", 1).accessFunc(1, new Object[]{errorCode, o, e}, this);
                    return;
                }
                if (errorCode == ErrorCode.SUCCESS && o != null) {
                    JSONArray carTipArray = o.optJSONArray("winfos");
                    // Unlike the other endpoints, a missing or empty winfos array is not an error:
                    // the list exists before the check, so it is returned empty with SUCCESS.
                    List<CarTipModel> carTipList = new ArrayList<>();
                    if (carTipArray != null && carTipArray.length() > 0) {
                        for (int i = 0; i < carTipArray.length(); i++) {
                            JSONObject carTipJson = carTipArray.optJSONObject(i);
                            if (carTipJson != null) {
                                CarTipModel carTip = new CarTipModel();
                                // Sequence is read with a capital S, unlike the other keys, and
                                // defaults to -1 when absent; such entries are kept rather than
                                // dropped.
                                carTip.sequence = carTipJson.optInt("Sequence", -1);
                                carTip.tip = carTipJson.optString("wordTag");
                                carTip.detail = carTipJson.optString("wordInfo");
                                carTipList.add(carTip);
                            }
                        }
                    }
                    // Collections.sort uses CarTipModel's natural ordering, so that class must
                    // implement Comparable; lists of zero or one tip skip the sort.
                    if (carTipList.size() > 1){
                        Collections.sort(carTipList);
                    }
                    if (callback != null) {
                        callback.onResult(ErrorCode.SUCCESS, carTipList, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(ErrorCode.FAILED, null, e);
                    }
                }
            }
        }, 15000);
    }


}
