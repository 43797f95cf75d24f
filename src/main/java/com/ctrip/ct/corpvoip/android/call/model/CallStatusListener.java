/*
 * Callback contract for a call screen's two actions: minimize and hang up.
 */
package com.ctrip.ct.corpvoip.android.call.model;

public interface CallStatusListener {
    void minimize();
    void hangUp();
}
