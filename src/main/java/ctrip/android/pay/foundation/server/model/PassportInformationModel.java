/*
 * Carries the credentials for a payment as an annotated bean: a password string, a nested
 * TouchPayInfoModel and a face registration token. clone copies through super.clone() and then,
 * when touchPayInfoModel is non-null, replaces it with the result of TouchPayInfoModel.clone().
 * The copy therefore does not share the original's nested instance. An ASMUtils handler, if one is
 * found, replaces all of this.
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
 * 51a_账户信息类
 */
public class PassportInformationModel extends CtripBusinessBean implements Cloneable {

    /**
     * 密码，免密支付时，密码传空
     */
    @SerializeField(index = 0, length = 0, require = false, type = SerializeType.Dynamic, format = "", serverType = "")
    @ProtoBufferField(tag = 1, type = Datatype.STRING, label = Label.OPTIONAL)
    public String password = "";

    /**
     * 指纹信息
     */
    @SerializeField(index = 1, length = 0, require = false, type = SerializeType.NullableClass, format = "", serverType = "TouchPayInfo")
    @ProtoBufferField(tag = 2, type = Datatype.MESSAGE, label = Label.OPTIONAL)
    public TouchPayInfoModel touchPayInfoModel = new TouchPayInfoModel();

    /**
     * Optional string with serialize index 2 and protobuf tag 3, defaulting to an empty string.
     */
    @SerializeField(index = 2, length = 0, require = false, type = SerializeType.Dynamic, format = "", serverType = "")
    @ProtoBufferField(tag = 3, type = Datatype.STRING, label = Label.OPTIONAL)
    public String faceRegToken = "";

    public PassportInformationModel() {
        realServiceCode = "31003002";
    }

    @Override
    public PassportInformationModel clone() {
        PassportInformationModel model = null;
        if (ASMUtils.getInterface("80b06604fa29314aa4a2c4d718d22973", 1) != null) {

            return (PassportInformationModel) ASMUtils.getInterface("80b06604fa29314aa4a2c4d718d22973", 1).accessFunc(1, new Object[0], this);
        }
        try {
            model = (PassportInformationModel) super.clone();
            // When touchPayInfoModel is null, the copy keeps what super.clone() set there. If the
            // nested clone throws, the catch still returns the copy already made by super.clone().
            if (touchPayInfoModel != null) {
                model.touchPayInfoModel = touchPayInfoModel.clone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
