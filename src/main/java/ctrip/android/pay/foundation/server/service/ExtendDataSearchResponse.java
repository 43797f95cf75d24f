/*
 * Holds the reply to the data-package query: a result code (0 success, 1 failure per its format),
 * two message strings and a list of DataInformationModel entries. The list is the only field not
 * marked required and is REPEATED in protobuf; it starts empty, not null. clone copies the bean
 * and then gives the copy the list returned by BusinessListUtil.cloneList.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.DataInformationModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

/**
 * 数据包查询
 */
public class ExtendDataSearchResponse extends CtripBusinessBean implements Cloneable {

    public ExtendDataSearchResponse() {
        realServiceCode = "31001103";
    }

    /**
     * 结果码
     */
    @SerializeField(format = "0: 成功;1: 失败;;", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Int4)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.INT32)
    public int result = 0;

    /**
     * 结果信息
     */
    @SerializeField(format = "", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    public String resultMessage = "";

    /**
     * 调试信息
     */
    @SerializeField(format = "", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.STRING)
    public String debugMessage = "";

    /**
     * 数据内容
     */
    @SerializeField(format = "", index = 3, length = 0, require = false, serverType = "DataInformation", type = SerializeType.List)
    @ProtoBufferField(label = ProtoBufferField.Label.REPEATED, tag = 4, type = ProtoBufferField.Datatype.MESSAGE)
    public ArrayList<DataInformationModel> datasList = new ArrayList<>();


    @Override
    public ExtendDataSearchResponse clone() {
        // A non-null handler from ASMUtils for this key takes over cloning entirely; its
        // accessFunc result is returned cast, and the default path below is skipped.
        if (ASMUtils.getInterface("ebaf6a517677009be694d534492e5c89", 1) != null) {
            return (ExtendDataSearchResponse) ASMUtils.getInterface("ebaf6a517677009be694d534492e5c89", 1).accessFunc(1, new Object[0], this);
        }

        ExtendDataSearchResponse newModel = null;
        try {
            newModel = (ExtendDataSearchResponse) super.clone();
            // super.clone left datasList pointing at this object's list; the field is reassigned
            // from BusinessListUtil.cloneList on that list.
            newModel.datasList = BusinessListUtil.cloneList(datasList);
        } catch (Exception e) {
            // If super.clone throws, null is returned; if cloneList throws, the copy is returned
            // still holding this object's list reference.
            e.printStackTrace();
        }
        return newModel;
    }
}
