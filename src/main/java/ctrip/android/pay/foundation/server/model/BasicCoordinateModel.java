/*
 * Carries a map coordinate for both the business serializer and protocol-buffer encoding: a
 * coordinate-type enum plus latitude and longitude as six-decimal strings. Each field's proto tag
 * is its serialize index plus one. Latitude comes before longitude, the reverse of the order in
 * BaseDataRegionInfoModel.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.enumModel.BasicCoordinateTypeEnum;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * 地图坐标model
 */
public class BasicCoordinateModel extends CtripBusinessBean implements Cloneable {
	/**	地图坐标类型枚举 */
	@SerializeField(index = 0, length = 0, require = true, type = SerializeType.Enum, format = "1=MP=Mapbar;2=GG=Google;3=GD=高德", serverType = "BasicCoordinateType")
	@ProtoBufferField(tag = 1, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.ENUM)
	public BasicCoordinateTypeEnum coordinateEType = BasicCoordinateTypeEnum.NULL;
	/**	纬度 */
	@SerializeField(index = 1, length = 0, require = true, type = SerializeType.Decimal6, format = "", serverType = "")
	@ProtoBufferField(tag = 2, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
	public String latitude = "0.0";
	/**	经度 */
	@SerializeField(index = 2, length = 0, require = true, type = SerializeType.Decimal6, format = "", serverType = "")
	@ProtoBufferField(tag = 3, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
	public String longitude = "0.0";

	/**
	 * A new instance starts with type BasicCoordinateTypeEnum.NULL and both coordinates at "0.0"
	 * rather than empty strings. The constructor itself only sets the inherited service code.
	 */
	public BasicCoordinateModel(){
		realServiceCode = "30300601";
	}

	@Override
	public BasicCoordinateModel clone() {
		// If ASMUtils.getInterface yields an object for this key, its accessFunc result is
		// returned in place of the local copy.
		if (ASMUtils.getInterface("21de00b7e93e88fe7693e9fc558bd208", 1) != null) {
			return (BasicCoordinateModel) ASMUtils.getInterface("21de00b7e93e88fe7693e9fc558bd208", 1).accessFunc(1, new Object[0], this);
		}
		BasicCoordinateModel cloneModel = null;
		try {
			// This is a shallow copy: the enum constant and the coordinate strings are shared, and
			// neither can change. On an exception the trace is printed and null is returned.
			cloneModel = (BasicCoordinateModel) super.clone();// 浅度克隆;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cloneModel;
	}
}
