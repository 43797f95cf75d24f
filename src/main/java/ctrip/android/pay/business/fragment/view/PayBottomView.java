/*
 * Builds a full-width, clickable bottom bar whose height defaults to 48dp and whose content is
 * fixed at construction. A non-zero SVG icon id gives a centered icon-plus-text row; otherwise
 * mode 0 gives a single centered text, and mode 1 gives a row holding a hidden loading spinner,
 * the text and a hidden check-mark hook icon. Every constructor that does any setup runs
 * initPayBottomView for background and height, then initView for the children, which are kept in
 * fields. The setters and the show/hide methods act only on those fields, so each one skips any
 * view the chosen layout never created. Every method first asks ASMUtils for a handler under this
 * class key and its own index; if one is returned, the call is handed to it and the method's own
 * body is skipped.
 */
package ctrip.android.pay.business.fragment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.pay.business.R;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.view.PayInfoLoadingView;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;
import ctrip.business.util.CheckDoubleClick;

/**
 * 底部固定居中View
 */
public class PayBottomView extends LinearLayout {
    /**
     * Created only in mode 1 with no icon, and starts out GONE until showPayHookIconAndStartAnim
     * makes it visible.
     */
    private PayHookIcon mPayHookIcon;
    /**
     * Created only in mode 1 with no icon, and starts out GONE until
     * showPayInfoLoadingViewAndStartAnim makes it visible.
     */
    private PayInfoLoadingView mPayLoadingView;
    /**
     * Scratch layout params that initView reassigns before each addView, so each child gets its
     * own instance; it stays null until initView runs.
     */
    private LayoutParams mParams = null;
    /**
     * Set only when a non-zero icon id was given, which is why setSvgImageView checks it for null.
     */
    private SVGImageView mSvgImageView = null;
    /**
     * Null when the content string was empty or null, or when mode is neither 0 nor 1 without an
     * icon.
     */
    private TextView mTextView = null;

    /**
     * Main programmatic constructor that the shorter overloads chain to; they pass 0 for the icon,
     * height or style, so those fall back to no icon, DP_48 and the default text style.
     */
    public PayBottomView(Context context, int bgResId, int iconSvgResId, String content, int heightResId, int textStyleId, int showStringAndLoading) {
        super(context);
        initPayBottomView(bgResId, heightResId);
        initView(iconSvgResId, content, textStyleId, showStringAndLoading);
    }

    /**
     * Setup runs only when attrs is non-null, so the chained constructors that pass null leave the
     * bar with no background, no height params and no children.
     */
    public PayBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int showStringAndLoading) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Any attribute missing from the XML reads as 0 (or null for the content), which then
            // takes the same defaults as the programmatic path.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PayBottomView);
            int bottomViewbgResId = typedArray.getResourceId(R.styleable.PayBottomView_bottomViewbgResId, 0);
            int bottomViewiconSvgResId = typedArray.getResourceId(R.styleable.PayBottomView_bottomViewiconSvgResId, 0);
            int bottomHeightResId = typedArray.getResourceId(R.styleable.PayBottomView_bottomHeightResId, 0);
            int bottomTextStyleId = typedArray.getResourceId(R.styleable.PayBottomView_bottomTextStyleId, 0);
            String bottomViewContent = typedArray.getString(R.styleable.PayBottomView_bottomViewContent);
            initPayBottomView(bottomViewbgResId, bottomHeightResId);
            initView(bottomViewiconSvgResId, bottomViewContent, bottomTextStyleId, showStringAndLoading);
            // The TypedArray is recycled only after every value has been read, since reading it
            // after recycle is not allowed.
            typedArray.recycle();
        }
    }

    public PayBottomView(Context context, int showStringAndLoading) {
        this(context, null, showStringAndLoading);
    }

    public PayBottomView(Context context, @Nullable AttributeSet attrs, int showStringAndLoading) {
        this(context, attrs, 0, showStringAndLoading);
    }

    public PayBottomView(Context context, int bgResId, String mContent, int showStringAndLoading) {
        this(context, bgResId, 0, mContent, showStringAndLoading);
    }

    public PayBottomView(Context context, int bgResId, int iconSvgResId, String mContent, int showStringAndLoading) {
        this(context, bgResId, iconSvgResId, mContent, 0, 0, showStringAndLoading);
    }

    public PayBottomView(Context context, int bgResId, String mContent, int heightResId, int textStyleId, int showStringAndLoading) {
        this(context, bgResId, 0, mContent, heightResId, textStyleId, showStringAndLoading);
    }

    private void initPayBottomView(int bgResId, int heightResId) {
        if (ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 1) != null) {
            ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 1).accessFunc(1, new Object[]{bgResId, heightResId}, this);
            return;
        }
        setBackgroundResource(bgResId);
        // A heightResId of 0 falls back to DP_48.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                heightResId == 0 ? getResources().getDimensionPixelOffset(R.dimen.DP_48) : getResources().getDimensionPixelOffset(heightResId)));
        // Clickable is set even before any listener exists, so the bar takes touches instead of
        // passing them to views behind it.
        setClickable(true);
    }

    private void initView(int iconSvgResId, String mContent, int textStyleId, int showStringAndLoading) {
        if (ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 2) != null) {
            ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 2).accessFunc(2, new Object[]{iconSvgResId, mContent, textStyleId, showStringAndLoading}, this);
            return;
        }
        // A non-zero icon wins: showStringAndLoading is then ignored and the bar never gets a
        // loading or hook view.
        if (iconSvgResId != 0) {
            setGravity(Gravity.CENTER);

            //linearLayout用来存放ImageView 和 TextView
            LinearLayout layoutIconAndText = new LinearLayout(getContext());
            layoutIconAndText.setOrientation(LinearLayout.HORIZONTAL);
            mParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addView(layoutIconAndText, mParams);

            //1 加入图标到layoutIconAndText
            mSvgImageView = new SVGImageView(getContext());
            mSvgImageView.setSvgPaintColor(getResources().getColor(R.color.color_fefefe));
            mSvgImageView.setSvgSrc(iconSvgResId, getContext());
            // Icon is 18dp wide and 20dp high, with a 6dp gap before the text and vertical
            // centering inside the row.
            mParams = new LayoutParams(getResources().getDimensionPixelOffset(R.dimen.DP_18), getResources().getDimensionPixelOffset(R.dimen.DP_20));
            mParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.DP_6);
            mParams.gravity = Gravity.CENTER_VERTICAL;
            layoutIconAndText.addView(mSvgImageView, mParams);

            //2 加入文字到layoutIconAndText
            mTextView = initTextView(mContent, textStyleId);
            if (mTextView != null) {
                layoutIconAndText.addView(mTextView);
            }
        } else {
            //只有文字
            if (showStringAndLoading == 0) {
                mTextView = initTextView(mContent, textStyleId);
                if (mTextView != null) {
                    mTextView.setGravity(Gravity.CENTER);
                    mParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    //加入TextView
                    addView(mTextView, mParams);
                }
            } else if (showStringAndLoading == 1) {
                // Vertical orientation with horizontal centering keeps the inner row, which fills
                // the height, in the middle of the bar.
                setOrientation(LinearLayout.VERTICAL);
                setGravity(Gravity.CENTER_HORIZONTAL);

                //linearLayout用来存放PayInfoLoadingView和TextView
                LinearLayout layoutViewAndText = new LinearLayout(getContext());
                layoutViewAndText.setOrientation(LinearLayout.HORIZONTAL);
                layoutViewAndText.setGravity(Gravity.CENTER_VERTICAL);
                addView(layoutViewAndText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

                //1 加入加载图标 到layoutViewAndText
                mPayLoadingView = initPayInfoLoadingView();
                if (mPayLoadingView != null) {
                    layoutViewAndText.addView(mPayLoadingView);
                }

                //2 加入TextView到layoutViewAndText
                mTextView = initTextView(mContent, textStyleId);
                if (mTextView != null) {
                    layoutViewAndText.addView(mTextView);
                }

                //3 加入HookIcon 到layoutViewAndText
                mPayHookIcon = initPayHookView();
                if (mPayHookIcon != null) {
                    layoutViewAndText.addView(mPayHookIcon);
                }
            }
        }

    }

    private TextView initTextView(String mContent, int textStyleId) {
        if (ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 3) != null) {
            return (TextView) ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 3).accessFunc(3, new Object[]{mContent, textStyleId}, this);
        }
        // Null and empty content both return null, so every caller checks the result before adding
        // it.
        if (!TextUtils.isEmpty(mContent)) {
            TextView mTextView = new TextView(getContext());
            mTextView.setText(mContent);
            // A textStyleId of 0 selects pay_text_20_ffffff; any other value is used as the style
            // resource directly.
            mTextView.setTextAppearance(getContext(), textStyleId == 0 ? R.style.pay_text_20_ffffff : textStyleId);
            return mTextView;
        }
        return null;
    }

    public void setSvgImageView(int iconSvgResId) {
        if (ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 4) != null) {
            ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 4).accessFunc(4, new Object[]{iconSvgResId}, this);
            return;
        }
        // An id of 0 is ignored, and so is any call when the bar was built without an icon.
        if (mSvgImageView != null && iconSvgResId != 0) {
            mSvgImageView.setSvgSrc(iconSvgResId, getContext());
        }
    }

    public void setTextView(String mTextViewValue) {
        if (ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 5) != null) {
            ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 5).accessFunc(5, new Object[]{mTextViewValue}, this);
            return;
        }
        // Null or empty values are ignored, so this cannot clear the text; it only replaces it.
        if (mTextView != null && !TextUtils.isEmpty(mTextViewValue)) {
            mTextView.setText(mTextViewValue);
        }
    }

    public void setTextViewColor(int textViewnormal_color) {
        if (ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 6) != null) {
            ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 6).accessFunc(6, new Object[]{textViewnormal_color}, this);
            return;
        }
        if (mTextView != null) {
            // The argument is used as a color value, not a resource id.
            mTextView.setTextColor(textViewnormal_color);
        }
    }

    public TextView getTextView() {
        if (ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 7) != null) {
            return (TextView) ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 7).accessFunc(7, new Object[0], this);
        }
        return mTextView;
    }

    public void setBottomClickListener(final View.OnClickListener clickListener){
        if (ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 8) != null) {
            ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 8).accessFunc(8, new Object[]{clickListener}, this);
            return;
        }
        // The passed listener is wrapped rather than installed directly, so every click goes
        // through the double-click filter first.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The anonymous listener has its own ASMUtils key, and index 1 refers to onClick.
                if (ASMUtils.getInterface("f84280fef1f816525ddf1cb9ce8a9686", 1) != null) {
                    ASMUtils.getInterface("f84280fef1f816525ddf1cb9ce8a9686", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // A click that CheckDoubleClick treats as too fast after the previous one is
                // dropped before it reaches the caller's listener.
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                // A null listener still installs the wrapper, so clicks are consumed and nothing
                // happens.
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    /**
     * 支付对勾动画点亮控件
     */
    private PayHookIcon initPayHookView() {
        if (ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 9) != null) {
            return (PayHookIcon) ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 9).accessFunc(9, new Object[0], this);
        }
        // Assigns the field itself and also returns it; initView stores the same instance again.
        mPayHookIcon = new PayHookIcon(getContext());
        // Square of 44dp, hidden until the finish animation is shown.
        LayoutParams params = new LayoutParams(ResoucesUtils.getPixelFromDip(44), ResoucesUtils.getPixelFromDip(44));
        mPayHookIcon.setLayoutParams(params);
        mPayHookIcon.setVisibility(View.GONE);
        return mPayHookIcon;
    }

    public void setHookIconCallBack(CtripDialogHandleEvent event) {
        if (ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 10) != null) {
            ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 10).accessFunc(10, new Object[]{event}, this);
            return;
        }
        // When no hook icon exists, the event is dropped and getHookIconCallBack later returns
        // null.
        if (mPayHookIcon != null) {
            mPayHookIcon.setPayFinishCallback(event);
        }
    }

    public CtripDialogHandleEvent getHookIconCallBack() {
        if (ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 11) != null) {
            return (CtripDialogHandleEvent) ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 11).accessFunc(11, new Object[0], this);
        }
        if (mPayHookIcon != null) {
            return mPayHookIcon.getPayFinishCallback();
        }
        return null;
    }

    private PayInfoLoadingView initPayInfoLoadingView() {
        if (ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 12) != null) {
            return (PayInfoLoadingView) ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 12).accessFunc(12, new Object[0], this);
        }
        mPayLoadingView = new PayInfoLoadingView(getContext());
        mPayLoadingView.setResource(PayResourcesUtilKt.getColor(R.color.pay_color_e6ffffff), R.raw.pay_take_spend_stage_loading, PayResourcesUtilKt.getColor(R.color.pay_color_e6ffffff), R.raw.pay_take_spend_stage_loading);
        // Spinner is 14dp square with a 6dp right margin separating it from the text.
        LayoutParams params = new LayoutParams(ResoucesUtils.getPixelFromDip(14), ResoucesUtils.getPixelFromDip(14));
        params.rightMargin = ResoucesUtils.getPixelFromDip(6);
        mPayLoadingView.setLayoutParams(params);
        mPayLoadingView.setVisibility(View.GONE);
        return mPayLoadingView;
    }

    public void showPayHookIconAndStartAnim() {
        if (ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 13) != null) {
            ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 13).accessFunc(13, new Object[0], this);
            return;
        }
        // Ordering: the hook is made visible first, then the spinner and text are hidden, and only
        // then does the animation start, so it runs on a shown view.
        if (mPayHookIcon != null) {
            mPayHookIcon.setVisibility(View.VISIBLE);
        }
        hidePayInfoLoadingViewAndStopAnim();
        if (mTextView != null) {
            // The text is hidden even when no hook icon exists, and no method here makes it
            // visible again.
            mTextView.setVisibility(View.GONE);
        }
        if (mPayHookIcon != null) {
            mPayHookIcon.startAnim();
        }

    }

    public void showPayInfoLoadingViewAndStartAnim() {
        if (ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 14) != null) {
            ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 14).accessFunc(14, new Object[0], this);
            return;
        }
        if (mPayLoadingView != null) {
            mPayLoadingView.setVisibility(View.VISIBLE);
        }
        // Hides a hook left from an earlier success before the spinner starts; the text's
        // visibility is left as it is.
        if (mPayHookIcon != null) {
            mPayHookIcon.setVisibility(View.GONE);
        }
        if (mPayLoadingView != null) {
            mPayLoadingView.startLoading();
        }
    }

    public void hidePayInfoLoadingViewAndStopAnim() {
        if (ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 15) != null) {
            ASMUtils.getInterface("11587fa253df326c923c91c9025162ed", 15).accessFunc(15, new Object[0], this);
            return;
        }
        if (mPayLoadingView != null) {
            mPayLoadingView.setVisibility(View.GONE);
            // Hidden before loading is stopped; this also runs from showPayHookIconAndStartAnim,
            // so that swap stops the spinner too.
            mPayLoadingView.stopLoading();
        }
    }
}
