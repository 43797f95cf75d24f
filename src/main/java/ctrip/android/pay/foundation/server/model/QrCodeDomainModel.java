/*
 * Holds a domain string and its update time, both plain strings that default to empty.
 * Construction sets realServiceCode to 31004402. clone and toString each first ask ASMUtils for an
 * interface under the same key, slot 1 for clone and slot 2 for toString, and use its result if
 * one is present.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class QrCodeDomainModel extends CtripBusinessBean implements Cloneable {

    //domain:domain:
    @SerializeField(format = "", index = 0, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String domain = "";

    //domain:updateTime:
    @SerializeField(format = "", index = 1, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String updateTime = "";

    public QrCodeDomainModel(){
        realServiceCode = "31004402";
    }

    @Override
    public QrCodeDomainModel clone() {
        if(ASMUtils.getInterface("ac1e888abcfb78e2a27c853a8c0fa6ae", 1) != null){
            return (QrCodeDomainModel) ASMUtils.getInterface("ac1e888abcfb78e2a27c853a8c0fa6ae",1).accessFunc(1, new Object[0], this);
        }
        QrCodeDomainModel bean = null;
        try {
            // This is a shallow copy of the two strings. If an exception is thrown, the trace is
            // printed and null is returned.
            bean = (QrCodeDomainModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    @Override
    public String toString() {
        // Slot 2 is checked apart from clone's slot 1, so the two methods can be taken over
        // independently.
        if(ASMUtils.getInterface("ac1e888abcfb78e2a27c853a8c0fa6ae", 2) != null){
            return (String)  ASMUtils.getInterface("ac1e888abcfb78e2a27c853a8c0fa6ae",2).accessFunc(2, new Object[0], this);
        }
        // With domain "a" and updateTime "b" this gives "QrCodeDomainModel: {a, b}", while the
        // empty defaults give "QrCodeDomainModel: {, }".
        return "QrCodeDomainModel: {" + domain + ", " + updateTime + "}";
    }


}
