/*
 * Extracts a verification code from an incoming SMS using two regular expressions read from a JSON
 * rule. getSmsRule parses the JSON and builds an SMSRule; getVerifyCode then checks the sender
 * against one pattern and the whole body against the other, returning the second capture group.
 * Each method first asks ASMUtils.getInterface for a dispatcher and, when one is returned, hands
 * the call to it and skips its own body.
 */
package ctrip.android.pay.business.sms;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.foundation.util.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SMSRule {
    /**
     * Matched against the whole sender string; it stays null when the no-argument constructor is
     * used, which makes getVerifyCode return null.
     */
    private Pattern senderNumber;
    public Pattern symbol;

    private static final String SMS_SENDER_FILTER_KEY = "SenderFilterRule";
    private static final String SMS_CONTENT_FILTER_KEY = "ContentFilterRule";
    /**
     * Capture group that holds the code, so the content pattern needs at least two groups.
     */
    private static final int VERIFY_CODE_GROUP_POSITION = 2;

    public SMSRule() {
    }

    /**
     * Both strings must be valid regular expressions; Pattern.compile throws
     * PatternSyntaxException otherwise.
     */
    public SMSRule(String sender, String symbol) {
        this.senderNumber = Pattern.compile(sender);
        this.symbol = Pattern.compile(symbol);
    }

    /*获取验证码*/
    public String getVerifyCode(String sender, String body) {
        IChangeDispatcher pathResult = ASMUtils.getInterface("62a46d765eec05bef9d4dc70f413bf00", 1);
        if (pathResult != null) {
            return (String) pathResult.accessFunc(1, new Object[]{sender, body}, this);
        }
        if (TextUtils.isEmpty(sender) || TextUtils.isEmpty(body) ||
                symbol == null || senderNumber == null) {
            return null;
        }

        Matcher matcher = symbol.matcher(body);
        // matches() needs the entire sender and the entire body to fit, not a substring. For
        // example, the content pattern (.*code )(\d{6})(.*) on "your code 123456 ok" gives group 2
        // = 123456.
        if (senderNumber.matcher(sender).matches() && matcher.matches()) {
            try {
                // A pattern with fewer than two groups throws here; the catch logs it and yields
                // null.
                return matcher.group(VERIFY_CODE_GROUP_POSITION);
            } catch (Exception e) {
                LogUtil.e("SMSRule", "SMSRule-getVerifyCode", e);
                return null;
            }
        }
        return null;
    }

    public static SMSRule getSmsRule(String smsStr) {
        IChangeDispatcher pathResult = ASMUtils.getInterface("62a46d765eec05bef9d4dc70f413bf00", 2);
        if (pathResult != null) {
            return (SMSRule) pathResult.accessFunc(2, new Object[]{smsStr}, null);
        }
        SMSRule smsRule = null;
        String sender = "";
        String body = "";
        if (!TextUtils.isEmpty(smsStr)) {
            try {

                JSONObject rootObject = new JSONObject(smsStr);
                // getString throws JSONException when either key is missing, so the method returns
                // null instead of a rule.
                sender = rootObject.getString(SMS_SENDER_FILTER_KEY);
                body = rootObject.getString(SMS_CONTENT_FILTER_KEY);
                if (!TextUtils.isEmpty(sender) && !TextUtils.isEmpty(body)) {
                    smsRule = new SMSRule(sender, body);
                }
            } catch (JSONException e) {
                return null;
            }
        }
        return smsRule;
    }

}
