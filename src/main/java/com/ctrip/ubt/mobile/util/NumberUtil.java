/*
 * Static helpers that convert loosely typed values to Integer, Short, Long or String, and that
 * pack ints into byte arrays big-endian and join byte arrays. Each conversion falls back to a
 * caller-given default, or null in the one-argument forms, when the value is null, of an unhandled
 * type or unparsable. The one-argument filter methods forward to their two-argument overloads, so
 * both forms share the same conversion rules. Every public method first asks ASMUtils for a
 * handler under this class key and its own index, and returns that handler's result when one
 * exists.
 */
package com.ctrip.ubt.mobile.util;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.Date;

public class NumberUtil {
    /**
     * Private constructor; the class has only static members.
     */
    private NumberUtil() {
	}

	public static Integer filterInt(Object object) {
	    if (ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 1) != null) {
	        return (Integer) ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 1)
	                .accessFunc(1, new Object[]{object}, null);
	    }
	    return filterInt(object, null);
    }

    /**
     * Numbers are narrowed with intValue, so 3.9 gives 3 and a Long 4294967297 wraps to 1; Strings
     * must parse as a decimal int, so "12" gives 12 while "12.5" or " 12" leaves the default.
     * Other types, such as Boolean, keep the default.
     */
    public static Integer filterInt(Object object, Integer defaultValue) {
	    if (ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 2) != null) {
	        return (Integer) ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 2)
	                .accessFunc(2, new Object[]{object, defaultValue}, null);
	    }
	    Integer target = defaultValue;
	    if (null == object)
	        return target;
	    // Parse failures are swallowed by the empty catch, so target stays at the default.
	    try {
	        if (object instanceof Number) {
	            target = ((Number) object).intValue();
	        } else if (object instanceof String) {
	            target = Integer.parseInt(String.valueOf(object));
	        }
	    } catch (Throwable e) {
	    }
	    return target;
    }
    
    /**
     * Same rules as filterInt with short narrowing: the number 70000 becomes 4464 (70000 minus
     * 65536), while the string "70000" fails parseShort and yields the default.
     */
    public static Short filterShort(Object object, Short defaultValue) {
        if (ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 3) != null) {
            return (Short) ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 3)
                    .accessFunc(3, new Object[]{object, defaultValue}, null);
        }
        Short target = defaultValue;
        if (null == object)
            return target;
        try {
            if (object instanceof Number) {
                target = ((Number) object).shortValue();
            } else if (object instanceof String) {
                target = Short.parseShort(String.valueOf(object));
            }
        } catch (Throwable e) {
        }
        return target;
    }

    public static Short filterShort(Object object) {
        if (ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 4) != null) {
            return (Short) ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 4)
                    .accessFunc(4, new Object[]{object}, null);
        }
        return filterShort(object, null);
    }

    public static Long filterLong(Object object) {
        if (ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 5) != null) {
            return (Long) ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 5)
                    .accessFunc(5, new Object[]{object}, null);
        }
        return filterLong(object, null);
    }

    /**
     * Besides Number and String, a Date converts to its milliseconds since the epoch; strings go
     * through parseLong, so "1e3" returns the default.
     */
    public static Long filterLong(Object object, Long defaultValue) {
        if (ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 6) != null) {
            return (Long) ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 6)
                    .accessFunc(6, new Object[]{object, defaultValue}, null);
        }
        Long target = defaultValue;
        if (null == object)
            return target;
        try {
            if (object instanceof Number) {
                target = ((Number) object).longValue();
            } else if (object instanceof String) {
                target = Long.parseLong((String) object);
            } else if (object instanceof Date) {
                target = ((Date) object).getTime();
            }
        } catch (Throwable e) {
        }
        return target;
    }

    public static String filterString(Object object) {
        if (ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 7) != null) {
            return (String) ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 7)
                    .accessFunc(7, new Object[]{object}, null);
        }
        return filterString(object, null);
    }

    /**
     * Non-String values use toString, so Integer 7 gives "7"; if toString throws, the default is
     * kept.
     */
    public static String filterString(Object object, String defaultValue) {
        if (ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 8) != null) {
            return (String) ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 8)
                    .accessFunc(8, new Object[]{object, defaultValue}, null);
        }
        String target = defaultValue;
        if (null == object)
            return target;
        try {
            if (object instanceof String) {
                target = (String) object;
            } else {
                target = object.toString();
            }
        } catch (Throwable e) {
        }
        return target;
    }

	/**
	 * Writes the int's four bytes most significant first into pDest[pOffset] through
	 * pDest[pOffset+3]; 0x01020304 gives 01 02 03 04. An offset too close to the end throws inside
	 * the try and is logged, and bytes before the failing index stay written.
	 */
	public static void encodeBigEndian(int pData, byte[] pDest, int pOffset) {  
	   if (ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 9) != null) {
	       ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 9)
	               .accessFunc(9, new Object[]{pData, pDest, pOffset}, null);
	       return;
	   }
	   try {
          pDest[pOffset] = (byte) ((pData >> 24) & 0xFF);  
          pDest[pOffset + 1] = (byte) ((pData >> 16) & 0xFF);  
          pDest[pOffset + 2] = (byte) ((pData >> 8) & 0xFF);  
          pDest[pOffset + 3] = (byte) (pData & 0xFF);  
      } catch (Throwable e) {
          LogCatUtil.e("NumberUtil--encodeBigEndian Exception.",e.getMessage(),e);
      }
	} 
    
	public static int decodeIntBigEndian(byte[] pData, int pOffset) {  
        if (ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 10) != null) {
            return (Integer) ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 10)
                    .accessFunc(10, new Object[]{pData, pOffset}, null);
        }
        // Reassembles an int written by encodeBigEndian; masking each byte with 0xFF stops sign
        // extension, so a 0xFF byte in the last position adds 255 rather than -1. Index errors are
        // not caught here and reach the caller.
        return ( ((pData[pOffset] & 0xFF) << 24) |  
                 ((pData[pOffset + 1] & 0xFF) << 16) |  
                 ((pData[pOffset + 2] & 0xFF) << 8) |  
                 (pData[pOffset + 3] & 0xFF) );  
    }  
 
    /**
     * Returns a new array holding bt1 followed by bt2; neither input is changed, and inputs of
     * lengths 3 and 2 give a 5-byte result.
     */
    public static byte[] byteMerge(byte[] bt1, byte[] bt2){  
        if (ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 11) != null) {
            return (byte[]) ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 11)
                    .accessFunc(11, new Object[]{bt1, bt2}, null);
        }
        byte[] bt3 = new byte[bt1.length+bt2.length];  
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);  
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);  
        return bt3;  
    } 

}
