/*
 * Applies the same key-to-translation lookup to a ToggleButton's body text and to its on and off
 * labels. setText parks keys in cachedText while the SharkApplicationHelper does not yet exist.
 * init then builds the helper, replays that text, and pushes the current labels back through
 * setTextOn and setTextOff so that keys among them are translated. All of these lookups write one
 * shared textKey field, and the app id travels through II18nView.SavedState on save and restore.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.appid.SharkApplicationHelper;
import com.ctrip.ibu.localization.shark.sharkeditor.I18nEditEventProxy;
import com.ctrip.ibu.localization.shark.util.I18nConstant;
import com.ctrip.ibu.localization.shark.util.I18nViewUtil;

public class I18nToggleButton extends ToggleButton implements II18nView {
    private I18nEditEventProxy eventProxy;
    private Context context;
    private SharkApplicationHelper sharkApplicationHelper;
    private CharSequence cachedText;
    private String textKey;


    public I18nToggleButton(Context context) {
        super(context);
        this.context = context;
        init(context, null, 0);
    }

    public I18nToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs, 0);
    }

    public I18nToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context, attrs, defStyle);
    }

    /**
     * Must run before any label or key lookup, because getSharkApplicationId() dereferences the
     * helper created here.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        sharkApplicationHelper = SharkApplicationHelper.create(
                context,
                attrs,
                defStyle,
                defaultSharkApplicationId()
        );
        if (!TextUtils.isEmpty(cachedText)) {
            // Calls the overridden setText, which now sees a non-null helper and resolves the key.
            setText(cachedText);
            cachedText = null;
        }
        // getTextOn() and getTextOff() return whatever labels the superclass holds. Feeding them
        // back through the overrides turns any key among them into its translation.
        setTextOn(getTextOn());
        setTextOff(getTextOff());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // SavedState here names II18nView.SavedState, the type onRestoreInstanceState checks for.
        SavedState ss = new SavedState(superState);
        ss.sharkAppid = sharkApplicationHelper.getSharkApplicationId();
        ss.attrIdEnable = sharkApplicationHelper.sharkApplicationIdAttrEnable();
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof II18nView.SavedState) {
            II18nView.SavedState ss = (II18nView.SavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());
            sharkApplicationHelper.onRestoreInstanceState(ss.sharkAppid, ss.attrIdEnable);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public void setTextOn(CharSequence text) {
        super.setTextOn(getI18nText(text));
    }


    @Override
    public void setTextOff(CharSequence text) {
        super.setTextOff(getI18nText(text));
    }

    /**
     * Null becomes an empty label. A key overwrites textKey, which setText also writes, so if both
     * labels and the body text are keys, getI18nKey() returns whichever was set last.
     */
    private CharSequence getI18nText(CharSequence text) {
        if (text == null) {
            text = "";
        } else if (I18nViewUtil.getInstance().isMultiLanKey(text.toString()) && !isInEditMode()) {
            textKey = text.toString();
            text = Shark.getStringWithAppid(getSharkApplicationId(), textKey);
        }
        return text;
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        if (TextUtils.isEmpty(text)) {
            super.setText("", type);
            return;
        }
        // Keys stay raw in the layout editor; plain text leaves textKey unchanged.
        if (I18nViewUtil.getInstance().isMultiLanKey(text.toString()) && !isInEditMode()) {
            if (sharkApplicationHelper != null) {
                textKey = text.toString();
                super.setText(Shark.getStringWithAppid(getSharkApplicationId(),
                        text.toString()), type);
            } else {
                // Called from the super constructor before init(); resolved later in init()
                cachedText = text;
                super.setText("", type);
            }
        } else {
            super.setText(text, type);
        }
    }

    @Override
    public void setPreviewText(String previewText) {
        // Resolves to setText(CharSequence), so a preview that is a key is translated.
        setText(previewText);
    }

    @Override
    public TextView getI18nView() {
        return this;
    }

    @Override
    public String getI18nKey() {
        return textKey;
    }

    @Override
    public Context getI18nContext() {
        return context;
    }

    @Override
    public String getI18nText() {
        // Looks up only the single stored key, so the result reflects one label or the body text,
        // not all three.
        return Shark.getStringWithAppid(getSharkApplicationId(), getI18nKey());
    }

    @Override
    public void setSharkApplicationId(String sharkApplicationId) {
        sharkApplicationHelper.setSharkApplicationId(sharkApplicationId);
    }

    @Override
    public String getSharkApplicationId() {
        return sharkApplicationHelper.getSharkApplicationId();
    }

    @Override
    public boolean sharkApplicationIdAttrEnable() {
        return sharkApplicationHelper.sharkApplicationIdAttrEnable();
    }

    @Override
    public String defaultSharkApplicationId() {
        return I18nConstant.INSTANCE.getDefaultSharkID();
    }
}
