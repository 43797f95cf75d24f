/*
 * Holds an account holder's name, numeric ID type and ID number as an annotated bean. All three
 * fields are required for SerializeField but OPTIONAL for protobuf, with tags one above the
 * indexes. Defaults are an empty string, zero and an empty string, so an unset field holds those
 * values rather than null. clone goes to an ASMUtils handler if one is present, otherwise to
 * super.clone().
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
 * 72k_我的携程自带保险信息类
 */
public class MyAccountInformationModel extends CtripBusinessBean implements Cloneable {

    /**
     * 携程账户姓名
     */
    @SerializeField(index = 0, length = 0, require = true, type = SerializeType.Dynamic, format = "", serverType = "")
    @ProtoBufferField(tag = 1, type = Datatype.STRING, label = Label.OPTIONAL)
    public String name = "";

    /**
     * 携程账户证件类型
     */
    @SerializeField(index = 1, length = 0, require = true, type = SerializeType.Int4, format = "", serverType = "")
    @ProtoBufferField(tag = 2, type = Datatype.INT32, label = Label.OPTIONAL)
    public int idType = 0;

    /**
     * 携程账户证件号
     */
    @SerializeField(index = 2, length = 0, require = true, type = SerializeType.Dynamic, format = "", serverType = "")
    @ProtoBufferField(tag = 3, type = Datatype.STRING, label = Label.OPTIONAL)
    public String idNum = "";

    public MyAccountInformationModel() {
        // Same realServiceCode as InsuranceInformationModel.
        realServiceCode = "31000301";
    }

    @Override
    public MyAccountInformationModel clone() {
        // Returned as null when super.clone() throws, since the catch only prints the trace.
        MyAccountInformationModel model = null;
        if (ASMUtils.getInterface("f4308bb48f43475e28b97d6cdc5dc525", 1) != null) {

            return (MyAccountInformationModel) ASMUtils.getInterface("f4308bb48f43475e28b97d6cdc5dc525", 1).accessFunc(1, new Object[0], this);
        }
        try {
            model = (MyAccountInformationModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
