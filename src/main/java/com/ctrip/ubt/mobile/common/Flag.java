package com.ctrip.ubt.mobile.common;

/**
 * Outcome of sending one UBTPackage: OK removes its messages, FAIL keeps them for a retry,
 * Delete drops them unsent.
 */
public enum Flag {
    OK,
    FAIL,
    Delete
}
