/*
 * Connection constants. The KEY_ fields name preference entries, while DOMAIN, ACCOUNT_USERNAME,
 * PASSWORD and PROXY are fixed values. getAccountName reads the username stored under KEY_USERNAME
 * through SharedPreferencesUtil.
 */
package com.ctrip.ct.corpvoip.android.call.util;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.miderel.patchdispatcher.ASMUtils;

public class CommonInfo {
    public static final String DOMAIN = "test.voip.example";
    public static final String KEY_DOMAIN = "DOMAIN";

    public static String getAccountName() {
        if (ASMUtils.getInterface("2ad72aee6d8581dc417a17d7a872ec65", 1) != null) {
            return (String) ASMUtils.getInterface("2ad72aee6d8581dc417a17d7a872ec65", 1).accessFunc(1, new Object[0], null);
        }
        // Because the default is a String, the String branch of SharedPreferencesUtil.get is
        // taken, and ACCOUNT_USERNAME is returned when no username has been stored.
        return String.valueOf(SharedPreferencesUtil.get(CorpContextHolder.getContext(), KEY_USERNAME, ACCOUNT_USERNAME));
    }

    public static final String ACCOUNT_USERNAME = "111111111200000";
    public static final String PASSWORD = "<PASSWORD>";
    public static final String PROXY = "203.0.113.10:15076";//测试

    public static final String KEY_USERNAME = "USERNAME";
    public static final String KEY_PASSWORD = "PASSWORD";
    public static final String KEY_PROXY = "PROXY";
}
