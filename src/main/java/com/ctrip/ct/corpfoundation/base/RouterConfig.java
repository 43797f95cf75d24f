/*
 * Holds path-style string constants, each one /Business/ followed by a screen name, for use as
 * route keys.
 */
package com.ctrip.ct.corpfoundation.base;

/**
 * Only static constants; there is no state and nothing to instantiate.
 */
public class RouterConfig {
    /**
     * These are compile-time constants, so Java inlines them into the classes that use them, and
     * changing a value means recompiling those callers.
     */
    public static final String PAGE_SPLASH_ACTIVITY = "/Business/SplashActivity";
    public static final String PAGE_HOME_ACTIVITY = "/Business/HomeActivity";
    public static final String PAGE_BUSINESS_ACTIVITY = "/Business/BusinessActivity";
    public static final String PAGE_WEBVIEW_ACTIVITY = "/Business/WebViewActivity";
    public static final String PAGE_ADV_WEBVIEW_ACTIVITY = "/Business/AdvWebviewActivity";
    public static final String PAGE_LAUNCH_ACTIVITY = "/Business/LaunchActivity";
    public static final String PAGE_LOCATION_ACTIVITY = "/Business/LocationActivity";
    public static final String PAGE_IM_JUMP_ACTIVITY = "/Business/IMJumpActivity";
    public static final String PAGE_PRELOAD_ACTIVITY = "/Business/PreloadWebActivity";
    public static final String PAGE_CAR_SERVICE_ACTIVITY = "/Business/CarServiceActivity";
    public static final String PAGE_CORP_WEB_ACTIVITY = "/Business/CorpWebActivity";
    public static final String PAGE_CUSTOM_ACTIVITY = "/Business/CustomActivity";
    public static final String PAGE_RIDE_TRACE_ACTIVITY = "/Business/RideTraceActivity";
    public static final String PAGE_LOGOUT_CRN_ACTIVITY = "/Business/LogoutCRNActivity";
    public static final String PAGE_IMAGE_PCIKER_ACTIVITY = "/Business/ImagePickerActivity";
    public static final String PAGE_PUSH_DISPATCH_ACTIVITY = "/Business/PushDispatchActivity";
}
