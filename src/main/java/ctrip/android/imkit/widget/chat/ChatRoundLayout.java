/*
 * Clips a LinearLayout's drawing to a rectangle with all four corners rounded by 8 dp. The clip
 * path is rebuilt to the view's bounds in onSizeChanged, and again in onDraw before clipping. The
 * view uses a hardware layer and a transparent background.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.utils.DensityUtils;

public class ChatRoundLayout extends LinearLayout {

    private Path mPath;
    private RectF mRectF;
    /**
     * Eight values, an x and a y radius per corner in the order Path.addRoundRect expects; all are
     * equal here, so the corners are circular.
     */
    private float[] radiusArray;

    public ChatRoundLayout(Context context) {
        super(context);
        init();
    }

    public ChatRoundLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatRoundLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the path, rectangle and radii exist before the first size
     * change or draw.
     */
    private void init() {
        if (ASMUtils.getInterface("3837fa62a8c02e853c893e186df8900b", 1) != null) {
            ASMUtils.getInterface("3837fa62a8c02e853c893e186df8900b", 1).accessFunc(1, new Object[0], this);
            return;
        }
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setBackgroundColor(Color.TRANSPARENT);
        mPath = new Path();
        // Converted once from 8 dp, so the pixel radius follows screen density, for example 16 px
        // at density 2.
        int convertSize = DensityUtils.dp2px(getContext(), 8);
        mRectF = new RectF();
        radiusArray = new float[]{convertSize, convertSize, convertSize, convertSize, convertSize, convertSize, convertSize, convertSize};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (ASMUtils.getInterface("3837fa62a8c02e853c893e186df8900b", 2) != null) {
            ASMUtils.getInterface("3837fa62a8c02e853c893e186df8900b", 2).accessFunc(2, new Object[]{canvas}, this);
            return;
        }
        // Rebuilt from mRectF, which stays empty until onSizeChanged sets it to the view bounds.
        mPath.reset();
        mPath.addRoundRect(mRectF, radiusArray, Path.Direction.CW);
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (ASMUtils.getInterface("3837fa62a8c02e853c893e186df8900b", 3) != null) {
            ASMUtils.getInterface("3837fa62a8c02e853c893e186df8900b", 3).accessFunc(3, new Object[]{w, h, oldw, oldh}, this);
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds are in local coordinates, from the top-left corner to the new width and height.
        mRectF.set(0, 0, w, h);
        mPath.reset();
        mPath.addRoundRect(mRectF, radiusArray, Path.Direction.CW);
    }
}
