// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.uimanager;

import com.facebook.yoga.YogaMeasureFunction;
import com.facebook.yoga.YogaNode;

import java.util.ArrayList;
import java.util.List;

public class ReactShadowNodeImpl {
    private int mReactTag;
    private String mViewClassName;
    private ThemedReactContext mThemedContext;
    private ReactShadowNodeImpl mParent;
    private final List<ReactShadowNodeImpl> mChildren = new ArrayList<>();
    private boolean mNodeUpdated = true;
    protected final YogaNode mYogaNode = new YogaNode();

    public int getReactTag() {
        return mReactTag;
    }

    public void setReactTag(int reactTag) {
        mReactTag = reactTag;
    }

    public void setViewClassName(String viewClassName) {
        mViewClassName = viewClassName;
    }

    public ThemedReactContext getThemedContext() {
        return mThemedContext;
    }

    public void setThemedContext(ThemedReactContext themedContext) {
        mThemedContext = themedContext;
    }

    public void addChildAt(ReactShadowNodeImpl child, int i) {
        if (child.mParent != null) {
            throw new IllegalViewOperationException("Tried to add child that already has a parent! Remove it from its parent first.");
        }
        mChildren.add(i, child);
        child.mParent = this;
        mYogaNode.addChildAt(child.mYogaNode, i);
        markUpdated();
    }

    public ReactShadowNodeImpl removeChildAt(int i) {
        ReactShadowNodeImpl removed = mChildren.remove(i);
        removed.mParent = null;
        mYogaNode.removeChildAt(i);
        markUpdated();
        return removed;
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public ReactShadowNodeImpl getChildAt(int i) {
        return mChildren.get(i);
    }

    public ReactShadowNodeImpl getParent() {
        return mParent;
    }

    public void setMeasureFunction(YogaMeasureFunction measureFunction) {
        mYogaNode.setMeasureFunction(measureFunction);
    }

    public final void updateProperties(ReactStylesDiffMap props) {
        ReactPropSetters.apply(this, null, props, String.valueOf(mViewClassName));
        onAfterUpdateTransaction();
    }

    public void onAfterUpdateTransaction() {
    }

    public final boolean hasUpdates() {
        return mNodeUpdated || mYogaNode.isDirty();
    }

    public final void markUpdateSeen() {
        mNodeUpdated = false;
    }

    public void markUpdated() {
        mNodeUpdated = true;
        if (mParent != null && !mParent.mNodeUpdated) {
            mParent.markUpdated();
        }
    }

    public void dirty() {
        mYogaNode.dirty();
    }

    public void calculateLayout(float width, float height) {
        mYogaNode.calculateLayout(width, height);
    }

    public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue) {
    }

    public void setStyleWidth(float widthPx) {
        mYogaNode.setWidth(widthPx);
    }

    public void setStyleHeight(float heightPx) {
        mYogaNode.setHeight(heightPx);
    }

    public final float getLayoutWidth() {
        return mYogaNode.getLayoutWidth();
    }

    public final float getLayoutHeight() {
        return mYogaNode.getLayoutHeight();
    }
}
