// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.uimanager;

import android.view.View;

public class MeasureSpecAssertions {
    /** React Native views are always measured with explicit sizes; anything else is a layout bug. */
    public static void assertExplicitMeasureSpec(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == View.MeasureSpec.UNSPECIFIED || heightMode == View.MeasureSpec.UNSPECIFIED) {
            throw new IllegalStateException("A catalyst view must have an explicit width and height given to it. "
                    + "This should normally happen as part of the standard catalyst UI framework.");
        }
    }
}
