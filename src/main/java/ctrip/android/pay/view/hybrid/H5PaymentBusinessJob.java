/*
 * Sends a hybrid page's numeric business code to the native payment job that handles it. Each of
 * the two doBusinessJob overloads first runs the parent's handling, then writes the code to the
 * payment file log and an action trace, then builds one job and calls its doJob with the request
 * data and listener. The Activity overload maps the code to an internal job number and then builds
 * the job from the activity. The H5Fragment overload matches the codes in one chain and builds
 * most jobs through H5PaymentBusinessJobProxy. A code an overload does not match sends
 * BusinessCode_Not_Exist with null data to the listener, if there is one, and no job runs.
 */
package ctrip.android.pay.view.hybrid;

import android.app.Activity;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.util.PayFileLogUtilKt;
import ctrip.android.pay.qrcode.job.GetPaySuccessInfoJob;
import ctrip.android.pay.qrcode.job.QRCodeShowCodeJob;
import ctrip.android.pay.qrcode.job.QRCodeTransferPwdJob;
import ctrip.android.pay.qrcode.job.QRCodeVerifyAlertJob;
import ctrip.android.pay.qrcode.job.StartQRCodeJob;
import ctrip.android.pay.qrcode.scan.job.ScanPaymentWalletCallback;
import ctrip.android.pay.view.hybrid.job.AbstractJob;
import ctrip.android.pay.view.hybrid.job.AppRapidPayJob;
import ctrip.android.pay.view.hybrid.job.CreateShortcutJob;
import ctrip.android.pay.view.hybrid.job.GetAwakeTypeJob;
import ctrip.android.pay.view.hybrid.job.GetBindCardStatusJob;
import ctrip.android.pay.view.hybrid.job.GetPayDataFromNativeJob;
import ctrip.android.pay.view.hybrid.job.GetRefundInfoJob;
import ctrip.android.pay.view.hybrid.job.GoWalletAndBindCardJob;
import ctrip.android.pay.view.hybrid.job.InformBindCardResultJob;
import ctrip.android.pay.view.hybrid.job.NFCAvailableJob;
import ctrip.android.pay.view.hybrid.job.NFCReadCardStartJob;
import ctrip.android.pay.view.hybrid.job.NFCReadCardStopJob;
import ctrip.android.pay.view.hybrid.job.OpenAliPayWithHoldJob;
import ctrip.android.pay.view.hybrid.job.OpenWeChatWithHoldJob;
import ctrip.android.pay.view.hybrid.job.PayAliAuthJob;
import ctrip.android.pay.view.hybrid.job.RealNameBindCardResult;
import ctrip.android.pay.view.hybrid.job.SetOrderSummaryToNativeJob;
import ctrip.android.pay.view.hybrid.job.SetPasswordResult;
import ctrip.android.pay.view.hybrid.job.SetPayDataToNativeJob;
import ctrip.android.pay.view.hybrid.job.StartFingerIdentifyJob;
import ctrip.android.pay.view.hybrid.job.StartMiniPayJob;
import ctrip.android.pay.view.hybrid.job.ThirdPayJob;
import ctrip.android.pay.view.hybrid.job.ThirdPaySignJob;
import ctrip.android.pay.view.hybrid.job.WalletBusinessFinishJob;
import ctrip.android.pay.view.hybrid.job.WeChatAuthCallBackJob;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.business.ubt.CtripActionLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class H5PaymentBusinessJob extends H5BusinessJob {
    /**
     * Both overloads match codes by exact string equality, so a new code needs a branch in the
     * H5Fragment chain and a case in both switches of the Activity overload before any job runs
     * for it.
     */
    public static final String BUSINESS_CODE_GET_PAY_DATA_FROM_NATIVE = "10000";
    public static final String BUSINESS_CODE_SET_PAY_DATA_TO_NATIVE = "10001";
    public static final String BUSINESS_CODE_SET_ORDERSUMMARY_TO_NATIVE = "10002";
    public static final String BUSINESS_CODE_APP_AWAKE_TYPE = "10003";
    /**
     * 11000 runs StartFingerIdentifyJob in both overloads.
     */
    public static final String BUSINESS_CODE_APP_FINGER_IDENTIFY = "11000";
    /**
     * 12000 is served by StartMiniPayJob in both overloads.
     */
    public static final String BUSINESS_CODE_GET_PAY_PASSWORD = "12000";
    public static final String BUSINESS_CODE_APP_RAPID_PAY = "13000";
    public static final String BUSINESS_CODE_INFORM_BIND_RESULT = "13001";
    public static final String BUSINESS_CODE_GET_BIND_CARD_STATUS = "13002";
    public static final String BUSINESS_CODE_GO_WALLET_AND_BIND_CARD = "13003";
    public static final String BUSINESS_CODE_THIRD_PAY_SIGN = "13005";
    public static final String BUSINESS_CODE_GET_REFUND_INFO = "14000";
    public static final String BUSINESS_CODE_THIRD_PAY = "16000";
    /**
     * 16001 is handled by WeChatAuthCallBackJob in both overloads.
     */
    public static final String BUSINESS_CODE_REAL_NAME_CALL_BACK = "16001";
    public static final String BUSINESS_CODE_OPEN_WECHAT_WITHHOLD = "17001";
    public static final String BUSINESS_CODE_GO_PAY_ALIPAY_AUTH = "17002";
    public static final String BUSINESS_CODE_OPEN_ALIPAY_WITHHOLD = "17003";
    public static final String BUSINESS_CODE_OPEN_PAY_SEQ = "18002";
    public static final String BUSINESS_CODE_REALNAME_BINDCARD_RESULT = "18003";
    public static final String BUSINESS_CODE_SET_PASSWORD_RESULT = "18004";
    /**
     * Codes 19001 to 19003 go to the NFC availability, read-start and read-stop jobs, in that
     * order.
     */
    public static final String BUSINESS_CODE_NFC_IS_AVAILABLE = "19001";
    public static final String BUSINESS_CODE_NFC_READ_CARD_START = "19002";
    public static final String BUSINESS_CODE_NFC_READ_CARD_CANCLE = "19003";
    // 钱包二维码模块3件套
    public static final String BUSINESS_CODE_START_QRPAY_ACTIVITY = "19100";
    /**
     * In both overloads, 19101 and 19102 are the only codes whose jobs also get the business code
     * as a constructor argument.
     */
    public static final String BUSINESS_CODE_SHOW_QRCODE_ACTIVITY = "19101";
    public static final String BUSINESS_CODE_TRANSFER_PWD_ACTIVITY = "19102";

    public static final String BUSINESS_CODE_QRPAY_SUCCESS_ACTIVITY = "19103";
    public static final String BUSINESS_CODE_QR_PAY_VERIFY_ALERT = "19104";
    public static final String BUSINESS_CODE_QR_CREATE_SHORTCUT = "19105";

    // 钱包业务结束流程
    public static final String BUSINESS_CODE_FINISH_WALLET_BIZ = "20000";
    /**
     * 20100 is served by ScanPaymentWalletCallback from the qrcode scan package.
     */
    public static final String BUSINESS_CODE_SCAN_PAY_WALLET_CALLBACK = "20100";

    /**
     * The string code becomes a job number, and the number becomes a job built with the activity.
     * For example, "19101" gives jobType 23 and then QRCodeShowCodeJob(activity, "19101"). A null
     * code makes the string switch throw NullPointerException, but only after the parent call and
     * both logs have already run.
     */
    @Override
    public void doBusinessJob(Activity activity, String businessCode, JSONObject businessData, BusinessResultListener businessResultListener) throws JSONException {
        if (ASMUtils.getInterface("8563bd8db342c839cde10bc4222d7737", 1) != null) {
            ASMUtils.getInterface("8563bd8db342c839cde10bc4222d7737", 1).accessFunc(1, new Object[]{activity, businessCode, businessData, businessResultListener}, this);
            return;
        }

        // The parent's handling runs first for every code, whether or not this class knows it.
        super.doBusinessJob(activity, businessCode, businessData, businessResultListener);
        // Both logs record the raw code, even when it turns out to be unknown.
        PayFileLogUtilKt.payFileWritePaymentLog("HYBRID_LOG_TAG | doBusinessJob() businessCode=" + businessCode);
        CtripActionLogUtil.logTrace("o_pay_crn_doBusinessJob", "businessCode " + businessCode);

        // The job stays null for an unknown code, so the final doJob call is skipped.
        AbstractJob job =  null;
        // -1 marks an unknown code; the second switch sends it to its default branch and the
        // listener's Not_Exist reply.
        int jobType = -1;
        // The numbers 0 to 29 only tie this switch to the next one, so both must change together.
        // A number assigned here with no case below would get the Not_Exist reply.
        switch (businessCode) {
            case BUSINESS_CODE_GET_PAY_DATA_FROM_NATIVE:
                jobType = 0;
                break;
            case BUSINESS_CODE_SET_PAY_DATA_TO_NATIVE:
                jobType = 1;
                break;
            case BUSINESS_CODE_SET_ORDERSUMMARY_TO_NATIVE:
                jobType = 2;
                break;
            case BUSINESS_CODE_APP_FINGER_IDENTIFY:
                jobType = 3;
                break;
            case BUSINESS_CODE_GET_PAY_PASSWORD:
                jobType = 4;
                break;
            case BUSINESS_CODE_APP_RAPID_PAY:
                jobType = 5;
                break;
            case BUSINESS_CODE_INFORM_BIND_RESULT:
                jobType = 6;
                break;
            case BUSINESS_CODE_GET_BIND_CARD_STATUS:
                jobType = 7;
                break;
            case BUSINESS_CODE_GO_WALLET_AND_BIND_CARD:
                jobType = 8;
                break;
            case BUSINESS_CODE_THIRD_PAY_SIGN:
                jobType = 9;
                break;
            case BUSINESS_CODE_GET_REFUND_INFO:
                jobType = 10;
                break;
            case BUSINESS_CODE_APP_AWAKE_TYPE:
                jobType = 11;
                break;
            case BUSINESS_CODE_OPEN_WECHAT_WITHHOLD:
                jobType = 12;
                break;
            case BUSINESS_CODE_GO_PAY_ALIPAY_AUTH:
                jobType = 13;
                break;
            case BUSINESS_CODE_OPEN_ALIPAY_WITHHOLD:
                jobType = 14;
                break;
            case BUSINESS_CODE_REALNAME_BINDCARD_RESULT:
                jobType = 15;
                break;
            case BUSINESS_CODE_SET_PASSWORD_RESULT:
                jobType = 16;
                break;
            case BUSINESS_CODE_THIRD_PAY:
                jobType = 17;
                break;
            case BUSINESS_CODE_REAL_NAME_CALL_BACK:
                jobType = 18;
                break;
            case BUSINESS_CODE_NFC_IS_AVAILABLE:
                jobType = 19;
                break;
            case BUSINESS_CODE_NFC_READ_CARD_START:
                jobType = 20;
                break;
            case BUSINESS_CODE_NFC_READ_CARD_CANCLE:
                jobType = 21;
                break;
            // Codes 19100 to 19105 give jobTypes 22 to 27, which build the wallet QR code jobs
            // from the qrcode package and CreateShortcutJob.
            case BUSINESS_CODE_START_QRPAY_ACTIVITY:
                jobType = 22;
                break;
            case BUSINESS_CODE_SHOW_QRCODE_ACTIVITY:
                jobType = 23;
                break;
            case BUSINESS_CODE_TRANSFER_PWD_ACTIVITY:
                jobType = 24;
                break;
            case BUSINESS_CODE_QRPAY_SUCCESS_ACTIVITY:
                jobType = 25;
                break;
            case BUSINESS_CODE_QR_PAY_VERIFY_ALERT:
                jobType = 26;
                break;
            case BUSINESS_CODE_QR_CREATE_SHORTCUT:
                jobType = 27;
                break;
            // 20000 gives jobType 28 (WalletBusinessFinishJob), and 20100 gives 29
            // (ScanPaymentWalletCallback).
            case BUSINESS_CODE_FINISH_WALLET_BIZ:
                jobType = 28;
                break;
            case BUSINESS_CODE_SCAN_PAY_WALLET_CALLBACK:
                jobType = 29;
                break;
            default:
                jobType = -1;
                break;
        }
        // Each case builds one job from the activity. Only jobTypes 23 and 24 also pass the
        // business code.
        switch (jobType) {
            case 0:
                //task=paymentProxy接口
                job = new GetPayDataFromNativeJob(activity);
                break;
            case 1:
                //task=自己使用 APP 收银台拿到数据后发送给 H5
                job = new SetPayDataToNativeJob(activity);
                break;
            case 2:
                //task=订单概要信息给 H5
                job = new SetOrderSummaryToNativeJob(activity);
                break;
            case 3:
                job = new StartFingerIdentifyJob(activity);
                break;
            case 4:
                //task=获取支付密码
                job = new StartMiniPayJob(activity);
                break;
            case 5:
                //task=app快速绑卡
                job = new AppRapidPayJob(activity);
                break;
            case 6:
                job = new InformBindCardResultJob(activity);
                break;
            case 7:
                //task=获取绑卡状态
                job = new GetBindCardStatusJob(activity);
                break;
            case 8:
                job = new GoWalletAndBindCardJob(activity);
                break;
            case 9:
                job = new ThirdPaySignJob(activity);
                break;
            case 10:
                job = new GetRefundInfoJob(activity);
                break;
            case 11:
                //task=app拉醒的方式: 10003
                job = new GetAwakeTypeJob(activity);
                break;
            case 12:
                //task=跳微信免密首页
                job = new OpenWeChatWithHoldJob(activity);
                break;
            case 13:
                //task=app环境：应用间授权
                job = new PayAliAuthJob(activity);
                break;
            case 14:
                //task=支付宝免登
                job = new OpenAliPayWithHoldJob(activity);
                break;
            case 15:
                //actionID = 18003
                job = new RealNameBindCardResult(activity);
                break;
            case 16:
                //actionID = 18004
                job = new SetPasswordResult(activity);
                break;
            case 17:
                job = new ThirdPayJob(activity);
                break;
            // jobType 18 comes from code 16001 (BUSINESS_CODE_REAL_NAME_CALL_BACK).
            case 18:
                job = new WeChatAuthCallBackJob(activity);
                break;
            case 19:
                job = new NFCAvailableJob(activity);
                break;
            case 20:
                job = new NFCReadCardStartJob(activity);
                break;
            case 21:
                job = new NFCReadCardStopJob(activity);
                break;
            case 22:
                job = new StartQRCodeJob(activity);
                break;
            // These two constructors also take businessCode, which here is always the value that
            // selected them: "19101" or "19102".
            case 23:
                job = new QRCodeShowCodeJob(activity, businessCode);
                break;
            case 24:
                job = new QRCodeTransferPwdJob(activity, businessCode);
                break;
            case 25:
                job = new GetPaySuccessInfoJob(activity);
                break;
            case 26:
                job = new QRCodeVerifyAlertJob(activity);
                break;
            case 27:
                job = new CreateShortcutJob(activity);
                break;
            case 28:
                job = new WalletBusinessFinishJob(activity);
                break;
            case 29:
                job = new ScanPaymentWalletCallback(activity);
                break;
            default:
                // The listener may be null; then an unknown code is logged above and dropped with
                // no reply.
                if (businessResultListener != null) {
                    businessResultListener.businessResult(eBusinessResultCode.BusinessResultCode_BusinessCode_Not_Exist, null, null);
                }
                break;
        }

        // At most one job runs per call, with the request data and listener passed through
        // unchanged.
        if(job != null){
            job.doJob(businessData, businessResultListener);
        }
    }

    /**
     * The same code-to-job pairs as the Activity overload are matched in one if/else chain, with
     * jobs built from the fragment instead of an activity. The first test calls
     * businessCode.equals, so a null code throws NullPointerException there, after the parent call
     * and both logs.
     */
    @Override
    public void doBusinessJob(String businessCode, H5Fragment h5Fragment, JSONObject businessData, BusinessResultListener businessResultListener) {
        if (ASMUtils.getInterface("8563bd8db342c839cde10bc4222d7737", 2) != null) {
            ASMUtils.getInterface("8563bd8db342c839cde10bc4222d7737", 2).accessFunc(2, new Object[]{businessCode, h5Fragment, businessData, businessResultListener}, this);
            return;
        }

        super.doBusinessJob(businessCode, h5Fragment, businessData, businessResultListener);
        PayFileLogUtilKt.payFileWritePaymentLog("HYBRID_LOG_TAG | doBusinessJob() businessCode=" + businessCode);
        // This trace key differs from the Activity overload's, so traces show which entry path was
        // taken.
        CtripActionLogUtil.logTrace("o_pay_hybrid_doBusinessJob", "businessCode " + businessCode);

        // Each call makes a new proxy holding the fragment. Every proxy-built job receives that
        // fragment through its constructor. If that fails, the proxy only prints the stack trace,
        // and the listener gets no reply from here.
        H5PaymentBusinessJobProxy h5PaymentBusinessJobProxy = new H5PaymentBusinessJobProxy(h5Fragment);
        if(businessCode.equals(BUSINESS_CODE_GET_PAY_DATA_FROM_NATIVE)) {
            //task=paymentProxy接口
            h5PaymentBusinessJobProxy.doJob(GetPayDataFromNativeJob.class, businessData, businessResultListener);
        }
        else if(businessCode.equals(BUSINESS_CODE_SET_PAY_DATA_TO_NATIVE)) {
            //task=自己使用 APP 收银台拿到数据后发送给 H5
            h5PaymentBusinessJobProxy.doJob(SetPayDataToNativeJob.class, businessData, businessResultListener);
        }
        else if(businessCode.equals(BUSINESS_CODE_SET_ORDERSUMMARY_TO_NATIVE)) {
            //task=订单概要信息给 H5
            h5PaymentBusinessJobProxy.doJob(SetOrderSummaryToNativeJob.class, businessData, businessResultListener);
        }
        else if(businessCode.equals(BUSINESS_CODE_APP_FINGER_IDENTIFY)) {
            h5PaymentBusinessJobProxy.doJob(StartFingerIdentifyJob.class, businessData, businessResultListener);
        }
        else if(businessCode.equals(BUSINESS_CODE_GET_PAY_PASSWORD)) {
            //task=获取支付密码
            h5PaymentBusinessJobProxy.doJob(StartMiniPayJob.class, businessData, businessResultListener);
        }
        else if (businessCode.equals(BUSINESS_CODE_APP_RAPID_PAY)) {
            //task=app快速绑卡
            h5PaymentBusinessJobProxy.doJob(AppRapidPayJob.class, businessData, businessResultListener);
        }
        else if (businessCode.equals(BUSINESS_CODE_INFORM_BIND_RESULT)) {
            h5PaymentBusinessJobProxy.doJob(InformBindCardResultJob.class, businessData, businessResultListener);
        }
        else if (businessCode.equals(BUSINESS_CODE_GET_BIND_CARD_STATUS)) {
            //task=获取绑卡状态
            h5PaymentBusinessJobProxy.doJob(GetBindCardStatusJob.class, businessData, businessResultListener);
        }
        else if(businessCode.equals(BUSINESS_CODE_GO_WALLET_AND_BIND_CARD)) {
            h5PaymentBusinessJobProxy.doJob(GoWalletAndBindCardJob.class, businessData, businessResultListener);
        }
        else if(businessCode.equals(BUSINESS_CODE_THIRD_PAY_SIGN)) {
            h5PaymentBusinessJobProxy.doJob(ThirdPaySignJob.class, businessData, businessResultListener);
        }
        else if(businessCode.equals(BUSINESS_CODE_GET_REFUND_INFO)) {
            h5PaymentBusinessJobProxy.doJob(GetRefundInfoJob.class, businessData, businessResultListener);
        }
        else if(businessCode.equals(BUSINESS_CODE_APP_AWAKE_TYPE)) {
            //task=app拉醒的方式: 10003
            h5PaymentBusinessJobProxy.doJob(GetAwakeTypeJob.class, businessData, businessResultListener);
        }
        else if(businessCode.equals(BUSINESS_CODE_OPEN_WECHAT_WITHHOLD)) {
            //task=跳微信免密首页
            h5PaymentBusinessJobProxy.doJob(OpenWeChatWithHoldJob.class, businessData, businessResultListener);
        }
        else if(businessCode.equals(BUSINESS_CODE_GO_PAY_ALIPAY_AUTH)) {
            //task=app环境：应用间授权
            h5PaymentBusinessJobProxy.doJob(PayAliAuthJob.class, businessData, businessResultListener);
        }
        else if(businessCode.equals(BUSINESS_CODE_OPEN_ALIPAY_WITHHOLD)) {
            //task=支付宝免登
            h5PaymentBusinessJobProxy.doJob(OpenAliPayWithHoldJob.class, businessData, businessResultListener);
        }
        else if(businessCode.equals(BUSINESS_CODE_REALNAME_BINDCARD_RESULT)) {
            //actionID = 18003
            h5PaymentBusinessJobProxy.doJob(RealNameBindCardResult.class, businessData, businessResultListener);
        }
        else if(businessCode.equals(BUSINESS_CODE_SET_PASSWORD_RESULT)) {
            //actionID = 18004
            h5PaymentBusinessJobProxy.doJob(SetPasswordResult.class, businessData, businessResultListener);
        }
        else if(businessCode.equals(BUSINESS_CODE_THIRD_PAY)) {
            h5PaymentBusinessJobProxy.doJob(ThirdPayJob.class, businessData, businessResultListener);
        }
        else if(businessCode.equals(BUSINESS_CODE_REAL_NAME_CALL_BACK)) {
            // Code 16001 goes to WeChatAuthCallBackJob here, as it does in the Activity overload.
            h5PaymentBusinessJobProxy.doJob(WeChatAuthCallBackJob.class, businessData, businessResultListener);
        }
        else if (businessCode.equals(BUSINESS_CODE_NFC_IS_AVAILABLE)) {
            h5PaymentBusinessJobProxy.doJob(NFCAvailableJob.class, businessData, businessResultListener);
        }
        else if (businessCode.equals(BUSINESS_CODE_NFC_READ_CARD_START)) {
            h5PaymentBusinessJobProxy.doJob(NFCReadCardStartJob.class, businessData, businessResultListener);
        }
        else if (businessCode.equals(BUSINESS_CODE_NFC_READ_CARD_CANCLE)) {
            h5PaymentBusinessJobProxy.doJob(NFCReadCardStopJob.class, businessData, businessResultListener);
        }
        else if (businessCode.equals(BUSINESS_CODE_START_QRPAY_ACTIVITY)) {
            h5PaymentBusinessJobProxy.doJob(StartQRCodeJob.class, businessData, businessResultListener);
        }
        else if (businessCode.equals(BUSINESS_CODE_SHOW_QRCODE_ACTIVITY)) {
            // These two jobs are built directly, not through the proxy, because they also need the
            // business code and the proxy only looks up a constructor that takes a single
            // H5Fragment. As a result, any exception they throw is not caught by the proxy.
            new QRCodeShowCodeJob(h5Fragment, businessCode).doJob(businessData, businessResultListener);
        }
        else if (businessCode.equals(BUSINESS_CODE_TRANSFER_PWD_ACTIVITY)) {
            new QRCodeTransferPwdJob(h5Fragment, businessCode).doJob(businessData, businessResultListener);
        }
        else if (businessCode.equals(BUSINESS_CODE_QRPAY_SUCCESS_ACTIVITY)) {
            h5PaymentBusinessJobProxy.doJob(GetPaySuccessInfoJob.class, businessData, businessResultListener);
        }
        else if (BUSINESS_CODE_QR_PAY_VERIFY_ALERT.equals(businessCode)) {
            h5PaymentBusinessJobProxy.doJob(QRCodeVerifyAlertJob.class, businessData, businessResultListener);
        }
        else if (BUSINESS_CODE_QR_CREATE_SHORTCUT.equals(businessCode)) {
            h5PaymentBusinessJobProxy.doJob(CreateShortcutJob.class, businessData, businessResultListener);
        }
        else if(BUSINESS_CODE_FINISH_WALLET_BIZ.equals(businessCode)) {
            h5PaymentBusinessJobProxy.doJob(WalletBusinessFinishJob.class, businessData, businessResultListener);
        }
        else if (BUSINESS_CODE_SCAN_PAY_WALLET_CALLBACK.equals(businessCode)) {
            // 20100 is the last known code; anything after it in the chain gets the Not_Exist
            // reply.
            h5PaymentBusinessJobProxy.doJob(ScanPaymentWalletCallback.class, businessData, businessResultListener);
        }
        else{
            // This is the same unknown-code reply as the Activity overload, and it is skipped when
            // no listener was given.
            if(businessResultListener != null){
                businessResultListener.businessResult(eBusinessResultCode.BusinessResultCode_BusinessCode_Not_Exist, null, null);
            }
        }
    }
}
