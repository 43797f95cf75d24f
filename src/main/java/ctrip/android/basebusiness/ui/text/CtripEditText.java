package ctrip.android.basebusiness.ui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardEditText;

/**
 * An edit box with a clear button: a RelativeLayout holding the EditText (child 0) and, at its
 * right, the clear image, shown while the box is focused and holds text. The layout reads
 * android:hint and android:inputType for the inner EditText, which can use the Ctrip keyboard.
 */
public class CtripEditText extends RelativeLayout {
    private static final int CLEAN_BUTTON_ID = 257;

    private final CtripKeyboardEditText mEditText;
    private final ImageView mCleanImg;
    private TextWatcher mExternTextWatch;

    private final TextWatcher mTextWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (mExternTextWatch != null) {
                mExternTextWatch.beforeTextChanged(s, start, count, after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mExternTextWatch != null) {
                mExternTextWatch.onTextChanged(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            showClearButton(mEditText.hasFocus() && s.length() > 0);
            if (mExternTextWatch != null) {
                mExternTextWatch.afterTextChanged(s);
            }
        }
    };

    public CtripEditText(Context context) {
        this(context, null);
    }

    public CtripEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new CtripKeyboardEditText(context);
        mEditText.setBackgroundResource(0);
        mEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType});
            mEditText.setHint(a.getText(0));
            if (a.hasValue(1)) {
                mEditText.setInputType(a.getInt(1, 0));
            }
            a.recycle();
        }
        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editParams.addRule(RelativeLayout.LEFT_OF, CLEAN_BUTTON_ID);
        editParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(mEditText, editParams);

        mCleanImg = new ImageView(context);
        mCleanImg.setId(CLEAN_BUTTON_ID);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#CCCCCC"));
        mCleanImg.setImageDrawable(circle);
        mCleanImg.setVisibility(View.GONE);
        mCleanImg.setOnClickListener(v -> {
            mEditText.setText(null);
            showClearButton(false);
        });
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
        LayoutParams cleanParams = new LayoutParams(size, size);
        cleanParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cleanParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(mCleanImg, cleanParams);

        mEditText.addTextChangedListener(mTextWatch);
        mEditText.setOnFocusChangeListener((view, hasFocus) -> {
            setSelected(hasFocus);
            showClearButton(hasFocus && !TextUtils.isEmpty(mEditText.getText()));
        });
    }

    public EditText getmEditText() {
        return mEditText;
    }

    public String getEditorText() {
        return mEditText.getText().toString();
    }

    public void setEditorText(CharSequence text) {
        mEditText.setText(text);
    }

    public void setEditorWatchListener(TextWatcher watcher) {
        mExternTextWatch = watcher;
    }

    public void showClearButton(boolean show) {
        mCleanImg.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setCleanImgLayoutParams(LayoutParams params) {
        mCleanImg.setLayoutParams(params);
    }

    /** Stops forwarding text changes to the watcher, if it is the one set. */
    public void removeEditorWatchListener(TextWatcher watcher) {
        if (mExternTextWatch == watcher) {
            mExternTextWatch = null;
        }
    }

    public void setEditorHint(String hint) {
        mEditText.setHint(hint);
    }

    public void setEditorHintColor(int color) {
        mEditText.setHintTextColor(color);
    }

    public void setInputType(int inputType) {
        mEditText.setInputType(inputType);
    }

    /** Text appearance of the inner EditText; 0 or -1 keeps the current one. */
    public void setEditTextStyle(int resId) {
        if (resId != 0 && resId != -1) {
            mEditText.setTextAppearance(getContext(), resId);
        }
    }

    public void setEditorFilters(InputFilter[] filters) {
        mEditText.setFilters(filters);
    }

    /** Limits the text to count characters, replacing an earlier limit and keeping other filters. */
    public void setInputMaxLength(int count) {
        List<InputFilter> filters = new ArrayList<>();
        for (InputFilter filter : mEditText.getFilters()) {
            if (!(filter instanceof InputFilter.LengthFilter)) {
                filters.add(filter);
            }
        }
        filters.add(new InputFilter.LengthFilter(count));
        mEditText.setFilters(filters.toArray(new InputFilter[0]));
    }

    public void setSelection(int index) {
        mEditText.setSelection(index);
    }

    public void setCleanImg(int resId) {
        mCleanImg.setImageResource(resId);
    }

    /** The clear image with left and right padding in pixels around it. */
    public void setCleanImg(int resId, int left, int right) {
        mCleanImg.setImageResource(resId);
        mCleanImg.setPadding(left, mCleanImg.getPaddingTop(), right, mCleanImg.getPaddingBottom());
        LayoutParams params = (LayoutParams) mCleanImg.getLayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        mCleanImg.setLayoutParams(params);
    }

    public void setCtripKeyboard(boolean useCtripKeyboard) {
        mEditText.setCtripKeyboard(useCtripKeyboard);
    }

    public void setCtripKeyboard(boolean useCtripKeyboard, View rootView) {
        mEditText.setCtripKeyboard(useCtripKeyboard, rootView);
    }

    public void setCtripKeyboard(boolean useCtripKeyboard, int keyboardType, View rootView) {
        mEditText.setCtripKeyboard(useCtripKeyboard, keyboardType, rootView);
    }

    public void showCtripKeyboard() {
        mEditText.showCtripKeyboard();
    }

    public void hideCtripKeyboard() {
        mEditText.hideCtripKeyboard();
    }
}
