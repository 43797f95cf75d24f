/*
 * Clickable span that recolours text with a caller-chosen colour and removes the underline; its
 * empty click handler means it only styles text.
 */
package ctrip.android.imkit.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorInt;

/**
 * @description 点击无效果，文字颜色可设置
 */
public class ChatColorSpan extends ClickableSpan {

    @ColorInt
    private int textColor;

    public ChatColorSpan(@ColorInt int textColor) {
		this.textColor = textColor;
	}

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call applies the default link styling first, so the colour and underline set
        // next override it.
        super.updateDrawState(ds);
        ds.setColor(textColor);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
    }

}
