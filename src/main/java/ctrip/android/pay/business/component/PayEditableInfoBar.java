/*
 * Builds one form row for payment input: a title label, an editable PayEditText or a read-only
 * TextView shown in its place, an optional right arrow, and an optional help icon pinned to the
 * right edge. The constructor first reads styled XML attributes into fields, then builds the child
 * views from those fields, and last installs date-entry key handling when the edit-view input type
 * attribute equals 16. Most public methods forward to the wrapped PayEditText, its inner EditText,
 * the title or the row container, so they rely on setupChildViews having run. Most methods also
 * begin by asking ASMUtils.getInterface for a handler under a fixed key and their own index, and
 * hand the call over when one is returned.
 */
package ctrip.android.pay.business.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.pay.business.R;
import ctrip.android.pay.business.viewmodel.IconHelpViewModel;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.business.util.DeviceInfoUtil;

/**
 * The row is a RelativeLayout whose setup adds two direct children: the help icon at the right
 * edge and a horizontal LinearLayout to its left. That LinearLayout holds the title, the editor,
 * the hidden read-only text and, when requested, the arrow. addDivideLine can add more children at
 * the bottom.
 */
public class PayEditableInfoBar extends RelativeLayout {

    /**
     * Text appearance resource for the title; the pay_info_title_appearance attribute replaces it
     * when attributes are given.
     */
    private int nTitleStyle = TITLE_DEFAULT_STYLE;
    private static final int TITLE_DEFAULT_STYLE = R.style.pay_text_15_000000;
    private static final int EDITTEXT_DEFAULT_STYLE = R.style.pay_text_16_555555;
    /**
     * Input type handed to PayEditText.setInputType during setup; it is separate from
     * mEditViewType, which only decides whether date handling is installed.
     */
    private int nEditInputType = InputType.TYPE_CLASS_TEXT;
    private static final int INPUT_TYPE_TEXT = InputType.TYPE_CLASS_TEXT;
    /**
     * Value of edit_view_inputType that makes the constructor call setupWithDateType; any other
     * value, including the default, skips it.
     */
    private static final int INPUT_TYPE_VALID_DATE = 16;
    /**
     * -1 means no length limit, because setupChildViews only installs a LengthFilter when this
     * differs from -1.
     */
    private int nEditMaxLength = -1;
    /**
     * Holds a color resource id, not a color value; setupChildViews resolves it through
     * getResources().getColor before passing it on.
     */
    private int nHintColor = EDITTEXT_HINT_COLOR;
    private static final int EDITTEXT_HINT_COLOR = R.color.ui_edit_hint;
    /**
     * Read from pay_info_need_arrow and applied once, at the end of setupChildViews, through
     * setHasArrow.
     */
    private boolean bHasArrow;
    private String mTiltleValue;
    private String mHintValue;

    /**
     * Edit text appearance; it stays 0 when the view is built without attributes, because the else
     * branch of initFromAttributes only sets the drawable padding.
     */
    private int nEditStyle;
    /**
     * Icon size in pixels for the title drawable; 0 when the attribute is absent, and passed
     * unchanged to the title's setCompoundDrawable.
     */
    private int nIconHeight = 0;
    private int nIconWidth = 0;

    private SVGImageView mQuestImg;
    private LinearLayout mLinearEditInfoBar;
    private CtripTextView mTitleTextView;
    /**
     * Side of the title on which mIconDrawable is placed, handed unchanged to setCompoundDrawable.
     */
    private int nDrawableDirection = 0;
    private Drawable mIconDrawable;
    /**
     * Gap between the title and its drawable in pixels; defaults to 8 dp converted through
     * DeviceInfoUtil.getPixelFromDip.
     */
    protected int drawablePadding;
    /**
     * Id given to the help icon so the row container can be laid out LEFT_OF it; setIconStyle and
     * setLinearEditInfoBarMatch reuse it for the same rule.
     */
    protected static final int questImageId = R.id.pay_edit_info_bar_quest_image_id;

    /**
     * When false, the help icon is still created and added but set to GONE, so
     * setQuestImgVisibility can show it later.
     */
    private boolean bNeedQuest;
    /**
     * Copied from edit_view_inputType and only compared with INPUT_TYPE_VALID_DATE in the
     * constructor.
     */
    private int mEditViewType = INPUT_TYPE_TEXT;
    /**
     * The EditText inside payEditText, cached in setupChildViews; the date-type listeners and
     * setEditTextClickListener work on this reference.
     */
    private EditText mEditText;
    /**
     * Read-only alternative to the editor; setTextViewVisible shows one of the two and hides the
     * other.
     */
    private TextView mTextView = null;
    /**
     * Created lazily by the first arrow method asked to show it; after that, any of the arrow
     * methods only changes its visibility.
     */
    private SVGImageView mArrow = null;
    /**
     * When true, onInterceptTouchEvent claims every touch, so none reach the children.
     */
    private boolean isNeedIntercept = false;


    /*
    * 编辑框，可修改的View
    * */
    protected PayEditText payEditText;

    /**
     * With null attributes, initFromAttributes only sets the default drawable padding, and every
     * other field keeps its declared default.
     */
    public PayEditableInfoBar(Context context) {
        this(context , null);
    }

    /**
     * Order matters: attributes must be read before setupChildViews builds views from those
     * fields, and the date handling needs mEditText, which only exists after setup.
     */
    public PayEditableInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initFromAttributes(context, attrs);
        setupChildViews(context);

        if (mEditViewType ==INPUT_TYPE_VALID_DATE){
            setupWithDateType();
        }
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        // When ASMUtils.getInterface returns a handler for this key and method index, the
        // arguments go to its accessFunc and the local body is skipped; the same guard opens most
        // methods below, each with its own index.
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 1)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 1)
                    .accessFunc(1, new Object[]{context,attrs},this);
            return;
        }
        if(null != attrs){
            // Each attribute falls back to the field's default when absent.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PayEditableInfoBar);

            // 是否显示cell右边的箭头
            bHasArrow = a.getBoolean(R.styleable.PayEditableInfoBar_pay_info_need_arrow, false);
            // label 的属性
            nTitleStyle = a.getResourceId(R.styleable.PayEditableInfoBar_pay_info_title_appearance,
                    TITLE_DEFAULT_STYLE);
            mTiltleValue = a.getString(R.styleable.PayEditableInfoBar_pay_info_title_value);
            // edit text 的属性
            nEditStyle = a.getResourceId(R.styleable.PayEditableInfoBar_pay_info_edit_appearance,
                    EDITTEXT_DEFAULT_STYLE);
            mHintValue = a.getString(R.styleable.PayEditableInfoBar_pay_info_hint_value);
            nEditInputType = a.getInt(R.styleable.PayEditableInfoBar_pay_info_inputType, INPUT_TYPE_TEXT);
            nHintColor = a.getResourceId(R.styleable.PayEditableInfoBar_pay_info_hint_color, EDITTEXT_HINT_COLOR);

            // -1 keeps the editor unlimited; any other value becomes a LengthFilter in
            // setupChildViews.
            nEditMaxLength = a.getInt(R.styleable.PayEditableInfoBar_pay_info_edit_maxLength, -1);

            // 添加 Drawable
            mIconDrawable = a.getDrawable(R.styleable.PayEditableInfoBar_pay_info_drawable);
            drawablePadding = a.getDimensionPixelSize(R.styleable.PayEditableInfoBar_pay_info_drawable_padding,
                    DeviceInfoUtil.getPixelFromDip(getResources().getDisplayMetrics(), 8.0F));

            nIconWidth = a.getDimensionPixelSize(R.styleable.PayEditableInfoBar_pay_info_drawable_width,0);
            nIconHeight = a.getDimensionPixelSize(R.styleable.PayEditableInfoBar_pay_info_drawable_height,0);
            nDrawableDirection = a.getInt(R.styleable.PayEditableInfoBar_pay_info_drawable_direction, 0);

            // Distinct from pay_info_inputType above: this value only selects date handling, while
            // nEditInputType is the input type the editor really uses.
            mEditViewType = a.getInt(R.styleable.PayEditableInfoBar_edit_view_inputType, INPUT_TYPE_TEXT);
            bNeedQuest = a.getBoolean(R.styleable.PayEditableInfoBar_edit_info_need_quest_mark, false);

            // No attribute may be read from the TypedArray after it is recycled here.
            a.recycle();
        }else{
            drawablePadding = DeviceInfoUtil.getPixelFromDip(getResources().getDisplayMetrics(), 8.0F);
        }
    }

    /**
     * Builds the children in a fixed order. The help icon comes first because the container's
     * LEFT_OF rule refers to its id. Then come the title, the editor and the hidden read-only
     * text, and finally the arrow.
     */
    private void setupChildViews(Context context) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 2)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 2)
                    .accessFunc(2, new Object[]{context},this);
            return;
        }
        //问号图标
        this.setPadding((int) getResources().getDimension(R.dimen.DP_10), 0, (int) getResources().getDimension(R.dimen.DP_10), 0);
        // The icon is a DP_16 square at the right edge, vertically centered, with a DP_10 left
        // margin and a DP_1 right margin.
        RelativeLayout.LayoutParams questImgLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        questImgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        questImgLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        questImgLayoutParams.width = (int) getResources().getDimension(R.dimen.DP_16);
        questImgLayoutParams.height = (int) getResources().getDimension(R.dimen.DP_16);
        questImgLayoutParams.rightMargin = (int) getResources().getDimension(R.dimen.DP_1);
        questImgLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen.DP_10);
        mQuestImg = new SVGImageView(context);
        mQuestImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mQuestImg.setLayoutParams(questImgLayoutParams);
        mQuestImg.setId(questImageId);
        mQuestImg.setSvgPaintColor(PayResourcesUtilKt.getColor(R.color.pay_color_d8d8d8));
        mQuestImg.setSvgSrc(R.raw.pay_draw_help_icon,getContext());
        // Clickable so that a listener set through setOnQuestImgClickListener receives taps.
        mQuestImg.setClickable(true);
        addView(mQuestImg);

        //信息编辑输入区域
        RelativeLayout.LayoutParams eitTextLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keeps the editing row to the left of the help icon, so the two never overlap.
        eitTextLayoutParams.addRule(RelativeLayout.LEFT_OF,questImageId);
        eitTextLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mLinearEditInfoBar = new LinearLayout(context);
        mLinearEditInfoBar.setOrientation(LinearLayout.HORIZONTAL);
        mLinearEditInfoBar.setGravity(Gravity.CENTER_VERTICAL);
        mLinearEditInfoBar.setId(R.id.pay_info_bar_id);
        mLinearEditInfoBar.setLayoutParams(eitTextLayoutParams);
        addView(mLinearEditInfoBar);

        // The icon is hidden rather than left out, so the id used by the LEFT_OF rule still
        // belongs to a child of this layout.
        if (!bNeedQuest){
            mQuestImg.setVisibility(GONE);
        }

        // Width 0 with weight 1. The title and the editor both receive these parameters in
        // addView, so they split the row's width evenly until setLabelWidth, setLabelWidthByLine
        // or setLayoutParams replaces them.
        LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
        mTitleTextView = new CtripTextView(context);
        mTitleTextView.setFocusable(true);
        mTitleTextView.setFocusableInTouchMode(true);

        mTitleTextView.setGravity(Gravity.CENTER_VERTICAL);
        mTitleTextView.setTextAppearance(getContext(), nTitleStyle);
        // The drawable is only applied when the attribute supplied one, using the size and side
        // read from attributes.
        if (null != mIconDrawable){
            mTitleTextView.setCompoundDrawable(mIconDrawable, nDrawableDirection, nIconWidth, nIconHeight);
        }
        mTitleTextView.setCompoundDrawablePadding(drawablePadding);
        // mTiltleValue is null when the attribute is absent, and the title then shows empty text.
        this.setTitleText(mTiltleValue);
        mLinearEditInfoBar.addView(mTitleTextView, labelLayoutParams);

        // payEditText is configured from the attribute fields before its inner EditText is taken
        // out below.
        payEditText = new PayEditText(context);

        // The attribute hint goes in unstyled here; only the setEditorHint overloads wrap it in a
        // span.
        payEditText.setEditorHint(mHintValue);
        payEditText.setInputType(nEditInputType);
        payEditText.setEditTextStyle(nEditStyle);
        payEditText.setGravity(Gravity.CENTER_VERTICAL);
        payEditText.setContentDescription("edit_text_description");

        // nHintColor is a resource id, resolved here to a color value before it reaches the
        // editor.
        setEditorHintColor(getResources().getColor(nHintColor));

        //事先把背景清除
        payEditText.setBackgroundResource(0);

        // Only a value other than -1 installs a filter; a pay_info_edit_maxLength of 4, for
        // example, rejects a fifth character.
        if (nEditMaxLength != -1) {
            payEditText.setEditorFilters(new InputFilter[]{new InputFilter.LengthFilter(nEditMaxLength)});
        }

        // Cached so the date handling and click listeners can reach the inner EditText directly.
        mEditText = payEditText.getmEditText();

        // The cast requires the inner EditText to carry RelativeLayout parameters, and any other
        // type throws ClassCastException here; MATCH_PARENT makes it fill PayEditText's height.
        LayoutParams editViewLp = (LayoutParams) mEditText.getLayoutParams();
        editViewLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mEditText.setLayoutParams(editViewLp);

        //textview和输入框的条件是一样的
        LinearLayout.LayoutParams editViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        payEditText.setLayoutParams(editViewLayoutParams);
        mLinearEditInfoBar.addView(payEditText, labelLayoutParams);

        // Starts GONE; setTextViewVisible and disableEditText swap it in for the editor.
        mTextView = new TextView(context);
        mTextView.setVisibility(View.GONE);
        mLinearEditInfoBar.addView(mTextView, editViewLayoutParams);

        // Runs last, so a newly created arrow is the final child of the row and sits at its right
        // end.
        setHasArrow(bHasArrow);
    }

    /**
     * The first call with true creates the arrow from the gray right-arrow SVG, centered
     * vertically. Later calls only toggle its visibility, so a call with false before any true
     * does nothing.
     */
    public void setHasArrow(boolean hasArrow) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 3)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 3)
                    .accessFunc(3, new Object[]{new Byte(hasArrow?(byte) 1: (byte) 0)},this);
            return;
        }
        if (hasArrow && mArrow == null) {
            mArrow = new SVGImageView(getContext());
            mArrow.setSvgPaintColor(getResources().getColor(R.color.pay_btn_arrow_gray));
            mArrow.setSvgSrc(R.raw.pay_btn_arrow_gray_right_svg,getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.DP_12), (int)
                    getResources().getDimension(R.dimen.DP_12));
            lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            mLinearEditInfoBar.addView(mArrow, lp);
        }

        if(mArrow != null){
            mArrow.setVisibility(hasArrow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * False both when the arrow was never created and when it is GONE.
     */
    public boolean hasArrow() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 4)!= null){
            return (Boolean) ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 4)
                    .accessFunc(4, new Object[]{},this);
        }
        return mArrow != null && mArrow.getVisibility() == View.VISIBLE;
    }

    /**
     * setup current view is for date type
     * it has limit input numbers
     */
    public void setupWithDateType() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 5)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 5)
                    .accessFunc(5, new Object[0],this);
            return;
        }
        // The key listener and the text watcher both act on mEditText, so this must not run before
        // setupChildViews.
        setOnKeyListenerWithDateType();
        // Formatting while the user types is left to PayDateTypeTextWatcher.
        mEditText.addTextChangedListener(new PayDateTypeTextWatcher(mEditText));
    }

    /**
     * control input already had num
     */
    public void setOnKeyListenerWithDateType() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 6)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 6)
                    .accessFunc(6, new Object[0],this);
            return;
        }
        // setOnKeyListener replaces any key listener set earlier on the inner EditText.
        mEditText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (ASMUtils.getInterface("e363830e0d16de091f376101a09b5b95", 1)!= null){
                    return (Boolean) ASMUtils.getInterface("e363830e0d16de091f376101a09b5b95", 1)
                            .accessFunc(1, new Object[]{v,new Integer( keyCode ),event},this);
                }
                // A delete press on a three-character text removes two characters at once: "123"
                // becomes "1" and the cursor moves after it. Returning true stops the default
                // deletion; other keys and other lengths return false and are handled normally.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && mEditText.getText().length() == 3) {
                    mEditText.setText(mEditText.getText().subSequence(0, 1));
                    mEditText.setSelection(1);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 添加编辑框的输入监听
     * @param editorWatchListener
     */
    public void setEditorWatchListener(TextWatcher editorWatchListener) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 7)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 7)
                    .accessFunc(7, new Object[]{editorWatchListener},this);
            return;
        }
        payEditText.setEditorWatchListener(editorWatchListener);
    }


    public void setInputType(int inputType) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 8)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 8)
                    .accessFunc(8, new Object[]{new Integer( inputType )},this);
            return;
        }
        payEditText.setInputType(inputType);
    }
    public CtripTextView getTitleTextView() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 9)!= null){
            return (CtripTextView) ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 9)
                    .accessFunc(9, new Object[0],this);
        }
        return mTitleTextView;
    }
    /**
     * 0 counts as no resource and leaves the title unchanged; any other id is resolved to a string
     * first.
     */
    public void setTitleText(int titleValue) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 10)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 10)
                    .accessFunc(10, new Object[]{new Integer( titleValue )},this);
            return;
        }
        if(0 != titleValue){
            setTitleText(getResources().getString(titleValue));
        }
    }

    public void setTitleText(String value) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 11)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 11)
                    .accessFunc(11, new Object[]{value},this);
            return;
        }
        mTitleTextView.setText(value);
    }
    public void setEditorText(String editorText) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 12)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 12)
                    .accessFunc(12, new Object[]{editorText},this);
            return;
        }
        payEditText.setEditorText(editorText);
    }

    public String getEditorText() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 13)!= null){
            return (String) ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 13).
                    accessFunc(13, new Object[0], this);
        }
        return payEditText.getEditorText();
    }

    public void cleanEditorText() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 14)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 14)
                    .accessFunc(14, new Object[0],this);
            return;
        }
        payEditText.setEditorText("");
    }

    /**
     * Resolves the id and styles the hint exactly as the String overload below does.
     */
    public void setEditorHint(int editorHint) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 15)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 15)
                    .accessFunc(15, new Object[]{new Integer( editorHint )},this);
            return;
        }
        setEditorHint(getResources().getString(editorHint));
    }

    public void setEditorHint(String editorHint) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 16)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 16)
                    .accessFunc(16, new Object[]{editorHint},this);
            return;
        }
        // The hint is wrapped in a span with the pay_text_14_000000 appearance covering every
        // character, so its look comes from that style and not from the editor's text style; for
        // "Card" the span covers 0 to 4.
        if (payEditText != null) {
            SpannableString ss = new SpannableString(editorHint);//定义hint的值
            TextAppearanceSpan ass = new TextAppearanceSpan(getContext(), R.style.pay_text_14_000000);
            ss.setSpan(ass, 0, editorHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小
            payEditText.setEditorHint(ss);
        }
    }

    /**
     * 第二个版本使用此方法，第二个版本的hint文本颜色未CCCCCC
     * @param editorHint
     */
    public void setEditorHintVersionB(int editorHint){
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 17)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 17)
                    .accessFunc(17, new Object[]{new Integer( editorHint )},this);
            return;
        }
        setEditorHintVersionB(getResources().getString(editorHint));
    }

    /**
     * Same as setEditorHint(String) except that the span uses the pay_text_14_CCCCCC appearance.
     */
    public void setEditorHintVersionB(String editorHint){
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 18)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 18)
                    .accessFunc(18, new Object[]{editorHint},this);
            return;
        }
        if (payEditText != null){
            SpannableString ss = new SpannableString(editorHint);//定义hint的值
            TextAppearanceSpan ass = new TextAppearanceSpan(getContext(), R.style.pay_text_14_CCCCCC);
            ss.setSpan(ass, 0, editorHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小
            payEditText.setEditorHint(ss);
        }

    }

    /**
     * Passes the hint through unchanged, so any spans already on hintText are kept.
     */
    public void setHintText(CharSequence hintText) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 19)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 19)
                    .accessFunc(19, new Object[]{hintText},this);
            return;
        }
        payEditText.setEditorHint(hintText);
    }

    public void setHintText(int hintTextId) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 20)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 20)
                    .accessFunc(20, new Object[]{new Integer( hintTextId )},this);
            return;
        }
        payEditText.setEditorHint(hintTextId);
    }

    /**
     * An empty resolved string leaves both hint and style untouched. The style is applied to the
     * inner EditText with setTextAppearance, so it changes the entered text as well as the plain
     * hint.
     */
    public void setEditorHint(int editorHintId, int editorHintStyleId) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 21)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 21)
                    .accessFunc(21, new Object[]{new Integer( editorHintId ),new Integer( editorHintStyleId )},this);
            return;
        }
        if (payEditText != null) {
            String hintText = getResources().getString(editorHintId);
            if (TextUtils.isEmpty(hintText)) return;
            payEditText.setEditorHint(hintText);
            payEditText.getmEditText().setTextAppearance(getContext(), editorHintStyleId);
        }
    }

    /**
     * Unlike the two-id setEditorHint, the style reaches only the hint, through a span over the
     * whole string, and the entered text keeps its own appearance.
     */
    public void setEditorHintStyle(int editorHintId, int editorHintStyleId) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 22)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 22)
                    .accessFunc(22, new Object[]{new Integer( editorHintId ),new Integer( editorHintStyleId )},this);
            return;
        }
        if (payEditText != null) {
            String hintText = getResources().getString(editorHintId);

            SpannableString ss = new SpannableString(hintText);//定义hint的值
            TextAppearanceSpan ass = new TextAppearanceSpan(getContext(), editorHintStyleId);
            ss.setSpan(ass, 0, hintText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小
            payEditText.setEditorHint(ss);
        }
    }


    /**
     * Expects a color value, not a resource id; setupChildViews resolves its resource before
     * calling this.
     */
    public void setEditorHintColor(int editorHintColor){
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 23)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 23)
                    .accessFunc(23, new Object[]{new Integer( editorHintColor )},this);
            return;
        }
        payEditText.setEditorHintColor(editorHintColor);
    }

    /**
     * A null listener is ignored.
     */
    public void removeEditorWatchListener(TextWatcher editorWatchListener) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 24)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 24)
                    .accessFunc(24, new Object[]{editorWatchListener},this);
            return;
        }
        if (editorWatchListener != null) {
            payEditText.removeEditorWatchListener(editorWatchListener);
        }
    }

    /**
     * Delegates to PayEditText.setInputMaxLength, whereas setEditMaxLength below passes a
     * one-element LengthFilter array to setEditorFilters.
     */
    public void setMaxLength(int length) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 25)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 25)
                    .accessFunc(25, new Object[]{new Integer( length )},this);
            return;
        }
        if (payEditText != null) {
            payEditText.setInputMaxLength(length);
        }
    }

    /**
     * Scans the inner EditText's filters and returns the limit of the first LengthFilter, so a
     * LengthFilter built with 19 yields 19. It returns -1 when the editor or its filters are
     * missing or none of them is a LengthFilter.
     */
    public int getMaxLength() {
        EditText editText = payEditText == null ? null : payEditText.getmEditText();
        if (editText != null && editText.getFilters() != null) {
            for (InputFilter filter : editText.getFilters()) {
                if (filter instanceof InputFilter.LengthFilter) {
                    return ((InputFilter.LengthFilter) filter).getMax();
                }
            }
        }
        return -1;
    }

    /**
     * Reads the title's layout width: 0 under the weighted parameters from setupChildViews or
     * setLayoutParams, and the fixed pixel width after setLabelWidth or setLabelWidthByLine.
     */
    public int getLabelWidthByLine() {
        ViewGroup.LayoutParams params = getTitleTextView().getLayoutParams();
        return params == null ? 0 : params.width;
    }

    /**
     * True while the read-only text is shown in place of the editor.
     */
    public boolean getTextViewVisible() {
        return mTextView.getVisibility() == VISIBLE;
    }

    /**
     * Gravity of the read-only text, as set by setValueGravity or setLinearEditInfoBarMatch.
     */
    public int getValueGravity() {
        return mTextView.getGravity();
    }

    public PayEditText getEditText(){
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 26)!= null){
            return (PayEditText) ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 26)
                    .accessFunc(26, new Object[0], this);
        }
        return payEditText;
    }

    public EditText getmEditText(){
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 27)!= null){
            return (EditText) ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 27)
                    .accessFunc(27, new Object[0], this);
        }
        return payEditText.getmEditText();
    }
    @Override
    public void clearFocus() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 28)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 28)
                    .accessFunc(28, new Object[0],this);
            return;
        }
        if (payEditText != null){
            View view = payEditText.findViewById(PayEditText.cleanButtonId);
            if (view != null){
                view.setVisibility(View.GONE);
            }
        }
        super.clearFocus();
    }

    public void showClearButton(boolean showClearButton) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 29)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 29)
                    .accessFunc(29, new Object[]{new Byte(showClearButton ? (byte) 1 : (byte) 0)},this);
            return;
        }
        payEditText.showClearButton(showClearButton);
    }




    /**
     * Removes whatever focus listener is set on the inner EditText, whoever installed it.
     */
    public void setClearFocusChangeListenerNull() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 30)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 30)
                    .accessFunc(30, new Object[0],this);
            return;
        }
        payEditText.getmEditText().setOnFocusChangeListener(null);
    }

    public void setSelection(int index) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 31)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 31)
                    .accessFunc(31, new Object[]{new Integer( index )},this);
            return;
        }
        payEditText.setSelection(index);
    }

    /**
     * This overload, the two that follow and the show and hide methods only forward to
     * PayEditText, which owns the keyboard behaviour.
     */
    public void setCtripKeyboard(boolean openActivityResult){
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 32)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 32)
                    .accessFunc(32, new Object[]{new Byte(openActivityResult ? (byte) 1 : (byte) 0)},this);
            return;
        }
        payEditText.setCtripKeyboard(openActivityResult);
    }
    public void setCtripKeyboard(boolean openActivityResult , View keyboardContainer){
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 33)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 33)
                    .accessFunc(33, new Object[]{new Byte(openActivityResult ? (byte) 1 : (byte) 0),keyboardContainer},this);
            return;
        }
        payEditText.setCtripKeyboard(openActivityResult , keyboardContainer);
    }

    public void setCtripKeyboard(boolean openActivityResult,final int actionCode,View keyboardContainer){
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 34)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 34)
                    .accessFunc(34, new Object[]{new Byte(openActivityResult ? (byte) 1 : (byte) 0),new Integer( actionCode ),keyboardContainer},this);
            return;
        }
        payEditText.setCtripKeyboard(openActivityResult ,actionCode,keyboardContainer);
    }

    public void hideCtripKeyboard() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 35)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 35)
                    .accessFunc(35, new Object[0],this);
            return;
        }
        payEditText.hideCtripKeyboard();
    }
    public void showCtripKeyboard() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 36)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 36)
                    .accessFunc(36, new Object[0],this);
            return;
        }
        payEditText.showCtripKeyboard();
    }
    /**
     * Posts to payEditText, so the keyboard is shown on the UI thread after timeDelay
     * milliseconds.
     */
    public void showCtripKeyboardDelayed(long timeDelay) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 37)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 37)
                    .accessFunc(37, new Object[]{new Long( timeDelay )},this);
            return;
        }
        payEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("13f43796cd918772187b34ff534cc92a", 1)!= null){
                    ASMUtils.getInterface("13f43796cd918772187b34ff534cc92a", 1)
                            .accessFunc(1, new Object[]{},this);
                    return;
                }
                payEditText.showCtripKeyboard();
            }
        }, timeDelay);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 38)!= null){
            return (Boolean) ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 38)
                    .accessFunc(38, new Object[]{ev},this);
        }
        // With interception on, every event is claimed here and goes to this view's own touch
        // handling, so the editor, icon and arrow receive nothing.
        if (isNeedIntercept) return true;
        // The cast assumes LinearLayout parameters on the title, which every layout method here
        // sets. The width stays 0 while the title uses weights, so the redirect below needs a
        // fixed width from setLabelWidth or setLabelWidthByLine.
        LinearLayout.LayoutParams labelLayout = (LinearLayout.LayoutParams) getTitleTextView().getLayoutParams();
        int labelWidth = labelLayout.width;
        // A press that lands on the label is moved right by the editor's left edge and sent to the
        // editor. With label width 200, editor left 210 and right 600, a press at x=50 becomes 260
        // and one at x=190 becomes 400.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX() < labelWidth) {

            final float originalX = ev.getX();
            float x = originalX + payEditText.getLeft();
            // Clamps to the editor's right edge: with left 210 and right 300, a press at x=150
            // gives 360 and is set to 300.
            if (x > payEditText.getRight()) {
                //触摸点宽度长度已经超过EditText的时候主动计算
                x = payEditText.getRight();
            }

            // setLocation changes this same event object before it is dispatched to the editor.
            ev.setLocation(x, ev.getY());
            payEditText.dispatchTouchEvent(ev);
            // Returning false leaves interception off, so the event continues through normal
            // dispatch to the children.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Gives the title a fixed pixel width and lets whichever value view is visible, read-only text
     * or editor, fill the rest with weight 1 at full height. The hidden one keeps its old
     * parameters.
     */
    public void setLabelWidth(int width) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 39)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 39)
                    .accessFunc(39, new Object[]{new Integer( width )},this);
            return;
        }
        LinearLayout.LayoutParams labelLayout = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        getTitleTextView().setLayoutParams(labelLayout);
        LinearLayout.LayoutParams editLayout = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1);

        if (mTextView.getVisibility()==View.VISIBLE){
            mTextView.setLayoutParams(editLayout);
        }else if (payEditText.getVisibility() == View.VISIBLE){
            payEditText.setLayoutParams(editLayout);
        }

    }

    /**
     * Same split as setLabelWidth, but the value view wraps its height, so its height follows its
     * content instead of the row.
     */
    public void setLabelWidthByLine(int width) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 40)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 40)
                    .accessFunc(40, new Object[]{new Integer( width )},this);
            return;
        }
        LinearLayout.LayoutParams labelLayout = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        getTitleTextView().setLayoutParams(labelLayout);
        LinearLayout.LayoutParams editLayout = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);

        if (mTextView.getVisibility()==View.VISIBLE){
            mTextView.setLayoutParams(editLayout);
        }else if (payEditText.getVisibility() == View.VISIBLE){
            payEditText.setLayoutParams(editLayout);
        }

    }

    /**
     * Splits the row by weight alone, since both widths are 0: weights 1 and 2 give the title a
     * third and the editor two thirds. The read-only text view is left unchanged.
     */
    public void setLayoutParams(float lableWeight , float editWeight) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 41)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 41)
                    .accessFunc(41, new Object[]{new Float( lableWeight ),new Float( editWeight )},this);
            return;
        }
        LinearLayout.LayoutParams labelLayout = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, lableWeight);
        getTitleTextView().setLayoutParams(labelLayout);

        LinearLayout.LayoutParams editLayout = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, editWeight);
        payEditText.setLayoutParams(editLayout);

    }

    /**
     * A null listener is ignored, so this call cannot remove a listener that is already set.
     */
    public void setOnQuestImgClickListener(OnClickListener listener){
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 42)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 42)
                    .accessFunc(42, new Object[]{listener},this);
            return;
        }
        if (mQuestImg != null && listener != null) {
            mQuestImg.setOnClickListener(listener);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the icon gives its space back to the row.
     */
    public void setQuestImgVisibility(boolean questImgVisibility){
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 43)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 43)
                    .accessFunc(43, new Object[]{new Byte(questImgVisibility?(byte) 1: (byte) 0)},this);
            return;
        }
        if (mQuestImg != null) {
            mQuestImg.setVisibility(questImgVisibility? View.VISIBLE: View.GONE);
        }
    }


    /**
     * Shows one of the read-only text and the editor and sets the other to GONE, so the row's
     * remaining width goes to the visible one.
     */
    public void setTextViewVisible(boolean isVisible){
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 44)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 44)
                    .accessFunc(44, new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)},this);
            return;
        }
        mTextView.setVisibility(isVisible ? VISIBLE : GONE);
        payEditText.setVisibility(isVisible ? GONE : VISIBLE);
    }

    /**
     * Null is ignored and leaves the previous text in place.
     */
    public void setTextViewValue(CharSequence value){
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 45)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 45)
                    .accessFunc(45, new Object[]{value},this);
            return;
        }

        if (value == null) return;

        mTextView.setText(value);
    }
    /**
     * Long values are cut to one line and end with an ellipsis; only disableEditText calls this.
     */
    private void setTextViewSingleLine() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 46)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 46)
                    .accessFunc(46, new Object[0],this);
            return;
        }
        mTextView.setSingleLine(true);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setTextViewStyle(int style){
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 47)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 47)
                    .accessFunc(47, new Object[]{new Integer( style )},this);
            return;
        }
        mTextView.setTextAppearance(getContext(), style);
    }

    public void setValueGravity(int gravity){
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 48)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 48)
                    .accessFunc(48, new Object[]{new Integer( gravity )},this);
            return;
        }
        mTextView.setGravity(gravity);
    }

    public void setEditTextStyle(int style){
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 49)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 49)
                    .accessFunc(49, new Object[]{new Integer( style )},this);
            return;
        }
        if (payEditText != null) payEditText.setEditTextStyle(style);
    }
    /**
     * Passes a one-element filter array; a length of 0 makes LengthFilter reject every character.
     */
    public void setEditMaxLength(int length){
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 50)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 50)
                    .accessFunc(50, new Object[]{new Integer( length )},this);
            return;
        }
        if (payEditText != null) payEditText.setEditorFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setTitleStyle(int style){
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 51)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 51)
                    .accessFunc(51, new Object[]{new Integer( style )},this);
            return;
        }
        if (mTitleTextView != null) {
            mTitleTextView.setTextAppearance(getContext(), style);
        }
    }

    /**
     * Only sets a minimum number of lines on the inner EditText; setMoreLine is what lets its text
     * wrap.
     */
    public void setChildLayoutMoreLine(int line) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 52)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 52)
                    .accessFunc(52, new Object[]{new Integer( line )},this);
            return;
        }
        if (payEditText != null) payEditText.getmEditText().setMinLines(line);
    }
    /**
     * Switches the row to top alignment for multi-line input. The editor text goes left, the
     * container aligns its children to the top, and it gets top and bottom margins from the DP_7
     * and dimen_7dp resources. The container's existing parameters are edited, so its earlier
     * rules are kept.
     */
    public void setChildLayoutMargin() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 53)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 53)
                    .accessFunc(53, new Object[0],this);
            return;
        }
        payEditText.getmEditText().setGravity(Gravity.LEFT);
        mLinearEditInfoBar.setGravity(Gravity.TOP);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLinearEditInfoBar.getLayoutParams();
        params.topMargin = getResources().getDimensionPixelOffset(R.dimen.DP_7);
        params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_7dp);
        mLinearEditInfoBar.setLayoutParams(params);
    }

    /**
     * Turning off horizontal scrolling along with single-line mode lets text wrap onto new lines
     * instead of scrolling sideways.
     */
    public void setMoreLine () {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 54)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 54)
                    .accessFunc(54, new Object[0],this);
            return;
        }
        if(payEditText != null) {
            payEditText.getmEditText().setSingleLine(false);
            payEditText.getmEditText().setHorizontallyScrolling(false);
        }
    }

    public void setImeOptions(int imeOptions) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 55)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 55)
                    .accessFunc(55, new Object[]{new Integer( imeOptions )},this);
            return;
        }
        if (payEditText != null){
            payEditText.getmEditText().setImeOptions(imeOptions);
        }
    }

    public void setIsNeedIntercept(boolean isNeedIntercept) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 56)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 56)
                    .accessFunc(56, new Object[]{new Byte(isNeedIntercept ? (byte) 1 : (byte) 0)},this);
            return;
        }
        this.isNeedIntercept = isNeedIntercept;
    }

    /**
     * Calls this view's clearFocus first, which hides the clear button, then makes the inner
     * EditText unfocusable so taps no longer focus it; nothing in this class makes it focusable
     * again.
     */
    public void clearEditFource() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 57)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 57)
                    .accessFunc(57, new Object[0],this);
            return;
        }
        if (payEditText != null) {
            clearFocus();
            payEditText.getmEditText().clearFocus();
            payEditText.getmEditText().setFocusable(false);
            payEditText.getmEditText().setFocusableInTouchMode(false);
        }
    }

    /**
     * 设置InfoBar底部与父控件间的距离
     */
    public void setLinearItemBottomMargin() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 58)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 58)
                    .accessFunc(58, new Object[0],this);
            return;
        }
        // Replaces the container's parameters with new ones of fixed DP_50 height aligned to the
        // bottom, which drops the LEFT_OF and CENTER_VERTICAL rules from setupChildViews.
        if(mLinearEditInfoBar != null){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelOffset(R.dimen.DP_50));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mLinearEditInfoBar.setLayoutParams(params);
        }
    }

    /**
     * Replaces the parameters with full-width, wrap-content ones without any rule, and uses DP_50
     * as a minimum height rather than a fixed one, so taller content can grow the container.
     */
    public void setLinearItemBottomMarginB() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 59)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 59)
                    .accessFunc(59, new Object[0],this);
            return;
        }
        if(mLinearEditInfoBar != null){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLinearEditInfoBar.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.DP_50));
            mLinearEditInfoBar.setLayoutParams(params);
        }
    }
    /**
     * 设置输入框和问号图标的样式
     */
    public void setIconStyle(IconHelpViewModel mIconHelpModel){
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 60)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 60)
                    .accessFunc(60, new Object[]{mIconHelpModel},this);
            return;
        }
        // A null model leaves everything as it is.
        if (mIconHelpModel == null) return;
        // Only a shown arrow is recolored; isShown is false when the arrow or any ancestor is not
        // visible.
        if (mArrow != null && mArrow.isShown()){
            mArrow.setSvgPaintColor(mIconHelpModel.getColor());
            mArrow.setSvgSrc(R.raw.pay_btn_arrow_gray_right_svg, getContext());
        }
        //问号
        int imageOffest = mIconHelpModel.getHotspotSize() - DeviceInfoUtil.getPixelFromDip(16.0F);
        if (mQuestImg != null){
            // These new parameters replace the DP_16 square from setup, and its DP_10 left margin
            // is not carried over.
            RelativeLayout.LayoutParams questImgLayoutParams = new RelativeLayout.LayoutParams(mIconHelpModel.getHotspotSize(), mIconHelpModel.getHotspotSize());
            questImgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            questImgLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            questImgLayoutParams.rightMargin = (int) getResources().getDimension(R.dimen.DP_1);

            mQuestImg.setSvgPaintColor(mIconHelpModel.getColor());
            mQuestImg.setSvgSrc(R.raw.pay_draw_help_icon,getContext());
            mQuestImg.setLayoutParams(questImgLayoutParams);
            mQuestImg.setPadding(imageOffest/2, imageOffest/2, imageOffest/2, imageOffest/2);
            // Removes any touch listener from the icon; a click listener set on it stays.
            mQuestImg.setOnTouchListener(null);
            if(mLinearEditInfoBar !=null ){
                // Edits the container's current parameters in place to keep it to the left of the
                // icon.
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mLinearEditInfoBar.getLayoutParams();
                linearParams.addRule(RelativeLayout.LEFT_OF,questImageId);
            }
        }

        if (payEditText != null){
            // Both branches pass the same sizes, color and hotspot and differ only in the boolean
            // taken from getDoubleIcon.
            if(mIconHelpModel.getDoubleIcon()){
                payEditText.setClearIconStyleVersionB(DeviceInfoUtil.getPixelFromDip(36.0F), DeviceInfoUtil.getPixelFromDip(12.0F),mIconHelpModel.getColor(),true,mIconHelpModel.getHotspotSize());
            }else {
                payEditText.setClearIconStyleVersionB(DeviceInfoUtil.getPixelFromDip(36.0F), DeviceInfoUtil.getPixelFromDip(12.0F),mIconHelpModel.getColor(),false,mIconHelpModel.getHotspotSize());
            }
        }
    }


    /**
     * Stretches the container and its children to full height and aligns their content to the
     * bottom. The casts need the parameters this class has already set, and
     * payEditText.setEditTextMatch adjusts the inner layout.
     */
    public void setLinearEditInfoBarMatch(){
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 61)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 61)
                    .accessFunc(61, new Object[0],this);
            return;
        }
        if(mLinearEditInfoBar == null ) return;
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mLinearEditInfoBar.getLayoutParams();
        if(linearParams != null ){
            linearParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            linearParams.addRule(RelativeLayout.LEFT_OF,questImageId);
        }
        mLinearEditInfoBar.setLayoutParams(linearParams);
        if(mTitleTextView != null){
            mTitleTextView.setGravity(Gravity.BOTTOM);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTitleTextView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mTitleTextView.setLayoutParams(params);
        }
        if(payEditText != null){
            payEditText.setGravity(Gravity.BOTTOM);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) payEditText.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            payEditText.setLayoutParams(params);
            payEditText.setEditTextMatch();
        }
        // The arrow moves to the bottom right with a getPixelFromDip(3.0F) bottom margin, the same
        // placement that setHasArrowWithBottom gives a new arrow.
        if(mArrow != null){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mArrow.getLayoutParams();
            params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            params.bottomMargin = DeviceInfoUtil.getPixelFromDip(3.0F);
            mArrow.setLayoutParams(params);
        }
        if(mTextView != null){
            mTextView.setGravity(Gravity.BOTTOM);
        }
    }


    /**
     * Like setHasArrow, but a newly created arrow uses the common arrow SVG in light gray and is
     * bottom aligned; an arrow that already exists keeps its look and gravity.
     */
    public void setHasArrowWithBottom(boolean hasArrow) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 62)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 62)
                    .accessFunc(62, new Object[]{new Byte(hasArrow ? (byte) 1 : (byte) 0)},this);
            return;
        }
        if (hasArrow && mArrow == null) {
            mArrow = new SVGImageView(getContext());
            mArrow.setSvgPaintColor(Color.LTGRAY);
            mArrow.setSvgSrc(R.raw.pay_common_icon_arrow,getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.DP_12), (int)
                    getResources().getDimension(R.dimen.DP_12));
            lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            lp.bottomMargin = DeviceInfoUtil.getPixelFromDip(3.0F);
            mLinearEditInfoBar.addView(mArrow, lp);
        }

        if(mArrow != null){
            mArrow.setVisibility(hasArrow ? View.VISIBLE : View.GONE);
        }
    }

    public LinearLayout getEditInfoBar(){
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 63)!= null){
            return (LinearLayout) ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 63)
                    .accessFunc(63, new Object[0],this);
        }
        return mLinearEditInfoBar;
    }

    /**
     * A newly created arrow uses the common arrow SVG in color_ffcccccc and is centered
     * vertically; as with the other arrow methods, only the call that creates it sets its look.
     */
    public void setHasArrowWithCenterVertical(boolean hasArrow) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 64)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 64)
                    .accessFunc(64, new Object[]{new Byte(hasArrow ? (byte) 1 : (byte) 0)},this);
            return;
        }
        if (hasArrow && mArrow == null) {
            mArrow = new SVGImageView(getContext());
            mArrow.setSvgPaintColor(PayResourcesUtilKt.getColor(R.color.color_ffcccccc));
            mArrow.setSvgSrc(R.raw.pay_common_icon_arrow,getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.DP_12), (int)
                    getResources().getDimension(R.dimen.DP_12));
            lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            mLinearEditInfoBar.addView(mArrow, lp);
        }

        if(mArrow != null){
            mArrow.setVisibility(hasArrow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the value in a one-line read-only text instead of the editor and writes the same
     * string into the editor, so getEditorText still returns it. The parameter is named
     * CharSequence, which shadows the type name inside this method.
     */
    public void disableEditText (CharSequence CharSequence) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 65)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 65)
                    .accessFunc(65, new Object[]{CharSequence},this);
            return;
        }
        setTextViewVisible(true);
        setTextViewSingleLine();
        setTextViewValue(CharSequence);
        setEditorText(CharSequence.toString());
    }

    public void setEditTextClickListener(View.OnClickListener listener) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 66)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 66)
                    .accessFunc(66, new Object[]{listener},this);
            return;
        }
        // Set on the cached inner EditText, not on the PayEditText wrapper.
        mEditText.setOnClickListener(listener);
    }

    public void addDivideLine() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 67)!= null){
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 67)
                    .accessFunc(67, new Object[0],this);
            return;
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        View line = new View(getContext());
        lp.addRule(ALIGN_PARENT_BOTTOM);
        line.setBackgroundColor(PayResourcesUtilKt.getColor(R.color.pay_color_eeeeee));
        line.setLayoutParams(lp);
        addView(line);
    }
}
