// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.views.modal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactContext;

/** Hosts its children in a Dialog shown over the current activity. */
public class ReactModalHostView extends ViewGroup {
    private final FrameLayout mHostView;
    private Dialog mDialog;
    private boolean mTransparent;
    private String mAnimationType;
    private boolean mPropertyRequiresNewDialog;

    public ReactModalHostView(Context context) {
        super(context);
        mHostView = new FrameLayout(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public void addView(View child, int index) {
        mHostView.addView(child, index);
    }

    @Override
    public int getChildCount() {
        return mHostView.getChildCount();
    }

    @Override
    public View getChildAt(int index) {
        return mHostView.getChildAt(index);
    }

    @Override
    public void removeView(View child) {
        mHostView.removeView(child);
    }

    @Override
    public void removeViewAt(int index) {
        mHostView.removeViewAt(index);
    }

    public void setTransparent(boolean transparent) {
        mTransparent = transparent;
    }

    public void setAnimationType(String animationType) {
        mAnimationType = animationType;
        mPropertyRequiresNewDialog = true;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void onDropInstance() {
        dismiss();
    }

    protected void dismiss() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
            ViewGroup parent = (ViewGroup) mHostView.getParent();
            if (parent != null) {
                parent.removeViewAt(0);
            }
        }
    }

    /** Shows the dialog, or updates the one shown; a new dialog when a property requires one. */
    protected void showOrUpdate() {
        if (mDialog != null) {
            if (!mPropertyRequiresNewDialog) {
                updateProperties();
                return;
            }
            dismiss();
        }
        mPropertyRequiresNewDialog = false;
        Context context = getContext();
        Activity activity = context instanceof ReactContext ? ((ReactContext) context).getCurrentActivity() : null;
        mDialog = new Dialog(activity != null ? activity : context);
        mDialog.setContentView(mHostView);
        updateProperties();
        if (activity == null || !activity.isFinishing()) {
            mDialog.show();
        }
    }

    private void updateProperties() {
        if (mDialog.getWindow() == null) {
            return;
        }
        if (mTransparent) {
            mDialog.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mDialog.getWindow().setDimAmount(0.5f);
            mDialog.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public void onAfterPropertiesUpdate() {
        showOrUpdate();
    }
}
