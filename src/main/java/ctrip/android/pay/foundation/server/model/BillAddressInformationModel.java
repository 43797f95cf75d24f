/*
 * Holds card and billing details: the card's bank country and bank, a contact phone, postcode and
 * email, and a postal address split into country, province, city and address text. It also holds
 * the cardholder's name, ID type and ID number. All twelve fields are optional strings defaulting
 * to empty, with SerializeField indices 0 to 11 and ProtoBufferField tags 1 to 12, so both
 * encodings keep the same order. The constructor sets the inherited service code, and clone
 * returns a shallow copy, or null if copying throws.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class BillAddressInformationModel extends CtripBusinessBean implements Cloneable {
    /**
     * This field has index 0 and tag 1, and each later field raises both by one, so inserting a
     * field means renumbering every field after it.
     */
    @SerializeField
    (index = 0, length = 0, require = false, type = SerializeType.Dynamic, serverType = "", format = "")
    @ProtoBufferField(tag = 1, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String cardBankCountry = "";

    @SerializeField
    (index = 1, length = 0, require = false, type = SerializeType.Dynamic, serverType = "", format = "")
    @ProtoBufferField(tag = 2, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String cardBank = "";

    @SerializeField
    (index = 2, length = 0, require = false, type = SerializeType.Dynamic, serverType = "", format = "")
    @ProtoBufferField(tag = 3, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String contractPhoneNum="";

    @SerializeField
    (index = 3, length = 0, require = false, type = SerializeType.Dynamic, serverType = "", format = "")
    @ProtoBufferField(tag = 4, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String postNo = "";

    @SerializeField
    (index = 4, length = 0, require = false, type = SerializeType.Dynamic, serverType = "", format = "")
    @ProtoBufferField(tag = 5, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String email = "";

    @SerializeField
    (index = 5, length = 0, require = false, type = SerializeType.Dynamic, serverType = "", format = "")
    @ProtoBufferField(tag = 6, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String country = "";

    @SerializeField
    (index = 6, length = 0, require = false, type = SerializeType.Dynamic, serverType = "", format = "")
    @ProtoBufferField(tag = 7, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String province = "";

    @SerializeField
    (index = 7, length = 0, require = false, type = SerializeType.Dynamic, serverType = "", format = "")
    @ProtoBufferField(tag = 8, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String city = "";

    @SerializeField
    (index = 8, length = 0, require = false, type = SerializeType.Dynamic, serverType = "", format = "")
    @ProtoBufferField(tag = 9, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String address = "";

    /**
     * The cardholder and identity fields occupy indices 9 to 11. idCardType is a plain string
     * rather than an enum, so this class imposes no set of allowed values.
     */
    @SerializeField
    (index = 9, length = 0, require = false, type = SerializeType.Dynamic, serverType = "", format = "")
    @ProtoBufferField(tag = 10, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String cardHolder="";

    @SerializeField
    (index = 10, length = 0, require = false, type = SerializeType.Dynamic, serverType = "", format = "")
    @ProtoBufferField(tag = 11, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String idCardType="";

    /**
     * idCardNo is the last field, at index 11 and tag 12, so a field appended after it would take
     * index 12 and tag 13 to keep the pattern.
     */
    @SerializeField
    (index = 11, length = 0, require = false, type = SerializeType.Dynamic, serverType = "", format = "")
    @ProtoBufferField(tag = 12, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String idCardNo="";


    //构造函数
    public BillAddressInformationModel() {
        // Only the inherited realServiceCode is set here, and every field keeps its empty-string
        // default.
        this.realServiceCode = "31000301";
    }

    //复写clone
    @Override
    public BillAddressInformationModel clone() {
        // A non-null object from ASMUtils.getInterface for this key replaces the local copy with
        // its accessFunc result.
        if (ASMUtils.getInterface("c69145a09dbe3ae86c558252b0c61628", 1) != null) {
            return (BillAddressInformationModel) ASMUtils.getInterface("c69145a09dbe3ae86c558252b0c61628", 1).accessFunc(1, new Object[0], this);
        }
        BillAddressInformationModel cloneModel = null;
        try {
            // Object.clone copies the twelve String references, which is enough because Strings
            // cannot change.
            cloneModel = (BillAddressInformationModel) super.clone();
        } catch (Exception e) {
            // The exception is printed and cloneModel stays null, so a caller must handle a null
            // clone.
            e.printStackTrace();
        }
        return cloneModel;
    }
}
