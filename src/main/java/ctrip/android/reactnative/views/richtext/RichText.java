package ctrip.android.reactnative.views.richtext;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.reactnative.views.htmltext.WrapContentShadowNode;

/**
 * Renders the HTML of a CRN HtmlText into a TextView: links become clickable spans that go to the
 * URL listener (colored per hrefFontColors/hrefFontColor), images show the placeholder at the
 * given size and report clicks with their position among the text's images.
 */
public class RichText {
    private final WrapContentShadowNode.HtmlTextUpdate mUpdate;
    private boolean mAutoFix = true;
    private OnImageClickListener mImageClickListener;
    private OnURLClickListener mURLClickListener;
    private Drawable mErrorDrawable;
    private Drawable mPlaceHolder;

    private RichText(WrapContentShadowNode.HtmlTextUpdate update) {
        mUpdate = update;
    }

    public static RichText from(WrapContentShadowNode.HtmlTextUpdate update) {
        return new RichText(update);
    }

    /** With autoFix an image wider than the text view is scaled down to its width. */
    public RichText autoFix(boolean autoFix) {
        mAutoFix = autoFix;
        return this;
    }

    public RichText imageClick(OnImageClickListener listener) {
        mImageClickListener = listener;
        return this;
    }

    public RichText urlClick(OnURLClickListener listener) {
        mURLClickListener = listener;
        return this;
    }

    public RichText error(Drawable drawable) {
        mErrorDrawable = drawable;
        return this;
    }

    public RichText placeHolder(Drawable drawable) {
        mPlaceHolder = drawable;
        return this;
    }

    public void into(final TextView textView, boolean needScroll, int maxLines) {
        final float density = textView.getResources().getDisplayMetrics().density;
        final List<String> imageUrls = new ArrayList<>();
        String html = mUpdate.html == null ? "" : mUpdate.html;
        Spanned spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                imageUrls.add(source);
                Drawable drawable = mPlaceHolder != null ? mPlaceHolder : mErrorDrawable;
                if (drawable == null) {
                    return null;
                }
                drawable = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable;
                int width = mUpdate.imageWidth > 0 ? Math.round(mUpdate.imageWidth * density) : drawable.getIntrinsicWidth();
                int height = mUpdate.imageHeight > 0 ? Math.round(mUpdate.imageHeight * density) : drawable.getIntrinsicHeight();
                int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (mAutoFix && maxWidth > 0 && width > maxWidth) {
                    height = Math.round(height * (maxWidth / (float) width));
                    width = maxWidth;
                }
                drawable.setBounds(0, 0, Math.max(width, 0), Math.max(height, 0));
                return drawable;
            }
        }, null);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        boolean clickable = false;
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            String url = span.getURL();
            String color = mUpdate.hrefFontColors != null && mUpdate.hrefFontColors.containsKey(url)
                    ? mUpdate.hrefFontColors.get(url) : mUpdate.hrefFontColor;
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new CallableURLSpan(url, color, mURLClickListener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            clickable = true;
        }
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        int imageIndex = 0;
        for (final ImageSpan image : images) {
            final int position = imageIndex++;
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (mImageClickListener != null) {
                        mImageClickListener.imageClicked(imageUrls, position);
                    }
                }
            }, text.getSpanStart(image), text.getSpanEnd(image), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            clickable = true;
        }
        if (mUpdate.fontSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mUpdate.fontSize);
        }
        if (!TextUtils.isEmpty(mUpdate.fontColor)) {
            try {
                textView.setTextColor(Color.parseColor(mUpdate.fontColor));
            } catch (IllegalArgumentException e) {
                // keep the current color for a color JS wrote wrong
            }
        }
        if (maxLines > 0) {
            textView.setMaxLines(maxLines);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        if (clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setVerticalScrollBarEnabled(needScroll);
        textView.setText(text);
    }
}
