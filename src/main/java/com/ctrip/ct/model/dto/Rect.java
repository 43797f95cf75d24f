/*
 * Holds a rectangle as left, top, width and height floats, defaulting to 0, 0, 100, 100 when built
 * with the no-argument constructor. Each accessor first checks ASMUtils.getInterface, using
 * indices 1 to 8, and uses the handler's accessFunc instead of the field when one exists. The
 * constructors have no such check.
 */
package com.ctrip.ct.model.dto;

import com.miderel.patchdispatcher.ASMUtils;

public class Rect {
    public Rect() {
    }

    /**
     * Field initializers run before this body, so new Rect(10, 20, 30, 40) first holds 0, 0, 100,
     * 100 and then ends with 10, 20, 30, 40. No check is made on sign or size, so a negative width
     * is kept as given.
     */
    public Rect(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /**
     * These defaults apply only to the no-argument constructor, giving a rectangle at the origin
     * that is 100 by 100.
     */
    private float left = 0;
    private float top = 0;
    private float width = 100;
    private float height = 100;

    public float getLeft() {
        if (ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 1) != null) {
            // The handler must return a Float here, because the cast unboxes its result into a
            // float.
            return (float) ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 1).accessFunc(1, new Object[0], this);
        }
        return left;
    }

    public void setLeft(float left) {
        if (ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 2) != null) {
            // The float argument is boxed into a Float inside the Object array passed to the
            // handler.
            ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 2).accessFunc(2, new Object[]{left}, this);
            return;
        }
        this.left = left;
    }

    public float getTop() {
        if (ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 3) != null) {
            return (float) ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 3).accessFunc(3, new Object[0], this);
        }
        return top;
    }

    public void setTop(float top) {
        if (ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 4) != null) {
            ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 4).accessFunc(4, new Object[]{top}, this);
            return;
        }
        this.top = top;
    }

    public float getWidth() {
        if (ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 5) != null) {
            return (float) ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 5).accessFunc(5, new Object[0], this);
        }
        return width;
    }

    public void setWidth(float width) {
        // Width and height are stored as given, with no link to left or top; nothing here computes
        // a right or bottom edge.
        if (ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 6) != null) {
            ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 6).accessFunc(6, new Object[]{width}, this);
            return;
        }
        this.width = width;
    }

    public float getHeight() {
        if (ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 7) != null) {
            return (float) ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 7).accessFunc(7, new Object[0], this);
        }
        return height;
    }

    public void setHeight(float height) {
        if (ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 8) != null) {
            ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 8).accessFunc(8, new Object[]{height}, this);
            return;
        }
        this.height = height;
    }
}
