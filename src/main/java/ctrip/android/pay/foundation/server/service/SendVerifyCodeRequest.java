/*
 * Describes the outgoing request that asks for a verification code. A caller builds it with the
 * constructor and fills the public fields, and the serializer reads them by SerializeField index
 * or by protobuf tag, which here is always the index plus one. Its realServiceCode is the same
 * string as in SendVerifyCodeResponse. clone gives a copy through super.clone() alone.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class SendVerifyCodeRequest extends CtripBusinessBean implements Cloneable {

    /**
     * Same service code string as SendVerifyCodeResponse.
     */
    public SendVerifyCodeRequest(){
        realServiceCode = "32000301";
    }

    /**
     * The version is sent as text, for example "7.12" per the format note, not as the int used by
     * the SetPay requests.
     */
    @SerializeField(
            index = 0,
            format = "前端版本号，格式如：7.12",
            serverType="",require=true,length=0,type=SerializeType.Dynamic)
    @ProtoBufferField(tag = 1,
            type = ProtoBufferField.Datatype.STRING,
            label = ProtoBufferField.Label.OPTIONAL)
    public String serviceVersion = "";

    /**
     * Platform code. Per the format list, 2 is Android_Native, 9 is CRN_Android and 20 is online.
     * The default 0 matches none of them, so callers need to set it.
     */
    @SerializeField(
            index = 1,
            format = "1=IOS_Native;2=Android_Native;3=IOS_Hybrid;4=Android_Hybrid;5=H5;6=WP_Native;7=WP_Hybrid;8=CRN_IOS;9=CRN_Android;20=online;",
            serverType="",require=true,length=0,type=SerializeType.Int4)
    @ProtoBufferField(tag = 2,
            type = ProtoBufferField.Datatype.INT32,
            label = ProtoBufferField.Label.OPTIONAL)
    public int platform = 0;

    /**
     * Coordinates are carried as optional strings, and empty strings are sent when no location is
     * set.
     */
    @SerializeField(
            index = 2,
            format = "",
            require=false,serverType="",length=0,type=SerializeType.Dynamic)
    @ProtoBufferField(tag = 3,
            type = ProtoBufferField.Datatype.STRING,
            label = ProtoBufferField.Label.OPTIONAL)
    public String longitude = "";

    @SerializeField(
            index = 3,
            format = "",
            require=false,serverType="",length=0,type=SerializeType.Dynamic)
    @ProtoBufferField(tag = 4,
            type = ProtoBufferField.Datatype.STRING,
            label = ProtoBufferField.Label.OPTIONAL)
    public String latitude = "";


    /**
     * Required. The only value documented in the format text is 25, which sets a payment password
     * with a phone verification code.
     */
    @SerializeField(
            index = 4,
            format = ";25：设置支付密码(提供手机验证码)",
            require=true,serverType="",length=0,type=SerializeType.Int4)
    @ProtoBufferField(tag = 5,
            type = ProtoBufferField.Datatype.INT32,
            label = ProtoBufferField.Label.OPTIONAL)
    public int verifyCodeType = 0;

    /**
     * The format text says to send 0, which the default already provides.
     */
    @SerializeField(
            index = 5,
            format = "传0",
            require=true,serverType="",length=0,type=SerializeType.Int4)
    @ProtoBufferField(tag = 6,
            type = ProtoBufferField.Datatype.INT32,
            label = ProtoBufferField.Label.OPTIONAL)
    public int requestFlag = 0;


    /**
     * Kind of value held in reservedValue; per the format text, 1 means mobile phone.
     */
    @SerializeField(
            index = 6,
            format = "1：手机；",
            require=false,serverType="",length=0,type=SerializeType.Int4)
    @ProtoBufferField(tag = 7,
            type = ProtoBufferField.Datatype.INT32,
            label = ProtoBufferField.Label.OPTIONAL)
    public int reservedType = 0;

    /**
     * Must already hold the Base64 form of the phone number. This bean does no encoding and sends
     * whatever string is stored.
     */
    @SerializeField(
            index = 7,
            format = "手机号，做BASE64加密后再传",
            require=true,serverType="",length=0,type=SerializeType.Dynamic)
    @ProtoBufferField(tag = 8,
            type = ProtoBufferField.Datatype.STRING,
            label = ProtoBufferField.Label.OPTIONAL)
    public String reservedValue = "";

    /**
     * Per the format text, this field and reservedParam are not sent, so they stay as empty
     * strings.
     */
    @SerializeField(
            index = 8,
            format = "不传",
            require=false,serverType="",length=0,type=SerializeType.Dynamic)
    @ProtoBufferField(tag = 9,
            type = ProtoBufferField.Datatype.STRING,
            label = ProtoBufferField.Label.OPTIONAL)
    public String messageParam = "";

    @SerializeField(
            index = 9,
            format = "不传",
            require=false,serverType="",length=0,type=SerializeType.Dynamic)
    @ProtoBufferField(tag = 10,
            type = ProtoBufferField.Datatype.STRING,
            label = ProtoBufferField.Label.OPTIONAL) 
    public String reservedParam = "";

	/**
	 * A plain super.clone() is enough because every field is a primitive or a String. On failure
	 * the exception is printed and null is returned.
	 */
	@Override
    public SendVerifyCodeRequest clone() {
        // A non-null result from ASMUtils.getInterface for this key takes over the method through
        // accessFunc, bypassing the local copy.
        if (ASMUtils.getInterface("9606e06a58286cbc252e2cdb7b93c015", 1) != null) {
            return (SendVerifyCodeRequest) ASMUtils.getInterface("9606e06a58286cbc252e2cdb7b93c015", 1).accessFunc(1, new Object[0], this);
        }
        SendVerifyCodeRequest model = null;
        try {
            model = (SendVerifyCodeRequest) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
