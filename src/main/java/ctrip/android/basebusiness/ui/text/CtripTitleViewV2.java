/*
 * Builds a title bar with a left button, three right buttons and a centre title, inflating one
 * layout into itself and reading XML attributes to choose an icon-font glyph or a drawable for
 * each button. The constructor inflates the children first, then applies the attributes, then the
 * theme through setNavBarStyle, which colours the views and, for an Activity host, adjusts the
 * status bar, and finally logs a trace event. One shared click listener sends every button tap to
 * the matching registered callback after logging it, and the left button falls back to a back key
 * press. The showBgRoundShape flag decides whether the round backgrounds behind the left, right2
 * and right3 buttons appear. Each method apart from the constructors first asks
 * ASMUtils.getInterface for a handler under its own index and, if one is returned, hands it the
 * arguments and skips its own body.
 */
package ctrip.android.basebusiness.ui.text;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusiness.ui.NativeTitleBarEnum;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class CtripTitleViewV2 extends RelativeLayout {
    /**
     * Receives the theme background colour in setThemeStyleColor.
     */
    private RelativeLayout rootView;
    /**
     * Hidden during setup and only shown, sized to the status bar height, for the transparent
     * theme with an Activity context.
     */
    private View transparentPaddingView;
    private String mTitleText;
    private String mSubTitleText;
    private TextView mTitleTextView;
    private TextView mSubTitleTextView;
    private OnTitleViewClickListener mLeftClick;
    private OnTitleViewClickListener mRight3Click;
    private OnTitleViewClickListener mRight2Click;
    private OnTitleViewClickListener mRight1Click;
    private OnTitleViewClickListener mCenterClick;

    /**
     * The glyph codes and drawables stay in fields after construction so
     * setShowTransparentBgRoundShape can tell whether right2 and right3 have content.
     */
    private String leftIconfontCode;
    private String right1IconfontCode;
    private String right2IconfontCode;
    private String right3IconfontCode;

    private Drawable mImgLeftDrawable;
    private Drawable mImgRight1Drawable;
    private Drawable mImgRight2Drawable;
    private Drawable mImgRight3Drawable;

    private IconFontView mLeftIconfontView;
    private IconFontView mRight1IconfontView;
    private IconFontView mRight2IconfontView;
    private IconFontView mRight3IconfontView;

    private ImageView mLeftImgView;
    private View mLeftBgRoundView;
    private ImageView mRight1ImgView;
    private ImageView mRight2ImgView;
    private View mRight2BgRoundView;
    private ImageView mRight3ImgView;
    private View mRight3BgRoundView;
    private ImageView mCenterImgView;

    /**
     * Taken from XML or defaulted to "blue" and put into every log map. setNavBarStyle does not
     * write it, so the logs keep reporting the theme chosen at construction.
     */
    private String titleViewTheme;
    private NativeTitleBarEnum currentNativeTitleBarEnum;


    private TextView mRight2ibadge;
    private TextView mRight1ibadge;

    /**
     * Must hold its final value before showRoundShape runs, because showRoundShape only reads it.
     * Defaults to false, so the shapes stay hidden unless the attribute or the setter turns them
     * on.
     */
    private boolean showBgRoundShape = false;

    public CtripTitleViewV2(Context context) {
        // With null attrs the theme falls back to "blue" and no title text, icons or drawables are
        // applied.
        this(context, null);
    }

    public CtripTitleViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views must be looked up before initFromAttributes runs, since every attribute is applied
        // to those views.
        setupChildViews();
        initFromAttributes(context, attrs);
    }

    /**
     * 初始化titleView需要的所有view
     */
    private void setupChildViews() {
        // When a handler is registered for this index, it gets the call and the layout below is
        // never inflated, so the view fields stay null.
        if (ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 1) != null) {// isSupport
            ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // With attachToRoot true the call returns this view itself, so each findViewById below
        // searches the children that were just inflated.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_ctrip_title_view_v2, this, true);
        rootView = (RelativeLayout) view.findViewById(R.id.common_ctrip_titleviewv2_content);
        transparentPaddingView = view.findViewById(R.id.common_ctrip_titleviewv2_transparent_padding_view);
        // Stays hidden unless setNavBarStyle picks the transparent theme.
        transparentPaddingView.setVisibility(View.GONE);
        mTitleTextView = (TextView) view.findViewById(R.id.common_titleview_text);
        mCenterImgView = (ImageView) view.findViewById(R.id.common_titleview_imageView);
        // clickListener is already set here because Java runs field initializers after the super
        // constructor and before the rest of the constructor body.
        mTitleTextView.setOnClickListener(clickListener);
        mTitleTextView.setVisibility(View.VISIBLE);
        mCenterImgView.setOnClickListener(clickListener);
        mLeftImgView = (ImageView) view.findViewById(R.id.common_titleview_btn_left);
        mLeftBgRoundView = view.findViewById(R.id.left_roundel_for_transparent);
        mLeftIconfontView = (IconFontView) view.findViewById(R.id.common_titleview_btn_left_iconfont);
        mLeftImgView.setOnClickListener(clickListener);
        mLeftIconfontView.setOnClickListener(clickListener);
        mRight3ImgView = (ImageView) view.findViewById(R.id.common_titleview_btn_right3);
        mRight3BgRoundView = view.findViewById(R.id.right3_roundel_for_transparent);
        mRight3IconfontView = (IconFontView) view.findViewById(R.id.common_titleview_btn_right3_iconfont);
        mRight3ImgView.setOnClickListener(clickListener);
        mRight3IconfontView.setOnClickListener(clickListener);
        mRight2ImgView = (ImageView) view.findViewById(R.id.common_titleview_btn_right2);
        mRight2BgRoundView = view.findViewById(R.id.right2_roundel_for_transparent);
        mRight2IconfontView = (IconFontView) view.findViewById(R.id.common_titleview_btn_right2_iconfont);
        mRight2ImgView.setOnClickListener(clickListener);
        mRight2IconfontView.setOnClickListener(clickListener);
        mRight1ImgView = (ImageView) view.findViewById(R.id.common_titleview_btn_right1);
        mRight1IconfontView = (IconFontView) view.findViewById(R.id.common_titleview_btn_right1_iconfont);
        mRight1ImgView.setOnClickListener(clickListener);
        mRight1IconfontView.setOnClickListener(clickListener);
        mRight2ibadge = (TextView) view.findViewById(R.id.ibadge_img_right2);
        mRight1ibadge = (TextView) view.findViewById(R.id.ibadge_img_right1);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 2) != null) {// isSupport
            ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 2).accessFunc(2, new Object[]{context, attrs}, this);
            return;
        }
        // Without attrs nothing is read from XML and only the default theme is set.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CtripTitleViewV2);
            titleViewTheme = typedArray.getString(R.styleable.CtripTitleViewV2_titlev2_theme);//theme
            mTitleText = typedArray.getString(R.styleable.CtripTitleViewV2_titlev2_text);
            mSubTitleText = typedArray.getString(R.styleable.CtripTitleViewV2_subtitlev2_text);
            //是否显示透明背景形状
            showBgRoundShape = typedArray.getBoolean(R.styleable.CtripTitleViewV2_titlev2_show_bg_round_shape, false);
            //图片
            mImgLeftDrawable = typedArray.getDrawable(R.styleable.CtripTitleViewV2_titlev2_btn_left_drawable);
            mImgRight1Drawable = typedArray.getDrawable(R.styleable.CtripTitleViewV2_titlev2_btn_right1_drawable);
            mImgRight2Drawable = typedArray.getDrawable(R.styleable.CtripTitleViewV2_titlev2_btn_right2_drawable);
            mImgRight3Drawable = typedArray.getDrawable(R.styleable.CtripTitleViewV2_titlev2_btn_right3_drawable);
            //iconfont
            leftIconfontCode = typedArray.getString(R.styleable.CtripTitleViewV2_titlev2_btn_left_iconfontcode);
            right1IconfontCode = typedArray.getString(R.styleable.CtripTitleViewV2_titlev2_btn_right1_iconfontcode);
            right2IconfontCode = typedArray.getString(R.styleable.CtripTitleViewV2_titlev2_btn_right2_iconfontcode);
            right3IconfontCode = typedArray.getString(R.styleable.CtripTitleViewV2_titlev2_btn_right3_iconfontcode);
            // All attributes are read before the recycle call, since the TypedArray must not be
            // used after it.
            typedArray.recycle();

            // A missing or empty theme becomes "blue", so setNavBarStyle and the log maps always
            // get a value from this path.
            if (TextUtils.isEmpty(titleViewTheme)) {
                titleViewTheme = "blue";
            }
            //左按钮
            if (TextUtils.isEmpty(leftIconfontCode)) {
                if (mImgLeftDrawable != null) {
                    mLeftIconfontView.setVisibility(View.GONE);
                    mLeftImgView.setVisibility(View.VISIBLE);
                    mLeftImgView.setImageDrawable(mImgLeftDrawable);
                }
            } else {
                mLeftIconfontView.setText(leftIconfontCode);
            }
            // The left round shape is offered whatever the left button shows, unlike right3 and
            // right2, which get theirs only when they have content.
            showRoundShape(mLeftBgRoundView);
            //右三按钮
            if (TextUtils.isEmpty(right3IconfontCode)) {
                if (mImgRight3Drawable != null) {
                    mRight3ImgView.setVisibility(View.VISIBLE);
                    mRight3ImgView.setImageDrawable(mImgRight3Drawable);
                    showRoundShape(mRight3BgRoundView);
                }
            } else {
                mRight3IconfontView.setText(right3IconfontCode);
                mRight3IconfontView.setVisibility(VISIBLE);
                showRoundShape(mRight3BgRoundView);
            }

            //右二按钮
            if (TextUtils.isEmpty(right2IconfontCode)) {
                if (mImgRight2Drawable != null) {
                    mRight2ImgView.setVisibility(View.VISIBLE);
                    mRight2ImgView.setImageDrawable(mImgRight2Drawable);
                    showRoundShape(mRight2BgRoundView);
                }
            } else {
                mRight2IconfontView.setText(right2IconfontCode);
                mRight2IconfontView.setVisibility(VISIBLE);
                showRoundShape(mRight2BgRoundView);
            }
            //右一按钮
            if (TextUtils.isEmpty(right1IconfontCode)) {
                if (mImgRight1Drawable != null) {
                    mRight1ImgView.setVisibility(View.VISIBLE);
                    mRight1ImgView.setImageDrawable(mImgRight1Drawable);
                }
            } else {
                mRight1IconfontView.setText(right1IconfontCode);
                mRight1IconfontView.setVisibility(VISIBLE);
            }

            // The title is set only when it is non-empty, so the layout's own text stays
            // otherwise. The subtitle is never shown here and only changes the trace log.
            if (!TextUtils.isEmpty(mTitleText)) {
                mTitleTextView.setText(mTitleText);
            }

        } else {
            titleViewTheme = "blue";
        }
        // The theme is applied after the icons are set, so its colours end up on the glyph views
        // and the title text.
        setNavBarStyle(titleViewTheme, context);
        titleViewInvokeLog();
    }

    /**
     * 设置标题栏主题颜色
     */
    public void setNavBarStyle(String themeName, Context context) {
        if (ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 3) != null) {// isSupport
            ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 3).accessFunc(3, new Object[]{themeName, context}, this);
            return;
        }

        // Names are matched ignoring case against the enum's names. Null or any unmatched value
        // reaches the final else and selects the blue bar.
        if (StringUtil.equalsIgnoreCase(NativeTitleBarEnum.WHITE_TITLE_BAR.getName(), themeName)) {
            currentNativeTitleBarEnum = NativeTitleBarEnum.WHITE_TITLE_BAR;
            setThemeStyleColor(currentNativeTitleBarEnum);
            // Status bar changes need an Activity. For any other context only the view colours
            // change.
            if (context instanceof Activity) {
                CtripStatusBarUtil.setStatusBarForWhiteTitleBar((Activity) context);
            }
        } else if (StringUtil.equalsIgnoreCase(NativeTitleBarEnum.GRAY_TITLE_BAR.getName(), themeName)) {
            currentNativeTitleBarEnum = NativeTitleBarEnum.GRAY_TITLE_BAR;
            setThemeStyleColor(currentNativeTitleBarEnum);
            if (context instanceof Activity) {
                CtripStatusBarUtil.setStatusBarForH5GrayThemeTitleBar((Activity) context);
            }
        } else if (StringUtil.equalsIgnoreCase(NativeTitleBarEnum.TRANSPARENT_TITLE_BAR.getName(), themeName)) {
            currentNativeTitleBarEnum = NativeTitleBarEnum.TRANSPARENT_TITLE_BAR;
            setThemeStyleColor(currentNativeTitleBarEnum);
            if (context instanceof Activity) {
                // The padding view takes the status bar height so the bar's content sits below the
                // status bar once the window is made transparent behind it.
                ViewGroup.LayoutParams layoutParams = transparentPaddingView.getLayoutParams();
                layoutParams.height = CtripStatusBarUtil.getStatusBarHeight((Activity) context);
                transparentPaddingView.setLayoutParams(layoutParams);
                transparentPaddingView.setBackgroundColor(Color.TRANSPARENT);
                transparentPaddingView.setVisibility(View.VISIBLE);
                CtripStatusBarUtil.setTransparentForWindow((Activity) context);
            }
        } else {
            // Default branch, also reached for null or unknown theme names.
            currentNativeTitleBarEnum = NativeTitleBarEnum.BLUE_TITLE_BAR;
            setThemeStyleColor(currentNativeTitleBarEnum);
            if (context instanceof Activity) {
                CtripStatusBarUtil.setStatusBarForBlueTitleBar((Activity) context);
            }
        }
    }

    /**
     * 设置相关view主题色
     */
    private void setThemeStyleColor(NativeTitleBarEnum ntbe) {
        if (ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 4) != null) {// isSupport
            ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 4).accessFunc(4, new Object[]{ntbe}, this);
            return;
        }
        // Only the four glyph views get the icon colour. Drawables in the image views keep their
        // own colours.
        rootView.setBackgroundColor(ntbe.getBackgroundColor());
        mLeftIconfontView.setTextColor(ntbe.getIconColor());
        mRight1IconfontView.setTextColor(ntbe.getIconColor());
        mRight2IconfontView.setTextColor(ntbe.getIconColor());
        mRight3IconfontView.setTextColor(ntbe.getIconColor());
        mTitleTextView.setTextColor(ntbe.getTitleColor());
    }

    /**
     * 设置左边按钮文字颜色
     *
     * @param color 传入标准的color参数
     */
    public void setLeftIconfontTextColor(int color) {
        if (ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 5) != null) {// isSupport
            ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 5).accessFunc(5, new Object[]{color}, this);
            return;
        }
        // Changes only the left glyph colour. A later setNavBarStyle call resets it to the theme's
        // icon colour.
        if (mLeftIconfontView != null) {
            mLeftIconfontView.setTextColor(color);
        }
    }


    /**
     * 设置透明标题栏中是否显示圆形背景
     */
    public void setShowTransparentBgRoundShape(boolean showBgRoundShape) {
        if (ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 6) != null) {// isSupport
            ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 6).accessFunc(6, new Object[]{new Byte(showBgRoundShape ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The flag is stored and applied at once. The right2 and right3 shapes are shown only when
        // their button has content, as in initFromAttributes.
        this.showBgRoundShape = showBgRoundShape;
        // Showing the shapes does not need a theme check here, so they also appear on
        // non-transparent bars if the flag is turned on.
        if (showBgRoundShape) {
            showRoundShape(mLeftBgRoundView);
            if (!TextUtils.isEmpty(right3IconfontCode) || mImgRight3Drawable != null) {
                showRoundShape(mRight3BgRoundView);
            }
            if (!TextUtils.isEmpty(right2IconfontCode) || mImgRight2Drawable != null) {
                showRoundShape(mRight2BgRoundView);
            }
        } else {
            setAllTransparentBgRoundShapeInvisible();
        }
    }

    /**
     * 设置所有透明标题栏中的圆形背景不可见
     */
    public void setAllTransparentBgRoundShapeInvisible() {
        if (ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 7) != null) {// isSupport
            ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Only shapes that are currently VISIBLE are hidden, and showBgRoundShape is left
        // unchanged, so a later setShowTransparentBgRoundShape(true) can show them again.
        if (mLeftBgRoundView != null && mLeftBgRoundView.getVisibility() == VISIBLE) {
            mLeftBgRoundView.setVisibility(GONE);
        }
        if (mRight3BgRoundView != null && mRight3BgRoundView.getVisibility() == VISIBLE) {
            mRight3BgRoundView.setVisibility(GONE);
        }
        if (mRight2BgRoundView != null && mRight2BgRoundView.getVisibility() == VISIBLE) {
            mRight2BgRoundView.setVisibility(GONE);
        }
    }

    /**
     * 左图标click回调
     */
    public void setLeftImgClickListener(OnTitleViewClickListener listener) {
        if (ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 8) != null) {// isSupport
            ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 8).accessFunc(8, new Object[]{listener}, this);
            return;
        }
        // A null listener is ignored, so a registered callback cannot be removed. Once a left
        // listener is set, the back-key fallback in clickListener no longer runs.
        if (listener != null) {
            mLeftClick = listener;
        }
    }

    /**
     * 标题click回调
     */
    public void setCenterTitleClickListener(final OnTitleViewClickListener listener) {
        if (ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 9) != null) {// isSupport
            ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 9).accessFunc(9, new Object[]{listener}, this);
            return;
        }
        if (listener != null) {
            mCenterClick = listener;
        }
    }

    /**
     * 右3图标click回调
     */
    public void setRight3ImgClickListener(OnTitleViewClickListener listener) {
        if (ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 10) != null) {// isSupport
            ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 10).accessFunc(10, new Object[]{listener}, this);
            return;
        }
        if (listener != null) {
            mRight3Click = listener;
        }
    }

    /**
     * 右2图标click回调
     */
    public void setRight2ImgClickListener(OnTitleViewClickListener listener) {
        if (ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 11) != null) {// isSupport
            ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 11).accessFunc(11, new Object[]{listener}, this);
            return;
        }
        if (listener != null) {
            mRight2Click = listener;
        }
    }

    /**
     * 右1图标click回调
     */
    public void setRight1ImgClickListener(OnTitleViewClickListener listener) {
        if (ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 12) != null) {// isSupport
            ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 12).accessFunc(12, new Object[]{listener}, this);
            return;
        }
        if (listener != null) {
            mRight1Click = listener;
        }
    }

    /**
     * 点击事件统一管理
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (ASMUtils.getInterface("85dcf152dce1a0634a11c89a821d5d11", 1) != null) {
                ASMUtils.getInterface("85dcf152dce1a0634a11c89a821d5d11", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            // The checks are separate ifs rather than else-ifs, but each id belongs to one block,
            // so one tap runs at most one branch.
            if (R.id.common_titleview_btn_left == v.getId() || R.id.common_titleview_btn_left_iconfont == v.getId()) {
                // The back tap is logged whether the registered callback runs or the back key is
                // sent.
                LogUtil.logCode("c_back");
                if (mLeftClick != null) {
                    mLeftClick.onClick();
                } else {
                    sendKeyBackEvent();
                }
            }
            if (R.id.common_titleview_text == v.getId() || R.id.common_titleview_imageView == v.getId()) {
                centerViewInvokeLog("maintitle");
                if (mCenterClick != null) {
                    mCenterClick.onClick();
                }
            }
            if (R.id.common_titleview_btn_right3 == v.getId() || R.id.common_titleview_btn_right3_iconfont == v.getId()) {
                // The right-button action numbers count from the outside in: right3 logs "1",
                // right2 "2" and right1 "3".
                rightViewInvokeLog("1");
                if (mRight3Click != null) {
                    mRight3Click.onClick();
                }
            }
            if (R.id.common_titleview_btn_right2 == v.getId() || R.id.common_titleview_btn_right2_iconfont == v.getId()) {
                rightViewInvokeLog("2");
                if (mRight2Click != null) {
                    mRight2Click.onClick();
                }
            }
            if (R.id.common_titleview_btn_right1 == v.getId() || R.id.common_titleview_btn_right1_iconfont == v.getId()) {
                rightViewInvokeLog("3");
                if (mRight1Click != null) {
                    mRight1Click.onClick();
                }
            }
        }
    };

    /**
     * 左，中，右1，右2, 右3按钮点击事件回调
     */
    public interface OnTitleViewClickListener {
        /**
         * The callback gets no view argument, so each button needs its own listener instance to be
         * told apart.
         */
        void onClick();
    }

    /**
     * 统计日志
     */
    private void titleViewInvokeLog() {
        if (ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 13) != null) {// isSupport
            ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 13).accessFunc(13, new Object[0], this);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("plantform", "Native");
        map.put("style", titleViewTheme);
        String main;
        // Example: theme "blue" with subtitle "Paris" gives main "main_sub_title"; theme
        // "Transparent" gives "transparent" whatever the subtitle is.
        if (!"transparent".equalsIgnoreCase(titleViewTheme)) {
            main = "maintitle";
            if (!TextUtils.isEmpty(mSubTitleText)) {
                main = "main_sub_title";
            }
        } else {
            main = "transparent";
        }
        map.put("main", main);
        LogUtil.logTrace("o_titlebar_call", map);
    }

    /**
     * 标题点击日志
     * @param type 标题点击分类
     */
    private void centerViewInvokeLog(String type) {
        if (ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 14) != null) {// isSupport
            ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 14).accessFunc(14, new Object[]{type}, this);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("plantform", "Native");
        map.put("style", titleViewTheme);
        map.put("type", type);
        LogUtil.logCode("c_titlebar_main", map);
    }

    /**
     * 右侧按钮点击日志
     */
    private void rightViewInvokeLog(String action) {
        if (ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 15) != null) {// isSupport
            ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 15).accessFunc(15, new Object[]{action}, this);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("plantform", "Native");
        map.put("style", titleViewTheme);
        map.put("action", action);
        LogUtil.logCode("c_finish", map);
    }

    /**
     * Sends a down then an up back-key event to the window's decor view, the pair a normal key
     * press produces. A context that is not an Activity gets no event.
     */
    private void sendKeyBackEvent() {
        if (ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 16) != null) {// isSupport
            ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 16).accessFunc(16, new Object[0], this);
            return;
        }
        Context context = getContext();
        if (context instanceof Activity) {
            KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            ((Activity) context).getWindow().getDecorView().dispatchKeyEvent(keyEvent);
            KeyEvent keyUpEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
            ((Activity) context).getWindow().getDecorView().dispatchKeyEvent(keyUpEvent);
        }
    }

    /**
     * Only ever makes a shape visible, never hides it. Hiding goes through
     * setAllTransparentBgRoundShapeInvisible.
     */
    private void showRoundShape(View shapeView) {
        if (ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 17) != null) {// isSupport
            ASMUtils.getInterface("0e1493ee87e19dfb86ddf9e43ab11138", 17).accessFunc(17, new Object[]{shapeView}, this);
            return;
        }
        if (showBgRoundShape && shapeView != null) {
            shapeView.setVisibility(VISIBLE);
        }
    }
}
