// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.uimanager;

import com.facebook.react.uimanager.util.LimitQueue;

import java.util.ArrayList;
import java.util.List;

/** UI operations queued by the shadow tree and run by {@link #dispatchViewUpdates()}. */
public class UIViewOperationQueue {
    private static final int RECENT_OPERATIONS = 30;

    private final NativeViewHierarchyManager mNativeViewHierarchyManager;
    private final List<Runnable> mOperations = new ArrayList<>();
    private final LimitQueue<String> mLimitQueue = new LimitQueue<>(RECENT_OPERATIONS);

    public UIViewOperationQueue(NativeViewHierarchyManager nativeViewHierarchyManager) {
        mNativeViewHierarchyManager = nativeViewHierarchyManager;
    }

    public NativeViewHierarchyManager getNativeViewHierarchyManager() {
        return mNativeViewHierarchyManager;
    }

    /** The recent operations, oldest first, as "Operation tag" strings. */
    public LimitQueue getLimitQueue() {
        return mLimitQueue;
    }

    private synchronized void enqueue(String description, Runnable operation) {
        mLimitQueue.offer(description);
        mOperations.add(operation);
    }

    public void enqueueUpdateExtraData(final int reactTag, final Object extraData) {
        enqueue("UpdateExtraData " + reactTag, new Runnable() {
            @Override
            public void run() {
                mNativeViewHierarchyManager.updateViewExtraData(reactTag, extraData);
            }
        });
    }

    public void enqueueUpdateLayout(final int reactTag, final int width, final int height) {
        enqueue("UpdateLayout " + reactTag, new Runnable() {
            @Override
            public void run() {
                mNativeViewHierarchyManager.updateLayout(reactTag, width, height);
            }
        });
    }

    public void enqueueUIBlock(final UIBlock block) {
        enqueue("UIBlock", new Runnable() {
            @Override
            public void run() {
                block.execute(mNativeViewHierarchyManager);
            }
        });
    }

    public synchronized void prependUIBlock(final UIBlock block) {
        mLimitQueue.offer("UIBlock");
        mOperations.add(0, new Runnable() {
            @Override
            public void run() {
                block.execute(mNativeViewHierarchyManager);
            }
        });
    }

    public void dispatchViewUpdates() {
        List<Runnable> operations;
        synchronized (this) {
            operations = new ArrayList<>(mOperations);
            mOperations.clear();
        }
        for (Runnable operation : operations) {
            operation.run();
        }
    }

    public synchronized boolean isEmpty() {
        return mOperations.isEmpty();
    }
}
