/*
 * Static helpers that open payment H5, hybrid and RN pages from an Activity or Context, or return
 * the URLs for them. Most methods build a query suffix (source, callback, from, plus fields for
 * the flow) and pass it to goToH5Container. That method prepends the base URL H5PayURL.makeUrl
 * chooses by enum ordinal and opens the result through CtripH5Manager; agreement and tips pages go
 * through openUrl instead. Every public method first calls ASMUtils.getInterface with this class's
 * key and its own index; when that returns an object, the arguments go to accessFunc, its result
 * is returned, and the method's own body does not run. No state is kept between calls.
 */
package ctrip.android.pay.business.h5;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.bus.Bus;
import ctrip.android.pay.business.db.PaymentDBUtil;
import ctrip.android.pay.business.h5.url.H5PayURL;
import ctrip.android.pay.business.h5.url.H5PayURL.eH5PayURLType;
import ctrip.android.pay.foundation.server.model.QuickPayRestrictEntityModel;
import ctrip.android.view.h5.CtripH5Manager;
import ct.feedback.business.config.CtripConfig;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

import java.net.URLEncoder;

public class PayJumpUtil {

    /**
     * 跳转到修改密码页面去
     */
    public static void jumpToSetTradingPasswordPage(final Activity activity) {
        if (ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 1) != null) {
            ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 1).accessFunc(1, new Object[]{activity}, null);
            return;
        }
        // The page URL comes from the bus route with argument 25; when the reply is null, nothing
        // is opened and the call does nothing.
        Object url = Bus.callData(null, "myctrip/h5_makeUrl", 25);
        if (url != null){
            CtripH5Manager.goToH5Container(activity, url.toString(), null);
        }
    }

    /**
     * Opens the standard bind-card flow. tolist is added only when cardList is non-zero, and
     * restrictModel must not be null because getWalletPayRestrict reads its bitmap. busType and
     * transform are appended as given, without URL encoding. With busType "X", cardList 0 and
     * orderPrice 1000, the suffix starts "?bustype=X&scene=8&isown=1&source=11&callback=13001",
     * then adds from, catalogcode, orderprice=1000 and transform.
     */
    public static void jumpToFastPayBindCardPage(final Activity activity, final String busType,
                                                 final int cardList, final QuickPayRestrictEntityModel restrictModel,
                                                 final long orderPrice, final String transform) {
        if (ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 2) != null) {
            ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 2).accessFunc(2, new Object[]{activity, busType, new Integer(cardList), restrictModel, new Long(orderPrice), transform}, null);
            return;
        }

        StringBuilder cardPramaString = new StringBuilder();
        cardPramaString.append("?bustype=").append(busType);
        cardPramaString.append("&scene=").append(8);
        cardPramaString.append("&isown=1");
        if (cardList != 0) {
            cardPramaString.append("&tolist=").append(cardList);
        }
        // 添加 source、callback、from
        cardPramaString
                .append("&source=").append("11")
                .append("&callback=").append(13001)
                .append("&from=").append("backtolastpage")
                .append("&catalogcode=").append(getWalletPayRestrict(restrictModel))
                .append("&orderprice=").append(orderPrice)
                .append("&transform=").append(transform);

        // The suffix starts with '?', so the bind-card base URL from makeH5BindCardUrl must not
        // carry a query of its own.
        goToH5Container(activity, eH5PayURLType.H5PayURLType_FastPay_Standard_BindCard_Process, cardPramaString.toString());
    }

    /**
     * 跳转到已留恒通用卡协议
     */
    public static void jumpCardAgreementPage(Activity activity) {
        if (ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 3) != null) {
            ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 3).accessFunc(3, new Object[]{activity}, null);
            return;
        }
        // Resolves through H5PayURL.makeH5AdvUrl to the tips page with pathid tips_4.
        goToH5AdvContainer(activity, eH5PayURLType.H5PayURLType_Used_Card_Agreement);
    }

    /**
     * 跳转到用户授权协议页面
     */
    public static void jumpTakeSpendUserAgreementPage(Activity activity) {
        if (ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 4) != null) {
            ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 4).accessFunc(4, new Object[]{activity}, null);
            return;
        }
        // Opens a fixed absolute address instead of one built by H5PayURL, so it is the same in
        // every environment.
        CtripH5Manager.openUrl(activity,
                "https://jr.qunar.com/m/nano/ious/zhixing/protocol/protocolList?key=cashier&navbarstyle=white&isHideNavBar=YES",
                "", true, false);
    }

    /**
     * 跳转到实名绑卡页
     */
    public static void jumpToRealNameBindCardPage(final Activity activity, final String busType) {
        if (ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 5) != null) {
            ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 5).accessFunc(5, new Object[]{activity, busType}, null);
            return;
        }
        // Has the same shape as the fast-pay bind-card suffix, but uses bybind=1 instead of
        // isown/tolist and a different callback code. The base is the same bind-card page, because
        // makeUrl maps both enum types to makeH5BindCardUrl.
        StringBuilder cardPramaString = new StringBuilder();
        cardPramaString.append("?bustype=").append(busType);
        cardPramaString.append("&scene=").append(8);
        cardPramaString.append("&bybind=1");
        // 添加 source、callback、from
        cardPramaString
                .append("&source=").append("11")
                .append("&callback=").append(18003)
                .append("&from=").append("backtolastpage");

        goToH5Container(activity, eH5PayURLType.H5PayURLType_RealName_BindCard, cardPramaString.toString());
    }

    /**
     * 微信实名支付网页地址
     */
    public static String buildWechatRealNameUrl() {
        if (ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 6) != null) {
            return (String) ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 6).accessFunc(6, new Object[0], null);
        }
        // makeUrl with no suffix gives the wallet hybrid host plus index.html#wechatrealname, and
        // the fixed query is appended after that fragment.
        return new StringBuilder()
                .append(H5PayURL.makeUrl(eH5PayURLType.H5PayURLType_WeChatRealName.ordinal()))
                .append("?source=11&callback=16001&from=backtolastpage&origin=11").toString();
    }

    /**
     * 跳转到H5内核页面
     */
    public static void goToH5Container(Context context, eH5PayURLType type, String suffix) {
        if (ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 7) != null) {
            ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 7).accessFunc(7, new Object[]{context, type, suffix}, null);
            return;
        }
        // makeUrl receives the ordinal, so it depends on the enum order in H5PayURL. Types that
        // makeUrl has no case for give an empty base, so the URL is just the suffix.
        String url = H5PayURL.makeUrl(type.ordinal());
        // A null or empty suffix leaves the base URL unchanged.
        if (!TextUtils.isEmpty(suffix)) {
            url = url + suffix;
        }
        CtripH5Manager.goToH5Container(context, url, null);
    }


    /**
     * 跳转到H5广告页
     */
    public static void goToH5AdvContainer(Context context, eH5PayURLType type) {
        if (ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 8) != null) {
            ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 8).accessFunc(8, new Object[]{context, type}, null);
            return;
        }
        CtripH5Manager.openUrl(context, H5PayURL.makeH5AdvUrl(type), "", true, false);
    }

    /**
     * build agreement url
     */
    public static String buildAgreementUrl(int businessType, long orderId, String title, long type, String agBodyId) {
        if (ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 9) != null) {
            return (String) ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 9).accessFunc(9, new Object[]{new Integer(businessType), new Long(orderId), title, new Long(type), agBodyId}, null);
        }
        // agTitle is never changed; it is only the empty text appended when agBodyId is empty.
        String agTitle = "";
        // A URL stored under this key in the payment DB takes precedence over the built-in
        // environment addresses.
        String url = PaymentDBUtil.getStringFromDBByKey("31000102-Manpages-SafetyRN_QuickPay");
        if (StringUtil.isEmpty(url)) {
            // When none of the environment checks match, url keeps the value read from the DB.
            if (Env.isProductEnv() || Env.isBaolei()) {
                url = "https://secure.pay.example/webapp/payment2/agreement";
            } else if (Env.isUAT()) {
                url = "https://secure.uat.qa.pay.example/webapp/payment2/agreement";
            } else if (Env.isFAT()) {
                // In FAT the host depends on the payment server IP saved in the SystemParams
                // preferences, defaulting to CtripConfig.PAYMENT_IP_TEST. One specific IP selects
                // one host, and any other IP selects the other.
                SharedPreferences sp = FoundationContextHolder.context.getSharedPreferences("SystemParams", Context.MODE_PRIVATE);
                String ip = sp.getString("iphone_payment_server_Ip", CtripConfig.PAYMENT_IP_TEST);
                if ("10.3.2.86".equals(ip)) {
                    url = "https://secure.fat18.qa.pay.example/webapp/payment2/agreement";
                } else {
                    url = "https://secure.fat103.qa.pay.example/webapp/payment2/agreement";
                }
            }
        }
        StringBuilder sb = new StringBuilder().append(url);
        // Only title is URL-encoded, using the default-charset overload, and agid is added only
        // for a non-empty agBodyId. Example: businessType 2, orderId 5, title "A B", type 1 and no
        // agBodyId give url + "?bustype=2&oid=5&agtitle=A+B&agtype=1&navbarstyle=white".
        sb.append("?").append("bustype=").append(businessType).append("&oid=").append(orderId).append("&agtitle=")
                .append(URLEncoder.encode(title)).append("&agtype=").append(type).append(TextUtils.isEmpty(agBodyId) ? agTitle : "&agid=" + agBodyId)
                .append("&navbarstyle=white");
        return sb.toString();
    }

    /**
     * 指纹支付协议
     */
    public static void jumpToFingerprintAgreementPage(final Activity activity) {
        if (ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 10) != null) {
            ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 10).accessFunc(10, new Object[]{activity}, null);
            return;
        }
        // A relative RN path opened with the three-argument openUrl, unlike the other agreement
        // pages, which pass two extra flags.
        CtripH5Manager.openUrl(activity,
                "/rn_wallet/_crn_config?CRNModuleName=rn_wallet&CRNType=1&initialPage=obligation", "");
    }

    /**
     * 获取钱包风控参数
     *
     * @param restrictModel
     */
    public static int getWalletPayRestrict(QuickPayRestrictEntityModel restrictModel) {
        if (ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 11) != null) {
            return (int) ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 11).accessFunc(11, new Object[]{restrictModel}, null);
        }
        int payRestrict = 0; //0:其他情况   1:没有身份证，有信用卡  2:没有信用卡，有身份证

        // Only the 2 and 4 bits of subTypeBitMap matter: the result is 1 when only the 4 bit is
        // set, 2 when only the 2 bit is set, and 0 when both or neither are set. Example: bitmap 6
        // gives 0, 4 gives 1 and 10 gives 2. A null model throws NullPointerException.
        if ((restrictModel.subTypeBitMap & 2) == 0
                && (restrictModel.subTypeBitMap & 4) == 4) {
            payRestrict = 1;
        } else if ((restrictModel.subTypeBitMap & 4) == 0
                && (restrictModel.subTypeBitMap & 2) == 2) {
            payRestrict = 2;
        } else {
            payRestrict = 0;
        }

        return payRestrict;
    }

    /**
     * Jump to set password page
     *
     * @param activity
     * @param title    callback code appended to the url
     */
    public static void fastPaySetPassword(final Activity activity, String title) {
        if (ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 12) != null) {
            ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 12).accessFunc(12, new Object[]{activity, title}, null);
            return;
        }
        StringBuilder cardPramaString = new StringBuilder();
        // 添加 source、callback、from
        cardPramaString.append("?source=").append("11")
                .append(TextUtils.isEmpty(title) ? "" : "&callback=" + title)
                .append("&from=").append("backtolastpage");

        goToH5Container(activity, eH5PayURLType.H5PayURLType_FastPay_Set_Password, cardPramaString.toString());
    }

    /**
     * 代扣协议
     */
    public static void jumpAgreeWithHoldPage(final Activity activity) {
        if (ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 13) != null) {
            ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 13).accessFunc(13, new Object[]{activity}, null);
            return;
        }
        String url;
        // Product and baolei each get their own address; every other environment, UAT included,
        // falls through to the test host.
        if (Env.isProductEnv()) {
            url = "https://secure.pay.example/webapp/payment2/withhodeagreement?source=11";
        } else if (Env.isBaolei()) {
            url = "https://10.8.198.11/webapp/payment2/withhodeagreement?source=11";
        } else {
            url = "https://secure.fat103.qa.pay.example/webapp/payment2/withhodeagreement?source=11";
        }
        CtripH5Manager.openUrl(activity, url, "", true, false);
    }

    /**
     * 代扣协议URL
     *
     * @return 协议URL
     */
    public static String getAgreeWithHoldPageURL() {
        if (ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 14) != null) {
            return (String) ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 14).accessFunc(14, new Object[0], null);
        }
        // Builds the same address that jumpAgreeWithHoldPage opens, with the same branches, so the
        // two methods must be changed together.
        String url;
        if (Env.isProductEnv()) {
            url = "https://secure.pay.example/webapp/payment2/withhodeagreement?source=11";
        } else if (Env.isBaolei()) {
            url = "https://10.8.198.11/webapp/payment2/withhodeagreement?source=11";
        } else {
            url = "https://secure.fat103.qa.pay.example/webapp/payment2/withhodeagreement?source=11";
        }
        return url;
    }


    public static boolean jumpToRNPage(final Activity activity, String initialPage) {
        if (ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 15) != null) {
            return (boolean) ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 15).accessFunc(15, new Object[]{activity, initialPage}, null);
        }
        // Delegates with an empty extraJson, so no cusparams parameter is added.
        return jumpToRNPage(activity, initialPage, "");
    }

    public static boolean jumpToRNPage(final Activity activity, String initialPage, String extraJson) {
        if (ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 16) != null) {
            return (boolean) ASMUtils.getInterface("043d37ba97ba02426fbbcab05d846fc2", 16).accessFunc(16, new Object[]{activity, initialPage, extraJson}, null);
        }
        // The encoded extraJson is joined with '&', which assumes initialPage already carries a
        // query string.
        if (!StringUtil.emptyOrNull(extraJson)) {
            try {
                initialPage += "&cusparams=" + URLEncoder.encode(extraJson, "UTF-8");
            } catch (Throwable throwable) {
                initialPage += "&cusparams=" + URLEncoder.encode(extraJson);
            }
        }
        return CtripH5Manager.openUrl(activity, initialPage, "", true, true);
    }

}
