/*
 * A RadioButton that positions its left compound drawable so that, with CENTER gravity, the icon
 * and label sit centred together. onDraw first offers the canvas to an ASMUtils interface and
 * returns if one exists. Otherwise it draws normally and then sets the left drawable's horizontal
 * bounds.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

import com.miderel.patchdispatcher.ASMUtils;

public class IconCenterRadioBtn extends RadioButton {
    public IconCenterRadioBtn(Context context) {
        super(context);
    }

    public IconCenterRadioBtn(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public IconCenterRadioBtn(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    protected void onDraw(Canvas canvas) {
        if (ASMUtils.getInterface("b131560cbb0bc7124c610d0a4503d7d5", 1) != null) {
            ASMUtils.getInterface("b131560cbb0bc7124c610d0a4503d7d5", 1).accessFunc(1, new Object[]{canvas}, this);
            return;
        }
        super.onDraw(canvas);
        // Index 0 of getCompoundDrawables is the left drawable, and this method expects one to be
        // set.
        Drawable drawable = getCompoundDrawables()[0];
        // With CENTER gravity the icon plus text are centred as one block, e.g. (300 - 24 - 100)
        // / 2 = 88 px from the left.
        int iconLeft = getGravity() == Gravity.CENTER ? ((int) ((getWidth() - drawable.getIntrinsicWidth()) - getPaint().measureText(getText().toString()))) / 2 : 0;
        // Only the horizontal offset changes: the drawable keeps its intrinsic width and height,
        // and its top stays at 0. Any gravity other than CENTER pins the icon to the left edge.
        drawable.setBounds(iconLeft, 0, drawable.getIntrinsicWidth() + iconLeft, drawable.getIntrinsicHeight());
    }
}
