/*
 * Builds a payment-screen title bar as a FrameLayout with three children: a left control, a right
 * text button and a centered title. The left control is an SVG image button or a text label
 * reading "cancel", chosen by bShowTxtLeft. Each constructor sets that flag before calling
 * initViews, which reads it to pick the left control. The children are added in the order left,
 * right, title, so the title is drawn on top. Clicks reach callers only after
 * setOnTitleViewClickListener, which wires all three children to one OnTitleViewClickListener.
 * Every method first asks ASMUtils.getInterface with its own index; when that returns non-null,
 * the call is handed to it and the body below is skipped.
 */
package ctrip.android.pay.view.commonview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.pay.R;
import ctrip.android.pay.business.utils.SVGUtil;
import ctrip.business.util.DeviceInfoUtil;

public class PayTopTitleView extends FrameLayout {
    private final String TAG = getClass().getSimpleName();

    /**
     * Right-side text button; it has no text until setRightButtonText supplies some.
     */
    private TextView mBtnRight;
    /**
     * Holds an SVGImageView when bShowTxtLeft is false, otherwise a TextView; the image setters
     * only act in the first case.
     */
    private View mLeftBtnView;
    private TextView mTxtTitle;

    /**
     * Null until setOnTitleViewClickListener is called; the click handlers read it each time they
     * fire.
     */
    private OnTitleViewClickListener mTitleViewClickListener;
    /**
     * Fixed at construction; it decides both which left control is built and whether a left click
     * also sends a back key.
     */
    private boolean                  bShowTxtLeft;

    public PayTopTitleView(Context context) {
        super(context);
        bShowTxtLeft = false;
        initViews();
    }


    public PayTopTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bShowTxtLeft = false;
        initViews();
    }

    public PayTopTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bShowTxtLeft = false;
        initViews();
    }

    /**
     * Only this constructor can turn on the text-style left control; the other three always build
     * the image button.
     */
    public PayTopTitleView(Context context, boolean showTxtLeft){
        super(context);
        bShowTxtLeft = showTxtLeft;
        initViews();
    }

    /**
     * The left control must be built before addView(mLeftBtnView), because the init methods create
     * the children that the following addView calls attach.
     */
    private void initViews() {
        if (ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 1) != null) {
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 1).accessFunc(1, new Object[0],  this);
            return;
        }

        if (!bShowTxtLeft) {
            initBtnLeft();
        } else {
            initTxtLeft();
        }
        addView(mLeftBtnView);
        initBtnRight();
        addView(mBtnRight);
        initTxtTitle();
        addView(mTxtTitle);

    }

    private void initBtnLeft() {
        if (ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 2) != null) {
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 2).accessFunc(2, new Object[0],  this);
            return;
        }

        SVGImageView leftBtn = new SVGImageView(getContext());
        // Width and height both come from dimension resources and are converted to pixel offsets.
        LayoutParams btnLeftLayoutParams = new LayoutParams((int) getResources().getDimensionPixelOffset(R.dimen.DP_12), (int) getResources().getDimensionPixelOffset(R.dimen.dimen_12dp));

        // LEFT combined with CENTER keeps the button at the left edge and centers it vertically in
        // the bar.
        btnLeftLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER;
        leftBtn.setLayoutParams(btnLeftLayoutParams);
        leftBtn.setClickable(true);
        // the field must be set first so the default image is applied to this button
        mLeftBtnView = leftBtn;
        // Sets the default close icon, using one color for the normal state and another for the
        // pressed state.
        setLeftButtonImage(R.color.color_a8c2e1, R.raw.pay_quick_close, R.color.color_509df4, R.raw.pay_quick_close);
    }

    /**
     * 左侧TextView
     */ @SuppressWarnings("deprecation")
    private void initTxtLeft() {
        if (ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 3) != null) {
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 3).accessFunc(3, new Object[0],  this);
            return;
        }

        // The bar's own background is replaced only in text mode; in image-button mode the bar
        // keeps whatever background it had.
        setBackgroundResource(R.drawable.common_pic_titlebar);
        TextView textViewLeft = new TextView(getContext());
        LayoutParams LeftLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LeftLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER;
        // Converts 15 dp to pixels for the current display, so the label sits 15 dp in from the
        // left edge.
        LeftLayoutParams.leftMargin  = DeviceInfoUtil.getPixelFromDip(getContext().getResources().getDisplayMetrics(), 15.0F);
        textViewLeft.setLayoutParams(LeftLayoutParams);
        // setTextAppearance(int) exists only from API 23 (M); older devices need the overload that
        // takes a Context.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            textViewLeft.setTextAppearance(R.style.pay_text_16_ffffff);
        } else {
            textViewLeft.setTextAppearance(getContext(), R.style.pay_text_16_ffffff);
        }
        // setBackground was added in API 16 (Jelly Bean); below that the deprecated
        // setBackgroundDrawable is the only option.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            textViewLeft.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.common_btn_title_left_bg_selector));
        } else {
            textViewLeft.setBackground(getContext().getResources().getDrawable(R.drawable.common_btn_title_left_bg_selector));
        }
        textViewLeft.setClickable(true);
        textViewLeft.setText(getContext().getResources().getString(R.string.cancel));
        mLeftBtnView = textViewLeft;
    }

    /**
     * 模拟按下键盘back键
     */
    private void sendKeyBackEvent () {
        // Builds a synthetic back key press and sends it through the activity's decor view, as if
        // the hardware back key were pressed.
        if (ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 4) != null) {
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 4).accessFunc(4, new Object[0],  this);
            return;
        }
        Context context = getContext();
        // Nothing happens when the context is not an Activity, for example a wrapping context.
        // Only an ACTION_DOWN event is dispatched.
        if (context instanceof Activity) {
            KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            ((Activity)context).getWindow().getDecorView().dispatchKeyEvent(keyEvent);
        }
    }

    private void initBtnRight() {
        if (ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 5) != null) {
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 5).accessFunc(5, new Object[0],  this);
            return;
        }

        mBtnRight = new TextView(getContext());
        LayoutParams rightLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER;
        mBtnRight.setLayoutParams(rightLayoutParams);
        // The transparent background and the disabled font padding keep the button flat, so it
        // lines up with the title text.
        mBtnRight.setBackgroundResource(android.R.color.transparent);
        mBtnRight.setIncludeFontPadding(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            mBtnRight.setTextAppearance(R.style.pay_title_view_right_btn);
        } else {
            mBtnRight.setTextAppearance(getContext(), R.style.pay_title_view_right_btn);
        }
    }

    private void initTxtTitle() {
        if (ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 6) != null) {
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 6).accessFunc(6, new Object[0],  this);
            return;
        }

        mTxtTitle = new TextView(getContext());
        LayoutParams txtLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Plain CENTER places the title in the middle of the bar on both axes, whatever the left
        // and right controls are.
        txtLayoutParams.gravity = Gravity.CENTER;
        mTxtTitle.setLayoutParams(txtLayoutParams);

        mTxtTitle.setIncludeFontPadding(false);
    }

    /**
     * A null title leaves the current text in place, and a resource id of 0 or less leaves the
     * style alone. For example, setTitleText(null, someStyle) only restyles the title.
     */
    public void setTitleText(String title, int appearanceResID) {
        if (ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 7) != null) {
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 7).accessFunc(7, new Object[]{title,appearanceResID},  this);
            return;
        }

        if (title != null)
            mTxtTitle.setText(title);
        if (appearanceResID > 0) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                mTxtTitle.setTextAppearance(appearanceResID);
            } else {
                mTxtTitle.setTextAppearance(getContext(), appearanceResID);
            }
        }
    }

    /**
     * Returns either the SVGImageView or the TextView, so callers must check the type before
     * casting.
     */
    public View getLeftButton() {
        if (ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 8) != null) {
            return (View) ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 8).accessFunc(8, new Object[0],  this);
        }

        return mLeftBtnView;
    }

    /**
     * Passes 0 as the appearance id, which the two-argument overload treats as "keep the current
     * style".
     */
    public void setRightButtonText(String text) {
        if (ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 9) != null) {
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 9).accessFunc(9, new Object[]{text},  this);
            return;
        }

        setRightButtonText(text, 0);
    }

    /**
     * Null text keeps the current text, and an id of 0 or less keeps the current style, so each
     * part can be updated on its own.
     */
    public void setRightButtonText(String text, int appearanceResId) {
        if (ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 10) != null) {
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 10).accessFunc(10, new Object[]{text,appearanceResId},  this);
            return;
        }

        if (text != null){
            mBtnRight.setText(text);
        }
        if (appearanceResId > 0) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                mBtnRight.setTextAppearance(appearanceResId);
            } else {
                mBtnRight.setTextAppearance(getContext(), appearanceResId);
            }
        }
    }

    /**
     * 设置左侧按钮的图片
     * @param btnImageId
     */
    public void setLeftButtonImage(int btnImageId){
        if (ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 11) != null) {
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 11).accessFunc(11, new Object[]{btnImageId},  this);
            return;
        }

        if(mLeftBtnView != null && mLeftBtnView instanceof SVGImageView){
            // The color is read before setSvgSrc is called and is then passed as both remaining
            // selector arguments.
            int paintColor = ((SVGImageView)mLeftBtnView).getSvgPaintColor();
            ((SVGImageView)mLeftBtnView).setSvgSrc(btnImageId, getContext());
            SVGUtil.setColorSelector(getContext(), (SVGImageView)mLeftBtnView, btnImageId, paintColor, paintColor);
        }
    }

    /**
     * 设置左侧按钮的图片
     * @param colorId
     * @param btnImageId
     */
    public void setLeftButtonImage(int colorId, int btnImageId){
        if (ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 12) != null) {
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 12).accessFunc(12, new Object[]{colorId,btnImageId},  this);
            return;
        }

        setLeftButtonImage(colorId, btnImageId, colorId, btnImageId);
    }



    /**
     * 设置左侧按钮的图片 ，SVG
     * @param colorId
     * @param btnImageId
     * @param colorPressedId
     * @param btnImagePressedId
     */
    public void setLeftButtonImage(int colorId, int btnImageId, int colorPressedId, int btnImagePressedId){
        if (ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 13) != null) {
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 13).accessFunc(13, new Object[]{colorId,btnImageId,colorPressedId,btnImagePressedId},  this);
            return;
        }

        if(mLeftBtnView != null && mLeftBtnView instanceof SVGImageView){
            ((SVGImageView)mLeftBtnView).setSvgPaintColor(getContext().getResources().getColor(colorId));
            ((SVGImageView)mLeftBtnView).setSvgSrc(btnImageId, getContext());
            SVGUtil.setColorSelector(getContext(), (SVGImageView)mLeftBtnView, colorPressedId, btnImagePressedId, colorId,btnImageId);
        }
    }

    /**
     * 设置左侧按钮，SVG的大小，
     * @param width (px)
     * @param height (px)
     */
    public void setLeftButtonSize(int width, int height){
        if (ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 14) != null) {
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 14).accessFunc(14, new Object[]{width,height},  this);
            return;
        }

        ViewGroup.LayoutParams layoutParams = mLeftBtnView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        mLeftBtnView.setLayoutParams(layoutParams);
    }



    /**
     * Stores the listener and installs click handlers on all three children. Calling it again
     * replaces the earlier handlers.
     */
    public void setOnTitleViewClickListener(@NonNull OnTitleViewClickListener onTitleViewClickListener) {
        if (ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 15) != null) {
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 15).accessFunc(15, new Object[]{onTitleViewClickListener},  this);
            return;
        }

        this.mTitleViewClickListener = onTitleViewClickListener;
        initListener();
    }

    private void initListener() {
        if (ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 16) != null) {
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652", 16).accessFunc(16, new Object[0],  this);
            return;
        }

        // Without a listener no click handlers are installed, so taps on the children are not
        // reported.
        if (mTitleViewClickListener != null) {
            mLeftBtnView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Inside the anonymous handlers, this is the listener instance, not the title
                    // view, so each one uses its own ASMUtils key with index 1.
                    if (ASMUtils.getInterface("e5ca40dc94b081c94d8c0102a225bd3b", 1) != null) {
                        ASMUtils.getInterface("e5ca40dc94b081c94d8c0102a225bd3b", 1).accessFunc(1, new Object[]{view},  this);
                        return;
                    }

                    // The callback runs first, and in text mode the back key is sent after it. The
                    // caller is notified before the screen reacts to the back event.
                    mTitleViewClickListener.onLeftButtonClicked(view);
                    if (bShowTxtLeft) {
                        sendKeyBackEvent();
                    }
                }
            });

            mBtnRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ASMUtils.getInterface("7c2fcb92fd67e6e8aef56794c2c5a58b", 1) != null) {
                        ASMUtils.getInterface("7c2fcb92fd67e6e8aef56794c2c5a58b", 1).accessFunc(1, new Object[]{view},  this);
                        return;
                    }

                    mTitleViewClickListener.onRightButtonClicked(view);
                }
            });

            mTxtTitle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ASMUtils.getInterface("fe7c07bf96c403d4c2335101137ea938", 1) != null) {
                        ASMUtils.getInterface("fe7c07bf96c403d4c2335101137ea938", 1).accessFunc(1, new Object[]{view},  this);
                        return;
                    }

                    mTitleViewClickListener.onTitleClicked(view);
                }
            });
        }
    }


    /**
     * Receives clicks from the bar; each method gets the child view that was tapped.
     */
    public interface OnTitleViewClickListener {
        void onLeftButtonClicked(View view);
        void onRightButtonClicked(View view);
        void onTitleClicked(View view);
    }


}
