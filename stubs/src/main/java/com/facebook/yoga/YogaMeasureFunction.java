// Stand-in for Yoga (React Native layout; its C++ engine does not run on a JVM): size-only layout in plain Java.
package com.facebook.yoga;

public interface YogaMeasureFunction {
    /** Returns the size packed by {@link YogaMeasureOutput#make}. */
    long measure(YogaNode node, float width, YogaMeasureMode widthMode, float height, YogaMeasureMode heightMode);
}
