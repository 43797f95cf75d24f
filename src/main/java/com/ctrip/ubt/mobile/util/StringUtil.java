/*
 * Null-tolerant string helpers: emptiness checks, null-to-empty conversion and lenient integer
 * parsing. Every method first asks ASMUtils.getInterface for an object under this class's key and
 * the method's own index; if one is returned, the arguments go to its accessFunc and that result
 * is returned, otherwise the local code below runs.
 */
package com.ctrip.ubt.mobile.util;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.regex.Pattern;

public class StringUtil {
    public static boolean emptyOrNull(String str) {
        if(ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87",1)!=null)
            return(Boolean)ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87",1).accessFunc(1,new Object[]{str},null);

        return str == null || str.length() == 0;
    }

    /**
     * True as soon as any element is null or empty, so ("a", "") gives true; an empty array gives
     * false, and a null array reference throws NullPointerException in the loop.
     */
    public static boolean emptyOrNull(String... strs) {
        if(ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87",2)!=null)
            return(Boolean)ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87",2).accessFunc(2,new Object[]{strs},null);

        for (String str : strs) {
            if (emptyOrNull(str)) return true;
        }

        return false;
    }

    public static String formatNullString(String str) {
        if(ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87",3)!=null)
            return(String)ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87",3).accessFunc(3,new Object[]{str},null);

        return str == null ? "" : str;
    }

    public static String formatNullObjToString(Object obj) {
        if(ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87",4)!=null)
            return(String)ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87",4).accessFunc(4,new Object[]{obj},null);

        return obj == null ? "" : obj.toString();
    }

    /**
     * Returns -1 for any parse failure, including null, "" and out-of-range text such as
     * "2147483648", so a failure cannot be told apart from a real "-1".
     */
    public static int toInt(String str) {
        if(ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87",5)!=null)
            return(Integer)ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87",5).accessFunc(5,new Object[]{str},null);

        int value = -1;
        try {
            value = Integer.parseInt(str);

        } catch (Exception e) {
        }
        return value;
    }

    public static int toInt(String input, int defaultValue) {
        if(ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87",6)!=null)
            return(Integer)ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87",6).accessFunc(6,new Object[]{input,new Integer(defaultValue)},null);

        int value = defaultValue;
        try {
            value = Integer.parseInt(input);

        } catch (Exception e) {
        }
        return value;
    }

    public static boolean isNumString(String numstring) {
        if(ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87",7)!=null)
            return(Boolean)ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87",7).accessFunc(7,new Object[]{numstring},null);

        // matches() requires the whole string to be digits: "" matches zero digits and gives true,
        // while "-5" and "1.0" give false; a null argument throws NullPointerException from
        // matcher().
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(numstring).matches();
    }
}
