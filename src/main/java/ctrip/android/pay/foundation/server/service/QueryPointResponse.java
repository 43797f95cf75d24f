/*
 * Response bean for the point query. It holds a result code, an optional sub code and debug
 * message, a required description, and a point status model. Each field carries a SerializeField
 * index and a protobuf tag one higher. The constructor sets the realServiceCode value that
 * QueryPointRequest also uses. clone calls super.clone() and then replaces the point model with
 * that model's own clone().
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.PointQueryInformationModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

/**
 * result and resultMessage are the only fields marked require = true. pointQueryInfoModel is typed
 * NullableClass and starts as a new instance, so it stays non-null until something assigns null to
 * it.
 */
public class QueryPointResponse extends CtripBusinessBean implements Cloneable {

	// [Required] [Format: Int] 
	@SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Int4)
    @ProtoBufferField(tag = 1, label = Label.OPTIONAL, type = Datatype.INT32)
	public int result = 0;
	
	// [Optional] [Format: String]
	@SerializeField(format = "", index = 1, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 2, label = Label.OPTIONAL, type = Datatype.STRING)
	public String subCode = "";

	// [Optional] [Format: String]
	@SerializeField(format = "", index = 2, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 3, label = Label.OPTIONAL, type = Datatype.STRING)
	public String debugMessage = "";

	// [Required] [Format: String] [描述信息]
	@SerializeField(format = "", index = 3, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 4, label = Label.OPTIONAL, type = Datatype.STRING)
	public String resultMessage = "";

	// [Optional] [Format: Object] [积分状态信息（基础数字）] [Argument Type: PointQueryInformationModel]
	@SerializeField(format = "", index = 4, length = 0, require = false, serverType = "PointQueryInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 5, label = Label.OPTIONAL, type = Datatype.MESSAGE)
	public PointQueryInformationModel pointQueryInfoModel = new PointQueryInformationModel();

	public QueryPointResponse() {
		realServiceCode = "31003501";
	}

	@Override
	public QueryPointResponse clone() {
		// If ASMUtils yields an object for this key, its accessFunc supplies the clone and the
		// local copy is skipped.
		if (ASMUtils.getInterface("06d41dec7622507bb164c16ae29fa141", 1) != null) {
			return (QueryPointResponse) ASMUtils.getInterface(
					"06d41dec7622507bb164c16ae29fa141", 1).accessFunc(1,
					new Object[] {}, this);
		}

		QueryPointResponse thisBean = null;
		try {
			thisBean = (QueryPointResponse) super.clone();
			// The null check avoids calling clone() on a missing model. In that case the field
			// keeps the value super.clone() gave it.
			if(null != pointQueryInfoModel)
				thisBean.pointQueryInfoModel = pointQueryInfoModel.clone();
		} catch (Exception e) {
			// If the model clone throws, thisBean already holds the super.clone() copy and is
			// returned without its pointQueryInfoModel replaced. Null comes back only when
			// super.clone() itself fails.
			e.printStackTrace();
		}
		return thisBean;
	}
}
