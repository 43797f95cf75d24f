/*
 * A checkable SVG image that switches between two colour-and-source pairs. A tap reaches onClick,
 * then toggle, then setChecked. setChecked updates mChecked, repaints through updateDrawableState
 * and notifies the listener. Until setResource is called, all four colour and resource fields are
 * 0, and those zeros are what updateDrawableState applies. Each method defers to ASMUtils
 * accessFunc when an interface is found for its index.
 */
package ctrip.android.pay.foundation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.annotation.ColorInt;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;

public class SvgSwitcher extends SVGImageView implements View.OnClickListener, Checkable {

    private OnCheckedChangeListener mOnCheckedChangeListener;
    private boolean mChecked;
    /**
     * Set while the listener runs. A nested setChecked made from inside onCheckedChanged still
     * updates the state and image, but sends no second notification.
     */
    private boolean mBroadcasting;

    private int mCheckedColor;
    private int mCheckedResId;
    private int mUncheckedColor;
    private int mUncheckedResId;

    public SvgSwitcher(Context context) {
        this(context, null);
    }

    public SvgSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers itself as its own click listener so taps toggle the state. A later
        // setOnClickListener on this view replaces it, and taps then stop toggling.
        setOnClickListener(this);
    }

    public void setResource(@ColorInt int checkedColor, int checkedResId, @ColorInt int uncheckedColor, int uncheckedResId) {
        if (ASMUtils.getInterface("6ef5832697297d286ee438b84067ecf1", 1) != null) {
            ASMUtils.getInterface("6ef5832697297d286ee438b84067ecf1", 1).accessFunc(1, new Object[]{new Integer(checkedColor), new Integer(checkedResId), new Integer(uncheckedColor), new Integer(uncheckedResId)}, this);
            return;
        }
        mCheckedColor = checkedColor;
        mUncheckedColor = uncheckedColor;
        mCheckedResId = checkedResId;
        mUncheckedResId = uncheckedResId;

        // Applies the new pair at once for whichever state is current.
        updateDrawableState();
    }

    public void setChecked(boolean checked) {
        if (ASMUtils.getInterface("6ef5832697297d286ee438b84067ecf1", 2) != null) {
            ASMUtils.getInterface("6ef5832697297d286ee438b84067ecf1", 2).accessFunc(2, new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Setting the current value again does nothing: no repaint and no callback.
        if (mChecked != checked) {
            mChecked = checked;
            updateDrawableState();

            if (mBroadcasting) {
                // Example: the listener, handling true, calls setChecked(false). mChecked becomes
                // false and the image updates, but this return skips a second callback. The
                // listener was told true while the final state is false.
                return;
            }

            mBroadcasting = true;
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
            }
            mBroadcasting = false;
        }
    }

    @Override
    public boolean isChecked() {
        if (ASMUtils.getInterface("6ef5832697297d286ee438b84067ecf1", 3) != null) {
            return (Boolean) ASMUtils.getInterface("6ef5832697297d286ee438b84067ecf1", 3).accessFunc(3, new Object[0], this);
        }
        return mChecked;
    }

    public void toggle() {
        if (ASMUtils.getInterface("6ef5832697297d286ee438b84067ecf1", 4) != null) {
            ASMUtils.getInterface("6ef5832697297d286ee438b84067ecf1", 4).accessFunc(4, new Object[0], this);
            return;
        }
        setChecked(!mChecked);
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("6ef5832697297d286ee438b84067ecf1", 5) != null) {
            ASMUtils.getInterface("6ef5832697297d286ee438b84067ecf1", 5).accessFunc(5, new Object[]{v}, this);
            return;
        }
        toggle();
    }

    private void updateDrawableState() {
        if (ASMUtils.getInterface("6ef5832697297d286ee438b84067ecf1", 6) != null) {
            ASMUtils.getInterface("6ef5832697297d286ee438b84067ecf1", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Colour and resource are both chosen from the same mChecked, so the tint and the drawable
        // always belong to one state.
        int tintColor = mChecked ? mCheckedColor : mUncheckedColor;
        int drawableResId = mChecked ? mCheckedResId : mUncheckedResId;

        setSvgPaintColor(tintColor);
        setSvgSrc(drawableResId, getContext());
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        if (ASMUtils.getInterface("6ef5832697297d286ee438b84067ecf1", 7) != null) {
            ASMUtils.getInterface("6ef5832697297d286ee438b84067ecf1", 7).accessFunc(7, new Object[]{listener}, this);
            return;
        }
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SvgSwitcher view, boolean isChecked);
    }
}
