/*
 * Holds the application's custom permission names as string constants in the nested permission
 * class.
 */
package com.ctrip.ct;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ctrip.ct.huaruntrip.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.ctrip.ct.huaruntrip.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.ctrip.ct.huaruntrip.permission.MIPUSH_RECEIVE";
    }
}
