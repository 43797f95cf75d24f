/*
 * Holds constant app keys or IDs for the Weibo, QQ and WeChat share platforms, in two sets: a
 * plain set and a set suffixed HuaRun.
 */
package com.ctrip.ct.share;

public class Config {
    public static final String WeiboKey_HuaRun = "WEIBO_APP_KEY_HUARUN_PLACEHOLDER";
    public static final String QQKey_HuaRun = "QQ_APP_ID_HUARUN_PLACEHOLDER";
    public static final String WeChatKey_HuaRun = "WECHAT_APP_ID_HUARUN_PLACEHOLDER";

    public static final String WeiboKey = "WEIBO_APP_KEY_PLACEHOLDER";
    public static final String QQKey = "QQ_APP_ID_PLACEHOLDER";
    public static final String WeChatKey = "WECHAT_APP_ID_PLACEHOLDER";
}
