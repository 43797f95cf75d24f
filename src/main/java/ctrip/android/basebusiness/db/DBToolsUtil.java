/*
 * Holds the private "databases" directory path, used as the file location before API 16, and two
 * forgiving conversions that turn an object into a String or an int and return "" or 0 instead of
 * throwing.
 */
package ctrip.android.basebusiness.db;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

public class DBToolsUtil {

	/**
	 * Evaluated when the class loads, so FoundationContextHolder.context must already be set;
	 * getDir creates the directory if it is missing.
	 */
	public final static String DB_PATH = FoundationContextHolder.context.getDir("databases", Context.MODE_PRIVATE)
			.getAbsolutePath();

	public static String objectToString(Object obj) {
		if (ASMUtils.getInterface("ccd81389aedde5cbe3b4edd7608fbf0e", 1) != null) {
			return (String) ASMUtils.getInterface("ccd81389aedde5cbe3b4edd7608fbf0e", 1)
					.accessFunc(1, new Object[] { obj }, null);
		}
		// A null input stays "", and anything else goes through String.valueOf.
		String returnValue = "";
		try {
			if (obj != null) {
				if (obj != null) {
					returnValue = String.valueOf(obj);
				} else {
					returnValue = "";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnValue;
	}

	public static int objectToInt(Object obj) {
		IChangeDispatcher dispatcher = ASMUtils.getInterface("ccd81389aedde5cbe3b4edd7608fbf0e", 2);
		if (dispatcher != null) {
			return (Integer) ASMUtils.getInterface("ccd81389aedde5cbe3b4edd7608fbf0e", 2)
					.accessFunc(2, new Object[] { obj }, null);
		}
		int returnValue = 0;
		try {
			// The input must be a String. Any other type throws a ClassCastException, which is
			// caught and gives 0, as does non-numeric text; "42" gives 42, and "abc" or "" give 0.
			if (obj != null && !StringUtil.emptyOrNull((String) obj)) {
				returnValue = Integer.valueOf((String) obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnValue;
	}
}
