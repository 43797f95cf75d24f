package com.ctrip.ct;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.ctrip.ct.huaruntrip";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huarun";
  public static final int VERSION_CODE = 772000;
  public static final String VERSION_NAME = "7.72.0";
  public static final boolean isCorp = false;
}
