/*
 * An EditText that replaces multi-language keys with looked-up strings, both in its text and in
 * its hint, using the app id held by a SharkApplicationHelper. setText resolves text keys and
 * remembers the last one. invalidate resolves a hint key. Both wait until init has built the
 * helper; a text key that arrives earlier is parked and replayed. The helper's app id and
 * attribute flag travel through saved instance state, so a restored view looks strings up under
 * the same id.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.appid.SharkApplicationHelper;
import com.ctrip.ibu.localization.shark.sharkeditor.I18nEditEventProxy;
import com.ctrip.ibu.localization.shark.sharkeditor.SharkEditor;
import com.ctrip.ibu.localization.shark.util.I18nConstant;
import com.ctrip.ibu.localization.shark.util.I18nViewUtil;

public class I18nEditText extends AppCompatEditText implements II18nView {

    private Context context;
    /**
     * Last key resolved by setText; plain text does not clear it, so getI18nKey and getI18nText
     * keep referring to the previous key.
     */
    private String textKey;
    /**
     * Last hint key seen by invalidate; it stays set after the hint is replaced, because the
     * looked-up string no longer counts as a key.
     */
    private String hintKey;

    // 用以缓存text,如果加载视图时sharkApplicationHelper还未生效,此时不能获取国际化文案
    private CharSequence cachedText;
    private I18nEditEventProxy eventProxy;
    private SharkApplicationHelper sharkApplicationHelper;

    public I18nEditText(final Context context) {
        super(context);
        this.context = context;
        init(context, null, 0);
    }

    public I18nEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs, 0);
    }

    public I18nEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs, defStyleAttr);
    }

    /**
     * The helper field is null until the first statement here runs, so any setText made earlier
     * (for example from the superclass constructor) goes to cachedText. That text is replayed once
     * the helper exists and then cleared, and invalidate resolves a hint key given in layout
     * attributes.
     */
    private void init(final Context context, AttributeSet attrs, int defStyleAttr) {
        sharkApplicationHelper = SharkApplicationHelper.create(context, attrs, defStyleAttr, defaultSharkApplicationId());
        if (!TextUtils.isEmpty(cachedText)) {
            setText(cachedText);
            cachedText = null;
        }
        invalidate();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        //用SavedState来保存要保存的数据.
        II18nView.SavedState ss = new II18nView.SavedState(superState);
        ss.sharkAppid = sharkApplicationHelper.getSharkApplicationId();
        ss.attrIdEnable = sharkApplicationHelper.sharkApplicationIdAttrEnable();
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only state saved by this view is unwrapped; any other Parcelable goes to the superclass
        // unchanged.
        if (state instanceof II18nView.SavedState) {
            II18nView.SavedState ss = (II18nView.SavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());
            sharkApplicationHelper.onRestoreInstanceState(ss.sharkAppid, ss.attrIdEnable);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null and empty text both end up as an empty string.
        if (TextUtils.isEmpty(text)) {
            super.setText("", type);
        } else if (I18nViewUtil.getInstance().isMultiLanKey(text.toString()) && !isInEditMode()) {
            // A null helper means init has not run yet; the key is parked and the view shows empty
            // text until init replays it.
            if (sharkApplicationHelper == null) {
                cachedText = text;
                super.setText("", type);
            } else {
                //设置了key但是并没有设置文案
                textKey = text.toString();
                super.setText(Shark.getStringWithAppid(getSharkApplicationId(), text.toString()), type);
            }
        } else {
            super.setText(text, type);
        }
    }

    @Override
    public void invalidate() {
        // The null check skips the lookup for invalidations that happen before init has created
        // the helper.
        if (isModifyHint() && sharkApplicationHelper != null) {
            CharSequence hint = getHint();
            hintKey = hint.toString();
            String result = Shark.getStringWithAppid(getSharkApplicationId(), hintKey);
            // If the lookup result still looks like a key, the hint keeps the raw key, and the
            // next invalidate tries the lookup again.
            if (!I18nViewUtil.getInstance().isMultiLanKey(result)) {
                // With the editor enabled, the hint is built from the looked-up result without
                // its bind id.
                if (SharkEditor.INSTANCE.getEnable()) {
                    this.setHint(SharkEditor.INSTANCE.getTextWithoutBindID(result));
                } else {
                    this.setHint(result);
                }
            }
        }
        super.invalidate();
    }

    private boolean isModifyHint() {
        // A null or empty hint never counts as a key, so no lookup happens for it.
        return (this.getHint() != null && this.getHint().length() != 0) && I18nViewUtil.getInstance().isMultiLanKey(getHint().toString());
    }

    @Override
    public Context getI18nContext() {
        return context;
    }

    @Override
    public String getI18nKey() {
        return textKey;
    }

    @Override
    public String getI18nText() {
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

    @Override
    public TextView getI18nView() {
        return this;
    }

    @Override
    public void setPreviewText(String text) {
        // Preview text goes into the hint, so the typed content is left untouched.
        setHint(text);
    }

    public String getHintKey() {
        return hintKey;
    }
}
