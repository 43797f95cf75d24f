/*
 * Extends the AppCompat button so that text given as a multi-language key is shown as its Shark
 * translation for the button's application id. Key text passed to setText is resolved and
 * remembered in textKey. Text the superclass constructor sets before init has built the
 * SharkApplicationHelper is parked in cachedText and replayed by init. Two overloads accept a
 * string resource id or a key with format arguments, and both finish in the same setText path.
 * Line spacing is re-resolved after construction and after each text appearance change, and the
 * application id is carried through state save and restore. Every method first checks ASMUtils for
 * a dispatcher under this class's key and its own index and, if one is registered, hands the call
 * to it instead of running its own body.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.appid.SharkApplicationHelper;
import com.ctrip.ibu.localization.shark.sharkeditor.I18nEditEventProxy;
import com.ctrip.ibu.localization.shark.util.I18nConstant;
import com.ctrip.ibu.localization.shark.util.I18nViewUtil;
import com.miderel.patchdispatcher.ASMUtils;

/**
 * Button that resolves multi-language keys used as text through Shark.
 */
public class I18nButton
        extends AppCompatButton
        implements
        II18nView {
    private SharkApplicationHelper sharkApplicationHelper;
    /**
     * Has no initializer so that a value stored during the superclass constructor is not reset
     * once super(...) returns.
     */
    private CharSequence cachedText;
    /**
     * Set by key text in setText and by the key overload; plain text leaves it as it was.
     */
    private String textKey;
    private I18nEditEventProxy eventProxy;
    /**
     * Stored after super(...) returns, so it is still null during the superclass constructor;
     * getI18nContext returns it.
     */
    private Context context;

    public I18nButton(Context context) {
        super(context);
        this.context = context;
        init(context, null, 0);
    }

    public I18nButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs, 0);
    }

    public I18nButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // hotfix patch dispatch
        if (ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 1) != null) {
            ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 1)
                    .accessFunc(1, new Object[]{context, attrs, Integer.valueOf(defStyle)}, this);
            return;
        }
        // Line spacing from the attributes is resolved before the helper exists, and it does not
        // depend on the helper.
        TextViewAppearanceCompat.resolveLineSpace(this, attrs, defStyle);
        sharkApplicationHelper = SharkApplicationHelper.create(context, attrs, defStyle, defaultSharkApplicationId());

        // The replay now goes through the translation branch because the helper has just been set.
        if (!TextUtils.isEmpty(cachedText)) {
            setText(cachedText);
            cachedText = null;
        }
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        if (ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 2) != null) {
            ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 2)
                    .accessFunc(2, new Object[]{context, Integer.valueOf(resId)}, this);
            return;
        }
        super.setTextAppearance(context, resId);
        // Runs after the superclass applies the appearance, so the line spacing from resId is
        // taken into account after it.
        TextViewAppearanceCompat.resolveLineSpace(this, resId);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        if (ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 3) != null) {
            return (Parcelable) ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 3)
                    .accessFunc(3, new Object[0], this);
        }
        // Wraps the superclass state so the application id and the attribute flag survive the view
        // being recreated.
        Parcelable superState = super.onSaveInstanceState();
        II18nView.SavedState ss = new II18nView.SavedState(superState);
        ss.sharkAppid = sharkApplicationHelper.getSharkApplicationId();
        ss.attrIdEnable = sharkApplicationHelper.sharkApplicationIdAttrEnable();
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 4) != null) {
            ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 4)
                    .accessFunc(4, new Object[]{state}, this);
            return;
        }
        // State that this class did not save passes to the superclass untouched.
        if (!(state instanceof II18nView.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        II18nView.SavedState ss = (II18nView.SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        sharkApplicationHelper.onRestoreInstanceState(ss.sharkAppid, ss.attrIdEnable);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 5) != null) {
            ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 5)
                    .accessFunc(5, new Object[]{text, type}, this);
            return;
        }
        // Null and empty text both end as an empty string without touching textKey.
        if (TextUtils.isEmpty(text)) {
            super.setText("", type);
            return;
        }

        // In the layout editor every value is shown raw.
        if (I18nViewUtil.getInstance().isMultiLanKey(text.toString()) && !isInEditMode()) {
            // called from the super constructor before init: keep the key until the helper exists
            if (sharkApplicationHelper == null) {
                cachedText = text;
                // The button shows nothing instead of the raw key until init replays it.
                super.setText("", type);
                return;
            }

            textKey = text.toString();
            super.setText(Shark.getStringWithAppid(getSharkApplicationId(), text.toString()), type);

        } else {
            super.setText(text, type);
        }
    }

    public void setText(@StringRes int resId, Object... formatArgs) {
        if (ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 6) != null) {
            ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 6)
                    .accessFunc(6, new Object[]{Integer.valueOf(resId), formatArgs}, this);
            return;
        }
        // The argument is a String, so Java picks the one-argument setText(CharSequence) over the
        // varargs key overload; textKey is not changed for a resource id.
        setText(Shark.getStringWithAppid(getSharkApplicationId(), resId, formatArgs));
    }

    /**
     * Sets the translated text for a Shark key and remembers the key.
     */
    public void setText(String key, Object... formatArgs) {
        if (ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 7) != null) {
            ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 7)
                    .accessFunc(7, new Object[]{key, formatArgs}, this);
            return;
        }
        // Example: for a key with translation "OK", textKey keeps the key, and since "OK" is not a
        // key the later setText takes the plain branch and leaves textKey alone.
        textKey = key;
        // A single String argument resolves to setText(CharSequence), not back to this overload,
        // so there is no recursion.
        setText(Shark.getStringWithAppid(getSharkApplicationId(), key, formatArgs));
    }

    @Override
    public boolean performClick() {
        if (ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 8) != null) {
            return (Boolean) ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 8)
                    .accessFunc(8, new Object[0], this);
        }
        // Adds nothing beyond the dispatcher check before the default click handling.
        return super.performClick();
    }

    @Override
    public TextView getI18nView() {
        // Each method passes its own index to both getInterface and accessFunc, and the two must
        // match; here the index is 11.
        if (ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 11) != null) {
            return (TextView) ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 11)
                    .accessFunc(11, new Object[0], this);
        }
        return this;
    }

    @Override
    public String getI18nKey() {
        if (ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 9) != null) {
            return (String) ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 9)
                    .accessFunc(9, new Object[0], this);
        }
        return textKey;
    }

    @Override
    public String getI18nText() {
        if (ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 10) != null) {
            return (String) ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 10)
                    .accessFunc(10, new Object[0], this);
        }
        // Looks the stored key up again, so the result follows the current application id.
        return Shark.getStringWithAppid(getSharkApplicationId(), getI18nKey());
    }


    @Override
    public Context getI18nContext() {
        if (ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 12) != null) {
            return (Context) ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 12)
                    .accessFunc(12, new Object[0], this);
        }
        // Returns the context captured in the constructor, not getContext().
        return context;
    }

    @Override
    public void setPreviewText(String previewText) {
        if (ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 13) != null) {
            ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 13)
                    .accessFunc(13, new Object[]{previewText}, this);
            return;
        }
        // With one String argument this reaches setText(CharSequence), so a preview that looks
        // like a key is itself translated and stored in textKey.
        setText(previewText);
    }

    @Override
    public void setSharkApplicationId(String id) {
        if (ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 14) != null) {
            ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 14)
                    .accessFunc(14, new Object[]{id}, this);
            return;
        }
        // Only the helper's id changes; text already shown is not looked up again.
        sharkApplicationHelper.setSharkApplicationId(id);
    }

    @Override
    public String getSharkApplicationId() {
        if (ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 15) != null) {
            return (String) ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 15)
                    .accessFunc(15, new Object[0], this);
        }
        // Reads through the helper, so this depends on init having run.
        return sharkApplicationHelper.getSharkApplicationId();
    }

    @Override
    public boolean sharkApplicationIdAttrEnable() {
        if (ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 16) != null) {
            return (Boolean) ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 16)
                    .accessFunc(16, new Object[0], this);
        }
        return sharkApplicationHelper.sharkApplicationIdAttrEnable();
    }

    @Override
    public String defaultSharkApplicationId() {
        if (ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 17) != null) {
            return (String) ASMUtils.getInterface("42ccaa2718c23121e2de9fac32dbacfa", 17)
                    .accessFunc(17, new Object[0], this);
        }
        // Fallback id that init hands to the helper when the attributes supply none.
        return I18nConstant.INSTANCE.getDefaultSharkID();
    }
}
