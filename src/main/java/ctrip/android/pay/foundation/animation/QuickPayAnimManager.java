/*
 * Builds Android view animations from a QuickPayAnimInfo and plays them on a view, for views that
 * enter or leave the screen. The public entry points resolve an Animation through
 * buildDialogInAnimation or buildDialogOutAnimation, attach an anonymous listener that forwards
 * start and end events to the caller's callback, and call startAnimation on the view. The numeric
 * direction code picks the motion, isNeedAlpha switches some codes between a fade resource and a
 * plain translate or scale, and animTime overrides the default duration when it is positive. Every
 * method first asks ASMUtils.getInterface for its own key and index; a non-null result takes the
 * call, and the local logic is skipped.
 */
package ctrip.android.pay.foundation.animation;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.R;
import ctrip.android.pay.foundation.listener.OnAnimationEndListener;

/**
 * Holds no instance state; every member is static, so callers share nothing but the duration
 * constants and each call builds a fresh Animation and listener.
 */
public class QuickPayAnimManager {

    /**
     * 默认动画时间
     */
    public static final int ANIMATION_DURATION = 350;
    /**
     * Default duration in milliseconds for the left and right slides (codes 1001, 1002, 1005,
     * 1006), used when animTime is zero or negative.
     */
    public static final int HORIZONTAL_ANIMATION_DURATION = 350;
    /**
     * Default duration in milliseconds for the top and bottom slides and the top fade resource
     * (codes 1003, 1004, 1007, 1008), used when animTime is not positive.
     */
    public static final int VERTICAL_ANIMATION_DURATION = 600;

    /**
     * 视图进入动效,没有结束动效回调
     */
    public static void dialogInWithAnimation(Context context, QuickPayAnimInfo animInfo, View animView) {
        // When getInterface returns an object for this key and index, the arguments are passed to
        // its accessFunc with a null receiver because the method is static, and the method returns
        // without running its own body; every method below follows the same pattern with its own
        // index.
        if (ASMUtils.getInterface("91c84abd2c0fee3d2d43ce34ebee6f38", 1) != null) {
            ASMUtils.getInterface("91c84abd2c0fee3d2d43ce34ebee6f38", 1).accessFunc(1, new Object[]{context, animInfo, animView}, null);
            return;
        }
        // The cast to OnAnimStateListener is required: a bare null would match both four-argument
        // overloads, and the call would not compile.
        dialogInWithAnimation(context, animInfo, animView, (OnAnimStateListener) null);
    }

    /**
     * 视图进入动效
     */
    public static void dialogInWithAnimation(Context context, QuickPayAnimInfo animInfo, View animView, final OnAnimStateListener stateListener) {
        // Index 2 is the dispatch slot for this overload; the argument array keeps the parameter
        // order so the receiver sees the same four values.
        if (ASMUtils.getInterface("91c84abd2c0fee3d2d43ce34ebee6f38", 2) != null) {
            ASMUtils.getInterface("91c84abd2c0fee3d2d43ce34ebee6f38", 2).accessFunc(2, new Object[]{context, animInfo, animView, stateListener}, null);
            return;
        }
        // The animation is built before animView is checked, so a null context still fails inside
        // the builder when getResources is called, even if the view is null.
        Animation inAnim = buildDialogInAnimation(context, animInfo);
        // A null animation comes back for a null animInfo, an unknown direction, or a direction
        // whose alpha branch is left empty; in those cases no animation starts and the listener is
        // never called, so callers waiting on onAnimationEnd get no callback.
        if (null != inAnim && null != animView) {
            //动画监听
            inAnim.setAnimationListener(new Animation.AnimationListener() {
                // Each listener callback has its own dispatch key and passes this as the receiver,
                // unlike the static methods, which pass null.
                @Override
                public void onAnimationStart(Animation animation) {
                    if (ASMUtils.getInterface("ec1279df0e1bc3ffc27fbef478b6314b", 1) != null) {
                        ASMUtils.getInterface("ec1279df0e1bc3ffc27fbef478b6314b", 1).accessFunc(1, new Object[]{animation}, this);
                        return;
                    }
                    // The listener is optional; a null stateListener only skips the forwarding and
                    // does not stop the animation.
                    if (stateListener != null) {
                        stateListener.onAnimationStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (ASMUtils.getInterface("ec1279df0e1bc3ffc27fbef478b6314b", 2) != null) {
                        ASMUtils.getInterface("ec1279df0e1bc3ffc27fbef478b6314b", 2).accessFunc(2, new Object[]{animation}, this);
                        return;
                    }
                    // onAnimationEnd fires once the duration set by the builder has elapsed; with
                    // setFillAfter(true) the view keeps the last frame's transform at that point.
                    if (stateListener != null) {
                        stateListener.onAnimationEnd();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (ASMUtils.getInterface("ec1279df0e1bc3ffc27fbef478b6314b", 3) != null) {
                        ASMUtils.getInterface("ec1279df0e1bc3ffc27fbef478b6314b", 3).accessFunc(3, new Object[]{animation}, this);
                        return;
                    }
                }
            });
            // startAnimation replaces any animation that is already running on this view.
            animView.startAnimation(inAnim);
        }
    }

    /**
     * Same flow as the OnAnimStateListener overload, but only the end event reaches the caller;
     * the start and repeat callbacks do nothing beyond their dispatch checks.
     */
    public static void dialogInWithAnimation(Context context, QuickPayAnimInfo animInfo, View animView, final OnAnimationEndListener endListener) {
        if (ASMUtils.getInterface("91c84abd2c0fee3d2d43ce34ebee6f38", 3) != null) {
            ASMUtils.getInterface("91c84abd2c0fee3d2d43ce34ebee6f38", 3).accessFunc(3, new Object[]{context, animInfo, animView, endListener}, null);
            return;
        }
        Animation inAnim = buildDialogInAnimation(context, animInfo);
        if (null != inAnim && null != animView) {
            //动画监听
            inAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (ASMUtils.getInterface("8533bfa660ea4e366c64343aeb47366f", 1) != null) {
                        ASMUtils.getInterface("8533bfa660ea4e366c64343aeb47366f", 1).accessFunc(1, new Object[]{animation}, this);
                        return;
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (ASMUtils.getInterface("8533bfa660ea4e366c64343aeb47366f", 2) != null) {
                        ASMUtils.getInterface("8533bfa660ea4e366c64343aeb47366f", 2).accessFunc(2, new Object[]{animation}, this);
                        return;
                    }
                    // endListener may be null; the animation still plays, and the end event is
                    // simply dropped.
                    if (endListener != null) {
                        endListener.onAnimationEnd();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (ASMUtils.getInterface("8533bfa660ea4e366c64343aeb47366f", 3) != null) {
                        ASMUtils.getInterface("8533bfa660ea4e366c64343aeb47366f", 3).accessFunc(3, new Object[]{animation}, this);
                        return;
                    }
                }
            });
            animView.startAnimation(inAnim);
        }
    }

    /**
     * 视图消失动效
     */
    public static void dialogOutWithAnimation(final Context context, QuickPayAnimInfo animInfo,
                                              View animView) {
        // Index 4 is the dispatch slot for the three-argument exit method.
        if (ASMUtils.getInterface("91c84abd2c0fee3d2d43ce34ebee6f38", 4) != null) {
            ASMUtils.getInterface("91c84abd2c0fee3d2d43ce34ebee6f38", 4).accessFunc(4, new Object[]{context, animInfo, animView}, null);
            return;
        }
        // No cast is needed here because there is only one four-argument dialogOutWithAnimation
        // overload.
        dialogOutWithAnimation(context, animInfo, animView, null);
    }

    /**
     * 视图消失
     */
    public static void dialogOutWithAnimation(final Context context, QuickPayAnimInfo animInfo,
                                              View animView, final OnAnimStateListener stateListener) {
        // Index 5 is the dispatch slot for the exit method that takes a listener.
        if (ASMUtils.getInterface("91c84abd2c0fee3d2d43ce34ebee6f38", 5) != null) {
            ASMUtils.getInterface("91c84abd2c0fee3d2d43ce34ebee6f38", 5).accessFunc(5, new Object[]{context, animInfo, animView, stateListener}, null);
            return;
        }
        // Unlike the entry path, the view is checked before the animation is built, so a null view
        // returns before context is used.
        if (null != animView) {
            // Only the exit codes 1000, 1005, 1006, 1007, 1008 and 1010 produce an animation here;
            // entry codes such as 1001 return null, and nothing plays.
            Animation outAnim = buildDialogOutAnimation(context, animInfo);
            if (null != outAnim) {
                //动画监听
                outAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (ASMUtils.getInterface("5391c295afff33389778605aa4d4c2d0", 1) != null) {
                            ASMUtils.getInterface("5391c295afff33389778605aa4d4c2d0", 1).accessFunc(1, new Object[]{animation}, this);
                            return;
                        }
                        if (stateListener != null) {
                            stateListener.onAnimationStart();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (ASMUtils.getInterface("5391c295afff33389778605aa4d4c2d0", 2) != null) {
                            ASMUtils.getInterface("5391c295afff33389778605aa4d4c2d0", 2).accessFunc(2, new Object[]{animation}, this);
                            return;
                        }
                        if (stateListener != null) {
                            stateListener.onAnimationEnd();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        if (ASMUtils.getInterface("5391c295afff33389778605aa4d4c2d0", 3) != null) {
                            ASMUtils.getInterface("5391c295afff33389778605aa4d4c2d0", 3).accessFunc(3, new Object[]{animation}, this);
                            return;
                        }
                    }
                });
                animView.startAnimation(outAnim);
            }
        }
    }

    /**
     * 生成进入Dialog动画
     */
    public static Animation buildDialogInAnimation(Context context, QuickPayAnimInfo animInfo) {
        // A dispatched call returns the receiver's result cast to Animation, so that receiver must
        // return an Animation or null.
        if (ASMUtils.getInterface("91c84abd2c0fee3d2d43ce34ebee6f38", 6) != null) {
            return (Animation) ASMUtils.getInterface("91c84abd2c0fee3d2d43ce34ebee6f38", 6).accessFunc(6, new Object[]{context, animInfo}, null);
        }
        Animation inAnimation = null;
        // Sizes in pixels from the context's display metrics give slide offsets of one full screen
        // width or height, so the view starts or ends just past the screen edge.
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        int screenWidth = display.widthPixels;
        int screenHeight = display.heightPixels;
        // A null animInfo leaves inAnimation null and skips setFillAfter, so the method returns
        // null.
        if (animInfo != null) {
            int direction = animInfo.direction;
            switch (direction) {
                // Code 1000 fades in only when isNeedAlpha is set; without it no animation is
                // created. Example: animTime 0 gives the default 350 ms, and animTime 200 gives
                // 200 ms.
                case 1000: {
                    if (animInfo.isNeedAlpha) {
                        inAnimation = new AlphaAnimation(0.0f, 1.0f);
                    }
                    if (inAnimation != null) {
                        // Only a positive animTime overrides the default, so 0 and negative values
                        // both fall back to the constant.
                        if (animInfo.animTime > 0) {
                            inAnimation.setDuration(animInfo.animTime);
                        } else {
                            inAnimation.setDuration(ANIMATION_DURATION);
                        }
                    }
                    break;
                }
                case 1001: {
                    if (animInfo.isNeedAlpha) {
                        //暂不提供左边开启渐变动画
                    } else {
                        // TranslateAnimation takes fromX, toX, fromY, toY as pixel offsets from
                        // the view's laid-out position; with a width of 1080 the view moves from x
                        // = -1080 to 0, sliding in from the left.
                        inAnimation = new TranslateAnimation(-screenWidth, 0f, 0f, 0f);
                    }
                    if (inAnimation != null) {
                        if (animInfo.animTime > 0) {
                            inAnimation.setDuration(animInfo.animTime);
                        } else {
                            inAnimation.setDuration(HORIZONTAL_ANIMATION_DURATION);
                        }
                    }
                    break;
                }
                // Code 1002 mirrors 1001: for a 1080-pixel width the view starts 1080 pixels to
                // the right and slides to 0; with isNeedAlpha set, nothing is created.
                case 1002: {
                    if (animInfo.isNeedAlpha) {
                        //暂不提供右边开启渐变动画
                    } else {
                        inAnimation = new TranslateAnimation(screenWidth, 0f, 0f, 0f);
                    }
                    if (inAnimation != null) {
                        if (animInfo.animTime > 0) {
                            inAnimation.setDuration(animInfo.animTime);
                        } else {
                            inAnimation.setDuration(HORIZONTAL_ANIMATION_DURATION);
                        }
                    }
                    break;
                }
                case 1003: {
                    if (animInfo.isNeedAlpha) {
                        // With isNeedAlpha the motion comes from an XML animation resource, and
                        // the setDuration below replaces the duration that the resource defines.
                        inAnimation = AnimationUtils.loadAnimation(context, R.anim.pay_quick_pay_top_alpha_in);
                    } else {
                        // For a screen height of 1920 the view starts 1920 pixels above its place
                        // and drops to 0.
                        inAnimation = new TranslateAnimation(0f, 0f, -screenHeight, 0f);
                    }
                    if (inAnimation != null) {
                        if (animInfo.animTime > 0) {
                            inAnimation.setDuration(animInfo.animTime);
                        } else {
                            inAnimation.setDuration(VERTICAL_ANIMATION_DURATION);
                        }
                    }
                    break;
                }
                // The view rises from one screen height below to its laid-out position; this code
                // has no alpha variant, so isNeedAlpha yields null.
                case 1004: {
                    if (animInfo.isNeedAlpha) {
                        //底部不开启透明渐变
                    } else {
                        inAnimation = new TranslateAnimation(0f, 0f, screenHeight, 0f);
                    }
                    if (inAnimation != null) {
                        if (animInfo.animTime > 0) {
                            inAnimation.setDuration(animInfo.animTime);
                        } else {
                            inAnimation.setDuration(VERTICAL_ANIMATION_DURATION);
                        }
                    }
                    break;
                }
                case 1008: {
                    if (animInfo.isNeedAlpha) {
                        //底部不开启透明渐变
                    } else {
                        // This translation goes from 0 to screenHeight, the same values as code
                        // 1008 in buildDialogOutAnimation, so the view moves from its place to one
                        // screen height below.
                        inAnimation = new TranslateAnimation(0f, 0f, 0f, screenHeight);
                    }
                    if (inAnimation != null) {
                        if (animInfo.animTime > 0) {
                            inAnimation.setDuration(animInfo.animTime);
                        } else {
                            inAnimation.setDuration(VERTICAL_ANIMATION_DURATION);
                        }
                    }
                    break;
                }
                case 1009: {
                    if (animInfo.isNeedAlpha) {
                        inAnimation = AnimationUtils.loadAnimation(context, R.anim.pay_quick_pay_scale_y_alpha_in);
                    } else {
                        // The four-argument ScaleAnimation pivots at the view's top-left corner by
                        // default, so the height grows from 0 to full size downward from the top
                        // edge while the width stays at 1.
                        inAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
                    }
                    if (inAnimation != null) {
                        if (animInfo.animTime > 0) {
                            inAnimation.setDuration(animInfo.animTime);
                        } else {
                            inAnimation.setDuration(ANIMATION_DURATION);
                        }
                    }
                    break;
                }
                // Codes without a case, including the exit codes 1005 to 1007 and 1010, return
                // null from this builder.
                default:
                    break;
            }
            if (inAnimation != null) {
                // setFillAfter(true) keeps the final frame applied after the animation ends
                // instead of snapping the view back to its untransformed state.
                inAnimation.setFillAfter(true);
            }
        }
        return inAnimation;
    }

    /**
     * 生成消失Dialog动画
     */
    public static Animation buildDialogOutAnimation(Context context, QuickPayAnimInfo animInfo) {
        // Index 7 is the dispatch slot for the exit builder; as in the entry builder, the
        // receiver's result is returned as the Animation.
        if (ASMUtils.getInterface("91c84abd2c0fee3d2d43ce34ebee6f38", 7) != null) {
            return (Animation) ASMUtils.getInterface("91c84abd2c0fee3d2d43ce34ebee6f38", 7).accessFunc(7, new Object[]{context, animInfo}, null);
        }
        // Resolution follows the same rules as buildDialogInAnimation: the code picks the motion,
        // and a positive animTime overrides the default duration.
        Animation outAnimation = null;
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        int screenWidth = display.widthPixels;
        int screenHeight = display.heightPixels;
        if (animInfo != null) {
            int direction = animInfo.direction;
            switch (direction) {
                case 1005: {
                    if (animInfo.isNeedAlpha) {
                        //暂不提供左边开启渐变动画
                    } else {
                        // For a 1080-pixel width the view moves from 0 to -1080, ending fully past
                        // the left edge, and setFillAfter keeps it there.
                        outAnimation = new TranslateAnimation(0f, -screenWidth, 0f, 0f);
                    }
                    if (outAnimation != null) {
                        if (animInfo.animTime > 0) {
                            outAnimation.setDuration(animInfo.animTime);
                        } else {
                            outAnimation.setDuration(HORIZONTAL_ANIMATION_DURATION);
                        }
                    }
                    break;
                }
                case 1006: {
                    if (animInfo.isNeedAlpha) {
                        //暂不提供右边开启渐变动画
                    } else {
                        // The view slides from 0 to one screen width to the right; as with 1005,
                        // isNeedAlpha yields no animation.
                        outAnimation = new TranslateAnimation(0f, screenWidth, 0f, 0f);
                    }
                    if (outAnimation != null) {
                        if (animInfo.animTime > 0) {
                            outAnimation.setDuration(animInfo.animTime);
                        } else {
                            outAnimation.setDuration(HORIZONTAL_ANIMATION_DURATION);
                        }
                    }
                    break;
                }
                // The top exit either loads the fade-out resource or moves the view up by one
                // screen height, for example 0 to -1920.
                case 1007: {
                    if (animInfo.isNeedAlpha) {
                        outAnimation = AnimationUtils.loadAnimation(context, R.anim.pay_quick_pay_top_alpha_out);
                    } else {
                        outAnimation = new TranslateAnimation(0f, 0f, 0f, -screenHeight);
                    }
                    if (outAnimation != null) {
                        if (animInfo.animTime > 0) {
                            outAnimation.setDuration(animInfo.animTime);
                        } else {
                            outAnimation.setDuration(VERTICAL_ANIMATION_DURATION);
                        }
                    }
                    break;
                }
                // The view moves down by one screen height; this code has no alpha variant.
                case 1008: {
                    if (animInfo.isNeedAlpha) {
                        //底部不开启透明渐变
                    } else {
                        outAnimation = new TranslateAnimation(0f, 0f, 0f, screenHeight);
                    }
                    if (outAnimation != null) {
                        if (animInfo.animTime > 0) {
                            outAnimation.setDuration(animInfo.animTime);
                        } else {
                            outAnimation.setDuration(VERTICAL_ANIMATION_DURATION);
                        }
                    }
                    break;
                }
                case 1010: {
                    if (animInfo.isNeedAlpha) {
                        // The fade-and-scale resource gets its duration replaced below, with the
                        // same 350 ms default as the plain scale.
                        outAnimation = AnimationUtils.loadAnimation(context, R.anim.pay_quick_pay_scale_y_alpha_out);
                    } else {
                        // The height shrinks from full to 0 toward the top-left pivot, which
                        // reverses the code 1009 entry scale.
                        outAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
                    }
                    if (outAnimation != null) {
                        if (animInfo.animTime > 0) {
                            outAnimation.setDuration(animInfo.animTime);
                        } else {
                            outAnimation.setDuration(ANIMATION_DURATION);
                        }
                    }
                    break;
                }
                // Code 1000 is shared with the entry builder: it fades out from 1 to 0 only when
                // isNeedAlpha is set and returns null otherwise.
                case 1000: {
                    if (animInfo.isNeedAlpha) {
                        outAnimation = new AlphaAnimation(1.0f, 0.0f);
                    }
                    if (outAnimation != null) {
                        if (animInfo.animTime > 0) {
                            outAnimation.setDuration(animInfo.animTime);
                        } else {
                            outAnimation.setDuration(ANIMATION_DURATION);
                        }
                    }
                    break;
                }
                // Entry-only codes 1001 to 1004 and 1009 reach this branch and produce no exit
                // animation.
                default:
                    break;
            }
            // With fill-after, a view that has slid or faded out stays drawn in its final
            // transformed state until the caller hides or removes it.
            if (outAnimation != null) {
                outAnimation.setFillAfter(true);
            }
        }
        // The returned Animation has not been started and has no listener attached;
        // dialogOutWithAnimation adds both.
        return outAnimation;
    }

}
