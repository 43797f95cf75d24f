// Stand-in for Yoga (React Native layout; its C++ engine does not run on a JVM): size-only layout in plain Java.
package com.facebook.yoga;

public class YogaMeasureOutput {
    public static long make(float width, float height) {
        int wBits = Float.floatToRawIntBits(width);
        int hBits = Float.floatToRawIntBits(height);
        return ((long) wBits) << 32 | ((long) hBits) & 0xFFFFFFFFL;
    }

    public static long make(int width, int height) {
        return make((float) width, (float) height);
    }

    public static float getWidth(long measureOutput) {
        return Float.intBitsToFloat((int) (0xFFFFFFFF & (measureOutput >> 32)));
    }

    public static float getHeight(long measureOutput) {
        return Float.intBitsToFloat((int) (0xFFFFFFFF & measureOutput));
    }
}
