/*
 * Holds global mutable static settings, read and written directly with no synchronization.
 */
package com.ctrip.ct.corpfoundation.base;

import java.util.ArrayList;

public class Config {
	public static String PUSH_CHANNEL = "ctrip";

	// 屏幕高度
	public static int ScreenHeight = 0;
	// 屏幕宽度
	public static int ScreenWidth = 0;

	// 当前语言
	public static String CURRENT_LANGUAGE;

	//是否是原生登录
	public static boolean NATIVELOGIN = true;

	//是否有渐变动画
	public static boolean Animated = true;

	//webview渲染的宽高
	public static int webViewHeight = 0;
	public static int webViewWidth = 0;

	public static int Sync = 1;
	public static int Async = 1;
	/**
	 * Starts as null, so readers must handle null until something assigns a list.
	 */
	public static ArrayList<String> navigationList = null;

	public static int Platform = 2;
}
