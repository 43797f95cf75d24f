/*
 * Makes an SVGImageView swap its paint color and SVG source while it is pressed, by installing a
 * touch listener that replaces any listener the view already has. The first overload takes color
 * resource ids and resolves them through PayResourcesUtilKt.getColor. The second passes its color
 * values straight to setSvgPaintColor. Each method, and each listener's onTouch, first checks
 * ASMUtils for a handler under its own key and index and returns that handler's result when one is
 * found.
 */
package ctrip.android.pay.business.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;

public class SVGUtil {
    public SVGUtil() {
    }

    public static void setColorSelector(final Context context, final SVGImageView imageView, final int triggerColor, final int trigerSrc, final int normalColor, final int normalSrc) {
        if (ASMUtils.getInterface("d5671cc8b18a89ad9575fe60732faaf0", 1) != null) {
            ASMUtils.getInterface("d5671cc8b18a89ad9575fe60732faaf0", 1).accessFunc(1, new Object[]{context, imageView, triggerColor, trigerSrc, normalColor, normalSrc}, null);
            return;
        }
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ASMUtils.getInterface("55348bf355f9990d8d58fc8b30488178", 1) != null) {
                    return (boolean) ASMUtils.getInterface("55348bf355f9990d8d58fc8b30488178", 1).accessFunc(1, new Object[]{v, event}, this);
                }
                // DOWN and MOVE both apply the pressed color and source, so they are reapplied on
                // every move event. UP and CANCEL restore the normal color and source.
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    imageView.setSvgPaintColor(PayResourcesUtilKt.getColor(triggerColor));
                    imageView.setSvgSrc(trigerSrc, context);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    imageView.setSvgPaintColor(PayResourcesUtilKt.getColor(normalColor));
                    imageView.setSvgSrc(normalSrc, context);
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling,
                // such as click listeners, still runs.
                return false;
            }
        });
    }

    public static void setColorSelector(final Context context, final SVGImageView imageView, final int triggerSrc, final int triggerColor, final int normalColor) {
        if (ASMUtils.getInterface("d5671cc8b18a89ad9575fe60732faaf0", 2) != null) {
            ASMUtils.getInterface("d5671cc8b18a89ad9575fe60732faaf0", 2).accessFunc(2, new Object[]{context, imageView, triggerSrc, triggerColor, normalColor}, null);
            return;
        }
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ASMUtils.getInterface("3153c5785c4f0764e0ac5c4ebf4be2cf", 1) != null) {
                    return (boolean) ASMUtils.getInterface("3153c5785c4f0764e0ac5c4ebf4be2cf", 1).accessFunc(1, new Object[]{v, event}, this);
                }
                // The press handling matches the listener above, except that the colors are used
                // as given and not looked up as resources.
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    imageView.setSvgPaintColor(triggerColor);
                    imageView.setSvgSrc(triggerSrc, context);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    imageView.setSvgPaintColor(normalColor);
                    imageView.setSvgSrc(triggerSrc, context);
                }
                // Again the event is left unconsumed so the view can still handle it.
                return false;
            }
        });
    }
}
