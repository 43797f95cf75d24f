package com.ctrip.apm.lib;

public enum CTApmMode {
    RELEASE,
    DEBUG,
    CTEST
}
