/*
 * Full-screen overlay that enlarges a code image taken from a source ImageView. show attaches the
 * overlay to the activity's content frame and places a copy of the source drawable exactly over
 * the source. It hides the source and animates rotation, scale and vertical translation toward the
 * screen center while the background fades from transparent to white, then takes focus so the back
 * key reaches FullViewOnKeyListener. dismiss plays the reverse with the same stored pivot, scale
 * and translation, and FullViewDismissAnimatorListener restores the source and clears
 * mAtomicBoolean. While that flag is set, refresh redraws the overlay image from a code string.
 * Every method except the constructors first delegates to an ASMUtils handler when one exists.
 */
package ctrip.android.pay.view.qrcode;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.view.PayConstant;

import java.util.concurrent.atomic.AtomicBoolean;

public class QRCodeFullView extends FrameLayout implements View.OnClickListener {
    /**
     * True from the start of show until the dismiss listener's onAnimationEnd; read by isShowing
     * and refresh.
     */
    public AtomicBoolean mAtomicBoolean = null;
    /**
     * The source view last measured; show compares it by reference to decide whether geometry must
     * be recomputed.
     */
    public ImageView mInImageView = null;//初始图片
    /**
     * Null until the first show; dismiss uses it without a null check, so show must have run
     * first.
     */
    public ImageView mCurrentImageView = null;//动画图片
    /**
     * Rotation in degrees reached by the opening animation; dismiss rotates back from it to 0.
     */
    private float mRotationValue = 0; // 旋转值
    /**
     * Exactly "BarcodeFormat.CODE_128" makes refresh draw a barcode; any other value, including
     * the empty default, draws a QR code.
     */
    private String mShowType = "";//显示类型


    // 生命周期
    public QRCodeFullView(Context context) {
        this(context, null);
    }

    public QRCodeFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers itself as its own click listener, so a tap on the overlay background dismisses
        // it.
        this.setOnClickListener(this);
        mAtomicBoolean = new AtomicBoolean(false);
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("a95c0dfcd35560c1bd28e8b35b953c96", 1) != null) {
            ASMUtils.getInterface("a95c0dfcd35560c1bd28e8b35b953c96", 1).accessFunc(1, new Object[]{v}, this);
            return;
        }

        // Only clicks on the overlay itself dismiss; the check stops clicks forwarded from other
        // views.
        if(v == this) {
            dismiss(true);
        }
    }

    private void startARGBAnimator(int startColor, int endColor) {
        if (ASMUtils.getInterface("a95c0dfcd35560c1bd28e8b35b953c96", 2) != null) {
            ASMUtils.getInterface("a95c0dfcd35560c1bd28e8b35b953c96", 2).accessFunc(2, new Object[]{new Integer(startColor), new Integer(endColor)}, this);
            return;
        }

        // 400 ms, the same as the transform animations, so the fade and the movement finish
        // together.
        long duration = 400L;
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        colorAnimation.setDuration(duration);
        colorAnimation.addUpdateListener(new FullViewAnimatorUpdateListener(this));
        colorAnimation.start();
    }

    public void dismiss(boolean animate) {
        if (ASMUtils.getInterface("a95c0dfcd35560c1bd28e8b35b953c96", 3) != null) {
            ASMUtils.getInterface("a95c0dfcd35560c1bd28e8b35b953c96", 3).accessFunc(3, new Object[]{new Byte(animate ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Removed first, so a second back press during the closing animation does not start
        // another dismiss.
        setOnKeyListener(null);
        // One listener serves both paths; without animation its end callback runs at once with a
        // null animator.
        FullViewDismissAnimatorListener fullViewDismissAnimatorListener = new FullViewDismissAnimatorListener(this);
        if (animate) {
            long duration = 400L;

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(duration);

            // 旋转 y值 x值
            mCurrentImageView.setPivotX(this.mInQRcodeViewWidthHalf);
            mCurrentImageView.setPivotY(this.mInQRcodeViewHeightHalf);

            //配置动画,这里是rotation的set
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(mCurrentImageView, "rotation", mRotationValue, 0);
            // Both axes use the single stored scale factor, and the image shrinks back to 1.0.
            ObjectAnimator xAnimator = ObjectAnimator.ofFloat(mCurrentImageView, "scaleX", mScaleYValueEnd, 1.0f);
            ObjectAnimator yAnimator = ObjectAnimator.ofFloat(mCurrentImageView, "scaleY", mScaleYValueEnd, 1.0f);
            // Translation returns to 0, putting the image back over the source.
            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(mCurrentImageView, "translationY", mTranslationYValueEnd, 0f);
            //组装动画
            animatorSet.play(rotationAnimator).with(xAnimator).with(yAnimator).with(translationAnimator);
            animatorSet.addListener(fullViewDismissAnimatorListener);
            animatorSet.start();

            // The background fades from white to transparent while the image moves back.
            startARGBAnimator(Color.WHITE, Color.TRANSPARENT);
        } else {
            fullViewDismissAnimatorListener.onAnimationEnd(null);
        }
    }


    public boolean isShowing() {
        if (ASMUtils.getInterface("a95c0dfcd35560c1bd28e8b35b953c96", 4) != null)
            return (boolean) ASMUtils.getInterface("a95c0dfcd35560c1bd28e8b35b953c96", 4).accessFunc(4, new Object[0], this);
        // True from the start of show until the dismiss animation has ended, so it stays true
        // during the closing animation.
        return mAtomicBoolean.get();
    }

    public void refresh(String qrcode) {
        if (ASMUtils.getInterface("a95c0dfcd35560c1bd28e8b35b953c96", 5) != null) {
            ASMUtils.getInterface("a95c0dfcd35560c1bd28e8b35b953c96", 5).accessFunc(5, new Object[]{qrcode}, this);
            return;
        }

        // 如果不可见了，就不要更新了;  如果内容为空，也不要更新
        if (!mAtomicBoolean.get() || TextUtils.isEmpty(qrcode)) {
            return;
        }

        Bitmap bitmap = null;
        // The exact string match on mShowType selects the barcode path; its sizes come from the
        // PayConstant CODE_128 values.
        if ("BarcodeFormat.CODE_128".equals(mShowType)) {
            bitmap = QRCodeImageUtil.createQRCode128Image(qrcode, PayConstant.CODE_128_TEXT_SIZE, PayConstant.CODE_128_WIDTH, PayConstant.CODE_128_HEIGHT, PayConstant.CODE_128_IMG_HEIGHT);
        } else {
            bitmap = QRCodeImageUtil.createQRCodeImage(qrcode, PayConstant.QR_CODE_SIZE, PayConstant.QR_CODE_SIZE);
        }

        // Replaces only the overlay's image; the hidden source view keeps its old drawable.
        mCurrentImageView.setImageDrawable(new BitmapDrawable(bitmap));
        invalidate();
    }

    /**
     * These four values are computed in show for one source view and reused by dismiss and by
     * later shows of the same view.
     */
    private float mInQRcodeViewWidthHalf = 0;// 二维码宽的一半
    private float mInQRcodeViewHeightHalf = 0;// 二维码高的一半
    private float mTranslationYValueEnd = 0; // 平移值
    private float mScaleYValueEnd = 0; // 放大值
    /**
     * The mShowType parameter shadows the field and is copied into it below; rotationValue is in
     * degrees.
     */
    public void show(ImageView sourceView, float rotationValue, String mShowType) {
        if (ASMUtils.getInterface("a95c0dfcd35560c1bd28e8b35b953c96", 6) != null) {
            ASMUtils.getInterface("a95c0dfcd35560c1bd28e8b35b953c96", 6).accessFunc(6, new Object[]{sourceView, new Float(rotationValue), mShowType}, this);
            return;
        }

        // Set before any layout work, so refresh can update the image during the opening
        // animation.
        mAtomicBoolean.set(true);
        //记录状态
        this.mShowType = mShowType;
        this.mRotationValue = rotationValue;

        // Added to the content frame only on the first show; later shows reuse the attached
        // overlay.
        if (getParent() == null) {
            //noinspection ConstantConditions
            ((FrameLayout) ((Activity) sourceView.getContext()).getWindow().getDecorView().findViewById(android.R.id.content)).addView(this, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        // Geometry is recomputed only on the first show or when a different source view is passed;
        // the same source reuses the previous overlay image and values.
        if (this.mCurrentImageView == null || mInImageView != sourceView) {
            int[] location = new int[2];
            // Window coordinates, shifted by the padding to the corner of the image's content box.
            sourceView.getLocationInWindow(location);
            int x = location[0];
            int y = location[1];
            x += sourceView.getPaddingLeft();
            y += sourceView.getPaddingTop();

            //通知栏高度
            int statusHeight = QRPayUtil.getStatusBarHeight(sourceView.getContext());

            View parent = ((Activity) sourceView.getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
            // Converts to coordinates relative to the content frame, because the overlay sits
            // inside it. For example, a source at (40, 300) with padding 8 gives (48, 308); with
            // the frame at (0, 75) the image goes at (48, 233).
            parent.getLocationInWindow(location);
            int relativeX = x - location[0];
            int relativeY = y - location[1];

            int fullWidth = sourceView.getWidth() - sourceView.getPaddingLeft() - sourceView.getPaddingRight();
            int fullHeight = sourceView.getHeight() - sourceView.getPaddingTop() - sourceView.getPaddingBottom();
            // If the source has no content size yet, it falls back to the frame's measured size.
            if (fullWidth <= 0 || fullHeight <= 0) {
                fullWidth = parent.getMeasuredWidth();
                fullHeight = parent.getMeasuredHeight();
            }



            // The overlay image exactly covers the source's content box, so the animation starts
            // from where the source is.
            LayoutParams lp = new LayoutParams(fullWidth, fullHeight);
            lp.leftMargin = relativeX;
            lp.topMargin = relativeY;


            // 原先的位置
            this.mInQRcodeViewWidthHalf = fullWidth / 2;
            this.mInQRcodeViewHeightHalf = fullHeight / 2;
            // Vertical center of the source in the frame's coordinates, the point the translation
            // moves from.
            float inQRcodeViewPosition = this.mInQRcodeViewHeightHalf + relativeY;

            this.mCurrentImageView = new ImageView(sourceView.getContext());
            this.addView(this.mCurrentImageView, lp);

            float ratio = (float) fullWidth / fullHeight;
            // A 48 dp margin in pixels: at a density of 3 it is 144.
            final int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f
                    , sourceView.getContext().getResources().getDisplayMetrics()));

            float _width, _height;
            // Available box inside the margins. For a 300 by 300 source in a 1080 by 1920 frame
            // with a 144 margin: _height 1632, ratio 1, _width min(1632, 792) = 792.
            _height = parent.getHeight() - padding * 2;
            _width = Math.min(_height / ratio, parent.getWidth() - padding * 2);
            // Both operands are ints, so the halving truncates: with statusHeight 75 and height
            // 1920 the target is 997.
            float targetViewPosition = (statusHeight + parent.getHeight()) / 2;


            //放大值
            this.mScaleYValueEnd = Math.min(_height / fullWidth, _width / fullHeight);
            //平移值
            this.mTranslationYValueEnd = targetViewPosition - inQRcodeViewPosition;

            // Stored so the next show with this same view skips the measuring, and so the dismiss
            // listener can make it visible again.
            mInImageView = sourceView;
        }
        // The current drawable is copied on every show, even when the geometry is reused.
        this.mCurrentImageView.setImageDrawable(sourceView.getDrawable());
        // The source is hidden so only the moving copy is seen; the dismiss listener shows it
        // again.
        mInImageView.setVisibility(View.INVISIBLE);
        this.mCurrentImageView.setVisibility(View.VISIBLE);
        this.setVisibility(View.VISIBLE);


        long duration = 400L;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);


        // 旋转 y值 x值
        mCurrentImageView.setPivotX(this.mInQRcodeViewWidthHalf);
        mCurrentImageView.setPivotY(this.mInQRcodeViewHeightHalf);

        //配置动画,这里是rotation的set
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(this.mCurrentImageView, "rotation", 0, this.mRotationValue);
        // Both axes use the same factor, so the image keeps its aspect ratio.
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(this.mCurrentImageView, "scaleX", 1.0f, mScaleYValueEnd);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(this.mCurrentImageView, "scaleY", 1.0f, mScaleYValueEnd);
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(this.mCurrentImageView, "translationY", 0f, mTranslationYValueEnd);
        //组装动画
        animatorSet.play(rotationAnimator).with(xAnimator).with(yAnimator).with(translationAnimator);
        ViewAnimatorListenerAdapter viewAnimatorListenerAdapter = new ViewAnimatorListenerAdapter(this);
        animatorSet.addListener(viewAnimatorListenerAdapter);

        // The background fade starts just before the transform set; both last 400 ms.
        startARGBAnimator(Color.TRANSPARENT, Color.WHITE);

        animatorSet.start();

        //监听返回键
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus();
        FullViewOnKeyListener fullViewOnKeyListener = new FullViewOnKeyListener(this);
        // Each show installs a new listener, replacing any earlier one.
        setOnKeyListener(fullViewOnKeyListener);
    }
}
