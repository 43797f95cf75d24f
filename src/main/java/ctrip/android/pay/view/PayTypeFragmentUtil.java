/*
 * Static helpers for the pay-type screens. They show customer-type dialogs through
 * CtripDialogManager, build a height animation, test whether one view sits inside another, send
 * the stage-info query, log where the pay button sits on screen, and open the instruction and
 * warm-tip pages either as CRN pages or as native or H5 pages. Each method first asks ASMUtils for
 * a dispatcher under a fixed key and its own index; when one exists, the arguments are handed over
 * in an Object array and the local body is skipped. The class keeps no mutable state, and every
 * value comes from the arguments or from PaymentCacheBean.
 */
package ctrip.android.pay.view;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.pay.R;
import ctrip.android.pay.business.h5.PayJumpUtil;
import ctrip.android.pay.business.server.PayBusinessSOTPClient;
import ctrip.android.pay.foundation.server.model.FncCouponInfoModel;
import ctrip.android.pay.foundation.server.service.CommonQueryStageRequest;
import ctrip.android.pay.foundation.server.service.StageInfoQueryServiceResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.component.CtripServiceFragment;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripBaseDialogFragmentV2;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogCallBackContainer;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogExchangeModel;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogManager;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogType;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not meant to be instantiated in practice: every member is static, and the only shared value is
 * the log-key constant below.
 */
public class PayTypeFragmentUtil {

    /**
     * A nested callback type that declares just one hook, onResume, for callers that work with the
     * take-spend stage flow.
     */
    public interface TakeSpendStageDelegate {
        void onResume();
    }

    public static void showPayTypeSelectDialog(String message, FragmentManager fgMgr, Fragment fragment, FragmentActivity activity) {
        // If a dispatcher is registered for index 1, it receives the four arguments and this
        // method returns without showing anything itself; all later methods follow the same
        // pattern with their own index.
        if (null != ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 1)) {
            ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 1).accessFunc(1, new Object[]{message, fgMgr, fragment, activity}, null);
            return;
        }
        // A null activity means no dialog is shown at all, so callers get no error when the host
        // has already gone away.
        if (null != activity) {
            // Built as a CUSTOMER dialog that the back key can close but a tap outside cannot
            // (spaceable false); that last flag is the only difference from
            // showCustomerDialogWithDiffTag.
            CtripDialogManager.showDialogFragment(fgMgr, new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.CUSTOMER, message).setBackable(true).setSpaceable(false).creat(), fragment, activity);
        }
    }

    /**
     * Unlike showPayTypeSelectDialog, this returns the created dialog fragment so the caller can
     * dismiss or track it, and it does not check the activity for null first.
     */
    public static CtripBaseDialogFragmentV2 showCustomerDialogWithDiffTag(String message, FragmentManager fgMgr, Fragment fragment, FragmentActivity activity) {
        if (null != ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 2)) {
            return (CtripBaseDialogFragmentV2) ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 2).accessFunc(2, new Object[]{message, fgMgr, fragment, activity}, null);
        }
        // Both back and outside taps may close this dialog, since backable and spaceable are both
        // true.
        return CtripDialogManager.showDialogFragment(fgMgr, new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.CUSTOMER, message).setBackable(true).setSpaceable(true).creat(), fragment, activity);
    }

    /**
     * The caller chooses both close behaviours; the dialog goes through the same
     * CtripDialogManager path as the fixed-flag variants above.
     */
    public static void addChildDialogView(String message, FragmentManager fgMgr, Fragment fragment, FragmentActivity activity,
                                          boolean isBackable, boolean isSpaceble) {
        if (null != ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 3)) {
            // The dispatcher gets the two boolean flags as Byte values, 1 for true and 0 for
            // false, because the arguments travel in an Object array.
            ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 3).accessFunc(3, new Object[]{message, fgMgr, fragment, activity, new Byte(isBackable ? (byte) 1 : (byte) 0), new Byte(isSpaceble ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        CtripDialogManager.showDialogFragment(fgMgr, new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.CUSTOMER, message).setBackable(isBackable).setSpaceable(isSpaceble).creat(), fragment, activity);
    }

    /**
     * The fragment must be attached, because both its FragmentManager and its activity are read
     * from it to host the dialog.
     */
    public static void showCustomDialog(String message, Fragment fragment, boolean isBackable, boolean isSpaceble, CtripDialogHandleEvent cancelCallBack) {
        if (null != ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 4)) {
            ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 4).accessFunc(4, new Object[]{message, fragment, new Byte(isBackable ? (byte) 1 : (byte) 0), new Byte(isSpaceble ? (byte) 1 : (byte) 0), cancelCallBack}, null);
            return;
        }
        CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.CUSTOMER, message).setBackable(isBackable).setSpaceable(isSpaceble).creat();
        // The container carries the cancel callback into the dialog, so the caller hears about a
        // cancel without keeping a reference to the dialog.
        CtripDialogCallBackContainer callBackContainer = new CtripDialogCallBackContainer();
        callBackContainer.onCancelCallBack = cancelCallBack;
        CtripDialogManager.showDialogFragment(fragment.getFragmentManager(), model, callBackContainer, fragment, fragment.getActivity());
    }

    /**
     * This overload shows a caller-supplied view as the dialog content and is hosted by the
     * activity's support FragmentManager, with no owning fragment.
     */
    public static void showCustomDialog(String message, FragmentActivity activity, CtripDialogHandleEvent
            cancelCallBack, View view) {
        if (null != ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 5)) {
            ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 5).accessFunc(5, new Object[]{message, activity, cancelCallBack, view}, null);
            return;
        }
        CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.CUSTOMER, message).setBackable(true).setSpaceable(true).creat();
        CtripDialogCallBackContainer callBackContainer = new CtripDialogCallBackContainer();
        callBackContainer.onCancelCallBack = cancelCallBack;
        // The custom view travels in the same container as the cancel callback; the message is
        // still passed to the model builder as well.
        callBackContainer.customView = view;
        // A null is passed as the fragment argument because this dialog is tied to the activity
        // alone.
        CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), model, callBackContainer, null, activity);
    }

    /**
     * Returns an animator that is neither started nor given a duration; the caller sets those and
     * starts it. For example, ofInt(0, 200) moves the view's height through the values from 0 to
     * 200 over the run.
     */
    public static ValueAnimator createNoticeDropAnim(final View view, int defaultHeight, int showHeight) {
        if (null != ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 6)) {
            return (ValueAnimator) ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 6).accessFunc(6, new Object[]{view, new Integer(defaultHeight), new Integer(showHeight)}, null);
        }
        final ValueAnimator animator = ValueAnimator.ofInt(defaultHeight, showHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (null != ASMUtils.getInterface("c1dfd8937278c70be092562dd0f0b579", 1)) {
                    ASMUtils.getInterface("c1dfd8937278c70be092562dd0f0b579", 1).accessFunc(1, new Object[]{animation}, this);
                    return;
                }
                // The animated value is read as an Integer, which matches the ofInt construction
                // above.
                int i = (Integer) animation.getAnimatedValue();
                // The view must already have layout params: they are changed in place and then set
                // again, and setting them again is what makes the view lay out with the new
                // height.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = i;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * Returns true when childView is parentView itself or any ancestor of childView, so the
     * argument order matters.
     */
    public static boolean isChildOfAnotherView(View childView, View parentView) {
        // The dispatcher is held in a local for the null test, but the call below fetches it again
        // from ASMUtils.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 7);
        if (dispatcher != null) {
            return (Boolean) ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 7).accessFunc(7, new Object[]{childView, parentView}, null);
        }
        boolean isChild = false;
        // Identity counts as containment, so a view is treated as a child of itself.
        if (childView == parentView) {
            isChild = true;
        } else {
            // The walk climbs only while each parent is a View, because a parent that is not a
            // View ends the chain of views. Example: button inside row inside list, with list
            // passed as parentView, matches on the second step.
            if (childView.getParent() instanceof View) {
                View parentV = (View) childView.getParent();
                while (parentV != null) {
                    if (parentV == parentView) {
                        isChild = true;
                        break;
                    }
                    if (parentV.getParent() instanceof View) {
                        parentV = (View) parentV.getParent();
                    } else {
                        // Reaching a parent that is not a View without a match leaves isChild
                        // false.
                        break;
                    }
                }
            }
        }
        return isChild;
    }

    /**
     * Wraps the optional coupon in a one-element list, builds the request from the cache bean, and
     * sends it through PayBusinessSOTPClient; the response goes to callback, and
     * payCacheBean.stageInfoModel is passed along with the request.
     */
    public static void sendQueryQunarStageInfo(CtripBaseActivity activity, CtripServiceFragment f, PaySOTPCallback<StageInfoQueryServiceResponse> callback, PaymentCacheBean payCacheBean, boolean isNeedLoading, boolean isNormal, FncCouponInfoModel couponInfoModel, String qunarExtendInfo, int type) {
        if (null != ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 8)) {
            ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 8).accessFunc(8, new Object[]{activity, f, callback, payCacheBean, new Byte(isNeedLoading ? (byte) 1 : (byte) 0), new Byte(isNormal ? (byte) 1 : (byte) 0), couponInfoModel, qunarExtendInfo, new Integer(type)}, null);
            return;
        }
        ArrayList<FncCouponInfoModel> couponInfoList = null;
        // A null coupon leaves the list null rather than empty, and the request builder uses it
        // only for COUPON calculations.
        if (null != couponInfoModel) {
            couponInfoList = new ArrayList<>();
            couponInfoList.add(couponInfoModel);
        }
        CommonQueryStageRequest request = createGetStageRequest(payCacheBean, activity, f, isNormal, couponInfoList);
        String tip = "";
        FragmentManager fgManager = null;
        // A loading tip and FragmentManager are set only when loading is wanted; otherwise an
        // empty tip and a null manager are passed to the client.
        if (isNeedLoading) {
            tip = PayResourcesUtilKt.getString(R.string.pay_loading_default_text);
            // The activity's manager is preferred, and the fragment's manager is used only when no
            // activity is given.
            if (null != activity) {
                fgManager = activity.getSupportFragmentManager();
            } else {
                if (null != f) {
                    fgManager = f.getFragmentManager();
                }
            }

        }
        PayBusinessSOTPClient.INSTANCE.sendQueryStageInfo(request, payCacheBean.stageInfoModel, callback, fgManager, tip, qunarExtendInfo, type, false);

    }

    /**
     * Copies order identity, currency, pay type, stage count and pay token from the cache bean.
     * cacheBean, along with its orderInfoModel, takeSpendViewModel and payOrderCommModel, must be
     * non-null, since all of them are read directly.
     */
    private static CommonQueryStageRequest createGetStageRequest(PaymentCacheBean
                                                                         cacheBean, CtripBaseActivity baseActivity, CtripServiceFragment baseFragment, boolean isNormal, ArrayList<FncCouponInfoModel> couponInfoList) {
        if (null != ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 9)) {
            return (CommonQueryStageRequest) ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 9).accessFunc(9, new Object[]{cacheBean, baseActivity, baseFragment, new Byte(isNormal ? (byte) 1 : (byte) 0), couponInfoList}, null);
        }
        CommonQueryStageRequest request = new CommonQueryStageRequest();

        request.businessEType = cacheBean.busType;
        request.requestID = cacheBean.requestID;
        request.orderID = cacheBean.orderInfoModel.orderID;
        request.orderDesc = cacheBean.orderInfoModel.orderDesc;
        request.payCurrency = cacheBean.orderInfoModel.mainCurrency;
        // The amount depends on the caller. With a fragment it is what is still owed after gift
        // cards; with an activity it is the whole main order amount.
        if (null != baseFragment) {
            request.payBalance = cacheBean.giftCardViewPageModel.getStillNeedToPay();
        }
        // Checked after the fragment, so when both are given the activity's full order amount
        // replaces the gift-card balance.
        if (null != baseActivity) {
            request.payBalance = cacheBean.orderInfoModel.mainOrderAmount;
        }
        request.payType = cacheBean.useEType;
        request.qunarExtendInfo = cacheBean.qunarExtendInfo;
        request.stageCount = cacheBean.takeSpendViewModel.takeSpendStageCount;
        request.payToken = cacheBean.orderInfoModel.payOrderCommModel.getPayToken();
        // A NORMAL calculation sends no coupons and no changeTerm; a COUPON calculation sends the
        // coupon list and cacheBean.changeTerm.
        if (isNormal) {
            request.calType = "NORMAL";
            request.couponInfoList = null;
        } else {
            request.calType = "COUPON";
            request.changeTerm = cacheBean.changeTerm;
            request.couponInfoList = couponInfoList;
        }
        return request;
    }


    /**
     * Used both as the Logcat message label and as the key of the button-height pair in the page
     * trace.
     */
    private static final String WidgetPayBtnHeight = "pay_button_height";//订单表单地页面下面支付按钮距离顶部的高度

    /**
     * Logs where the pay button ends on screen, together with order and request identifiers. A
     * null cache bean logs nothing.
     */
    public static void logWidgetPayMain(PaymentCacheBean payCacheBean, View view) {
        if (null != ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 10)) {
            ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 10).accessFunc(10, new Object[]{payCacheBean, view}, null);
            return;
        }

        if (payCacheBean == null) {
            return;
        }

        long costTime1 = System.currentTimeMillis();
        int payButtonHeight = 0;
        boolean isNewUser;
        // A missing or non-visible button is logged as height 0 with isNewUser true; only a
        // visible button is measured.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            isNewUser = true;
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // This is the button's bottom edge in screen pixels. For example, a top at y 1500 and
            // a measured height of 120 give 1620.
            payButtonHeight = location[1] + view.getMeasuredHeight();
            isNewUser = false;
        }
        // costTime covers only the visibility check and the measurement, not the logging that
        // follows.
        costTime1 = System.currentTimeMillis() - costTime1;

        Log.d("widget_pay_main", WidgetPayBtnHeight + ": " + payButtonHeight + " costTime:" + costTime1);

        String orderId = "";
        if (payCacheBean.orderInfoModel != null) {
            // Concatenating with the empty string turns the order ID into text, so a null
            // orderInfoModel leaves orderId as an empty string.
            orderId = orderId + payCacheBean.orderInfoModel.orderID;
        }

        // Every value is turned into a string before it is paired, since the trace pairs are built
        // from String values.
        PayLogTraceUtil.logPage("widget_pay_main",
                Pair.create(WidgetPayBtnHeight, payButtonHeight + ""),
                Pair.create("isNewUser", isNewUser + ""),
                Pair.create("costTime", costTime1 + ""),
                Pair.create("orderId", orderId),
                Pair.create("requestId", payCacheBean.requestID),
                Pair.create("businessType", payCacheBean.busType + ""));
    }


    /**
     * 信用卡支付说明
     */
    public static void go2CreditCardPayIntruction(FragmentActivity mcontext, boolean isGuaranteeOrLatePay, String instruction, boolean isEnableCRN) {
        if (null != ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 11)) {
            ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 11).accessFunc(11, new Object[]{mcontext, new Byte(isGuaranteeOrLatePay ? (byte) 1 : (byte) 0), instruction, new Byte(isEnableCRN ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // With CRN enabled the instruction is shown in a CRN page; otherwise it is shown in a
        // native fragment. Both receive the same flag and text.
        if (isEnableCRN) {
            go2CRNGuranteeInstructionPage(mcontext, isGuaranteeOrLatePay, instruction);
        } else {
            go2NativeGuranteeInstructionPage(mcontext, isGuaranteeOrLatePay, instruction);
        }
    }

    /**
     * 通过CRN打开担保/支付说明页面
     */
    private static void go2CRNGuranteeInstructionPage(FragmentActivity mcontext, boolean isGuaranteeOrLatePay, String instruction) {
        if (null != ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 12)) {
            ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 12).accessFunc(12, new Object[]{mcontext, new Byte(isGuaranteeOrLatePay ? (byte) 1 : (byte) 0), instruction}, null);
            return;
        }
        // Nothing opens for a null or destroyed activity, so a page is never launched from a host
        // that is closing.
        if (null != mcontext && mcontext != null && !mcontext.isDestroyed()) {
            // The flag picks the page title: the guarantee-instruction text when true, the
            // card-pay explanation when false.
            String isGuarantee = PayResourcesUtilKt.getString(isGuaranteeOrLatePay ? R.string.pay_creditcard_guarantee_instruction : R.string.pay_card_pay_explain);
            JSONObject initData = new JSONObject();
            try {
                initData.put("title", isGuarantee);
                initData.put("description", instruction);
                // The title and description reach the CRN page as the JSON string of its initial
                // data.
                PayJumpUtil.jumpToRNPage(mcontext, "/rn_payment/index.android.bundle?CRNModuleName=rnpayment&CRNType=1&initialPage=PayInfomationPage", initData.toString());
            } catch (JSONException e) {
                // If building the JSON fails, the page is not opened and the error is only
                // printed.
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开原生担保/支付说明页面
     */
    private static void go2NativeGuranteeInstructionPage(FragmentActivity mcontext, boolean isGuaranteeOrLatePay, String instruction) {
        if (null != ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 13)) {
            ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 13).accessFunc(13, new Object[]{mcontext, new Byte(isGuaranteeOrLatePay ? (byte) 1 : (byte) 0), instruction}, null);
            return;
        }
        // Apart from the same activity checks as the CRN path, this also needs a support
        // FragmentManager.
        if (null != mcontext && mcontext != null && !mcontext.isDestroyed() && mcontext.getSupportFragmentManager() != null) {
            Bundle argument = new Bundle();
            // These bundle keys must match what PayGuranteeInstructionFragment reads for its text
            // and mode.
            argument.putString("KEY_INSTRUCTION", instruction);
            argument.putBoolean("KEY_IS_GURANTEE", isGuaranteeOrLatePay);
            PayGuranteeInstructionFragment f = PayGuranteeInstructionFragment.newInstance(argument);
            // The fragment is added under its own tag name, which lets it be found again in the
            // activity's FragmentManager.
            CtripFragmentExchangeController.addFragment(mcontext.getSupportFragmentManager(), f, f.getTagName());
        }

    }

    /**
     * 跳转到支付温馨提示页面
     */
    public static void go2WarmTipPage(FragmentActivity mContext, String warmTipPageUrl, boolean isEnableCRN) {
        if (null != ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 14)) {
            ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 14).accessFunc(14, new Object[]{mContext, warmTipPageUrl, new Byte(isEnableCRN ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // The CRN path ignores warmTipPageUrl; only the H5 path uses it.
        if (isEnableCRN) {
            go2CRNWarmTipPage(mContext);
        } else {
            go2H5WarmTipPage(mContext, warmTipPageUrl);
        }

    }

    /**
     * 通过CRN打开温馨提示页面
     */
    private static void go2CRNWarmTipPage(FragmentActivity mContext) {
        if (null != ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 15)) {
            ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 15).accessFunc(15, new Object[]{mContext}, null);
            return;
        }
        if (null != mContext && mContext != null && !mContext.isDestroyed()) {

            // No initial data is passed, so the CRN warm-tip page relies only on the page named in
            // its bundle path.
            PayJumpUtil.jumpToRNPage(mContext, "/rn_payment/index.android.bundle?CRNModuleName=rnpayment&CRNType=1&initialPage=PayWarmTipPage");
        }
    }

    /**
     * 通过H5打开温馨提示页面
     */
    private static void go2H5WarmTipPage(FragmentActivity mContext, String warmTipPageUrl) {
        if (null != ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 16)) {
            ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 16).accessFunc(16, new Object[]{mContext, warmTipPageUrl}, null);
            return;
        }
        if (null != mContext && mContext != null && !mContext.isDestroyed()) {

            String url = "";

            // A null or empty URL falls back to a built-in address chosen by environment:
            // production, then Baolei, then any other environment.
            if (StringUtil.emptyOrNull(warmTipPageUrl)) {
                if (Env.isProductEnv()) {
                    url = "https://secure.payment.example/webapp/payment2/warmtips?from=index&source=11";
                } else if (Env.isBaolei()) {
                    url = "https://10.8.198.11/webapp/payment2/warmtips?from=index&source=11";
                } else {
                    url = "https://secure.test.payment.example/webapp/payment2/warmtips?from=index&source=11";
                }
            } else {
                // A supplied URL gets the same from and source query as the built-in addresses, so
                // the page sees the same entry parameters either way.
                url = warmTipPageUrl + "?from=index&source=11";
            }
            // The navbar style is always appended with an ampersand, which relies on the query
            // string started in the lines above.
            url = url + "&navbarstyle=white";
            boolean isSelf = true;
            boolean isGoHome = false;
            // The page opens with an empty title, isSelf true and isGoHome false, as set in the
            // two locals above.
            CtripH5Manager.openUrl(mContext, url, "", isSelf, isGoHome);
        }
    }

}
