/*
 * A full-screen bill address form is built in code: a title bar over a scroll view that holds a
 * BillAddressView and a Complete button. The three-argument constructor builds the views first and
 * then wires the listeners, because the listeners need the form's last input view. A global layout
 * listener compares the window's visible height with this layout's height to decide whether the
 * soft keyboard is up. While the keyboard is up and focus is inside the last input, the scroll
 * view is scrolled so the Complete button stays visible. Complete passes the verified address to
 * the BillAddressWriteDoneListener set through setmWriteDoneListener.
 */
package ctrip.android.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardEditText;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.pay.R;
import ctrip.android.pay.business.bankcard.viewmodel.BillAddressModel;
import ctrip.android.pay.business.component.PayEditText;
import ctrip.android.pay.business.component.PayEditableInfoBar;
import ctrip.android.pay.business.viewmodel.BillAddressViewModel;
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper;
import ctrip.android.pay.foundation.util.Views;
import ctrip.android.pay.presenter.BillAddressPresenter;
import ctrip.android.pay.view.commonview.PayTopTitleView;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

/**
 * Each method below first asks ASMUtils.getInterface for a handler under its own key and index;
 * when one is returned, the arguments go to its accessFunc and the local body is skipped.
 */
public class BillAddressLayout extends LinearLayout {
    private PayTypeContentScrollView mScrollView = null;
    private PayTopTitleView mTitleView = null;
    private BillAddressView mBillAddressView = null;
    private CtripTextView mCompleteButton = null;
    private BillAddressWriteDoneListener mWriteDoneListener = null;
    private BillAddressModel mBillAddressModel = null;
    private Fragment mFragment = null;
    private boolean mIsKeyboardShown = false;//软键盘是否打开
    /**
     * The form's last input view, read once in initListener; scrolling only happens when the
     * focused view is this view or lies inside it.
     */
    private View mBillLastView = null;
    /**
     * Kept in a field so onAttachedToWindow and onDetachedFromWindow can remove and re-add the
     * same instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = null;

    /**
     * These inflation constructors build no children and set no listeners, so every field stays
     * null and the attach and detach hooks do nothing.
     */
    public BillAddressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BillAddressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * initViews must run before initListener, since initListener reads
     * mBillAddressView.getLastView().
     */
    public BillAddressLayout(Fragment fragment, BillAddressModel billAddressModel, BillAddressPresenter billAddressPresenter) {
        super(fragment.getContext());
        this.mFragment = fragment;
        this.mBillAddressModel = billAddressModel;
        initViews(billAddressPresenter);
        initListener();
    }

    /**
     * Children are added in order: a title bar of fixed 50dp height, then the scroll view, whose
     * only child is a vertical layout holding the form and the button.
     */
    public void initViews(BillAddressPresenter billAddressPresenter){
        if (ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252",1) != null) {
            ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252",1).accessFunc(1, new Object[]{billAddressPresenter}, this);
            return;
        }
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.pay_main_bg));
        // 顶部标题
        mTitleView = new PayTopTitleView(getContext(), true);
        mTitleView.setOnTitleViewClickListener(new PayTopTitleView.OnTitleViewClickListener() {
            @Override
            public void onLeftButtonClicked(View view) {
                // Back only hides the soft keyboard here; it does not close the screen.
                if (ASMUtils.getInterface("8e2892c1dc3c08c3d49e7621b800aeeb", 1) != null) {
                    ASMUtils.getInterface("8e2892c1dc3c08c3d49e7621b800aeeb", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                if (mBillAddressView != null)
                    mBillAddressView.hideSoftInputFromWindow();
            }

            @Override
            public void onRightButtonClicked(View view) {
                // The right-button and title handlers do nothing beyond the dispatch check.
                if (ASMUtils.getInterface("8e2892c1dc3c08c3d49e7621b800aeeb", 2) != null) {
                    ASMUtils.getInterface("8e2892c1dc3c08c3d49e7621b800aeeb", 2).accessFunc(2, new Object[]{view}, this);
                    return;
                }
            }

            @Override
            public void onTitleClicked(View view) {
                if (ASMUtils.getInterface("8e2892c1dc3c08c3d49e7621b800aeeb", 3) != null) {
                    ASMUtils.getInterface("8e2892c1dc3c08c3d49e7621b800aeeb", 3).accessFunc(3, new Object[]{view}, this);
                    return;
                }
            }
        });
        mTitleView.setTitleText(getResources().getString(R.string.pay_bill_title), R.style.text_18_ffffff);
        // The back button's touch area grows by 50dp on each side, so it is easier to hit than its
        // drawn size.
        int expandTouchSize = getContext().getResources().getDimensionPixelSize(R.dimen.DP_50);
        PayUtil.expandViewTouchDelegate(mTitleView.getLeftButton(), expandTouchSize,
                expandTouchSize, expandTouchSize, expandTouchSize);
        LinearLayout.LayoutParams titleParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.DP_50));
        addView(mTitleView, titleParams);

        // MATCH_PARENT inside this vertical layout gives the scroll view all the height left below
        // the title bar.
        mScrollView = new PayTypeContentScrollView(getContext());
        LinearLayout.LayoutParams scrollParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mScrollView, scrollParams);

        LinearLayout scrollLayout = new LinearLayout(getContext());
        scrollLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams scrollLayoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mScrollView.addView(scrollLayout, scrollLayoutParams);

        // 账单地址填写
        mBillAddressView = new BillAddressView(mFragment, mBillAddressModel, billAddressPresenter, scrollLayout);
        // The form gets 10dp side margins and 20dp above it; the button below uses the same side
        // margins, so both line up.
        LinearLayout.LayoutParams billAddressParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        billAddressParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.DP_10);
        billAddressParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.DP_10);
        billAddressParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.DP_20);
        scrollLayout.addView(mBillAddressView, billAddressParams);

        // 完成按钮
        mCompleteButton = new CtripTextView(getContext());
        LinearLayout.LayoutParams buttonParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.DP_45));
        mCompleteButton.setBackgroundResource(CodeBasedThemeHelper.getButtonBackgroundId());
        mCompleteButton.setText(getResources().getString(R.string.pay_bill_complete));
        // The listener keeps the model passed in here, and it still reports nothing until
        // setmWriteDoneListener has been called.
        mCompleteButton.setOnClickListener(new CompleteClickListener(mBillAddressModel));
        buttonParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.DP_30);
        buttonParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.DP_10);
        buttonParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.DP_10);
        buttonParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.DP_20);
        mCompleteButton.setGravity(Gravity.CENTER);
        mCompleteButton.setTextAppearance(getContext(), R.style.common_text_search_btn);
        scrollLayout.addView(mCompleteButton, buttonParams);
    }

    /**
     * The three setters below each act on their own; only setBankCardInfosLastViewListener needs
     * mBillLastView, which is read first.
     */
    private void initListener(){
        if (ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252",2) != null) {
            ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252",2).accessFunc(2, new Object[0], this);
            return;
        }
        if(mBillAddressView != null){
            mBillLastView = mBillAddressView.getLastView();
        }
        setScrollViewListener();
        setOnGlobalLayoutListener();
        setBankCardInfosLastViewListener();
    }

    private void setScrollViewListener(){
        if (ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252",3) != null) {
            ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252",3).accessFunc(3, new Object[0], this);
            return;
        }
        if(mScrollView != null){
            // Touching the scroll view anywhere except the focused view hides the keyboard;
            // returning false lets the scroll view still handle the scroll.
            mScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (ASMUtils.getInterface("0827ce2a1558e2ee55cbc861336690f8", 1) != null) {
                        return (boolean) ASMUtils.getInterface("0827ce2a1558e2ee55cbc861336690f8", 1).accessFunc(1, new Object[]{v, event}, this);
                    }
                    if (mFragment.getActivity() == null) {
                        return false;
                    }
                    // UP and CANCEL are ignored, so the keyboard is hidden as soon as a drag
                    // starts, not when it ends.
                    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (v != mFragment.getActivity().getCurrentFocus()) {
                            mBillAddressView.hideSoftInputFromWindow();
                        }
                    }
                    return false;
                }
            });
        }
    }

    private void setBankCardInfosLastViewListener(){
        if (ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252",4) != null) {
            ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252",4).accessFunc(4, new Object[0], this);
            return;
        }
        // The hooks are set only when the last view is a PayEditableInfoBar; for any other type,
        // clicks and focus on it never trigger scrolling.
        if (mBillAddressView != null && mBillLastView instanceof PayEditableInfoBar) {
            PayEditableInfoBar billLastView = (PayEditableInfoBar) mBillLastView;
            // Focus changes both adjust the scroll position and toggle the clear button; clicks
            // also adjust the scroll, which covers tapping a field that already has focus.
            billLastView.getmEditText().setOnFocusChangeListener(new OnEditorFocusListener(billLastView.getEditText()));
            billLastView.getmEditText().setOnClickListener(mOnEditTextClickListener);
        }
    }

    private OnClickListener mOnEditTextClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("6c0f935eea9317a4b7858e246d7cc505", 1) != null) {
                ASMUtils.getInterface("6c0f935eea9317a4b7858e246d7cc505", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            changeLastViewYPosition(v);
        }
    };

    /**
     * Does nothing unless the keyboard is up, a last view exists and v is non-null.
     */
    private void changeLastViewYPosition(View v) {
        if (ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252",5) != null) {
            ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252",5).accessFunc(5, new Object[]{v}, this);
            return;
        }
        if (mIsKeyboardShown && mBillLastView != null && v != null) {//软键盘呼出状态下，最后一个EditText获取焦点，进行滚动处理
            // When the last view uses the in-app keyboard, no scroll adjustment is made here.
            if (mBillLastView instanceof CtripKeyboardEditText && ((CtripKeyboardEditText) mBillLastView).isUseCtripKeyBoard()) {
                return;
            }
            // Only a ViewGroup last view is checked for containment, so a plain last view never
            // causes a scroll even when v is that same view.
            if (mBillLastView instanceof ViewGroup && isChildOfAnotherView(v, mBillLastView)) {
                // Posting with zero delay runs the measurement after the current layout and focus
                // handling finish, so getBottom and getScrollY are current.
                mScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("f6471eafbea130a5a9799de6c2a9a9c4", 1) != null) {
                            ASMUtils.getInterface("f6471eafbea130a5a9799de6c2a9a9c4", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        // A bottom of 0 means the button has not been laid out yet, so nothing is
                        // scrolled.
                        int confirmY = mCompleteButton.getBottom();
                        if(confirmY > 0 ){
                            // Example: button bottom 1500, scroll view height 800, scrollY 500 and
                            // 10dp as 30px give y = 230, so scrolling by 230 leaves the button's
                            // bottom 10dp above the visible edge; y ≤ 0 means it already shows.
                            int y = confirmY - mScrollView.getHeight() - mScrollView.getScrollY() + DeviceInfoUtil.getPixelFromDip(10.0f);
                            if (y > 0) {
                                LogUtil.d("TTTAG:confirm confirmY= " + confirmY + " y= " + y);
                                mScrollView.scrollBy(0, y);
                            }
                        }
                    }
                }, 0);
            }
        }
    }

    /**
     * 判断 child 是否为 parent 本身或其子孙 View
     * @param child
     * @param parent
     * @return
     */
    private static boolean isChildOfAnotherView(View child, View parent) {
        // Being static, it hands null instead of this as the receiver.
        if (ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252", 6) != null) {
            return (boolean) ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252", 6).accessFunc(6, new Object[]{child, parent}, null);
        }

        if (child == parent)
            return true;

        // A root-level child, whose parent is not a View, is only a match when it is the parent
        // itself.
        if (!(child.getParent() instanceof View))
            return false;

        ViewParent viewParent = child.getParent();
        // Walks up the ancestors and stops at the first that is not a View, such as the view root,
        // so the cast below never sees a non-View.
        while (viewParent != null) {
            if (viewParent == parent) {
                return true;
            } else {
                if (!(viewParent.getParent() instanceof View))
                    return false;
            }
            viewParent = ((View) viewParent).getParent();
        }
        return false;
    }

    /**
     * Registered during construction, before this layout is attached to a window.
     */
    private void setOnGlobalLayoutListener() {
        if (ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252",7) != null) {
            ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252",7).accessFunc(7, new Object[0], this);
            return;
        }
        mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (ASMUtils.getInterface("10561a6ba5c0a1a4c58234a28ca712a7", 1) != null) {
                    ASMUtils.getInterface("10561a6ba5c0a1a4c58234a28ca712a7", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Set to null by onDestroy. This listener stays registered while attached, so the
                // guard ends its work after that.
                if (mFragment == null) {
                    return;
                }
                // Example: a visible app height of 1920 with this layout 1200 high gives 720,
                // which is over 100 pixels, so the keyboard counts as shown.
                int heightDiff = Views.getWindowAppShowHeight(mFragment.getActivity()) - getHeight();
                mIsKeyboardShown = heightDiff > 100;
                if(mFragment.getActivity() != null){
                    // Re-runs the scroll check on every layout pass, so the button is also brought
                    // into view when the keyboard opens after focus was already on the last field.
                    changeLastViewYPosition(mFragment.getActivity().getCurrentFocus());
                }
            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps the listener from being registered twice when it was
        // already added at construction time.
        if (mGlobalLayoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before the super call, while the view tree observer is still the one it was
        // registered on.
        if (mGlobalLayoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }
        super.onDetachedFromWindow();
    }

    public void setmWriteDoneListener(BillAddressWriteDoneListener writeDoneListener) {
        if (ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252", 8) != null) {
            ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252",8).accessFunc(8, new Object[]{writeDoneListener}, this);
            return;
        }
        this.mWriteDoneListener = writeDoneListener;
    }

    /**
     * mFragment is cleared only when the form view exists; after that the global layout listener
     * stops its work.
     */
    public void onDestroy() {
        if (ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252", 9) != null) {
            ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252",9).accessFunc(9, new Object[0], this);
            return;
        }
        if (mBillAddressView != null) {
            mBillAddressView.onDestroy();
            mFragment = null;
        }
    }

    /**
     * Receives the verified address when Complete is tapped and verification succeeds.
     */
    public interface BillAddressWriteDoneListener {
        public void writeDone(BillAddressViewModel addressViewModel);
    }

    /**
     * 确认按钮点击事件
     */
    private class CompleteClickListener implements OnClickListener {
        /**
         * Shadows the outer field with the same name; it only serves as a non-null check before
         * reporting.
         */
        private BillAddressModel mBillAddressModel;

        public CompleteClickListener(BillAddressModel billAddressModel) {
            mBillAddressModel = billAddressModel;
        }

        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("3789bb171fb928e862a7acaf0de2978e", 1) != null) {
                ASMUtils.getInterface("3789bb171fb928e862a7acaf0de2978e", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            if (mBillAddressModel != null && mWriteDoneListener != null) {
                // The input is verified by the form view; a null result means the address was not
                // accepted, and then the keyboard stays open and no listener is called.
                BillAddressViewModel addressViewModel = mBillAddressView.verifyInputItems();
                if (addressViewModel != null) {
                    mBillAddressView.hideSoftInputFromWindow();
                    mWriteDoneListener.writeDone(addressViewModel);
                }
            }
        }

    }

    /**
     * The clear button setting is read once at construction, so a later change on the field is not
     * picked up.
     */
    private class OnEditorFocusListener implements OnFocusChangeListener {
        PayEditText editText = null;
        boolean supportClearBtn = false;

        OnEditorFocusListener(PayEditText itemEditText) {
            editText = itemEditText;
            supportClearBtn = editText.isSupportClearBtn();
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (ASMUtils.getInterface("10099b55df5a2259ccff24634efe0535", 1) != null) {
                ASMUtils.getInterface("10099b55df5a2259ccff24634efe0535", 1).accessFunc(1, new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            // Gaining focus on the last field starts the same scroll check as a click.
            if (hasFocus) {
                changeLastViewYPosition(v);
            }

            // The clear button shows only while the field has focus and its text is not empty;
            // losing focus always hides it.
            if (editText != null && supportClearBtn) {
                editText.showClearButton(hasFocus && !StringUtil.emptyOrNull(editText.getmEditText().getText().toString()));
            }
        }
    }
}
