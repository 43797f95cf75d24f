package com.ctrip.ct.corpvoip;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.android.basebusiness.iconfont.CtripIconFont;

@RunWith(RobolectricTestRunner.class)
public class IconFontViewTest {

    @Test
    public void theLayoutsIconFontFamilyDrawsTheIcon() {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.icon_fontFamily, "imkit_new_icon_font")
                .addAttribute(R.attr.icon_code, "\ue600")
                .build();
        IconFontView view = new IconFontView(context, attrs);
        Typeface iconFont = CtripIconFont.instance().parseIconFont(context,
                context.getResources().getIdentifier("imkit_new_icon_font", "raw", context.getPackageName()));
        assertNotNull(iconFont);
        assertSame(iconFont, view.getTypeface());
    }
}
