/*
 * Models a saved card entry: numeric and string card ids, an ID document type kept as a string,
 * two status bitmaps and a flag word. Fields 0 to 3 are required in the positional encoding, flag
 * and sCardInfoId are optional, and the protobuf tag is again index plus one. Construction sets a
 * fixed service code, and clone follows the same delegate-or-superclass path as the sibling
 * models.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class UsedCardSecondCardInfoModel extends CtripBusinessBean implements Cloneable {
    @SerializeField(serverType = "", type = SerializeType.Int10, index = 0, format = "", length = 0, require = true)
    @ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
    public int cardInfoId = 0;
    /**
     * Unlike the int idCardType of the traveler and auth models, this ID type is held as a string.
     */
    @SerializeField(serverType = "", type = SerializeType.Dynamic, index = 1, format = "", length = 0, require = true)
    @ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
    public String iDCardType = "";
    /**
     * Bit flags: the format lists single powers of two from 1 to 4096, with 0 meaning no bit set
     * (the New key), so values combine by addition. For example, 129 is 128 (LastPayWay) plus 1
     * (Used), and 33 is 32 (Expired) plus 1 (Used).
     */
    @SerializeField(serverType = "", type = SerializeType.Int4, index = 2, format = "0 = New = \u65b0\u5361;1 = Used = \u66fe\u7528\u5361;2 = Foreign = \u5916\u5361;4=\u652f\u6301\u9884\u6388\u6743;8=\u6709\u5916\u5361\u624b\u7eed\u8d39;16=\u652f\u6301DCC;32=Expired=\u5361\u5df2\u8fc7\u671f;64=WillExpired=\u5361\u5373\u5c06\u8fc7\u671f;128 = LastPayWay=\u4e0a\u6b21\u6210\u529f\u652f\u4ed8\u65b9\u5f0f;256=NeedVirifyPhoneCode=\u9700\u8981\u624b\u673a\u9a8c\u8bc1\u7801\u9a8c\u8bc1;512= \u5361\u7ec4\u7ec7;1024=PhoneUnModify=\u5e38\u7528\u5361\u624b\u673a\u53f7\u4e0d\u53ef\u4fee\u6539;2048=\u5361\u901a\u9053\u7ef4\u62a4;4096=ipaylinks\u901a\u9053", length = 0, require = true)
    @ProtoBufferField(tag = 3, type = Datatype.INT32, label = Label.OPTIONAL)
    public int cardStatusBitMap = 0;
    /**
     * Same list of bits as cardStatusBitMap with one more, 8192, added at the top. It is
     * serialized as Int10 where cardStatusBitMap uses Int4.
     */
    @SerializeField(serverType = "", type = SerializeType.Int10, index = 3, format = "0 = New = \u65b0\u5361;1 = Used = \u66fe\u7528\u5361;2 = Foreign = \u5916\u5361;4=\u652f\u6301\u9884\u6388\u6743;8=\u6709\u5916\u5361\u624b\u7eed\u8d39;16=\u652f\u6301DCC;32=Expired=\u5361\u5df2\u8fc7\u671f;64=WillExpired=\u5361\u5373\u5c06\u8fc7\u671f;128 = LastPayWay=\u4e0a\u6b21\u6210\u529f\u652f\u4ed8\u65b9\u5f0f;256=NeedVirifyPhoneCode=\u9700\u8981\u624b\u673a\u9a8c\u8bc1\u7801\u9a8c\u8bc1;512= \u5361\u7ec4\u7ec7;1024=PhoneUnModify=\u5e38\u7528\u5361\u624b\u673a\u53f7\u4e0d\u53ef\u4fee\u6539;2048=\u5361\u901a\u9053\u7ef4\u62a4;4096=ipaylinks\u901a\u9053;8192=\u94f6\u8054\u56fd\u9645", length = 0, require = true)
    @ProtoBufferField(tag = 4, type = Datatype.INT32, label = Label.OPTIONAL)
    public int cardStatusMap = 0;
    /**
     * Only bit 0x1 is listed in the format, so test it with flag & 0x1; a flag of 3 still has it
     * set.
     */
    @SerializeField(serverType = "", type = SerializeType.Int10, index = 4, format = "0x1 \u6307\u5b9a\u652f\u6301\u79ef\u5206\u901a\u9053", length = 0, require = false)
    @ProtoBufferField(tag = 5, type = Datatype.INT32, label = Label.OPTIONAL)
    public int flag = 0;
    /**
     * Optional string id alongside the required int cardInfoId. Nothing here keeps the two in
     * step, so each keeps its own default (0 and empty string) until set.
     */
    @SerializeField(serverType = "", type = SerializeType.Dynamic, index = 5, format = "", length = 0, require = false)
    @ProtoBufferField(tag = 6, type = Datatype.STRING, label = Label.OPTIONAL)
    public String sCardInfoId = "";

    public UsedCardSecondCardInfoModel() {
        realServiceCode = "31003201";
    }

    public UsedCardSecondCardInfoModel clone() {
        if (ASMUtils.getInterface("f0eb729a955eb27b9e63b218e7dab8a2", 1) != null)
            return (UsedCardSecondCardInfoModel) ASMUtils.getInterface("f0eb729a955eb27b9e63b218e7dab8a2", 1).accessFunc(1, new Object[0], this);

        // Null is returned if super.clone throws.
        UsedCardSecondCardInfoModel cmd = null;
        try {
            cmd = (UsedCardSecondCardInfoModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cmd;
    }
}
