/*
 * Wraps a native phone configuration object, held by its address in swigCPtr, and exposes its
 * fields as getter and setter pairs that forward through PhoneClientJNI together with that address
 * and this wrapper. Every method except the two constructors first asks ASMUtils.getInterface for
 * a handler, keyed by this class's string and the method's own index from 1 to 27. When a handler
 * is returned, the call goes to its accessFunc and the native path is skipped. The public
 * constructor allocates and owns the native object. delete, called directly or from finalize,
 * releases the object once and sets the address to 0.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class PhoneInfo {
  /**
   * True only while this wrapper must free the native object; delete clears it before freeing, so
   * the native delete runs at most once per wrapper.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Native address of the wrapped object; 0 means there is none or it has already been released.
   */
  private transient long swigCPtr;

  /**
   * Adopts an existing native address without allocating; cMemoryOwn decides whether delete will
   * free it, and the field getters here pass false for objects they did not create.
   */
  protected PhoneInfo(long cPtr, boolean cMemoryOwn) {
     swigCMemOwn = cMemoryOwn;
     swigCPtr = cPtr;

  }

  /**
   * Unwraps a wrapper for JNI calls; a null argument maps to address 0, so setters handed null
   * send 0 to the native side. Handler 1 receives null as its target because the method is static.
   */
  protected static long getCPtr(PhoneInfo obj) {
    if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 1) != null)
			return (Long) ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 1).accessFunc(1, new Object[] { obj }, null);
		return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs when the collector reclaims the wrapper, so an owned native object that was never deleted
   * is still freed here, unless handler 2 takes the call.
   */
  protected void finalize() {
	  if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 2) != null){
			 ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 2).accessFunc(2, new Object[] { }, this);
			 return;
		 }
    delete();
  }

  /**
   * synchronized so that a direct call and finalize cannot both see a nonzero address and free it
   * twice. Example: an owned wrapper with address A frees A and ends with address 0 and no
   * ownership, and a second call finds 0 and does nothing. A non-owning wrapper only clears its
   * address.
   */
  public synchronized void delete() {
	  if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 3) != null){
			 ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 3).accessFunc(3, new Object[] { }, this);
			 return;
		 }
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_PhoneInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setSipAccountInfo(SipAccountInfo value) {
	  if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 4) != null){
			 ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 4).accessFunc(4, new Object[] { value }, this);
			 return;
		 }
    // Sends both the native address and the Java object; a null value reaches the native side as
    // address 0 through getCPtr.
    PhoneClientJNI.PhoneInfo_sipAccountInfo_set(swigCPtr, this, SipAccountInfo.getCPtr(value), value);
  }

  public SipAccountInfo getSipAccountInfo() {
	  if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 5) != null)
			return (SipAccountInfo) ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 5).accessFunc(5, new Object[] {}, this);
    // A returned 0 means the native field holds no object and yields null; otherwise a new
    // non-owning wrapper is built on each call, so repeated calls return distinct Java objects.
    long cPtr = PhoneClientJNI.PhoneInfo_sipAccountInfo_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SipAccountInfo(cPtr, false);
  }

  public void setJetterBufferConfig(JetterBufferConfig value) {
	  if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 6) != null){
			 ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 6).accessFunc(6, new Object[] { value }, this);
			 return;
		 }
    PhoneClientJNI.PhoneInfo_jetterBufferConfig_set(swigCPtr, this, JetterBufferConfig.getCPtr(value), value);
  }

  public JetterBufferConfig getJetterBufferConfig() {
	  if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 7) != null)
			return (JetterBufferConfig) ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 7).accessFunc(7, new Object[] {}, this);
    long cPtr = PhoneClientJNI.PhoneInfo_jetterBufferConfig_get(swigCPtr, this);
    return (cPtr == 0) ? null : new JetterBufferConfig(cPtr, false);
  }

  public void setEchoConfig(EchoConfig value) {
	  if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 8) != null){
			 ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 8).accessFunc(8, new Object[] { value }, this);
			 return;
		 }
    PhoneClientJNI.PhoneInfo_echoConfig_set(swigCPtr, this, EchoConfig.getCPtr(value), value);
  }

  public EchoConfig getEchoConfig() {
	  if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 9) != null)
			return (EchoConfig) ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 9).accessFunc(9, new Object[] {}, this);
    long cPtr = PhoneClientJNI.PhoneInfo_echoConfig_get(swigCPtr, this);
    return (cPtr == 0) ? null : new EchoConfig(cPtr, false);
  }

  public void setLatencyConfig(LatencyConfig value) {
	  if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 10) != null){
			 ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 10).accessFunc(10, new Object[] { value }, this);
			 return;
		 }
    PhoneClientJNI.PhoneInfo_latencyConfig_set(swigCPtr, this, LatencyConfig.getCPtr(value), value);
  }

  public LatencyConfig getLatencyConfig() {
	  if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 11) != null)
			return (LatencyConfig) ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 11).accessFunc(11, new Object[] {}, this);
    long cPtr = PhoneClientJNI.PhoneInfo_latencyConfig_get(swigCPtr, this);
    return (cPtr == 0) ? null : new LatencyConfig(cPtr, false);
  }

  public void setHangupVoiceFiles(HangupVoiceFiles value) {
	  if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 12) != null){
			 ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 12).accessFunc(12, new Object[] { value }, this);
			 return;
		 }
    PhoneClientJNI.PhoneInfo_hangupVoiceFiles_set(swigCPtr, this, HangupVoiceFiles.getCPtr(value), value);
  }

  public HangupVoiceFiles getHangupVoiceFiles() {
	  if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 13) != null)
			return (HangupVoiceFiles) ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 13).accessFunc(13, new Object[] {}, this);
    long cPtr = PhoneClientJNI.PhoneInfo_hangupVoiceFiles_get(swigCPtr, this);
    return (cPtr == 0) ? null : new HangupVoiceFiles(cPtr, false);
  }

  public void setSdkTransportConfig(SDKTransportConfig value) {
	  if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 14) != null){
			 ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 14).accessFunc(14, new Object[] { value }, this);
			 return;
		 }
    // Enums cross JNI as their integer value, so a null value throws NullPointerException here
    // when no handler takes the call.
    PhoneClientJNI.PhoneInfo_sdkTransportConfig_set(swigCPtr, this, value.swigValue());
  }

  public SDKTransportConfig getSdkTransportConfig() {
	  if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 15) != null)
			return (SDKTransportConfig) ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 15).accessFunc(15, new Object[] {}, this);
    // The native integer is mapped back to a constant through SDKTransportConfig.swigToEnum.
    return SDKTransportConfig.swigToEnum(PhoneClientJNI.PhoneInfo_sdkTransportConfig_get(swigCPtr, this));
  }

  public void setAutoDestroyTime(int value) {
	  if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 16) != null){
			 // The primitive argument is boxed so that it fits the Object array passed to the
			 // handler.
			 ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 16).accessFunc(16, new Object[] { new Integer(value) }, this);
			 return;
		 }
    PhoneClientJNI.PhoneInfo_autoDestroyTime_set(swigCPtr, this, value);
  }

  public int getAutoDestroyTime() {
	  // The handler's result is cast to Integer and unboxed into the int return value.
	  if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 17) != null)
			return (Integer) ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 17).accessFunc(17, new Object[] {}, this);
    return PhoneClientJNI.PhoneInfo_autoDestroyTime_get(swigCPtr, this);
  }

  public void setEventWaitTime(int value) {
	  if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 18) != null){
			 ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 18).accessFunc(18, new Object[] { new Integer(value) }, this);
			 return;
		 }
    PhoneClientJNI.PhoneInfo_eventWaitTime_set(swigCPtr, this, value);
  }

  public int getEventWaitTime() {
	  if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 19) != null)
			return (Integer) ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 19).accessFunc(19, new Object[] {}, this);
    return PhoneClientJNI.PhoneInfo_eventWaitTime_get(swigCPtr, this);
  }

  public void setRegisterSignalTimeout(int value) {
	  if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 20) != null){
			 ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 20).accessFunc(20, new Object[] { new Integer(value) }, this);
			 return;
		 }
    PhoneClientJNI.PhoneInfo_registerSignalTimeout_set(swigCPtr, this, value);
  }

  public int getRegisterSignalTimeout() {
	  if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 21) != null)
			return (Integer) ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 21).accessFunc(21, new Object[] {}, this);
    return PhoneClientJNI.PhoneInfo_registerSignalTimeout_get(swigCPtr, this);
  }

  public void setKeepAliveSend(int value) {
	  if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 22) != null){
			 ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 22).accessFunc(22, new Object[] { new Integer(value) }, this);
			 return;
		 }
    PhoneClientJNI.PhoneInfo_keepAliveSend_set(swigCPtr, this, value);
  }

  public int getKeepAliveSend() {
	  if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 23) != null)
			return (Integer) ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 23).accessFunc(23, new Object[] {}, this);
    return PhoneClientJNI.PhoneInfo_keepAliveSend_get(swigCPtr, this);
  }

  public void setRegisterTime(int value) {
	  if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 24) != null){
			 ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 24).accessFunc(24, new Object[] { new Integer(value) }, this);
			 return;
		 }
    PhoneClientJNI.PhoneInfo_registerTime_set(swigCPtr, this, value);
  }

  public int getRegisterTime() {
	  if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 25) != null)
			return (Integer) ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 25).accessFunc(25, new Object[] {}, this);
    return PhoneClientJNI.PhoneInfo_registerTime_get(swigCPtr, this);
  }

  public void setM_pPhoneLogWriter(AbstractPhoneLogWriter value) {
	  if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 26) != null){
			 ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 26).accessFunc(26, new Object[] { value }, this);
			 return;
		 }
    // Passes the writer's native address, or 0 for null, together with the Java object itself.
    PhoneClientJNI.PhoneInfo_m_pPhoneLogWriter_set(swigCPtr, this, AbstractPhoneLogWriter.getCPtr(value), value);
  }

  public AbstractPhoneLogWriter getM_pPhoneLogWriter() {
	  if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 27) != null)
			return (AbstractPhoneLogWriter) ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 27).accessFunc(27, new Object[] {}, this);
    long cPtr = PhoneClientJNI.PhoneInfo_m_pPhoneLogWriter_get(swigCPtr, this);
    // As with the other object fields, the wrapper is built with the ownership flag false.
    return (cPtr == 0) ? null : new AbstractPhoneLogWriter(cPtr, false);
  }

  public PhoneInfo() {
    // Allocates a fresh native object and marks it as owned, so delete or finalize will release it
    // through delete_PhoneInfo.
    this(PhoneClientJNI.new_PhoneInfo(), true);
  }

}
