/*
 * Registers CustomScrollView with React Native under the name CRNCustomScrollView and uses a
 * ScrollViewShadowNode for its layout. Each incoming child is sorted by type into a header, footer
 * or scroll-content slot on the view. Child lookup and removal go through the view's own methods.
 * JavaScript commands 1 and 2 both end a pending refresh or load through settleScrollDone. Size
 * data that arrives as extra data is passed to update, and destory runs before the view is
 * dropped.
 */
package ctrip.android.reactnative.views.scrollview;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

public class CustomScrollViewManager extends ViewGroupManager<CustomScrollView> {
  @Override protected CustomScrollView createViewInstance(ThemedReactContext reactContext) {
    // When ASMUtils returns an interface for this key and index, the call goes to it and the body
    // below is skipped; each method here starts with the same check.
    if (ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 2) != null) {
      return (CustomScrollView) ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 2).accessFunc(2, new Object[] { reactContext }, this);
    }
    return new CustomScrollView(reactContext);
  }

  @Override public LayoutShadowNode createShadowNodeInstance() {
    if (ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 3) != null) {
      return (LayoutShadowNode) ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 3).accessFunc(3, new Object[] {  }, this);
    }
    return new ScrollViewShadowNode();
  }

  @Override public Map<String, Integer> getCommandsMap() {
    if (ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 4) != null) {
      return (Map) ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 4).accessFunc(4, new Object[] {  }, this);
    }
    // These command names map to the ids that receiveCommand switches on.
    return MapBuilder.of("setRefreshDone", 1, "setLoadDone", 2);
  }

  @Override public void receiveCommand(CustomScrollView root, int commandId,
      @Nullable ReadableArray args) {
    if (ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 5) != null) {
      ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 5).accessFunc(5, new Object[] { root, commandId, args }, this);
      return;
    }
    switch (commandId) {
      case 1:
      // Refresh completion and load completion are handled the same way, and unknown ids are
      // ignored.
      case 2: {
        root.settleScrollDone();
        break;
      }
      default:
        break;
    }
  }

  // 接收 extraData 中的宽高数据
  @Override
  public void updateExtraData(CustomScrollView root, Object extraData) {
    if (ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 6) != null) {
      ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 6).accessFunc(6, new Object[] { root, extraData }, this);
      return;
    }
    if (null != extraData) {
      // extraData must be a HashMap whose "width" and "height" entries are Floats; a missing key
      // or another type throws. The values are truncated, so 359.7 becomes 359.
      HashMap<String, Object> sizeMap = (HashMap<String, Object>) extraData;
      int screenWidth = (int) ((Float) sizeMap.get("width")).floatValue();
      int screenHeight = (int) ((Float) sizeMap.get("height")).floatValue();
      root.update(screenWidth, screenHeight);
    }
  }

  @Override public void addView(CustomScrollView parent, View child, int index) {
    if (ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 7) != null) {
      ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 7).accessFunc(7, new Object[] { parent, child, index }, this);
      return;
    }
    // A child of any other type is not attached to the view.
    if (child instanceof ScrollHeader) {
      parent.setHeader((ScrollHeader) child, index);
    } else if (child instanceof ScrollFooter) {
      parent.setFooter((ScrollFooter) child, index);
    } else if (child instanceof ScrollView) {
      parent.setScrollContent((ScrollView) child, index);
    }
  }

  @Override public View getChildAt(CustomScrollView parent, int index) {
    if (ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 8) != null) {
      return (View) ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 8).accessFunc(8, new Object[] { parent, index }, this);
    }
    // Lookup and removal use the view's own methods, which match the slot placement done in
    // addView.
    return parent.getChildViewAt(index);
  }

  @Override public void removeViewAt(CustomScrollView parent, int index) {
    if (ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 9) != null) {
      ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 9).accessFunc(9, new Object[] { parent, index }, this);
      return;
    }
    parent.removeChildView(index);
  }

  @Override public String getName() {
    if (ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 1) != null) {
      return (String) ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 1).accessFunc(1, new Object[] {  }, this);
    }
    return "CRNCustomScrollView";
  }

  @Override
  public void onDropViewInstance(CustomScrollView view) {
    if (ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 10) != null) {
      ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 10).accessFunc(10, new Object[] { view }, this);
      return;
    }
    // The view's own cleanup runs before the base class releases the instance.
    view.destory();
    super.onDropViewInstance(view);
  }
}
