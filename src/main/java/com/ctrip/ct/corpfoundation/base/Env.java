/*
 * Holds mutable global defaults: a debug switch and the starting log level that CorpLog reads.
 */
package com.ctrip.ct.corpfoundation.base;

import android.util.Log;

public class Env {

    /**
     * 环境变量，控制打印开关,是否是调试环境
     */
    public static boolean isDebug = true;

    /**
     * log 级别,调试模式,使用最低级别Log.VERBOSE
     */
    public static int LOG_LEVEL = Log.VERBOSE;

}
