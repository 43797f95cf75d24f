/*
 * Wraps a native vector of strings that is reached only through the JNI address in swigCPtr, and
 * each query or edit forwards that address plus this to a matching PhoneClientJNI function. Every
 * method except the constructors first asks ASMUtils.getInterface for a handler under this class's
 * key and the method's own index. When a handler is returned, it receives the arguments and
 * receiver, its result is returned, and the JNI call is skipped. The ownership flag set at
 * construction decides whether delete frees the native vector, and finalize falls back to delete
 * when no handler is found.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class CodecIdVector {
  /**
   * True only when this wrapper must free the native vector: the two public constructors pass
   * true, and the protected constructor takes the value from its caller.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Native address of the vector, set to 0 by delete; later calls then pass a zero handle to the
   * JNI functions.
   */
  private transient long swigCPtr;

  protected CodecIdVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Maps a null wrapper to 0, so JNI callers can pass "no vector" as a zero handle without a null
   * check of their own.
   */
  protected static long getCPtr(CodecIdVector obj) {
    if(ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 1) != null) {
      return (long)ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 1).accessFunc(1, new Object[]{obj}, null);
    }
    // Static lookup, so the handler is given null as its receiver and the wrapper inside the
    // argument array.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    if (ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 2) != null) {
      ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 2).accessFunc(2, new Object[]{}, this);
      return;
    }
    delete();
  }

  public synchronized void delete() {
    if (ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 3) != null) {
      ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 3).accessFunc(3, new Object[]{}, this);
      return;
    }
    // The flag is cleared before the native free and the address is zeroed afterwards, so a second
    // call, for example an explicit delete followed by finalize, frees nothing again. Because the
    // method is synchronized, two threads cannot both pass this check on the same wrapper.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_CodecIdVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CodecIdVector() {
    this(PhoneClientJNI.new_CodecIdVector__SWIG_0(), true);
  }

  public CodecIdVector(long n) {
    this(PhoneClientJNI.new_CodecIdVector__SWIG_1(n), true);
  }

  public long size() {
    if (ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 4) != null) {
      return (long)ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 4).accessFunc(4, new Object[]{}, this);
    }
    return PhoneClientJNI.CodecIdVector_size(swigCPtr, this);
  }

  public long capacity() {
    if (ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 5) != null) {
      return (long)ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 5).accessFunc(5, new Object[]{}, this);
    }
    return PhoneClientJNI.CodecIdVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    if (ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 6) != null) {
      // accessFunc takes an Object array, so primitive arguments are boxed before being handed to
      // a handler.
      ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 6).accessFunc(6, new Object[]{new Long(n)}, this);
      return;
    }
    PhoneClientJNI.CodecIdVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    if (ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 7) != null) {
      return (boolean)ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 7).accessFunc(7, new Object[]{}, this);
    }
    return PhoneClientJNI.CodecIdVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    if (ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 8) != null) {
      ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 8).accessFunc(8, new Object[]{}, this);
      return;
    }
    PhoneClientJNI.CodecIdVector_clear(swigCPtr, this);
  }

  public void add(String x) {
    if (ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 9) != null) {
      ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 9).accessFunc(9, new Object[]{x}, this);
      return;
    }
    // The string is passed to the native add as it is, and this wrapper does no null or length
    // check.
    PhoneClientJNI.CodecIdVector_add(swigCPtr, this, x);
  }

  public String get(int i) {
    if (ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 10) != null) {
      return (String)ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 10).accessFunc(10, new Object[]{new Integer(i)}, this);
    }
    // The index is passed unchanged as an int even though size() returns a long, so any bounds
    // check is done on the native side.
    return PhoneClientJNI.CodecIdVector_get(swigCPtr, this, i);
  }

  public void set(int i, String val) {
    if (ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 11) != null) {
      ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 11).accessFunc(11, new Object[]{new Integer(i),val}, this);
      return;
    }
    PhoneClientJNI.CodecIdVector_set(swigCPtr, this, i, val);
  }

}
