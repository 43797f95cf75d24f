// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.uimanager;

import android.util.SparseArray;
import android.view.View;

/** The views created for JS, by tag, with the manager of each. */
public class NativeViewHierarchyManager {
    private final SparseArray<View> mTagsToViews = new SparseArray<>();
    private final SparseArray<ViewManager> mTagsToViewManagers = new SparseArray<>();

    public synchronized void addView(int tag, View view, ViewManager viewManager) {
        mTagsToViews.put(tag, view);
        mTagsToViewManagers.put(tag, viewManager);
    }

    public synchronized void dropView(int tag) {
        View view = mTagsToViews.get(tag);
        ViewManager viewManager = mTagsToViewManagers.get(tag);
        if (view != null && viewManager != null) {
            viewManager.onDropViewInstance(view);
        }
        mTagsToViews.remove(tag);
        mTagsToViewManagers.remove(tag);
    }

    public synchronized View resolveView(int tag) {
        View view = mTagsToViews.get(tag);
        if (view == null) {
            throw new IllegalViewOperationException("Trying to resolve view with tag " + tag + " which doesn't exist");
        }
        return view;
    }

    public synchronized ViewManager resolveViewManager(int tag) {
        ViewManager viewManager = mTagsToViewManagers.get(tag);
        if (viewManager == null) {
            throw new IllegalViewOperationException("ViewManager for tag " + tag + " could not be found");
        }
        return viewManager;
    }

    public synchronized void updateViewExtraData(int tag, Object extraData) {
        resolveViewManager(tag).updateExtraData(resolveView(tag), extraData);
    }

    public synchronized void updateLayout(int tag, int width, int height) {
        View view = resolveView(tag);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + height);
    }
}
