/*
 * Describes the order being paid: its id, extension model, main and secondary currency with their
 * amounts, group order number, invoice flag, recall mark, description and sub-order type. clone
 * copies through ViewModel's clone and then builds new PriceType amounts from each priceValue. The
 * copy's amount objects are therefore distinct from the original's. payOrderCommModel is not
 * re-created here.
 */
package ctrip.android.pay.business.viewmodel;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.LogUtil;

public class PayOrderInfoViewModel extends ViewModel implements Cloneable {
    private static final long serialVersionUID = 7418889404490813479L;
    public long orderID;
    //!业务订单信息扩展
    public PayOrderCommModel payOrderCommModel = new PayOrderCommModel();
    //! 主支付币种
    public String mainCurrency = "";
    //! 主支付金额
    public PriceType mainOrderAmount = new PriceType();
    //! 副支付币种
    public String slaveCurrency = "";
    //! 副支付金额
    public PriceType slaveOrderAmount = new PriceType();
    //!组合订单号
    public String externalNOForGroup = "";
    public boolean isAutoApplyBill = false;//是否自动开发票
    public String recallTypeForPay = "";//召回标识
    public String orderDesc = "";//携带的订单相关的信息
    //！子订单类型
    public String subOrderType = "";

    @Override
    public PayOrderInfoViewModel clone() {
        if (ASMUtils.getInterface("7c2969e8d8a53ce1cea93b12d08eb6c9", 1) != null) {
            return (PayOrderInfoViewModel) ASMUtils.getInterface("7c2969e8d8a53ce1cea93b12d08eb6c9", 1).accessFunc(1, new Object[0], this);
        }
        // Null is returned if the superclass clone throws; the exception is only logged.
        PayOrderInfoViewModel payOrderInfoViewModel = null;
        try {
            payOrderInfoViewModel = (PayOrderInfoViewModel) super.clone();
            // A null amount stays as the superclass clone left it. A non-null amount gets a new
            // PriceType carrying the same priceValue.
            if (mainOrderAmount != null)
                payOrderInfoViewModel.mainOrderAmount = new PriceType(mainOrderAmount.priceValue);
            if (slaveOrderAmount != null)
                payOrderInfoViewModel.slaveOrderAmount = new PriceType(slaveOrderAmount.priceValue);
        } catch (Exception e) {
            LogUtil.d("Exception", e);
        }
        return payOrderInfoViewModel;
    }

}
