/*
 * Describes one card in nineteen fields: record and info ids, card number, names, type, bank data,
 * token and reference ids, brand, payment way, channel and collection ids. Each SerializeField
 * index equals its protobuf tag minus one. The first seven fields, up to bankItemInfo, are marked
 * require = true for SerializeField, while every protobuf label here is OPTIONAL. The constructor
 * sets realServiceCode to 31000309, and clone either delegates to ASMUtils or makes a shallow
 * copy.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * The format values give field meanings where they are filled in. cardType uses 1 for credit card
 * and 2 for debit card, and status uses 1 for expired. bankItemInfo's format is a sample display
 * line of bank name, card kind and tail digits, and mobile's format is a phone number with the
 * middle four digits starred. bankId is the only field typed Int4; the other integers use Int10.
 * cardInfoId is a String here, unlike the int cardInfoId in PreQueryInfoModel, so values moved
 * between the two need converting.
 */
public class QRCardInfoModel extends CtripBusinessBean implements Cloneable {

    //1
    @SerializeField(format = "", index = 0, require = true, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String cardRecordID = "";

    //2
    @SerializeField(format = "", index = 1, require = true, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String cardInfoId = "";

    //3
    @SerializeField(format = "", index = 2, require = true, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String cardNum = "";

    //4
    @SerializeField(format = "", index = 3, require = true, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String cardName = "";

    //5
    @SerializeField(format = "1=信用卡;2=储蓄卡", index = 4, require = true, type = SerializeType.Int10)
    @ProtoBufferField(tag = 5, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int cardType = 0;

    //6
    @SerializeField(format = "", index = 5, require = true, type = SerializeType.Int4)
    @ProtoBufferField(tag = 6, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int bankId = 0;

    //7
    @SerializeField(format = "招商银行 信用卡 （尾号 29）", index = 6, require = true, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 7, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String bankItemInfo = "";

    //8
    @SerializeField(format = "133****1111", index = 7, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 8, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String mobile = "";

    //9
    @SerializeField(format = "1:已过期", index = 8, require = false, type = SerializeType.Int10)
    @ProtoBufferField(tag = 9, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int status = 0;

    //10
    @SerializeField(format = "", index = 9, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 10, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String bankcode = "";

    //11
    @SerializeField(format = "", index = 10, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 11, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String bankName = "";

    //12
    @SerializeField(format = "", index = 11, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 12, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String token = "";

    //13
    @SerializeField(format = "", index = 12, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 13, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String cardNoRefId = "";

    //14
    @SerializeField(format = "", index = 13, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 14, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String bindId = "";

    //15
    @SerializeField(format = "", index = 14, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 15, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String brandType = "";

    //16
    @SerializeField(format = "", index = 15, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 16, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String brandId = "";

    //17
    @SerializeField(format = "", index = 16, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 17, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String paymentWayId = "";

    //18
    @SerializeField(format = "", index = 17, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 18, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String channelId = "";

    //19
    @SerializeField(format = "", index = 18, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 19, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String collectionId = "";

    public QRCardInfoModel(){
        // The service code 31000309 differs from those of the other models in this package, which
        // use 31000101, 31002001 or 31004402.
        realServiceCode = "31000309";
    }

    @Override
    public QRCardInfoModel clone() {
        // A non-null ASMUtils interface for this key at slot 1 takes over, and its accessFunc
        // result is returned as the clone.
        if(ASMUtils.getInterface("d0406b5d00849ccc7d4ade999a60dafe", 1) != null){
            return (QRCardInfoModel) ASMUtils.getInterface("d0406b5d00849ccc7d4ade999a60dafe",1).accessFunc(1, new Object[0], this);
        }
        QRCardInfoModel bean = null;
        try {
            // All nineteen fields are ints or Strings, so there is nothing mutable to copy deeper
            // and Object.clone's field-by-field copy is the whole clone. If it throws, bean stays
            // null, and null is returned after the stack trace is printed.
            bean = (QRCardInfoModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

}
