/*
 * Sends four kinds of captcha-related POST requests (risk inspection, slider verification,
 * text-click refresh and text-click verification) through the shared SOAHTTPHelper and reports the
 * parsed CheckLoginBaseResponse to a CheckLoginCallBack. A caller fills one
 * CheckLoginRequestModel, gets the singleton from getInstance and calls one send method. That
 * method builds the matching request subclass, which copies only the fields its endpoint uses and
 * fixes the timeout, HTTPS flag, URL and method. The helper then reports back through onSuccess or
 * onFailed. Every method first asks ASMUtils.getInterface for a replacement keyed by a string and
 * an index; when one is returned, the call is delegated to its accessFunc and the local body is
 * skipped.
 */
package ctrip.android.view.slideviewlib.manager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.view.slideviewlib.CheckLogin;
import ctrip.android.view.slideviewlib.KeyConstants;
import ctrip.android.view.slideviewlib.http.BaseHTTPRequest;
import ctrip.android.view.slideviewlib.http.BaseHTTPResponse;
import ctrip.android.view.slideviewlib.http.SOAHTTPHelper;

/**
 * Singleton entry point for the captcha requests; it keeps no per-request state, so one instance
 * serves every call and all request data travels in the model and the callback.
 */
public class CheckLoginManager {
    /**
     * Filled in lazily by the first getInstance call that is not redirected; it stays null until
     * then.
     */
    private static CheckLoginManager instance = null;
    /**
     * 30 * 1000 = 30000, passed to setTimeout by all four request constructors, so changing it
     * changes every endpoint at once.
     */
    private static final int mTimeOut = 30 * 1000;//请求超时时间

    /**
     * Private so that instances come only through getInstance.
     */
    private CheckLoginManager() {

    }

    public static CheckLoginManager getInstance() {
        // If a replacement is registered under index 1, its accessFunc result is cast to
        // CheckLoginManager and returned, and the lazy field is neither read nor set.
        if (ASMUtils.getInterface("9c15cfe62dde40d59b0eadddfed90842", 1) != null) {
            return (CheckLoginManager) ASMUtils.getInterface("9c15cfe62dde40d59b0eadddfed90842", 1).accessFunc(1, new Object[0], null);
        }
        // Creates the instance only on the first local call; later calls return the same object.
        if (instance == null) {
            instance = new CheckLoginManager();
        }
        return instance;
    }

    /**
     * 滑块风控检测接口
     *
     * @param checkLoginRequestModel 请求参数
     * @param callback               回调接口
     */
    public void sendRiskInspect(final CheckLoginRequestModel checkLoginRequestModel, final CheckLoginCallBack callback) {
        // A registered replacement under index 2 receives the model and callback and fully takes
        // over; no request is built here in that case.
        if (ASMUtils.getInterface("9c15cfe62dde40d59b0eadddfed90842", 2) != null) {
            ASMUtils.getInterface("9c15cfe62dde40d59b0eadddfed90842", 2).accessFunc(2, new Object[]{checkLoginRequestModel, callback}, this);
            return;
        }
        // Copies appid, business_site, version, dimensions, extend_param and sign from the model;
        // a null model throws NullPointerException inside this constructor, before anything is
        // sent.
        RiskInspectRequest riskInspectRequest = new RiskInspectRequest(checkLoginRequestModel);
        // Nothing is returned; the outcome reaches the caller only through callback, as
        // CheckLoginBaseResponse parsed by the helper.
        SOAHTTPHelper.getInstance().sendRequest(riskInspectRequest, CheckLoginBaseResponse.class, new SOAHTTPHelper.HttpCallback<CheckLoginBaseResponse>() {
            @Override
            public void onFailed(BaseHTTPRequest request, Exception e) {
                // The anonymous callback has its own replacement key, separate from the manager's,
                // with index 1 for failure and 2 for success.
                if (ASMUtils.getInterface("5ec5954c0dbdeb403a999e4388968946", 1) != null) {
                    ASMUtils.getInterface("5ec5954c0dbdeb403a999e4388968946", 1).accessFunc(1, new Object[]{request, e}, this);
                    return;
                }
                // On failure the callback receives null and the exception is dropped, so callers
                // can tell failure from success only by checking for a null response. A null
                // callback makes failures silent.
                if (callback != null) {
                    callback.reqFinish(null);
                }
            }

            @Override
            public void onSuccess(CheckLoginBaseResponse response) {
                if (ASMUtils.getInterface("5ec5954c0dbdeb403a999e4388968946", 2) != null) {
                    ASMUtils.getInterface("5ec5954c0dbdeb403a999e4388968946", 2).accessFunc(2, new Object[]{response}, this);
                    return;
                }
                // The response is passed on unchanged; its code field is not inspected here, so
                // business-level errors must be handled by the callback.
                if (callback != null) {
                    callback.reqFinish(response);
                }
            }
        });
    }

    /**
     * 滑块校验接口
     *
     * @param checkLoginRequestModel 请求参数
     * @param callback               回调接口
     */
    public void sendVerifySlider(final CheckLoginRequestModel checkLoginRequestModel, final CheckLoginCallBack callback) {
        // Index 3 is the replacement slot for slider verification.
        if (ASMUtils.getInterface("9c15cfe62dde40d59b0eadddfed90842", 3) != null) {
            ASMUtils.getInterface("9c15cfe62dde40d59b0eadddfed90842", 3).accessFunc(3, new Object[]{checkLoginRequestModel, callback}, this);
            return;
        }
        // Builds a VerifySliderRequest, which carries verify_msg in addition to the
        // risk-inspection fields; the local variable name is reused from sendRiskInspect.
        VerifySliderRequest riskInspectRequest = new VerifySliderRequest(checkLoginRequestModel);
        // Uses the same response type and the same null-on-failure contract as sendRiskInspect.
        SOAHTTPHelper.getInstance().sendRequest(riskInspectRequest, CheckLoginBaseResponse.class, new SOAHTTPHelper.HttpCallback<CheckLoginBaseResponse>() {
            @Override
            public void onFailed(BaseHTTPRequest request, Exception e) {
                if (ASMUtils.getInterface("b0d849d6337039a4a01f3fcaecece65c", 1) != null) {
                    ASMUtils.getInterface("b0d849d6337039a4a01f3fcaecece65c", 1).accessFunc(1, new Object[]{request, e}, this);
                    return;
                }
                // The exception is not forwarded; a null response is the only failure signal.
                if (callback != null) {
                    callback.reqFinish(null);
                }
            }

            @Override
            public void onSuccess(CheckLoginBaseResponse response) {
                if (ASMUtils.getInterface("b0d849d6337039a4a01f3fcaecece65c", 2) != null) {
                    ASMUtils.getInterface("b0d849d6337039a4a01f3fcaecece65c", 2).accessFunc(2, new Object[]{response}, this);
                    return;
                }
                // Passed through unchecked, with no inspection of code or message.
                if (callback != null) {
                    callback.reqFinish(response);
                }
            }
        });
    }

    /**
     * 文字点选刷新按钮请求
     *
     * @param checkLoginRequestModel 请求参数
     * @param callback               回调接口
     */
    public void sendRefreshText(final CheckLoginRequestModel checkLoginRequestModel, final CheckLoginCallBack callback) {
        // Index 4 is the replacement slot for the text-click refresh request.
        if (ASMUtils.getInterface("9c15cfe62dde40d59b0eadddfed90842", 4) != null) {
            ASMUtils.getInterface("9c15cfe62dde40d59b0eadddfed90842", 4).accessFunc(4, new Object[]{checkLoginRequestModel, callback}, this);
            return;
        }
        // Builds a RefreshTextRequest, which carries captcha_type and token but not verify_msg.
        RefreshTextRequest refreshTextRequest = new RefreshTextRequest(checkLoginRequestModel);
        SOAHTTPHelper.getInstance().sendRequest(refreshTextRequest, CheckLoginBaseResponse.class, new SOAHTTPHelper.HttpCallback<CheckLoginBaseResponse>() {
            @Override
            public void onFailed(BaseHTTPRequest request, Exception e) {
                if (ASMUtils.getInterface("eb7625653a4a360b4a4e28444203b491", 1) != null) {
                    ASMUtils.getInterface("eb7625653a4a360b4a4e28444203b491", 1).accessFunc(1, new Object[]{request, e}, this);
                    return;
                }
                // Failure reaches the callback as null, and only if a callback was given.
                if (callback != null) {
                    callback.reqFinish(null);
                }
            }

            @Override
            public void onSuccess(CheckLoginBaseResponse response) {
                if (ASMUtils.getInterface("eb7625653a4a360b4a4e28444203b491", 2) != null) {
                    ASMUtils.getInterface("eb7625653a4a360b4a4e28444203b491", 2).accessFunc(2, new Object[]{response}, this);
                    return;
                }
                // Success hands the parsed response straight to the callback.
                if (callback != null) {
                    callback.reqFinish(response);
                }
            }
        });
    }

    /**
     * 文字点选校验接口
     *
     * @param checkLoginRequestModel 请求参数
     * @param callback               回调接口
     */
    public void sendVerifyText(final CheckLoginRequestModel checkLoginRequestModel, final CheckLoginCallBack callback) {
        // Index 5 is the replacement slot for text-click verification.
        if (ASMUtils.getInterface("9c15cfe62dde40d59b0eadddfed90842", 5) != null) {
            ASMUtils.getInterface("9c15cfe62dde40d59b0eadddfed90842", 5).accessFunc(5, new Object[]{checkLoginRequestModel, callback}, this);
            return;
        }
        // Builds a VerifyTextRequest, the only request type that carries every model field:
        // verify_msg, captcha_type and token as well as the common ones.
        VerifyTextRequest verifyTextRequest = new VerifyTextRequest(checkLoginRequestModel);
        SOAHTTPHelper.getInstance().sendRequest(verifyTextRequest, CheckLoginBaseResponse.class, new SOAHTTPHelper.HttpCallback<CheckLoginBaseResponse>() {
            @Override
            public void onFailed(BaseHTTPRequest request, Exception e) {
                if (ASMUtils.getInterface("4d7f1cfc40824f5dfecf89fe7ece30e1", 1) != null) {
                    ASMUtils.getInterface("4d7f1cfc40824f5dfecf89fe7ece30e1", 1).accessFunc(1, new Object[]{request, e}, this);
                    return;
                }
                // Same contract as the other senders: null for failure, with the exception
                // discarded.
                if (callback != null) {
                    callback.reqFinish(null);
                }
            }

            @Override
            public void onSuccess(CheckLoginBaseResponse response) {
                if (ASMUtils.getInterface("4d7f1cfc40824f5dfecf89fe7ece30e1", 2) != null) {
                    ASMUtils.getInterface("4d7f1cfc40824f5dfecf89fe7ece30e1", 2).accessFunc(2, new Object[]{response}, this);
                    return;
                }
                // The parsed response is delivered without checking its code.
                if (callback != null) {
                    callback.reqFinish(response);
                }
            }
        });
    }

    /**
     * Request body for risk inspection; its public fields are a subset of the model's, and
     * verify_msg, captcha_type and token are not carried.
     */
    public static class RiskInspectRequest extends BaseHTTPRequest {
        public String appid;
        public String business_site;
        public String version;
        public String dimensions;
        public String extend_param;
        public String sign;

        /**
         * Sets HTTPS off and the shared timeout before copying fields; it reads the model once, so
         * later changes to the model do not reach this request.
         */
        public RiskInspectRequest(CheckLoginRequestModel checkLoginRequestModel) {
            setHttps(false);
            setTimeout(mTimeOut);

            appid = checkLoginRequestModel.appid;
            business_site = checkLoginRequestModel.business_site;
            version = checkLoginRequestModel.version;
            dimensions = checkLoginRequestModel.dimensions;
            extend_param = checkLoginRequestModel.extend_param;
            sign = checkLoginRequestModel.sign;
        }

        @Override
        public String getUrl() {
            if (ASMUtils.getInterface("79b2ed5c8d63ed3e7a318177297371ee", 2) != null) {
                return (String) ASMUtils.getInterface("79b2ed5c8d63ed3e7a318177297371ee", 2).accessFunc(2, new Object[0], this);
            }
            // CheckLogin.isTest is read on every getUrl call, so flipping it affects requests
            // whose URL is built afterwards; both branches append the same path and differ only in
            // the host.
            return CheckLogin.isTest ? KeyConstants.testHost() + "/restapi/infosec/captcha/risk_inspect_app" : KeyConstants.prodHost() + "/restapi/infosec/captcha/risk_inspect_app";
        }

        @Override
        public String getPath() {
            if (ASMUtils.getInterface("79b2ed5c8d63ed3e7a318177297371ee", 1) != null) {
                return (String) ASMUtils.getInterface("79b2ed5c8d63ed3e7a318177297371ee", 1).accessFunc(1, new Object[0], this);
            }
            // Returns null; the endpoint address is supplied entirely by getUrl.
            return null;
        }

        @Override
        public Method getMethod() {
            if (ASMUtils.getInterface("79b2ed5c8d63ed3e7a318177297371ee", 3) != null) {
                return (Method) ASMUtils.getInterface("79b2ed5c8d63ed3e7a318177297371ee", 3).accessFunc(3, new Object[0], this);
            }
            // All four request types use POST unless a replacement is registered.
            return Method.POST;
        }
    }

    /**
     * Request body for slider verification: the risk-inspection fields plus verify_msg.
     */
    public static class VerifySliderRequest extends BaseHTTPRequest {
        public String appid;
        public String business_site;
        public String version;
        public String dimensions;
        public String extend_param;
        public String verify_msg;
        public String sign;

        /**
         * Copies seven model fields after applying the same HTTPS and timeout settings as the
         * other requests.
         */
        public VerifySliderRequest(CheckLoginRequestModel checkLoginRequestModel) {
            setHttps(false);
            setTimeout(mTimeOut);

            appid = checkLoginRequestModel.appid;
            business_site = checkLoginRequestModel.business_site;
            version = checkLoginRequestModel.version;
            dimensions = checkLoginRequestModel.dimensions;
            extend_param = checkLoginRequestModel.extend_param;
            verify_msg = checkLoginRequestModel.verify_msg;
            sign = checkLoginRequestModel.sign;
        }

        @Override
        public String getUrl() {
            if (ASMUtils.getInterface("bacc18a31f02876714f6d778a8bc650f", 2) != null) {
                return (String) ASMUtils.getInterface("bacc18a31f02876714f6d778a8bc650f", 2).accessFunc(2, new Object[0], this);
            }
            // Test or production host chosen by CheckLogin.isTest, followed by the
            // slider-verification path.
            return CheckLogin.isTest ? KeyConstants.testHost() + "/restapi/infosec/captcha/verify_slider_app" : KeyConstants.prodHost() + "/restapi/infosec/captcha/verify_slider_app";
        }

        @Override
        public String getPath() {
            if (ASMUtils.getInterface("bacc18a31f02876714f6d778a8bc650f", 1) != null) {
                return (String) ASMUtils.getInterface("bacc18a31f02876714f6d778a8bc650f", 1).accessFunc(1, new Object[0], this);
            }
            // Null path; getUrl holds the full address.
            return null;
        }

        @Override
        public Method getMethod() {
            if (ASMUtils.getInterface("bacc18a31f02876714f6d778a8bc650f", 3) != null) {
                return (Method) ASMUtils.getInterface("bacc18a31f02876714f6d778a8bc650f", 3).accessFunc(3, new Object[0], this);
            }
            // POST is used unless replaced.
            return Method.POST;
        }
    }

    /**
     * Request body for refreshing a text-click captcha: the common fields plus captcha_type and
     * token, without verify_msg.
     */
    public static class RefreshTextRequest extends BaseHTTPRequest {
        public String appid;
        public String business_site;
        public String version;
        public String dimensions;
        public String extend_param;
        public String captcha_type;
        public String token;
        public String sign;

        /**
         * A null model throws NullPointerException on the first field read.
         */
        public RefreshTextRequest(CheckLoginRequestModel checkLoginRequestModel) {
            setHttps(false);
            setTimeout(mTimeOut);

            appid = checkLoginRequestModel.appid;
            business_site = checkLoginRequestModel.business_site;
            version = checkLoginRequestModel.version;
            dimensions = checkLoginRequestModel.dimensions;
            extend_param = checkLoginRequestModel.extend_param;
            captcha_type = checkLoginRequestModel.captcha_type;
            token = checkLoginRequestModel.token;
            sign = checkLoginRequestModel.sign;
        }

        @Override
        public String getUrl() {
            if (ASMUtils.getInterface("261e99b864d6351ca6584fc9b3ea8ce8", 2) != null) {
                return (String) ASMUtils.getInterface("261e99b864d6351ca6584fc9b3ea8ce8", 2).accessFunc(2, new Object[0], this);
            }
            // Host selection works the same way as in the other request types; only the path
            // differs.
            return CheckLogin.isTest ? KeyConstants.testHost() + "/restapi/infosec/captcha/refresh_text_app" : KeyConstants.prodHost() + "/restapi/infosec/captcha/refresh_text_app";
        }

        @Override
        public String getPath() {
            if (ASMUtils.getInterface("261e99b864d6351ca6584fc9b3ea8ce8", 1) != null) {
                return (String) ASMUtils.getInterface("261e99b864d6351ca6584fc9b3ea8ce8", 1).accessFunc(1, new Object[0], this);
            }
            // Null path, as in every request type here.
            return null;
        }

        @Override
        public Method getMethod() {
            if (ASMUtils.getInterface("261e99b864d6351ca6584fc9b3ea8ce8", 3) != null) {
                return (Method) ASMUtils.getInterface("261e99b864d6351ca6584fc9b3ea8ce8", 3).accessFunc(3, new Object[0], this);
            }
            // POST is used unless replaced.
            return Method.POST;
        }
    }

    /**
     * Request body for text-click verification, carrying all nine model fields.
     */
    public static class VerifyTextRequest extends BaseHTTPRequest {
        public String appid;
        public String business_site;
        public String version;
        public String dimensions;
        public String verify_msg;
        public String extend_param;
        public String captcha_type;
        public String token;
        public String sign;

        /**
         * Copies verify_msg before extend_param; field order differs from the other constructors
         * but each value maps to the field of the same name.
         */
        public VerifyTextRequest(CheckLoginRequestModel checkLoginRequestModel) {
            setHttps(false);
            setTimeout(mTimeOut);

            appid = checkLoginRequestModel.appid;
            business_site = checkLoginRequestModel.business_site;
            version = checkLoginRequestModel.version;
            dimensions = checkLoginRequestModel.dimensions;
            verify_msg = checkLoginRequestModel.verify_msg;
            extend_param = checkLoginRequestModel.extend_param;
            captcha_type = checkLoginRequestModel.captcha_type;
            token = checkLoginRequestModel.token;
            sign = checkLoginRequestModel.sign;
        }

        @Override
        public String getUrl() {
            if (ASMUtils.getInterface("b4c598a88c67336c0323b6a74ee75b05", 2) != null) {
                return (String) ASMUtils.getInterface("b4c598a88c67336c0323b6a74ee75b05", 2).accessFunc(2, new Object[0], this);
            }
            // The text-verification path is appended to the host chosen by CheckLogin.isTest.
            return CheckLogin.isTest ? KeyConstants.testHost() + "/restapi/infosec/captcha/verify_text_app" : KeyConstants.prodHost() + "/restapi/infosec/captcha/verify_text_app";
        }

        @Override
        public String getPath() {
            if (ASMUtils.getInterface("b4c598a88c67336c0323b6a74ee75b05", 1) != null) {
                return (String) ASMUtils.getInterface("b4c598a88c67336c0323b6a74ee75b05", 1).accessFunc(1, new Object[0], this);
            }
            // Null path; the URL is complete on its own.
            return null;
        }

        @Override
        public Method getMethod() {
            if (ASMUtils.getInterface("b4c598a88c67336c0323b6a74ee75b05", 3) != null) {
                return (Method) ASMUtils.getInterface("b4c598a88c67336c0323b6a74ee75b05", 3).accessFunc(3, new Object[0], this);
            }
            // POST is used unless replaced.
            return Method.POST;
        }
    }

    /**
     * Shared input for all four senders; each request type copies only the fields it needs. Fields
     * default to empty strings, so unset values are copied as "" rather than null unless a caller
     * assigns null explicitly.
     */
    public static class CheckLoginRequestModel {
        public String appid = "";//appkey
        public String business_site = "";//业务场景
        public String version = "";
        public String dimensions = "";
        public String extend_param = "";//外部参数透传
        /**
         * Read only by VerifySliderRequest and VerifyTextRequest.
         */
        public String verify_msg = "";
        /**
         * Read only by RefreshTextRequest and VerifyTextRequest, as is token.
         */
        public String captcha_type = "";
        public String token = "";
        public String sign = "";//签名
    }

    /**
     * Parsed reply shared by all four endpoints; result is a plain String whose meaning is left to
     * the callback.
     */
    public static class CheckLoginBaseResponse extends BaseHTTPResponse {
        public int code;//业务返回码
        public String message;//业务返回信息
        public String result;
    }

    /**
     * Receives the parsed response on success and null on failure; there is no separate error
     * method.
     */
    public interface CheckLoginCallBack {
        void reqFinish(CheckLoginBaseResponse response);
    }
}
