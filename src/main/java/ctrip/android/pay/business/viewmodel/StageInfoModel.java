/*
 * Holds the state of an installment payment screen: order amount and currency, raw installment
 * options, SMS-verification and contract fields, and coupon lists. createWrapList rebuilds
 * stageInfoWarpModelList from stageInformationList, so it must run again after
 * stageInformationList changes. assignCoupons keeps coupons at zero or one entry, and
 * fetchSelectedCoupon returns that entry only while it reports itself available.
 */
package ctrip.android.pay.business.viewmodel;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.foundation.server.model.FncCouponInfoModel;
import ctrip.android.pay.foundation.server.model.StageInformationModel;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;

import java.util.ArrayList;
import java.util.List;

public class StageInfoModel extends ViewModel {
    public String payCurrency = "";// 币种
    public PriceType payBalance = new PriceType();// 订单金额
    public int currentStatus = 0;
    public boolean isFirstLoad = false;//首次加载发券
    public ArrayList<StageInformationModel> stageInformationList = new ArrayList<>();//分期信息
    /**
     * Derived from stageInformationList, with one wrapper per entry in the same order, and filled
     * only by createWrapList.
     */
    public List<StageInfoWarpModel> stageInfoWarpModelList = new ArrayList<>();
    /**
     * Serves as the selection: assignCoupons leaves zero or one entry here and fetchSelectedCoupon
     * reads only index 0.
     */
    public ArrayList<FncCouponInfoModel> coupons = new ArrayList<>();//优惠券列表
    public ArrayList<FncCouponInfoModel> allCoupons = new ArrayList<>();//优惠券列表
    public FncCouponInfoModel recommendCouponInfoModel = null;//推荐优惠券
    public boolean hasLoadedStageAgo = false;//用于记录是否加载过发券
    public boolean shouldSMSVerify = false;//本次是否需要短验
    public String payPhone = "";//短验手机号码
    public String referenceID = "";
    public String verifyCode = "";
    public String userName = "";
    public String realSource = "";
    public String verifySerialNo = "";
    public String cid = "";
    public String contractMobile = "";
    public String contractIdentityCode = "";
    public String contracUserName = "";
    public String pID = "";
    public String idCardWithMask = "";

    public void createWrapList() {
        // When ASMUtils returns a handler for this key and index, the whole call goes to it and
        // the body below is skipped; every method in these files starts this way.
        if (ASMUtils.getInterface("2c6ab49b7323abc5a0af6aafd0fb2214", 1) != null) { // isSupport
            ASMUtils.getInterface("2c6ab49b7323abc5a0af6aafd0fb2214", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Cleared first so repeated calls don't append duplicates; a null source list leaves the
        // wrappers empty. Example: three options give three wrappers, each with mIsSelected false.
        stageInfoWarpModelList.clear();
        if (stageInformationList != null) {
            for (StageInformationModel mModel : stageInformationList) {
                StageInfoWarpModel mWarpModel = new StageInfoWarpModel(mModel);
                stageInfoWarpModelList.add(mWarpModel);
            }
        }
    }

    public void assignCoupons(FncCouponInfoModel fncCouponInfoModel) {
        if (ASMUtils.getInterface("2c6ab49b7323abc5a0af6aafd0fb2214", 2) != null) { // isSupport
            ASMUtils.getInterface("2c6ab49b7323abc5a0af6aafd0fb2214", 2).accessFunc(2, new Object[]{fncCouponInfoModel}, this);
            return;
        }
        // Recreated if the public field was set to null; a null argument therefore just clears the
        // selection.
        if (coupons == null) {
            coupons = new ArrayList<>();
        }
        coupons.clear();
        if (fncCouponInfoModel != null)
            coupons.add(fncCouponInfoModel);
    }

    public FncCouponInfoModel fetchSelectedCoupon() {
        if (ASMUtils.getInterface("2c6ab49b7323abc5a0af6aafd0fb2214", 3) != null) { // isSupport
            return (FncCouponInfoModel) ASMUtils.getInterface("2c6ab49b7323abc5a0af6aafd0fb2214", 3).accessFunc(3, new Object[0], this);
        }
        // An unavailable first coupon is removed, so later calls return null without checking it
        // again.
        if (CommonUtil.isListEmpty(coupons))
            return null;
        else {
            if (coupons.get(0).isAvailable()) {
                return coupons.get(0);
            } else {
                coupons.clear();
                return null;
            }
        }
    }
}
