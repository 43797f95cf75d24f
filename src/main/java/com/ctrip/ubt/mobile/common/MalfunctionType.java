package com.ctrip.ubt.mobile.common;

/**
 * Malfunction kinds; the ordinal is what a malfunction message carries in its type field.
 */
public enum MalfunctionType {
    Crash,
    ANR,
    Error
}
