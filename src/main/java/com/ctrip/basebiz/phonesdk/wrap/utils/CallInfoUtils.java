/*
 * Static helpers for a phone client: scanning a PhoneCallInfoVector for calls in given CallState
 * values, packing and unpacking a UUI string as length-prefixed hex, and counting repeated RTP
 * packet sizes against a timeout threshold. Every method first looks up ASMUtils.getInterface with
 * this class key and its own index, and if a handler exists it returns that handler's accessFunc
 * result instead of running the body. encodeUUI goes through encodeHex(String) to the char-table
 * encoder, while decodeUUI ends in decodeHex(String) and decodeHex(char[]). lastPktSize and
 * rtpTimeOutTimes are static state shared across calls, with no synchronization.
 */
package com.ctrip.basebiz.phonesdk.wrap.utils;

import android.text.TextUtils;

import com.ctrip.basebiz.phoneclient.CallState;
import com.ctrip.basebiz.phoneclient.PhoneCallInfo;
import com.ctrip.basebiz.phoneclient.PhoneCallInfoVector;
import com.miderel.patchdispatcher.ASMUtils;

public class CallInfoUtils {

    /**
     * Lookup tables indexed by a nibble 0 to 15; encodeHex(String) always selects the lowercase
     * one.
     */
    private final static char[] DIGITS_LOWER = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private final static char[] DIGITS_UPPER = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Packet size passed on the previous getRtpTimeoutTimes call; starts at 0.
     */
    private static int lastPktSize = 0;
    /**
     * Number of consecutive calls that repeated the same packet size; it resets when the size
     * changes or the threshold is reached.
     */
    private static int rtpTimeOutTimes = 0;
    
    /**
     * Only CONFIRMED counts, so EARLY, CONNECTING and HELD calls leave this false. It returns on
     * the first match, and a null vector gives false.
     */
    public static boolean hasActiveCall(PhoneCallInfoVector calls) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 1) != null) {
            return (Boolean) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 1).accessFunc(1, new Object[]{calls}, null);
        }
        if (null != calls) {
            for (int i = 0; i < calls.size(); i++) {
                PhoneCallInfo tmpCall = calls.get(i);
                if (tmpCall.getCallState() == CallState.CONFIRMED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first CONFIRMED call in vector order, or null when calls is null or holds none;
     * later CONFIRMED entries are ignored.
     */
    public static PhoneCallInfo getConnecttedCall(PhoneCallInfoVector calls) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 2) != null) {
            return (PhoneCallInfo) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 2).accessFunc(2, new Object[]{calls}, null);
        }
        if (null != calls) {
            for (int i = 0; i < calls.size(); i++) {
                PhoneCallInfo tmpCall = calls.get(i);
                if (tmpCall.getCallState() == CallState.CONFIRMED) {
                    return tmpCall;
                }
            }
        }
        return null;
        
    }

    public static boolean hasConnecttedCall(PhoneCallInfoVector calls) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 3) != null) {
            return (Boolean) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 3).accessFunc(3, new Object[]{calls}, null);
        }
        if (null != calls) {
            for (int i = 0; i < calls.size(); i++) {
                PhoneCallInfo tmpCall = calls.get(i);
                if (tmpCall.getCallState() == CallState.CONFIRMED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Treats both EARLY and CONNECTING as alerting and returns true as soon as any call is in
     * either.
     */
    public static boolean hasAlertCall(PhoneCallInfoVector calls) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 4) != null) {
            return (Boolean) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 4).accessFunc(4, new Object[]{calls}, null);
        }
        if (null != calls) {
            for (int i = 0; i < calls.size(); i++) {
                PhoneCallInfo tmpCall = calls.get(i);
                if (tmpCall.getCallState() == CallState.EARLY || tmpCall.getCallState() == CallState.CONNECTING) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True if any call is HELD; a null vector gives false.
     */
    public static boolean hasHoldCall(PhoneCallInfoVector calls) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 5) != null) {
            return (Boolean) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 5).accessFunc(5, new Object[]{calls}, null);
        }
        if (null != calls) {
            for (int i = 0; i < calls.size(); i++) {
                PhoneCallInfo tmpCall = calls.get(i);
                if (tmpCall.getCallState() == CallState.HELD) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds "00C8", then a two-hex-digit byte count, then the hex body, then ";encoding=hex". For
     * example, "AB" encodes to "4142", which is 2 bytes, so the result is
     * "00C8024142;encoding=hex". Null or empty input gives an empty string.
     */
    public static String encodeUUI(String origStr) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 6) != null) {
            return (String) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 6).accessFunc(6, new Object[]{origStr}, null);
        }
        if (TextUtils.isEmpty(origStr)) {
            return "";
        }

        StringBuffer strBuf = new StringBuffer();
        strBuf.append("00C8");
        String bodyStr = CallInfoUtils.encodeHex(origStr);
        // The count is in bytes, since each byte takes two hex chars. decodeUUI reads exactly two
        // digits here, so a round trip works for bodies up to 255 bytes. The padding below turns
        // counts under 16 into two digits, e.g. 5 becomes "05".
        String integerStr = Integer.toHexString(bodyStr.length() / 2);
        if (integerStr.length() == 1) {
            strBuf.append("0");
            strBuf.append(integerStr);
        } else {
            strBuf.append(integerStr);
        }

        strBuf.append(bodyStr);
        strBuf.append(";encoding=hex");
        return strBuf.toString();
    }

    public static String decodeUUI(String origStr) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 7) != null) {
            return (String) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 7).accessFunc(7, new Object[]{origStr}, null);
        }
        // At least six chars are needed: four for the prefix, whose content is not checked, and
        // two for the length.
        if (TextUtils.isEmpty(origStr) || origStr.length() < 6) {
            return "";
        }

        String lenStr = origStr.substring(4, 6);
        if (TextUtils.isEmpty(lenStr)) {
            return "";
        }

        // The chars at positions 4 and 5 are read as a hex byte count; a non-hex pair throws
        // NumberFormatException.
        int contentLen = Integer.valueOf(lenStr, 16).intValue();
        // The string must be strictly longer than header plus body, so one ending exactly after
        // the body returns empty. An encodeUUI result passes because ";encoding=hex" follows. For
        // "00C8024142;encoding=hex", the length 23 is greater than 2*2+6 = 10, so substring(6, 10)
        // gives "4142", which decodes to "AB".
        if (origStr.length() <= contentLen * 2 + 6) {
            return "";
        }

        String contentStr = origStr.substring(6, contentLen * 2 + 6);
        return decodeHex(contentStr);
    }

    /**
     * Collects characters four at a time and turns each group, read as hex, into one char, e.g.
     * "00410042" gives "AB". Trailing chars that don't fill a group are dropped, an empty input
     * returns null, and a non-hex group throws NumberFormatException.
     */
    private static String deUnicode(String unicodeStr) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 8) != null) {
            return (String) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 8).accessFunc(8, new Object[]{unicodeStr}, null);
        }
        String returnStr = null;
        String temp = null;
        for (int i = 0; i < unicodeStr.length(); i++) {
            if (temp == null) {
                temp = String.valueOf(unicodeStr.charAt(i));
            } else {
                temp += unicodeStr.charAt(i);
            }

            if (i % 4 == 3 && temp != null) {
                if (returnStr == null) {
                    returnStr = String.valueOf((char) Integer.valueOf(temp, 16).intValue());
                } else {
                    returnStr += String.valueOf((char) Integer.valueOf(temp, 16).intValue());
                }
                temp = null;
            }

        }
        return returnStr;
    }

    /**
     * Reverses deUnicode: each char becomes its code as four uppercase hex digits, left-padded by
     * getHexString, so "AB" gives "00410042". An empty input returns null rather than an empty
     * string.
     */
    private static String enUnicode(String unicodeStr) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 9) != null) {
            return (String) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 9).accessFunc(9, new Object[]{unicodeStr}, null);
        }
        String returnStr = null;
        for (int i = 0; i < unicodeStr.length(); i++) {
            if (i == 0) {
                returnStr = getHexString(Integer.toHexString((int) unicodeStr.charAt(i)).toUpperCase());
            } else {
                returnStr += getHexString(Integer.toHexString((int) unicodeStr.charAt(i)).toUpperCase());
            }
        }
        return returnStr;
    }

    /**
     * Left-pads with zeros up to four characters, e.g. "41" becomes "0041"; input that is already
     * four or more long comes back unchanged.
     */
    private static String getHexString(String targetStr) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 10) != null) {
            return (String) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 10).accessFunc(10, new Object[]{targetStr}, null);
        }
        String returnStr = "";
        for (int i = targetStr.length(); i < 4; i++) {
            if (i == targetStr.length()) {
                returnStr = "0";
            } else {
                returnStr += "0";
            }
        }
        returnStr += targetStr;
        return returnStr;
    }

    /**
     * Hex-encodes the bytes from getBytes(), which uses the platform default charset, so a char
     * outside ASCII can yield more than two hex digits.
     */
    public static String encodeHex(String str) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 11) != null) {
            return (String) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 11).accessFunc(11, new Object[]{str}, null);
        }
        if (!TextUtils.isEmpty(str)) {
            char[] queueChars = encodeHex(str.getBytes(), true);
            return new String(queueChars);
        }
        return "";
    }

    private static char[] encodeHex(final byte[] data, final boolean toLowerCase) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 12) != null) {
            return (char[]) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 12).accessFunc(12, new Object[]{data,new Byte(toLowerCase ? (byte) 1 : (byte) 0)}, null);
        }
        return encodeHex(data, toLowerCase ? DIGITS_LOWER : DIGITS_UPPER);
    }

    /**
     * Each byte yields two chars, high nibble first. Masking before the unsigned shift drops the
     * sign extension of negative bytes. For example, byte 0x4F gives toDigits[4] then
     * toDigits[15], which is "4f" with the lowercase table.
     */
    private static char[] encodeHex(final byte[] data, final char[] toDigits) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 13) != null) {
            return (char[]) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 13).accessFunc(13, new Object[]{data,toDigits}, null);
        }
        final int l = data.length;
        final char[] out = new char[l << 1];
        // two characters form the hex value.
        for (int i = 0, j = 0; i < l; i++) {
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }
        return out;
    }

    /**
     * Decodes hex to bytes and builds a String with the default charset. Odd-length input makes
     * decodeHex(char[]) return null, which becomes an empty string here.
     */
    private static String decodeHex(String str) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 14) != null) {
            return (String) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 14).accessFunc(14, new Object[]{str}, null);
        }
        if (!TextUtils.isEmpty(str)) {
            byte[] decodeArr = decodeHex(str.toCharArray());
            if (null != decodeArr) {
                return new String(decodeArr);
            }
        }
        return "";
    }

    /**
     * Odd-length input returns null instead of throwing. Each pair of chars combines as high
     * nibble then low, so "4f" gives (4 << 4) | 15 = 0x4F.
     */
    public static byte[] decodeHex(char[] data) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 15) != null) {
            return (byte[]) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 15).accessFunc(15, new Object[]{data}, null);
        }
        final int len = data.length;
        if ((len & 0x01) != 0) {
            return null;
        }
        final byte[] out = new byte[len >> 1];
        // two characters form the hex value.
        for (int i = 0, j = 0; j < len; i++) {
            int f = toDigit(data[j], j) << 4;
            j++;
            f = f | toDigit(data[j], j);
            j++;
            out[i] = (byte) (f & 0xFF);
        }
        return out;
    }

    /**
     * Character.digit gives 0 to 15 for a hex char in either case and -1 for any other char.
     */
    protected static int toDigit(final char ch, final int index) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 16) != null) {
            return (Integer) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 16).accessFunc(16, new Object[]{new Character(ch),new Integer(index)}, null);
        }
        return Character.digit(ch, 16);
    }

    /**
     * A new size resets the count to 0 and a repeated size adds one. Once the count equals
     * CommonUtils.getAudioStreamTimeout(), the next round starts from zero. With threshold 3 and
     * sizes 10,10,10,10,10, the calls return 0,1,2,3,1. Because lastPktSize starts at 0, a first
     * call with size 0 counts as a repeat and returns 1.
     */
    public static int getRtpTimeoutTimes(int pktSize) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 17) != null) {
            return (Integer) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 17).accessFunc(17, new Object[]{new Integer(pktSize)}, null);
        }
        if (lastPktSize != pktSize) {
            rtpTimeOutTimes = 0;
        }else{
            rtpTimeOutTimes++;
        }
        lastPktSize = pktSize;
        int rtptime = CommonUtils.getAudioStreamTimeout();
        // the count reached is returned even when the counter is reset
        int times = rtpTimeOutTimes;
        // The reset needs an exact match, so if the threshold comes back lower than the current
        // count, the counter keeps rising past it.
        if (rtptime == times) {
            rtpTimeOutTimes = 0;
        } 
        return times;
    }
}
