/*
 * Describes the request for a data-package query as a serializable bean: the constructor fixes the
 * service code, five annotated fields carry the query, and clone copies it. Each field has one
 * annotation per wire format, and its protobuf tag is always one above its serialize index, so
 * both formats order the fields the same way. Every field is marked required and starts at 0 or an
 * empty string, never null.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * 数据包查询
 */
public class ExtendDataSearchRequest extends CtripBusinessBean implements Cloneable {

    public ExtendDataSearchRequest() {
        // realServiceCode is inherited from the base bean; ExtendDataSearchResponse sets the same
        // value.
        realServiceCode = "31001103";
    }

    /**
     * 服务版本号
     */
    @SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Int4)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.INT32)
    public int serviceVersion = 0;

    /**
     * 平台来源
     */
    @SerializeField(format = "1=IOS_Native;2=Android_Native;3=IOS_Hybrid;4=Android_Hybrid;5=H5;6=WindowsPhone_Native;7=WindowsPhone_Hybrid", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Int4)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.INT32)
    public int platform = 0;

    /**
     * 数据版本号
     */
    @SerializeField(format = "", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.STRING)
    public String dataVersion = "";

    /**
     * 数据类型
     */
    @SerializeField(format = "1=All;2=提示文案;4=国家增量", index = 3, length = 0, require = true, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 4, type = ProtoBufferField.Datatype.INT32)
    public int dataType = 0;

    /**
     * 语言
     */
    @SerializeField(format = "1=所有语言;2=中文4=繁体中文8=日文;16=韩文32=法文64=德文128=西班牙文256=俄语512=英语", index = 4, length = 0, require = true, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 5, type = ProtoBufferField.Datatype.INT32)
    public int language = 0;


    @Override
    public ExtendDataSearchRequest clone() {
        // When ASMUtils returns a handler for this key, clone hands the work to its accessFunc
        // with no arguments and this object, and returns that result cast to this type; the lookup
        // runs twice, once to test and once to call.
        if (ASMUtils.getInterface("93468b9cda1d1001d87c1f0d6d06c23a", 1) != null) {
            return (ExtendDataSearchRequest) ASMUtils.getInterface("93468b9cda1d1001d87c1f0d6d06c23a", 1).accessFunc(1, new Object[0], this);
        }

        // Without a handler, super.clone makes a field-by-field copy; all five fields are ints or
        // Strings, so nothing needs reassigning afterwards.
        ExtendDataSearchRequest newModel = null;
        try {
            newModel = (ExtendDataSearchRequest) super.clone();
        } catch (Exception e) {
            // A failed copy is only logged, so the caller gets null back.
            e.printStackTrace();
        }
        return newModel;
    }
}
