/*
 * Shows a notice dialog with one button. createAlert inflates a layout, fills in its content and
 * time text, hides the cancel button and divider, and sets a fixed window width. Each method first
 * asks ASMUtils for a handler under its own index. When one is returned, the method passes it the
 * arguments and this instance and returns its result instead of running the local body.
 */
package com.ctrip.ct.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.utils.ConvertUtils;
import com.ctrip.ibu.localization.Shark;
import com.miderel.patchdispatcher.ASMUtils;

public class DisinfectionTipDialog extends Dialog {
    public DisinfectionTipDialog(Context context) {
        super(context);
    }

    public DisinfectionTipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onBackPressed() {
        if (ASMUtils.getInterface("24ac146d771125d71e9e0dd15d92ad12", 1) != null) {
            ASMUtils.getInterface("24ac146d771125d71e9e0dd15d92ad12", 1).accessFunc(1, new Object[0], this);

        } else {
            // With no handler, back press cancels instead of only dismissing, so any cancel
            // listener set on the dialog also runs.
            cancel();
        }
    }

    /**
     * Builds and returns a new dialog instead of setting up this one, so the caller must show the
     * returned instance; this instance is only used for the handler lookup.
     */
    public DisinfectionTipDialog createAlert(final Context context, String content, String time) {
        if (ASMUtils.getInterface("24ac146d771125d71e9e0dd15d92ad12", 2) != null) {
            return (DisinfectionTipDialog) ASMUtils.getInterface("24ac146d771125d71e9e0dd15d92ad12", 2).accessFunc(2, new Object[]{context, content, time}, this);
        }
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final DisinfectionTipDialog dialog = new DisinfectionTipDialog(context, R.style.ios_confirm_style);
        View layout = inflater.inflate(R.layout.layout_disinfection_tip_dialog, null);
        Button confirmButton = (Button) layout.findViewById(R.id.confirm_btn);
        confirmButton.setText(Shark.getString("key.corp.text.base.know", new Object[0]));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("24ac146d771125d71e9e0dd15d92ad12", 3) != null) {
                    ASMUtils.getInterface("24ac146d771125d71e9e0dd15d92ad12", 3).accessFunc(3, new Object[]{dialog, v}, null);

                } else {
                    // Dismisses the new dialog captured from createAlert, not the instance that
                    // createAlert was called on.
                    dialog.dismiss();
                }
            }
        });
        confirmButton.setBackgroundResource(R.drawable.ios_confirm_single_btn_select);
        // Hiding the cancel button and the divider leaves the confirm button, with the
        // single-button background set above, as the only action.
        layout.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
        layout.findViewById(R.id.single_line).setVisibility(View.GONE);
        ((TextView)layout.findViewById(R.id.tv_content)).setText(content);
        ((TextView)layout.findViewById(R.id.tv_time)).setText(time);

        // 272 dp is converted to pixels for the window width, and the height wraps the inflated
        // content.
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ConvertUtils.dipToPx(272.0F), android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

}
