/*
 * Carries the reply for a UnionPay QR code request: a result code, messages, ids and the QR code
 * string, a list of QRCardInfoModel cards, a TouchPayInformationModel and several display strings.
 * resultCode's format lists 0 success and 1 failure, states 2 to 8 that pick an opening,
 * verification or password-setting flow, and 21 to 23 for a locked password, a wrong password and
 * failed fingerprint payment. status is 1 when a password is set. extend holds JSON such as
 * {"discountZoneUrl":"testurl"}, and merchantIcos joins name_version entries with "|", as in
 * aa_1.png|bb_1.png. clone copies the bean, then reassigns the card list and the nested touch pay
 * model.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.QRCardInfoModel;
import ctrip.android.pay.foundation.server.model.TouchPayInformationModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

/**
 * 获取银联支付二维码
 */
public class GenerateUnionPayQRCodeResponse extends CtripBusinessBean implements Cloneable {

    public GenerateUnionPayQRCodeResponse() {
        // Inherited field; GenerateUnionPayQRCodeRequest sets the same value, while the
        // data-package query classes use a different one.
        realServiceCode = "31000309";
    }

    /**
     * 结果码
     */
    @SerializeField(format = "0: 成功;1: 失败;2：未开启or设备不一致>未实名--1.1新开通流程;3：未开启or设备不一致>已实名>无二维码卡--1.1新开通流程;4：未开启or设备不一致>已实名>有二维码卡--密码验证及开启流程（服务端会下发密码开启状态，如直接验密码，直接通过309将密码提交）;5：已开启and设备一致>无二维码卡--1.1新开通流程;6：已开启and设备一致>有二维码卡>无密码--密码设置流程;7：高风控不展示二维码;8：当前银行卡过期;;21:支付密码锁定;22:支付密码不正确;23:指纹支付验证失败", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Int4)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.INT32)
    public int resultCode = 0;

    /**
     * 结果信息描述
     */
    @SerializeField(format = "结果信息描述", index = 1, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    public String resultMessage = "";

    /**
     * 调试错误
     */
    @SerializeField(format = "调试错误", index = 2, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.STRING)
    public String debugMessage = "";

    /**
     * 默认卡RecordID
     */
    @SerializeField(format = "", index = 3, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 4, type = ProtoBufferField.Datatype.STRING)
    public String defaultCardRecordID = "";

    /**
     * 业务流水号
     */
    @SerializeField(format = "", index = 4, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 5, type = ProtoBufferField.Datatype.STRING)
    public String scanCodeId = "";

    /**
     * 二维码信息
     */
    @SerializeField(format = "", index = 5, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 6, type = ProtoBufferField.Datatype.STRING)
    public String qRCode = "";

    /**
     * 1:已设置密码
     */
    @SerializeField(format = "1:已设置密码", index = 6, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 7, type = ProtoBufferField.Datatype.INT32)
    public int status = 0;

    /**
     * 二维码银行logo
     */
    @SerializeField(format = "", index = 7, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 8, type = ProtoBufferField.Datatype.STRING)
    public String bankIcoUrl = "";

    /**
     * 二维码卡列表
     */
    @SerializeField(format = "", index = 8, length = 0, require = false, serverType = "QRCardInfo", type = SerializeType.List)
    @ProtoBufferField(label = ProtoBufferField.Label.REPEATED, tag = 9, type = ProtoBufferField.Datatype.MESSAGE)
    public ArrayList<QRCardInfoModel> bankCardList = new ArrayList<>();

    /**
     * touchId付款初始化信息
     */
    @SerializeField(format = "", index = 9, length = 0, require = true, serverType = "TouchPayInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 10, type = ProtoBufferField.Datatype.MESSAGE)
    public TouchPayInformationModel touchPayInfoModel = new TouchPayInformationModel();

    /**
     * 商家图标列表
     */
    @SerializeField(format = "eg：商家名_版本;aa_1.png|bb_1.png|cc_1.png|dd_1.png", index = 10, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 11, type = ProtoBufferField.Datatype.STRING)
    public String merchantIcos = "";

    /**
     * 优惠title
     */
    @SerializeField(format = "优惠title", index = 11, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 12, type = ProtoBufferField.Datatype.STRING)
    public String discountTip = "";

    /**
     * json格式{"discountZoneUrl":"testurl"}
     */
    @SerializeField(format = "json格式{\"discountZoneUrl\":\"testurl\"}", index = 12, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 13, type = ProtoBufferField.Datatype.STRING)
    public String extend = "";

    /**
     * switch信息
     */
    @SerializeField(format = "", index = 13, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 14, type = ProtoBufferField.Datatype.STRING)
    public String switchInfo = "";


    @Override
    public GenerateUnionPayQRCodeResponse clone() {
        // When ASMUtils gives a handler for this key, cloning is delegated to it and its
        // accessFunc result is returned cast; none of the code below runs.
        if (ASMUtils.getInterface("48df84ec7546f6868160644c91a843de", 1) != null) {
            return (GenerateUnionPayQRCodeResponse) ASMUtils.getInterface("48df84ec7546f6868160644c91a843de", 1).accessFunc(1, new Object[0], this);
        }

        // Stays null unless super.clone succeeds, and that null is what the method returns on
        // failure.
        GenerateUnionPayQRCodeResponse newModel = null;
        try {
            // The shallow copy still shares bankCardList and touchPayInfoModel with this object
            // until the next two lines reassign them; the String and int fields need no further
            // work.
            newModel = (GenerateUnionPayQRCodeResponse) super.clone();
            newModel.bankCardList = BusinessListUtil.cloneList(bankCardList);
            // touchPayInfoModel is a NullableClass field, so a null value is kept as null rather
            // than dereferenced.
            newModel.touchPayInfoModel = this.touchPayInfoModel != null ? this.touchPayInfoModel.clone() : null;
        } catch (Exception e) {
            // An exception here only prints a stack trace; the caller receives null or a partly
            // reassigned copy, and nothing downstream learns that cloning failed.
            e.printStackTrace();
        }
        return newModel;
    }
}
