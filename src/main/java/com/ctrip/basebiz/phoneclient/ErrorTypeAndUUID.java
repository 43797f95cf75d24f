/*
 * Wraps a native record that holds a client UUID string, an ErrorCodeType and an integer status
 * code, reached through PhoneClientJNI at the address in swigCPtr. The public constructor
 * allocates and owns the record. delete, which finalize also runs, frees the record once and
 * zeroes the address. Each method first asks ASMUtils.getInterface for a handler under this
 * class's key and its index, and forwards the call there when one is returned.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class ErrorTypeAndUUID {
   protected transient boolean swigCMemOwn;
   private transient long swigCPtr;
   protected ErrorTypeAndUUID(long cPtr, boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.swigCPtr = cPtr;
   }

   protected static long getCPtr(ErrorTypeAndUUID obj) {
      if(ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 1) != null) {
         return ((Long)ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 1).accessFunc(1, new Object[]{obj}, null)).longValue();
      }
      return obj == null?0L:obj.swigCPtr;
   }

   protected void finalize() {
      if(ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 2) != null) {
         ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 2).accessFunc(2, new Object[0], this);
         return;
      }
      this.delete();
   }

   /**
    * Ownership is dropped before the native free and swigCPtr is zeroed after it. A second call,
    * from finalize or from user code, frees nothing.
    */
   public synchronized void delete() {
      if(ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 3) != null) {
         ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 3).accessFunc(3, new Object[0], this);
         return;
      }
      if(this.swigCPtr != 0L) {
         if(this.swigCMemOwn) {
            this.swigCMemOwn = false;
            PhoneClientJNI.delete_ErrorTypeAndUUID(this.swigCPtr);
         }

         this.swigCPtr = 0L;
      }
   }

   public void setClientUUID(String clientUUID) {
      if(ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 4) != null) {
         ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 4).accessFunc(4, new Object[]{clientUUID}, this);
         return;
      }
      // The string is handed over as is; the wrapper does no length or null check.
      PhoneClientJNI.ErrorTypeAndUUID_clientUUID_set(this.swigCPtr, this, clientUUID);
   }

   public String getClientUUID() {
      if(ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 5) != null) {
         return (String)ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 5).accessFunc(5, new Object[0], this);
      }
      return PhoneClientJNI.ErrorTypeAndUUID_clientUUID_get(this.swigCPtr, this);
   }

   public void setErrorCodeType(ErrorCodeType type) {
      if(ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 6) != null) {
         ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 6).accessFunc(6, new Object[]{type}, this);
         return;
      }
      // Sends type.swigValue(), so a null type throws NullPointerException before reaching native
      // code.
      PhoneClientJNI.ErrorTypeAndUUID_errorCodeType_set(this.swigCPtr, this, type.swigValue());
   }

   public ErrorCodeType getErrorCodeType() {
      if(ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 7) != null) {
         return (ErrorCodeType)ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 7).accessFunc(7, new Object[0], this);
      }
      // Converts through ErrorCodeType.swigToEnum. A stored number that matches no constant makes
      // this getter throw IllegalArgumentException instead of returning null.
      return ErrorCodeType.swigToEnum(PhoneClientJNI.ErrorTypeAndUUID_errorCodeType_get(this.swigCPtr, this));
   }

   public void setStatusCodeByPjsip(int statusCode) {
      if(ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 8) != null) {
         ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 8).accessFunc(8, new Object[]{Integer.valueOf(statusCode)}, this);
         return;
      }
      // Stored as a plain int, with no range check here.
      PhoneClientJNI.ErrorTypeAndUUID_statusCodeByPjsip_set(this.swigCPtr, this, statusCode);
   }

   public int getStatusCodeByPjsip() {
      if(ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 9) != null) {
         return ((Integer)ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 9).accessFunc(9, new Object[0], this)).intValue();
      }
      return PhoneClientJNI.ErrorTypeAndUUID_statusCodeByPjsip_get(this.swigCPtr, this);
   }

   public ErrorTypeAndUUID() {
      // Calls the native allocator and passes true, which makes this wrapper the owner responsible
      // for freeing the record.
      this(PhoneClientJNI.new_ErrorTypeAndUUID(), true);
   }
}
