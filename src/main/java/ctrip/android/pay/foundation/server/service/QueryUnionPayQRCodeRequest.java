/*
 * Carries a request asking the server about a QR-code scan transaction, and lets callers copy it.
 * The constructor fixes realServiceCode, and callers then fill the public fields. Each field's
 * annotations set its serializer index and its protobuf tag, which here is always the index plus
 * one. optType is a bit set: its format gives 1 for SMS and 2 for password or fingerprint, so 3
 * means both, and vCode carries the SMS code when optType is 1. clone copies the primitives and
 * strings, then gives the copy its own scan list and passport model.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.PassportInformationModel;
import ctrip.android.pay.foundation.server.model.ScanCodeInfoModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

/**
 * <code>
     * QueryUnionPayQRCode 查询扫码交易请求
     * </code>
 */
public class QueryUnionPayQRCodeRequest extends CtripBusinessBean implements Cloneable {

	public QueryUnionPayQRCodeRequest() {
		// QueryUnionPayQRCodeResponse sets this identical code, pairing the two beans.
		realServiceCode = "31000310";
	}
	

	/**
	 * Protobuffer协议版本
	 */
	@SerializeField(format="",length=0,type=SerializeType.Int4,index=0,require=true,serverType="")
	@ProtoBufferField(tag=1, label=Label.OPTIONAL, type=Datatype.INT32)
	public int serviceVersion = 0 ;

	
	/**
	 * 平台版本：见Platform.
	 */
	@SerializeField(format="1=IOS_Native;2=Android_Native;3=IOS_Hybrid;4=Android_Hybrid;5=H5;6=WindowsPhone_Native;7=WindowsPhone_Hybrid",length=0,type=SerializeType.Int4,index=1,require=true,serverType="")
	@ProtoBufferField(tag=2, label=Label.OPTIONAL, type=Datatype.INT32)
	public int platform = 0 ;

	
	/**
	 * 这次请求的唯一ID
	 */
	@SerializeField(format="",length=0,type=SerializeType.Dynamic,index=2,require=true,serverType="")
	@ProtoBufferField(tag=3, label=Label.OPTIONAL, type=Datatype.STRING)
	public String requestId = "" ;

	
	/**
	 * 最近10次scanCodeId和CardInfoId信息，下发顺序逆序
	 */
	@SerializeField(format="最近10次scanCodeId和CardInfoId信息，下发顺序逆序",length=0,type=SerializeType.List,index=3,require=false,serverType="ScanCodeInfo")
	@ProtoBufferField(tag=4, label=Label.REPEATED, type=Datatype.MESSAGE)
	public ArrayList<ScanCodeInfoModel> scanCodeList = new ArrayList<ScanCodeInfoModel>() ;

	
	/**
	 * 位运算：
 	 * <p/>
1: 风控补充验证--短信
 	 * <p/>
2:风控补充验证-密码/指纹
	 */
	@SerializeField(format="位运算：;1: 风控补充验证--短信;2:风控补充验证-密码/指纹",length=0,type=SerializeType.Int10,index=4,require=false,serverType="")
	@ProtoBufferField(tag=5, label=Label.OPTIONAL, type=Datatype.INT32)
	public int optType = 0 ;

	
	/**
	 * 当optType=1时，传送动态码
	 */
	@SerializeField(format="",length=0,type=SerializeType.Dynamic,index=5,require=false,serverType="")
	@ProtoBufferField(tag=6, label=Label.OPTIONAL, type=Datatype.STRING)
	public String vCode = "" ;

	
	/**
	 * passtportModel数据
	 */
	@SerializeField(format="",length=0,type=SerializeType.NullableClass,index=6,require=false,serverType="PassportInformation")
	@ProtoBufferField(tag=7, label=Label.OPTIONAL, type=Datatype.MESSAGE)
	public PassportInformationModel passPortModel = new PassportInformationModel() ;

	
    @Override
	public QueryUnionPayQRCodeRequest clone() {

		// When getInterface returns an object for this key and index 1, the copy comes from its
		// accessFunc(1, ...) call on this instance, and the local copy steps below never run.
		if (ASMUtils.getInterface("ab83134315e6c5e9df8f00a47d83ea1d", 1) != null) {
			return (QueryUnionPayQRCodeRequest) ASMUtils.getInterface(
					"ab83134315e6c5e9df8f00a47d83ea1d", 1).accessFunc(1,
					new Object[] {}, this);
		}
		QueryUnionPayQRCodeRequest bean = null;
        try {
            bean = (QueryUnionPayQRCodeRequest) super.clone();
            // After super.clone the copy still points at this object's list, so it gets the list
            // returned by cloneList instead.
            bean.scanCodeList = BusinessListUtil.cloneList(scanCodeList);
			// A null passport model stays null in the copy rather than being cloned.
			if(passPortModel != null)
				bean.passPortModel = passPortModel.clone();
        } catch (Exception e) {
            // Any exception is only printed. If super.clone itself failed, the caller gets null
            // back; if a later step failed, it gets a partly copied bean.
            e.printStackTrace();
        }
        return bean;
	}

}
