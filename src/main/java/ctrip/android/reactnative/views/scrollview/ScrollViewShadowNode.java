/*
 * Shadow node shared by the header and footer managers. When React Native collects extra updates
 * for the node, it sends the node's computed width and height to the UI side, where the manager's
 * updateExtraData sizes the view to match.
 */
package ctrip.android.reactnative.views.scrollview;

import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

public class ScrollViewShadowNode extends LayoutShadowNode {

    @Override
    public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue) {
        if (ASMUtils.getInterface("c4916dd1c740f58dc6c9b0804ead0081", 1) != null) {
            ASMUtils.getInterface("c4916dd1c740f58dc6c9b0804ead0081", 1).accessFunc(1, new Object[]{uiViewOperationQueue}, this);
            return;
        }
        // Super runs first so the base node's own extra updates are still queued.
        super.onCollectExtraUpdates(uiViewOperationQueue);
        Map<String, Object> data = new HashMap<>();
        // Both values are boxed Floats under the keys "width" and "height", which the managers'
        // updateExtraData unboxes by those exact names.
        data.put("width", getLayoutWidth());
        data.put("height", getLayoutHeight());
        uiViewOperationQueue.enqueueUpdateExtraData(getReactTag(), data);
    }

}
