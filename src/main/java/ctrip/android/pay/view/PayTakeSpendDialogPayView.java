/*
 * Styles an existing PaySelectInfoBar as the take-spend entry of a dialog, reading all content
 * from the shared PaymentCacheBean. addDialogPayView runs the styling and then tags the bar with
 * 12. The styling sets the title, activity tag and subtitle. It then picks either a disabled state
 * with a toast click listener or a balance or raise display, and finally fixes size, padding,
 * margins, icon and label layout. getIsSetClick reports whether one of the toast listeners was
 * installed, so it only gives a useful answer after addDialogPayView.
 */
package ctrip.android.pay.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.business.utils.PayTakeSendUtil;
import ctrip.android.pay.business.viewmodel.PayTakeSpendUnUseInfo;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWayInformationModel;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

public class PayTakeSpendDialogPayView {
    private Context mContext;
    private PaymentCacheBean mCacheBean;
    private PaySelectInfoBar mPaySelectInfoBar;
    private LinearLayout mParentView;
    /**
     * Set to true only when a toast click listener is attached. It is never reset, so it stays
     * true across repeated calls.
     */
    private boolean hasSetOnClick = false;

    public PayTakeSpendDialogPayView(Context mContext, PaymentCacheBean cacheBean, PaySelectInfoBar paySelectInfoBar) {
        this.mContext = mContext;
        this.mCacheBean = cacheBean;
        this.mPaySelectInfoBar = paySelectInfoBar;
    }

    /**
     * Applies the full dialog styling, then stores the integer 12 as the bar's view tag for code
     * that reads it later.
     */
    public void addDialogPayView() {
        if (ASMUtils.getInterface("f98629090ab370ead5cd7fef13a8318a", 1) != null) {
            ASMUtils.getInterface("f98629090ab370ead5cd7fef13a8318a", 1).accessFunc(1, new Object[0], this);
            return;
        }
        setViewStytle();
        mPaySelectInfoBar.setTag(12);
    }

    private void setViewStytle() {
        if (ASMUtils.getInterface("f98629090ab370ead5cd7fef13a8318a", 2) != null) {
            ASMUtils.getInterface("f98629090ab370ead5cd7fef13a8318a", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // The title uses its own fixed text style rather than the bar's title style. An empty
        // string would pass null on as the title.
        String payValue = mContext.getString(R.string.pay_take_spend);
        SpannableString payValueSpanable = null;
        if (!StringUtil.emptyOrNull(payValue)) {
            payValueSpanable = new SpannableString(payValue);
            TextAppearanceSpan span = new TextAppearanceSpan(mContext, R.style.pay_17_444444);
            payValueSpanable.setSpan(span, 0, payValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mPaySelectInfoBar.setmPayValueText(payValueSpanable);

        // PayUtil.subTakeSpendStringTag shortens the activity title before it is shown as a white
        // tag. An empty title hides the tag view instead.
        if (!StringUtil.emptyOrNull(mCacheBean.takeSpendViewModel.takeSpendActivityTitle)) {
            String tagValue = PayUtil.subTakeSpendStringTag(mCacheBean.takeSpendViewModel.takeSpendActivityTitle);
            SpannableString tagTextSpanable = new SpannableString(tagValue);
            TextAppearanceSpan tagTextSpan = new TextAppearanceSpan(mContext, R.style.pay_text_10_ffffff);
            tagTextSpanable.setSpan(tagTextSpan, 0, tagValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mPaySelectInfoBar.setmTagTextVisibility(View.VISIBLE);
            mPaySelectInfoBar.setThirdTagText(tagTextSpanable);
        } else {
            mPaySelectInfoBar.setmTagTextVisibility(View.GONE);
        }

        // The activity content fills the line under the title. When it is empty that line is
        // hidden, so text left from earlier use does not show.
        if (!StringUtil.emptyOrNull(mCacheBean.takeSpendViewModel.takeSpendActivityContent)) {
            String takeSpendActivityContent = mCacheBean.takeSpendViewModel.takeSpendActivityContent;
            SpannableString takeSpendActivityContentSpanable = new SpannableString(takeSpendActivityContent);
            mPaySelectInfoBar.setmUnderValueTextVisibility(View.VISIBLE);
            TextAppearanceSpan takeSpendActivityContentSpan = new TextAppearanceSpan(mContext, R.style.pay_text_14_ff8a5f);
            takeSpendActivityContentSpanable.setSpan(takeSpendActivityContentSpan, 0,
                    takeSpendActivityContentSpanable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mPaySelectInfoBar.setmUnderValueText(takeSpendActivityContentSpanable);
        } else {
            mPaySelectInfoBar.setmUnderValueTextVisibility(View.GONE);
        }

        // The switch state is checked before every other state: the bar gets the disabled style
        // with the switch text, and a click shows the same text as a toast.
        if (mCacheBean.isTakeSpendSwitch) {
            mPaySelectInfoBar.setDisabledStyle(mContext, mCacheBean.takeSpendSwitchText, R.style.text_14_333333);
            mPaySelectInfoBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click handlers run the same forwarding check, each with its own key.
                    if (ASMUtils.getInterface("aca17bad57e1de4ac8bf194237da2502", 1) != null) {
                        ASMUtils.getInterface("aca17bad57e1de4ac8bf194237da2502", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    CommonUtil.showToast(mCacheBean.takeSpendSwitchText);
                }
            });
            hasSetOnClick = true;
        } else {
            PayTakeSpendUnUseInfo takeSpendUnUseInfo = mCacheBean.takeSpendViewModel.info;
            FinanceExtendPayWayInformationModel model = mCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel;
            // Otherwise the first matching case applies. An unusable entry shows its reason and
            // toasts unUseToast on click. When activation is offered or a temporary raise is
            // available, the balance value is hidden, and the raise case also fills the raise
            // view. A plain non-null model shows the usable balance. A null model that matches
            // neither earlier case sets nothing more.
            if (!takeSpendUnUseInfo.isCanUse) {
                mPaySelectInfoBar.setDisabledStyle(mContext, takeSpendUnUseInfo.unUseContent, R.style.text_14_333333);
                mPaySelectInfoBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("32d91f62e0005bfcbc1c50585482d04e", 1) != null) {
                            ASMUtils.getInterface("32d91f62e0005bfcbc1c50585482d04e", 1).accessFunc(1, new Object[]{v}, this);
                            return;
                        }
                        CommonUtil.showToast(takeSpendUnUseInfo.unUseToast);
                    }
                });
                hasSetOnClick = true;
            } else if (mCacheBean.takeSpendViewModel.canActivate) {//去激活
                mPaySelectInfoBar.setBalanceValueTextVisibility(View.GONE);
            } else if (model != null && PayTakeSendUtil.isTakeSpendCanTemporyRaise(model)) {//去临时提额
                mPaySelectInfoBar.setBalanceValueTextVisibility(View.GONE);
                mPaySelectInfoBar.setTakeSpendTemporyRaise(model);
            } else if (model != null) {
                mPaySelectInfoBar.setBalanceValueText(mContext.getString(R.string.pay_take_spend_balance),
                        mContext.getString(R.string.pay_rmb),
                        mCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel.canUsedBalance.priceValue);
            }
        }

        // Height and padding come from dimension resources, and the side margins are a fixed 10
        // dp. LinearLayout.LayoutParams are used, matching a LinearLayout parent.
        int minHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.pay_type_select_item_min_height);
        mPaySelectInfoBar.setMinimumHeight(minHeight);
        mPaySelectInfoBar.setHasChange(false);
        int minPadding = mContext.getResources().getDimensionPixelSize(R.dimen.pay_type_select_item_third_padding_horizontal);
        int vertPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.pay_type_select_item_third_padding_vertical);
        mPaySelectInfoBar.setPadding(minPadding, vertPadding, minPadding, vertPadding);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DeviceInfoUtil.getPixelFromDip(10), 0, DeviceInfoUtil.getPixelFromDip(10), 0);
        mPaySelectInfoBar.setLayoutParams(layoutParams);
        int iconWidth = mContext.getResources().getDimensionPixelSize(R.dimen.pay_type_select_item_third_icon_size);
        // The take-spend logo is drawn as a square PNG of the third-item icon size, followed by
        // the third-item label width and icon layout type 4097.
        mPaySelectInfoBar.setPngIcon(
                ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.pay_business_take_spend_logo, null),
                iconWidth,
                iconWidth
        );
        mPaySelectInfoBar.setLabelWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.pay_type_select_item_third_label_width));
        mPaySelectInfoBar.setIconLayoutType(4097);
    }

    /**
     * True only if setViewStytle installed a toast listener, which happens in the switch and
     * unusable cases. It does not track listeners set anywhere else.
     */
    public boolean getIsSetClick() {
        if (ASMUtils.getInterface("f98629090ab370ead5cd7fef13a8318a", 3) != null) {
            return (boolean) ASMUtils.getInterface("f98629090ab370ead5cd7fef13a8318a", 3).accessFunc(3, new Object[0], this);
        }
        return hasSetOnClick;
    }
}
