/*
 * Hosts a LoadingDialogFragment over an otherwise empty screen. onCreate shows the dialog and
 * makes the status bar transparent, and cancelling the dialog closes the page. A caller holding
 * this instance calls finishLoading to hide the dialog and close. Both exits use the same pair of
 * splash animations.
 */
package ctrip.android.imkit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.dependent.ChatStatusBarUtil;
import ctrip.android.imkit.widget.LoadingDialogFragment;

/**
 * loading专用页面
 */
public class LoadingDialogActivity extends BaseActivity {

    /**
     * Created once, on the first show, and reused after that; a hide request is skipped while it
     * is null.
     */
    private LoadingDialogFragment mDialogFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("0510a5ae6a7bb58d12052d943b4d2301", 1) != null) {
            ASMUtils.getInterface("0510a5ae6a7bb58d12052d943b4d2301", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);

        refreshLoading(LoadingDialogActivity.this, true);
        // 0x00FFFFFF has alpha 0, so the status bar is fully transparent.
        ChatStatusBarUtil.resumeStatusBarColor(this, 0x00FFFFFF, true);
    }


    /**
     * Does nothing unless context is an Activity. isShow is passed to the ASMUtils handler boxed
     * as a Byte, 1 for true and 0 for false.
     */
    private void refreshLoading(final Context context, boolean isShow) {
        if (ASMUtils.getInterface("0510a5ae6a7bb58d12052d943b4d2301", 2) != null) {
            ASMUtils.getInterface("0510a5ae6a7bb58d12052d943b4d2301", 2).accessFunc(2, new Object[]{context, new Byte(isShow ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (null == context || !(context instanceof Activity)) {
            return;
        }
        if (isShow) {
            if (mDialogFragment == null) {
                mDialogFragment = new LoadingDialogFragment(context);
                // When the dialog reports a cancel, this page closes as well.
                mDialogFragment.setOnDialogCanceled(new LoadingDialogFragment.OnDialogCanceled() {
                    @Override
                    public void onCancel() {
                        if (ASMUtils.getInterface("35eb7b76d76c88625ee6abb760a02c53", 1) != null) {
                            ASMUtils.getInterface("35eb7b76d76c88625ee6abb760a02c53", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        finish();
                        overridePendingTransition(R.anim.common_anim_splash_in, R.anim.common_anim_splash_out);
                    }
                });
            }
            LoadingDialogFragment.refreshDialog(context, mDialogFragment, isShow);
        } else {
            if (mDialogFragment != null) {
                LoadingDialogFragment.refreshDialog(context, mDialogFragment, isShow);
            }
        }
    }

    /**
     * Hides the dialog first, then finishes; overridePendingTransition is called after finish so
     * that it applies to this exit.
     */
    public void finishLoading() {
        if (ASMUtils.getInterface("0510a5ae6a7bb58d12052d943b4d2301", 3) != null) {
            ASMUtils.getInterface("0510a5ae6a7bb58d12052d943b4d2301", 3).accessFunc(3, new Object[0], this);
            return;
        }
        refreshLoading(LoadingDialogActivity.this, false);

        finish();
        overridePendingTransition(R.anim.common_anim_splash_in, R.anim.common_anim_splash_out);
    }
}
