/*
 * A checked text view that shows text looking like a localization key as its Shark translation
 * under the view's application id, and records the key for the II18nView hooks. A
 * SharkApplicationHelper, created in init from the attributes with the default id as a fallback,
 * owns that id; resolution, state saving and the id accessors all use it. Key text set by the
 * parent constructor, before the helper exists, is parked in cachedText and replayed at the end of
 * construction.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.appid.SharkApplicationHelper;
import com.ctrip.ibu.localization.shark.sharkeditor.I18nEditEventProxy;
import com.ctrip.ibu.localization.shark.util.I18nConstant;
import com.ctrip.ibu.localization.shark.util.I18nViewUtil;

public class I18nCheckedTextView extends AppCompatCheckedTextView implements II18nView {

    /**
     * Key behind the current text. Only key-shaped text or the String-key overload sets it; plain
     * text leaves the previous key in place.
     */
    private String textKey;
    /**
     * Has no initializer, so whatever the super constructor stores here is not reset before init
     * runs.
     */
    private CharSequence cachedText;
    private I18nEditEventProxy eventProxy;
    private SharkApplicationHelper sharkApplicationHelper;
    private Context context;

    public I18nCheckedTextView(Context context) {
        super(context);
        this.context = context;
        init(context, null, 0);
    }

    public I18nCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs, 0);
    }


    public I18nCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs, defStyleAttr);
    }


    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Created before the replay below, since resolving a key needs the helper's application
        // id.
        sharkApplicationHelper = SharkApplicationHelper.create(context, attrs, defStyleAttr, defaultSharkApplicationId());
        // Text set by the super constructor before the helper existed is applied now
        if (!TextUtils.isEmpty(cachedText)) {
            setText(cachedText);
            cachedText = null;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Adds the application id and attribute flag to the parent state; onRestoreInstanceState
        // reads back the same SavedState type.
        Parcelable parcelable = super.onSaveInstanceState();
        II18nView.SavedState savedState = new II18nView.SavedState(parcelable);
        savedState.sharkAppid = sharkApplicationHelper.getSharkApplicationId();
        savedState.attrIdEnable = sharkApplicationHelper.sharkApplicationIdAttrEnable();
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A foreign state type is handed to the parent unchanged, and the helper keeps its
        // constructed id.
        if (state instanceof II18nView.SavedState) {
            II18nView.SavedState savedState = (II18nView.SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            sharkApplicationHelper.onRestoreInstanceState(savedState.sharkAppid, savedState.attrIdEnable);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {

        // Null or empty text shows as an empty string.
        if (TextUtils.isEmpty(text)) {
            super.setText("", type);
            return;
        }

        // Non-key text, and all text in the layout editor, is displayed as given without updating
        // textKey.
        if (!I18nViewUtil.getInstance().isMultiLanKey(text.toString()) || isInEditMode()) {
            super.setText(text, type);
            return;
        }

        // Reached only during the parent constructor; the key is kept for init while the view
        // shows nothing.
        if (sharkApplicationHelper == null) {
            cachedText = text;
            super.setText("", type);
            return;
        }

        // Example: a key from XML lands here on the replay from init, is stored, and its
        // translation is shown.
        textKey = text.toString();
        super.setText(Shark.getStringWithAppid(getSharkApplicationId(), text.toString()), type);
    }

    public void setText(@StringRes int textId, Object... args) {
        // The translated string goes back through the CharSequence setText and meets the same
        // empty and key checks.
        setText(Shark.getStringWithAppid(getSharkApplicationId(), textId, args));
    }

    public void setText(String textKey, Object... args) {
        // Stored before resolving, since the CharSequence path sets textKey only for key-shaped
        // text.
        this.textKey = textKey;
        setText(Shark.getStringWithAppid(getSharkApplicationId(), textKey, args));
    }

    @Override
    public boolean performClick() {
        return super.performClick();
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
    public void setPreviewText(String previewText) {
        // The one-argument CharSequence setText wins overload resolution over the varargs String
        // version, so the preview passes the key check instead of becoming the key.
        setText(previewText);
    }

    @Override
    public String getI18nText() {
        // Looks the stored key up again with the current application id and no format arguments.
        return Shark.getStringWithAppid(getSharkApplicationId(), getI18nKey());
    }

    @Override
    public void setSharkApplicationId(String applicationId) {
        sharkApplicationHelper.setSharkApplicationId(applicationId);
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
