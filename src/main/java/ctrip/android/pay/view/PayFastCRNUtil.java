/*
 * Checks a JSON payment request before a fast payment starts. verifyFastPayParam scans six keys in
 * a fixed order and returns the code of the first one that is present with an empty string value,
 * or null when no key fails. The ERROR_ constants hold those codes, and the method returns their
 * decimal text rather than the int.
 */
package ctrip.android.pay.view;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import org.json.JSONObject;

public class PayFastCRNUtil {
    /**
     * verifyFastPayParam produces only these six codes.
     */
    public final static int ERROR_EMPTY_REQUESTID = 2001;
    public final static int ERROR_EMPTY_PAYTYPE = 2002;
    public final static int ERROR_EMPTY_PAYEE = 2003;
    public final static int ERROR_EMPTY_BUSTYPE = 2004;
    public final static int ERROR_EMPTY_RECALL = 2006;
    public final static int ERROR_EMPTY_OAMOUNT = 2012;

    /**
     * A key that is absent or holds JSON null passes, since isNull is true for both; only a
     * present but empty value fails. For {"requestid":"r1","paytype":""} the result is "2002".
     * oamount is checked before recall, so when both are empty the result is "2012".
     */
    public static String verifyFastPayParam(JSONObject param) {
        // This method is static, so the forwarded call passes null as its target.
        if (ASMUtils.getInterface("662976bcb47f1c1ec7b624eded63955b", 1) != null) {
            return (String) ASMUtils.getInterface("662976bcb47f1c1ec7b624eded63955b", 1)
                    .accessFunc(1, new Object[]{param}, null);
        }
        if (!param.isNull("requestid") && TextUtils.isEmpty(param.optString("requestid"))) {
            return ERROR_EMPTY_REQUESTID + "";
        }
        if (!param.isNull("paytype") && TextUtils.isEmpty(param.optString("paytype"))) {
            return ERROR_EMPTY_PAYTYPE + "";
        }
        if (!param.isNull("payee") && TextUtils.isEmpty(param.optString("payee"))) {
            return ERROR_EMPTY_PAYEE + "";
        }
        if (!param.isNull("bustype") && TextUtils.isEmpty(param.optString("bustype"))) {
            return ERROR_EMPTY_BUSTYPE + "";
        }
        if (!param.isNull("oamount") && TextUtils.isEmpty(param.optString("oamount"))) {
            return ERROR_EMPTY_OAMOUNT + "";
        }
        if (!param.isNull("recall") && TextUtils.isEmpty(param.optString("recall"))) {
            return ERROR_EMPTY_RECALL + "";
        }

        // Null means every checked key is either absent or non-empty.
        return null;
    }
}
