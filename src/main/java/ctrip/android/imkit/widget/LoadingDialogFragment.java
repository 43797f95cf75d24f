/*
 * A cancelable loading overlay built on Dialog with a fixed theme. Each constructor records its
 * flags and then calls init, which inflates one of two layouts chosen by oldStyle and decides
 * whether the tip text shows. The static refreshDialog shows or dismisses an instance against an
 * Activity, and cancel notifies the OnDialogCanceled listener after the dialog closes. Every
 * method with a body, apart from the constructors, first asks ASMUtils for a handler under this
 * class's key and the method's index; when one is returned, the call is handed to it and the local
 * body is skipped.
 */
package ctrip.android.imkit.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.kit.widget.IMTextView;

/**
 * Loading动画浮层
 *
 */
public class LoadingDialogFragment extends Dialog {

    private OnDialogCanceled mOnDialogCanceled;
    private View mRootView;
    private IMTextView mTip;
    private boolean isShowTip = false;
    /**
     * Defaults to false, so the two shorter constructors inflate the common layout, and there the
     * tip is always hidden.
     */
    private boolean oldStyle;


    public LoadingDialogFragment(Context context) {
        super(context, R.style.Theme_LoadingDialog);
        init(null);
    }

    public LoadingDialogFragment(Context context, boolean isShowTip, String msg) {
        super(context, R.style.Theme_LoadingDialog);
        // The flags are assigned before init because init reads them to pick the layout and the
        // tip visibility.
        this.isShowTip = isShowTip;
        init(msg);
    }

    public LoadingDialogFragment(Context context, boolean isShowTip, String msg, boolean oldStyle) {
        super(context, R.style.Theme_LoadingDialog);
        this.isShowTip = isShowTip;
        this.oldStyle = oldStyle;
        init(msg);
    }

    public void setOnDialogCanceled(OnDialogCanceled onDialogCanceled) {
        if (ASMUtils.getInterface("2f7b1b1e722e808674ad5972831af22a", 1) != null) {
            ASMUtils.getInterface("2f7b1b1e722e808674ad5972831af22a", 1).accessFunc(1, new Object[]{onDialogCanceled}, this);
            return;
        }
        mOnDialogCanceled = onDialogCanceled;
    }

    private void init(String msg) {
        if (ASMUtils.getInterface("2f7b1b1e722e808674ad5972831af22a", 2) != null) {
            ASMUtils.getInterface("2f7b1b1e722e808674ad5972831af22a", 2).accessFunc(2, new Object[]{msg}, this);
            return;
        }
        // The layout is inflated without a parent and then installed with setContentView at the
        // end of init.
        mRootView = LayoutInflater.from(getContext()).inflate(oldStyle ? R.layout.imkit_chat_loading_list : R.layout.imkit_chat_loading_common, null);
        mTip = (IMTextView) mRootView.findViewById(R.id.tip);
        // The tip can only show in the old style, and only when isShowTip is true and msg is
        // non-empty; otherwise it keeps the visibility the layout gives it. In the new style msg
        // is ignored.
        if (oldStyle) {
            if (isShowTip) {
                if (!TextUtils.isEmpty(msg)) {
                    mTip.setText(msg);
                    mTip.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mTip.setVisibility(View.GONE);
        }
        setContentView(mRootView);
    }

    /**
     * With isShow true, a null or non-Activity context returns without showing anything. A null
     * dialog is replaced by a new default instance, which stays local to this call.
     */
    public static void refreshDialog(Context context, LoadingDialogFragment dialog, boolean isShow) {
        if (ASMUtils.getInterface("2f7b1b1e722e808674ad5972831af22a", 3) != null) {
            ASMUtils.getInterface("2f7b1b1e722e808674ad5972831af22a", 3).accessFunc(3, new Object[]{context, dialog, new Byte(isShow ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        try {
            if (isShow) {
                if (context == null || !(context instanceof Activity)) return;

                Activity ac = (Activity) context;
                if (dialog == null) {
                    dialog = new LoadingDialogFragment(ac);
                }

                // A finishing activity can no longer host a new window, so showing is skipped in
                // that case.
                if (ac == null || ac.isFinishing()) return;
                dialog.setOwnerActivity(ac);
                dialog.setCancelable(true);
                dialog.show();
            } else {
                // Dismissal needs the owner activity that show recorded; a dialog with no owner or
                // a finishing owner is left as it is.
                if (dialog != null && dialog.isShowing()) {
                    Activity ac = dialog.getOwnerActivity();
                    if (ac == null || ac.isFinishing()) return;

                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancel() {
        if (ASMUtils.getInterface("2f7b1b1e722e808674ad5972831af22a", 4) != null) {
            ASMUtils.getInterface("2f7b1b1e722e808674ad5972831af22a", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // The listener runs only on the cancel path, after super.cancel, and not on a plain
        // dismiss.
        super.cancel();
        if (mOnDialogCanceled != null) {
            mOnDialogCanceled.onCancel();
        }
    }

    public interface OnDialogCanceled {
        void onCancel();
    }
}
