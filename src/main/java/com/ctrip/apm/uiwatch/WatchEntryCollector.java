/*
 * SparseArray of WatchEntry with a creating get: the first lookup of a key stores and returns a
 * new WatchEntry, and later lookups return that same object, unless an ASMUtils handler takes
 * over.
 */
package com.ctrip.apm.uiwatch;

import android.util.SparseArray;

import com.miderel.patchdispatcher.ASMUtils;

public class WatchEntryCollector extends SparseArray<WatchEntry> {

    @Override
    public WatchEntry get(int key) {
        if (ASMUtils.getInterface("bf80d4122d0616ba246a116b15a2d96c", 1) != null) {
            return (WatchEntry) ASMUtils.getInterface("bf80d4122d0616ba246a116b15a2d96c", 1)
                    .accessFunc(1, new Object[]{key}, this);
        }
        WatchEntry watchEntry = super.get(key);
        if (watchEntry == null){
            watchEntry = new WatchEntry();
            put(key, watchEntry);
        }
        return watchEntry;
    }
}
