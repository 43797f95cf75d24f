package ctrip.base.component.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import ctrip.android.basebusiness.R;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.foundation.util.StringUtil;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Fragment-based Dialog
 */
public class CtripBaseDialogFragmentV2 extends DialogFragment {

    /**
     * Also used as the Bundle key under which the serialized dialog builder is stored and read
     * back in onCreate.
     */
    public static final String TAG = "CtripHDBaseDialogFragment";

    protected String mDialogTag;

    public int gravity = Gravity.CENTER;

    /**
     * 标题相关参数
     */
    public boolean mHasTitle;
    protected CharSequence mTitleTxt = "";

    /**
     * 按钮相关参数
     */
    protected CharSequence mPositiveBtnTxt = "";
    protected CharSequence mNegativeBtnTxt = "";
    protected CharSequence mSingleBtnTxt = "";
    protected CharSequence mContentTxt = "";

    /**
     * 按钮相关回调参数
     */
    public CtripSingleDialogFragmentCallBack containerSingleCallBack;
    public CtripDialogHandleEvent singleClickCallBack;

    /**
     * Dialog弹框相关的参数
     */
    protected CharSequence msubContentTxt = "";
    public CtripDialogHandleEvent dismissCallBack;
    public CtripDialogHandleEvent onStopCallBack;
    public CtripDialogHandleEvent negativeClickCallBack;
    public CtripDialogHandleEvent positiveClickCallBack;
    public CtripDialogHandleEvent onCancelCallBack;
    public boolean bIsBackable;
    public boolean bIsSpaceable;

    public static CtripBaseDialogFragmentV2 getInstance(Bundle bundle) {
        CtripBaseDialogFragmentV2 f = new CtripBaseDialogFragmentV2();
        f.setArguments(bundle);
        return f;
    }

    /**
     * 点击空白区域的事件
     */
    protected View.OnClickListener mSpaceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (bIsSpaceable) {
                // Read before dismissSelf so the target to notify is fixed before removal of this
                // fragment starts.
                Fragment oldFragment = getTargetFragment();
                FragmentActivity activity = getActivity();
                dismissSelf();
                // The target fragment takes precedence. The activity is notified only when no
                // target fragment implements CtripSpaceAndCancelCallBack.
                if (oldFragment != null && oldFragment instanceof CtripSpaceAndCancelCallBack) {
                    ((CtripSpaceAndCancelCallBack) oldFragment).onSpaceClick(mDialogTag);
                } else if (activity != null && activity instanceof CtripSpaceAndCancelCallBack) {
                    ((CtripSpaceAndCancelCallBack) activity).onSpaceClick(mDialogTag);
                }
            }
        }
    };

    public View.OnClickListener compatibilityNegativeListener;
    public View.OnClickListener compatibilityPositiveListener;
    public View.OnClickListener compatibilityListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ThemeHolo);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            Serializable serializable = bundle.getSerializable(TAG);
            // Without a builder nothing is configured: mDialogTag stays null and the cancelable
            // default is left unchanged.
            if (serializable == null) {
                return;
            }
            // The value stored under TAG must be a CtripDialogExchangeModelBuilder; any other
            // Serializable throws ClassCastException here.
            CtripDialogExchangeModel dialogModel = ((CtripDialogExchangeModel.CtripDialogExchangeModelBuilder) serializable).creat();
            if (dialogModel != null) {
                mDialogTag = dialogModel.getTag();
                bIsBackable = dialogModel.isBackable();
                bIsSpaceable = dialogModel.isSpaceable();
                mHasTitle = dialogModel.isHasTitle();
                mContentTxt = dialogModel.getDialogContext();
                if (!StringUtil.emptyOrNull(mContentTxt.toString())) {
                    HashMap<String, CharSequence> exposureMap = new HashMap<>();
                    exposureMap.put("content", mContentTxt);
                }
                // Back-press cancellation follows isBackable. Blank-area taps are governed
                // separately by bIsSpaceable.
                setCancelable(bIsBackable);
            }
        }
    }

    @Override
    public void dismiss() {
        // Keeps the activity's list of shown dialog tags in step; dismissSelf does the same before
        // removing.
        if (getActivity() instanceof CtripBaseActivity) {
            ((CtripBaseActivity) getActivity()).getDialogFragmentTags().remove(getTag());
        }
        // Always dismisses allowing state loss, so calling this after the activity saved its state
        // does not throw.
        super.dismissAllowingStateLoss();
    }

    /**
     * The two-argument form commits allowing state loss.
     */
    public int show(FragmentTransaction transaction, String tag) {
        return show(transaction, tag, true);
    }

    /**
     * Display the dialog by adding the fragment to the given transaction with
     * the given tag and committing it.  This does <em>not</em> add the
     * transaction to the back stack.
     *
     * @param transaction    The transaction.
     * @param tag            The tag of the dialog fragment.
     * @param allowStateLoss Whether to commit allowing state loss.
     */
    public int show(FragmentTransaction transaction, String tag, boolean allowStateLoss) {
        // Not added to the back stack. The returned value is the transaction's commit identifier.
        transaction.add(this, tag);
        if (allowStateLoss) {
            return transaction.commitAllowingStateLoss();
        } else {
            return transaction.commit();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        FragmentActivity activity = getActivity();
        // Same precedence as blank-area taps. onCancelCallBack then runs in addition to the
        // interface callback.
        if (getTargetFragment() != null && getTargetFragment() instanceof CtripSpaceAndCancelCallBack) {
            ((CtripSpaceAndCancelCallBack) getTargetFragment()).onCanceled(mDialogTag);
        } else if (activity != null && activity instanceof CtripSpaceAndCancelCallBack) {
            ((CtripSpaceAndCancelCallBack) activity).onCanceled(mDialogTag);
        }
        if (onCancelCallBack != null) {
            onCancelCallBack.callBack();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (onStopCallBack != null) {
            onStopCallBack.callBack();
        }
    }

    @Override
    public void onDetach() {
        // Fires on detach rather than in dismiss, so it also runs when the fragment is removed
        // through dismissSelf.
        if (dismissCallBack != null) {
            dismissCallBack.callBack();
        }
        super.onDetach();
    }

    public void dismissSelf() {
        if (getActivity() instanceof CtripBaseActivity) {
            ((CtripBaseActivity) getActivity()).getDialogFragmentTags().remove(getTag());
        }
        // Removes through the exchange controller instead of dismiss(); dismissCallBack still
        // fires from onDetach.
        CtripFragmentExchangeController.removeFragment(getFragmentManager(), CtripBaseDialogFragmentV2.this);
    }
}
