/*
 * Holds a request that sends a platform number, a source string, an optional URL and a list of
 * QRCardInfoModel entries. Its service code is the same one QRCodeCouponResponse sets.
 * SerializeField index and ProtoBufferField tag define the wire order and numbering, with each tag
 * equal to the index plus one; for example, bankCardList is index 4 and tag 5. clone first defers
 * to an ASMUtils lookup. Otherwise it makes a shallow copy and then gives the copy its own
 * bankCardList from BusinessListUtil.cloneList, so the copy and the original do not keep the same
 * list reference.
 */
package ctrip.android.pay.qrcode.scan.sender.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.QRCardInfoModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

public class QRCodeCouponRequest extends CtripBusinessBean implements Cloneable {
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
     * The format note maps platform numbers 1 through 7, with Android_Native as 2. The default 0
     * is not among them, so a caller is expected to set it.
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

    /**
     * url is optional (require=false), while source above it is required. The default of the empty
     * string applies when a caller leaves url unset.
     */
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
     * The list is declared as a List type with server type QRCardInfo and as a repeated protobuf
     * message at tag 5. It starts as an empty ArrayList, so code that iterates it on a fresh
     * instance sees zero cards rather than null.
     */
    @SerializeField(
        format = "",
        index = 4,
        length = 0,
        require = false,
        type = SerializeType.List,
        serverType = "QRCardInfo"
    )
    @ProtoBufferField(
        tag = 5,
        type = ProtoBufferField.Datatype.MESSAGE,
        label = ProtoBufferField.Label.REPEATED
    )
    public ArrayList<QRCardInfoModel> bankCardList = new ArrayList<QRCardInfoModel>();

    public QRCodeCouponRequest() {
        realServiceCode = "31000322";
    }

    @Override
    public QRCodeCouponRequest clone() {
        // A non-null ASMUtils.getInterface result means its accessFunc supplies the clone and the
        // local copy below is skipped.
        if (ASMUtils.getInterface("4aff6fff0c78fd5ee0cd130d6356f84f", 1) != null) {
            return (QRCodeCouponRequest) ASMUtils.getInterface("4aff6fff0c78fd5ee0cd130d6356f84f", 1).accessFunc(1, new Object[0], this);
        }
        QRCodeCouponRequest cloned = null;
        try {
            cloned = (QRCodeCouponRequest) super.clone();
            // super.clone copies only the list reference. Without this line the clone and the
            // original would share one ArrayList, and adding a card to either would show in both.
            // If any step throws, null is returned.
            cloned.bankCardList = BusinessListUtil.cloneList(bankCardList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloned;
    }
}
