/*
 * Pairs a third-party payment way id with a list of OrganizationNumEntityModel entries, and both
 * fields are required. Its clone() gives the copy a list of its own through
 * BusinessListUtil.cloneList.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

/**
 * \u652f\u4ed8\u9650\u5236
 */
public class ThirdPaymentRestrictModel extends CtripBusinessBean implements Cloneable {

    @SerializeField(index = 0, require = true, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 1, type = Datatype.STRING, label = Label.OPTIONAL)
    public String thirdPaymentWayID = "";

    /**
     * serverType names the server-side element type OrganizationNumEntity. The list starts empty
     * rather than null.
     */
    @SerializeField(index = 1, require = true, type = SerializeType.List, serverType = "OrganizationNumEntity", format = "", length = 0)
    @ProtoBufferField(tag = 2, type = Datatype.MESSAGE, label = Label.REPEATED)
    public ArrayList<OrganizationNumEntityModel> organizationNumList = new ArrayList<OrganizationNumEntityModel>();

    public ThirdPaymentRestrictModel() {
        realServiceCode = "31000102";
    }

    @Override
    public ThirdPaymentRestrictModel clone() {
        if (ASMUtils.getInterface("42cd37af591e2b9a747f51289d2dc02f", 1) != null) {
            // When a handler is returned for this key, the clone is delegated to it and the list
            // copy below is skipped.
            return (ThirdPaymentRestrictModel) ASMUtils.getInterface("42cd37af591e2b9a747f51289d2dc02f", 1).accessFunc(1, new Object[0], this);
        }
        ThirdPaymentRestrictModel model = null;
        try {
            model = (ThirdPaymentRestrictModel) super.clone();
            // Replacing the list after super.clone() keeps edits to the copy's list out of the
            // original. If super.clone() throws, null is returned. If only cloneList throws, the
            // copy is still returned, holding the original's list.
            model.organizationNumList = BusinessListUtil.cloneList(organizationNumList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
