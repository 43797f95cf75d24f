/*
 * Styles one pay-type row for the take-spend option from the state held in PaymentCacheBean.
 * addTotalPayView must run first: it looks up the row's child views into fields, then
 * setViewStytle picks exactly one display state and setIconId sets the logo. The states are:
 * switch on, not usable, temporary raise, balance shown, or balance hidden. The first two dim the
 * row and install a click listener that shows a toast, and hasSetOnClick records that for callers
 * through getIsSetClick. Each method first checks ASMUtils and, if it returns an interface, hands
 * the whole call to it instead of running its own body.
 */
package ctrip.android.pay.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.business.component.PayTakeSpendTextView;
import ctrip.android.pay.business.utils.PayTakeSendUtil;
import ctrip.android.pay.business.viewmodel.PayTakeSpendUnUseInfo;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWayInformationModel;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.foundation.util.StringUtil;

public class PayTakeSpendTotalPayView {
    private TextView mTvName;
    private TextView mTvCashBack;
    private TextView mTvTip;
    private ImageView mIvIcon;
    private TextView mTvBalance;
    private View mPayTakespendRaiseLayout;// 临额提升layout
    private PayTakeSpendTextView mPayTakeSpendTextView;// 临额提升layout中的TextView

    private Context mContext;
    private PaymentCacheBean mCacheBean;
    private RelativeLayout mRlPayType;
    /**
     * Starts false and becomes true only in the switch-on and not-usable branches of
     * setViewStytle; the raise, balance and hidden-balance branches leave it false.
     */
    private boolean hasSetOnClick = false;

    /**
     * Only stores references; no views are looked up until addTotalPayView, so the view fields are
     * null before then.
     */
    public PayTakeSpendTotalPayView(Context context, PaymentCacheBean cacheBean, RelativeLayout payTypeView) {
        this.mContext = context;
        this.mCacheBean = cacheBean;
        this.mRlPayType = payTypeView;
    }

    public void addTotalPayView() {
        // When ASMUtils returns an interface for this key and index, accessFunc receives the
        // index, the arguments and this, and the local body is skipped; every method here follows
        // the same pattern with its own index.
        if (ASMUtils.getInterface("304fd5c466cf5a8bae5ef1a8cd835ea1", 1) != null) {
            ASMUtils.getInterface("304fd5c466cf5a8bae5ef1a8cd835ea1", 1).accessFunc(1, new Object[0],
                    this);
            return;
        }
        // All lookups go against the supplied row, so it must contain these ids; they have to be
        // assigned before setViewStytle, which writes to every one of them.
        mIvIcon = (ImageView) mRlPayType.findViewById(R.id.svgIcon);
        mTvName = (TextView) mRlPayType.findViewById(R.id.tvName);
        mTvCashBack = (TextView) mRlPayType.findViewById(R.id.tvCashBack);
        mTvTip = (TextView) mRlPayType.findViewById(R.id.tvTip);
        mTvBalance = (TextView) mRlPayType.findViewById(R.id.tv_balance);
        mPayTakespendRaiseLayout = mRlPayType.findViewById(R.id.pay_raise_layout);
        mPayTakeSpendTextView = (PayTakeSpendTextView) mRlPayType.findViewById(R.id.pay_tv_takespend_rasie);
        setViewStytle();
        // The tag is set after styling and on every path through setViewStytle, whichever state
        // was chosen.
        mRlPayType.setTag(12);
    }

    private void setViewStytle() {
        if (ASMUtils.getInterface("304fd5c466cf5a8bae5ef1a8cd835ea1", 2) != null) {
            ASMUtils.getInterface("304fd5c466cf5a8bae5ef1a8cd835ea1", 2).accessFunc(2, new Object[0],
                    this);
            return;
        }
        mTvName.setText(R.string.pay_take_spend);
        mTvName.setTextAppearance(mContext, R.style.pay_text_16_333333_a90);
        FinanceExtendPayWayInformationModel financeExtendPayWayInformationModel = mCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel;
        // A null or empty title hides the cash-back label; otherwise the title is passed through
        // PayUtil.subTakeSpendStringTag and one TextAppearanceSpan covers the whole processed
        // string.
        if (StringUtil.emptyOrNull(mCacheBean.takeSpendViewModel.takeSpendActivityTitle)) {
            mTvCashBack.setVisibility(View.GONE);
        } else {
            String title = PayUtil.subTakeSpendStringTag(mCacheBean.takeSpendViewModel.takeSpendActivityTitle);
            SpannableString ss = new SpannableString(title);
            ss.setSpan(new TextAppearanceSpan(mContext, R.style.pay_text_10_ffffff), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvCashBack.setText(ss);
            mTvCashBack.setVisibility(View.VISIBLE);
        }

        // The tip works like the title but uses the raw content without any substring step.
        if (StringUtil.emptyOrNull(mCacheBean.takeSpendViewModel.takeSpendActivityContent)) {
            mTvTip.setVisibility(View.GONE);
        } else {
            String content = mCacheBean.takeSpendViewModel.takeSpendActivityContent;
            SpannableString ss = new SpannableString(content);
            ss.setSpan(new TextAppearanceSpan(mContext, R.style.pay_text_12_ff6600), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTip.setText(ss);
            mTvTip.setVisibility(View.VISIBLE);
        }
        // 临额支付开关可用的情况下
        if (mCacheBean.isTakeSpendSwitch) {
            String toast = mCacheBean.takeSpendSwitchText;
            setUnUseAndSwitchStyle(toast);
            // The click handler reads takeSpendSwitchText again at click time rather than the
            // local toast, so a later change to the cache bean is what gets shown.
            mRlPayType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("dfa0ee57b7cbb3e8d28808441ab50484", 1) != null) {

                        ASMUtils.getInterface("dfa0ee57b7cbb3e8d28808441ab50484", 1)
                                .accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    CommonUtil.showToast(mCacheBean.takeSpendSwitchText);
                }
            });
            hasSetOnClick = true;
        } else {// 临额支付开关不可用
            PayTakeSpendUnUseInfo info = mCacheBean.takeSpendViewModel.info;

            // 临额支付不可用 情况
            if (!info.isCanUse) {
                setUnUseAndSwitchStyle(info.unUseContent);
                mRlPayType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("acd0d33056f80327a7f64aedbf28a666", 1) != null) {

                            ASMUtils.getInterface("acd0d33056f80327a7f64aedbf28a666", 1)
                                    .accessFunc(1, new Object[]{v}, this);
                            return;
                        }
                        // The toast text comes from the captured info object and is read when the
                        // row is clicked.
                        CommonUtil.showToast(info.unUseToast);
                    }
                });
                hasSetOnClick = true;
            } else if (financeExtendPayWayInformationModel != null && PayTakeSendUtil.isTakeSpendCanTemporyRaise(financeExtendPayWayInformationModel)) {// 临额提升 情况
                mTvBalance.setVisibility(View.GONE);
                mPayTakespendRaiseLayout.setVisibility(View.VISIBLE);
                mPayTakeSpendTextView.setText(financeExtendPayWayInformationModel.overDraftText);
            } else if (!mCacheBean.takeSpendViewModel.canActivate && financeExtendPayWayInformationModel != null) {
                String balanceCurrency = mContext.getString(R.string.pay_take_spend_balance);
                String priceSign = mContext.getString(R.string.pay_rmb);
                // The model is checked in the condition above; canUsedBalance must be non-null
                // here.
                setBalance(balanceCurrency, priceSign, mCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel.canUsedBalance.priceValue);
            } else {// activate
                mTvBalance.setVisibility(View.GONE);
            }
        }
        // The icon is set last on every path; setImageResource does not change the view's alpha,
        // so a 0.4 dimming set earlier stays.
        setIconId();

    }

    // 设置不可用和开关样式
    private void setUnUseAndSwitchStyle(String content) {
        if (ASMUtils.getInterface("304fd5c466cf5a8bae5ef1a8cd835ea1", 3) != null) {
            ASMUtils.getInterface("304fd5c466cf5a8bae5ef1a8cd835ea1", 3).accessFunc(3, new Object[]{content},
                    this);
            return;
        }
        // An empty or null content only hides the balance label; the dimming and the hiding of
        // cash-back and tip below still apply, overriding what setViewStytle set just before.
        if (TextUtils.isEmpty(content)) {
            mTvBalance.setVisibility(View.GONE);
        } else {
            SpannableString ss = new SpannableString(content);
            ss.setSpan(new TextAppearanceSpan(mContext, R.style.pay_text_12_333333), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvBalance.setText(ss);
            mTvBalance.setAlpha(0.4f);
            mTvBalance.setVisibility(View.VISIBLE);
        }
        // Both the switch-on and not-usable states dim name and icon to 0.4 and hide the promotion
        // labels, so those states never show activity text.
        mTvName.setAlpha(0.4f);
        mIvIcon.setAlpha(0.4f);
        mTvCashBack.setVisibility(View.GONE);
        mTvTip.setVisibility(View.GONE);
    }

    /**
     * Returns false until setViewStytle has taken a branch that installs a listener.
     */
    public boolean getIsSetClick() {
        if (ASMUtils.getInterface("304fd5c466cf5a8bae5ef1a8cd835ea1", 4) != null) {

            return (boolean) ASMUtils.getInterface("304fd5c466cf5a8bae5ef1a8cd835ea1", 4)
                    .accessFunc(4, new Object[0], this);
        }
        return hasSetOnClick;
    }

    private void setBalance(String balanceCurrency, String priceSign, long balanceMoney) {
        if (ASMUtils.getInterface("304fd5c466cf5a8bae5ef1a8cd835ea1", 5) != null) {
            ASMUtils.getInterface("304fd5c466cf5a8bae5ef1a8cd835ea1", 5).accessFunc(5, new Object[]{balanceCurrency, priceSign, balanceMoney},
                    this);
            return;
        }
        // Only the balance text is dimmed here. The icon's view alpha is restored to 1f,
        // matching the name's 1f.
        mTvBalance.setAlpha(0.4f);
        mTvName.setAlpha(1f);
        mIvIcon.setAlpha(1f);

        mTvBalance.setVisibility(View.VISIBLE);

        // The text is the plain concatenation label + currency sign + formatted amount, with no
        // separators; one 12-size span then covers all of it.
        String result = balanceCurrency + priceSign + PayAmountUtilsKt.toDecimalString(balanceMoney);
        SpannableString ss = new SpannableString(result);
        ss.setSpan(new TextAppearanceSpan(mContext, R.style.pay_text_12_333333), 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvBalance.setText(ss);
    }

    private void setIconId() {
        if (ASMUtils.getInterface("304fd5c466cf5a8bae5ef1a8cd835ea1", 6) != null) {
            ASMUtils.getInterface("304fd5c466cf5a8bae5ef1a8cd835ea1", 6).accessFunc(6, new Object[0],
                    this);
            return;
        }
        // The drawable is fixed and does not depend on any state of the cache bean.
        mIvIcon.setImageResource(R.drawable.pay_business_take_spend_logo);
    }
}
