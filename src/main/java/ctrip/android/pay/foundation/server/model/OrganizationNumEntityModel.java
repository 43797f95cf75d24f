/*
 * Stores an organization name with a start number and an end number, all as strings, in a bean the
 * serialization layer handles by annotation. Every field is optional and defaults to an empty
 * string. Because the bounds are strings, this class does no parsing or ordering of startNumber
 * and endNumber. clone first checks for an ASMUtils handler and otherwise returns a super.clone()
 * copy, or null if that throws.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

/**
 * 88a_编号记录
 */
public class OrganizationNumEntityModel extends CtripBusinessBean implements Cloneable {

    /**
     * 组织名称
     */
    @SerializeField(index = 0, length = 0, require = false, type = SerializeType.Dynamic, format = "", serverType = "")
    @ProtoBufferField(tag = 1, type = Datatype.STRING, label = Label.OPTIONAL)
    public String organization = "";

    /**
     * 起始编号
     */
    @SerializeField(index = 1, length = 0, require = false, type = SerializeType.Dynamic, format = "", serverType = "")
    @ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
    public String startNumber = "";

    /**
     * 终止编号
     */
    @SerializeField(index = 2, length = 0, require = false, type = SerializeType.Dynamic, format = "", serverType = "")
    @ProtoBufferField(tag = 3, type = Datatype.STRING, label = Label.OPTIONAL)
    public String endNumber = "";

    public OrganizationNumEntityModel() {
        // Same realServiceCode as InvoiceInfoModel.
        realServiceCode = "31000102";
    }

    @Override
    public OrganizationNumEntityModel clone() {
        OrganizationNumEntityModel model = null;
        // The handler lookup uses index 1, the same slot every clone in this package uses with its
        // own key.
        if (ASMUtils.getInterface("9c0e0d98d7042068b6af40bda303d4b2", 1) != null) {

            return (OrganizationNumEntityModel) ASMUtils.getInterface("9c0e0d98d7042068b6af40bda303d4b2", 1).accessFunc(1, new Object[0], this);
        }
        try {
            model = (OrganizationNumEntityModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
