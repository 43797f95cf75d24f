/*
 * Renders one payment-method row: an icon area with a label, an inflated value area holding name,
 * subtitle, tag, balance, card number and hints, a change control and a selection mark.
 * createChildViews builds and wires these views, and the setters then fill, show, hide or dim
 * them. Nearly every method first asks ASMUtils for a handler under a fixed key and index; if one
 * exists, the call is handed to it and the method returns. The fromPopups and hasAmountLimit flags
 * are shared state read by the style getters and icon setters, so setFromPopups and
 * setBankCardAmountLimit or hideBankCardAmountLimit must run before those setters for their sizes
 * and alpha to take effect. refreshView fills a bound-card row from a BindCardInformationModel and
 * picks a local SVG, a local bitmap or a downloaded logo.
 */
package ctrip.android.pay.business.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.CtripInfoBar;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.pay.business.R;
import ctrip.android.pay.business.common.view.PayUnderTextView;
import ctrip.android.pay.business.utils.CardIconUtil;
import ctrip.android.pay.business.utils.LocalCardMapping;
import ctrip.android.pay.business.viewmodel.PayCardInfoWarpModel;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.foundation.server.model.BindCardInformationModel;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWayInformationModel;
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper;
import ctrip.android.pay.foundation.util.CreditCardUtil;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.Views;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

/**
 * 支付方式Bar 基类，处理公共逻辑
 */
public class PayBaseSelectInfoBar extends CtripInfoBar {
    /**
     * Keys accepted by setIconLayoutType. Each one selects an icon size and a minimum row height
     * from dimension resources, and these set the icon container's top padding. Any other value
     * only changes the container's gravity.
     */
    public static final int ICON_TYPE_DEFAULT_PAY_TYPE = 4096;
    public static final int ICON_TYPE_SELECT_DIALOG_TYPE = 4097;
    public static final int ICON_TYPE_SELECT_DIALOG_TYPE_BANK = 4098;

    protected RelativeLayout payValueLayout;
    protected CtripTextView payNameText;
    protected TextView subtitleText;
    protected RelativeLayout changeLayout;
    protected SVGImageView changeIcon;
    protected CtripTextView changeText;
    protected CtripTextView balanceText;
    protected View raiseLayout;
    protected PayTakeSpendTextView takeSpendRaiseText;
    protected PayUnderTextView underText;
    protected CtripTextView tagText;
    protected LinearLayout iconContainer;
    protected SVGImageView iconView;
    protected ImageView choosenIcon;
    protected ImageView unionQuickImage; // 银联快捷标识
    protected CtripTextView unionBankTip; // 银联所需银行卡提示语
    protected TextView hintText; // 银行卡支付限额提示语
    /**
     * Set to true only by setBankCardAmountLimit and cleared only by hideBankCardAmountLimit. It
     * is read when text styles and icon alpha are chosen, so it affects only views styled after it
     * changes.
     */
    protected boolean hasAmountLimit = false; // 是否有限额提示语
    /**
     * When true, titles use the 18-size styles and bank or SVG logos use the bank icon size
     * instead of ICON_HEIGHT_DEFAULT; setFromPopups also zeroes the icon margin.
     */
    public boolean fromPopups = false;

    /**
     * Fixed ids let RelativeLayout rules refer to these views; changeText is placed RIGHT_OF the
     * view carrying SVG_CHANGE_ICON_ID.
     */
    protected static final int SVG_CHANGE_ICON_ID = R.id.pay_select_info_bar_svg_change_icon_id;
    protected static final int LABEL_TXT_ID = R.id.pay_select_info_bar_label_txt_id;
    /**
     * Instance field read once per instance from the default icon size dimension. It is the icon
     * width and height for rows outside popups.
     */
    public int ICON_HEIGHT_DEFAULT = PayResourcesUtilKt.getDimensionPixelSize(R.dimen.pay_type_select_item_default_icon_size);

    /**
     * The inherited arrow is switched off right after the superclass constructor; this row shows
     * its own change control and selection mark instead.
     */
    public PayBaseSelectInfoBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHasArrow(false);
    }

    /**
     * Both shorter constructors funnel into the three-argument one, so the arrow is turned off on
     * every construction path.
     */
    public PayBaseSelectInfoBar(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public PayBaseSelectInfoBar(Context context) {
        this(context, null);
    }

    /**
     * 是不是在弹窗里面
     *
     * @param isFromPopups
     */
    public void setFromPopups(boolean isFromPopups) {
         // A handler returned by ASMUtils for this key and index takes over the whole call, with
         // the boolean passed as byte 1 or 0; the same guard opens the methods below.
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 1) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 1).accessFunc(1, new Object[]{(byte) (isFromPopups ? 1 : 0)}, this);
             return;
         }

        this.fromPopups = isFromPopups;
        // Zeroing iconDrawablePadding means later setSvgIcon and setPngIcon calls give the icon no
        // right margin; icons laid out before this call keep the old margin until they are set
        // again.
        this.iconDrawablePadding = 0;
    }

    /**
     * Overrides the superclass hook. The order of the addView calls fixes the left-to-right order
     * of the row: icon container, value layout, change layout, then the selection mark.
     */
    @Override
    public void createChildViews() {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 2) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 2).accessFunc(2, new Object[0], this);
             return;
         }

        this.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams iconTitalineParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The inherited mLabelText is replaced by a new view placed inside iconContainer after
        // iconView, so any icon appears before the label text.
        mLabelText = new CtripTextView(getContext());
        mLabelText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mLabelText.setId(LABEL_TXT_ID);
        iconContainer = new LinearLayout(getContext());
        iconContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(iconContainer, iconTitalineParams);
        iconView = new SVGImageView(getContext());
        iconContainer.addView(iconView);
        LinearLayout.LayoutParams labelTitleLineParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconContainer.addView(mLabelText, labelTitleLineParams);

        // The icon starts hidden. setSvgIcon and setPngIcon make it visible, and setIconDrawable
        // hides it again.
        iconView.setVisibility(GONE);

        // Inflated without a parent, so the params given to addView below apply; setLabelWidth
        // later swaps them for a weighted width.
        payValueLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.pay_selectbar_child, null);
        payNameText = payValueLayout.findViewById(R.id.payName);
        payNameText.setGravity(Gravity.CENTER | Gravity.LEFT);
        payNameText.setMaxLines(2);
        // Adds 3.4 px between the at most two lines of the pay name, keeping the default
        // multiplier of 1.0.
        payNameText.setLineSpacing(3.4f, 1.0f);
        subtitleText = payValueLayout.findViewById(R.id.pay_type_subtitle_right);
        balanceText = payValueLayout.findViewById(R.id.tv_balance);
        raiseLayout = payValueLayout.findViewById(R.id.pay_raise_layout);
        takeSpendRaiseText = payValueLayout.findViewById(R.id.pay_tv_takespend_rasie);
        unionBankTip = payValueLayout.findViewById(R.id.unionBankTip);
        unionBankTip.setGravity(Gravity.CENTER | Gravity.LEFT);
        // The tip starts empty and hidden; setUnionBankTipText, setUnionBankTipViewStyle and
        // setUnionBankTipVisibility fill, style and show it.
        unionBankTip.setText("");
        unionBankTip.setCompoundDrawable(getResources()
                .getDrawable(R.drawable.pay_ico_unionpay), 2, 0, 0);
        unionBankTip.setVisibility(GONE);
        tagText = payValueLayout.findViewById(R.id.tag);
        tagText.setVisibility(GONE);
        underText = payValueLayout.findViewById(R.id.underText);
        unionQuickImage = payValueLayout.findViewById(R.id.union_quick_image_view);

        LayoutParams payValueLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(payValueLayout, payValueLayoutParams);

        changeLayout = new RelativeLayout(getContext());

        // The change icon is a fixed 15dp square, centred vertically, with a 5 px right margin
        // (raw pixels, not dp) before changeText.
        RelativeLayout.LayoutParams svgChangeIconParams = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.dimen_15dp), (int) getResources().getDimension(R.dimen.dimen_15dp));
        changeIcon = new SVGImageView(getContext());
        changeIcon.setSvgPaintColor(getResources().getColor(R.color.pay_btn_arrow_blue));
        changeIcon.setSvgSrc(R.raw.pay_btn_change, getContext());
        changeIcon.setId(SVG_CHANGE_ICON_ID);
        svgChangeIconParams.rightMargin = 5;
        svgChangeIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        changeLayout.addView(changeIcon, svgChangeIconParams);

        changeText = new CtripTextView(getContext());
        changeText.setGravity(Gravity.CENTER_VERTICAL);
        changeText.setText("更换");
        changeText.setTextAppearance(getContext(), R.style.pay_text_15_1491cf);
        RelativeLayout.LayoutParams changeTextLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // RIGHT_OF resolves through changeIcon's id, which is why the id is assigned before this
        // rule is built.
        changeTextLayoutParams.addRule(RelativeLayout.RIGHT_OF, changeIcon.getId());
        changeLayout.addView(changeText, changeTextLayoutParams);

        LayoutParams changeLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        addView(changeLayout, changeLayoutParams);

        choosenIcon = new ImageView(getContext());
        // Created as a hidden 15dp square. setHasSelected toggles it, and setPayTypeChoice resizes
        // it to 20dp and swaps its image.
        LayoutParams choosenLayoutParams = new LayoutParams(PayResourcesUtilKt.getDimensionPixelSize(R.dimen.dimen_15dp), PayResourcesUtilKt.getDimensionPixelSize(R.dimen.dimen_15dp));
        addView(choosenIcon, choosenLayoutParams);
        choosenIcon.setImageResource(R.drawable.pay_ico_choosen);
        choosenIcon.setVisibility(GONE);

        // findViewById searches the bar's whole tree, which by now includes payValueLayout, so a
        // hint view with this id inside the inflated layout is found here.
        hintText = findViewById(R.id.pay_select_hint);
    }

    /**
     * When isRawColor is true, colorID is used directly as a color value; otherwise it is treated
     * as a color resource id. An alpha of 0 leaves the icon's current alpha unchanged, so 0 never
     * hides it; setPayTypeLogoSvg passes 0.5 or 1.0. Width and height replace the icon's layout
     * params, with iconDrawablePadding as the right margin.
     */
    public void setSvgIcon(float alpha, int res, int colorID, int width, int height, boolean isRawColor) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 3) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 3).accessFunc(3, new Object[]{alpha, res, colorID, width, height, (byte) (isRawColor ? 1 : 0)}, this);
             return;
         }

        iconView.setVisibility(View.VISIBLE);
        if (isRawColor) {
            iconView.setSvgPaintColor(colorID);
        } else {
            iconView.setSvgPaintColor(getResources().getColor(colorID));
        }
        iconView.setSvgSrc(res, getContext());
        if (alpha != 0) {
            iconView.setAlpha(alpha);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.rightMargin = iconDrawablePadding;
        iconView.setLayoutParams(layoutParams);

        // Clearing the label's compound drawable keeps the two icon paths exclusive: these setters
        // clear it, and setIconDrawable hides iconView.
        if (mLabelText != null && mLabelText.getCompoundDrawables().length > 0) {
            mLabelText.setCompoundDrawable(null);
        }
    }

    /**
     * 设置名称后的图片
     *
     * @param res
     */
    public void setAfterNameImage(int res) {
         // A non-zero resource is shown in unionQuickImage, and a resource of 0 hides it.
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 4) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 4).accessFunc(4, new Object[]{res}, this);
             return;
         }

        if (unionQuickImage != null && res!=0) {
            unionQuickImage.setImageResource(res);
            unionQuickImage.setVisibility(View.VISIBLE);
        } else {
            unionQuickImage.setVisibility(View.GONE);
        }
    }

    /**
     * Same as the six-argument overload, but colorID is always a resource id and the icon's alpha
     * is left unchanged.
     */
    public void setSvgIcon(int res, int colorID, int width, int height) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 5) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 5).accessFunc(5, new Object[]{res, colorID, width, height}, this);
             return;
         }

        iconView.setVisibility(View.VISIBLE);
        iconView.setSvgPaintColor(getResources().getColor(colorID));
        iconView.setSvgSrc(res, getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.rightMargin = iconDrawablePadding;
        iconView.setLayoutParams(layoutParams);

        if (mLabelText != null && mLabelText.getCompoundDrawables().length > 0) {
            mLabelText.setCompoundDrawable(null);
        }
    }

    /**
     * Shows a ready drawable in iconView at the given size. setBankIconDrawable uses this for
     * popup rows.
     */
    public void setPngIcon(Drawable d, int width, int height) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 6) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 6).accessFunc(6, new Object[]{d, width, height}, this);
             return;
         }

        iconView.setVisibility(View.VISIBLE);
        iconView.setImageDrawable(d);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.rightMargin = iconDrawablePadding;
        iconView.setLayoutParams(layoutParams);
        if (mLabelText != null && mLabelText.getCompoundDrawables().length > 0) {
            mLabelText.setCompoundDrawable(null);
        }
    }

    /**
     * 设置icon
     *
     * @param d
     * @param width
     * @param height
     */
    @Deprecated
    @Override
    public void setIconDrawable(Drawable d, int width, int height) {
        // The drawable goes to the superclass and iconView is hidden if it was visible;
        // setBankIconDrawable takes this path outside popups.
        super.setIconDrawable(d, width, height);
        if (iconView.getVisibility() == View.VISIBLE) {
            iconView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides choosenIcon. It does nothing while the icon does not exist yet or while the
     * view is in editor preview (isInEditMode).
     */
    public void setHasSelected(boolean hasSelected) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 7) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 7).accessFunc(7, new Object[]{(byte) (hasSelected ? 1 : 0)}, this);
             return;
         }

        if (choosenIcon == null) return;

        if (isInEditMode()) {
            return;
        }

        if (hasSelected) {
            choosenIcon.setVisibility(View.VISIBLE);
        } else {
            choosenIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Popup rows get 18-size title styles and other rows 16-size, and an amount limit selects the
     * a40 variant of each. For example, fromPopups false with hasAmountLimit true returns
     * pay_16_333333_a40.
     */
    protected int getTitleStyleRes() {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 8) != null) {
             return (int) ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 8).accessFunc(8, new Object[0], this);
         }

        if (fromPopups && hasAmountLimit)
            return R.style.pay_text_18_333333_a40;
        else if (fromPopups && !hasAmountLimit)
            return R.style.pay_18_333333;
        else return hasAmountLimit ? R.style.pay_16_333333_a40 : R.style.pay_16_333333;
    }

    /**
     * Every style here is size 14. An amount limit gives pay_14_333333_a40 whether or not the row
     * is in a popup; a popup without a limit gives text_14_333333, and a row with neither flag
     * gives pay_text_14_333333.
     */
    public int buildSubtitleStyle() {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 9) != null) {
             return (int) ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 9).accessFunc(9, new Object[0], this);
         }

        if (fromPopups && hasAmountLimit)
            return R.style.pay_14_333333_a40;
        else if (fromPopups && !hasAmountLimit)
            return R.style.text_14_333333;
        return hasAmountLimit ? R.style.pay_14_333333_a40 : R.style.pay_text_14_333333;
    }

    /**
     * Toggles only changeLayout and does nothing in editor preview. setChangeChoiceStyle and
     * setSingleChoiceStyle call this.
     */
    public void setHasChange(boolean hasChange) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 10) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 10).accessFunc(10, new Object[]{(byte) (hasChange ? 1 : 0)}, this);
             return;
         }

        if (isInEditMode()) {
            return;
        }

        if (hasChange) {
            changeLayout.setVisibility(View.VISIBLE);
        } else {
            changeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles unionQuickImage without touching its image. refreshView calls it with false before
     * filling a card row, so the marker appears only when later code asks for it.
     */
    public void setShowSamsungUnionQuick(boolean show) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 11) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 11).accessFunc(11, new Object[]{(byte) (show ? 1 : 0)}, this);
             return;
         }

        if (this.isInEditMode()) {
            return;
        }

        if (show) {
            unionQuickImage.setVisibility(View.VISIBLE);
        } else {
            unionQuickImage.setVisibility(View.GONE);
        }
    }

    /**
     * Recolours the change icon and text with the color and style that CodeBasedThemeHelper
     * returns for 5, at 0.9 alpha. It then shows the change control and places the choice mark
     * with a 25dp left margin.
     */
    public void setChangeChoiceStyle() {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 12) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 12).accessFunc(12, new Object[0], this);
             return;
         }

        changeIcon.setVisibility(View.VISIBLE);
        changeText.setVisibility(View.VISIBLE);
        int color = PayResourcesUtilKt.getColor(CodeBasedThemeHelper.getResId(5));
        changeIcon.setSvgPaintColor(color);
        changeIcon.setSvgSrc(R.raw.pay_btn_change, getContext());
        changeIcon.setAlpha(0.9f);
        TextViewCompat.setTextAppearance(changeText, CodeBasedThemeHelper.getStyleId(5));

        setHasChange(true);
        setPayTypeChoice(DeviceUtil.getPixelFromDip(25));
    }

    /**
     * Hides the change control and places the choice mark with a 15dp left margin instead of 25dp.
     */
    public void setSingleChoiceStyle() {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 13) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 13).accessFunc(13, new Object[0], this);
             return;
         }

        setHasChange(false);
        setPayTypeChoice(DeviceUtil.getPixelFromDip(15));
    }

    /**
     * Turns choosenIcon into a 20dp square mark with a 15dp right margin and the given left
     * margin, then swaps its image, sets alpha 0.9 and shows it. If the icon has no layout params
     * yet, only the image, alpha and visibility change.
     */
    private void setPayTypeChoice(int marginLeft) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 14) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 14).accessFunc(14, new Object[]{marginLeft}, this);
             return;
         }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) choosenIcon.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.rightMargin = DeviceUtil.getPixelFromDip(15);
            layoutParams.leftMargin = marginLeft;
            layoutParams.height = DeviceUtil.getPixelFromDip(20);
            // The width is copied from the height so the mark stays square at 20dp each way.
            layoutParams.width = layoutParams.height;
            choosenIcon.requestLayout();
        }

        choosenIcon.setImageResource(R.drawable.pay_business_type_choice_icon);
        choosenIcon.setAlpha(0.9f);
        choosenIcon.setVisibility(View.VISIBLE);
    }

    /**
     * true sets alpha 0.4 and false sets 0.9, the same value setPayTypeChoice applies.
     */
    public void setPayTypeChoiceAlpha(boolean isEnable) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 15) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 15).accessFunc(15, new Object[]{(byte) (isEnable ? 1 : 0)}, this);
             return;
         }

        if (isEnable) {
            choosenIcon.setAlpha(0.4f);

        } else {
            choosenIcon.setAlpha(0.9f);
        }
    }

    /**
     * Fills payNameText and is skipped when the view is absent. refreshView passes the styled bank
     * name here.
     */
    public void setmPayValueText(CharSequence text) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 16) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 16).accessFunc(16, new Object[]{text}, this);
             return;
         }

        if (payNameText != null)
            payNameText.setText(text);
    }

    /**
     * Sets the tag's visibility directly; setThirdTagText uses this to show the tag after styling
     * it.
     */
    public void setmTagTextVisibility(int visibility) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 17) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 17).accessFunc(17, new Object[]{visibility}, this);
             return;
         }

        if (tagText != null)
            tagText.setVisibility(visibility);
    }

    /**
     * Returns null for null or empty input. Otherwise the text is cut to at most five UTF-16 chars
     * and styled with pay_text_10_ffffff across its whole length, so "ABCDEFG" becomes "ABCDE".
     */
    protected SpannableString buildTag5Text(String textString) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 46) != null) {
             return (SpannableString) ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 46).accessFunc(46, new Object[]{textString}, this);
         }

        SpannableString text = null;
        if (!StringUtil.emptyOrNull(textString)) {
            if (textString.length() > 5) textString = textString.substring(0, 5);
            text = new SpannableString(textString);
            text.setSpan(new TextAppearanceSpan(getContext(),
                            R.style.pay_text_10_ffffff), 0, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * Same as buildTag5Text with a limit of seven chars: "ABCDEFGHI" becomes "ABCDEFG"; null or
     * empty input still gives null.
     */
    protected SpannableString buildTag7Text(String textString) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 47) != null) {
             return (SpannableString) ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 47).accessFunc(47, new Object[]{textString}, this);
         }

        SpannableString text = null;
        if (!StringUtil.emptyOrNull(textString)) {
            if (textString.length() > 7) textString = textString.substring(0, 7);
            text = new SpannableString(textString);
            text.setSpan(new TextAppearanceSpan(getContext(),
                            R.style.pay_text_10_ffffff), 0, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * Goes through createStyledText with the 13-size orange style, so null or empty text also
     * gives null.
     */
    protected SpannableString buildOrangeText(String text) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 48) != null) {
             return (SpannableString) ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 48).accessFunc(48, new Object[]{text}, this);
         }

        return this.createStyledText(text, R.style.pay_text_13_ff6600);
    }

    /**
     * Applies one TextAppearanceSpan over the whole text. Null or empty input returns null rather
     * than an empty span string, and refreshView relies on this to hide the card-number line.
     */
    protected SpannableString createStyledText(String text, int appearanceRes) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 49) != null) {
            return (SpannableString) ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 49).accessFunc(49, new Object[]{text, appearanceRes}, this);
        }

        SpannableString styledText = null;
        if (!StringUtil.emptyOrNull(text)) {
            styledText = new SpannableString(text);
            styledText.setSpan(new TextAppearanceSpan(getContext(), appearanceRes), 0, styledText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return styledText;
    }

    /**
     * Shows the tag with the title-tag background, a 10dp left margin, no top margin and centred
     * text. Text color and size are not reset here, so values set earlier by setBankTag stay in
     * place.
     */
    public void setThirdTagText(CharSequence text) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 18) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 18).accessFunc(18, new Object[]{text}, this);
             return;
         }

        if (tagText != null) {
            tagText.setText(text);
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) tagText.getLayoutParams();
            tagText.setBackgroundResource(R.drawable.pay_type_title_tag_bg);
            titleParams.leftMargin = DeviceInfoUtil.getPixelFromDip(10);
            titleParams.topMargin = DeviceInfoUtil.getPixelFromDip(0);
            tagText.setGravity(Gravity.CENTER);
            tagText.setLayoutParams(titleParams);
            setmTagTextVisibility(View.VISIBLE);
        }
    }

    /**
     * The text is set and the view shown at once, but fitting runs in a posted runnable, after
     * layout has measured the widths. The room left equals the subtitle's grandparent width minus
     * the pay name width and the subtitle's side margins; for example 320 − 140 − 8 − 8 = 164 px
     * goes to Views.decreaseFontSize.
     */
    public void setSubtitle(final CharSequence subtitle) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 19) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 19).accessFunc(19, new Object[]{subtitle}, this);
             return;
         }

        subtitleText.setText(subtitle);
        subtitleText.setBackground(null);
        // 自适应文本显示
        subtitleText.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("075cd2603820e29e211dc307d4795416", 1) != null) {
                    ASMUtils.getInterface("075cd2603820e29e211dc307d4795416", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                // The grandparent is cast to ViewGroup, so the subtitle must stay two levels below
                // a ViewGroup in the inflated layout.
                ViewGroup subtitleParent = (ViewGroup) subtitleText.getParent().getParent();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) subtitleText.getLayoutParams();
                int maxWidth = subtitleParent.getWidth() - payNameText.getWidth() - params.leftMargin - params.rightMargin;
                Views.decreaseFontSize(
                        subtitleText,
                        subtitle,
                        1,
                        maxWidth);
            }
        });
        subtitleText.setVisibility(View.VISIBLE);
    }

    /**
     * Null-safe visibility setter for the line under the name, which holds the card number or a
     * failure reason.
     */
    public void setmUnderValueTextVisibility(int visibility) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 20) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 20).accessFunc(20, new Object[]{visibility}, this);
             return;
         }

        if (underText != null)
            underText.setVisibility(visibility);
    }

    /**
     * Null-safe text setter for the under-line; setSwitchModelStyle and refreshView pass styled
     * spans here.
     */
    public void setmUnderValueText(CharSequence text) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 21) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 21).accessFunc(21, new Object[]{text}, this);
             return;
         }

        if (underText != null)
            underText.setText(text);
    }

    /**
     * Reads underText without a null check and returns true only for VISIBLE, so INVISIBLE and
     * GONE both give false.
     */
    public boolean getmUnderValueVisibility() {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 22) != null) {
             return (boolean) ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 22).accessFunc(22, new Object[0], this);
         }

        return underText.getVisibility() == View.VISIBLE;
    }

    /**
     * Null-safe visibility setter for balanceText; setBalanceValueText shows it and
     * setTakeSpendTemporyRaise hides it.
     */
    public void setBalanceValueTextVisibility(int visibility) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 23) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 23).accessFunc(23, new Object[]{visibility}, this);
             return;
         }

        if (balanceText != null)
            balanceText.setVisibility(visibility);
    }

    /**
     * Null-safe text setter for balanceText; setDisabledStyle puts its reason here.
     */
    public void setBalanceText(CharSequence text) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 24) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 24).accessFunc(24, new Object[]{text}, this);
             return;
         }

        if (balanceText != null)
            balanceText.setText(text);
    }

    /**
     * Gives the icon container exactly the requested width. payValueLayout gets width 0 and weight
     * 1, so it takes whatever width is left after the other children are measured.
     */
    @Override
    public void setLabelWidth(int width) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 25) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 25).accessFunc(25, new Object[]{width}, this);
             return;
         }

        LinearLayout.LayoutParams iconContainerParams = new LinearLayout.LayoutParams(
                width, LayoutParams.WRAP_CONTENT);
        iconContainer.setLayoutParams(iconContainerParams);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0, LayoutParams.WRAP_CONTENT, 1);
        payValueLayout.setLayoutParams(layoutParams);
    }

    /**
     * Applies the gravity to payValueLayout instead of the view the superclass would use.
     */
    @Override
    public void setValueGravity(int gravity) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 26) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 26).accessFunc(26, new Object[]{gravity}, this);
             return;
         }

        payValueLayout.setGravity(gravity);
    }

    /**
     * Pins the icon container to the top and centres it horizontally, then pads its top. Each
     * minimum height has the row's vertical padding removed first: with a min height of 64,
     * paddings of 8 and 8, and an icon of 24, setIconTopPadding(24, 48) gives a top padding of 12.
     */
    public void setIconLayoutType(int iconType) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 27) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 27).accessFunc(27, new Object[]{iconType}, this);
             return;
         }

        LinearLayout.LayoutParams iconContainerParams = (LinearLayout.LayoutParams) iconContainer.getLayoutParams();
        iconContainerParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        switch (iconType) {
            case ICON_TYPE_DEFAULT_PAY_TYPE:
                setIconTopPadding(
                        getResources().getDimensionPixelSize(R.dimen.pay_type_select_item_default_icon_size),
                        getResources().getDimensionPixelSize(R.dimen.pay_type_select_item_default_min_height) - getPaddingTop() - getPaddingBottom());
                break;
            case ICON_TYPE_SELECT_DIALOG_TYPE:
                setIconTopPadding(
                        getResources().getDimensionPixelSize(R.dimen.pay_type_select_item_third_icon_size),
                        getResources().getDimensionPixelSize(R.dimen.pay_type_select_item_min_height) - getPaddingTop() - getPaddingBottom());
                break;
            case ICON_TYPE_SELECT_DIALOG_TYPE_BANK:
                setIconTopPadding(
                        getResources().getDimensionPixelSize(R.dimen.pay_type_select_item_bank_icon_size),
                        getResources().getDimensionPixelSize(R.dimen.pay_type_select_item_min_height) - getPaddingTop() - getPaddingBottom());
                break;
        }
        // The params object was changed in place; setting it again makes the container lay out
        // with the new gravity.
        iconContainer.setLayoutParams(iconContainerParams);
    }

    /**
     * Centres the icon vertically in a band of minHeight using (minHeight − iconSize) / 2 as the
     * top padding. Integer division means a difference of 25 gives 12, and an icon taller than
     * minHeight gives negative padding; the other three sides are set to 0.
     */
    protected void setIconTopPadding(int iconSize, int minHeight) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 28) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 28).accessFunc(28, new Object[]{iconSize, minHeight}, this);
             return;
         }

        int topPadding = (minHeight - iconSize) / 2;
        iconContainer.setPadding(0, topPadding, 0, 0);
    }

    /**
     * Builds the URL by plain concatenation, so base "base/" and logo "B1" give
     * "base/pay_ico_bank_B1.png"; no separator is added and null parts become "null". Both the
     * failure and completion callbacks go through setBankIconDrawable with the default bank
     * resource.
     */
    public void setBankLogoUrl(String baseUrl, String logoName) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 29) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 29).accessFunc(29, new Object[]{baseUrl, logoName}, this);
             return;
         }

        String logoUrl = baseUrl + "pay_ico_bank_" + logoName + ".png";
        // 获取网络图片
        CtripImageLoader.getInstance().loadBitmap(logoUrl, null, new ImageLoadListener() {
            @Override
            public void onLoadingStarted(String imageUri, ImageView view) {
                // The start callback does nothing besides the guard; the row keeps its current
                // icon until the load ends.
                if (ASMUtils.getInterface("18b22e8e62ca25bd163e08262d27bf13", 1) != null) {
                    ASMUtils.getInterface("18b22e8e62ca25bd163e08262d27bf13", 1).accessFunc(1, new Object[]{imageUri, view}, this);
                    return;
                }

            }

            @Override
            public void onLoadingFailed(String imageUri, ImageView view, Throwable failReason) {
                if (ASMUtils.getInterface("18b22e8e62ca25bd163e08262d27bf13", 2) != null) {
                    ASMUtils.getInterface("18b22e8e62ca25bd163e08262d27bf13", 2).accessFunc(2, new Object[]{imageUri, view, failReason}, this);
                    return;
                }

                // A failed load passes no bitmap, so the default bank drawable is shown.
                setBankIconDrawable(R.drawable.pay_ico_bank_default, null);
            }

            @Override
            public void onLoadingComplete(String imageUri, ImageView view, Bitmap loadedImage) {
                if (ASMUtils.getInterface("18b22e8e62ca25bd163e08262d27bf13", 3) != null) {
                    ASMUtils.getInterface("18b22e8e62ca25bd163e08262d27bf13", 3).accessFunc(3, new Object[]{imageUri, view, loadedImage}, this);
                    return;
                }

                // A null loadedImage also falls back to the default, because setBankIconDrawable
                // picks the default resource whenever the bitmap is null.
                setBankIconDrawable(R.drawable.pay_ico_bank_default, loadedImage);
            }
        });
    }

    protected void setBankIconDrawable(int defaultRes, Bitmap iconBitmap) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 30) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 30).accessFunc(30, new Object[]{defaultRes, iconBitmap}, this);
             return;
         }

        // Does nothing while the label is absent. Otherwise the label text is cleared so the logo
        // stands in for it, and a given bitmap is preferred over the default resource.
        if (mLabelText != null) {
            mLabelText.setText("");
            Drawable d = iconBitmap != null ? new BitmapDrawable(getResources(), iconBitmap) : getResources().getDrawable(defaultRes);
            if (hasAmountLimit) {
                // mutate() comes before setAlpha so the alpha change applies only to this drawable
                // and not to others sharing the resource's state; 0.4 * 255 = 102.0, cast to 102.
                d.mutate().setAlpha((int) (0.4 * 255));
            } else {
                d.mutate().setAlpha(255);
            }
            // Popup rows show the logo in iconView at the bank icon size through setPngIcon. Other
            // rows use setIconDrawable at ICON_HEIGHT_DEFAULT, which hides iconView.
            if (fromPopups) {
                int iconSize = getResources().getDimensionPixelSize(R.dimen.pay_type_select_item_bank_icon_size);
                setPngIcon(d, iconSize, iconSize);
            } else {
                setIconDrawable(d, ICON_HEIGHT_DEFAULT, ICON_HEIGHT_DEFAULT);
            }
        }
    }

    /**
     * SVG counterpart of setBankIconDrawable. It clears the label text, uses the bank icon size in
     * popups and ICON_HEIGHT_DEFAULT elsewhere, and passes alpha 0.5 under an amount limit or 1.0
     * otherwise; both values are non-zero, so setSvgIcon always applies them.
     */
    public void setPayTypeLogoSvg(int res, int colorId, boolean isRawColor) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 31) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 31).accessFunc(31, new Object[]{res, colorId, (byte) (isRawColor ? 1 : 0)}, this);
             return;
         }

        if (mLabelText != null) {
            mLabelText.setText("");
            int iconSize = fromPopups ? getResources().getDimensionPixelSize(R.dimen.pay_type_select_item_bank_icon_size)
                    : ICON_HEIGHT_DEFAULT;
            float alpha = hasAmountLimit ? 0.5f : 1.0f;
            setSvgIcon(alpha, res, colorId, iconSize, iconSize, isRawColor);
        }
    }

    /**
     * 设置标签提示
     *
     * @param visible
     */
    public void setUnionBankTipVisibility(boolean visible) {
         // Null-safe; true shows the tip and false uses GONE, so a hidden tip takes no space.
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 32) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 32).accessFunc(32, new Object[]{(byte) (visible ? 1 : 0)}, this);
             return;
         }

        if (this.unionBankTip != null) {
            this.unionBankTip.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置标签提示文案
     *
     * @param text
     */
    public void setUnionBankTipText(String text) {
         // Null-safe text setter for the tip; it does not change the tip's visibility.
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 33) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 33).accessFunc(33, new Object[]{text}, this);
             return;
         }

        if (this.unionBankTip != null) {
            this.unionBankTip.setText(text);
        }
    }

    /**
     * 设置提示view的样式
     *
     * @param resid
     */
    public void setUnionBankTipViewStyle(int resid) {
         // Null-safe. refreshView calls this with a dimmed or normal 14-size style depending on
         // hasAmountLimit.
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 34) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 34).accessFunc(34, new Object[]{resid}, this);
             return;
         }

        if (this.unionBankTip != null) {
            this.unionBankTip.setTextAppearance(getContext(), resid);
        }
    }

    /**
     * 银行卡支付方式的限额文案
     *
     * @param text
     */
    public void setBankCardAmountLimit(String text) {
         // Shows the hint and sets hasAmountLimit, so styles and icons applied after this call
         // come out dimmed. Views already styled keep their look until they are set again, for
         // example by refreshView.
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 35) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 35).accessFunc(35, new Object[]{text}, this);
             return;
         }

        hintText.setVisibility(View.VISIBLE);
        hintText.setText(text);
        hasAmountLimit = true;
    }

    /**
     * 不显示限额文案
     */
    public void hideBankCardAmountLimit() {
         // Hides the hint and clears hasAmountLimit. As with setting it, only styles applied
         // afterwards change.
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 36) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 36).accessFunc(36, new Object[0], this);
             return;
         }

        hintText.setVisibility(View.GONE);
        hasAmountLimit = false;
    }

    /**
     * 失败时切换模式
     */
    public void setSwitchModelStyle(Context context, String reason) {
         // Dims the icon, label, quick image, name, subtitle and under-line to 0.4. The reason is
         // shown in underText with text_14_333333, and a null or empty reason falls back to the
         // pay_system_error_with_third string; the tag is hidden.
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 37) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 37).accessFunc(37, new Object[]{context, reason}, this);
             return;
         }

        float alpha = (float) 0.4;
        iconView.setAlpha(alpha);
        mLabelText.setAlpha(alpha);
        unionQuickImage.setAlpha(alpha);
        if (TextUtils.isEmpty(reason)) {
            reason = getResources().getString(R.string.pay_system_error_with_third);
        }
        SpannableString text = new SpannableString(reason);
        text.setSpan(new TextAppearanceSpan(context,
                R.style.text_14_333333), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setmUnderValueText(text);
        underText.setVisibility(View.VISIBLE);
        underText.setAlpha(alpha);
        tagText.setVisibility(View.GONE);
        payNameText.setVisibility(View.VISIBLE);
        payNameText.setAlpha(alpha);
        subtitleText.setAlpha(alpha);
    }

    /**
     * 不可用时置灰
     */
    public void setUnUseModelStyle(Context context, String reason) {
         // Passes -1 as the style so setDisabledStyle uses its default pay_text_12_000000.
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 38) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 38).accessFunc(38, new Object[]{context, reason}, this);
             return;
         }

        setDisabledStyle(context, reason, -1);
    }

    /**
     * 不可用时置灰
     */
    public void setDisabledStyle(Context context, String reason, int resId) {
         // Dims the icon, label, name and subtitle to 0.4. A non-empty reason is shown in
         // balanceText, where any negative resId picks the default 12-size style, and an empty
         // reason hides balanceText. Unlike setSwitchModelStyle, underText is hidden and
         // unionQuickImage keeps its alpha.
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 39) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 39).accessFunc(39, new Object[]{context, reason, resId}, this);
             return;
         }

        float alpha = (float) 0.4;
        iconView.setAlpha(alpha);
        mLabelText.setAlpha(alpha);
        if (TextUtils.isEmpty(reason)) balanceText.setVisibility(View.GONE);
        else {
            SpannableString text = new SpannableString(reason);
            if (resId < 0) {
                text.setSpan(new TextAppearanceSpan(context,
                        R.style.pay_text_12_000000), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                text.setSpan(new TextAppearanceSpan(context,
                        resId), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setBalanceText(text);
            balanceText.setVisibility(View.VISIBLE);
            balanceText.setAlpha(alpha);
        }
        payNameText.setVisibility(View.VISIBLE);
        payNameText.setAlpha(alpha);
        tagText.setVisibility(View.GONE);
        underText.setVisibility(View.GONE);
        subtitleText.setAlpha(alpha);
    }

    /**
     * Returns the label and name to full opacity while the balance stays at 0.4. The shown text is
     * currencySign + balancePre + the amount formatted by PayAmountUtilsKt.toDecimalString, with
     * one 12-size span over the whole string.
     */
    public void setBalanceValueText(String currencySign, String balancePre, long balanceAmount) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 40) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 40).accessFunc(40, new Object[]{currencySign, balancePre, balanceAmount}, this);
             return;
         }

        iconView.setAlpha(255);
        mLabelText.setAlpha((float) 1.0);
        balanceText.setAlpha((float) 0.4);
        payNameText.setAlpha((float) 1.0);
        setBalanceValueTextVisibility(VISIBLE);
        String balanceShow = currencySign + balancePre + PayAmountUtilsKt.toDecimalString(balanceAmount);
        SpannableString text = new SpannableString(balanceShow);
        text.setSpan(new TextAppearanceSpan(getContext(), R.style.pay_text_12_333333), 0, balanceShow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.balanceText.setText(text);
    }

    /**
     * Applies the same opacity reset as setBalanceValueText, but hides the balance and shows the
     * raise layout with the model's overDraftText. The model's field is read directly, so the
     * model must not be null.
     */
    public void setTakeSpendTemporyRaise(FinanceExtendPayWayInformationModel financeExtendPayWayInfo) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 41) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 41).accessFunc(41, new Object[]{financeExtendPayWayInfo}, this);
             return;
         }

        iconView.setAlpha(255);
        mLabelText.setAlpha((float) 1.0);
        balanceText.setAlpha((float) 0.4);
        payNameText.setAlpha((float) 1.0);
        setBalanceValueTextVisibility(View.GONE);
        raiseLayout.setVisibility(View.VISIBLE);
        takeSpendRaiseText.setText(financeExtendPayWayInfo.overDraftText);
    }

    /**
     * Null-safe visibility setter for the raise layout; setTakeSpendTemporyRaise is the only path
     * shown that also fills its text.
     */
    public void setTakeSpendTemporyRaiseVisibility(int visibility) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 42) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 42).accessFunc(42, new Object[]{visibility}, this);
             return;
         }

        if (this.raiseLayout != null) raiseLayout.setVisibility(visibility);
    }

    /**
     * @function 设置选中info bar的选中态
     */
    public void setSelectPayType(PayInfoModel lastModel, PayInfoModel nowModel) {
         // Null models clear the mark. Matching selectPayType values other than 2 mark the row as
         // selected; for type 2, both selectCardModels must also be present and match by
         // cardInfoId through CreditCardUtil.isSamesCardinfoId. For example, two type-2 models
         // where one has a null selectCardModel are not selected.
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 43) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 43).accessFunc(43, new Object[]{lastModel, nowModel}, this);
             return;
         }

        boolean isSelectPayType = false;
        if (lastModel == null || nowModel == null) {
            setHasSelected(false);
            return;
        }

        if (lastModel.selectPayType == nowModel.selectPayType && lastModel.selectPayType != 2)
            isSelectPayType = true;

        if (lastModel.selectPayType == nowModel.selectPayType &&
                lastModel.selectPayType == 2 && lastModel.selectCardModel != null && nowModel.selectCardModel != null
                && CreditCardUtil.isSamesCardinfoId(lastModel.selectCardModel.cardInfoId, nowModel.selectCardModel.cardInfoId, true))
            isSelectPayType = true;

        setHasSelected(isSelectPayType);
    }

    /**
     * Styles the tag as a bank tag: fixed color, size 10, the bank tag background, a 6dp left and
     * 4dp top margin, no bottom margin and 3dp by 1dp padding. It then shows the tag, overriding
     * any margins and background set by setThirdTagText.
     */
    protected void setBankTag(String tag) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 44) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 44).accessFunc(44, new Object[]{tag}, this);
             return;
         }

        if (tagText != null) {
            tagText.setText(tag);
            tagText.setTextColor(getResources().getColor(R.color.pay_color_f24c16));
            tagText.setTextSize(10);
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) tagText.getLayoutParams();
            tagText.setBackgroundResource(R.drawable.pay_bank_tag);
            titleParams.leftMargin = DeviceInfoUtil.getPixelFromDip(6);
            titleParams.topMargin = DeviceInfoUtil.getPixelFromDip(4);
            titleParams.bottomMargin = 0;
            tagText.setGravity(Gravity.CENTER);
            tagText.setPadding(DeviceInfoUtil.getPixelFromDip(3), DeviceInfoUtil.getPixelFromDip(1), DeviceInfoUtil.getPixelFromDip(3), DeviceInfoUtil.getPixelFromDip(1));
            tagText.setLayoutParams(titleParams);
            tagText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dims only views that are visible now; hidden ones keep their alpha and appear undimmed if
     * they are shown later.
     */
    protected void dimViews() {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 45) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 45).accessFunc(45, new Object[0], this);
             return;
         }

        float alpha = (float) 0.4;
        if (payNameText != null && payNameText.getVisibility() == View.VISIBLE) {
            payNameText.setAlpha(alpha);
        }
        if (underText != null && underText.getVisibility() == VISIBLE) {
            underText.setAlpha(alpha);
        }
        if (iconView != null && iconView.getVisibility() == VISIBLE) {
            iconView.setAlpha(alpha);
        }
    }

    /**
     * 刷新view
     */
    public void refreshView(BindCardInformationModel bindCardInfo, String serverPath) {
         if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 50) != null) {
             ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 50).accessFunc(50, new Object[]{bindCardInfo, serverPath}, this);
             return;
         }

        // A null card leaves the row untouched. The quick-pay marker is hidden first so that only
        // later code can show it.
        if (bindCardInfo == null) return;
        setShowSamsungUnionQuick(false);//默认隐藏 逻辑有值才显示
        // name
        PayCardInfoWarpModel cardInfoWarpModel = new PayCardInfoWarpModel(bindCardInfo);
        String bankNameText = cardInfoWarpModel.getCardName();
        // underValue
        String cardNumText = CreditCardUtil.getCardNumToShow(bindCardInfo.cardNumber, false);
        // The card number is formatted by CreditCardUtil.getCardNumToShow. An empty result makes
        // createStyledText return null, which hides the under-line below.
        SpannableString underValue = createStyledText(cardNumText,
                this.hasAmountLimit ? R.style.pay_text_15_000000_a40 : R.style.pay_text_15_000000_a100);
        if (hasAmountLimit) {
            setUnionBankTipViewStyle(R.style.pay_text_14_666666_a40);
        } else {
            setUnionBankTipViewStyle(R.style.pay_text_14_666666);
        }
        // An empty bank name hides the whole bar, but the under-line and logo are still updated
        // below, so showing the bar again shows current data.
        if (!StringUtil.emptyOrNull(bankNameText)) {
            setVisibility(View.VISIBLE);
            SpannableString sValue = new SpannableString(bankNameText);
            if (hasAmountLimit) {
                sValue.setSpan(new TextAppearanceSpan(getContext(),
                                R.style.pay_text_17_000000_a40), 0, bankNameText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                sValue.setSpan(new TextAppearanceSpan(getContext(),
                                R.style.pay_text_17_000000), 0, bankNameText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setmPayValueText(sValue);
        } else setVisibility(View.GONE);
        if (underValue != null) {
            setmUnderValueText(underValue);
            setmUnderValueTextVisibility(View.VISIBLE);
        } else {
            setmUnderValueTextVisibility(View.GONE);
        }

        // logo
        int iconRes = LocalCardMapping.INSTANCE.findLogoResId(bindCardInfo.bankcode);
        if (iconRes == -1) {
            setBankLogoUrl(serverPath, bindCardInfo.bankcode);
        } else if (LocalCardMapping.INSTANCE.isSVG(iconRes)) {
            setPayTypeLogoSvg(iconRes, CardIconUtil.getBankLogoSvgColor(iconRes, getContext()), true);
        } else {
            setBankIconDrawable(iconRes, null);
        }
    }
}
