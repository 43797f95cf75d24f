/*
 * Carries string identifiers of the client device as a bean that can be written in either
 * encoding. Each SerializeField index pairs with a protobuf tag one above it, and every field
 * defaults to an empty string, so an unset value reads as empty rather than null.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * Only deviceModel is marked require = true; the other five strings are optional.
 */
public class PayDeviceInformationModel extends CtripBusinessBean implements Cloneable {
    // Base - Device GUID
    @SerializeField(format = "", index = 0, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String deviceGUID = "";

    // Base - 当前设备机型
    @SerializeField(format = "", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String deviceModel = "";

    // Base - 当前WifiMac
    @SerializeField(format = "", index = 2, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String wiFiMac = "";

    // Base - 当前IMEI
    @SerializeField(format = "", index = 3, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String iMEI = "";

    // Base - 当前VendorId
    @SerializeField(format = "", index = 4, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 5, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String vendorId = "";

    // Base - 当前KeyGUID
    @SerializeField(format = "", index = 5, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 6, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String keyGUID = "";

    /**
     * Sets the inherited realServiceCode to the same value that PayListReqInformationModel uses.
     */
    public PayDeviceInformationModel() {
        realServiceCode = "31000102";
    }

    @Override
    public PayDeviceInformationModel clone() {
        // A non-null ASMUtils lookup for this key replaces the whole clone with its accessFunc
        // result. Otherwise super.clone makes the copy, which needs no deeper step because every
        // field is an immutable string.
        if (ASMUtils.getInterface("0fbf46147e9de9749332131d02f316be", 1) != null) {
            return (PayDeviceInformationModel) ASMUtils.getInterface("0fbf46147e9de9749332131d02f316be", 1).accessFunc(1, new Object[0], this);
        }
        PayDeviceInformationModel result = null;
        try {
            result = (PayDeviceInformationModel) super.clone();
        } catch (Exception e) {
            // On an exception the trace is printed and null is returned.
            e.printStackTrace();
        }

        return result;
    }
}
