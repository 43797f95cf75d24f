/*
 * Shows localized text in an AppCompatTextView. Text that I18nViewUtil recognizes as a translation
 * key is replaced with the string Shark returns for the view's Shark application id. Other text
 * passes through unchanged. setText needs the SharkApplicationHelper that init builds, so text
 * arriving during the superclass constructor is parked in cachedText and replayed afterwards. The
 * id and its attribute flag survive state saving through II18nView.SavedState.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.appid.SharkApplicationHelper;
import com.ctrip.ibu.localization.shark.sharkeditor.I18nEditEventProxy;
import com.ctrip.ibu.localization.shark.util.I18nConstant;
import com.ctrip.ibu.localization.shark.util.I18nViewUtil;

public class I18nTextView extends AppCompatTextView implements II18nView {
    private I18nEditEventProxy eventProxy;
    private Context context;
    private SharkApplicationHelper sharkApplicationHelper;
    /**
     * Neither cachedText nor textKey has an initializer, so values assigned while the superclass
     * constructor runs are not reset when this class's construction continues.
     */
    private CharSequence cachedText;
    private String textKey;

    public I18nTextView(Context context) {
        super(context);
        this.context = context;
        init(context, null, 0);
    }

    public I18nTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs, 0);
    }

    public I18nTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context, attrs, defStyle);
    }

    /**
     * Runs after super(...), so the helper is still null during any setText call the TextView
     * constructor makes. defaultSharkApplicationId() is handed to the helper as its default id.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        TextViewAppearanceCompat.resolveLineSpace(this, attrs, defStyle);

        sharkApplicationHelper = SharkApplicationHelper.create(
                context,
                attrs,
                defStyle,
                defaultSharkApplicationId()
        );
        // TextView's one-argument setText forwards to the two-argument overload, so replaying the
        // cached key goes back through the override below, which now finds the helper and resolves
        // the key.
        if (!TextUtils.isEmpty(cachedText)) {
            super.setText(cachedText);
            cachedText = null;
        }
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        TextViewAppearanceCompat.resolveLineSpace(this, resId);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        II18nView.SavedState ss = new II18nView.SavedState(superState);
        ss.sharkAppid = sharkApplicationHelper.getSharkApplicationId();
        ss.attrIdEnable = sharkApplicationHelper.sharkApplicationIdAttrEnable();
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // States not produced by onSaveInstanceState here go to the superclass untouched.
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
        // Null and empty text both become an empty string and leave textKey alone.
        if (TextUtils.isEmpty(text)) {
            super.setText("", type);
            return;
        }
        // Keys stay raw in the layout editor and are looked up everywhere else. Plain text leaves
        // textKey as it was, so getI18nKey() keeps returning the last key shown.
        if (I18nViewUtil.getInstance().isMultiLanKey(text.toString()) && !isInEditMode()) {
            if(sharkApplicationHelper != null){
                textKey = text.toString();
                super.setText(Shark.getStringWithAppid(getSharkApplicationId(),
                        text.toString()), type);
            }else {
                // Called from the super constructor before init(); resolved later in init()
                cachedText = text;
                super.setText("", type);
            }
        } else {
            super.setText(text, type);
        }
    }

    /**
     * Resolves the resource with vars and shows the result; this path does not update textKey.
     */
    public void setText(@StringRes int resId, Object... vars) {
        setText(Shark.getStringWithAppid(getSharkApplicationId(),resId, vars));
    }

    /**
     * The key is recorded before the lookup so getI18nText() can resolve it again later, though
     * that later lookup passes no vars.
     */
    public void setText(String i18nKey, Object... vars) {
        textKey = i18nKey;
        setText(Shark.getStringWithAppid(this.getSharkApplicationId(),i18nKey, vars));
    }

    /**
     * Looks the stored key up again on every call, using whatever application id the helper holds
     * at that moment.
     */
    @Override
    public String getI18nText() {
        return Shark.getStringWithAppid(this.getSharkApplicationId(),this.getI18nKey());
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public String getI18nKey() {
        return textKey;
    }

    @Override
    public TextView getI18nView() {
        return this;
    }

    @Override
    public Context getI18nContext() {
        return context;
    }

    @Override
    public void setPreviewText(String previewText) {
        // With a String argument Java picks setText(CharSequence) over the varargs overload, so a
        // preview that is a key is resolved like any other text.
        setText(previewText);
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
