/*
 * Null-safe string helpers for emptiness, equality and integer parsing, each of which first defers
 * to a handler from ASMUtils when one is registered.
 */
package ctrip.android.view.slideviewlib.util;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * 字符串简单处理工具类
 */
public class StringUtil {

    public static boolean emptyOrNull(String title) {
        if(ASMUtils.getInterface("b9f3007190c4f4aeeee5794eab7c3dc6", 1) != null){
            return (Boolean)ASMUtils.getInterface("b9f3007190c4f4aeeee5794eab7c3dc6", 1).accessFunc(1, new Object[]{title}, null);
        }
        // True for null or zero length, so strings of only whitespace count as non-empty.
        return title == null || title.length() == 0;
    }

    public static boolean equals(String a, String b) {
        if(ASMUtils.getInterface("b9f3007190c4f4aeeee5794eab7c3dc6", 2) != null){
            return (Boolean)ASMUtils.getInterface("b9f3007190c4f4aeeee5794eab7c3dc6", 2).accessFunc(2, new Object[]{a, b}, null);
        }
        // Two nulls compare equal, and null never equals a non-null string.
        return (a == null) ? (b == null) : a.equals(b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        if(ASMUtils.getInterface("b9f3007190c4f4aeeee5794eab7c3dc6", 3) != null){
            return (Boolean)ASMUtils.getInterface("b9f3007190c4f4aeeee5794eab7c3dc6", 3).accessFunc(3, new Object[]{a, b}, null);
        }
        return (a == null) ? (b == null) : a.equalsIgnoreCase(b);
    }

    public static int toInt(String a) {
        if(ASMUtils.getInterface("b9f3007190c4f4aeeee5794eab7c3dc6", 4) != null){
            return (Integer)ASMUtils.getInterface("b9f3007190c4f4aeeee5794eab7c3dc6", 4).accessFunc(4, new Object[]{a}, null);
        }
        // Returns -1 for null, blank or non-numeric input and for values outside the int range, so
        // a real "-1" can't be told apart from a failure.
        int result = -1;
        try {
            result = Integer.parseInt(a);
        } catch (Exception e) {
            // 解析失败时返回 -1
        }

        return result;
    }

}
