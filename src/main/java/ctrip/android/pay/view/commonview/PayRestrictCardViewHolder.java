/*
 * Builds one payment card row for a card that may be unusable, and decides once in the constructor
 * whether the card can be used. The constructor compares the card's maximum pay limit with the
 * payment amount and dims the row when the card is limited or switched off. The caller then fills
 * the row with setLogo, setName and setContent, which read the card model and that decision.
 * setCardLimitedRemind must run before checkAvailable, which shows the prepared message when the
 * user picks a limited card. checkAvailable returns false for a card that is switched off or over
 * its limit.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.business.utils.CardIconUtil;
import ctrip.android.pay.business.viewmodel.PayLogo;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.Views;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.view.PayUtil;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

public final class PayRestrictCardViewHolder {
    public SVGImageView ivLogo;
    public TextView tvName;
    public TextView tvTag;
    public TextView tvTip;
    /**
     * The card model behind the row; every setter reads it, and the constructor dereferences it at
     * once, so it cannot be null.
     */
    private CreditCardViewItemModel cardTable;
    private Context context;
    /**
     * Fixed at construction from the pay amount; the later setters and checkAvailable only read
     * it.
     */
    private boolean cardLimited;
    /**
     * Null unless the card is limited; it is set by setCardLimitedRemind and shown by
     * checkAvailable.
     */
    private String cardLimitedRemind;
    public View itemView;

    public PayRestrictCardViewHolder(View itemView, CreditCardViewItemModel cardTable, long payAmount) {
        this.itemView = itemView;
        this.ivLogo = Views.findViewById(itemView, R.id.svgIcon);
        this.tvName = Views.findViewById(itemView, R.id.tvName);
        this.tvTag = Views.findViewById(itemView, R.id.tvCashBack);
        this.tvTip = Views.findViewById(itemView, R.id.tvTip);
        this.context = itemView.getContext();
        this.cardTable = cardTable;
        // The tag view is hidden for every row built here, and nothing in this class shows it
        // again.
        this.tvTag.setVisibility(View.GONE);

        // A limit of zero means no limit is checked. With a limit of 50000 and a pay amount of
        // 60000 the card is limited; with a pay amount of 50000 it is not, because the test is
        // strictly less-than.
        if (cardTable.maxPayLimitAmount.priceValue != 0 && cardTable.maxPayLimitAmount.priceValue < payAmount) {
            this.cardLimited = true;
        }

        if (cardTable.isCardSwitch || this.cardLimited) {
            setUnavailableStyle();
        }
    }

    public void initItemViewStyle() {
        // Every method first asks ASMUtils for a handler registered under this class key and the
        // method's index. When one is returned, the call and its arguments go to that handler and
        // the body below is skipped.
        if (ASMUtils.getInterface("dc5bb02754dd4bec132d1fc046b8ec19", 1) != null) {
            ASMUtils.getInterface("dc5bb02754dd4bec132d1fc046b8ec19", 1).accessFunc(1, new Object[0], this);
            return;
        }

        if (this.itemView instanceof RelativeLayout) {
            ((RelativeLayout) this.itemView).setGravity(Gravity.CENTER_VERTICAL);
        }

        // 15dp of horizontal padding is converted to pixels for the current screen density, with
        // no vertical padding.
        int padding = DeviceInfoUtil.getPixelFromDip(this.itemView.getResources().getDisplayMetrics(), 15F);
        this.itemView.setPadding(padding, 0, padding, 0);
        this.itemView.setBackgroundResource(R.drawable.common_no_angle_shape);
    }

    public void setLogo(String iconUrl) {
        if (ASMUtils.getInterface("dc5bb02754dd4bec132d1fc046b8ec19", 2) != null) {
            ASMUtils.getInterface("dc5bb02754dd4bec132d1fc046b8ec19", 2).accessFunc(2, new Object[]{iconUrl}, this);
            return;
        }

        // The logo is chosen from the card's bank code together with the given icon URL, then
        // drawn into the row's SVG view.
        PayLogo bankLogo = CardIconUtil.getCardPayLogo(cardTable.getBankCode(), iconUrl);
        CardIconUtil.setBankCardIcon(context, bankLogo, ivLogo);
    }

    public void setName(boolean isGuranteeExist, boolean isCreditGurantee) {
        if (ASMUtils.getInterface("dc5bb02754dd4bec132d1fc046b8ec19", 3) != null) {
            ASMUtils.getInterface("dc5bb02754dd4bec132d1fc046b8ec19", 3).accessFunc(3, new Object[]{(byte) (isGuranteeExist ? 1 : 0), (byte) (isCreditGurantee ? 1 : 0)}, this);
            return;
        }

        String typeName;
        String deposit = "";
        String netPrice = "";
        // Overseas cards get no debit or credit label; every other card gets one chosen from its
        // type category.
        if (!cardTable.isOverSea) {
            boolean isDeposit = PayUtil.isDebitCard(cardTable.cardTypeCategory);
            deposit += "" + (isDeposit ? context.getString(R.string.pay_deposit) : context.getString(R.string.pay_creditcard));
        }
        // The guarantee label is added only when a guarantee exists and it is a credit guarantee.
        if (isGuranteeExist && isCreditGurantee) {
            netPrice = context.getString(R.string.pay_gurantee);
        }
        // Labels are joined with single spaces and empty ones are skipped. For example, a domestic
        // debit card with a credit guarantee reads as type name, debit label, guarantee label.
        typeName = cardTable.cardTypeName;
        if (!StringUtil.emptyOrNull(deposit)) {
            typeName += " " + deposit;
        }
        if (!StringUtil.emptyOrNull(netPrice)) {
            typeName += " " + netPrice;
        }

        tvName.setText(typeName);
    }

    public void setContent() {
        if (ASMUtils.getInterface("dc5bb02754dd4bec132d1fc046b8ec19", 4) != null) {
            ASMUtils.getInterface("dc5bb02754dd4bec132d1fc046b8ec19", 4).accessFunc(4, new Object[0], this);
            return;
        }

        // The tip text is chosen by priority: a switched-off card's text wins over the
        // amount-limit notice, which wins over the activity description.
        String content = cardTable.activityDesc;

        if (cardLimited) {
            content = context.getString(R.string.pay_meet_card_amount_limit);
        }
        if (cardTable.isCardSwitch) {
            if (StringUtil.emptyOrNull(cardTable.cardSwitchTxt)) {
                content = context.getString(R.string.pay_bank_is_maintaining);
            } else {
                content = cardTable.cardSwitchTxt;
            }
        }

        // An empty result hides the tip view and leaves its earlier text in place.
        if (StringUtil.emptyOrNull(content)) {
            tvTip.setVisibility(View.GONE);
            return;
        } else {
            tvTip.setVisibility(View.VISIBLE);
        }

        // Limited or switched-off cards show the tip in the text_12_333333 appearance, and the
        // activity description uses text_12_ff6600. In both cases the span covers the whole
        // string.
        if (cardLimited || cardTable.isCardSwitch) {
            SpannableString activityDesc = new SpannableString(content);
            activityDesc.setSpan(new TextAppearanceSpan(context, R.style.text_12_333333), 0, activityDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTip.setText(activityDesc);
        } else {
            //活动描述默认是活动样式
            SpannableString activityDesc = new SpannableString(content);
            activityDesc.setSpan(new TextAppearanceSpan(context, R.style.text_12_ff6600), 0, activityDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTip.setText(activityDesc);
        }
    }

    private void setUnavailableStyle() {
        if (ASMUtils.getInterface("dc5bb02754dd4bec132d1fc046b8ec19", 5) != null) {
            ASMUtils.getInterface("dc5bb02754dd4bec132d1fc046b8ec19", 5).accessFunc(5, new Object[0], this);
            return;
        }

        this.tvTip.setAlpha(0.4f);
        this.tvName.setAlpha(0.4f);
        this.ivLogo.setAlpha(0.4f);
    }

    public void setCardLimitedRemind(String cardLimitedRemind) {
        if (ASMUtils.getInterface("dc5bb02754dd4bec132d1fc046b8ec19", 6) != null) {
            ASMUtils.getInterface("dc5bb02754dd4bec132d1fc046b8ec19", 6).accessFunc(6, new Object[]{cardLimitedRemind}, this);
            return;
        }

        // For a limited card, an empty remind text falls back to a default string. Otherwise each
        // "{0}" is replaced by the currency label followed by the card's display limit. For cards
        // that are not limited, the field is set to null.
        this.cardLimitedRemind = cardLimited ?
                StringUtil.emptyOrNull(cardLimitedRemind) ? context.getString(R.string.pay_card_limit_default_info) :
                        cardLimitedRemind.replace("{0}", context.getString(R.string.pay_rmb) + cardTable.maxPayLimitAmount.getPriceValueForDisplay())
                : null;
    }

    public boolean checkAvailable(Fragment fragment) {
        if (ASMUtils.getInterface("dc5bb02754dd4bec132d1fc046b8ec19", 7) != null) {
            return (boolean) ASMUtils.getInterface("dc5bb02754dd4bec132d1fc046b8ec19", 7).accessFunc(7, new Object[]{fragment}, this);
        }

        boolean isAvailable = true;
        // The switched-off check comes first, so a card that is both switched off and limited only
        // shows the toast, not the dialog.
        if (cardTable.isCardSwitch) {
            isAvailable = false;
            CommonUtil.showToast(cardTable.cardSwitchTxt);
        } else if (cardLimited) {
            isAvailable = false;

            // The dialog shows the message prepared by setCardLimitedRemind, with the choose-bank
            // button text and a fixed dialog tag. No callback is passed.
            AlertUtils.showErrorInfo(fragment, this.cardLimitedRemind,
                    context.getString(R.string.pay_choose_bank), "DIALOG_BANK_LIST_CARD_AMOUNT_LIMITED",
                    null);
        }

        return isAvailable;
    }

}
