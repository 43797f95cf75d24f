/*
 * Builds a one-line input field as a RelativeLayout that holds an inner keyboard edit text and a
 * clear icon aligned to its right edge. The constructor reads XML attributes into fields first,
 * then builds the icon and the editor from them. It then wires one shared click listener, a focus
 * listener and, on screens at least 720 pixels wide, an internal text watcher. The watcher shows
 * or hides the icon and forwards every callback to one outside watcher. Most public methods hand
 * straight through to the inner editor, and each first offers its call to an ASMUtils handler.
 */
package ctrip.android.pay.business.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardEditText;
import ctrip.android.basebusiness.ui.keyboard.ICtripKeyboardStatusListener;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.pay.business.R;
import ctrip.android.pay.business.component.keyboard.PayNumberKeyboardEditText;
import ctrip.android.pay.business.utils.SVGUtil;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

public class PayEditText extends RelativeLayout {
    /**
     * Minimum display width in pixels, checked by isSupportClearBtn. A 1080-pixel-wide screen
     * qualifies; a 480-pixel one does not.
     */
    public static final int MINI_RESOLUTION_OF_CLEAR_BTN = 720;

    /**
     * Id set on the clear icon so that the editor's LEFT_OF rule can refer to it.
     */
    protected static final int cleanButtonId = R.id.pay_edit_text_clear_button_id;

    private SVGImageView mCleanImg;  // 清除按钮
    private OnCleanButtonClickListerner mOnCleanClickListener;
    private CtripKeyboardEditText mEditText;
    private String mHintValue = "";

    /**
     * Color resource id, not a color value; the constructor resolves it with getColor before
     * passing it to setEditorHintColor.
     */
    private int nHintColor = EDITTEXT_HINT_COLOR;
    private int nEditStyle = EDITTEXT_DEFAULT_STYLE;
    /**
     * Background drawable resource id; only positive values are applied in the constructor, so 0
     * means no background is set.
     */
    private int nEditBackground = 0;
    private int nEditInputType = EditorInfo.TYPE_CLASS_TEXT;
    /**
     * Holds a single outside watcher, reached only through mTextWatch's forwarding; a second
     * setEditorWatchListener call replaces the first rather than adding to it.
     */
    private TextWatcher mExternTextWatch = null;
    /**
     * Length limit from XML with a default of 300; the constructor installs it as a LengthFilter,
     * and setInputMaxLength overwrites it.
     */
    private int nMaxLength = DEFAULT_INPUT_MAX_LENGTH;
    /**
     * Receives clicks on the inner editor, relayed by mCleanListener, rather than clicks on this
     * layout.
     */
    private View.OnClickListener mOnClickListener;
    private String mActionCode = "";

    private static final int DEFAULT_INPUT_MAX_LENGTH = 300;
    private static final int EDITTEXT_DEFAULT_STYLE = R.style.pay_text_16_555555;
    private static final int EDITTEXT_HINT_COLOR = R.color.ui_edit_hint;

    /**
     * Shared by the clear icon and the inner editor; it tells them apart by view type.
     */
    private View.OnClickListener mCleanListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // When ASMUtils.getInterface yields a handler for this key and index, the call goes to
            // it with its arguments boxed in an array, and nothing below runs. Every method in
            // this file begins with the same check under its own index.
            if (ASMUtils.getInterface("9c60ed4289d6bd5e23c4943ac705aaa8", 1) != null) {
                ASMUtils.getInterface("9c60ed4289d6bd5e23c4943ac705aaa8", 1).accessFunc(1, new Object[]{view}, this);
                return;
            }
            if (view instanceof EditText) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(view);
                }
            }
            else if (view instanceof ImageView) {
                // The outside listener is told while the old text is still in the field.
                // setText(null) then empties it, which also fires afterTextChanged when the
                // internal watcher is attached.
                if (mOnCleanClickListener != null) {
                    mOnCleanClickListener.onCleanButtonClicked();
                }
                mEditText.setText(null);
                // Hides the icon directly because on narrow screens no watcher is attached to do
                // it.
                showClearButton(false);
            }
        }
    };

    private OnFocusChangeListener mEditorFocusChangedListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            if (ASMUtils.getInterface("9bc96da07f8feb57da8cd56bc601630a", 1) != null) {
                ASMUtils.getInterface("9bc96da07f8feb57da8cd56bc601630a", 1).accessFunc(1, new Object[]{view, new Byte(b ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            if (b && !StringUtil.emptyOrNull(mActionCode)) {
            }
            // Marks the whole layout selected while the editor has focus, so a state-dependent
            // background on this layout can follow focus.
            setSelected(b);
            // Shows the icon only when the editor is focused and non-empty. This listener is
            // attached on every screen width, so a narrow screen still shows the icon when a field
            // with text gains focus.
            showClearButton(b && !StringUtil.emptyOrNull(mEditText.getText().toString()));
        }
    };

    private TextWatcher mTextWatch = new TextWatcher() {
        // Last text handled by afterTextChanged; it starts empty, so a first empty text is also
        // skipped.
        private String mAfterText = "";

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ASMUtils.getInterface("e2d82a73a52633437a791fa288256dd9", 1) != null) {
                ASMUtils.getInterface("e2d82a73a52633437a791fa288256dd9", 1).accessFunc(1, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
                return;
            }
            if (mExternTextWatch != null) {
                mExternTextWatch.onTextChanged(s, start, before, count);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (ASMUtils.getInterface("e2d82a73a52633437a791fa288256dd9", 2) != null) {
                ASMUtils.getInterface("e2d82a73a52633437a791fa288256dd9", 2).accessFunc(2, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
                return;
            }
            if (mExternTextWatch != null) {
                mExternTextWatch.beforeTextChanged(s, start, count, after);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ASMUtils.getInterface("e2d82a73a52633437a791fa288256dd9", 3) != null) {
                ASMUtils.getInterface("e2d82a73a52633437a791fa288256dd9", 3).accessFunc(3, new Object[]{s}, this);
                return;
            }
            // Skips repeats: setting "12" again over "12" leaves the icon and the outside
            // afterTextChanged untouched. The two callbacks above still forward on every change.
            if (mAfterText.equals(s.toString()))
                return;
            mAfterText = s.toString();

            // Here the icon follows the text alone, whatever the focus.
            showClearButton(s.length() > 0);

            if (mExternTextWatch != null) {
                mExternTextWatch.afterTextChanged(s);
            }
        }

    };

    /**
     * Stored only; mCleanListener reads it when the icon is tapped.
     */
    public void setmOnCleanClickListener(OnCleanButtonClickListerner mOnCleanClickListener) {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 1) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 1).accessFunc(1, new Object[]{mOnCleanClickListener}, this);
            return;
        }
        this.mOnCleanClickListener = mOnCleanClickListener;
    }

    public PayEditText(Context context) {
        this(context, null);
    }

    public PayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run first, because every step below reads the style, hint, input type, hint color,
        // length limit and background that it fills in.
        initFromAttributes(context, attrs);
        if (nEditBackground > 0) {
            setBackgroundResource(nEditBackground);
        }

        // The icon is made and given its id before the editor, and starts GONE.
        mCleanImg = new SVGImageView(context);
        mCleanImg.setId(cleanButtonId);
        mCleanImg.setSvgPaintColor(getResources().getColor(R.color.ui_edit_hint));
        mCleanImg.setSvgSrc(R.raw.pay_draw_delete_icon, context);
        mCleanImg.setVisibility(View.GONE);
        mCleanImg.setOnClickListener(mCleanListener);
        SVGUtil.setColorSelector(getContext(),
            mCleanImg, R.color.ui_clear_grey_pressed, R.raw.pay_draw_delete_icon, R.color.ui_edit_hint,
            R.raw.pay_draw_delete_icon);
        // The icon is a 22dp square on the right edge, vertically centred, with side margins of 2
        // raw pixels rather than 2dp.
        LayoutParams cleanLayoutParam = new LayoutParams(
            DeviceInfoUtil.getPixelFromDip(getResources().getDisplayMetrics(), 22.0f),
            DeviceInfoUtil.getPixelFromDip(getResources().getDisplayMetrics(), 22.0f));
        cleanLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cleanLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
        cleanLayoutParam.leftMargin = 2;
        cleanLayoutParam.rightMargin = 2;
        addView(mCleanImg, cleanLayoutParam);

        // The editor is a PayNumberKeyboardEditText; getmEditText returns this same instance typed
        // as EditText.
        mEditText = new PayNumberKeyboardEditText(context);
        mEditText.setBackgroundResource(0);
        mEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mEditText.setTextAppearance(getContext(), nEditStyle);
        mEditText.setHint(mHintValue);
        mEditText.setInputType(nEditInputType);
        mEditText.setPadding(DeviceInfoUtil.getPixelFromDip(
            getResources().getDisplayMetrics(), 2.0f), 0,
            DeviceInfoUtil.getPixelFromDip(getResources().getDisplayMetrics(), 2.0f), 0);
        // The hint color is resolved from its resource id here because setEditorHintColor takes a
        // color value.
        setEditorHintColor(getResources().getColor(nHintColor));
        // Any later setEditorFilters or setInputMaxLength call replaces this filter array.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(nMaxLength)});
        // keep edit text layout as MATCH_PARENT.
        android.widget.RelativeLayout.LayoutParams editLayoutParam = new android.widget.RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Width MATCH_PARENT combined with LEFT_OF makes the editor span from the parent's left
        // edge to the icon's left edge.
        editLayoutParam.addRule(RelativeLayout.LEFT_OF, cleanButtonId);
        editLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(mEditText, editLayoutParam);

        // Screen width is checked only once, here. The watcher, and with it forwarding to the
        // listener from setEditorWatchListener, exists only when the width is 720 pixels or more.
        if (isSupportClearBtn()) {
            mEditText.addTextChangedListener(mTextWatch);
        }else {
            showClearButton(false);
        }
        mEditText.setOnFocusChangeListener(mEditorFocusChangedListener);
        // Routes editor clicks into mCleanListener, which passes them on to the listener from
        // setOnClickListener.
        mEditText.setOnClickListener(mCleanListener);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 2) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 2).accessFunc(2, new Object[]{context, attrs}, this);
            return;
        }

        // With attributes, each value falls back to its default when absent, except the hint,
        // which becomes null.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.CtripEditText);

            nEditStyle = typedArray.getResourceId(
                    R.styleable.CtripEditText_edit_appearance,
                    EDITTEXT_DEFAULT_STYLE);
            nEditBackground = typedArray.getResourceId(
                    R.styleable.CtripEditText_edit_background, 0);
            mHintValue = typedArray
                    .getString(R.styleable.CtripEditText_edit_hint_value);
            nEditInputType = typedArray.getInt(
                    R.styleable.CtripEditText_edit_inputType, EditorInfo.TYPE_CLASS_TEXT);
            nHintColor = typedArray.getResourceId(
                    R.styleable.CtripEditText_edit_hint_color,
                    EDITTEXT_HINT_COLOR);

            nMaxLength = typedArray.getInt(R.styleable.CtripEditText_edit_maxLength, DEFAULT_INPUT_MAX_LENGTH);

            // The TypedArray is recycled after reading, as the platform requires.
            typedArray.recycle();

        } else {
            // Without attributes the hint is null, while the background and hint color keep their
            // field defaults.
            nEditStyle = EDITTEXT_DEFAULT_STYLE;
            mHintValue = null;
            nEditInputType = EditorInfo.TYPE_CLASS_TEXT;
            nMaxLength = DEFAULT_INPUT_MAX_LENGTH;
        }
    }

    public void setmActionCode(String mActionCode) {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 3) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 3).accessFunc(3, new Object[]{mActionCode}, this);
            return;
        }
        this.mActionCode = mActionCode;
    }

    public String getEditorText() {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 4) != null) {
            return (String) ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 4).accessFunc(4, new Object[0], this);
        }
        // Returns the current text as a String; an empty field gives "".
        return mEditText.getText().toString();
    }

    public void setBackground(int resID) {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 5) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 5).accessFunc(5, new Object[]{resID}, this);
            return;
        }
        // Sets the background of this layout, not of the inner editor.
        setBackgroundResource(resID);
    }

    public void setPadding(int leftDP, int rightDP) {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 6) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 6).accessFunc(6, new Object[]{new Integer(leftDP), new Integer(rightDP)}, this);
            return;
        }
        // Converts both dp values to pixels for the inner editor. Top and bottom are set to 0, and
        // this replaces the 2dp padding from the constructor.
        mEditText.setPadding(DeviceInfoUtil.getPixelFromDip(getResources().getDisplayMetrics(), leftDP), 0,
                DeviceInfoUtil.getPixelFromDip(getResources().getDisplayMetrics(), rightDP), 0);
    }

    public void setEditorHint(CharSequence hint) {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 7) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 7).accessFunc(7, new Object[]{hint}, this);
            return;
        }
        // This CharSequence overload keeps spans, which setEditTextHintStyle relies on.
        mEditText.setHint(hint);
    }

    public void setEditorHint(int hintId) {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 8) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 8).accessFunc(8, new Object[]{hintId}, this);
            return;
        }
        // Resolves a string resource id.
        mEditText.setHint(hintId);
    }

    public void setEditorText(CharSequence str) {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 9) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 9).accessFunc(9, new Object[]{str}, this);
            return;
        }
        mEditText.setText(str);
        // This call runs after setText, so it decides last. When the watcher has just shown the
        // icon for non-empty text, an unfocused field hides it again. A null argument clears the
        // text and leaves the icon to the watcher.
        if (str != null) {
            showClearButton(mEditText.hasFocus()
                    && !StringUtil.emptyOrNull(str.toString()));
        }
    }

    public void setInputType(int Type) {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 10) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 10).accessFunc(10, new Object[]{Type}, this);
            return;
        }
        // Replaces the input type read from XML.
        mEditText.setInputType(Type);
    }

    public void setInputMaxLength(int maxLength) {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 11) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 11)
                    .accessFunc(11, new Object[]{maxLength}, this);
            return;
        }
        // The field is always updated. A value from 0 to 300 installs a single LengthFilter,
        // replacing any filters from setEditorFilters. A negative value removes all filters. A
        // value above 300, such as 500, leaves the current filters and their limit as they were.
        this.nMaxLength = maxLength;
        if (maxLength >= 0 && maxLength <= DEFAULT_INPUT_MAX_LENGTH) {
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        else if (maxLength < 0) {
            mEditText.setFilters(new InputFilter[]{});
        }
    }

    public void setEditorWatchListener(TextWatcher listerner) {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 12) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 12).accessFunc(12, new Object[]{listerner}, this);
            return;
        }
        // Not registered on the editor; passing null stops the forwarding.
        mExternTextWatch = listerner;
    }

    /**
     * Overrides the View method without calling super, so this layout gets no click listener of
     * its own. Only editor clicks reach l, through mCleanListener.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 13) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 13).accessFunc(13, new Object[]{l}, this);
            return;
        }
        mOnClickListener = l;
    }

    public EditText getmEditText() {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 14) != null) {
            return (EditText) ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 14).accessFunc(14, new Object[0], this);
        }
        // Direct changes to the returned view still pass through the attached watcher and
        // listeners.
        return mEditText;
    }

    public void removeEditorWatchListener(TextWatcher listerner) {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 15) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 15).accessFunc(15, new Object[]{listerner}, this);
            return;
        }
        // Removes only watchers registered directly on the inner editor. The one from
        // setEditorWatchListener is not registered there, so its forwarded calls continue. Passing
        // getmTextWatch() removes the internal watcher.
        if (listerner != null)
            mEditText.removeTextChangedListener(listerner);
    }

    public void setEditorHint(String hint) {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 16) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 16).accessFunc(16, new Object[]{hint}, this);
            return;
        }
        // Java picks this overload over the CharSequence one for String arguments.
        mEditText.setHint(hint);
    }

    public void setEditorHintColor(int colorId) {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 17) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 17).accessFunc(17, new Object[]{colorId}, this);
            return;
        }
        // The value is used as a color value, not a resource id, in the same way as in the
        // constructor.
        mEditText.setHintTextColor(colorId);
    }

    public void setEditorFilters(InputFilter[] inputFilters) {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 18) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 18).accessFunc(18, new Object[]{inputFilters}, this);
            return;
        }
        // A non-null array replaces every filter, including the length filter; null leaves the
        // filters as they are.
        if (inputFilters != null) {
            mEditText.setFilters(inputFilters);
        }
    }

    public void setEditTextStyle(int styleId) {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 19) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 19).accessFunc(19, new Object[]{styleId}, this);
            return;
        }
        if (mEditText == null)
            return;
        // Applies a text appearance style resource to the editor's text, not to its hint.
        mEditText.setTextAppearance(getContext(), styleId);
    }

    public void setEditorColor(int color) {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 20) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 20).accessFunc(20, new Object[]{color}, this);
            return;
        }
        if (mEditText != null)
            mEditText.setTextColor(color);
    }

    public void showClearButton(boolean isShow) {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 21) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 21).accessFunc(21, new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // GONE, unlike INVISIBLE, takes no layout space.
        mCleanImg.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setSVGCleanImg(int svgSrc, int svgColor) {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 22) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 22).accessFunc(22, new Object[]{svgSrc, svgColor}, this);
            return;
        }
        // Changes only the color and the drawing; the icon keeps its size, position and padding.
        mCleanImg.setSvgPaintColor(svgColor);
        mCleanImg.setSvgSrc(svgSrc, getContext());
    }

    public void setSelection(int position) {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 23) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 23).accessFunc(23, new Object[]{position}, this);
            return;
        }
        // The position must lie within the text, or EditText.setSelection throws
        // IndexOutOfBoundsException.
        mEditText.setSelection(position);
    }

    public void setCtripKeyboard(boolean isSystem) {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 24) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 24).accessFunc(24, new Object[]{new Byte(isSystem ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // This and the keyboard methods below pass straight through to the inner editor.
        mEditText.setCtripKeyboard(isSystem);
    }

    public void setCtripKeyboard(boolean isSystem, View avoidView) {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 25) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 25).accessFunc(25, new Object[]{new Byte(isSystem ? (byte) 1 : (byte) 0), avoidView}, this);
            return;
        }
        mEditText.setCtripKeyboard(isSystem, avoidView);
    }

    public void setCtripKeyboard(boolean isSystem, int avoidHeight, View avoidView) {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 26) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 26).accessFunc(26, new Object[]{new Byte(isSystem ? (byte) 1 : (byte) 0), avoidHeight, avoidView}, this);
            return;
        }
        mEditText.setCtripKeyboard(isSystem, avoidHeight, avoidView);
    }

    public void hideCtripKeyboard() {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 27) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 27).accessFunc(27, new Object[0], this);
            return;
        }
        mEditText.hideCtripKeyboard();
    }

    public void showCtripKeyboard() {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 28) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 28).accessFunc(28, new Object[0], this);
            return;
        }
        mEditText.showCtripKeyboard();
    }

    public void setOnInputFinishListener(CtripKeyboardEditText.OnInputFinishListener listener) {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 29) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 29).accessFunc(29, new Object[]{listener}, this);
            return;
        }
        mEditText.setOnInputFinishListener(listener);
    }

    public void setCtripKeyboardStatusListener(ICtripKeyboardStatusListener listener) {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 30) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 30).accessFunc(30, new Object[]{listener}, this);
            return;
        }
        mEditText.setCtripKeyboardStatusListener(listener);
    }

    public int getKeyboardHeight() {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 31) != null) {
            // The handler's Object result is unboxed from Integer here.
            return (Integer) ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 31).accessFunc(31, new Object[0], this);
        }
        return mEditText.getKeyboardHeight();
    }

    /**
     * @return the mTextWatch
     */
    public TextWatcher getmTextWatch() {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 32) != null) {
            return (TextWatcher) ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 32).accessFunc(32, new Object[0], this);
        }
        // Exposing the watcher lets callers remove it with removeEditorWatchListener, which stops
        // both icon updates and forwarding.
        return mTextWatch;
    }

    public interface OnCleanButtonClickListerner {
        /**
         * Called before the text is cleared.
         */
        void onCleanButtonClicked();
    }

    /**
     * Return whether support edit's key clean function, based on the screen width.
     * @return Return support or not.
     */
    public boolean isSupportClearBtn() {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 33) != null) {
            return (Boolean) ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 33).accessFunc(33, new Object[0], this);
        }
        // Compares display width in pixels, not dp.
        return getContext().getResources().getDisplayMetrics().widthPixels >= MINI_RESOLUTION_OF_CLEAR_BTN ? true : false;
    }

    /**
     * 设置清除图标样式
     */
    public void setClearIconStyle(int iconLayoutSize,
                                  final int cleanIconSize,
                                  int resultLayerDofAltColor,
                                  int gravity){
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 34) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 34).accessFunc(34, new Object[]{iconLayoutSize, cleanIconSize, resultLayerDofAltColor, gravity}, this);
            return;
        }
        // Recolouring happens even when the sizes below are rejected.
        mCleanImg.setSvgPaintColor(resultLayerDofAltColor);
        mCleanImg.setSvgSrc(R.raw.pay_draw_delete_icon,getContext());

        // Sizes are in pixels. An icon larger than its box returns early and keeps the previous
        // layout params and padding.
        if(cleanIconSize > iconLayoutSize){
            return;
        }
        // New params drop the constructor's CENTER_VERTICAL rule and its 2-pixel margins.
        LayoutParams cleanLayoutParam = new LayoutParams(iconLayoutSize,
                iconLayoutSize);
        cleanLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // BOTTOM and BOTTOM|CENTER_HORIZONTAL both pin the icon to the bottom. Any other gravity
        // keeps only the right-edge rule, so the icon sits at the top with unchanged padding.
        if(gravity == Gravity.BOTTOM){
            cleanLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }else if(gravity == (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)){
            cleanLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        mCleanImg.setLayoutParams(cleanLayoutParam);
        if(gravity == Gravity.BOTTOM){
            float marginTopOrBottomDp = 2.0f;
            int marginTopOrBottom = DeviceInfoUtil.getPixelFromDip(marginTopOrBottomDp);
            // Pushes the drawing to the bottom-right corner. With a 60px box, a 40px icon and a
            // 2dp margin of 4px, the padding is (20, 16, 0, 4), leaving a 40x40 drawing area.
            mCleanImg.setPadding(iconLayoutSize - cleanIconSize,iconLayoutSize - cleanIconSize - marginTopOrBottom,0,marginTopOrBottom);
        }else if(gravity == (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)){
            float marginTopOrBottomDp = 2.0f;
            int marginTopOrBottom = DeviceInfoUtil.getPixelFromDip(marginTopOrBottomDp);
            // Centres the drawing horizontally. The same numbers give (10, 16, 10, 4), leaving 40
            // pixels of width.
            mCleanImg.setPadding(iconLayoutSize/2 - cleanIconSize/2,iconLayoutSize - cleanIconSize - marginTopOrBottom,iconLayoutSize/2 - cleanIconSize/2,marginTopOrBottom);
        }
    }

    /**
     * 设置清除图标样式
     */
    public void setClearIconStyleVersionB(int iconLayoutSize,
                                          int cleanIconSize,
                                          int resultLayerDofAltColor,
                                          boolean rightMarginEnable,
                                          int rightMarginPix){
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 35) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 35).accessFunc(35, new Object[]{iconLayoutSize, cleanIconSize, resultLayerDofAltColor, new Byte(rightMarginEnable ? (byte) 1 : (byte) 0), rightMarginPix}, this);
            return;
        }
        mCleanImg.setSvgPaintColor(resultLayerDofAltColor);
        mCleanImg.setSvgSrc(R.raw.pay_draw_delete_icon,getContext());
        // Unlike setClearIconStyle, the layout params are applied before the size check, and the
        // icon stays vertically centred.
        LayoutParams cleanLayoutParam = new LayoutParams(iconLayoutSize,
                iconLayoutSize);
        cleanLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cleanLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
        if(rightMarginEnable){
            // The margin is in pixels and is applied only when the flag is set.
            cleanLayoutParam.rightMargin = rightMarginPix;
        }
        mCleanImg.setLayoutParams(cleanLayoutParam);
        // An oversized icon keeps its previous padding.
        if(cleanIconSize > iconLayoutSize){
            return;
        }
        // Equal padding on all sides centres the drawing: 60 and 40 give 10 each. An odd
        // difference such as 61 and 40 gives 10, because integer division drops the extra pixel.
        int paddingNum = (iconLayoutSize - cleanIconSize) / 2;
        mCleanImg.setPadding(paddingNum,paddingNum, paddingNum,paddingNum);
    }

    public void setEditTextMatch() {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 36) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 36).accessFunc(36, new Object[0], this);
            return;
        }
        if (mEditText != null) {
            // The cast holds because the constructor added the editor with
            // RelativeLayout.LayoutParams.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEditText.getLayoutParams();
            // The editor now fills the height and aligns to the bottom; its LEFT_OF rule is kept.
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mEditText.setLayoutParams(layoutParams);
            // BOTTOM replaces LEFT|CENTER_VERTICAL, so the text sits at the bottom under the
            // default horizontal gravity.
            mEditText.setGravity(Gravity.BOTTOM);
        }
    }

    public void setEditTextHintStyle(String hint, int style) {
        if (ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 37) != null) {
            ASMUtils.getInterface("52d31eca9ff70f44501a3d32a89010fa", 37).accessFunc(37, new Object[]{hint, style}, this);
            return;
        }
        // The hint must be non-null. The style is a text appearance resource.
        SpannableString ss = new SpannableString(hint);//定义hint的值
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(getContext(), style);
        // The span covers the whole hint.
        ss.setSpan(textAppearanceSpan, 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Goes through the CharSequence overload so the span survives.
        setEditorHint(ss);
    }
}
