package com.ctrip.testsdk.entity;

/**
 * The "type" of every frame exchanged with the test platform.
 */
public enum EntityType {
    PING,
    PONG,
    MOBILE_MINI_DEVICE_BIND,
    MOBILE_MINI_DEVICE_BIND_RESPONSE,
    MOBILE_MINI_DEVICE_MESSAGE,
    MOBILE_MINI_HTTP_MESSAGE,
    MOBILE_MINI_PAGE_PERFORMANCE_MESSAGE,
    MOBILE_MINI_SCREEN_MESSAGE,
    MOBILE_MINI_SERVER_INFO_MESSAGE
}
