/*
 * Declares an ImageView subclass that holds bitmap and canvas fields and can read a border
 * thickness and inner and outer border colors from the imkit_chat_roundedimageview styled
 * attributes.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;

public class RoundImageView extends ImageView {
    Bitmap bitmap;
    Bitmap bitmap1;

    Bitmap roundBitmap;
    Canvas canvas1;
    private Context mContext;
    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int mBorderThickness = 0;
    private int defaultColor = 0xFFFFFFFF; //0xFFFFFFFF = -1
    private int mBorderOutsideColor = 0;
    private int mBorderInsideColor = 0;
    //默认的宽和高
    private int defaultWidth = 0;
    private int defaultHeight = 0;

    /**
     * Reads through mContext, so that field must be assigned before this runs; colors missing from
     * the attributes fall back to defaultColor, opaque white, and the thickness falls back to 0.
     */
    private void setCustomAttributes(AttributeSet attrs) {
        if (ASMUtils.getInterface("330ecb395638667b1d22f9f9499baa61", 1) != null) {
            ASMUtils.getInterface("330ecb395638667b1d22f9f9499baa61", 1).accessFunc(1, new Object[]{attrs}, this);
            return;
        }
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.imkit_chat_roundedimageview);
        // Indices 0 to 2 are positions in the styleable array, and recycle returns the TypedArray
        // once all three values are read.
        mBorderThickness = a.getDimensionPixelSize(2, 0);
        mBorderOutsideColor = a.getColor(1, defaultColor);
        mBorderInsideColor = a.getColor(0, defaultColor);
        a.recycle();
    }


}
