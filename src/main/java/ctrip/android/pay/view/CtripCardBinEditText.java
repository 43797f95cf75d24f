/*
 * Builds a card-number entry from an edit text on the left and a 20dp SVG icon pinned to the
 * right, both created in the constructor once the XML attributes have been read. The internal text
 * watcher drives the icon. When there is text it shows a delete icon with a press color selector.
 * When the text is empty it either hides the icon or shows a scan-card camera icon, depending on
 * the debit and card-scan flags. Every text event is then forwarded to an external watcher. Clicks
 * on the edit text are relayed to the listener given to setOnClickListener, while clicks on the
 * icon go to the listener given to setCleanImgOnClickListener.
 */
package ctrip.android.pay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardEditText;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.pay.R;
import ctrip.android.pay.business.utils.SVGUtil;
import ctrip.business.util.DeviceInfoUtil;

/**
 * Each method starts with the same guard: if ASMUtils.getInterface returns a replacement for this
 * key and index, the call is handed to it and the body below is skipped.
 */
public class CtripCardBinEditText extends RelativeLayout {
    private static final int DEFAULT_INPUT_MAX_LENGTH = 300;
    private static final int EDITTEXT_DEFAULT_STYLE = R.style.pay_20_333333;
    private static final int EDITTEXT_HINT_COLOR = R.color.pay_color_d8d8d8;
    /**
     * Fixed view id for the icon. The edit text's LEFT_OF rule in the constructor refers to this
     * id, so both must keep using this constant.
     */
    protected static final int CLEAN_IMG_ID = 273;
    private String mHintValue = "";
    /**
     * Hint color as a resource id. It is resolved to a color value only in the constructor,
     * because setEditorHintColor expects a resolved color.
     */
    private int nHintColor = EDITTEXT_HINT_COLOR;
    private int nEditStyle = EDITTEXT_DEFAULT_STYLE;
    /**
     * Background resource read from XML, where 0 means none. The constructor applies it only when
     * it is greater than 0.
     */
    private int nEditBackground = 0;
    private TextWatcher mExternTextWatch = null;
    private CtripKeyboardEditText mEditText;
    private int nMaxLength = DEFAULT_INPUT_MAX_LENGTH;
    private SVGImageView mCleanImg;
    private View.OnClickListener mOnClickListener;
    private boolean mIsSupportCardIO = true;//是否支持扫卡
    /**
     * Checked only in afterTextChanged when the text becomes empty. When true, the icon is hidden
     * whatever the card-scan flag says.
     */
    private boolean mIsFromDebit;
    /**
     * True while the delete icon still needs to be set up. afterTextChanged clears it on the first
     * non-empty text and sets it again on empty text, so the setup runs once per change from empty
     * to non-empty, not on every keystroke.
     */
    private boolean mNeedSetCleanImg = true;
    /**
     * Registered on the edit text, not on this layout, so a listener passed to setOnClickListener
     * fires only when the edit text is clicked.
     */
    private View.OnClickListener mCleanListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("b70f9c44c46df3feda48afb5529fd634", 1) != null) {
                ASMUtils.getInterface("b70f9c44c46df3feda48afb5529fd634", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            // The instanceof check passes for the edit text, the only view this listener is
            // attached to.
            if (v instanceof EditText && mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        }
    };
    private OnFocusChangeListener mEditorFocusChangedListener = new OnFocusChangeListener() {

        public void onFocusChange(View v, boolean hasFocus) {
            if (ASMUtils.getInterface("2115b8fde3e7a3bc7cd9fdc149cc1e2b", 1) != null) {
                ASMUtils.getInterface("2115b8fde3e7a3bc7cd9fdc149cc1e2b", 1).accessFunc(1, new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            // Mirrors the edit text's focus into this layout's selected state, so a state-list
            // background on the layout can show focus.
            setSelected(hasFocus);
        }
    };

    private TextWatcher mTextWatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ASMUtils.getInterface("db8df0124bed8293220be6150508549b", 1) != null) {
                ASMUtils.getInterface("db8df0124bed8293220be6150508549b", 1).accessFunc(1, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
                return;
            }
            if (mExternTextWatch != null) {
                mExternTextWatch.onTextChanged(s, start, before, count);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (ASMUtils.getInterface("db8df0124bed8293220be6150508549b", 2) != null) {
                ASMUtils.getInterface("db8df0124bed8293220be6150508549b", 2).accessFunc(2, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
                return;
            }
            if (mExternTextWatch != null) {
                mExternTextWatch.beforeTextChanged(s, start, count, after);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ASMUtils.getInterface("db8df0124bed8293220be6150508549b", 3) != null) {
                ASMUtils.getInterface("db8df0124bed8293220be6150508549b", 3).accessFunc(3, new Object[]{s}, this);
                return;
            }
            // For example, typing 6, 2, 2 sets up the delete icon on the 6 only, because the flag
            // is cleared then. Deleting back to empty sets the flag again, so the next character
            // repeats the setup.
            if (s.length() > 0) {

                if (mNeedSetCleanImg) {
                    showClearButton(true);
                    mCleanImg.setSvgPaintColor(getResources().getColor(R.color.pay_color_eeeeee));
                    mCleanImg.setSvgSrc(R.raw.pay_draw_delete_icon, getContext());
                    // Adds press feedback through SVGUtil, using the delete icon for both states
                    // with the pressed grey and hint colors.
                    setClearImgPressColorSelector();
                    mNeedSetCleanImg = false;
                }
            } else {
                mNeedSetCleanImg = true;
                // On empty text the debit flag takes precedence over the card-scan flag, and with
                // neither flag set the icon is hidden as well.
                if (mIsFromDebit) {
                    showClearButton(false);
                } else if (mIsSupportCardIO) {
                    mCleanImg.setSvgPaintColor(getResources().getColor(R.color.pay_btn_arrow_blue));
                    mCleanImg.setSvgSrc(R.raw.pay_icon_scan_card_camra_svg, getContext());
                    // This branch keeps the icon's current visibility and only swaps its color and
                    // source and drops its touch listener.
                    mCleanImg.setOnTouchListener(null);
                } else {
                    showClearButton(false);
                }

            }
            // The external watcher runs after the icon has been updated, so it sees the icon state
            // that matches the new text.
            if (mExternTextWatch != null) {
                mExternTextWatch.afterTextChanged(s);
            }
        }
    };

    /**
     * Constructor for code use. It passes null attrs, so initFromAttributes falls back to defaults
     * and no background is set.
     */
    public CtripCardBinEditText(Context context) {
        this(context, null);
    }

    public CtripCardBinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run first, because the style, hint, hint color, background and max length fields it
        // fills are read by the steps below.
        initFromAttributes(context, attrs);// 读取属性
        if (nEditBackground > 0) {
            setBackgroundResource(nEditBackground);
        }
        mCleanImg = new SVGImageView(context);
        mCleanImg.setId(CLEAN_IMG_ID);
        RelativeLayout.LayoutParams leftImgParams = new RelativeLayout.LayoutParams(DeviceInfoUtil.getPixelFromDip(getResources().getDisplayMetrics(), 20), DeviceInfoUtil.getPixelFromDip(getResources().getDisplayMetrics(), 20));
        leftImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        leftImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // These margins are raw pixels, unlike the 20dp size and the 2dp text padding, which go
        // through DeviceInfoUtil.getPixelFromDip.
        leftImgParams.leftMargin = 2;
        leftImgParams.rightMargin = 2;
        addView(mCleanImg, leftImgParams);
        mEditText = new CtripKeyboardEditText(context);
        // Removes the edit text's own background so that only the layout's background shows.
        mEditText.setBackgroundResource(0);
        mEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mEditText.setTextAppearance(getContext(), nEditStyle);
        mEditText.setHint(mHintValue);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditText.setPadding(DeviceInfoUtil.getPixelFromDip(getResources().getDisplayMetrics(), 2), 0, DeviceInfoUtil.getPixelFromDip(getResources().getDisplayMetrics(), 2),
                0);
        setEditorHintColor(getResources().getColor(nHintColor));
        // The max length from XML is used as given here. The 0 to 300 range check exists only in
        // setInputMaxLength.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(nMaxLength)});
        RelativeLayout.LayoutParams mEditTextParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mEditTextParam.addRule(RelativeLayout.LEFT_OF, CLEAN_IMG_ID);
        mEditTextParam.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(mEditText, mEditTextParam);
        // Listeners are attached only after both children exist, since the text watcher changes
        // mCleanImg on every edit.
        mEditText.addTextChangedListener(mTextWatch);
        mEditText.setOnFocusChangeListener(mEditorFocusChangedListener);
        mEditText.setOnClickListener(mCleanListener);
    }

    /**
     * Fills the style, background, hint, hint color and max length from the card_bin_edit_*
     * attributes, each with its own default, and recycles the TypedArray after reading.
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 1) != null) {
            ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 1).accessFunc(1, new Object[]{context, attrs}, this);
            return;
        }
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CtripCardBinEditText);
            nEditStyle = attributes.getResourceId(R.styleable.CtripCardBinEditText_card_bin_edit_appearance, EDITTEXT_DEFAULT_STYLE);
            nEditBackground = attributes.getResourceId(R.styleable.CtripCardBinEditText_card_bin_edit_background, 0);
            // getString returns null when the attribute is absent, so the hint can be null, just
            // as in the branch without attrs.
            mHintValue = attributes.getString(R.styleable.CtripCardBinEditText_card_bin_edit_hint_value);
            nHintColor = attributes.getResourceId(R.styleable.CtripCardBinEditText_card_bin_edit_hint_color, EDITTEXT_HINT_COLOR);
            nMaxLength = attributes.getInt(R.styleable.CtripCardBinEditText_card_bin_edit_maxLength, DEFAULT_INPUT_MAX_LENGTH);
            attributes.recycle();
        } else {
            nEditStyle = EDITTEXT_DEFAULT_STYLE;
            mHintValue = null;
            nMaxLength = DEFAULT_INPUT_MAX_LENGTH;
        }
    }

    /**
     * Icon clicks are wired only here; setOnClickListener does not reach the icon.
     */
    public void setCleanImgOnClickListener(OnClickListener l) {
        if (ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 2) != null) {
            ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 2).accessFunc(2, new Object[]{l}, this);
            return;
        }
        mCleanImg.setOnClickListener(l);
    }

    public String getEditorText() {
        if (ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 3) != null) {
            return (String) ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 3).accessFunc(3, new Object[0], this);
        }
        return mEditText.getText().toString();
    }

    /**
     * Overload that takes a resource id and sets it on this layout, not on the inner edit text.
     */
    public void setBackground(int bgId) {
        if (ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 4) != null) {
            ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 4).accessFunc(4, new Object[]{new Integer(bgId)}, this);
            return;
        }
        setBackgroundResource(bgId);
    }

    public void setEditorText(CharSequence text) {
        if (ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 5) != null) {
            ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 5).accessFunc(5, new Object[]{text}, this);
            return;
        }
        // setText runs mTextWatch, so the icon updates as if the text had been typed.
        mEditText.setText(text);
    }

    public void setInputType(int type) {
        if (ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 6) != null) {
            ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 6).accessFunc(6, new Object[]{new Integer(type)}, this);
            return;
        }
        // Replaces the TYPE_CLASS_TEXT input type set in the constructor.
        mEditText.setInputType(type);
    }

    public void setInputMaxLength(int length) {
        if (ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 7) != null) {
            ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 7).accessFunc(7, new Object[]{new Integer(length)}, this);
            return;
        }
        // Lengths outside 0 to 300 are ignored without notice and the old limit stays. For
        // example, 19 installs a 19-character filter, while 400 does nothing.
        if (length < 0 || length > DEFAULT_INPUT_MAX_LENGTH) {
            return;
        }
        // Replaces the whole filter array, which drops the length filter installed by the
        // constructor.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        if (ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 8) != null) {
            ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 8).accessFunc(8, new Object[]{l}, this);
            return;
        }
        // Only stores the listener for mCleanListener to relay. It is not registered on this
        // layout, so taps on the padding or on the icon do not call it.
        mOnClickListener = l;
    }

    public EditText getmEditText() {
        if (ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 9) != null) {
            return (EditText) ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 9).accessFunc(9, new Object[0], this);
        }
        // Exposes the inner edit text itself rather than a wrapper.
        return mEditText;
    }

    public void setEditorHintColor(int color) {
        if (ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 10) != null) {
            ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 10).accessFunc(10, new Object[]{new Integer(color)}, this);
            return;
        }
        // Expects a resolved color value, not a resource id.
        mEditText.setHintTextColor(color);
    }

    public void setSelection(int start) {
        if (ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 11) != null) {
            ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 11).accessFunc(11, new Object[]{new Integer(start)}, this);
            return;
        }
        mEditText.setSelection(start);
    }

    public void setCleanImg(int colorId, int svgId) {
        if (ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 12) != null) {
            ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 12).accessFunc(12, new Object[]{new Integer(colorId), new Integer(svgId)}, this);
            return;
        }
        // Takes a color resource id and a raw SVG id. The next afterTextChanged can replace the
        // icon again.
        mCleanImg.setSvgPaintColor(getResources().getColor(colorId));
        mCleanImg.setSvgSrc(svgId, getContext());
    }

    public void setIsFromDebit(boolean isFromDebit) {
        if (ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 13) != null) {
            ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 13).accessFunc(13, new Object[]{new Byte(isFromDebit ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Read only on the next change to empty text; the icon is not refreshed here.
        mIsFromDebit = isFromDebit;
    }

    public void showClearButton(boolean isShow) {
        if (ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 14) != null) {
            ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 14).accessFunc(14, new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Uses GONE rather than INVISIBLE, so the hidden icon takes no space.
        mCleanImg.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setIsSupportCardIO(boolean mIsSupportCardIO) {
        if (ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 15) != null) {
            ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 15).accessFunc(15, new Object[]{new Byte(mIsSupportCardIO ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Like the debit flag, this takes effect only when the text next becomes empty.
        this.mIsSupportCardIO = mIsSupportCardIO;
    }

    public void setClearImgPressColorSelector() {
        if (ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 16) != null) {
            ASMUtils.getInterface("f4d37747c78e371c6d9398d25441d38c", 16).accessFunc(16, new Object[0], this);
            return;
        }
        // afterTextChanged calls this whenever the delete icon is first shown after empty text.
        SVGUtil.setColorSelector(getContext(), mCleanImg, R.color.ui_clear_grey_pressed, R.raw.pay_draw_delete_icon, R.color.ui_edit_hint, R.raw.pay_draw_delete_icon);
    }
}
