/*
 * Holds the reply to a brief order lookup: the order name, a currency code and a price. All three
 * are required and numbered by serialization index, with protobuf tags one higher. It carries the
 * same service code as PaymentOrderTinySearchRequest. It clones through ASMUtils when an interface
 * is available, otherwise through super.clone.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class PaymentOrderTinySearchResponse extends CtripBusinessBean implements Cloneable {

    @SerializeField(index = 0, require = true, type = SerializeType.Dynamic)
    @ProtoBufferField(label = Label.OPTIONAL, tag = 1, type = Datatype.STRING)
    public String  orderName = "";

    /**
     * Serialized as Code4 in the indexed form but as a plain string in protobuf.
     */
    @SerializeField(index = 1, require = true, type = SerializeType.Code4)
    @ProtoBufferField(label = Label.OPTIONAL, tag = 2, type = Datatype.STRING)
    public String  currency = "";

    /**
     * Starts as a new PriceType, so readers get an object rather than null until the field is
     * replaced.
     */
    @SerializeField(index = 2, require = true, type = SerializeType.Price)
    @ProtoBufferField(label = Label.OPTIONAL, tag = 3, type = Datatype.Price)
    public PriceType  price = new PriceType();


    public PaymentOrderTinySearchResponse() {
        this.realServiceCode = "31000701";
    }

    @Override
    public PaymentOrderTinySearchResponse clone() {
        if (ASMUtils.getInterface("258c5c26b7887d932d8c5b132a18a1c3", 1) != null) {
            return (PaymentOrderTinySearchResponse) ASMUtils.getInterface("258c5c26b7887d932d8c5b132a18a1c3", 1).accessFunc(1, new Object[]{}, this);
        }

        PaymentOrderTinySearchResponse o = null;
        try {
            // A failed super.clone is printed and the method yields null.
            o = (PaymentOrderTinySearchResponse)super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }
}
