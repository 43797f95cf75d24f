/*
 * Holds the refund-detail search reply. It carries a result code (0 for success, 1 for failure), a
 * sub code, result and debug messages, a disclaimer text, and the list of refund entries. The
 * constructor sets the same realServiceCode as RefundInforSearchRequest. clone returns a copy
 * whose refund list is separate from this object's list.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.RefundInformationModel;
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
     * 退款详情查询接口Response
     * </code>
 */
public class RefundInforSearchResponse extends CtripBusinessBean implements Cloneable {

	public RefundInforSearchResponse() {
		realServiceCode = "31001901";
	}
	

	/**
	 * 0=成功;1=失败;
	 */
	@SerializeField(format="0=成功;1=失败;",length=0,type=SerializeType.Int10,index=0,require=true,serverType="")
	@ProtoBufferField(tag=1, label=Label.OPTIONAL, type=Datatype.INT32)
	public int resultCode = 0 ;

	
	/**
	 * 错误编码
	 */
	@SerializeField(format="",length=0,type=SerializeType.Dynamic,index=1,require=false,serverType="")
	@ProtoBufferField(tag=2, label=Label.OPTIONAL, type=Datatype.STRING)
	public String subCode = "" ;

	
	/**
	 * 结果信息
	 */
	@SerializeField(format="",length=0,type=SerializeType.Dynamic,index=2,require=false,serverType="")
	@ProtoBufferField(tag=3, label=Label.OPTIONAL, type=Datatype.STRING)
	public String resultMessage = "" ;

	
	/**
	 * 调试错误信息
	 */
	@SerializeField(format="",length=0,type=SerializeType.Dynamic,index=3,require=false,serverType="")
	@ProtoBufferField(tag=4, label=Label.OPTIONAL, type=Datatype.STRING)
	public String debugMessage = "" ;

	
	/**
	 * 免责条款
	 */
	@SerializeField(format="",length=0,type=SerializeType.Dynamic,index=4,require=false,serverType="")
	@ProtoBufferField(tag=5, label=Label.OPTIONAL, type=Datatype.STRING)
	public String disclaimer = "" ;

	
	/**
	 * RefundInformation列表
	 */
	@SerializeField(format="",length=0,type=SerializeType.List,index=5,require=false,serverType="RefundInformation")
	@ProtoBufferField(tag=6, label=Label.REPEATED, type=Datatype.MESSAGE)
	public ArrayList<RefundInformationModel> refundInfosList = new ArrayList<RefundInformationModel>() ;

	
    @Override
	public RefundInforSearchResponse clone() {

		// When getInterface returns an object for this key and index 1, the copy comes from its
		// accessFunc(1, ...) call on this instance, and the local steps below never run.
		if (ASMUtils.getInterface("91226b26d3a09ec805dc60942194d2e6", 1) != null) {
			return (RefundInforSearchResponse) ASMUtils.getInterface(
					"91226b26d3a09ec805dc60942194d2e6", 1).accessFunc(1,
					new Object[] {}, this);
		}
		RefundInforSearchResponse bean = null;
        try {
            bean = (RefundInforSearchResponse) super.clone();
            // super.clone left refundInfosList shared, so the copy gets the list returned by
            // cloneList instead.
            bean.refundInfosList = BusinessListUtil.cloneList(refundInfosList);
        } catch (Exception e) {
            // Any exception is only printed. If super.clone failed, null is returned.
            e.printStackTrace();
        }
        return bean;
	}

}
