/*
 * Holds one ID-document entry: its type code, number, validity date, flag and operation code. Each
 * field is tagged with @SerializeField at indexes 0 to 4, so the bean base class can serialize it.
 * The constructor sets realServiceCode, and clone returns a copy made through the superclass or
 * through a registered ASMUtils handler.
 */
package ctrip.android.pay.business.personinfo;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;

public class CustomerIDCardOperateItemModel extends CtripBusinessBean implements Cloneable {
    @SerializeField(format = "", length = 10, require = true, type = SerializeType.Default, serverType = "Int32", index = 0)
    public int iDCardType = 0;

    @SerializeField(format = "", length = 0, require = true, type = SerializeType.Dynamic, serverType = "", index = 1)
    public String iDCardNo = "";

    @SerializeField(format = "yyyyMMdd", length = 8, require = true, type = SerializeType.Default,serverType = "DateTime", index = 2)
    public String iDCardTimelimit = "";

    @SerializeField(format = "1 = 是否默认证件(此功能暂时取消);2 可用", length = 10, require = true, type = SerializeType.Default, serverType = "Int32", index = 3)
    public int flag = 0;

    /**
     * The format text of this annotation lists the operation codes 1 Add, 2 Delete and 4 Modify;
     * nothing in this class checks the value.
     */
    @SerializeField(format = "1 = Add;2 = Delete;4 = Modify(Just for default ID Card)", length = 4, require = true, type = SerializeType.Default, serverType = "Int32", index = 4)
    public int operateType = 0;

    public CustomerIDCardOperateItemModel(){
        // This runs for every instance, including subclasses through their implicit super() call,
        // so each one carries this service code.
        this.realServiceCode = "90000301";
    }

    @Override
    public CustomerIDCardOperateItemModel clone() {
        // If ASMUtils returns a handler for this class key and method index 1, its accessFunc
        // result is returned and the local body is skipped; otherwise super.clone() is used, and
        // null is returned when it throws.
        if (ASMUtils.getInterface("1624ed4897f15f31253e7900430964c1", 1) != null) {
            return (CustomerIDCardOperateItemModel) ASMUtils.getInterface("1624ed4897f15f31253e7900430964c1", 1).accessFunc(1, new Object[]{}, this);
        }

        CustomerIDCardOperateItemModel model = null;
        try {
            model = (CustomerIDCardOperateItemModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
