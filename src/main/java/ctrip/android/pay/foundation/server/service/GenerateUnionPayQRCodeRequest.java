/*
 * Builds the request for a UnionPay QR code: ids, an operation-type bit field, an optional nested
 * PassportInformationModel and a list of BasicCoordinateModel entries. Only serviceVersion,
 * platform and requestId are marked required; the rest may stay at their defaults. optType follows
 * the bitwise rule in its format: 1 opens the payment code, 2 marks a return from the wallet
 * password page, so 3 sets both. clone copies the bean, then reassigns the two object-typed fields
 * from their clone results.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.BasicCoordinateModel;
import ctrip.android.pay.foundation.server.model.PassportInformationModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

/**
 * 获取银联支付二维码
 */
public class GenerateUnionPayQRCodeRequest extends CtripBusinessBean implements Cloneable {

    public GenerateUnionPayQRCodeRequest() {
        // realServiceCode is inherited; GenerateUnionPayQRCodeResponse sets the same value.
        realServiceCode = "31000309";
    }

    /**
     * 服务版本号
     */
    @SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Int4)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.INT32)
    public int serviceVersion = 0;

    /**
     * 平台来源
     */
    @SerializeField(format = "1=IOS_Native;2=Android_Native;3=IOS_Hybrid;4=Android_Hybrid;5=H5;6=WindowsPhone_Native;7=WindowsPhone_Hybrid", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Int4)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.INT32)
    public int platform = 0;

    /**
     * 请求ID
     */
    @SerializeField(format = "", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.STRING)
    public String requestId = "";

    /**
     * 默认卡recordID
     */
    @SerializeField(format = "", index = 3, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 4, type = ProtoBufferField.Datatype.STRING)
    public String cardRecordID = "";

    /**
     * 支付码操作类型
     */
    @SerializeField(format = "位运算：;1: 开启付款码;2:由钱包页密码设置回跳-需透传钱包密码", index = 4, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 5, type = ProtoBufferField.Datatype.INT32)
    public int optType = 0;

    /**
     * 通过钱包页密码设置回跳
     */
    @SerializeField(format = "", index = 5, length = 0, require = false, serverType = "PassportInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 6, type = ProtoBufferField.Datatype.MESSAGE)
    public PassportInformationModel passPortModel = new PassportInformationModel();

    /**
     * 位置信息
     */
    @SerializeField(format = "", index = 6, length = 0, require = false, serverType = "BasicCoordinate", type = SerializeType.List)
    @ProtoBufferField(label = ProtoBufferField.Label.REPEATED, tag = 7, type = ProtoBufferField.Datatype.MESSAGE)
    public ArrayList<BasicCoordinateModel> coordinateItemList = new ArrayList<>();


    @Override
    public GenerateUnionPayQRCodeRequest clone() {
        // A handler returned by ASMUtils for this key replaces the whole clone; the method returns
        // its accessFunc result cast to this type.
        if (ASMUtils.getInterface("2279293b16ee655973f139a789b321cb", 1) != null) {
            return (GenerateUnionPayQRCodeRequest) ASMUtils.getInterface("2279293b16ee655973f139a789b321cb", 1).accessFunc(1, new Object[0], this);
        }

        GenerateUnionPayQRCodeRequest newModel = null;
        try {
            // Object.clone copies each field as is, so passPortModel and coordinateItemList still
            // point at this object's values until the next two lines overwrite them.
            newModel = (GenerateUnionPayQRCodeRequest) super.clone();
            // passPortModel is a NullableClass field, so null is allowed; the ternary keeps null
            // as null instead of calling clone on it.
            newModel.passPortModel = this.passPortModel != null ? this.passPortModel.clone() : null;
            newModel.coordinateItemList = BusinessListUtil.cloneList(coordinateItemList);
        } catch (Exception e) {
            // Any exception is logged and swallowed: the result is null if super.clone failed,
            // otherwise a copy whose fields after the failing step still point at this object's
            // model or list.
            e.printStackTrace();
        }
        return newModel;
    }
}
