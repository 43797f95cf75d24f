/*
 * Holds an account's mobile phone number and a status bit map in a CtripBusinessBean. Each public
 * field carries a SerializeField index counting from 0 and a ProtoBufferField tag one higher, so
 * field order matches in both encodings. Both fields are marked required, and the statusBitMap
 * format text gives 1 for a set trade password and 2 for opened fingerprint payment.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

/**
 * 账户状态信息
 */
public class AccountInformationModel extends CtripBusinessBean
        implements Cloneable {

    /**************** Serialization ********************/

    /**
     * 手机号码
     */
    @SerializeField(index = 0, type = SerializeType.Dynamic, require = true, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 1, type = Datatype.STRING, label = Label.OPTIONAL)
    public String mobilePhone = "";

    /**
     * 手机支付设置项(待确认)
     */
    @SerializeField(index = 1, type = SerializeType.Int10, require = true, format = "1=已设置交易密码;2=已开通指纹支付", length = 0, serverType = "")
    @ProtoBufferField(tag = 2, type = Datatype.INT32, label = Label.OPTIONAL)
    public int statusBitMap = 0;

    public AccountInformationModel() {
        // Each new instance gets this fixed code in the realServiceCode field it inherits.
        realServiceCode = "31001501";
    }

    @Override
    public AccountInformationModel clone() {
        // When ASMUtils.getInterface returns an object for this class's key, clone hands back
        // whatever its accessFunc returns and skips the copy below.
        if (ASMUtils.getInterface("e5052dd3be58118538c26361f3f69f42", 1) != null)
            return (AccountInformationModel) ASMUtils.getInterface("e5052dd3be58118538c26361f3f69f42", 1).accessFunc(1, new Object[0], this);
        AccountInformationModel model = null;
        // If the superclass clone throws, the trace is printed and model stays null, so callers
        // get null rather than an exception.
        try {
            model = (AccountInformationModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
