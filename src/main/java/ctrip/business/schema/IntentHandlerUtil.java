/*
 * Routes in-app links to their handlers. isJumpByUrl and jumpByUrl take raw URL strings, and
 * handleUri takes an Intent, matches its data URI by page name and sends it on through Bus calls
 * or into the H5 container, opening the home screen when no handler takes it. isSupportCurrentApp
 * screens links against a minimum-version parameter. getQueryParameter reads raw query values for
 * openCtripEncodedUri, which decodes a Base64 target and branches on a numeric type, and
 * handleMarketUri rewrites package-style links into H5 or CRN paths. Every method first asks
 * ASMUtils.getInterface for a handler under a fixed key and index and, when one exists, returns
 * its result instead of running its own body.
 */
package ctrip.business.schema;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.bus.Bus;
import ctrip.android.pay.extra.R;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.android.view.h5.url.H5URL;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 集中跳转入口
 */
public class IntentHandlerUtil {
    /**
     * Prefix of destination links. A link starting with it is passed whole to the Bus key
     * destination/h5_to_native_action and is not parsed further.
     */
    private static final String GS_START_URL = "ctrip://wireless/destination";
    /**
     * Matched by exact string equality against the formatted URL in handleUri. It is also set as
     * the action of the Intent that starts the home class, so that screen can recognise the update
     * request.
     */
    public final static String VERSION_UPDATE = "ctrip://wireless/main_app_version_update";

    /**
     * true 处理跳转，false不处理跳转
     *
     * @param url
     * @return
     */
    public static boolean isJumpByUrl(String url) {
        // A non-null handler from ASMUtils replaces the whole body and supplies the result; the
        // same check opens every method below, each with its own index.
        if (ASMUtils.getInterface("ee686b153f907f9fc4ba106d98fed1f0", 1) != null) {
            return (boolean) ASMUtils.getInterface("ee686b153f907f9fc4ba106d98fed1f0", 1).accessFunc(1, new Object[]{url}, null);
        }
        // Null and empty URLs are reported as not handled.
        if (TextUtils.isEmpty(url)) return false;

        // The URL is decoded before parsing so the scheme and host checks see percent-encoded
        // characters in plain form. The raw url, not this decoded form, is what gets forwarded
        // below.
        Uri uri = Uri.parse(Uri.decode(url));

        // h5相关扩版情况，先安全处理
        if (!isSupportCurrentApp(url)) {
            // Returning true swallows a link whose minappver is above the built-in version, so the
            // caller does not try to open it some other way.
            return true;
        }

        // 外层如果西安处理Crn的Schema情况，Intent Handler可以直接处理Crn的Schema问题不再指向了
        if (ctrip.foundation.util.CtripURLUtil.isCRNURL(url)) {
            // CRN URLs open through the H5 manager in the current activity and always count as
            // handled, before any scheme check.
            CtripH5Manager.openUrl(FoundationContextHolder.getCurrentActivity(), url, null);
            return true;
        }

        if (uri != null) {
            // ctrip://wireless 开头的地址或 GS 地址都在这里处理
            boolean isGS = "ctrip".equals(uri.getScheme()) && "wireless".equals(uri.getHost());
            // isGS starts true for the app scheme with the wireless host, and the prefix test on
            // the decoded string adds destination links.
            String currentStr = uri.toString();
            if (!StringUtil.emptyOrNull(currentStr) && !StringUtil.emptyOrNull(GS_START_URL) && currentStr.startsWith(GS_START_URL)) {
                isGS = true;
            }

            // 如果是GS 跳转，并且当前Activity不为空，则优先尝试从Bus中找handler进行处理
            if (isGS) {
                Activity cur = FoundationContextHolder.getCurrentActivity();
                if (cur != null) {
                    // This check uses the raw url, not the decoded one, so only an unencoded
                    // destination prefix goes straight to the Bus. Every other match is re-run
                    // through handleUri as an ACTION_VIEW intent.
                    if (!StringUtil.emptyOrNull(url) && url.startsWith(GS_START_URL)) {
                        Bus.callData(cur, "destination/h5_to_native_action", url);
                    } else {
                        //如果找不到GS IntentFilter就走统一的Uri处理
                        handleUri(cur, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), false);
                    }
                } else {// modify intents to new task
                    // With no current activity the link goes to IntentUriHandlerActivity.
                    // FLAG_ACTIVITY_NEW_TASK is needed because starting an activity from a
                    // non-activity context without it throws.
                    Intent intent = new Intent(FoundationContextHolder.getContext(), IntentUriHandlerActivity.class);
                    intent.setData(Uri.parse(url));
                    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                    // When the application context is null the intent is dropped, yet the method
                    // still returns true.
                    if (FoundationContextHolder.getContext() != null) {
                        FoundationContextHolder.getContext().startActivity(intent);
                    }
                }
                return true;
            }
        }

        // Only links that are neither CRN nor app-scheme wireless links reach here, so the caller
        // must handle them itself.
        return false;
    }

    /**
     * http 地址进入H5容器，其余地址交给 isJumpByUrl 处理
     *
     * @param url
     */
    public static void jumpByUrl(String url) {
        if (ASMUtils.getInterface("ee686b153f907f9fc4ba106d98fed1f0", 2) != null) {
            ASMUtils.getInterface("ee686b153f907f9fc4ba106d98fed1f0", 2).accessFunc(2, new Object[]{url}, null);
            return;
        }
        if (TextUtils.isEmpty(url)) return;
        // The http prefix also covers https links, which go straight to the H5 container. For any
        // other link the boolean from isJumpByUrl is discarded.
        if (url.startsWith("http")) {
            CtripH5Manager.goToH5Container(FoundationContextHolder.getContext(), url, "");
        } else {
            isJumpByUrl(url);
        }
    }


    //=================================================
    public static boolean handleUri(Activity context, Intent intent, boolean isFromNative) {
        if (ASMUtils.getInterface("ee686b153f907f9fc4ba106d98fed1f0", 3) != null) {
            return (boolean) ASMUtils.getInterface("ee686b153f907f9fc4ba106d98fed1f0", 3).accessFunc(3, new Object[]{context, intent, new Byte(isFromNative ? (byte) 1 : (byte) 0)}, null);
        }
        // handled records whether a target was opened, and it decides below whether the home
        // screen is shown.
        boolean handled = false;
        final Uri uri = intent.getData();
        // An intent without data is reported as not handled, and nothing is launched, not even the
        // home screen.
        if (uri == null) {
            return false;
        }

        String uriStr = uri.toString();

        // A bare scheme with nothing after it counts as handled and opens nothing.
        if ("ctrip://".equalsIgnoreCase(uriStr)) {
            return true;
        }
        if (!isSupportCurrentApp(uriStr)) return true;
        // The query values, plus the full URI string under adUrl, are read by the market and login
        // branches and passed to the flight fallback.
        HashMap<String, String> valueMap = CtripURLUtil.getValueMap(uri);
        valueMap.put("adUrl", uriStr);
        CtripSchemaURL ctripSchemaURL = new CtripSchemaURL(uri);
        String pageName = ctripSchemaURL.getFormatedPageName();
        String url = ctripSchemaURL.getFormatedURL();
        // hasAlreadyTaken records whether a page-name branch claimed the URI. Only when it stays
        // false does the flight page-info fallback below run.
        boolean hasAlreadyTaken = false;
        //TODO 正常情况单独处理URL + 登陆状态没成功且没有失败回调，不在增加失败处理,直接抛弃Intent处理
        if (ctripSchemaURL.isNeedLogin()) {
            // A URI that needs login is dropped and reported as handled, with no retry and no home
            // fallback.
            return true;
        }

        // When the uid in the link does not match the signed-in user, a toast is shown and the
        // link is dropped as handled.
        if (!ctripSchemaURL.isUidMatched()) {
            CommonUtil.showToast("已登录的用户验证失败，请重新登录");
            return true;
        }
        // Branches are tested in order and the first match wins; the destination prefix is tested
        // on the full URL before any page name. An empty url or page name skips every branch, and
        // the else below marks it taken so the home fallback is used.
        if (!StringUtil.emptyOrNull(url) && !StringUtil.emptyOrNull(pageName)) {
            LogUtil.e("jump url==" + url);

            //如果是是h5或者crn，则直接跳转到地址，地址是CTRIP的GS地址，转为本地处理
            // TODO: GS 前缀考虑转换成正则处理？
            if (url.startsWith(GS_START_URL)) {
                hasAlreadyTaken = true;
                handled = true;
                Bus.callData(context, "destination/h5_to_native_action", url);
            } else if (pageName.startsWith("hotel")) {
                hasAlreadyTaken = true;
                Object handleUriObj = Bus.callData(context, "hotel/handleURL", uri);
                // A null result from the hotel module counts as handled; any other result must be
                // a Boolean.
                handled = handleUriObj == null ? true : (Boolean) handleUriObj;
            } else if (pageName.startsWith("call")) {
                hasAlreadyTaken = true;
                handled = true;
                Bus.callData(context, "call/handleURL", uri);
            } else if (pageName.startsWith("livechat")) {
                hasAlreadyTaken = true;
                handled = true;
                Bus.callData(context, "customerservice/h5", uri);
            } else if (pageName.startsWith("chat")) {
                hasAlreadyTaken = true;
                handled = true;
                Bus.callData(context, "chat/handleURL", uri);
            } else if (pageName.startsWith("search")) {
                hasAlreadyTaken = true;
                handled = true;
                Bus.callData(context, "search/handleURL", uri);
            }
            else if ("h5".equalsIgnoreCase(pageName)) { //webapp
                handled = true;
                hasAlreadyTaken = true;
                // If the H5 page container refuses the URL, the link is read as an encoded target
                // and handled follows that decoder's result.
                boolean h5Go = CtripH5Manager.goToH5PageContainer(context, url);
                if (!h5Go) {
                    handled = openCtripEncodedUri(uri, context);
                }
            } else if (pageName.startsWith("myctrip") || pageName.startsWith("widget")) {
                try {
                    hasAlreadyTaken = true;
                    // A null Bus result throws NullPointerException when unboxed into the boolean.
                    // The catch turns it into false, which sends the user to the home screen; the
                    // home and ctripar branches behave the same.
                    handled = (Boolean) Bus.callData(context, "myctrip/handleURL", uri);
                } catch (Exception e) {
                    handled = false;
                }
            } else if (pageName.startsWith("home")) {
                try {
                    hasAlreadyTaken = true;
                    handled = (Boolean) Bus.callData(context, "home/handleURL", uri);
                } catch (Exception e) {
                    handled = false;
                }
            } else if (pageName.startsWith("ctripar")) {
                try {
                    hasAlreadyTaken = true;
                    handled = (Boolean) Bus.callData(context, "ctripar/handleURL", uri);
                } catch (Exception e) {
                    handled = false;
                }
            }
            // 实现app内更新
            else if (url.equals(VERSION_UPDATE)) {
                // This exact-URL test comes after the myctrip, widget, home and ctripar prefix
                // tests, so it is reached only when the page name matches none of them. The
                // push-update code is logged before the home class is started.
                CtripActionLogUtil.logCode("c_push_update_msg");

                // The target class comes from the Bus key home/GET_HOME_CLASSNAME. The intent is
                // built with the application context but started from the activity.
                Intent updateIntent = new Intent(context
                        .getApplicationContext(), (Class<?>) Bus.callData(null,"home/GET_HOME_CLASSNAME"));
                updateIntent.setAction(VERSION_UPDATE);
                context.startActivity(updateIntent);
                handled = true;
                hasAlreadyTaken = true;
            } else if (pageName.startsWith("schedule")) {
                hasAlreadyTaken = true;
                handled = true;
                Bus.callData(context, "schedule/handleURL", uri);
            } else if (pageName.startsWith("train")) {
                try {
                    hasAlreadyTaken = true;
                    // The train result is returned directly, which skips the home fallback. Only
                    // an exception, including unboxing a null result, reaches the fallback, with
                    // handled false.
                    return (Boolean) Bus.callData(context, "train/handleURL", ctripSchemaURL, uri);
                } catch (Exception e) {
                    handled = false;
                }
            } else if (pageName.startsWith("flight")) {
                hasAlreadyTaken = true;
                try {
                    // The flight module's result overwrites hasAlreadyTaken. An exception leaves
                    // it true, so the page counts as handled. A false result marks it not handled
                    // and also lets the flight page-info fallback below try again.
                    hasAlreadyTaken = (Boolean) Bus.callData(context, "flight/handleURL", pageName, uri);
                } catch (Exception e) {
                    // 调用失败时视为已处理
                }
                handled = hasAlreadyTaken;
            } else if (pageName.startsWith("tour")) {
                hasAlreadyTaken = true;
                handled = true;
                Bus.callData(context, "tour/handleURL", ctripSchemaURL, uri);
            } else if (pageName.startsWith("common")) {
                hasAlreadyTaken = true;
                //扫一扫
                if (pageName.equals("common_show_qrcode_scan_page")) {
                    // Only the QR-scan page is handled among common pages. Any other common page
                    // is claimed but not handled, which leads to the home screen.
                    handled = true;
                    Bus.callData(context, "qrcode/handleUrl", uri);
                }
                else handled = false;
            }
            //门票3条内页
            else if (pageName.startsWith("ticket")) {
                hasAlreadyTaken = true;
                // c1 is the keyword for the list page and the id for the detail page, concatenated
                // as is. Any other ticket page opens an empty path.
                HashMap<String, String> ticketValueMap = CtripURLUtil.getValueMap(uri);
                String newUrl = "";
                if (pageName.equals("ticket_inquire")) {
                    newUrl = "/ticket/index.html#/index";
                } else if (pageName.equals("ticket_list")) {
                    newUrl = "/ticket/index.html#/dest/k-keyword-0/s-tickets?keyword=" + ticketValueMap.get("c1");
                } else if (pageName.equals("ticket_detail")) {
                    newUrl = "/ticket/index.html#/dest/t" + ticketValueMap.get("c1") + ".html";
                }
                // The new path opens with the application context rather than the activity, and
                // counts as handled whatever openUrl does.
                CtripH5Manager.openUrl(context.getApplicationContext(), newUrl, "");

                Map<String, String> map = new HashMap<>();
                map.put("oldUrl", uriStr);
                map.put("newUrl", newUrl);
                // The old and new URLs are logged under o_ctrip_url_mapping so the remapping can
                // be traced.
                CtripActionLogUtil.logTrace("o_ctrip_url_mapping", map);
                handled = true;
            }
            //message
            else if (pageName.startsWith("message")) {
                hasAlreadyTaken = true;
                String newUrl = "/rn_message/crn_config?CRNModuleName=orderDetail_Compoment&CRNType=1";
                // Every message page opens the same fixed CRN order-detail path, and the link's
                // query is ignored.
                CtripH5Manager.openUrl(context.getApplicationContext(), newUrl, "");
                handled = true;
            }
            //crn
            else if (pageName.startsWith("crn") && uriStr.length() > 20) {
                hasAlreadyTaken = true;
                // The length guard keeps substring(20) in bounds. Everything from index 20 onward
                // becomes the module path placed before the CRN config suffix.
                String crnModuleName = uriStr.substring(20, uriStr.length());
                String newUrl = crnModuleName+"/_crn_config?CRNModuleName=CtripApp&CRNType=1";
                CtripH5Manager.openUrl(context.getApplicationContext(), newUrl, "");
                handled = true;
            }
            //login
            else if (pageName.startsWith("login")) {
                hasAlreadyTaken = true;

                //打开小程序
                if (uriStr.startsWith("ctrip://wireless/login/openMiniProgram")) {
                    // The four mini-program values come from the query map; a type or isNeedToken
                    // that parses to -1 is passed on as 0.
                    String username = valueMap.get("username");
                    String path = valueMap.get("path");
                    String type = valueMap.get("type");
                    String isNeedToken = valueMap.get("isNeedToken");
                    Bus.callData(context, "login/openMiniProgram", username, path,
                            StringUtil.toInt(type) == -1 ? 0 : StringUtil.toInt(type),
                            StringUtil.toInt(isNeedToken) == -1 ? 0 : StringUtil.toInt(isNeedToken));
                    handled = true;
                } else if (uriStr.endsWith("loginOut")) {
                    // Any login URI ending in loginOut triggers logout and clear with no activity,
                    // and counts as handled.
                    Bus.callData(null,"login/logOutAndClear");
                    handled = true;
                } else {
                    handled = false;
                }
            }

            else if (isMarketUrl(uriStr, valueMap)) {
                // Market links return straight from handleMarketUri, so even a false result skips
                // the home fallback.
                return handleMarketUri(context, uri, valueMap);
            } else if ("pay_qrcode".equals(pageName)) {
                hasAlreadyTaken = true;
                handled = true;
                Bus.callData(context, "payment/pay_qrcode", url);
            }
        } else {
            hasAlreadyTaken = true;
        }

        // Page names that no branch claimed go to the flight module along with the query map, the
        // URI and isFromNative. A missing or failing handler there counts as not handled.
        if (!StringUtil.emptyOrNull(pageName) && !hasAlreadyTaken) {
            //其余未处理的页面交给flight模块按页面信息处理
            try {
                handled = (Boolean) Bus.callData(context, "flight/handleSchemeUrlByPageInfo", pageName, valueMap, uri, isFromNative);
            } catch (Exception es) {
                handled = false;
            }
        }
        // Any result that is not handled starts the home activity whose class the Bus supplies.
        if (!handled) {
            Intent homeIntent = new Intent(context, (Class<?>) Bus.callData(null,"home/GET_HOME_CLASSNAME"));
            context.startActivity(homeIntent);
        }
        // With no page name the caller still gets true, since the home screen has already been
        // shown in place of the link.
        if (!handled && StringUtil.isEmpty(pageName)) {
            return true;
        }
        return handled;
    }

    /**
     * 是否包含市场基建的传参
     *
     * @param uriStr
     * @param valueMap
     * @return
     */
    private static boolean isMarketUrl(String uriStr, HashMap<String, String> valueMap) {
        if (ASMUtils.getInterface("ee686b153f907f9fc4ba106d98fed1f0", 4) != null) {
            return (boolean) ASMUtils.getInterface("ee686b153f907f9fc4ba106d98fed1f0", 4).accessFunc(4, new Object[]{uriStr, valueMap}, null);
        }
        // A link qualifies only under the app-scheme wireless prefix with a non-empty hyPkgName or
        // rnPkgName, or with h5Type equal to exactly "1". Example: h5Type=2 with no package names
        // does not qualify.
        return uriStr.startsWith("ctrip://wireless/") && (!StringUtil.isEmpty(valueMap.get("hyPkgName")) ||
                !StringUtil.isEmpty(valueMap.get("rnPkgName")) || StringUtil.equals("1", valueMap.get("h5Type")));
    }

    private static boolean handleMarketUri(Activity context, Uri uri, HashMap<String, String> valueMap) {
        if (ASMUtils.getInterface("ee686b153f907f9fc4ba106d98fed1f0", 5) != null) {
            return (boolean) ASMUtils.getInterface("ee686b153f907f9fc4ba106d98fed1f0", 5).accessFunc(5, new Object[]{context, uri, valueMap}, null);
        }
        String uriStr = uri.toString();
        LogUtil.d("handleMarketUri", "enter handleMarketUri1");
        // The three markers are checked in a fixed order: h5Type 1 first, then hyPkgName, then
        // rnPkgName. isMarketUrl ensures one of them holds; false is returned only if none does.
        if (StringUtil.equals(valueMap.get("h5Type"), "1")) {
            // The app-scheme wireless prefix is swapped for a fixed https origin, keeping path and
            // query, and the result opens as a web page.
            String newOpenUrl = uriStr.replace("ctrip://wireless/", "https://m.ctrip.com/");
            LogUtil.d("handleMarketUri", "h5Type---" + newOpenUrl);
            CtripH5Manager.openUrl(context.getApplicationContext(), newOpenUrl, "");
            return true;
        } else if (!StringUtil.isEmpty(valueMap.get("hyPkgName"))) {
            String pkgName = valueMap.get("hyPkgName");

            // The webapp, html5 and then bare wireless prefixes are stripped, so hyUrl is the path
            // and query relative to the package.
            String hyUrl = uriStr.replace("ctrip://wireless/webapp/", "").replace("ctrip://wireless/html5/", "").replace("ctrip://wireless/", "");
            StringBuilder stringBuilder = new StringBuilder();
            // Example: if the part after the webapp prefix is pkg/page?hyPkgName=foo, "/" at 3
            // comes before "?" at 8, giving /foo/index.html#/page. With no "?", indexOf returns
            // -1, the test fails, and only the index page is used.
            if (hyUrl.contains("/") && hyUrl.indexOf("/") < hyUrl.indexOf("?")) {
                stringBuilder.append("/").append(pkgName).append("/index.html").append("#").append(hyUrl.substring(hyUrl.indexOf("/"), hyUrl.indexOf("?")));
            } else {
                stringBuilder.append("/").append(pkgName).append("/index.html");
            }
            // The whole query, including hyPkgName itself, is appended after "?"; getQuery returns
            // it in decoded form.
            String params = uri.getQuery();
            if (!StringUtil.isEmpty(params)) {
                stringBuilder.append("?").append(params);
            }
            LogUtil.d("handleUriMarket", "hy_newOpenUrl=" + stringBuilder.toString());
            CtripH5Manager.openUrl(context.getApplicationContext(), stringBuilder.toString(), "");
            return true;
        } else if (!StringUtil.isEmpty(valueMap.get("rnPkgName"))) {
            String rnPkgName = valueMap.get("rnPkgName");
            StringBuilder stringBuilder = new StringBuilder();
            // The fixed CRNType and module parameters come first, so the link's own query,
            // including rnPkgName, is joined on with "&".
            stringBuilder.append("/").append(rnPkgName).append("/_crn_config?CRNType=1&CRNModuleName=CtripApp");
            String params = uri.getQuery();
            if (!StringUtil.isEmpty(params)) {
                stringBuilder.append("&").append(params);
            }
            LogUtil.d("handleUriMarket", "rn_newOpenUrl=" + stringBuilder.toString());
            CtripH5Manager.openUrl(context.getApplicationContext(), stringBuilder.toString(), "");
            return true;
        }
        return false;
    }

    /**
     * 将Base64的UTF-8编码串转换为Android内部可处理的String
     *
     * @param uri
     * @return
     */
    private static boolean openCtripEncodedUri(Uri uri, Activity context) {
        if (ASMUtils.getInterface("ee686b153f907f9fc4ba106d98fed1f0", 6) != null) {
            return (boolean) ASMUtils.getInterface("ee686b153f907f9fc4ba106d98fed1f0", 6).accessFunc(6, new Object[]{uri, context}, null);
        }
        // Null input is reported as not handled.
        if (uri == null || context == null) return false;
        // 加白，开发人员 允许
        if (LogUtil.xlgEnabled() && (!Env.isProductEnv() || !ctrip.android.basebusiness.env.Package.isMCDPackage())) {
            // This runs only when LogUtil.xlgEnabled() holds and either Env is not production or
            // isMCDPackage() is false. Then +url=, +type=, +needguid= and +GUID= are turned into
            // &-separated parameters, but only if "+type" occurs after the first character.
            String formatUriStr = uri.toString();
            if (!TextUtils.isEmpty(formatUriStr) && formatUriStr.indexOf("+type") > 0) {
                uri = Uri.parse(formatUriStr.replace("+url=", "&url=").replace("+type=", "&type=").replace("+needguid=", "&needguid=").replace("+GUID=", "&GUID="));
            }
        }

        // All four values are read raw and undecoded through getQueryParameter; a missing key
        // yields null.
        String urlType = getQueryParameter("url", uri);
        String type = getQueryParameter("type", uri);
        String needguid = getQueryParameter("needguid", uri);
        String guid = getQueryParameter("GUID", uri);
        Pair<String, String> urlTypePare = null;
        // A missing url or type means there is nothing to open. The method returns true so that
        // handleUri does not fall back to the home screen.
        if (!TextUtils.isEmpty(urlType) && !TextUtils.isEmpty(type)) {
            try {
                // Flag 0 is Base64.DEFAULT. Malformed input throws, and the catch reports the link
                // as not handled.
                byte[] binaryCache = Base64.decode(urlType, 0);
                if (binaryCache != null) {
                    String url = new String(binaryCache, "UTF-8");
                    // Example: a decoded /a/b with needguid=1 and GUID=g becomes /a/b?GUID=g; a
                    // URL that already has a query gets &GUID=g instead.
                    if ("1".equals(needguid)) {
                        url = url + (url.contains("?") ? "&" : "?") + "GUID=" + guid;
                    }
                    urlTypePare = new Pair<>(url, type);
                }
            } catch (Throwable e) {
                return false;
            }
        } else {
            return true;
        }
        // 即使机率小，复杂字符串处理要更加严谨
        if (urlTypePare != null && TextUtils.isDigitsOnly(urlTypePare.second)) {
            // The switch runs only for an all-digit type. Any other type leaves the link reported
            // as handled with nothing opened.
            switch (Integer.parseInt(urlTypePare.second)) {
                case 1:
                    // Type 1: one leading slash is dropped, so the hybrid module folder path from
                    // H5URL is followed directly by, for example, pkg/index.html.
                    String urlPartOfMbridge = urlTypePare.first;
                    if (urlPartOfMbridge != null && urlPartOfMbridge.startsWith("/")) {
                        urlPartOfMbridge = urlPartOfMbridge.substring(1);
                    }
                    CtripH5Manager.goToH5Container(context, H5URL.getHybridModleFolderPath() + urlPartOfMbridge, "");
                    return true;
                case 2:
                    //ZTAGS=2 为测试环境URL，开发新增白名单地址
                    if (LogUtil.xlgEnabled() && (!Env.isProductEnv() || !ctrip.android.basebusiness.env.Package.isMCDPackage()) && !StringUtil.isEmpty(urlTypePare.first)) {
                        // Type 2: under the same developer condition as above, any non-empty URL
                        // opens directly. Otherwise only URLs accepted by StringUtil.isCtripURL
                        // open directly, and the rest wait for confirmation in a dialog.
                        CtripH5Manager.goToH5Container(context, urlTypePare.first, "");
                    } else {
                        if (StringUtil.isCtripURL(urlTypePare.first)) {
                            CtripH5Manager.goToH5Container(context, urlTypePare.first, "");
                        } else {
                            showDialog(urlTypePare.first, context);
                        }
                    }
                    return true;
                case 3:
                    //h5页面外部跳转
                    if (!"h5".equals(Uri.parse(urlTypePare.first).getPath())) {
                        // Type 3 passes the decoded URL to isJumpByUrl unless its path is exactly
                        // h5, and ignores the result.
                        isJumpByUrl(urlTypePare.first);
                    }
                    return true;
                case 4:
                    //跳转其他App，如果支持拨打电话
                    Intent intent = new Intent();
                    // Type 4: the intent has no explicit action, only data and the browsable
                    // category. It starts only if queryIntentActivities finds a match, which
                    // avoids ActivityNotFoundException, and counts as handled either way.
                    intent.setData(Uri.parse(urlTypePare.first));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    final java.util.List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
                    if (list.size() != 0) {
                        context.startActivity(intent);
                    }
                    return true;
                case 5:
                    // Type 5 opens only CRN URLs; any other URL is dropped but still reported as
                    // handled.
                    if (ctrip.foundation.util.CtripURLUtil.isCRNURL(urlTypePare.first)) {
                        CtripH5Manager.openUrl(context, urlTypePare.first, "");
                    }
                    return true;
                // An unknown numeric type is the only decoded case reported as not handled.
                default:
                    return false;
            }
        }
        return true;
    }

    /**
     * 显示跳转提示Dialog
     *
     * @param url     URL地址
     * @param context Activity
     */
    private static void showDialog(String url, Activity context) {
        if (ASMUtils.getInterface("ee686b153f907f9fc4ba106d98fed1f0", 7) != null) {
            ASMUtils.getInterface("ee686b153f907f9fc4ba106d98fed1f0", 7).accessFunc(7, new Object[]{url, context}, null);
            return;
        }
        final Dialog dialog = new Dialog(context);
        // requestFeature must run before content is added to the window, which is why
        // setContentView is called last.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.pay_common_bg_alert);
        View view = LayoutInflater.from(context).inflate(R.layout.common_url_warning_layout, null);
        ((TextView) view.findViewById(R.id.content_text)).setText(url);
        // The left button only closes the dialog, so the URL is never opened.
        view.findViewById(R.id.lef_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("289cb80d46e3a786342ebce57a093cf5", 1) != null) {
                    ASMUtils.getInterface("289cb80d46e3a786342ebce57a093cf5", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                dialog.dismiss();
            }
        });

        // The right button confirms: the URL opens in the H5 container and then the dialog closes.
        view.findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("5281cd2e14b0a682e8fbe5dd3e55246f", 1) != null) {
                    ASMUtils.getInterface("5281cd2e14b0a682e8fbe5dd3e55246f", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                CtripH5Manager.goToH5Container(context, url, "");
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 提供Android原生API并未暴露出来的Uri.getQueryParameter接口，返回未解码的值
     *
     * @param url
     * @param u
     * @return
     */
    private static String getQueryParameter(String url, Uri u) {
        if (ASMUtils.getInterface("ee686b153f907f9fc4ba106d98fed1f0", 8) != null) {
            return (String) ASMUtils.getInterface("ee686b153f907f9fc4ba106d98fed1f0", 8).accessFunc(8, new Object[]{url, u}, null);
        }
        // The encoded query is scanned segment by segment between '&' characters; a URI with no
        // query yields null.
        String query = u.getEncodedQuery();
        if (query == null) {
            return null;
        }
        // The key is percent-encoded so it can be compared directly with the encoded query text.
        String encodedKey = Uri.encode(url, null);
        int length = query.length();
        boolean isLastParam = false;
        int start = 0;
        do {
            int amp = query.indexOf('&', start);
            if (amp != -1) {
                isLastParam = false;
            } else {
                amp = length;
                isLastParam = true;
            }
            // An '=' found beyond this segment's '&' belongs to a later segment, so it is clamped
            // to amp and this segment is read as a bare key.
            int equals = query.indexOf('=', start);
            if (equals > amp || equals == -1) {
                equals = amp;
            }
            // Example: in a=1&url=abc%3D&type=2 with key url, the first segment's key is too
            // short. The second starts at 4 with '=' at 7, length 3 matches, so abc%3D is returned
            // still encoded.
            if (equals - start == encodedKey.length() &&
                    query.regionMatches(start, encodedKey, 0, encodedKey.length())) {
                // A bare key such as flag in flag&x=1 has no value, so it yields an empty string
                // rather than null.
                if (equals == amp) {
                    return "";
                }

                String encodedValue = query.substring(equals + 1, amp);
                //暂不进行转码
                return encodedValue;
            }

            // After the last segment fails to match, the key is absent.
            if (isLastParam) {
                return null;
            }
            start = amp + 1;
        } while (true);
    }

    /**
     * H5产品扩展点
     *
     * @param value
     * @return true => 安全支持, false => 不支持
     */
    public static boolean isSupportCurrentApp(String value) {
        if (ASMUtils.getInterface("ee686b153f907f9fc4ba106d98fed1f0", 9) != null) {
            return (boolean) ASMUtils.getInterface("ee686b153f907f9fc4ba106d98fed1f0", 9).accessFunc(9, new Object[]{value}, null);
        }
        // The built-in version string is compared with String.compareTo, character by character,
        // not as a number.
        String currentAppVersion = "772.000";
        if (!TextUtils.isEmpty(value)) {
            // Lowercasing the whole value makes the minappver lookup ignore case, and it also
            // lowercases the version being compared.
            String lowValue = value.toLowerCase();
            if (lowValue != null && lowValue.contains("minappver")) {
                Uri u = Uri.parse(lowValue);
                String version = u.getQueryParameter("minappver");
                // Example: minappver=800.000 sorts above the built-in value because '8' > '7', so
                // the link is rejected. An empty or absent version passes.
                if (!TextUtils.isEmpty(version) && currentAppVersion.compareTo(version) < 0) {
                    // 要求的最低版本高于当前版本，记录后不处理
                    Map<String,String> map = new HashMap<>();
                    map.put("url",value);
                    map.put("minAppver", version);
                    map.put("currentVer", currentAppVersion);
                    // Rejections are logged under o_schema_not_support_app with the URL, the
                    // required version and the built-in version.
                    CtripActionLogUtil.logTrace("o_schema_not_support_app",map);
                    return false;
                }
            }
        }
        return true;
    }
}
