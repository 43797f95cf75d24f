/*
 * Renders an empty-state panel in one of two layouts, chosen by a VacantStateViewType: a vertical
 * one with image, text and retry button inside a frame, and a horizontal one with the same three
 * children. The constructor reads XML attributes into fields, inflates the layout, and then
 * applies the type, text, button label and background in that order. The message can carry a
 * clickable substring, built from showText and clickText, that calls a text listener. Both retry
 * buttons share one handler that calls the retry listener and logs a trace tagged with the current
 * type. Each method first asks ASMUtils for an interface under its index; when one is returned,
 * the call goes to it and the method's own body is skipped.
 */
package ctrip.android.basebusiness.ui.vacantstate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.button.CtripButton;
import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class CtripVacantStateView extends LinearLayout {

    private View rootView;
    private View vertical_rootView;
    private View horizontal_rootView;
    private View holderView;

    private ImageView vertical_imgView;
    private TextView vertical_textView;
    private CtripButton vertical_retryButton;

    private ImageView horizontal_imgView;
    private TextView horizontal_textView;
    private CtripButton horizontal_retryButton;

    /**
     * Stays NO_RESULT when the view is built without attributes, and is updated by every
     * setupCtripVacantStateView call; the button label and the click trace type both depend on it.
     */
    private VacantStateViewType currentVacantStateViewType = VacantStateViewType.NO_RESULT;

    /**
     * Starts as -1, which as an ARGB int is opaque white, and is also the attribute default read
     * in initFromAttributes.
     */
    private int background = -1;
    private String showText = "";
    private String buttonText = "";
    private String clickText = "";
    private FrameLayout vacantRootFrame;
    /**
     * Set by setupCtripVacantStateView and sent as the "type" value of the trace logged when this
     * view becomes visible; stays empty until a type is applied.
     */
    private String logType = "";
    private static final String tag = "CtripVacantStateView";

    /**
     * Called from the clickable span built in formatClickText; may be null, in which case a tap on
     * the span does nothing.
     */
    private OnVacantStateViewClickListener textClickListener;

    public CtripVacantStateView(Context context) {
        this(context, null);
    }

    /**
     * The order matters: the children must be inflated before the type, text and button calls
     * touch them. The type must also be set before setRetryButtonText, because that method shows
     * only the button of the current layout.
     */
    public CtripVacantStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
        setupChildView();
        setupCtripVacantStateView(currentVacantStateViewType);
        setText(showText);
        setRetryButtonText(buttonText);
        setVacantStateViewBackground(background);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 1) != null) {
            ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 1).accessFunc(1, new Object[]{context, attrs}, this);
            return;
        }
        // With no attribute set, the field defaults stay: NO_RESULT, empty text, no button and
        // background -1.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CtripVacantStateView);
            // getString can return null when the attribute is absent; setText and
            // setRetryButtonText turn that null into an empty string.
            showText = typedArray.getString(R.styleable.CtripVacantStateView_showtext);
            buttonText = typedArray.getString(R.styleable.CtripVacantStateView_buttontext);
            // A missing attribute gives 0, which fromOrdinal maps to NO_RESULT.
            int index = typedArray.getInt(R.styleable.CtripVacantStateView_vacantViewType, 0);
            background = typedArray.getColor(R.styleable.CtripVacantStateView_rootbackground, -1);

            currentVacantStateViewType = VacantStateViewType.fromOrdinal(index);

            // 注意用完后recycle
            typedArray.recycle();
        }

    }

    private void setupChildView() {
        if (ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 2) != null) {
            ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // Passing this as the root with attachToRoot true returns this view itself, so each lookup
        // below searches the whole inflated tree.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.common_ctrip_vacant_state_view, this, true);
        this.rootView = inflate.findViewById(R.id.vacant_root_layout);
        this.vacantRootFrame = inflate.findViewById(R.id.vacant_frame_root_view);
        this.vertical_rootView = inflate.findViewById(R.id.vacant_vertical_root_view);
        this.horizontal_rootView = inflate.findViewById(R.id.vacant_horizontal_root_view);
        this.vertical_imgView = inflate.findViewById(R.id.vacant_vertical_imageView);
        this.vertical_textView = inflate.findViewById(R.id.vacant_vertical_textView);
        this.vertical_retryButton = inflate.findViewById(R.id.vacant_vertical_retry_button);
        // Both retry buttons share clickListener, which tells them apart by view id.
        this.vertical_retryButton.setOnClickListener(clickListener);

        this.horizontal_imgView = inflate.findViewById(R.id.vacant_horizontal_imageView);
        this.horizontal_textView = inflate.findViewById(R.id.vacant_horizontal_textView);
        this.horizontal_retryButton = inflate.findViewById(R.id.vacant_horizontal_retry_button);
        this.horizontal_retryButton.setOnClickListener(clickListener);

        holderView = inflate.findViewById(R.id.vacant_vertical_holderview);
        // The cast requires the holder's parent in the layout XML to be a LinearLayout; any other
        // parent type throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holderView.getLayoutParams();
        // The holder takes a quarter of the screen height, so a screen height of 2000 gives a
        // holder 500 high.
        layoutParams.height = (int) (DeviceUtil.getScreenHeight() * 0.25);
        holderView.setLayoutParams(layoutParams);
    }

    public void setupCtripVacantStateView(VacantStateViewType vacantType) {
        if (ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 3) != null) {
            ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 3).accessFunc(3, new Object[]{vacantType}, this);
            return;
        }
        // The vertical kinds only swap the vertical image. The horizontal kinds also center the
        // horizontal text, and the image views of the other layout are left as they were.
        this.currentVacantStateViewType = vacantType;
        switch (vacantType) {
            case NO_RESULT:
                showRootViewByType(true);
                vertical_imgView.setImageResource(R.drawable.common_vacant_state_noresult);
                logType = "noresult";
                break;
            case NO_NETWORK:
                showRootViewByType(true);
                vertical_imgView.setImageResource(R.drawable.common_vacant_state_nonetwork);
                logType = "nonetwork";
                break;
            case ERROR:
                showRootViewByType(true);
                vertical_imgView.setImageResource(R.drawable.common_vacant_state_error);
                logType = "error";
                break;
            case NO_RESULT_HORIZONTAL:
                showRootViewByType(false);
                horizontal_imgView.setImageResource(R.drawable.common_vacant_state_noresult);
                // The cast assumes the horizontal text view sits in a LinearLayout, whose layout
                // gravity is then set to center.
                LinearLayout.LayoutParams horizontalTextlayoutParams = (LinearLayout.LayoutParams) horizontal_textView.getLayoutParams();
                horizontalTextlayoutParams.gravity = Gravity.CENTER;
                horizontal_textView.setLayoutParams(horizontalTextlayoutParams);
                logType = "noresult_horizontal";
                break;
            case ERROR_HORIZONTAL:
                showRootViewByType(false);
                horizontal_imgView.setImageResource(R.drawable.common_vacant_state_error);
                LinearLayout.LayoutParams horizontalTextlayoutParams2 = (LinearLayout.LayoutParams) horizontal_textView.getLayoutParams();
                horizontalTextlayoutParams2.gravity = Gravity.CENTER;
                horizontal_textView.setLayoutParams(horizontalTextlayoutParams2);
                logType = "error_horizontal";
                break;
            default:
                break;
        }
    }


    /**
     * 区分竖直和水平RootViewLayout
     *
     * @param isVertical
     */
    public void showRootViewByType(boolean isVertical) {
        if (ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 4) != null) {
            ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 4).accessFunc(4, new Object[]{(byte) (isVertical ? 1 : 0)}, this);
            return;
        }
        // The vertical layout sits inside vacantRootFrame, so the frame is hidden as well when the
        // horizontal layout is shown.
        if (isVertical) {
            vacantRootFrame.setVisibility(VISIBLE);
            vertical_rootView.setVisibility(VISIBLE);
            horizontal_rootView.setVisibility(GONE);
        } else {
            vacantRootFrame.setVisibility(GONE);
            vertical_rootView.setVisibility(GONE);
            horizontal_rootView.setVisibility(VISIBLE);
        }
    }

    public void setText(CharSequence text) {
        if (ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 5) != null) {
            ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 5).accessFunc(5, new Object[]{text}, this);
            return;
        }
        // The text is kept as a plain String, so any spans in the caller's CharSequence are
        // dropped before the click span is rebuilt.
        showText = text == null ? "" : text.toString();
        SpannableStringBuilder formatClickText = formatClickText();
        // formatClickText returns null when there is nothing to make clickable, and then the text
        // is shown without spans.
        if (formatClickText == null) {
            formatClickText = new SpannableStringBuilder(showText);
        }
        horizontal_textView.setText(formatClickText);
        // LinkMovementMethod is what lets a ClickableSpan receive taps; without it the span is
        // drawn but never fires.
        horizontal_textView.setMovementMethod(LinkMovementMethod.getInstance());

        // Both layouts get the same text, so switching type later needs no new setText call.
        vertical_textView.setText(formatClickText);
        vertical_textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setClickText(String clickText) {
        if (ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 6) != null) {
            ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 6).accessFunc(6, new Object[]{clickText}, this);
            return;
        }
        // Clears any text listener, so the span is still drawn after this overload but a tap on it
        // does nothing.
        setClickText(clickText, null);
    }

    public void setClickText(String clickText, OnVacantStateViewClickListener listener) {
        if (ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 7) != null) {
            ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 7).accessFunc(7, new Object[]{clickText, listener}, this);
            return;
        }
        // The listener is replaced even when null, while the text is only rebuilt when clickText
        // occurs in showText; otherwise the new values wait for the next setText call.
        this.clickText = clickText == null ? "" : clickText;
        this.textClickListener = listener;
        if (TextUtils.isEmpty(showText) || TextUtils.isEmpty(this.clickText) ||
                (showText.indexOf(this.clickText) == -1)) {
        } else {
            setText(showText);
        }
    }

    private SpannableStringBuilder formatClickText() {
        if (ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 8) != null) {
            return (SpannableStringBuilder) ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 8).accessFunc(8, new Object[0], this);
        }
        SpannableStringBuilder clickSpannableStringBuilder = null;
        // With empty showText, empty clickText, or clickText not found in showText, there is no
        // span and the method returns null.
        if (TextUtils.isEmpty(showText) || TextUtils.isEmpty(this.clickText) ||
                (showText.indexOf(this.clickText) == -1)) {
            clickSpannableStringBuilder = null;
        } else {
            clickSpannableStringBuilder = new SpannableStringBuilder(showText);

            // The span covers only the first match of clickText. For
            // "No data, retry now" and "retry" it covers "retry".
            clickSpannableStringBuilder.setSpan(new ClickableSpan(){
                @Override
                public void onClick(@NonNull View view) {
                    if (ASMUtils.getInterface("cc96a77b38ac96fecd65f9371014a9d7", 1) != null) {
                        ASMUtils.getInterface("cc96a77b38ac96fecd65f9371014a9d7", 1).accessFunc(1, new Object[]{view}, this);
                        return;
                    }
                    if (textClickListener != null) {
                        textClickListener.onClick();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    if (ASMUtils.getInterface("cc96a77b38ac96fecd65f9371014a9d7", 2) != null) {
                        ASMUtils.getInterface("cc96a77b38ac96fecd65f9371014a9d7", 2).accessFunc(2, new Object[]{ds}, this);
                        return;
                    }
                    super.updateDrawState(ds);
                    // Colors the clickable part blue and removes the default underline, while
                    // keeping the other state set by the superclass.
                    ds.setColor(Color.parseColor("#0086F6"));
                    ds.setUnderlineText(false);
                }
            }, showText.indexOf(this.clickText), showText.indexOf(this.clickText) + this.clickText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return clickSpannableStringBuilder;
    }

    public String getClickText() {
        if (ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 9) != null) {
            return (String) ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 9).accessFunc(9, new Object[0], this);
        }
        return clickText;
    }

    public String getShowText() {
        if (ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 10) != null) {
            return (String) ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 10).accessFunc(10, new Object[0], this);
        }
        return showText;
    }

    public void setRetryButtonText(String retryButtonText) {
        if (ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 11) != null) {
            ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 11).accessFunc(11, new Object[]{retryButtonText}, this);
            return;
        }
        // Null and empty both become "", which hides both buttons.
        buttonText = TextUtils.isEmpty(retryButtonText) ? "" : retryButtonText;
        if (TextUtils.isEmpty(buttonText)) {
            horizontal_retryButton.setVisibility(GONE);
            vertical_retryButton.setVisibility(GONE);
        } else {
            // Only the button of the current layout is shown and labeled, and the other button's
            // visibility is left unchanged.
            if (currentVacantStateViewType == VacantStateViewType.NO_RESULT_HORIZONTAL
                    || currentVacantStateViewType == VacantStateViewType.ERROR_HORIZONTAL) {
                horizontal_retryButton.setVisibility(VISIBLE);
                horizontal_retryButton.setText(buttonText);
            } else {
                vertical_retryButton.setVisibility(VISIBLE);
                vertical_retryButton.setText(buttonText);
            }
        }
    }

    public void setVacantStateViewBackground(int color) {
        if (ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 12) != null) {
            ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 12).accessFunc(12, new Object[]{color}, this);
            return;
        }
        // rootView is null only if the inflated layout has no view with that id; the background is
        // then left unchanged.
        if (rootView != null) {
            rootView.setBackgroundColor(formatColor(color));
        }
    }

    private int formatColor(int color) {
        if (ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 13) != null) {
            return (int) ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 13).accessFunc(13, new Object[]{color}, this);
        }
        // -1, the default from initFromAttributes, is passed through unchanged as opaque white.
        if (color == -1) {
            return -1;
        }
        return Color.parseColor("#F8F8F8");
    }

    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("65b9601faffa6118e7ba16c037cf261b", 1) != null) {
                ASMUtils.getInterface("65b9601faffa6118e7ba16c037cf261b", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            // A vertical button click under a horizontal type leaves type empty. A horizontal
            // button click maps every type other than NO_RESULT_HORIZONTAL to "error_horizontal".
            String type = "";
            if (R.id.vacant_vertical_retry_button == v.getId()) {
                if (currentVacantStateViewType == VacantStateViewType.NO_NETWORK) {
                    type = "nonetwork";
                } else if (currentVacantStateViewType == VacantStateViewType.ERROR) {
                    type = "error";
                } else if (currentVacantStateViewType == VacantStateViewType.NO_RESULT)
                    type = "noresult";
            } else if (R.id.vacant_horizontal_retry_button == v.getId()) {
                type = currentVacantStateViewType == VacantStateViewType.NO_RESULT_HORIZONTAL ? "noresult_horizontal" : "error_horizontal";
            }
            // The retry listener runs before the trace is logged, and the trace is logged even
            // when no listener is set.
            if (retryBtClickListener != null) {
                retryBtClickListener.onClick();
            }

            Map<String, String> map = new HashMap<>();
            map.put("type", type);
            LogUtil.logTrace("c_platform_empty_state_retry", map);
        }
    };

    /**
     * Declared after clickListener; that ordering is fine because the anonymous class reads it
     * only when a click happens.
     */
    private OnVacantStateViewClickListener retryBtClickListener;

    public void setRetryButtonClickListener(OnVacantStateViewClickListener clickListener) {
        if (ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 14) != null) {
            ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 14).accessFunc(14, new Object[]{clickListener}, this);
            return;
        }
        // A null argument leaves the previously set listener in place, so this method cannot clear
        // it.
        if (clickListener != null) {
            retryBtClickListener = clickListener;
        }
    }

    public interface OnVacantStateViewClickListener {
        void onClick();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if (ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 15) != null) {
            ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 15).accessFunc(15, new Object[]{changedView, visibility}, this);
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
        // Only fires when this view itself becomes VISIBLE, not when an ancestor changes. The
        // trace carries logType from the last setupCtripVacantStateView call, which is empty if
        // none was applied.
        if (this == changedView && visibility == View.VISIBLE) {
            Map<String, String> map = new HashMap<>();
            map.put("type", logType);
            LogUtil.logTrace("o_platform_empty_state_call", map);
            LogUtil.d(tag, "is visible");
        }
    }

    public void relocateViewStatus(int visibility) {
        if (ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 16) != null) {
            ASMUtils.getInterface("7a554b1426b08ed5cc255410ef12848f", 16).accessFunc(16, new Object[]{visibility}, this);
            return;
        }
        try {
            if (null != holderView) {
                // Only VISIBLE, GONE and INVISIBLE are applied to the holder; any other int leaves
                // it unchanged.
                if (visibility == View.VISIBLE) {
                    holderView.setVisibility(View.VISIBLE);
                } else if (visibility == View.GONE) {
                    holderView.setVisibility(View.GONE);
                } else if (visibility == View.INVISIBLE) {
                    holderView.setVisibility(View.INVISIBLE);
                }
            }
            if (null != vertical_rootView) {
                // The cast assumes the vertical root's parent is a FrameLayout. Any exception here
                // is caught and printed, and the holder change above still stands.
                FrameLayout.LayoutParams verLayoutParams = (FrameLayout.LayoutParams) vertical_rootView.getLayoutParams();
                verLayoutParams.gravity = Gravity.CENTER;
                vertical_rootView.setLayoutParams(verLayoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
