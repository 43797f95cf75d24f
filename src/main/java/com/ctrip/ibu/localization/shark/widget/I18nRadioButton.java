/*
 * A RadioButton that replaces a multi-language key passed as text with the string looked up under
 * the app id of its SharkApplicationHelper, and remembers that key. A key set before init has
 * created the helper is cached and replayed afterwards. Extra setText overloads look up a string
 * resource or a key together with format arguments. The helper's app id and attribute flag are
 * kept across saved instance state.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.appid.SharkApplicationHelper;
import com.ctrip.ibu.localization.shark.sharkeditor.I18nEditEventProxy;
import com.ctrip.ibu.localization.shark.util.I18nConstant;
import com.ctrip.ibu.localization.shark.util.I18nViewUtil;

public class I18nRadioButton extends AppCompatRadioButton implements II18nView {
    private Context context;
    /**
     * Last key resolved or set through setText; plain text does not clear it.
     */
    private String textKey;
    // 用以缓存text,如果加载视图时sharkApplicationHelper还未生效,此时不能获取国际化文案
    private CharSequence cachedText;
    private I18nEditEventProxy eventProxy;
    private SharkApplicationHelper sharkApplicationHelper;

    public I18nRadioButton(final Context context) {
        super(context);
        this.context = context;
        init(context, null, 0);
    }

    public I18nRadioButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs, 0);
    }

    public I18nRadioButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs, defStyleAttr);
    }

    /**
     * The helper is null until its first statement runs, so a key set from the superclass
     * constructor sits in cachedText and is applied here, then dropped. Unlike the EditText, no
     * hint lookup happens.
     */
    private void init(final Context context, AttributeSet attrs, int defStyleAttr) {
        sharkApplicationHelper = SharkApplicationHelper.create(context, attrs, defStyleAttr, defaultSharkApplicationId());
        if (!TextUtils.isEmpty(cachedText)) {
            setText(cachedText);
            cachedText = null;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        //begin boilerplate code that allows parent classes to save state
        Parcelable superState = super.onSaveInstanceState();
        //用SavedState来保存要保存的数据.
        II18nView.SavedState ss = new II18nView.SavedState(superState);
        // The app id and the attribute flag are saved next to the superclass state so restoring
        // brings back the same lookup id.
        ss.sharkAppid = sharkApplicationHelper.getSharkApplicationId();
        ss.attrIdEnable = sharkApplicationHelper.sharkApplicationIdAttrEnable();
        //end
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only state saved by this view is unwrapped; anything else goes straight to the
        // superclass.
        if (state instanceof II18nView.SavedState) {
            II18nView.SavedState ss = (II18nView.SavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());
            sharkApplicationHelper.onRestoreInstanceState(ss.sharkAppid, ss.attrIdEnable);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Context getI18nContext() {
        return context;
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
    public void setText(CharSequence text, BufferType type) {
        // Null and empty text both become an empty string.
        if (TextUtils.isEmpty(text)) {
            super.setText("", type);
        } else if (I18nViewUtil.getInstance().isMultiLanKey(text.toString()) && !isInEditMode()) {
            // A null helper means the call came before init; the key is parked, and the button
            // shows empty text until init replays it.
            if (sharkApplicationHelper == null) {
                cachedText = text;
                super.setText("", type);
            } else {
                textKey = text.toString();
                super.setText(Shark.getStringWithAppid(getSharkApplicationId(), text.toString()), type);
            }
        } else {
            super.setText(text, type);
        }
    }

    /**
     * For a bare resource id, Java picks TextView's setText(int), so this overload runs only when
     * format arguments are passed. The formatted result then goes through setText(CharSequence).
     */
    public void setText(@StringRes int resid, Object... formatArgs) {
        setText(Shark.getStringWithAppid(getSharkApplicationId(), resid, formatArgs));
    }

    /**
     * A single String argument resolves to setText(CharSequence), so this overload runs only with
     * format arguments. It records the key first; getI18nText later looks the key up without those
     * arguments.
     */
    public void setText(String textKey, Object... formatArgs) {
        this.textKey = textKey;
        setText(Shark.getStringWithAppid(getSharkApplicationId(), textKey, formatArgs));
    }

    @Override
    public void setPreviewText(String text) {
        // Preview goes into the text itself, and a preview string that looks like a key is looked
        // up again.
        setText(text);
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
}
