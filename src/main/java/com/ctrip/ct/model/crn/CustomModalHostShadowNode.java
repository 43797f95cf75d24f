/*
 * A layout shadow node for the custom modal that sizes every added child to the full window. After
 * the normal insertion, it sets the child's width and height styles to the current window display
 * metrics, in pixels. Any exception during insertion or sizing is printed and not rethrown.
 */
package com.ctrip.ct.model.crn;

import android.util.DisplayMetrics;

import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ReactShadowNodeImpl;
import com.miderel.patchdispatcher.ASMUtils;

public class CustomModalHostShadowNode extends LayoutShadowNode {

    public void addChildAt(ReactShadowNodeImpl child, int i) {
        if (ASMUtils.getInterface("a15941e90b27a7a3fb4c9103dbd56f63", 1) != null) {
            ASMUtils.getInterface("a15941e90b27a7a3fb4c9103dbd56f63", 1).accessFunc(1, new Object[]{child, i}, this);
            return;
        }
        // If super.addChildAt throws, the size styles are never applied to that child.
        try {
            super.addChildAt(child, i);
            // The sizes are read once, at insertion, from the window's current pixel metrics.
            DisplayMetrics windowDisplayMetrics = DisplayMetricsHolder.getWindowDisplayMetrics();
            child.setStyleWidth(windowDisplayMetrics.widthPixels);
            child.setStyleHeight(windowDisplayMetrics.heightPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
