/*
 * Describes one payment discount entry: its key, type, amount held as a long (Int20, protobuf
 * INT64), title, an extend string and status. Every field except extend is marked require = true
 * for the field-ordered serializer, yet every protobuf label is OPTIONAL, so the two annotations
 * disagree on which fields must be present. Indices run 0 to 5 and tags 1 to 6 in the same order,
 * with each tag one above its index. Clone follows the same ASMUtils-or-superclass path as the
 * other models.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * 支付减免行为子信息 Service
 */
public class SDiscountSubInformationModel extends CtripBusinessBean implements Cloneable
{
	public SDiscountSubInformationModel(){
		super();
		// Fixed per class and set after super(), so every new instance reports this service code.
		this.realServiceCode = "31001601";
	}
	/**
	 * 本次减免的KEY
	 */
	@SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.STRING)
	public String discountKey = "";

	/**
	 * 1=固定立减2=随机立减
	 */
	@SerializeField(format = "1=固定立减2=随机立减", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Int10)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.INT32)
	public int discountType = 0;

	/**
	 * 本次减免金额
	 */
	@SerializeField(format = "", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Int20)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.INT64)
	public long discountAmount = 0;

	/**
	 * 本次减免的标题
	 */
	@SerializeField(format = "", index = 3, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 4, type = ProtoBufferField.Datatype.STRING)
	public String discountTitle = "";

	/**
	 * This is the only optional field in the class. At index 4 and tag 5 it sits between the title
	 * and the status, so a field added after discountStatus would take index 6 and tag 7 under the
	 * same pattern.
	 */
	@SerializeField(format = "", index = 4, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 5, type = ProtoBufferField.Datatype.STRING)
	public String extend = "";

    /**
     * 本次减免是否可用
     * 1=可用
     */
	@SerializeField(format = "1=可用", index = 5, length = 0, require = true, serverType = "", type = SerializeType.Int10)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 6, type = ProtoBufferField.Datatype.INT32)
	public int discountStatus = 0;

    @Override
    public SDiscountSubInformationModel clone() {
        // When ASMUtils has an interface for this key, its accessFunc result is returned and the
        // superclass copy is skipped.
        if (ASMUtils.getInterface("94d334ec2814bde819197dbdd43786f6", 1) != null)
            return (SDiscountSubInformationModel)ASMUtils.getInterface("94d334ec2814bde819197dbdd43786f6", 1).accessFunc(1, new Object[0], this);
		SDiscountSubInformationModel model = null;
        try {
            // A failure is only printed, leaving model null, and that null is what the method
            // returns.
            model = (SDiscountSubInformationModel)super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

}
