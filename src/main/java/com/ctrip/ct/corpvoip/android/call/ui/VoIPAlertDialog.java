/*
 * A reusable alert with a message and either one or two buttons, built from the
 * call_network_dialog layout. The constructor binds the views once through init(). Each show
 * overload rewrites the text, the visibility and the click listeners on every call, so one
 * instance can be shown many times with different content. Every button click dismisses the dialog
 * first, then calls the caller's listener if there is one. Both overloads return without showing
 * anything when the owner activity is finishing.
 */
package com.ctrip.ct.corpvoip.android.call.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ctrip.ct.corpvoip.R;
import com.miderel.patchdispatcher.ASMUtils;

public class VoIPAlertDialog extends Dialog {

    /**
     * Message text view.
     */
    private TextView tvContent;
    /**
     * Buttons; the right one is used only by the two-button form.
     */
    private TextView tvLeft;
    private TextView tvRight;
    /**
     * Divider between the buttons, hidden together with the right button in the one-button form.
     */
    private View vLine;

    public VoIPAlertDialog(Context context) {
        super(context, R.style.CtripCustomDialog);
        // The dialog's own context is a theme wrapper, so the finishing guard reads the owner.
        if (context instanceof Activity)
            setOwnerActivity((Activity) context);
        // Runs in the constructor, so every field is bound before either show overload can use it.
        init();
    }

    private void init() {
        if (ASMUtils.getInterface("12ea77d7b7facb51548179948e8b5a57", 1) != null) {
            ASMUtils.getInterface("12ea77d7b7facb51548179948e8b5a57", 1).accessFunc(1, new Object[0], this);
            return;
        }
        setContentView(R.layout.call_network_dialog);
        tvContent = (TextView) findViewById(R.id.content);
        tvLeft = (TextView) findViewById(R.id.lef_btn);
        tvRight = (TextView) findViewById(R.id.right_btn);
        vLine = findViewById(R.id.btn_line);
    }

    /**
     * Two-button form. Neither listener is required: a null listener makes its button only
     * dismiss. This overload makes the right button and the divider visible again, so it can follow
     * a call to the one-button form.
     */
    public void show(String content, String leftButton, String rightButton, final View.OnClickListener leftClickListener, final View.OnClickListener rightOnClickListener) {
        if (ASMUtils.getInterface("12ea77d7b7facb51548179948e8b5a57", 2) != null) {
            ASMUtils.getInterface("12ea77d7b7facb51548179948e8b5a57", 2)
                    .accessFunc(2, new Object[]{content, leftButton, rightButton, leftClickListener, rightOnClickListener}, this);
            return;
        }
        // Showing a window over a finishing activity can fail with a bad window token, so the call
        // becomes a no-op. With no owner, as when built from a non-Activity context, the check is
        // skipped.
        if (null != getOwnerActivity() && getOwnerActivity().isFinishing())
            return;
        tvContent.setText(content);
        tvLeft.setText(leftButton);
        tvRight.setText(rightButton);
        tvRight.setVisibility(View.VISIBLE);
        vLine.setVisibility(View.VISIBLE);

        if (null == leftClickListener) {
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("2dae80c318ccbafb79410cc1efc3a452", 1) != null) {
                        ASMUtils.getInterface("2dae80c318ccbafb79410cc1efc3a452", 1)
                                .accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    dismiss();
                }
            });
        } else {
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("562a77ca3c9a1a45b0e99a4e6089baae", 1) != null) {
                        ASMUtils.getInterface("562a77ca3c9a1a45b0e99a4e6089baae", 1)
                                .accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // Dismissing before calling the listener lets a listener call show() on this
                    // same dialog again; in the reverse order the dismiss would close the dialog
                    // that had just been re-shown.
                    dismiss();
                    leftClickListener.onClick(v);
                }
            });
        }

        if (null == rightOnClickListener) {
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("3933b19e70b761eb892df1b6d3c13cf9", 1) != null) {
                        ASMUtils.getInterface("3933b19e70b761eb892df1b6d3c13cf9", 1)
                                .accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    dismiss();
                }
            });
        } else {
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("6a9ec4920f3487f4680b106eaff6c573", 1) != null) {
                        ASMUtils.getInterface("6a9ec4920f3487f4680b106eaff6c573", 1)
                                .accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    dismiss();
                    rightOnClickListener.onClick(v);
                }
            });
        }
        // Calls Dialog's no-argument show(), since both overloads here take parameters.
        show();
    }

    /**
     * One-button form: only the left button stays, and the right button and the divider are set to
     * GONE so they take no space.
     */
    public void show(String content, String leftButton, final View.OnClickListener leftClickListener) {
        if (ASMUtils.getInterface("12ea77d7b7facb51548179948e8b5a57", 3) != null) {
            ASMUtils.getInterface("12ea77d7b7facb51548179948e8b5a57", 3)
                    .accessFunc(3, new Object[]{content, leftButton, leftClickListener}, this);
            return;
        }
        // Same finishing-owner guard as the two-button form.
        if (null != getOwnerActivity() && getOwnerActivity().isFinishing())
            return;
        tvContent.setText(content);
        tvLeft.setText(leftButton);
        tvRight.setVisibility(View.GONE);
        vLine.setVisibility(View.GONE);

        // As in the two-button form, a null listener leaves a button that only dismisses.
        if (null == leftClickListener) {
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("cc909094da60cdc70f48e4f34e3140a9", 1) != null) {
                        ASMUtils.getInterface("cc909094da60cdc70f48e4f34e3140a9", 1)
                                .accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    dismiss();
                }
            });
        } else {
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("b70b8cf60a1fbe13997ded80df6fc3ca", 1) != null) {
                        ASMUtils.getInterface("b70b8cf60a1fbe13997ded80df6fc3ca", 1)
                                .accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    dismiss();
                    leftClickListener.onClick(v);
                }
            });
        }

        show();
    }
}
