/*
 * Holds a request that sends a platform number, a source, an optional URL, a
 * PayDeviceInformationModel and a card record ID. Its service code is the same one
 * QRCodePayListResponse sets. Each field's ProtoBufferField tag is its SerializeField index plus
 * one; for example, cardRecordID is index 5 and tag 6. clone defers to an ASMUtils lookup when one
 * exists. Otherwise it shallow-copies the bean and then, when deviceInfoModel is non-null,
 * replaces it with that model's own clone, so the copy does not keep the same device-info object.
 */
package ctrip.android.pay.qrcode.scan.sender.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.PayDeviceInformationModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class QRCodePayListRequest extends CtripBusinessBean implements Cloneable {
    @SerializeField(
        format = "",
        index = 0,
        length = 0,
        require = true,
        type = SerializeType.Int4,
        serverType = ""
    )
    @ProtoBufferField(
        tag = 1,
        type = ProtoBufferField.Datatype.INT32,
        label = ProtoBufferField.Label.OPTIONAL
    )
    public int serviceVersion = 0;

    /**
     * The format note lists platform values 1 through 7, with Android_Native as 2. The default 0
     * falls outside that list.
     */
    @SerializeField(
        format = "1=IOS_Native;2=Android_Native;3=IOS_Hybrid;4=Android_Hybrid;5=H5;6=WindowsPhone_Native;7=WindowsPhone_Hybrid",
        index = 1,
        length = 0,
        require = true,
        type = SerializeType.Int4,
        serverType = ""
    )
    @ProtoBufferField(
        tag = 2,
        type = ProtoBufferField.Datatype.INT32,
        label = ProtoBufferField.Label.OPTIONAL
    )
    public int platform = 0;

    @SerializeField(
        format = "",
        index = 2,
        length = 0,
        require = true,
        type = SerializeType.Dynamic,
        serverType = ""
    )
    @ProtoBufferField(
        tag = 3,
        type = ProtoBufferField.Datatype.STRING,
        label = ProtoBufferField.Label.OPTIONAL
    )
    public String source = "";

    @SerializeField(
        format = "",
        index = 3,
        length = 0,
        require = false,
        type = SerializeType.Dynamic,
        serverType = ""
    )
    @ProtoBufferField(
        tag = 4,
        type = ProtoBufferField.Datatype.STRING,
        label = ProtoBufferField.Label.OPTIONAL
    )
    public String url = "";

    /**
     * This field is declared NullableClass and sits at tag 5 as an optional message, so null is an
     * allowed value. Even so, it is created eagerly, which means a fresh request already holds an
     * empty PayDeviceInformationModel.
     */
    @SerializeField(
        format = "",
        index = 4,
        length = 0,
        require = false,
        type = SerializeType.NullableClass,
        serverType = "PayDeviceInformation"
    )
    @ProtoBufferField(
        tag = 5,
        type = ProtoBufferField.Datatype.MESSAGE,
        label = ProtoBufferField.Label.OPTIONAL
    )
    public PayDeviceInformationModel deviceInfoModel = new PayDeviceInformationModel();

    /**
     * cardRecordID is optional and defaults to the empty string. A caller that does not set it
     * sends that empty value.
     */
    @SerializeField(
        format = "",
        index = 5,
        length = 0,
        require = false,
        type = SerializeType.Dynamic,
        serverType = ""
    )
    @ProtoBufferField(
        tag = 6,
        type = ProtoBufferField.Datatype.STRING,
        label = ProtoBufferField.Label.OPTIONAL
    )
    public String cardRecordID = "";

    public QRCodePayListRequest() {
        realServiceCode = "31000320";
    }

    @Override
    public QRCodePayListRequest clone() {
        // If ASMUtils.getInterface returns an object here, its accessFunc produces the clone and
        // the local copy is skipped.
        if (ASMUtils.getInterface("34697cc0de1efc9ceb3674ccc0ae75a2", 1) != null) {
            return (QRCodePayListRequest) ASMUtils.getInterface("34697cc0de1efc9ceb3674ccc0ae75a2", 1).accessFunc(1, new Object[0], this);
        }
        QRCodePayListRequest cloned = null;
        try {
            cloned = (QRCodePayListRequest) super.clone();
            // The null check matters because deviceInfoModel is nullable. Without it, a request
            // whose model was set to null would throw here, and the catch would make clone return
            // null. With the check, the null copied by super.clone is simply kept.
            if (deviceInfoModel != null) {
                cloned.deviceInfoModel = deviceInfoModel.clone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloned;
    }
}
