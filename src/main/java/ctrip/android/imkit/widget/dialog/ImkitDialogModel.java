/*
 * Holds the settings of one dialog (title, body and sub text, button labels, tags, dismiss flags,
 * gravity, size, edit hint and click listeners), collected through a chained builder and read back
 * through getters on the model. A caller creates ImkitDialogModelBuilder with a tag, calls setters
 * that each return the builder, then calls creat to wrap it in an ImkitDialogModel. The model
 * keeps a reference to that builder rather than copies of its fields, so every getter reads the
 * builder's current value. Every method first asks ASMUtils.getInterface for an object under a
 * fixed class key and that method's own index; when one is returned, the call goes to its
 * accessFunc and the method's normal body is skipped.
 */
package ctrip.android.imkit.widget.dialog;

import android.view.Gravity;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.Serializable;

/**
 * Read-only view over one builder; the model and the builder it points to form a single object
 * graph for Java serialization, since both implement Serializable.
 */
public class ImkitDialogModel implements Serializable {

    /**
     * Fixed stream version for Java serialization; changing it makes streams written with the old
     * value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -3685432164096360692L;
    /**
     * Source of every getter's value; it is public and reassignable, so replacing it changes what
     * all later getters return, and if it is null each getter throws NullPointerException whenever
     * no dispatch object is returned.
     */
    public ImkitDialogModelBuilder builder;

    public View.OnClickListener compatibilityListener;

    /**
     * Keeps the given builder itself, with no field copied, so setters called on that builder
     * afterwards are still seen through this model.
     */
    public ImkitDialogModel(ImkitDialogModelBuilder builder) {
        this.builder = builder;
    }

    public CharSequence getDialogTitle() {
        // Dispatch check repeated in each method: getInterface is called once for the check and
        // again for the call, and with a non-null object the method index, an empty argument array
        // and this are passed to accessFunc, whose result is cast to the getter's return type.
        if (ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 1) != null) {
            return (CharSequence) ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 1).accessFunc(1, new Object[0], this);
        }
        // Never null when set through setDialogTitle, which turns null into the empty string; the
        // field also starts as the empty string.
        return builder.dialogTitle;
    }

    public CharSequence getDialogContext() {
        if (ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 2) != null) {
            return (CharSequence) ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 2).accessFunc(2, new Object[0], this);
        }
        // Same null rule as the title: the field starts empty and setDialogContext replaces null
        // with the empty string.
        return builder.dialogContext;
    }

    public CharSequence getDialogSubContext() {
        if (ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 3) != null) {
            return (CharSequence) ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 3).accessFunc(3, new Object[0], this);
        }
        // Can be null, because setDialogSubContext stores its argument without replacing null,
        // unlike the title and context setters.
        return builder.dialogSubContext;
    }

    public boolean isHasTitle() {
        if (ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 4) != null) {
            // The dispatched result is unboxed from Boolean, so a null result throws
            // NullPointerException here; the same holds for every boolean and int getter below.
            return (Boolean) ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 4).accessFunc(4, new Object[0], this);
        }
        // False unless setHasTitle(true) was called on the builder.
        return builder.hasTitle;
    }

    public CharSequence getPostiveText() {
        if (ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 5) != null) {
            return (CharSequence) ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 5).accessFunc(5, new Object[0], this);
        }
        // Starts empty and setPostiveText maps null to the empty string, so this never returns
        // null through the builder's own setters.
        return builder.postiveText;
    }

    public CharSequence getNegativeText() {
        if (ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 6) != null) {
            return (CharSequence) ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 6).accessFunc(6, new Object[0], this);
        }
        // Follows the same null-to-empty rule as the positive text.
        return builder.negativeText;
    }

    public String getTag() {
        if (ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 7) != null) {
            return (String) ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 7).accessFunc(7, new Object[0], this);
        }
        // Comes from the builder constructor or setTag, and neither replaces null, so this can
        // return null; the field's empty-string initializer is always overwritten by the
        // constructor.
        return builder.tag;
    }

    public CharSequence getSingleText() {
        if (ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 8) != null) {
            return (CharSequence) ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 8).accessFunc(8, new Object[0], this);
        }
        // Starts empty and setSingleText maps null to the empty string.
        return builder.singleText;
    }

    public boolean isBussinessCancleable() {
        if (ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 9) != null) {
            return (Boolean) ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 9).accessFunc(9, new Object[0], this);
        }
        // True unless setBussinessCancleable(false) was called.
        return builder.isBussinessCancleable;
    }

    public boolean isBackable() {
        if (ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 10) != null) {
            return (Boolean) ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 10).accessFunc(10, new Object[0], this);
        }
        // True unless setBackable(false) was called.
        return builder.isBackable;
    }

    public boolean isSpaceable() {
        if (ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 11) != null) {
            return (Boolean) ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 11).accessFunc(11, new Object[0], this);
        }
        // True unless setSpaceable(false) was called.
        return builder.isSpaceable;
    }

    public int getGravity() {
        if (ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 12) != null) {
            return (Integer) ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 12).accessFunc(12, new Object[0], this);
        }
        // Gravity.CENTER by default; any int passed to setGravity comes back unchecked.
        return builder.gravity;
    }

    public String getOldTag() {
        if (ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 13) != null) {
            return (String) ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 13).accessFunc(13, new Object[0], this);
        }
        // Starts as the empty string, but setOldTag stores its argument as given, including null.
        return builder.oldTag;
    }

    public boolean isSingleLine() {
        if (ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 14) != null) {
            return (Boolean) ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 14).accessFunc(14, new Object[0], this);
        }
        // True unless setIsSingleLine(false) was called.
        return builder.isSingleLine;
    }

    public int getWidth() {
        if (ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 15) != null) {
            return (Integer) ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 15).accessFunc(15, new Object[0], this);
        }
        // 0 unless setLayoutParams ran, since iWidth has no initializer; for example
        // setLayoutParams(600, 0) makes getWidth return 600 and getHeight return 0.
        return builder.iWidth;
    }

    public int getHeight() {
        if (ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 16) != null) {
            return (Integer) ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 16).accessFunc(16, new Object[0], this);
        }
        // 0 until setLayoutParams sets it, like the width.
        return builder.iHeight;
    }

    public String getEditHint() {
        if (ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 17) != null) {
            return (String) ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 17).accessFunc(17, new Object[0], this);
        }
        // Null by default, because editHint has no initializer and setEditHint stores its argument
        // as given.
        return builder.editHint;
    }

    public View.OnClickListener getCompatibilityNegativeListener() {
        if (ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 18) != null) {
            return (View.OnClickListener) ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 18).accessFunc(18, new Object[0], this);
        }
        // Null until setCompatibilityNegativeListener is called; the builder's
        // compatibilityListener and compatibilityCancelListener have no getter on the model and
        // are public fields on the builder instead.
        return builder.compatibilityNegativeListener;
    }

    public View.OnClickListener getCompatibilityPositiveListener() {
        if (ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 19) != null) {
            return (View.OnClickListener) ASMUtils.getInterface("9e6534244ccdb90f81f172fdb54dc18c", 19).accessFunc(19, new Object[0], this);
        }
        // Null until setCompatibilityPositiveListener is called.
        return builder.compatibilityPositiveListener;
    }

    /**
     * Mutable builder whose setters each write one field and return this so calls chain; creat
     * wraps it without copying, so any change made after creat is also visible through the model
     * it returned.
     */
    public static class ImkitDialogModelBuilder implements Serializable {

        /**
         * Stream version of the builder for Java serialization, distinct from the model's own
         * value.
         */
        private static final long serialVersionUID = -3685432164096360693L;
        /**
         * Text fields start as the empty string so their getters return a non-null value when the
         * matching setter is never called.
         */
        private CharSequence dialogTitle = "";
        private CharSequence dialogContext = "";
        private CharSequence dialogSubContext = "";
        private boolean hasTitle = false; // 是否需要标题
        private CharSequence postiveText = "";
        private CharSequence negativeText = "";

        private CharSequence singleText = "";
        private String tag = "";
        private String oldTag = "";
        private boolean isBackable = true; // 是否可以点击返回退出 一般是true
        private boolean isSpaceable = true; // 是否可以点击弹层外退出 一般是true
        private boolean isBussinessCancleable = true; // 是否可以点击取消一次
        private int gravity = Gravity.CENTER;
        /**
         * No initializer, so the hint is null until setEditHint is called.
         */
        private String editHint;

        /**
         * Width and height have no initializer and start at 0; only setLayoutParams changes them.
         */
        private int iWidth;
        private int iHeight;

        private boolean isSingleLine = true;

        /**
         * Listener fields are public and start null, so they can be assigned directly without
         * going through the setters.
         */
        public View.OnClickListener compatibilityListener;
        public View.OnClickListener compatibilityPositiveListener;
        public View.OnClickListener compatibilityNegativeListener;
        public View.OnClickListener compatibilityCancelListener;// 点击空白区域取消按钮的点击事件

        /**
         * The tag given here overwrites the empty-string initializer, and a null tag is kept as
         * null.
         */
        public ImkitDialogModelBuilder(String tag) {
            this.tag = tag;
        }

        public ImkitDialogModelBuilder setTag(String tag) {
            // Builder methods use their own class key with indices 1 to 21; the argument array
            // carries the setter's parameter, and the dispatched result is cast to the builder
            // type and returned, so a chain continues on whatever object accessFunc returns.
            if (ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 1) != null) {
                return (ImkitDialogModelBuilder) ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 1).accessFunc(1, new Object[]{tag}, this);
            }
            // Stored as given, so setTag(null) makes getTag return null.
            this.tag = tag;
            return this;
        }

        public ImkitDialogModelBuilder setOldTag(String oldTag) {
            if (ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 2) != null) {
                return (ImkitDialogModelBuilder) ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 2).accessFunc(2, new Object[]{oldTag}, this);
            }
            this.oldTag = oldTag;
            return this;
        }

        public ImkitDialogModelBuilder setDialogTitle(CharSequence dialogTitle) {
            if (ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 3) != null) {
                return (ImkitDialogModelBuilder) ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 3).accessFunc(3, new Object[]{dialogTitle}, this);
            }
            // Null becomes the empty string, so getDialogTitle returns "" rather than null;
            // setDialogContext, setPostiveText, setNegativeText and setSingleText do the same.
            this.dialogTitle = dialogTitle;
            if (this.dialogTitle == null) {
                this.dialogTitle = "";
            }
            return this;
        }

        public ImkitDialogModelBuilder setDialogContext(CharSequence dialogContext) {
            if (ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 4) != null) {
                return (ImkitDialogModelBuilder) ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 4).accessFunc(4, new Object[]{dialogContext}, this);
            }
            this.dialogContext = dialogContext;
            if (this.dialogContext == null) {
                this.dialogContext = "";
            }
            return this;
        }

        public ImkitDialogModelBuilder setDialogSubContext(CharSequence dialogSubContext) {
            if (ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 5) != null) {
                return (ImkitDialogModelBuilder) ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 5).accessFunc(5, new Object[]{dialogSubContext}, this);
            }
            // Stored as given, with no null replacement.
            this.dialogSubContext = dialogSubContext;
            return this;
        }

        public ImkitDialogModelBuilder setHasTitle(boolean hasTitle) {
            if (ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 6) != null) {
                // Booleans cross the dispatch as a Byte, 1 for true and 0 for false; setBackable,
                // setBussinessCancleable, setSpaceable and setIsSingleLine box theirs the same
                // way.
                return (ImkitDialogModelBuilder) ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 6).accessFunc(6, new Object[]{new Byte(hasTitle ? (byte) 1 : (byte) 0)}, this);
            }
            this.hasTitle = hasTitle;
            return this;
        }

        public ImkitDialogModelBuilder setPostiveText(CharSequence postiveText) {
            if (ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 7) != null) {
                return (ImkitDialogModelBuilder) ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 7).accessFunc(7, new Object[]{postiveText}, this);
            }
            this.postiveText = postiveText;
            if (this.postiveText == null) {
                this.postiveText = "";
            }
            return this;
        }

        public ImkitDialogModelBuilder setNegativeText(CharSequence negativeText) {
            if (ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 8) != null) {
                return (ImkitDialogModelBuilder) ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 8).accessFunc(8, new Object[]{negativeText}, this);
            }
            this.negativeText = negativeText;
            if (this.negativeText == null) {
                this.negativeText = "";
            }
            return this;
        }

        public ImkitDialogModelBuilder setSingleText(CharSequence singleText) {
            if (ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 9) != null) {
                return (ImkitDialogModelBuilder) ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 9).accessFunc(9, new Object[]{singleText}, this);
            }
            this.singleText = singleText;
            if (this.singleText == null) {
                this.singleText = "";
            }
            return this;
        }

        public ImkitDialogModelBuilder setBackable(boolean isBackable) {
            if (ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 10) != null) {
                return (ImkitDialogModelBuilder) ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 10).accessFunc(10, new Object[]{new Byte(isBackable ? (byte) 1 : (byte) 0)}, this);
            }
            this.isBackable = isBackable;
            return this;
        }

        public ImkitDialogModelBuilder setBussinessCancleable(boolean isBussinessCancleable) {
            if (ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 11) != null) {
                return (ImkitDialogModelBuilder) ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 11).accessFunc(11, new Object[]{new Byte(isBussinessCancleable ? (byte) 1 : (byte) 0)}, this);
            }
            this.isBussinessCancleable = isBussinessCancleable;
            return this;
        }

        public ImkitDialogModelBuilder setSpaceable(boolean isSpaceable) {
            if (ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 12) != null) {
                return (ImkitDialogModelBuilder) ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 12).accessFunc(12, new Object[]{new Byte(isSpaceable ? (byte) 1 : (byte) 0)}, this);
            }
            this.isSpaceable = isSpaceable;
            return this;
        }

        public ImkitDialogModelBuilder setGravity(int gravity) {
            if (ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 13) != null) {
                // The int is autoboxed to Integer in the argument array; no check limits it to
                // Gravity constants.
                return (ImkitDialogModelBuilder) ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 13).accessFunc(13, new Object[]{gravity}, this);
            }
            this.gravity = gravity;
            return this;
        }

        public ImkitDialogModelBuilder setCompatibilityListener(View.OnClickListener compatibilityListener) {
            if (ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 14) != null) {
                return (ImkitDialogModelBuilder) ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 14).accessFunc(14, new Object[]{compatibilityListener}, this);
            }
            // Stored on the builder only; the model reads this field through its builder
            // reference, not through its own compatibilityListener field.
            this.compatibilityListener = compatibilityListener;
            return this;
        }

        public ImkitDialogModelBuilder setCompatibilityPositiveListener(View.OnClickListener compatibilityPositiveListener) {
            if (ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 15) != null) {
                return (ImkitDialogModelBuilder) ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 15).accessFunc(15, new Object[]{compatibilityPositiveListener}, this);
            }
            this.compatibilityPositiveListener = compatibilityPositiveListener;
            return this;
        }

        public ImkitDialogModelBuilder setCompatibilityNegativeListener(View.OnClickListener compatibilityNegativeListener) {
            if (ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 16) != null) {
                return (ImkitDialogModelBuilder) ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 16).accessFunc(16, new Object[]{compatibilityNegativeListener}, this);
            }
            this.compatibilityNegativeListener = compatibilityNegativeListener;
            return this;
        }

        /**
         * 设置点击空白区域取消按钮的点击事件
         */
        public ImkitDialogModelBuilder setCompatibilityCancelListener(View.OnClickListener compatibilityCancelListener) {
            // The cancel listener is stored here and has no getter on the model, so it is read
            // from the builder's public field.
            if (ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 17) != null) {
                return (ImkitDialogModelBuilder) ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 17).accessFunc(17, new Object[]{compatibilityCancelListener}, this);
            }
            this.compatibilityCancelListener = compatibilityCancelListener;
            return this;
        }

        public ImkitDialogModelBuilder setEditHint(String editHint) {
            if (ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 18) != null) {
                return (ImkitDialogModelBuilder) ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 18).accessFunc(18, new Object[]{editHint}, this);
            }
            // Stored as given, so null keeps the hint unset.
            this.editHint = editHint;
            return this;
        }

        public ImkitDialogModelBuilder setIsSingleLine(boolean singleLine) {
            if (ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 19) != null) {
                return (ImkitDialogModelBuilder) ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 19).accessFunc(19, new Object[]{new Byte(singleLine ? (byte) 1 : (byte) 0)}, this);
            }
            isSingleLine = singleLine;
            return this;
        }

        //宽，高，未设置默认为0
        public ImkitDialogModelBuilder setLayoutParams(int width, int height) {
            if (ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 20) != null) {
                // Both ints are autoboxed into the argument array, width first and height second.
                return (ImkitDialogModelBuilder) ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 20).accessFunc(20, new Object[]{width, height}, this);
            }
            // 默认为0
            this.iWidth = width;
            // Both sizes are stored without any range check, so negative or zero values pass
            // through to getWidth and getHeight.
            this.iHeight = height;
            return this;
        }

        public ImkitDialogModel creat() {
            if (ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 21) != null) {
                return (ImkitDialogModel) ASMUtils.getInterface("3b886557678d086525e153aeffa7a9c4", 21).accessFunc(21, new Object[0], this);
            }

            // Each call returns a new model, but models created from one builder share its fields,
            // so a later setter call changes what all of them report.
            return new ImkitDialogModel(this);
        }
    }

}
