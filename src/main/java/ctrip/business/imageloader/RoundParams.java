/*
 * Describes rounded-corner drawing: a base radius, border width and color, a fade flag, and four
 * per-corner radii. The constructor copies the base radius into all four corners. setCornersRadii
 * can then change each corner independently without touching radius.
 */
package ctrip.business.imageloader;

import com.miderel.patchdispatcher.ASMUtils;

public class RoundParams {

    public float radius;

    public float borderWidth;

    public int borderColor;

    public boolean ignoreFade = false;

    //作用于圆角图片，该值会在初始化的时候同radius值一致
    //之后可以通过setCornersRadii分别调节各个角的半径
    public float topLeft;

    public float topRight;

    public float bottomRight;

    public float bottomLeft;

    /**
     * For example, new RoundParams(8f, 1f, color) gives all four corners 8; they only diverge
     * after setCornersRadii.
     */
    public RoundParams(float radius, float borderWidth, int borderColor) {
        this.radius = radius;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.topLeft = radius;
        this.topRight = radius;
        this.bottomRight = radius;
        this.bottomLeft = radius;
    }

    /**
     * Returns void, so unlike setIgnoreFade it cannot be chained. The radius field keeps its
     * constructor value even when the corners differ from it.
     */
    public void setCornersRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        if (ASMUtils.getInterface("ef6aba3a9adefeae864a21062a722ec8", 1) != null) {
            // The four floats are autoboxed into the array handed to accessFunc, in the order
            // top-left, top-right, bottom-right, bottom-left.
            ASMUtils.getInterface("ef6aba3a9adefeae864a21062a722ec8", 1).accessFunc(1, new Object[]{topLeft, topRight, bottomRight, bottomLeft}, this);
            return;
        }
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    /**
     * Returns this so it can follow the constructor in one expression.
     */
    public RoundParams setIgnoreFade(boolean ignoreFade) {
        if (ASMUtils.getInterface("ef6aba3a9adefeae864a21062a722ec8", 2) != null) {
            return (RoundParams) ASMUtils.getInterface("ef6aba3a9adefeae864a21062a722ec8", 2).accessFunc(2, new Object[]{new Byte(ignoreFade ? (byte) 1 : (byte) 0)}, this);
        }
        this.ignoreFade = ignoreFade;
        return this;
    }
}
