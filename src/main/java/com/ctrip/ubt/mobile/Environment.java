package com.ctrip.ubt.mobile;

/**
 * Where the agent reports to: selects the config endpoint, the dispatch URL and the collector
 * IP list.
 */
public enum Environment {
    DEV,
    FAT,
    UAT,
    PRD
}
