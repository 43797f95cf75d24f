/*
 * A FrameLayout that shows a loading view inflated at construction and, on request, an error view
 * that is inflated again on each showErrorInfo call. The show and hide methods switch visibility
 * and bring the shown child to the front. Error handling works only when the crn_show_error_layout
 * attribute is true and crn_error_layout names a layout, because errorLayout is only created in
 * showErrorInfo, so showError has nothing to show until that has run. Texts and the refresh
 * listener are kept in fields so that an error view inflated later picks up values set earlier.
 * Each method first asks ASMUtils for a handler under its own index and defers to it when one is
 * returned.
 */
package ctrip.android.reactnative.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.react.uimanager.PixelUtil;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.R;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

public class CtripLoadingLayout extends FrameLayout {

    /**
     * Inflated once in setUpPartProcessLayout and never replaced.
     */
    public View loadingLayout;
    /**
     * Stays null until showErrorInfo inflates it, and is replaced by a new view on each such call.
     */
    protected View errorLayout;

    /**
     * When false, hideError and showErrorInfo do nothing and showLoading skips hiding the error
     * view.
     */
    private boolean     hasErrorLayout = false;
    /**
     * The default, used unless the crn_loading_layout attribute gives another id.
     */
    private int         loadingLayoutId = R.layout.crn_loading_content_layout;
    /**
     * Stays 0 unless set from attributes; showErrorInfo inflates only for a positive id.
     */
    private int         errorLayoutId;
    private TextView    refreashBtn;

    /**
     * retryTextStr and loadingFailedTextStr are applied to each error view that showErrorInfo
     * inflates.
     */
    private String retryTextStr;
    private String loadingTextStr;
    private String loadingFailedTextStr;
    private int    bgColor;

    private TextView errorText;
    private TextView loadingTextView;

    /**
     * Looked up from the loading view on the first showLoading(boolean) call and cached.
     */
    private ImageView ivBack;
    /**
     * Applied to the back button on each showLoading(boolean) call, so a listener set later takes
     * effect at the next one.
     */
    private OnClickListener backClickListener;

    private OnClickListener refreashClickListener;

    private TextView tvTipsDescript;

    /**
     * Restored by setBgColor(-1) in place of a plain color.
     */
    private Drawable oldLoadingBg;

    /**
     * This constructor reads no attributes, so the default loading layout is used, the error
     * layout id stays 0 and the error layout stays disabled.
     */
    public CtripLoadingLayout(Context context) {
        super(context);
        setUpPartProcessLayout();
    }

    /**
     * Attributes are read before setUpPartProcessLayout because the loading layout id must be
     * known before inflating.
     */
    public CtripLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CRNLoadingLayout);
            if (typedArray != null) {
                hasErrorLayout = typedArray.getBoolean(R.styleable.CRNLoadingLayout_crn_show_error_layout, false);
                loadingLayoutId = typedArray.getResourceId(R.styleable.CRNLoadingLayout_crn_loading_layout, loadingLayoutId);
                errorLayoutId = typedArray.getResourceId(R.styleable.CRNLoadingLayout_crn_error_layout, 0);
                // The TypedArray must be recycled once read so the system can reuse it.
                typedArray.recycle();
            }
        }
        setUpPartProcessLayout();
    }

    protected void setUpPartProcessLayout() {
        if (ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 1) != null) {
            ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 1).accessFunc(1, new Object[]{}, this);
            return;
        }
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the root's layout params; addView below supplies
        // full-size params instead.
        loadingLayout = mInflater.inflate(loadingLayoutId, null);
        if (loadingLayout != null) {
            loadingTextView = (TextView) loadingLayout.findViewById(R.id.load_layout_loading_text);
            tvTipsDescript = (TextView) loadingLayout.findViewById(R.id.loadingTipsDescript);
            if (tvTipsDescript != null) {
                // The tips text is capped at 55% of the screen width, e.g. 594 pixels on a
                // 1080-pixel-wide screen.
                tvTipsDescript.setMaxWidth((int) (DeviceUtil.getScreenWidth() * 0.55));
                // Hidden until setTipsDescript shows it.
                tvTipsDescript.setVisibility(View.GONE);
            }

            //默认的加载布局背景
            oldLoadingBg = loadingLayout.getBackground();
        }

        // In the layout editor preview the loading view is inflated but never attached.
        if (isInEditMode()) {
            return;
        }
        addView(loadingLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setTipsDescript(String descript){
        if (ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 2) != null) {
            ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 2).accessFunc(2, new Object[]{descript}, this);
            return;
        }
        // The description is shown only when LogUtil.xlgEnabled() returns true; otherwise the call
        // does nothing.
        if (LogUtil.xlgEnabled()) {
            if (tvTipsDescript != null) {
                tvTipsDescript.setVisibility(View.VISIBLE);
                tvTipsDescript.setText(descript);
            }
        }
    }

    /**
     * centers the loading content, or aligns it to the top with a top margin
     */
    public void setAsLoadingComponent(boolean isCenter) {
        if (ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 3) != null) {
            ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 3).accessFunc(3, new Object[]{new Byte(isCenter ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Top alignment uses a 180 dp margin, e.g. 540 pixels at density 3. The margin is written
        // into the existing params, so it applies at the next layout pass. Any exception,
        // including one from a null loading view, is swallowed.
        try {
            RelativeLayout containerLayout = (RelativeLayout) loadingLayout.findViewById(R.id.loading_rl_container);
            View gifContentIv = loadingLayout.findViewById(R.id.gif_iv_load);
            int gravity = Gravity.CENTER;
            int margin = 0;
            if (!isCenter) {
                gravity = Gravity.TOP;
                margin = (int)PixelUtil.toPixelFromDIP(180.0F);
            }
            if (containerLayout != null) {
                containerLayout.setGravity(gravity);
            }
            if (gifContentIv != null && gifContentIv.getLayoutParams() instanceof MarginLayoutParams) {
                ((MarginLayoutParams) gifContentIv.getLayoutParams()).topMargin = margin;
            }
        }catch (Exception e) {

        }
    }

    /**
     * show error layout
     */
    public void showError() {
        if (ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 4) != null) {
            ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 4).accessFunc(4, new Object[]{}, this);
            return;
        }
        // The error view appears only if showErrorInfo has already built it, but the UI config is
        // told about the error in every case.
        if (hasErrorLayout && errorLayout != null) {
            if(loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            // A clickable view consumes touches, so taps do not reach the views beneath it.
            errorLayout.setClickable(true);
            errorLayout.setVisibility(View.VISIBLE);
            // bringToFront moves the view to the end of the child list, so it draws above the
            // loading view.
            errorLayout.bringToFront();
        }
        CRNConfig.getUiConfig().onShowError(getContext());
    }

    /**
     * hide error layout
     */
    public void hideError() {
        if (ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 5) != null) {
            ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 5).accessFunc(5, new Object[]{}, this);
            return;
        }
        // This hides the error view only; it does not show the loading view again.
        if (!hasErrorLayout) {
            return;
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * show loading layout
     */
    public void showLoading() {
        if (ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 6) != null) {
            ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 6).accessFunc(6, new Object[]{}, this);
            return;
        }
        // Without an argument the back button is hidden.
        showLoading(false);
    }

    public void showLoading(boolean needBack) {
        if (ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 7) != null) {
            ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 7).accessFunc(7, new Object[]{new Byte(needBack ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if(ivBack == null) {
            ivBack  = (ImageView)loadingLayout.findViewById(R.id.loading_back);
        }
        if(ivBack != null) {
            ivBack.setOnClickListener(backClickListener);
            ivBack.setVisibility(needBack ? View.VISIBLE : View.GONE);
        }
        if(loadingLayout != null) {
            // Clickable for the same reason as the error view: touches stop here instead of
            // reaching what is underneath.
            loadingLayout.setClickable(true);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.bringToFront();
        }
        if (!hasErrorLayout) {
            return;
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    public void setBackClickListener(OnClickListener backClickListener) {
        if (ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 8) != null) {
            ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 8).accessFunc(8, new Object[]{backClickListener}, this);
            return;
        }
        this.backClickListener = backClickListener;
    }

    /**
     * hide loading layout
     */
    public void hideLoading() {
        if (ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 9) != null) {
            ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 9).accessFunc(9, new Object[]{}, this);
            return;
        }
        // The tips text is hidden too, so a description shown earlier does not come back with the
        // next showLoading.
        if(loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (tvTipsDescript != null) {
            tvTipsDescript.setVisibility(View.GONE);
        }
    }

    public void showErrorInfo(final String errorInfo) {
        if (ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 10) != null) {
            ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 10).accessFunc(10, new Object[]{errorInfo}, this);
            return;
        }
        // Each call removes the old error view, inflates a new one, applies the stored retry text,
        // refresh listener and failed text, adds the view and shows it.
        if (!hasErrorLayout) {
            return;
        }
        try {
            if (errorLayout != null) {
                removeView(errorLayout);
            }
            // With an id of 0 the previous view is removed and nothing new is added.
            if (errorLayoutId > 0 && getContext() != null) {
                LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                errorLayout = mInflater.inflate(errorLayoutId, null);
                if (errorLayout != null) {
                    refreashBtn = (TextView) errorLayout.findViewById(R.id.load_layout_refreash_btn);
                    if (refreashBtn != null && !TextUtils.isEmpty(retryTextStr)) {
                        refreashBtn.setText(retryTextStr);
                    }
                    if (refreashBtn != null && refreashClickListener != null) {
                        // The wrapper reads the refreashClickListener field at click time, so a
                        // listener replaced later is the one that runs; it is only attached if a
                        // listener was set before this call.
                        refreashBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ASMUtils.getInterface("b64d555d2d2b100afc4457b4bb8b3cb6", 1) != null) {
                                    ASMUtils.getInterface("b64d555d2d2b100afc4457b4bb8b3cb6", 1).accessFunc(1, new Object[]{v}, this);
                                    return;
                                }
                                refreashClickListener.onClick(v);
                            }
                        });
                    }
                    errorText = (TextView) errorLayout.findViewById(R.id.load_layout_error_text);
                    if (errorText != null && !TextUtils.isEmpty(loadingFailedTextStr)) {
                        errorText.setText(loadingFailedTextStr);
                    }
                    // A non-empty errorInfo overrides the stored failed text: with a failed text
                    // "Load failed", an empty errorInfo shows "Load failed" and "Timeout" shows
                    // "Timeout".
                    if (errorText != null && !TextUtils.isEmpty(errorInfo)) {
                        errorText.setText(errorInfo);
                    }
                    addView(errorLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
                    showError();
                }
            }
        } catch(Throwable e) {
            // Any Throwable is printed and swallowed, leaving whatever state was reached.
            e.printStackTrace();
        }
    }

    /**
     * Unlike setLoadingText, the text is not stored.
     */
    public void updateLoadingText(String text) {
        if (ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 11) != null) {
            ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 11).accessFunc(11, new Object[]{text}, this);
            return;
        }
        if (loadingTextView != null) {
            loadingTextView.setText(text);
        }
    }

    /**
     * Changes only the current error view; the next showErrorInfo rebuilds it from
     * loadingFailedTextStr, so this text is lost. setLoadingFailedText keeps its value.
     */
    public void updateErrorText(String text){
        if (ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 12) != null) {
            ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 12).accessFunc(12, new Object[]{text}, this);
            return;
        }
        if (errorText != null) {
            errorText.setText(text);
        }
    }

    /**
     * Like updateErrorText, this is not stored and is lost when showErrorInfo rebuilds the view;
     * setRefreashBtnText keeps its value.
     */
    public void updateBtnErrText(String text) {
        if (ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 13) != null) {
            ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 13).accessFunc(13, new Object[]{text}, this);
            return;
        }
        if (refreashBtn != null) {
            refreashBtn.setText(text);
        }
    }

    public void setRefreashClickListener(OnClickListener refreashClickListener) {
        if (ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 14) != null) {
            ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 14).accessFunc(14, new Object[]{refreashClickListener}, this);
            return;
        }
        this.refreashClickListener = refreashClickListener;
    }

    public void setErrorLayoutMarginTop(int margin) {
        if (ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 15) != null) {
            ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 15).accessFunc(15, new Object[]{new Integer(margin)}, this);
            return;
        }
        if (errorLayout != null) {
            // The cast holds because showErrorInfo adds the view with FrameLayout params. The
            // margin is in pixels and is lost when showErrorInfo rebuilds the view with new
            // params.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.errorLayout.getLayoutParams();
            layoutParams.topMargin = margin;
            this.errorLayout.requestLayout();
        }
    }

    public void setLoadingLayoutMarginTop(int margin) {
        if (ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 16) != null) {
            ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 16).accessFunc(16, new Object[]{new Integer(margin)}, this);
            return;
        }
        if (loadingLayout != null) {
            // The params are the FrameLayout params given by addView in setUpPartProcessLayout;
            // the margin is in pixels.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.loadingLayout.getLayoutParams();
            layoutParams.topMargin = margin;
            this.loadingLayout.requestLayout();
        }
    }

    public void setLoadingText(String loadingText) {
        if (ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 17) != null) {
            ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 17).accessFunc(17, new Object[]{loadingText}, this);
            return;
        }
        if (loadingTextView != null) {
            loadingTextView.setText(loadingText);
        }
        this.loadingTextStr = loadingText;
    }

    public void setRefreashBtnText(String refreashBtnText) {
        if (ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 18) != null) {
            ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 18).accessFunc(18, new Object[]{refreashBtnText}, this);
            return;
        }
        if (refreashBtn != null) {
            refreashBtn.setText(refreashBtnText);
        }
        this.retryTextStr = refreashBtnText;
    }

    public void setBgColor(int bgColor) {
        if (ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 19) != null) {
            ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 19).accessFunc(19, new Object[]{new Integer(bgColor)}, this);
            return;
        }
        this.bgColor = bgColor;
        if (loadingLayout != null) {
            // -1 is opaque white (0xFFFFFFFF). For it the layout's original background drawable is
            // restored when there was one, and plain white is set only when there was none. Any
            // other value, such as 0 for fully transparent, is set as a color.
            if (bgColor == -1) {
                //设置成白色, 换成默认的背景图
                if (oldLoadingBg != null) {
                    loadingLayout.setBackground(oldLoadingBg);
                    return;
                }
            }
            loadingLayout.setBackgroundColor(bgColor);
        }
    }

    public void setLoadingFailedText(String loadingFailedText) {
        if (ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 20) != null) {
            ASMUtils.getInterface("c167b0d68126d0ecda204aca3a219318", 20).accessFunc(20, new Object[]{loadingFailedText}, this);
            return;
        }
        if (errorText != null) {
            errorText.setText(loadingFailedText);
        }
        // Stored so that showErrorInfo applies it to later error views, unless a non-empty
        // errorInfo is passed.
        this.loadingFailedTextStr = loadingFailedText;
    }

}
