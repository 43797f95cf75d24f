/*
 * Turns a successful payment-list search result into the state of a shared PaymentCacheBean that
 * the rest of the payment flow reads. serviceSucceeed picks the nested response for service code
 * 31000101, stores a few top-level fields, and hands the text list obtained through
 * DBDowngradeHandle to handlerData, which applies card restrictions and calls
 * fillPaymentInfoDataToCacheBeanFor2. That fill step builds a supportPayType bit set and one
 * ThirdPayViewModel per accepted third-party entry, sorts cards into used, credit and debit lists,
 * and loads tickets, wallet, cash and guarantee data. It then runs the last-used, display-list,
 * default-selection and recommendation builders in an order where each reads what the earlier ones
 * stored. Every method apart from the constructor first asks ASMUtils.getInterface for a handler
 * under its own index and, when one is returned, forwards its arguments to it and skips its own
 * body.
 */
package ctrip.android.pay.view.sdk.ordinarypay;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.business.db.PaymentDBUtil;
import ctrip.android.pay.business.db.PaymentDatabaseHandler;
import ctrip.android.pay.business.increment.DBDowngradeHandle;
import ctrip.android.pay.business.increment.IncrementDataCallback;
import ctrip.android.pay.business.sms.SMSRule;
import ctrip.android.pay.business.travelticket.TravelTicketPaymentModel;
import ctrip.android.pay.business.travelticket.TravelTicketTypeEnum;
import ctrip.android.pay.business.travelticket.WalletPaymentViewModel;
import ctrip.android.pay.business.utils.PayTakeSendUtil;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.business.viewmodel.PayOrderInfoViewModel;
import ctrip.android.pay.business.viewmodel.PaymentType;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.server.enumModel.BasicPayTypeEnum;
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.foundation.server.model.CashABInformationModel;
import ctrip.android.pay.foundation.server.model.CreditCardModel;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWayInformationModel;
import ctrip.android.pay.foundation.server.model.PayRestrictEntityModel;
import ctrip.android.pay.foundation.server.model.PayTypeTravelTicketModel;
import ctrip.android.pay.foundation.server.model.RecommendModel;
import ctrip.android.pay.foundation.server.model.SelectPayTypeInfoModel;
import ctrip.android.pay.foundation.server.model.ShowSortEntityModel;
import ctrip.android.pay.foundation.server.model.ThirdPartyInformationModel;
import ctrip.android.pay.foundation.server.model.WhitePaymentWayEntityModel;
import ctrip.android.pay.foundation.server.service.PayListSearchResponse;
import ctrip.android.pay.foundation.server.service.PaymentListSearchResponse;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.CreditCardUtil;
import ctrip.android.pay.foundation.util.PackageUtils;
import ctrip.android.pay.foundation.util.PayFileLogUtilKt;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.util.ThirdPayUtilsKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.TextItemModel;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.interpolator.unionpay.UnionPayWorker;
import ctrip.android.pay.view.sdk.ordinarypay.model.ABTestInfo;
import ctrip.android.pay.view.utils.DiscountUtils;
import ctrip.android.pay.view.utils.PaymentUtil;
import ctrip.android.pay.view.utils.QQPayWorker;
import ctrip.android.pay.view.viewmodel.RecommendViewModel;
import ctrip.android.pay.view.viewmodel.TakeSpendViewModel;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import ctrip.business.handle.PriceType;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.EnumUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one PaymentCacheBean and writes into it as the search result is processed. The bean is
 * shared with whoever passed it in, so every field set here is visible to them as soon as it is
 * written.
 */
public class PayInfoServiceSucceeed {
    /**
     * The bean every instance method reads and writes. It is set once by the constructor, and
     * serviceSucceeed does nothing at all when it is null.
     */
    private PaymentCacheBean mPaymentCacheBean;
    /**
     * paymentWayID values from the server's third-party list. The fill, last-used and
     * default-selection steps test an entry's kind against them with equalsIgnoreCase, so letter
     * case in the response does not change which branch is taken.
     */
    private static final String CCBMobile = "EB_CCB";
    private static final String SamsungPay = "SXPAY";
    private static final String QuickPass = "QuickPass";
    private static final String MiPay = "MiPay";
    private static final String HuaweiPay = "HuaweiPay";
    private static final String QQWallet = "QQPAY";
    private static final String BaiduWallet = "BDPAY";
    private static final String EB_MobileAlipay = "EB_MobileAlipay";
    private static final String WechatScanCode = "WechatScanCode";
    private static final String OGP_Alipay = "OGP_Alipay";
    private static final String OGP_WechatScanCode = "OGP_WechatScanCode";

    private boolean mIsCouponSelected = false;

    /**
     * Keeps a reference to the caller's bean, so changes made here are seen through the caller's
     * reference too; a null bean makes serviceSucceeed return without work.
     */
    public PayInfoServiceSucceeed(PaymentCacheBean paymentCacheBean) {
        this.mPaymentCacheBean = paymentCacheBean;
    }

    /**
     * Picks the nested response model by mappingServiceCode. Only the exact code 31000101 yields
     * responseInfo101Model; a null argument, an empty code or any other code gives null, which
     * serviceSucceeed treats as nothing to process.
     */
    public PaymentListSearchResponse getPaymentListSearchResponse(PayListSearchResponse payListSearchResponse) {
        // When ASMUtils.getInterface returns a handler for this class key and method index 1, the
        // call is forwarded to its accessFunc with the arguments and this, and that result is
        // returned in place of the body below. The same guard, each with its own index, opens
        // every method in this class.
        if (ASMUtils.getInterface("e069ad3e1b4bda50b0b67295bbc9ea06", 1) != null) {
            return (PaymentListSearchResponse) ASMUtils.getInterface("e069ad3e1b4bda50b0b67295bbc9ea06", 1).accessFunc(1, new Object[]{payListSearchResponse}, this);
        }
        if (payListSearchResponse != null && !TextUtils.isEmpty(payListSearchResponse.mappingServiceCode)) {
            if ("31000101".equals(payListSearchResponse.mappingServiceCode)) {
                return payListSearchResponse.responseInfo101Model;
            }
        }
        return null;
    }

    /**
     * Entry point for a successful search. It prepares the payment database, stores route, extend
     * data and phone from the response, and, when the 31000101 response carries display settings,
     * asks DBDowngradeHandle for the text list of searchResponse.dataVersion. The fill continues
     * only from that callback, and only with a non-empty list.
     */
    public void serviceSucceeed(PayListSearchResponse searchResponse, Context context) {
        if (ASMUtils.getInterface("e069ad3e1b4bda50b0b67295bbc9ea06", 2) != null) {
            ASMUtils.getInterface("e069ad3e1b4bda50b0b67295bbc9ea06", 2).accessFunc(2, new Object[]{searchResponse, context}, this);
            return;
        }
        // A null response or a null bean makes the whole method a no-op.
        if (searchResponse != null && mPaymentCacheBean != null) {
            // Writes a file log line only outside the production environment.
            if (!Env.isProductEnv())
                PayFileLogUtilKt.payFileWritePaymentLog("31000102，服务结果是：bussinessSuccess");
            // The database upgrade is requested before the text fetch and before the PaymentDBUtil
            // card-list calls made later in the fill.
            PaymentDatabaseHandler.getInstance().upgradeDatabase(CtripPayInit.INSTANCE.getApplication());
            final PaymentListSearchResponse response = getPaymentListSearchResponse(searchResponse);

            // The payment route is saved under the bean's busType whenever the nested response
            // exists, even if the display-settings check below ends processing.
            if (response != null) {
                OrdinaryPayUtil.INSTANCE.writePaymentRouteToSharedPrefrence(
                        mPaymentCacheBean.busType, response.paymentRoute);
            }

            // These two fields come from the outer response and are stored before the early
            // returns, so they are set even when the service code is not 31000101.
            mPaymentCacheBean.extend = searchResponse.extend;
            mPaymentCacheBean.myTripSMSVerifyPhone = searchResponse.phone;

            //  获取下发的数据列表
            if (null == response) {
                return;
            }
            // A missing or empty payDisplaySettingsList stops processing here; apart from the
            // payment route, nothing from the nested response has been stored yet, and the bean
            // keeps its previous lists.
            if (null != response && (response.payDisplaySettingsList == null || response.payDisplaySettingsList.size() == 0)) {
                return;
            }
            // The callback captures response and context, so handlerData later works on the nested
            // response from this call. The anonymous class has its own ASMUtils guard under a
            // separate key.
            DBDowngradeHandle mDBDowngradeHandle = new DBDowngradeHandle(searchResponse.dataVersion, new IncrementDataCallback() {
                @Override
                public void callback(@Nullable ArrayList<TextItemModel> dataList) {
                    if (ASMUtils.getInterface("a78713effe85068216154123fb526af6", 1) != null) {
                        ASMUtils.getInterface("a78713effe85068216154123fb526af6", 1).accessFunc(1, new Object[]{dataList}, this);
                        return;
                    }
                    // A null or empty text list is logged as o_pay_ordinary_datasList_empty and
                    // ends the flow, so none of the fill step runs for this response.
                    if (CommonUtil.isListEmpty(dataList)) {
                        CtripActionLogUtil.logTrace("o_pay_ordinary_datasList_empty", "");
                        return;
                    }
                    // Only a non-empty list reaches here, which the fill relies on when it reads
                    // text keys.
                    handlerData(dataList, response, context);
                }
            });
            // The bean is filled only if textsHandle leads to the callback above with a non-empty
            // list; code that follows the call to serviceSucceeed should not assume more.
            mDBDowngradeHandle.textsHandle();
        }
    }

    /**
     * Stores the fetched texts, applies card restrictions, copies three display fields from the
     * response and then runs the main fill. textList must be set first, because the fill reads the
     * phone pattern, repeat-submit text and SMS rules through getStringFromTextList.
     */
    private void handlerData(List<TextItemModel> dataList, PaymentListSearchResponse response, Context context) {
        if (ASMUtils.getInterface("e069ad3e1b4bda50b0b67295bbc9ea06", 3) != null) {
            ASMUtils.getInterface("e069ad3e1b4bda50b0b67295bbc9ea06", 3).accessFunc(3, new Object[]{dataList, response, context}, this);
            return;
        }
        mPaymentCacheBean.textList = dataList;
        // Each entry of acceptableCCardList becomes a WhitePaymentWayEntityModel with that ID. The
        // new list replaces any whitelist already in payRestrictModel, and setPayRestrict right
        // after sees it; for example two accepted IDs give a two-entry whitelist and isPayRestrict
        // becomes true.
        if (mPaymentCacheBean.acceptableCCardList != null &&
                mPaymentCacheBean.acceptableCCardList.size() > 0) {
            ArrayList<WhitePaymentWayEntityModel> whitePaymentlist = new ArrayList<WhitePaymentWayEntityModel>();
            for (String cardInfo : mPaymentCacheBean.acceptableCCardList) {
                WhitePaymentWayEntityModel white = new WhitePaymentWayEntityModel();
                white.whitePaymentWayID = cardInfo;
                whitePaymentlist.add(white);
            }
            mPaymentCacheBean.payRestrictModel.whitePaymentWayIDList = whitePaymentlist;
        }
        setPayRestrict(mPaymentCacheBean);
        mPaymentCacheBean.payDisplaySettingsList = response.payDisplaySettingsList;
        mPaymentCacheBean.ctripQuickPayAgreementTitle = response.ctripQuickPayAgreementTitle;
        mPaymentCacheBean.authenticationUser = response.authenticationUserInfoModel;
        fillPaymentInfoDataToCacheBeanFor2(context, mPaymentCacheBean, response);
    }

    /**
     * Derives the restriction flags from payRestrictModel, which must be non-null. A non-empty
     * whitelist sets isPayRestrict; otherwise a non-empty blacklist sets both isPayRestrict and
     * isPayRestrictBlack. The whitelist wins when both are present, and neither flag is cleared
     * here, so earlier values remain when both lists are empty.
     */
    private void setPayRestrict(PaymentCacheBean paymentCacheBean) {
        if (ASMUtils.getInterface("e069ad3e1b4bda50b0b67295bbc9ea06", 4) != null) {
            ASMUtils.getInterface("e069ad3e1b4bda50b0b67295bbc9ea06", 4).accessFunc(4, new Object[]{paymentCacheBean}, this);
            return;
        }
        final PayRestrictEntityModel payRestrictModel = paymentCacheBean.payRestrictModel;
        if (payRestrictModel.whitePaymentWayIDList != null && payRestrictModel.whitePaymentWayIDList.size() > 0) {
            paymentCacheBean.isPayRestrict = true;
        } else if (payRestrictModel.blackPaymentWayIDList != null && payRestrictModel.blackPaymentWayIDList.size() > 0) {
            paymentCacheBean.isPayRestrict = true;
            paymentCacheBean.isPayRestrictBlack = true;
        }
    }


    /**
     * Main fill. It reads texts and display settings into the bean, builds supportPayType and
     * third-party view models from payEType, then derives card lists, gift-card totals, cash and
     * guarantee models, last-used, display list, default and recommendation, biometric, discount
     * and A/B data. A null bean or response ends it before any change.
     */
    private void fillPaymentInfoDataToCacheBeanFor2(Context context, PaymentCacheBean paymentCacheBean, PaymentListSearchResponse paymentListSearchResponse) {
        if (ASMUtils.getInterface("e069ad3e1b4bda50b0b67295bbc9ea06", 5) != null) {
            ASMUtils.getInterface("e069ad3e1b4bda50b0b67295bbc9ea06", 5).accessFunc(5, new Object[]{context, paymentCacheBean, paymentListSearchResponse}, this);
            return;
        }
        if (paymentCacheBean == null || paymentListSearchResponse == null)
            return;

        // cancelInitInfoSession is called on the UnionPayWorker before any bean field is rebuilt.
        UnionPayWorker.Companion.getIUnionPayWorker().cancelInitInfoSession();
        // These text keys share the 31000101 prefix with the service code. The repeat-submit text
        // falls back to the bundled pay_third_resubmit_tip string when its key is missing or
        // empty.
        paymentCacheBean.phoneRegularExpression = paymentCacheBean.getStringFromTextList("31000101-33");
        paymentCacheBean.thirdPayRepeatSubmitContent = paymentCacheBean.getStringFromTextList("31000101-32");
        if(TextUtils.isEmpty(paymentCacheBean.thirdPayRepeatSubmitContent)) {
            paymentCacheBean.thirdPayRepeatSubmitContent = PayResourcesUtilKt.getString(R.string.pay_third_resubmit_tip);
        }
        // Verification-code rules for the credit and risk-control flows are parsed from two more
        // text entries by SMSRule.getSmsRule.
        paymentCacheBean.creditVerifyCodeRule = SMSRule.getSmsRule(paymentCacheBean.getStringFromTextList("31000101-30"));
        paymentCacheBean.ristControlVerifyCodeRule = SMSRule.getSmsRule(paymentCacheBean.getStringFromTextList("31000101-31"));
        // useEType and userInfoSaveFlag are stored as the response gives them, without checks.
        paymentCacheBean.useEType = paymentListSearchResponse.rUseEType;
        // supportPayType is rebuilt from zero as a bit set, and each accepted payment kind ORs in
        // its own bit below. For example card support (2) plus one accepted WechatScanCode entry
        // (8) gives 10.
        paymentCacheBean.supportPayType = 0;

        // Activity titles and contents come from payDisplaySettingsList by numeric key; the
        // third-party entries below read their own keys the same way.
        paymentCacheBean.creditCardActivityTitle = paymentCacheBean.getStringFromPayDisplaySettings(24);
        paymentCacheBean.creditCardActivityContent = paymentCacheBean.getStringFromPayDisplaySettings(25);
        paymentCacheBean.debitCardActivityTitle = paymentCacheBean.getStringFromPayDisplaySettings(26);
        paymentCacheBean.debitCardActivityContent = paymentCacheBean.getStringFromPayDisplaySettings(27);
        paymentCacheBean.baiduWalletDisplayContent = paymentCacheBean.getStringFromPayDisplaySettings(40);
        paymentCacheBean.takeSpendViewModel.takeSpendActivityContent = paymentCacheBean.getStringFromPayDisplaySettings(41);
        paymentCacheBean.takeSpendViewModel.takeSpendActivityTitle = paymentCacheBean.getStringFromPayDisplaySettings(42);

        paymentCacheBean.userInfoSaveFlag = paymentListSearchResponse.userInfoSaveFlag;


        // payEType is expanded into BasicPayTypeEnum values by EnumUtil. A null or empty result
        // skips the whole switch, leaving supportPayType at 0 and adding no third-party models.
        BasicPayTypeEnum[] bEnumArr = (BasicPayTypeEnum[]) EnumUtil.getEnumArrByValue(paymentListSearchResponse.payEType, BasicPayTypeEnum.class);
        if (bEnumArr != null && bEnumArr.length > 0) {
            for (BasicPayTypeEnum eType : bEnumArr) {
                switch (eType) {
                    case Traval:  //  旅行券支付
                        // Under prepay (isSupportPrePay) the Traval, Cash, Wallet and Guarantee
                        // bits are not set, so those kinds never reach the display list.
                        if (!paymentCacheBean.isSupportPrePay)
                            paymentCacheBean.supportPayType |= 1;
                        break;
                    case Credit:  //  信用卡支付
                        paymentCacheBean.supportPayType |= 2;
                        break;
                    case Third:   //  第三方支付
                        // Each third-party entry gets a new ThirdPayViewModel. A branch that
                        // accepts it sets the supportPayType bit, name, icon, maintenance state,
                        // activity texts, a tag and a payType equal to that bit. An entry that
                        // matches no branch gets an empty name and is dropped by the check after
                        // the chain.
                        if (null != paymentListSearchResponse.thirdPartyList && paymentListSearchResponse.thirdPartyList.size() > 0) {
                            for (ThirdPartyInformationModel thirdPartyInformationModel : paymentListSearchResponse.thirdPartyList) {
                                ThirdPayViewModel thirdPayModel = new ThirdPayViewModel();
                                // EB_MobileAlipay and OGP_Alipay share one branch, gated by
                                // ThirdPayUtilsKt.isShowAliPay; its tag 3 and payType 4 match the
                                // display id and bit that initSupportPayType uses for this kind.
                                if ((EB_MobileAlipay.equalsIgnoreCase(thirdPartyInformationModel.paymentWayID)
                                        || OGP_Alipay.equalsIgnoreCase(thirdPartyInformationModel.paymentWayID))
                                        && ThirdPayUtilsKt.isShowAliPay()) {  //  支付宝
                                    paymentCacheBean.supportPayType |= 4;
                                    thirdPayModel.name = context.getString(paymentCacheBean.isGurantee ? R.string.creditcard_ali_pay_guarantee : R.string.creditcard_ali_pay);
                                    thirdPayModel.svgColor = R.color.pay_icon_alipay_color;
                                    thirdPayModel.icon = R.raw.pay_icon_alipay_64_svg;
                                    thirdPayModel.iconGrey = 0;
                                    thirdPayModel.iconDrawableGrey = 0;
                                    // Bit 4 of thirdTypeStatus marks the entry as under
                                    // maintenance; maintainText keeps thirdSwitchTxt only in that
                                    // case and is empty otherwise.
                                    thirdPayModel.isMaintain = (thirdPartyInformationModel.thirdTypeStatus & 4) == 4;
                                    thirdPayModel.maintainText = thirdPayModel.isMaintain && !TextUtils.isEmpty(thirdPartyInformationModel.thirdSwitchTxt) ? thirdPartyInformationModel.thirdSwitchTxt : "";
                                    thirdPayModel.activityTitle = paymentCacheBean.getStringFromPayDisplaySettings(28);
                                    thirdPayModel.activityContent = paymentCacheBean.getStringFromPayDisplaySettings(29);
                                    thirdPayModel.dialogSubmitText = context.getString(R.string.pay_ali_pay_submit);
                                    // The tag is the display id for this kind in supportPayList,
                                    // and payWaylogCode and changelogCode are the trace codes used
                                    // for it.
                                    thirdPayModel.tag = 3;
                                    //日志代码
                                    thirdPayModel.payWaylogCode = "c_pay_payway_alipay";
                                    thirdPayModel.changelogCode = "c_pay_change_alipay";
                                    thirdPayModel.payType = 4;
                                    thirdPayModel.infoModel = thirdPartyInformationModel.clone();
                                    // Under prepay this kind stays only when it is not under
                                    // maintenance and PackageUtils.isAlipayLocalInstalled returns
                                    // true. Otherwise the name is cleared, so the model is
                                    // dropped, and the bit just ORed in is taken off by
                                    // subtraction; for example 6 becomes 2.
                                    if (paymentCacheBean.isSupportPrePay) {
                                        if (thirdPayModel.isMaintain || !PackageUtils.isAlipayLocalInstalled()) {
                                            thirdPayModel.name = "";
                                            paymentCacheBean.supportPayType -= 4;
                                        }
                                    }
                                } else if ((WechatScanCode.equalsIgnoreCase(thirdPartyInformationModel.paymentWayID)
                                        || OGP_WechatScanCode.equalsIgnoreCase(thirdPartyInformationModel.paymentWayID))
                                        && ThirdPayUtilsKt.isShowWeChat()) {  //  微信支付
                                    paymentCacheBean.supportPayType |= 8;
                                    // Auto-pay is turned off when an accepted WechatScanCode or
                                    // OGP_WechatScanCode entry lacks bit 8 in thirdTypeStatus; it
                                    // is never turned on here.
                                    if (paymentCacheBean.isAutoPay && (thirdPartyInformationModel.thirdTypeStatus & 8) != 8) {
                                        paymentCacheBean.isAutoPay = false;
                                    }
                                    thirdPayModel.name = context.getString(paymentCacheBean.isGurantee ?
                                            R.string.pay_creditcard_wx_pay_guarantee : R.string.creditcard_wx_pay);
                                    thirdPayModel.svgColor = R.color.pay_icon_wechat_green;
                                    thirdPayModel.icon = R.raw.pay_icon_ico_wechat;
                                    thirdPayModel.iconGrey = 0;
                                    thirdPayModel.iconDrawableGrey = 0;
                                    thirdPayModel.isMaintain = (thirdPartyInformationModel.thirdTypeStatus & 4) == 4;
                                    thirdPayModel.maintainText = thirdPayModel.isMaintain && !TextUtils.isEmpty(thirdPartyInformationModel.thirdSwitchTxt) ? thirdPartyInformationModel.thirdSwitchTxt : "";
                                    thirdPayModel.activityTitle = paymentCacheBean.getStringFromPayDisplaySettings(5);
                                    thirdPayModel.activityContent = paymentCacheBean.getStringFromPayDisplaySettings(6);
                                    thirdPayModel.dialogSubmitText = context.getString(R.string.pay_wx_pay_submit);
                                    thirdPayModel.tag = 4;
                                    //日志代码
                                    thirdPayModel.payWaylogCode = "c_pay_payway_wechat";
                                    thirdPayModel.changelogCode = "c_pay_change_wechat";
                                    thirdPayModel.payType = 8;
                                    thirdPayModel.infoModel = thirdPartyInformationModel.clone();
                                    // Under prepay a maintained entry of this kind is dropped and
                                    // its bit 8 removed; unlike the branch above, no install check
                                    // is made.
                                    if (paymentCacheBean.isSupportPrePay && thirdPayModel.isMaintain) {
                                        thirdPayModel.name = "";
                                        paymentCacheBean.supportPayType -= 8;
                                    }
                                } else if (BaiduWallet.equalsIgnoreCase(thirdPartyInformationModel.paymentWayID)
                                        && !paymentCacheBean.isSupportPrePay) {   //  百度钱包支付
                                    // This branch and the QQWallet, CCBMobile, SamsungPay,
                                    // QuickPass, MiPay and HuaweiPay ones below all require
                                    // isSupportPrePay to be false, so under prepay those entries
                                    // fall through to the empty-name case. The last four also need
                                    // UnionPayWorker to report support for that kind.
                                    paymentCacheBean.supportPayType |= 0x100;
                                    thirdPayModel.name = context.getString(R.string.creditcard_baidu_wallet);
                                    thirdPayModel.svgColor = -1;
                                    thirdPayModel.icon = R.drawable.pay_icon_baidu_pay;
                                    thirdPayModel.iconGrey = 0;
                                    thirdPayModel.iconDrawableGrey = 0;
                                    thirdPayModel.isMaintain = (thirdPartyInformationModel.thirdTypeStatus & 4) == 4;
                                    thirdPayModel.maintainText = thirdPayModel.isMaintain && !TextUtils.isEmpty(thirdPartyInformationModel.thirdSwitchTxt) ? thirdPartyInformationModel.thirdSwitchTxt : "";
                                    thirdPayModel.activityTitle = paymentCacheBean.getStringFromPayDisplaySettings(37);
                                    thirdPayModel.activityContent = paymentCacheBean.getStringFromPayDisplaySettings(36);
                                    thirdPayModel.dialogSubmitText = context.getString(R.string.pay_baidu_wallet_submit);
                                    thirdPayModel.tag = 7;
                                    //日志代码
                                    thirdPayModel.payWaylogCode = "c_pay_payway_baiduwallet";
                                    thirdPayModel.changelogCode = "c_pay_change_baiduwallet";
                                    thirdPayModel.payType = 256;
                                    thirdPayModel.infoModel = thirdPartyInformationModel.clone();
                                } else if (QQWallet.equalsIgnoreCase(thirdPartyInformationModel.paymentWayID)
                                        && !paymentCacheBean.isSupportPrePay) {  //  QQ钱包支付
                                    paymentCacheBean.supportPayType |= 0x400;
                                    thirdPayModel.name = context.getString(R.string.creditcard_qq_wallet);
                                    thirdPayModel.svgColor = -1;
                                    thirdPayModel.icon = R.drawable.pay_icon_qq_64;
                                    thirdPayModel.iconGrey = R.raw.pay_icon_qq_svg;
                                    thirdPayModel.iconDrawableGrey = 0;
                                    thirdPayModel.isMaintain = (thirdPartyInformationModel.thirdTypeStatus & 4) == 4;
                                    thirdPayModel.maintainText = thirdPayModel.isMaintain && !TextUtils.isEmpty(thirdPartyInformationModel.thirdSwitchTxt) ? thirdPartyInformationModel.thirdSwitchTxt : "";
                                    thirdPayModel.activityTitle = paymentCacheBean.getStringFromPayDisplaySettings(44);
                                    thirdPayModel.activityContent = paymentCacheBean.getStringFromPayDisplaySettings(43);
                                    thirdPayModel.dialogSubmitText = context.getString(R.string.pay_qq_wallet_submit);
                                    thirdPayModel.tag = 13;
                                    //日志代码
                                    thirdPayModel.payWaylogCode = "c_pay_payway_qqpay";
                                    thirdPayModel.changelogCode = "c_pay_change_qqpay";
                                    thirdPayModel.payType = 1024;
                                    thirdPayModel.infoModel = thirdPartyInformationModel.clone();
                                } else if (CCBMobile.equalsIgnoreCase(thirdPartyInformationModel.paymentWayID)
                                        && !paymentCacheBean.isSupportPrePay) {  //  建行直连支付
                                    paymentCacheBean.supportPayType |= 0x2000;
                                    thirdPayModel.name = context.getString(R.string.third_ccb_mobile);
                                    thirdPayModel.svgColor = R.color.color_pay_ico_bank_ccb;
                                    thirdPayModel.icon = R.raw.pay_ico_bank_ccb;
                                    thirdPayModel.iconGrey = 0;
                                    thirdPayModel.iconDrawableGrey = 0;
                                    thirdPayModel.isMaintain = (thirdPartyInformationModel.thirdTypeStatus & 4) == 4;
                                    thirdPayModel.maintainText = thirdPayModel.isMaintain && !TextUtils.isEmpty(thirdPartyInformationModel.thirdSwitchTxt) ? thirdPartyInformationModel.thirdSwitchTxt : "";
                                    thirdPayModel.activityTitle = paymentCacheBean.getStringFromPayDisplaySettings(50);
                                    thirdPayModel.activityContent = paymentCacheBean.getStringFromPayDisplaySettings(51);
                                    thirdPayModel.dialogSubmitText = context.getString(R.string.pay_third_ccb_mobile_submit);
                                    thirdPayModel.tag = 10;
                                    //日志代码
                                    thirdPayModel.payWaylogCode = "c_pay_payway_ccb";
                                    thirdPayModel.changelogCode = "c_pay_change_ccb";
                                    thirdPayModel.payType = 8192;
                                    thirdPayModel.infoModel = thirdPartyInformationModel.clone();
                                } else if (SamsungPay.equalsIgnoreCase(thirdPartyInformationModel.paymentWayID)
                                        && !paymentCacheBean.isSupportPrePay
                                        && UnionPayWorker.Companion.getIUnionPayWorker().isSupportSamsungPay()) { //  三星支付
                                    paymentCacheBean.supportPayType |= 0x800;
                                    thirdPayModel.name = context.getString(R.string.creditcard_samsung_pay);
                                    thirdPayModel.svgColor = -1;
                                    thirdPayModel.icon = R.drawable.pay_icon_samsung_80;
                                    thirdPayModel.iconGrey = 0;
                                    thirdPayModel.iconDrawableGrey = R.drawable.pay_icon_samsung_80_grey;
                                    thirdPayModel.isMaintain = (thirdPartyInformationModel.thirdTypeStatus & 4) == 4;
                                    thirdPayModel.maintainText = thirdPayModel.isMaintain && !TextUtils.isEmpty(thirdPartyInformationModel.thirdSwitchTxt) ? thirdPartyInformationModel.thirdSwitchTxt : "";
                                    thirdPayModel.activityTitle = paymentCacheBean.getStringFromPayDisplaySettings(63);
                                    thirdPayModel.activityContent = paymentCacheBean.getStringFromPayDisplaySettings(64);
                                    thirdPayModel.dialogSubmitText = context.getString(R.string.pay_samsung_pay_submit);
                                    thirdPayModel.tag = 14;
                                    //日志代码
                                    thirdPayModel.payWaylogCode = "c_pay_payway_samsungpay";
                                    thirdPayModel.changelogCode = "c_pay_change_samsungpay";
                                    thirdPayModel.payType = 2048;
                                    thirdPayModel.infoModel = thirdPartyInformationModel.clone();
                                } else if (QuickPass.equalsIgnoreCase(thirdPartyInformationModel.paymentWayID)
                                        && !paymentCacheBean.isSupportPrePay
                                        && UnionPayWorker.Companion.getIUnionPayWorker().isSupportQuickPass(FoundationContextHolder.context)) { //  云闪付支付
                                    paymentCacheBean.supportPayType |= 0x8000;
                                    thirdPayModel.name = context.getString(R.string.third_quick_pass);
                                    thirdPayModel.svgColor = -1;
                                    thirdPayModel.icon = R.drawable.pay_icon_quick_pass;
                                    thirdPayModel.iconGrey = 0;
                                    thirdPayModel.iconDrawableGrey = 0;
                                    thirdPayModel.isMaintain = (thirdPartyInformationModel.thirdTypeStatus & 4) == 4;
                                    thirdPayModel.maintainText = thirdPayModel.isMaintain && !TextUtils.isEmpty(thirdPartyInformationModel.thirdSwitchTxt) ? thirdPartyInformationModel.thirdSwitchTxt : "";
                                    thirdPayModel.activityTitle = paymentCacheBean.getStringFromPayDisplaySettings(61);
                                    thirdPayModel.activityContent = paymentCacheBean.getStringFromPayDisplaySettings(62);
                                    thirdPayModel.dialogSubmitText = context.getString(R.string.pay_quick_pass_pay_submit);
                                    thirdPayModel.tag = 21;
                                    //日志代码
                                    thirdPayModel.payWaylogCode = "c_pay_payway_quickpass";
                                    thirdPayModel.changelogCode = "c_pay_change_quickpass";
                                    thirdPayModel.payType = 32768;
                                    thirdPayModel.infoModel = thirdPartyInformationModel.clone();
                                }else if (MiPay.equalsIgnoreCase(thirdPartyInformationModel.paymentWayID)
                                        && !paymentCacheBean.isSupportPrePay
                                        && UnionPayWorker.Companion.getIUnionPayWorker().isSupportMiPay()) { //  小米支付
                                    paymentCacheBean.supportPayType |= 0x10000;
                                    thirdPayModel.name = context.getString(R.string.third_mi_pay);
                                    thirdPayModel.svgColor = -1;
                                    thirdPayModel.icon = R.drawable.pay_icon_mi_pay;
                                    thirdPayModel.iconGrey = 0;
                                    thirdPayModel.iconDrawableGrey = 0;
                                    thirdPayModel.isMaintain = (thirdPartyInformationModel.thirdTypeStatus & 4) == 4;
                                    thirdPayModel.maintainText = thirdPayModel.isMaintain && !TextUtils.isEmpty(thirdPartyInformationModel.thirdSwitchTxt) ? thirdPartyInformationModel.thirdSwitchTxt : "";
                                    // MiPay and HuaweiPay read display-setting keys 63 and 64, the
                                    // same keys as SamsungPay.
                                    thirdPayModel.activityTitle = paymentCacheBean.getStringFromPayDisplaySettings(63);
                                    thirdPayModel.activityContent = paymentCacheBean.getStringFromPayDisplaySettings(64);
                                    thirdPayModel.dialogSubmitText = context.getString(R.string.pay_mi_pay_submit);
                                    thirdPayModel.tag = 22;
                                    //日志代码
                                    thirdPayModel.payWaylogCode = "c_pay_payway_mipay";
                                    thirdPayModel.changelogCode = "c_pay_change_mipay";
                                    thirdPayModel.payType = 65536;
                                    thirdPayModel.infoModel = thirdPartyInformationModel.clone();
                                }else if (HuaweiPay.equalsIgnoreCase(thirdPartyInformationModel.paymentWayID)
                                        && !paymentCacheBean.isSupportPrePay
                                        && UnionPayWorker.Companion.getIUnionPayWorker().isSupportHuaweiPay()) { //  华为支付
                                    paymentCacheBean.supportPayType |= 0x20000;
                                    thirdPayModel.name = context.getString(R.string.third_huawei_pay);
                                    thirdPayModel.svgColor = -1;
                                    thirdPayModel.icon = R.drawable.pay_icon_huawei_pay;
                                    thirdPayModel.iconGrey = 0;
                                    thirdPayModel.iconDrawableGrey = 0;
                                    thirdPayModel.isMaintain = (thirdPartyInformationModel.thirdTypeStatus & 4) == 4;
                                    thirdPayModel.maintainText = thirdPayModel.isMaintain && !TextUtils.isEmpty(thirdPartyInformationModel.thirdSwitchTxt) ? thirdPartyInformationModel.thirdSwitchTxt : "";
                                    thirdPayModel.activityTitle = paymentCacheBean.getStringFromPayDisplaySettings(63);
                                    thirdPayModel.activityContent = paymentCacheBean.getStringFromPayDisplaySettings(64);
                                    thirdPayModel.dialogSubmitText = context.getString(R.string.pay_huawei_pay_submit);
                                    thirdPayModel.tag = 19;
                                    //日志代码
                                    thirdPayModel.payWaylogCode = "c_pay_payway_huaweipay";
                                    thirdPayModel.changelogCode = "c_pay_change_huaweipay";
                                    thirdPayModel.payType = 131072;
                                    thirdPayModel.infoModel = thirdPartyInformationModel.clone();
                                }
                                else {
                                    // Entries with an unknown ID, or a known ID that failed its
                                    // gate, end here with an empty name so the add below skips
                                    // them.
                                    thirdPayModel.name = "";
                                }

                                // Only models with a non-empty name reach thirdPayViewModels; this
                                // method appends to that list and does not clear it first.
                                if (!StringUtil.emptyOrNull(thirdPayModel.name)) {
                                    paymentCacheBean.thirdPayViewModels.add(thirdPayModel);
                                }
                            }
                        }
                        break;

                    case Cash:
                        if (!paymentCacheBean.isSupportPrePay)
                            paymentCacheBean.supportPayType |= 0x10;
                        break;
                    case Wallet:
                        if (!paymentCacheBean.isSupportPrePay)
                            paymentCacheBean.supportPayType |= 0x40;
                        break;
                    case Guarantee:
                        if (!paymentCacheBean.isSupportPrePay)
                            paymentCacheBean.supportPayType |= 0x80;
                        break;
                    // Take-spend data is built whenever payEType includes this kind, even under
                    // prepay, but its bit 0x200 is set only when the model reports itself shown
                    // and prepay is off.
                    case OtherFncExPayway:
                        //资方融资
                        buildPayTakeSpend(paymentCacheBean, paymentListSearchResponse);
                        if (paymentCacheBean.takeSpendViewModel.isTakeSpendShow() && !paymentCacheBean.isSupportPrePay) {
                            paymentCacheBean.supportPayType |= 0x200;
                        }
                        break;
                    default:
                        break;
                }

            }
        }

        paymentCacheBean.merchantSupport = paymentListSearchResponse.merchantSupport;
        paymentCacheBean.foreignCardCharge = paymentListSearchResponse.foreignCardCharge;

        // 获取信用卡列表信息
        ArrayList<CreditCardModel> allCreditCardModels = new ArrayList<CreditCardModel>();
        ArrayList<CreditCardModel> creditCardModels = new ArrayList<CreditCardModel>();
        ArrayList<CreditCardModel> debitCardModels = new ArrayList<CreditCardModel>();

        // Any non-null card with bit 1 of cardStatusMap goes to the used list, and, independently,
        // CCD and CCY cards go to the credit list and DC cards to the debit list, so one card can
        // sit in two lists. Null entries are skipped.
        if (paymentListSearchResponse != null) {
            for (CreditCardModel model : paymentListSearchResponse.creditCardList) {
                if (model != null) {

                    if ((model.cardStatusMap & 1) == 1) {
                        allCreditCardModels.add(model);
                    }
                    switch (model.cardTypeCategory) {
                        case CCD:
                        case CCY:
                            creditCardModels.add(model);
                            break;
                        case DC:
                            debitCardModels.add(model);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        DateUtil.getCalendarStrBySimpleDateFormat(
                paymentCacheBean.lastGuranteeDay,
                6);

        // The three card lists become view-item lists through PaymentDBUtil, each given the prepay
        // flag and the main order amount. buildDefaultSelectPayInfo and buildPayRecommend later
        // search these lists by paymentWayID, bank code, cardInfoId or brand.
        paymentCacheBean.bankListOfUsed = PaymentDBUtil.getCardInfoListForUsedCard(allCreditCardModels, paymentCacheBean.isSupportPrePay, paymentCacheBean.orderInfoModel.mainOrderAmount);
        paymentCacheBean.bankListOfCredit = PaymentDBUtil.getCardInfoList(creditCardModels, paymentCacheBean.isSupportPrePay, paymentCacheBean.orderInfoModel.mainOrderAmount);
        paymentCacheBean.bankListOfDebit = PaymentDBUtil.getCardInfoList(debitCardModels, paymentCacheBean.isSupportPrePay, paymentCacheBean.orderInfoModel.mainOrderAmount);

        // 卡券余额
        paymentCacheBean.giftCardViewPageModel.setTravelMoneyOfTotal(paymentListSearchResponse.ticketInfoModel.ticketAmount);
        // merchantSupport is read as a bit set: 1 feeds setNeedPrecisedToJiao, 8 isCreditCardMore,
        // 0x10 isDebitCardMore and 0x200 isCouponSelected. For example 0x209 (521) sets the first,
        // second and fourth but not isDebitCardMore.
        paymentCacheBean.giftCardViewPageModel.setNeedPrecisedToJiao((paymentListSearchResponse.merchantSupport & 1) == 1);
        paymentCacheBean.travelMoneyOfPaymentWayID = paymentListSearchResponse.ticketInfoModel.paymentWayID;
        paymentCacheBean.isCreditCardMore = (paymentListSearchResponse.merchantSupport & 8) == 8;
        paymentCacheBean.isDebitCardMore = (paymentListSearchResponse.merchantSupport & 0x10) == 16;
        paymentCacheBean.isCouponSelected = (paymentListSearchResponse.merchantSupport & 0x200) == 512;

        // 获取旅行券支付信息
        if (!paymentListSearchResponse.ticketInfoModel.travelTicketList.isEmpty()) {
            // Each ticket is set up with the bean's isNeedPrecisedToJiao flag. The new models are
            // appended when the existing list is non-empty, or become the list otherwise, so
            // tickets already held by the bean are kept.
            ArrayList<TravelTicketPaymentModel> travelTicketList = new ArrayList<TravelTicketPaymentModel>();
            for (PayTypeTravelTicketModel sModel : paymentListSearchResponse.ticketInfoModel.travelTicketList) {
                TravelTicketPaymentModel tModel = new TravelTicketPaymentModel();
                tModel.setUpWithProtoModel(sModel, paymentCacheBean.isNeedPrecisedToJiao());
                travelTicketList.add(tModel);
            }

            if (!paymentCacheBean.giftCardViewPageModel.getTravelTicketList().isEmpty()) {
                paymentCacheBean.giftCardViewPageModel.getTravelTicketList().addAll(travelTicketList);
            } else {
                paymentCacheBean.giftCardViewPageModel.setTravelTicketList(travelTicketList);
            }
        }

        // 获取钱包支付信息
        if (!paymentListSearchResponse.walletInfoList.isEmpty()) {
            // Only the first walletInfoList entry is used. Its model is appended after the tickets
            // in the same travel-ticket list, or starts a new list when that list is empty.
            WalletPaymentViewModel wallTModel = new WalletPaymentViewModel();
            wallTModel.setUpWithProtoModel(paymentListSearchResponse.walletInfoList.get(0), paymentCacheBean.isNeedPrecisedToJiao());

            if (!paymentCacheBean.giftCardViewPageModel.getTravelTicketList().isEmpty()) {
                paymentCacheBean.giftCardViewPageModel.getTravelTicketList().add(wallTModel);
            } else {
                ArrayList<TravelTicketPaymentModel> travelTicketList = new ArrayList<TravelTicketPaymentModel>();
                travelTicketList.add(wallTModel);
                paymentCacheBean.giftCardViewPageModel.setTravelTicketList(travelTicketList);
            }

            // The wallet total is the wallet's available amount when mIsAvailable holds and 0
            // otherwise; with no wallet entry the total is 0 and walletMoneyOfPaymentWayID is
            // empty.
            if (wallTModel.mIsAvailable) {
                paymentCacheBean.giftCardViewPageModel.setWalletMoneyOfTotal(new PriceType(wallTModel.getAvailableAmount().priceValue));
            } else {
                paymentCacheBean.giftCardViewPageModel.getWalletMoneyOfTotal().priceValue = 0;
            }
            paymentCacheBean.walletMoneyOfPaymentWayID = wallTModel.mPaymentID;
        } else {
            paymentCacheBean.giftCardViewPageModel.getWalletMoneyOfTotal().priceValue = 0;
            paymentCacheBean.walletMoneyOfPaymentWayID = "";
        }

        // Recomputes the travel total from the list just built, replacing the ticketAmount set
        // from ticketInfoModel above.
        reCalcTicketTotalAmount(paymentCacheBean);
        //cash
        if (!paymentListSearchResponse.cashInfoList.isEmpty()) {
            // Only the first cash and first guarantee entries are kept; the bean's previous models
            // stay when a list is empty.
            paymentCacheBean.cashInfoModel = paymentListSearchResponse.cashInfoList.get(0).clone();
        }
        //担保支付
        if (!paymentListSearchResponse.guaranteeInfoList.isEmpty()) {
            paymentCacheBean.guaranteeInfoModel = paymentListSearchResponse.guaranteeInfoList.get(0).clone();
        }
        // 历史最近使用支付方式
        processLastPayTypeInfo(paymentCacheBean, paymentListSearchResponse);

        //非预授权且没有可用卡列表时，判断白名单限卡
        if (!paymentCacheBean.isSupportPrePay && allCreditCardModels.isEmpty()) {
            // With no prepay and no used card, a whitelist restriction and no default pay info set
            // isRestrictCardSplit; defaultPayInfo here is what the bean held before
            // buildDefaultSelectPayInfo runs below. The next steps depend on order:
            // initSupportPayType fills supportPayList, which buildDefaultSelectPayInfo and
            // buildPayRecommend read, and buildPayRecommend also needs the defaultPayInfo set just
            // before it.
            if (PayUtil.isPayRestrictWhite(paymentCacheBean)
                    && null == paymentCacheBean.defaultPayInfo) {
                paymentCacheBean.isRestrictCardSplit = true;
            }
        }

        // 储存支付方式信息
        paymentCacheBean.supportPayList = initSupportPayType(paymentCacheBean, paymentListSearchResponse.showSortList, paymentListSearchResponse.payEType);

        // 默认选择的支付方式
        buildDefaultSelectPayInfo(paymentCacheBean, paymentListSearchResponse);

        // 智能推荐
        buildPayRecommend(paymentCacheBean, paymentListSearchResponse);

        // 生物信息
        if (paymentListSearchResponse.touchPayInfoModel != null) {
            // Finger pay counts as open only when touchPayStatus is exactly 0; the pay token is
            // stored as given.
            paymentCacheBean.payUserVerifyInfoModel.getPayAccountInfoModel().setHasOpenFingerPay(paymentListSearchResponse.touchPayInfoModel.touchPayStatus == 0);
            paymentCacheBean.payUserVerifyInfoModel.getPayAccountInfoModel().setPayToken(paymentListSearchResponse.touchPayInfoModel.payToken);
        }
        //优惠信息
        if (paymentListSearchResponse.pDiscountInfoList != null) {
            // discountInfoList is replaced only when the response has a list, so a null list
            // leaves the earlier value.
            paymentCacheBean.discountInfoList = paymentListSearchResponse.pDiscountInfoList;
        }
        // abTestInfo
        mPaymentCacheBean.originAbTestInfo = paymentListSearchResponse.abTestInfo;
        // The raw A/B string is stored first, so originAbTestInfo is set even if parsing fails; a
        // fastjson parse error is logged with its message and leaves abTestInfo as it was. Both
        // are written through mPaymentCacheBean, which is the same object as the argument when
        // called from handlerData.
        try {
            if (!StringUtil.emptyOrNull(paymentListSearchResponse.abTestInfo)) {
                ABTestInfo abTestInfo = JSON.parseObject(paymentListSearchResponse.abTestInfo, ABTestInfo.class);
                mPaymentCacheBean.abTestInfo = abTestInfo;
            }
        } catch (Exception e) {
            PayLogTraceUtil.logTrace("o_pay_abTestInfo_parse_error", Pair.create("exception", e.getMessage()));
            e.printStackTrace();
        }
        // 初始化优惠券列表
        DiscountUtils.INSTANCE.initDiscountAndRecommendList(paymentCacheBean, paymentListSearchResponse.recommendList,
                paymentListSearchResponse.specifyRecommendInfo, paymentListSearchResponse.pointZoneModel);

        mPaymentCacheBean.isUnifiedParams = paymentListSearchResponse.isUnified;
    }

    // 资方融资
    private void buildPayTakeSpend(PaymentCacheBean paymentCacheBean, PaymentListSearchResponse paymentListSearchResponse) {
        if (ASMUtils.getInterface("e069ad3e1b4bda50b0b67295bbc9ea06", 6) != null) {
            ASMUtils.getInterface("e069ad3e1b4bda50b0b67295bbc9ea06", 6).accessFunc(6, new Object[]{paymentCacheBean, paymentListSearchResponse}, this);
            return;
        }

        // Builds the take-spend model from the first fncExPayWayInfoList entry, creating the view
        // model when the bean has none. It runs inside the payEType loop, so the still-to-pay
        // amount it reads comes before the gift-card fields later in the fill are set for this
        // response.
        if (null == paymentCacheBean.takeSpendViewModel) {
            paymentCacheBean.takeSpendViewModel = new TakeSpendViewModel();
        }
        TakeSpendViewModel takeSpendViewModel = paymentCacheBean.takeSpendViewModel;
        if (paymentListSearchResponse != null && paymentListSearchResponse.fncExPayWayInfoList != null && !paymentListSearchResponse.fncExPayWayInfoList.isEmpty()) {
            takeSpendViewModel.financeExtendPayWayInformationModel = paymentListSearchResponse.fncExPayWayInfoList.get(0).clone();

            // PayTakeSendUtil derives the display info from the still-to-pay amount, the main
            // order amount and the finance entry.
            takeSpendViewModel.info =
                    PayTakeSendUtil.buildTakeSpendViewModel(paymentCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue,
                            paymentCacheBean.orderInfoModel.mainOrderAmount.priceValue,
                            takeSpendViewModel.financeExtendPayWayInformationModel);
            // Status bit 4 marks an account switch, with its text falling back to an empty string,
            // and bit 0x10 sets canActivate; for example status 0x14 sets both.
            paymentCacheBean.isTakeSpendSwitch = (takeSpendViewModel.financeExtendPayWayInformationModel.status & 4) == 4;
            if (paymentCacheBean.isTakeSpendSwitch) {   //  切换账户判断
                paymentCacheBean.takeSpendSwitchText = TextUtils.isEmpty(takeSpendViewModel.financeExtendPayWayInformationModel.fncExPaySwitchTxt) ? "" :takeSpendViewModel.financeExtendPayWayInformationModel.fncExPaySwitchTxt;
            }
            takeSpendViewModel.canActivate = (takeSpendViewModel.financeExtendPayWayInformationModel.status
                    & 0x10) == 16;

            // 立减配置
            paymentCacheBean.stageInfoModel.allCoupons = takeSpendViewModel.financeExtendPayWayInformationModel.couponInfoList;
            // The coupon list and realSource for stages are taken from the same first entry.
            paymentCacheBean.stageInfoModel.realSource = paymentListSearchResponse.fncExPayWayInfoList.get(0).realSource;
        } else {
            // With no finance entry, status is reset to 0, so none of the status bits read
            // elsewhere are set.
            takeSpendViewModel.financeExtendPayWayInformationModel.status = 0;
            LogUtil.d("PayFncExPayWayInfoList", "No FncExPayWay data");
        }
    }

    /**
     * Resets the travel total to 0 and adds the available amount of each available ticket of type
     * X or Y; other types, and unavailable tickets, add nothing. For example an available X of 50,
     * an unavailable Y of 30 and an available ticket of another type give 50.
     */
    private void reCalcTicketTotalAmount(PaymentCacheBean bean) {
        if (ASMUtils.getInterface("e069ad3e1b4bda50b0b67295bbc9ea06", 7) != null) {
            ASMUtils.getInterface("e069ad3e1b4bda50b0b67295bbc9ea06", 7).accessFunc(7, new Object[]{bean}, this);
            return;
        }
        if (null == bean) {
            return;
        }
        //旅行券总金额初始化
        bean.giftCardViewPageModel.getTravelMoneyOfTotal().priceValue = 0;

        for (TravelTicketPaymentModel item : bean.giftCardViewPageModel.getTravelTicketList()) {
            if (item.mIsAvailable && (item.mTicketType == TravelTicketTypeEnum.X
                    || item.mTicketType == TravelTicketTypeEnum.Y)) {
                //计算旅行券金额  如果是X型 或者Y型 记录金额
                bean.giftCardViewPageModel.getTravelMoneyOfTotal().priceValue += item.getAvailableAmount().priceValue;
            }
        }
    }

    /**
     * Chooses the last-used payment only when the bean has none yet, checking in a fixed order and
     * stopping at the first hit: a card with cardStatusMap bit 0x80, a third-party entry with
     * thirdTypeStatus bit 1 and a known ID, a finance entry with status bit 8, a cash entry with
     * cashStatus bit 1, then the first guarantee entry. Its codes are the supportPayType bits,
     * such as 2 for a card.
     */
    private void processLastPayTypeInfo(PaymentCacheBean paymentCacheBean, PaymentListSearchResponse paymentListSearchResponse) {
        if (ASMUtils.getInterface("e069ad3e1b4bda50b0b67295bbc9ea06", 8) != null) {
            ASMUtils.getInterface("e069ad3e1b4bda50b0b67295bbc9ea06", 8).accessFunc(8, new Object[]{paymentCacheBean, paymentListSearchResponse}, this);
            return;
        }
        if (paymentCacheBean == null || paymentListSearchResponse == null)
            return;
        //信用卡
        for (CreditCardModel model : paymentListSearchResponse.creditCardList) {
            // A card match carries its own view item, built with the prepay flag; every other kind
            // passes null for the card.
            if (paymentCacheBean.lastPayInfoModel == null && (model.cardStatusMap & 0x80) == 128) {
                PayInfoModel payInfo = new PayInfoModel(2, PaymentDBUtil.getCardViewModelFromResponseModel(model,
                        paymentCacheBean.isSupportPrePay), model.brandId);
                paymentCacheBean.lastPayInfoModel = payInfo;
                return;
            }
        }

        // 第三方
        if (paymentCacheBean.lastPayInfoModel == null && paymentListSearchResponse.thirdPartyList != null && paymentListSearchResponse.thirdPartyList.size() > 0) {
            for (ThirdPartyInformationModel thirdPartyInformationModel : paymentListSearchResponse.thirdPartyList) {

                // A flagged entry whose ID matches none of the known constants is skipped and the
                // loop moves on to the next entry.
                if ((thirdPartyInformationModel.thirdTypeStatus & 1) == 1) {
                    if (EB_MobileAlipay.equalsIgnoreCase(thirdPartyInformationModel.paymentWayID)
                            || OGP_Alipay.equalsIgnoreCase(thirdPartyInformationModel.paymentWayID)) {  //  支付宝
                        paymentCacheBean.lastPayInfoModel = new PayInfoModel(4, null, thirdPartyInformationModel.brandId);
                        return;
                    } else if (WechatScanCode.equalsIgnoreCase(thirdPartyInformationModel.paymentWayID)
                            || OGP_WechatScanCode.equalsIgnoreCase(thirdPartyInformationModel.paymentWayID)) {  //  微信支付
                        paymentCacheBean.lastPayInfoModel = new PayInfoModel(8, null, thirdPartyInformationModel.brandId);
                        return;
                    } else if (BaiduWallet.equalsIgnoreCase(thirdPartyInformationModel.paymentWayID)) {//百度钱包
                        paymentCacheBean.lastPayInfoModel = new PayInfoModel(256, null, thirdPartyInformationModel.brandId);
                        return;
                    } else if (QQWallet.equalsIgnoreCase(thirdPartyInformationModel.paymentWayID)) {  // qq钱包
                        paymentCacheBean.lastPayInfoModel = new PayInfoModel(1024, null, thirdPartyInformationModel.brandId);
                        return;
                    } else if (CCBMobile.equalsIgnoreCase(thirdPartyInformationModel.paymentWayID)) { //建行
                        paymentCacheBean.lastPayInfoModel = new PayInfoModel(8192, null, thirdPartyInformationModel.brandId);
                        return;
                    } else if (SamsungPay.equalsIgnoreCase(thirdPartyInformationModel.paymentWayID)) { //  三星支付
                        paymentCacheBean.lastPayInfoModel = new PayInfoModel(2048, null, thirdPartyInformationModel.brandId);
                        return;
                    } else if (QuickPass.equalsIgnoreCase(thirdPartyInformationModel.paymentWayID)) { //  云闪付支付
                        paymentCacheBean.lastPayInfoModel = new PayInfoModel(32768, null, thirdPartyInformationModel.brandId);
                        return;
                    } else if (MiPay.equalsIgnoreCase(thirdPartyInformationModel.paymentWayID)) { //  小米支付
                        paymentCacheBean.lastPayInfoModel = new PayInfoModel(65536, null, thirdPartyInformationModel.brandId);
                        return;
                    } else if (HuaweiPay.equalsIgnoreCase(thirdPartyInformationModel.paymentWayID)) { //  华为支付
                        paymentCacheBean.lastPayInfoModel = new PayInfoModel(131072, null, thirdPartyInformationModel.brandId);
                        return;
                    }
                }
            }
        }

        //资方融资
        if (paymentCacheBean.lastPayInfoModel == null &&
                paymentListSearchResponse.fncExPayWayInfoList != null &&
                paymentListSearchResponse.fncExPayWayInfoList.size() > 0) {
            for (FinanceExtendPayWayInformationModel financeExtendPayWayInformationModel : paymentListSearchResponse.fncExPayWayInfoList) {
                // The first finance entry with status bit 8 wins, with code 512 and its brand.
                if ((financeExtendPayWayInformationModel.status & 8) == 8) {
                    paymentCacheBean.lastPayInfoModel = new PayInfoModel(512, null, financeExtendPayWayInformationModel.brandId);
                    return;
                }
            }
        }

        //cash
        if (paymentCacheBean.lastPayInfoModel == null &&
                paymentListSearchResponse.cashInfoList != null &&
                paymentListSearchResponse.cashInfoList.size() > 0) {
            for (CashABInformationModel cashABInformationModel : paymentListSearchResponse.cashInfoList) {
                // The first cash entry with cashStatus bit 1 wins, with code 16.
                if ((cashABInformationModel.cashStatus & 1) == 1) {
                    paymentCacheBean.lastPayInfoModel = new PayInfoModel(16,
                            null, cashABInformationModel.brandId);
                    return;
                }
            }
        }

        //担保支付
        if (paymentCacheBean.lastPayInfoModel == null &&
                paymentListSearchResponse.guaranteeInfoList != null &&
                paymentListSearchResponse.guaranteeInfoList.size() > 0) {
            // The guarantee fallback takes the first entry's brand without testing any status, so
            // any non-empty guarantee list yields a last-used value when nothing earlier matched.
            paymentCacheBean.lastPayInfoModel = new PayInfoModel(128,
                    null, paymentListSearchResponse.guaranteeInfoList.get(0).brandId);
        }
    }

    // 界面显示的支付方式
    private List<Integer> initSupportPayType(PaymentCacheBean paymentCacheBean, List<ShowSortEntityModel> showSortModelList, int payEType) {
        if (ASMUtils.getInterface("e069ad3e1b4bda50b0b67295bbc9ea06", 9) != null) {
            return (List<Integer>) ASMUtils.getInterface("e069ad3e1b4bda50b0b67295bbc9ea06", 9).accessFunc(9, new Object[]{paymentCacheBean, showSortModelList, payEType}, this);
        }
        // Maps supportPayType bits to display ids: 256 to 7, 8 to 4, 2 to 1 and 2, 4 to 3, 16 to
        // 5, 128 to 6, 512 to 12, 1024 to 13, 8192 to 10, 2048 to 14, 131072 to 19, 65536 to 22
        // and 32768 to 21. The list is reordered by PayUtil.sortSupportPayType when it has two or
        // more ids, and prepay then removes the ids it does not allow.
        List<Integer> showPayTypeList = new ArrayList<>();
        boolean needPrePay = paymentCacheBean.isSupportPrePay;
        int supportPayType = paymentCacheBean.supportPayType;
        // A value of 0 or 1 yields an empty list; the 1 and 0x40 bits set by the Traval and Wallet
        // cases are not mapped to any id here.
        if (supportPayType > 1) {
            if (PaymentType.containPayType(supportPayType, 256)) {   //  百度钱包
                showPayTypeList.add(7);
            }
            if (PaymentType.containPayType(supportPayType, 8) && ThirdPayUtilsKt.isShowWeChat()) {   //  微信
                showPayTypeList.add(4);
            }
            // Card support splits into two ids by payEType rather than supportPayType: payEType
            // bit 512 adds 1 and bit 1024 adds 2, so a payEType with neither adds no card id even
            // when bit 2 is set.
            if (PaymentType.containPayType(supportPayType, 2)) {   // 卡基础
                if (PaymentType.containPayType(payEType, 512)) {//  人民币信用卡
                    showPayTypeList.add(1);
                }
                if (PaymentType.containPayType(payEType, 1024)) {//  外币信用卡
                    showPayTypeList.add(2);
                }
            }

            if (PaymentType.containPayType(supportPayType, 4) && ThirdPayUtilsKt.isShowAliPay()) {   // 支付宝
                showPayTypeList.add(3);
            }
            if (PaymentType.containPayType(supportPayType, 16)) {    //  现金及诚意支付
                showPayTypeList.add(5);
            }
            if (PaymentType.containPayType(supportPayType, 128)) {    //  担保支付
                showPayTypeList.add(6);
            }
            if (PaymentType.containPayType(supportPayType, 512)) {    //  资方融资
                showPayTypeList.add(12);
            }
            // Bit 1024 also needs QQPayWorker to report support, and bit 8 above repeats the
            // isShowWeChat check; the fill step did not test QQPayWorker.
            if (PaymentType.containPayType(supportPayType, 1024) && QQPayWorker.INSTANCE.isSupportQQWallet()) {    //  QQ钱包
                showPayTypeList.add(13);
            }
            if (PaymentType.containPayType(supportPayType, 8192)) {    //  建行直连
                showPayTypeList.add(10);
            }
            if (PaymentType.containPayType(supportPayType, 2048)) {   //  三星支付
                showPayTypeList.add(14);
            }
            if (PaymentType.containPayType(supportPayType, 131072)) {   //  华为支付
                showPayTypeList.add(19);
            }
            if (PaymentType.containPayType(supportPayType, 65536)) {   //  小米支付
                showPayTypeList.add(22);
            }
            if (PaymentType.containPayType(supportPayType, 32768)) {   //  云闪付支付
                showPayTypeList.add(21);
            }
        }

        // Sorting is skipped for zero or one id, since there is nothing to order.
        if (showPayTypeList.size() > 1) {
            showPayTypeList = PayUtil.sortSupportPayType(paymentCacheBean, showPayTypeList, showSortModelList);
        }

        // Under prepay the ids of kinds the fill step gated are removed, and id 3 also goes when
        // PackageUtils.isAlipayLocalInstalled returns false. Integer.valueOf makes remove take the
        // value rather than an index; remove(7) with an int would delete the eighth element
        // instead.
        if (needPrePay) { //预授权时过滤不支持的支付方式
            showPayTypeList.remove(Integer.valueOf(7));
            showPayTypeList.remove(Integer.valueOf(5));
            showPayTypeList.remove(Integer.valueOf(6));
            showPayTypeList.remove(Integer.valueOf(12));
            showPayTypeList.remove(Integer.valueOf(13));
            showPayTypeList.remove(Integer.valueOf(10));
            showPayTypeList.remove(Integer.valueOf(14));
            showPayTypeList.remove(Integer.valueOf(21));
            showPayTypeList.remove(Integer.valueOf(22));
            showPayTypeList.remove(Integer.valueOf(19));
            if (!(PackageUtils.isAlipayLocalInstalled())) {
                showPayTypeList.remove(Integer.valueOf(3));
            }
        }

        return showPayTypeList;
    }

    // 如果指定默认支付方式，使用指定的支付方式；只支持资方融资时默认选中资方融资
    private void buildDefaultSelectPayInfo(PaymentCacheBean paymentCacheBean, PaymentListSearchResponse paymentListSearchResponse) {
        if (ASMUtils.getInterface("e069ad3e1b4bda50b0b67295bbc9ea06", 10) != null) {
            ASMUtils.getInterface("e069ad3e1b4bda50b0b67295bbc9ea06", 10).accessFunc(10, new Object[]{paymentCacheBean, paymentListSearchResponse}, this);
            return;
        }
        // Sets defaultPayInfo from the first selectPaytypeList entry by matching its paymentWayID,
        // in order, against third-party entries, the first cash, guarantee and finance entries,
        // and then the card lists, with payType 0 meaning not matched yet. With no selected entry,
        // a supportPayList holding only id 12 makes finance the default with code 512; otherwise
        // defaultPayInfo is left as it was.
        int payType = 0;
        PayInfoModel payInfoModel = null;
        String brandId = "";
        //指定默认支付方式 直接按照指定的支付方式显示
        if (paymentCacheBean != null && paymentListSearchResponse != null
                && paymentListSearchResponse.selectPaytypeList != null
                && paymentListSearchResponse.selectPaytypeList.size() > 0) {

            SelectPayTypeInfoModel defaultPayModel = paymentListSearchResponse.selectPaytypeList.get(0);
            // Both coupon flags need isCouponSelected, taken from merchantSupport bit 0x200.
            // cardStatusBitMap 4 sets both; 5 sets only isCouponSelectedForPayType, because the
            // new-card flag needs the whole bitmap to equal 4.
            paymentCacheBean.isCouponSelectedForPayType = paymentCacheBean.isCouponSelected && ((defaultPayModel.cardStatusBitMap & 4) == 4);
            paymentCacheBean.isCouponSelectedNewCard = paymentCacheBean.isCouponSelected && (defaultPayModel.cardStatusBitMap == 4);

            // An empty paymentWayID sets defaultPayInfo to null and stops; the coupon flags above
            // are still set.
            if (TextUtils.isEmpty(defaultPayModel.paymentWayID)) {
                paymentCacheBean.defaultPayInfo = payInfoModel;
                return;
            }

            CreditCardViewItemModel cardItem = null;
            //根据 SelectPayTypeInfoModel 的 paymentWayID 判断指定的是哪一种支付方式
            payInfoModel = new PayInfoModel();

            // Third-party matching runs only when thirdPayViewModels is non-empty. The ID must
            // equal a thirdPartyList ID exactly; its kind then picks the bit passed to
            // PaymentUtil.shouldRedirectToCard along with whether that kind can show, and the
            // returned model supplies payType, card item and brand.
            if (paymentCacheBean.thirdPayViewModels != null && paymentCacheBean.thirdPayViewModels.size() > 0) {
                for (ThirdPartyInformationModel model : paymentListSearchResponse.thirdPartyList) {
                    if (defaultPayModel.paymentWayID.equals(model.paymentWayID)) {
                        if ((EB_MobileAlipay.equalsIgnoreCase(defaultPayModel.paymentWayID)
                                || OGP_Alipay.equalsIgnoreCase(defaultPayModel.paymentWayID))) {//支付宝
                            payInfoModel = PaymentUtil.shouldRedirectToCard(paymentCacheBean, 4, ThirdPayUtilsKt.isShowAliPay());
                        } else if (WechatScanCode.equalsIgnoreCase(defaultPayModel.paymentWayID)
                                || OGP_WechatScanCode.equalsIgnoreCase(defaultPayModel.paymentWayID)) {//微信
                            payInfoModel = PaymentUtil.shouldRedirectToCard(paymentCacheBean, 8, ThirdPayUtilsKt.isShowWeChat());
                        } else if (BaiduWallet.equalsIgnoreCase(defaultPayModel.paymentWayID)) {//百度钱包
                            payInfoModel = PaymentUtil.shouldRedirectToCard(paymentCacheBean, 256, true);
                        } else if (QQWallet.equalsIgnoreCase(defaultPayModel.paymentWayID)) {//qq钱包
                            payInfoModel = PaymentUtil.shouldRedirectToCard(paymentCacheBean, 1024, QQPayWorker.INSTANCE.isSupportQQWallet());
                        } else if (CCBMobile.equalsIgnoreCase(defaultPayModel.paymentWayID)) {//建行
                            payInfoModel = PaymentUtil.shouldRedirectToCard(paymentCacheBean, 8192, true);
                        } else if (SamsungPay.equalsIgnoreCase(defaultPayModel.paymentWayID)) {//三星
                            payInfoModel = PaymentUtil.shouldRedirectToCard(paymentCacheBean, 2048, UnionPayWorker.Companion.getIUnionPayWorker().isSupportSamsungPay());
                        } else if (QuickPass.equalsIgnoreCase(defaultPayModel.paymentWayID)) {//云闪付
                            payInfoModel = PaymentUtil.shouldRedirectToCard(paymentCacheBean, 32768, UnionPayWorker.Companion.getIUnionPayWorker().isSupportQuickPass(FoundationContextHolder.context));
                        } else if (MiPay.equalsIgnoreCase(defaultPayModel.paymentWayID)) {//小米
                            payInfoModel = PaymentUtil.shouldRedirectToCard(paymentCacheBean, 65536, UnionPayWorker.Companion.getIUnionPayWorker().isSupportMiPay());
                        } else if (HuaweiPay.equalsIgnoreCase(defaultPayModel.paymentWayID)) {//华为
                            payInfoModel = PaymentUtil.shouldRedirectToCard(paymentCacheBean, 131072, UnionPayWorker.Companion.getIUnionPayWorker().isSupportHuaweiPay());
                        }
                        break;
                    }
                }
            }

            // When no third-party branch ran, these come from the freshly constructed
            // PayInfoModel, and each step below runs only while payType is still 0.
            payType = payInfoModel.selectPayType;
            cardItem = payInfoModel.selectCardModel;
            brandId = payInfoModel.brandId;

            //现金及诚意支付
            if (payType == 0 && paymentListSearchResponse.cashInfoList != null
                    && paymentListSearchResponse.cashInfoList != null && paymentListSearchResponse.cashInfoList.size() > 0
                    && paymentListSearchResponse.cashInfoList.get(0).paymentWayID.equals(defaultPayModel.paymentWayID)) {
                // Cash, guarantee and finance are matched only against the first entry of their
                // lists, giving codes 16, 128 and 512 with that entry's brand.
                payType = 16;
                brandId = paymentListSearchResponse.cashInfoList.get(0).brandId;
            }
            //担保支付
            if (payType == 0 && paymentListSearchResponse.guaranteeInfoList != null
                    && paymentListSearchResponse.guaranteeInfoList != null && paymentListSearchResponse.guaranteeInfoList.size() > 0
                    && defaultPayModel.paymentWayID.equals(paymentListSearchResponse.guaranteeInfoList.get(0).paymentWayID)) {
                payType = 128;
                brandId = paymentListSearchResponse.guaranteeInfoList.get(0).brandId;
            }
            //资方融资
            if (payType == 0 && paymentListSearchResponse.fncExPayWayInfoList != null
                    && paymentListSearchResponse.fncExPayWayInfoList.size() > 0
                    && defaultPayModel.paymentWayID.equals(paymentListSearchResponse.fncExPayWayInfoList.get(0).paymentWayID)) {
                payType = 512;
                brandId = paymentListSearchResponse.fncExPayWayInfoList.get(0).brandId;
            }

            // Cards are tried last. With cardStatusBitMap bit 1 the entry names a used card, which
            // must match paymentWayID, original bank code and cardInfoId; otherwise the first
            // credit card with the same paymentWayID wins, then the first debit card. A matched
            // card gives code 2 and a clone of its view item.
            if (payType == 0
                    && paymentListSearchResponse.creditCardList != null && paymentListSearchResponse.creditCardList.size() > 0) {
                if ((defaultPayModel.cardStatusBitMap & 1) == 1
                        && paymentCacheBean.bankListOfUsed != null && paymentCacheBean.bankListOfUsed.size() > 0) {//只有选择常用卡才需要判断指定的常用卡
                    for (CreditCardViewItemModel model : paymentCacheBean.bankListOfUsed) {
                        if (!model.paymentWayID.equals(defaultPayModel.paymentWayID))
                            continue;
                        if (!defaultPayModel.bankCode.equals(model.getOriginalBankCode())) {
                            continue;
                        }
                        // A used card that differs in paymentWayID, bank code or cardInfoId, as
                        // judged by CreditCardUtil.isSamesCardinfoId, is skipped.
                        if (!CreditCardUtil.isSamesCardinfoId(model.cardInfoId, defaultPayModel.sCardInfoId, true)) {
                            continue;
                        }
                        //paymentWayID、bankCode、cardInfoId 都相同时才为同一张常用卡
                        payType = 2;
                        brandId = model.brandId;
                        cardItem = model.clone();
                        break;
                    }
                } else {
                    // Without bit 1 only paymentWayID is compared, and the credit list is searched
                    // before the debit list.
                    if (paymentCacheBean.bankListOfCredit != null && paymentCacheBean.bankListOfCredit.size() > 0) {//其他按paymentWayID匹配
                        for (CreditCardViewItemModel model : paymentCacheBean.bankListOfCredit) {
                            if (!model.paymentWayID.equals(defaultPayModel.paymentWayID))
                                continue;
                            payType = 2;
                            brandId = model.brandId;
                            cardItem = model.clone();
                            break;
                        }
                    }
                    if (payType == 0
                            && paymentCacheBean.bankListOfDebit != null && paymentCacheBean.bankListOfDebit.size() > 0) {
                        for (CreditCardViewItemModel debitModel : paymentCacheBean.bankListOfDebit) {
                            if (!debitModel.paymentWayID.equals(defaultPayModel.paymentWayID))
                                continue;
                            payType = 2;
                            brandId = debitModel.brandId;
                            cardItem = debitModel.clone();
                            break;
                        }
                    }
                }
            }

            // For any found code, cards included, selectThirdPayViewModel is set from
            // getThirdPayViewModelByPayType; no match leaves defaultPayInfo null.
            if (payType != 0) {
                paymentCacheBean.selectThirdPayViewModel = paymentCacheBean.getThirdPayViewModelByPayType(payType);
                payInfoModel = new PayInfoModel(payType, cardItem, brandId);
            } else {
                payInfoModel = null;
            }
            paymentCacheBean.defaultPayInfo = payInfoModel;
        } else if (PayUtil.supportOnly(paymentCacheBean.supportPayList, 12)) {
            // Finance-only fallback: the brand comes from the first fncExPayWayInfoList entry when
            // there is one and stays empty otherwise.
            brandId = "";
            if (paymentListSearchResponse != null && paymentListSearchResponse.fncExPayWayInfoList.size() > 0) {
                FinanceExtendPayWayInformationModel fianceModel = paymentListSearchResponse.fncExPayWayInfoList.get(0);
                if (null != fianceModel) {
                    brandId = fianceModel.brandId;
                }
            }
            paymentCacheBean.defaultPayInfo = new PayInfoModel(512, null, brandId);
        }
    }

    // 智能推荐  储存支付方式信息
    private void buildPayRecommend(PaymentCacheBean paymentCacheBean, PaymentListSearchResponse paymentListSearchResponse) {
        if (ASMUtils.getInterface("e069ad3e1b4bda50b0b67295bbc9ea06", 11) != null) {
            ASMUtils.getInterface("e069ad3e1b4bda50b0b67295bbc9ea06", 11).accessFunc(11, new Object[]{paymentCacheBean, paymentListSearchResponse}, this);
            return;
        }
        // Decides whether to recommend from the first recommendList entry. It needs a non-empty
        // list, a defaultPayInfo, recommend text, a non-empty supportPayList and a status that
        // targets a type, a used card or a card sub-type; it then checks the target is available
        // and, for cards, stores the matching item in cardViewItemModel. Every exit assigns
        // hasRecommend, so the flag reflects this response.
        if (paymentCacheBean.recommendViewModel == null) {
            paymentCacheBean.recommendViewModel = new RecommendViewModel();
        }
        RecommendViewModel recommendViewModel = paymentCacheBean.recommendViewModel;

        //默认没有走智能推荐
        if (paymentListSearchResponse == null
                || paymentListSearchResponse.recommendList == null
                || paymentListSearchResponse.recommendList.isEmpty()) {
            recommendViewModel.hasRecommend = false;
            LogUtil.d("PayRecommend", "No recommend data");
            return;
        }
        //没有默认支付方式时无推荐
        if (paymentCacheBean.defaultPayInfo == null) {
            recommendViewModel.hasRecommend = false;
            LogUtil.d("PayRecommend", "No defaultPayInfo");
            return;
        }

        RecommendModel srecommendModel = paymentListSearchResponse.recommendList.get(0);

        recommendViewModel.recommendText = srecommendModel.recommendText;
        recommendViewModel.recommendStatus = srecommendModel.recommendStatus;
        recommendViewModel.recommendCategory = srecommendModel.category;
        String brandId = srecommendModel.brandID;
        String cardInfoId = srecommendModel.sCardInfoId;

        //没有提示文本
        recommendViewModel.hasRecommend = !TextUtils.isEmpty(recommendViewModel.recommendText)
                && paymentCacheBean.supportPayList != null && !paymentCacheBean.supportPayList.isEmpty();
        // hasRecommend set on the line above is the value kept if a card branch below finds its
        // match.
        if (!recommendViewModel.hasRecommend) {
            LogUtil.d("PayRecommend", "No recommend pay type, cuz recommendText is empty || supportPayList is empty");
            return;
        }

        //并不包括默认推荐
        if (!recommendViewModel.isRecommendToType() && !recommendViewModel.isRecommendToUsedCard() && !recommendViewModel.isRecommendToSubType()) {
            recommendViewModel.hasRecommend = false;
            LogUtil.d("PayRecommend", "No recommend pay type, cuz recommendStatus is " + recommendViewModel.recommendStatus);
            return;
        }

        //推荐到支付方式
        if (recommendViewModel.isRecommendToType()) {
            // Categories 1, 2, 5, 6 and 12 are checked directly in supportPayList, with 12 also
            // refused while isTakeSpendSwitch is set; any other category is looked up as a
            // third-party view model and recommended only if one exists and is not under
            // maintenance.
            switch (recommendViewModel.recommendCategory) {
                case 1:
                    recommendViewModel.hasRecommend = paymentCacheBean.supportPayList.contains(1);
                    break;
                case 2:
                    recommendViewModel.hasRecommend = paymentCacheBean.supportPayList.contains(2);
                    break;
                case 5:
                    recommendViewModel.hasRecommend = paymentCacheBean.supportPayList.contains(5);
                    break;
                case 6:
                    recommendViewModel.hasRecommend = paymentCacheBean.supportPayList.contains(6);
                    break;
                case 12:
                    recommendViewModel.hasRecommend = paymentCacheBean.supportPayList.contains(12);
                    if(recommendViewModel.hasRecommend) {
                        recommendViewModel.hasRecommend = !paymentCacheBean.isTakeSpendSwitch;
                    }
                    break;
                default:
                    ThirdPayViewModel payViewModel = paymentCacheBean.getThirdPayViewModel(recommendViewModel.recommendCategory);
                    if (null != payViewModel) {
                        recommendViewModel.hasRecommend = !payViewModel.isMaintain;
                    } else {
                        recommendViewModel.hasRecommend = false;
                    }
                    break;
            }
            if (!recommendViewModel.hasRecommend) {
                LogUtil.d("PayRecommend", "No recommend pay type, cuz recommend payType but category is " + recommendViewModel.recommendCategory);
            }
            return;
        }

        //推荐到信用卡、储值卡
        int cardTypeCategory = 0;
        // Category 1 means a credit card (CCD or CCY) and any other value a non-credit card; a
        // candidate must be of the same kind and not marked isCardSwitch. For example category 1
        // with a DC card is rejected.
        if (recommendViewModel.recommendCategory == 1) {
            cardTypeCategory = 1;
        }
        // Cleared first, so a card from an earlier call is not kept when nothing matches now.
        recommendViewModel.cardViewItemModel = null;

        // A used-card recommendation is matched by sCardInfoId over bankListOfUsed; the first card
        // that also passes the kind check is stored and hasRecommend stays true.
        if (recommendViewModel.isRecommendToUsedCard()) { //  常用卡 sCardInfoId
            List<CreditCardViewItemModel> bankList = paymentCacheBean.bankListOfUsed;
            if (bankList == null || bankList.isEmpty()) {
                recommendViewModel.hasRecommend = false;
                LogUtil.d("PayRecommend", "No recommend pay type, cuz recommend usedCard, but bankListOfUsed is empty");
                return;
            }
            for (CreditCardViewItemModel item : bankList) {
                if (!CreditCardUtil.isSamesCardinfoId(cardInfoId, item.cardInfoId, true)) {
                    continue;
                }
                if ((cardTypeCategory == (item.cardTypeCategory == PaymentCardTypeCategoryEnum.CCY
                        || item.cardTypeCategory == PaymentCardTypeCategoryEnum.CCD ?
                        1 : 0))
                        && !item.isCardSwitch) {
                    recommendViewModel.cardViewItemModel = item;
                    return;
                }
            }
            recommendViewModel.hasRecommend = false;
            LogUtil.d("PayRecommend", "No recommend pay type, cuz recommend usedCard, but such card cardInfoId " + cardInfoId);
            return;
        }

        //推荐到信用卡 或者储值卡
        if (recommendViewModel.isRecommendToSubType()) {

            // A sub-type recommendation searches the credit list for category 1 and the debit list
            // otherwise, matching brandID on each item's payWayViewModel; an empty brandId or an
            // empty list ends with no recommendation.
            List<CreditCardViewItemModel> bankList = cardTypeCategory != 0 ? paymentCacheBean.bankListOfCredit : paymentCacheBean.bankListOfDebit;
            if (bankList == null || bankList.isEmpty() || TextUtils.isEmpty(brandId)) {
                recommendViewModel.hasRecommend = false;
                LogUtil.d("PayRecommend", "No recommend pay type, cuz recommend credit/debit card, but bankList is empty & brandId is" + brandId);
                return;
            }
            for (CreditCardViewItemModel item : bankList) {
                if (brandId.equals(item.payWayViewModel.brandID)
                        && (cardTypeCategory == (item.cardTypeCategory == PaymentCardTypeCategoryEnum.CCY
                        || item.cardTypeCategory == PaymentCardTypeCategoryEnum.CCD ?
                        1 : 0))
                        && !item.isCardSwitch) {
                    recommendViewModel.cardViewItemModel = item;
                    return;
                }
            }
            // Reached only when no card in the chosen list matched both brand and kind.
            recommendViewModel.hasRecommend = false;
            LogUtil.d("PayRecommend", "No recommend pay type, cuz recommend credit/debit card, but no such card brandId is " + brandId);
            return;
        }
    }

    /**
     * Parses orderInfoString as a JSON object and stores its merchantid value on the order's
     * common model. A null model or empty string does nothing; text that is not a JSON object is
     * logged as o_pay_assign_order_info_value_json_exception and leaves the merchant ID unchanged,
     * while a missing key stores optString's empty string.
     */
    public static void assignOrderInfoValue(PayOrderInfoViewModel payOrderInfoModel, String orderInfoString) {
        if (ASMUtils.getInterface("e069ad3e1b4bda50b0b67295bbc9ea06", 12) != null) {
            // Being static, this method's guard passes null as the target instead of this.
            ASMUtils.getInterface("e069ad3e1b4bda50b0b67295bbc9ea06", 12).accessFunc(12, new Object[]{payOrderInfoModel, orderInfoString}, null);
            return;
        }
        if (payOrderInfoModel == null || StringUtil.emptyOrNull(orderInfoString))
            return;

        try {
            JSONObject jObj = new JSONObject(orderInfoString);
            payOrderInfoModel.payOrderCommModel.setMerchantId(jObj.optString("merchantid"));
        } catch (JSONException e) {
            PayUbtLogUtilKt.payLogTrace
                    ("o_pay_assign_order_info_value_json_exception", null, null, null, null, null);
        }

    }
}
