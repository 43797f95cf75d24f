/*
 * Fetches or reports local ABTest and MobileConfig data for test links. doABMobileConfigReport and
 * doSetABMobileConfig choose a worker by the type string, matched ignoring case; an unknown type
 * does nothing. The report workers send the current list, the params a normal fetch would send,
 * the client ID, the caller's key and the type to the given url. The set workers GET the url,
 * parse its content field into a model and install it locally. Every outcome is shown as a toast,
 * and all four requests disable the SOTP proxy.
 */
package ctrip.android.devtools.url;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.http.HttpConfig;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.params.CTHTTPParamsHelper;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.util.StringUtil;

import java.util.Map;

/**
 * ABTest\MobileConfig相关测试用功能对应协议工具
 */
public class MobileConfigAndABDevTools {

    /**
     * Entry for applying values: type setABTest or setMobileConfig picks the worker. key and type
     * are passed on, but neither set worker reads them.
     */
    public static void doSetABMobileConfig(String url, String key, String type) {
        // Each public method here first hands off to ASMUtils when it returns an interface for
        // that method's slot, and then skips its own body.
        if (ASMUtils.getInterface("6c91cba19595509dc14d5c52ef65d8e2", 1) != null) {
            ASMUtils.getInterface("6c91cba19595509dc14d5c52ef65d8e2", 1).accessFunc(1, new Object[]{url, key, type}, null);
            return;
        }
        if (StringUtil.equalsIgnoreCase(type, "setABTest")) {
            doSetAB(url, key, type);
        } else if (StringUtil.equalsIgnoreCase(type, "setMobileConfig")) {
            doSetMobileConfig(url, key, type);
        }
    }

    /**
     * 根据type将本地ABTest或MobileConfig数据上报到url
     * <p>
     * type:
     * 1、abtest。上报本地ABTest列表
     * 2、mobileconfig。上报本地MobileConfig列表
     *
     * @param url  上报地址
     * @param key  随上报内容一起发送
     * @param type 上报类型
     */
    public static void doABMobileConfigReport(String url, String key, String type) {
        if (ASMUtils.getInterface("6c91cba19595509dc14d5c52ef65d8e2", 2) != null) {
            ASMUtils.getInterface("6c91cba19595509dc14d5c52ef65d8e2", 2).accessFunc(2, new Object[]{url, key, type}, null);
            return;
        }
        // The report types are abtest and mobileconfig, distinct from the set types; for example
        // type=setABTest matches neither branch here and nothing is sent.
        if (StringUtil.equalsIgnoreCase(type, "abtest")) {
            doABReport(url, key, type);
        } else if (StringUtil.equalsIgnoreCase(type, "mobileconfig")) {
            doMobileConfigReport(url, key, type);
        }
    }

    /**
     * 验证ABTest本地添加，请求对应的url获取对应的本地ABtest数据结构，然后利用addKeepAbTestItem进行设置
     *
     * @param url 获取ABTest数据的地址
     */
    public static void doSetAB(String url, String key, String type) {
        if (ASMUtils.getInterface("6c91cba19595509dc14d5c52ef65d8e2", 3) != null) {
            ASMUtils.getInterface("6c91cba19595509dc14d5c52ef65d8e2", 3).accessFunc(3, new Object[]{url, key, type}, null);
            return;
        }
        // A GET with an empty JSON body; disableSOTPProxy(true) keeps it off the SOTP proxy.
        CTHTTPClient.getInstance().sendRequest(CTHTTPRequest.buildHTTPRequestForJson(url, new JSONObject()).method(CTHTTPRequest.HTTPMethod.GET).disableSOTPProxy(true), new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                if (ASMUtils.getInterface("a21357654e5ca41f7a4967a296cdbd0c", 1) != null) {
                    ASMUtils.getInterface("a21357654e5ca41f7a4967a296cdbd0c", 1).accessFunc(1, new Object[]{response}, this);
                    return;
                }
                try {
                    // The content field holds a JSON string that is parsed a second time into the
                    // result model. A missing field puts the whole response into the failure
                    // toast, and a parse error or a null responseBean lands in the catch below.
                    if (response.responseBean.containsKey("content")) {
                        CtripABTestingManager.CtripABTestResultModel contentModel = JSON.parseObject(response.responseBean.getString("content"), CtripABTestingManager.CtripABTestResultModel.class);
                        CtripABTestingManager.getInstance().addKeepAbTestItem(contentModel);
                        CommonUtil.showToast("设置本地ABTest成功");
                    } else {
                        CommonUtil.showToast("设置本地ABTest失败：" + response.responseBean);
                    }
                } catch (Exception e) {
                    CommonUtil.showToast("设置本地ABTest失败：" + e.getMessage());
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("a21357654e5ca41f7a4967a296cdbd0c", 2) != null) {
                    ASMUtils.getInterface("a21357654e5ca41f7a4967a296cdbd0c", 2).accessFunc(2, new Object[]{error}, this);
                    return;
                }

                CommonUtil.showToast("设置本地ABTest失败：" + error);

            }
        });
    }

    /**
     * 验证本地MobileConfig，请求对应的url获取对应的MobileConfig数据结构，然后利用CtripMobileConfigManager.setLocalMobileConfig(configCategory, configModel)进行设置
     *
     * @param url 获取MobileConfig数据的地址
     */
    public static void doSetMobileConfig(String url, String key, String type) {
        if (ASMUtils.getInterface("6c91cba19595509dc14d5c52ef65d8e2", 4) != null) {
            ASMUtils.getInterface("6c91cba19595509dc14d5c52ef65d8e2", 4).accessFunc(4, new Object[]{url, key, type}, null);
            return;
        }
        CTHTTPClient.getInstance().sendRequest(CTHTTPRequest.buildHTTPRequestForJson(url, new JSONObject()).method(CTHTTPRequest.HTTPMethod.GET).disableSOTPProxy(true), new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                if (ASMUtils.getInterface("5ebd639606e30bb36321f1ed3956b1a0", 1) != null) {
                    ASMUtils.getInterface("5ebd639606e30bb36321f1ed3956b1a0", 1).accessFunc(1, new Object[]{response}, this);
                    return;
                }
                try {
                    // Same shape as the ABTest case: content must be a JSON string holding one
                    // config model.
                    if (response.responseBean.containsKey("content")) {
                        CtripMobileConfigManager.CtripMobileConfigModel configContent = JSON.parseObject(response.responseBean.getString("content"), CtripMobileConfigManager.CtripMobileConfigModel.class);
                        // The category to store under is read from the parsed content itself, not
                        // from the link.
                        CtripMobileConfigManager.setLocalMobileConfig(configContent.configCategory, configContent);
                        CommonUtil.showToast("设置本地MobileConfig成功");
                    } else {
                        CommonUtil.showToast("设置本地MobileConfig失败：" + response.responseBean);
                    }
                } catch (Exception e) {
                    CommonUtil.showToast("设置本地MobileConfig失败：" + e.getMessage());
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("5ebd639606e30bb36321f1ed3956b1a0", 2) != null) {
                    ASMUtils.getInterface("5ebd639606e30bb36321f1ed3956b1a0", 2).accessFunc(2, new Object[]{error}, this);
                    return;
                }
                CommonUtil.showToast("设置本地MobileConfig失败：" + error);

            }
        });
    }

    /**
     * Reports MobileConfig state: builds the params a default GetMobileConfigRequest would send,
     * adds the SOA head, and posts them along with the mixed config list.
     */
    public static void doMobileConfigReport(String url, String key, String type) {
        if (ASMUtils.getInterface("6c91cba19595509dc14d5c52ef65d8e2", 5) != null) {
            ASMUtils.getInterface("6c91cba19595509dc14d5c52ef65d8e2", 5).accessFunc(5, new Object[]{url, key, type}, null);
            return;
        }
        CtripMobileConfigManager.GetMobileConfigRequest request = new CtripMobileConfigManager.GetMobileConfigRequest();
        // The request is turned into a map, the head is added, and the map is then serialized, so
        // params travels as a string inside the report rather than as a nested object.
        Map<String, Object> map = CTHTTPParamsHelper.getParamsFromPOJO(request);
        map.put("head", HttpConfig.getHttpParamsPolicy().getSOAHead());
        String requestBody = JSON.toJSONString(map);

        JSONObject reportJson = new JSONObject();
        reportJson.put("params", requestBody);
        reportJson.put("cid", ClientID.getClientID());
        reportJson.put("key", key);
        reportJson.put("type", type);
        // content is likewise serialized to a string before it is put in the body.
        reportJson.put("content", JSON.toJSONString(CtripMobileConfigManager.getMobileConfigListMixLocal()));

        // No method is chosen here, unlike the GET in the set workers, so the builder's default
        // applies with reportJson as the JSON body.
        CTHTTPClient.getInstance().sendRequest(CTHTTPRequest.buildHTTPRequestForJson(url, reportJson).disableSOTPProxy(true), new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                if (ASMUtils.getInterface("d997abfdabe03a933f7630f8f9887d41", 1) != null) {
                    ASMUtils.getInterface("d997abfdabe03a933f7630f8f9887d41", 1).accessFunc(1, new Object[]{response}, this);
                    return;
                }
                // Success only means a response came back; its body is not checked.
                CommonUtil.showToast("上报MobileConfig数据成功");
            }

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("d997abfdabe03a933f7630f8f9887d41", 2) != null) {
                    ASMUtils.getInterface("d997abfdabe03a933f7630f8f9887d41", 2).accessFunc(2, new Object[]{error}, this);
                    return;
                }
                CommonUtil.showToast("上报MobileConfig数据失败：" + error);
            }
        });
    }

    /**
     * Reports ABTest state with the same body layout as doMobileConfigReport: params, cid, key,
     * type and content.
     */
    public static void doABReport(String url, String key, String type) {
        if (ASMUtils.getInterface("6c91cba19595509dc14d5c52ef65d8e2", 6) != null) {
            ASMUtils.getInterface("6c91cba19595509dc14d5c52ef65d8e2", 6).accessFunc(6, new Object[]{url, key, type}, null);
            return;
        }
        // supplementList and lastUpdateTime are set to null and "0" before the request is turned
        // into params, so the reported params carry these values instead of whatever the
        // constructor sets.
        CtripABTestingManager.GetABTestRequest request = new CtripABTestingManager.GetABTestRequest();
        request.supplementList = null;
        request.lastUpdateTime = "0";
        Map<String, Object> map = CTHTTPParamsHelper.getParamsFromPOJO(request);
        map.put("head", HttpConfig.getHttpParamsPolicy().getSOAHead());
        String requestBody = JSON.toJSONString(map);

        JSONObject reportJson = new JSONObject();
        reportJson.put("params", requestBody);
        reportJson.put("cid", ClientID.getClientID());
        reportJson.put("key", key);
        reportJson.put("type", type);
        // Serialized to a JSON string like params above, so both fields need a second parse on the
        // receiving side.
        reportJson.put("content", JSON.toJSONString(CtripABTestingManager.getInstance().getAbtestResultListMixLocal()));

        CTHTTPClient.getInstance().sendRequest(CTHTTPRequest.buildHTTPRequestForJson(url, reportJson).disableSOTPProxy(true), new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                if (ASMUtils.getInterface("04ae94f4d5d8fb466fb05f85094e7afa", 1) != null) {
                    ASMUtils.getInterface("04ae94f4d5d8fb466fb05f85094e7afa", 1).accessFunc(1, new Object[]{response}, this);
                    return;
                }
                // As with the MobileConfig report, any response counts as success.
                CommonUtil.showToast("上报ab数据成功");
            }

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("04ae94f4d5d8fb466fb05f85094e7afa", 2) != null) {
                    ASMUtils.getInterface("04ae94f4d5d8fb466fb05f85094e7afa", 2).accessFunc(2, new Object[]{error}, this);
                    return;
                }
                CommonUtil.showToast("上报ab数据失败：" + error);
            }
        });
    }


}
