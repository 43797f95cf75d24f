package ctrip.android.view.h5;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

/**
 * The H5 container's dialogs as plain AlertDialogs (left button positive, right negative); the
 * loading and error views keep CtripLoadingLayout's own layouts (-1).
 */
public class HybridDefaultViewConfig implements HybridConfig.HybridViewConfig {

    @Override
    public void showDialog(Fragment fragment, String title, String msg, String leftBtnTitle, String rightBtnTitle,
                           final HybridConfig.DialogClickListener clickListener) {
        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity()).setMessage(msg).setCancelable(false);
        builder.setPositiveButton(leftBtnTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clickListener != null) {
                    clickListener.onPositive();
                }
            }
        });
        if (rightBtnTitle != null) {
            builder.setNegativeButton(rightBtnTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (clickListener != null) {
                        clickListener.onNegative();
                    }
                }
            });
        }
        builder.show();
    }

    @Override
    public int getHybridLoadingLayoutResId() {
        return -1;
    }

    @Override
    public int getHybridErrorLayoutResId() {
        return -1;
    }
}
