/*
 * Assembles the request for the bound payment list query: plain fields for service version,
 * platform, statistics, business parameters, token and pay order info, plus seven nested models
 * and a list of insurance entries. Each ProtoBufferField tag is its SerializeField index plus one,
 * from index 0 and tag 1 up to index 13 and tag 14. The constructor sets a fixed service code.
 * clone() either defers entirely to ASMUtils or copies the bean and then replaces each non-null
 * nested model and the insurance list with a copy of its own.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.BindPayListReqInformationModel;
import ctrip.android.pay.foundation.server.model.BindSearchOrderInformationModel;
import ctrip.android.pay.foundation.server.model.InsuranceInformationModel;
import ctrip.android.pay.foundation.server.model.InvoiceInfoModel;
import ctrip.android.pay.foundation.server.model.PayDeviceInformationModel;
import ctrip.android.pay.foundation.server.model.PreQueryInfoModel;
import ctrip.android.pay.foundation.server.model.QuickPayRestrictEntityModel;
import ctrip.android.pay.foundation.server.model.RextendInformationModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

/**
 * Every nested model is declared NullableClass and starts as a new, non-null instance. Of these,
 * only bindPayListReqPayInfoModel and orderInfoModel are require = true, alongside serviceVersion
 * and platform. Here serviceVersion is an Int4, whereas it is a string in BankDataSearchRequest.
 * forStatistics is a string whose format lists codes 1 to 3 for whether the last successful
 * payment way was used and codes 4 to 7 for the network type.
 */
public class BindPayListSearchRequest extends CtripBusinessBean implements Cloneable {
	
	public BindPayListSearchRequest(){
		realServiceCode = "31002001";
	}
	
    /**
     * 「Int4」 服务版本
     */
	@SerializeField(index = 0,
        format = "",
        length = 0,
        serverType = "",
        type = SerializeType.Int4,
        require = true)
	@ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
	public int serviceVersion = 0;
	
    /**
     * 「Int4」 1=IOS_Native;2=Android_Native;3=IOS_Hybrid;4=Android_Hybrid;5=H5;6=WindowsPhone_Native;7=WindowsPhone_Hybrid
     */
    @SerializeField(index = 1,
        format = "1=IOS_Native;2=Android_Native;3=IOS_Hybrid;4=Android_Hybrid;5=H5;6=WindowsPhone_Native;7=WindowsPhone_Hybrid",
        length = 0,
        serverType = "",
        type = SerializeType.Int4,
        require = true)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
	public int platform = 0;
    
    /**
     * 「Dynamic」 统计信息
     */
    @SerializeField(index = 2,
        format = "1=使用上次成功支付方式支付;2=有上次成功支付方式，但是支付没有使用上次成功支付方式;3=没有上次成功支付方式;4= 网络标识(wifi）;5= 网络标识(2G）;6= 网络标识(3G）;7= 网络标识(4G）;",
        length = 0,
        serverType = "",
        type = SerializeType.Dynamic,
        require = false)
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
	public String forStatistics = "";
    
    /**
     * 「NullableClass」请求的扩展信息
     */
    @SerializeField(index = 3,
        format = "",
        length = 0,
        serverType = "RextendInformation",
        type = SerializeType.NullableClass,
        require = false)
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public RextendInformationModel rExtendInfoModel = new RextendInformationModel();
    
    /**
     * 「NullableClass」绑卡查询 请求信息
     */
    @SerializeField(index = 4,
        format = "",
        length = 0,
        serverType = "BindPayListReqInformation",
        type = SerializeType.NullableClass,
        require = true)
    @ProtoBufferField(tag = 5, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public BindPayListReqInformationModel bindPayListReqPayInfoModel = new BindPayListReqInformationModel();
    
    /**
     * 「NullableClass」订单信息
     */
    @SerializeField(index = 5,
        format = "",
        length = 0,
        serverType = "BindSearchOrderInformation",
        type = SerializeType.NullableClass,
        require = true)
    @ProtoBufferField(tag = 6, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public BindSearchOrderInformationModel orderInfoModel = new BindSearchOrderInformationModel();
    
    /**
     * 「NullableClass」Invoice信息
     */
    @SerializeField(index = 6,
        format = "",
        length = 0,
        serverType = "InvoiceInfo",
        type = SerializeType.NullableClass,
        require = false)
    @ProtoBufferField(tag = 7, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public InvoiceInfoModel invoiceInfoModel = new InvoiceInfoModel();
    
    /**
     * 「NullableClass」快捷支付限制信息
     */
    @SerializeField(index = 7,
        format = "",
        length = 0,
        serverType = "QuickPayRestrictEntity",
        type = SerializeType.NullableClass,
        require = false)
    @ProtoBufferField(tag = 8, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public QuickPayRestrictEntityModel payRestrictModel = new QuickPayRestrictEntityModel();
    
    /**
     * 「NullableClass」设备环境相关字段
     */
    @SerializeField(index = 8,
        format = "",
        length = 0,
        serverType = "PayDeviceInformation",
        type = SerializeType.NullableClass,
        require = false)
    @ProtoBufferField(tag = 9, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public PayDeviceInformationModel deviceInfoModel = new PayDeviceInformationModel();
    
    /**
     * 「NullableClass」预查询信息
     */
    @SerializeField(index = 9,
        format = "",
        length = 0,
        serverType = "PreQueryInfo",
        type = SerializeType.NullableClass,
        require = false)
    @ProtoBufferField(tag = 10, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public PreQueryInfoModel preQueryModel = new PreQueryInfoModel();
    
    /**
     * 「List」保险信息
     */
    @SerializeField(index = 10,
        format = "",
        length = 0,
        serverType = "InsuranceInformation",
        type = SerializeType.List,
        require = false)
    @ProtoBufferField(tag = 11, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<InsuranceInformationModel> insuranceInfoList = new ArrayList<InsuranceInformationModel>();
    
    /**
     * 「Dynamic」业务参数
     */
    @SerializeField(index = 11,
        format = "",
        length = 0,
        serverType = "",
        type = SerializeType.Dynamic,
        require = false)
    @ProtoBufferField(tag = 12, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
	public String bizParam = "";
    
    /**
     * 「Dynamic」token
     */
    @SerializeField(index = 12,
        format = "",
        length = 0,
        serverType = "",
        type = SerializeType.Dynamic,
        require = false)
    @ProtoBufferField(tag = 13, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
	public String token = "";
    
    /**
     * 「Dynamic」payOrderInfo信息
     */
    @SerializeField(index = 13,
        format = "",
        length = 0,
        serverType = "",
        type = SerializeType.Dynamic,
        require = false)
    @ProtoBufferField(tag = 14, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
	public String payOrderInfo = "";
    
    public BindPayListSearchRequest clone(){
		// When ASMUtils has an interface for this key and slot 1, its accessFunc result is
		// returned and none of the copy steps below run, so nested models are copied only as far
		// as that interface copies them.
		if (ASMUtils.getInterface("59546a491ef26c0befbc5a44117f8210", 1) != null) {
			return (BindPayListSearchRequest)ASMUtils.getInterface("59546a491ef26c0befbc5a44117f8210",1).accessFunc(1, new Object[0], this);
		}
		BindPayListSearchRequest model = null;
		try {
			// super.clone() comes first so that model exists before its nested fields are
			// overwritten; every later step writes into model and reads from this.
			model = (BindPayListSearchRequest)super.clone();
			// Each nested model is cloned only when it is non-null, and a null field is left as
			// super.clone() set it. For example, if invoiceInfoModel was set to null,
			// model.invoiceInfoModel keeps whatever super.clone() gave it, while the other six
			// nested models still receive their own clone() results.
			if(rExtendInfoModel != null) {
				model.rExtendInfoModel = rExtendInfoModel.clone();
			}
			if(bindPayListReqPayInfoModel != null) {
				model.bindPayListReqPayInfoModel = bindPayListReqPayInfoModel.clone();
			}
			if(orderInfoModel != null) {
				model.orderInfoModel = orderInfoModel.clone();
			}
			if(invoiceInfoModel != null) {
				model.invoiceInfoModel = invoiceInfoModel.clone();
			}
			// The steps do not depend on one another, so adding a nested model means adding one
			// more null-checked clone call to this block.
			if(payRestrictModel != null) {
				model.payRestrictModel = payRestrictModel.clone();
			}
			if(deviceInfoModel != null) {
				model.deviceInfoModel = deviceInfoModel.clone();
			}
			if(preQueryModel != null) {
				model.preQueryModel = preQueryModel.clone();
			}
			// The insurance list goes to BusinessListUtil.cloneList without a null check, unlike
			// the nested models above; any exception it raises is caught below.
			model.insuranceInfoList = BusinessListUtil.cloneList(insuranceInfoList);
		} catch (Exception e) {
			// If any step throws, the trace is printed and model is returned as it stands. That is
			// null when super.clone() failed, or a partly copied bean when a later step failed, in
			// which case the remaining fields keep what super.clone() gave them.
			e.printStackTrace();
		}
		return model;
    }
}
