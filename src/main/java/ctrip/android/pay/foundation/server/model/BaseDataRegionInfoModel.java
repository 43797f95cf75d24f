/*
 * Holds one region record for the business serializer: country ID and name, district ID, and
 * longitude, latitude and radius kept as decimal strings. The serializer reads each field's
 * position and type from its SerializeField annotation. Only districtID is marked required.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;

/**
 * 基础数据信息model
 */
public class BaseDataRegionInfoModel extends CtripBusinessBean implements Cloneable {
	/**
	 * 国家ID
	 */
	@SerializeField(format = "", index = 0, length = 0, require = false, type = SerializeType.Int4)
	public int countryID = 0;
	/**
	 * 国家名称
	 */
	@SerializeField(index = 1, length = 0, require = false, type = SerializeType.Dynamic)
	public String countryName = "";
	/**
	 * 地区ID
	 */
	@SerializeField(format = "", index = 2, length = 0, require = true, type = SerializeType.Int10)
	public int districtID = 0;
	/**
	 * 经度
	 */
	@SerializeField(index = 3, length = 0, require = false, type = SerializeType.Decimal6)
	public String longitude = "";
	/**
	 * 纬度
	 */
	@SerializeField(index = 4, length = 0, require = false, type = SerializeType.Decimal6)
	public String latitude = "";
	/**
	 * 半径
	 */
	@SerializeField(index = 5, length = 0, require = false, type = SerializeType.Decimal2)
	public String radius = "";

	public BaseDataRegionInfoModel(){
		realServiceCode = "95100303";
	}

	@Override
	public BaseDataRegionInfoModel clone() {
		// When ASMUtils.getInterface returns an object for this key, its accessFunc result becomes
		// the clone and the copy below is skipped.
		if (ASMUtils.getInterface("d615c78aa3ba0b7a52610825697d5003", 1) != null) {
			return (BaseDataRegionInfoModel) ASMUtils.getInterface("d615c78aa3ba0b7a52610825697d5003", 1).accessFunc(1,
					new Object[0], this);
		}
		BaseDataRegionInfoModel cloneModel = null;
		try {
			// Object.clone copies each field, and the fields are ints and immutable Strings, so
			// sharing them between the copies is harmless.
			cloneModel = (BaseDataRegionInfoModel) super.clone();// 浅度克隆;
		} catch (Exception e) {
			// The exception is only printed and cloneModel stays null, so a caller can receive
			// null.
			e.printStackTrace();
		}
		return cloneModel;
	}
}
