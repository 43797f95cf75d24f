/*
 * Records the chosen payment type, the selected card and the brand id, set either field by field
 * or through the three-argument constructor. clone copies through ViewModel's clone and then
 * replaces selectCardModel with its own clone.
 */
package ctrip.android.pay.business.viewmodel;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.business.ViewModel;

/**
 * 支付信息model
 *
 */
public class PayInfoModel extends ViewModel implements Cloneable {
    public PayInfoModel() {
    }

    /**
     * The passed card model is stored as given, not copied.
     */
    public PayInfoModel(int selectPayType, CreditCardViewItemModel selectCardModel, String brandId) {
        this.selectPayType = selectPayType;
        this.selectCardModel = selectCardModel;
        this.brandId = brandId;
    }

    //选中支付类型
    public int selectPayType = 0;
    //选中卡信息
    public CreditCardViewItemModel selectCardModel = new CreditCardViewItemModel();
    //选中品牌信息
    public String brandId = "";

    @Override
    public PayInfoModel clone() {
        if (ASMUtils.getInterface("9f7ba62c63c549fb268d4094ee04cf30", 1) != null) {
            return (PayInfoModel) ASMUtils.getInterface("9f7ba62c63c549fb268d4094ee04cf30", 1).accessFunc(1, new Object[0], this);
        }

        PayInfoModel wrapper = null;
        try {
            wrapper = (PayInfoModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // The card model is cloned only when the superclass clone succeeded; otherwise null is
        // returned after the stack trace is printed.
        if (wrapper != null)
            wrapper.selectCardModel = selectCardModel.clone();
        return wrapper;
    }
}
