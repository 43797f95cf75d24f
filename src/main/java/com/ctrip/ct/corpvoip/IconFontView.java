/*
 * A TextView that shows one glyph from an icon font, configured from XML attributes. Each
 * constructor calls init, which reads the icon code, font family, colour and size, loads the font
 * through CtripIconFont, and centres the text. setCode then puts the code in as the view's text.
 */
package com.ctrip.ct.corpvoip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.iconfont.CtripIconFont;

public class IconFontView extends TextView {

    public IconFontView(Context context) {
        super(context);
        init(null);
    }

    public IconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public IconFontView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (ASMUtils.getInterface("1be4e37478f9d19fc9ddf3c9336e0396", 1) != null) { ASMUtils.getInterface("1be4e37478f9d19fc9ddf3c9336e0396", 1).accessFunc(1, new Object[]{ attrs }, this); return; }
        // A null attrs, as from the one-argument constructor, yields no values, so the defaults
        // below apply.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.IconFontView);
        String iconCode = typedArray.getString(R.styleable.IconFontView_icon_code);
        String fontFamily = typedArray.getString(R.styleable.IconFontView_icon_fontFamily);
        ColorStateList iconColor = typedArray.getColorStateList(R.styleable.IconFontView_icon_color);
        // The default 15 is taken as raw pixels, not dp, because getDimensionPixelSize returns its
        // default unconverted.
        int iconSize = typedArray.getDimensionPixelSize(R.styleable.IconFontView_icon_size, 15);
        // Recycling must come after every value has been read, since the TypedArray is returned to
        // a shared pool.
        typedArray.recycle();

        setGravity(Gravity.CENTER);
        // The family names an icon font in res/raw; without one the TextView keeps its typeface.
        if (fontFamily != null) {
            Typeface typeface = CtripIconFont.instance().parseIconFont(getContext(),
                    getResources().getIdentifier(fontFamily, "raw", getContext().getPackageName()));
            if (typeface != null) {
                setTypeface(typeface);
            }
        }
        if (iconColor != null) {
            setTextColor(iconColor);
        }
        setCode(iconCode);
        // The size is already in pixels, so COMPLEX_UNIT_PX avoids the sp scaling
        // setTextSize(float) would add.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
    }

    public void setCode(String iconCode) {
        if (ASMUtils.getInterface("1be4e37478f9d19fc9ddf3c9336e0396", 2) != null) { ASMUtils.getInterface("1be4e37478f9d19fc9ddf3c9336e0396", 2).accessFunc(2, new Object[]{ iconCode }, this); return; }
        // The code string is the text itself; it shows as an icon only when the icon typeface set
        // in init is active.
        setText(iconCode);
    }

}
