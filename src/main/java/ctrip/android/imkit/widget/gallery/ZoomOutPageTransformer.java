/*
 * Animates ViewPager page changes: a page within one width of center shrinks toward 85% size,
 * fades toward half opacity and slides slightly inward, while a page farther off becomes
 * transparent.
 */
package ctrip.android.imkit.widget.gallery;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.miderel.patchdispatcher.ASMUtils;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static float MIN_SCALE = 0.85f;
    private static float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        // When ASMUtils returns a handler for index 1, the call and its arguments go to it and
        // none of the code below runs.
        if (ASMUtils.getInterface("05024ac3c300bafbee5fe84dd7fdb75c", 1) != null) {
            ASMUtils.getInterface("05024ac3c300bafbee5fe84dd7fdb75c", 1).accessFunc(1, new Object[]{view, new Float(position)}, this);
            return;
        }
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        if (position < -1.0f) {
            view.setAlpha(0.0f);
        } else if (position <= 1.0f) {
            // Example: position 0.1 gives scale 0.9 and alpha 0.5 + 0.05 / 0.15 × 0.5 ≈ 0.67; any
            // absolute position of 0.15 or more clamps to scale 0.85 and alpha 0.5.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vScaleOffset = (pageHeight * (1.00f - scaleFactor)) / 2;
            float hScaleOffset = (pageWidth * (1.00f - scaleFactor)) / 2;
            if (position < 0) {
                view.setTranslationX(hScaleOffset - vScaleOffset / 2);
            } else {
                view.setTranslationX(-hScaleOffset + vScaleOffset / 2);
            }
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            view.setAlpha(MIN_ALPHA +
                    (scaleFactor - MIN_SCALE) /
                            (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        } else {
            view.setAlpha(0.0f);
        }
    }
}
