/*
 * Pulls call statistics out of a text dump: the call time, a code and a sampling rate from a "#"
 * field, and packet totals, byte totals, speed, loss counts, loss percentages, loss-period figures
 * and jitter figures. The receive readers search the whole dump, and the transmit readers search
 * only the text from the first "TX". Each of the 21 static methods, helpers included, first asks
 * ASMUtils.getInterface with one shared key and its own index from 1 to 21. When that returns an
 * object, the call goes to its accessFunc and the local parsing below is skipped. Otherwise the
 * method cuts a field out with interceptString, a lazy regex match between two fragments, narrows
 * it again if needed, and parses the number. Null or empty input, a missing label or any parse
 * error yields 0, 0.0f or an empty string instead of an exception.
 */
package com.ctrip.basebiz.phonesdk.wrap.utils;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DumpInfoUtils {
    /**
     * Returns the call length in seconds from a "Call time: <h>h:<m>m:<s>s," field: for "Call
     * time: 1h:02m:03s," the pieces are 1, 02 and 03, giving 3600 + 120 + 3 = 3723.
     */
    public static long getCallDurationFromDump(String content) {
        // When ASMUtils.getInterface returns an object for index 1, its accessFunc result is
        // returned as is and nothing below runs; every other method opens the same way with its
        // own index.
        if (ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 1) != null) {
            return (long) ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 1).accessFunc(1, new Object[]{content}, (Object) null);
        } else if (TextUtils.isEmpty(content)) {
            return 0;
        }
        try {
            // Only the first "Call time: " in the dump is used, and the field must be closed by a
            // comma on the same line.
            String callInfo = interceptString("Call time: ", ",", content);
            if (TextUtils.isEmpty(callInfo)) {
                return 0;
            }
            // An empty flag anchors nothing, so the first match starts at the beginning of
            // callInfo and takes everything before the first "h:".
            String hours = interceptString("", "h:", callInfo);
            String mins = interceptString("h:", "m:", callInfo);
            String secs = interceptString("m:", "s", callInfo);
            // Long.parseLong rejects surrounding spaces and non-digits, and a
            // NumberFormatException from any of the three pieces is caught below.
            return 60 * 60 * Long.parseLong(hours) + 60 * Long.parseLong(mins) + Long.parseLong(secs);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns the third of exactly four space-separated tokens found between the first "#" and the
     * next comma: for "#a b c d," it returns "c".
     */
    public static String getCodeFromDump(String content) {
        if (ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 2) != null) {
            return (String) ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 2).accessFunc(2, new Object[]{content}, (Object) null);
        } else if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            String info = interceptString("#", ",", content);
            // Without a space the split below cannot produce four tokens, so the method returns
            // early.
            if (TextUtils.isEmpty(info) || !info.contains(" ")) {
                return "";
            }
            // Splitting on a single space keeps an empty token for each inner doubled space, which
            // changes the count, and any count other than four returns "".
            String[] codes = info.split(" ");
            return (codes == null || codes.length != 4) ? "" : codes[2];
        } catch (Exception e) {
            return "";
        }
    }

    public static int getSamplingRateFromDump(String content) {
        if (ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 3) != null) {
            return ((Integer) ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 3).accessFunc(3, new Object[]{content}, (Object) null)).intValue();
        } else if (TextUtils.isEmpty(content)) {
            return 0;
        }
        try {
            String info = interceptString("#", ",", content);
            if (TextUtils.isEmpty(info) || !info.contains(" ")) {
                return 0;
            }
            String[] codes = info.split(" ");
            if (codes != null && codes.length == 4) {
                String samplingRate = codes[3];
                // The number is cut from the whole field between its first "@" and the next "kHz",
                // and a missing marker returns 0.
                String rateStr = interceptString("@", "kHz", info);
                if (!TextUtils.isEmpty(rateStr)) {
                    // Integer.parseInt fails on a decimal such as "8.5", and the catch turns that
                    // into 0.
                    return Integer.parseInt(rateStr);
                }
                return 0;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns the received packet count from the first "total " line, with the M and K suffixes
     * scaled to plain packets: "1.5Mpkt" gives 1500000, "2.3Kpkt" gives 2300 and "42pkt" gives 42.
     */
    public static long getRxPackagesFromDump(String content) {
        if (ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 4) != null) {
            return ((Long) ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 4).accessFunc(4, new Object[]{content}, (Object) null)).longValue();
        } else if (TextUtils.isEmpty(content)) {
            return 0;
        }
        try {
            // The match runs from the first "total " anywhere in the dump to the next newline, so
            // a last line without a trailing newline does not match and yields 0.
            String pkt = interceptString("total ", "\n", content);
            long total = 0;
            if (!TextUtils.isEmpty(pkt)) {
                // Mpkt and Kpkt are tested before the plain pkt branch because both contain "pkt".
                if (pkt.contains("Mpkt")) {
                    // The empty flag takes everything from the start of pkt up to the first
                    // "Mpkt", and Double.parseDouble tolerates spaces around the number.
                    String temp = interceptString("", "Mpkt", pkt);
                    if (!TextUtils.isEmpty(temp)) {
                        // The cast truncates toward zero, so 1.2345678Mpkt becomes 1234567.
                        total = (long) (Double.parseDouble(temp) * 1000 * 1000);
                    }
                } else if (pkt.contains("Kpkt")) {
                    String temp2 = interceptString("", "Kpkt", pkt);
                    if (!TextUtils.isEmpty(temp2)) {
                        total = (long) (Double.parseDouble(temp2) * 1000);
                    }
                } else {
                    String temp3 = interceptString("", "pkt", pkt);
                    if (!TextUtils.isEmpty(temp3)) {
                        // Unlike the scaled branches, Long.parseLong needs a bare integer, so a
                        // decimal or a space before "pkt" throws and the catch returns 0.
                        total = Long.parseLong(temp3);
                    }
                }
            }
            return total;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns received bytes in kilobytes from the figure in parentheses on the first "total "
     * line, using factors of 1000: "(1.5MB)" gives 1500.0, "(64KB)" gives 64.0 and "(500B)" gives
     * 0.5.
     */
    public static float getRxBytesFromDump(String content) {
        if (ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 5) != null) {
            return ((Float) ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 5).accessFunc(5, new Object[]{content}, (Object) null)).floatValue();
        } else if (TextUtils.isEmpty(content)) {
            return 0.0f;
        }
        try {
            String bytes = interceptString("total ", "\n", content);
            float total = 0.0f;
            if (!TextUtils.isEmpty(bytes)) {
                // MB and KB are checked before the bare B because both contain it.
                if (bytes.contains("MB")) {
                    // The flag is the regex "\(" because interceptString builds a pattern from its
                    // arguments, so the parenthesis has to be escaped to match literally.
                    String temp = interceptString("\\(", "MB", bytes);
                    if (!TextUtils.isEmpty(temp)) {
                        total = Float.parseFloat(temp) * 1000.0f;
                    }
                } else if (bytes.contains("KB")) {
                    String temp2 = interceptString("\\(", "KB", bytes);
                    if (!TextUtils.isEmpty(temp2)) {
                        total = Float.parseFloat(temp2);
                    }
                } else if (bytes.contains("B")) {
                    String temp3 = interceptString("\\(", "B", bytes);
                    if (!TextUtils.isEmpty(temp3)) {
                        total = Float.parseFloat(temp3) / 1000.0f;
                    }
                }
            }
            return total;
        } catch (Exception e) {
            return 0.0f;
        }
    }

    public static float getRxSpeedFromDump(String content) {
        if (ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 6) != null) {
            return ((Float) ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 6).accessFunc(6, new Object[]{content}, (Object) null)).floatValue();
        } else if (TextUtils.isEmpty(content)) {
            return 0.0f;
        }
        try {
            String speed = interceptString("@avg=", "\n", content);
            // Without a "/" there is no second figure to slice, so the result is 0.0f.
            if (!TextUtils.isEmpty(speed) && speed.contains("/")) {
                // Mbps and Kbps are tested before the plain bps branch because both contain "bps".
                if (speed.contains("Mbps")) {
                    // The slice runs from just after the first "/" to the last unit on the line,
                    // and if that "/" lies after the last unit, substring throws and the catch
                    // returns 0.0f.
                    String temp = speed.substring(speed.indexOf("/") + 1, speed.lastIndexOf("Mbps"));
                    if (!TextUtils.isEmpty(temp)) {
                        return Float.parseFloat(temp) * 1000.0f;
                    }
                } else if (speed.contains("Kbps")) {
                    String temp2 = speed.substring(speed.indexOf("/") + 1, speed.lastIndexOf("Kbps"));
                    if (!TextUtils.isEmpty(temp2)) {
                        return Float.parseFloat(temp2);
                    }
                } else if (speed.contains("bps")) {
                    String temp3 = speed.substring(speed.indexOf("/") + 1, speed.lastIndexOf("bps"));
                    if (!TextUtils.isEmpty(temp3)) {
                        return Float.parseFloat(temp3) / 1000.0f;
                    }
                }
            }
            return 0.0f;
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /**
     * Returns the integer right after the first "pkt loss=" in the dump, ended by the next space:
     * "pkt loss=3 (0.5%)," gives 3.
     */
    public static long getRxMissedFromDump(String content) {
        if (ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 7) != null) {
            return ((Long) ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 7).accessFunc(7, new Object[]{content}, (Object) null)).longValue();
        } else if (TextUtils.isEmpty(content)) {
            return 0;
        }
        try {
            // The count must be followed by a space, because otherwise the match runs on to a
            // later space and the parse fails to 0.
            String missed = interceptString("pkt loss=", " ", content);
            if (TextUtils.isEmpty(missed)) {
                return 0;
            }
            return Long.parseLong(missed);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns the percentage in parentheses after the first "pkt loss=" as a float: "pkt loss=3
     * (0.5%)," gives 0.5.
     */
    public static float getRxLostFromDump(String content) {
        if (ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 8) != null) {
            return ((Float) ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 8).accessFunc(8, new Object[]{content}, (Object) null)).floatValue();
        } else if (TextUtils.isEmpty(content)) {
            return 0.0f;
        }
        try {
            // This first cut ends at the next comma, so the parenthesised percentage must come
            // before that comma.
            String loss = interceptString("pkt loss=", ",", content);
            if (TextUtils.isEmpty(loss)) {
                return 0.0f;
            }
            // Both fragments are escaped for the regex, so "\(" and "%\)" match a literal "(" and
            // "%)".
            String lostStr = interceptString("\\(", "%\\)", loss);
            if (TextUtils.isEmpty(lostStr)) {
                return 0.0f;
            }
            return Float.parseFloat(lostStr);
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /**
     * Trims the first "loss period:" line, collapses its spaces and needs exactly five tokens,
     * then returns token 0, while the max and avg readers take tokens 2 and 1 of the same line:
     * "10   20   30   40   50" gives 10.0.
     */
    public static float getRxMinLostPeriodFromDump(String content) {
        if (ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 9) != null) {
            return ((Float) ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 9).accessFunc(9, new Object[]{content}, (Object) null)).floatValue();
        } else if (TextUtils.isEmpty(content)) {
            return 0.0f;
        }
        try {
            String period = interceptString("loss period:", "\n", content);
            if (TextUtils.isEmpty(period)) {
                return 0.0f;
            }
            // trim removes edge spaces so the split yields no leading empty token, but any empty
            // token from leftover spaces still changes the count of five.
            String[] resArr = handleSpace(period.trim()).split(" ");
            // Any other token count returns 0.0f instead of reading a shifted position.
            if (resArr == null || resArr.length != 5) {
                return 0.0f;
            }
            return Float.parseFloat(resArr[0]);
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /**
     * Same parsing as getRxMinLostPeriodFromDump but returns token 2, so "10 20 30 40 50" gives
     * 30.0.
     */
    public static float getRxMaxLostPeriodFromDump(String content) {
        if (ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 10) != null) {
            return ((Float) ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 10).accessFunc(10, new Object[]{content}, (Object) null)).floatValue();
        } else if (TextUtils.isEmpty(content)) {
            return 0.0f;
        }
        try {
            String period = interceptString("loss period:", "\n", content);
            if (TextUtils.isEmpty(period)) {
                return 0.0f;
            }
            String[] resArr = handleSpace(period.trim()).split(" ");
            if (resArr == null || resArr.length != 5) {
                return 0.0f;
            }
            return Float.parseFloat(resArr[2]);
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /**
     * Same parsing, token 1: "10 20 30 40 50" gives 20.0.
     */
    public static float getRxAvgLostPeriodFromDump(String content) {
        if (ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 11) != null) {
            return ((Float) ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 11).accessFunc(11, new Object[]{content}, (Object) null)).floatValue();
        } else if (TextUtils.isEmpty(content)) {
            return 0.0f;
        }
        try {
            String period = interceptString("loss period:", "\n", content);
            if (TextUtils.isEmpty(period)) {
                return 0.0f;
            }
            String[] resArr = handleSpace(period.trim()).split(" ");
            if (resArr == null || resArr.length != 5) {
                return 0.0f;
            }
            return Float.parseFloat(resArr[1]);
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /**
     * Reads the first jitter line with the same five-token rule as the loss-period readers and
     * returns token 0.
     */
    public static float getRxMinJitterFromDump(String content) {
        if (ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 12) != null) {
            return ((Float) ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 12).accessFunc(12, new Object[]{content}, (Object) null)).floatValue();
        } else if (TextUtils.isEmpty(content)) {
            return 0.0f;
        }
        try {
            // The label must match exactly, including the five spaces before the colon, so a line
            // spaced differently yields 0.0f.
            String period = interceptString("jitter     :", "\n", content);
            if (TextUtils.isEmpty(period)) {
                return 0.0f;
            }
            String[] resArr = handleSpace(period.trim()).split(" ");
            if (resArr == null || resArr.length != 5) {
                return 0.0f;
            }
            return Float.parseFloat(resArr[0]);
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /**
     * Same jitter line, token 2: "1 2 3 4 5" gives 3.0.
     */
    public static float getRxMaxJitterFromDump(String content) {
        if (ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 13) != null) {
            return ((Float) ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 13).accessFunc(13, new Object[]{content}, (Object) null)).floatValue();
        } else if (TextUtils.isEmpty(content)) {
            return 0.0f;
        }
        try {
            String period = interceptString("jitter     :", "\n", content);
            if (TextUtils.isEmpty(period)) {
                return 0.0f;
            }
            String[] resArr = handleSpace(period.trim()).split(" ");
            if (resArr == null || resArr.length != 5) {
                return 0.0f;
            }
            return Float.parseFloat(resArr[2]);
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /**
     * Same jitter line, token 1: "1 2 3 4 5" gives 2.0.
     */
    public static float getRxAvgJitterFromDump(String content) {
        if (ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 14) != null) {
            return ((Float) ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 14).accessFunc(14, new Object[]{content}, (Object) null)).floatValue();
        } else if (TextUtils.isEmpty(content)) {
            return 0.0f;
        }
        try {
            String period = interceptString("jitter     :", "\n", content);
            if (TextUtils.isEmpty(period)) {
                return 0.0f;
            }
            String[] resArr = handleSpace(period.trim()).split(" ");
            if (resArr == null || resArr.length != 5) {
                return 0.0f;
            }
            return Float.parseFloat(resArr[1]);
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /**
     * Uses the same packet-total parsing as getRxPackagesFromDump, but only on the text from the
     * first "TX" onward, so a "total " line before that marker is ignored, and a dump without "TX"
     * returns 0.
     */
    public static long getTxPackagesFromDump(String content) {
        if (ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 15) != null) {
            return ((Long) ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 15).accessFunc(15, new Object[]{content}, (Object) null)).longValue();
        } else if (TextUtils.isEmpty(content)) {
            return 0;
        }
        try {
            if (!content.contains("TX")) {
                return 0;
            }
            // The search is case-sensitive and takes the first "TX" anywhere, even inside a longer
            // word.
            String detail = content.substring(content.indexOf("TX"));
            if (TextUtils.isEmpty(detail)) {
                return 0;
            }
            String pkt = interceptString("total ", "\n", detail);
            long total = 0;
            if (!TextUtils.isEmpty(pkt)) {
                if (pkt.contains("Mpkt")) {
                    String temp = interceptString("", "Mpkt", pkt);
                    if (!TextUtils.isEmpty(temp)) {
                        total = (long) (Double.parseDouble(temp) * 1000 * 1000);
                    }
                } else if (pkt.contains("Kpkt")) {
                    String temp2 = interceptString("", "Kpkt", pkt);
                    if (!TextUtils.isEmpty(temp2)) {
                        total = (long) (Double.parseDouble(temp2) * 1000);
                    }
                } else {
                    String temp3 = interceptString("", "pkt", pkt);
                    if (!TextUtils.isEmpty(temp3)) {
                        total = Long.parseLong(temp3);
                    }
                }
            }
            return total;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Transmit bytes in kilobytes, parsed as in getRxBytesFromDump from the text after the first
     * "TX": "(2MB)" there gives 2000.0.
     */
    public static float getTxBytesFromDump(String content) {
        if (ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 16) != null) {
            return ((Float) ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 16).accessFunc(16, new Object[]{content}, (Object) null)).floatValue();
        } else if (TextUtils.isEmpty(content)) {
            return 0.0f;
        }
        try {
            if (!content.contains("TX")) {
                return 0.0f;
            }
            String detail = content.substring(content.indexOf("TX"));
            if (TextUtils.isEmpty(detail)) {
                return 0.0f;
            }
            String kb = interceptString("total ", "\n", detail);
            float total = 0.0f;
            if (!TextUtils.isEmpty(kb)) {
                if (kb.contains("MB")) {
                    String temp = interceptString("\\(", "MB", kb);
                    if (!TextUtils.isEmpty(temp)) {
                        total = Float.parseFloat(temp) * 1000.0f;
                    }
                } else if (kb.contains("KB")) {
                    String temp2 = interceptString("\\(", "KB", kb);
                    if (!TextUtils.isEmpty(temp2)) {
                        total = Float.parseFloat(temp2);
                    }
                } else if (kb.contains("B")) {
                    String temp3 = interceptString("\\(", "B", kb);
                    if (!TextUtils.isEmpty(temp3)) {
                        total = Float.parseFloat(temp3) / 1000.0f;
                    }
                }
            }
            return total;
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /**
     * Transmit speed in kbit/s, parsed as in getRxSpeedFromDump from the text after the first
     * "TX"; an unrecognised unit leaves total at 0.0f.
     */
    public static float getTxSpeedFromDump(String content) {
        if (ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 17) != null) {
            return ((Float) ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 17).accessFunc(17, new Object[]{content}, (Object) null)).floatValue();
        } else if (TextUtils.isEmpty(content)) {
            return 0.0f;
        }
        try {
            if (!content.contains("TX")) {
                return 0.0f;
            }
            String detail = content.substring(content.indexOf("TX"));
            if (TextUtils.isEmpty(detail)) {
                return 0.0f;
            }
            String kb = interceptString("@avg=", "\n", detail);
            float total = 0.0f;
            if (!TextUtils.isEmpty(kb) && kb.contains("/")) {
                if (kb.contains("Mbps")) {
                    String temp = kb.substring(kb.indexOf("/") + 1, kb.lastIndexOf("Mbps"));
                    if (!TextUtils.isEmpty(temp)) {
                        total = Float.parseFloat(temp) * 1000.0f;
                    }
                } else if (kb.contains("Kbps")) {
                    String temp2 = kb.substring(kb.indexOf("/") + 1, kb.lastIndexOf("Kbps"));
                    if (!TextUtils.isEmpty(temp2)) {
                        total = Float.parseFloat(temp2);
                    }
                } else if (kb.contains("bps")) {
                    String temp3 = kb.substring(kb.indexOf("/") + 1, kb.lastIndexOf("bps"));
                    if (!TextUtils.isEmpty(temp3)) {
                        total = Float.parseFloat(temp3) / 1000.0f;
                    }
                }
            }
            return total;
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /**
     * Returns the integer after the first "pkt loss=" found from the first "TX" on, ended by a
     * space.
     */
    public static long getTxMissedFromDump(String content) {
        if (ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 18) != null) {
            return ((Long) ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 18).accessFunc(18, new Object[]{content}, (Object) null)).longValue();
        } else if (TextUtils.isEmpty(content)) {
            return 0;
        }
        try {
            if (!content.contains("TX")) {
                return 0;
            }
            String detail = content.substring(content.indexOf("TX"));
            if (TextUtils.isEmpty(detail)) {
                return 0;
            }
            String missed = interceptString("pkt loss=", " ", detail);
            if (TextUtils.isEmpty(missed)) {
                return 0;
            }
            return Long.parseLong(missed);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns the percentage in parentheses after "pkt loss=" within the text from the first "TX"
     * on: "pkt loss=1 (2.5%)," there gives 2.5.
     */
    public static float getTxLostFromDump(String content) {
        if (ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 19) != null) {
            return ((Float) ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 19).accessFunc(19, new Object[]{content}, (Object) null)).floatValue();
        } else if (TextUtils.isEmpty(content)) {
            return 0.0f;
        }
        try {
            if (!content.contains("TX")) {
                return 0.0f;
            }
            String detail = content.substring(content.indexOf("TX"));
            if (TextUtils.isEmpty(detail)) {
                return 0.0f;
            }
            String loss = interceptString("pkt loss=", ",", detail);
            if (TextUtils.isEmpty(loss)) {
                return 0.0f;
            }
            String lostStr = interceptString("\\(", "%\\)", loss);
            if (TextUtils.isEmpty(lostStr)) {
                return 0.0f;
            }
            return Float.parseFloat(lostStr);
        } catch (Exception e) {
            return 0.0f;
        }
    }

    // Returns the shortest text between the regex fragments flag and endChar, or "" if none.
    private static String interceptString(String flag, String endChar, String content) {
        // flag and endChar are pasted into the regex unescaped, so callers escape metacharacters
        // themselves, as "\(" and "%\)" show.
        if (ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 20) != null) {
            return (String) ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 20).accessFunc(20, new Object[]{flag, endChar, content}, (Object) null);
        } else if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            // An invalid pattern throws PatternSyntaxException, which the empty catch swallows.
            // The dot does not match a line break, so flag and endChar must sit on the same line
            // unless endChar is "\n" itself.
            Matcher m = Pattern.compile(flag + "(.*?)" + endChar).matcher(content);
            if (m.find()) {
                // Only the first match counts, so later occurrences of the same label are never
                // read.
                return m.group(1);
            }
        } catch (Exception e) {
        }
        return "";
    }

    // Collapses runs of three and then two spaces into single spaces.
    private static String handleSpace(String content) {
        if (ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 21) != null) {
            return (String) ASMUtils.getInterface("6926b3fc1731bf14221df11bc2e4b204", 21).accessFunc(21, new Object[]{content}, (Object) null);
        } else if (TextUtils.isEmpty(content)) {
            // Null input also returns "", which the callers then split into a single empty token.
            return "";
        }
        // Three-space runs are replaced first, left to right without overlap: four spaces become
        // two here and one in the next step, and six spaces likewise end as one.
        if (content.contains("   ")) {
            content = content.replace("   ", " ");
        }
        if (content.contains("  ")) {
            return content.replace("  ", " ");
        }
        return content;
    }
}
