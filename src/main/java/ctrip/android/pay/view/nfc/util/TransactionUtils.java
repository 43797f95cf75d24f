/*
 * Helpers for card responses and hex text: isSucceed checks the trailing status word,
 * removeSuccessTag strips it, and fromString and toHex convert between hex strings and bytes.
 */
package ctrip.android.pay.view.nfc.util;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.Locale;

public class TransactionUtils {
    private static final String SW_9000 = "9000";  // status word the card returns when a command succeeded
    private static final String FORMAT_NOSPACE = "%02x";
    private static final int HEXA = 16;
    /**
     * Checks the response of Card API
     * @param response
     */
    public static boolean isSucceed(byte[] response) {
        if (ASMUtils.getInterface("91f6982ba3a624c880c2f2920d8be433", 1) != null)
            return (boolean) ASMUtils.getInterface("91f6982ba3a624c880c2f2920d8be433", 1).accessFunc(1, new Object[]{response}, null);
        boolean check;
        // A response must have data before its two-byte status word, so a bare 90 00 with nothing
        // before it returns false.
        if (response == null || response.length <= 2) {
            check = false;
        } else {
            byte[] end;
            end = new byte[2];
            end[0] = response[response.length - 2];
            end[1] = response[response.length - 1];
            // toHex uppercases its result, but the digits 9 and 0 are unaffected by case, so the
            // comparison with "9000" holds.
            String tmp = toHex(end);
            if (SW_9000.equals(tmp)) {// execute successfully
                check = true;
            } else {
                check = false;
            }
        }
        return check;
    }
    public static byte[] removeSuccessTag(byte[] response) {
        if (ASMUtils.getInterface("91f6982ba3a624c880c2f2920d8be433", 2) != null)
            return (byte[]) ASMUtils.getInterface("91f6982ba3a624c880c2f2920d8be433", 2).accessFunc(2, new Object[]{response}, null);
        // The response needs at least two bytes, because a shorter array makes the size negative
        // and throws. For example, 6F 01 90 00 becomes 6F 01.
        byte[] key = new byte[response.length - 2];
        System.arraycopy(response, 0, key, 0, response.length - 2);
        return key;
    }
    public static byte[] fromString(String hex) {
        if (ASMUtils.getInterface("91f6982ba3a624c880c2f2920d8be433", 3) != null)
            return (byte[]) ASMUtils.getInterface("91f6982ba3a624c880c2f2920d8be433", 3).accessFunc(3, new Object[]{hex}, null);
        // Spaces are removed first, so "9F 36" and "9F36" both give two bytes. After that, the
        // length must be even, because an odd length makes the last substring run past the end and
        // throw.
        hex = hex.replace(" ", "");
        int hexLength = hex.length();
        byte[] buffer = new byte[Math.round(hexLength / 2f)];
        for (int i = 0, j = 0; i < hexLength; i += 2, j++) {
            String s = hex.substring(i, i + 2);
            // parseInt yields a value from 0 to 255, and byteValue keeps its low eight bits, so
            // "FF" becomes -1.
            buffer[j] = Integer.valueOf(Integer.parseInt(s, HEXA)).byteValue();
        }
        return buffer;
    }
    public static String toHex(byte[] data) {
        if (ASMUtils.getInterface("91f6982ba3a624c880c2f2920d8be433", 4) != null)
            return (String) ASMUtils.getInterface("91f6982ba3a624c880c2f2920d8be433", 4).accessFunc(4, new Object[]{data}, null);
        StringBuilder sb = new StringBuilder();
        for (byte datum : data) {
            // %02x writes each byte as two hex digits, and a negative byte prints as its unsigned
            // value, so -1 gives ff before uppercasing.
            sb.append(String.format(FORMAT_NOSPACE, datum));
        }
        return sb.toString().toUpperCase(Locale.getDefault()).trim();
    }
}
