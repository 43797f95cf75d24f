/*
 * Receives the reply for the service code that QRCodePayListRequest also sets. It holds a result
 * code and status strings, a default card record ID, lists of QRCardInfoModel and
 * QRCouponInfoModel, a TouchPayInformationModel, a QROrderInfoModel and a bank icon URL string.
 * Fields are ordered by SerializeField index, and each protobuf tag is the index plus one, running
 * from tag 1 to tag 10. clone defers to an ASMUtils lookup when one exists. Otherwise it
 * shallow-copies the bean, reassigns both lists through BusinessListUtil.cloneList, and clones
 * each nested model that is non-null. Afterwards the copy holds no list or model reference shared
 * with the original, apart from any null model, which stays null.
 */
package ctrip.android.pay.qrcode.scan.sender.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.QRCardInfoModel;
import ctrip.android.pay.foundation.server.model.TouchPayInformationModel;
import ctrip.android.pay.qrcode.scan.sender.service.model.QRCouponInfoModel;
import ctrip.android.pay.qrcode.scan.sender.service.model.QROrderInfoModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

public class QRCodePayListResponse extends CtripBusinessBean implements Cloneable {
    /**
     * The format note gives 0 as success, 1 as failure, 5 as no card and 6 as no password. The
     * default 0 matches the success code until a decoder or caller overwrites it.
     */
    @SerializeField(
        format = "0: 成功;1: 失败;5：无卡;6：无密码;",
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
    public int resultCode = 0;

    @SerializeField(
        format = "",
        index = 1,
        length = 0,
        require = true,
        type = SerializeType.Dynamic,
        serverType = ""
    )
    @ProtoBufferField(
        tag = 2,
        type = ProtoBufferField.Datatype.STRING,
        label = ProtoBufferField.Label.OPTIONAL
    )
    public String resultMessage = "";

    @SerializeField(
        format = "",
        index = 2,
        length = 0,
        require = false,
        type = SerializeType.Dynamic,
        serverType = ""
    )
    @ProtoBufferField(
        tag = 3,
        type = ProtoBufferField.Datatype.STRING,
        label = ProtoBufferField.Label.OPTIONAL
    )
    public String debugMessage = "";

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
    public String subCode = "";

    /**
     * defaultCardRecordID is optional and defaults to the empty string. Nothing in this class
     * checks that it matches an entry in bankCardList.
     */
    @SerializeField(
        format = "",
        index = 4,
        length = 0,
        require = false,
        type = SerializeType.Dynamic,
        serverType = ""
    )
    @ProtoBufferField(
        tag = 5,
        type = ProtoBufferField.Datatype.STRING,
        label = ProtoBufferField.Label.OPTIONAL
    )
    public String defaultCardRecordID = "";

    /**
     * bankCardList is a repeated QRCardInfo message at tag 6. It starts empty rather than null, so
     * a fresh instance reports zero cards.
     */
    @SerializeField(
        format = "",
        index = 5,
        length = 0,
        require = false,
        type = SerializeType.List,
        serverType = "QRCardInfo"
    )
    @ProtoBufferField(
        tag = 6,
        type = ProtoBufferField.Datatype.MESSAGE,
        label = ProtoBufferField.Label.REPEATED
    )
    public ArrayList<QRCardInfoModel> bankCardList = new ArrayList<QRCardInfoModel>();

    /**
     * couponList is a repeated QRCouponInfo message at tag 7. Like bankCardList, it starts as an
     * empty list.
     */
    @SerializeField(
        format = "",
        index = 6,
        length = 0,
        require = false,
        type = SerializeType.List,
        serverType = "QRCouponInfo"
    )
    @ProtoBufferField(
        tag = 7,
        type = ProtoBufferField.Datatype.MESSAGE,
        label = ProtoBufferField.Label.REPEATED
    )
    public ArrayList<QRCouponInfoModel> couponList = new ArrayList<QRCouponInfoModel>();

    /**
     * The SerializeField marks this field require=true but also NullableClass, and the protobuf
     * label is OPTIONAL. It starts as a new empty TouchPayInformationModel, so only an explicit
     * assignment makes it null.
     */
    @SerializeField(
        format = "",
        index = 7,
        length = 0,
        require = true,
        type = SerializeType.NullableClass,
        serverType = "TouchPayInformation"
    )
    @ProtoBufferField(
        tag = 8,
        type = ProtoBufferField.Datatype.MESSAGE,
        label = ProtoBufferField.Label.OPTIONAL
    )
    public TouchPayInformationModel touchPayInfoModel = new TouchPayInformationModel();

    /**
     * orderInfoModel is optional and nullable, but it is created eagerly, so a fresh response
     * holds an empty QROrderInfoModel rather than null.
     */
    @SerializeField(
        format = "",
        index = 8,
        length = 0,
        require = false,
        type = SerializeType.NullableClass,
        serverType = "QROrderInfo"
    )
    @ProtoBufferField(
        tag = 9,
        type = ProtoBufferField.Datatype.MESSAGE,
        label = ProtoBufferField.Label.OPTIONAL
    )
    public QROrderInfoModel orderInfoModel = new QROrderInfoModel();

    /**
     * bankIcoUrl is the last field at index 9 / tag 10. It is optional and defaults to the empty
     * string.
     */
    @SerializeField(
        format = "",
        index = 9,
        length = 0,
        require = false,
        type = SerializeType.Dynamic,
        serverType = ""
    )
    @ProtoBufferField(
        tag = 10,
        type = ProtoBufferField.Datatype.STRING,
        label = ProtoBufferField.Label.OPTIONAL
    )
    public String bankIcoUrl = "";

    public QRCodePayListResponse() {
        realServiceCode = "31000320";
    }

    @Override
    public QRCodePayListResponse clone() {
        // When ASMUtils.getInterface returns an object for this key, its accessFunc result is
        // returned and the copying below is skipped.
        if (ASMUtils.getInterface("9d5c54b93c3ab522b0285ca09ee55fb0", 1) != null) {
            return (QRCodePayListResponse) ASMUtils.getInterface("9d5c54b93c3ab522b0285ca09ee55fb0", 1).accessFunc(1, new Object[0], this);
        }
        QRCodePayListResponse cloned = null;
        try {
            cloned = (QRCodePayListResponse) super.clone();
            // The two list reassignments replace the references that super.clone copied, so the
            // clone's lists are not the same ArrayList objects as the original's.
            cloned.bankCardList = BusinessListUtil.cloneList(bankCardList);
            cloned.couponList = BusinessListUtil.cloneList(couponList);
            // The two nested models are cloned only when non-null. Calling clone on a null model
            // would throw, and the catch below would then turn the whole result into null.
            if (this.touchPayInfoModel != null) {
                cloned.touchPayInfoModel = this.touchPayInfoModel.clone();
            }
            if (this.orderInfoModel != null) {
                cloned.orderInfoModel = this.orderInfoModel.clone();
            }
        } catch (Exception e) {
            // Any exception in the try block, including one raised by a nested clone, is printed
            // here, and the method returns null instead of a partly built copy. This is because
            // the assignment to cloned happens first, but the exception path still reaches return
            // with whatever cloned holds. If super.clone itself failed, that value is null.
            e.printStackTrace();
        }
        return cloned;
    }
}
