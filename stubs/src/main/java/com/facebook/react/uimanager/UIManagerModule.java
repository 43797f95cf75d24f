// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.uimanager;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates and updates views the way JS asks (createView/updateView), keeps their shadow nodes,
 * and on dispatchViewUpdates lays the shadow nodes out and runs the queued UI operations.
 */
public class UIManagerModule extends ReactContextBaseJavaModule {
    private final Map<String, ViewManager> mViewManagers = new LinkedHashMap<>();
    private final SparseArray<ReactShadowNodeImpl> mShadowNodes = new SparseArray<>();
    private final NativeViewHierarchyManager mNativeViewHierarchyManager = new NativeViewHierarchyManager();
    private final UIViewOperationQueue mOperationsQueue = new UIViewOperationQueue(mNativeViewHierarchyManager);
    private final EventDispatcher mEventDispatcher;

    public UIManagerModule(ReactApplicationContext reactContext, List<ViewManager> viewManagers) {
        super(reactContext);
        for (ViewManager viewManager : viewManagers) {
            mViewManagers.put(viewManager.getName(), viewManager);
        }
        mEventDispatcher = new EventDispatcher(reactContext);
        DisplayMetricsHolder.initDisplayMetricsIfNotInitialized(reactContext);
    }

    @Override
    public String getName() {
        return "UIManager";
    }

    public EventDispatcher getEventDispatcher() {
        return mEventDispatcher;
    }

    public UIViewOperationQueue getUIViewOperationQueue() {
        return mOperationsQueue;
    }

    public ViewManager getViewManager(String className) {
        ViewManager viewManager = mViewManagers.get(className);
        if (viewManager == null) {
            throw new IllegalViewOperationException("No ViewManager defined for class " + className);
        }
        return viewManager;
    }

    @ReactMethod
    public void createView(int tag, String className, int rootViewTag, ReadableMap props) {
        ViewManager viewManager = getViewManager(className);
        Activity activity = getCurrentActivity();
        Context base = activity != null ? activity : getReactApplicationContext();
        ThemedReactContext themedContext = new ThemedReactContext(getReactApplicationContext(), base);
        ReactShadowNodeImpl node = viewManager.createShadowNodeInstance();
        node.setReactTag(tag);
        node.setViewClassName(className);
        node.setThemedContext(themedContext);
        ReactStylesDiffMap diffMap = props == null ? null : new ReactStylesDiffMap(props);
        if (diffMap != null) {
            node.updateProperties(diffMap);
        }
        mShadowNodes.put(tag, node);
        View view = viewManager.createView(tag, themedContext, diffMap);
        mNativeViewHierarchyManager.addView(tag, view, viewManager);
    }

    @ReactMethod
    public void updateView(int tag, String className, ReadableMap props) {
        ReactStylesDiffMap diffMap = new ReactStylesDiffMap(props);
        ReactShadowNodeImpl node = mShadowNodes.get(tag);
        if (node == null) {
            throw new IllegalViewOperationException("Trying to update non-existent view with tag " + tag);
        }
        node.updateProperties(diffMap);
        getViewManager(className).updateProperties(mNativeViewHierarchyManager.resolveView(tag), diffMap);
    }

    @ReactMethod
    public void dropView(int tag) {
        mShadowNodes.remove(tag);
        mNativeViewHierarchyManager.dropView(tag);
    }

    public void addUIBlock(UIBlock block) {
        mOperationsQueue.enqueueUIBlock(block);
    }

    public void prependUIBlock(UIBlock block) {
        mOperationsQueue.prependUIBlock(block);
    }

    /** Lays out the updated nodes, collects their extra updates and runs the UI operations. */
    public void dispatchViewUpdates() {
        for (int i = 0; i < mShadowNodes.size(); i++) {
            ReactShadowNodeImpl node = mShadowNodes.valueAt(i);
            if (node.getParent() == null && node.hasUpdates()) {
                node.calculateLayout(Float.NaN, Float.NaN);
            }
        }
        for (int i = 0; i < mShadowNodes.size(); i++) {
            ReactShadowNodeImpl node = mShadowNodes.valueAt(i);
            if (node.hasUpdates()) {
                node.onCollectExtraUpdates(mOperationsQueue);
                if (!Float.isNaN(node.getLayoutWidth()) && !Float.isNaN(node.getLayoutHeight())) {
                    mOperationsQueue.enqueueUpdateLayout(node.getReactTag(),
                            Math.round(node.getLayoutWidth()), Math.round(node.getLayoutHeight()));
                }
                node.markUpdateSeen();
            }
        }
        mOperationsQueue.dispatchViewUpdates();
    }
}
