/*
 * Wraps a native account-settings record reached through a raw pointer. Its string fields
 * (registrar, display name, password, account, proxy, client id) and integer fields are exposed as
 * getter/setter pairs that read and write the native record through PhoneClientJNI. Each method
 * other than the constructors first asks ASMUtils.getInterface for a handler under this class's
 * key and a slot number. When a handler exists, the call and its boxed arguments go to that
 * handler's accessFunc and the JNI path is skipped. Native memory is released through delete(),
 * either called explicitly or reached from finalize().
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class SipAccountInfo {
	/**
	 * Address of the native record; delete() resets it to 0.
	 */
	private transient long swigCPtr;
	/**
	 * True when this wrapper must free the native record itself; only wrappers created with
	 * ownership free memory in delete().
	 */
	protected transient boolean swigCMemOwn;

	/**
	 * Adopts an existing native pointer; cMemoryOwn decides whether delete() will free it, so
	 * false must be passed for records that something else frees.
	 */
	protected SipAccountInfo(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	/**
	 * Gives other code the raw pointer for JNI calls, or 0 for a null argument; on the handler
	 * path the result is cast to Long and unboxed, so a slot-1 handler must return a Long.
	 */
	protected static long getCPtr(SipAccountInfo obj) {
		return ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 1) != null ? ((Long) ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 1).accessFunc(1, new Object[]{obj}, null)).longValue() : ((obj == null) ? 0 : obj.swigCPtr);
	}

	/**
	 * Lets a record that was never deleted explicitly still be released when the wrapper is
	 * collected, by forwarding to delete().
	 */
	protected void finalize() {
		if (ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 2) != null) {
			ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 2).accessFunc(2, new Object[0], this);
			return;
		}
		delete();
	}

	/**
	 * Synchronized so concurrent delete() and finalize() calls run one at a time; the ownership
	 * flag is cleared before the native free and the pointer zeroed after, so a second call finds
	 * swigCPtr == 0 and does nothing, while a non-owning wrapper only drops its pointer.
	 */
	public synchronized void delete() {

		if (ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 3) != null) {
			ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 3).accessFunc(3, new Object[0], this);
			return;
		}

		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				PhoneClientJNI.delete_SipAccountInfo(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	/**
	 * No Java field keeps the value; it is written straight into the native record, so it can only
	 * be read back through getRegistrar().
	 */
	public void setRegistrar(String value) {
		if (ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 4) != null) {
			ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 4).accessFunc(4, new Object[]{value}, this);
			return;
		}
		PhoneClientJNI.SipAccountInfo_registrar_set(swigCPtr, this, value);
	}

	/**
	 * Reads the native field on every call; nothing is cached in Java.
	 */
	public String getRegistrar() {
		return ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 5) != null ? (String) ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 5).accessFunc(5, new Object[0], this) : PhoneClientJNI.SipAccountInfo_registrar_get(swigCPtr, this);
	}

	/**
	 * Setter/getter pairs use consecutive slot numbers, even for set and odd for get (registrar
	 * 4/5, display name 6/7, up to eliminateNoiceLen 20/21), so each slot maps to exactly one
	 * method.
	 */
	public void setDisplayName(String value) {
		if (ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 6) != null) {
			ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 6).accessFunc(6, new Object[]{value}, this);
			return;
		}
		PhoneClientJNI.SipAccountInfo_displayName_set(swigCPtr, this, value);
	}

	public String getDisplayName() {

		if (ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 7) != null) {
			return (String) ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 7).accessFunc(7, new Object[0], this);
		}
		return PhoneClientJNI.SipAccountInfo_displayName_get(swigCPtr, this);
	}

	public void setPassword(String value) {
		if (ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 8) != null) {
			ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 8).accessFunc(8, new Object[]{value}, this);
			return;
		}
		PhoneClientJNI.SipAccountInfo_password_set(swigCPtr, this, value);
	}

	public String getPassword() {

		if (ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 9) != null) {
			return (String) ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 9).accessFunc(9, new Object[0], this);
		}
		return PhoneClientJNI.SipAccountInfo_password_get(swigCPtr, this);
	}

	public void setAccount(String value) {
		if (ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 10) != null) {
			ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 10).accessFunc(10, new Object[]{value}, this);
			return;
		}
		PhoneClientJNI.SipAccountInfo_account_set(swigCPtr, this, value);
	}

	public String getAccount() {
		if (ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 11) != null) {
			return (String) ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 11).accessFunc(11, new Object[0], this);
		}
		return PhoneClientJNI.SipAccountInfo_account_get(swigCPtr, this);
	}

	public void setProxy(String value) {
		if (ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 12) != null) {
			ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 12).accessFunc(12, new Object[]{value}, this);
			return;
		}
		PhoneClientJNI.SipAccountInfo_proxy_set(swigCPtr, this, value);
	}

	public String getProxy() {
		if (ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 13) != null) {
			return (String) ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 13).accessFunc(13, new Object[0], this);
		}
		return PhoneClientJNI.SipAccountInfo_proxy_get(swigCPtr, this);
	}

	public void setClientId(String value) {
		if (ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 14) != null) {
			ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 14).accessFunc(14, new Object[]{value}, this);
			return;
		}
		PhoneClientJNI.SipAccountInfo_clientId_set(swigCPtr, this, value);
	}

	public String getClientId() {
		if (ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 15) != null) {
			return (String) ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 15).accessFunc(15, new Object[0], this);
		}
		return PhoneClientJNI.SipAccountInfo_clientId_get(swigCPtr, this);
	}

	/**
	 * Integer setters box their argument with new Integer(value) before passing it to a handler,
	 * and the matching getters cast the handler's result back to int, so handlers for these slots
	 * must return an Integer.
	 */
	public void setDetectKeepALiveTime(int value) {
		if (ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 16) != null) {
			ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 16).accessFunc(16, new Object[]{new Integer(value)}, this);
			return;
		}
		PhoneClientJNI.SipAccountInfo_detectKeepALiveTime_set(swigCPtr, this, value);
	}

	public int getDetectKeepALiveTime() {
		if (ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 17) != null) {
			return (int) ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 17).accessFunc(17, new Object[0], this);
		}
		return PhoneClientJNI.SipAccountInfo_detectKeepALiveTime_get(swigCPtr, this);
	}

	public void setRegisterRespondTimeout(int value) {
		if (ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 18) != null) {
			ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 18).accessFunc(18, new Object[]{new Integer(value)}, this);
			return;
		}
		PhoneClientJNI.SipAccountInfo_registerRespondTimeout_set(swigCPtr, this, value);
	}

	public int getRegisterRespondTimeout() {
		if (ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 19) != null) {
			return (int) ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 19).accessFunc(19, new Object[0], this);
		}
		return PhoneClientJNI.SipAccountInfo_registerRespondTimeout_get(swigCPtr, this);
	}

	public void setEliminateNoiceLen(int value) {
		if (ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 20) != null) {
			ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 20).accessFunc(20, new Object[]{new Integer(value)}, this);
			return;
		}
		PhoneClientJNI.SipAccountInfo_eliminateNoiceLen_set(swigCPtr, this, value);
	}

	public int getEliminateNoiceLen() {

		if (ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 21) != null) {
			return (int) ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626", 21).accessFunc(21, new Object[0], this);
		}
		return PhoneClientJNI.SipAccountInfo_eliminateNoiceLen_get(swigCPtr, this);
	}

	/**
	 * Allocates a fresh native record through new_SipAccountInfo and takes ownership, so this
	 * wrapper's delete() or finalize() frees it.
	 */
	public SipAccountInfo() {
		this(PhoneClientJNI.new_SipAccountInfo(), true);
	}

}
