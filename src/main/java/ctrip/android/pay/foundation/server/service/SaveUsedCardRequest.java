/*
 * Carries a request to set a card as the commonly used card, naming it by brand, channel and card
 * info id. The id is present twice: as the int32 cardInfoID and as the string sCardInfoID, which
 * its comment marks as cInt64. The constructor sets realServiceCode, and the annotations fix each
 * field's serializer index and its protobuf tag, one above the index. clone copies the bean.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

/**
 * <code>
     * 设置常用卡
     * </code>
 */
public class SaveUsedCardRequest extends CtripBusinessBean implements Cloneable {

	public SaveUsedCardRequest() {
		realServiceCode = "31003204";
	}
	

	/**
	 * Protocol version field, required by the serializer. It stays 0 unless the caller sets it.
	 */
	@SerializeField(format="",length=0,type=SerializeType.Int4,index=0,require=true,serverType="")
	@ProtoBufferField(tag=1, label=Label.OPTIONAL, type=Datatype.INT32)
	public int serviceVersion = 0 ;

	
	/**
	 * Platform code taken from the format's list, for example 2 for Android_Native. Left at 0, it
	 * matches none of the listed values.
	 */
	@SerializeField(format="1=IOS_Native;2=Android_Native;3=IOS_Hybrid;4=Android_Hybrid;5=H5;6=WindowsPhone_Native;7=WindowsPhone_Hybrid",length=0,type=SerializeType.Int4,index=1,require=true,serverType="")
	@ProtoBufferField(tag=2, label=Label.OPTIONAL, type=Datatype.INT32)
	public int platform = 0 ;

	
	/**
	 * 品牌Code
	 */
	@SerializeField(format="",length=0,type=SerializeType.Dynamic,index=2,require=true,serverType="")
	@ProtoBufferField(tag=3, label=Label.OPTIONAL, type=Datatype.STRING)
	public String brandId = "" ;

	
	/**
	 * 渠道ID
	 */
	@SerializeField(format="",length=0,type=SerializeType.Dynamic,index=3,require=true,serverType="")
	@ProtoBufferField(tag=4, label=Label.OPTIONAL, type=Datatype.STRING)
	public String channelId = "" ;

	
	/**
	 * CardInfoId(cInt32)
	 */
	@SerializeField(format="",length=0,type=SerializeType.Int10,index=4,require=true,serverType="")
	@ProtoBufferField(tag=5, label=Label.OPTIONAL, type=Datatype.INT32)
	public int cardInfoID = 0 ;

	
	/**
	 * CardInfoId(cInt64)
	 */
	@SerializeField(format="",length=0,type=SerializeType.Dynamic,index=5,require=false,serverType="")
	@ProtoBufferField(tag=6, label=Label.OPTIONAL, type=Datatype.STRING)
	public String sCardInfoID = "" ;

	
	/**
	 * Optional field at serializer index 6 and protobuf tag 7. It defaults to an empty string.
	 */
	@SerializeField(format="",length=0,type=SerializeType.Dynamic,index=6,require=false,serverType="")
	@ProtoBufferField(tag=7, label=Label.OPTIONAL, type=Datatype.STRING)
	public String payToken = "" ;

	
    @Override
	public SaveUsedCardRequest clone() {

		// When getInterface returns an object for this key and index 1, its accessFunc(1, ...)
		// produces the copy and the local steps are skipped.
		if (ASMUtils.getInterface("245d5b0812acad7f8cea483aec7d5478", 1) != null) {
			return (SaveUsedCardRequest) ASMUtils.getInterface(
					"245d5b0812acad7f8cea483aec7d5478", 1).accessFunc(1,
					new Object[] {}, this);
		}
		SaveUsedCardRequest bean = null;
        try {
            // Every field is an int or a string, so the shallow copy from super.clone shares
            // nothing mutable with the original.
            bean = (SaveUsedCardRequest) super.clone();
        } catch (Exception e) {
            // A failure is only printed, and null is then returned.
            e.printStackTrace();
        }
        return bean;
	}

}
