/*
 * Defines the response bean for one service call. Each public field carries a SerializeField index
 * and a ProtoBufferField tag, and the tag is always the index plus one. The constructor stamps a
 * fixed service code. clone hands off to an ASMUtils handler when one exists, and otherwise falls
 * back to the superclass copy.
 */
package ctrip.android.pay.qrcode.scan.sender.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class QRCodeSubmitResponse extends CtripBusinessBean implements Cloneable {
    public QRCodeSubmitResponse() {
        // Each instance carries this fixed code in the inherited realServiceCode field; the two
        // model beans beside it each set a different code.
        this.realServiceCode = "31000321";
    }

    /**
     * 返回码
     */
    @SerializeField(index = 0, require = true, type = SerializeType.Int4, format = "0 = Success;1 = Fault =  失败;21:支付密码锁定;22:支付密码不正确;23:指纹支付验证失败;24: rvcode 验证失败;99 ：中风控 smscheck;98 ：中风控 人脸 check;97 ：人脸识别失败;7：高风控;30: 重复支付;", length = 0, serverType = "")

    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int resultCode = Integer.valueOf(0);

    /**
     * 返回信息
     */
    @SerializeField(index = 1, require = true, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")

    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String resultMessage = "";

    /**
     * 调试信息
     */
    @SerializeField(index = 2, require = false, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")

    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String debugMessage = "";

    /**
     * subCode
     */
    @SerializeField(index = 3, require = false, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")

    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String subCode = "";

    /**
     * payDetail follows the same numbering as the fields above, with index 4 mapped to tag 5, so a
     * new field should take the next pair.
     */
    @SerializeField(index = 4, require = false, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")

    @ProtoBufferField(tag = 5, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String payDetail = "";

    @Override
    public QRCodeSubmitResponse clone() {
        // If ASMUtils returns a handler for this key at slot 1, its accessFunc does the clone and
        // the local body below never runs.
        if (ASMUtils.getInterface("48d15a1e6b4ca64c4cab0c06cf2b84c8", 1) != null) {
            return (QRCodeSubmitResponse) ASMUtils.getInterface("48d15a1e6b4ca64c4cab0c06cf2b84c8", 1).accessFunc(1, new Object[0], this);
        }
        QRCodeSubmitResponse newObject = null;
        try {
            newObject = (QRCodeSubmitResponse) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays null when super.clone() threw, because the exception is only printed, so callers
        // of clone must cope with null.
        return newObject;
    }
}
