/*
 * A dialog fragment base that configures itself from an ImkitDialogModelBuilder stored in its
 * arguments under TAG. It shows itself by being added to a caller's FragmentTransaction. It
 * reports cancels and outside-area clicks to whichever of its target fragment or host activity
 * implements ImkitDialogSpaceAndCancelEvent, checking the target fragment first. Optional
 * ImkitDialogEvent fields are called back on cancel, stop and detach. Each method first asks
 * ASMUtils for a handler under this class key and its own index; if one exists, the call goes to
 * accessFunc and the body is skipped.
 */
package ctrip.android.imkit.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.fragment.IMKitFragmentExchangeController;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;

import java.util.HashMap;

public class ImkitHandleDialogFragment extends DialogFragment {
    /**
     * Used as the argument key. The value stored under it must be an ImkitDialogModelBuilder, not
     * a built model.
     */
    public static final String TAG = "CtripHDBaseDialogFragment";
    protected String mDialogTag;
    /**
     * Copied from the model in onCreate: bIsBackable goes to setCancelable, and bIsSpaceable
     * decides whether mSpaceClickListener reacts at all.
     */
    public boolean bIsBackable;
    public boolean bIsSpaceable;
    protected CharSequence mTitleTxt = "";
    protected CharSequence mPositiveBtnTxt = "";
    protected CharSequence mNegativeBtnTxt = "";
    protected CharSequence mSingleBtnTxt = "";
    protected CharSequence mContentTxt = "";
    protected CharSequence msubContentTxt = "";
    public int gravity = Gravity.CENTER;
    public boolean mHasTitle;
    public View.OnClickListener compatibilityListener;
    public View.OnClickListener compatibilityPositiveListener;
    public View.OnClickListener compatibilityNegativeListener;
    public ImkitDialogEvent singleClickCallBack;
    public ImkitDialogEvent positiveClickCallBack;
    public ImkitDialogEvent negativeClickCallBack;
    public ImkitDialogEvent onCancelCallBack;
    /**
     * onStopCallBack runs after super.onStop, and dismissCallBack runs before super.onDetach, so
     * dismissCallBack fires on any detach, not only after a dismiss.
     */
    public ImkitDialogEvent onStopCallBack;
    public ImkitDialogEvent dismissCallBack;
    /**
     * The bundle becomes the arguments that onCreate reads under TAG.
     */
    public static ImkitHandleDialogFragment getInstance(Bundle bundle) {
        if (ASMUtils.getInterface("3d56581819e327f649fa35870564e667", 1) != null) {
            return (ImkitHandleDialogFragment) ASMUtils.getInterface("3d56581819e327f649fa35870564e667", 1).accessFunc(1, new Object[]{bundle}, null);
        }
        ImkitHandleDialogFragment fragment = new ImkitHandleDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public ImkitHandleDialogFragment() {
    }

    /**
     * The no-frame style is set before the argument checks, so it applies even with no arguments
     * or no builder. In those cases, or if creat() returns null, the fields keep their defaults of
     * empty text and false flags.
     */
    public void onCreate(Bundle bundle) {
        if (ASMUtils.getInterface("3d56581819e327f649fa35870564e667", 2) != null) {
            ASMUtils.getInterface("3d56581819e327f649fa35870564e667", 2).accessFunc(2, new Object[]{bundle}, this);
            return;
        }
        super.onCreate(bundle);
        setStyle(STYLE_NO_FRAME, R.style.IMKitDialogThemeHolo);
        if (getArguments() == null) {
            return;
        }
        Bundle arguments = getArguments();
        if (arguments.getSerializable(TAG) == null) {
            return;
        }
        // A value of any other Serializable type under TAG fails this cast with
        // ClassCastException.
        ImkitDialogModel model = ((ImkitDialogModel.ImkitDialogModelBuilder) arguments.getSerializable(TAG)).creat();
        if (model != null) {
            mDialogTag = model.getTag();
            bIsBackable = model.isBackable();
            bIsSpaceable = model.isSpaceable();
            mHasTitle = model.isHasTitle();
            mContentTxt = model.getDialogContext();
            if (!TextUtils.isEmpty(mContentTxt.toString())) {
                HashMap map = new HashMap();
                map.put("content", mContentTxt);
                CtripActionLogUtil.logTrace("o_alertview", map);
            }
            // With bIsBackable false, back press and outside touch cannot cancel the dialog, so
            // onCancel is not reached that way.
            setCancelable(bIsBackable);
        }

    }

    /**
     * Uses the state-loss variant, so dismissing after the host has saved its state does not
     * throw.
     */
    public void dismiss() {
        if (ASMUtils.getInterface("3d56581819e327f649fa35870564e667", 3) != null) {
            ASMUtils.getInterface("3d56581819e327f649fa35870564e667", 3).accessFunc(3, new Object[0], this);
            return;
        }
        super.dismissAllowingStateLoss();
    }

    /**
     * Has the same signature as DialogFragment.show, so it replaces that method. It defaults to
     * allowing state loss and returns the commit identifier.
     */
    public int show(androidx.fragment.app.FragmentTransaction transaction, String tag) {
        if (ASMUtils.getInterface("3d56581819e327f649fa35870564e667", 4) != null) {
            return (Integer) ASMUtils.getInterface("3d56581819e327f649fa35870564e667", 4).accessFunc(4, new Object[]{transaction, tag}, this);
        }
        return show(transaction, tag, true);
    }

    /**
     * With allowStateLoss false, commit throws IllegalStateException once the host has saved its
     * state; the state-loss branch does not.
     */
    public int show(FragmentTransaction transaction, String tag, boolean allowStateLoss) {
        if (ASMUtils.getInterface("3d56581819e327f649fa35870564e667", 5) != null) {
            return (Integer) ASMUtils.getInterface("3d56581819e327f649fa35870564e667", 5).accessFunc(5, new Object[]{transaction, tag, new Byte(allowStateLoss ? (byte) 1 : (byte) 0)}, this);
        }
        transaction.add(this, tag);
        if (allowStateLoss) {
            return transaction.commitAllowingStateLoss();
        }
        return transaction.commit();
    }

    protected View.OnClickListener mSpaceClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (ASMUtils.getInterface("8a08e363ea1a10761ede75fc73db247c", 1) != null) {
                ASMUtils.getInterface("8a08e363ea1a10761ede75fc73db247c", 1).accessFunc(1, new Object[]{view}, this);
                return;
            }
            if (bIsSpaceable) {
                // Target and activity are read before dismissSelf, so the notification can still
                // find its receiver if removal detaches this fragment.
                Fragment targetFragment = getTargetFragment();
                FragmentActivity activity = getActivity();
                dismissSelf();
                if (targetFragment != null && (targetFragment instanceof ImkitDialogSpaceAndCancelEvent)) {
                    ((ImkitDialogSpaceAndCancelEvent) targetFragment).onSpaceClick(mDialogTag);
                } else if (activity != null && (activity instanceof ImkitDialogSpaceAndCancelEvent)) {
                    ((ImkitDialogSpaceAndCancelEvent) activity).onSpaceClick(mDialogTag);
                }
            }
        }
    };

    /**
     * After super.onCancel, the interface receiver is notified first and then onCancelCallBack, so
     * both can run for one cancel.
     */
    public void onCancel(DialogInterface dialog) {
        if (ASMUtils.getInterface("3d56581819e327f649fa35870564e667", 6) != null) {
            ASMUtils.getInterface("3d56581819e327f649fa35870564e667", 6).accessFunc(6, new Object[]{dialog}, this);
            return;
        }
        super.onCancel(dialog);
        FragmentActivity activity = getActivity();
        if (getTargetFragment() != null && getTargetFragment() instanceof ImkitDialogSpaceAndCancelEvent) {
            ((ImkitDialogSpaceAndCancelEvent) getTargetFragment()).onCanceled(mDialogTag);
        } else if (activity != null && activity instanceof ImkitDialogSpaceAndCancelEvent) {
            ((ImkitDialogSpaceAndCancelEvent) activity).onCanceled(mDialogTag);
        }
        if (onCancelCallBack != null) {
            onCancelCallBack.callBack();
        }
    }

    public void onStop() {
        if (ASMUtils.getInterface("3d56581819e327f649fa35870564e667", 7) != null) {
            ASMUtils.getInterface("3d56581819e327f649fa35870564e667", 7).accessFunc(7, new Object[0], this);
            return;
        }
        super.onStop();
        if (onStopCallBack != null) {
            onStopCallBack.callBack();
        }
    }

    public void onDetach() {
        if (ASMUtils.getInterface("3d56581819e327f649fa35870564e667", 8) != null) {
            ASMUtils.getInterface("3d56581819e327f649fa35870564e667", 8).accessFunc(8, new Object[0], this);
            return;
        }
        if (dismissCallBack != null) {
            dismissCallBack.callBack();
        }
        super.onDetach();
    }

    /**
     * Removes this fragment through IMKitFragmentExchangeController and its fragment manager
     * instead of calling dismiss(); this is the path mSpaceClickListener takes.
     */
    public void dismissSelf() {
        if (ASMUtils.getInterface("3d56581819e327f649fa35870564e667", 9) != null) {
            ASMUtils.getInterface("3d56581819e327f649fa35870564e667", 9).accessFunc(9, new Object[0], this);
            return;
        }
        IMKitFragmentExchangeController.removeFragment(getFragmentManager(), this);
    }
}
