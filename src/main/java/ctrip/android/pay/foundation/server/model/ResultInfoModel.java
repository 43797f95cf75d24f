/*
 * A bean of four optional strings: merchant name, order id, date and amount. Each field carries an
 * index for the field-ordered serializer and a protobuf tag one higher. The constructor fixes
 * realServiceCode, and clone copies the bean through the superclass unless an ASMUtils entry takes
 * over.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class ResultInfoModel extends CtripBusinessBean implements Cloneable
{
    public ResultInfoModel(){
        super();
        // This runs after super(), so it overwrites any realServiceCode the base constructor set.
        this.realServiceCode = "31003001";
    }

    @SerializeField(format = "", index = 0, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.STRING)
    public String merchantName = "";

    @SerializeField(format = "", index = 1, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    public String orderId = "";

    @SerializeField(format = "", index = 2, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.STRING)
    public String date = "";

    @SerializeField(format = "", index = 3, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 4, type = ProtoBufferField.Datatype.STRING)
    public String amount = "";

    @Override
    public ResultInfoModel clone() {
        // If ASMUtils returns an interface for this key at index 1, the call goes to its
        // accessFunc with this instance and an empty argument array, and the local copy below
        // never runs.
        if (ASMUtils.getInterface("a73919b6f047e6d132c82cb4ed8289a3", 1) != null)
            return (ResultInfoModel)ASMUtils.getInterface("a73919b6f047e6d132c82cb4ed8289a3", 1).accessFunc(1, new Object[0], this);
		ResultInfoModel model = null;
        try {
            // The catch only prints the trace, so a failure here makes the method return null, and
            // callers must check for that.
            model = (ResultInfoModel)super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

}
