// Stand-in for Yoga (React Native layout; its C++ engine does not run on a JVM): size-only layout in plain Java.
package com.facebook.yoga;

import java.util.ArrayList;
import java.util.List;

/**
 * Size-only layout: a node takes its style width/height when set, else what its measure function
 * answers for the space available, else the space available; children get the node's size.
 */
public class YogaNode {
    private final List<YogaNode> mChildren = new ArrayList<>();
    private YogaNode mParent;
    private YogaMeasureFunction mMeasureFunction;
    private float mStyleWidth = Float.NaN;
    private float mStyleHeight = Float.NaN;
    private float mLayoutWidth = Float.NaN;
    private float mLayoutHeight = Float.NaN;
    private boolean mDirty = true;

    public void addChildAt(YogaNode child, int i) {
        child.mParent = this;
        mChildren.add(i, child);
        dirty();
    }

    public YogaNode removeChildAt(int i) {
        YogaNode child = mChildren.remove(i);
        child.mParent = null;
        dirty();
        return child;
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public YogaNode getChildAt(int i) {
        return mChildren.get(i);
    }

    public YogaNode getParent() {
        return mParent;
    }

    public void setMeasureFunction(YogaMeasureFunction measureFunction) {
        mMeasureFunction = measureFunction;
    }

    public void setWidth(float width) {
        mStyleWidth = width;
        dirty();
    }

    public void setHeight(float height) {
        mStyleHeight = height;
        dirty();
    }

    public void dirty() {
        mDirty = true;
        if (mParent != null && !mParent.mDirty) {
            mParent.dirty();
        }
    }

    public boolean isDirty() {
        return mDirty;
    }

    public void calculateLayout(float width, float height) {
        float w = !Float.isNaN(mStyleWidth) ? mStyleWidth : Float.NaN;
        float h = !Float.isNaN(mStyleHeight) ? mStyleHeight : Float.NaN;
        if ((Float.isNaN(w) || Float.isNaN(h)) && mMeasureFunction != null) {
            long size = mMeasureFunction.measure(this,
                    Float.isNaN(w) ? width : w, modeOf(Float.isNaN(w) ? width : w, !Float.isNaN(w)),
                    Float.isNaN(h) ? height : h, modeOf(Float.isNaN(h) ? height : h, !Float.isNaN(h)));
            if (Float.isNaN(w)) {
                w = YogaMeasureOutput.getWidth(size);
            }
            if (Float.isNaN(h)) {
                h = YogaMeasureOutput.getHeight(size);
            }
        }
        mLayoutWidth = Float.isNaN(w) ? width : w;
        mLayoutHeight = Float.isNaN(h) ? height : h;
        for (YogaNode child : mChildren) {
            child.calculateLayout(mLayoutWidth, mLayoutHeight);
        }
        mDirty = false;
    }

    private static YogaMeasureMode modeOf(float size, boolean fixed) {
        if (fixed) {
            return YogaMeasureMode.EXACTLY;
        }
        return Float.isNaN(size) ? YogaMeasureMode.UNDEFINED : YogaMeasureMode.AT_MOST;
    }

    public float getLayoutWidth() {
        return mLayoutWidth;
    }

    public float getLayoutHeight() {
        return mLayoutHeight;
    }
}
