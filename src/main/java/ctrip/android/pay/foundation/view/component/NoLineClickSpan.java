/*
 * A ClickableSpan that hands clicks to an optional View.OnClickListener and removes the usual link
 * look: no underline, no shadow, transparent text.
 */
package ctrip.android.pay.foundation.view.component;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

public class NoLineClickSpan extends ClickableSpan {

    View.OnClickListener mOnClickListener = null;

    public NoLineClickSpan(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void updateDrawState(TextPaint ds) {
        if (ASMUtils.getInterface("371975396a774f64d100007f177f9c3c", 1) != null) {
            ASMUtils.getInterface("371975396a774f64d100007f177f9c3c", 1).accessFunc(1, new Object[]{ds}, this);
            return;
        }
        super.updateDrawState(ds);
        ds.setColor(ds.linkColor);
        // Overrides the link colour set just above, so the text colour ends up fully transparent
        // (alpha 0).
        ds.setColor(0x00000000);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }

    @Override
    public void onClick(View widget) {
        if (ASMUtils.getInterface("371975396a774f64d100007f177f9c3c", 2) != null) {
            ASMUtils.getInterface("371975396a774f64d100007f177f9c3c", 2).accessFunc(2, new Object[]{widget}, this);
            return;
        }
        // A null listener makes clicks a no-op instead of throwing.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(widget);
        }
    }
}
