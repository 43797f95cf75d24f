/*
 * Listens for incoming SMS broadcasts, pulls a numeric code out of any message that contains a
 * fixed marker word, and hands that code to a registered listener. Calling setFetchSMSInfoListener
 * registers the receiver on the application context the first time. unRegSMSfetch unregisters it
 * and clears the field, so the next listener call registers it again. Each message body goes
 * through patternCode, which applies the caller's regex if one was set and otherwise tries a
 * six-digit code, then a four-digit one. getInstance shares one static instance and swaps in the
 * latest context. When ASMUtils returns an interface for a method's key and index, the call goes
 * to that interface and the method's own body is skipped.
 */
package ctrip.android.basebusiness.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SMS Message Obtaining Manager
 */

public class SMSFetchManagerUtil {
    private Context mContext = null;
    private static SMSFetchManagerUtil instance;
    private BroadcastReceiver smsReceiver;
    /**
     * Holds the last extracted code; it starts as "0000" and is overwritten on every successful
     * match.
     */
    private String strContent = "0000";
    private IntentFilter filter2;
    private String pattern;
    /**
     * The lookarounds require a digit run of exactly this length, so "A1234." matches "1234" while
     * "123456" gives no four-digit match.
     */
    private static final String patternCoder4 = "(?<!\\d)\\d{4}(?!\\d)";
    private static final String patternCoder6 = "(?<!\\d)\\d{6}(?!\\d)";
    private FetchSMSInfoListener fetchSMSinfolistener;

    public SMSFetchManagerUtil(Context context) {
        mContext = context;
    }

    /**
     * Initialize Receiver
     */
    private void initSMSReceiver() {

        if (ASMUtils.getInterface("fcfc904083582d0c98753540d57e15de", 1) != null) {
            ASMUtils.getInterface("fcfc904083582d0c98753540d57e15de", 1).accessFunc(1, new Object[0], this);
            return;
        }

        filter2 = new IntentFilter();
        filter2.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Highest priority, so this receiver is ordered before others for the same action.
        filter2.setPriority(Integer.MAX_VALUE);
        smsReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (ASMUtils.getInterface("a8a07944a28608181d38e0855bea2b64", 1) != null) {
                    ASMUtils.getInterface("a8a07944a28608181d38e0855bea2b64", 1).accessFunc(1, new Object[]{context, intent}, this);
                    return;
                }

                // Broadcasts without a "pdus" extra carry no message parts and are ignored.
                if (intent.getExtras() == null || intent.getExtras().get("pdus") == null) {
                    return;
                }

                Object[] pdus = (Object[]) intent.getExtras().get("pdus");
                // Each PDU is parsed and matched on its own, so one broadcast can fire the
                // listener several times.
                for (Object pdu : pdus) {
                    SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);
                    String message = sms.getMessageBody();
                    LogUtil.d("logo", "message     received");
                    String from = sms.getOriginatingAddress();
                    LogUtil.d("logo", "from     " + from);

                    // Messages with no sender are skipped; after that, from is reused to hold the
                    // extracted code.
                    if (TextUtils.isEmpty(from)) {
                        continue;
                    }

                    from = patternCode(message);
                    if (TextUtils.isEmpty(from)) {
                        continue;
                    }

                    strContent = from;
                    if (null != fetchSMSinfolistener) {
                        fetchSMSinfolistener.fetchSMSInfoCallback(strContent);
                    }
                }
            }
        };
        // Registered on the application context, so the registration does not depend on an
        // Activity context passed to getInstance.
        mContext.getApplicationContext().registerReceiver(smsReceiver, filter2);
    }

    /**
     * Regular interception of message numbers
     */
    private String patternCode(String patternContent) {

        if (ASMUtils.getInterface("fcfc904083582d0c98753540d57e15de", 2) != null) {
            return (String) ASMUtils.getInterface("fcfc904083582d0c98753540d57e15de", 2).accessFunc(2, new Object[]{patternContent}, this);
        }

        if (TextUtils.isEmpty(patternContent)) {
            return null;
        }
        // Case-sensitive check; messages without the marker word never produce a code.
        if (!patternContent.contains("Acme")) {
            return null;
        }
        Matcher matcher;
        // A caller pattern replaces both defaults, and the whole first match is returned; it is
        // compiled on every message, so an invalid pattern throws here.
        if (!TextUtils.isEmpty(pattern)) {
            Pattern p = Pattern.compile(pattern);
            matcher = p.matcher(patternContent);
            if (matcher.find()) {
                return matcher.group();
            }
        } else {
            // Six digits are tried first, so "1234 then 567890" yields "567890".
            Pattern p = Pattern.compile(patternCoder6);
            matcher = p.matcher(patternContent);
            if (matcher.find()) {
                return matcher.group();
            }
            p = Pattern.compile(patternCoder4);
            matcher = p.matcher(patternContent);
            if (matcher.find()) {
                return matcher.group();
            }
        }

        return null;
    }

    public static SMSFetchManagerUtil getInstance(Context context) {
        if (ASMUtils.getInterface("fcfc904083582d0c98753540d57e15de", 3) != null) {
            return (SMSFetchManagerUtil) ASMUtils.getInterface("fcfc904083582d0c98753540d57e15de", 3).accessFunc(3, new Object[]{context}, null);
        }

        if (instance == null) {
            instance = new SMSFetchManagerUtil(context);
        }
        // The first context must be non-null, or this equals call throws; a new context replaces
        // the old one, but the receiver and listener are kept.
        if (!instance.mContext.equals(context)) {
            instance.mContext = context;
        }
        return instance;
    }

    public void unRegSMSfetch() {
        if (ASMUtils.getInterface("fcfc904083582d0c98753540d57e15de", 4) != null) {
            ASMUtils.getInterface("fcfc904083582d0c98753540d57e15de", 4).accessFunc(4, new Object[0], this);
            return;
        }

        // Registered and unregistered through the application context, whichever context
        // getInstance last received.
        if (null != mContext && null != smsReceiver) {
            mContext.getApplicationContext().unregisterReceiver(smsReceiver);
            // Clearing the field lets a later setFetchSMSInfoListener register a fresh receiver.
            smsReceiver = null;
        }
    }

    /**
     * Setting the message interception number regularly
     */

    public void setPattern(String pattern) {
        if (ASMUtils.getInterface("fcfc904083582d0c98753540d57e15de", 5) != null) {
            ASMUtils.getInterface("fcfc904083582d0c98753540d57e15de", 5).accessFunc(5, new Object[]{pattern}, this);
            return;
        }

        this.pattern = pattern;
    }

    /**
     * Clear interception rules
     */
    public void clearPattern() {
        if (ASMUtils.getInterface("fcfc904083582d0c98753540d57e15de", 6) != null) {
            ASMUtils.getInterface("fcfc904083582d0c98753540d57e15de", 6).accessFunc(6, new Object[0], this);
            return;
        }

        // Restores the six-then-four digit defaults for later messages.
        pattern = null;
    }


    public void setFetchSMSInfoListener(FetchSMSInfoListener fetchSMSinfolistener) {
        if (ASMUtils.getInterface("fcfc904083582d0c98753540d57e15de", 7) != null) {
            ASMUtils.getInterface("fcfc904083582d0c98753540d57e15de", 7).accessFunc(7, new Object[]{fetchSMSinfolistener}, this);
            return;
        }

        this.fetchSMSinfolistener = fetchSMSinfolistener;
        // Only the first call, or the first call after unRegSMSfetch, registers the receiver;
        // later calls just swap the listener, and a null listener still triggers registration.
        if (smsReceiver == null) {
            initSMSReceiver();
        }
    }

    /**
     * Receives only the extracted code, never the full message text.
     */
    public interface FetchSMSInfoListener {
        void fetchSMSInfoCallback(String sms);
    }

}
