/*
 * Holds process-wide static settings: the request base URL, a test-environment flag and a
 * page-trace URL. setTestEnv must run before setBaseUrl, because setBaseUrl can only turn the flag
 * from true to false. getSignKey returns one of two fixed keys depending on the flag.
 */
package com.lantalio.atom.meglive.facelib.config;

import android.text.TextUtils;

public final class EnvConfig {
    private static String baseUrl = "";
    private static boolean testEnv = true; // 默认为测试环境


    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * 设置请求地址
     * 已处于测试环境时，根据请求地址判断是否仍为测试环境
     */
    public static void setBaseUrl(String baseUrl) {
        if (!TextUtils.isEmpty(baseUrl) && testEnv) {
            testEnv = baseUrl.contains("beta") || baseUrl.contains("qa.nt");
        }
        EnvConfig.baseUrl = baseUrl;
    }

    /**
     * 设置当前是否测试环境
     */
    public static void setTestEnv(boolean testEnv) {
        EnvConfig.testEnv = testEnv;
    }

    /**
     * 根据当前环境返回签名密钥
     */
    public static String getSignKey() {
        if (testEnv) {
            return "YOUR_TEST_SIGN_KEY";
        }
        return "YOUR_PROD_SIGN_KEY";
    }

    /**
     * The default comes from a system property that is read once, when the class is initialised.
     */
    private static String pageTraceUrl = System.getProperty("facelib.pagetrace.url", "https://pagetrace.example/pt/pageTrace.do");

    public static String getPageTraceUrl() {
        return pageTraceUrl;
    }

    public static void setPageTraceUrl(String url) {
        pageTraceUrl = url;
    }

}
