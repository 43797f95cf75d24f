package ctrip.android.basebusiness.iconfont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text is icon glyph codes, drawn with an icon font ({@link #setFamily}).
 */
public class IconFontView extends TextView {

    public IconFontView(Context context) {
        super(context);
    }

    public IconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconFontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses the icon font in res/raw with this id; the current typeface stays when there is none.
     */
    public void setFamily(int fontRawId) {
        Typeface typeface = CtripIconFont.instance().parseIconFont(getContext(), fontRawId);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    public void setCode(String code) {
        setText(code);
    }
}
