/*
 * Task defines start, update and finish hooks. Each one only delegates to an ASMUtils handler
 * registered under its own index and does nothing when no handler exists. The indices are 2 for
 * start, 1 for update and 3 for finish.
 */
package com.ctrip.ct.ui.widget;

import android.animation.ValueAnimator;

import com.miderel.patchdispatcher.ASMUtils;

class Task {
    public void start() {
        if (ASMUtils.getInterface("a6bf71decf25c57efa30d4b8a9c9845f", 2) != null) {
            ASMUtils.getInterface("a6bf71decf25c57efa30d4b8a9c9845f", 2).accessFunc(2, new Object[0], this);
            return;
        }
    }

    public void update(ValueAnimator animator, float progress) {
        if (ASMUtils.getInterface("a6bf71decf25c57efa30d4b8a9c9845f", 1) != null) {
            // The animator and the progress, boxed as a Float, are passed to the handler in that
            // order.
            ASMUtils.getInterface("a6bf71decf25c57efa30d4b8a9c9845f", 1).accessFunc(1, new Object[]{animator, new Float(progress)}, this);
            return;
        }

    }

    public void finish() {
        if (ASMUtils.getInterface("a6bf71decf25c57efa30d4b8a9c9845f", 3) != null) {
            ASMUtils.getInterface("a6bf71decf25c57efa30d4b8a9c9845f", 3).accessFunc(3, new Object[0], this);
            return;
        }
    }

}
