/*
 * Describes one bank record: a data version, an operate type, a sort order, a category bit map,
 * key, id, code, names, pinyin forms and a nested list of SubBankInfoModel branch records.
 * SerializeField indexes run from 0 to 12, with ProtoBufferField tags one higher. The branch list
 * is a SerializeField List and a repeated protobuf message. Every field except bankShortName and
 * subDataList is marked required. Its clone is the only one among these models that copies a field
 * separately, since the branch list is its one mutable field.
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

/**
 * The operateType format lists 1 Add, 2 Delete and 4 Modify. categoryBitMap treats bit value 1 as
 * Hot, so a categoryBitMap of 1 marks a hot bank and 0 marks no category.
 */
public class BaseBankInfoModel extends CtripBusinessBean implements Cloneable {

	////////////以下字段为协议字段
	
	/**
	 * 数据版本号
	 */
	@SerializeField(index = 0, type = SerializeType.Int4, require = true, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
	public int dataVersion = 0;

	/**
	 * 操作类型
	 */
	@SerializeField(index = 1, type = SerializeType.Int4, require = true, format = "1=Add;2=Delete;4=Modify;", length = 0, serverType = "")
	@ProtoBufferField(tag = 2, type = Datatype.INT32, label = Label.OPTIONAL)
	public int operateType = 0;

	/**
	 * 排序
	 */
	@SerializeField(index = 2, type = SerializeType.Int10, require = true, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 3, type = Datatype.INT32, label = Label.OPTIONAL)
	public int dataSort = 0;

    /**
     * 利用位图进行分类，下面bit位可以多选
     */
	@SerializeField(index = 3, type = SerializeType.Int10, require = true, format = "1 = Hot = 热门;", length = 0, serverType = "")
	@ProtoBufferField(tag = 4, type = Datatype.INT32, label = Label.OPTIONAL)
	public int categoryBitMap = 0;

	/**
	 * 银行Key
	 */
	@SerializeField(index = 4, type = SerializeType.Int10, require = true, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 5, type = Datatype.INT32, label = Label.OPTIONAL)
	public int bankKey = 0;

	/**
	 * 银行ID
	 */
	@SerializeField(index = 5, type = SerializeType.Int10, require = true, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 6, type = Datatype.INT32, label = Label.OPTIONAL)
	public int bankID = 0;

	/**
	 * 银行代码
	 */
	@SerializeField(index = 6, type = SerializeType.Dynamic, require = true, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 7, type = Datatype.STRING, label = Label.OPTIONAL)
	public String bankCode = "";

	/**
	 * 银行名称
	 */
	@SerializeField(index = 7, type = SerializeType.Dynamic, require = true, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 8, type = Datatype.STRING, label = Label.OPTIONAL)
	public String bankName = "";

	/**
	 * 银行简称
	 */
	@SerializeField(index = 8, type = SerializeType.Dynamic, require = false, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 9, type = Datatype.STRING, label = Label.OPTIONAL)
	public String bankShortName = "";

	/**
	 * 银行拼音
	 */
	@SerializeField(index = 9, type = SerializeType.Dynamic, require = true, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 10, type = Datatype.STRING, label = Label.OPTIONAL)
	public String bankPinyin = "";

	/**
	 * 银行拼音首字母
	 */
	@SerializeField(index = 10, type = SerializeType.Code2, require = true, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 11, type = Datatype.STRING, label = Label.OPTIONAL)
	public String bankPYInitial = "";

	/**
	 * 银行简拼
	 */
	@SerializeField(index = 11, type = SerializeType.Dynamic, require = true, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 12, type = Datatype.STRING, label = Label.OPTIONAL)
	public String bankShortPY = "";

	/**
	 * 支行信息
	 */
	@SerializeField(index = 12, type = SerializeType.List, require = false, format = "", length = 0, serverType = "SubBankInfo")
	@ProtoBufferField(tag = 13, type = Datatype.MESSAGE, label = Label.REPEATED)
	public ArrayList<SubBankInfoModel> subDataList = new ArrayList<SubBankInfoModel>();

	////////以上字段为协议字段

	public BaseBankInfoModel() {
		// Every instance starts with this fixed realServiceCode and an empty branch list, so
		// subDataList is non-null until someone assigns null to it.
		realServiceCode = "32009507";
	}

	@Override
	public BaseBankInfoModel clone() {
		// A non-null object from ASMUtils.getInterface for this class's key supplies the clone
		// through accessFunc, which skips both copy steps below.
		if (ASMUtils.getInterface("f33a369e6d072a6f415231db76bfde34", 1) != null)
			return (BaseBankInfoModel) ASMUtils.getInterface("f33a369e6d072a6f415231db76bfde34", 1).accessFunc(1, new Object[0], this);
		BaseBankInfoModel model = null;
		try {
			// The superclass clone runs first and provides every field of the copy, including its
			// initial subDataList.
			model = (BaseBankInfoModel) super.clone();
			// subDataList on the copy is then reassigned to the result of
			// BusinessListUtil.cloneList(subDataList), so the copy's branch list comes from that
			// helper rather than from the superclass copy.
			model.subDataList = BusinessListUtil.cloneList(subDataList);
		} catch (Exception e) {
			// If cloneList throws, model was already assigned on the line before, so the method
			// still returns that copy with the subDataList the superclass clone gave it. Only a
			// failing superclass clone leads to null.
			e.printStackTrace();
		}
		return model;
	}
}
