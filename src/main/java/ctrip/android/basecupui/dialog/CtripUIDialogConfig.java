/*
 * Holds the settings for one dialog: title, body text, an optional banner drawable, a custom view,
 * up to three button labels with matching click listeners, a remark and a cancel flag, plus a
 * layout style taken from the nested enum. The constructor fixes the style, and each setter
 * returns the same object so that settings can be chained. Getters read the fields back; nothing
 * is validated or copied, so the caller and any reader share the same Drawable, View and listener
 * references. Before it touches its field, every accessor asks ASMUtils for a handler under one
 * fixed class key and its own index (1 to 26, odd for getters, even for setters). When a handler
 * exists, the call goes to that handler and the field is left untouched.
 */
package ctrip.android.basecupui.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * describe：CtripUIDialog配置信息
 */
public class CtripUIDialogConfig {
    /**
     * Each field starts at the Java default (null, or false for the cancel flag) and changes only
     * through its setter, so an unset value reads back as null.
     */
    private String title;
    private String text;
    private String primaryBtnText;
    /**
     * The explicit null matches the default, so a dialog with no banner set returns null from
     * getBannerImgDrawable.
     */
    private Drawable bannerImgDrawable = null;
    private CtripUIDialogType dialogType; //设置弹窗样式
    private View customerView;

    /**
     * Labels for two secondary buttons, indexed 0 and 1, each paired with the listener of the same
     * index below.
     */
    private String minorBtn0Text;
    private String minorBtn1Text;

    /**
     * One listener per button (primary, minor 0, minor 1), stored exactly as given, including
     * null.
     */
    private IBaseDialogInterface.IbuttonOnClickListener primaryBtnClickListener;
    private IBaseDialogInterface.IbuttonOnClickListener minorBtn0ClickListener;
    private IBaseDialogInterface.IbuttonOnClickListener minorBtn1ClickListener;

    private String remarkDesc;//备注描述

    private boolean isCancelAble; //是否可以取消,触摸外区域，返回按钮

    /**
     * The only constructor requires a style, and a null style is stored as is. All other settings
     * start unset, so the dialog is not cancelable until setCancelAble(true) is called.
     */
    public CtripUIDialogConfig(CtripUIDialogType dialogType) {
        this.dialogType = dialogType;
    }

    public String getTitle() {
        // The same dispatch check appears in every accessor. getInterface is called with the class
        // key and index 1; when it returns a handler, accessFunc receives that index, an empty
        // argument array and this, and its result is cast to String and returned in place of the
        // field.
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 1) != null) {
            return (String) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 1).accessFunc(1, new Object[0], this);
        }
        return title;
    }

    public CtripUIDialogConfig setTitle(String title) {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 2) != null) {
            // Setters wrap their argument in a one-element array. The handler's return value is
            // cast to CtripUIDialogConfig, so it must return a config object or the cast throws
            // ClassCastException.
            return (CtripUIDialogConfig) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 2).accessFunc(2, new Object[]{title}, this);
        }
        this.title = title;
        // Returning this allows chaining, for example new
        // CtripUIDialogConfig(type).setTitle(a).setText(b).
        return this;
    }

    public String getText() {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 3) != null) {
            return (String) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 3).accessFunc(3, new Object[0], this);
        }
        return text;
    }

    public CtripUIDialogConfig setText(String text) {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 4) != null) {
            return (CtripUIDialogConfig) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 4).accessFunc(4, new Object[]{text}, this);
        }
        this.text = text;
        return this;
    }

    public Drawable getBannerImgDrawable() {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 5) != null) {
            return (Drawable) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 5).accessFunc(5, new Object[0], this);
        }
        return bannerImgDrawable;
    }

    public CtripUIDialogConfig setBannerImgDrawable(Drawable bannerImgDrawable) {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 6) != null) {
            return (CtripUIDialogConfig) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 6).accessFunc(6, new Object[]{bannerImgDrawable}, this);
        }
        this.bannerImgDrawable = bannerImgDrawable;
        return this;
    }

    public String getPrimaryBtnText() {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 7) != null) {
            return (String) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 7).accessFunc(7, new Object[0], this);
        }
        return primaryBtnText;
    }

    public CtripUIDialogConfig setPrimaryBtnText(String primaryBtnText) {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 8) != null) {
            return (CtripUIDialogConfig) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 8).accessFunc(8, new Object[]{primaryBtnText}, this);
        }
        this.primaryBtnText = primaryBtnText;
        return this;
    }

    public CtripUIDialogType getDialogType() {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 9) != null) {
            return (CtripUIDialogType) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 9).accessFunc(9, new Object[0], this);
        }
        return dialogType;
    }

    /**
     * Replaces the style chosen in the constructor; getDialogType returns whichever value was set
     * last.
     */
    public CtripUIDialogConfig setDialogType(CtripUIDialogType dialogType) {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 10) != null) {
            return (CtripUIDialogConfig) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 10).accessFunc(10, new Object[]{dialogType}, this);
        }
        this.dialogType = dialogType;
        return this;
    }

    public View getCustomerView() {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 11) != null) {
            return (View) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 11).accessFunc(11, new Object[0], this);
        }
        return customerView;
    }

    /**
     * The view is kept by reference, so later changes made to it by the caller are seen by
     * whatever reads it from this config.
     */
    public CtripUIDialogConfig setCustomerView(View customerView) {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 12) != null) {
            return (CtripUIDialogConfig) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 12).accessFunc(12, new Object[]{customerView}, this);
        }
        this.customerView = customerView;
        return this;
    }

    public String getMinorBtn0Text() {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 13) != null) {
            return (String) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 13).accessFunc(13, new Object[0], this);
        }
        return minorBtn0Text;
    }

    /**
     * The generic parameter name writes only the slot-0 label; setMinorBtn1Text below writes slot
     * 1.
     */
    public CtripUIDialogConfig setMinorBtn0Text(String minorBtnText) {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 14) != null) {
            return (CtripUIDialogConfig) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 14).accessFunc(14, new Object[]{minorBtnText}, this);
        }
        this.minorBtn0Text = minorBtnText;
        return this;
    }

    public String getMinorBtn1Text() {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 15) != null) {
            return (String) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 15).accessFunc(15, new Object[0], this);
        }
        return minorBtn1Text;
    }

    public CtripUIDialogConfig setMinorBtn1Text(String minorBtnText) {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 16) != null) {
            return (CtripUIDialogConfig) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 16).accessFunc(16, new Object[]{minorBtnText}, this);
        }
        this.minorBtn1Text = minorBtnText;
        return this;
    }

    public IBaseDialogInterface.IbuttonOnClickListener getPrimaryBtnClickListener() {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 17) != null) {
            return (IBaseDialogInterface.IbuttonOnClickListener) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 17).accessFunc(17, new Object[0], this);
        }
        return primaryBtnClickListener;
    }

    public CtripUIDialogConfig setPrimaryBtnClickListener(IBaseDialogInterface.IbuttonOnClickListener primaryBtnClickListener) {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 18) != null) {
            return (CtripUIDialogConfig) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 18).accessFunc(18, new Object[]{primaryBtnClickListener}, this);
        }
        this.primaryBtnClickListener = primaryBtnClickListener;
        return this;
    }

    public IBaseDialogInterface.IbuttonOnClickListener getMinorBtn0ClickListener() {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 19) != null) {
            return (IBaseDialogInterface.IbuttonOnClickListener) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 19).accessFunc(19, new Object[0], this);
        }
        return minorBtn0ClickListener;
    }

    /**
     * Stores the listener for the slot-0 button only; the primary and slot-1 listeners are set
     * separately.
     */
    public CtripUIDialogConfig setMinorBtn0ClickListener(IBaseDialogInterface.IbuttonOnClickListener minorBtnClickListener) {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 20) != null) {
            return (CtripUIDialogConfig) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 20).accessFunc(20, new Object[]{minorBtnClickListener}, this);
        }
        this.minorBtn0ClickListener = minorBtnClickListener;
        return this;
    }

    public IBaseDialogInterface.IbuttonOnClickListener getMinorBtn1ClickListener() {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 21) != null) {
            return (IBaseDialogInterface.IbuttonOnClickListener) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 21).accessFunc(21, new Object[0], this);
        }
        return minorBtn1ClickListener;
    }

    public CtripUIDialogConfig setMinorBtn1ClickListener(IBaseDialogInterface.IbuttonOnClickListener minorBtnClickListener) {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 22) != null) {
            return (CtripUIDialogConfig) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 22).accessFunc(22, new Object[]{minorBtnClickListener}, this);
        }
        this.minorBtn1ClickListener = minorBtnClickListener;
        return this;
    }

    public String getRemarkDesc() {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 23) != null) {
            return (String) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 23).accessFunc(23, new Object[0], this);
        }
        return remarkDesc;
    }

    public CtripUIDialogConfig setRemarkDesc(String remarkDesc) {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 24) != null) {
            return (CtripUIDialogConfig) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 24).accessFunc(24, new Object[]{remarkDesc}, this);
        }
        this.remarkDesc = remarkDesc;
        return this;
    }

    public boolean isCancelAble() {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 25) != null) {
            // The handler's result is cast to Boolean and unboxed, so a handler that returns null
            // here throws NullPointerException instead of yielding false.
            return (Boolean) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 25).accessFunc(25, new Object[0], this);
        }
        return isCancelAble;
    }

    public CtripUIDialogConfig setCancelAble(boolean cancelAble) {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 26) != null) {
            // The flag reaches the handler as a Byte rather than a Boolean: setCancelAble(true)
            // sends (byte) 1 and setCancelAble(false) sends (byte) 0.
            return (CtripUIDialogConfig) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 26).accessFunc(26, new Object[]{new Byte(cancelAble ? (byte) 1 : (byte) 0)}, this);
        }
        isCancelAble = cancelAble;
        return this;
    }

    /**
     * The config stores only one of these seven values. Nothing here checks that the fields set
     * match the chosen style; for example, a banner drawable set together with TEXT_NOTIFICATION
     * is still stored and returned.
     */
    public enum CtripUIDialogType {
        TITLE_TEXT_SINGLECHOICE_HORIZONTAL, //一带标题纯文本横向单选
        TITLE_TEXT_TWOCHOICE_HORIZONTAL, //一带标题两按钮横向双选
        TITLE_TEXT_IMG_TWOCHOICE_HORIZONTAL, //一带标题一图两按钮横向双选
        TITLE_TEXT_IMG_TWOCHOICE_VERTICAL, //一带标题一图两按钮竖向双选
        TITLE_TEXT_MULTICHOICE_VERTICAL, //一带标题两按钮和小按钮
        TITLE_TEXT_SINGLECHOICE_HORIZONTAL_FORCE, //一带标题横向单选，必须点击
        TEXT_NOTIFICATION, //一纯文本
    }

}
