/*
 * Holds the payment restrictions for an order as a serializable bean. Bit-set ints select the
 * allowed payment categories and sub-types. Four lists carry black-listed and white-listed payment
 * ways, card number segments and third-party restrictions, and strings carry discount and name
 * lists. Every field has both a SerializeField index and a protobuf tag, so both encodings cover
 * the same members. The constructor fixes the service code, and clone copies the bean and then
 * gives the copy its own versions of the four lists.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

public class PayRestrictEntityModel extends CtripBusinessBean implements Cloneable {

	/**
	 * Bit set of payment categories, using the values in the format string. Values combine by OR,
	 * so 2 | 8 = 10 marks both the card category and the wallet category.
	 */
	@SerializeField(format = "1=礼品卡 2=信用卡(这个是大类，包含银联信用卡、直连信用卡、银联储蓄卡) 4=第三方(包含支付宝储蓄卡外列);8=钱包支付(包含礼品卡和钱包余额);16=现金支付 64=金融衍生128=积分(JAVA中归属于钱包) 256=公司账户;", index = 0, length = 0, require = false, serverType = "", type = SerializeType.Int10)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 1, type = Datatype.INT32)
	public int payTypeList = 0;
	/**
	 * Bit set over the finer sub-types in the format string; each listed value is a distinct power
	 * of two, so 1 | 4 = 5 selects the first and third listed card kinds. The largest listed flag,
	 * 8388608, is 2^23, which still fits in this signed 32-bit int.
	 */
	@SerializeField(format = "1=银联信用卡 2=直连信用卡 4=银联储蓄卡;8=支付宝储蓄卡外列 16= 任我游礼品卡 ;32=任我行礼品卡 64 = 钱包余额 ;128 = 第三方支付宝支付 256 = 第三方微信支付 ;512=百度支付 1024=拿去花 2048 =QQ钱包 ;4096=apple支付 8192=paypal 16384=SXPAY ;32768=INICS 65536=去哪儿支付 131072=积分抵扣 262144=EB_CCB 524288=NaverPay;1048576=APDEN;2097152=三方网银;4194304 =疗休养;8388608=银行转账 for IDR", index = 1, length = 0, require = false, serverType = "", type = SerializeType.Int10)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 2, type = Datatype.INT32)
	public int subTypeList = 0;
	/**
	 * Each list field starts as an empty list, so a bean with no entries still holds a non-null
	 * list when clone passes it to cloneList.
	 */
	@SerializeField(format = "", index = 2, length = 0, require = false, serverType = "BlackPaymentWayEntity", type = SerializeType.List)
	@ProtoBufferField(label = Label.REPEATED, tag = 3, type = Datatype.MESSAGE)
	public ArrayList<BlackPaymentWayEntityModel> blackPaymentWayIDList = new ArrayList<BlackPaymentWayEntityModel>();

	@SerializeField(format = "", index = 3, length = 0, require = false, serverType = "WhitePaymentWayEntity", type = SerializeType.List)
	@ProtoBufferField(label = Label.REPEATED, tag = 4, type = Datatype.MESSAGE)
	public ArrayList<WhitePaymentWayEntityModel> whitePaymentWayIDList = new ArrayList<WhitePaymentWayEntityModel>();

	@SerializeField(format = "", index = 4, length = 0, require = false, serverType = "CardNumSegmentEntity", type = SerializeType.List)
	@ProtoBufferField(label = Label.REPEATED, tag = 5, type = Datatype.MESSAGE)
	public ArrayList<CardNumSegmentEntityModel> cardNumSegmentList = new ArrayList<CardNumSegmentEntityModel>();

	@SerializeField(format = "同支付小类", index = 5, length = 0, require = false, serverType = "", type = SerializeType.Int10)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 6, type = Datatype.INT32)
	public int defaultPayType = 0;

	@SerializeField(format = "1=不支持优惠券", index = 6, length = 0, require = false, serverType = "", type = SerializeType.Int10)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 7, type = Datatype.INT32)
	public int restrictBit = 0;
	
	/**
	 * Held as one string rather than a list, so any splitting into separate IDs happens wherever
	 * it is read; it starts as an empty string.
	 */
	@SerializeField(format = "支持的优惠券ID列表", index = 7, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 8, type = Datatype.STRING)
	public String discountIDList = "";
	
	@SerializeField(format = "", index = 8, length = 0, require = false, serverType = "ThirdPaymentRestrict", type = SerializeType.List)
	@ProtoBufferField(label = Label.REPEATED, tag = 9, type = Datatype.MESSAGE)
	public ArrayList<ThirdPaymentRestrictModel> thirdPaymentRestrictList = new ArrayList<ThirdPaymentRestrictModel>();
	
	@SerializeField(format = "", index = 9, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 10, type = Datatype.STRING)
	public String sENameList = "";
	
	@SerializeField(format = "", index = 10, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 11, type = Datatype.STRING)
	public String discountBlackList = "";
	
	public PayRestrictEntityModel() {
		// realServiceCode is inherited from CtripBusinessBean; every new instance is tagged with
		// this code at construction.
		realServiceCode = "31000102";
	}

	@Override
	public PayRestrictEntityModel clone() {
		// When the patch dispatcher returns a handler for this method key, the call goes to its
		// accessFunc with this bean and no arguments, and that result is returned. The copy logic
		// below then does not run.
		if (ASMUtils.getInterface("46eb5fd506b47bca1ace0ddc7a685515", 1) != null)
			return (PayRestrictEntityModel) ASMUtils.getInterface("46eb5fd506b47bca1ace0ddc7a685515", 1).accessFunc(1, new Object[] {}, this);
		PayRestrictEntityModel objCloned = null;
		try {
			// super.clone creates the copy; the four list fields are then replaced one by one so
			// the copy holds what BusinessListUtil.cloneList returns instead of the references
			// super.clone left.
			objCloned = (PayRestrictEntityModel) super.clone();
			objCloned.blackPaymentWayIDList = BusinessListUtil.cloneList(this.blackPaymentWayIDList);
			objCloned.whitePaymentWayIDList = BusinessListUtil.cloneList(this.whitePaymentWayIDList);
			objCloned.cardNumSegmentList = BusinessListUtil.cloneList(this.cardNumSegmentList);
			objCloned.thirdPaymentRestrictList = BusinessListUtil.cloneList(this.thirdPaymentRestrictList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objCloned;
	}
}
