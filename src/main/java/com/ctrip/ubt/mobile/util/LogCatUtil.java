/*
 * Sends tagged messages to Android Logcat, but only outside the production environment and only
 * when the UBTInitiator singleton asks for debug logs. Each method first asks ASMUtils for a
 * handler under this class's key and its own index (1 to 8); when one exists, it receives the
 * arguments and the local body is skipped. The logging methods prefix each message with the
 * process id and thread id. logWarningForKey warns about custom tracking keys that
 * StringUtil.isNumString does not accept.
 */
package com.ctrip.ubt.mobile.util;

import android.text.TextUtils;
import android.util.Log;

import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTInitiator;
import com.miderel.patchdispatcher.ASMUtils;

public class LogCatUtil {

	private LogCatUtil() {
	}

	public static void i(String tag, String msg) {
		if (ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 1) != null) {
			ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 1).accessFunc(1, new Object[]{tag, msg}, null);
			return;
		}
		// Both checks must pass; before UBTInitiator has an instance, isProduction returns false
		// but needDebugLog also returns false, so nothing is logged. A message "hello" from
		// process 1234 on thread 5 appears as "1234_5:hello".
		if (!isProduction() && needDebugLog()) {
			final long pid = android.os.Process.myPid();
			final long tid = Thread.currentThread().getId();
			Log.i(tag, pid + "_" + tid + ":" + msg);
		}
	}

	public static void d(String tag, String msg) {
		if (ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 2) != null) {
			ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 2).accessFunc(2, new Object[]{tag, msg}, null);
			return;
		}
		if (!isProduction() && needDebugLog()) {
			final long pid = android.os.Process.myPid();
			final long tid = Thread.currentThread().getId();
			Log.d(tag, pid + "_" + tid + ":" + msg);
		}
	}

	public static void w(String tag, String msg) {
		if (ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 3) != null) {
			ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 3).accessFunc(3, new Object[]{tag, msg}, null);
			return;
		}
		if (!isProduction() && needDebugLog()) {
			final long pid = android.os.Process.myPid();
			final long tid = Thread.currentThread().getId();
			Log.w(tag, pid + "_" + tid + ":" + msg);
		}
	}

	public static void e(String tag, String msg) {
		if (ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 4) != null) {
			ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 4).accessFunc(4, new Object[]{tag, msg}, null);
			return;
		}
		if (!isProduction() && needDebugLog()) {
			final long pid = android.os.Process.myPid();
			final long tid = Thread.currentThread().getId();
			Log.e(tag, pid + "_" + tid + ":" + msg);
		}
	}

    public static void e(String tag, String msg, Throwable t) {
        if (ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 5) != null) {
            ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 5).accessFunc(5, new Object[]{tag, msg, t}, null);
            return;
        }
        if (!isProduction() && needDebugLog()) {
            final long pid = android.os.Process.myPid();
            final long tid = Thread.currentThread().getId();
            // The throwable goes to Log.e as its own argument, so its stack trace is printed after
            // the prefixed message.
            Log.e(tag, pid + "_" + tid + ":" + msg, t);
        }
    }

    // 生产环境不输出Log
	static boolean isProduction() {
		if (ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 6) != null) {
			// The handler's result is unboxed to boolean, so the handler has to return a Boolean
			// here.
			return (Boolean) ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 6).accessFunc(6, new Object[]{}, null);
		}
		// Only Environment.PRD counts as production; any other environment, or no initiator yet,
		// leaves the decision to needDebugLog.
		if (UBTInitiator.getInstance() != null && UBTInitiator.getInstance().getEnvironment() == Environment.PRD) {
			return true;
		} else {
			return false;
		}
	}

    // 是否需要输出DeBug Log
	static boolean needDebugLog() {
		if (ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 7) != null) {
			// As with isProduction, the handler must return a Boolean for the unboxing to succeed.
			return (Boolean) ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 7).accessFunc(7, new Object[]{}, null);
		}
		if (UBTInitiator.getInstance() != null) {
			return UBTInitiator.getInstance().getNeedDebugLog();
		} else {
			return false;
		}
	}

	// 确认Key是否合法
	public static void logWarningForKey(String key) {
		if (ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 8) != null) {
			ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 8).accessFunc(8, new Object[]{key}, null);
			return;
		}
		// No warning is given in production, for an empty or null key, or for a key that
		// isNumString accepts; any other key is reported.
		if (isProduction() || TextUtils.isEmpty(key) || StringUtil.isNumString(key)) {
			return;
		}
		// The warning is written straight to Log.w under a fixed tag, so unlike the logging
		// methods above it ignores needDebugLog and carries no pid/tid prefix.
		Log.w("UBTMobileAgent", "[警告] " + key
				+ " 不符合自定义埋点注册管理规范, 参考链接：http://conf.example/pages/viewpage.action?pageId=221584218");
	}
}
