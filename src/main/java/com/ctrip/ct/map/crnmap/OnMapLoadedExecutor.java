package com.ctrip.ct.map.crnmap;

/**
 * Work that is delayed until the map has fully loaded.
 */
public interface OnMapLoadedExecutor {

    /**
     * Holds work to run after the map finishes loading.
     */
    void execute();
}
