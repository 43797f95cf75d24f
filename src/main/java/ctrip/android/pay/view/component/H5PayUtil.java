/*
 * Loads a page into an H5Fragment's web view and records why a load was skipped or which URL was
 * finally loaded. A URL that does not start with "http" is first rewritten by buildURL into a path
 * under the hybrid module folder. A client ID header is sent when one exists.
 * buildLastSymbolForURL stands apart and picks the separator for adding a query parameter. Each
 * method first asks ASMUtils for a handler under its index and, if one is returned, hands the
 * arguments to it and skips its own body.
 */
package ctrip.android.pay.view.component;

import android.os.Build;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pay.foundation.util.PayFileLogUtilKt;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.view.h5.url.H5URL;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class H5PayUtil {

    /**
     * 不以http开头的url会先转换成本地混合模块路径
     */
    public static void loadUrl(H5Fragment h5Fragment, String url) {
        if (ASMUtils.getInterface("14f8dbad3f5b43cc3fa57afaa8d03ee7", 1) != null) {
            ASMUtils.getInterface("14f8dbad3f5b43cc3fa57afaa8d03ee7", 1).accessFunc(1, new Object[]{h5Fragment, url}, null);
            return;
        }
        // Filled only when a client ID is available; an empty map is still passed on the
        // header-taking path.
        HashMap<String, String> extraHeaders = new HashMap<>();
        String clientID = ClientID.getClientID();
        if (!StringUtil.emptyOrNull(clientID)) {
            extraHeaders.put("mClientID", clientID);
        }
        if (!Env.isProductEnv()) {
            PayFileLogUtilKt.payFileWritePaymentLog(
                    "HYBRID_LOG_TAG | URL_BUILD | " + "页面跳转，传进的URL是：" +
                            url);
        }
        // The "http" prefix test also matches https. buildURL can return null, which the check
        // below reports as " url null".
        if (url != null && !url.startsWith("http")) {
            url = buildURL(url);
        }
        if (StringUtil.emptyOrNull(url) || h5Fragment == null ||
                h5Fragment.mWebView == null || !h5Fragment.mWebView.isEnabled()) {
            // Only the first failing condition is recorded, tested in the order url, fragment, web
            // view, enabled, so the cause names a single reason.
            String cause = "";
            if (StringUtil.emptyOrNull(url)) {
                cause += " url null";
            } else if (h5Fragment == null) {
                cause += " h5Fragment null";
            } else if (h5Fragment.mWebView == null) {
                cause += " h5Fragment.mWebView null";
            } else if (!h5Fragment.mWebView.isEnabled()) {
                cause += " h5Fragment.mWebView not Enabled";
            }
            if (!Env.isProductEnv()) {
                PayFileLogUtilKt.payFileWritePaymentLog(
                        "HYBRID_LOG_TAG | URL_BUILD | " + "没有加载loadurl的原因：" + cause);
            }
            CtripActionLogUtil.logTrace("o_pay_hybrid_loadUrl_failed_cause", cause);
            return;
        }
        if (!Env.isProductEnv()) {
            PayFileLogUtilKt.payFileWritePaymentLog(
                    "HYBRID_LOG_TAG | URL_BUILD | " + "loadUrl是：" + url);
        }
        CtripActionLogUtil.logTrace("o_pay_hybrid_final_loadUrl", url);
        // The header map is sent only on FROYO and later; older releases load the URL without the
        // client ID header.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            h5Fragment.mWebView.loadUrlWithPackageCheck(url, extraHeaders);
        } else {
            h5Fragment.mWebView.loadUrlWithPackageCheck(url);
        }
    }

    private static String buildURL(String url) {
        if (ASMUtils.getInterface("14f8dbad3f5b43cc3fa57afaa8d03ee7", 2) != null) {
            return (String) ASMUtils.getInterface("14f8dbad3f5b43cc3fa57afaa8d03ee7", 2).accessFunc(2, new Object[]{url}, null);
        }
        String res = null;
        if (!StringUtil.emptyOrNull(url)) {
            url = url.replaceAll("//", "/");
            int webappIndex = url.indexOf("webapp");
            if (webappIndex < 0) {
                return null;
            }
            String webstr = url.substring(webappIndex);
            int upIndex = webstr.indexOf("/") + webappIndex;
            webstr = url.substring(upIndex + 1);
            int slashIndex = webstr.indexOf("/");
            // Returns null when nothing follows the module name, because no type segment can be
            // cut out.
            if (slashIndex < 0) {
                return null;
            }
            int downIndex = slashIndex + upIndex + 1;
            String type = url.substring(upIndex + 1, downIndex);
            String resultStr = url.substring(downIndex);
            String resultStr2 = "";
            // With a fragment, the page path is dropped and "/index.html" is kept in front of it,
            // so the example becomes folder + "pay/index.html#result". Without one,
            // "/webapp/pay/detail" becomes folder + "pay/detail".
            if (resultStr.contains("#")) {
                int haxIndex = resultStr.indexOf("#");
                String haxstr = resultStr.substring(haxIndex);
                resultStr2 = "/index.html" + haxstr;
            } else {
                resultStr2 = resultStr;
            }
            // 把混合模块目录拼在最前面
            res = H5URL.getHybridModleFolderPath() + type + resultStr2;
        }
        // Also logs when res is still null for an empty input.
        if (!Env.isProductEnv()) {
            PayFileLogUtilKt.payFileWritePaymentLog(
                    "HYBRID_LOG_TAG | URL_JUMP | " + "页面跳转，最终处理过的URL是：" + res);
        }
        return res;
    }

    public static String buildLastSymbolForURL(String url) {
        if (ASMUtils.getInterface("14f8dbad3f5b43cc3fa57afaa8d03ee7", 3) != null) {
            return (String) ASMUtils.getInterface("14f8dbad3f5b43cc3fa57afaa8d03ee7", 3).accessFunc(3, new Object[]{url}, null);
        }
        String lastSymbol = "";
        if (!StringUtil.emptyOrNull(url)) {

            // Returns "&" when the URL already has a query and "?" otherwise. A null or empty URL
            // yields "".
            lastSymbol = url.contains("?") ? "&" : "?";
        }
        return lastSymbol;
    }
}
