package com.ctrip.ct.corpvoip.android.call.ui.dialog;

import android.view.Gravity;
import android.view.View;

import java.io.Serializable;

/**
 * What a dialog shows and how it behaves; built with {@link CtripDialogExchangeModelBuilder}, which
 * travels to the dialog fragment in its arguments.
 */
public class CtripDialogExchangeModel {

    public CtripDialogExchangeModelBuilder ctripDialogExchangeModelBuilder;

    public View.OnClickListener compatibilityListener;

    public CtripDialogExchangeModel(CtripDialogExchangeModelBuilder builder) {
        this.ctripDialogExchangeModelBuilder = builder;
        this.compatibilityListener = builder.compatibilityListener;
    }

    public CtripDialogType getDialogType() {
        return ctripDialogExchangeModelBuilder.dialogType;
    }

    public String getTag() {
        return ctripDialogExchangeModelBuilder.tag;
    }

    public CharSequence getDialogTitle() {
        return ctripDialogExchangeModelBuilder.dialogTitle;
    }

    public CharSequence getDialogContext() {
        return ctripDialogExchangeModelBuilder.dialogContext;
    }

    public CharSequence getDialogSubContext() {
        return ctripDialogExchangeModelBuilder.dialogSubContext;
    }

    public CharSequence getPostiveText() {
        return ctripDialogExchangeModelBuilder.postiveText;
    }

    public CharSequence getNegativeText() {
        return ctripDialogExchangeModelBuilder.negativeText;
    }

    public CharSequence getSingleText() {
        return ctripDialogExchangeModelBuilder.singleText;
    }

    public boolean isBackable() {
        return ctripDialogExchangeModelBuilder.isBackable;
    }

    public boolean isSpaceable() {
        return ctripDialogExchangeModelBuilder.isSpaceable;
    }

    public boolean isHasTitle() {
        return ctripDialogExchangeModelBuilder.hasTitle;
    }

    public boolean isBussinessCancleable() {
        return ctripDialogExchangeModelBuilder.isBussinessCancleable;
    }

    public boolean isStatusBarTransparent() {
        return ctripDialogExchangeModelBuilder.statusBarTransparent;
    }

    public int getGravity() {
        return ctripDialogExchangeModelBuilder.gravity;
    }

    public String getOldTag() {
        return ctripDialogExchangeModelBuilder.oldTag;
    }

    public CtripDialogType getOldCtripDialogType() {
        return ctripDialogExchangeModelBuilder.oldCtripDialogType;
    }

    public View.OnClickListener getCompatibilityPositiveListener() {
        return ctripDialogExchangeModelBuilder.compatibilityPositiveListener;
    }

    public View.OnClickListener getCompatibilityNegativeListener() {
        return ctripDialogExchangeModelBuilder.compatibilityNegativeListener;
    }

    public static class CtripDialogExchangeModelBuilder implements Serializable {
        private CtripDialogType dialogType = CtripDialogType.SINGLE;
        private String tag = "";
        private CharSequence dialogTitle = "";
        private CharSequence dialogContext = "";
        private CharSequence dialogSubContext = "";
        private CharSequence postiveText = "";
        private CharSequence negativeText = "";
        private CharSequence singleText = "";
        private boolean isBackable = true;
        private boolean isSpaceable = true;
        private boolean hasTitle = true;
        private boolean isBussinessCancleable = true;
        private boolean statusBarTransparent = false;
        private int gravity = Gravity.CENTER;
        private String oldTag = "";
        private CtripDialogType oldCtripDialogType;
        private transient View.OnClickListener compatibilityListener;
        private transient View.OnClickListener compatibilityPositiveListener;
        private transient View.OnClickListener compatibilityNegativeListener;

        public CtripDialogExchangeModelBuilder(CtripDialogType dialogType, String tag) {
            this.dialogType = dialogType;
            this.tag = tag;
        }

        public CtripDialogExchangeModelBuilder setDialogType(CtripDialogType dialogType) {
            this.dialogType = dialogType;
            return this;
        }

        public CtripDialogExchangeModelBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public CtripDialogExchangeModelBuilder setDialogTitle(CharSequence dialogTitle) {
            this.dialogTitle = dialogTitle;
            return this;
        }

        public CtripDialogExchangeModelBuilder setDialogContext(CharSequence dialogContext) {
            this.dialogContext = dialogContext;
            return this;
        }

        public CtripDialogExchangeModelBuilder setDialogSubContext(CharSequence dialogSubContext) {
            this.dialogSubContext = dialogSubContext;
            return this;
        }

        public CtripDialogExchangeModelBuilder setPostiveText(CharSequence postiveText) {
            this.postiveText = postiveText;
            return this;
        }

        public CtripDialogExchangeModelBuilder setNegativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public CtripDialogExchangeModelBuilder setSingleText(CharSequence singleText) {
            this.singleText = singleText;
            return this;
        }

        public CtripDialogExchangeModelBuilder setBackable(boolean backable) {
            this.isBackable = backable;
            return this;
        }

        public CtripDialogExchangeModelBuilder setSpaceable(boolean spaceable) {
            this.isSpaceable = spaceable;
            return this;
        }

        public CtripDialogExchangeModelBuilder setHasTitle(boolean hasTitle) {
            this.hasTitle = hasTitle;
            return this;
        }

        public CtripDialogExchangeModelBuilder setBussinessCancleable(boolean bussinessCancleable) {
            this.isBussinessCancleable = bussinessCancleable;
            return this;
        }

        public CtripDialogExchangeModelBuilder setStatusBarTransparent(boolean statusBarTransparent) {
            this.statusBarTransparent = statusBarTransparent;
            return this;
        }

        public CtripDialogExchangeModelBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public CtripDialogExchangeModelBuilder setOldTag(String oldTag) {
            this.oldTag = oldTag;
            return this;
        }

        public CtripDialogExchangeModelBuilder setOldCtripDialogType(CtripDialogType oldCtripDialogType) {
            this.oldCtripDialogType = oldCtripDialogType;
            return this;
        }

        public CtripDialogExchangeModelBuilder setCompatibilityListener(View.OnClickListener listener) {
            this.compatibilityListener = listener;
            return this;
        }

        public CtripDialogExchangeModelBuilder setCompatibilityPositiveListener(View.OnClickListener listener) {
            this.compatibilityPositiveListener = listener;
            return this;
        }

        public CtripDialogExchangeModelBuilder setCompatibilityNegativeListener(View.OnClickListener listener) {
            this.compatibilityNegativeListener = listener;
            return this;
        }

        public CtripDialogExchangeModel creat() {
            return new CtripDialogExchangeModel(this);
        }
    }
}
