package com.ctrip.ct.share;

/**
 * Posted on the EventBus whenever the share sheet closes (after a pick, a cancel or an outside
 * tap), so a pending share call can end.
 */
public class ShareEvent {
}
