/*
 * Builds a prompt card in code. The card has a vertical top block (SVG icon, title, content line),
 * a 2-pixel divider under it, and a bottom slot under the divider. That slot holds either a row of
 * two equal buttons split by a line, or one full-width button. init runs from every constructor
 * and creates all children, so the setters rely on those fields being set. Callers fill in texts
 * and listeners, or call one of the presets (addViewForFingerOpen, addViewForAliPay), which
 * restyle the card and switch it to single-button mode. Every method first asks ASMUtils for an
 * interface under one shared key and its own index, and defers to it when one is returned.
 */
package ctrip.android.pay.business.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.pay.business.R;
import ctrip.business.util.DeviceInfoUtil;

/**
 * Extends RelativeLayout so the divider and the bottom views can be placed with BELOW rules that
 * point at the ids of earlier children.
 */
public class CustomPromptDialog extends RelativeLayout {

    /**
     * The top icon's params are LinearLayout params because it lives in the top block, and
     * setSvgIcon and setViewWithFingerOpen cast them back on that basis.
     */
    private SVGImageView mSvgIcon = null;
    private TextView mTopTitleTv = null;
    private TextView mTopContentTv = null;
    private TextView mBottomLeftButton = null;
    private TextView mBottomRightButton = null;
    private TextView mBottomSingleButton = null;
    /**
     * Holds left button, separator and right button; it is visible only in two-button mode, set
     * through setBottomViewVisible(false).
     */
    private LinearLayout mBottomLinearLayout = null;
    /**
     * Both bottom views are anchored below this divider's id, so that id must stay in place for
     * the bottom slot to sit under the top block.
     */
    private View mMiddLineView = null;

    public CustomPromptDialog(Context context) {
        super(context);
        init();
    }

    public CustomPromptDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomPromptDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Child order matters here: ids are set on the top block and divider before later children
     * read them through getId() for their BELOW rules.
     */
    private void init() {
        // When ASMUtils returns an interface for this key and index, the call goes to its
        // accessFunc and the body below is skipped; each method below starts with the same
        // pattern.
        if (ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 1) != null) {
            ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 1).accessFunc(1, new Object[0], this);
            return;
        }
        setBackgroundResource(R.drawable.pay_bg_quick_dialog);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout pageTopBackgroundView = new LinearLayout(getContext());
        pageTopBackgroundView.setOrientation(LinearLayout.VERTICAL);
        pageTopBackgroundView.setGravity(Gravity.CENTER_HORIZONTAL);
        // Padding is horizontal only (18dp each side); vertical spacing comes from the children's
        // margins instead.
        pageTopBackgroundView.setPadding(getResources().getDimensionPixelOffset(R.dimen.DP_18), 0, getResources()
                .getDimensionPixelOffset(R.dimen.DP_18), 0);

        mSvgIcon = new SVGImageView(getContext());
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.DP_32);
        topParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.DP_32);
        pageTopBackgroundView.addView(mSvgIcon, topParams);

        mTopTitleTv = new TextView(getContext());
        mTopTitleTv.setTextAppearance(getContext(), R.style.pay_quiry_dialog_title_txt);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.DP_10);
        pageTopBackgroundView.addView(mTopTitleTv, titleParams);

        mTopContentTv = new TextView(getContext());
        mTopContentTv.setTextAppearance(getContext(), R.style.pay_quiry_dialog_content_txt);
        // Line height becomes 0.8 times the default plus 6dp extra, so the line gap is a scaled
        // height plus a fixed extra.
        mTopContentTv.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.DP_6), 0.8f);
        mTopContentTv.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.DP_20);
        pageTopBackgroundView.addView(mTopContentTv, contentParams);

        // This id has to be set before the divider's rule reads it with getId(), or the rule would
        // not point at this block.
        pageTopBackgroundView.setId(R.id.pay_corner_background_top_view_id);
        addView(pageTopBackgroundView, params);

        mMiddLineView = getLineView(R.id.pay_corner_background_midd_line_view_id);
        // Height is a raw 2 pixels, not a dimen, so the divider is 2px thick on any screen
        // density.
        RelativeLayout.LayoutParams middParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                2);
        middParams.addRule(RelativeLayout.BELOW, pageTopBackgroundView.getId());
        addView(mMiddLineView, middParams);

        mBottomLinearLayout = new LinearLayout(getContext());
        mBottomLinearLayout.setGravity(Gravity.NO_GRAVITY);

        mBottomLeftButton = new TextView(getContext());
        mBottomLeftButton.setTextAppearance(getContext(), R.style.pay_quiry_dialog_button_txt);
        mBottomLeftButton.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 on both side buttons makes them share equally whatever width is
        // left after the 2-pixel separator.
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT, 1.0f);
        leftParams.gravity = Gravity.CENTER;
        mBottomLinearLayout.addView(mBottomLeftButton, leftParams);

        // 按钮线
        LinearLayout.LayoutParams lineparams = new LinearLayout.LayoutParams(2,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Passing 0 leaves this separator without an id, since no rule positions anything against
        // it.
        View lineView = getLineView(0);
        mBottomLinearLayout.addView(lineView, lineparams);

        mBottomRightButton = new TextView(getContext());
        mBottomRightButton.setTextAppearance(getContext(), R.style.pay_quiry_dialog_button_txt);
        mBottomRightButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT, 1.0f);
        rightParams.gravity = Gravity.CENTER;
        mBottomLinearLayout.addView(mBottomRightButton, rightParams);

        // The row and the single button are both 50dp tall and anchored below the divider, so they
        // share one slot and visibility decides which shows.
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.DP_50));
        bottomParams.addRule(RelativeLayout.BELOW, mMiddLineView.getId());
        addView(mBottomLinearLayout, bottomParams);


        mBottomSingleButton = new TextView(getContext());
        mBottomSingleButton.setTextAppearance(getContext(), R.style.pay_quiry_dialog_button_txt);
        mBottomSingleButton.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams bottomSingleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.DP_50));
        bottomSingleParams.addRule(RelativeLayout.BELOW, mMiddLineView.getId());
        addView(mBottomSingleButton, bottomSingleParams);
        // The card starts in two-button mode with the single button hidden.
        mBottomSingleButton.setVisibility(GONE);
    }

    /**
     * Returns a new line view in the color_99c4f5 colour; an id of 0 means no id is applied, and
     * any other value is set so RelativeLayout rules can target the view.
     */
    private View getLineView(int id) {
        if (ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 2) != null) {
            return (View) ASMUtils
                    .getInterface("55c84e7da50c049d465a14e642b43601", 2).accessFunc(2, new Object[]{id}, this);
        }
        View lineView = new View(getContext());
        lineView.setBackgroundColor(getResources().getColor(R.color.color_99c4f5));
        if (id != 0) {
            lineView.setId(id);
        }
        return lineView;
    }


    // -------------------------------对外接口-------------------------------
    public void setSvgIcon(int svgRes, int svgPaintColor, int width, int height) {
        if (ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 3) != null) {
            ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 3).accessFunc(3, new Object[]{svgRes, svgPaintColor, width, height}, this);
            return;
        }
        mSvgIcon.setSvgPaintColor(svgPaintColor);
        mSvgIcon.setSvgSrc(svgRes, getContext());
        // Width and height are pixel values written into the icon's existing params; the cast
        // holds because init added the icon to a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSvgIcon.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mSvgIcon.setLayoutParams(layoutParams);
    }

    public void setTopTitleText(String titleStr) {
        if (ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 4) != null) {
            ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 4).accessFunc(4, new Object[]{titleStr}, this);
            return;
        }
        // Null or empty text is ignored and the old text stays, so this and the other text setters
        // below cannot clear a label.
        if (!TextUtils.isEmpty(titleStr) && null != mTopTitleTv) {
            mTopTitleTv.setText(titleStr);
        }
    }

    public void setTopContentText(String contentStr) {
        if (ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 5) != null) {
            ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 5).accessFunc(5, new Object[]{contentStr}, this);
            return;
        }
        if (!TextUtils.isEmpty(contentStr) && null != mTopContentTv) {
            mTopContentTv.setText(contentStr);
        }
    }

    public void setBottomLeftButtonText(String leftStr) {
        if (ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 6) != null) {
            ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 6).accessFunc(6, new Object[]{leftStr}, this);
            return;
        }
        if (!TextUtils.isEmpty(leftStr) && null != mBottomLeftButton) {
            mBottomLeftButton.setText(leftStr);
        }
    }

    public void setBottomRightButtonText(String rightStr) {
        if (ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 7) != null) {
            ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 7).accessFunc(7, new Object[]{rightStr}, this);
            return;
        }
        if (!TextUtils.isEmpty(rightStr) && null != mBottomRightButton) {
            mBottomRightButton.setText(rightStr);
        }
    }

    public void setBottomSingleButtonText(String contentStr) {
        if (ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 8) != null) {
            ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 8).accessFunc(8, new Object[]{contentStr}, this);
            return;
        }
        if (!TextUtils.isEmpty(contentStr) && null != mBottomSingleButton) {
            mBottomSingleButton.setText(contentStr);
        }
    }

    public void setBottomLeftButtonClickListener(View.OnClickListener listener) {
        if (ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 9) != null) {
            ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 9).accessFunc(9, new Object[]{listener}, this);
            return;
        }
        // Unlike the text setters, a null listener is passed straight through to the button.
        if (null != mBottomLeftButton) {
            mBottomLeftButton.setOnClickListener(listener);
        }
    }

    public void setBottomRightButtonClickListener(View.OnClickListener listener) {
        if (ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 10) != null) {
            ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 10).accessFunc(10, new Object[]{listener}, this);
            return;
        }
        if (null != mBottomRightButton) {
            mBottomRightButton.setOnClickListener(listener);
        }
    }

    public void setBottomSingleButtonClickListener(View.OnClickListener listener) {
        if (ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 11) != null) {
            ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 11).accessFunc(11, new Object[]{listener}, this);
            return;
        }
        if (null != mBottomSingleButton) {
            mBottomSingleButton.setOnClickListener(listener);
        }
    }

    public void setViewWithFingerOpen(boolean showFingerLayout) {
        if (ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 12) != null) {
            ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 12).accessFunc(12, new Object[]{(byte) (showFingerLayout ? 1 : 0)}, this);
            return;
        }
        // Hides the content line, cuts the icon margins from 32dp/32dp to 20dp top and 10dp
        // bottom, and switches to single-button mode.
        mTopContentTv.setVisibility(GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSvgIcon.getLayoutParams();
        params.topMargin = getResources().getDimensionPixelOffset(R.dimen.DP_20);
        params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.DP_10);
        mSvgIcon.setLayoutParams(params);

        setBottomViewVisible(true);

        // The alert background is set first and replaced only when the flag is true, so false ends
        // with common_bg_alert and true with pay_auth_layout_bg.
        setBackgroundResource(R.drawable.common_bg_alert);
        if (showFingerLayout){
            setBackgroundResource(R.drawable.pay_auth_layout_bg);
        }

    }

    /**
     * true shows only the full-width single button and hides the row; false does the reverse, so
     * after this call exactly one of the two is visible.
     */
    public void setBottomViewVisible(boolean isSingle){
        if (ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 13) != null) {
            ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 13).accessFunc(13, new Object[]{(byte) (isSingle ? 1 : 0)}, this);
            return;
        }
        mBottomLinearLayout.setVisibility(isSingle ? GONE: VISIBLE);
        mBottomSingleButton.setVisibility(isSingle ? VISIBLE: GONE);
    }

    public void addViewForFingerOpen() {
        if (ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 14) != null) {
            ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 14).accessFunc(14, new Object[0], this);
            return;
        }
        // Replaces this view's params with centred, full-width FrameLayout params; 15dp on each
        // side is turned into pixels by DeviceInfoUtil.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        layoutParams.leftMargin = DeviceInfoUtil.getPixelFromDip(15);
        layoutParams.rightMargin = DeviceInfoUtil.getPixelFromDip(15);
        setLayoutParams(layoutParams);
        // The icon is sized to the pixel values of 67dp wide by 41dp high.
        setSvgIcon(R.raw.pay_finger_open_success_svg, getResources().getColor(R.color.pay_icon_finger_open_color),
                getResources().getDimensionPixelOffset(R.dimen.DP_67), getResources().getDimensionPixelOffset(R.dimen.DP_41));
        setTopTitleText(getResources().getString(R.string.pay_finger_open_success_content));
        setBottomSingleButtonText(getResources().getString(R.string.pay_finger_open_btn_complete_content));
        // Runs last with false, so the card ends with the alert background, the content line
        // hidden and single-button mode on.
        setViewWithFingerOpen(false);
    }

    public void addViewForAliPay(String title, String bottomBtnStr) {
        if (ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 15) != null) {
            ASMUtils.getInterface("55c84e7da50c049d465a14e642b43601", 15).accessFunc(15, new Object[]{title, bottomBtnStr}, this);
            return;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        layoutParams.leftMargin = DeviceInfoUtil.getPixelFromDip(15);
        layoutParams.rightMargin = DeviceInfoUtil.getPixelFromDip(15);
        setLayoutParams(layoutParams);
        // Text-only variant: icon and content are hidden, so the title is the only thing left
        // above the divider.
        mSvgIcon.setVisibility(GONE);
        mTopContentTv.setVisibility(GONE);
        setTopTitleText(title);
        setBottomSingleButtonText(bottomBtnStr);
        if (mBottomSingleButton != null) {
            mBottomSingleButton.setTextColor(getResources().getColor(R.color.pay_auth_txt_color));
        }
        if (mMiddLineView != null) {
            mMiddLineView.setBackgroundColor(getResources().getColor(R.color.pay_auth_line_color));
        }
        // The title's 10dp top margin supplies the spacing above it that the hidden icon's margins
        // would otherwise give.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTopTitleTv.getLayoutParams();
        params.topMargin = getResources().getDimensionPixelOffset(R.dimen.DP_10);
        params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.DP_10);
        mTopTitleTv.setLayoutParams(params);
        setBottomViewVisible(true);
        // Set after setBottomViewVisible, so this background is the one the card keeps.
        setBackgroundResource(R.drawable.pay_auth_layout_bg);
    }

}
