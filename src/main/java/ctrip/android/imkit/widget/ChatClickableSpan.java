/*
 * Clickable text span that paints its text in one fixed colour with no underline and forwards
 * clicks to an optional listener.
 */
package ctrip.android.imkit.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ChatClickableSpan extends ClickableSpan {
    private View.OnClickListener mListener;

    public ChatClickableSpan(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(0xff0086f6);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // With a null listener a click does nothing instead of throwing.
        if (null != mListener) {
            mListener.onClick(widget);
        }
    }

}
