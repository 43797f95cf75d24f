/*
 * Builds a horizontal row of two CtripTextView children: a label that stretches by weight on the
 * left, and a value that wraps its content after it. Both are filled from XML attributes or from
 * setters. The constructor creates the children first and then reads attributes, so every setter
 * that initFromAttributes calls already has both views to work on. Icon and arrow drawables are
 * kept in fields so later calls can restore or swap them. Date methods split a Calendar across
 * label and value as styled text, choosing relative-day, holiday or weekday text from DateUtil.
 * Each method first asks ASMUtils.getInterface for its own index; if an object comes back, it
 * hands its boxed arguments to accessFunc and skips its own body.
 */
package ctrip.android.basebusiness.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The label comes first and the value after it. Setters that change layout replace the whole
 * params object of a child, so any gravity or margin set earlier on that child is dropped.
 */
public class CtripInfoBar extends LinearLayout {
    /**
     * Created in createChildViews with zero width and weight 1, so it takes the space the value
     * text leaves free. It shows the title, an optional icon or mandatory mark, and the
     * highlighted part of dates.
     */
    protected CtripTextView mLabelText;
    /**
     * Right-aligned value text that carries the hint, the arrow drawable and the secondary part of
     * dates.
     */
    protected CtripTextView mValueText;
    /**
     * Last icon given to setIconDrawable; setLabelText(label, false) puts it back after a
     * mandatory mark has replaced it.
     */
    private Drawable mIconDrawable;
    /**
     * Code from the infobar_title_gravity attribute: 0 centre, 1 top, 2 bottom, matching the
     * GRAVITY_ constants.
     */
    protected int titleGravity;
    /**
     * Pixel gap between the label text and its icon, applied again on every setIconDrawable call.
     */
    protected int iconDrawablePadding;
    /**
     * 0 right, 1 down, 2 up; setHasArrow switches on these literal values, which match the
     * ARROW_DIRECTION_ constants.
     */
    protected int arrowDirection;
    protected int labelWidth;

    protected final static int GRAVITY_CENTER = 0;
    protected final static int GRAVITY_TOP = 1;
    protected final static int GRAVITY_BOTTOM = 2;

    protected final static int ARROW_DIRECTION_RIGHT = 0;
    protected final static int ARROW_DIRECTION_DOWN = 1;
    protected final static int ARROW_DIRECTION_UP = 2;

    /**
     * Type codes for setDateText(int, Calendar); any other code behaves like
     * DATE_TYPE_LINE_SINGLE.
     */
    public final static int DATE_TYPE_LINE_SINGLE = 1;
    public final static int DATE_TYPE_LINE_DOUBLE = 2;
    public final static int DATE_TYPE_LINE_SINGLE_WITH_FIVE = 3;

    /**
     * Style resource ids for date text. The defaults may be replaced by XML attributes or by
     * setDateStyle, and they are read only when a date is next set.
     */
    private int dateCommonStyle = R.style.CtripInfoBarDateTextStyle;
    private int dateHighLightStyle = R.style.CtripInfoBarDateHightLightTextStyle;

    //日期格式
    private final static String DATE_FORMAT_SINGLE_1 = "%04d年 %d月%d日";
    /**
     * Month and day with no padding, e.g. 3 and 26 give "3月26日".
     */
    private final static String DATE_FORMAT_SINGLE_2 = "%d月%d日";
    /**
     * Year padded to four digits with zeros, e.g. 2015 gives "2015年".
     */
    private final static String DATE_FORMAT_SINGLE_3 = "%04d年";
    private final static String DATE_SEPARATE = " ";
    /**
     * Two-line form used by getShortDateString; arguments go month, day, year, e.g. 3, 21, 2090
     * give "3月21日", a newline, then "2090年".
     */
    private final static String DATE_FORMAT_DOUBLE = "%d月%d日\n%04d年";

    /**
     * Size that goes with mIconDrawable, remembered so the icon can be restored at the same size.
     */
    private int nIconHeight = 0, nIconWidth = 0;

    /**
     * Read from XML in initFromAttributes and applied once by the constructor; changing these
     * fields later has no effect.
     */
    private boolean mClickable = true;

    private boolean mFoucable = true;

    /**
     * Arrow drawables from XML; when one is null, setHasArrow falls back to a built-in resource
     * for that direction.
     */
    protected Drawable arrowRightDrawable;
    protected Drawable arrowDownDrawable;
    protected Drawable arrowUpDrawable;

    /**
     * Fallback resource ids handed to TypedArray.getResourceId when the matching attribute is
     * absent. valueHintColor is a color resource id, resolved to a colour in setValueHintColor.
     */
    protected int labelStyle = R.style.CtripInfoBarLabelNormalStyle;
    protected int valueStyle = R.style.CtripInfoBarLabelNormalStyle;
    protected int valueHintColor = R.color.common_edit_text_defalut_hint_color;


    /**
     * Constructor for use in java code.
     *
     * @param context
     */
    public CtripInfoBar(Context context) {
        this(context, null);
    }

    /**
     * Constructor used by layout.
     *
     * @param context
     * @param attrs
     */
    public CtripInfoBar(Context context, AttributeSet attrs) {
        // With defStyle 0, no theme attribute supplies defaults, so only the R.style.CtripInfoBar
        // fallback in initFromAttributes applies.
        this(context, attrs, 0);
    }

    /**
     * Constructor used by layout.
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public CtripInfoBar(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is not passed to the superclass; it only reaches obtainStyledAttributes in
        // initFromAttributes.
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);
        // The children must exist before initFromAttributes runs, since the setters it calls write
        // straight into mLabelText and mValueText.
        createChildViews();
        initFromAttributes(context, attrs, defStyle);

        setEnabled(true);
        // mClickable and mFoucable now hold the XML values, or true when the attribute is absent
        // or the attribute read was forwarded.
        setClickable(mClickable);
        setFocusable(mFoucable);
    }

    public void initFromAttributes(Context context, AttributeSet attrs,
                                     int defStyle) {
        // hotfix patch dispatch: a loaded patch replaces this method's body
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 1) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 1)
                    .accessFunc(1, new Object[]{context, attrs, Integer.valueOf(defStyle)}, this);
            return;
        }
        // Values are looked up in this order: explicit attributes, then the theme attribute named
        // by defStyle, then the CtripInfoBar style.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CtripInfoBar, defStyle, R.style.CtripInfoBar);
        if (a != null) {
            iconDrawablePadding = a
                    .getDimensionPixelSize(R.styleable.CtripInfoBar_infobar_drawable_padding,
                            0);
            // Icon, size and padding are all read before setIconDrawable below, so they are
            // applied together.
            mIconDrawable = a.getDrawable(R.styleable.CtripInfoBar_infobar_drawable);
            nIconWidth = a.getDimensionPixelSize(R.styleable.CtripInfoBar_infobar_icon_width, 0);
            nIconHeight = a.getDimensionPixelSize(R.styleable.CtripInfoBar_infobar_icon_height, 0);

            mClickable = a.getBoolean(R.styleable.CtripInfoBar_infobar_clickable, true);
            mFoucable = a.getBoolean(R.styleable.CtripInfoBar_infobar_focusable, true);

            labelWidth = a.getDimensionPixelSize(R.styleable.CtripInfoBar_infobar_value_text_label_width, 0);
            // Arrow drawables must be loaded before setHasArrow runs further down, or it would
            // pick the built-in defaults.
            arrowDownDrawable = a
                    .getDrawable(R.styleable.CtripInfoBar_arrowDrawableDown);
            arrowRightDrawable = a
                    .getDrawable(R.styleable.CtripInfoBar_arrowDrawableRight);
            arrowUpDrawable = a
                    .getDrawable(R.styleable.CtripInfoBar_arrowDrawableUp);
            // The icon is set before the label text so that, when isMandatory is false,
            // setLabelText finds mIconDrawable and keeps it instead of clearing the drawable.
            setIconDrawable(mIconDrawable, nIconWidth, nIconHeight);
            // A missing title yields a null string, which setLabelText ignores.
            setLabelText(a.getString(R.styleable.CtripInfoBar_infobar_title_text)
                    , a.getBoolean(R.styleable.CtripInfoBar_isMandatory, false));
            setLabelStyle(a.getResourceId(R.styleable.CtripInfoBar_infobar_title_text_appearance,
                    labelStyle));
            setValueText(a.getString(R.styleable.CtripInfoBar_infobar_value_text));
            setValueStyle(a.getResourceId(R.styleable.CtripInfoBar_infobar_value_text_appearance,
                    valueStyle));
            setValueHintText(a.getString(R.styleable.CtripInfoBar_infobar_value_hint));
            setValueHintColor(a.getResourceId(R.styleable.CtripInfoBar_infobar_value_hint_color,
                    valueHintColor));
            // Read before setHasArrow so the matching drawable is chosen; an absent attribute
            // means right-pointing.
            arrowDirection = a.getInt(R.styleable.CtripInfoBar_arrow_direction, 0);

            // createChildViews ran while titleGravity was still 0, so the label got
            // CENTER_VERTICAL. This block changes it for top or bottom; centre keeps what is
            // already there.
            titleGravity = a.getInt(
                    R.styleable.CtripInfoBar_infobar_title_gravity, GRAVITY_CENTER);
            LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) mLabelText.getLayoutParams();
            if (titleGravity == GRAVITY_TOP) {
                titleParams.gravity = Gravity.TOP;
            } else if (titleGravity == GRAVITY_BOTTOM) {
                titleParams.gravity = Gravity.BOTTOM;
            }
            mLabelText.setLayoutParams(titleParams);
            // The arrow is shown by default when hasArrow is absent.
            setHasArrow(a.getBoolean(R.styleable.CtripInfoBar_hasArrow, true));
            // Date styles are only stored here; they take effect on the next setDateText call.
            dateCommonStyle = a.getResourceId(R.styleable.CtripInfoBar_infobar_date_common_appearance,
                    dateCommonStyle);
            dateHighLightStyle = a.getResourceId(R.styleable.CtripInfoBar_infobar_date_highlight_appearance,
                    dateHighLightStyle);

            // Returns the TypedArray for reuse; it must not be read after this.
            a.recycle();
        }
    }

    protected void createChildViews() {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 2) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // Centres children vertically in the row unless a child's own layout gravity overrides it.
        this.setGravity(Gravity.CENTER_VERTICAL);
        // title text
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        // Zero width with weight 1 makes the label take all the width the value text does not use.
        mLabelText = new CtripTextView(getContext());
        mLabelText.setGravity(Gravity.LEFT | Gravity.CENTER);
        // At construction titleGravity is still 0, so only the CENTER_VERTICAL branch runs; the
        // other branches matter only if this method is called again later.
        if (titleGravity == GRAVITY_TOP) {
            labelParams.gravity = Gravity.TOP;
        } else if (titleGravity == GRAVITY_BOTTOM) {
            labelParams.gravity = Gravity.BOTTOM;
        } else {
            labelParams.gravity = Gravity.CENTER_VERTICAL;
        }
        this.addView(mLabelText, labelParams);

        // value text
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The value text keeps its natural width after the label. Line spacing adds 3.4 pixels per
        // line for multi-line values such as joined arrays.
        mValueText = new CtripTextView(getContext());
        mValueText.setGravity(Gravity.RIGHT | Gravity.CENTER);
        mValueText.setLineSpacing(3.4f, 1.0f);
        this.addView(mValueText, valueParams);
    }


    /**
     * 设置标题文本和Value文本的比例
     */
    public void setWeight(float labelWeight, float valueWeight) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 3) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 3)
                    .accessFunc(3, new Object[]{Float.valueOf(labelWeight), Float.valueOf(valueWeight)}, this);
            return;
        }
        // Both children get zero width, so space is split by weight alone; e.g. 1 and 2 give the
        // label one third of the row and the value two thirds.
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, labelWeight);
        mLabelText.setLayoutParams(labelParams);
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, valueWeight);
        mValueText.setLayoutParams(valueParams);
    }

    /**
     * 设置标题文本的宽度
     *
     * @param width
     */
    public void setLabelWidth(int width) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 4) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 4)
                    .accessFunc(4, new Object[]{Integer.valueOf(width)}, this);
            return;
        }
        // The label gets a fixed pixel width, and the value then takes all remaining space through
        // weight 1.
        LinearLayout.LayoutParams lb = new LinearLayout.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mLabelText.setLayoutParams(lb);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        mValueText.setLayoutParams(labelParams);
    }

    /**
     * 设置标题文本和Value文本的比例
     *
     * @param labelWidth
     * @param valueWidth
     */
    public void setLayoutParams(float labelWidth, float valueWidth) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 5) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 5)
                    .accessFunc(5, new Object[]{Float.valueOf(labelWidth), Float.valueOf(valueWidth)}, this);
            return;
        }
        // Same result as setWeight: both arguments are weights, not pixel widths.
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, labelWidth);
        mLabelText.setLayoutParams(labelParams);
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, valueWidth);
        mValueText.setLayoutParams(valueParams);
    }

    // ---------------------Label相关
    public CtripTextView getmLabelText() {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 6) != null) {
            // When forwarded, the object returned by accessFunc is cast and returned instead of
            // the field.
            return (CtripTextView) ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 6)
                    .accessFunc(6, new Object[0], this);
        }
        return mLabelText;
    }

    /**
     * 设置label文本
     *
     * @param label
     */
    public void setLabelText(CharSequence label) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 7) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 7).accessFunc(7, new Object[]{label}, this);
            return;
        }
        // Same as passing isMandatory false, so any mandatory mark is removed and the stored icon,
        // if any, is shown again.
        setLabelText(label, false);
    }

    /**
     * 设置Label文本
     *
     * @param label
     * @param isMandatory
     */
    public void setLabelText(CharSequence label, boolean isMandatory) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 8) != null) {
            // Boolean arguments reach accessFunc boxed as a Byte holding 1 or 0.
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 8)
                    .accessFunc(8, new Object[]{label, Byte.valueOf(isMandatory ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // A null label leaves both text and drawables as they are; an empty string still goes
        // through and clears the text.
        if (label == null) {
            return;
        }
        // xml中，这里可以不设置isMandatory属性。但是在代码中调用时，便要将之前的样式清除

        if (isMandatory) {
            // The mandatory mark replaces the icon on the label, but mIconDrawable is kept, so a
            // later non-mandatory call can restore it.
            mLabelText.setCompoundDrawable(getResources().getDrawable(R.drawable.common_icon_required), 0, 0, 0);
        } else {
            // Not mandatory: restores the stored icon at its stored size, or clears any drawable
            // left by an earlier mandatory call.
            if (mIconDrawable != null) {
                setIconDrawable(mIconDrawable, nIconWidth, nIconHeight);
            } else {
                mLabelText.setCompoundDrawable(null, 0, 0, 0);
            }
        }
        mLabelText.setText(label);
    }

    /**
     * 设置Label Text样式
     *
     * @param resid
     */
    public void setLabelStyle(int resid) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 9) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 9)
                    .accessFunc(9, new Object[]{Integer.valueOf(resid)}, this);
            return;
        }
        // 0 means no style, e.g. an absent attribute with a 0 fallback, and is skipped.
        if (resid == 0) {
            return;
        }
        if (isInEditMode()) {
            return;
        }
        mLabelText.setTextAppearance(getContext(), resid);
    }

    /**
     * 设置Label Drawable样式
     *
     * @param resId
     */
    public void setIconDrawable(int resId) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 10) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 10)
                    .accessFunc(10, new Object[]{Integer.valueOf(resId)}, this);
            return;
        }
        // Ids of 0 or below are ignored, leaving the current icon in place.
        if (resId > 0) {
            Drawable drawable = getResources().getDrawable(resId);
            setIconDrawable(drawable);

        }
    }

    /**
     * 设置Label Drawable样式
     *
     * @param drawable
     */
    public void setIconDrawable(Drawable drawable) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 11) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 11).accessFunc(11, new Object[]{drawable}, this);
            return;
        }
        // Width and height 0 are passed on as they are and replace any size stored earlier.
        setIconDrawable(drawable, 0, 0);
    }

    /**
     * 设置图标 Drawable样式
     *
     * @param drawable
     * @param width
     * @param height
     */
    public void setIconDrawable(Drawable drawable, int width, int height) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 12) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 12)
                    .accessFunc(12, new Object[]{drawable, Integer.valueOf(width), Integer.valueOf(height)}, this);
            return;
        }
        // Stored so setLabelText can reapply this icon after a mandatory mark.
        mIconDrawable = drawable;
        nIconWidth = width;
        nIconHeight = height;

        // The padding comes from the XML attribute and is applied again on every call.
        mLabelText.setCompoundDrawablePadding(iconDrawablePadding);
        mLabelText.setCompoundDrawable(drawable, 0, nIconWidth, nIconHeight);
    }
    // ---------------------Label相关End

    // ---------------------Value Text相关
    public void setValueText(String value) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 13) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 13).accessFunc(13, new Object[]{value}, this);
            return;
        }
        if (mValueText != null) {
            mValueText.setText(value);
        }
    }

    public void setValueText(CharSequence value) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 14) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 14).accessFunc(14, new Object[]{value}, this);
            return;
        }
        if (mValueText != null) {
            mValueText.setText(value);
        }
    }

    public void setValueText(ArrayList<String> arrayString) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 15) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 15)
                    .accessFunc(15, new Object[]{arrayString}, this);
            return;
        }
        // Null or empty clears the value text rather than leaving the old text.
        if (arrayString == null || arrayString.size() <= 0) {
            setValueText("");
            return;
        }

        // Converts to an array and reuses the newline join of the array overload.
        setValueText(arrayString.toArray(new String[arrayString.size()]));
    }

    public void setValueText(String[] arrayString) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 16) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 16)
                    .accessFunc(16, new Object[]{arrayString}, this);
            return;
        }
        if (arrayString == null || arrayString.length <= 0) {
            setValueText("");
            return;
        }

        // Joins with newlines and no trailing newline, e.g. {"A","B","C"} gives A, B and C on
        // three lines. A null element is appended as the text null.
        StringBuilder value = new StringBuilder();
        for (int index = 0, length = arrayString.length; index < length; index++) {
            value.append(arrayString[index]);
            if (index < length - 1) {
                value.append('\n');
            }
        }
        setValueText(value.toString());
    }

    public void setValueTextSize(float size) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 17) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 17)
                    .accessFunc(17, new Object[]{Float.valueOf(size)}, this);
            return;
        }
        // size is in scaled pixels, the unit TextView.setTextSize(float) uses.
        if (mValueText != null) {
            mValueText.setTextSize(size);
        }
    }

    /**
     * 设置Value Style样式
     *
     * @param resid
     */
    public void setValueStyle(int resid) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 18) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 18)
                    .accessFunc(18, new Object[]{Integer.valueOf(resid)}, this);
            return;
        }
        // 0 is skipped; otherwise the whole appearance of the value text is replaced, including
        // any colour set before.
        if (resid == 0) {
            return;
        }
        if (mValueText == null) {
            return;
        }
        if (isInEditMode()) {
            return;
        }
        mValueText.setTextAppearance(getContext(), resid);
    }

    /**
     * 设置Value Text提示信息
     *
     * @param hint
     */
    public void setValueHintText(String hint) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 19) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 19).accessFunc(19, new Object[]{hint}, this);
            return;
        }
        if (mValueText != null) {
            mValueText.setHint(hint);
        }
    }

    /**
     * 设置Value Text Hint样式
     *
     * @param resid
     */
    public void setValueHintColor(int resid) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 20) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 20)
                    .accessFunc(20, new Object[]{Integer.valueOf(resid)}, this);
            return;
        }
        if (mValueText == null) {
            return;
        }
        if (isInEditMode()) {
            return;
        }
        // resid must be a color resource id; getColor resolves it and throws if it is not found.
        mValueText.setHintTextColor(getContext().getResources().getColor(resid));
    }

    public void setArrowType(int type) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 21) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 21)
                    .accessFunc(21, new Object[]{Integer.valueOf(type)}, this);
            return;
        }
        // The same direction returns early even while the arrow is hidden; only a change of
        // direction turns the arrow on.
        if (arrowDirection == type) {
            return;
        }
        arrowDirection = type;
        setHasArrow(true);
    }

    /**
     * add arrow drawable to this bar
     */
    public void setHasArrow(boolean hasArrow) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 22) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 22)
                    .accessFunc(22, new Object[]{Byte.valueOf(hasArrow ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (mValueText == null) {
            return;
        }

        if (isInEditMode()) {
            return;
        }
        if (hasArrow) {
            Drawable drawable = null;
            // A null XML drawable falls back to a built-in one per direction; an unknown direction
            // leaves drawable null.
            switch (arrowDirection) {
                case 1:
                    drawable = arrowDownDrawable == null ? getResources().getDrawable(R.drawable.common_icon_arrowx) :
                            arrowDownDrawable;
                    break;
                case 2:
                    drawable = arrowUpDrawable == null ? getResources().getDrawable(R.drawable.common_icon_arrows) :
                            arrowUpDrawable;
                    break;
                case 0:
                    drawable = arrowRightDrawable == null ? (getResources().getDrawable(R.drawable.common_icon_arrow)) :
                            arrowRightDrawable;
                    break;
                default:
                    break;
            }
            // The arrow is drawn at 10 by 10 dp with a 2 dp gap; the gap overrides any value from
            // setValueTextPadding, so call that afterwards.
            mValueText.setCompoundDrawable(drawable, 2,
                    DeviceUtil.getPixelFromDip(10f),
                    DeviceUtil.getPixelFromDip(10f));
            mValueText.setCompoundDrawablePadding(DeviceUtil.getPixelFromDip(getResources().getDisplayMetrics(), 2f));
        } else {
            // Clears all four compound drawables of the value text, not only the arrow.
            mValueText.setCompoundDrawables(null, null, null, null);
        }

    }

    // ---------------------Value Text相关end

    public CtripTextView getmValueText() {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 23) != null) {
            return (CtripTextView) ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 23)
                    .accessFunc(23, new Object[0], this);
        }
        return mValueText;
    }


    // --------------------------public ext
    public void setTitleSingleLine(boolean singleLine) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 24) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 24)
                    .accessFunc(24, new Object[]{Byte.valueOf(singleLine ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // END ellipsizing is set even when singleLine is false.
        mLabelText.setSingleLine(singleLine);
        mLabelText.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setValueSingleLine(boolean singleLine) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 25) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 25)
                    .accessFunc(25, new Object[]{Byte.valueOf(singleLine ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mValueText.setSingleLine(singleLine);
        mValueText.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setValueTextPadding(float padding) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 26) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 26)
                    .accessFunc(26, new Object[]{Float.valueOf(padding)}, this);
            return;
        }
        // padding is in dp and converted to pixels here; a later setHasArrow(true) resets it to 2
        // dp.
        mValueText.setCompoundDrawablePadding(DeviceUtil.getPixelFromDip(getResources().getDisplayMetrics(), padding));
    }

    public void setValueLeftMargin(float margin) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 27) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 27)
                    .accessFunc(27, new Object[]{Float.valueOf(margin)}, this);
            return;
        }
        // New params replace any width or weight set by setWeight or setLabelWidth: wrap content
        // with weight 1, plus the left margin converted from dp.
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        valueParams.leftMargin = DeviceUtil.getPixelFromDip(margin);
        mValueText.setLayoutParams(valueParams);
    }

    public void setValueGravity(int gravity) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 28) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 28)
                    .accessFunc(28, new Object[]{Integer.valueOf(gravity)}, this);
            return;
        }
        // Takes Gravity flags and replaces the RIGHT | CENTER set at creation.
        mValueText.setGravity(gravity);
    }

    public void setDateText(Calendar date) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 29) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 29).accessFunc(29, new Object[]{date}, this);
            return;
        }
        // Single-line layout: the highlighted month and day go in the label, and the year and day
        // text go in the value.
        setDateText(DATE_TYPE_LINE_SINGLE, date);
    }

    public void setDateTextForFreetrip(Calendar date){
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 30) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 30).accessFunc(30, new Object[]{date}, this);
            return;
        }
        // The whole two-line date goes into the label, and the value is emptied so earlier text
        // does not remain.
        mLabelText.setText(getShortDateStringForFreetrip(date));
        mValueText.setText("");
    }

    public void setDateText(int type, Calendar date) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 31) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 31)
                    .accessFunc(31, new Object[]{Integer.valueOf(type), date}, this);
            return;
        }
        // Type 3 differs from type 1 only in using DateUtil's five-day comparison for the relative
        // text; type 2 puts the two-line text into the label.
        switch (type) {
            case DATE_TYPE_LINE_SINGLE_WITH_FIVE:
                setLongDateWithFive(date);
                break;
            case DATE_TYPE_LINE_SINGLE:
                setLongDate(date);
                break;
            case DATE_TYPE_LINE_DOUBLE:
                mLabelText.setText(getShortDateString(date));
                mValueText.setText("");
                break;
            default:
                setLongDate(date);
                break;
        }
    }

    /**
     * 3月21日  2090年  周二
     */
    private SpannableString getShortDateStringForFreetrip(Calendar calendar) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 32) != null) {
            return (SpannableString) ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 32)
                    .accessFunc(32, new Object[]{calendar}, this);
        }
        // Calendar.MONTH counts from 0, hence the +1; e.g. 21 March gives "3月21日", five characters
        // long.
        String monthDay = String.format("%d月%d日", calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        String year = String.format("%04d年", calendar.get(Calendar.YEAR));
        // This DateUtil date string is the key for both the relative-day and holiday lookups
        // below.
        String strFormatDate = DateUtil.getCalendarStrBySimpleDateFormat(calendar, 6);
        String txtInfo = DateUtil.getDateStrCompareToDay(strFormatDate);
        String holidayStr = DateUtil.getHolidayString(strFormatDate);
        // Holiday text comes first, then relative-day text, then the weekday from
        // getShowWeekByCalendar2.
        if(!StringUtil.emptyOrNull(holidayStr)){
            txtInfo = holidayStr;
        }else if(StringUtil.emptyOrNull(txtInfo)){
            txtInfo = DateUtil.getShowWeekByCalendar2(calendar);
        }
        // Example: "3月21日", a newline, "2090年", a space and the day text. The first span covers
        // indices 0 to 5, and the second covers 5 to the end, including the newline.
        SpannableString span = new SpannableString(monthDay + "\n" + year + " " + txtInfo);
        span.setSpan(new TextAppearanceSpan(getContext(), dateHighLightStyle), 0, monthDay.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new TextAppearanceSpan(getContext(), dateCommonStyle), monthDay.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 3月21日
     * 2090年 周二
     * 明天
     * 后天
     *
     * @param calendar
     * @return
     */
    private SpannableString getShortDateString(Calendar calendar) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 33) != null) {
            return (SpannableString) ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 33)
                    .accessFunc(33, new Object[]{calendar}, this);
        }
        // monthDayLength ends the highlighted span; holidayPosition marks where the holiday text
        // starts and is used only when hasHoliday is set.
        int monthDayLength = 0;
        boolean hasHoliday = false;
        StringBuffer sb = new StringBuffer();


        int holidayPosition = 0;
        String strFormatDate = DateUtil.getCalendarStrBySimpleDateFormat(calendar, 6);
        String txtInfo = DateUtil.getDateStrCompareToDay(strFormatDate);
        // With no relative-day text, the text is built as month and day, a newline, the year, then
        // the weekday or holiday.
        if (TextUtils.isEmpty(txtInfo)) {
            String monthDay = String.format(DATE_FORMAT_DOUBLE, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.YEAR));
            // The highlight ends just after 日; e.g. "3月21日", a newline and "2090年" give 5.
            monthDayLength = monthDay.indexOf("日") + 1;
            sb.append(monthDay);
            sb.append(DATE_SEPARATE);

            String holidayString = DateUtil.getHolidayString(strFormatDate);
            if (TextUtils.isEmpty(holidayString)) {
                String dateInfo = DateUtil.getShowWeekByCalendar2(calendar);
                sb.append(dateInfo);
            } else {
                // Recorded before appending, so it is the index where the holiday text starts.
                holidayPosition = sb.length();
                sb.append(holidayString);
                hasHoliday = true;
            }
        } else {
            // The relative text comes first, then a line with the full date such as "2090年 3月21日";
            // only the relative text is highlighted.
            sb.append(txtInfo);
            sb.append("\n");
            monthDayLength = txtInfo.length();
            sb.append(String.format(DATE_FORMAT_SINGLE_1, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
        }

        SpannableString span = new SpannableString(sb.toString());
        span.setSpan(new TextAppearanceSpan(getContext(), dateHighLightStyle), 0, monthDayLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (hasHoliday) {
            // These two common-style spans together cover the same range as the single span in the
            // else branch, split at the holiday start.
            span.setSpan(new TextAppearanceSpan(getContext(), dateCommonStyle), monthDayLength, holidayPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new TextAppearanceSpan(getContext(), dateCommonStyle), holidayPosition, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            span.setSpan(new TextAppearanceSpan(getContext(), dateCommonStyle), monthDayLength, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 3月26日
     * 2015年  今天
     *
     * @param calendar
     */
    private void setLongDate(Calendar calendar) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 34) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 34).accessFunc(34, new Object[]{calendar}, this);
            return;
        }
        // Whole-view appearances are set first, so the label shows in the highlight style and the
        // value in the common style; spans only add to this.
        mLabelText.setTextAppearance(getContext(), dateHighLightStyle);
        mValueText.setTextAppearance(getContext(), dateCommonStyle);
        SpannableStringBuilder SB = new SpannableStringBuilder();
        String strFormatDate = DateUtil.getCalendarStrBySimpleDateFormat(calendar, 6);
        String txtInfo = DateUtil.getDateStrCompareToDay(strFormatDate);
        // "3月26日"
        // "2015年 3月26日"
        if (TextUtils.isEmpty(txtInfo)) {
            // The label gets e.g. "3月26日", and the value starts with "2015年 " followed by the
            // weekday or holiday.
            String monthDay = String.format(DATE_FORMAT_SINGLE_2, calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
            mLabelText.setText(monthDay);
            SB.append(String.format(DATE_FORMAT_SINGLE_3, calendar.get(Calendar.YEAR))).append(DATE_SEPARATE);
            String holidayString = DateUtil.getHolidayString(strFormatDate);
            if (TextUtils.isEmpty(holidayString)) {
                String dateInfo = DateUtil.getShowWeekByCalendar2(calendar);
                SB.append(dateInfo);
            } else {
                int start = SB.length();
                SB.append(holidayString);
                // The holiday text gets an extra span in the common style, the same style already
                // on the whole value view.
                SB.setSpan(new TextAppearanceSpan(getContext(), dateCommonStyle), start,
                        SB.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mValueText.setText(SB);
        } else {
            // The relative text goes in the label, and the full date, e.g. "2015年 3月26日", goes in
            // the value.
            mLabelText.setText(txtInfo);
            mValueText.setText(String.format(DATE_FORMAT_SINGLE_1, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
        }
    }


    /**
     * Same steps as setLongDate, except the relative text comes from getFiveDateStrCompareToDay,
     * so keep the two in step when changing either.
     */
    private void setLongDateWithFive(Calendar calendar) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 35) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 35).accessFunc(35, new Object[]{calendar}, this);
            return;
        }
        mLabelText.setTextAppearance(getContext(), dateHighLightStyle);
        mValueText.setTextAppearance(getContext(), dateCommonStyle);
        SpannableStringBuilder SB = new SpannableStringBuilder();
        String strFormatDate = DateUtil.getCalendarStrBySimpleDateFormat(calendar, 6);
        String txtInfo = DateUtil.getFiveDateStrCompareToDay(strFormatDate);
        // "3月26日"
        // "2015年 3月26日"
        if (TextUtils.isEmpty(txtInfo)) {
            String monthDay = String.format(DATE_FORMAT_SINGLE_2, calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
            mLabelText.setText(monthDay);
            SB.append(String.format(DATE_FORMAT_SINGLE_3, calendar.get(Calendar.YEAR))).append(DATE_SEPARATE);
            String holidayString = DateUtil.getHolidayString(strFormatDate);
            if (TextUtils.isEmpty(holidayString)) {
                String dateInfo = DateUtil.getShowWeekByCalendar2(calendar);
                SB.append(dateInfo);
            } else {
                int start = SB.length();
                SB.append(holidayString);
                SB.setSpan(new TextAppearanceSpan(getContext(), dateCommonStyle), start,
                        SB.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mValueText.setText(SB);
        } else {
            mLabelText.setText(txtInfo);
            mValueText.setText(String.format(DATE_FORMAT_SINGLE_1, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
        }
    }

    /**
     * 设置日期分段通用样式和高亮样式
     *
     * @param commonStyleId    日历通用样式 传负数则保持当前样式不变
     * @param hightLightStyle  日历高亮样式 传负数则保持当前样式不变
     */
    public void setDateStyle(int commonStyleId, int hightLightStyle) {
        if (ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 36) != null) {
            ASMUtils.getInterface("974aad1bd8d9a0417b4c1428c697f604", 36)
                    .accessFunc(36, new Object[]{Integer.valueOf(commonStyleId), Integer.valueOf(hightLightStyle)}, this);
            return;
        }
        // A negative id keeps the current style, and 0 is accepted and stored. For example,
        // setDateStyle(-1, id) changes only the highlight. Text already shown keeps its styles
        // until the next date call.
        if (commonStyleId >= 0) {
            this.dateCommonStyle = commonStyleId;
        }

        if (hightLightStyle >= 0) {
            this.dateHighLightStyle = hightLightStyle;
        }
    }

}
