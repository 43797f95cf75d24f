package com.ctrip.lib.speechrecognizer.utils;

/**
 * Environment of the recognition service.
 */
public enum SDKEnvironment {
    FAT, UAT, PRO
}
