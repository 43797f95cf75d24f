/*
 * Declares the request and response types for fetching a privacy dialing number. The request
 * carries a session id and a binding code, sets its fast-JSON header at construction, and resolves
 * its endpoint from the SDK environment type. The response adds a status and the number string to
 * the base response.
 */
package ctrip.android.imlib.sdk.implus.ai;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.constant.EnvType;

public class DIDNumAPI {
    /**
     * 拨号，获取隐私号码， 响应
     *
     */
    public static class DIDNumResponse extends IMHttpResponse {
        public Status status;
        /**
         * 隐私号
         */
        public String number;
    }
    /**
     * 拨号，获取隐私号码， 入参
     *
     */
    public static class DIDNumRequest extends IMHttpRequest{
        /**
         * 用户会话id。 和aiToken参数二选一
         */
        public String sessionId;
        /**
         * 当前拨号绑定码。不传，是小龙女随机给号，传是看拨号规则。不传，不能开启排队和漫屏行为
         */
        public String bindingCode;

        /**
         * Both arguments are stored as given; a null bindingCode is accepted here.
         */
        public DIDNumRequest(String sessionId, String bindingCode) {
            super();
            this.sessionId = sessionId;
            this.bindingCode = bindingCode;
            // The header is set once, when the request is built, from the fast-JSON head made with
            // a null argument.
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            if (ASMUtils.getInterface("c478352887397be34e177a1d8bda86ce", 1) != null)
                return (String) ASMUtils.getInterface("c478352887397be34e177a1d8bda86ce", 1).accessFunc(1, new Object[0], this);
            // The environment type is read on every call: FAT and UAT map to plain-http hosts, and
            // any other value, null included, maps to the https host.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://staging-a.example/restapi/soa2/13500/json/getDIDNumber";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://staging-b.example/restapi/soa2/13500/json/getDIDNumber";
            } else {
                return "https://mobile-api.example/restapi/soa2/13500/json/getDIDNumber";
            }
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("c478352887397be34e177a1d8bda86ce", 2) != null)
                return (String) ASMUtils.getInterface("c478352887397be34e177a1d8bda86ce", 2).accessFunc(2, new Object[0], this);
            // Returns only the relative service path; url() gives the full address.
            return "13500/getDIDNumber.json";
        }
    }
}
