/*
 * Builds a vertical, horizontally centred tip panel with an image above a title, used for payment
 * error states. XML attributes or either setViewData overload only store a pending title and
 * drawable id; onDraw then copies those stored values into the child views, so changes appear on
 * the next draw. Every method first asks ASMUtils for a handler under this class key and its own
 * index; if one exists, the arguments are forwarded to it and the local body is skipped.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;
import ctrip.business.util.DeviceInfoUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommonInfoTipsView extends LinearLayout {

    /**
     * String codes for the error kinds accepted by setViewData; Enum is a source-retained
     * StringDef, so only lint checks callers. The values are not in declaration order: "2" is
     * errorNonePayType and "3" is errorRepeatPay.
     */
    public static class ErrorType {
        @StringDef({errorFailedFive, errorFailedPay, errorRepeatPay, errorNonePayType})
        @Retention(RetentionPolicy.SOURCE)
        public @interface Enum{

        }
        /**
         * 支付失败次数达到5次
         */
        public static final String errorFailedFive = "0";
        /**
         * 支付失败
         */
        public static final String errorFailedPay = "1";
        /**
         * 重复支付订单
         */
        public static final String errorRepeatPay = "3";
        /**
         * 暂无支付方式
         */
        public static final String errorNonePayType = "2";

    }

    private Context mContext;
    /**
     * Pending title; a null or empty value is never pushed to mTitleView, so the previous text
     * stays.
     */
    private String mTitle;
    /**
     * Pending drawable resource id, where 0 means no image.
     */
    private int mImage;
    private TextView mTitleView;
    private ImageView mImageView;

    public CommonInfoTipsView(Context context) {
        this(context, null);
    }

    public CommonInfoTipsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * mContext must be assigned before initView and initAttributes, because both build from it.
     * The background set here also gives the layout something to draw itself, which onDraw depends
     * on to run.
     */
    public CommonInfoTipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.transparent));
        initView();
        initAttributes(attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When a handler is registered for index 1, it replaces the whole draw, including
        // super.onDraw.
        if (ASMUtils.getInterface("e608b95dbcc50072c6c21501bba2d470", 1) != null) {
            ASMUtils.getInterface("e608b95dbcc50072c6c21501bba2d470", 1).accessFunc(1, new Object[]{canvas}, this);
            return;
        }

        super.onDraw(canvas);
        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        }
        if (mImage != 0) {
            setImage(mImage);
        }
    }

    private void initAttributes(@Nullable AttributeSet attrs) {
        if (ASMUtils.getInterface("e608b95dbcc50072c6c21501bba2d470", 2) != null) {
            ASMUtils.getInterface("e608b95dbcc50072c6c21501bba2d470", 2).accessFunc(2, new Object[]{attrs}, this);
            return;
        }

        // With null attrs, as in the one-argument constructor, the array holds only defaults, so
        // mTitle becomes null and mImage becomes 0.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CommonInfoTipsView);
        mTitle = typedArray.getString(R.styleable.CommonInfoTipsView_commonTipTitle);
        // The image is read as a resource id with 0 meaning "no image". onDraw skips setImage when it is
        // 0.
        mImage = typedArray.getResourceId(R.styleable.CommonInfoTipsView_commonTipSvg, 0);
        // Recycle only after both values are read; the array must not be used afterwards.
        typedArray.recycle();
    }

    private void initView() {
        if (ASMUtils.getInterface("e608b95dbcc50072c6c21501bba2d470", 3) != null) {
            ASMUtils.getInterface("e608b95dbcc50072c6c21501bba2d470", 3).accessFunc(3, new Object[0], this);
            return;
        }

        // The image is added first, so it sits above the title in the vertical layout.
        mImageView = new ImageView(mContext);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mImageView, imageParams);

        mTitleView = new TextView(mContext);
        mTitleView.setTextAppearance(mContext, R.style.pay_18_222222);
        mTitleView.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A 25dp gap between the image and the title, converted to pixels for the current screen
        // density.
        titleViewParams.topMargin = DeviceInfoUtil.getPixelFromDip(25);
        addView(mTitleView, titleViewParams);
    }

    /**
     * Maps an error code to its drawable and then delegates to the int overload. For example, "3"
     * selects pay_error_repeat_pay. An unknown code matches no case, so nothing changes. A null
     * code throws NullPointerException, because Java switches on a String by calling its hashCode.
     */
    public void setViewData(String title, @ErrorType.Enum String errorType) {
        if (ASMUtils.getInterface("e608b95dbcc50072c6c21501bba2d470", 4) != null) {
            ASMUtils.getInterface("e608b95dbcc50072c6c21501bba2d470", 4).accessFunc(4, new Object[]{title, errorType}, this);
            return;
        }

        switch (errorType) {
            case ErrorType.errorRepeatPay:
                setViewData(title, R.drawable.pay_error_repeat_pay);
                break;
            case ErrorType.errorNonePayType:
                setViewData(title, R.drawable.pay_error_none_type);
                break;
            case ErrorType.errorFailedFive:
                setViewData(title, R.drawable.pay_error_failed_five);
                break;
            case ErrorType.errorFailedPay:
                setViewData(title, R.drawable.pay_error_failed_pay);
                break;
        }
    }

    public void setViewData(String title, @DrawableRes int drawableID) {
        if (ASMUtils.getInterface("e608b95dbcc50072c6c21501bba2d470", 5) != null) {
            ASMUtils.getInterface("e608b95dbcc50072c6c21501bba2d470", 5).accessFunc(5, new Object[]{title, drawableID}, this);
            return;
        }

        // Only stores the values; invalidate schedules the onDraw that applies them. Passing 0
        // keeps whatever image is already shown, because onDraw skips setImage for 0.
        this.mTitle = title;
        this.mImage = drawableID;
        invalidate();
    }

    private void setTitle(String text) {
        if (ASMUtils.getInterface("e608b95dbcc50072c6c21501bba2d470", 6) != null) {
            ASMUtils.getInterface("e608b95dbcc50072c6c21501bba2d470", 6).accessFunc(6, new Object[]{text}, this);
            return;
        }

        mTitleView.setText(text);
    }

    private void setImage(@DrawableRes int id) {
        if (ASMUtils.getInterface("e608b95dbcc50072c6c21501bba2d470", 7) != null) {
            ASMUtils.getInterface("e608b95dbcc50072c6c21501bba2d470", 7).accessFunc(7, new Object[]{id}, this);
            return;
        }

        mImageView.setImageResource(id);
    }

}
