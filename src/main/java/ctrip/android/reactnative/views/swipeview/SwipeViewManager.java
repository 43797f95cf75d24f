/*
 * Manages the React Native "CRNSwipeoutView", a SwipeLayout whose first child is a right-edge drag
 * panel and whose second child is the content. The "open" prop goes through the DemoNode shadow
 * node, which enqueues a SwipeUpdate; updateExtraData then animates the layout through doOpen and
 * syncs the node height to the view. A swipe listener turns open, close and release callbacks into
 * onSwipeBegin, onOpenStatusChange and onSwipeEnd events. When an auto-closing layout opens, a
 * full-screen mask goes over the activity content, and the next touch removes the mask. Apart from
 * the SwipeUpdate constructor, each method first asks ASMUtils for a handler under its key and
 * index; a non-null handler receives the arguments and replaces the body.
 */
package ctrip.android.reactnative.views.swipeview;

import android.app.Activity;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.bridge.DynamicFromMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.reactnative.R;
import ctrip.android.reactnative.events.OnOpenStatusChangeEvent;
import ctrip.android.reactnative.events.OnSwipeBeginEvent;
import ctrip.android.reactnative.events.OnSwipeEndEvent;
import ctrip.foundation.util.DeviceUtil;

import java.util.Map;

public class SwipeViewManager extends ViewGroupManager<SwipeLayout> {
    /**
     * Passed to doOpen when the content child is attached in addView.
     */
    private boolean initOpenStatus;
    /**
     * Fetched from the UIManagerModule on each createViewInstance. The listeners read this field
     * when they fire, so every layout of this manager dispatches through the most recently fetched
     * dispatcher.
     */
    private EventDispatcher eventDispatcher;

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        // A non-null handler for this key and index takes the call, and its result is returned in
        // place of the body below.
        if (ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 2) != null) {
            return (LayoutShadowNode) ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 2).accessFunc(2, new Object[0], this);
        }
        // The custom shadow node lets the "open" prop be collected on the layout side and
        // delivered to the view as extra data.
        return new DemoNode();
    }

    @Override
    public Class<DemoNode> getShadowNodeClass() {
        if (ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 3) != null) {
            return (Class<DemoNode>) ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 3).accessFunc(3, new Object[0], this);
        }
        return DemoNode.class;
    }

    @Override
    public void updateExtraData(SwipeLayout root, Object extraData) {
        if (ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 4) != null) {
            ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 4).accessFunc(4, new Object[]{root, extraData}, this);
            return;
        }
        // Receives the SwipeUpdate queued by DemoNode.onCollectExtraUpdates. Any exception is
        // printed and swallowed, so a failed update leaves the view as it was.
        try {
            super.updateExtraData(root, extraData);
            if (extraData instanceof SwipeUpdate) {
                SwipeUpdate update = (SwipeUpdate) extraData;
                doOpen(root, update.open);
                // The update is kept on the view's tag so the height check below reads the node
                // from it.
                root.setTag(update);
                // Height syncing waits until the view has been measured; a height of 0 skips it.
                if (root.getHeight() > 0) {
                    SwipeUpdate swipeUpdate = (SwipeUpdate) root.getTag();
                    // Nothing is written when the layout height already equals the view's pixel
                    // height.
                    if (swipeUpdate.node.getLayoutHeight() == root.getHeight()) return;

                    WritableNativeMap map = new WritableNativeMap();
                    // The pixel layout height is divided by screen density to give dp before it
                    // becomes the node's style height, e.g. 300 px at density 3.0 becomes 100.
                    map.putDouble("height", swipeUpdate.node.getLayoutHeight() / root.getContext().getResources().getDisplayMetrics().density);
                    swipeUpdate.node.setHeight(DynamicFromMap.create(map, "height"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected SwipeLayout createViewInstance(ThemedReactContext reactContext) {
        if (ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 5) != null) {
            return (SwipeLayout) ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 5).accessFunc(5, new Object[]{reactContext}, this);
        }
        final SwipeLayout swipeLayout = new SwipeLayout(reactContext);
        // The dispatcher is stored in the manager field and used by the listener below for all
        // three event types.
        eventDispatcher = reactContext.getCatalystInstance().getNativeModule(UIManagerModule.class).getEventDispatcher();
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            // Set when an open starts and cleared on hand release, so onSwipeEnd fires only for a
            // release that follows an onStartOpen.
            boolean isNowOpen = false;

            @Override
            public void onStartOpen(SwipeLayout layout) {
                if (ASMUtils.getInterface("056fa57253fc2da11213b15a98aabeac", 1) != null) {
                    ASMUtils.getInterface("056fa57253fc2da11213b15a98aabeac", 1).accessFunc(1, new Object[]{layout}, this);
                    return;
                }
                isNowOpen = true;
                eventDispatcher.dispatchEvent(new OnSwipeBeginEvent(swipeLayout.getId()));
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                if (ASMUtils.getInterface("056fa57253fc2da11213b15a98aabeac", 2) != null) {
                    ASMUtils.getInterface("056fa57253fc2da11213b15a98aabeac", 2).accessFunc(2, new Object[]{layout}, this);
                    return;
                }
                // The open status event is sent before the mask is added, so a failure in
                // addMaskView, which is only printed, does not suppress the event.
                eventDispatcher.dispatchEvent(new OnOpenStatusChangeEvent(swipeLayout.getId(), true));
                try {
                    addMaskView(layout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
                if (ASMUtils.getInterface("056fa57253fc2da11213b15a98aabeac", 3) != null) {
                    ASMUtils.getInterface("056fa57253fc2da11213b15a98aabeac", 3).accessFunc(3, new Object[]{layout}, this);
                    return;
                }

            }

            @Override
            public void onClose(SwipeLayout layout) {
                if (ASMUtils.getInterface("056fa57253fc2da11213b15a98aabeac", 4) != null) {
                    ASMUtils.getInterface("056fa57253fc2da11213b15a98aabeac", 4).accessFunc(4, new Object[]{layout}, this);
                    return;
                }
                // Closing only reports the new status and does not touch any mask that may still
                // be shown.
                eventDispatcher.dispatchEvent(new OnOpenStatusChangeEvent(swipeLayout.getId(), false));

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                if (ASMUtils.getInterface("056fa57253fc2da11213b15a98aabeac", 5) != null) {
                    ASMUtils.getInterface("056fa57253fc2da11213b15a98aabeac", 5).accessFunc(5, new Object[]{layout, new Integer(leftOffset), new Integer(topOffset)}, this);
                    return;
                }

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                if (ASMUtils.getInterface("056fa57253fc2da11213b15a98aabeac", 6) != null) {
                    ASMUtils.getInterface("056fa57253fc2da11213b15a98aabeac", 6).accessFunc(6, new Object[]{layout, new Float(xvel), new Float(yvel)}, this);
                    return;
                }
                // A release with no preceding onStartOpen sends no event.
                if (isNowOpen) {
                    eventDispatcher.dispatchEvent(new OnSwipeEndEvent(swipeLayout.getId()));
                    isNowOpen = false;
                }
            }
        });
        return swipeLayout;
    }

    /**
     * 计算View在屏幕上位置坐标
     *
     * @param view
     * @return 左上、右下坐标
     */
    public static RectF calcViewScreenLocation(View view) {
        if (ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 6) != null) {
            return (RectF) ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 6).accessFunc(6, new Object[]{view}, null);
        }
        // A null view gives null rather than a rectangle.
        if (view == null) return null;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Screen coordinates: the right and bottom edges are the top-left corner plus width and
        // height, e.g. a 100x40 view at (10, 20) gives (10, 20, 110, 60).
        return new RectF(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }

    private void addMaskView(final SwipeLayout swipeLayout) {
        if (ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 7) != null) {
            ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 7).accessFunc(7, new Object[]{swipeLayout}, this);
            return;
        }
        // The mask is added only when both panel and content are attached and autoClose is on.
        if (swipeLayout.getChildCount() != 2 || !swipeLayout.isAutoClose()) {
            return;
        }
        // The mask is attached to the activity's content view so it can cover the whole screen
        // area, not only this layout.
        final ViewGroup group = (ViewGroup) findActivityContext(swipeLayout).getWindow()
                .findViewById(android.R.id.content);
        // The tag holds the current mask; a non-null tag means one is already shown, so at most
        // one mask exists per content view.
        if (group.getTag(R.id.rnRootContainer) != null)
            return;
        final View view = new View(swipeLayout.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ASMUtils.getInterface("07fc3c8b55a14a531c126c674dfbd422", 1) != null) {
                    return (Boolean) ASMUtils.getInterface("07fc3c8b55a14a531c126c674dfbd422", 1).accessFunc(1, new Object[]{v, event}, this);
                }
                final View contentView = swipeLayout.getChildAt(0);
                if (contentView == null) return true;
                // Raw event coordinates are screen-based, which matches the screen rectangle from
                // calcViewScreenLocation.
                RectF rectF = calcViewScreenLocation(contentView);
                // A touch outside the content closes the layout, removes the mask and consumes the
                // event.
                if (!rectF.contains((int) event.getRawX(), (int) event.getRawY())) {
                    doOpen(swipeLayout, false);
                    group.removeView(view);
                    group.setTag(R.id.rnRootContainer, null);
                    return true;
                }

                // A touch inside the content also removes the mask, but the event is forwarded to
                // the content view and false is returned.
                group.removeView(view);
                group.setTag(R.id.rnRootContainer, null);
                contentView.onTouchEvent(event);
                return false;
            }
        });
        // the mask covers the whole content area so outside touches close the layout
        group.addView(view, group.getChildCount());
        // Recording the mask here is what blocks a second mask until a touch clears the tag.
        group.setTag(R.id.rnRootContainer, view);
    }

    private Activity findActivityContext(SwipeLayout root) {
        if (ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 8) != null) {
            return (Activity) ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 8).accessFunc(8, new Object[]{root}, this);
        }
        ThemedReactContext context = (ThemedReactContext) root.getContext();
        // The context chain is unwrapped until a base context is an Activity. Each step casts to
        // ThemedReactContext, so every wrapper before the Activity must be of that type or a
        // ClassCastException is thrown.
        while (!(context.getBaseContext() instanceof Activity)) {
            context = (ThemedReactContext) context.getBaseContext();
        }
        return (Activity) context.getBaseContext();
    }

    @ReactProp(name = "maxRightSpacing")
    public void setMaxRightSpacing(SwipeLayout swipeout, float value) {
        if (ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 9) != null) {
            ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 9).accessFunc(9, new Object[]{swipeout, new Float(value)}, this);
            return;
        }
        // The dp value is converted to pixels. addRightView reads this length once as the panel
        // width, so the panel gets whatever value is set at the time it is added.
        swipeout.setMaxRightLenght(DeviceUtil.getPixelFromDip(value));
    }

    @ReactProp(name = "autoClose", defaultBoolean = true)
    public void autoClose(SwipeLayout swipeout, boolean isAutoClose) {
        if (ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 10) != null) {
            // The boolean is passed to the handler boxed as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 10).accessFunc(10, new Object[]{swipeout, new Byte(isAutoClose ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        swipeout.setAutoClose(isAutoClose);
    }

    @Override
    public void addView(SwipeLayout parent, View child, int index) {
        if (ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 11) != null) {
            ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 11).accessFunc(11, new Object[]{parent, child, new Integer(index)}, this);
            return;
        }
        // Child index 0 becomes the right drag panel and index 1 the content; any other index is
        // ignored and no view is added.
        if (index == 0) {
            this.addRightView(parent, child);
        } else if (index == 1) {
            addContentView(parent, child);
            // The stored open status is applied once the content exists, through the same delayed
            // animation used by updateExtraData.
            doOpen(parent, initOpenStatus);
        }
    }

    private void addRightView(SwipeLayout swipeLayout, View left) {
        if (ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 12) != null) {
            ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 12).accessFunc(12, new Object[]{swipeLayout, left}, this);
            return;
        }
        // The panel is placed at position 0 with the configured right length as its width and full
        // height, and is registered as the Right drag edge.
        swipeLayout.addView(left, 0);
        left.setLayoutParams(new FrameLayout.LayoutParams((int) swipeLayout
                .getMaxRightLenght(), ViewGroup.LayoutParams.MATCH_PARENT));
        swipeLayout.addDrag(SwipeLayout.DragEdge.Right, left);
    }

    private void addContentView(SwipeLayout swipeLayout, View center) {
        if (ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 13) != null) {
            ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 13).accessFunc(13, new Object[]{swipeLayout, center}, this);
            return;
        }
        // The content is inserted at position 1, which is the child that addMaskView later reads
        // with getChildAt(0) after the panel.
        swipeLayout.addView(center, 1);
    }


    /**
     * 执行动画
     *
     * @param swipeLayout
     * @param open
     */
    private void doOpen(final SwipeLayout swipeLayout, final boolean open) {
        if (ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 14) != null) {
            ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 14).accessFunc(14, new Object[]{swipeLayout, new Byte(open ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The animation runs 100 ms later on the view's message queue rather than immediately;
        // both open and close pass true to animate.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("0fa75530c28142a81d4d814bb147ee0a", 1) != null) {
                    ASMUtils.getInterface("0fa75530c28142a81d4d814bb147ee0a", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                if (open)
                    swipeLayout.open(true);
                else
                    swipeLayout.close(true);
            }
        }, 100);
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        if (ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 15) != null) {
            return (Map) ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 15).accessFunc(15, new Object[0], this);
        }
        // Maps each native event name to the registration name used as the JS prop, so all three
        // events must be listed here to reach JS.
        return MapBuilder.of("onOpenStatusChange", MapBuilder.of("registrationName", "onOpenStatusChange"),
                "onSwipeEnd", MapBuilder.of("registrationName", "onSwipeEnd"),
                "onSwipeBegin", MapBuilder.of("registrationName", "onSwipeBegin"));
    }

    /**
     * Holds the "open" prop on the shadow side and passes it, with a reference to itself, to the
     * view on each layout update.
     */
    public static class DemoNode extends LayoutShadowNode {
        private boolean open;

        @ReactProp(name = "open", defaultBoolean = false)
        public void open(boolean open) {
            if (ASMUtils.getInterface("994cd5f78b88ead6b89cb2b77f26bbdc", 1) != null) {
                ASMUtils.getInterface("994cd5f78b88ead6b89cb2b77f26bbdc", 1).accessFunc(1, new Object[]{new Byte(open ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            this.open = open;
            // Marking the node updated makes the next layout pass call onCollectExtraUpdates,
            // which queues the new open flag.
            markUpdated();
        }

        @Override
        public void onCollectExtraUpdates(UIViewOperationQueue uiUpdater) {
            if (ASMUtils.getInterface("994cd5f78b88ead6b89cb2b77f26bbdc", 2) != null) {
                ASMUtils.getInterface("994cd5f78b88ead6b89cb2b77f26bbdc", 2).accessFunc(2, new Object[]{uiUpdater}, this);
                return;
            }
            super.onCollectExtraUpdates(uiUpdater);
            // The node reference lets updateExtraData compare the computed layout height with the
            // view's actual height.
            uiUpdater.enqueueUpdateExtraData(getReactTag(), new SwipeUpdate(open, this));
        }
    }

    /**
     * Carries the open flag and its shadow node from the layout side to the view in
     * updateExtraData.
     */
    public static class SwipeUpdate {
        public DemoNode node;
        public boolean open;

        public SwipeUpdate(boolean open, DemoNode node) {
            this.open = open;
            this.node = node;
        }
    }


    @Override
    public String getName() {
        if (ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 1) != null) {
            return (String) ASMUtils.getInterface("6bb5048029af83a38a3557d491006b46", 1).accessFunc(1, new Object[0], this);
        }
        // JS refers to this view by this name.
        return "CRNSwipeoutView";
    }
}
