package ctrip.base.component.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * A list of choices in a dialog; the picked index goes to the listener, the exit button (or back)
 * reports nothing.
 */
public class CtripAlertDialog {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public static Dialog showAlert(Context context, String title, String[] items, String exit,
                                   final OnItemSelectedListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemSelected(which);
                }
            }
        });
        builder.setNegativeButton(TextUtils.isEmpty(exit) ? context.getString(android.R.string.cancel) : exit, null);
        Dialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
