/*
 * Request bean for reporting a client-side exception. It carries the version, the platform, the
 * business type, a numeric code, a category and a text description. Callers fill the public fields
 * directly. The constructor sets realServiceCode to the same value as
 * CollectExceptionInfoResponse, and clone makes a shallow copy or defers to an ASMUtils handler.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.enumModel.BasicBusinessTypeEnum;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * Every field in this class is required for the framework serializer, while each protobuf label
 * stays OPTIONAL. businessEType takes its default from BasicBusinessTypeEnum.NULL rather than a
 * literal, so that default follows the enum's value.
 */
public class CollectExceptionInfoRequest extends CtripBusinessBean implements Cloneable  {

    /**
     * 服务基值版本
     */
    @SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Int4)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.INT32)
    public int serviceVersion = 0; 

    /**
     * 平台
     */
    @SerializeField(format = "1=IOS_Native;2=Android_Native;3=IOS_Hybrid;4=Android_Hybrid;5=H5;6=WindowsPhone_Native;7=WindowsPhone_Hybrid", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Int4)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.INT32)
    public int platform = 0; 

    /**
     * 业务Etype
     */
    @SerializeField(format = "0 = Global = 全局;1 = Flight = 机票;3 = Hotel = 酒店;4 = Train = 火车票;41=TrainInternational=国际火车票;5 = Vacation = 旅游;51=保险;6 = District = 社区攻略;7 = Ticket = 门票;71=LocalActivity=当地活动;8 = Car = 租车;9 = Package = 自由行(机 + 酒);10 = Tour = 周边/当地/团队游;11 = Group =团购;12 = SSH = 自由行(景 + 酒);13 = Liner=邮轮;14=Bus=汽车票;15=PackageInternational=海外机酒;151=packageInternationalSDP=海外机酒SDP;101 = FlightInland = 国内机票;102 = FlightInternational = 国际机票;301 = HotelInland = 国内酒店;302 = HotelInternational = 海外酒店;303 = HotelXH = 惠选酒店;1001 = TourLocal = 周边当地游;1002 = TourGroup = 团队游;2001 = TravelTicket = 礼品卡售卖;3001 = SelectedMerchant=精选商户;4001 = Golf=高尔夫", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Int4)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.INT32)
    public int businessEType = BasicBusinessTypeEnum.NULL.getValue(); 

    /**
     * 异常码
     */
    @SerializeField(format = "", index = 3, length = 0, require = true, serverType = "", type = SerializeType.Int4)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 4, type = ProtoBufferField.Datatype.INT32)
    public int exceptionCode = 0; 
    /**
     * Exception category: 1 is a message error, 2 a client error, 3 a network error and 4 a
     * framework error. The default 0 is outside this list, so a report with no category set
     * carries an unlisted value.
     */
    @SerializeField(format = "1=报文错误;2=客户端错误;3=网络错误;4=框架错误;", index = 4, length = 0, require = true, serverType = "", type = SerializeType.Int4)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 5, type = ProtoBufferField.Datatype.INT32)
    public int exceptionType = 0; 
    /**
     * 异常描述
     */
    @SerializeField(format = "", index = 5, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 6, type = ProtoBufferField.Datatype.STRING)
    public String exceptionDesc = ""; 


    public CollectExceptionInfoRequest() {
        this.realServiceCode = "31001401";
    }
    
    @Override
     public CollectExceptionInfoRequest clone () {
        // The key passed to getInterface belongs to this class. If a handler is returned, its
        // accessFunc result is cast and returned as the clone.
        if (ASMUtils.getInterface("33f2ac0084d823573f0a3fe4bcb2da02",1) != null) 
        return (CollectExceptionInfoRequest) ASMUtils.getInterface("33f2ac0084d823573f0a3fe4bcb2da02",1).accessFunc(1, new Object[]{}, this);
        CollectExceptionInfoRequest _o = null;
     try {
        // Implementing Cloneable allows Object.clone to run here. The catch still turns any
        // failure into a printed stack trace and a null result.
        _o = (CollectExceptionInfoRequest)super.clone();
        } catch (Exception ex) {
           ex.printStackTrace();
             }
        return _o;
     }
    
}
