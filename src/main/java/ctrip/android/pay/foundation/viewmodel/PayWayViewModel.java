/*
 * Carries a payment way's brand id, brand type, channel id and charge mode. Its clone copies the
 * object itself, and CreditCardViewItemModel.clone does not call it, so a cloned card shares its
 * payWayViewModel with the original.
 */
package ctrip.android.pay.foundation.viewmodel;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.ViewModel;
import ctrip.foundation.util.LogUtil;

/**
 * 支付界面ViewModel，此ViewModel是ListItem 包含功能ViewModel在里面
 *
 */
public class PayWayViewModel  extends ViewModel implements Cloneable{
	//支付方式信息
	public String brandID = "";//支付品牌ID
	public String brandType = "";//品牌类型， P - Prepay， F - Postpay
	public String channelID = "";//PAY_WAY.channelID(对⽬目前来说是bankid)
	public int chargeMode = 0 ;//fb1，给客户端利用
	
	public PayWayViewModel(){
		
	}
	
	@Override
	public PayWayViewModel clone(){
		if (ASMUtils.getInterface("e7c2453af08afdeb781cc7b0049873e5", 1) != null) {
			return (PayWayViewModel) ASMUtils.getInterface("e7c2453af08afdeb781cc7b0049873e5", 1)
					.accessFunc(1, new Object[0], this);
		}
		PayWayViewModel cloneModel = null;
		try {
			// Every field is a String or an int, so the copy needs no further work; an exception
			// is logged and null is returned.
			cloneModel = (PayWayViewModel)super.clone();
		} catch (Exception e) {
			LogUtil.d("Exception", e);
		}
        
        return  cloneModel;
    }
}
