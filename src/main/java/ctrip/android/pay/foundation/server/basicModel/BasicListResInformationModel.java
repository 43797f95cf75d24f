/*
 * Carries basic response data for payment: point support, password need, usage scene,
 * payment-method types, default payment type and a status bit field. Serialization is driven by
 * the annotations on each public field. The constructor fixes realServiceCode. clone copies the
 * object through super.clone() unless ASMUtils supplies an implementation.
 */
package ctrip.android.pay.foundation.server.basicModel;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * 基本Model(响应部)
 */
public class BasicListResInformationModel  extends CtripBusinessBean implements Cloneable {

	/**
	 * Across the fields, index runs 0 to 5 and protobuf tag runs 1 to 6 in declaration order.
	 * require is true only for isPointSupported, rUseEType and payEType; the other three are
	 * optional.
	 */
	@SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Boolean)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.BOOL)
	public boolean isPointSupported = false;  //是否支持积分

	@SerializeField(format = "", index = 1, length = 0, require = false, serverType = "", type = SerializeType.Boolean)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.BOOL)
	public boolean isNeedPassword = false;  //是否需要密码
	
	//=1 =Pay=支付  2=Guarantee=担保 4=PreAuth=预授权	
	@SerializeField(format = "1 = Pay = 支付;2 = Guarantee = 担保;4= PreAuth=预授权", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Int10)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.INT32)
	public int rUseEType = 0;  //使用场景
	
	//=1=钱包；=2=银行卡；=4=第三方
	@SerializeField(format = "1=钱包;2=银行卡;4=第三方;128=OtherFncExPayway=金融衍生支付方式", index = 3, length = 0, require = true, serverType = "", type = SerializeType.Int10)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 4, type = ProtoBufferField.Datatype.INT32)
	public int payEType = 0;
	
	//1 	银行卡	  2 	微信  3 	支付宝  4 	拿去花
	@SerializeField(format = "1 银行卡、2 微信、3 支付宝、4 拿去花", index = 4, length = 0, require = false, serverType = "", type = SerializeType.Int10)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 5, type = ProtoBufferField.Datatype.INT32)
	public int defaultPayType = 0;//默认支付方式
	
	/**
	 * The format names only bit 0x1 (show card binding). Testing (status & 0x1) != 0 still reads
	 * that bit when other bits are set, e.g. status 3 passes.
	 */
	@SerializeField(format = "0x1=显示绑卡", index = 5, length = 0, require = false, serverType = "", type = SerializeType.Int10)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 6, type = ProtoBufferField.Datatype.INT32)
	public int status = 0; //0x1=显示绑卡
	
	/**
	 * Every instance reports service code 31002001 through realServiceCode.
	 */
	public BasicListResInformationModel() {
		realServiceCode = "31002001";
	}
	
	@Override
	public BasicListResInformationModel clone(){
		// Delegates to the implementation that ASMUtils.getInterface returns for this key and
		// index 1, when there is one. Otherwise super.clone() copies the fields; if that throws,
		// the exception is printed and null is returned.
		if (ASMUtils.getInterface("1401e52dcf982d28ca1f0ca77b3bbccc", 1) != null) {
			return (BasicListResInformationModel) ASMUtils.getInterface("1401e52dcf982d28ca1f0ca77b3bbccc", 1).accessFunc(1,new Object[0],this);
		}
		BasicListResInformationModel object = null;
		try {
			object = (BasicListResInformationModel) super.clone();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return object;
	}

}
