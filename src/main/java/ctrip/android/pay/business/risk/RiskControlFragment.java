/*
 * Runs the SMS check for a risk-controlled payment: a phone row with a send button asks for a
 * code, an input row takes it, and a submit button sends it to the server to be checked. The
 * caller must call setSubType, setRiskSubmitRequestInfo, setmExcuteBlockProcess and setFromPage
 * before the view is created, because initView and the logging read those fields at once. When the
 * server accepts the code, the shared subType is marked passed and given to
 * RiskCtrlProcProxy.excuteBlockProcess, which removes this fragment and continues the flow. Apart
 * from the inner callback's constructor, each method first asks ASMUtils for a handler under its
 * key and index; if one is found, the call goes there and the body below it is skipped.
 */
package ctrip.android.pay.business.risk;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.business.R;
import ctrip.android.pay.business.component.PayCtripEditableInfoBarWithClearButton;
import ctrip.android.pay.business.component.PayPhoneGetVerifyView;
import ctrip.android.pay.business.server.PayBusinessSOTPClient;
import ctrip.android.pay.business.viewmodel.PhoneVerifyCodeResultModel;
import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.server.service.CheckVerificationCodeResponse;
import ctrip.android.pay.foundation.server.service.SendVerificationCodeResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.base.component.CtripServiceFragment;
import ctrip.business.comm.SOTPClient;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RiskControlFragment extends CtripServiceFragment implements IOnKeyBackEvent {
    private static final String RISK_CONTROL_SESSION = "RISK_CONTROL_SESSION";
    // 验证输入验证码 sesion_id
    private static final String SESSION_VERIFY_INPUT_CODE = RISK_CONTROL_SESSION + "SESSION_VERIFY_INPUT_CODE";
    // 获取验证码
    private static final String SESSION_GET_VERIFY_CODE = RISK_CONTROL_SESSION + "SESSION_GET_VERIFY_CODE";

    private PayPhoneGetVerifyView phoneVerifyView;
    private PayCtripEditableInfoBarWithClearButton ceibPhoneVerifyCode;
    /**
     * Held by reference, so the caller sees what this fragment writes into it: riskCtrlPassed,
     * verifyCodeFromInput and referenceID. recordLogCode reads its risk_PayType, so it must be set
     * before the view is built.
     */
    private RiskSubtypeInfo subType;
    /**
     * Gets the passed block through RiskCtrlProcProxy after a good check, and gets
     * backFromRiskCtrl when the back key is pressed.
     */
    private IExcuteBlockProcess mExcuteBlockProcess;
    private RiskSubmitRequestInfo riskSubmitRequestInfo;
    /**
     * Chooses which verify call sendVerifyInputCode makes. If it is never set it stays 0, which
     * takes the V2 path.
     */
    private int fromPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 1) != null) {
            ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Keeps the fragment arguments in the inherited mExtraData field. All other inputs come
        // through the setters, not from this bundle.
        mExtraData = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 2) != null) {
            return (View) ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 2).accessFunc(2, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // Inflating with a null parent means the layout root's own layout attributes are not
        // resolved against container.
        View view = inflater.inflate(R.layout.pay_risk_ctrl_layout, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        if (ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 3) != null) {
            ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 3).accessFunc(3, new Object[]{view}, this);
            return;
        }
        CtripTitleView ctvTitle = view.findViewById(R.id.ctv_pay_risk_ctrl_title_bar);
        ctvTitle.setLeftButtonIconfontColor(PayResourcesUtilKt.getColor(R.color.pay_color_333333));
        // 88dp converted to pixels and used as the label width of both rows, so their values line
        // up.
        int itemContentWidth = DeviceInfoUtil.getPixelFromDip(88);
        // log
        recordLogPage();
        phoneVerifyView = (PayPhoneGetVerifyView) view.findViewById(R.id.vPhoneGetVerify);
        // The phone row only shows the number: it cannot be edited or clicked, and it has no
        // arrow. Only its send button reacts.
        phoneVerifyView.setEditable(false);
        phoneVerifyView.setClickable(false);
        phoneVerifyView.setHasArrow(false);
        phoneVerifyView.setLabelWidth(itemContentWidth);
        phoneVerifyView.setValueGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // This throws if setRiskSubmitRequestInfo was not called before onCreateView.
        phoneVerifyView.setPhoneNo(riskSubmitRequestInfo.showPhoneNumber);
        phoneVerifyView.setSendButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("a2c6c70e99970c10b11fa08fa575b583", 1) != null) {
                    ASMUtils.getInterface("a2c6c70e99970c10b11fa08fa575b583", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                // With no network, only a toast is shown. The button keeps its state and no
                // request goes out.
                if (!NetworkStateUtil.checkNetworkState()) {
                    CommonUtil.showToast(getString(R.string.pay_no_network));
                } else {
                    recordLogCode("_getsms");
                    // Deselects the button and shows the spinner before the request. The spinner
                    // is hidden again in GetVerifyCodeServerInterface.onFailed.
                    phoneVerifyView.setSelected(false);
                    phoneVerifyView.showProgressCircle();
                    sendGetVerifyCode();
                }
            }
        });
        phoneVerifyView.setRiskControl(true);

        ceibPhoneVerifyCode = (PayCtripEditableInfoBarWithClearButton) view.findViewById(R.id.ceibPhoneVerifyCode);
        ceibPhoneVerifyCode.setLabelWidth(itemContentWidth);
        TextView payFinishView = view.findViewById(R.id.pay_finish);
        payFinishView.setBackgroundResource(CodeBasedThemeHelper.getButtonBackgroundId());
        payFinishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("6066034f7e7508bc4a470b192833d922", 1) != null) {
                    ASMUtils.getInterface("6066034f7e7508bc4a470b192833d922", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                // Logs the tap before checking input, so empty submits are counted too.
                recordLogCode("_submit");
                processVerifing();
            }
        });
    }


    private void recordLogPage() {
        if (ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 4) != null) {
            ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 4).accessFunc(4, new Object[0], this);
            return;
        }
        recordLogCode("");
    }

    private void recordLogCode(String logCode) {
        if (ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 5) != null) {
            ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 5).accessFunc(5, new Object[]{logCode}, this);
            return;
        }
        String pageCode = null;
        // Maps the pay type to a page code and appends logCode. For example, Credit with "_getsms"
        // gives "pay_sms_verification_creditcard_getsms". Wallet and Traval share the "lipin"
        // code, and any other type leaves pageCode null.
        switch (subType.risk_PayType ){
            case Credit:
                pageCode = "pay_sms_verification_creditcard" + logCode;
                break;
            case Cash:
                pageCode = "pay_sms_verification_cash" + logCode;
                break;
            case Wallet:
            case Traval:
                pageCode = "pay_sms_verification_lipin" + logCode;
                break;
            case Third:
                pageCode = "pay_sms_verification_third" + logCode;
                break;
            case Guarantee:
                pageCode = "pay_sms_verification_guarantee" + logCode;
                break;
            case OtherFncExPayway:
                pageCode = "pay_sms_verification_loanpay" + logCode;
                break;
            default: break;
        }
        // An empty logCode, as sent by recordLogPage, records a page view. Any other suffix
        // records an action under that page code. The orderID and buzTypeEnum values are turned
        // into strings by concatenation.
        if(StringUtil.isEmpty(logCode)) {
            PayUbtLogUtilKt.payLogPage(pageCode, riskSubmitRequestInfo.orderID+"",
                    riskSubmitRequestInfo.requestID, riskSubmitRequestInfo.buzTypeEnum+"");
        } else {
            PayUbtLogUtilKt.payLogCode(pageCode, riskSubmitRequestInfo.orderID + "",
                    riskSubmitRequestInfo.requestID, riskSubmitRequestInfo.buzTypeEnum + "");
        }
    }

    private void processVerifing() {
        if (ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 6) != null) {
            ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // checkData returns "" when input is valid. A non-empty message is shown as a toast and no
        // request is sent.
        String errorMsg = checkData();
        if (!StringUtil.emptyOrNull(errorMsg)) {
            CommonUtil.showToast(errorMsg);
        } else {
            String verifyCodeFromInput = ceibPhoneVerifyCode.getEditorText();
            sendVerifyInputCode(verifyCodeFromInput);
        }
    }

    public void goBack() {
        if (ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 7) != null) {
            ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Builds a back-key press and passes it to the activity's onKeyDown, so it is handled like
        // a hardware back press. This assumes the host is a CtripBaseActivity.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        ((CtripBaseActivity) getActivity()).onKeyDown(KeyEvent.KEYCODE_BACK, event);
    }

    private String checkData() {
        if (ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 8) != null) {
            return (String) ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 8).accessFunc(8, new Object[0], this);
        }
        // The only rule is that the code is non-empty. Length and format are left to the server.
        if (StringUtil.emptyOrNull(ceibPhoneVerifyCode.getEditorText())) {
            return getString(R.string.empty_verify_code);
        }
        return "";
    }

    private void sendVerifyInputCode(final String inputVerifyCode) {
        if (ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 9) != null) {
            ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 9).accessFunc(9, new Object[]{inputVerifyCode}, this);
            return;
        }
       PaySOTPCallback<CheckVerificationCodeResponse> verifyCodeServerInterface =
                new PaySOTPCallback<CheckVerificationCodeResponse>() {
                    @Override
                    public void onSucceed(@NotNull CheckVerificationCodeResponse response) {
                        if (ASMUtils.getInterface("499fb94ead59c559b891334730d17def", 1) != null) {
                            ASMUtils.getInterface("499fb94ead59c559b891334730d17def", 1).accessFunc(1, new Object[]{response}, this);
                            return;
                        }
                        // The stored code is the argument that was sent, not the field's text when
                        // the response arrives.
                        subType.riskCtrlPassed = true;
                        subType.verifyCodeFromInput = inputVerifyCode;
                        if (mExcuteBlockProcess != null) {
                            RiskCtrlProcProxy.excuteBlockProcess(RiskControlFragment.this, mExcuteBlockProcess, subType);
                        }
                    }

                    @Override
                    public void onFailed(@Nullable SOTPClient.SOTPError error) {
                        if (ASMUtils.getInterface("499fb94ead59c559b891334730d17def", 2) != null) {
                            ASMUtils.getInterface("499fb94ead59c559b891334730d17def", 2).accessFunc(2, new Object[]{error}, this);
                            return;
                        }
                        // A failed check clears any earlier pass, so subType never keeps a stale
                        // verified code.
                        subType.riskCtrlPassed = false;
                        subType.verifyCodeFromInput = "";
                        recordLogCode("_error");
                        // With a null error the failure is only logged, and no toast is shown.
                        if(error != null) {
                            CommonUtil.showToast(error.errorInfo);
                        }
                    }
                };
        // FROM_FAST_PAY (5) uses verifyRiskCtrlCode. Every other value, including an unset 0, uses
        // verifyRiskCtrlCodeV2. Both get the same arguments.
        if(fromPage != RiskCtrlProcProxy.FROM_FAST_PAY) {
            PayBusinessSOTPClient.INSTANCE.verifyRiskCtrlCodeV2(inputVerifyCode, riskSubmitRequestInfo,
                    8, verifyCodeServerInterface, null,
                    getFragmentManager());
        }else {
            PayBusinessSOTPClient.INSTANCE.verifyRiskCtrlCode(inputVerifyCode,riskSubmitRequestInfo,
                    8,verifyCodeServerInterface, null,
                    getFragmentManager());
        }
    }

    private void sendGetVerifyCode() {
        if (ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 10) != null) {
            ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 10).accessFunc(10, new Object[0], this);
            return;
        }
        // A new model is made for each request and shared with the callback. The callback reads
        // the result, the message and referenceID from this model, not from the response object.
        PhoneVerifyCodeResultModel phoneVerifyCodeResultModel = new PhoneVerifyCodeResultModel();

        GetVerificationCodeRequest.getInstance(phoneVerifyCodeResultModel, true)
                .buildRequestToRisk(riskSubmitRequestInfo, 8, riskSubmitRequestInfo.payToken)
                .sendVerificationCodeService(new GetVerifyCodeServerInterface(phoneVerifyCodeResultModel));
    }

    /**
     * Handles the send-code reply. It keeps the request's result model so the outcome can be read
     * back after the call.
     */
    class GetVerifyCodeServerInterface implements PaySOTPCallback<SendVerificationCodeResponse> {
        private PhoneVerifyCodeResultModel mResult;

        public GetVerifyCodeServerInterface(@NotNull PhoneVerifyCodeResultModel result) {
            mResult = result;
        }

        @Override
        public void onSucceed(@NotNull SendVerificationCodeResponse response) {
            if (ASMUtils.getInterface("45261822d659805137ebb717c07df01a", 1) != null) {
                ASMUtils.getInterface("45261822d659805137ebb717c07df01a", 1).accessFunc(1, new Object[]{response}, this);
                return;
            }
            // The countdown starts before the result is checked, so it also starts on a non-zero
            // result unless the button is reset below.
            phoneVerifyView.startVerifyCodeTimer(false, true);
            // referenceID is copied even when the result is non-zero, so subType always holds the
            // latest request's ID.
            subType.referenceID = mResult.referenceID;
            if (mResult.result != 0) {
                CommonUtil.showToast(mResult.reulstMessage);
                // Result 4 clears the typed code and leaves the countdown running. Any other
                // non-zero result resets the send button at once so the user can ask again.
                if (mResult.result == 4) {
                    ceibPhoneVerifyCode.cleanEditorText();
                } else {
                    phoneVerifyView.resetVerifyBtnImmediately();
                }
            }
        }

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError e) {
            if (ASMUtils.getInterface("45261822d659805137ebb717c07df01a", 2) != null) {
                ASMUtils.getInterface("45261822d659805137ebb717c07df01a", 2).accessFunc(2, new Object[]{e}, this);
                return;
            }
            // On a transport failure the spinner is hidden and the button is reset so the user can
            // retry. The model's referenceID is still copied.
            phoneVerifyView.hideProgressCricle();
            phoneVerifyView.resetVerifyBtnImmediately();
            subType.referenceID = mResult.referenceID;
        }
    }

    /**
     * The setters below only store values. They must run before onCreateView, which reads
     * riskSubmitRequestInfo and subType.
     */
    public void setmExcuteBlockProcess(IExcuteBlockProcess excuteBlockProcess) {
        if (ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 11) != null) {
            ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 11).accessFunc(11, new Object[]{excuteBlockProcess}, this);
            return;
        }
        this.mExcuteBlockProcess = excuteBlockProcess;
    }

    public void setSubType(RiskSubtypeInfo subType) {
        if (ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 12) != null) {
            ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 12).accessFunc(12, new Object[]{subType}, this);
            return;
        }
        this.subType = subType;
    }


    public void setRiskSubmitRequestInfo(RiskSubmitRequestInfo requestInfo) {
        if (ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 13) != null) {
            ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 13).accessFunc(13, new Object[]{requestInfo}, this);
            return;
        }
        this.riskSubmitRequestInfo = requestInfo;
    }

    public void setFromPage(int fromPage){
        if (ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 14) != null) {
            ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 14).accessFunc(14, new Object[]{fromPage}, this);
            return;
        }
        this.fromPage = fromPage;
    }

    @Override
    public boolean consumeKeyBackEvent() {
        if (ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 15) != null) {
            return (boolean) ASMUtils.getInterface("bc5709d1ad87022306fac14a5eb1d482", 15).accessFunc(15, new Object[0], this);
        }
        // Hides the keyboard and tells the process the user left. Unlike onSucceed, there is no
        // null check here, so mExcuteBlockProcess must already be set. Returning false leaves the
        // back event unconsumed.
        CtripInputMethodManager.hideSoftInput(this);
        mExcuteBlockProcess.backFromRiskCtrl();

        return false;
    }
}
