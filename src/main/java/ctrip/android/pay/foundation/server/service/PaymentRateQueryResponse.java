/*
 * Holds the reply to a payment rate query: a result code, messages and two lists of nested models.
 * Each field carries two annotations that map it both to a position in a serialized form and to a
 * protocol-buffer tag. The constructor fixes the service code the bean is bound to. clone gives a
 * copy whose list fields are reassigned instead of kept from the source.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.basicModel.BasicItemSettingModel;
import ctrip.android.pay.foundation.server.model.PayTransInformationModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

public class PaymentRateQueryResponse extends CtripBusinessBean implements Cloneable{

	/**
	 * Per its format text, 0 means the rate query succeeded and 1 that it failed, so the default 0
	 * is the success value.
	 */
	@SerializeField(format = " ;0=查汇成功; 1=查汇失败;", index = 0, length = 0, serverType = "", require = true, type = SerializeType.Int10)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 1, type = Datatype.INT32)
	public int resultCode = 0;
	@SerializeField(format = "", index = 1, length = 0, serverType = "", require = false, type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 2, type = Datatype.STRING)
	public String subCode = "";
	@SerializeField(format = "", index = 2, length = 0, serverType = "", require = true, type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 3, type = Datatype.STRING)
	public String resultMessage = "";
	@SerializeField(format = "", index = 3, length = 0, serverType = "", require = false, type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 4, type = Datatype.STRING)
	public String debugMessage = "";
	/**
	 * Each protocol-buffer tag here is the serialized index plus one (index 4, tag 5), so a new
	 * field must continue both sequences; both lists start empty, never null.
	 */
	@SerializeField(format = "", index = 4, length = 0, serverType = "PayTransInformation", require = true, type = SerializeType.List)
	@ProtoBufferField(label = Label.REPEATED, tag = 5, type = Datatype.MESSAGE)
	public ArrayList<PayTransInformationModel> payTransInfosList = new ArrayList<PayTransInformationModel>();
	@SerializeField(format = "", index = 5, length = 0, serverType = "BasicItemSetting", require = false, type = SerializeType.List)
	@ProtoBufferField(label = Label.REPEATED, tag = 6, type = Datatype.MESSAGE)
	public ArrayList<BasicItemSettingModel> payDisplaySettingsList = new ArrayList<BasicItemSettingModel>();

	public PaymentRateQueryResponse() {
		realServiceCode = "31102201";
	}
	@Override
	public PaymentRateQueryResponse clone() {
		// When ASMUtils.getInterface returns an object for this key, the result of its accessFunc
		// is returned and the body below is skipped.
		if (ASMUtils.getInterface("301b865723e6e0ff752abf4bcbcf7ebf", 1) != null) {
			return (PaymentRateQueryResponse) ASMUtils.getInterface(
					"301b865723e6e0ff752abf4bcbcf7ebf", 1).accessFunc(1,
					new Object[] {}, this);
		}

		PaymentRateQueryResponse retModel = null;
		try {
			// super.clone copies only references, so the two list fields are then reassigned from
			// BusinessListUtil.cloneList rather than left pointing at the source's lists.
			retModel = (PaymentRateQueryResponse) super.clone();
			retModel.payTransInfosList = BusinessListUtil.cloneList(payTransInfosList);
			retModel.payDisplaySettingsList = BusinessListUtil.cloneList(payDisplaySettingsList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retModel;
	}
}
