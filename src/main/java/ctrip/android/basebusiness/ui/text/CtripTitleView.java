/*
 * Builds a title bar as a RelativeLayout: a centered vertical container holding a title and an
 * optional subtitle, an optional left button that can send a back key, an optional right button
 * (text, icon, custom view or a two-icon group), and an optional tab group shown in place of the
 * title. Each constructor runs initFromAttributes and then setupChildViews. The first fills fields
 * from XML attributes or code defaults and picks the status bar style from the background; the
 * second creates the child views from those fields. The public setters later change the same
 * fields and the views held in mLeftBtnView, mRightBtnView and mTitleTextView. Button clicks all
 * pass through onClick, which branches on view id and calls the registered listeners. Every method
 * first asks ASMUtils for a dispatcher keyed by a fixed string and an index; when one is returned,
 * the call and its arguments go to it and the rest of the body is skipped.
 */
package ctrip.android.basebusiness.ui.text;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusiness.ui.button.CtripTitleGroupButton;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.List;

/**
 * Implements OnClickListener itself so that every button it builds, the inner right icon, and any
 * custom view passed to setTitleBtnView share one onClick that decides what to do from the clicked
 * view's id.
 */
public class CtripTitleView extends RelativeLayout implements
        View.OnClickListener {
    /**
     * title中的按钮的默认宽度
     */
    public static final int BTN_DEFAULT_WIDTH = 55;

    /**
     * title中的按钮的默认高度
     */
    public static final int BTN_DEFAULT_HEIGHT = 55;

    /**
     * View ids for the left button, the title container and the right button. onClick switches on
     * them, so a view meant to act as one of these buttons must carry the matching id. The inner
     * right icon uses the resource id R.id.title_right_inner_button instead.
     */
    private static final int ID_LEFT_BUTTON = 4097;
    private static final int ID_TITLE = 4098;
    private static final int ID_RIGHT_BUTTON = 4099;
    /**
     * title中icon默认的边长
     */
    private static final int BTN_ICON_DEFAULT_SIZE = 24;
    /**
     * title中title和两边的默认距离
     */
    public static final int PADDING_TITLE = 70;
    /**
     * title中标题的默认Style
     */
    public static final int TITLE_TEXT_DEFAULT_STYLE = R.style.CtripTitleViewTitleStyleNormal;
    /**
     * title中副标题的默认Style
     */
    public static final int SUB_TITLE_TEXT_DEFAULT_STYLE = R.style.CtripTitleViewSubTitleStyle;
    /**
     * title中标题超长时的默认小号Style
     */
    public static final int TITLE_TEXT_DEFAULT_STYLE_SMALL = R.style.CtripTitleViewTitleStyleSmall;
    /**
     * title中按钮的默认Style
     */
    private static final int BTN_TEXT_DEFAULT_STYLE = R.style.CtripTitleViewButtonStyle;
    /**
     * title中按钮的不同长度时的Style
     */
    private static final int BTN_TEXT_SMALL_STYLE = R.style.CtripTitleViewButtonStyleSmall;
    /**
     * title中左侧按钮的默认背景
     */
    private static final int LEFT_BTN_DEFAULT_BG = R.drawable.common_btn_title_left_bg_selector;
    /**
     * title中右侧按钮的默认背景
     */
    private static final int RIGHT_BTN_DEFAULT_BG = R.drawable.common_btn_title_left_bg_selector;
    /**
     * title中button的图标margin
     */
    private static final int RIGHT_BTN_ICON_DEFAULT_MARGIN = 15;
    /**
     * The current left button: a TextView when left text is set, otherwise a FrameLayout wrapping
     * an icon view or the iconfont view, or null when the left button is not shown.
     * setTitleLeftButtonText acts only when it is a TextView.
     */
    private View mLeftBtnView;
    /**
     * The current right button: a TextView, a bare icon View, a FrameLayout around an icon, or any
     * view given to setTitleBtnView. It is not assigned when setupChildViews builds the two-icon
     * group. Most right-button setters check its runtime type and leave other types alone.
     */
    private View mRightBtnView;
    private TextView mTitleTextView;
    private TextView mSubTitleTextView;
    /**
     * Texts read from XML in initFromAttributes and used once by setupChildViews; later setters
     * change the views directly and do not update these fields.
     */
    private String mTitleText;
    private String mSubTitleText;
    private String mBtnLeftText;
    private String mBtnRightText;
    /**
     * The left drawable falls back to the back-arrow resource when XML gives none. A non-null
     * inner drawable switches setupChildViews to the two-icon right group, where mBtnRightDrawable
     * is shown by the outer icon.
     */
    private Drawable mBtnLeftDrawable, mBtnRightDrawable, mBtnRightInnerDrawable, mBtnRightMidDrawable;

    /**
     * Right button size, either in pixels or as a LayoutParams constant. In XML it defaults to the
     * converted 24 dp icon size and code-built views start with WRAP_CONTENT. A text or
     * wrapped-icon button later sets it to the converted 55 dp width and MATCH_PARENT.
     * setTitleButtonText measures its text against the width value.
     */
    private int nBtnRightWidth;
    private int nBtnRightHeight;
    private int nBtnLeftWidth;
    private int nBtnLeftHeight;
    /**
     * Background for the right button, also reapplied by the left text setter and the icon
     * setters. When it is null, setTitleButtonText loads the default and resets the right button
     * to the default size.
     */
    private Drawable mBtnBgDrawable;
    /**
     * Background of the left button container; each left-button builder loads LEFT_BTN_DEFAULT_BG
     * when this is still null.
     */
    private Drawable mBtnLeftBgDrawable;
    /**
     * Pixel width the title may take before setTitleText switches to the small style.
     * setupChildViews sets it from the screen width and also uses it as the fixed layout width of
     * the title TextView.
     */
    private int nTitleWidth;

    /**
     * May be null. onClick still logs in that case and, for the left button, can still send a back
     * key.
     */
    private OnTitleClickListener mOnTitleClickListener;
    /**
     * Called only for the inner icon of the two-icon right group.
     */
    private OnRightInnerButtonClickListener mOnRightInnerButtonClickListener;

    /**
     * Style resource ids where -1 means none was given; the matching default style constant is
     * used wherever the id is applied.
     */
    private int nBtnTextStyleId;
    private int nTextStyleId, nSubTextStyleId;
    private int nTitleTextSmallStyleId;
    /**
     * When true, setupChildViews adds a 1 px #d2d2d2 divider along the bottom edge.
     */
    private boolean bShowLine;
    private boolean bShowShadow;
    /**
     * When true, a left click sends a back key after notifying the listener. XML defaults it to
     * true, and the boolean constructor sets it to the same value as bShowLeftBtn.
     */
    private boolean bLeftButtonBack;//左侧按钮是返回操作

    /**
     * Created only when isShowCenterGroupBtn is true, so every method that uses it checks that
     * flag first.
     */
    private CtripTitleGroupButton ctripTitleGroupButton;//集团版主tab

    /**
     * Adapter for OnTitleClickListener whose callbacks do nothing beyond the dispatcher check, so
     * a subclass can override only the callbacks it needs.
     */
    public static class SimpleTitleClickListener implements
            OnTitleClickListener {

        @Override
        public void onLogoClick(View view) {
            if (ASMUtils.getInterface("4c074307b47671e32b7d399a34ddf493", 1) != null) {
                ASMUtils.getInterface("4c074307b47671e32b7d399a34ddf493", 1).accessFunc(1, new Object[]{view}, this);
                return;
            }
        }

        @Override
        public void onTitleClick(View view) {
            if (ASMUtils.getInterface("4c074307b47671e32b7d399a34ddf493", 2) != null) {
                ASMUtils.getInterface("4c074307b47671e32b7d399a34ddf493", 2).accessFunc(2, new Object[]{view}, this);
                return;
            }
        }

        @Override
        public void onButtonClick(View view) {
            if (ASMUtils.getInterface("4c074307b47671e32b7d399a34ddf493", 3) != null) {
                ASMUtils.getInterface("4c074307b47671e32b7d399a34ddf493", 3).accessFunc(3, new Object[]{view}, this);
                return;
            }
        }

    }

    /**
     * Called from onClick: onLogoClick for the left button, onTitleClick for a view with the title
     * id, and onButtonClick for the right button.
     */
    public interface OnTitleClickListener {

        public void onLogoClick(View view);

        public void onTitleClick(View view);

        public void onButtonClick(View view);

    }

    /**
     * Callback for the inner icon of the two-icon right group; unlike OnTitleClickListener it
     * receives no view.
     */
    public interface OnRightInnerButtonClickListener {

        public void onClick();

    }

    /**
     * Delegates with null attributes, so the code defaults apply and bShowLeftBtn keeps its
     * default of false, leaving no left button.
     */
    public CtripTitleView(Context context) {
        this(context, null);
    }

    /**
     * Sets the left-button flags before initialization. The null-attribute path of
     * initFromAttributes leaves bShowLeftBtn untouched, so passing true makes setupChildViews
     * build the back-arrow icon button through initIconBtnView, and a left click then sends back.
     */
    public CtripTitleView(Context context, boolean bShowLeftBtn) {
        super(context);
        this.bShowLeftBtn = bShowLeftBtn;
        bLeftButtonBack = bShowLeftBtn;
        initFromAttributes(context, null);
        setupChildViews(context);
    }

    /**
     * Attributes must be read before setupChildViews, because the child views are built entirely
     * from the fields that initFromAttributes fills.
     */
    public CtripTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
        setupChildViews(context);
    }

    /**
     * Whether setupChildViews builds a left button; true by default in XML, false for the
     * one-argument code constructor.
     */
    private boolean bShowLeftBtn;
    /**
     * For a right icon without text: true wraps the icon in a FrameLayout with the button
     * background and the default button width; false adds the bare icon with a 15 dp right margin.
     */
    private boolean bShowRightBtnBg;
    /**
     * Left and right horizontal padding of a right text button created by setTitleButtonText.
     */
    private int nBtnTextPadding;
    // 是否显示集团版tab
    private boolean isShowCenterGroupBtn;
    /**
     * Created only on the XML path when no left drawable attribute is given. Its presence makes
     * setupChildViews build the iconfont left button, and setLeftButtonIconfontColor acts only
     * when it exists.
     */
    private IconFontView mBtnLeftIconfont;

    /**
     * Fills the configuration fields and, on the XML path, sets the status bar style from the view
     * background. The only child view it creates is the iconfont view.
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 1) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 1).accessFunc(1, new Object[]{context, attrs}, this);
            return;
        }
        // XML path. Unspecified attributes take the defaults passed here: the left button is
        // shown, the shadow is on, there is no bottom line, the left button sends back and the tab
        // group is off.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.CtripTitleView);
            mTitleText = a.getString(R.styleable.CtripTitleView_title_text);
            mSubTitleText = a.getString(R.styleable.CtripTitleView_subtitle_text);
            nTextStyleId = a.getResourceId(
                    R.styleable.CtripTitleView_title_text_appearance, -1);
            nSubTextStyleId = a.getResourceId(
                    R.styleable.CtripTitleView_subtitle_text_appearance, -1);
            nTitleTextSmallStyleId = a.getResourceId(
                    R.styleable.CtripTitleView_title_text_appearance_small, -1);

            bShowLeftBtn = a.getBoolean(
                    R.styleable.CtripTitleView_title_show_left_btn, true);
            // Left-button attributes are read only when the left button is shown; otherwise its
            // text, drawables and sizes stay null or zero.
            if (bShowLeftBtn) {
                mBtnLeftText = a
                        .getString(R.styleable.CtripTitleView_title_btn_left_text);
                nBtnLeftWidth = a.getDimensionPixelSize(R.styleable.CtripTitleView_title_btn_left_width, 0);
                nBtnLeftHeight = a.getDimensionPixelSize(R.styleable.CtripTitleView_title_btn_left_height, 0);
                mBtnLeftDrawable = a.getDrawable(R.styleable.CtripTitleView_title_btn_left_drawable);
                // No left drawable attribute, so both an iconfont view and the back-arrow drawable
                // are prepared; with empty left text, setupChildViews uses the iconfont one.
                if (mBtnLeftDrawable == null) {
                    mBtnLeftIconfont = new IconFontView(context);
                    mBtnLeftDrawable = getResources().getDrawable(R.drawable.common_btn_back_arrow);
                }
                mBtnLeftBgDrawable = getResources().getDrawable(
                        LEFT_BTN_DEFAULT_BG);
            }

            // Right-button attributes are read whether or not the left button is shown.
            bShowRightBtnBg = a.getBoolean(
                    R.styleable.CtripTitleView_title_show_right_btn_bg, false);
            mBtnRightText = a
                    .getString(R.styleable.CtripTitleView_title_btn_text);
            mBtnRightDrawable = a
                    .getDrawable(R.styleable.CtripTitleView_title_btn_drawable);

            // Default right icon size: 24 converted through DeviceUtil with the current display
            // metrics, used when width or height is not given.
            int defaultBtnIconSize = DeviceUtil.getPixelFromDip(context
                    .getResources().getDisplayMetrics(), BTN_ICON_DEFAULT_SIZE);
            nBtnRightWidth = a.getDimensionPixelSize(
                    R.styleable.CtripTitleView_title_btn_width,
                    defaultBtnIconSize);
            nBtnRightHeight = a.getDimensionPixelSize(
                    R.styleable.CtripTitleView_title_btn_height,
                    defaultBtnIconSize);
            nBtnTextPadding = a.getDimensionPixelSize(
                    R.styleable.CtripTitleView_title_btn_text_padding, 0);
            nBtnTextStyleId = a.getResourceId(
                    R.styleable.CtripTitleView_title_btn_text_appearance, -1);
            mBtnBgDrawable = a
                    .getDrawable(R.styleable.CtripTitleView_title_btn_bg);
            bShowShadow = a.getBoolean(
                    R.styleable.CtripTitleView_title_bg_show_shadow, true);
            bShowLine = a.getBoolean(
                    R.styleable.CtripTitleView_title_bg_show_line, false);
            bLeftButtonBack = a.getBoolean(R.styleable.CtripTitleView_title_leftbutton_back, true);
            //按需开启集团版Tab
            isShowCenterGroupBtn = a.getBoolean(R.styleable.CtripTitleView_title_center_group, false);
            mBtnRightMidDrawable = a
                    .getDrawable(R.styleable.CtripTitleView_title_btn_right_mid_drawable);
            mBtnRightInnerDrawable = a
                    .getDrawable(R.styleable.CtripTitleView_title_btn_right_inner_drawable);
            // The TypedArray is recycled here; nothing reads an attribute after this point.
            a.recycle();

            // With no background from XML, the default title bar drawable and the matching status
            // bar style are applied. The status bar changes only when the context is itself an
            // Activity; a wrapping context fails the instanceof test.
            if (getBackground() == null) {
                setBackgroundResource(R.drawable.common_pic_titlebar);
                if (context instanceof Activity) {
                    CtripStatusBarUtil.setStatusBarForBlueTitleBar((Activity) context);
                }
            } else {
                // The background is cast as a ColorDrawable. Any other drawable throws on the cast
                // and is only logged, leaving the status bar as it was. -1 is opaque white as an
                // ARGB int and selects the white style, #f7f7f7 selects the gray style, and other
                // colors change nothing.
                try {
                    ColorDrawable colorDrawable = (ColorDrawable) getBackground().mutate();
                    int bgColor = colorDrawable.getColor();
                    if (bgColor == -1 && context instanceof Activity) {
                        // set white theme
                        CtripStatusBarUtil.setStatusBarForWhiteTitleBar((Activity) context);
                    } else if (bgColor == Color.parseColor("#f7f7f7") && context instanceof Activity) {
                        // set h5 gray theme
                        CtripStatusBarUtil.setStatusBarForH5GrayThemeTitleBar((Activity) context);
                    }
                } catch (Exception e) {
                    LogUtil.e("CtripTitleView", "set status bar error.");
                    e.printStackTrace();
                }
            }

            // 如果是隐藏了title，还原状态栏颜色。
            if (getVisibility() == GONE || getVisibility() == INVISIBLE) {
                // A title bar declared gone or invisible restores the default status bar color,
                // after any style chosen above.
                if (context instanceof Activity) {
                    CtripStatusBarUtil.setDefaultStatusBarColor((Activity) context);
                }
            }
        } else {
            // This is the code-built path (no XML). Shadow is off, the right button size is
            // WRAP_CONTENT and no style ids are read, so the small-title and subtitle style ids
            // are set to -1 to use the default styles.
            bShowShadow = false;
            // The default title bar drawable is always applied on this path, and the status bar is
            // never touched.
            setBackgroundResource(R.drawable.common_pic_titlebar);

            mTitleText = null;
            nTextStyleId = TITLE_TEXT_DEFAULT_STYLE;
            nSubTextStyleId = -1;
            nTitleTextSmallStyleId = -1;

            mBtnLeftText = null;
            mBtnLeftBgDrawable = getResources().getDrawable(
                    LEFT_BTN_DEFAULT_BG);

            mBtnRightText = null;
            mBtnBgDrawable = getResources().getDrawable(RIGHT_BTN_DEFAULT_BG);
            // setTitleButtonIfRightBtnNull uses these values as they are until setTitleButtonText
            // replaces them with the 55 dp default.
            nBtnRightWidth = LayoutParams.WRAP_CONTENT;
            nBtnRightHeight = LayoutParams.WRAP_CONTENT;
            nBtnTextStyleId = -1;
        }
    }

    /**
     * Builds every child from the fields set by initFromAttributes. The order is: bottom line,
     * title container, left button, optional tab group, then the right side, so later children are
     * drawn above earlier ones.
     */
    private void setupChildViews(Context context) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 2);
        // Stays 0 unless a bare right icon without background is added below.
        int rightBtnMargin = 0;
        if (dispatcher != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 2).accessFunc(2, new Object[]{context}, this);
            return;
        }
        DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();

        // The divider is one pixel high at any density.
        if (bShowLine) {
            LayoutParams lineParam = new LayoutParams(LayoutParams.MATCH_PARENT,
                    1);
            lineParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#d2d2d2"));
            addView(line, lineParam);
        }

        // Gets ID_TITLE so onClick can route title clicks, but this method makes it non-clickable
        // and attaches no click listener to it.
        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setId(ID_TITLE);
        textContainer.setGravity(Gravity.CENTER);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.setClickable(false);
        TextView titleTextView = new TextView(context);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setEllipsize(TruncateAt.END);
        titleTextView.setClickable(false);

        // The title may use the screen width minus 70 dp on each side. For example, if the
        // conversion gives 210 px on a 1080 px wide screen, nTitleWidth is 1080 - 420 = 660 px,
        // and the title TextView is laid out exactly that wide.
        nTitleWidth = displayMetrics.widthPixels
                - DeviceUtil.getPixelFromDip(displayMetrics, PADDING_TITLE) * 2;

        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                nTitleWidth, LayoutParams.WRAP_CONTENT);
        textContainer.addView(titleTextView, textLayoutParams);

        TextView subTitleTextView = new TextView(context);
        subTitleTextView.setGravity(Gravity.CENTER);
        // Single-line is set on the title view, not the subtitle. With the end ellipsis, a title
        // that still does not fit in the small style is cut at the end; setTitleTextMultiLine can
        // change this later.
        titleTextView.setSingleLine(true);
        textContainer.addView(subTitleTextView, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));


        LayoutParams textContainerParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textContainerParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        //增加标题container
        addView(textContainer, textContainerParams);

        // The views must be stored before the calls below: setTitleText writes to mTitleTextView,
        // and setSubTitleText returns early while mSubTitleTextView is null.
        mTitleTextView = titleTextView;
        mSubTitleTextView = subTitleTextView;

        // An empty or null XML title leaves the title view blank and unstyled. The subtitle is
        // always passed, so a null subtitle hides the subtitle view.
        if (!StringUtil.emptyOrNull(mTitleText))
            setTitleText(mTitleText);
        setSubTitleText(mSubTitleText);

        // Left button choice: no text with an iconfont view gives the iconfont button, no text
        // otherwise gives the drawable icon button, and text gives a text button. Each choice sets
        // mLeftBtnView and yields the converted 55 dp width.
        int leftBtnWidth = LayoutParams.WRAP_CONTENT;
        if (bShowLeftBtn) {
            if (TextUtils.isEmpty(mBtnLeftText)) {
                if (mBtnLeftIconfont != null) {
                    leftBtnWidth = initDefaultLeftIconBtnView();
                } else {
                    leftBtnWidth = initIconBtnView();
                }
            } else {
                // Text left button: uses the button style id when one was given and the default
                // button style otherwise, on the left background, which is loaded when none was
                // read.
                TextView leftBtn = new TextView(context);
                leftBtn.setId(ID_LEFT_BUTTON);
                leftBtn.setGravity(Gravity.CENTER);
                leftBtn.setSingleLine(true);
                leftBtn.setEllipsize(TruncateAt.END);
                leftBtn.setText(mBtnLeftText);
                if (nBtnTextStyleId != -1) {
                    leftBtn.setTextAppearance(context, nBtnTextStyleId);
                } else {
                    leftBtn.setTextAppearance(context, BTN_TEXT_DEFAULT_STYLE);
                }
                if (mBtnLeftBgDrawable == null) {
                    mBtnLeftBgDrawable = context.getResources().getDrawable(
                            LEFT_BTN_DEFAULT_BG);
                }
                leftBtn.setBackgroundDrawable(mBtnLeftBgDrawable);
                leftBtnWidth = DeviceUtil.getPixelFromDip(displayMetrics, BTN_DEFAULT_WIDTH);
                mLeftBtnView = leftBtn;
            }
        } else {
            // No left button. setLeftButtonVisible and setTitleLeftButtonText then do nothing,
            // while setBtnLeftDrawable can still add one.
            mLeftBtnView = null;
        }

        // Shared setup for whichever left view was built: its id, click routing, and a full-height
        // slot pinned to the top-left corner.
        if (mLeftBtnView != null) {
            mLeftBtnView.setId(ID_LEFT_BUTTON);
            mLeftBtnView.setClickable(true);
            mLeftBtnView.setOnClickListener(this);
            LayoutParams leftBtnLayoutParams = new LayoutParams(leftBtnWidth,
                    LayoutParams.MATCH_PARENT);
            leftBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            leftBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            addView(mLeftBtnView, leftBtnLayoutParams);
        }

        //集团版按钮添加【首页主tab】
        if (isShowCenterGroupBtn) {
            // Tab group: a 180 dp wide tab with an 8 dp top margin inside a FrameLayout that is
            // centered and bottom-aligned in the bar. The title container is set to GONE, so title
            // and subtitle text set later stay hidden while the group is shown.
            FrameLayout buttonLayout = new FrameLayout(context);

            ctripTitleGroupButton = new CtripTitleGroupButton(context);
            int tabWidth = DeviceUtil.getPixelFromDip(displayMetrics, 180);

            ctripTitleGroupButton
                    .setTheme(CtripTitleGroupButton.TitleGroupColorEnum.BLUE_TITLE_BAR);
            ctripTitleGroupButton.setGravity(Gravity.CENTER_HORIZONTAL);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    tabWidth, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.bottomMargin = 0;
            layoutParams.topMargin = DeviceUtil
                    .getPixelFromDip(displayMetrics, 8);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            buttonLayout.addView(ctripTitleGroupButton, layoutParams);

            LayoutParams FrParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            FrParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            FrParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            addView(buttonLayout, FrParams);
            textContainer.setVisibility(View.GONE);
        }

        //添加右Drawable
        if (mBtnRightInnerDrawable != null) {
            // Two-icon right group. The right-aligned icon carries ID_RIGHT_BUTTON and shows
            // mBtnRightDrawable; the inner icon sits to its left with its own resource id. Both
            // icons have 2 dp padding and 3 dp side margins. mRightBtnView is not assigned here,
            // so right-button setters that check it find it null.
            RelativeLayout buttonLayout = new RelativeLayout(context);
            int btnWidth1 = DeviceUtil.getPixelFromDip(displayMetrics, 2);
            ImageView inButton = new ImageView(context);
            inButton.setId(R.id.title_right_inner_button);
            inButton.setImageDrawable(mBtnRightInnerDrawable);
            inButton.setClickable(true);
            inButton.setOnClickListener(this);
            inButton.setScaleType(ScaleType.FIT_CENTER);
            inButton.setPadding(btnWidth1, btnWidth1, btnWidth1, btnWidth1);
            ImageView midButton = new ImageView(context);
            midButton.setId(ID_RIGHT_BUTTON);
            midButton.setClickable(true);
            midButton.setOnClickListener(this);
            midButton.setImageDrawable(mBtnRightDrawable);
            midButton.setScaleType(ScaleType.FIT_CENTER);
            midButton.setPadding(btnWidth1, btnWidth1, btnWidth1, btnWidth1);

            RelativeLayout.LayoutParams params1 =
                    new RelativeLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            int margin = DeviceUtil.getPixelFromDip(displayMetrics, 3);
            params1.rightMargin = margin;
            params1.leftMargin = margin;
            params1.addRule(ALIGN_PARENT_RIGHT, -1);
            params1.addRule(CENTER_VERTICAL, -1);
            midButton.setLayoutParams(params1);
            buttonLayout.addView(midButton, params1);

            RelativeLayout.LayoutParams params2 =
                    new RelativeLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params2.rightMargin = margin;
            params2.leftMargin = margin;
            // midButton's id must already be set when this LEFT_OF rule reads it, or the inner
            // icon would have nothing to anchor to.
            params2.addRule(LEFT_OF, midButton.getId());
            params2.addRule(CENTER_VERTICAL, -1);
            inButton.setLayoutParams(params2);
            buttonLayout.addView(inButton, params2);

            LayoutParams buttonLayoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            buttonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            addView(buttonLayout, buttonLayoutParams);

        } else {
            // Icon without text: a plain View that shows the drawable as its background.
            if (mBtnRightDrawable != null
                    && TextUtils.isEmpty(mBtnRightText)) {
                View rightMiddleBtn = new View(context);
                rightMiddleBtn.setBackgroundDrawable(mBtnRightDrawable);
                // With a background, the icon keeps its XML size (24 dp by default) centered
                // inside a FrameLayout. The wrapper takes the converted 55 dp width and full
                // height, and these are written back to nBtnRightWidth and nBtnRightHeight for the
                // layout params below and for later setters.
                if (bShowRightBtnBg) {
                    int rightMiddleBtnWidth = nBtnRightWidth;
                    int rightMiddleBtnHeight = nBtnRightHeight;
                    FrameLayout buttonLayout = new FrameLayout(context);
                    if (mBtnBgDrawable == null) {
                        mBtnBgDrawable = getResources().getDrawable(
                                RIGHT_BTN_DEFAULT_BG);
                    }
                    buttonLayout.setBackgroundDrawable(mBtnBgDrawable);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rightMiddleBtnWidth, rightMiddleBtnHeight);
                    params.gravity = Gravity.CENTER;
                    buttonLayout.addView(rightMiddleBtn, params);

                    rightMiddleBtnWidth = DeviceUtil.getPixelFromDip(displayMetrics, BTN_DEFAULT_WIDTH);
                    rightMiddleBtnHeight = LayoutParams.MATCH_PARENT;
                    mRightBtnView = buttonLayout;
                    nBtnRightWidth = rightMiddleBtnWidth;
                    nBtnRightHeight = rightMiddleBtnHeight;
                } else {
                    // Bare icon: added at its XML size with a 15 dp right margin and no background
                    // wrapper.
                    mRightBtnView = rightMiddleBtn;
                    rightBtnMargin = DeviceUtil.getPixelFromDip(displayMetrics, RIGHT_BTN_ICON_DEFAULT_MARGIN);
                }
            } else if (!TextUtils.isEmpty(mBtnRightText)) {
                // setTitleButtonText creates and adds the TextView itself, and only on the main
                // thread, so the parent check below skips adding it a second time.
                setTitleButtonText(mBtnRightText);
            }
            if (mRightBtnView != null
                    && mRightBtnView.getParent() == null) {
                mRightBtnView.setId(ID_RIGHT_BUTTON);
                mRightBtnView.setClickable(true);
                mRightBtnView.setOnClickListener(this);
                LayoutParams rightBtnLayoutParams = new LayoutParams(
                        nBtnRightWidth, nBtnRightHeight);
                rightBtnLayoutParams.addRule(
                        RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                rightBtnLayoutParams.addRule(
                        RelativeLayout.CENTER_VERTICAL, -1);
                rightBtnLayoutParams.rightMargin = rightBtnMargin;
                addView(mRightBtnView, rightBtnLayoutParams);
            }
        }

        //记录TitleCall
        LogUtil.logTrace("o_titlebar_call", null);
    }

    /**
     * 初始化集团版Tab状态
     *
     * @param list      tab文案列表
     * @param colorEnum tab主题
     */
    public void initCenterGroupButton(List<String> list, final CtripTitleGroupButton.TitleGroupColorEnum colorEnum) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 3) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 3).accessFunc(3, new Object[]{list, colorEnum}, this);
            return;
        }
        // Does nothing unless the tab group was enabled in XML, since only then does the tab
        // object exist. An empty or null list keeps the current tab texts, and a null theme keeps
        // the current theme.
        if (isShowCenterGroupBtn) {
            if (list != null && list.size() > 0) {
                ctripTitleGroupButton.setTabItemArrayText(list);
            }
            if (colorEnum != null) {
                ctripTitleGroupButton.setTheme(colorEnum);
            }
        }
    }

    /**
     * Handles clicks from every child this view listens to, deciding the action from the clicked
     * view's id.
     */
    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 4) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 4).accessFunc(4, new Object[]{v}, this);
            return;
        }

        // The inner icon is checked first because its id is a resource id rather than one of the
        // three constants, and it has its own listener type; the return keeps it out of the
        // switch.
        if (R.id.title_right_inner_button == v.getId()) {
            if (null != mOnRightInnerButtonClickListener) {
                mOnRightInnerButtonClickListener.onClick();
            }
            return;
        }
        switch (v.getId()) {
            // Left: logs, notifies onLogoClick when a listener is set, and then sends a back key
            // only when bLeftButtonBack is true; the listener always runs before the back key.
            case ID_LEFT_BUTTON:
                LogUtil.logCode("c_back");
                if (mOnTitleClickListener != null) {
                    mOnTitleClickListener.onLogoClick(v);
                }
                if (bLeftButtonBack) {
                    sendKeyBackEvent();
                }
                break;
            case ID_TITLE:
                if (mOnTitleClickListener != null) {
                    mOnTitleClickListener.onTitleClick(v);
                }
                break;
            // Right: logs and notifies onButtonClick. This also fires for the outer icon of the
            // two-icon group, which carries the same id.
            case ID_RIGHT_BUTTON:
                LogUtil.logCode("c_finish");
                if (mOnTitleClickListener != null) {
                    mOnTitleClickListener.onButtonClick(v);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends a single ACTION_DOWN back key event to the Activity's decor view. When the context is
     * not itself an Activity, nothing is sent.
     */
    private void sendKeyBackEvent() {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 5) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 5).accessFunc(5, new Object[0], this);
            return;
        }
        Context context = getContext();
        if (context instanceof Activity) {
            KeyEvent backEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_BACK);
            ((Activity) context).getWindow().getDecorView()
                    .dispatchKeyEvent(backEvent);
        }
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 6) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 6).accessFunc(6, new Object[]{listener}, this);
            return;
        }
        mOnTitleClickListener = listener;
    }

    /**
     * 设置右侧复合按钮的点击事件
     *
     * @param onRightInnerButtonClickListener
     */
    public void setOnRightInnerButtonClickListener(OnRightInnerButtonClickListener onRightInnerButtonClickListener) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 7) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 7).accessFunc(7, new Object[]{onRightInnerButtonClickListener}, this);
            return;
        }
        mOnRightInnerButtonClickListener = onRightInnerButtonClickListener;
    }

    /**
     * 设置集团版tabclick
     *
     * @param tabItemSelectedListener
     */
    public void setOnCenterTabItemClickListener(CtripTitleGroupButton.OnTabItemSelectedListener tabItemSelectedListener) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 8) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 8).accessFunc(8, new Object[]{tabItemSelectedListener}, this);
            return;
        }
        // Ignored when the tab group is off, because the tab object does not exist then.
        if (isShowCenterGroupBtn)
            ctripTitleGroupButton.setOnTabItemSelectedListener(tabItemSelectedListener);
    }

    public void setTitleText(int id) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 9) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 9).accessFunc(9, new Object[]{id}, this);
            return;
        }
        // A zero id passes null to setTitleText, which returns without any change, so 0 leaves the
        // current title in place.
        if (id != 0) {
            setTitleText(getResources().getString(id));
        } else {
            setTitleText(null);
        }
    }

    public void setTitleText(CharSequence text) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 10) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 10).accessFunc(10, new Object[]{text}, this);
            return;
        }
        // Null is ignored. An empty string is not: it measures as not too long and gets the normal
        // style.
        if (text == null) {
            return;

        }

        // Picks the style by measuring the text with the title view's current paint against
        // nTitleWidth. With nTitleWidth 660 and a measured width of 700, the small style is
        // applied and the text is measured again. At 640 it now fits and is centered; at 680 it is
        // left-aligned and cut by the end ellipsis.
        if (isOverTextView(text.toString(), mTitleTextView, nTitleWidth)) {
            mTitleTextView.setTextAppearance(
                    getContext(),
                    nTitleTextSmallStyleId == -1 ? TITLE_TEXT_DEFAULT_STYLE_SMALL
                            : nTitleTextSmallStyleId);
            //原字体小后仍然超长, 左对齐显示
            if (isOverTextView(text.toString(), mTitleTextView, nTitleWidth)) {
                mTitleTextView.setGravity(Gravity.LEFT
                        | Gravity.CENTER_VERTICAL);
            } else {
                // 字体变小后满足一行显示，居中显示
                mTitleTextView.setGravity(Gravity.CENTER);
            }
        } else {
            if (nTextStyleId != -1) {
                mTitleTextView.setTextAppearance(getContext(), nTextStyleId);
            } else {
                mTitleTextView.setTextAppearance(getContext(),
                        TITLE_TEXT_DEFAULT_STYLE);
            }
            mTitleTextView.setGravity(Gravity.CENTER);
        }
        mTitleTextView.setText(text);
    }

    public void setTitleTextAppearance(int id) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 11) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 11).accessFunc(11, new Object[]{id}, this);
            return;
        }
        // Applies the style directly. A later setTitleText call overrides it with its own style
        // choice.
        mTitleTextView.setTextAppearance(getContext(), id);
    }

    /**
     * 设置副标题
     *
     * @param text
     */
    public void setSubTitleText(String text) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 12) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 12).accessFunc(12, new Object[]{text}, this);
            return;
        }

        // Returns early until setupChildViews has stored the subtitle view.
        if (mSubTitleTextView == null) {
            return;
        }
        if (StringUtil.emptyOrNull(text)) {
            mSubTitleTextView.setVisibility(View.GONE);
        } else {
            mSubTitleTextView.setVisibility(View.VISIBLE);
            // With no subtitle style id, SUB_TITLE_TEXT_DEFAULT_STYLE is used. The style is
            // reapplied on every non-empty call.
            mSubTitleTextView.setTextAppearance(
                    getContext(),
                    nSubTextStyleId == -1 ? SUB_TITLE_TEXT_DEFAULT_STYLE
                            : nSubTextStyleId);
            mSubTitleTextView.setText(text);
        }
    }

    /**
     * 设置标题显示的行数
     *
     * @param titleLine
     */
    public void setTitleTextMultiLine(int titleLine) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 13) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 13).accessFunc(13, new Object[]{titleLine}, this);
            return;
        }
        // Zero or negative counts are ignored. More than one line turns off single-line and caps
        // the line count, and exactly one restores single-line; the end ellipsis is set in both
        // cases.
        if (titleLine > 0 && mTitleTextView != null) {
            if (titleLine > 1) {
                mTitleTextView.setSingleLine(false);
                mTitleTextView.setMaxLines(titleLine);
            } else {
                mTitleTextView.setSingleLine(true);
            }
            mTitleTextView.setEllipsize(TruncateAt.END);
        }
    }

    public void setTitleLeftButtonText(int id) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 14) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 14).accessFunc(14, new Object[]{id}, this);
            return;
        }
        // A zero id passes null, which clears the text, click listener and background of a text
        // left button.
        if (id != 0) {
            setTitleLeftButtonText(getResources().getString(id));
        } else {
            setTitleLeftButtonText(null);
        }
    }

    public void setBtnLeftDrawable(Drawable drawable) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 15) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 15).accessFunc(15, new Object[]{drawable}, this);
            return;
        }
        // Replaces the left button with a drawable icon button, whatever kind was there before,
        // including a text or iconfont button. A null drawable becomes the back arrow inside
        // initIconBtnView.
        mBtnLeftDrawable = drawable;

        if (mLeftBtnView != null) {
            removeView(mLeftBtnView);
        }
        // initIconBtnView assigns the new container to mLeftBtnView. Its returned width is
        // ignored, and the same converted 55 dp width is computed again for the layout params
        // below.
        initIconBtnView();
        if (mLeftBtnView != null) {
            mLeftBtnView.setId(ID_LEFT_BUTTON);
            mLeftBtnView.setClickable(true);
            mLeftBtnView.setOnClickListener(this);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            LayoutParams leftBtnLayoutParams = new LayoutParams(
                    DeviceUtil.getPixelFromDip(displayMetrics, BTN_DEFAULT_WIDTH), LayoutParams.MATCH_PARENT);
            leftBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            leftBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            addView(mLeftBtnView, leftBtnLayoutParams);
        }
    }

    /**
     * Builds the drawable left button: the icon is a 24 dp square background view centered in a
     * FrameLayout with the left background. It assigns mLeftBtnView but does not add it, leaving
     * the id, listener and layout to the caller, and returns the converted 55 dp width.
     */
    private int initIconBtnView() {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 16) != null) {
            return (Integer) ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 16).accessFunc(16, new Object[0], this);
        }
        int width;
        View iconView = new View(getContext());
        if (mBtnLeftDrawable == null) {
            mBtnLeftDrawable = getResources().getDrawable(
                    R.drawable.common_btn_back_arrow);
        }
        iconView.setBackgroundDrawable(mBtnLeftDrawable);
        iconView.setId(0x0101);
        int btnIconSize = DeviceUtil.getPixelFromDip(getResources()
                .getDisplayMetrics(), BTN_ICON_DEFAULT_SIZE);
        FrameLayout buttonLayout = new FrameLayout(getContext());
        if (mBtnLeftBgDrawable == null) {
            mBtnLeftBgDrawable = getResources().getDrawable(
                    LEFT_BTN_DEFAULT_BG);
        }
        buttonLayout.setBackgroundDrawable(mBtnLeftBgDrawable);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                btnIconSize, btnIconSize);
        params.gravity = Gravity.CENTER;
        buttonLayout.addView(iconView, params);
        mLeftBtnView = buttonLayout;
        width = DeviceUtil.getPixelFromDip(getResources()
                .getDisplayMetrics(), BTN_DEFAULT_WIDTH);
        return width;
    }

    private int initDefaultLeftIconBtnView() {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 17) != null) {
            return (Integer) ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 17).accessFunc(17, new Object[0], this);
        }
        int width;
        // Builds the iconfont left button the same way, with the iconfont view as the 24 dp
        // centered child, set to a fixed glyph string in white at 22 dp. When the iconfont view is
        // null nothing is built, but the 55 dp width is still returned.
        if (mBtnLeftIconfont != null) {
            mBtnLeftIconfont.setText("\ue015");
            mBtnLeftIconfont.setTextColor(Color.WHITE);
            mBtnLeftIconfont.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            int btnIconSize = DeviceUtil.getPixelFromDip(getResources()
                    .getDisplayMetrics(), BTN_ICON_DEFAULT_SIZE);
            FrameLayout buttonLayout = new FrameLayout(getContext());
            if (mBtnLeftBgDrawable == null) {
                mBtnLeftBgDrawable = getResources().getDrawable(
                        LEFT_BTN_DEFAULT_BG);
            }
            buttonLayout.setBackgroundDrawable(mBtnLeftBgDrawable);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(btnIconSize, btnIconSize);
            params.gravity = Gravity.CENTER;
            buttonLayout.addView(mBtnLeftIconfont, params);
            mLeftBtnView = buttonLayout;
        }
        width = DeviceUtil.getPixelFromDip(getResources().getDisplayMetrics(), BTN_DEFAULT_WIDTH);
        return width;
    }

    public void setLeftButtonIconfontColor(int colorId) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 18) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 18).accessFunc(18, new Object[]{colorId}, this);
            return;
        }
        // colorId is passed to setTextColor as a color value, not looked up as a resource. Only
        // the iconfont left button is affected.
        if (mBtnLeftIconfont != null) {
            mBtnLeftIconfont.setTextColor(colorId);
        }
    }

    public void setTitleLeftButtonText(CharSequence text) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 19) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 19).accessFunc(19, new Object[]{text}, this);
            return;
        }
        // Acts only on a text left button; icon and iconfont buttons ignore it. Empty or null text
        // also removes the listener and background, so the button no longer reacts to clicks.
        // Non-empty text restores the listener and applies mBtnBgDrawable when it is set.
        if (mLeftBtnView instanceof TextView) {
            TextView btn = (TextView) mLeftBtnView;
            btn.setText(text);
            if (text == null || text.length() == 0) {
                btn.setOnClickListener(null);
                btn.setBackgroundDrawable(null);
            } else {
                btn.setOnClickListener(this);
                if (mBtnBgDrawable != null) {
                    btn.setBackgroundDrawable(mBtnBgDrawable);
                }
            }
        }
    }

    public void setTitleButtonText(int id) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 20) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 20).accessFunc(20, new Object[]{id}, this);
            return;
        }
        // A zero id passes null, which setTitleButtonText ignores, so the current right text
        // stays.
        if (id != 0) {
            setTitleButtonText(getResources().getString(id));
        } else {
            setTitleButtonText(null);
        }
    }

    public void setTitleButtonText(CharSequence text) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 21) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 21).accessFunc(21, new Object[]{text}, this);
            return;
        }
        // Null or empty text is ignored, and so is any call made off the main thread, because this
        // method may create and add views.
        if (text == null || text.length() == 0 || Looper.myLooper() != Looper.getMainLooper())
            return;

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // With no right view yet, a text button of the converted 55 dp width and full height is
        // created, pinned right, centered vertically and added at once. An existing right view of
        // another type is kept, and the rest of the method skips it.
        if (mRightBtnView == null) {
            TextView rightBtn = new TextView(getContext());
            rightBtn.setGravity(Gravity.CENTER);
            rightBtn.setPadding(nBtnTextPadding, 0, nBtnTextPadding, 0);
            rightBtn.setSingleLine(true);
            rightBtn.setEllipsize(TruncateAt.END);

            rightBtn.setId(ID_RIGHT_BUTTON);
            rightBtn.setTextColor(getResources().getColorStateList(R.color.common_title_btn_comm_text_selector));
            rightBtn.setClickable(true);
            mRightBtnView = rightBtn;
            nBtnRightWidth = DeviceUtil.getPixelFromDip(displayMetrics, BTN_DEFAULT_WIDTH);
            nBtnRightHeight = LayoutParams.MATCH_PARENT;
            mRightBtnView.setOnClickListener(this);
            LayoutParams rightTextBtnLayoutParams = new LayoutParams(nBtnRightWidth, nBtnRightHeight);
            rightTextBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            rightTextBtnLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            addView(mRightBtnView, rightTextBtnLayoutParams);
        }
        if (mRightBtnView instanceof TextView) {
            TextView btn = (TextView) mRightBtnView;
            btn.setIncludeFontPadding(false);
            // With no button style id, the default style is tried first. The small style is used
            // when the text, measured with the default paint, reaches nBtnRightWidth: for a 165 px
            // button, text measuring 170 px gets the small style. A given style id is applied
            // without measuring.
            if (nBtnTextStyleId == -1) {
                btn.setTextAppearance(getContext(), BTN_TEXT_DEFAULT_STYLE);
                if (isOverTextView(text.toString(), btn, nBtnRightWidth)) {
                    btn.setTextAppearance(getContext(),
                            BTN_TEXT_SMALL_STYLE);
                }
            } else {
                btn.setTextAppearance(getContext(), nBtnTextStyleId);
            }
            btn.setText(text);
            // 先置空点击事件和背景，再重新设置点击事件
            btn.setOnClickListener(null);
            btn.setBackgroundDrawable(null);
            btn.setOnClickListener(this);

            // With no background yet, the default is loaded and the button is reset to the default
            // size. The cast requires the button to be a direct child of this RelativeLayout.
            if (mBtnBgDrawable == null) {
                mBtnBgDrawable = getResources().getDrawable(
                        RIGHT_BTN_DEFAULT_BG);
                nBtnRightWidth = DeviceUtil.getPixelFromDip(displayMetrics, BTN_DEFAULT_WIDTH);
                nBtnRightHeight = LayoutParams.MATCH_PARENT;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btn.getLayoutParams();
                params.width = nBtnRightWidth;
                params.height = nBtnRightHeight;
                btn.setLayoutParams(params);
            }
            btn.setBackgroundDrawable(mBtnBgDrawable);
            // An explicit right drawable, when present, replaces the background set just above.
            if (mBtnRightDrawable != null) {
                btn.setBackgroundDrawable(mBtnRightDrawable);
            }
        }
    }

    public void setTitleButtonDrawable(int id) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 22) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 22).accessFunc(22, new Object[]{id}, this);
            return;
        }
        // A zero id passes null to the private drawable setter, which removes the left compound
        // drawable of a text button or clears the image of an image button.
        if (id != 0) {
            setTitleButtonDrawable(getResources().getDrawable(id));
        } else {
            setTitleButtonDrawable(null);
        }
    }

    /**
     * 设置右侧按钮颜色
     */
    public void setBtnRightTextColor() {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 23) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 23).accessFunc(23, new Object[0], this);
            return;
        }
        if (mRightBtnView == null) {
            return;
        }

        // Only a TextView right button is recolored, using the color that getColor resolves from a
        // fixed color resource.
        if (mRightBtnView instanceof TextView) {
            TextView btn = (TextView) mRightBtnView;
            btn.setTextColor(getResources().getColor(R.color.common_title_right_btn_comm_text_selector));

        }
    }

    /**
     * 设置右侧按钮颜色
     *
     * @param color
     */
    public void setBtnRightTextColor(int color) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 24) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 24).accessFunc(24, new Object[]{color}, this);
            return;
        }

        if (mRightBtnView == null) {
            return;
        }

        if (mRightBtnView instanceof TextView) {
            TextView btn = (TextView) mRightBtnView;
            // Here color is a color resource id resolved through getResources, unlike
            // setLeftButtonIconfontColor, which takes a color value.
            btn.setTextColor(getResources().getColor(color));

        }
    }

    private void setTitleButtonDrawable(Drawable drawable) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 25) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 25).accessFunc(25, new Object[]{drawable}, this);
            return;
        }

        // A text button shows the drawable at its left edge at intrinsic size and reapplies
        // mBtnBgDrawable whenever that is set. An image button gets that background only when it
        // has none. Other view types are left unchanged.
        if (mRightBtnView instanceof TextView) {
            TextView btn = (TextView) mRightBtnView;
            btn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
                    null);
            if (mBtnBgDrawable != null) {
                btn.setBackgroundDrawable(mBtnBgDrawable);
            }
        } else if (mRightBtnView instanceof ImageView) {
            ImageView btn = (ImageView) mRightBtnView;
            btn.setImageDrawable(drawable);
            if (mBtnBgDrawable != null && btn.getBackground() == null) {
                btn.setBackgroundDrawable(mBtnBgDrawable);
            }
        }
    }

    public void setTitleButtonBackground(int id) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 26) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 26).accessFunc(26, new Object[]{id}, this);
            return;
        }
        // A zero id does not clear the background; it calls setTitleButtonDrawable with null
        // instead.
        if (id != 0) {
            setTitleButtonBackground(getResources().getDrawable(id));
        } else {
            setTitleButtonDrawable(null);
        }
    }

    public void setTitleButtonBackground(Drawable drawable) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 27) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 27).accessFunc(27, new Object[]{drawable}, this);
            return;
        }

        // Only TextView or ImageView right buttons change. The new drawable also becomes
        // mBtnBgDrawable, which later setters reapply, and the old drawable's callback is cleared
        // first so it no longer points back to a view.
        if (mRightBtnView instanceof TextView
                || mRightBtnView instanceof ImageView) {
            if (mBtnBgDrawable != null) {
                mBtnBgDrawable.setCallback(null);
                mBtnBgDrawable = null;
            }
            mBtnBgDrawable = drawable;
            mRightBtnView.setBackgroundDrawable(drawable);
            // After a measure pass, the current measured width is written into the layout params
            // so the button keeps that width. Before the first measure the width is 0 and this
            // step is skipped.
            if (drawable != null) {
                int rightWidth = mRightBtnView.getMeasuredWidth();
                if (rightWidth > 0) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRightBtnView
                            .getLayoutParams();
                    params.width = rightWidth;
                    mRightBtnView.setLayoutParams(params);
                }
            }
        }
    }

    public void setTitleButtonEnable(boolean enabled) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 28) != null) {
            // Boolean arguments are passed to the dispatcher as bytes, 1 for true and 0 for false.
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 28).accessFunc(28, new Object[]{(byte) (enabled ? 1 : 0)}, this);
            return;
        }
        if (mRightBtnView != null) {
            mRightBtnView.setEnabled(enabled);
        }
    }

    public void setTitleButtonTextColor(ColorStateList colorStateList) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 29) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 29).accessFunc(29, new Object[]{colorStateList}, this);
            return;
        }
        if (colorStateList == null) {
            return;
        }

        if (mRightBtnView instanceof TextView) {

            ((TextView) mRightBtnView).setTextColor(colorStateList);

        }
    }

    public void setTitleButtonVisibility(int visibility) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 30) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 30).accessFunc(30, new Object[]{visibility}, this);
            return;
        }
        if (mRightBtnView != null) {
            mRightBtnView.setVisibility(visibility);
        }
    }

    /**
     * 根据默认逻辑判断弹出title右侧按钮是否有动画且是否显示按钮，不建议使用，
     * 因为各个界面对于title的动画是有不同的需求控制的，如果要使用的话要对代码熟悉。
     *
     * @param visible 是否显示Title右边按钮
     */
    public void setTitleButtonVisible(boolean visible) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 31) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 31).accessFunc(31, new Object[]{(byte) (visible ? 1 : 0)}, this);
            return;
        }
        // Delegates with animation turned off.
        setTitleButtonVisible(visible, false);
    }

    public void setLeftButtonVisible(int visibility) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 32) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 32).accessFunc(32, new Object[]{visibility}, this);
            return;
        }
        if (mLeftBtnView != null) {
            mLeftBtnView.setVisibility(visibility);
        }
    }

    /**
     * 根据默认逻辑实现是否有动画
     *
     * @param visible   是否显示Title右边按钮
     * @param ifAnimate 是否有动画
     */
    public void setTitleButtonVisible(boolean visible, boolean ifAnimate) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 33) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 33).accessFunc(33,
                    new Object[]{(byte) (visible ? 1 : 0), (byte) (ifAnimate ? 1 : 0)}, this);
            return;
        }
        if (mRightBtnView == null) {
            return;
        }
        if (visible) {
            // The fade animation is attached only when the visibility actually changes and
            // ifAnimate is true; the visibility is set either way. Hiding uses GONE, so the right
            // slot takes no space.
            if (mRightBtnView.getVisibility() != View.VISIBLE && ifAnimate) {
                Animation anim = AnimationUtils.loadAnimation(getContext(),
                        R.anim.common_fade_in);
                mRightBtnView.setAnimation(anim);
            }
            mRightBtnView.setVisibility(View.VISIBLE);
        } else {
            if (mRightBtnView.getVisibility() == View.VISIBLE && ifAnimate) {
                Animation anim = AnimationUtils.loadAnimation(getContext(),
                        R.anim.common_fade_out);
                mRightBtnView.setAnimation(anim);
            }
            mRightBtnView.setVisibility(View.GONE);
        }
    }

    public void setTitleBtnView(View buttonView) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 34) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 34).accessFunc(34, new Object[]{buttonView}, this);
            return;
        }
        // Delegates with 0 for both sizes, which go through the same conversion as given sizes.
        setTitleBtnView(buttonView, 0, 0);
    }

    public void setTitleBtnView(View buttonView, float btnWidthInDipUnit,
                                float btnHeightInDipUnit) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 35) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 35).accessFunc(35,
                    new Object[]{buttonView, btnWidthInDipUnit, btnHeightInDipUnit}, this);
            return;
        }

        // Any current right view is detached and dropped first, so a null argument simply removes
        // the right button.
        if (mRightBtnView != null) {
            mRightBtnView.setOnClickListener(null);
            removeView(mRightBtnView);
            mRightBtnView = null;
        }
        if (buttonView == null) {
            return;
        }
        // The given dip sizes are converted with the display metrics, and the view is pinned right
        // and centered vertically. Its id is replaced with ID_RIGHT_BUTTON, so its clicks reach
        // onButtonClick through onClick.
        int btnWidthInPx = DeviceUtil.getPixelFromDip(getResources()
                .getDisplayMetrics(), btnWidthInDipUnit);
        int btnHeightInPx = DeviceUtil.getPixelFromDip(getResources()
                .getDisplayMetrics(), btnHeightInDipUnit);
        LayoutParams params = new LayoutParams(btnWidthInPx, btnHeightInPx);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        addView(buttonView, params);
        buttonView.setId(ID_RIGHT_BUTTON);
        buttonView.setOnClickListener(this);
        mRightBtnView = buttonView;
    }

    /**
     * 设置右侧按钮显示或者是隐藏
     *
     * @param visble
     */
    public void setTitleBtnVisibleIfNull(boolean visble) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 36) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 36).accessFunc(36, new Object[]{(byte) (visble ? 1 : 0)}, this);
            return;
        }
        // Acts only when a right view exists; false hides it with GONE.
        if (mRightBtnView == null) {
            return;
        }
        if (visble) {
            mRightBtnView.setVisibility(View.VISIBLE);
        } else {
            mRightBtnView.setVisibility(View.GONE);
        }
    }

    public void setTitleButtonIfRightBtnNull(int drawableResId) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 37) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 37).accessFunc(37, new Object[]{drawableResId}, this);
            return;
        }
        // A new TextView right button is created at width nBtnRightWidth and full height when
        // there is none or the current one is detached. When an attached right view already
        // exists, the cast below requires it to be a TextView.
        if (mRightBtnView == null || mRightBtnView.getParent() == null) {
            mRightBtnView = new TextView(getContext());
            mRightBtnView.setId(ID_RIGHT_BUTTON);
            mRightBtnView.setClickable(true);
            mRightBtnView.setOnClickListener(this);
            LayoutParams rightBtnLayoutParams = new LayoutParams(
                    nBtnRightWidth, LayoutParams.MATCH_PARENT);
            rightBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            rightBtnLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            addView(mRightBtnView, rightBtnLayoutParams);
        }
        TextView btn = (TextView) mRightBtnView;
        // The drawable is looked up from the resource id and shown at the left edge at intrinsic
        // size; mBtnBgDrawable is applied when set.
        btn.setCompoundDrawablesWithIntrinsicBounds(getResources()
                .getDrawable(drawableResId), null, null, null);
        if (mBtnBgDrawable != null) {
            btn.setBackgroundDrawable(mBtnBgDrawable);
        }
    }

    public void setTitleView(View titleView) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 38) != null) {
            ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 38).accessFunc(38, new Object[]{titleView}, this);
            return;
        }
        // Adds the given view centered, over the existing title container, which is neither
        // removed nor hidden. Each call adds another view, and a view that already has a parent
        // cannot be added.
        LayoutParams textLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(titleView, textLayoutParams);
    }

    /**
     * 判断文字是否超长
     *
     * @param text     内容
     * @param textView textView
     * @param width    控件宽度
     * @return boolean
     */
    private boolean isOverTextView(String text, TextView textView, int width) {
        if (ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 39) != null) {
            return (Boolean) ASMUtils.getInterface("8927d19e21775cffcf04192838431df5", 39).accessFunc(39,
                    new Object[]{text, textView, width}, this);
        }
        // The measured width is truncated to int before the comparison, and equality counts as too
        // long: text measuring 660.7 px against a width of 660 becomes 660 and is reported too
        // long. The view's current paint is used, so the style applied just before decides the
        // result.
        return (int) textView.getPaint().measureText(text.toString()) >= width;
    }
}
