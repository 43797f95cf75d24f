// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.annotations.ReactProp;

/** Shadow node with the layout style props; sizes come in dp (or "n%") and are kept in pixels. */
public class LayoutShadowNode extends ReactShadowNodeImpl {
    private static float toPixels(Dynamic value, float parentSize) {
        if (value == null || value.isNull()) {
            return Float.NaN;
        }
        if (value.getType() == ReadableType.String) {
            String s = value.asString();
            if (s.endsWith("%")) {
                return Float.isNaN(parentSize) ? Float.NaN : parentSize * Float.parseFloat(s.substring(0, s.length() - 1)) / 100f;
            }
            return "auto".equals(s) ? Float.NaN : PixelUtil.toPixelFromDIP(Float.parseFloat(s));
        }
        return PixelUtil.toPixelFromDIP(value.asDouble());
    }

    private float parentWidth() {
        return getParent() == null ? Float.NaN : getParent().getLayoutWidth();
    }

    private float parentHeight() {
        return getParent() == null ? Float.NaN : getParent().getLayoutHeight();
    }

    @ReactProp(name = "width")
    public void setWidth(Dynamic width) {
        setStyleWidth(toPixels(width, parentWidth()));
        width.recycle();
    }

    @ReactProp(name = "height")
    public void setHeight(Dynamic height) {
        setStyleHeight(toPixels(height, parentHeight()));
        height.recycle();
    }
}
