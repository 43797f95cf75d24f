package com.ctrip.android.asyncimageloader.core.listener;

/**
 * Tells the app's own image hosts apart from others.
 */
public interface CtripUrlFilter {
    boolean isCtripUrl(String url);
}
