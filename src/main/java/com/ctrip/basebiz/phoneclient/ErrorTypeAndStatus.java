/*
 * Wraps a native record that pairs an event id with an integer code. The public constructor
 * allocates and owns the record, and delete or finalize frees it once. The accessors read and
 * write the two fields through PhoneClientJNI at the address in swigCPtr. Each method first tries
 * an ASMUtils.getInterface handler for this class's key and its index, and forwards the call there
 * when one exists.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class ErrorTypeAndStatus {
   protected transient boolean swigCMemOwn;
   private transient long swigCPtr;
   protected ErrorTypeAndStatus(long cPtr, boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.swigCPtr = cPtr;
   }

   protected static long getCPtr(ErrorTypeAndStatus obj) {
      if(ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 1) != null) {
         return ((Long)ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 1).accessFunc(1, new Object[]{obj}, null)).longValue();
      }
      return obj == null?0L:obj.swigCPtr;
   }

   protected void finalize() {
      if(ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 2) != null) {
         ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 2).accessFunc(2, new Object[0], this);
         return;
      }
      this.delete();
   }

   /**
    * Frees only an owned record, clearing ownership first and zeroing swigCPtr afterwards.
    * Repeated or concurrent calls from finalize and user code therefore free it at most once.
    */
   public synchronized void delete() {
      if(ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 3) != null) {
         ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 3).accessFunc(3, new Object[0], this);
         return;
      }
      if(this.swigCPtr != 0L) {
         if(this.swigCMemOwn) {
            this.swigCMemOwn = false;
            PhoneClientJNI.delete_ErrorTypeAndStatus(this.swigCPtr);
         }

         this.swigCPtr = 0L;
      }
   }

   public void setEventIdType(EventIdType type) {
      if(ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 4) != null) {
         ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 4).accessFunc(4, new Object[]{type}, this);
         return;
      }
      // Stores the enum's number, so a null type throws NullPointerException. The wrapper itself
      // is passed along with the address, which keeps it reachable, and so not finalized, during
      // the native call.
      PhoneClientJNI.ErrorTypeAndStatus_eventIdType_set(this.swigCPtr, this, type.swigValue());
   }

   public EventIdType getEventIdType() {
      if(ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 5) != null) {
         return (EventIdType)ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 5).accessFunc(5, new Object[0], this);
      }
      return EventIdType.swigToEnum(PhoneClientJNI.ErrorTypeAndStatus_eventIdType_get(this.swigCPtr, this));
   }

   public void setCodeNumber(int codeNumber) {
      if(ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 6) != null) {
         ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 6).accessFunc(6, new Object[]{Integer.valueOf(codeNumber)}, this);
         return;
      }
      // After delete, this accessor and the others hand a zero address to PhoneClientJNI.
      PhoneClientJNI.ErrorTypeAndStatus_codeNumber_set(this.swigCPtr, this, codeNumber);
   }

   public int getCodeNumber() {
      if(ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 7) != null) {
         return ((Integer)ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 7).accessFunc(7, new Object[0], this)).intValue();
      }
      return PhoneClientJNI.ErrorTypeAndStatus_codeNumber_get(this.swigCPtr, this);
   }

   public ErrorTypeAndStatus() {
      this(PhoneClientJNI.new_ErrorTypeAndStatus(), true);
   }
}
