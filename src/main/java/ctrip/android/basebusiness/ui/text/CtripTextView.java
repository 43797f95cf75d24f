/*
 * Attaches a single compound drawable to a TextView, either from layout attributes read at
 * construction or from later calls. Both paths end in the four-argument setCompoundDrawable, which
 * sizes the drawable and places it on one side. Each method first asks ASMUtils for a handler
 * under its own index (1, 2 or 3) and, if one exists, hands the call to it and skips its own body.
 */
package ctrip.android.basebusiness.ui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;

/**
 *
 * auto parse compound drawable
 */
public class CtripTextView extends TextView {

    public CtripTextView(Context context) {
        this(context, null);
    }

    public CtripTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        // When a handler is returned for this index, it receives the same arguments and this view,
        // and none of the attribute parsing below runs.
        if (ASMUtils.getInterface("b617cff071905039cf91c60dbd70965f", 1) != null) {
            ASMUtils.getInterface("b617cff071905039cf91c60dbd70965f", 1).accessFunc(1, new Object[]{context, attrs}, this);
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CtripTextView);
        Drawable drawable = a.getDrawable(R.styleable.CtripTextView_text_drawable_src);
        if(drawable != null) {
            int direction = a.getInt(R.styleable.CtripTextView_text_drawable_direction, 0);
            // Any direction outside 0–3 falls back to 0, the left side.
            if(direction < 0 || direction >3)
                direction = 0;
            //默认使用drawable的高宽
            setCompoundDrawable(drawable, direction, a.getDimensionPixelSize(R.styleable.CtripTextView_text_drawable_width, 0),
                    a.getDimensionPixelSize(R.styleable.CtripTextView_text_drawable_height, 0));
        }
        // The TypedArray must be recycled once read, on both the drawable and no-drawable paths.
        a.recycle();
    }

    public void setCompoundDrawable(Drawable drawable){
        if (ASMUtils.getInterface("b617cff071905039cf91c60dbd70965f", 2) != null) {
            ASMUtils.getInterface("b617cff071905039cf91c60dbd70965f", 2).accessFunc(2, new Object[]{drawable}, this);
            return;
        }
        //默认drawable direction为左边，且为drawable drawable高宽
        setCompoundDrawable(drawable, 0, 0, 0);
    }

    /**
     * Direction 0, 1, 2 or 3 puts the drawable on the left, top, right or bottom; a width or
     * height of 0 means the drawable's own size on that axis.
     */
    public void setCompoundDrawable(Drawable drawable, int direction, int width, int height){
        if (ASMUtils.getInterface("b617cff071905039cf91c60dbd70965f", 3) != null) {
            ASMUtils.getInterface("b617cff071905039cf91c60dbd70965f", 3).accessFunc(3, new Object[]{drawable, new Integer(direction), new Integer(width), new Integer(height)}, this);
            return;
        }
        if(drawable != null){
            // Zero selects the intrinsic size: width 0 with an intrinsic width of 48 gives 48,
            // while width 20 gives 20.
            drawable.setBounds(0, 0, width == 0? drawable.getIntrinsicWidth():width,
                    height == 0? drawable.getIntrinsicHeight() : height);
        }
        // With no default case, any other direction leaves the compound drawables unchanged,
        // although the bounds were already set.
        switch (direction){
            case 0:
                setCompoundDrawables(drawable, null, null, null);
                break;
            case 1:
                setCompoundDrawables(null, drawable, null, null);
                break;
            case 2:
                setCompoundDrawables(null, null, drawable, null);
                break;
            case 3:
                setCompoundDrawables(null, null, null, drawable);
                break;
        }
    }
}
