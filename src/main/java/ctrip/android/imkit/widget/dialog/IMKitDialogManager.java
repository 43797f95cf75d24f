/*
 * Shows the info dialog as a fragment. The model's builder goes into an arguments Bundle, the
 * model's listeners are copied onto the dialog, and the dialog is added under the model's tag
 * through a state-loss-tolerant transaction.
 */
package ctrip.android.imkit.widget.dialog;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miderel.patchdispatcher.ASMUtils;

public class IMKitDialogManager {
    /**
     * Equals the request code that setTargetFragment receives below as the literal 8193.
     */
    public static final int DIALOG_REQUEST_CODE = 8193;

    public static ImkitHandleDialogFragment showDialogFragment(FragmentManager fragmentManager, ImkitDialogModel imkitDialogModel, Fragment fragment, FragmentActivity fragmentActivity) {
        if (ASMUtils.getInterface("619a9a3dfa12960e404aa77fae65b411", 1) != null) {
            return (ImkitHandleDialogFragment) ASMUtils.getInterface("619a9a3dfa12960e404aa77fae65b411", 1).accessFunc(1, new Object[]{fragmentManager, imkitDialogModel, fragment, fragmentActivity}, null);
        }
        Bundle bundle = new Bundle();
        // IMKitHandleInfoDialog.onCreate reads the builder back under this same key and calls
        // creat(), so both strings must match.
        bundle.putSerializable("CtripHDBaseDialogFragment", imkitDialogModel.builder);
        ImkitHandleDialogFragment imkitHandleDialogFragment = IMKitHandleInfoDialog.getInstance(bundle);
        if (imkitHandleDialogFragment != null) {
            // These listeners are copied onto the fragment instance, not into the arguments
            // Bundle.
            imkitHandleDialogFragment.compatibilityListener = imkitDialogModel.compatibilityListener;
            imkitHandleDialogFragment.compatibilityNegativeListener = imkitDialogModel.getCompatibilityNegativeListener();
            imkitHandleDialogFragment.compatibilityPositiveListener = imkitDialogModel.getCompatibilityPositiveListener();
        }
        if (imkitHandleDialogFragment != null) {
            try {
                if (fragment != null) {
                    imkitHandleDialogFragment.setTargetFragment(fragment, 8193);
                }
                FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                beginTransaction.add(imkitHandleDialogFragment, imkitDialogModel.getTag());
                // commitAllowingStateLoss lets the dialog be added even after the host has saved
                // its state. An IllegalStateException is only printed, and the fragment is still
                // returned even if it was never added.
                beginTransaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        return imkitHandleDialogFragment;
    }
}
