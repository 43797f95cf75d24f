package com.ctrip.ct.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The launch screen's full-screen container (activity_business): UIWatch counts a page showing it
 * as shown.
 */
public class FullScreenFrameLayout extends FrameLayout {

    public FullScreenFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
