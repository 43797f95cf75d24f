/*
 * Static helpers that size a view from one dimension and a ratio, look up child views, put text
 * into an IMTextView with a fallback or an empty-hides rule, style a price string with three text
 * appearances, and animate a view's height. No state is shared between them, and each call works
 * only on its arguments. Every method, and each listener callback in createDropAnimator, first
 * asks ASMUtils.getInterface for a handler under a fixed key and index. When one exists, the
 * arguments are boxed into an Object array and passed to accessFunc, its result is returned, and
 * the body below is skipped.
 */
package ctrip.android.imkit.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.kit.widget.IMTextView;

public class IMViewUtil {
    /**
     * Width becomes viewWidth, and height becomes viewWidth times scale, truncated by the int
     * cast. For example, 300 and 0.5f give 300 by 150, and 100 with 0.333f gives a height of 33. A
     * null view, a zero width or a zero scale returns with the view untouched.
     */
    public static void scaleView(View view, int viewWidth, float scale) {
        if (ASMUtils.getInterface("0980f112e918eda1c7d7112bd27818f1", 1) != null) {
            ASMUtils.getInterface("0980f112e918eda1c7d7112bd27818f1", 1).accessFunc(1, new Object[]{view, new Integer(viewWidth), new Float(scale)}, null);
            return;
        }
        if (view == null || viewWidth * scale == 0.0f) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(viewWidth, (int) (viewWidth * scale));
        } else {
            params.width = viewWidth;
            params.height = (int) (viewWidth * scale);
        }
        view.setLayoutParams(params);
    }

    /**
     * Here the height is fixed and the width is derived as viewHeight divided by scale, so scale
     * means height over width. For example, 200 with 0.5f gives 400 wide by 200 high. The zero
     * test on the product keeps scale from being zero in that division.
     */
    public static void scaleViewHight(View view, int viewHeight, float scale) {
        if (ASMUtils.getInterface("0980f112e918eda1c7d7112bd27818f1", 2) != null) {
            ASMUtils.getInterface("0980f112e918eda1c7d7112bd27818f1", 2).accessFunc(2, new Object[]{view, new Integer(viewHeight), new Float(scale)}, null);
            return;
        }
        if (view == null || viewHeight * scale == 0.0f) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams((int) (viewHeight / scale), viewHeight);
        } else {
            params.width = (int) (viewHeight / scale);
            params.height = viewHeight;
        }
        view.setLayoutParams(params);
    }

    /**
     * Works like scaleView, with footer pixels added after truncation. For example, 300, 0.5f and
     * a footer of 40 give a height of 150 plus 40, which is 190.
     */
    public static void scaleViewWithFooter(View view, int viewWidth, float scale, int footer) {
        if (ASMUtils.getInterface("0980f112e918eda1c7d7112bd27818f1", 3) != null) {
            ASMUtils.getInterface("0980f112e918eda1c7d7112bd27818f1", 3).accessFunc(3, new Object[]{view, new Integer(viewWidth), new Float(scale), new Integer(footer)}, null);
            return;
        }
        if (view == null || viewWidth * scale == 0.0f) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(viewWidth, (int) (viewWidth * scale) + footer);
        } else {
            params.width = viewWidth;
            params.height = (int) (viewWidth * scale) + footer;
        }
        view.setLayoutParams(params);
    }

    /**
     * The result is cast, unchecked, to whatever type the caller assigns, so a wrong type fails
     * with ClassCastException at the caller rather than here. Null comes back both for a null root
     * and for an id that findViewById cannot find.
     */
    public static <T extends View> T $(View rootView, @IdRes int id) {
        if (ASMUtils.getInterface("0980f112e918eda1c7d7112bd27818f1", 4) != null) {
            return (T) ASMUtils.getInterface("0980f112e918eda1c7d7112bd27818f1", 4).accessFunc(4, new Object[]{rootView, new Integer(id)}, null);
        }
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    /**
     * Falls back to defaultText when multiText is null or empty, and sets defaultText even if it
     * is empty too. Returns false only for a null textView, so true does not mean that multiText
     * was used.
     */
    public static boolean setMultiText(IMTextView textView, String defaultText, String multiText) {
        if (ASMUtils.getInterface("0980f112e918eda1c7d7112bd27818f1", 5) != null) {
            return ((Boolean) ASMUtils.getInterface("0980f112e918eda1c7d7112bd27818f1", 5).accessFunc(5, new Object[]{textView, defaultText, multiText}, null)).booleanValue();
        }
        if (textView == null) {
            return false;
        }
        if (TextUtils.isEmpty(multiText)) {
            textView.setText(defaultText);
        } else {
            textView.setText(multiText);
        }
        return true;
    }

    public static boolean setMultiText(IMTextView textView, String defaultText, SpannableString multiText) {
        if (ASMUtils.getInterface("0980f112e918eda1c7d7112bd27818f1", 6) != null) {
            return ((Boolean) ASMUtils.getInterface("0980f112e918eda1c7d7112bd27818f1", 6).accessFunc(6, new Object[]{textView, defaultText, multiText}, null)).booleanValue();
        }
        if (textView == null) {
            return false;
        }
        // A null or empty span string falls back to defaultText. Comparison is by
        // SpannableString.equals.
        if (multiText == null || multiText.equals(new SpannableString(""))) {
            textView.setText(defaultText);
        } else {
            textView.setText(multiText);
        }
        return true;
    }

    /**
     * The three ints are style resource ids for TextAppearanceSpan. At least three characters are
     * needed so that the first, middle and last ranges are all non-empty. Null or shorter input
     * returns null, and no spans are set.
     */
    public static SpannableString getSpannablePrice(Context context, SpannableString spannableString, int symbolStyle, int priceStyle, int pointStyle) {
        if (ASMUtils.getInterface("0980f112e918eda1c7d7112bd27818f1", 7) != null) {
            return (SpannableString) ASMUtils.getInterface("0980f112e918eda1c7d7112bd27818f1", 7).accessFunc(7, new Object[]{context, spannableString, new Integer(symbolStyle), new Integer(priceStyle), new Integer(pointStyle)}, null);
        }
        if (spannableString == null || spannableString.length() < 3) {
            return null;
        }
        // Spans are set on the passed object itself, which is also returned. The flag is
        // SPAN_INCLUSIVE_EXCLUSIVE. Example: "¥128" styles "¥" as symbol, "12" as price and "8" as
        // point.
        spannableString.setSpan(new TextAppearanceSpan(context, symbolStyle), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The middle range runs from index 1 up to length minus 1, so for "¥1280" it covers "128".
        spannableString.setSpan(new TextAppearanceSpan(context, priceStyle), 1, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(context, pointStyle), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Animates the height from start to end over 400 ms and returns the animator already started.
     * A null view, or equal start and end, returns null and runs nothing. The view must already
     * have layout params, because each frame writes into the existing object.
     */
    public static ValueAnimator createDropAnimator(final View v, int start, int end) {
        if (ASMUtils.getInterface("0980f112e918eda1c7d7112bd27818f1", 8) != null) {
            return (ValueAnimator) ASMUtils.getInterface("0980f112e918eda1c7d7112bd27818f1", 8).accessFunc(8, new Object[]{v, new Integer(start), new Integer(end)}, null);
        }
        if (v == null || start == end) {
            return null;
        }
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{start, end});
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animator) {
                if (ASMUtils.getInterface("62c08382d955b329a92f90445724f41c", 1) != null) {
                    ASMUtils.getInterface("62c08382d955b329a92f90445724f41c", 1).accessFunc(1, new Object[]{animator}, this);
                    return;
                }
                // ofInt makes the animated value an Integer. The same params object is passed back
                // to setLayoutParams on each frame so that the new height is laid out.
                int value = ((Integer) animator.getAnimatedValue()).intValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        final View view = v;
        // Visibility changes only when the animation ends: GONE when end is 0 or less,
        // otherwise VISIBLE. A view that starts GONE stays hidden while it grows unless the
        // caller shows it first.
        int visibility = View.GONE;
        if (end > 0) {
            visibility = View.VISIBLE;
        }
        final int finalVisibility = visibility;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter
            public void onAnimationEnd(Animator animation) {
                if (ASMUtils.getInterface("8c0a7ec07c43ec95f2856d5a593367ad", 1) != null) {
                    ASMUtils.getInterface("8c0a7ec07c43ec95f2856d5a593367ad", 1).accessFunc(1, new Object[]{animation}, this);
                    return;
                }
                // Collapsing from 200 to 0 shrinks the view frame by frame and only then sets it
                // GONE. A cancelled ValueAnimator also calls onAnimationEnd, so cancelling applies
                // the same final visibility.
                view.setVisibility(finalVisibility);
                super.onAnimationEnd(animation);
            }
        });
        animator.start();
        return animator;
    }

    /**
     * The text is always set, even when it is null or empty, so stale text is cleared. Returns
     * false only for a null textView.
     */
    public static boolean setText(IMTextView textView, String text, boolean isHideEmpty) {
        if (ASMUtils.getInterface("0980f112e918eda1c7d7112bd27818f1", 9) != null) {
            return ((Boolean) ASMUtils.getInterface("0980f112e918eda1c7d7112bd27818f1", 9).accessFunc(9, new Object[]{textView, text, new Byte(isHideEmpty ? (byte) 1 : 0)}, null)).booleanValue();
        }
        if (textView == null) {
            return false;
        }
        textView.setText(text);
        // When isHideEmpty is false, visibility is never touched. When it is true, empty text
        // means GONE and non-empty text means VISIBLE.
        if (TextUtils.isEmpty(text)) {
            if (isHideEmpty) {
                textView.setVisibility(View.GONE);
            }
        } else if (isHideEmpty) {
            textView.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
