/*
 * Dialog that previews an image message's thumbnail in a rounded image view and asks for
 * confirmation before sending. The constructor stores the send listener and builds the content
 * view at once, so the message must already carry image content. Cancel only dismisses, while OK
 * calls the send listener, if any, and then dismisses. The OK handler reads the field at click
 * time, so a listener set later through setOnSendClickListener replaces the one passed to the
 * constructor.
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
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.widget.IMRoundAngleImageView;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMMessage;

public class ChatImagePreviewDialog extends Dialog {

    private View.OnClickListener onSendClickListener;

    public ChatImagePreviewDialog(Context context, IMMessage cMsg,
                                  View.OnClickListener onSendClickListener) {
        super(context, R.style.Theme_imagePreviewDialog);
        this.onSendClickListener = onSendClickListener;
        View view = getDialogView(context, cMsg);
        setContentView(view);
    }

    private View getDialogView(Context context, IMMessage cMsg) {
        if (ASMUtils.getInterface("e079361908f2b41311cc73801f6e0775", 1) != null) {
            return (View) ASMUtils.getInterface("e079361908f2b41311cc73801f6e0775", 1).accessFunc(1, new Object[]{context, cMsg}, this);
        }
        // Inflated without a parent, so the layout's own root params are dropped; fixed 270 by 180
        // dp params centered in the frame are set in their place.
        View view = LayoutInflater.from(context.getApplicationContext())
                .inflate(R.layout.chat_image_preview_dialog, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                DensityUtils.dp2px(getContext(), 270),
                DensityUtils.dp2px(getContext(), 180));
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("aad6582ea5f8a472a7a934fa402c500a", 1) != null) {
                    ASMUtils.getInterface("aad6582ea5f8a472a7a934fa402c500a", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                dismiss();
            }
        });

        view.findViewById(R.id.btn_ok).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("83b475c0ea196c7b1cc251f5a2b1dfb6", 1) != null) {
                            ASMUtils.getInterface("83b475c0ea196c7b1cc251f5a2b1dfb6", 1).accessFunc(1, new Object[]{v}, this);
                            return;
                        }
                        // The send listener runs before dismiss; with a null listener the dialog
                        // still dismisses.
                        if (onSendClickListener != null) {
                            onSendClickListener.onClick(v);
                        }
                        dismiss();
                    }
                });
        IMRoundAngleImageView imageView = (IMRoundAngleImageView) view
                .findViewById(R.id.iv_preview);
        // The content is cast to IMImageMessage without a check, so any other content type throws
        // ClassCastException here. Utils.getImageMessageUrl gets the local thumb path, the thumb
        // URL and the sender id, and returns the path to load.
        String imgPath = Utils.getImageMessageUrl(((IMImageMessage) cMsg
                .getContent()).getThumbPath(), ((IMImageMessage) cMsg
                .getContent()).getThumbUrl(), cMsg.getSenderJId());
        IMImageLoaderUtil.displayCommonImg(imgPath, imageView);
        return view;
    }

    public void setOnSendClickListener(View.OnClickListener onSendClickListener) {
        if (ASMUtils.getInterface("e079361908f2b41311cc73801f6e0775", 2) != null) {
            ASMUtils.getInterface("e079361908f2b41311cc73801f6e0775", 2).accessFunc(2, new Object[]{onSendClickListener}, this);
            return;
        }
        this.onSendClickListener = onSendClickListener;
    }
}
