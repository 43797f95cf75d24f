/*
 * Routes scheme links meant for testing tools to a matching action and reports whether the link
 * was consumed. handlerDevToolsUrl tests in this order: trip-dev links go to doDevTools, which
 * unwraps the inner url parameter and forwards config links to MobileConfigAndABDevTools;
 * ctrip-ubt links go straight to the UBT agent; then hybrid scan links, the TCP-proxy switch and
 * the memory and CPU monitoring links. The hybrid, memory-profile and trip-dev paths act only when
 * isOwnHost accepts the target host, while the TCP-proxy switch and the monitoring shutdown act
 * locally for any link. Every method except isOwnHost first yields to ASMUtils when it supplies an
 * interface for that method.
 */
package ctrip.android.devtools.url;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.permission.PermissionUtils;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.http.SOAHTTPUtil;
import ctrip.android.network.tcphttp.CtripAppHttpSotpManager;
import ctrip.android.reactnative.tools.CRNLogClient;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.tools.monitor.AppInfoDumper;
import ctrip.base.ui.ToastCompat;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 通过scheme进行测试用功能入口
 * <p>
 * 包含内容：
 * 1. ubt日志上报的模拟请求入口
 * 2. ABTest、Mobileconfig数据改变
 * 3. TCP代理开关
 * 4. 内存日志采集
 */
public class CTDevUrlTools {

    /**
     * 是否有devtool的测试协议，是则捕捉，否则不捕捉
     *
     * @param url trip-dev://...?url=<url_encoded_url>
     *            ctrip-ubt://... 单独处理，直接交给UBT模块
     * @return 是否已处理
     */
    public static boolean handlerDevToolsUrl(String url) {
        // When ASMUtils supplies an interface for this slot, the whole decision is delegated to it
        // and its boolean is returned unchanged; the checks below run only when it gives null.
        if (ASMUtils.getInterface("1fcbef52e807219ec5a64d1cd00a097a", 1) != null) {
            return (boolean) ASMUtils.getInterface("1fcbef52e807219ec5a64d1cd00a097a", 1).accessFunc(1, new Object[]{url}, null);
        }
        // Null or empty input is never handled, so callers fall back to their normal link
        // handling.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("trip-dev://")) {
            return doDevTools(url);
        }
        if (url.startsWith("ctrip-ubt://")) {
            // 直接交给UBT模块接口处理
            UBTMobileAgent.getInstance().processURL(url);
            // The link counts as consumed as soon as it is passed on, whatever the UBT module does
            // with it.
            return true;
        }
        // Lowercasing before parsing makes the path and query-key matches below case-insensitive;
        // for example .../QR/Scan/Normal yields the path /qr/scan/normal. The original url is
        // still used for the host check and for the request itself.
        Uri lowerCaseUri = Uri.parse(url.toLowerCase());
        String path = Uri.parse(url.toLowerCase()).getPath();
        // A link with no path gives null here, which is replaced by an empty string so the
        // contains tests below fail instead of throwing.
        if (path == null) {
            path = "";
        }
        // The own-host check and one of three markers are both required; the first marker is
        // searched in the whole url, the other two only in the lowercased path.
        if (isOwnHost(url) && (url.contains("horae.basebiz.example") ||
                path.contains("/qr/scan/normal") ||
                path.contains("/soa2/15766/startmcdscan"))) {
            makeHybridUbtRequest(url);
            return true;
        }
        // 内部测试用途，单独字段屏蔽
        String disableSotpValue = CtripURLUtil.getValueMap(lowerCaseUri).get("disable_sotp_over_http");
        if (!StringUtil.emptyOrNull(disableSotpValue)) {
            LogUtil.d("disable_sotp_over_http", "disable_sotp_over_http=" + disableSotpValue);
            CommonUtil.showSingleToast(Boolean.parseBoolean(disableSotpValue) ? "已关闭TCP代理" : "已开启TCP代理");
            // The value goes into the preferences returned by getHttpOverTcpSP under the same key;
            // apply writes in the background, and this branch is taken before the memory-profile
            // checks without any host check.
            CtripAppHttpSotpManager.getHttpOverTcpSP()
                    .edit()
                    .putString("disable_sotp_over_http", disableSotpValue)
                    .apply();
            return true;
        } else if (url.toLowerCase().contains("scantype=memoryprofile&operation=close")) {
            AppInfoDumper.INSTANCE().enableDumper(false);
            CommonUtil.showSingleToast("已关闭内存CPU监控");
            return true;
        } else if (url.toLowerCase().contains("scantype=memoryprofile") && isOwnHost(url)) {
            // Trimmed because the request url is built by appending to this string.
            makeMemoryProfileRequest(url.trim());
            return true;
        }
        return false;
    }

    /**
     * Handles trip-dev links: reads the url query parameter, and if that inner url is on an own
     * host forwards it with the outer link's type and key parameters. An inner url containing
     * 15766/setConfig leads to a report of local data; otherwise an outer link containing
     * /conf_update leads to fetching and applying a value. Returns false when the parameter is
     * missing, the host is foreign, or neither marker matches.
     */
    private static boolean doDevTools(String url) {
        if (ASMUtils.getInterface("1fcbef52e807219ec5a64d1cd00a097a", 2) != null) {
            return (boolean) ASMUtils.getInterface("1fcbef52e807219ec5a64d1cd00a097a", 2).accessFunc(2, new Object[]{url}, null);
        }
        Uri uri = Uri.parse(url);
        String urlQuery = uri.getQueryParameter("url");
        if (TextUtils.isEmpty(urlQuery)) {
            return false;
        }
        // getQueryParameter has already percent-decoded the value, so only surrounding whitespace
        // is removed here.
        String decodeUrl = urlQuery.trim();
        if (!isOwnHost(decodeUrl)) {
            return false;
        }
        //ABTest\MobileConfig测试用功能对应的协议模块
        if (decodeUrl.contains("15766/setConfig")) {
            String type = uri.getQueryParameter("type");
            String key = uri.getQueryParameter("key");
            MobileConfigAndABDevTools.doABMobileConfigReport(decodeUrl, key, type);
            return true;

        } else if (url.contains("/conf_update")) {
            String type = uri.getQueryParameter("type");
            String key = uri.getQueryParameter("key");
            MobileConfigAndABDevTools.doSetABMobileConfig(decodeUrl, key, type);
            return true;
        }
        return false;
    }

    /**
     * True when the link's host is one the app treats as its own: the dev platform, the app's sites
     * (StringUtil.isCtripURL) or the SOA gateway it is set to. Dev links send user and device data
     * to that host or install what it answers, so links on any other host are not acted on.
     */
    private static boolean isOwnHost(String url) {
        // Trimming first keeps leading spaces from hiding the host; a link with no host, such as a
        // relative path, is rejected.
        String host = Uri.parse(url.trim()).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        // The dev domain matches itself or any subdomain, and the leading dot keeps names like
        // xhorae.basebiz.example from passing. The two generateUrl calls cover the gateway host
        // for both flag values, false and true.
        return host.equals("horae.basebiz.example") || host.endsWith(".horae.basebiz.example")
                || StringUtil.isCtripURL(url)
                || host.equalsIgnoreCase(Uri.parse(SOAHTTPUtil.generateUrl("", false)).getHost())
                || host.equalsIgnoreCase(Uri.parse(SOAHTTPUtil.generateUrl("", true)).getHost());
    }

    /**
     * Adds an ext parameter holding the Base64 form, without line breaks, of a JSON object with
     * the device ID and name, then issues an async GET. Any response switches monitoring on; a
     * failure only shows a toast.
     */
    private static void makeMemoryProfileRequest(String url) {
        if (ASMUtils.getInterface("1fcbef52e807219ec5a64d1cd00a097a", 3) != null) {
            ASMUtils.getInterface("1fcbef52e807219ec5a64d1cd00a097a", 3).accessFunc(3, new Object[]{url}, null);
            return;
        }
        com.alibaba.fastjson.JSONObject extra = new com.alibaba.fastjson.JSONObject();
        extra.put("deviceID", CRNLogClient.deviceID());
        extra.put("deviceName", CRNLogClient.deviceName());

        // The joiner is always &, which fits the caller's urls because they already carry the
        // scantype query; getBytes uses the platform default charset.
        String requestUrl = url + "&ext=" + new String(Base64.encode(extra.toJSONString().getBytes(), Base64.NO_WRAP));
        CtripHTTPClientV2.getInstance().asyncGet(requestUrl, null, new CtripHTTPCallbackV2() {
            @Override
            public void onResponse(CtripHttpResponse response) throws IOException {
                if (ASMUtils.getInterface("496a1f127958ea74619855ab5bc25261", 2) != null) {
                    ASMUtils.getInterface("496a1f127958ea74619855ab5bc25261", 2).accessFunc(2, new Object[]{response}, this);
                    return;
                }
                // 回到主线程
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("d19d6a3d099777814dc0704d501f80c4", 1) != null) {
                            ASMUtils.getInterface("d19d6a3d099777814dc0704d501f80c4", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        CommonUtil.showSingleToast("已开启内存CPU监控");
                        AppInfoDumper.INSTANCE().enableDumper(true);
                        AppInfoDumper.INSTANCE().startDumperIfNeed();
                    }
                });
            }

            @Override
            public void onFailure(CtripHttpFailure ctripHttpFailure) {
                if (ASMUtils.getInterface("496a1f127958ea74619855ab5bc25261", 1) != null) {
                    ASMUtils.getInterface("496a1f127958ea74619855ab5bc25261", 1).accessFunc(1, new Object[]{ctripHttpFailure}, this);
                    return;
                }
                // The dumper's enabled state is left as it was on failure.
                CommonUtil.showSingleToast("开启内存CPU监控失败");
            }
        });
    }

    /**
     * Sends a fixed set of user and device fields to the scanned url through SOAHTTPHelperV2 and
     * reports the outcome by toast and log.
     */
    private static void makeHybridUbtRequest(String url) {
        if (ASMUtils.getInterface("1fcbef52e807219ec5a64d1cd00a097a", 4) != null) {
            ASMUtils.getInterface("1fcbef52e807219ec5a64d1cd00a097a", 4).accessFunc(4, new Object[]{url}, null);
            return;
        }
        SOAHTTPHelperV2.HttpCallback httpCallback = new SOAHTTPHelperV2.HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (ASMUtils.getInterface("9b7b91bcaa3226879aef6eb1d3c3fd4f", 2) != null) {
                    ASMUtils.getInterface("9b7b91bcaa3226879aef6eb1d3c3fd4f", 2).accessFunc(2, new Object[]{jsonObject}, this);
                    return;
                }
                ToastCompat.makeText(FoundationContextHolder.getContext(), "makeHybridUbtRequest success",
                        Toast.LENGTH_SHORT).show();
                LogUtil.e("makeHybridUbtRequest", jsonObject.toJSONString());
            }

            @Override
            public void onFailed(BaseHTTPRequest baseHTTPRequest, Exception e) {
                if (ASMUtils.getInterface("9b7b91bcaa3226879aef6eb1d3c3fd4f", 1) != null) {
                    ASMUtils.getInterface("9b7b91bcaa3226879aef6eb1d3c3fd4f", 1).accessFunc(1, new Object[]{baseHTTPRequest, e}, this);
                    return;
                }
                ToastCompat.makeText(FoundationContextHolder.getContext(), "makeHybridUbtRequest fail" + ", " + e.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        };

        Map<String, Object> params = new HashMap<>();

        // The client ID fills three fields: voip token, cid and token. Fields with no Android
        // value are sent as empty strings, and the iDFA key keeps its trailing space.
        params.put("uid",  AppInfoConfig.getUserId());
        params.put("MAC", DeviceUtil.getMacAddress());
        params.put("voip token", ClientID.getClientID());
        params.put("appId", AppInfoConfig.getAppId());
        params.put("deviceType", "");
        params.put("cid", ClientID.getClientID());
        params.put("iDFA ", "");
        params.put("deviceName", "Android");
        params.put("sourceId", AppInfoConfig.getSourceId());
        params.put("vendor", DeviceUtil.getDeviceBrand());
        params.put("OSVersion", DeviceUtil.getRomVersion());
        params.put("OS", "Android OS");
        params.put("token", ClientID.getClientID());
        params.put("appVersion", AppInfoConfig.getAppInnerVersionCode());
        params.put("registWhenLogin", "");
        // Sent as 1 or 0 rather than as a boolean.
        params.put("pushSwitch", PermissionUtils.areNotificationsEnabled(FoundationContextHolder.context) ? 1 : 0);
        params.put("buildId", ctrip.android.basebusiness.env.Package.getPackageBuildID());
        params.put("preInstalledHybridList", "");
        BaseHTTPRequest request = BaseHTTPRequest.buildReqeust(null, params);
        // Setting the full url after the request is built points it at the scanned link itself.
        request.fullUrl(url);
        SOAHTTPHelperV2.getInstance().sendRequest(request, httpCallback);
    }
}
