/*
 * Routes payment-submit and third-party-pay listener callbacks into BaseResponseManager. Credit
 * card success and failure go to its notify methods, third-party result codes go to
 * handleThirdPayResponse, and setVerables fills its log trace and order submit fields. Each method
 * first checks ASMUtils for an alternative implementation and returns early when one handles the
 * call.
 */
package ctrip.android.pay.view.sdk.base;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel;
import ctrip.android.pay.foundation.activity.CtripPayBaseActivity2;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.view.listener.PaymentSubmitRequestListener;
import ctrip.android.pay.view.listener.ThirdPayResponseListener;
import ctrip.business.pay.bus.initpay.ICtripPayCallBack;

public class PaymentResponseManager extends BaseResponseManager implements PaymentSubmitRequestListener, ThirdPayResponseListener{

	public PaymentResponseManager(CtripPayBaseActivity2 activity,ICtripPayCallBack payCallback){
		// The activity and the payment callback are kept by BaseResponseManager, which handles the
		// notifications.
		super(activity,payCallback);

	}

	@Override
	public void onCreditCardSuccess() {
		if (ASMUtils.getInterface("6403065a14df98e922ced05a297f14e3", 1) != null) {
			ASMUtils.getInterface("6403065a14df98e922ced05a297f14e3", 1).accessFunc(
					1, new Object[0], this);
			return;
		}
		notifyCreditCardSuccess();
	}

	@Override
	public void setVerables(LogTraceViewModel logTraceModel,
			OrderSubmitPaymentModel orderSubmitPaymentModel) {
		if (ASMUtils.getInterface("6403065a14df98e922ced05a297f14e3", 2) != null) {
			ASMUtils.getInterface("6403065a14df98e922ced05a297f14e3", 2).accessFunc(
					2, new Object[] {logTraceModel,orderSubmitPaymentModel }, this);
			return;
		}
		// Both fields are inherited, so the base class's handlers read whatever was last set here.
		this.logTraceModel = logTraceModel;
		this.orderSubmitPaymentModel = orderSubmitPaymentModel;
	}

	@Override
	public boolean onCreditCardFailed(int errorCode, String errorMessage) {
		if (ASMUtils.getInterface("6403065a14df98e922ced05a297f14e3", 3) != null) {
			return ((Boolean) ASMUtils.getInterface("6403065a14df98e922ced05a297f14e3", 3).accessFunc(
					3, new Object[] {errorCode,errorMessage}, this)).booleanValue();
		}
		// The returned boolean comes straight from BaseResponseManager's decision.
		return notifyCreditCardFailed(errorCode,errorMessage);
	}

	@Override
	public void onResult(int respCode) {
		if (ASMUtils.getInterface("6403065a14df98e922ced05a297f14e3", 4) != null) {
			ASMUtils.getInterface("6403065a14df98e922ced05a297f14e3", 4).accessFunc(
					4, new Object[] {respCode }, this);
			return;
		}
		// 响应码3统一按2处理
		if(respCode == 3){
			// For example, onResult(3) passes 2 to handleThirdPayResponse, while codes such as 0
			// or 1 pass through unchanged.
			respCode = 2;
		}
		handleThirdPayResponse(respCode);
	}



}
