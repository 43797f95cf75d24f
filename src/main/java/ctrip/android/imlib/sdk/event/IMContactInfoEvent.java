/*
 * Pairs a contact-info Event with the list of ContactInfo it concerns. The constructor stores both
 * as given. Each of the four accessors first asks ASMUtils for a handler under the class key,
 * using indices 1 to 4; when one exists, the accessor passes its argument to that handler and
 * returns, leaving the fields untouched.
 */
package ctrip.android.imlib.sdk.event;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.db.entity.ContactInfo;

import java.util.List;

public class IMContactInfoEvent {
	private Event event;
	private List<ContactInfo> contactInfoList;
	
	/**
	 * The list is kept by reference, not copied, so later changes the caller makes to it show
	 * through getContactInfoList.
	 */
	public IMContactInfoEvent(Event _event, List<ContactInfo> _contactInfoList) {
		this.event = _event;
		this.contactInfoList = _contactInfoList;
	}
	
	public Event getEvent() {
		if (ASMUtils.getInterface("2a413310c880d017adb5b6b15ba4ea7c", 1) != null) {
			return (Event)ASMUtils.getInterface("2a413310c880d017adb5b6b15ba4ea7c", 1).accessFunc(1, new Object[0], this);
		}
		return event;
	}

	public void setEvent(Event event) {
		if (ASMUtils.getInterface("2a413310c880d017adb5b6b15ba4ea7c", 2) != null) {
			ASMUtils.getInterface("2a413310c880d017adb5b6b15ba4ea7c", 2).accessFunc(2, new Object[] { event }, this);
			return;
		}
		this.event = event;
	}

	public List<ContactInfo> getContactInfoList() {
		if (ASMUtils.getInterface("2a413310c880d017adb5b6b15ba4ea7c", 3) != null) {
			return (List)ASMUtils.getInterface("2a413310c880d017adb5b6b15ba4ea7c", 3).accessFunc(3, new Object[0], this);
		}
		return contactInfoList;
	}

	public void setContactInfoList(List<ContactInfo> contactInfoList) {
		if (ASMUtils.getInterface("2a413310c880d017adb5b6b15ba4ea7c", 4) != null) {
			ASMUtils.getInterface("2a413310c880d017adb5b6b15ba4ea7c", 4).accessFunc(4, new Object[] { contactInfoList }, this);
			return;
		}
		this.contactInfoList = contactInfoList;
	}

	public static enum Event {
		NONE,
		CONTACT_INFO_OK,
		CONTACT_INFO_UPDATE;

		private Event() {
		}
	}
}
