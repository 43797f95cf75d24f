/*
 * Extends the AppCompat auto-complete text field so that text or a hint given as a multi-language
 * key is shown as its Shark translation for the view's application id. Text passed to setText is
 * resolved at once and its key kept in textKey, while the hint is resolved in invalidate and its
 * key kept in hintKey. Text the superclass constructor sets arrives before init has built the
 * SharkApplicationHelper, so it is parked in cachedText and replayed by init. The application id
 * lives in the helper and is carried through state save and restore. Every method first asks
 * ASMUtils for a dispatcher under this class's key and its own index and, if one is registered,
 * hands the call to it instead of running its own body.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.appid.SharkApplicationHelper;
import com.ctrip.ibu.localization.shark.sharkeditor.I18nEditEventProxy;
import com.ctrip.ibu.localization.shark.sharkeditor.SharkEditor;
import com.ctrip.ibu.localization.shark.util.I18nConstant;
import com.ctrip.ibu.localization.shark.util.I18nViewUtil;
import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

/**
 * Resolves multi-language keys used as text or hint through Shark.
 */
public class I18nAutoCompleteTextView
        extends AppCompatAutoCompleteTextView
        implements
        II18nView {
    /**
     * Source of the application id for every lookup; null until init runs, which is only after the
     * superclass constructor has returned.
     */
    private SharkApplicationHelper sharkApplicationHelper;
    /**
     * Has no initializer because a field initializer would run after super(...) returns and wipe a
     * value stored while the superclass constructor was calling setText.
     */
    private CharSequence cachedText;
    /**
     * Last text value recognized as a key; setting plain or empty text later leaves it unchanged.
     */
    private String textKey;
    /**
     * Written only when invalidate finds the current hint to be a key.
     */
    private String hintKey;
    private I18nEditEventProxy eventProxy;

    public I18nAutoCompleteTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public I18nAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public I18nAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Builds the helper from the layout attributes with defaultSharkApplicationId as the fallback
     * id, then finishes the work the superclass constructor could not do.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        // hotfix patch dispatch
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 1) != null) {
            ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 1)
                    .accessFunc(1, new Object[]{context, attrs, Integer.valueOf(defStyle)}, this);
            return;
        }

        sharkApplicationHelper = SharkApplicationHelper.create(context, attrs, defStyle, defaultSharkApplicationId());

        // Replaying through setText now takes the translation branch because the helper exists;
        // the field is cleared once used.
        if (!TextUtils.isEmpty(cachedText)) {
            setText(cachedText);
            cachedText = null;
        }

        // Resolves a hint that came from the layout as a key; without this the raw key could stay
        // visible until something else invalidates the view.
        invalidate();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 2) != null) {
            return (Parcelable) ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 2)
                    .accessFunc(2, new Object[0], this);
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
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 3) != null) {
            ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 3)
                    .accessFunc(3, new Object[]{state}, this);
            return;
        }
        // Any state not produced by onSaveInstanceState here goes to the superclass unchanged.
        if (!(state instanceof II18nView.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        II18nView.SavedState ss = (II18nView.SavedState) state;
        // The superclass gets back exactly the state it saved, and only then is the helper given
        // the saved id and flag.
        super.onRestoreInstanceState(ss.getSuperState());
        sharkApplicationHelper.onRestoreInstanceState(ss.sharkAppid, ss.attrIdEnable);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 4) != null) {
            ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 4)
                    .accessFunc(4, new Object[]{text, type}, this);
            return;
        }

        // Null and empty text both end as an empty string, and textKey keeps its previous value.
        if (TextUtils.isEmpty(text)) {
            super.setText("", type);
            return;
        }

        // In the layout editor nothing is treated as a key, so the raw value is shown there.
        if (I18nViewUtil.getInstance().isMultiLanKey(text.toString()) && !isInEditMode()) {

            // called from the super constructor before init: keep the key until the helper exists
            if (sharkApplicationHelper == null) {
                cachedText = text;
                // The view stays blank, not showing the raw key, until init replays the parked
                // text.
                super.setText("", type);
                return;
            }

            // The key is stored before the lookup so getI18nKey and getI18nText can find it again
            // later.
            textKey = text.toString();
            super.setText(Shark.getStringWithAppid(getSharkApplicationId(), text.toString()), type);
        } else {
            super.setText(text, type);
        }
    }

    @Override
    public void invalidate() {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 5) != null) {
            ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 5)
                    .accessFunc(5, new Object[0], this);
            return;
        }
        // The helper check matters because invalidate can run during the superclass constructor,
        // before init has set the helper.
        if (isModifyHint() && sharkApplicationHelper != null) {

            CharSequence hint = getHint();
            hintKey = hint.toString();
            String translation = Shark.getStringWithAppid(getSharkApplicationId(), this.hintKey);
            // If the lookup still yields a key, the hint stays as it is; once the hint has been
            // replaced it is no longer a key, so a later invalidate skips this branch.
            if (!I18nViewUtil.getInstance().isMultiLanKey(translation)) {
                // With the editor on, the hint is the translation without its bind id.
                setHint(SharkEditor.INSTANCE.getEnable() ? SharkEditor.INSTANCE.getTextWithoutBindID(translation) : translation);
            }

        }
        super.invalidate();
    }

    /**
     * True only for a non-null, non-empty hint that I18nViewUtil recognizes as a key.
     */
    private boolean isModifyHint() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 6);
        if (dispatcher != null) {
            return (Boolean) ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 6)
                    .accessFunc(6, new Object[0], this);
        }
        return getHint() != null && getHint().length() != 0 && I18nViewUtil.getInstance().isMultiLanKey(getHint().toString());
    }

    @Override
    public TextView getI18nView() {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 7) != null) {
            return (TextView) ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 7)
                    .accessFunc(7, new Object[0], this);
        }
        return this;
    }

    @Override
    public Context getI18nContext() {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 8) != null) {
            return (Context) ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 8)
                    .accessFunc(8, new Object[0], this);
        }
        return getContext();
    }

    @Override
    public void setPreviewText(String previewText) {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 9) != null) {
            ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 9)
                    .accessFunc(9, new Object[]{previewText}, this);
            return;
        }
        // In this widget the preview goes into the hint, not the text.
        setHint(previewText);
    }

    @Override
    public String getI18nKey() {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 10) != null) {
            return (String) ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 10)
                    .accessFunc(10, new Object[0], this);
        }
        return textKey;
    }

    @Override
    public String getI18nText() {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 11) != null) {
            return (String) ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 11)
                    .accessFunc(11, new Object[0], this);
        }
        // Looks the stored key up again, so the result follows the current application id rather
        // than whatever text is shown now.
        return Shark.getStringWithAppid(getSharkApplicationId(), getI18nKey());
    }

    @Override
    public void setSharkApplicationId(String id) {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 12) != null) {
            ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 12)
                    .accessFunc(12, new Object[]{id}, this);
            return;
        }
        // Only the helper's id changes; text and hint already on screen are not looked up again
        // here.
        sharkApplicationHelper.setSharkApplicationId(id);
    }

    public String getHintKey() {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 13) != null) {
            return (String) ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 13)
                    .accessFunc(13, new Object[0], this);
        }
        return hintKey;
    }

    @Override
    public String getSharkApplicationId() {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 14) != null) {
            return (String) ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 14)
                    .accessFunc(14, new Object[0], this);
        }
        // Reads through the helper, so this depends on init having run.
        return sharkApplicationHelper.getSharkApplicationId();
    }

    @Override
    public boolean sharkApplicationIdAttrEnable() {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 15) != null) {
            return (Boolean) ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 15)
                    .accessFunc(15, new Object[0], this);
        }
        return sharkApplicationHelper.sharkApplicationIdAttrEnable();
    }

    @Override
    public String defaultSharkApplicationId() {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 16) != null) {
            return (String) ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9", 16)
                    .accessFunc(16, new Object[0], this);
        }
        // Fallback id that init hands to the helper when the attributes supply none.
        return I18nConstant.INSTANCE.getDefaultSharkID();
    }

}
