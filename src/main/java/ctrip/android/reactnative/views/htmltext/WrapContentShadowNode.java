/*
 * Measures HTML text for Yoga layout by building a throwaway HtmlTextView, rendering the current
 * html and style into it, and measuring it as an Android view. setConfig copies the styling props
 * from JavaScript into fields. setHtml stores the markup and, once a measure pass has recorded the
 * parent's constraints, remeasures at once and sets an explicit width and height. The recorded
 * modes and sizes are shared state: the measure function writes them, and setHtml and
 * onCollectExtraUpdates read them. onCollectExtraUpdates packs every field into an HtmlTextUpdate,
 * which HtmlTextManager.updateExtraData applies to the real view.
 */
package ctrip.android.reactnative.views.htmltext;

import android.view.View;

import com.facebook.react.bridge.DynamicFromMap;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.yoga.YogaMeasureFunction;
import com.facebook.yoga.YogaMeasureMode;
import com.facebook.yoga.YogaMeasureOutput;
import com.facebook.yoga.YogaNode;

import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.StringUtil;

import java.util.Map;

public class WrapContentShadowNode extends LayoutShadowNode {

    public String html;

    /**
     * -1 marks an unset value, matching the defaults in HtmlTextUpdate.
     */
    private float imageWidth = -1f;
    private float imageHeight = -1f;
    private float fontSize = -1f;
    private String fontColor;
    private int maxLines = -1;
    /**
     * Null until the first measure pass; while either is null, setHtml skips its eager remeasure.
     */
    private YogaMeasureMode widthMode;
    private YogaMeasureMode heightMode;
    public float fatherHeight;
    public float fatherWidth;
    public String hrefFontColor;
    public Map<String, String> hrefFontColors;

    public WrapContentShadowNode() {
        // Yoga calls this function to size the node, so each layout pass builds and measures a
        // fresh HtmlTextView.
        setMeasureFunction(TEXT_MEASURE_FUNCTION);
    }

    private final YogaMeasureFunction TEXT_MEASURE_FUNCTION = new YogaMeasureFunction() {
        @Override
        public long measure(YogaNode node, float width, YogaMeasureMode widthMeasureMode, float height,
                             YogaMeasureMode heightMeasureMode) {
            //生成view去计算
            HtmlTextView htmlTextView = new HtmlTextView(getThemedContext());
            // Constraints are saved before rendering so that setHtml and onCollectExtraUpdates can
            // reuse the latest parent size and modes.
            widthMode = widthMeasureMode;
            heightMode = heightMeasureMode;
            fatherHeight = height;
            fatherWidth = width;
            htmlTextView.setHtml(new HtmlTextUpdate(html, imageWidth, imageHeight, fontSize, fontColor,
                    widthMode, heightMode, fatherHeight, fatherWidth, maxLines, hrefFontColor, hrefFontColors), false);
            int measureSpecW;
            // Maps Yoga modes to Android modes: UNDEFINED becomes UNSPECIFIED, EXACTLY stays
            // EXACTLY, and AT_MOST falls to the else branch. For example, width 300 with AT_MOST
            // gives makeMeasureSpec(300, AT_MOST), so the text wraps within 300.
            if (widthMode == YogaMeasureMode.UNDEFINED) {
                measureSpecW = View.MeasureSpec.UNSPECIFIED;
            } else if (widthMode == YogaMeasureMode.EXACTLY) {
                measureSpecW = View.MeasureSpec.EXACTLY;
            } else {
                measureSpecW = View.MeasureSpec.AT_MOST;
            }

            int measureSpecH;
            if (heightMode == YogaMeasureMode.UNDEFINED) {
                measureSpecH = View.MeasureSpec.UNSPECIFIED;
            } else if (heightMode == YogaMeasureMode.EXACTLY) {
                measureSpecH = View.MeasureSpec.EXACTLY;
            } else {
                measureSpecH = View.MeasureSpec.AT_MOST;
            }

            // The (int) casts drop the fraction, so 120.9 becomes 120.
            htmlTextView.measure(View.MeasureSpec.makeMeasureSpec((int) width, measureSpecW),
                    View.MeasureSpec.makeMeasureSpec((int) height, measureSpecH));

            // The measured sizes go back to Yoga packed into one long.
            return YogaMeasureOutput.make(htmlTextView.getMeasuredWidth(), htmlTextView.getMeasuredHeight());
        }
    };

    @ReactProp(name = "config")
    public void setConfig(ReadableMap config) {
        // Only the styling fields are copied from the converted object. Any html or constraint
        // values in the map are ignored.
        HtmlTextUpdate data = ReactNativeJson.convertToPOJO(config, HtmlTextUpdate.class);
        imageWidth = data.imageWidth;
        imageHeight = data.imageHeight;
        fontSize = data.fontSize;
        fontColor = data.fontColor;
        maxLines = data.maxLines;
        hrefFontColor = data.hrefFontColor;
        hrefFontColors = data.hrefFontColors;

        // Marks the node so the next layout pass measures again with the new style.
        markUpdated();
    }

    @ReactProp(name = "html")
    public void setHtml(String html) {

        //避免异常重新计算
        if (!StringUtil.equals(html, this.html) && (widthMode != null) & (heightMode != null)) {
            //生成view去计算
            HtmlTextView htmlTextView = new HtmlTextView(getThemedContext());
            htmlTextView.setHtml(new HtmlTextUpdate(html, imageWidth, imageHeight, fontSize, fontColor,
                    widthMode, heightMode, fatherHeight, fatherWidth, maxLines, hrefFontColor, hrefFontColors), false);

            int measureSpecW;
            if (widthMode == YogaMeasureMode.UNDEFINED) {
                measureSpecW = View.MeasureSpec.UNSPECIFIED;
            } else if (widthMode == YogaMeasureMode.EXACTLY) {
                measureSpecW = View.MeasureSpec.EXACTLY;
            } else {
                measureSpecW = View.MeasureSpec.AT_MOST;
            }

            int measureSpecH;
            if (heightMode == YogaMeasureMode.UNDEFINED) {
                measureSpecH = View.MeasureSpec.UNSPECIFIED;
            } else if (heightMode == YogaMeasureMode.EXACTLY) {
                measureSpecH = View.MeasureSpec.EXACTLY;
            } else {
                measureSpecH = View.MeasureSpec.AT_MOST;
            }

            // Reuses the constraints saved by the last measure pass, because a prop setter
            // receives none of its own.
            htmlTextView.measure(View.MeasureSpec.makeMeasureSpec((int) fatherWidth, measureSpecW),
                    View.MeasureSpec.makeMeasureSpec((int) fatherHeight, measureSpecH));

            // Measured pixels are divided by display density to get the values setHeight and
            // setWidth take; for example, 540 at density 3.0 gives 180. Each value is wrapped in a
            // one-entry map to produce the Dynamic these setters accept.
            WritableNativeMap heightMap = new WritableNativeMap();
            heightMap.putDouble("height", htmlTextView.getMeasuredHeight() /
                    getThemedContext().getResources().getDisplayMetrics().density);
            setHeight(DynamicFromMap.create(heightMap, "height"));

            WritableNativeMap widthMap = new WritableNativeMap();
            widthMap.putDouble("width", htmlTextView.getMeasuredWidth() /
                    getThemedContext().getResources().getDisplayMetrics().density);
            setWidth(DynamicFromMap.create(widthMap, "width"));
        }

        // Stored only after the comparison above, which needs the old value.
        this.html = html;
        markUpdated();
    }

    @Override
    public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue) {
        super.onCollectExtraUpdates(uiViewOperationQueue);
        // Each batch sends the real view a fresh snapshot of every field, including the saved
        // constraints.
        uiViewOperationQueue.enqueueUpdateExtraData(getReactTag(),
                new HtmlTextUpdate(html, imageWidth, imageHeight, fontSize, fontColor,
                        widthMode, heightMode, fatherHeight, fatherWidth, maxLines, hrefFontColor, hrefFontColors));
    }

    /**
     * Carries every rendering input as public fields. Its no-arg constructor and field names form
     * the shape that setConfig converts the config map into.
     */
    public static class HtmlTextUpdate {
        public String html;
        public float imageWidth = -1f;
        public float imageHeight = -1f;
        public float fontSize = -1f;
        public String fontColor;
        public int maxLines = -1;
        public YogaMeasureMode widthMode;
        public YogaMeasureMode heightMode;
        public float fatherHeight;
        public float fatherWidth;
        public String hrefFontColor;
        public Map<String, String> hrefFontColors;

        public HtmlTextUpdate() {
        }

        /**
         * The parameter order differs from the field order: fatherHeight comes before fatherWidth,
         * and maxLines comes after them. Callers must pass arguments in exactly this order.
         */
        public HtmlTextUpdate(String html, float imageWidth, float imageHeight, float fontSize, String fontColor,
                              YogaMeasureMode widthMode, YogaMeasureMode heightMode, float fatherHeight,
                              float fatherWidth, int maxLines, String hrefFontColor,
                              Map<String, String> hrefFontColors) {
            this.html = html;
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.fontSize = fontSize;
            this.fontColor = fontColor;
            this.widthMode = widthMode;
            this.heightMode = heightMode;
            this.fatherHeight = fatherHeight;
            this.fatherWidth = fatherWidth;
            this.hrefFontColor = hrefFontColor;
            this.hrefFontColors = hrefFontColors;
            this.maxLines = maxLines;
        }
    }
}
