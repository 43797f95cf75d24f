/*
 * Helpers that read strings, colours and display metrics through the application context in
 * FoundationContextHolder, turn dip values into pixels, and wrap text in colour, size or style
 * spans. Every method first asks ASMUtils for a dispatcher under a fixed key and its own index;
 * when one is returned, the call and its result are handed to accessFunc instead of running the
 * body. The overloads of getPixelFromDip differ in where the display metrics come from and in what
 * they return when none are available.
 */
package ctrip.android.basebusiness.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.IntDef;
import androidx.annotation.StringRes;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;

public class ResoucesUtils {

    /**
     * Limits the argument of setVisibility to these three values, which are the numbers View uses
     * for the same states.
     */
    @IntDef({Visibility.VISIBLE, Visibility.INVISIBLE, Visibility.GONE})
    @interface Visibility {
        public static final int GONE = 8;
        public static final int INVISIBLE = 4;
        public static final int VISIBLE = 0;
    }

    /**
     * Forwards to the overload below with an empty default, so a missing resource yields an empty
     * string.
     */
    public static String getString(@StringRes int resId, Object... formatArgs) {
        if (ASMUtils.getInterface("6e2d5a4a62b366519556d0fd51b1c139", 1) != null) {
            return (String) ASMUtils.getInterface("6e2d5a4a62b366519556d0fd51b1c139", 1).accessFunc(1, new Object[]{new Integer(resId), formatArgs}, (Object) null);
        }
        return getString(resId, "", formatArgs);
    }

    /**
     * A negative id or missing Resources is logged and returns defaultValue, and so does an id
     * that is not found. formatArgs are applied by Resources.getString.
     */
    public static String getString(@StringRes int resId, String defaultValue, Object... formatArgs) {
        if (ASMUtils.getInterface("6e2d5a4a62b366519556d0fd51b1c139", 2) != null) {
            return (String) ASMUtils.getInterface("6e2d5a4a62b366519556d0fd51b1c139", 2).accessFunc(2, new Object[]{new Integer(resId), defaultValue, formatArgs}, (Object) null);
        }
        Resources resources = FoundationContextHolder.context.getResources();
        if (resources == null || resId < 0) {
            LogUtil.e("res is null or resId < 0 !");
            return defaultValue;
        }
        try {
            return resources.getString(resId, formatArgs);
        } catch (Resources.NotFoundException e) {
            LogUtil.e("Resource not found !", e);
            return defaultValue;
        }
    }

    public static CharSequence getColorString(CharSequence charSequence, int color) {
        if (ASMUtils.getInterface("6e2d5a4a62b366519556d0fd51b1c139", 3) != null) {
            return (CharSequence) ASMUtils.getInterface("6e2d5a4a62b366519556d0fd51b1c139", 3).accessFunc(3, new Object[]{charSequence, new Integer(color)}, (Object) null);
        }
        // The span covers the whole text from 0 to its length, so the entire string takes the
        // colour.
        SpannableString spannableString = new SpannableString(charSequence);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), 33);
        return spannableString;
    }

    public static CharSequence getSizeString(CharSequence charSequence, int sizeDip) {
        if (ASMUtils.getInterface("6e2d5a4a62b366519556d0fd51b1c139", 4) != null) {
            return (CharSequence) ASMUtils.getInterface("6e2d5a4a62b366519556d0fd51b1c139", 4).accessFunc(4, new Object[]{charSequence, new Integer(sizeDip)}, (Object) null);
        }
        SpannableString spannableString = new SpannableString(charSequence);
        // The size in dip is converted with the application's display metrics before it becomes an
        // absolute pixel size.
        spannableString.setSpan(new AbsoluteSizeSpan(getPixelFromDip((float) sizeDip)), 0, spannableString.length(), 33);
        return spannableString;
    }

    public static int getColor(@ColorRes int resId) {
        if (ASMUtils.getInterface("6e2d5a4a62b366519556d0fd51b1c139", 5) != null) {
            return ((Integer) ASMUtils.getInterface("6e2d5a4a62b366519556d0fd51b1c139", 5).accessFunc(5, new Object[]{new Integer(resId)}, (Object) null)).intValue();
        }
        // Reads the colour through the application context rather than a caller's context.
        return FoundationContextHolder.context.getResources().getColor(resId);
    }

    public static int getPixelFromDip(float dip) {
        if (ASMUtils.getInterface("6e2d5a4a62b366519556d0fd51b1c139", 6) != null) {
            return ((Integer) ASMUtils.getInterface("6e2d5a4a62b366519556d0fd51b1c139", 6).accessFunc(6, new Object[]{new Float(dip)}, (Object) null)).intValue();
        }
        // Uses the application's display metrics and the DisplayMetrics overload, so it rounds the
        // same way.
        return getPixelFromDip(FoundationContextHolder.context.getResources().getDisplayMetrics(), dip);
    }

    public static int getPixelFromDip(Context context, float dip) {
        Resources resources;
        DisplayMetrics displayMetrics;
        if (ASMUtils.getInterface("6e2d5a4a62b366519556d0fd51b1c139", 7) != null) {
            return ((Integer) ASMUtils.getInterface("6e2d5a4a62b366519556d0fd51b1c139", 7).accessFunc(7, new Object[]{context, new Float(dip)}, (Object) null)).intValue();
        }
        // A null context falls back to the application context. If no metrics can be reached, -1
        // is returned.
        if (context == null) {
            context = FoundationContextHolder.context;
        }
        int pixels = -1;
        if (!(context == null || (resources = context.getResources()) == null || (displayMetrics = resources.getDisplayMetrics()) == null)) {
            // Adding 0.5 before the cast rounds to the nearest pixel for positive values: density
            // 1.5 and 3 dip give 4.5 plus 0.5, so 5.
            pixels = (int) ((dip * displayMetrics.density) + 0.5f);
        }
        return pixels;
    }

    public static int getPixelFromDip(DisplayMetrics displayMetrics, float dip) {
        if (ASMUtils.getInterface("6e2d5a4a62b366519556d0fd51b1c139", 8) != null) {
            return ((Integer) ASMUtils.getInterface("6e2d5a4a62b366519556d0fd51b1c139", 8).accessFunc(8, new Object[]{displayMetrics, new Float(dip)}, (Object) null)).intValue();
        }
        // Scales through TypedValue.applyDimension, then adds 0.5 before the cast to round instead
        // of truncating.
        return (int) (TypedValue.applyDimension(1, dip, displayMetrics) + 0.5f);
    }

    public static float getDesity(Context context) {
        if (ASMUtils.getInterface("6e2d5a4a62b366519556d0fd51b1c139", 9) != null) {
            return ((Float) ASMUtils.getInterface("6e2d5a4a62b366519556d0fd51b1c139", 9).accessFunc(9, new Object[]{context}, (Object) null)).floatValue();
        }
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * A null view is ignored, so callers can pass optional views without checking.
     */
    public static void setVisibility(View view, @Visibility int visibility) {
        if (ASMUtils.getInterface("6e2d5a4a62b366519556d0fd51b1c139", 10) != null) {
            ASMUtils.getInterface("6e2d5a4a62b366519556d0fd51b1c139", 10).accessFunc(10, new Object[]{view, new Integer(visibility)}, (Object) null);
            return;
        }
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static CharSequence getBlodString(CharSequence charSequence) {
        if (ASMUtils.getInterface("6e2d5a4a62b366519556d0fd51b1c139", 11) != null) {
            return (CharSequence) ASMUtils.getInterface("6e2d5a4a62b366519556d0fd51b1c139", 11).accessFunc(11, new Object[]{charSequence}, (Object) null);
        }
        SpannableString spannableString = new SpannableString(charSequence);
        // Applies one StyleSpan over the full text.
        spannableString.setSpan(new StyleSpan(1), 0, spannableString.length(), 33);
        return spannableString;
    }

    public static int dipToPixels(float dip) {
        if (ASMUtils.getInterface("6e2d5a4a62b366519556d0fd51b1c139", 12) != null) {
            return ((Integer) ASMUtils.getInterface("6e2d5a4a62b366519556d0fd51b1c139", 12).accessFunc(12, new Object[]{new Float(dip)}, (Object) null)).intValue();
        }
        // Unlike getPixelFromDip there is no 0.5 added, so the result is truncated: a scaled value
        // of 4.5 gives 4 here but 5 there.
        return (int) TypedValue.applyDimension(1, dip, FoundationContextHolder.context.getResources().getDisplayMetrics());
    }

    /**
     * Returns 0 when the dimension cannot be read by reflection.
     */
    public static int getStatusBarHeight() {
        if (ASMUtils.getInterface("6e2d5a4a62b366519556d0fd51b1c139", 13) != null) {
            return ((Integer) ASMUtils.getInterface("6e2d5a4a62b366519556d0fd51b1c139", 13).accessFunc(13, new Object[0], (Object) null)).intValue();
        }
        try {
            // Read the internal status_bar_height dimension id via reflection
            int parseInt = Integer.parseInt(Class.forName("com.android.internal.R$dimen").getField("status_bar_height").get(Class.forName("com.android.internal.R$dimen").newInstance()).toString());
            return FoundationContextHolder.context.getResources().getDimensionPixelSize(parseInt);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
