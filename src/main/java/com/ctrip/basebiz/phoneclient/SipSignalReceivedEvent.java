/*
 * Wraps a native event record for a received SIP signal, a subtype of AbstractPhoneEvent. Its
 * getters and setters for method, status code, branch, CSeq, receive time, received IP and report
 * read and write that record through PhoneClientJNI. The class keeps its own pointer while the
 * superclass receives the upcast one, and delete() frees the subclass record before chaining to
 * super.delete(). typeCastPhoneEvent turns a generic PhoneEvent into a non-owning wrapper of this
 * type. Each method first checks ASMUtils.getInterface under this class's key and a slot number
 * and hands the call to accessFunc when a handler exists.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class SipSignalReceivedEvent extends AbstractPhoneEvent {
	/**
	 * Pointer typed as this subclass; the superclass gets the SWIGUpcast result instead, so the
	 * subclass JNI calls here must use this field.
	 */
	private transient long swigCPtr;

	/**
	 * Ownership goes to the superclass; this class later reads and clears the inherited
	 * swigCMemOwn flag rather than keeping its own.
	 */
	protected SipSignalReceivedEvent(long cPtr, boolean cMemoryOwn) {
		super(PhoneClientJNI.SipSignalReceivedEvent_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	/**
	 * Returns 0 for null; a slot-1 handler's result is unboxed by the (long) cast, so it must be a
	 * Long.
	 */
	protected static long getCPtr(SipSignalReceivedEvent obj) {
		return ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 1) != null ? (long)ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 1).accessFunc(1, new Object[]{obj}, null) : ((obj == null) ? 0 : obj.swigCPtr);
	}

	/**
	 * Releases an undeleted event when the wrapper is collected, unless a slot-2 handler takes the
	 * call.
	 */
	protected void finalize() {

		if (ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 2) != null) {
			ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 2).accessFunc(2, new Object[0], this);
			return;
		}
		delete();
	}

	/**
	 * The subclass record is freed only when owned, and the flag is cleared first so nothing
	 * downstream treats it as owned again. Repeat calls skip the native free once swigCPtr is 0,
	 * but super.delete() is still reached every time.
	 */
	public synchronized void delete() {

		if (ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 3) != null) {
			ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 3).accessFunc(3, new Object[0], this);
			return;
		}

		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				PhoneClientJNI.delete_SipSignalReceivedEvent(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	/**
	 * Allocates a new native event and owns it, so delete() or finalize() frees it.
	 */
	public SipSignalReceivedEvent() {
		this(PhoneClientJNI.new_SipSignalReceivedEvent(), true);
	}

	/**
	 * The text is produced natively from the record, not assembled from the Java getters.
	 */
	public String toString() {
		return ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 4) != null ? (String) ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 4).accessFunc(4, new Object[0], this) : PhoneClientJNI.SipSignalReceivedEvent_toString(swigCPtr, this);
	}

	/**
	 * Returns null when the native cast yields 0; otherwise it returns a wrapper created with
	 * cMemoryOwn false that points into the same native memory as event, so deleting the result
	 * never frees it.
	 */
	public static SipSignalReceivedEvent typeCastPhoneEvent(PhoneEvent event) {
		if (ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 5) != null) {
			return (SipSignalReceivedEvent) ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 5).accessFunc(5, new Object[]{event}, null);
		}
		long cPtr = PhoneClientJNI.SipSignalReceivedEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(event), event);
		return (cPtr == 0) ? null : new SipSignalReceivedEvent(cPtr, false);
	}

	public void setMethod(String value) {
		if (ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 6) != null) {
			ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 6).accessFunc(6, new Object[]{value}, this);
			return;
		}
		PhoneClientJNI.SipSignalReceivedEvent_method_set(swigCPtr, this, value);
	}

	public String getMethod() {
		if (ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 7) != null) {
			return (String) ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 7).accessFunc(7, new Object[0], this);
		}
		return PhoneClientJNI.SipSignalReceivedEvent_method_get(swigCPtr, this);
	}

	/**
	 * Int fields box through new Integer(value) for handlers, and the getters unbox a handler's
	 * result with an (Integer) cast, so those handlers must return an Integer.
	 */
	public void setStatusCode(int value) {
		if (ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 8) != null) {
			ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 8).accessFunc(8, new Object[]{new Integer(value)}, this);
			return;
		}
		PhoneClientJNI.SipSignalReceivedEvent_statusCode_set(swigCPtr, this, value);
	}

	public int getStatusCode() {
		if (ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 9) != null) {
			return (Integer) ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 9).accessFunc(9, new Object[0], this);
		}
		return PhoneClientJNI.SipSignalReceivedEvent_statusCode_get(swigCPtr, this);
	}

	public void setBranch(String value) {
		if (ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 10) != null) {
			ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 10).accessFunc(10, new Object[]{value}, this);
			return;
		}
		PhoneClientJNI.SipSignalReceivedEvent_branch_set(swigCPtr, this, value);
	}

	public String getBranch() {
		if (ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 11) != null) {
			return (String) ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 11).accessFunc(11, new Object[0], this);
		}
		return PhoneClientJNI.SipSignalReceivedEvent_branch_get(swigCPtr, this);
	}

	public void setCSeq(int value) {
		if (ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 12) != null) {
			ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 12).accessFunc(12, new Object[]{new Integer(value)}, this);
			return;
		}
		PhoneClientJNI.SipSignalReceivedEvent_cSeq_set(swigCPtr, this, value);
	}

	public int getCSeq() {
		if (ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 13) != null) {
			return (Integer) ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 13).accessFunc(13, new Object[0], this);
		}
		return PhoneClientJNI.SipSignalReceivedEvent_cSeq_get(swigCPtr, this);
	}

	/**
	 * Receive time is kept as a string exactly as given; no parsing or time conversion happens on
	 * the Java side.
	 */
	public void setReceiveTime(String value) {
		if (ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 14) != null) {
			ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 14).accessFunc(14, new Object[]{value}, this);
			return;
		}
		PhoneClientJNI.SipSignalReceivedEvent_receiveTime_set(swigCPtr, this, value);
	}

	public String getReceiveTime() {
		if (ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 15) != null) {
			return (String) ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 15).accessFunc(15, new Object[0], this);
		}
		return PhoneClientJNI.SipSignalReceivedEvent_receiveTime_get(swigCPtr, this);
	}

	public void setReceivedIp(String value) {
		if (ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 16) != null) {
			ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 16).accessFunc(16, new Object[]{value}, this);
			return;
		}
		PhoneClientJNI.SipSignalReceivedEvent_receivedIp_set(swigCPtr, this, value);
	}

	public String getReceivedIp() {
		if (ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 17) != null) {
			return (String) ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 17).accessFunc(17, new Object[0], this);
		}
		return PhoneClientJNI.SipSignalReceivedEvent_receivedIp_get(swigCPtr, this);
	}

	/**
	 * Any int is passed through unchanged; no range check is made in Java.
	 */
	public void setReport(int value) {
		if (ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 18) != null) {
			ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 18).accessFunc(18, new Object[]{new Integer(value)}, this);
			return;
		}
		PhoneClientJNI.SipSignalReceivedEvent_report_set(swigCPtr, this, value);
	}

	public int getReport() {
		if (ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 19) != null) {
			return (Integer) ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d", 19).accessFunc(19, new Object[0], this);
		}
		return PhoneClientJNI.SipSignalReceivedEvent_report_get(swigCPtr, this);
	}

}
