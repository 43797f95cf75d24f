package com.lantalio.atom.meglive.facekit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lantalio.atom.meglive.facekit.R;

/**
 * ImageView that keeps a height/width ratio: "prefer" 0 keeps the measured width, 1 the height;
 * the ratio is given, or taken from the drawable.
 */
public class AutoRatioImageView extends ImageView {
    private float ratio;
    private int prefer;

    public AutoRatioImageView(Context context) {
        this(context, null);
    }

    public AutoRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoRatioImageView);
            ratio = a.getFloat(R.styleable.AutoRatioImageView_ratio, 0f);
            prefer = a.getInt(R.styleable.AutoRatioImageView_prefer, 0);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float r = ratio;
        if (r <= 0 && getDrawable() != null && getDrawable().getIntrinsicWidth() > 0) {
            r = (float) getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
        }
        if (r <= 0) {
            return;
        }
        if (prefer == 0) {
            int w = getMeasuredWidth();
            setMeasuredDimension(w, (int) (w * r));
        } else {
            int h = getMeasuredHeight();
            setMeasuredDimension((int) (h / r), h);
        }
    }
}
