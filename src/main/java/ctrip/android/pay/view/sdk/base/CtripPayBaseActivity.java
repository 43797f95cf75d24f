/*
 * Base activity for payment screens that binds itself to a CtripPayTransaction, looked up in
 * PayDataStore by a tag from the intent or the saved state. onCreate resolves the transaction.
 * onStart then either registers this activity with the transaction's worker or leaves through
 * leavePay(1) when nothing was found. onResume marks the page active, forwards any pending CCB
 * callback data to the third-party pay controller, and runs the one-shot resume listeners. Saving
 * state sets mIsKilled, which makes onDestroy keep the worker and static data alive. Every method
 * first asks ASMUtils for an alternative implementation and, if one exists, runs it and skips its
 * own body.
 */
package ctrip.android.pay.view.sdk.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.openapi.IPayCallback;
import ctrip.android.pay.foundation.activity.PayBaseActivity;
import ctrip.android.pay.foundation.activity.StateMonitor;
import ctrip.android.pay.foundation.controller.HandleOnResume;
import ctrip.android.pay.foundation.data.GlobalDataController;
import ctrip.android.pay.foundation.data.PayDataStore;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.interpolator.ThirdPayInterpolator;
import ctrip.android.pay.view.interpolator.UnionPayInterpolator;
import ctrip.business.pay.bus.initpay.ICtripPayCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 接入层Activity基类，该类主要用来处理一些生命周期的开发和回调工作
 * 		处理绑定activity和处理生命的周期等等逻辑
 */
public class CtripPayBaseActivity extends PayBaseActivity implements StateMonitor {
	/**
	 * Read through isTargetResumed, so the worker can tell whether this page is in the foreground.
	 */
	private boolean isActive = false;//当前页面是否active
	private CtripPayTransaction mCtripPayTransaction = null;
	/**
	 * Listeners registered here run once on the next onResume, and the list is then emptied.
	 */
	private List<HandleOnResume> mHandleOnResume = new ArrayList<HandleOnResume>();
	public static boolean mShouldCheck;
	/**
	 * Set by onSaveInstanceState and cleared by onCreate with saved state and by leavePay. While
	 * it is true, onDestroy returns before it tears down the worker.
	 */
	private boolean mIsKilled = false; //进程被系统回收
	/**
	 * Serves as the PayDataStore key and as the "ctripPayTransaction" key in both the intent
	 * extras and the saved Bundle.
	 */
	private String mTransactionTag = "";

	public CtripPayTransaction getCtripPayTransaction() {
		if (ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 1) != null)
			return (CtripPayTransaction) ASMUtils.getInterface(
					"414b1874b89f70e81d394c979fdca60f", 1).accessFunc(1, new Object[0], this);
		return mCtripPayTransaction;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 2) != null) {
			ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 2).accessFunc(
					2, new Object[] { savedInstanceState }, this);
			return;
		}
		super.onCreate(savedInstanceState);
		if(getIntent() != null && getIntent().getExtras() != null){
			mTransactionTag = getIntent().getExtras().getString("ctripPayTransaction");
		}
		// The intent extra wins: the saved Bundle is read only when the intent gave no tag.
		if(savedInstanceState != null){
			// A recreated instance starts with teardown enabled again until its state is saved
			// once more.
			mIsKilled = false;
			if(TextUtils.isEmpty(mTransactionTag)){
				mTransactionTag = savedInstanceState.getString("ctripPayTransaction");
			}

		}
		if(!TextUtils.isEmpty(mTransactionTag)){
			// The result may be null, and onStart treats null as a failed launch.
			mCtripPayTransaction = (CtripPayTransaction) PayDataStore.getValue(mTransactionTag);
		}
	}

	@Override
	protected void onStart() {
		if (ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 3) != null) {
			ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 3).accessFunc(
					3, new Object[0], this);
			return;
		}
		super.onStart();
		// With no transaction, leavePay(1) reports a cancel with code 1 and finishes the activity.
		if(mCtripPayTransaction != null)
			assignedActivity();
		else//此时意味着跳转本页面失败，所以安排本Activity结束
			leavePay(1);

	}

	public void assignedActivity(){
		if (ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 4) != null) {
			ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 4).accessFunc(
					4, new Object[0], this);
			return;
		}
		PayTransationWorker payTransationWorker = mCtripPayTransaction.getPayWorker();
		// Without a worker, this activity is simply not registered as monitor or activity.
		if(payTransationWorker == null)
			return;
		try {
			payTransationWorker.setStateMonitor(this);
			payTransationWorker.setActivity(this);
		} catch (PayWorkerException e) {
			e.printStackTrace();
		}
	}

	/**
	 *
	 * @Title: listenerOnResume
	 * @Description: 监听OnResume
	 */
	public void listenerOnResume(HandleOnResume view) {
		if (ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 5) != null) {
			ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 5).accessFunc(
					5, new Object[] { view }, this);
			return;
		}

		if(view!=null){
			// Null is ignored. Adding the same view twice makes it run twice on the next resume.
			mHandleOnResume.add(view);
		}
	}

    /**
     * 保存成员变量，用于建行移动支付CCB_PAY
     */
	public static String mCCBMobileCallBackData;
	@Override
	protected void onResume() {
		if (ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 6) != null) {
			ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 6).accessFunc(
					6, new Object[0], this);
			return;
		}
		super.onResume();
		isActive = true;
		//建行移动支付CCB_PAY
		if(mCCBMobileCallBackData != null){
			Intent intent = new Intent();
			// Wrapping the data in an Intent under "CCBPARAM" lets ThirdPayInterpolator handle it
			// through the same handleResponse path it uses for other responses.
			intent.putExtra("CCBPARAM", mCCBMobileCallBackData);

			ThirdPayInterpolator payController = (ThirdPayInterpolator) GlobalDataController.getPayController(ThirdPayInterpolator.class.getName());
			if(payController != null){
				payController.handleResponse(intent);
			}

			// Cleared even when no controller exists, so the data is handled at most once.
			mCCBMobileCallBackData = null;
		}

		for(HandleOnResume inview:mHandleOnResume){
			inview.onResume();
		}
		// Because the list is cleared, each listener fires for a single resume only.
		mHandleOnResume.clear();
	}

	@Override
	protected void onPause() {
		if (ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 7) != null) {
			ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 7).accessFunc(
					7, new Object[0], this);
			return;
		}
		super.onPause();
		isActive = false;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 8) != null) {
			ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 8).accessFunc(
					8, new Object[] { outState }, this);
			return;
		}
		if(outState != null){
			// Marks this instance as saved, so the onDestroy that follows leaves the transaction
			// in place for the recreated activity.
			mIsKilled = true;
			if(!TextUtils.isEmpty(mTransactionTag)){
				outState.putString("ctripPayTransaction",mTransactionTag);
				if(mCtripPayTransaction!=null){
					// Puts the transaction back under the tag so the new instance's onCreate can
					// fetch it from PayDataStore.
					PayDataStore.putValue(mTransactionTag, mCtripPayTransaction);
				}

			}
		}
		super.onSaveInstanceState(outState);

	}
	@Override
	protected void onDestroy() {
		if (ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 9) != null) {
			ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 9).accessFunc(
					9, new Object[0], this);
			return;
		}
		super.onDestroy();
		isActive = false;
		// After a state save the worker and static data are kept so the recreated activity can
		// continue.
		if(mIsKilled){
			return;
		}
		if(mCtripPayTransaction != null && mCtripPayTransaction.getPayWorker() != null){
			mCtripPayTransaction.getPayWorker().onDestroy();
			// Static data is cleared only when a worker existed to be destroyed.
			PayUtil.clearAllStaticData();
		}
	}

	@Override
	public boolean isTargetResumed() {
		if (ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 10) != null)
			return (Boolean) ASMUtils.getInterface(
					"414b1874b89f70e81d394c979fdca60f", 10).accessFunc(10, new Object[0], this);
		return isActive;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 11) != null) {
			ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 11).accessFunc(
					11, new Object[] { new Integer(requestCode), new Integer(resultCode), data }, this);
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Results with request code 7, and results with no data, are not passed to the UnionPay
		// controller.
		if(data != null && requestCode != 7){
			UnionPayInterpolator payController = (UnionPayInterpolator) GlobalDataController.getPayController(UnionPayInterpolator.class.getName());
			if(payController != null)
				payController.handleResponse(data);
		}
	}

	public void leavePay(int respCode){
		if (ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 12) != null) {
			ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 12).accessFunc(
					12, new Object[] { new Integer(respCode) }, this);
			return;
		}
		// Clearing the flag first means the onDestroy triggered by finishing will tear down the
		// worker.
		mIsKilled = false;
		if(mCtripPayTransaction != null && mCtripPayTransaction.getPayWorker() != null){

			ICtripPayCallBack onPayCallback = mCtripPayTransaction.getPayWorker().getOnPayCallback();
			// ICtripPayCallBack takes priority. Only without it is IPayCallback used, and then
			// only when the cache bean is a PaymentCacheBean, receiving
			// payResultModel.getJsonObject(-3) as a string.
			if(onPayCallback != null){
				onPayCallback.ctripPayCancel(null, respCode);

			}else {
				IPayCallback payCallback = mCtripPayTransaction.getPayWorker().mPayCallback;
				if(payCallback != null && mCtripPayTransaction.getCacheBean() instanceof PaymentCacheBean){

					payCallback.onCallback(
							((PaymentCacheBean)mCtripPayTransaction.getCacheBean()).payResultModel.getJsonObject(-3).toString());
				}
			}
		}
		// Runs even when no transaction or callback was found, so the page always closes.
		finishCurrentActivity();
	}
}
