package com.ctrip.ubt.mobile.common;

/**
 * How data is tied to its context: by time, or by the page section it was logged in.
 */
public enum UBTContextCorrelation {
    ContextTypeTime,
    ContextTypeSection
}
