/*
 * Describes one data item for the server as a serializable bean with eleven fields. They are a
 * key, a relation ID, an operation code, a language code, a version, content with optional
 * sub-content and extension, two type codes and a sort value. Indexes 0 to 10 map to protobuf tags
 * 1 to 11. The constructor sets realServiceCode, and clone hands off to an ASMUtils-returned
 * object when there is one, otherwise it uses super.clone.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class DataInformationModel extends CtripBusinessBean implements Cloneable{
	
    public DataInformationModel(){
    	realServiceCode = "31001103";
    }
	
    @SerializeField(index=0,format = "",require = true,serverType="" , type = SerializeType.Dynamic,length=0)
    @ProtoBufferField(tag = 1,label=Label.OPTIONAL, type = Datatype.STRING)
    public String key = "";        

    @SerializeField(index=1,format = "",require = true,serverType="" , type = SerializeType.Dynamic,length=0)
    @ProtoBufferField(tag = 2,label=Label.OPTIONAL, type = Datatype.STRING)
    public String relationID = "";        

    /**
     * The format lists 1 for add and 2 for delete. The default 0 is neither, so an operation that
     * was never set can't be mistaken for one.
     */
    @SerializeField(index=2,format = "1=Add,2=Delete",require = true,serverType="" , type = SerializeType.Int10,length=0)
    @ProtoBufferField(tag = 3,label=Label.OPTIONAL, type = Datatype.INT32)
    public int operationType = 0;        

    /**
     * Per the format text, codes 1 to 9 cover Chinese, Traditional Chinese, Japanese, Korean,
     * French, German, Spanish, Russian and English. The default 0 falls outside that range.
     */
    @SerializeField(index=3,format = "1=中文2=繁体中文3=日文;4=韩文5=法文6=德文7=西班牙文8=俄语9=英语",require = true,serverType="" , type = SerializeType.Int10,length=0)
    @ProtoBufferField(tag = 4,label=Label.OPTIONAL, type = Datatype.INT32)
    public int language = 0;        

    @SerializeField(index=4,format = "",require = true,serverType="" , type = SerializeType.Dynamic,length=0)
    @ProtoBufferField(tag = 5,label=Label.OPTIONAL, type = Datatype.STRING)
    public String version = "";        

    @SerializeField(index=5,format = "",require = true,serverType="" , type = SerializeType.Dynamic,length=0)
    @ProtoBufferField(tag = 6,label=Label.OPTIONAL, type = Datatype.STRING)
    public String content = "";        

    @SerializeField(index=6,format = "",require = false,serverType="" , type = SerializeType.Dynamic,length=0)
    @ProtoBufferField(tag = 7,label=Label.OPTIONAL, type = Datatype.STRING)
    public String subContent = "";        

    /**
     * extend alone uses SerializeType.Dynamic10 where the other strings use Dynamic, though
     * protobuf still sees a STRING.
     */
    @SerializeField(index=7,format = "",require = false,serverType="" , type = SerializeType.Dynamic10,length=0)
    @ProtoBufferField(tag = 8,label=Label.OPTIONAL, type = Datatype.STRING)
    public String extend = "";        

    /**
     * The format gives 1 for copy text and 2 for basic information. subDataType below lists only
     * 1, for prompt text or city information, and unlike dataType it is optional.
     */
    @SerializeField(index=8,format = "1(文案信息)2(基础信息)",require = true,serverType="" , type = SerializeType.Int10,length=0)
    @ProtoBufferField(tag = 9,label=Label.OPTIONAL, type = Datatype.INT32)
    public int dataType = 0;        

    @SerializeField(index=9,format = "1(提示文案/城市信息)",require = false,serverType="" , type = SerializeType.Int10,length=0)
    @ProtoBufferField(tag = 10,label=Label.OPTIONAL, type = Datatype.INT32)
    public int subDataType = 0;        

    /**
     * sort is required and starts at 0, so items never given a value all share 0.
     */
    @SerializeField(index=10,format = "",require = true,serverType="" , type = SerializeType.Int10,length=0)
    @ProtoBufferField(tag = 11,label=Label.OPTIONAL, type = Datatype.INT32)
    public int sort = 0;        

    @Override
    public DataInformationModel clone() { 
    	if (ASMUtils.getInterface("f040946790b3fa6ecf5541eaefcc5735", 1) != null)
   		 return (DataInformationModel)ASMUtils.getInterface("f040946790b3fa6ecf5541eaefcc5735", 1).accessFunc(1, new Object[0], this);
        // This stays null if super.clone throws, and the catch only prints the trace.
        DataInformationModel clonedObj = null; 
        try { 
        	clonedObj = (DataInformationModel) super.clone();


        } catch (Exception e) { 
            e.printStackTrace(); 
        } 
        return clonedObj; 
    } 
}
