/*
 * Wraps a native phone client object in a Java class. Each instance holds a native pointer and an
 * ownership flag, and each instance method passes its arguments and that pointer to a matching
 * PhoneClientJNI native function. Integer results become ErrorCodeType values, and returned native
 * pointers become wrapper objects. Before forwarding, every method asks ASMUtils.getInterface for
 * a handler stored under one fixed key and that method's own index; if a handler is found, the
 * call goes to its accessFunc instead and that result is returned. The constructor creates the
 * native object around an event listener and connects it back to this Java instance; delete,
 * reached from finalize, frees the native object only while this wrapper owns it.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class PhoneSDK {
  /**
   * Turns a wrapper into the raw pointer that native calls expect, so a null wrapper becomes 0. It
   * uses handler index 1, and because it is static it passes null as the receiver and puts obj in
   * the argument array.
   */
  protected static long getCPtr(PhoneSDK obj)
  {
	  if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 1) != null) {
	  	// The handler result is cast to Long and unboxed, so a handler for this index must return
	  	// a non-null Long.
	  	return ((Long)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 1).accessFunc(1, new Object[]{obj}, null)).longValue();
	  }
	return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs when the garbage collector reclaims the wrapper, so a native object that this wrapper
   * still owns is freed even if delete was never called.
   */
  protected void finalize() {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 2) != null) {
		ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 2).accessFunc(2, new Object[]{}, this);
		return;
	}
    delete();
  }

  /**
   * Synchronized so that finalize and an explicit call cannot both reach delete_PhoneSDK for the
   * same pointer.
   */
  public synchronized void delete() {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 3) != null) {
		ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 3).accessFunc(3, new Object[]{}, this);
		return ;
	}
    if(swigCPtr != 0) {
      // The native object is freed only when this wrapper owns it. The flag is cleared before the
      // native call, so a second call to delete can never free the same object again.
      if(swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_PhoneSDK(swigCPtr);
      }
      // The pointer is zeroed even when the wrapper does not own the object, so later native calls
      // on this wrapper receive 0.
      swigCPtr = 0;
    }
  }

  /**
   * Clears ownership first, so the delete that follows only zeroes the pointer and never frees the
   * native object.
   */
  protected void swigDirectorDisconnect() {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 4) != null) {
		ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 4).accessFunc(4, new Object[]{}, this);
		return ;
	}
    swigCMemOwn = false;
    delete();
  }

  /**
   * Hands ownership of the native object to the native side. After this, delete and finalize no
   * longer free it, and PhoneSDK_change_ownership is told with false.
   */
  public void swigReleaseOwnership() {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 5) != null) {
		ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 5).accessFunc(5, new Object[]{}, this);
		return ;
	}
    swigCMemOwn = false;
    PhoneClientJNI.PhoneSDK_change_ownership(this, swigCPtr, false);
  }

  /**
   * Takes ownership back, so a later delete or finalize frees the native object. The native side
   * is told through the same change_ownership call, this time with true.
   */
  public void swigTakeOwnership() {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 6) != null) {
		ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 6).accessFunc(6, new Object[]{}, this);
		return ;
	}
    swigCMemOwn = true;
    PhoneClientJNI.PhoneSDK_change_ownership(this, swigCPtr, true);
  }

  /**
   * Address of the native object. It is 0 after delete, and it is private, so other classes read
   * it through getCPtr.
   */
  private transient long swigCPtr;
  /**
   * True while this wrapper is responsible for freeing the native object. It is read only by
   * delete and is changed by the ownership methods and the disconnect method.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Wraps a native pointer that already exists. cMemoryOwn decides whether delete will free that
   * object later.
   */
  protected PhoneSDK(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Creates the native object around eventListener and owns it from the start. It has no handler
   * check, so construction always takes the native path.
   */
  public PhoneSDK(PhoneEventListener eventListener) {
    // Passes both the listener's pointer and the listener object itself. A null listener is passed
    // as pointer 0.
    this(PhoneClientJNI.new_PhoneSDK(PhoneEventListener.getCPtr(eventListener), eventListener), true);
    // Links the new native object to this Java instance, so the native side can call methods that
    // a Java subclass overrides. This must run after this(...) has stored swigCPtr.
    PhoneClientJNI.PhoneSDK_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  /**
   * Forwards to PhoneSDK_registerThread with the native pointer. As in every forwarding call here,
   * this is passed next to swigCPtr, which keeps the wrapper reachable so finalize cannot free the
   * native object while the call is still running.
   */
  public void registerThread() {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 7) != null) {
		ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 7).accessFunc(7, new Object[]{}, this);
		return ;
	}
    PhoneClientJNI.PhoneSDK_registerThread(swigCPtr, this);
  }

  /**
   * The listener is passed as its native pointer together with the Java object. A null listener
   * becomes pointer 0.
   */
  public void addEventListener(PhoneEventListener eventListener) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 8) != null) {
		ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 8).accessFunc(8, new Object[]{eventListener}, this);
		return ;
	}
    PhoneClientJNI.PhoneSDK_addEventListener(swigCPtr, this, PhoneEventListener.getCPtr(eventListener), eventListener);
  }

  /**
   * Takes the same pointer-and-object pair as addEventListener, so it should be given the same
   * listener instance that was added.
   */
  public void removeEventListener(PhoneEventListener eventListener) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 9) != null) {
		ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 9).accessFunc(9, new Object[]{eventListener}, this);
		return ;
	}
    PhoneClientJNI.PhoneSDK_removeEventListener(swigCPtr, this, PhoneEventListener.getCPtr(eventListener), eventListener);
  }

  /**
   * Sends phoneInfo to the native init by its pointer and returns the native integer result mapped
   * to an ErrorCodeType through swigToEnum.
   */
  public ErrorCodeType init(PhoneInfo phoneInfo) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 10) != null) {
		return (ErrorCodeType)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 10).accessFunc(10, new Object[]{phoneInfo}, this);
	}
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_init(swigCPtr, this, PhoneInfo.getCPtr(phoneInfo), phoneInfo));
  }

  /**
   * The returned ErrorTypeAndUUID is built with ownership true, so that wrapper, not the native
   * side, frees the native result.
   */
  public ErrorTypeAndUUID call(String callId, String callee, String type) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 11) != null) {
		return (ErrorTypeAndUUID)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 11).accessFunc(11, new Object[]{callId, callee, type}, this);
	}
    return new ErrorTypeAndUUID(PhoneClientJNI.PhoneSDK_call(swigCPtr, this, callId, callee, type), true);
  }

  public ErrorTypeAndUUID answer() {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 12) != null) {
		return (ErrorTypeAndUUID)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 12).accessFunc(12, new Object[]{}, this);
	}
    return new ErrorTypeAndUUID(PhoneClientJNI.PhoneSDK_answer(swigCPtr, this), true);
  }

  /**
   * hold() and hold(callId) go to separate native entries, suffix 0 and suffix 1, and use handler
   * indexes 13 and 14.
   */
  public ErrorCodeType hold() {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 13) != null) {
		return (ErrorCodeType)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 13).accessFunc(13, new Object[]{}, this);
	}
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_hold__SWIG_0(swigCPtr, this));
  }

  public ErrorCodeType hold(String callId) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 14) != null) {
		return (ErrorCodeType)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 14).accessFunc(14, new Object[]{callId}, this);
	}
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_hold__SWIG_1(swigCPtr, this, callId));
  }

  /**
   * Returns the native boolean directly. It does not touch swigCPtr or the ownership flag, so the
   * wrapper itself still needs delete or finalize to free the native object.
   */
  public boolean destroy() {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 15) != null) {
		// A handler for index 15 must return a non-null Boolean, because the result is unboxed.
		return ((Boolean)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 15).accessFunc(15, new Object[]{}, this)).booleanValue();
	}
    return PhoneClientJNI.PhoneSDK_destroy(swigCPtr, this);
  }

  public ErrorCodeType retrieve() {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 16) != null) {
		return (ErrorCodeType)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 16).accessFunc(16, new Object[]{}, this);
	}
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_retrieve__SWIG_0(swigCPtr, this));
  }

  public ErrorCodeType retrieve(String callId) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 17) != null) {
		return (ErrorCodeType)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 17).accessFunc(17, new Object[]{callId}, this);
	}
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_retrieve__SWIG_1(swigCPtr, this, callId));
  }

  /**
   * hangup(String) maps to native suffix 0 and hangup() maps to suffix 1, which is the reverse of
   * how hold and retrieve pair their overloads.
   */
  public ErrorCodeType hangup(String hangupType) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 18) != null) {
		return (ErrorCodeType)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 18).accessFunc(18, new Object[]{hangupType}, this);
	}
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_hangup__SWIG_0(swigCPtr, this, hangupType));
  }

  public ErrorCodeType hangup() {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 19) != null) {
		return (ErrorCodeType)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 19).accessFunc(19, new Object[]{}, this);
	}
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_hangup__SWIG_1(swigCPtr, this));
  }

  /**
   * The three transfer overloads use handler indexes 20, 27 and 28. Only the three-string form
   * returns an ErrorTypeAndUUID; the others return an ErrorCodeType.
   */
  public ErrorCodeType transfer() {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 20) != null) {
		return (ErrorCodeType)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 20).accessFunc(20, new Object[]{}, this);
	}
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_transfer__SWIG_0(swigCPtr, this));
  }

  public ErrorCodeType conference() {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 21) != null) {
		return (ErrorCodeType)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 21).accessFunc(21, new Object[]{}, this);
	}
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_conference__SWIG_0(swigCPtr, this));
  }

  /**
   * Sends callId and conferenceId to native suffix 1, while the form with no arguments uses suffix
   * 0.
   */
  public ErrorCodeType conference(String callId, String conferenceId) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 22) != null) {
		return (ErrorCodeType)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 22).accessFunc(22, new Object[]{callId, conferenceId}, this);
	}
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_conference__SWIG_1(swigCPtr, this, callId, conferenceId));
  }

  public ErrorCodeType consultation(String callId, String number, String member) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 23) != null) {
		return (ErrorCodeType)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 23).accessFunc(23, new Object[]{callId, number, member}, this);
	}
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_consultation(swigCPtr, this, callId, number, member));
  }

  public ErrorCodeType sendDTMF(String digits) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 24) != null) {
		return (ErrorCodeType)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 24).accessFunc(24, new Object[]{digits}, this);
	}
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_sendDTMF(swigCPtr, this, digits));
  }

  /**
   * type must be non-null, because its swigValue is read before the native call.
   */
  public ErrorCodeType setMute(MuteType type) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 25) != null) {
		return (ErrorCodeType)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 25).accessFunc(25, new Object[]{type}, this);
	}
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_setMute(swigCPtr, this, type.swigValue()));
  }

  /**
   * Like call and answer, it wraps the native result with ownership true.
   */
  public ErrorTypeAndUUID complexTransfer(String number, String callId, String member) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 26) != null) {
		return (ErrorTypeAndUUID)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 26).accessFunc(26, new Object[]{number, callId, member}, this);
	}
    return new ErrorTypeAndUUID(PhoneClientJNI.PhoneSDK_complexTransfer(swigCPtr, this, number, callId, member), true);
  }

  public ErrorTypeAndUUID transfer(String number, String callId, String member) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 27) != null) {
		return (ErrorTypeAndUUID)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 27).accessFunc(27, new Object[]{number, callId, member}, this);
	}
    return new ErrorTypeAndUUID(PhoneClientJNI.PhoneSDK_transfer__SWIG_1(swigCPtr, this, number, callId, member), true);
  }

  public ErrorCodeType transfer(String callId, String number) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 28) != null) {
		return (ErrorCodeType)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 28).accessFunc(28, new Object[]{callId, number}, this);
	}
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_transfer__SWIG_2(swigCPtr, this, callId, number));
  }

  public ErrorCodeType invite(String callId, String number, String member) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 29) != null) {
		return (ErrorCodeType)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 29).accessFunc(29, new Object[]{callId, number, member}, this);
	}
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_invite(swigCPtr, this, callId, number, member));
  }

  /**
   * The event is passed as a pointer-and-object pair, so a null event becomes pointer 0.
   */
  public void handleEvent(PhoneEvent event) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 30) != null) {
		ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 30).accessFunc(30, new Object[]{event}, this);
		return ;
	}
    PhoneClientJNI.PhoneSDK_handleEvent(swigCPtr, this, PhoneEvent.getCPtr(event), event);
  }

  /**
   * getECConfigOptions and getECConfigTailLen read back the two values that setECConfig sends in a
   * single call.
   */
  public int getECConfigOptions() {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 31) != null) {
		return ((Integer)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 31).accessFunc(31, new Object[]{}, this)).intValue();
	}
    return PhoneClientJNI.PhoneSDK_getECConfigOptions(swigCPtr, this);
  }

  public int getECConfigTailLen() {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 32) != null) {
		return ((Integer)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 32).accessFunc(32, new Object[]{}, this)).intValue();
	}
    return PhoneClientJNI.PhoneSDK_getECConfigTailLen(swigCPtr, this);
  }

  public void setECConfig(int options, int tailLen) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 33) != null) {
		// The handler receives options and tailLen boxed as Integer objects, in that order.
		ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 33).accessFunc(33, new Object[]{new Integer(options), new Integer(tailLen)}, this);
		return ;
	}
    PhoneClientJNI.PhoneSDK_setECConfig(swigCPtr, this, options, tailLen);
  }

  /**
   * The native side keeps ownership of the call info: the wrapper is built with false, so deleting
   * it never frees the native data. A pointer of 0 becomes null, so callers must check for null.
   */
  public PhoneCallInfo getCurrentCallInfo() {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 34) != null) {
		return (PhoneCallInfo)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 34).accessFunc(34, new Object[]{}, this);
	}
    long cPtr = PhoneClientJNI.PhoneSDK_getCurrentCallInfo(swigCPtr, this);
    return (cPtr == 0) ? null : new PhoneCallInfo(cPtr, false);
  }

  public void setDataPath(String path) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 35) != null) {
		ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 35).accessFunc(35, new Object[]{path}, this);
		return ;
	}
    PhoneClientJNI.PhoneSDK_setDataPath(swigCPtr, this, path);
  }

  /**
   * occurType must be non-null, because its swigValue is read on the native path.
   */
  public void setRingback(RingbackOccurType occurType, boolean enable) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 36) != null) {
		// The handler receives enable as a Byte, 1 for true and 0 for false, while the native call
		// takes the boolean itself.
		ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 36).accessFunc(36, new Object[]{occurType, new Byte((byte)(enable?1:0))}, this);
		return ;
	}
    PhoneClientJNI.PhoneSDK_setRingback(swigCPtr, this, occurType.swigValue(), enable);
  }

  /**
   * mediaRoute is sent as its swigValue. getMediaRoute returns the raw int and does not convert it
   * back to a MediaRoute.
   */
  public ErrorCodeType setMediaRoute(MediaRoute mediaRoute) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 37) != null) {
		return (ErrorCodeType)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 37).accessFunc(37, new Object[]{mediaRoute}, this);
	}
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_setMediaRoute(swigCPtr, this, mediaRoute.swigValue()));
  }

  public int getMediaRoute() {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 38) != null) {
		return ((Integer)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 38).accessFunc(38, new Object[]{}, this)).intValue();
	}
    return PhoneClientJNI.PhoneSDK_getMediaRoute(swigCPtr, this);
  }

  /**
   * The handler receives volume boxed as an Integer after mediaType. The native path sends
   * mediaType's swigValue, so mediaType must be non-null.
   */
  public ErrorCodeType setVolume(MediaType mediaType, int volume) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 39) != null) {
		return (ErrorCodeType)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 39).accessFunc(39, new Object[]{mediaType, new Integer(volume)}, this);
	}
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_setVolume(swigCPtr, this, mediaType.swigValue(), volume));
  }

  /**
   * Reads the volume for one media type as a raw int, keyed by the same swigValue that setVolume
   * uses.
   */
  public int getVolume(MediaType mediaType) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 40) != null) {
		return ((Integer)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 40).accessFunc(40, new Object[]{mediaType}, this)).intValue();
	}
    return PhoneClientJNI.PhoneSDK_getVolume(swigCPtr, this, mediaType.swigValue());
  }

  /**
   * The vector wrapper owns its native data, because it is built with true.
   */
  public PhoneCallInfoVector getAllCallInfo() {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 41) != null) {
		return (PhoneCallInfoVector)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 41).accessFunc(41, new Object[]{}, this);
	}
    return new PhoneCallInfoVector(PhoneClientJNI.PhoneSDK_getAllCallInfo(swigCPtr, this), true);
  }

  /**
   * The handler receives repeats boxed as an Integer after voice.
   */
  public ErrorCodeType playVoice(String voice, int repeats) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 42) != null) {
		return (ErrorCodeType)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 42).accessFunc(42, new Object[]{voice, new Integer(repeats)}, this);
	}
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_playVoice(swigCPtr, this, voice, repeats));
  }

  public boolean ipAddressChanged() {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 43) != null) {
		return ((Boolean)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 43).accessFunc(43, new Object[]{}, this)).booleanValue();
	}
    return PhoneClientJNI.PhoneSDK_ipAddressChanged(swigCPtr, this);
  }

  /**
   * Looks up one call by callId. As in getCurrentCallInfo, a 0 result becomes null and any wrapper
   * returned does not own the native data.
   */
  public PhoneCallInfo getPhoneCallInfo(String callId) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 44) != null) {
		return (PhoneCallInfo)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 44).accessFunc(44, new Object[]{callId}, this);
	}
    long cPtr = PhoneClientJNI.PhoneSDK_getPhoneCallInfo(swigCPtr, this, callId);
    return (cPtr == 0) ? null : new PhoneCallInfo(cPtr, false);
  }

  /**
   * Returns the native string unchanged.
   */
  public String getCallDump(String callId) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 45) != null) {
		return (String)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 45).accessFunc(45, new Object[]{callId}, this);
	}
    return PhoneClientJNI.PhoneSDK_getCallDump(swigCPtr, this, callId);
  }

  /**
   * window is passed only as its raw pointer through SWIGTYPE_p_void.getCPtr, with no Java object
   * next to it.
   */
  public void startVideoPreview(SWIGTYPE_p_void window) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 46) != null) {
		ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 46).accessFunc(46, new Object[]{window}, this);
		return ;
	}
    PhoneClientJNI.PhoneSDK_startVideoPreview(swigCPtr, this, SWIGTYPE_p_void.getCPtr(window));
  }

  /**
   * Takes no arguments and forwards only the native pointer.
   */
  public void stopVideoPreview() {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 47) != null) {
		ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 47).accessFunc(47, new Object[]{}, this);
		return ;
	}
    PhoneClientJNI.PhoneSDK_stopVideoPreview(swigCPtr, this);
  }

  /**
   * Passes window the same way startVideoPreview does. hideVideoWindow takes no window argument.
   */
  public void showVideoWindow(SWIGTYPE_p_void window) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 48) != null) {
		ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 48).accessFunc(48, new Object[]{window}, this);
		return ;
	}
    PhoneClientJNI.PhoneSDK_showVideoWindow(swigCPtr, this, SWIGTYPE_p_void.getCPtr(window));
  }

  public void hideVideoWindow() {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 49) != null) {
		ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 49).accessFunc(49, new Object[]{}, this);
		return ;
	}
    PhoneClientJNI.PhoneSDK_hideVideoWindow(swigCPtr, this);
  }

  /**
   * Returns an owned CodecIdVector, which frees its native storage when deleted.
   */
  public CodecIdVector getCodecEnum() {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 50) != null) {
		return (CodecIdVector)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 50).accessFunc(50, new Object[]{}, this);
	}
    return new CodecIdVector(PhoneClientJNI.PhoneSDK_getCodecEnum(swigCPtr, this), true);
  }

  /**
   * Sends codecInfo to the native side as a Java string.
   */
  public void codecSetPriority(String codecInfo) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 51) != null) {
		ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 51).accessFunc(51, new Object[]{codecInfo}, this);
		return ;
	}
    PhoneClientJNI.PhoneSDK_codecSetPriority(swigCPtr, this, codecInfo);
  }

  /**
   * The handler receives methodId boxed as an Integer.
   */
  public void trackOperationExceptionMethod(int methodId) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 52) != null) {
		ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 52).accessFunc(52, new Object[]{new Integer(methodId)}, this);
		return ;
	}
    PhoneClientJNI.PhoneSDK_trackOperationExceptionMethod(swigCPtr, this, methodId);
  }

  /**
   * A handler for index 53 must return a non-null Integer, because the result is unboxed.
   */
  public int getRxCount() {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 53) != null) {
		return ((Integer)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 53).accessFunc(53, new Object[]{}, this)).intValue();
	}
    return PhoneClientJNI.PhoneSDK_getRxCount(swigCPtr, this);
  }

  /**
   * Account is passed as a pointer-and-object pair, and the native integer result is mapped to an
   * ErrorCodeType. The handler for index 54 receives the same object unchanged.
   */
  public ErrorCodeType updateRegisterAccount(SipAccountInfo Account) {
	if(ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 54) != null) {
		return (ErrorCodeType)ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 54).accessFunc(54, new Object[]{Account}, this);
	}
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_updateRegisterAccount(swigCPtr, this, SipAccountInfo.getCPtr(Account), Account));
  }

}
