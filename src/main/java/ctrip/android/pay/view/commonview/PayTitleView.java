/*
 * Builds a payment page title block in code as a vertical stack: a horizontal title row, then a
 * one-pixel divider, then anything appended later. The title row holds a tappable icon slot, where
 * an SVG icon and a hidden spinner share the space, followed by centered title text. Every
 * constructor that builds the views goes through initView, which adds the row before the divider,
 * so setSubTitle and setOrderTitle append their views below. One LayoutParams field is reused as
 * scratch for each addView. Most setters check that their views exist; setIsStartLoading assumes
 * the icon and spinner were created.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.pay.R;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.util.DeviceUtil;

/**
 * 支付使用的标题的ViewGroup
 */

public class PayTitleView extends LinearLayout {
    /**
     * Null until initTitleText runs with a non-empty title; until then the setTitle methods leave
     * the title unchanged.
     */
    private TextView mTitleTv = null;
    private SVGImageView mIcon = null;
    /**
     * Container that receives the icon click listener, so taps on either the icon or the spinner
     * reach it.
     */
    private LinearLayout mIconRoot = null;
    private ProgressBar mProgressBar = null;
    /**
     * Scratch params for each child. Once passed to addView, the object belongs to that child, so
     * each new child gets a freshly created instance.
     */
    private LayoutParams mLayoutParams = null;
    private LinearLayout mTitleParent = null;
    /**
     * Always points at the most recently added bottom divider; setOrderTitle hides the old one and
     * replaces it.
     */
    private View mLine = null;

    public PayTitleView(Context context) {
        this(context, (AttributeSet) null);
    }

    public PayTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views are built only when attributes are supplied, and the icon resource and title are
        // read from the PayTopTitleView styleable. The one-argument constructor passes null
        // attributes and so adds no children.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PayTopTitleView);
            int svgRsId = array.getResourceId(R.styleable.PayTopTitleView_titleViewIconSvgResId, 0);
            String title = array.getString(R.styleable.PayTopTitleView_titleViewTitle);
            initView(svgRsId, title);
            array.recycle();
        }
    }

    public PayTitleView(Context context, int svgResId, String title) {
        super(context);
        initView(svgResId, title);
    }

    public PayTitleView(Context context, String title) {
        this(context, 0, title);
    }

    /**
     * 初始化ViewGroup
     */
    private void initView(int svgResId, String title) {
        // Each method first asks ASMUtils for a handler registered under this class key and the
        // method's index. If one exists, the arguments go to that handler and the body below is
        // skipped.
        if (ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 1) != null) {
            ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 1).accessFunc(1, new Object[]{svgResId, title}, this);
            return;
        }

        this.setOrientation(VERTICAL);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The title row must be added before the divider so that the divider comes last in the
        // vertical stack.
        initTitle(svgResId, title);
        initLine();
    }

    /**
     * 初始化标题:包括返回按钮, 发起动态显示控件, 标题控制
     */
    private void initTitle(int svgResId, String title) {
        if (ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 2) != null) {
            ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 2).accessFunc(2, new Object[]{svgResId, title}, this);
            return;
        }

        //初始化Title parent
        mTitleParent = new LinearLayout(getContext());
        mTitleParent.setOrientation(HORIZONTAL);
        mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title row gets 16dp above and below; setTitleTvMargin can later overwrite both
        // values.
        mLayoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.DP_16);
        mLayoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.DP_16);
        addView(mTitleParent, mLayoutParams);

        //初始化返回按钮
        mIconRoot = new LinearLayout(getContext());
        // The icon and spinner go into the icon slot first. The slot is then added to the row
        // before the title text, so it sits on the left.
        titleIcon(svgResId);

        //旋转框
        titleProgressBar();
        mLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTitleParent.addView(mIconRoot, mLayoutParams);

        /**标题内容*/
        initTitleText(title);
    }

    /**
     * 返回按钮
     */
    private void titleIcon(int svgResId) {
        if (ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 3) != null) {
            ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 3).accessFunc(3, new Object[]{svgResId}, this);
            return;
        }

        mIcon = new SVGImageView(getContext());
        mIcon.setSvgPaintColor(getResources().getColor(R.color.pay_color_999999));
        // A resource id of 0 falls back to the left-arrow drawable.
        mIcon.setSvgSrc(svgResId == 0 ? R.raw.pay_quick_left_arrow : svgResId, getContext());
        // The icon is 12dp square with 15dp on each side, so the slot is 42dp wide. This matches
        // the title's 42dp right margin.
        mLayoutParams = new LayoutParams(getResources().getDimensionPixelOffset(R.dimen.DP_12), getResources().getDimensionPixelOffset(R.dimen.DP_12));
        mLayoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.DP_15);
        mLayoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.DP_15);
        mLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        mIconRoot.addView(mIcon, mLayoutParams);
    }

    /**
     * 发起动态显示控件
     */
    private void titleProgressBar() {
        if (ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 4) != null) {
            ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 4).accessFunc(4, new Object[0], this);
            return;
        }

        mProgressBar = new ProgressBar(getContext());
        mProgressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.pay_progress_indeterminate_drawable));
        // The spinner starts hidden, and setIsStartLoading swaps it with the icon. At 20dp plus
        // 11dp on each side it also fills 42dp, so the slot keeps its width while loading.
        mProgressBar.setVisibility(View.GONE);
        mLayoutParams = new LayoutParams(getResources().getDimensionPixelOffset(R.dimen.DP_20), getResources().getDimensionPixelOffset(R.dimen.DP_20));
        mLayoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.DP_11);
        mLayoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.DP_11);
        mLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        mIconRoot.addView(mProgressBar, mLayoutParams);
    }

    /**
     * 标题内容
     */
    private void initTitleText(String title) {
        if (ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 5) != null) {
            ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 5).accessFunc(5, new Object[]{title}, this);
            return;
        }

        // An empty title leaves no title text view at all, so later setTitle calls have nothing to
        // update.
        if (TextUtils.isEmpty(title) || mTitleParent == null) {
            return;
        }
        mTitleTv = getTextView(title, R.style.text_18_222222);
        mTitleTv.setGravity(Gravity.CENTER_HORIZONTAL);
        mLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 42dp right margin mirrors the icon slot's width on the left, which keeps the title
        // centered across the full row.
        mLayoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.DP_42);
        mTitleParent.addView(mTitleTv, mLayoutParams);
    }

    /**
     * 设置主标题下的次级标题
     */
    public void setSubTitle(String subTitle) {
        if (ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 6) != null) {
            ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 6).accessFunc(6, new Object[]{subTitle}, this);
            return;
        }

        // A non-empty subtitle tightens the title row to 9.5dp above and DP_1 below, then appends
        // the subtitle with 9.5dp beneath it. The divider already exists, so the subtitle lands
        // below it. Empty input changes nothing.
        if (!TextUtils.isEmpty(subTitle)) {
            setTitleTvMargin(DeviceUtil.getPixelFromDip(9.5f), getResources().getDimensionPixelOffset(R.dimen.DP_1));
            mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mLayoutParams.bottomMargin = DeviceUtil.getPixelFromDip(9.5f);
            TextView tv = getTextView(subTitle, R.style.pay_12_666666);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            addView(tv, mLayoutParams);
        }
    }

    public void setTitleTvMargin(int topMargin, int bottomMargin) {
        if (ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 7) != null) {
            ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 7).accessFunc(7, new Object[]{topMargin, bottomMargin}, this);
            return;
        }

        // The new margins are written into the row's existing params object without a layout
        // request, so they show on the next layout pass.
        if (mTitleParent != null) {
            mLayoutParams = (LayoutParams) mTitleParent.getLayoutParams();
            if (mLayoutParams != null) {
                mLayoutParams.topMargin = topMargin;
                mLayoutParams.bottomMargin = bottomMargin;
            }
        }

    }

    /**
     * 设置主标题下的次级标题
     */
    public void setOrderTitle(String subTitle) {
        if (ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 8) != null) {
            ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 8).accessFunc(8, new Object[]{subTitle}, this);
            return;
        }

        // Hides the current bottom divider and appends a 170dp-wide, half-dip shaded line. It then
        // appends the order text in its own centered row, limited to two lines with an ending
        // ellipsis. Last, initLine adds a new bottom divider so the divider stays at the end. Each
        // call with non-empty text adds another full set.
        if (!TextUtils.isEmpty(subTitle)) {
            if (mLine != null) {
                mLine.setVisibility(GONE);
            }
            View line = new View(getContext());
            line.setBackgroundResource(R.drawable.pay_shade_divider_line);
            mLayoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.DP_170), DeviceUtil.getPixelFromDip(0.5f));
            mLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            addView(line, mLayoutParams);

            LinearLayout tvRoot = new LinearLayout(getContext());
            tvRoot.setGravity(Gravity.CENTER_HORIZONTAL);
            mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLayoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.DP_7);
            mLayoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.DP_7);
            mLayoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.DP_15);
            mLayoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.DP_24);
            addView(tvRoot, mLayoutParams);
            TextView tv = getTextView(subTitle, R.style.pay_12_222222);
            tv.setMaxLines(2);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            mLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvRoot.addView(tv, mLayoutParams);

            initLine();
        }
    }

    /**
     * 初始化底部线
     */
    private void initLine() {
        if (ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 9) != null) {
            ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 9).accessFunc(9, new Object[0], this);
            return;
        }

        mLine = new View(getContext());
        mLine.setBackgroundColor(getResources().getColor(R.color.pay_ui_bg_divider));
        // The divider is one pixel high, not one dip.
        mLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        addView(mLine, mLayoutParams);
    }

    /**
     * 获取TextView
     */
    private TextView getTextView(String text, int styleResid) {
        if (ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 10) != null) {
            return (TextView) ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 10).accessFunc(10, new Object[]{text, styleResid}, this);
        }

        TextView tv = new TextView(getContext());
        tv.setText(text);
        // The style resource is applied after the text is set. The view is returned unattached for
        // the caller to add.
        tv.setTextAppearance(getContext(), styleResid);
        return tv;
    }

    public void setTitle(int svgResId, String text) {
        if (ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 11) != null) {
            ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 11).accessFunc(11, new Object[]{svgResId, text}, this);
            return;
        }

        // Empty text keeps the current title and an id of 0 keeps the current icon, so either part
        // can be changed on its own.
        if (!TextUtils.isEmpty(text) && mTitleTv != null) {
            mTitleTv.setText(text);
        }
        if (svgResId != 0 && mIcon != null) {
            mIcon.setSvgSrc(svgResId, getContext());
        }
    }

    public void setTitle(SpannableString text) {
        if (ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 12) != null) {
            ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 12).accessFunc(12, new Object[]{text}, this);
            return;
        }

        // The spannable keeps its spans, and no empty check is made, so an empty value blanks the
        // title.
        if (mTitleTv != null) {
            mTitleTv.setText(text);
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String text) {
        if (ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 13) != null) {
            ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 13).accessFunc(13, new Object[]{text}, this);
            return;
        }

        // Passing 0 keeps the current icon while only the text changes.
        setTitle(0, text);
    }

    /**
     * 设置返回点击监听
     */
    public void setIconClickListener(final OnClickListener clickListener) {
        if (ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 14) != null) {
            ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 14).accessFunc(14, new Object[]{clickListener}, this);
            return;
        }

        // The listener covers the whole icon slot; if the views were never built, nothing is
        // attached.
        if (mIconRoot != null) {
            mIconRoot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The inner listener checks its own ASMUtils handler key in the same way as
                    // the outer methods.
                    if (ASMUtils.getInterface("49d5fb24b1acaedddc4073a431453ed9", 1) != null) {
                        ASMUtils.getInterface("49d5fb24b1acaedddc4073a431453ed9", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }

                    // Taps that CheckDoubleClick reports as fast repeats are dropped, and a null
                    // listener makes the tap do nothing.
                    if (CheckDoubleClick.isFastDoubleClick()) {
                        return;
                    }
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
        }
    }

    public void setIsStartLoading(boolean isStart) {
        if (ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 15) != null) {
            ASMUtils.getInterface("cc68fe4a3765aa516413184c2ae2cf50", 15).accessFunc(15, new Object[]{(byte) (isStart ? 1 : 0)}, this);
            return;
        }

        // Loading hides the icon and shows the spinner in the same slot, and stopping reverses it.
        // Both views must already exist, since there is no null check here.
        if (isStart) {
            mIcon.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mIcon.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }
}
