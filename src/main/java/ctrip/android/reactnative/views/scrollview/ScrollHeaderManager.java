/*
 * Exposes ScrollHeader to React Native as CRNScrollHeaderView. Each view gets a
 * ScrollViewShadowNode, so its laid-out width and height come back through updateExtraData and are
 * applied with update. The enable, touchOffFactor and maxPullFactor props go straight to the view,
 * which clamps the two factors itself. The two header events are exported as direct events under
 * the same JS prop names. Every method first asks ASMUtils for a handler for its slot number. If
 * one is returned, that handler takes the call instead of the code below it.
 */
package ctrip.android.reactnative.views.scrollview;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

public class ScrollHeaderManager extends ViewGroupManager<ScrollHeader> {
    protected ScrollHeader createViewInstance(ThemedReactContext context) {
        if (ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 2) != null) {
            return (ScrollHeader) ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 2).accessFunc(2, new Object[]{context}, this);
        }
        return new ScrollHeader(context);
    }

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        if (ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 3) != null) {
            return (LayoutShadowNode) ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 3).accessFunc(3, new Object[0], this);
        }
        // Only this node type sends the width/height map that updateExtraData needs to size the
        // header.
        return new ScrollViewShadowNode();
    }

    @Override
    public void updateExtraData(ScrollHeader root, Object extraData) {
        if (ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 4) != null) {
            ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 4).accessFunc(4, new Object[]{root, extraData}, this);
            return;
        }
        if (extraData != null) {
            // The values are boxed Floats truncated toward zero, so a height of 64.9f becomes 64.
            // A missing key makes the unboxing throw NullPointerException.
            Map<String, Object> result = (HashMap<String, Object>) extraData;
            root.update((int) (float) (Float) result.get("width"), (int) (float) (Float) result.get("height"));
        }
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        if (ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 5) != null) {
            return (Map) ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 5).accessFunc(5, new Object[0], this);
        }
        // These names must equal the strings ScrollHeader passes to pushEvent. The
        // registrationName is the JS prop that receives each event.
        return MapBuilder.of("onHeaderOffsetChange", MapBuilder.of("registrationName", "onHeaderOffsetChange"),
                "onHeaderStateChange", MapBuilder.of("registrationName", "onHeaderStateChange"));
    }

    @Override
    public String getName() {
        if (ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 1) != null) {
            return (String) ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 1).accessFunc(1, new Object[0], this);
        }
        return "CRNScrollHeaderView";
    }

    @ReactProp(name = "enable")
    public void enableRefresh(ScrollHeader view, boolean enable) {
        if (ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 6) != null) {
            ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 6).accessFunc(6, new Object[]{view, new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Stored on the view and read back through ScrollHeader.enableRefresh.
        view.setEnableRefresh(enable);
    }

    @ReactProp(name = "touchOffFactor")
    public void setTouchOffFactor(ScrollHeader view, double value) {
        if (ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 7) != null) {
            ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 7).accessFunc(7, new Object[]{view, value}, this);
            return;
        }
        // Invalid values are not rejected here. ScrollHeader replaces anything outside (0, 1) with
        // 0.75.
        view.setTouchOffFactor(value);
    }

    @ReactProp(name = "maxPullFactor")
    public void setMaxPullFactor(ScrollHeader view, double value) {
        if (ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 8) != null) {
            ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 8).accessFunc(8, new Object[]{view, value}, this);
            return;
        }
        // ScrollHeader checks this value against the touch-off factor current at that moment. So
        // the order in which the two props are applied can change the stored result.
        view.setMaxPullFactor(value);
    }
}
