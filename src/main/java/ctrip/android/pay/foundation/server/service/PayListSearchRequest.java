package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.model.BindSearchOrderInformationModel;
import ctrip.android.pay.foundation.server.model.ExtendInormationModel;
import ctrip.android.pay.foundation.server.model.InsuranceInformationModel;
import ctrip.android.pay.foundation.server.model.InvoiceInfoModel;
import ctrip.android.pay.foundation.server.model.MyAccountInformationModel;
import ctrip.android.pay.foundation.server.model.PayDeviceInformationModel;
import ctrip.android.pay.foundation.server.model.PayListReqInformationModel;
import ctrip.android.pay.foundation.server.model.PayRestrictEntityModel;
import ctrip.android.pay.foundation.server.model.ScenarioInformationModel;
import ctrip.android.pay.foundation.server.model.SourceInformationModel;
import ctrip.android.pay.foundation.server.model.TravelerInfoModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.util.BusinessListUtil;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import java.util.ArrayList;

/**
 * Request bean of the payment SOTP service 31000102; protobuf tags are the serialize index plus one.
 */
public class PayListSearchRequest extends CtripBusinessBean implements Cloneable {

    public PayListSearchRequest() {
        realServiceCode = "31000102";
    }

    @SerializeField(index = 0, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String attach = "";

    @SerializeField(index = 1, length = 0, require = false, serverType = "PayDeviceInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public PayDeviceInformationModel deviceInfoModel = new PayDeviceInformationModel();

    @SerializeField(index = 2, length = 0, require = false, serverType = "ExtendInormation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public ExtendInormationModel extendInfoModel = new ExtendInormationModel();

    @SerializeField(index = 3, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String forStatistics = "";

    @SerializeField(index = 4, length = 0, require = false, serverType = "InsuranceInformation", type = SerializeType.List)
    @ProtoBufferField(tag = 5, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<InsuranceInformationModel> insuranceInfoList = new ArrayList<InsuranceInformationModel>();

    @SerializeField(index = 5, length = 0, require = false, serverType = "InvoiceInfo", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 6, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public InvoiceInfoModel invoiceInfoModel = new InvoiceInfoModel();

    @SerializeField(index = 6, length = 0, require = false, serverType = "MyAccountInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 7, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public MyAccountInformationModel myAccoutInfoModel = new MyAccountInformationModel();

    @SerializeField(index = 7, length = 0, require = false, serverType = "BindSearchOrderInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 8, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public BindSearchOrderInformationModel orderInfoModel = new BindSearchOrderInformationModel();

    @SerializeField(index = 8, length = 0, require = false, serverType = "PayListReqInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 9, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public PayListReqInformationModel payListReqPayInfoModel = new PayListReqInformationModel();

    @SerializeField(index = 9, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 10, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String payOrderInfo = "";

    @SerializeField(index = 10, length = 0, require = false, serverType = "PayRestrictEntity", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 11, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public PayRestrictEntityModel payRestrictModel = new PayRestrictEntityModel();

    @SerializeField(index = 11, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 12, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int platform = 0;

    @SerializeField(index = 12, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 13, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String qunarExtendInfo = "";

    @SerializeField(index = 13, length = 0, require = false, serverType = "ScenarioInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 14, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public ScenarioInformationModel scenarioInfoModel = new ScenarioInformationModel();

    @SerializeField(index = 14, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 15, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int serviceVersion = 0;

    @SerializeField(index = 15, length = 0, require = false, serverType = "SourceInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 16, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public SourceInformationModel sourceInfoModel = new SourceInformationModel();

    @SerializeField(index = 16, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 17, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int stageCount = 0;

    @SerializeField(index = 17, length = 0, require = false, serverType = "TravelerInfo", type = SerializeType.List)
    @ProtoBufferField(tag = 18, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<TravelerInfoModel> travelerInfoList = new ArrayList<TravelerInfoModel>();

    @SerializeField(index = 18, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 19, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int userStatus = 0;

    @Override
    public PayListSearchRequest clone() {
        PayListSearchRequest model = null;
        try {
            model = (PayListSearchRequest) super.clone();
            if (deviceInfoModel != null) {
                model.deviceInfoModel = deviceInfoModel.clone();
            }
            if (extendInfoModel != null) {
                model.extendInfoModel = extendInfoModel.clone();
            }
            model.insuranceInfoList = BusinessListUtil.cloneList(insuranceInfoList);
            if (invoiceInfoModel != null) {
                model.invoiceInfoModel = invoiceInfoModel.clone();
            }
            if (myAccoutInfoModel != null) {
                model.myAccoutInfoModel = myAccoutInfoModel.clone();
            }
            if (orderInfoModel != null) {
                model.orderInfoModel = orderInfoModel.clone();
            }
            if (payListReqPayInfoModel != null) {
                model.payListReqPayInfoModel = payListReqPayInfoModel.clone();
            }
            if (payRestrictModel != null) {
                model.payRestrictModel = payRestrictModel.clone();
            }
            if (scenarioInfoModel != null) {
                model.scenarioInfoModel = scenarioInfoModel.clone();
            }
            if (sourceInfoModel != null) {
                model.sourceInfoModel = sourceInfoModel.clone();
            }
            model.travelerInfoList = BusinessListUtil.cloneList(travelerInfoList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
