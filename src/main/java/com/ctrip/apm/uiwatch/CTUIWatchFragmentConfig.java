package com.ctrip.apm.uiwatch;

/**
 * A host whose fragments are watched as pages of their own.
 */
public interface CTUIWatchFragmentConfig {
    boolean enableFragmentWatch();

    boolean coverWatchingFragment();
}
