package com.ctrip.ct.debug;

/**
 * Debug switches kept across the debug screens and the start.
 */
public class CorpDebugConstants {
    /** The URL picked on the switch-URL screen stays the home location over version checks. */
    public static boolean LockURL;
}
