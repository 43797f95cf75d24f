/*
 * Response bean for a card-number lookup. It holds a result code, lists of basic item settings,
 * card details, credit cards and discount entries, a quick-pay agreement title, point text and a
 * point status model. Each field has a SerializeField index and a protobuf tag one above it, and
 * the list fields are labelled REPEATED. The constructor sets the same realServiceCode as
 * QueryCardInfoByCardNoRequest. clone replaces all four lists with BusinessListUtil.cloneList
 * results and the point model with its own clone().
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.basicModel.BasicItemSettingModel;
import ctrip.android.pay.foundation.server.model.CardInformationModel;
import ctrip.android.pay.foundation.server.model.CreditCardModel;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.server.model.PointQueryInformationModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

/**
 * Every list starts as an empty ArrayList and the point model as a new instance, so a bean that
 * received no data still has non-null fields. Apart from result, creditCardList is the only field
 * marked require = true.
 */
public class QueryCardInfoByCardNoResponse extends CtripBusinessBean implements Cloneable{
	// [Required] [Format: Int] 0 = Success = 成功;1 = Fail = 卡号错误;2=UnSuportBin=不支持此卡Bin;3=银行通道不可用;31=卡不满足当前优惠;32=达到优惠次数上限;33=活动结束;34=超出库存;35=有可用活动;
	@SerializeField(format = "0 = Success = 成功;1 = Fail = 卡号错误;2=UnSuportBin=不支持此卡Bin;3=银行通道不可用;31=卡不满足当前优惠;32=达到优惠次数上限;33=活动结束;34=超出库存;35=有可用活动;", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Int4)
    @ProtoBufferField(tag = 1, label = Label.OPTIONAL, type = Datatype.INT32)
	public int result = 0;

	// [Optional] [Format: Object] 基础项信息 [Argument Type: BasicItemSettingModel]
	@SerializeField(format = "", index = 1, length = 0, require = false, serverType = "BasicItemSetting", type = SerializeType.List)
    @ProtoBufferField(tag = 2, label = Label.REPEATED, type = Datatype.MESSAGE)
	public ArrayList<BasicItemSettingModel> resultMessageList = new ArrayList<BasicItemSettingModel>();

	// [Optional] [Format: Object] 卡信息 [Argument Type: CardInformationModel]
	@SerializeField(format = "", index = 2, length = 0, require = false, serverType = "CardInformation", type = SerializeType.List)
    @ProtoBufferField(tag = 3, label = Label.REPEATED, type = Datatype.MESSAGE)
	public ArrayList<CardInformationModel> cardInfoList = new ArrayList<CardInformationModel>();

	// [Required] [Format: Object] 信用卡信息 [Argument Type: CreditCardModel]
	@SerializeField(format = "", index = 3, length = 0, require = true, serverType = "CreditCard", type = SerializeType.List)
    @ProtoBufferField(tag = 4, label = Label.REPEATED, type = Datatype.MESSAGE)
	public ArrayList<CreditCardModel> creditCardList = new ArrayList<CreditCardModel>();

	// [Optional] [Format: String] 快捷协议标题
	@SerializeField(format = "", index = 4, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 5, label = Label.OPTIONAL, type = Datatype.STRING)
	public String ctripQuickPayAgreementTitle = "";
	
	// [Optional] [Format: Object] 默认信用卡优惠项信息列表 [Argument Type: PDiscountInformationModel]
	@SerializeField(format = "", index = 5, length = 0, require = false, serverType = "PDiscountInformation", type = SerializeType.List)
    @ProtoBufferField(tag = 6, label = Label.REPEATED, type = Datatype.MESSAGE)
	public ArrayList<PDiscountInformationModel> pDiscountInfoList = new ArrayList<PDiscountInformationModel>();

	// [Optional] [Format: String] 积分查询部分引导语
	@SerializeField(format = "", index = 6, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 7, label = Label.OPTIONAL, type = Datatype.STRING)
	public String pointText = "";

	// [Optional] [Format: Object] 积分状态信息（基础数字） [Argument Type: PointQueryInformationModel]
	@SerializeField(format = "", index = 7, length = 0, require = false, serverType = "PointQueryInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 8, label = Label.OPTIONAL, type = Datatype.MESSAGE)
	public PointQueryInformationModel pointQueryInfoModel = new PointQueryInformationModel();

	public QueryCardInfoByCardNoResponse() {
 		// QueryCardInfoByCardNoRequest sets this same service code value.
 		realServiceCode = "31101301";
	}

	@Override
	public QueryCardInfoByCardNoResponse clone() {
		// When ASMUtils supplies an object for this key, its accessFunc returns the clone and the
		// steps below are skipped.
		if (ASMUtils.getInterface("befe66f19e91aa18c539f2d98e0498c7", 1) != null) {
			return (QueryCardInfoByCardNoResponse) ASMUtils.getInterface(
					"befe66f19e91aa18c539f2d98e0498c7", 1).accessFunc(1,
					new Object[] {}, this);
		}

		QueryCardInfoByCardNoResponse thisBean = null;
		try {
			// super.clone() gives the base copy. The next steps overwrite its list fields and then
			// its model field, in declaration order.
			thisBean = (QueryCardInfoByCardNoResponse) super.clone();
			// cloneList is called with no null check, unlike the model further down. How a null
			// list is handled is up to cloneList, and its result replaces the field on the copy.
			thisBean.resultMessageList = BusinessListUtil
					.cloneList(resultMessageList);
			thisBean.cardInfoList = BusinessListUtil
					.cloneList(cardInfoList);
			thisBean.creditCardList = BusinessListUtil
					.cloneList(creditCardList);
			thisBean.pDiscountInfoList = BusinessListUtil
					.cloneList(pDiscountInfoList);
			// A null model skips the clone() call, and the copy keeps the value from
			// super.clone().
			if(null != pointQueryInfoModel)
				thisBean.pointQueryInfoModel = pointQueryInfoModel.clone();
		} catch (Exception e) {
			// If any cloneList call or the model clone throws, the fields replaced before the
			// failure hold new values and the rest keep super.clone()'s values. The partly updated
			// copy is still returned. Example: a failure on creditCardList leaves
			// resultMessageList and cardInfoList replaced, while creditCardList, pDiscountInfoList
			// and pointQueryInfoModel stay untouched.
			e.printStackTrace();
		}
		// This is null only when super.clone() itself failed.
		return thisBean;
	}
}
