/*
 * Registers the native view type that JavaScript knows as CRNHtmlText, and pairs each HtmlTextView
 * with a WrapContentShadowNode that measures it for layout. The shadow node sends HtmlTextUpdate
 * snapshots, which arrive through updateExtraData and are applied on the view's own message queue.
 * Three direct events are exported so the view can dispatch them.
 */
package ctrip.android.reactnative.views.htmltext;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.Map;

public class HtmlTextManager extends BaseViewManager<HtmlTextView, WrapContentShadowNode> {

    @Override
    public String getName() {
        return "CRNHtmlText";
    }

    @Override
    public WrapContentShadowNode createShadowNodeInstance() {
        return new WrapContentShadowNode();
    }

    @Override
    public Class<? extends WrapContentShadowNode> getShadowNodeClass() {
        return WrapContentShadowNode.class;
    }

    @Override
    protected HtmlTextView createViewInstance(ThemedReactContext reactContext) {
        return new HtmlTextView(reactContext);
    }

    @Override
    public void updateExtraData(final HtmlTextView htmlTextView, final Object updateData) {

        // Any other payload, null included, is ignored.
        if (!(updateData instanceof WrapContentShadowNode.HtmlTextUpdate)) {
            return;
        }

        // Rendering is posted to the view's queue rather than run inline. needScroll is true here,
        // while the throwaway measuring views in the shadow node pass false.
        htmlTextView.post(new Runnable() {
            @Override
            public void run() {
                htmlTextView.setHtml((WrapContentShadowNode.HtmlTextUpdate)updateData, true);
            }
        });
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.of(
                "onUrlClick",
                MapBuilder.of("registrationName", "onUrlClick"),
                "onImgClick",
                MapBuilder.of("registrationName", "onImgClick"),
                "onTextLayout",
                MapBuilder.of("registrationName", "onTextLayout"));
    }

    /**
     * HtmlTextView.set stores an instance of this.
     */
    public static class Config {
       public float imageDefaultWidth;
       public float imageDefaultHeight;
    }
}
