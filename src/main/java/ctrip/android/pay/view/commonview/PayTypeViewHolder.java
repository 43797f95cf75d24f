/*
 * Fills one payment-type row from caller-supplied text and resource ids, and reports whether the
 * row is shown as unusable. The row is a RelativeLayout holding an SVG icon, a name, a cash-back
 * badge and a tip. The constructor looks up those child views once and keeps them with the row's
 * Context. Every build method then writes into the same views and sets the row's tag, so a later
 * build overwrites an earlier one. The integral and third-party variants dim the row through
 * setPayTypeSwitchStyle when mixing is forbidden or the channel is under maintenance. Each method
 * but the constructor first asks ASMUtils for a handler keyed by this class's id and the method's
 * index; if one exists, the arguments go to it and its result replaces the body.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import ctrip.foundation.util.StringUtil;

public class PayTypeViewHolder {

    /**
     * Root of the row; every build method stores the caller's tag here, and the maintenance
     * branches also attach a click listener to it.
     */
    private RelativeLayout rlPayType = null;
    private Context context = null;
    private ImageView ivIcon = null;
    private TextView tvName = null;
    /**
     * Badge for the shortened cash-back or activity text; hidden with GONE when there is no text,
     * or with INVISIBLE when the row is dimmed.
     */
    private TextView tvCashBack = null;
    private TextView tvTip = null;

    public PayTypeViewHolder(RelativeLayout rlPayType) {
        // The build methods cast this view to SVGImageView, so the layout's svgIcon view must be
        // of that type for the SVG paths to work.
        ivIcon = (ImageView) rlPayType.findViewById(R.id.svgIcon);
        tvName = (TextView) rlPayType.findViewById(R.id.tvName);
        tvCashBack = (TextView) rlPayType.findViewById(R.id.tvCashBack);
        tvTip = (TextView) rlPayType.findViewById(R.id.tvTip);
        this.rlPayType = rlPayType;
        context = rlPayType.getContext();
    }

    /**
     * Builds a plain row: tints the SVG icon with the color resource textColor, shows tempType,
     * hides the badge and tip, and tags the row. textColor is a resource id passed to getColor,
     * not a color value.
     */
    public void buildRLPayTypeOther(String tempType, int textColor, int resIcon, int tag){
        // A non-null handler from ASMUtils for index 1 takes the call with the same arguments, and
        // the local body is skipped.
        if(ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372",1)!=null){
            ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372",1).accessFunc(1,new Object[]{tempType,textColor,resIcon,tag},this);
            return;
        }
        ((SVGImageView) ivIcon).setSvgPaintColor(context.getResources().getColor(textColor));
        ((SVGImageView) ivIcon).setSvgSrc(resIcon, context);
        tvName.setText(tempType);
        tvCashBack.setVisibility(View.GONE);
        tvTip.setVisibility(View.GONE);
        rlPayType.setTag(tag);
    }

    /**
     * Builds the row as buildRLPayTypeOther does, then dims it when isForbiddenIntegralMixture is
     * set. The return value equals that flag, so true means the row was styled as unusable.
     */
    public boolean buildRLPayTypeIntegral(String tempType, int textColor, int resIcon, int tag, boolean isForbiddenIntegralMixture){
        if(ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372",2)!=null){
            // The boolean argument is passed to the handler as a Byte, 1 for true and 0 for false.
            return (boolean) ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372",2).accessFunc(2,new Object[]{tempType,textColor,resIcon,tag,new Byte(isForbiddenIntegralMixture ? (byte) 1 : (byte) 0)},this);
        }
        buildRLPayTypeOther(tempType, textColor, resIcon, tag);
        if (isForbiddenIntegralMixture) {
            String tip = context.getString(R.string.pay_not_mixture);
            // tvCashBack is passed as null because buildRLPayTypeOther already set it to GONE, so
            // setPayTypeSwitchStyle leaves it alone.
            setPayTypeSwitchStyle(tvTip, tvName, null, ivIcon, tip);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The name is a CharSequence, so styled text can be shown as given. A null or empty cashBack
     * or payOrder hides the badge or tip. Otherwise the badge shows cashBack shortened by
     * PayUtil.subStringTag, and the tip shows payOrder in pay_text_12_ff6600.
     */
    public void buildRLPayType(CharSequence tempType, int textColor, int resIcon, String cashBack, String payOrder, int tag){
        if(ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372",3)!=null){
            ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372",3).accessFunc(3,new Object[]{tempType, textColor, resIcon, cashBack, payOrder, tag},this);
            return;
        }
        tvName.setText(tempType);
        ((SVGImageView) ivIcon).setSvgPaintColor(context.getResources().getColor(textColor));
        ((SVGImageView) ivIcon).setSvgSrc(resIcon, context);
        rlPayType.setTag(tag);
        if(StringUtil.emptyOrNull(cashBack)){
            tvCashBack.setVisibility(View.GONE);
        }else {
            String tagText = PayUtil.subStringTag(cashBack);
            SpannableString ss = new SpannableString(tagText);
            // The span runs from 0 to the shortened text's length, so the whole badge takes the
            // pay_text_10_ffffff appearance.
            ss.setSpan(new TextAppearanceSpan(context, R.style.pay_text_10_ffffff), 0, tagText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCashBack.setText(ss);
            tvCashBack.setVisibility(View.VISIBLE);
        }
        if(StringUtil.emptyOrNull(payOrder)){
            tvTip.setVisibility(View.GONE);
        }else {
            SpannableString ss = new SpannableString(payOrder);
            ss.setSpan(new TextAppearanceSpan(context, R.style.pay_text_12_ff6600), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTip.setText(ss);
            tvTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies tempTypeStyle to the name first, then delegates to the overload below. For example,
     * a style of 0 or an empty name leaves tvName with its current appearance.
     */
    public boolean buildRLThirdPayType(int tempTypeStyle,String tempType, int textColor, int resIcon, String cashBack, String payOrder, int tag, boolean isMaintain, String maintainTip){
        if(ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372",4)!=null){
            return (boolean) ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372",4).accessFunc(4,new Object[]{tempTypeStyle,tempType, textColor, resIcon, cashBack, payOrder, tag,new Byte(isMaintain ? (byte) 1 : (byte) 0), maintainTip},this);
        }
        if(!TextUtils.isEmpty(tempType)&& tempTypeStyle!=0){
            tvName.setTextAppearance(context,tempTypeStyle);
        }
        return buildRLThirdPayType(tempType, textColor, resIcon, cashBack, payOrder, tag,isMaintain, maintainTip);
    }

    /**
     * Returns true only when isMaintain is set. When textColor is a positive color resource id,
     * the icon is drawn as a tinted SVG. Otherwise resIcon is loaded as an ordinary drawable and
     * set as the icon view's background.
     */
    public boolean buildRLThirdPayType(String tempType, int textColor, int resIcon, String cashBack, String payOrder, int tag, boolean isMaintain, String maintainTip){
        if(ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372",5)!=null){
            return (boolean) ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372",5).accessFunc(5,new Object[]{tempType, textColor, resIcon, cashBack, payOrder, tag,new Byte(isMaintain ? (byte) 1 : (byte) 0), maintainTip},this);
        }
        boolean isUnableUse = false;

        if (textColor > 0) {
            ((SVGImageView) ivIcon).setSvgPaintColor(context.getResources().getColor(textColor));
            ((SVGImageView) ivIcon).setSvgSrc(resIcon, context);
        } else {
            Drawable icon = context.getResources().getDrawable(resIcon);
            // mutate() gives this drawable its own state, so the alpha change does not reach other
            // drawables loaded from the same resource. 0xE5 is 229 of 255, about 90% opaque.
            icon.mutate().setAlpha(0xE5);
            // View.setBackground exists only from API 16 (JELLY_BEAN); older devices take the
            // deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ivIcon.setBackground(icon);
            } else {
                ivIcon.setBackgroundDrawable(icon);
            }
        }

        // The tip starts hidden; only the maintenance tip or a non-empty payOrder below shows it
        // again.
        tvTip.setVisibility(View.GONE);
        tvName.setText(tempType);
        if (StringUtil.emptyOrNull(cashBack)) {
            tvCashBack.setVisibility(View.GONE);
        } else {
            String tagText = PayUtil.subStringTag(cashBack);
            SpannableString ss = new SpannableString(tagText);
            ss.setSpan(new TextAppearanceSpan(context, R.style.pay_text_10_ffffff), 0, tagText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCashBack.setText(ss);
            tvCashBack.setVisibility(View.VISIBLE);
        }
        // A channel under maintenance is dimmed, shows maintainTip instead of payOrder, and is
        // reported as unusable.
        if (isMaintain) {
            setPayTypeSwitchStyle(tvTip, tvName, tvCashBack, ivIcon, maintainTip);
            // Replaces any listener already on the row, so a tap shows maintainTip as a toast. The
            // non-maintenance branch sets no listener.
            rlPayType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ASMUtils.getInterface("d33101837641f7f54c9eaac1f3f4f3b6",1)!=null){
                        ASMUtils.getInterface("d33101837641f7f54c9eaac1f3f4f3b6",1).accessFunc(1,new Object[]{v},this);
                        return;
                    }
                    CommonUtil.showToast(maintainTip);
                }
            });
            isUnableUse = true;
        } else {
            if (StringUtil.emptyOrNull(payOrder)) {
                tvTip.setVisibility(View.GONE);
            } else {
                SpannableString ss = new SpannableString(payOrder);
                ss.setSpan(new TextAppearanceSpan(context, R.style.pay_text_12_ff6600), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTip.setText(ss);
                tvTip.setVisibility(View.VISIBLE);
            }
            isUnableUse = false;
        }

        rlPayType.setTag(tag);
        return isUnableUse;
    }

    /**
     * Same steps as the overload above, with every input taken from the model: svgColor and icon
     * for the icon, name, activityTitle for the badge, activityContent for the tip, and isMaintain
     * and maintainText for the dimmed state and toast, plus tag.
     */
    public boolean buildRLThirdPayType(ThirdPayViewModel model){
        if(ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372",6)!=null){
            return (boolean) ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372",6).accessFunc(6,new Object[]{model},this);
        }
        boolean isUnableUse = false;

        if (model.svgColor > 0) {
            ((SVGImageView) ivIcon).setSvgPaintColor(context.getResources().getColor(model.svgColor));
            ((SVGImageView) ivIcon).setSvgSrc(model.icon, context);
        } else {
            Drawable icon = context.getResources().getDrawable(model.icon);
            icon.mutate().setAlpha(0xE5);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ivIcon.setBackground(icon);
            } else {
                ivIcon.setBackgroundDrawable(icon);
            }
        }

        tvTip.setVisibility(View.GONE);
        tvName.setText(model.name);
        if (StringUtil.emptyOrNull(model.activityTitle)) {
            tvCashBack.setVisibility(View.GONE);
        } else {
            String tagText = PayUtil.subStringTag(model.activityTitle);
            SpannableString ss = new SpannableString(tagText);
            ss.setSpan(new TextAppearanceSpan(context, R.style.pay_text_10_ffffff), 0, tagText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCashBack.setText(ss);
            tvCashBack.setVisibility(View.VISIBLE);
        }
        if (model.isMaintain) {
            setPayTypeSwitchStyle(tvTip, tvName, tvCashBack, ivIcon, model.maintainText);
            rlPayType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ASMUtils.getInterface("2cef131182595a0f19241cc2596ed3e9",1)!=null){
                        ASMUtils.getInterface("2cef131182595a0f19241cc2596ed3e9",1).accessFunc(1,new Object[]{v},this);
                        return;
                    }
                    CommonUtil.showToast(model.maintainText);
                }
            });
            isUnableUse = true;
        } else {
            if (StringUtil.emptyOrNull(model.activityContent)) {
                tvTip.setVisibility(View.GONE);
            } else {
                SpannableString ss = new SpannableString(model.activityContent);
                ss.setSpan(new TextAppearanceSpan(context, R.style.pay_text_12_ff6600), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTip.setText(ss);
                tvTip.setVisibility(View.VISIBLE);
            }
            isUnableUse = false;
        }

        rlPayType.setTag(model.tag);
        return isUnableUse;
    }

    /**
     * Dims the row: name and icon drop to alpha 0.4. A non-empty tip is shown in
     * pay_text_12_333333 at the same alpha, while a null or empty tip hides the tip view. The
     * badge is hidden only when it is passed in.
     */
    private void setPayTypeSwitchStyle(TextView tvTip, TextView tvName, TextView tvCashBack, ImageView ivIcon, String tip) {
        if(ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372",7)!=null){
            ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372",7).accessFunc(7,new Object[]{tvTip, tvName, tvCashBack, ivIcon, tip},this);
            return;
        }
        if (TextUtils.isEmpty(tip)) {
            tvTip.setVisibility(View.GONE);
        } else {
            SpannableString ss = new SpannableString(tip);
            ss.setSpan(new TextAppearanceSpan(context, R.style.pay_text_12_333333), 0, ss.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTip.setText(ss);
            tvTip.setAlpha(0.4f);
            tvTip.setVisibility(View.VISIBLE);
        }
        tvName.setAlpha(0.4f);
        ivIcon.setAlpha(0.4f);
        if (tvCashBack != null) {
            // INVISIBLE hides the badge but keeps its space in the layout.
            tvCashBack.setVisibility(View.INVISIBLE);
        }
    }
}
