/*
 * Shows the given text in a dialog with cancel and send buttons, built once in the constructor.
 * Cancel only dismisses; send first calls the stored listener, if any, then dismisses. Each method
 * other than the constructor, the button handlers included, first forwards to a handler from
 * ASMUtils.getInterface when one is returned, and then returns.
 */
package ctrip.android.imkit.widget.chat;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.kit.widget.IMTextView;

/**
 * 短消息分享的预览
 */
public class ChatPreviewDialog extends Dialog {
    /**
     * Read at click time, not when the button is wired, so a listener set later through
     * setOnSendClickListener is the one called; null means send only dismisses.
     */
    private View.OnClickListener onSendClickListener;

    public ChatPreviewDialog(final Context context, final String content, View.OnClickListener onSendClickListener) {
        super(context, R.style.Theme_imagePreviewDialog);
        this.onSendClickListener = onSendClickListener;
        View view = getDialogView(context, content);
        setContentView(view);
    }

    private View getDialogView(Context context, String content) {
        if (ASMUtils.getInterface("a36642836a8ab0d80b0499ab0092e6ba", 1) != null) {
            return (View) ASMUtils.getInterface("a36642836a8ab0d80b0499ab0092e6ba", 1).accessFunc(1, new Object[]{context, content}, this);
        }
        View view;
        // With a null root the layout's own root parameters are not applied, so the fixed 270 by
        // 180 dp centred parameters below give the dialog its size.
        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
        view = inflater.inflate(R.layout.chat_share_preview_dialog, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dp2px(getContext(), 270), DensityUtils.dp2px(getContext(), 180));
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("120331c01dbf73c9cc5d1bdcf9c4f5ce", 1) != null) {
                    ASMUtils.getInterface("120331c01dbf73c9cc5d1bdcf9c4f5ce", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                dismiss();
            }
        });
        ((IMTextView) view.findViewById(R.id.desc)).setText(content);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("7bdcf33ed27ef64c2bf4c9f1c419f0b6", 1) != null) {
                    ASMUtils.getInterface("7bdcf33ed27ef64c2bf4c9f1c419f0b6", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // The listener runs before dismiss, while the dialog is still showing.
                if(onSendClickListener != null) {
                    onSendClickListener.onClick(v);
                }
                dismiss();
            }
        });
        return view;
    }

    public void setOnSendClickListener(View.OnClickListener onSendClickListener) {
        if (ASMUtils.getInterface("a36642836a8ab0d80b0499ab0092e6ba", 2) != null) {
            ASMUtils.getInterface("a36642836a8ab0d80b0499ab0092e6ba", 2).accessFunc(2, new Object[]{onSendClickListener}, this);
            return;
        }
        this.onSendClickListener = onSendClickListener;
    }
}
