package com.ctrip.testsdk;

import android.content.Context;

/**
 * What the test SDK was started with, for the entities built anywhere in it.
 */
public class Gloable {
    public static Context g_Context;
    public static String g_AppId;
}
