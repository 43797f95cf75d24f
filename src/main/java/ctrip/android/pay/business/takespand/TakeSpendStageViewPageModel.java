/*
 * Payment view-model for the installment section of the ordinary payment page. It holds the chosen
 * channel, brand, currency, usable balance and selected installment option. clone() produces a
 * copy whose price objects are separate, so edits to the copy's amounts do not reach the original.
 */
package ctrip.android.pay.business.takespand;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.pay.foundation.server.model.FncCouponInfoModel;
import ctrip.android.pay.foundation.server.model.StageInformationModel;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;

/**
 * 普通支付页StageView的支付ViewModel
 */
public class TakeSpendStageViewPageModel extends ViewModel implements Cloneable {
    public String brandId = "";
    public String brandType = "";
    public String channelId = "";
    public String paymentWayID = "";
    public PriceType canUsedBalance = new PriceType();
    public ArrayList<FncCouponInfoModel> coupons;

    public String payCurrency = "";
    /**
     * 当前选中的分期方式
     */
    public StageInformationModel selectStageInfoModel = new StageInformationModel();

    /**
     * 分期支持图案类型
     */
    public int chargeMode = 0;

    /**
     * super.clone() is a shallow copy, so coupons and the String fields stay shared with the
     * source; only canUsedBalance and the stage model are rebuilt. If super.clone() throws, null
     * is returned.
     */
    @Override
    public TakeSpendStageViewPageModel clone() {
        IChangeDispatcher pathResult = ASMUtils.getInterface("5405f616411bb58dc9f040543fc0e983", 1);
        if (pathResult != null) {
            return (TakeSpendStageViewPageModel) pathResult.accessFunc(1, new Object[]{}, this);
        }
        TakeSpendStageViewPageModel cloneModel = null;
        try {
            cloneModel = (TakeSpendStageViewPageModel) super.clone();
            if (canUsedBalance != null) {
                cloneModel.canUsedBalance = new PriceType(canUsedBalance.priceValue);
            }
            // Without a source stage model, the copy still gets a fresh empty
            // StageInformationModel rather than null.
            StageInformationModel stageInfo =  new StageInformationModel();
            if (selectStageInfoModel != null) {
                // After selectStageInfoModel.clone(), its stageFee and stageRepaymentAmount are
                // replaced with new PriceType objects built from the source's priceValue.
                stageInfo = selectStageInfoModel.clone();
                if (selectStageInfoModel.stageFee != null) {
                    stageInfo.stageFee = new PriceType(selectStageInfoModel.stageFee.priceValue);
                }
                if (selectStageInfoModel.stageRepaymentAmount != null) {
                    stageInfo.stageRepaymentAmount = new PriceType(selectStageInfoModel.stageRepaymentAmount.priceValue);
                }
            }
            cloneModel.selectStageInfoModel = stageInfo;
        } catch (Exception e) {
            LogUtil.d("Exception", e);
        }
        return cloneModel;
    }
}
