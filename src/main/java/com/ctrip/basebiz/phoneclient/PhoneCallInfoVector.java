/*
 * Wraps a native vector of PhoneCallInfo records in a Java object that keeps the native address in
 * swigCPtr and an ownership flag in swigCMemOwn. Each method first asks ASMUtils.getInterface for
 * a handler under this class's key and the method's own index. If one is returned, the call and
 * its arguments go to accessFunc and the native path is skipped. Otherwise the method passes
 * swigCPtr and this to the matching PhoneClientJNI function. Without a handler, native memory is
 * freed only by delete or finalize, and only when this wrapper owns it.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class PhoneCallInfoVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  /**
   * Adopts an existing native address; cMemoryOwn decides whether delete will later free it, so
   * false must be passed for memory that something else owns.
   */
  protected PhoneCallInfoVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Returns the native address for passing to PhoneClientJNI, or 0 for a null wrapper. Because the
   * method is static, the handler gets a null target and receives the wrapper in the argument
   * array instead.
   */
  protected static long getCPtr(PhoneCallInfoVector obj) {
    if (ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 1) != null)
         return (Long) ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 1).accessFunc(1, new Object[]{obj}, null);
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
	  // The garbage collector calls this, so an owning wrapper that was never deleted still
	  // releases its native vector when it is reclaimed.
	  if (ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 2) != null)
	       ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 2).accessFunc(2, new Object[0], this);
	      else
    delete();
  }

  /**
   * Synchronized so two threads cannot both free the same address, for example an explicit delete
   * racing with finalize.
   */
  public synchronized void delete() {
	  if (ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 3) != null){
	       ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 3).accessFunc(3, new Object[0], this);
	       return ;
	  }
    if (swigCPtr != 0) {
      // Ownership is cleared before the native delete and the address is zeroed after it. A second
      // call then finds swigCPtr at 0 and does nothing, while a non-owning wrapper only drops its
      // address.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_PhoneCallInfoVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Creates an empty native vector that this wrapper owns.
   */
  public PhoneCallInfoVector() {
    this(PhoneClientJNI.new_PhoneCallInfoVector__SWIG_0(), true);
  }

  /**
   * Creates a native vector holding size elements, owned by this wrapper. What the elements
   * contain is decided on the native side.
   */
  public PhoneCallInfoVector(long size) {
    this(PhoneClientJNI.new_PhoneCallInfoVector__SWIG_1(size), true);
  }

  public long size() {
	  if (ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 4) != null)
	       return (Long) ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 4).accessFunc(4, new Object[0], this);
	      else
    return PhoneClientJNI.PhoneCallInfoVector_size(swigCPtr, this);
  }

  public long capacity() {
	  if (ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 5) != null)
	       return (Long) ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 5).accessFunc(5, new Object[0], this);
	      else
    return PhoneClientJNI.PhoneCallInfoVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
	  if (ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 6) != null){
	       // The long n is boxed as a Long because accessFunc takes its arguments as an Object
	       // array.
	       ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 6).accessFunc(6, new Object[]{new Long(n)}, this);
	       return ;
	  }
    PhoneClientJNI.PhoneCallInfoVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
	  if (ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 7) != null)
	       return (Boolean) ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 7).accessFunc(7, new Object[0], this);
	      else
    return PhoneClientJNI.PhoneCallInfoVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
	  if (ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 8) != null){
	       ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 8).accessFunc(8, new Object[0], this);
	       return ;
	  }
    PhoneClientJNI.PhoneCallInfoVector_clear(swigCPtr, this);
  }

  public void add(PhoneCallInfo x) {
	  if (ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 9) != null){
	       ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 9).accessFunc(9, new Object[]{x}, this);
	       return ;
	  }
    // Passes both the element's native address and the Java object x; getCPtr maps a null x to
    // address 0.
    PhoneClientJNI.PhoneCallInfoVector_add(swigCPtr, this, PhoneCallInfo.getCPtr(x), x);
  }

  /**
   * The index is an int here even though size returns a long, so positions above Integer.MAX_VALUE
   * cannot be reached.
   */
  public PhoneCallInfo get(int i) {
	  if (ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 10) != null)
	       return (PhoneCallInfo) ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 10).accessFunc(10, new Object[]{new Integer(i)}, this);
	      else
    return new PhoneCallInfo(PhoneClientJNI.PhoneCallInfoVector_get(swigCPtr, this, i), false);
  }

  public void set(int i, PhoneCallInfo val) {
	  if (ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 11) != null){
	       ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 11).accessFunc(11, new Object[]{new Integer(i), val}, this);
	       return ;
	  }
    // Sends the native address of val together with val itself, so that the JNI call can reach
    // both forms of the value.
    PhoneClientJNI.PhoneCallInfoVector_set(swigCPtr, this, i, PhoneCallInfo.getCPtr(val), val);
  }

}
