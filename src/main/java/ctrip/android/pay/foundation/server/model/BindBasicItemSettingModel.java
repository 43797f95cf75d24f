/*
 * Holds one display setting as a pair, an integer itemType code and its text itemValue, both
 * marked required for the business serializer and protocol-buffer encoding. The format string on
 * itemType lists what each code means. The constructor sets the inherited service code, and clone
 * returns a shallow copy.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * Business Model
 * 模型实体Object
 */
public class BindBasicItemSettingModel extends CtripBusinessBean implements Cloneable {

    /**
     * 1=title;2=content;3=指纹支付文案;4=支付切换页面钱包Title;5=支付切换页面钱包Content;6=全额银行卡支付Title;7=全额银行卡支付Content;8=全额银行卡指纹支付文案;9=礼品卡支付发票费用提示
     */
    @SerializeField(format = "1=title;2=content;3=指纹支付文案;4=支付切换页面钱包Title;5=支付切换页面钱包Content;6=全额银行卡支付Title;7=全额银行卡支付Content;8=全额银行卡指纹支付文案;9=礼品卡支付发票费用提示;21=补风控验证规则;25=微信全额title;26=微信全content ;27=\u00a0微信混付title;28=微信混付的content;29=微信全额指纹title;30=微信混付指纹title;31=支付宝全额title;32=支付宝全content ;33=支付宝混付title;34=支付宝混付的content;35=支付宝全额指纹title;36=支付宝混付指纹title;37=后付不开发票文案;" , index = 0, length = 0, require = true, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 1, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.INT32)
    public int itemType = 0;
    /**
     * The format string above also names codes 21 and 25 to 37, beyond the 1 to 9 in the comment
     * on itemType. itemValue holds the text for whichever code is set.
     */
    @SerializeField(index = 1, length = 0, require = true, type = SerializeType.Dynamic, format = "", serverType = "")
    @ProtoBufferField(tag = 2, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String itemValue = "";

    public BindBasicItemSettingModel() {
        this.realServiceCode = "31002001";
    }

    @Override
    public BindBasicItemSettingModel clone() {
        // A non-null object from ASMUtils.getInterface for this key supplies the clone through
        // accessFunc instead.
        if (ASMUtils.getInterface("61abbd65e60e89461ee1882119a3dd4a", 1) != null) {
            return (BindBasicItemSettingModel) ASMUtils.getInterface("61abbd65e60e89461ee1882119a3dd4a", 1).accessFunc(1, new Object[0], this);
        }
        BindBasicItemSettingModel cloneModel = null;
        try {
            // The int is copied by value and the immutable String by reference, so the copies stay
            // independent. On an exception the trace is printed and null is returned.
            cloneModel = (BindBasicItemSettingModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloneModel;
    }
}
