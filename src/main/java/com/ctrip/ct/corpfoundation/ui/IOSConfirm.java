package com.ctrip.ct.corpfoundation.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An iOS-style dialog: optional title, a message, and one button (alert) or two side by side
 * (confirm) under a hairline. A button without a listener just dismisses the dialog.
 */
public class IOSConfirm extends Dialog {
    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int BUTTON_COLOR = Color.parseColor("#0086F6");
    private static final int LINE_COLOR = Color.parseColor("#DDDDDD");

    public IOSConfirm(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private int negativeColor = BUTTON_COLOR;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            this.message = context.getString(messageId);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /** The negative button in the given text colour. */
        public Builder setNegativeButton(String text, int textColor, DialogInterface.OnClickListener listener) {
            this.negativeColor = textColor;
            return setNegativeButton(text, listener);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * One button: the positive one.
         */
        public IOSConfirm createAlert() {
            return create(false);
        }

        /**
         * Two buttons: negative on the left, positive on the right.
         */
        public IOSConfirm createConfirm() {
            return create(true);
        }

        private IOSConfirm create(boolean withNegative) {
            final IOSConfirm dialog = new IOSConfirm(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(12));
            root.setBackground(background);

            if (!TextUtils.isEmpty(title)) {
                TextView titleView = text(title, 17, TEXT_COLOR);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setPadding(dp(16), dp(20), dp(16), 0);
                root.addView(titleView, matchWrap());
            }
            TextView messageView = text(message, 15, TEXT_COLOR);
            messageView.setPadding(dp(16), dp(20), dp(16), dp(20));
            root.addView(messageView, matchWrap());

            View line = new View(context);
            line.setBackgroundColor(LINE_COLOR);
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            if (withNegative) {
                TextView negative = button(dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
                negative.setTextColor(negativeColor);
                buttons.addView(negative, weighted());
                View divider = new View(context);
                divider.setBackgroundColor(LINE_COLOR);
                buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            buttons.addView(button(dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE), weighted());
            root.addView(buttons, matchWrap());

            dialog.setContentView(root, new ViewGroup.LayoutParams(dp(272), ViewGroup.LayoutParams.WRAP_CONTENT));
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private TextView button(final IOSConfirm dialog, String label, final DialogInterface.OnClickListener listener, final int which) {
            TextView button = text(label, 17, BUTTON_COLOR);
            button.setPadding(0, dp(12), 0, dp(12));
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            });
            return button;
        }

        private TextView text(String value, int sp, int color) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setTextColor(color);
            view.setGravity(Gravity.CENTER);
            return view;
        }

        private LinearLayout.LayoutParams matchWrap() {
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        private LinearLayout.LayoutParams weighted() {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        }

        private int dp(float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
        }
    }
}
