/*
 * Builds the Matrix that maps a view-box rectangle onto an element rectangle, following SVG
 * preserveAspectRatio rules. getTransform scales by the ratio of the sizes and makes the scale
 * uniform for meet (smaller factor) or slice (larger factor). It then shifts the origin by the
 * xMid/xMax/YMid/YMax parts of align.
 */
package ctrip.android.reactnative.views.svg;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * Viewbox/preserveAspectRatio support for RN-SVG.
 */

class ViewBox {

    private static final int MOS_MEET = 0;
    private static final int MOS_SLICE = 1;
    private static final int MOS_NONE = 2;

    static Matrix getTransform(RectF vbRect, RectF eRect, String align, int mos) {
        if (ASMUtils.getInterface("c0305c0df739a90f8f77b8d7f640583c", 1) != null) {
            return (Matrix) ASMUtils.getInterface("c0305c0df739a90f8f77b8d7f640583c", 1).accessFunc(1, new Object[]{vbRect, eRect, align, new Integer(mos)}, null);
        }

        double vbX = vbRect.left;
        double vbY = vbRect.top;
        double vbW = vbRect.width();
        double vbH = vbRect.height();

        double eX = eRect.left;
        double eY = eRect.top;
        double eW = eRect.width();
        double eH = eRect.height();

        double sX = eW / vbW;
        double sY = eH / vbH;

        double tX = eX - vbX * sX;
        double tY = eY - vbY * sY;

        if (mos == MOS_NONE) {
            // uniform scale by the smaller factor, centred
            double s = Math.min(sX, sY);
            if (s > 1) {
                tX -= (eW / s - vbW) / 2d;
                tY -= (eH / s - vbH) / 2d;
            } else {
                tX -= (eW - vbW * s) / 2d;
                tY -= (eH - vbH * s) / 2d;
            }
            sX = sY = s;
        } else {
            // When align is "none", meet and slice both keep separate X and Y factors, so the
            // content is stretched to fill the element.
            if (!align.equals("none") && mos == MOS_MEET) {
                sX = sY = Math.min(sX, sY);
            } else if (!align.equals("none") && mos == MOS_SLICE) {
                sX = sY = Math.max(sX, sY);
            }
            // Translation is recomputed because the scales may have changed since it was first
            // derived. Example: a 100x50 view box at the origin into a 200x200 element with
            // xMidYMid meet gives s=2, tX=0 and tY=(200-100)/2=50.
            tX = eX - vbX * sX;
            tY = eY - vbY * sY;

            if (align.contains("xMid")) {
                tX += (eW - vbW * sX) / 2d;
            }
            if (align.contains("xMax")) {
                tX += eW - vbW * sX;
            }
            if (align.contains("YMid")) {
                tY += (eH - vbH * sY) / 2d;
            }
            if (align.contains("YMax")) {
                tY += eH - vbH * sY;
            }
        }

        Matrix m = new Matrix();
        // Translating and then pre-scaling yields T·S, so each point is scaled first and then
        // moved by (tX, tY).
        m.postTranslate((float) tX, (float) tY);
        m.preScale((float) sX, (float) sY);

        return m;
    }
}
