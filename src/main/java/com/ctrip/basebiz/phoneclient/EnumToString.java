/*
 * Wraps a native converter, reached through PhoneClientJNI, that turns enum values into text. Each
 * static GetString method sends a Java enum as its swigValue number, or passes a raw int through,
 * and returns the string the native side gives back. An instance owns a native object whose
 * address is kept in swigCPtr. The public constructor creates that object, and delete frees it
 * once; finalize also calls delete. Every method first asks ASMUtils.getInterface for a handler
 * under this class's key and its own index. When one is returned, the call goes to the handler's
 * accessFunc with the arguments array and the receiver (null for statics), and its result is used
 * instead of the code below.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class EnumToString {
   /**
    * True only while this wrapper must free the native object. delete clears it before freeing, so
    * the object is freed at most once.
    */
   protected transient boolean swigCMemOwn;
   /**
    * Native address handed to the PhoneClientJNI calls; it is zero after delete.
    */
   private transient long swigCPtr;
   protected EnumToString(long cPtr, boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.swigCPtr = cPtr;
   }

   /**
    * Gives other native calls the address behind an instance. A null argument yields 0 instead of
    * throwing.
    */
   protected static long getCPtr(EnumToString obj) {
      if(ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 1) != null) {
         return ((Long)ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 1).accessFunc(1, new Object[]{obj}, null)).longValue();
      }
      return obj == null?0L:obj.swigCPtr;
   }

   /**
    * Lets the garbage collector release owned native memory when nobody called delete. If delete
    * already ran, swigCPtr is zero and this does nothing.
    */
   protected void finalize() {
      if(ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 2) != null) {
         ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 2).accessFunc(2, new Object[0], this);
         return;
      }
      this.delete();
   }

   /**
    * Synchronized so that finalize and an explicit call cannot free the same native object twice.
    * For a borrowed pointer (swigCMemOwn false), only the reference is dropped and nothing is
    * freed. Either way swigCPtr ends up zero, so repeat calls do nothing.
    */
   public synchronized void delete() {
      if(ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 3) != null) {
         ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 3).accessFunc(3, new Object[0], this);
         return;
      }
      if(this.swigCPtr != 0L) {
         if(this.swigCMemOwn) {
            // Ownership is cleared before the native free. Even if that call throws, no later
            // delete tries to free the object again, and the next call only zeroes swigCPtr.
            this.swigCMemOwn = false;
            PhoneClientJNI.delete_EnumToString(this.swigCPtr);
         }

         this.swigCPtr = 0L;
      }
   }

   public EnumToString() {
      // Allocates a fresh native object and takes ownership of it, so delete or finalize will free
      // it.
      this(PhoneClientJNI.new_EnumToString(), true);
   }

   /**
    * Enum-typed converters call swigValue() on their argument before any native call. A null
    * argument therefore throws NullPointerException on the Java side.
    */
   public static String GetStringPjsipLogLevel(PjsipLogLevel level) {
      if(ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 4) != null) {
         return (String)ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 4).accessFunc(4, new Object[]{level}, null);
      }
      return PhoneClientJNI.EnumToString_GetStringPjsipLogLevel(level.swigValue());
   }

   /**
    * The int-typed converters hand their argument to the native side unchanged, with no Java-side
    * range check.
    */
   public static String GetStringAudioMediaConfType(int type) {
      if(ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 5) != null) {
         return (String)ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 5).accessFunc(5, new Object[]{Integer.valueOf(type)}, null);
      }
      return PhoneClientJNI.EnumToString_GetStringAudioMediaConfType(type);
   }

   public static String GetStringCallState(CallState state) {
      if(ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 6) != null) {
         return (String)ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 6).accessFunc(6, new Object[]{state}, null);
      }
      return PhoneClientJNI.EnumToString_GetStringCallState(state.swigValue());
   }

   public static String GetStringComunicationState(ComunicationState state) {
      if(ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 7) != null) {
         return (String)ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 7).accessFunc(7, new Object[]{state}, null);
      }
      return PhoneClientJNI.EnumToString_GetStringComunicationState(state.swigValue());
   }

   public static String GetStringErrorCodeType(ErrorCodeType type) {
      if(ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 8) != null) {
         return (String)ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 8).accessFunc(8, new Object[]{type}, null);
      }
      return PhoneClientJNI.EnumToString_GetStringErrorCodeType(type.swigValue());
   }

   public static String GetStringEventIdType(EventIdType type) {
      if(ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 9) != null) {
         return (String)ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 9).accessFunc(9, new Object[]{type}, null);
      }
      return PhoneClientJNI.EnumToString_GetStringEventIdType(type.swigValue());
   }

   public static String GetStringHangupStatus(HangupStatus status) {
      if(ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 10) != null) {
         return (String)ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 10).accessFunc(10, new Object[]{status}, null);
      }
      return PhoneClientJNI.EnumToString_GetStringHangupStatus(status.swigValue());
   }

   public static String GetStringMediaRoute(MediaRoute route) {
      if(ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 11) != null) {
         return (String)ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 11).accessFunc(11, new Object[]{route}, null);
      }
      return PhoneClientJNI.EnumToString_GetStringMediaRoute(route.swigValue());
   }

   public static String GetStringMediaType(MediaType type) {
      if(ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 12) != null) {
         return (String)ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 12).accessFunc(12, new Object[]{type}, null);
      }
      return PhoneClientJNI.EnumToString_GetStringMediaType(type.swigValue());
   }

   public static String GetStringMuteType(MuteType type) {
      if(ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 13) != null) {
         return (String)ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 13).accessFunc(13, new Object[]{type}, null);
      }
      return PhoneClientJNI.EnumToString_GetStringMuteType(type.swigValue());
   }

   public static String GetStringRingbackOccurType(RingbackOccurType type) {
      if(ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 14) != null) {
         return (String)ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 14).accessFunc(14, new Object[]{type}, null);
      }
      return PhoneClientJNI.EnumToString_GetStringRingbackOccurType(type.swigValue());
   }

   public static String GetStringInvCallState(int state) {
      if(ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 15) != null) {
         return (String)ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 15).accessFunc(15, new Object[]{Integer.valueOf(state)}, null);
      }
      return PhoneClientJNI.EnumToString_GetStringInvCallState(state);
   }

   public static String GetStringStatusCode(int code) {
      if(ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 16) != null) {
         return (String)ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 16).accessFunc(16, new Object[]{Integer.valueOf(code)}, null);
      }
      return PhoneClientJNI.EnumToString_GetStringStatusCode(code);
   }

   public static String GetStringMethodIdType(int type) {
      if(ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 17) != null) {
         return (String)ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 17).accessFunc(17, new Object[]{Integer.valueOf(type)}, null);
      }
      return PhoneClientJNI.EnumToString_GetStringMethodIdType(type);
   }

   public static String GetStringOperationType(OperationType type) {
      if(ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 18) != null) {
         return (String)ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 18).accessFunc(18, new Object[]{type}, null);
      }
      return PhoneClientJNI.EnumToString_GetStringOperationType(type.swigValue());
   }

   /**
    * Static and separate from delete. It calls the native EnumToString_Destroy and touches no
    * instance's swigCPtr.
    */
   public static void Destroy() {
      if(ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 19) != null) {
         ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 19).accessFunc(19, new Object[0], null);
         return;
      }
      PhoneClientJNI.EnumToString_Destroy();
   }
}
