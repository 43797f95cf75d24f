/*
 * Presents a payment verification dialog in one of two modes chosen by an integer view type:
 * password entry (100) or a choice between fingerprint and password (101). The static factory
 * stores the type, and initDialogViewType shows or hides the inherited views for that mode.
 * onCreateView wires the fingerprint and password rows so that a click logs an action code, calls
 * the matching listener's onPreAnimation, plays an exit animation on the identify layout, and
 * calls onAfterAnimation when it ends. When the identify layout is first laid out it slides in,
 * and in password mode it also requests soft input. Each method first asks ASMUtils.getInterface
 * for its key and index; when that is non-null, the call goes to accessFunc and the method's own
 * body is skipped.
 */
package ctrip.android.pay.business.verify.password;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.R;
import ctrip.android.pay.foundation.util.PayAnimationUtilKt;
import ctrip.android.pay.foundation.view.DialogAnimationInfo;
import ctrip.business.ubt.CtripActionLogUtil;

/**
 * The row, input, title and button views used here (mFingerPayLayout, mPwdPayLayout,
 * mInputPwdView, mRootLayout and others) and mViewType are inherited from MiniPayAbstractDialog.
 */
public class GiftCardMiniPayDialog extends MiniPayAbstractDialog {
    /**
     * Set in onCreateView, so it is null until then; startLayoutAnimation checks for null for that
     * reason.
     */
    private View mIdentifyLayout;//验证选择layout
    /**
     * One-shot request. setShowSoftKeyboard sets it, and the next onResume consumes it and clears
     * it.
     */
    private boolean mIsShowSoftKeyboard = false;

    private OnIdentifyChoiceListener mOnIdentifyChoiceListener;
    /**
     * Called around the password row's exit animation. When null, the animation still plays but no
     * callback runs.
     */
    private OnIdentifyChoiceListener mChoicePasswordListener;
    /**
     * Called around the fingerprint row's exit animation, with the same null handling as the
     * password listener.
     */
    private OnIdentifyChoiceListener mChoiceFingerListener;

    /**
     * 初始化dialog
     *
     * @param viewTyper 需要显示的view的种类
     *                  100：密码支付
     *                  101：验证方式选择（密码、指纹）
     */
    public static GiftCardMiniPayDialog newInstance(int viewTyper){
        // When the lookup for index 1 returns non-null, the factory result comes from accessFunc
        // instead; the int is boxed as an Integer for the argument array.
        if (ASMUtils.getInterface("18eab9f2e19e4774de63f173ab6d581a", 1) != null) {
            return (GiftCardMiniPayDialog) ASMUtils.getInterface("18eab9f2e19e4774de63f173ab6d581a", 1).accessFunc(1, new Object[]{new Integer(viewTyper)}, null);
        }
        // Only the type is stored here. The views are arranged later, when initDialogViewType runs
        // with a type.
        GiftCardMiniPayDialog miniPayDialog = new GiftCardMiniPayDialog();
        miniPayDialog.mViewType = viewTyper;
        return miniPayDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (ASMUtils.getInterface("18eab9f2e19e4774de63f173ab6d581a", 2) != null) {
            return (View) ASMUtils.getInterface("18eab9f2e19e4774de63f173ab6d581a", 2).accessFunc(2, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // The superclass builds the view. When the fragment is embedded instead of shown as a
        // dialog, it gets an explicit background colour, because there is no dialog window behind
        // it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (!getShowsDialog()) {
            view.setBackgroundColor(getResources().getColor(R.color.pay_fast_pay_bg));
        }

        mIdentifyLayout = view.findViewById(R.id.mini_pay_identify_layout);

        // Order on click: log, build the exit animation, attach the end listener, call
        // onPreAnimation, then start. onAfterAnimation therefore always follows onPreAnimation for
        // the same click.
        mFingerPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("02e0a46a1f34cb77d862b721419678e3", 1) != null) {
                    ASMUtils.getInterface("02e0a46a1f34cb77d862b721419678e3", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                CtripActionLogUtil.logCode("c_pay_s_fingerprint");
                //添加dialog退出动画
                Animation animation =
                        PayAnimationUtilKt.buildOutAnimation(getActivity(),
                                new DialogAnimationInfo(1007, false));
                // The listener is attached before the animation starts so that onAnimationEnd is
                // not missed. Only the end callback does any work; start and repeat do nothing
                // beyond the delegation check.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (ASMUtils.getInterface("8ad0ac891d796e9e75680ac148d6486a", 1) != null) {
                            ASMUtils.getInterface("8ad0ac891d796e9e75680ac148d6486a", 1).accessFunc(1, new Object[]{animation}, this);
                            return;
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (ASMUtils.getInterface("8ad0ac891d796e9e75680ac148d6486a", 2) != null) {
                            ASMUtils.getInterface("8ad0ac891d796e9e75680ac148d6486a", 2).accessFunc(2, new Object[]{animation}, this);
                            return;
                        }
                        // The field is read when the animation ends, not at click time, so a
                        // listener replaced during the animation is the one that receives
                        // onAfterAnimation.
                        if (mChoiceFingerListener != null) {
                            mChoiceFingerListener.onAfterAnimation();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        if (ASMUtils.getInterface("8ad0ac891d796e9e75680ac148d6486a", 3) != null) {
                            ASMUtils.getInterface("8ad0ac891d796e9e75680ac148d6486a", 3).accessFunc(3, new Object[]{animation}, this);
                            return;
                        }
                    }
                });
                // Runs before the animation starts, so the caller can prepare state while the
                // identify layout is still visible.
                if (mChoiceFingerListener != null) {
                    mChoiceFingerListener.onPreAnimation();
                }
                // The animation plays on mIdentifyLayout, and onAfterAnimation fires from its end.
                startLayoutAnimation(animation);
            }
        });

        // Mirrors the fingerprint handler but logs the password code and notifies
        // mChoicePasswordListener.
        mPwdPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("7f79db9da9e607c98989b86e61bd8a7f", 1) != null) {
                    ASMUtils.getInterface("7f79db9da9e607c98989b86e61bd8a7f", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                CtripActionLogUtil.logCode("c_pay_s_password");
                //添加dialog退出动画
                Animation animation =
                        PayAnimationUtilKt.buildOutAnimation(getActivity(),
                                new DialogAnimationInfo(1007, false));
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (ASMUtils.getInterface("651e4534dcf28465d9fa22a4fa99f32c", 1) != null) {
                            ASMUtils.getInterface("651e4534dcf28465d9fa22a4fa99f32c", 1).accessFunc(1, new Object[]{animation}, this);
                            return;
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (ASMUtils.getInterface("651e4534dcf28465d9fa22a4fa99f32c", 2) != null) {
                            ASMUtils.getInterface("651e4534dcf28465d9fa22a4fa99f32c", 2).accessFunc(2, new Object[]{animation}, this);
                            return;
                        }
                        if (mChoicePasswordListener != null) {
                            mChoicePasswordListener.onAfterAnimation();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        if (ASMUtils.getInterface("651e4534dcf28465d9fa22a4fa99f32c", 3) != null) {
                            ASMUtils.getInterface("651e4534dcf28465d9fa22a4fa99f32c", 3).accessFunc(3, new Object[]{animation}, this);
                            return;
                        }
                    }
                });
                if (mChoicePasswordListener != null) {
                    mChoicePasswordListener.onPreAnimation();
                }
                startLayoutAnimation(animation);
            }
        });

        // Defers the entry animation and the keyboard request until the identify layout has been
        // measured and laid out, so the animation starts from the real on-screen size.
        mIdentifyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (ASMUtils.getInterface("d10761448457c3bcc65cb6b0049f3784", 1) != null) {
                    ASMUtils.getInterface("d10761448457c3bcc65cb6b0049f3784", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Removed first so this runs once. Later layout passes, such as the keyboard
                // resizing the window, would otherwise replay the slide-in.
                mIdentifyLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Only password mode (100) asks for input. In choice mode (101) the input view is
                // hidden.
                if (mViewType == 100) {
                    showSoftInput();
                }
                Animation animation =
                        PayAnimationUtilKt.buildVerticalInAnimation(new DialogAnimationInfo(1004, false));
                mIdentifyLayout.startAnimation(animation);
            }
        });
        return view;
    }

    @Override
    public View initContentView() {
        if (ASMUtils.getInterface("18eab9f2e19e4774de63f173ab6d581a", 8) != null) {
            return (View) ASMUtils.getInterface("18eab9f2e19e4774de63f173ab6d581a", 8).accessFunc(8, new Object[0], this);
        }
        return null;
    }

    /**
     * Two-phase callback for a verification choice. onPreAnimation runs before the exit animation
     * starts, and onAfterAnimation runs after it ends.
     */
    public interface OnIdentifyChoiceListener {
        void onPreAnimation();
        void onAfterAnimation();
    }

    /**
     * 设置验证方式选择的回调
     */
    public void setOnIdentifyChoiceListener(OnIdentifyChoiceListener listener) {
        if (ASMUtils.getInterface("18eab9f2e19e4774de63f173ab6d581a", 3) != null) {
            ASMUtils.getInterface("18eab9f2e19e4774de63f173ab6d581a", 3).accessFunc(3, new Object[]{listener}, this);
            return;
        }
        mOnIdentifyChoiceListener = listener;
    }

    /**
     * Public, so callers may run it before onCreateView. In that case mIdentifyLayout is null,
     * nothing plays, and any listener on the animation never fires.
     */
    public void startLayoutAnimation(Animation animation) {
        if (ASMUtils.getInterface("18eab9f2e19e4774de63f173ab6d581a", 4) != null) {
            ASMUtils.getInterface("18eab9f2e19e4774de63f173ab6d581a", 4).accessFunc(4, new Object[]{animation}, this);
            return;
        }
        if (mIdentifyLayout != null) {
            mIdentifyLayout.startAnimation(animation);
        }

    }

    /**
     * 设置选择密码的回调
     */
    public void setChoicePasswordListener(OnIdentifyChoiceListener listener) {
        if (ASMUtils.getInterface("18eab9f2e19e4774de63f173ab6d581a", 5) != null) {
            ASMUtils.getInterface("18eab9f2e19e4774de63f173ab6d581a", 5).accessFunc(5, new Object[]{listener}, this);
            return;
        }
        mChoicePasswordListener = listener;
    }

    /**
     * 设置选择指纹的回调
     */
    public void setChoiceFingerListener(OnIdentifyChoiceListener listener) {
        if (ASMUtils.getInterface("18eab9f2e19e4774de63f173ab6d581a", 6) != null) {
            ASMUtils.getInterface("18eab9f2e19e4774de63f173ab6d581a", 6).accessFunc(6, new Object[]{listener}, this);
            return;
        }
        mChoiceFingerListener = listener;
    }

    @Override
    public void initDialogViewType(int viewType) {
        if (ASMUtils.getInterface("18eab9f2e19e4774de63f173ab6d581a", 7) != null) {
            ASMUtils.getInterface("18eab9f2e19e4774de63f173ab6d581a", 7).accessFunc(7, new Object[]{new Integer(viewType)}, this);
            return;
        }

        mViewType = viewType;

        // Looked up from mRootLayout rather than from mIdentifyLayout, so this works even if
        // onCreateView has not yet assigned the field.
        View linearLayout = mRootLayout.findViewById(R.id.mini_pay_identify_layout);

        // Type 101 shows only the close button and the choice rows, with the title "选择验证方式". Type
        // 100 shows the password input, the forget-password link and the bottom buttons, with the
        // title "输入支付密码". Any other value only stores the type and leaves all views unchanged.
        if (mViewType == 101) {
            // Assumes the identify layout sits inside a LinearLayout; otherwise the cast throws
            // ClassCastException. The top margin is zeroed because the amount and divider rows
            // above it are hidden in this mode.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            lp.topMargin = 0;
            linearLayout.setLayoutParams(lp);
            mBottomBtnLayout.setVisibility(View.GONE);
            mLineDivider.setVisibility(View.GONE);
            mAmountLayout.setVisibility(View.GONE);
            mForgetPwdText.setVisibility(View.GONE);
            mInputPwdView.setVisibility(View.GONE);
            mCloseBtn.setVisibility(View.VISIBLE);
            mBottomChoiceLayout.setVisibility(View.VISIBLE);
            mInputPwdHintText.setVisibility(View.GONE);
            mTitleDivider.setVisibility(View.GONE);
            ((ViewGroup) mAgreeWithHold.getParent()).setVisibility(View.GONE);
            mTitleText.setText("选择验证方式");
        } else if (mViewType == 100) {
            mAmountLayout.setVisibility(View.GONE);
            mCloseBtn.setVisibility(View.GONE);
            mLineDivider.setVisibility(View.GONE);
            mBottomChoiceLayout.setVisibility(View.GONE);
            mInputPwdView.setVisibility(View.VISIBLE);
            mForgetPwdText.setVisibility(View.VISIBLE);
            mInputPwdHintText.setVisibility(View.VISIBLE);//输入密码显示自定义文案
            // The default hint is applied only when the text is empty, so a custom hint set
            // earlier is kept.
            if (TextUtils.isEmpty(mInputPwdHintText.getText())) {
                mInputPwdHintText.setText(R.string.pay_password_dialog_hint);
            }
            mBottomBtnLayout.setVisibility(View.VISIBLE);
            mTitleDivider.setVisibility(View.VISIBLE);
            ((ViewGroup) mAgreeWithHold.getParent()).setVisibility(View.GONE);
            mTitleText.setText("输入支付密码");
        }

    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("18eab9f2e19e4774de63f173ab6d581a", 9) != null) {
            ASMUtils.getInterface("18eab9f2e19e4774de63f173ab6d581a", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // super.onResume runs first, so the view is resumed before focus is requested.
        super.onResume();
        // Cleared after use so that only the first resume after setShowSoftKeyboard(true) requests
        // focus.
        if (mIsShowSoftKeyboard) {
            showSoftKeyboard();
            mIsShowSoftKeyboard = false;
        }
    }

    /**
     * 清理密码输入框里面的数据
     */
    public void cleanPassword() {
        if (ASMUtils.getInterface("18eab9f2e19e4774de63f173ab6d581a", 10) != null) {
            ASMUtils.getInterface("18eab9f2e19e4774de63f173ab6d581a", 10).accessFunc(10, new Object[0], this);
            return;
        }
        // Guards against calls made before the input view exists; in that case nothing is cleared.
        if (mInputPwdView != null) {
            mInputPwdView.cleanPassword();
        }
    }

    /**
     * 设置是否显示软键盘
     */
    public void setShowSoftKeyboard(boolean isShow) {
        if (ASMUtils.getInterface("18eab9f2e19e4774de63f173ab6d581a", 11) != null) {
            // The boolean is passed to accessFunc as a Byte: 1 for true, 0 for false.
            ASMUtils.getInterface("18eab9f2e19e4774de63f173ab6d581a", 11).accessFunc(11, new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mIsShowSoftKeyboard = isShow;
    }

    /**
     * 显示软键盘
     */
    private void showSoftKeyboard() {

        if (ASMUtils.getInterface("18eab9f2e19e4774de63f173ab6d581a", 12) != null) {
            ASMUtils.getInterface("18eab9f2e19e4774de63f173ab6d581a", 12).accessFunc(12, new Object[0], this);
            return;
        }
        // Focus is requested on the password input and it is made focusable, including in touch
        // mode. No input-method call is made here, so whether the keyboard opens depends on how
        // the input view responds to focus.
        if (mInputPwdView != null) {
            mInputPwdView.requestFocus();
            mInputPwdView.setFocusable(true);
            mInputPwdView.setFocusableInTouchMode(true);
        }
    }
}
