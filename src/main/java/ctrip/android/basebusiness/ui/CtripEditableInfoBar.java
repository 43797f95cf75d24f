/*
 * Builds one horizontal form row: a title label, an input field and, optionally, a trailing arrow.
 * The constructor reads the XML attributes into fields first, and setupChildViews then builds the
 * child views from those fields. Most other methods forward to the CtripEditText child.
 * setTitleViewDrawable turns the row into a selectable item: clicking the title reports select or
 * unselect to a SelectCheckRoomListener, the input is enabled only while selected, and focus
 * changes show or hide the trailing icons. Every method except the two constructors first asks
 * ASMUtils.getInterface for a handler; if it gets one, it passes its arguments to accessFunc and
 * returns without running its own body.
 */
package ctrip.android.basebusiness.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.basebusinessui.R;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.DeviceUtil;

/**
 * 可编辑的带标题的输入区域
 * <p>
 *     如果需要自定义样式，可在布局文件中引用{@link R.styleable#CtripEditableInfoBar}
 * </p>
 */
public class CtripEditableInfoBar extends LinearLayout {

    /**
     * These defaults serve both as the field initializers and as the fallbacks passed to
     * TypedArray, so a bar built without attributes and one whose XML omits these attributes get
     * the same styles.
     */
    protected static final int defaultTitleStyle = R.style.CtripEditableInfoBarTitleTextStyle;
    protected static final int defaultEditStyle = R.style.CtripEditTextDefaultStyle;
    /**
     * This is a color resource id, not a color value; setupChildViews turns it into a color with
     * getResources().getColor before giving it to the editor.
     */
    protected static final int defaultHintColor = R.color.common_edit_text_defalut_hint_color;

    /**
     * This is created in setupChildViews and added as the first child, with a layout weight of 1.
     */
    protected CtripTextView titleTextView;

    /**
     * This is created in setupChildViews and added as the second child, with a layout weight of 2;
     * almost every editor-related method of this class forwards to it.
     */
    protected CtripEditText editText;

    /**
     * 标题样式
     */
    protected int titleStyle = defaultTitleStyle;

    /**
     * 标题文字
     */
    protected String titleValue;

    /**
     * 输入框样式
     */
    protected int editStyle = defaultEditStyle;

    /**
     * 输入提示文字
     */
    protected String hintValue;

    /**
     * 输入类型
     */
    protected int inputType = InputType.TYPE_CLASS_TEXT;

    /**
     * 长度限制
     */
    protected int maxLength = -1;

    /**
     * 是否必填
     */
    protected boolean necessary;

    /**
     * 是否需要显示右箭头
     */
    protected boolean needArrow;

    /**
     * 输入提示颜色
     */
    protected int hintColor = defaultHintColor;

    /**
     * This is read from the editableinfo_drawable attribute and stays null when it is absent, in
     * which case setupChildViews puts no compound drawable on the title.
     */
    protected Drawable drawable;
    /**
     * In pixels. It defaults to 8dp converted through DeviceUtil.getPixelFromDip, both with and
     * without attributes, and it is applied to the title even when there is no drawable.
     */
    protected int drawablePadding;
    /**
     * 是否需要显示清除按钮
     */
    protected boolean needClear = true;

    /**
     * Width, height and direction are passed unchanged to CtripTextView.setCompoundDrawable; width
     * and height are pixel sizes read with getDimensionPixelSize, and they are reused by
     * setTitleViewDrawable.
     */
    protected int drawableHeight = 0;
    protected int drawableWidth = 0;
    protected int drawableDirection = 0;
    /**
     * Receives title clicks once setTitleViewDrawable has installed its click handler; while it is
     * null, clicks do nothing.
     */
    private SelectCheckRoomListener mTitleViewCallBackListener;
    /**
     * Read at click time by the title click handler; when it is false, neither callback fires.
     * setCanSelect also disables the input when it sets this to false.
     */
    private boolean isCanSelect = true;
    /**
     * Read by the focus listener to keep the trailing icons visible after focus is lost. Writing
     * it through setCurrentSelectStatus does not change which callback the title click fires,
     * because that click handler captured its own copy.
     */
    private boolean isRadioSelect = false;
    // EditText上的焦点监听
    private OnFocusChangeListener mCtripEditorFocusChangedListener = new OnFocusChangeListener() {

        // Focus gain always shows every ImageView child. Focus loss hides them as INVISIBLE, which
        // keeps their space in the row, but only when the row is not selected, so a selected row
        // keeps its edit icon.
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (ASMUtils.getInterface("115ec769b8cadfdfd72e75dd56e1bdb7", 1) != null) {
                ASMUtils.getInterface("115ec769b8cadfdfd72e75dd56e1bdb7", 1).accessFunc(1, new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            if (!hasFocus) {
                if(!isRadioSelect){
                    hidenRightEditIcon(View.INVISIBLE);
                }
            } else {
                hidenRightEditIcon(View.VISIBLE);
            }
        }
    };
    /**
     * Installed on the inner EditText by setTitleViewDrawable. Only afterTextChanged does work of
     * its own here.
     */
    private TextWatcher mRoomInputTextWatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ASMUtils.getInterface("251a755344062f990d9d0a46908437d2", 1) != null) {
                ASMUtils.getInterface("251a755344062f990d9d0a46908437d2", 1).accessFunc(1, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
                return;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (ASMUtils.getInterface("251a755344062f990d9d0a46908437d2", 2) != null) {
                ASMUtils.getInterface("251a755344062f990d9d0a46908437d2", 2).accessFunc(2, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
                return;
            }
        }

        // After every text change, whether typed or set in code, this hides the clear button, so
        // the row never shows it while the user edits.
        @Override
        public void afterTextChanged(Editable s) {
            if (ASMUtils.getInterface("251a755344062f990d9d0a46908437d2", 3) != null) {
                ASMUtils.getInterface("251a755344062f990d9d0a46908437d2", 3).accessFunc(3, new Object[]{s}, this);
                return;
            }
            showClearButton(false);// 输入时不显示清除按钮
        }
    };

    public CtripEditableInfoBar(Context context) {
        this(context, null);
    }

    /**
     * The order matters: initFromAttributes must fill the fields before setupChildViews reads them
     * to build the title, the editor and the arrow.
     */
    public CtripEditableInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
        setupChildViews(context);
    }

    /**
     * With a null AttributeSet, only drawablePadding is given its pixel default; every other field
     * keeps its initializer, for example inputType stays TYPE_CLASS_TEXT and maxLength stays -1.
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 1) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 1).accessFunc(1, new Object[]{context, attrs}, this);
            return;
        }
        if (null != attrs) {
            // The TypedArray is recycled once every attribute has been copied into a field; no
            // value is read from it afterwards.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CtripEditableInfoBar);
            necessary = ta.getBoolean(R.styleable.CtripEditableInfoBar_editableinfo_is_necessary, false);
            this.needArrow = ta.getBoolean(R.styleable.CtripEditableInfoBar_editableinfo_need_arrow, false);
            needClear = ta.getBoolean(R.styleable.CtripEditableInfoBar_editableinfo_need_clear, true);
            titleStyle = ta.getResourceId(R.styleable.CtripEditableInfoBar_editableinfo_title_appearance, defaultTitleStyle);
            titleValue = ta.getString(R.styleable.CtripEditableInfoBar_editableinfo_title_value);
            editStyle = ta.getResourceId(R.styleable.CtripEditableInfoBar_editableinfo_edit_appearance, defaultEditStyle);
            hintValue = ta.getString(R.styleable.CtripEditableInfoBar_editableinfo_hint_value);
            inputType = ta.getInt(R.styleable.CtripEditableInfoBar_editableinfo_inputType, InputType.TYPE_CLASS_TEXT);
            hintColor = ta.getResourceId(R.styleable.CtripEditableInfoBar_editableinfo_hint_color, defaultHintColor);
            // A value of -1 means no limit: setupChildViews then adds no LengthFilter.
            maxLength = ta.getInt(R.styleable.CtripEditableInfoBar_editableinfo_edit_maxLength, -1);
            drawable = ta.getDrawable(R.styleable.CtripEditableInfoBar_editableinfo_drawable);
            // The default is in pixels because getDimensionPixelSize returns its fallback
            // unchanged; for example, at a density of 2.0, 8dp becomes 16 pixels.
            drawablePadding = ta.getDimensionPixelSize(R.styleable.CtripEditableInfoBar_editableinfo_drawable_padding, DeviceUtil.getPixelFromDip(getResources().getDisplayMetrics(), 8f));
            drawableWidth = ta.getDimensionPixelSize(R.styleable.CtripEditableInfoBar_editableinfo_drawable_width, 0);
            drawableHeight = ta.getDimensionPixelSize(R.styleable.CtripEditableInfoBar_editableinfo_drawable_height, 0);
            drawableDirection = ta.getInt(R.styleable.CtripEditableInfoBar_editableinfo_drawable_direction, 0);
            ta.recycle();
        } else {
            drawablePadding = DeviceUtil.getPixelFromDip(getResources().getDisplayMetrics(), 8f);
        }
    }

    /**
     * This is public, but the constructor already calls it once. Calling it again would add a
     * second title, a second editor and possibly a second arrow to this layout.
     */
    public void setupChildViews(Context context) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 2) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 2).accessFunc(2, new Object[]{context}, this);
            return;
        }
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        titleTextView = new CtripTextView(context);
        // The title is made focusable in touch mode, so tapping it can take focus away from the
        // editor. setTitleViewDrawable undoes this.
        titleTextView.setFocusable(true);
        titleTextView.setFocusableInTouchMode(true);
        // With width 0 and weight 1, the title shares the space left over after the fixed-size
        // children with the editor's weight of 2. For example, 300px of free width gives the title
        // 100px and the editor 200px.
        LinearLayout.LayoutParams wlp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        titleTextView.setTextAppearance(getContext(), this.titleStyle);
        if (this.drawable != null) {
            titleTextView.setCompoundDrawable(this.drawable, this.drawableDirection, this.drawableWidth, this.drawableHeight);
        }
        titleTextView.setCompoundDrawablePadding(drawablePadding);

        // This must run after titleTextView exists and after the title style is applied. When
        // necessary is true, it also applies the required-field icon after any attribute drawable
        // set above.
        setTitleText(titleValue);
        addView(titleTextView, wlp);

        editText = new CtripEditText(context);
        editText.setEditorHint(hintValue);
        editText.setInputType(inputType);
        editText.setEditTextStyle(this.editStyle);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setContentDescription("edit_text_description");
        // hintColor is resolved as a color resource here, so the editableinfo_hint_color attribute
        // must reference a color resource rather than a literal color.
        setEditorHintColor(getResources().getColor(hintColor));
        // Setting background resource 0 removes the editor's own background, so the row's
        // background shows through.
        editText.setBackgroundResource(0);
        // When the limit is set, a single-element filter array with a LengthFilter is handed to
        // the editor. For example, maxLength 11 caps the input at 11 characters.
        if (this.maxLength != -1) {
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(this.maxLength);
            editText.setEditorFilters(filters);
        }

        LinearLayout.LayoutParams elp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2f);
        addView(editText, elp);

        // The arrow is wrap-content and takes its width before the weighted title and editor split
        // what is left. Because it is an ImageView, hidenRightEditIcon also changes its
        // visibility.
        if (this.needArrow) {
            ImageView arrow = new ImageView(context);
            arrow.setImageResource(R.drawable.common_icon_arrow);
            LinearLayout.LayoutParams alp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            alp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            addView(arrow, alp);
        }

    }

    /**
     * Replaces the weights of the title and the editor; both widths are 0, so only the ratio
     * matters. For example, weights 1 and 1 split the free width evenly.
     */
    public void setLayoutParams(float titlewight, float vuleweight) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 3) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 3).accessFunc(3, new Object[]{new Float(titlewight), new Float(vuleweight)}, this);
            return;
        }
        LinearLayout.LayoutParams wlp = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, titlewight);
        titleTextView.setLayoutParams(wlp);

        LinearLayout.LayoutParams elp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, vuleweight);
        editText.setLayoutParams(elp);
    }

    /**
     * 是否必填项
     *
     * @return
     */
    public boolean isNecessary() {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 4) != null) {
            return (boolean) ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 4).accessFunc(4, new Object[]{}, this);
        }
        return necessary;
    }

    /**
     * 设置是否必填项
     *
     * @param necessary
     */
    public void setIsNecessary(boolean necessary) {
        // This only stores the flag. The required icon appears on the next setTitleText call, so
        // call this before setting the title.
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 5) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 5).accessFunc(5, new Object[]{new Byte(necessary ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.necessary = necessary;
    }

    /**
     * 设置输入框的监听
     *
     * @param textWatcher
     */
    public void setEditorWatchListener(TextWatcher textWatcher) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 6) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 6).accessFunc(6, new Object[]{textWatcher}, this);
            return;
        }
        editText.setEditorWatchListener(textWatcher);
    }

    /**
     * 设置inputType
     *
     * @param inputType
     */
    public void setInputType(int inputType) {
        // This changes only the editor. The inputType field keeps the value read from the
        // attributes.
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 7) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 7).accessFunc(7, new Object[]{new Integer(inputType)}, this);
            return;
        }
        editText.setInputType(inputType);
    }

    /**
     * 设置输入框的标题的style
     *
     * @param resId
     */
    public void setTitleStyle(int resId) {
        // Applies to the title only. The titleStyle field is not updated.
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 8) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 8).accessFunc(8, new Object[]{new Integer(resId)}, this);
            return;
        }
        titleTextView.setTextAppearance(getContext(), resId);
    }

    /**
     * 设置输入框的输入样式
     *
     * @param resId
     */
    public void setEditorTextStyle(int resId) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 9) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 9).accessFunc(9, new Object[]{new Integer(resId)}, this);
            return;
        }
        editText.setEditTextStyle(resId);
    }

    /**
     * set the input title
     *
     * @param resId
     */
    public void setTitleText(int resId) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 10) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 10).accessFunc(10, new Object[]{new Integer(resId)}, this);
            return;
        }
        // An id of 0 is ignored, which keeps the current title. Any other id must name an existing
        // string, or getString throws Resources.NotFoundException.
        if (resId != 0) setTitleText(getResources().getString(resId));
    }

    /**
     * set the input title
     *
     * @param text
     */
    public void setTitleText(String text) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 11) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 11).accessFunc(11, new Object[]{text}, this);
            return;
        }
        // When the field is required, the required icon is put on the title on every call. When it
        // is not required, nothing is removed, so an icon set by an earlier call stays.
        if (this.necessary) {
            titleTextView.setCompoundDrawable(getResources().getDrawable(R.drawable.common_icon_required), 0, 0, 0);
        }

        titleTextView.setText(text);
    }

    /**
     * 设置输入内容
     *
     * @param text
     */
    public void setEditorText(String text) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 12) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 12).accessFunc(12, new Object[]{text}, this);
            return;
        }
        editText.setEditorText(text);
    }

    /**
     * 设置输入框文字大小
     *
     * @param size
     */
    public void setEditorTextSize(float size) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 13) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 13).accessFunc(13, new Object[]{new Float(size)}, this);
            return;
        }
        // The size is set directly on the inner EditText with TextView.setTextSize, which treats
        // it as scaled pixels (sp).
        editText.getmEditText().setTextSize(size);
    }

    /**
     * 获取输入框内容
     *
     * @return
     */
    public String getEditorText() {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 14) != null) {
            return (String) ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 14).accessFunc(14, new Object[]{}, this);
        }
        return editText.getEditorText();
    }

    /**
     * 清空内容
     */
    public void cleanEditorText() {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 15) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 15).accessFunc(15, new Object[]{}, this);
            return;
        }
        // Clears the text by setting an empty string rather than null, so watchers see a change to
        // empty text.
        editText.setEditorText("");
    }

    /**
     * 设置输入框的提示内容
     *
     * @param resId
     */
    public void setEditorHint(int resId) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 16) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 16).accessFunc(16, new Object[]{new Integer(resId)}, this);
            return;
        }
        // The id must name an existing string resource, because Resources.getString throws
        // NotFoundException for an unknown id, including 0.
        setEditorHint(getResources().getString(resId));
    }

    /**
     * 设置输入框的提示内容
     *
     * @param hint
     */
    public void setEditorHint(String hint) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 17) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 17).accessFunc(17, new Object[]{hint}, this);
            return;
        }
        editText.setEditorHint(hint);
    }

    /**
     * 设置输入框的提示颜色
     *
     * @param color
     */
    public void setEditorHintColor(int color) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 18) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 18).accessFunc(18, new Object[]{new Integer(color)}, this);
            return;
        }
        // This takes a resolved color value, unlike the hintColor field, which holds a resource
        // id. setTitleAndValueStyle resets the hint color afterwards.
        editText.setEditorHintColor(color);
    }

    /**
     * 设置输入框背景
     *
     * @param drawable
     */
    public void setEditFrameBg(Drawable drawable) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 19) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 19).accessFunc(19, new Object[]{drawable}, this);
            return;
        }
        // The background goes on the CtripEditText wrapper, not on the inner EditText that
        // getmEditText returns.
        editText.setBackgroundDrawable(drawable);
    }


    /**
     * 移除监听器
     *
     * @param textWatcher
     */
    public void removeEditorWatchListener(TextWatcher textWatcher) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 20) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 20).accessFunc(20, new Object[]{textWatcher}, this);
            return;
        }
        // A null watcher is ignored, so it is never forwarded to the editor.
        if (textWatcher != null)
            editText.removeEditorWatchListener(textWatcher);
    }

    /**
     * 设置输入过滤器
     *
     * @param filters
     */
    public void setEditorFilters(InputFilter[] filters) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 21) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 21).accessFunc(21, new Object[]{filters}, this);
            return;
        }
        // A null array is ignored and the current filters stay. A non-null array, including the
        // LengthFilter set at construction, is passed on to the editor.
        if (filters != null)
            editText.setEditorFilters(filters);
    }

    /**
     * 设置输入限制长度
     *
     * @param count
     */
    public void setMaxLength(int count) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 22) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 22).accessFunc(22, new Object[]{new Integer(count)}, this);
            return;
        }
        // Unlike the maxLength attribute, this forwards the count to the editor's own
        // setInputMaxLength.
        if (editText != null) {
            this.editText.setInputMaxLength(count);
        }
    }

    /**
     * 设置是否显示标题
     *
     * @param isShow
     */
    public void showTitleTextView(boolean isShow) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 23) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 23).accessFunc(23, new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // GONE removes the title from the layout, so its weight no longer counts and the editor
        // takes the free width.
        if (titleTextView != null)
            titleTextView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public CtripEditText getEditText() {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 24) != null) {
            return (CtripEditText) ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 24).accessFunc(24, new Object[]{}, this);
        }
        return editText;
    }

    /**
     * Returns the inner platform EditText, which is where the focus listener, text watcher,
     * enabled state and text appearance of the selectable mode are applied.
     */
    public EditText getmEditText() {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 25) != null) {
            return (EditText) ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 25).accessFunc(25, new Object[]{}, this);
        }
        return editText.getmEditText();
    }

    /**
     * 重新设置labelView宽度
     **/
    public void setLabelWidth(int width) {
        // Gives the title a fixed pixel width and no weight, and gives the editor weight 1, so the
        // editor takes all the remaining width. For example, a 400px row with a 120px label leaves
        // 280px for the editor, less any arrow.
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 26) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 26).accessFunc(26, new Object[]{new Integer(width)}, this);
            return;
        }
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleTextView.setLayoutParams(llp);
        LinearLayout.LayoutParams elp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        editText.setLayoutParams(elp);
    }

    @Override
    public void clearFocus() {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 27) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 27).accessFunc(27, new Object[]{}, this);
            return;
        }
        // The child with id 257 is hidden inside the editor before focus is released, so it does
        // not stay visible after the focus change.
        if (editText != null) {
            // 隐藏输入框内的清空按钮
            View clearIcon = editText.findViewById(257);
            if (clearIcon != null) {
                clearIcon.setVisibility(View.GONE);
            }
        }
        // The platform clearFocus still runs after the icon is hidden.
        super.clearFocus();
    }

    /**
     * 请求输入框焦点并弹出软键盘
     */
    public void requestEditFocus() {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 28) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 28).accessFunc(28, new Object[]{}, this);
            return;
        }
        // Focus is requested on the wrapper, and the soft keyboard is then shown for the inner
        // EditText, which is the view that takes the text input.
        if (editText != null) {
            editText.requestFocus();
            editText.requestFocus();
            CtripInputMethodManager.showSoftInput(editText.getmEditText());
        }
    }

    /**
     * 显示清空按钮
     *
     * @param showFlag
     */
    public void showClearButton(boolean showFlag) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 29) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 29).accessFunc(29, new Object[]{new Byte(showFlag ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        editText.showClearButton(showFlag);
    }

    public void setClearFocusChangeListenerNull() {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 30) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 30).accessFunc(30, new Object[]{}, this);
            return;
        }
        // This also removes the listener installed by setTitleViewDrawable, after which focus no
        // longer shows or hides the trailing icons.
        editText.getmEditText().setOnFocusChangeListener(null);
    }

    /**
     * 设置选择框左侧图片的样式.
     */
    public void setTitleViewDrawable(Drawable titleViewDrawable, boolean isRadioSelect) {
        // Turns the row into a selectable item. The title stops taking focus, the editor is
        // enabled only when selected, and the styles switch between their selected and unselected
        // versions. A text watcher and a focus listener are added to the inner EditText, and the
        // edit icon is added and shown only when selected. The click handler reads the
        // isRadioSelect parameter, not the field, so the callback it fires is fixed by this call.
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 31) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 31).accessFunc(31, new Object[]{titleViewDrawable, new Byte(isRadioSelect ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        titleTextView.setFocusable(false);
        titleTextView.setFocusableInTouchMode(false);

        // 根据标题的选中状态，改变编辑框的状态
        getmEditText().setEnabled(isRadioSelect);
        this.isRadioSelect = isRadioSelect;
        if(isRadioSelect){
            setTitleAndValueStyle(R.style.CtripEditableInfoBarSelectTitleTextStyle,R.style.CtripEditableInfoBarSelectValueTextStyle);
        } else {
            setTitleAndValueStyle(R.style.CtripEditableInfoBarUnSelectTitleTextStyle,R.style.CtripEditableInfoBarUnSelectValueTextStyle );
        }
        showClearButton(false);
        editText.getmEditText().addTextChangedListener(mRoomInputTextWatch);
        // 输入框获取失去焦点，右侧图标切换
        editText.getmEditText().setOnFocusChangeListener(mCtripEditorFocusChangedListener);
        // The edit icon is added as an invisible ImageView; the next line then sets the visibility
        // of every ImageView child, including an arrow added during construction.
        setRightEditIcon(getResources().getDrawable(R.drawable.common_icon_common_edit));
        hidenRightEditIcon((isRadioSelect?View.VISIBLE:View.INVISIBLE));

        if (titleViewDrawable != null) {
            // The new title drawable is passed direction 0 and reuses the width and height read
            // from the attributes, so both stay 0 unless XML set them.
            titleTextView.setCompoundDrawable(titleViewDrawable, 0, this.drawableWidth, this.drawableHeight);
            titleTextView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("8fbeb6ef5b4686b0dbac3ce0d1fd2ade", 1) != null) {
                        ASMUtils.getInterface("8fbeb6ef5b4686b0dbac3ce0d1fd2ade", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // Both callbacks are skipped when isCanSelect is false. Otherwise a selected
                    // row reports unSelectEventCallBack and an unselected row reports
                    // sendEventCallBack; this class itself changes no selection state here.
                    if (isCanSelect) {
                        if (isRadioSelect) {
                            if (mTitleViewCallBackListener != null) {
                                mTitleViewCallBackListener.unSelectEventCallBack(CtripEditableInfoBar.this);
                            }
                        } else {
                            if (mTitleViewCallBackListener != null) {
                                mTitleViewCallBackListener.sendEventCallBack(CtripEditableInfoBar.this);
                            }
                        }
                    }

                }
            });
        }
    }
    /**
     * The value style is applied to the inner EditText with setTextAppearance, which can set the
     * hint color. The default hint color is then applied again, replacing any color from the style
     * or from setEditorHintColor.
     */
    public void setTitleAndValueStyle(int titleStyle, int valueStyle){
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 32) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 32).accessFunc(32, new Object[]{new Integer(titleStyle), new Integer(valueStyle)}, this);
            return;
        }
        setTitleStyle(titleStyle);
        getmEditText().setTextAppearance(getContext(), valueStyle);
        getmEditText().setHintTextColor(getResources().getColor(R.color.common_edit_text_defalut_hint_color) );
    }

    /**
     * Passing false disables the editor. Passing true re-enables nothing; the editor's enabled
     * state has to be restored through setEnabled or setTitleViewDrawable.
     */
    public void setCanSelect(boolean isCanSelect) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 33) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 33).accessFunc(33, new Object[]{new Byte(isCanSelect ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isCanSelect = isCanSelect;
        if (!isCanSelect) {
            editText.getmEditText().setEnabled(false);
        }
    }

    public boolean getCanSelect() {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 34) != null) {
            return (boolean) ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 34).accessFunc(34, new Object[]{}, this);
        }
        return isCanSelect;
    }

    public boolean getCurrentSelectStatus() {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 35) != null) {
            return (boolean) ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 35).accessFunc(35, new Object[]{}, this);
        }
        return isRadioSelect;
    }

    /**
     * This updates only the field that the focus listener reads. Styles, the editor's enabled
     * state and the title-click callback stay as set by the last setTitleViewDrawable call.
     */
    public void setCurrentSelectStatus(boolean isRadioSelect) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 36) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 36).accessFunc(36, new Object[]{new Byte(isRadioSelect ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isRadioSelect = isRadioSelect;
    }

    /**
     * Adds a new ImageView at the end of the row, hidden as INVISIBLE, with a 10dp right margin. A
     * null icon adds nothing. Its visibility is then controlled by hidenRightEditIcon.
     */
    public void setRightEditIcon(Drawable icon) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 37) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 37).accessFunc(37, new Object[]{icon}, this);
            return;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (icon != null) {
            ImageView arrow = new ImageView(getContext());
            arrow.setVisibility(View.INVISIBLE);
            arrow.setImageDrawable(icon);
            LinearLayout.LayoutParams alp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            alp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            alp.rightMargin = DeviceUtil.getPixelFromDip(dm, 10f);
            addView(arrow, alp);
        }
    }

    /**
     * 设置控件内所有ImageView的可见性
     *
     * @param gonestyle INVISIBLE OR GONE
     */
    public void hidenRightEditIcon(int gonestyle) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 38) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 38).accessFunc(38, new Object[]{new Integer(gonestyle)}, this);
            return;
        }
        // Only direct children are checked, so any ImageView inside the CtripEditText is not
        // affected. Any visibility constant is passed through unchanged.
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = this.getChildAt(i);
            if (view instanceof ImageView) {
                ((ImageView) view).setVisibility(gonestyle);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 39) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 39).accessFunc(39, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The container, its clickability, the inner EditText and the title all receive the same
        // flag.
        super.setEnabled(enabled);
        setClickable(enabled);
        editText.getmEditText().setEnabled(enabled);
        titleTextView.setEnabled(enabled);
    }

    /**
     * A single listener is kept; a new call replaces the previous one, and passing null silences
     * the title callbacks.
     */
    public void setSelectTitleViewListener(SelectCheckRoomListener titleViewCallBackListener) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 40) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 40).accessFunc(40, new Object[]{titleViewCallBackListener}, this);
            return;
        }
        mTitleViewCallBackListener = titleViewCallBackListener;
    }

    public CtripTextView getTitleTextView() {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 41) != null) {
            return (CtripTextView) ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 41).accessFunc(41, new Object[]{}, this);
        }
        return titleTextView;
    }

    /**
     * This overload passes only the image resource. The three-argument version below also passes
     * the left and right values through unchanged.
     */
    public void setCleanImg(int resId) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 42) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 42).accessFunc(42, new Object[]{new Integer(resId)}, this);
            return;
        }
        editText.setCleanImg(resId);
    }

    /**
     * 设置清空按钮图片
     *
     * @param cleanImg
     * @param left
     * @param right
     */
    public void setCleanImg(int cleanImg, int left, int right) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 43) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 43).accessFunc(43, new Object[]{new Integer(cleanImg), new Integer(left), new Integer(right)}, this);
            return;
        }
        editText.setCleanImg(cleanImg, left, right);
    }

    /**
     * The position is forwarded to the editor; it must lie within the current text length.
     */
    public void setSelection(int pos) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 44) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 44).accessFunc(44, new Object[]{new Integer(pos)}, this);
            return;
        }
        editText.setSelection(pos);
    }

    public void setCtripKeyboard(boolean useCtripKeyboard){
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 45) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 45).accessFunc(45, new Object[]{new Byte(useCtripKeyboard ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        editText.setCtripKeyboard(useCtripKeyboard);
    }

    public void setCtripKeyboard(boolean useCtripKeyboard, View view){
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 46) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 46).accessFunc(46, new Object[]{new Byte(useCtripKeyboard ? (byte) 1 : (byte) 0), view}, this);
            return;
        }
        editText.setCtripKeyboard(useCtripKeyboard,view);
    }

    /**
     * The arguments are forwarded unchanged to CtripEditText.setCtripKeyboard; this class keeps no
     * keyboard state of its own.
     */
    public void setCtripKeyboard(boolean useCtripKeyboard, int keyboardType, View keyboardContainer){
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 47) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 47).accessFunc(47, new Object[]{new Byte(useCtripKeyboard ? (byte) 1 : (byte) 0), new Integer(keyboardType), keyboardContainer}, this);
            return;
        }
        editText.setCtripKeyboard(useCtripKeyboard,keyboardType,keyboardContainer);
    }

    /**
     * hideCtripKeyboard and showCtripKeyboard only forward to the editor, which manages the
     * keyboard chosen through setCtripKeyboard.
     */
    public void hideCtripKeyboard(){
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 48) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 48).accessFunc(48, new Object[]{}, this);
            return;
        }
        editText.hideCtripKeyboard();
    }

    public void showCtripKeyboard(){
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 49) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 49).accessFunc(49, new Object[]{}, this);
            return;
        }
        editText.showCtripKeyboard();
    }

    /**
     * 标题回调接口
     */
    public interface SelectCheckRoomListener {
        /**
         * @param v 未选中时被点击的控件
         */
        public void sendEventCallBack(CtripEditableInfoBar v);

        /**
         * @param v 已选中时被点击的控件
         */
        public void unSelectEventCallBack(CtripEditableInfoBar v);
    }
}
