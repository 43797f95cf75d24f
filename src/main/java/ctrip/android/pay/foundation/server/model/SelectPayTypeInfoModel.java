/*
 * Describes a selected payment method as seven fields: payment way id, card type, integer card
 * info id, card status, brand id, bank code and a string sCardInfoId. The serializer types vary:
 * Int4 for cardTypeID and cardStatusBitMap, Int10 for cardInfoId, and Dynamic for the strings,
 * while protobuf stores every integer as INT32. Indices 0 to 6 map to tags 1 to 7 in declaration
 * order. Clone follows the ASMUtils-or-superclass path.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * 选择支付方式 Service
 */
public class SelectPayTypeInfoModel extends CtripBusinessBean implements Cloneable
{
	public SelectPayTypeInfoModel(){
		super();
		this.realServiceCode = "31000101";
	}
	/**
	 * 支付方式id
	 */
	@SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.STRING)
	public String paymentWayID = "";

	/**
	 * 卡种类类型
	 */
	@SerializeField(format = "", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Int4)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.INT32)
	public int cardTypeID = 0;

	/**
	 * This integer id is optional and written as Int10, wider than the Int4 used by the other two
	 * integers. The string sCardInfoId at index 6 is a separate field.
	 */
	@SerializeField(format = "", index = 2, length = 0, require = false, serverType = "", type = SerializeType.Int10)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.INT32)
	public int cardInfoId = 0;

	/**
	 * 0 = New = 新卡;1 = Used = 曾用卡;3= 其它
	 */
	@SerializeField(format = "0 = New = 新卡;1 = Used = 曾用卡;3= 其它", index = 3, length = 0, require = true, serverType = "", type = SerializeType.Int4)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 4, type = ProtoBufferField.Datatype.INT32)
	public int cardStatusBitMap = 0;

	/**
	 * Required by the field-ordered serializer, though protobuf still labels it OPTIONAL.
	 */
	@SerializeField(format = "", index = 4, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 5, type = ProtoBufferField.Datatype.STRING)
	public String brandId = "";

	/**
	 * Optional, and it keeps its empty-string default when the server leaves it unset.
	 */
	@SerializeField(format = "", index = 5, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 6, type = ProtoBufferField.Datatype.STRING)
	public String bankCode = "";

	/**
	 * Optional string next to the integer cardInfoId. Both start unset, as "" and 0 respectively.
	 */
	@SerializeField(format = "", index = 6, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 7, type = ProtoBufferField.Datatype.STRING)
	public String sCardInfoId = "";

    @Override
    public SelectPayTypeInfoModel clone() {
        // When ASMUtils has an interface for this key, its result replaces the superclass copy.
        if (ASMUtils.getInterface("592886933b6a028b552fce6c3341c068", 1) != null)
            return (SelectPayTypeInfoModel)ASMUtils.getInterface("592886933b6a028b552fce6c3341c068", 1).accessFunc(1, new Object[0], this);
		SelectPayTypeInfoModel model = null;
        try {
            // A thrown exception is printed and the method returns null instead of a copy.
            model = (SelectPayTypeInfoModel)super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

}
