/*
 * Holds two integer bit maps. The format for payTypeBitMap lists 2 for the card category, covering
 * credit and debit card kinds, and 32 for third-party methods. The format for subTypeBitMap lists
 * 128 and 256 for two third-party wallet payments. Each listed value is a single bit (2 is binary
 * 10, 32 is binary 100000), so combined as flags they sum to 34 with no overlap. Construction sets
 * realServiceCode to 31002001, and clone delegates to ASMUtils or makes a shallow copy.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class QuickPayRestrictEntityModel extends CtripBusinessBean implements Cloneable {

    //1
    @SerializeField(format = " 2=卡(这个是大类，包含银联信用卡、直连信用卡、银联储蓄卡)" +
            "32=第三方(不包含储蓄卡外列) ;", index = 0, require = false, type = SerializeType.Int10)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int payTypeBitMap = 0;

    //2
    @SerializeField(format = "128 = 第三方支付宝支付" +
            " 256 = 第三方微信支付", index = 1, require = false, type = SerializeType.Int10)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int subTypeBitMap = 0;


    public QuickPayRestrictEntityModel(){
        realServiceCode = "31002001";
    }

    @Override
    public QuickPayRestrictEntityModel clone() {
    	if(ASMUtils.getInterface("d669d87c0264411ca5d0c99fae3c7db2", 1) != null){
    		return (QuickPayRestrictEntityModel) ASMUtils.getInterface("d669d87c0264411ca5d0c99fae3c7db2",1).accessFunc(1, new Object[0], this);
    	}
        QuickPayRestrictEntityModel bean = null;
        try {
            // The two ints are all the state, so a shallow copy is complete. Null is returned if
            // cloning throws.
            bean = (QuickPayRestrictEntityModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}
