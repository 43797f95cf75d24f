/*
 * Static helpers for the take-spend payment screens. They normalise a version code, wrap
 * installment terms, order and pick financing coupons, build the coupon title and the agreement
 * text, open the agreement page and split repayment text. The helpers share no mutable state.
 * buildAgreementDeclaration's click handler calls go2StageAgreementPage, and the coupon search
 * helpers test status values equal to COUPONINFO_DEFAULT and COUPONINFO_RECOMMEND. Each method,
 * and the click handler, first asks ASMUtils for a handler under its key and index and returns
 * that handler's result when one exists.
 */
package ctrip.android.pay.business.utils;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.business.R;
import ctrip.android.pay.business.viewmodel.FreeInterestCouponViewModel;
import ctrip.android.pay.business.viewmodel.StageInfoWarpModel;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.server.model.FncCouponInfoModel;
import ctrip.android.pay.foundation.server.model.StageInformationModel;
import ctrip.android.pay.foundation.text.CharsSplitter;
import ctrip.android.pay.foundation.util.CharsHelper;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 赊支付工具类
 */
public final class TakeSpendUtils {
    /**
     * Version codes accepted by getRealVersion, which folds them down to A, B or C.
     */
    public static final String TAKESPNED_V_A = "A";
    public static final String TAKESPNED_V_B = "B";
    public static final String TAKESPNED_V_C = "C";
    public static final String TAKESPNED_V_D = "D";
    public static final String TAKESPNED_V_E = "E";

    public static final int COUPONINFO_DEFAULT = 1;// 1 默认优惠券
    public static final int COUPONINFO_RECOMMEND = 2;// 2 推荐券

    public static final String PAYMENTNEMO = "NEMO";
    public static final String PAYMENTMEMBER = "PAY";

    /**
     * @return string of version
     */
    public static String getRealVersion(String version) {
        if (ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 1) != null) {
            return (String) ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 1).accessFunc(1, new Object[]{version}, null);
        }
        // E and D are treated as A. Null or any unknown code also falls back to A, so the result
        // is always A, B or C.
        if (TAKESPNED_V_E.equals(version) || TAKESPNED_V_D.equals(version) || TAKESPNED_V_A.equals(version)) {
            return TAKESPNED_V_A;
        } else if (TAKESPNED_V_B.equals(version)) {
            return TAKESPNED_V_B;
        } else if (TAKESPNED_V_C.equals(version)) {
            return TAKESPNED_V_C;
        } else {
            return TAKESPNED_V_A;
        }
    }

    /**
     * 判断是不是有 分期信息
     *
     * @return boolean
     */
    public static boolean isTakeSpendHasBeacon(List<StageInfoWarpModel> stages) {
        if (ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 2) != null) {
            return (boolean) ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 2).accessFunc(2, new Object[]{stages}, null);
        }
        // A null list gives false. The result is true as soon as any stage has a non-empty
        // termNoSubscript. Each element and its mStageInformationModel must be non-null.
        if (stages != null) {
            for (StageInfoWarpModel model : stages) {
                if (!StringUtil.emptyOrNull(model.mStageInformationModel.termNoSubscript)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 制作与分期有关的model
     *
     * @param termList StageInformationModel
     * @return List<StageInfoWarpModel>
     */
    public static List<StageInfoWarpModel> makeStages(List<StageInformationModel> termList) {
        if (ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 3) != null) {
            return (List<StageInfoWarpModel>) ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 3).accessFunc(3, new Object[]{termList}, null);
        }
        // Input that CommonUtil.isListEmpty treats as empty returns the immutable
        // Collections.emptyList(), so callers must not add to it. Otherwise a new list wraps each
        // term in input order.
        if (CommonUtil.isListEmpty(termList)) {
            return Collections.emptyList();
        }
        List<StageInfoWarpModel> mLists = new ArrayList<>();
        for (StageInformationModel stageModel : termList) {
            mLists.add(new StageInfoWarpModel(stageModel));
        }
        return mLists;
    }

    public static void go2StageAgreementPage(Context context, String url) {
        if (ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 4) != null) {
            ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 4).accessFunc(4, new Object[]{context, url}, null);
            return;
        }
        // The separator depends on whether the URL already has a query: "a?b=1" becomes
        // "a?b=1&navbarstyle=white" and "a" becomes "a?navbarstyle=white". A null or empty URL is
        // passed on unchanged.
        if (!StringUtil.emptyOrNull(url)) {
            if (url.contains("?")) {
                url += "&navbarstyle=white";
            } else {
                url += "?navbarstyle=white";
            }
        }
        CtripH5Manager.goToH5Container(context, url, "");
    }

    /**
     * 创建券列表
     */
    public static List<FreeInterestCouponViewModel> makeCouponViewModel(List<FncCouponInfoModel> couponInfoList, FncCouponInfoModel oldSelectCoupon) {
        if (ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 5) != null) {
            return (List<FreeInterestCouponViewModel>) ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 5).accessFunc(5, new Object[]{couponInfoList, oldSelectCoupon}, null);
        }
        // Unlike searchSelectedFncCouponInfoModel, empty input here yields null, not an empty
        // list.
        if (CommonUtil.isListEmpty(couponInfoList)) {
            return null;
        }
        List<FreeInterestCouponViewModel> availableList = new ArrayList<FreeInterestCouponViewModel>();
        List<FreeInterestCouponViewModel> notAvailableList = new ArrayList<FreeInterestCouponViewModel>();

        // header
        FreeInterestCouponViewModel viewModel = new FreeInterestCouponViewModel(null);
        // The header row holds no coupon and is always first. It is flagged as in use only when a
        // previous selection was passed.
        viewModel.setHeader(true);
        boolean isUsed = oldSelectCoupon != null;
        viewModel.setUseCoupon(isUsed);
        viewModel.setClickToCheck(isUsed);
        availableList.add(viewModel);

        for (FncCouponInfoModel couponModel : couponInfoList) {
            FreeInterestCouponViewModel couponInItemModel = new FreeInterestCouponViewModel(couponModel);
            // A coupon gets true when there was no previous selection or when its couponNo differs
            // from the previous one's. Only the coupon matching the previous selection gets false.
            boolean checked = oldSelectCoupon == null || (oldSelectCoupon != null && !TextUtils.equals(oldSelectCoupon.couponNo, couponModel.couponNo));
            couponInItemModel.setUseCoupon(checked);
            couponInItemModel.setClickToCheck(checked);

            // Available coupons follow the header in input order, and unavailable ones are held
            // back for the end: inputs [X unavailable, Y, Z] give [header, Y, Z, X].
            if (!couponModel.isAvailable()) {
                notAvailableList.add(couponInItemModel);
            } else {
                availableList.add(couponInItemModel);
            }
        }
        // 不可用的券放在最后
        availableList.addAll(notAvailableList);
        return availableList;
    }

    /**
     * 搜索已经选中的，只要包含一个即可
     */
    public static List<FncCouponInfoModel> searchSelectedFncCouponInfoModel(List<FncCouponInfoModel> couponList) {
        if (ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 6) != null) {
            return (List<FncCouponInfoModel>) ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 6).accessFunc(6, new Object[]{couponList}, null);
        }
        // selectedList只要包含一个即可
        if (CommonUtil.isListEmpty(couponList)) {
            return new ArrayList<FncCouponInfoModel>();
        }
        List<FncCouponInfoModel> selectedList = new ArrayList<FncCouponInfoModel>();
        // Only the first coupon that has status 1 (the COUPONINFO_DEFAULT value) and is available
        // is taken, so the result holds zero or one coupon. The result is a new mutable list,
        // including on empty input.
        for (int i = 0; i < couponList.size(); i++) {
            FncCouponInfoModel couponInfoModel = couponList.get(i);
            if (couponInfoModel.status == 1 && couponInfoModel.isAvailable()) {
                selectedList.add(couponInfoModel);
                break;
            }
        }
        return selectedList;
    }

    /**
     * 搜索默认的推荐券，只要包含一个即可
     */
    public static FncCouponInfoModel searchDefaultRecommendFncCouponInfoModel(List<FncCouponInfoModel> couponList) {
        if (ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 7) != null) {
            return (FncCouponInfoModel) ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 7).accessFunc(7, new Object[]{couponList}, null);
        }
        if (CommonUtil.isListEmpty(couponList)) {
            return null;
        }
        // 每次选择赊支付，需要默认选中优惠券优先级推荐的一张协议券
        FncCouponInfoModel recommendCoupon = null;
        // Returns the first available coupon with status 2, the COUPONINFO_RECOMMEND value, or
        // null when there is none or the list is empty.
        for (int i = 0; i < couponList.size(); i++) {
            FncCouponInfoModel couponInfoModel = couponList.get(i);
            if (couponInfoModel.status == 2 && couponInfoModel.isAvailable()) {
                recommendCoupon = couponInfoModel;
                break;
            }
        }
        return recommendCoupon;
    }

    public static CharSequence getCouponTitle(String couponNo) {
        if (ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 8) != null) {
            return (CharSequence) ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 8).accessFunc(8, new Object[]{couponNo}, null);
        }
        String title = PayResourcesUtilKt.getString(R.string.pay_coupon);
        CharsHelper.MultiSpanBuilder titleBuilder = new CharsHelper.MultiSpanBuilder();
        titleBuilder.appendAppearance(title, R.style.pay_text_14_666666);
        SpannableStringBuilder titleSpan = titleBuilder.build();

        // The styled coupon title is built every time, but it is only returned when the SMS-verify
        // switch is off or couponNo is empty. Otherwise the raw coupon number is returned without
        // styling.
        if (CtripPayInit.INSTANCE.isSupportSMSVerifyWithTakeSpend() && !StringUtil.emptyOrNull(couponNo)) {
            return couponNo;
        } else {
            return titleSpan;
        }
    }


    /**
     * build将spanstring for agreement
     *
     * @return SpannableStringBuilder
     */
    public static CharSequence buildAgreementDeclaration(final Activity activity, final String uri) {
        if (ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 9) != null) {
            return (CharSequence) ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 9).accessFunc(9, new Object[]{activity, uri}, null);
        }
        // The agreement title becomes a clickable span in a resource color. Clicking it opens uri
        // through go2StageAgreementPage, so the white nav-bar parameter is appended.
        CharsHelper.SpanBuilder span = new CharsHelper.SpanBuilder(PayResourcesUtilKt.getString(R.string.pay_take_spend_agreement_title)).clickableSpanFrom(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("93ff4305e71dc37db3181e629b59dad6", 1) != null) {
                    ASMUtils.getInterface("93ff4305e71dc37db3181e629b59dad6", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                go2StageAgreementPage(activity, uri);
            }
        }, PayResourcesUtilKt.getColor(R.color.pay_color_34b0f2));
        CharsHelper.MultiSpanBuilder builder = new CharsHelper.MultiSpanBuilder();
        // The declaration text comes first, followed by the clickable title.
        return builder.append(PayResourcesUtilKt.getString(R.string.pay_take_spend_agreement_title_declaration)).append(span).build();
    }

    /**
     * 获取 repayment
     */
    public static String[] splitRepaymentText(String repaymentShowInRepaymentTxt) {
        if (ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 10) != null) {
            return (String[]) ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 10).accessFunc(10, new Object[]{repaymentShowInRepaymentTxt}, null);
        }
        // The text is split on "&" into at most three slots: "a&b" gives ["a","b",null], and
        // "a&b&c&d" gives ["a","b","c"] with the rest dropped.
        Iterator<String> iterator = new CharsSplitter(repaymentShowInRepaymentTxt, split_and).iterator();
        String[] parts = new String[3];
        for (int index = 0; iterator.hasNext() && index < parts.length; index++) {
            parts[index] = iterator.next();
        }
        return parts;
    }

    /**
     * This is a compile-time constant, so placing it after splitRepaymentText has no effect on
     * when it is initialised.
     */
    private static final String split_and = "&";
}
