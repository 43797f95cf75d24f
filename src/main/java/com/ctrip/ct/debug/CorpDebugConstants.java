package com.ctrip.ct.debug;

/**
 * Debug-build state shared by the debug screens and the launcher, and the debug hosts, which are
 * settings (system properties) so that runs and tests can point them at this machine.
 */
public class CorpDebugConstants {
    /** When set, the launcher keeps the base URL picked on the switch-URL screen. */
    public static boolean LockURL = false;

    public static final String CRN_TEST_URL_PROPERTY = "corp.debug.crnTestUrl";
    public static final String NATIVE_TEST_URL_PROPERTY = "corp.debug.nativeTestUrl";

    /** The CRN bundle the CRN debug screen offers before one was typed. */
    public static String crnTestUrl() {
        return System.getProperty(CRN_TEST_URL_PROPERTY,
                "http://203.0.113.10:5389/index.android.bundle?CRNModuleName=corp_flight_home&CRNType=1&tripType=1");
    }

    /** The page the debug web view loads when it was opened without one. */
    public static String nativeTestUrl() {
        return System.getProperty(NATIVE_TEST_URL_PROPERTY, "http://172.16.174.1:3000/hsaction/nativetest/");
    }
}
