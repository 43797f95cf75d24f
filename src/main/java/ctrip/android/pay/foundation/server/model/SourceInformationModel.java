/*
 * Describes where a payment request came from, using two optional string identifiers and two
 * integer codes mapped to protobuf tags 1 to 4 and SerializeField indexes 0 to 3. Defaults are
 * empty strings and zeros. The constructor fixes the service code, and clone returns a copy of the
 * bean.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * 各种渠道来源
 */
public class SourceInformationModel extends CtripBusinessBean implements Cloneable{

    public SourceInformationModel (){
        super();
        this.realServiceCode = "31000102";
    }
    
    /**
     * allianceId and sid are optional and may be left empty.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 0, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    public String allianceId = "";

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 1, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    public String sid = "";

    /**
     * Required Int4 code. The format note gives meanings to the values 1 through 14 for different
     * access channels; the default 0 is not among them, so callers need to set this field.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.INT32)
    @SerializeField(format = "1 = alipay = 支付宝(限制只支持支付宝);2 = wechat = 微信;3 = sina = 新浪微博;4 = qq = QQ;5 = renren = 人人网;6 = baidu = 百度;7 = netease = 网易;8 = hao360 = 360;9 = msn = MSN;10 =微信唤醒;11= 微信浏览器;12=sfhkp=顺丰嘿客支付;13= 外部银行接入;14= 去哪儿App", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Int4)
    public int userSourceType = 0;

    /**
     * Optional Int10 value; the note defines only the value 1.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 4, type = ProtoBufferField.Datatype.INT32)
    @SerializeField(format = "1:轻量包 或 安卓工行APP ", index = 3, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    public int searchBitMap = 0;

    /**
     * Defers to the ASMUtils handler registered for this key if there is one. Otherwise it returns
     * super.clone(), or null when that call throws.
     */
    @Override
    public SourceInformationModel clone() {
        if(ASMUtils.getInterface("907c9a37b0e618d2cc4ffe38b91b72bf", 1) != null)
			return (SourceInformationModel) ASMUtils.getInterface("907c9a37b0e618d2cc4ffe38b91b72bf", 1).accessFunc(1, new Object[]{}, this);
		SourceInformationModel bean= null;
        try {
            bean = (SourceInformationModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

}
