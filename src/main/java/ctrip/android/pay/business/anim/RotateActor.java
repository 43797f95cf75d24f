/*
 * Puts a container view into a loading state and takes it back out. On start, the existing
 * children are hidden and a centred spinning icon is added, sized to half of the container's
 * smaller side. The container's size is pinned to its current pixels and its padding is zeroed. A
 * repeating ObjectAnimator drives the inner holder's progress, which becomes the icon's rotation.
 * On end, the animator stops, the icon or its background wrapper is removed, the saved size and
 * padding are restored, and the children are shown again. The end path reads values saved on the
 * start path, so the two must pair up.
 */
package ctrip.android.pay.business.anim;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.util.Pair;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.pay.business.R;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;

public class RotateActor extends ViewActor {
    private static final int ROTATE_SVG_COLOR = 0xfffefefe;//加载动画传的颜色
    private static final int ROTATE_SVG = R.raw.pay_front_icon_loading;
    private int duration = 800;
    private int rotateResId;
    private int rotateSvgId;
    @ColorInt
    private int rotateSvgColor = 0;//loading颜色
    public boolean isShowBG = false;//是否需要给loading添加背景
    private ObjectAnimator animator;
    private Pair<Integer, Integer> originalSize;
    private SVGImageView ivLoading;
    private RotateValuesHolder valuesHolder;
    private Rect originalPadding;
    private RelativeLayout rootView;
    public RotateActor() {
        super();
    }

    public RotateActor(View view) {
        super(view);
    }

    @Override
    public void start() {
        // Returns if the target is gone, is not a ViewGroup, or is already spinning, so repeated
        // calls do not stack a second icon.
        if (getViewGroup() == null || (animator != null && animator.isRunning())) {
            return;
        }
        // 通过显隐实现
        attachCircle();
        if (valuesHolder == null) {
            valuesHolder = new RotateValuesHolder();
        }
        if (animator == null) {
            // ObjectAnimator finds setProgress on the holder through the name "progress", so
            // renaming that setter silently stops the rotation. Both the holder and the animator
            // are built once and reused on later starts.
            animator = ObjectAnimator.ofFloat(valuesHolder, "progress", new float[]{0.0f, 1.0f});
        }
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        // -1 is ValueAnimator.INFINITE. With linear timing, each cycle moves progress from 0 to 1,
        // which is 0 to 360 degrees. The jump from 360 back to 0 looks identical, so the spin
        // appears continuous.
        animator.setRepeatCount(-1);
        animator.setAutoCancel(false);
        animator.start();
        // Blocks taps on the container while loading; end turns them back on.
        getViewGroup().setClickable(false);
    }

    @Override
    public void end() {
        if (animator == null || !animator.isRunning() || getViewGroup() == null) {
            return;
        }
        animator.end();
        animator.setupStartValues();
        detachCircle();
        setChildVisibility(true);
        getViewGroup().setClickable(true);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isRunning() {
        if (animator != null) {
            return animator.isRunning();
        }
        return false;
    }

    public void setRotateResId(@DrawableRes int rotateResId) {
        this.rotateResId = rotateResId;
    }

    /**
     * -1 is the int 0xFFFFFFFF, opaque white. It is non-zero, so attachCircle applies it as the
     * SVG paint colour.
     */
    public void setRotateSvgId(int rotateResId) {
        setRotateSvg(rotateResId, -1);
    }

    /**
     * 通过svg实现，颜色可设置
     */
    public void setRotateSvg(int rotateSvgId, @ColorInt int rotateSvgColor) {
        this.rotateSvgId = rotateSvgId;
        this.rotateSvgColor = rotateSvgColor;
    }

    /**
     * 添加旋转的loading图标，并隐藏其他子view
     */
    private void attachCircle() {
        ViewGroup viewGroup = getViewGroup();
        if (viewGroup == null || ivLoading != null) {
            return;
        }
        ivLoading = new SVGImageView(viewGroup.getContext());
        // The icon source is chosen in this order: a custom SVG, then a drawable resource, then
        // the default SVG in its fixed colour. A colour of 0 leaves the custom SVG's own paint
        // untouched.
        if (rotateSvgId > 0) {
            if(rotateSvgColor != 0) {
                ivLoading.setSvgPaintColor(rotateSvgColor);
            }
            ivLoading.setSvgSrc(rotateSvgId, ivLoading.getContext());
        } else if (rotateResId > 0){
            ivLoading.setImageResource(rotateResId);
        } else {
            ivLoading.setSvgPaintColor(ROTATE_SVG_COLOR);
            ivLoading.setSvgSrc(ROTATE_SVG, ivLoading.getContext());
        }
        // 记录父控件原始的Padding和SIZE，结束时恢复
        originalPadding = new Rect(viewGroup.getPaddingLeft(), viewGroup.getPaddingTop(), viewGroup.getPaddingRight(), viewGroup.getPaddingBottom());
        // Saves the raw layout values, which may be MATCH_PARENT or WRAP_CONTENT constants, before
        // fitSizeToContent overwrites them with pixels. detachCircle restores from these.
        originalSize = Pair.create(viewGroup.getLayoutParams().width, viewGroup.getLayoutParams().height);

        // Measured before anything changes: a 200x80 container gives min(200, 80) * 0.5 = 40 px. A
        // container not yet laid out gives 0.
        int size = getSize();
        ViewGroup.LayoutParams params = createCenteredParams(size);
        if (params == null) {
            params = new ViewGroup.LayoutParams(size, size);
        }
        fitSizeToContent(viewGroup);
        viewGroup.setPadding(0, 0, 0, 0);
        // With a background, the wrapper fills the whole container and centres the icon inside it,
        // so the params are widened to MATCH_PARENT.
        if (isShowBG) {
            rootView = new RelativeLayout(viewGroup.getContext());
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(size, size);
            imgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rootView.setBackground(PayResourcesUtilKt.getDrawable(R.drawable.pay_loading_disable_bg));
            rootView.addView(ivLoading,imgParams);
            viewGroup.addView(rootView,params);
        } else {
            viewGroup.addView(ivLoading, params);
        }
        setChildVisibility(false);
    }

    protected void fitSizeToContent(ViewGroup viewGroup) {
        // A weighted LinearLayout child keeps its params, since its size comes from the weight.
        if (viewGroup.getLayoutParams() instanceof LinearLayout.LayoutParams && ((LinearLayout.LayoutParams) viewGroup.getLayoutParams()).weight != 0) {
            return;
        }
        // Pins the current pixel size, so a WRAP_CONTENT container does not shrink when its
        // children go GONE.
        viewGroup.getLayoutParams().width = viewGroup.getWidth();
        viewGroup.getLayoutParams().height = viewGroup.getHeight();
    }

    /**
     * 根据父布局生成最终的居中params
     */
    protected ViewGroup.LayoutParams createCenteredParams(int size) {
        ViewGroup.LayoutParams params = null;
        ViewGroup viewGroup = getViewGroup();
        if (viewGroup instanceof LinearLayout) {
            params = new LinearLayout.LayoutParams(size, size);
            ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER;
            ((LinearLayout)viewGroup).setGravity(Gravity.CENTER);
        } else if (viewGroup instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(size, size);
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
        } else if (viewGroup instanceof RelativeLayout) {
            params = new RelativeLayout.LayoutParams(size, size);
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            params = new ViewGroup.LayoutParams(size, size);
        }
        return params;
    }

    /**
     * 拿掉ivLoading 并恢复父容器尺寸
     */
    private void detachCircle() {
        ViewGroup viewGroup = getViewGroup();
        if (ivLoading == null || viewGroup == null) {
            return;
        }
        setChildVisibility(true);
        // Without a background, the icon is a direct child; with one, it sits inside rootView, so
        // both cases are checked.
        if (ivLoading.getParent() == viewGroup) {
            viewGroup.removeView(ivLoading);
        }
        if (rootView != null && rootView.getParent() == viewGroup) {
            viewGroup.removeView(rootView);
        }
        viewGroup.getLayoutParams().width = originalSize.first;
        viewGroup.getLayoutParams().height = originalSize.second;
        viewGroup.setPadding(originalPadding.left, originalPadding.top, originalPadding.right, originalPadding.bottom);
        // Clearing these lets the next start build a fresh icon, because attachCircle skips when
        // ivLoading is set.
        ivLoading = null;
        rootView = null;
    }

    /**
     * 设置子view的可见性，ivLoading及其背景与其他子view相反
     */
    private void setChildVisibility(boolean isShow) {
        // The icon and its wrapper always take the opposite visibility to every other child.
        if (getViewGroup() == null) {
            return;
        }
        ViewGroup viewGroup = getViewGroup();
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child == ivLoading) {
                child.setVisibility(isShow ? View.GONE : View.VISIBLE);
            } else if(rootView != null && child == rootView) {
                child.setVisibility(isShow ? View.GONE : View.VISIBLE);
            } else {
                child.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }
    }

    private int getSize() {
        View view = getViewGroup();
        if (view == null) {
            return 0;
        }
        // Integer truncation: an odd side of 81 gives 40.
        return (int) (Math.min(view.getWidth(), view.getHeight()) * 0.5f);
    }

    public ViewGroup getViewGroup() {
        // A collected referent or a non-ViewGroup target yields null. Every public method then
        // returns without doing anything.
        if (viewRef == null || viewRef.get() == null) {
            return null;
        }
        if (!(viewRef.get() instanceof ViewGroup)) {
            return null;
        }
        return (ViewGroup) viewRef.get();
    }

    public class RotateValuesHolder {

        /**
         * Progress maps linearly to degrees: 0.25 gives 90. The null check covers frames arriving
         * after detachCircle has cleared the icon.
         */
        public void setProgress(float progress) {
            if (ivLoading != null) {
                ivLoading.setRotation(progress * 360);
            }
        }
    }

}
