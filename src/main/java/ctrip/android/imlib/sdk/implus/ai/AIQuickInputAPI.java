/*
 * Holds two quick-input calls. AIQuickInputServiceRequest forwards an opaque params string to a
 * caller-given URL or method path. AIQuickInputRequest asks a fixed endpoint, chosen by SDK
 * environment, for the quick-input module of a bu, session and group. AIQuickInputResponse carries
 * the module name and its actions, and getActions() narrows them to types 0, 1, 2 and 4.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.http.ParamsIgnore;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.constant.EnvType;

import java.util.ArrayList;
import java.util.List;

public class AIQuickInputAPI {

    public static class AIQuickInputServiceRequest extends IMHttpRequest {

        @ParamsIgnore
        public String requestUrl;
        @ParamsIgnore
        public String requestMethod;
        public String params;

        public AIQuickInputServiceRequest(String url, String params) {
            this.params = params;
            // A lowercase "http" prefix routes the value to requestUrl, and any other non-empty
            // value goes to requestMethod. Null or empty leaves both null.
            if (!TextUtils.isEmpty(url)) {
                if (url.toLowerCase().startsWith("http")) {
                    this.requestUrl = url;
                } else {
                    this.requestMethod = url;
                }
            }
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            if (ASMUtils.getInterface("3360084fe32891348d8e321ddf26aaf3", 1) != null) {
                return (String) ASMUtils.getInterface("3360084fe32891348d8e321ddf26aaf3", 1)
                        .accessFunc(1, new Object[]{}, this);
            }
            return requestUrl;
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("3360084fe32891348d8e321ddf26aaf3", 2) != null) {
                return (String) ASMUtils.getInterface("3360084fe32891348d8e321ddf26aaf3", 2)
                        .accessFunc(2, new Object[]{}, this);
            }
            return requestMethod;
        }
    }


    /***
     * 快捷输入模块 API
     */
    public static class AIQuickInputRequest extends IMHttpRequest {

        /**
         * Sent as "APP" on every request; the constructor leaves it untouched.
         */
        public String platform = "APP";
        public String bu;
        public String sessionId;
        public String token;
        public String groupID;
        public String extJson;

        /**
         * Mind the order: groupID is the third argument and token the fourth, the reverse of how
         * the fields are declared.
         */
        public AIQuickInputRequest(String bu, String sessionId, String groupID, String token, String extJson) {
            this.bu = bu;
            this.sessionId = sessionId;
            this.groupID = groupID;
            this.token = token;
            this.extJson = extJson;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            if (ASMUtils.getInterface("4fda5b1daf658ee5a1c5b802c2746c01", 1) != null) {
                return (String) ASMUtils.getInterface("4fda5b1daf658ee5a1c5b802c2746c01", 1)
                        .accessFunc(1, new Object[]{}, this);
            }
            // Only the FAT address carries a subEnv query parameter. UAT and the HTTPS fallback
            // used for any other envType do not.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway-fat.example/restapi/soa2/12465/h5-json/IMIWant?subEnv=fat369";
            }

            if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway-uat.example/restapi/soa2/12465/h5-json/IMIWant";
            }
            return "https://mobile-api.example/restapi/soa2/12465/h5-json/IMIWant";
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("4fda5b1daf658ee5a1c5b802c2746c01", 2) != null) {
                return (String) ASMUtils.getInterface("4fda5b1daf658ee5a1c5b802c2746c01", 2)
                        .accessFunc(2, new Object[]{}, this);
            }
            // Unlike url(), the path is the same in every environment.
            return "11542/h5-json/IMIWant";
        }
    }

    public static class AIQuickInputResponse extends IMHttpResponse {
        public String moduleName;
        public List<AIQuickInput.QuickAction> moduleActions;

        /**
         * Returns null rather than an empty list when moduleActions is null or empty, so callers
         * must check for null. Otherwise it builds and returns a new list and leaves moduleActions
         * untouched.
         */
        public List<AIQuickInput.ItemModel> getActions() {
            if (ASMUtils.getInterface("3854bd4be01f77c39afb5c5932d9ce0d", 1) != null) {
                return (List<AIQuickInput.ItemModel>) ASMUtils.getInterface("3854bd4be01f77c39afb5c5932d9ce0d", 1)
                        .accessFunc(1, new Object[]{}, this);
            }
            if (moduleActions == null || moduleActions.size() <= 0)
                return null;
            // 只保留类型为 0、1、2、4 的操作
            List<AIQuickInput.ItemModel> list = new ArrayList<>();
            for (AIQuickInput.QuickAction obj : moduleActions) {
                // Drops null entries and any type other than 0, 1, 2 or 4, keeping the original
                // order. For example, types [0, 3, null, 4] yield only the actions of type 0 and
                // 4. The result can be empty even when moduleActions is not.
                if (obj != null && (obj.type == 4 || obj.type == 2 || obj.type == 1 || obj.type == 0)) {
                    list.add(obj);
                }
            }
            return list;
        }
    }
}
