package com.ctrip.ct.share;

/**
 * Posted on the default EventBus each time the share sheet is dismissed.
 */
public class ShareEvent {
}
