/*
 * Carries a payment way id, a required ticket amount and an optional list of
 * PayTypeTravelTicketModel entries. Indices 0 to 2 map to tags 1 to 3. Its clone() also gives the
 * copy its own ticket list.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

public class TicketInformationModel extends CtripBusinessBean implements Cloneable {

    @SerializeField(index = 0, require = true, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 1, type = Datatype.STRING, label = Label.OPTIONAL)
    public String paymentWayID = "";

    /**
     * Starts as a fresh PriceType. clone() does not reassign it, so the copy holds whatever
     * super.clone() gives this field.
     */
    @SerializeField(index = 1, require = true, type = SerializeType.Price, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 2, type = Datatype.Price, label = Label.OPTIONAL)
    public PriceType ticketAmount = new PriceType();

    /**
     * serverType names the element type PayTypeTravelTicket. The list defaults to empty rather
     * than null, even though it is optional.
     */
    @SerializeField(index = 2, require = false, type = SerializeType.List, serverType = "PayTypeTravelTicket", format = "", length = 0)
    @ProtoBufferField(tag = 3, type = Datatype.MESSAGE, label = Label.REPEATED)
    public ArrayList<PayTypeTravelTicketModel> travelTicketList = new ArrayList<PayTypeTravelTicketModel>();

    public TicketInformationModel() {
        realServiceCode = "31000101";
    }

    @Override
    public TicketInformationModel clone() {
        if (ASMUtils.getInterface("1875780aa55e892d317f6c192c93ddcc", 1) != null) {
            // A non-null handler for this key takes over cloning, and the list copy is skipped.
            return (TicketInformationModel) ASMUtils.getInterface("1875780aa55e892d317f6c192c93ddcc", 1).accessFunc(1, new Object[0], this);
        }
        TicketInformationModel model = null;
        try {
            model = (TicketInformationModel) super.clone();
            // The copy gets its own list, so adding or removing tickets on it leaves the original
            // alone. If cloneList throws, the copy is returned still holding the original's list.
            // If super.clone() throws, null is returned.
            model.travelTicketList = BusinessListUtil.cloneList(travelTicketList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
