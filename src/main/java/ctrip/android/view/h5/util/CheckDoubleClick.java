/*
 * Treats a click as a repeat when it comes under 500 ms after the last accepted click, using one
 * static timestamp shared by every caller.
 */
package ctrip.android.view.h5.util;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * Title: check double click
 */
public class CheckDoubleClick
{
	private static long lastClickTime;
	
   /**
    * 判断两次点击的间隔，如果小于500毫秒，则认为是多次无效点击
    */
	public static boolean isFastDoubleClick() {
		if (ASMUtils.getInterface("e56b82d39435778c27358646872b94cc", 1) != null) {
			return (boolean) ASMUtils.getInterface("e56b82d39435778c27358646872b94cc", 1).accessFunc(1, new Object[]{}, null);
		}

		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Rejected clicks leave lastClickTime as it was, so clicks at 1000, 1300 and 1600 ms give
		// false, true, false.
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

}
