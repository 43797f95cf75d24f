/*
 * Holds one base data action as a CtripBusinessBean: a data version, a BasicOperateTypeEnum
 * operation, a category bit map, a sort value and a data-for code. The fields carry only
 * SerializeField annotations at indexes 0 to 4, with no ProtoBufferField tags. All five fields are
 * required, and dataSort is a String typed Decimal6, unlike the int dataSort in BaseBankInfoModel.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.enumModel.BasicOperateTypeEnum;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;

/**
 * 基础数据动作
 */
public class BaseDataActionModel extends CtripBusinessBean implements Cloneable {

    ////////以下字段为协议字段

	/**
	 * DataVersion
	 */
	@SerializeField(index = 0, type = SerializeType.Int4, require = true, format = "", length = 0)
	public int dataVersion = 0;

	/**
	 * OperateTypeEnum
	 */
	@SerializeField(index = 1, type = SerializeType.Enum, require = true, format = "Add=1=添加或支付;Delete=2=删除或取消;Update=4=修改;Check=5=检测", length = 0, serverType = "BasicOperateType")
	public BasicOperateTypeEnum operateType = BasicOperateTypeEnum.NULL;

    /**
     * Category
     */
    @SerializeField(index = 2, type = SerializeType.Int10, require = true, format = "", length = 0)
    public int categoryBitMap = 0;

	/**
	 * DataSort
	 */
	@SerializeField(index = 3, type = SerializeType.Decimal6, require = true, length = 0)
	public String dataSort = "";

	/**
	 * DataFor
	 */
	@SerializeField(index = 4, type = SerializeType.Int4, require = true, format = "", length = 0)
	public int dataFor = 0;

    ////////以上字段为协议字段

    public BaseDataActionModel() {
        // Sets the inherited realServiceCode to this fixed code. operateType starts at
        // BasicOperateTypeEnum.NULL, and its format lists Add 1, Delete 2, Update 4 and Check 5.
        realServiceCode = "95100303";
    }

    @Override
    public BaseDataActionModel clone() {
    	// A non-null ASMUtils.getInterface result for this key makes clone return its accessFunc
    	// value. Otherwise the superclass clone is used, and a thrown exception is printed and
    	// yields null.
    	if (ASMUtils.getInterface("7466d03c9fd21df17903af586bd9549c", 1) != null)
            return (BaseDataActionModel) ASMUtils.getInterface("7466d03c9fd21df17903af586bd9549c", 1).accessFunc(1, new Object[0], this);
        BaseDataActionModel model = null;
        try {
            model = (BaseDataActionModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
