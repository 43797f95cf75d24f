/*
 * An ImageView that gives press feedback by painting the alpha_black color over its image while
 * pressed and removing that filter on release. When ASMUtils returns a handler for this method,
 * the handler runs in place of the body.
 */
package com.ctrip.ct.corpvoip.android.call.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ctrip.ct.corpvoip.R;
import com.miderel.patchdispatcher.ASMUtils;

public class ClickShowImageView extends ImageView {

    public ClickShowImageView(Context context) {
        super(context);
    }

    public ClickShowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickShowImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {

        // A returned handler gets the pressed flag as a byte, 1 or 0, and the tint and the super
        // call below are skipped.
        if (ASMUtils.getInterface("3d38e83ec4bee62c9ff4ad8b4b065b0f", 1) != null) {
            ASMUtils.getInterface("3d38e83ec4bee62c9ff4ad8b4b065b0f", 1)
                    .accessFunc(1, new Object[]{Byte.valueOf(pressed ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Darken the image while it is pressed
        if (pressed) {
            // SRC_ATOP draws the color only where the image already has opaque pixels, so
            // transparent parts of the icon stay untouched.
            setColorFilter(getResources().getColor(R.color.alpha_black),
                    PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
        super.dispatchSetPressed(pressed);
    }

}
