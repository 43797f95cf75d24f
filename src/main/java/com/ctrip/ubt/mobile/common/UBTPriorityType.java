package com.ctrip.ubt.mobile.common;

/**
 * The two send queues: messages with priority 99 go to REALTIME, all others to NORMAL.
 */
public enum UBTPriorityType {
    REALTIME,
    NORMAL
}
