/*
 * A FrameLayout whose measured height never goes above a cap of 370dp converted to pixels, while
 * the width spec passes through unchanged. Each constructor calls init to set the cap once.
 * onMeasure rewrites only the height spec and then hands it to FrameLayout's normal measuring.
 * Both methods first pass the call to ASMUtils.getInterface's accessFunc when that returns an
 * object, and skip their own body.
 */
package ctrip.android.basebusiness.ui.ibudialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.DeviceUtil;

public class MaxHeightFrameLayout extends FrameLayout {

    /**
     * Pixel cap on the height, set only in init.
     */
    private int mMaxHeight;

    public MaxHeightFrameLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public MaxHeightFrameLayout(@NonNull Context context,
                                    @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaxHeightFrameLayout(@NonNull Context context,
                                    @Nullable AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (ASMUtils.getInterface("084a8d47f14bc4ac22fcd546c5aa0a65", 1) != null) {
            ASMUtils.getInterface("084a8d47f14bc4ac22fcd546c5aa0a65", 1).accessFunc(1, new Object[0], this);
            return;
        }

        // The dip value is converted by DeviceUtil, so the pixel cap depends on the device's
        // density.
        mMaxHeight = DeviceUtil.getPixelFromDip(370);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ASMUtils.getInterface("084a8d47f14bc4ac22fcd546c5aa0a65", 2) != null) {
            ASMUtils.getInterface("084a8d47f14bc4ac22fcd546c5aa0a65", 2).accessFunc(2, new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this);
            return;
        }

        // The size is clamped and the mode is kept, except that UNSPECIFIED becomes AT_MOST the
        // cap. On that device a parent asking EXACTLY
        // 1500px gets exactly 1110px, while AT_MOST 800px stays AT_MOST 800px.
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY sizes below the cap pass through untouched; for example, EXACTLY 600px stays
        // EXACTLY 600px.
        if (mode == View.MeasureSpec.EXACTLY) {
            if (height > mMaxHeight) {
                height = mMaxHeight;
            }
        }
        if (mode == View.MeasureSpec.UNSPECIFIED) {
            height = mMaxHeight;
            mode = View.MeasureSpec.AT_MOST;
        }

        // This runs after the UNSPECIFIED branch has already set height to the cap, so it only has
        // an effect on AT_MOST sizes given by the parent.
        if (mode == View.MeasureSpec.AT_MOST) {
            if (height > mMaxHeight) {
                height = mMaxHeight;
            }
        }
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, mode));
    }
}
