/*
 * Registers ScrollFooter views with React Native as CRNScrollFooterView and gives each one a
 * ScrollViewShadowNode. After layout, that node reports the view's width and height, and
 * updateExtraData applies them to the view through update. The enable, touchOffFactor and
 * maxDragFactor props are passed on to the view, and the two footer events are exported as direct
 * events. Every method first asks ASMUtils for a handler for its slot number. When one is
 * returned, the call goes to that handler and the code after the check does not run.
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

public class ScrollFooterManager extends ViewGroupManager<ScrollFooter> {

    @Override
    public String getName() {
        if (ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 1) != null) {
            return (String) ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 1).accessFunc(1, new Object[]{}, this);
        }
        // The JS side looks up the native view by this name, so changing it breaks that lookup.
        return "CRNScrollFooterView";
    }

    protected ScrollFooter createViewInstance(ThemedReactContext context) {
        if (ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 2) != null) {
            return (ScrollFooter) ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 2).accessFunc(2, new Object[]{context}, this);
        }
        return new ScrollFooter(context);
    }

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        if (ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 3) != null) {
            return (LayoutShadowNode) ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 3).accessFunc(3, new Object[0], this);
        }
        // This node type produces the width/height map that updateExtraData reads. A plain
        // LayoutShadowNode would send no such map, so update would not be reached this way.
        return new ScrollViewShadowNode();
    }

    public void updateExtraData(ScrollFooter refreshGroup, Object extraData) {
        if (ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 4) != null) {
            ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 4).accessFunc(4, new Object[]{refreshGroup, extraData}, this);
            return;
        }
        if (extraData != null) {
            // The values are boxed Floats put there by ScrollViewShadowNode. Each is unboxed and
            // truncated toward zero, so 120.7f becomes 120. If either key is missing, the unboxing
            // throws NullPointerException.
            Map<String, Object> result = (HashMap<String, Object>) extraData;
            refreshGroup.update((int) (float) (Float) result.get("width"), (int) (float) (Float) result.get("height"));
        }
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        if (ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 5) != null) {
            return (Map) ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 5).accessFunc(5, new Object[0], this);
        }
       // Each key is an event name, and its registrationName is the JS prop that receives it.
       // These names must match the strings the footer view sends.
       return MapBuilder.of("onFooterOffsetChange", MapBuilder.of("registrationName", "onFooterOffsetChange"),
                "onFooterStateChange", MapBuilder.of("registrationName", "onFooterStateChange"));
    }

    @ReactProp(name = "enable")
    public void enableRefresh(ScrollFooter view, boolean enable) {
        if (ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 6) != null) {
            // The boolean reaches the handler as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 6).accessFunc(6, new Object[]{view, new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // On the footer, the enable prop drives setEnableDrag; on the header the same prop drives
        // setEnableRefresh.
        view.setEnableDrag(enable);
    }

    @ReactProp(name = "touchOffFactor")
    public void setTouchOffFactor(ScrollFooter view, double factor) {
        if (ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 7) != null) {
            ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 7).accessFunc(7, new Object[]{view, factor}, this);
            return;
        }
        // No range check happens here; the raw JS number is passed straight to the view.
        view.setTouchOffFactor(factor);
    }

    @ReactProp(name = "maxDragFactor")
    public void setMaxDragFactor(ScrollFooter view, double factor) {
        if (ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 8) != null) {
            ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 8).accessFunc(8, new Object[]{view, factor}, this);
            return;
        }
        // Passed through unchanged, like touchOffFactor.
        view.setMaxDragFactor(factor);
    }
}
