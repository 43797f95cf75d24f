/*
 * Builds a panel for choosing the currency of a payment. It inflates one layout, keeps references
 * to its views, and lets the caller fill texts through setCopywriter, setServiceCharge,
 * setTotalPay and setCurrencySelectInfo. setCurrencySelectVisible switches between two modes: a
 * single-total mode, where the confirm button works at once, and a two-option mode, where confirm
 * starts disabled and tapping the DCC or EDC row calls updateSvgStatus. updateSvgStatus leaves at
 * most one of the two status icons selected, redraws them through updateSvgBackground, and
 * attaches the confirm listener on the first tap. getSelectCurrency reads the choice back from the
 * icons' selected flags. Each method first offers its call to a handler from ASMUtils and skips
 * its own body when one is returned.
 */
package ctrip.android.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.pay.R;
import ctrip.android.pay.foundation.server.basicModel.BasicItemSettingModel;
import ctrip.android.pay.foundation.server.model.PayTransInformationModel;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;
import ctrip.business.util.DeviceInfoUtil;

import java.util.List;

public class PayCurrencySelectDialog extends RelativeLayout {

    private ImageButton cancelImageBtn;
    private TextView tvHint;
    private LinearLayout llSelectHint;
    private TextView tvCopywriterOne, tvCopywriterTwo;
    private TextView tvDCC, tvDCCAmount, tvDCCExchangeRate;
    private TextView tvEDC, tvEDCAmount;
    private SVGImageView svgDCCStatus, svgEDCStatus;
    private TextView confirmSubmit;
    private RelativeLayout serviceChargeContent, rlDCCSelect, rlEDCSelect;
    private TextView serviceCharge, totalPay;
    /**
     * Set to true by the first call to updateSvgStatus and never set back to false in this class,
     * so the confirm listener is attached there only once per instance.
     */
    private boolean hasSelectCurrency = false;

    /**
     * Codes returned by getSelectCurrency; 0 stands for no single choice.
     */
    private final int DCC_SELECT = 1;
    private final int EDC_SELECT = 2;

    public PayCurrencySelectDialog(Context context) {
        super(context);
        initViews(context);
    }

    public PayCurrencySelectDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PayCurrencySelectDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // If ASMUtils yields a handler for this class key and index 1, the call and its arguments
        // are forwarded to it and the rest of the body is skipped. The same guard opens every
        // method below, each with its own index.
        if (ASMUtils.getInterface("d06176adc6a81ca62c34c2a0f10f1821", 1) != null) {
            ASMUtils.getInterface("d06176adc6a81ca62c34c2a0f10f1821", 1).accessFunc(1, new Object[]{context}, this);
            return;
        }
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflated with no parent and added below as the only child, so the XML root's layout
        // params are dropped and the margins set below apply to this view instead.
        View view = mInflater.inflate(R.layout.pay_currency_select_dialog, null);
        cancelImageBtn = (ImageButton) view.findViewById(R.id.ib_cancel);
        tvHint = (TextView) view.findViewById(R.id.tv_hint);
        llSelectHint = (LinearLayout) view.findViewById(R.id.ll_select_hint);
        tvCopywriterOne = (TextView) view.findViewById(R.id.tv_copywriter_one);
        serviceChargeContent = (RelativeLayout) view.findViewById(R.id.rl_service_charge_content);
        serviceCharge = (TextView) view.findViewById(R.id.tv_service_charge);
        totalPay = (TextView) view.findViewById(R.id.tv_total_pay);

        rlDCCSelect = (RelativeLayout) view.findViewById(R.id.rl_dcc_select);
        svgDCCStatus = (SVGImageView) view.findViewById(R.id.svg_dcc_status);
        tvDCC = (TextView) view.findViewById(R.id.tv_dcc);
        tvDCCAmount = (TextView) view.findViewById(R.id.tv_dcc_amount);
        tvDCCExchangeRate = (TextView) view.findViewById(R.id.tv_dcc_exchange_rate);

        rlEDCSelect = (RelativeLayout) view.findViewById(R.id.rl_edc_select);
        svgEDCStatus = (SVGImageView) view.findViewById(R.id.svg_edc_status);
        tvEDC = (TextView) view.findViewById(R.id.tv_edc);
        tvEDCAmount = (TextView) view.findViewById(R.id.tv_edc_amount);

        confirmSubmit = (TextView) view.findViewById(R.id.tv_confirm_submit);
        tvCopywriterTwo = (TextView) view.findViewById(R.id.tv_copywriter_two);

        // Both status icons get the same paint colour here; setCurrencySelectVisible repaints them
        // when the rows are shown.
        svgDCCStatus.setSvgPaintColor(this.getContext().getResources().getColor(R.color.color_72aef3));
        svgEDCStatus.setSvgPaintColor(this.getContext().getResources().getColor(R.color.color_72aef3));

        // FrameLayout params with centre gravity and 15 dip side margins, converted to pixels by
        // DeviceInfoUtil; they take effect when the parent is a FrameLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        layoutParams.leftMargin = DeviceInfoUtil.getPixelFromDip(15.0F);
        layoutParams.rightMargin = DeviceInfoUtil.getPixelFromDip(15.0F);
        setLayoutParams(layoutParams);

        this.addView(view);
    }

    /**
     * Fills the two hint texts from the first two list entries. A null list, or one with fewer
     * than two entries, leaves both texts untouched.
     */
    public void setCopywriter(List<BasicItemSettingModel> copywriterList, int sc, int surchargeMode) {
        if (ASMUtils.getInterface("d06176adc6a81ca62c34c2a0f10f1821", 2) != null) {
            ASMUtils.getInterface("d06176adc6a81ca62c34c2a0f10f1821", 2)
                    .accessFunc(2, new Object[]{copywriterList, new Integer(sc), new Integer(surchargeMode)}, this);
            return;
        }
        if (copywriterList == null || copywriterList.size() <= 1) {
            return;
        }

        if (tvCopywriterOne != null) {
            // When surchargeMode is positive, the "{0}" placeholder in the first text is replaced
            // by PayUtil.getChargeContent(sc) followed by "%", and only that part is styled.
            // Otherwise the first text is hidden.
            if (surchargeMode > 0) {
                String strCharge = PayUtil.getChargeContent(sc) + "%";
                String copywriter = copywriterList.get(0).itemValue;
                // An empty first text leaves tvCopywriterOne as it was.
                if (!TextUtils.isEmpty(copywriter)) {
                    copywriter = copywriter.replace("{0}", strCharge);
                    // Example: if getChargeContent returns "1.5", the text "Fee {0} applies"
                    // becomes "Fee 1.5% applies", with startIndex 4 and endIndex 8. indexOf takes
                    // the first match, so an identical string earlier in the text would get the
                    // style instead.
                    int startIndex = copywriter.indexOf(strCharge);
                    int endIndex = startIndex + strCharge.length();
                    SpannableString spannableString = new SpannableString(copywriter);
                    spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.pay_foreign_charge_txt),
                            startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvCopywriterOne.setText(spannableString);
                }
            } else {
                tvCopywriterOne.setVisibility(View.GONE);
            }
        }
        if (tvCopywriterTwo != null) {
            // The second text is set as is, with no placeholder replacement.
            String copywriter = copywriterList.get(1).itemValue;
            tvCopywriterTwo.setText(copywriter);
        }
    }

    /**
     * Both setters show the caller's text unchanged, so any formatting must already be done.
     */
    public void setServiceCharge(CharSequence serviceChargeText) {
        if (ASMUtils.getInterface("d06176adc6a81ca62c34c2a0f10f1821", 3) != null) {
            ASMUtils.getInterface("d06176adc6a81ca62c34c2a0f10f1821", 3).accessFunc(3, new Object[]{serviceChargeText}, this);
            return;
        }
        if (serviceCharge != null) {
            serviceCharge.setText(serviceChargeText);
        }
    }

    public void setTotalPay(CharSequence totalPayText) {
        if (ASMUtils.getInterface("d06176adc6a81ca62c34c2a0f10f1821", 4) != null) {
            ASMUtils.getInterface("d06176adc6a81ca62c34c2a0f10f1821", 4).accessFunc(4, new Object[]{totalPayText}, this);
            return;
        }
        if (totalPay != null) {
            totalPay.setText(totalPayText);
        }
    }

    /**
     * Entry 0 fills the DCC row (currency, amount and notifyText) and entry 1 fills the EDC row
     * (currency and amount). A null list or one with fewer than two entries changes nothing, and
     * entries after the second are ignored.
     */
    public void setCurrencySelectInfo(List<PayTransInformationModel> currencyList) {
        if (ASMUtils.getInterface("d06176adc6a81ca62c34c2a0f10f1821", 5) != null) {
            ASMUtils.getInterface("d06176adc6a81ca62c34c2a0f10f1821", 5).accessFunc(5, new Object[]{currencyList}, this);
            return;
        }
        if (currencyList == null || currencyList.size() <= 1) {
            return;
        }
        // DCC
        if (tvDCC != null) {
            tvDCC.setText(currencyList.get(0).currency);
        }
        if (tvDCCAmount != null) {
            // The price value is shown after formatting by PayAmountUtilsKt.toDecimalString.
            tvDCCAmount.setText(PayAmountUtilsKt.toDecimalString(currencyList.get(0).amount.priceValue));
        }
        if (tvDCCExchangeRate != null) {
            tvDCCExchangeRate.setText(currencyList.get(0).notifyText);
        }
        // EDC
        if (tvEDC != null) {
            tvEDC.setText(currencyList.get(1).currency);
        }
        if (tvEDCAmount != null) {
            tvEDCAmount.setText(PayAmountUtilsKt.toDecimalString(currencyList.get(1).amount.priceValue));
        }
    }

    /**
     * Only the close button gets this listener; tapping a row or confirm does not call it.
     */
    public void setOnCancelListener(OnClickListener listener) {
        if (ASMUtils.getInterface("d06176adc6a81ca62c34c2a0f10f1821", 6) != null) {
            ASMUtils.getInterface("d06176adc6a81ca62c34c2a0f10f1821", 6).accessFunc(6, new Object[]{listener}, this);
            return;
        }
        if (cancelImageBtn != null) {
            cancelImageBtn.setOnClickListener(listener);
        }
    }

    /**
     * When true, shows the selection hint, the second text and the two currency rows, hides the
     * service charge block, and disables confirm until a row is tapped. When false, it does the
     * reverse and enables confirm with the listener at once.
     */
    public void setCurrencySelectVisible(boolean isVisible, final OnClickListener listener) {
        if (ASMUtils.getInterface("d06176adc6a81ca62c34c2a0f10f1821", 7) != null) {
            ASMUtils.getInterface("d06176adc6a81ca62c34c2a0f10f1821", 7)
                    .accessFunc(7, new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0), listener}, this);
            return;
        }
        if (isVisible) {
            tvHint.setVisibility(View.GONE);
            llSelectHint.setVisibility(View.VISIBLE);
            tvCopywriterTwo.setVisibility(View.VISIBLE);
            serviceChargeContent.setVisibility(View.GONE);
            rlDCCSelect.setVisibility(View.VISIBLE);
            rlEDCSelect.setVisibility(View.VISIBLE);


            // Confirm is disabled here with the off background and gets no listener;
            // updateSvgStatus attaches one on the first row tap.
            confirmSubmit.setClickable(false);
            confirmSubmit.setTextColor(Color.parseColor("#dcdcdc"));
            confirmSubmit.setBackgroundResource(R.drawable.pay_currency_select_btn_off);

            // Both icons are redrawn unchecked, but their selected flags are not reset, so
            // getSelectCurrency still reports a choice made before this call.
            svgDCCStatus.setSvgPaintColor(Color.parseColor("#099fde"));
            svgDCCStatus.setSvgSrc(R.raw.pay_quick_uncheck, getContext());
            // Each row passes the same listener on, so updateSvgStatus can attach it to confirm.
            rlDCCSelect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("e03827aa636f821804017a1b67684ac9", 1) != null) {
                        ASMUtils.getInterface("e03827aa636f821804017a1b67684ac9", 1)
                                .accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // Asks for DCC only. If EDC was selected, updateSvgStatus deselects it.
                    updateSvgStatus(true, false, listener);
                }
            });

            svgEDCStatus.setSvgPaintColor(Color.parseColor("#099fde"));
            svgEDCStatus.setSvgSrc(R.raw.pay_quick_uncheck, getContext());
            rlEDCSelect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("4ed198415ae8e5608ee997995a1e3f16", 1) != null) {
                        ASMUtils.getInterface("4ed198415ae8e5608ee997995a1e3f16", 1)
                                .accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    updateSvgStatus(false, true, listener);
                }
            });

        } else {
            tvHint.setVisibility(View.VISIBLE);
            llSelectHint.setVisibility(View.GONE);
            tvCopywriterTwo.setVisibility(View.GONE);
            serviceChargeContent.setVisibility(View.VISIBLE);
            rlDCCSelect.setVisibility(View.GONE);
            rlEDCSelect.setVisibility(View.GONE);

            // In this mode the listener is attached directly, because no row tap is needed first.
            confirmSubmit.setClickable(true);
            confirmSubmit.setTextColor(Color.WHITE);
            confirmSubmit.setBackgroundResource(R.drawable.pay_currency_selector);
            confirmSubmit.setOnClickListener(listener);
        }
    }

    /**
     * Handles a row tap. The requested icon is redrawn as checked and marked selected. If the
     * other icon was selected, it is redrawn as unchecked and cleared. Tapping a row that is
     * already selected changes no icon.
     */
    public void updateSvgStatus(boolean selectDCC, boolean selectEDC, OnClickListener listener) {
        if (ASMUtils.getInterface("d06176adc6a81ca62c34c2a0f10f1821", 8) != null) {
            ASMUtils.getInterface("d06176adc6a81ca62c34c2a0f10f1821", 8)
                    .accessFunc(8, new Object[]{new Byte(selectDCC ? (byte) 1 : (byte) 0),
                            new Byte(selectEDC ? (byte) 1 : (byte) 0), listener}, this);
            return;
        }
        // With both flags true, DCC is selected first, then the EDC branch sees DCC selected and
        // swaps to EDC, so EDC ends up as the choice.
        if (selectDCC) {
            if (!svgDCCStatus.isSelected()) {
                if (svgEDCStatus.isSelected()) {
                    // Redraws DCC as checked and EDC as unchecked.
                    updateSvgBackground(true, false, true, true);
                    svgDCCStatus.setSelected(true);
                    svgEDCStatus.setSelected(false);
                } else {
                    updateSvgBackground(true, false, false, false);
                    svgDCCStatus.setSelected(true);
                }
            }
        }
        if (selectEDC) {
            if (!svgEDCStatus.isSelected()) {
                if (svgDCCStatus.isSelected()) {
                    // Redraws DCC as unchecked and EDC as checked.
                    updateSvgBackground(true, true, true, false);
                    svgEDCStatus.setSelected(true);
                    svgDCCStatus.setSelected(false);
                } else {
                    updateSvgBackground(false, false, true, false);
                    svgEDCStatus.setSelected(true);
                }
            }
        }
        // Confirm is enabled and given the listener only on the first call, so later calls keep
        // the listener from that first call even if another one is passed.
        if (!hasSelectCurrency) {
            confirmSubmit.setClickable(true);
            confirmSubmit.setTextColor(Color.WHITE);
            confirmSubmit.setBackgroundResource(R.drawable.pay_currency_selector);
            confirmSubmit.setOnClickListener(listener);
        }
        hasSelectCurrency = true;
    }

    /**
     * Each update flag decides whether that icon is redrawn; its deselect flag picks the unchecked
     * image when true and the checked image when false. Only the image changes, and the caller
     * sets the selected flags.
     */
    public void updateSvgBackground(boolean updateDCC, boolean deselectDDC, boolean updateEDC, boolean deselectEDC) {
        if (ASMUtils.getInterface("d06176adc6a81ca62c34c2a0f10f1821", 9) != null) {
            ASMUtils.getInterface("d06176adc6a81ca62c34c2a0f10f1821", 9)
                    .accessFunc(9, new Object[]{new Byte(updateDCC ? (byte) 1 : (byte) 0),
                            new Byte(deselectDDC ? (byte) 1 : (byte) 0),
                            new Byte(updateEDC ? (byte) 1 : (byte) 0),
                            new Byte(deselectEDC ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        if (updateDCC) {
            if (deselectDDC) {
                svgDCCStatus.setSvgSrc(R.raw.pay_quick_uncheck, getContext());
            } else {
                svgDCCStatus.setSvgSrc(R.raw.pay_quick_check, getContext());
            }

        }
        if (updateEDC) {
            if (deselectEDC) {
                svgEDCStatus.setSvgSrc(R.raw.pay_quick_uncheck, getContext());
            } else {
                svgEDCStatus.setSvgSrc(R.raw.pay_quick_check, getContext());
            }
        }
    }

    /**
     * Returns DCC_SELECT (1) when only the DCC icon is selected, EDC_SELECT (2) when only the EDC
     * icon is, and 0 when neither or both are, as before any row has been tapped.
     */
    public int getSelectCurrency() {
        if (ASMUtils.getInterface("d06176adc6a81ca62c34c2a0f10f1821", 10) != null) {
            return (Integer) ASMUtils.getInterface("d06176adc6a81ca62c34c2a0f10f1821", 10)
                    .accessFunc(10, new Object[0], this);
        }
        int selectCurrency = 0;
        if (svgDCCStatus.isSelected() && !svgEDCStatus.isSelected()) {
            selectCurrency = DCC_SELECT;
        } else if (!svgDCCStatus.isSelected() && svgEDCStatus.isSelected()) {
            selectCurrency = EDC_SELECT;
        }
        return selectCurrency;
    }
}
