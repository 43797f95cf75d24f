/*
 * Text view that renders icon glyphs: it loads an icon font from a raw resource and shows a
 * centred code string, with font padding removed so the glyph sits tightly in its box.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import ctrip.android.basebusiness.iconfont.CtripIconFont;

/**
 * IM 图标的图片文字
 */
public class IMKitFontView extends AppCompatTextView {

    public IMKitFontView(Context context) {
        super(context);
        init();
    }

    public IMKitFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IMKitFontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setIncludeFontPadding(false);
        setGravity(Gravity.CENTER);
        // The resource id is looked up by name at runtime; getIdentifier yields 0 when no such raw
        // resource exists.
        setFamily(getResources().getIdentifier("imkit_new_icon_font", "raw", getContext().getPackageName()));
    }

    public void setCode(String code) {
        setText(code);
    }

    public void setFamily(int familyId) {
        // Parsing failures are logged, and a null typeface is ignored, leaving the view's current
        // font.
        try {
            Typeface typeFace = CtripIconFont.instance().parseIconFont(getContext(),
                    familyId);
            if (typeFace != null) {
                setTypeface(typeFace);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
