/*
 * Records a ticket-based payment: payment way, an amount as a PriceType, a password string and an
 * optional list of travel tickets. The fields are mapped for both the SerializeField and protobuf
 * encodings. clone copies the bean with super.clone and then gives the copy the list built by
 * BusinessListUtil.cloneList, unless a patch handler takes the call.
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

public class PayTicketInformationModel extends CtripBusinessBean implements Cloneable {

	@SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 1, type = Datatype.STRING)
	public String paymentWayID = "";
	
	@SerializeField(format = "", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Price)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 2, type = Datatype.Price)
	public PriceType ticketAmount = new PriceType();
	
	@SerializeField(format = "", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 3, type = Datatype.STRING)
	public String password = "";
	
	/**
	 * Starts as an empty list, so a bean with no tickets still holds a non-null list when clone
	 * hands it to cloneList.
	 */
	@SerializeField(format = "", index = 3, length = 0, require = false, serverType = "PayTravelTicket", type = SerializeType.List)
	@ProtoBufferField(label = Label.REPEATED, tag = 4, type = Datatype.MESSAGE)
	public ArrayList<PayTravelTicketModel> travelTicketList = new ArrayList<PayTravelTicketModel>();
	
	public PayTicketInformationModel() {
		realServiceCode = "31000303";
	}

	@Override
	public PayTicketInformationModel clone() {
		if (ASMUtils.getInterface("7140d64cf4bca1287b98f5a8c839fc5b", 1) != null)
			return (PayTicketInformationModel) ASMUtils.getInterface("7140d64cf4bca1287b98f5a8c839fc5b", 1).accessFunc(1, new Object[] {}, this);
		PayTicketInformationModel objCloned = null;
		try {
			objCloned = (PayTicketInformationModel) super.clone();
			// Only the ticket list is cloned again; ticketAmount keeps what super.clone put in it.
			// If cloneList throws, the copy is still returned with the list super.clone left. If
			// super.clone itself throws, null is returned.
			objCloned.travelTicketList = BusinessListUtil.cloneList(this.travelTicketList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objCloned;
	}
	
	
}
