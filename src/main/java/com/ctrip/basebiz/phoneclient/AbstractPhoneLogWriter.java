/*
 * Wraps a native log writer that Java subclasses can extend. The public constructor creates it
 * with three PjsipLogLevel thresholds and an SD-card path, takes ownership of it and connects it
 * as a director, so native calls to the virtual write() can reach a Java override. Unlike the
 * event classes, this is a root wrapper: it holds its own swigCPtr and swigCMemOwn, and delete()
 * has no parent to chain to. The level and path getters call straight into native code without
 * checking the runtime class. Each non-constructor method defers to an ASMUtils.getInterface
 * handler when one is registered for its slot.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class AbstractPhoneLogWriter {
  private transient long swigCPtr;
  /**
   * True when this wrapper is responsible for freeing the native writer; delete() frees the writer
   * only while this flag is set.
   */
  protected transient boolean swigCMemOwn;

  protected AbstractPhoneLogWriter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AbstractPhoneLogWriter obj) {
    if (ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd",1) != null)
        return ((Long)ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd",1).accessFunc(1, new Object[]{obj},null)).longValue();
return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    if (ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd",2) != null){
        ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd",2).accessFunc(2, new Object[0],this);return;
    }
    delete();
  }

  public synchronized void delete() {
    if (ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd",3) != null){
        ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd",3).accessFunc(3, new Object[0],this);return;
    }
    if (swigCPtr != 0) {
      // The flag is cleared before the native free, so repeated delete() calls, including the one
      // from finalize(), do not free the same native writer twice. The pointer is zeroed even when
      // the writer was not owned.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_AbstractPhoneLogWriter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    if (ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd",4) != null){
        ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd",4).accessFunc(4, new Object[0],this);return;
    }
    // Disconnecting clears ownership first, so delete() only forgets the pointer.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    if (ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd",5) != null){
        ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd",5).accessFunc(5, new Object[0],this);return;
    }
    // After release, this wrapper no longer frees the native writer, and change_ownership passes
    // the switch to the native side. swigTakeOwnership() does the reverse with true.
    swigCMemOwn = false;
    PhoneClientJNI.AbstractPhoneLogWriter_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    if (ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd",6) != null){
        ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd",6).accessFunc(6, new Object[0],this);return;
    }
    swigCMemOwn = true;
    PhoneClientJNI.AbstractPhoneLogWriter_change_ownership(this, swigCPtr, true);
  }

  public AbstractPhoneLogWriter(PjsipLogLevel logLevel, PjsipLogLevel consoleLogLevel, PjsipLogLevel msgLogLevel, String sdCardPath) {
    this(PhoneClientJNI.new_AbstractPhoneLogWriter(logLevel.swigValue(), consoleLogLevel.swigValue(), msgLogLevel.swigValue(), sdCardPath), true);
    PhoneClientJNI.AbstractPhoneLogWriter_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void write(PjsipLogLevel level, int len, String tag, String str) {
    if (ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd",7) != null){
        // The hook receives len boxed as an Integer, alongside the other arguments.
        ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd",7).accessFunc(7, new Object[]{level,new Integer(len),tag,str},this);return;
    }
    // For a subclass, the SwigExplicit entry runs the native base write, so a Java override that
    // calls super.write() does not loop back into itself.
    if (getClass() == AbstractPhoneLogWriter.class) PhoneClientJNI.AbstractPhoneLogWriter_write(swigCPtr, this, level.swigValue(), len, tag, str); else PhoneClientJNI.AbstractPhoneLogWriter_writeSwigExplicitAbstractPhoneLogWriter(swigCPtr, this, level.swigValue(), len, tag, str);
  }

  public PjsipLogLevel getLogLevel() {
    if (ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd",8) != null){
      return (PjsipLogLevel)ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd",8).accessFunc(8, new Object[0],this);
}
// The native int is converted with PjsipLogLevel.swigToEnum. Unlike write(), these getters use the
// one native entry whatever the runtime class.
return PjsipLogLevel.swigToEnum(PhoneClientJNI.AbstractPhoneLogWriter_getLogLevel(swigCPtr, this));
  }

  public PjsipLogLevel getConsoleLogLevel() {
    if (ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd",9) != null){
      return (PjsipLogLevel)ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd",9).accessFunc(9, new Object[0],this);
}
return PjsipLogLevel.swigToEnum(PhoneClientJNI.AbstractPhoneLogWriter_getConsoleLogLevel(swigCPtr, this));
  }

  public PjsipLogLevel getMsgLogLevel() {
    if (ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd",10) != null){
      return (PjsipLogLevel)ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd",10).accessFunc(10, new Object[0],this);
}
return PjsipLogLevel.swigToEnum(PhoneClientJNI.AbstractPhoneLogWriter_getMsgLogLevel(swigCPtr, this));
  }

  public String getSdCardPath() {
    if (ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd",11) != null){
      return (String)ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd",11).accessFunc(11, new Object[0],this);
}
return PhoneClientJNI.AbstractPhoneLogWriter_getSdCardPath(swigCPtr, this);
  }

}
