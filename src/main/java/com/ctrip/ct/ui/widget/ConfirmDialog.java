/*
 * Builds either a two-button confirmation dialog or a one-button alert from the shared
 * confirm_dialog layout. Callers set the title, message, button texts and listeners on the
 * Builder, then call createConfirm or createAlert. Each create method inflates the layout, fills
 * its views from the Builder's fields and returns a dialog that is not yet shown. Every Builder
 * method, and each button's click handler, first asks ASMUtils.getInterface for a handler under
 * its own key and index; when one exists, the call goes to that handler's accessFunc and the
 * method's own body is skipped. Fields are read only at create time, so setters must be called
 * before create.
 */
package com.ctrip.ct.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ctrip.ct.R;
import com.miderel.patchdispatcher.ASMUtils;

/**
 * 自定义对话框
 */
public class ConfirmDialog extends Dialog {
    /**
     * Uses the platform's default dialog theme, whereas the Builder always uses the two-argument
     * constructor with its own style.
     */
    public ConfirmDialog(Context context) {
        super(context);
    }

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds texts and listeners until a create method reads them; the same Builder can create
     * several dialogs, and those dialogs share the stored listeners.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String btnConfirmText;
        private String btnCancelText;
        /**
         * Receives the dialog and BUTTON_POSITIVE; when it is null, a tap on confirm only
         * dismisses the dialog.
         */
        private android.content.DialogInterface.OnClickListener btnConfirmClickListener;
        /**
         * Receives the dialog and BUTTON_NEGATIVE; when it is null, a tap on cancel only dismisses
         * the dialog.
         */
        private android.content.DialogInterface.OnClickListener btnCancelClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            // A non-null handler for index 1 takes over: its accessFunc gets the argument array
            // and this, and its result is returned in place of this Builder.
            if (ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 1) != null) {
                return (Builder) ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 1)
                        .accessFunc(1, new Object[]{message}, this);
            }
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            if (ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 2) != null) {
                // The int is boxed so it can travel in the Object array passed to the handler.
                return (Builder) ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 2)
                        .accessFunc(2, new Object[]{new Integer(message)}, this);
            }
            // The resource is resolved now through the context, and an unknown id makes getText
            // throw Resources.NotFoundException.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            if (ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 3) != null) {
                return (Builder) ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 3)
                        .accessFunc(3, new Object[]{new Integer(title)}, this);
            }
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            if (ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 4) != null) {
                return (Builder) ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 4)
                        .accessFunc(4, new Object[]{title}, this);
            }
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(int textId,
                android.content.DialogInterface.OnClickListener listener) {
            if (ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 5) != null) {
                return (Builder) ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 5)
                        .accessFunc(5, new Object[]{new Integer(textId), listener}, this);
            }
            // Text and listener are replaced together, so passing a null listener makes the
            // confirm button fall back to dismissing.
            this.btnConfirmText = (String) context.getText(textId);
            this.btnConfirmClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text,
                android.content.DialogInterface.OnClickListener listener) {
            if (ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 6) != null) {
                return (Builder) ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 6)
                        .accessFunc(6, new Object[]{text, listener}, this);
            }
            this.btnConfirmText = text;
            this.btnConfirmClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId,
                android.content.DialogInterface.OnClickListener listener) {
            if (ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 7) != null) {
                return (Builder) ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 7)
                        .accessFunc(7, new Object[]{new Integer(textId), listener}, this);
            }
            // As with the positive button, a null listener here makes cancel fall back to
            // dismissing.
            this.btnCancelText = (String) context.getText(textId);
            this.btnCancelClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text,
                android.content.DialogInterface.OnClickListener listener) {
            if (ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 8) != null) {
                return (Builder) ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 8)
                        .accessFunc(8, new Object[]{text, listener}, this);
            }
            this.btnCancelText = text;
            this.btnCancelClickListener = listener;
            return this;
        }

        /**
         * Builds the two-button form, filling the title, message and both buttons from the
         * Builder's current fields.
         */
        public ConfirmDialog createConfirm() {
            if (ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 9) != null) {
                return (ConfirmDialog) ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 9)
                        .accessFunc(9, new Object[0], this);
            }
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The style sets the dialog's look; the layout below is inflated without a parent, so
            // the LayoutParams passed to addContentView give it full width and content height.
            final ConfirmDialog dialog = new ConfirmDialog(context,
                    R.style.ios_confirm_style);

            View layout = inflater.inflate(R.layout.confirm_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the confirm button
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            Button btnConfirm = ((Button) layout
                    .findViewById(R.id.confirm_btn));
            btnConfirm.setText(btnConfirmText);
            btnConfirm.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // This anonymous listener checks its own key, so its click can be redirected
                    // independently of the Builder's methods.
                    if (ASMUtils.getInterface("0f2009300ad53a7445455fc2ff0bd767", 1) != null) {
                        ASMUtils.getInterface("0f2009300ad53a7445455fc2ff0bd767", 1)
                                .accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // When a listener is set, the dialog stays open unless that listener dismisses
                    // it; only the null case dismisses here.
                    if (btnConfirmClickListener != null) {
                        btnConfirmClickListener.onClick(dialog,
                                DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            // set the cancel button
            Button btnCancel = ((Button) layout.findViewById(R.id.cancel_btn));
            btnCancel.setText(btnCancelText);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ASMUtils.getInterface("eb3702366cd04dfa64b6d5c5a8d76053", 1) != null) {
                        ASMUtils.getInterface("eb3702366cd04dfa64b6d5c5a8d76053", 1)
                                .accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // Same rule as confirm: BUTTON_NEGATIVE is reported, and the listener owns
                    // dismissal.
                    if (btnCancelClickListener != null) {
                        btnCancelClickListener.onClick(dialog,
                                DialogInterface.BUTTON_NEGATIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            // set the message text
            ((TextView) layout.findViewById(R.id.message)).setText(message);
            ((TextView) layout.findViewById(R.id.message))
                    .setMovementMethod(ScrollingMovementMethod.getInstance());
            // The same inflated layout is also set as the dialog's content view before the dialog
            // is returned.
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Builds the one-button form from the same layout; any cancel text or listener stored on
         * the Builder has no effect, because the cancel button is hidden.
         */
        public ConfirmDialog createAlert() {
            if (ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 10) != null) {
                return (ConfirmDialog) ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 10)
                        .accessFunc(10, new Object[0], this);
            }
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ConfirmDialog dialog = new ConfirmDialog(context, R.style.ios_confirm_style);
            View layout = inflater.inflate(R.layout.confirm_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the confirm button
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            Button btnConfirm = ((Button) layout
                    .findViewById(R.id.confirm_btn));
            btnConfirm.setText(btnConfirmText);
            btnConfirm.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // This handler has its own key, separate from the confirm handler in
                    // createConfirm.
                    if (ASMUtils.getInterface("bf0d8d1103e7603232c7364fb48e41c5", 1) != null) {
                        ASMUtils.getInterface("bf0d8d1103e7603232c7364fb48e41c5", 1)
                                .accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // A set listener gets BUTTON_POSITIVE and must dismiss the dialog itself;
                    // without one, the dialog is simply dismissed.
                    if (btnConfirmClickListener != null) {
                        btnConfirmClickListener.onClick(dialog,
                                DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            // Gives the lone confirm button the single-button background drawable.
            btnConfirm.setBackgroundResource(R.drawable.ios_confirm_single_btn_select);
            // hide the cancel button
            layout.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
            // GONE removes the cancel button and the single_line view from layout, so they take no
            // space.
            layout.findViewById(R.id.single_line).setVisibility(View.GONE);
            // set the message text
            ((TextView) layout.findViewById(R.id.message)).setText(message);
            ((TextView) layout.findViewById(R.id.message))
                    .setMovementMethod(ScrollingMovementMethod.getInstance());
            dialog.setContentView(layout);
            return dialog;
        }

    }
}
