/*
 * Exposes a sliding-up panel to React Native as a view whose JSX name is returned by getName.
 * Props set the anchor fraction, the skip-middle flag and the starting state. Commands set the
 * collapsed height or move the panel. React's child views go into the panel's content container.
 * Arrow and scroll callbacks become direct events sent to JS with the view's id.
 * createViewInstance sets the shared fields mContext and mMapPopupView, and each view's listener
 * repoints mMapPopupView before an event is pushed. Most methods first ask ASMUtils.getInterface
 * for a handler under the class key and their own index; if one exists, they pass it their
 * arguments and return without running the body.
 */
package com.ctrip.ct.map.crnmap;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.map.slidingPanel.SlidingUpPanelLayout;
import ctrip.foundation.util.DeviceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manager class for {@link CRNMapPopupView}, which is the React View
 * based on {@link SlidingUpPanelLayout}.
 */
public class CRNMapPopupViewManager extends ViewGroupManager<CRNMapPopupView>
        implements CRNMapPopupView.OnSlidingPanelArrowClickedListener {

    /**
     * Returned by getName, so JS must use exactly this string as the component name.
     */
    private static final String CRN_CLASS_NAME = "CRNMapPopupView";
    /**
     * Event names double as registration names in getExportedCustomDirectEventTypeConstants, so
     * the JS handler props carry the same names.
     */
    private static final String EVENT_TOP_CLICKED = "onTopButtonClickAtPosition";
    private static final String EVENT_MIDDLE_CLICKED = "onDidScrollToPosition";
    /**
     * Command ids are published in getCommandsMap and matched in receiveCommand; the two places
     * must agree.
     */
    private static final int METHOD_SET_THREE_HEIGHT = 1;
    private static final int METHOD_POP_TO_POSITION = 2;

    /**
     * Points at the newest created view, or at the view whose listener fired last; pushEvent sends
     * events with this view's id.
     */
    private CRNMapPopupView mMapPopupView;
    /**
     * Stays null until the first createViewInstance, and pushEvent drops events while it is null.
     */
    private ThemedReactContext mContext;

    /**
     * Holds the last value from the setThreeHeight command; the panel receives it rounded to an
     * int.
     */
    private float bottomHeight;//底部高度
    private float midHeight;//中间高度
    private float topHeight;//顶部高度
    /**
     * Holds the anchor fraction from the anchor prop, 0.5 until that prop arrives.
     */
    private float anchorPoint = 0.5f;//anchor点的比例

    /**
     * Set from the skipMid prop; setting it back to false does not restore the earlier anchor.
     */
    private boolean skipMid;//true的时候anchor点设为1.0

    /**
     * 是否可以跳过中间高度，只显示顶部高度和底部高度
     *
     * @param view
     * @param skipMidState
     */
    @ReactProp(name = "skipMid")
    public void setSkipMid(CRNMapPopupView view, boolean skipMidState) {
        // The boolean is passed to the handler as a Byte, 1 for true and 0 for false.
        if (ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 2) != null) {
            ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 2).accessFunc(2, new Object[]{view, new Byte(skipMidState ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // A null view is ignored and leaves the flag unchanged.
        if (view != null) {
            skipMid = skipMidState;
            // Only true touches the panel, so between this prop and anchor, whichever runs last
            // decides the anchor point.
            if (skipMid) {
                view.setPanelAnchorPoint(1.0f);
            }
        }
    }

    /**
     * 设置弹窗显示初始态
     *
     * @param view
     * @param postion
     */
    @ReactProp(name = "initialPostion")
    public void setInitialPosition(CRNMapPopupView view, int postion) {
        if (ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 3) != null) {
            ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 3).accessFunc(3, new Object[]{view, new Integer(postion)}, this);
            return;
        }
        // JS must send the prop under the exact key initialPostion.
        if (view != null) {
            // 0, 1 and 2 map to collapsed, anchored and expanded; any other value, such as -1 or
            // 3, falls back to collapsed.
            switch (postion) {
                case 0:
                    view.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    break;
                case 1:
                    view.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                    break;
                case 2:
                    view.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    break;
                default:
                    view.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    break;
            }
        }
    }

    /**
     * 设置中间anchor点的比例
     *
     * @param view
     * @param anchor
     */
    @ReactProp(name = "anchor")
    public void setAnchor(CRNMapPopupView view, float anchor) {
        if (ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 4) != null) {
            ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 4).accessFunc(4, new Object[]{view, new Float(anchor)}, this);
            return;
        }
        if (view != null) {
            // The value is kept and applied as given, for example 0.5 unless JS sends another
            // fraction.
            anchorPoint = anchor;
            view.setPanelAnchorPoint(anchorPoint);
        }
    }

    /**
     * Construct and return custom View to ReactJS
     *
     * @param reactContext React Context
     * @return custom View
     */
    @Override
    protected CRNMapPopupView createViewInstance(ThemedReactContext reactContext) {
        if (ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 5) != null) {
            return (CRNMapPopupView) ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 5).accessFunc(5, new Object[]{reactContext}, this);
        }
        // Each view gets its own listener, which points mMapPopupView at that view before the
        // top and scroll events are sent with its id.
        mContext = reactContext;
        // A one-element array lets the listener refer to the view even though the view is built by
        // the constructor that receives the listener.
        final CRNMapPopupView[] holder = new CRNMapPopupView[1];
        holder[0] = new CRNMapPopupView(mContext, new CRNMapPopupView.OnSlidingPanelArrowClickedListener() {
            @Override
            public void onTopButtonClickAtPosition() {
                mMapPopupView = holder[0];
                CRNMapPopupViewManager.this.onTopButtonClickAtPosition();
            }

            @Override
            public void onDidScrollToPosition(int position) {
                mMapPopupView = holder[0];
                CRNMapPopupViewManager.this.onDidScrollToPosition(position);
            }
        });
        // Until a listener fires, events also target this newest view.
        mMapPopupView = holder[0];
        return mMapPopupView;
    }

    @Override
    public Class<? extends LayoutShadowNode> getShadowNodeClass() {
        if (ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 6) != null) {
            return (Class<? extends LayoutShadowNode>) ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 6).accessFunc(6, new Object[0], this);
        }
        // Pairs with createShadowNodeInstance so every node of this view uses the overridden
        // setHeight.
        return PopupViewShadowNode.class;
    }

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        if (ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 7) != null) {
            return (LayoutShadowNode) ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 7).accessFunc(7, new Object[0], this);
        }
        // PopupViewShadowNode is an inner class, so each instance is bound to this manager.
        return new PopupViewShadowNode();
    }

    /**
     * 支持addView到panelView的子View Container
     *
     * @param parent
     * @param child
     * @param index
     */
    @Override
    public void addView(CRNMapPopupView parent, View child, int index) {
        if (ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 8) != null) {
            ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 8).accessFunc(8, new Object[]{parent, child, new Integer(index)}, this);
            return;
        }
        // Children go into the panel's content container, not the panel itself, at the index React
        // gives.
        parent.addToPanelContentView(child, index);
    }

    @Override
    public void addViews(CRNMapPopupView parent, List<View> views) {
        if (ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 9) != null) {
            ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 9).accessFunc(9, new Object[]{parent, views}, this);
            return;
        }
        // ViewGroupManager's addViews adds each view through addView, so batch adds also land in
        // the content container.
        super.addViews(parent, views);
    }

    /**
     * Count, lookup and removal act on the same container addView fills.
     */
    @Override
    public int getChildCount(CRNMapPopupView parent) {
        return parent.getPanelContentView().getChildCount();
    }

    @Override
    public View getChildAt(CRNMapPopupView parent, int index) {
        return parent.getPanelContentView().getChildAt(index);
    }

    @Override
    public void removeViewAt(CRNMapPopupView parent, int index) {
        // The index React passes here is a position within the content container, the same one
        // used by addView and getChildCount.
        parent.getPanelContentView().removeViewAt(index);
    }

    /**
     * 顶部按钮点击事件
     */
    @Override
    public void onTopButtonClickAtPosition() {
        if (ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 10) != null) {
            ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 10).accessFunc(10, new Object[0], this);
            return;
        }
        // The payload is a single fixed entry, {"top": "onTopClicked"}, sent to the view in
        // mMapPopupView.
        WritableMap event = Arguments.createMap();
        event.putString("top", "onTopClicked");
        pushEvent(mMapPopupView, EVENT_TOP_CLICKED, event);
    }

    /**
     * 滚动到指定位置事件
     *
     * @param position
     */
    @Override
    public void onDidScrollToPosition(int position) {
        if (ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 11) != null) {
            ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 11).accessFunc(11, new Object[]{new Integer(position)}, this);
            return;
        }
        // The payload carries a fixed "middle" tag plus the numeric position from the panel, for
        // example {"middle": "onMiddleClicked", "position": 1}.
        WritableMap event = Arguments.createMap();
        event.putString("middle", "onMiddleClicked");
        event.putInt("position", position);
        pushEvent(mMapPopupView, EVENT_MIDDLE_CLICKED, event);
    }

    @Nullable
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        if (ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 12) != null) {
            return (Map) ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 12).accessFunc(12, new Object[0], this);
        }
        // Registers both events as direct events, so only the target component's handler props
        // receive them.
        return MapBuilder.of(
                EVENT_TOP_CLICKED, MapBuilder.of("registrationName", EVENT_TOP_CLICKED),
                EVENT_MIDDLE_CLICKED, MapBuilder.of("registrationName", EVENT_MIDDLE_CLICKED)
        );
    }

    private void pushEvent(View view, String name, WritableMap data) {
        if (ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 13) != null) {
            ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 13).accessFunc(13, new Object[]{view, name, data}, this);
            return;
        }
        // With no context or no target view, the event is dropped without error.
        if (mContext != null && view != null) {
            mContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                    view.getId(), name, data);
        }
    }

    @Override
    public void receiveCommand(final CRNMapPopupView root, int commandId, @Nullable ReadableArray args) {
        if (ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 14) != null) {
            ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 14).accessFunc(14, new Object[]{root, new Integer(commandId), args}, this);
            return;
        }
        // Ids other than the two registered ones fall through and do nothing.
        switch (commandId) {
            case METHOD_SET_THREE_HEIGHT:
                //设置弹出框底部高度
                if (args != null) {
                    // Only the first argument is read, and the double is rounded before it becomes
                    // the panel height, so 120.6 becomes 121.
                    bottomHeight = (float) args.getDouble(0);
                    root.setPanelHeight(Math.round(bottomHeight));
                }
                break;
            case METHOD_POP_TO_POSITION:
                //pop到指定的位置 0: COLLAPSED, 1: ANCHORED, 2: EXPANDED
                if (args != null) {
                    int position = args.getInt(0);
                    // Unlike the height command, this branch skips a null root; both branches skip
                    // null args.
                    if (root != null) {
                        // Uses the same 0/1/2 mapping as initialPostion, with collapsed as the
                        // fallback.
                        switch (position) {
                            case 0:
                                root.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                                break;
                            case 1:
                                root.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                                break;
                            case 2:
                                root.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                                break;
                            default:
                                root.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                                break;
                        }
                    }
                }
                break;
        }
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        if (ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 15) != null) {
            return (Map<String, Integer>) ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 15).accessFunc(15, new Object[0], this);
        }
        // These are the names JS dispatches commands by; each maps to an id handled in
        // receiveCommand.
        Map<String, Integer> handlers = new HashMap<>();
        handlers.put("setThreeHeight", METHOD_SET_THREE_HEIGHT);
        handlers.put("popToPosition", METHOD_POP_TO_POSITION);
        return handlers;
    }

    /**
     * The name of custom view to be used in JSX
     *
     * @return The name of custom view
     */
    @Override
    public String getName() {
        if (ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 1) != null) {
            return (String) ASMUtils.getInterface("4554ffe5ff7c1f1f8ef580e3dd7b24a7", 1).accessFunc(1, new Object[0], this);
        }
        return CRN_CLASS_NAME;
    }


    /**
     * setHeight是 在 布局 模块如果设置了Height就会一直使用设置的高度,而这里是绝对定位布局,此时如果不重写 setHeight 将无法再修改 popupView 的 高度
     */
    class PopupViewShadowNode extends LayoutShadowNode {

        /**
         * Whatever height JS sends is ignored and replaced with three quarters of the screen
         * height; for example, if getScreenHeight returns 2000, the style height becomes 1500.
         */
        @Override
        public void setHeight(Dynamic height) {
            if (ASMUtils.getInterface("6a3d56782c878bbadde6073c5715c462", 1) != null) {
                ASMUtils.getInterface("6a3d56782c878bbadde6073c5715c462", 1).accessFunc(1, new Object[]{height}, this);
                return;
            }
            setStyleHeight(DeviceUtil.getScreenHeight() * 3.0f / 4.0f);
        }
    }

}
