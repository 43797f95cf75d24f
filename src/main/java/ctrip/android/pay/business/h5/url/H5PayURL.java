/*
 * Builds the base URLs that PayJumpUtil opens, selected by eH5PayURLType. makeUrl takes the enum
 * ordinal. It maps the bind-card types to a fixed host chosen by environment, and the password,
 * WeChat real-name and QR-code types to fragments under the wallet hybrid module URL. makeH5AdvUrl
 * builds tips page URLs whose pathid depends on the type. As in PayJumpUtil, each method first
 * offers the call to ASMUtils.getInterface with this class's key and returns accessFunc's result
 * when an object is returned.
 */
package ctrip.android.pay.business.h5.url;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pay.business.db.PaymentDBUtil;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.view.h5.url.H5URL;
import ctrip.foundation.util.StringUtil;

public class H5PayURL {
    /**
     * PayJumpUtil writes this value as a literal in its source= parameters instead of using this
     * constant.
     */
    public static final String SOURCE_NATIVE_PAY = "11";    // 来源 native pay

    /**
     * makeUrl indexes values() by ordinal, so reordering or inserting constants changes which URL
     * a given int selects. None sits at ordinal 0 and maps to no URL.
     */
    public enum eH5PayURLType {
        H5PayURLType_None,
        H5PayURLType_Credit_Security_Tip,       // 信用卡安全
        H5PayURLType_Cvv2_Help,
        H5PayURLType_Cvv2_AMEX_Help,            // AMEX 卡的安全码在正面
        H5PayURLType_Card_Expire_Tip,
        H5PayURLType_Used_Card_Agreement,
        H5PayURLType_FastPay_Standard_BindCard_Process,         // 标准绑卡流程
        H5PayURLType_FastPay_Set_Password,                        //设置密码
        H5PayURLType_RealName_BindCard,         // 实名绑卡流程
        H5PayURLType_WeChatRealName,            // 微信实名支付
        H5PayURLType_QRCode_Set_Password,
        H5PayURLType_QRCode_Pay_Set,

    }

    public static String makeUrl(int i) {
        if (ASMUtils.getInterface("16836eb1bcd12a6f7629dc3e7df3f278", 1) != null) {
            return (String) ASMUtils.getInterface("16836eb1bcd12a6f7629dc3e7df3f278", 1).accessFunc(1, new Object[]{new Integer(i)}, null);
        }
        return makeUrl(i, "");
    }

    public static String makeUrl(int i, String suffix) {
        if (ASMUtils.getInterface("16836eb1bcd12a6f7629dc3e7df3f278", 2) != null) {
            return (String) ASMUtils.getInterface("16836eb1bcd12a6f7629dc3e7df3f278", 2).accessFunc(2, new Object[]{new Integer(i), suffix}, null);
        }
        // An int outside 0 to values().length - 1 throws ArrayIndexOutOfBoundsException.
        eH5PayURLType type = eH5PayURLType.values()[i];
        StringBuilder sb = new StringBuilder();
        // Fetched on every call, even when the chosen case does not use it.
        String paymentHost = H5URL.getHybridModuleURL("wallet");
        switch (type) {
            case H5PayURLType_FastPay_Standard_BindCard_Process:
                // Replaces sb with a new builder, so the suffix is appended to the bind-card URL.
                sb = makeH5BindCardUrl();
                break;
            case H5PayURLType_RealName_BindCard: //实名绑卡流程
                sb = makeH5BindCardUrl();
                break;
            case H5PayURLType_FastPay_Set_Password:
                sb.append(paymentHost);
                sb.append("index.html");
                sb.append("#setpaypassword");
                break;
            case H5PayURLType_WeChatRealName:
                sb.append(paymentHost);
                sb.append("index.html");
                sb.append("#wechatrealname");
                break;
            case H5PayURLType_QRCode_Set_Password:
                sb.append(paymentHost);
                sb.append("index.html");
                sb.append("#setpaypassword2");
                break;
            case H5PayURLType_QRCode_Pay_Set:
                sb.append(paymentHost);
                sb.append("index.html");
                sb.append("#paymentset");
                break;
            // Types without a case, such as the tip and agreement types, give an empty base; those
            // pages are built by makeH5AdvUrl.
            default:
                break;
        }

        if (!TextUtils.isEmpty(suffix)) {
            sb.append(suffix);
        }
        return sb.toString();
    }

    /**
     * 拼接绑卡流程的URL
     */
    public static StringBuilder makeH5BindCardUrl() {
        if (ASMUtils.getInterface("16836eb1bcd12a6f7629dc3e7df3f278", 3) != null) {
            return (StringBuilder) ASMUtils.getInterface("16836eb1bcd12a6f7629dc3e7df3f278", 3).accessFunc(3, new Object[0], null);
        }
        StringBuilder sb = new StringBuilder();
        // Test environments get the QA host and all others the production host. A new builder is
        // returned on each call, so callers may append to it.
        if (Env.isTestEnv()) {
            sb.append("https://secure.java.fat103.qa.pay.example/webapp/wallet/walletmanicard");     // H5绑卡流程
        } else {
            sb.append("https://secure.pay.example/webapp/wallet/walletmanicard");     // H5绑卡流程
        }
        return sb;
    }

    public static String makeH5AdvUrl(eH5PayURLType type) {
        if (ASMUtils.getInterface("16836eb1bcd12a6f7629dc3e7df3f278", 4) != null) {
            return (String) ASMUtils.getInterface("16836eb1bcd12a6f7629dc3e7df3f278", 4).accessFunc(4, new Object[]{type}, null);
        }
        String paymentDBUrl;
        StringBuilder sb = new StringBuilder();
        // A DB-configured address takes precedence over the built-in ones, and '?' is appended to
        // it so that pathid follows directly.
        paymentDBUrl = PaymentDBUtil.getStringFromDBByKey("31000102-Manpages-Safety");
        if (StringUtil.emptyOrNull(paymentDBUrl)) {
            if (Env.isTestEnv()) {
                sb.append("https://secure.fat18.qa.pay.example/webapp/payment2/paytips?");
            } else {
                sb.append("https://secure.pay.example/webapp/payment2/paytips?");
            }
        } else {
            sb.append(paymentDBUrl).append("?");
        }
        // When SMS verification with take-spend is supported, the builder is discarded and a
        // different tips host is used, overriding even a DB-configured address.
        if (CtripPayInit.INSTANCE.isSupportSMSVerifyWithTakeSpend()) {
            // 支持短信验证时改用另一个提示页地址
            sb = new StringBuilder();
            if (Env.isTestEnv()) {
                sb.append("https://jpay.fat18.qa.pay.example/webapp/payment/paytips?");
            } else {
                sb.append("https://pay.example/webapp/payment/paytips?");
            }
        }
        sb.append("pathid=");
        // Types outside the five tip cases leave pathid empty. Example: H5PayURLType_Cvv2_Help in
        // production, with no DB address and SMS support off, gives the paytips address followed
        // by "pathid=tips_2&navbarstyle=white".
        switch (type) {
            case H5PayURLType_Credit_Security_Tip:
                sb.append("tips_1");
                break;
            case H5PayURLType_Card_Expire_Tip:
                sb.append("tips_3");
                break;
            case H5PayURLType_Cvv2_AMEX_Help:
                sb.append("tips_5");
                break;
            case H5PayURLType_Cvv2_Help:
                sb.append("tips_2");
                break;
            case H5PayURLType_Used_Card_Agreement:
                sb.append("tips_4");
                break;
            default:
                break;
        }
        sb.append("&navbarstyle=white");
        return sb.toString();
    }

}
