/*
 * Binds Java to a native SIP phone library through SWIG-style JNI declarations. The native methods
 * create and free C++ objects, read and write their fields, and run PhoneSDK operations, each
 * passing the C++ pointer as a long beside its Java proxy. Parameterless _get natives return the
 * native int value of a named constant. A static block runs swig_module_init, after which native
 * code can call the static SwigDirector_ methods at the end. Each of those asks
 * ASMUtils.getInterface for an object under one fixed key and its own slot number and, if one
 * comes back, hands the call to its accessFunc; otherwise it calls the Java proxy method and
 * converts enums to and from ints.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * The class keeps no fields of its own. Most natives that act on an object therefore take that
 * object's native pointer as their first long argument, and the object's state lives entirely on
 * the C++ side. A native whose symbol cannot be found in the loaded library fails with
 * UnsatisfiedLinkError when it is called.
 */
public class PhoneClientJNI {
	/**
	 * Each EnumToString getter takes the int value of one enum family and returns its text from
	 * native code. The int must come from the family the getter names, for example a call-state
	 * value for GetStringCallState. EnumToString_Destroy takes no pointer at all, unlike
	 * delete_EnumToString, which frees one instance.
	 */
	public final static native void EnumToString_Destroy();
	public final static native String EnumToString_GetStringStatusCode(int jarg1);
	public final static native String EnumToString_GetStringAudioMediaConfType(int jarg1);
	public final static native String EnumToString_GetStringCallState(int jarg1);
	public final static native String EnumToString_GetStringComunicationState(int jarg1);
	public final static native String EnumToString_GetStringErrorCodeType(int jarg1);
	public final static native String EnumToString_GetStringHangupStatus(int jarg1);
	public final static native String EnumToString_GetStringInvCallState(int jarg1);
	public final static native String EnumToString_GetStringMediaRoute(int jarg1);
	public final static native String EnumToString_GetStringMediaType(int jarg1);
	public final static native String EnumToString_GetStringMuteType(int jarg1);
	public final static native String EnumToString_GetStringOperationType(int jarg1);
	public final static native String EnumToString_GetStringPjsipLogLevel(int jarg1);
	public final static native String EnumToString_GetStringRingbackOccurType(int jarg1);
	public final static native String EnumToString_GetStringEventIdType(int jarg1);
	public final static native String EnumToString_GetStringMethodIdType(int jarg1);
	
	/**
	 * new_EnumToString returns a fresh native pointer and delete_EnumToString frees it. Every
	 * new_/delete_ pair below follows this pattern. A pointer must be deleted at most once and
	 * never passed to another native after its delete, since these methods work on raw memory
	 * addresses with no check on the Java side.
	 */
	public final static native long new_EnumToString();
	public final static native void delete_EnumToString(long jarg1);

	/**
	 * PjsipLogEntry is a plain struct: level and threadId are ints, msg and threadName are
	 * strings. Each value is read from and written to native memory on every call, not cached in
	 * Java.
	 */
	public final static native long new_PjsipLogEntry();
	public final static native void delete_PjsipLogEntry(long jarg1);
	/**
	 * In SWIG's convention, field accessors take the raw pointer together with the Java proxy it
	 * belongs to. The proxy argument keeps the Java object reachable for the duration of the call,
	 * so it cannot be finalized and free the native memory while native code is still using the
	 * pointer. Both the pointer and the proxy must describe the same object.
	 */
	public final static native void PjsipLogEntry_level_set(long jarg1, PjsipLogEntry jarg1_, int jarg2);
	public final static native int PjsipLogEntry_level_get(long jarg1, PjsipLogEntry jarg1_);
	public final static native void PjsipLogEntry_threadId_set(long jarg1, PjsipLogEntry jarg1_, int jarg2);
	public final static native int PjsipLogEntry_threadId_get(long jarg1, PjsipLogEntry jarg1_);
	public final static native void PjsipLogEntry_msg_set(long jarg1, PjsipLogEntry jarg1_, String jarg2);
	public final static native String PjsipLogEntry_msg_get(long jarg1, PjsipLogEntry jarg1_);
	public final static native void PjsipLogEntry_threadName_set(long jarg1, PjsipLogEntry jarg1_, String jarg2);
	public final static native String PjsipLogEntry_threadName_get(long jarg1, PjsipLogEntry jarg1_);
	
	/**
	 * Builds the native log writer from three ints and a string. These are later read back through
	 * getLogLevel, getConsoleLogLevel, getMsgLogLevel and getSdCardPath. Which constructor
	 * argument feeds which getter is decided in native code.
	 */
	public final static native long new_AbstractPhoneLogWriter(int jarg1, int jarg2, int jarg3, String jarg4);
	public final static native void delete_AbstractPhoneLogWriter(long jarg1);
	/**
	 * director_connect ties a Java subclass instance to the native director object at cptr, so
	 * that native virtual calls on that object come back into Java through the SwigDirector_
	 * methods at the end. mem_own records whether Java owns the native memory. weak_global chooses
	 * a weak rather than a strong global reference from native code to the Java object. It must
	 * run before native code makes any upcall on that object.
	 */
	public final static native void AbstractPhoneLogWriter_director_connect(AbstractPhoneLogWriter obj, long cptr, boolean mem_own, boolean weak_global);
	/**
	 * change_ownership switches the reference the director holds on the Java object. With
	 * take_or_release true, Java takes ownership and native code keeps only a weak reference. With
	 * false, ownership passes to native code, which keeps a strong reference so the Java object is
	 * not collected while native code can still call it.
	 */
	public final static native void AbstractPhoneLogWriter_change_ownership(AbstractPhoneLogWriter obj, long cptr, boolean take_or_release);
	public final static native int AbstractPhoneLogWriter_getLogLevel(long jarg1, AbstractPhoneLogWriter jarg1_);
	public final static native int AbstractPhoneLogWriter_getConsoleLogLevel(long jarg1, AbstractPhoneLogWriter jarg1_);
	public final static native int AbstractPhoneLogWriter_getMsgLogLevel(long jarg1, AbstractPhoneLogWriter jarg1_);
	public final static native String AbstractPhoneLogWriter_getSdCardPath(long jarg1, AbstractPhoneLogWriter jarg1_);
	/**
	 * write goes through the native virtual function, so a Java override is reached through
	 * SwigDirector_AbstractPhoneLogWriter_write. The SwigExplicit form on the next line calls the
	 * native base implementation directly. A Java override uses that form to get the default
	 * behaviour without dispatching back into itself.
	 */
	public final static native void AbstractPhoneLogWriter_write(long jarg1, AbstractPhoneLogWriter jarg1_, int jarg2, int jarg3, String jarg4, String jarg5);
	public final static native void AbstractPhoneLogWriter_writeSwigExplicitAbstractPhoneLogWriter(long jarg1, AbstractPhoneLogWriter jarg1_, int jarg2, int jarg3, String jarg4, String jarg5);
	
	/**
	 * Each _get returns the int that native code assigns to the named constant. Reading these at
	 * run time keeps Java's values in step with the compiled native enums instead of copying the
	 * numbers into Java. None of them needs a created object, only the loaded library.
	 */
	public final static native int DESTROYING_CLIENT_get();
	public final static native int RETRIEVE_get();
	public final static native int TRANSFER_get();
	public final static native int CONFERENCE_get();
	public final static native int ANSWER_get();
	public final static native int AUDIO_INIT_FAILED_get();
	public final static native int BOTH_get();
	public final static native int CALL_EXISTS_get();
	public final static native int DELETE_CALLS_get();
	public final static native int GET_DUMP_get();
	public final static native int HANGUP_get();
	public final static native int HOLD_get();
	public final static native int ILLEGAL_OPERATION_get();
	public final static native int IPCHANGE_get();
	public final static native int MAKE_CALL_get();
	public final static native int NULL_PARAM_get();
	public final static native int REGISTER_FAILED_get();
	public final static native int REGISTER_get();
	public final static native int SEND_INSTANT_MESSAGE_get();
	public final static native int SERVICE_UNAVAILABLE_get();
	public final static native int SET_MUTE_get();
	public final static native int SET_VOLUME_get();
	public final static native int SWITCHING_NETWORK_get();
	public final static native int TCP_get();
	public final static native int UDP_get();
	public final static native int UPDATE_CALL_MEDIAS_get();
	public final static native int UPDATE_REGISTER_get();
	
	/**
	 * Event id constants. The getEventId upcalls at the end deliver event ids to native code as
	 * ints of this kind, after swigValue() turns the Java enum returned by the proxy into its int.
	 */
	public final static native int EVT_SIP_SIGNAL_SEND_get();
	public final static native int EVT_SIP_SIGNAL_RECEIVED_get();

	public final static native int EVT_UNKNOWN_get();
	public final static native int EVT_IPCHANGE_get();
	public final static native int EVT_IPADDRESS_CHANGE_get();
	public final static native int EVT_CHANGE_AUDIOMEDIA_CONF_get();
	public final static native int EVT_SDK_DESTORYED_get();

	public final static native int EVT_REV_USER_STRING_get();

	public final static native int EVT_DISCONNECT_CALL_get();
	public final static native int EVT_CALL_FAILURE_get();
	public final static native int EVT_MODIFY_ACCOUNT_get();
	public final static native int EVT_HOLD_CALL_get();
	public final static native int EVT_RETRIEVE_CALL_get();
	public final static native int EVT_SENDIM_get();

	public final static native int EVT_AGENT_STATE_CHANGE_get();
	public final static native int EVT_PICKUP_CALL_get();
	public final static native int EVT_CONFERENCE_CALL_get();
	public final static native int EVT_TRANSFER_CALL_get();

	public final static native int EVT_CALL_STATE_CHANGE_get();

	public final static native int EVT_ORIGINATED_CALL_get();
	public final static native int EVT_DUMP_get();
	public final static native int EVT_INCOMING_CALL_get();
	public final static native int EVT_HEART_BEAT_get();
	public final static native int EVT_OPERATION_EXCEPTION_get();
	public final static native int EVT_SERVICE_INITIATED_get();
	public final static native int EVT_CONNECTION_DISCONNECT_get();
	public final static native int EVT_ALERTING_get();
	public final static native int EVT_CONNECT_CALL_get();
	public final static native int EVT_CHECK_CALL_LIST_get();
	public final static native int EVT_SYS_COMUNICATION_get();

	/**
	 * Every call crosses into native code and returns the value fresh; nothing in this class
	 * caches it. Code that compares against these values often may read each one once and keep it.
	 */
	public final static native int RSN_SEND_EVENT_ERROR_get();
	public final static native int RSN_EXCEPTION_EXIT_get();
	public final static native int RSN_BUSY_HERE_get();
	public final static native int RSN_CALL_STATE_ERROR_get();
	public final static native int RSN_DBSERVER_ERROR_get();
	public final static native int RSN_DEVICE_NO_READY_get();
	public final static native int RSN_ERROR_FUNCTION_CODE_get();
	public final static native int RSN_EXIST_AGENT_LOGIN_get();
	public final static native int RSN_EXIST_STATION_LOGIN_get();
	public final static native int RSN_FUNCTION_RESPOND_TIMEOUT_get();
	public final static native int RSN_FUNCTION_TIMEOUT_get();
	public final static native int RSN_INVALID_AGENT_NO_get();
	public final static native int RSN_INVALID_CALL_ID_get();
	public final static native int RSN_INVALID_CONNECTION_get();
	public final static native int RSN_INVALID_STATION_NO_get();
	public final static native int RSN_INVALID_STATION_STATE_get();
	public final static native int RSN_ISNOT_RESPOND_get();
	public final static native int RSN_IS_SENDING_get();
	public final static native int RSN_LINK_NOT_UP_get();
	public final static native int RSN_MAX_DEVICEID_LENGTH_get();
	public final static native int RSN_MONITOR_DEVICE_ERROR_get();
	public final static native int RSN_NOT_FOUND_get();
	public final static native int RSN_NO_DEFINE_FUNCTIONSTEP_get();
	public final static native int RSN_SC_DECLINE_get();
	public final static native int RSN_SUCCESS_ALERTING_get();
	public final static native int RSN_SUCCESS_CONNECTED_get();
	public final static native int RSN_UNKNOWED_LOGIN_ERR_get();
	public final static native int RSN_WRONG_AGENT_PASSWORD_get();

	/**
	 * Status code constants fetched the same way as the groups above. The notifyRegState upcall
	 * receives a status as an int and converts it with StatusCodeByPjsip.swigToEnum before the
	 * Java listener sees it.
	 */
	public final static native int SC_PJSIP_OK_get();
	public final static native int SC_PJSIP_ACCEPTED_get();
	public final static native int SC_PJSIP_AC_AMBIGUOUS_get();
	public final static native int SC_PJSIP_ADDRESS_INCOMPLETE_get();
	public final static native int SC_PJSIP_ALTERNATIVE_SERVICE_get();
	public final static native int SC_PJSIP_BACKGROUND_TO_FROND_get();
	public final static native int SC_PJSIP_BAD_EVENT_get();
	public final static native int SC_PJSIP_BAD_EXTENSION_get();
	public final static native int SC_PJSIP_BAD_GATEWAY_get();
	public final static native int SC_PJSIP_BAD_REQUEST_get();
	public final static native int SC_PJSIP_BUSY_EVERYWHERE_get();
	public final static native int SC_PJSIP_BUSY_HERE_get();
	public final static native int SC_PJSIP_CALL_BEING_FORWARDED_get();
	public final static native int SC_PJSIP_CALL_TSX_DOES_NOT_EXIST_get();
	public final static native int SC_PJSIP_CONNECTING_get();
	public final static native int SC_PJSIP_DECLINE_get();
	public final static native int SC_PJSIP_DETECT_LOGOFF_get();
	public final static native int SC_PJSIP_DOES_NOT_EXIST_ANYWHERE_get();
	public final static native int SC_PJSIP_EXTENSION_REQUIRED_get();
	public final static native int SC_PJSIP_FORBIDDEN_get();
	public final static native int SC_PJSIP_FORCED_LOGOFF_get();
	public final static native int SC_PJSIP_GONE_get();
	public final static native int SC_PJSIP_INTERNAL_SERVER_ERROR_get();
	public final static native int SC_PJSIP_INTERVAL_TOO_BRIEF_get();
	public final static native int SC_PJSIP_LOOP_DETECTED_get();
	public final static native int SC_PJSIP_MESSAGE_TOO_LARGE_get();
	public final static native int SC_PJSIP_METHOD_NOT_ALLOWED_get();
	public final static native int SC_PJSIP_MOVED_PERMANENTLY_get();
	public final static native int SC_PJSIP_MOVED_TEMPORARILY_get();
	public final static native int SC_PJSIP_MULTIPLE_CHOICES_get();
	public final static native int SC_PJSIP_NOT_ACCEPTABLE_ANYWHERE_get();
	public final static native int SC_PJSIP_NOT_ACCEPTABLE_HERE_get();
	public final static native int SC_PJSIP_NOT_ACCEPTABLE_get();
	public final static native int SC_PJSIP_NOT_FOUND_get();
	public final static native int SC_PJSIP_NOT_IMPLEMENTED_get();
	public final static native int SC_PJSIP_PAYMENT_REQUIRED_get();
	public final static native int SC_PJSIP_PRECONDITION_FAILURE_get();
	public final static native int SC_PJSIP_PROGRESS_get();
	public final static native int SC_PJSIP_PROXY_AUTHENTICATION_REQUIRED_get();
	public final static native int SC_PJSIP_QUEUED_get();
	public final static native int SC_PJSIP_REQUEST_ENTITY_TOO_LARGE_get();
	public final static native int SC_PJSIP_REQUEST_LINE_MODIFY_get();
	public final static native int SC_PJSIP_REQUEST_PENDING_get();
	public final static native int SC_PJSIP_REQUEST_TERMINATED_get();
	public final static native int SC_PJSIP_REQUEST_TIMEOUT_get();
	public final static native int SC_PJSIP_REQUEST_UPDATED_get();
	public final static native int SC_PJSIP_REQUEST_URI_TOO_LONG_get();
	public final static native int SC_PJSIP_RINGING_get();
	public final static native int SC_PJSIP_SERVER_TIMEOUT_get();
	public final static native int SC_PJSIP_SERVICE_UNAVAILABLE_get();
	public final static native int SC_PJSIP_SESSION_TIMER_TOO_SMALL_get();
	public final static native int SC_PJSIP_TEMPORARILY_UNAVAILABLE_get();
	public final static native int SC_PJSIP_TIMEOUT_FAILED_get();
	public final static native int SC_PJSIP_TOO_MANY_HOPS_get();
	public final static native int SC_PJSIP_TRYING_get();
	public final static native int SC_PJSIP_TSX_TIMEOUT_get();
	public final static native int SC_PJSIP_TSX_TRANSPORT_ERROR_get();
	public final static native int SC_PJSIP_UNAUTHORIZED_get();
	public final static native int SC_PJSIP_UNDECIPHERABLE_get();
	public final static native int SC_PJSIP_UNKNOWN_get();
	public final static native int SC_PJSIP_UNSUPPORTED_MEDIA_TYPE_get();
	public final static native int SC_PJSIP_UNSUPPORTED_URI_SCHEME_get();
	public final static native int SC_PJSIP_USE_PROXY_get();
	public final static native int SC_PJSIP_VERSION_NOT_SUPPORTED_get();
	public final static native int SC_PJSIP__force_32bit_get();
	
	/**
	 * Creates the native AbstractPhoneEvent from one int argument. Because AbstractPhoneEvent is a
	 * director class, its Java proxy has to be connected with AbstractPhoneEvent_director_connect
	 * before native code can route getEventId, getClientUUID or toString back into a Java
	 * override.
	 */
	public final static native long new_AbstractPhoneEvent(int jarg1);
	public final static native void delete_AbstractPhoneEvent(long jarg1);
	public final static native void AbstractPhoneEvent_director_connect(AbstractPhoneEvent obj, long cptr, boolean mem_own, boolean weak_global);
	public final static native void AbstractPhoneEvent_change_ownership(AbstractPhoneEvent obj, long cptr, boolean take_or_release);
	/**
	 * clientUUID_get and clientUUID_set read and write the stored field directly. getClientUUID,
	 * by contrast, goes through the virtual method and can land in a Java override via
	 * SwigDirector_AbstractPhoneEvent_getClientUUID. The SwigExplicit variant always runs the
	 * native base code. Two calls can therefore yield different strings when an override is
	 * installed.
	 */
	public final static native String AbstractPhoneEvent_clientUUID_get(long jarg1, AbstractPhoneEvent jarg1_);
	public final static native void AbstractPhoneEvent_clientUUID_set(long jarg1, AbstractPhoneEvent jarg1_, String jarg2);
	public final static native String AbstractPhoneEvent_getClientUUID(long jarg1, AbstractPhoneEvent jarg1_);
	public final static native String AbstractPhoneEvent_getClientUUIDSwigExplicitAbstractPhoneEvent(long jarg1, AbstractPhoneEvent jarg1_);
	public final static native int AbstractPhoneEvent_getEventId(long jarg1, AbstractPhoneEvent jarg1_);
	public final static native int AbstractPhoneEvent_getEventIdSwigExplicitAbstractPhoneEvent(long jarg1, AbstractPhoneEvent jarg1_);
	/**
	 * SWIGUpcast turns a pointer to this class into a pointer to its native base class. Under C++
	 * inheritance the address can shift, so natives declared for the base class must receive the
	 * upcast value rather than the original pointer.
	 */
	public final static native long AbstractPhoneEvent_SWIGUpcast(long jarg1);
	public final static native String AbstractPhoneEvent_toString(long jarg1, AbstractPhoneEvent jarg1_);
	public final static native String AbstractPhoneEvent_toStringSwigExplicitAbstractPhoneEvent(long jarg1, AbstractPhoneEvent jarg1_);
	
	/**
	 * The event types from here on share one layout: a constructor and destructor, field
	 * accessors, SWIGUpcast, typeCastPhoneEvent and usually toString. CallStateChangeEvent keeps
	 * both the current state and the change time as strings.
	 */
	public final static native long new_CallStateChangeEvent();
	public final static native void delete_CallStateChangeEvent(long jarg1);
	public final static native void CallStateChangeEvent_currentState_set(long jarg1, CallStateChangeEvent jarg1_, String jarg2);
	public final static native String CallStateChangeEvent_currentState_get(long jarg1, CallStateChangeEvent jarg1_);
	public final static native void CallStateChangeEvent_stateChageTime_set(long jarg1, CallStateChangeEvent jarg1_, String jarg2);
	public final static native String CallStateChangeEvent_stateChageTime_get(long jarg1, CallStateChangeEvent jarg1_);
	public final static native long CallStateChangeEvent_SWIGUpcast(long jarg1);
	/**
	 * typeCastPhoneEvent takes a generic PhoneEvent pointer and proxy and returns a pointer typed
	 * as this event class. This is how a caller gets from the non-owning base wrapper built in the
	 * handleEvent upcall to the typed field getters. The returned long is a raw pointer that a
	 * caller wraps itself.
	 */
	public final static native long CallStateChangeEvent_typeCastPhoneEvent(long jarg1, PhoneEvent jarg1_);
	public final static native String CallStateChangeEvent_toString(long jarg1, CallStateChangeEvent jarg1_);
	
	/**
	 * PhoneEvent is the director base class for events. getEventId, getClientUUID and toString
	 * each come in a virtual form, which native code can route to Java through the
	 * SwigDirector_PhoneEvent_ upcalls, and an explicit form that runs the native default.
	 */
	public final static native long new_PhoneEvent();
	public final static native void delete_PhoneEvent(long jarg1);
	public final static native void PhoneEvent_director_connect(PhoneEvent obj, long cptr, boolean mem_own, boolean weak_global);
	public final static native void PhoneEvent_change_ownership(PhoneEvent obj, long cptr, boolean take_or_release);
	public final static native int PhoneEvent_getEventId(long jarg1, PhoneEvent jarg1_);
	public final static native int PhoneEvent_getEventIdSwigExplicitPhoneEvent(long jarg1, PhoneEvent jarg1_);
	public final static native String PhoneEvent_getClientUUID(long jarg1, PhoneEvent jarg1_);
	public final static native String PhoneEvent_getClientUUIDSwigExplicitPhoneEvent(long jarg1, PhoneEvent jarg1_);
	public final static native String PhoneEvent_toString(long jarg1, PhoneEvent jarg1_);
	public final static native String PhoneEvent_toStringSwigExplicitPhoneEvent(long jarg1, PhoneEvent jarg1_);

	/**
	 * ComunicationEvent carries its state as an int and a free-text message.
	 * EnumToString_GetStringComunicationState turns the state int into text.
	 */
	public final static native long new_ComunicationEvent();
	public final static native void delete_ComunicationEvent(long jarg1);
	public final static native void ComunicationEvent_comunicationState_set(long jarg1, ComunicationEvent jarg1_, int jarg2);
	public final static native int ComunicationEvent_comunicationState_get(long jarg1, ComunicationEvent jarg1_);
	public final static native void ComunicationEvent_message_set(long jarg1, ComunicationEvent jarg1_, String jarg2);
	public final static native String ComunicationEvent_message_get(long jarg1, ComunicationEvent jarg1_);
	public final static native long ComunicationEvent_SWIGUpcast(long jarg1);
	public final static native long ComunicationEvent_typeCastPhoneEvent(long jarg1, PhoneEvent jarg1_);
	public final static native String ComunicationEvent_toString(long jarg1, ComunicationEvent jarg1_);
	
	/**
	 * IpChangeCompleteEvent carries a single boolean result and no string fields.
	 */
	public final static native long new_IpChangeCompleteEvent();
	public final static native void delete_IpChangeCompleteEvent(long jarg1);
	public final static native void IpChangeCompleteEvent_result_set(long jarg1, IpChangeCompleteEvent jarg1_, boolean jarg2);
	public final static native boolean IpChangeCompleteEvent_result_get(long jarg1, IpChangeCompleteEvent jarg1_);
	public final static native long IpChangeCompleteEvent_SWIGUpcast(long jarg1);
	public final static native long IpChangeCompleteEvent_typeCastPhoneEvent(long jarg1, PhoneEvent jarg1_);
	public final static native String IpChangeCompleteEvent_toString(long jarg1, IpChangeCompleteEvent jarg1_);
	
	/**
	 * ModifyAccountEvent has no field accessors and no toString native of its own. Only its
	 * lifecycle and casts are bound, so its id, client UUID and text are reached through the
	 * PhoneEvent natives after upcasting.
	 */
	public final static native long new_ModifyAccountEvent();
	public final static native void delete_ModifyAccountEvent(long jarg1);
	public final static native long ModifyAccountEvent_SWIGUpcast(long jarg1);
	public final static native long ModifyAccountEvent_typeCastPhoneEvent(long jarg1, PhoneEvent jarg1_);
	
	/**
	 * OperationExceptionEvent keeps the time, the operation and the reason all as strings. None of
	 * them is a number or an enum value here.
	 */
	public final static native long new_OperationExceptionEvent();
	public final static native void delete_OperationExceptionEvent(long jarg1);
	public final static native void OperationExceptionEvent_happenTime_set(long jarg1, OperationExceptionEvent jarg1_, String jarg2);
	public final static native String OperationExceptionEvent_happenTime_get(long jarg1, OperationExceptionEvent jarg1_);
	public final static native void OperationExceptionEvent_operation_set(long jarg1, OperationExceptionEvent jarg1_, String jarg2);
	public final static native String OperationExceptionEvent_operation_get(long jarg1, OperationExceptionEvent jarg1_);
	public final static native void OperationExceptionEvent_reason_set(long jarg1, OperationExceptionEvent jarg1_, String jarg2);
	public final static native String OperationExceptionEvent_reason_get(long jarg1, OperationExceptionEvent jarg1_);
	public final static native long OperationExceptionEvent_SWIGUpcast(long jarg1);
	public final static native long OperationExceptionEvent_typeCastPhoneEvent(long jarg1, PhoneEvent jarg1_);
	public final static native String OperationExceptionEvent_toString(long jarg1, OperationExceptionEvent jarg1_);
	
	public final static native long new_OriginatedCallEvent();
	public final static native void delete_OriginatedCallEvent(long jarg1);
	public final static native void OriginatedCallEvent_called_set(long jarg1, OriginatedCallEvent jarg1_, String jarg2);
	public final static native String OriginatedCallEvent_called_get(long jarg1, OriginatedCallEvent jarg1_);
	public final static native void OriginatedCallEvent_deviceID_set(long jarg1, OriginatedCallEvent jarg1_, String jarg2);
	public final static native String OriginatedCallEvent_deviceID_get(long jarg1, OriginatedCallEvent jarg1_);
	public final static native long OriginatedCallEvent_SWIGUpcast(long jarg1);
	public final static native long OriginatedCallEvent_typeCastPhoneEvent(long jarg1, PhoneEvent jarg1_);
	public final static native String OriginatedCallEvent_toString(long jarg1, OriginatedCallEvent jarg1_);
	
	/**
	 * Unlike the other call events, RetrieveCallEvent has its own clientUUID accessors. These are
	 * separate natives from the PhoneEvent getClientUUID natives reached through the base class.
	 */
	public final static native long new_RetrieveCallEvent();
	public final static native void delete_RetrieveCallEvent(long jarg1);
	public final static native void RetrieveCallEvent_calling_set(long jarg1, RetrieveCallEvent jarg1_, String jarg2);
	public final static native String RetrieveCallEvent_calling_get(long jarg1, RetrieveCallEvent jarg1_);
	public final static native void RetrieveCallEvent_called_set(long jarg1, RetrieveCallEvent jarg1_, String jarg2);
	public final static native String RetrieveCallEvent_called_get(long jarg1, RetrieveCallEvent jarg1_);
	public final static native void RetrieveCallEvent_clientUUID_set(long jarg1, RetrieveCallEvent jarg1_, String jarg2);
	public final static native String RetrieveCallEvent_clientUUID_get(long jarg1, RetrieveCallEvent jarg1_);
	public final static native void RetrieveCallEvent_deviceID_set(long jarg1, RetrieveCallEvent jarg1_, String jarg2);
	public final static native String RetrieveCallEvent_deviceID_get(long jarg1, RetrieveCallEvent jarg1_);
	public final static native long RetrieveCallEvent_SWIGUpcast(long jarg1);
	public final static native long RetrieveCallEvent_typeCastPhoneEvent(long jarg1, PhoneEvent jarg1_);
	public final static native String RetrieveCallEvent_toString(long jarg1, RetrieveCallEvent jarg1_);
	
	/**
	 * SipSignalReceivedEvent carries the same receive-time, status code, method, branch and cSeq
	 * kinds of fields as SipSignalSendEvent, plus receivedIp and an int report. Code that handles
	 * both can share logic for the common fields but must read each through its own class's
	 * natives.
	 */
	public final static native long new_SipSignalReceivedEvent();
	public final static native void delete_SipSignalReceivedEvent(long jarg1);
	public final static native void SipSignalReceivedEvent_receiveTime_set(long jarg1, SipSignalReceivedEvent jarg1_, String jarg2);
	public final static native String SipSignalReceivedEvent_receiveTime_get(long jarg1, SipSignalReceivedEvent jarg1_);
	public final static native void SipSignalReceivedEvent_statusCode_set(long jarg1, SipSignalReceivedEvent jarg1_, int jarg2);
	public final static native int SipSignalReceivedEvent_statusCode_get(long jarg1, SipSignalReceivedEvent jarg1_);
	public final static native void SipSignalReceivedEvent_method_set(long jarg1, SipSignalReceivedEvent jarg1_, String jarg2);
	public final static native String SipSignalReceivedEvent_method_get(long jarg1, SipSignalReceivedEvent jarg1_);
	public final static native void SipSignalReceivedEvent_branch_set(long jarg1, SipSignalReceivedEvent jarg1_, String jarg2);
	public final static native String SipSignalReceivedEvent_branch_get(long jarg1, SipSignalReceivedEvent jarg1_);
	public final static native void SipSignalReceivedEvent_cSeq_set(long jarg1, SipSignalReceivedEvent jarg1_, int jarg2);
	public final static native int SipSignalReceivedEvent_cSeq_get(long jarg1, SipSignalReceivedEvent jarg1_);
	public final static native void SipSignalReceivedEvent_receivedIp_set(long jarg1, SipSignalReceivedEvent jarg1_, String jarg2);
	public final static native String SipSignalReceivedEvent_receivedIp_get(long jarg1, SipSignalReceivedEvent jarg1_);
	public final static native void SipSignalReceivedEvent_report_set(long jarg1, SipSignalReceivedEvent jarg1_, int jarg2);
	public final static native int SipSignalReceivedEvent_report_get(long jarg1, SipSignalReceivedEvent jarg1_);
	public final static native long SipSignalReceivedEvent_SWIGUpcast(long jarg1);
	public final static native long SipSignalReceivedEvent_typeCastPhoneEvent(long jarg1, PhoneEvent jarg1_);
	public final static native String SipSignalReceivedEvent_toString(long jarg1, SipSignalReceivedEvent jarg1_);
	
	/**
	 * The send-side counterpart stores sendTime where the received event stores receiveTime. Both
	 * keep statusCode and cSeq as ints and method and branch as strings.
	 */
	public final static native long new_SipSignalSendEvent();
	public final static native void delete_SipSignalSendEvent(long jarg1);
	public final static native void SipSignalSendEvent_sendTime_set(long jarg1, SipSignalSendEvent jarg1_, String jarg2);
	public final static native String SipSignalSendEvent_sendTime_get(long jarg1, SipSignalSendEvent jarg1_);
	public final static native void SipSignalSendEvent_statusCode_set(long jarg1, SipSignalSendEvent jarg1_, int jarg2);
	public final static native int SipSignalSendEvent_statusCode_get(long jarg1, SipSignalSendEvent jarg1_);
	public final static native void SipSignalSendEvent_method_set(long jarg1, SipSignalSendEvent jarg1_, String jarg2);
	public final static native String SipSignalSendEvent_method_get(long jarg1, SipSignalSendEvent jarg1_);
	public final static native void SipSignalSendEvent_branch_set(long jarg1, SipSignalSendEvent jarg1_, String jarg2);
	public final static native String SipSignalSendEvent_branch_get(long jarg1, SipSignalSendEvent jarg1_);
	public final static native void SipSignalSendEvent_cSeq_set(long jarg1, SipSignalSendEvent jarg1_, int jarg2);
	public final static native int SipSignalSendEvent_cSeq_get(long jarg1, SipSignalSendEvent jarg1_);
	public final static native long SipSignalSendEvent_SWIGUpcast(long jarg1);
	public final static native long SipSignalSendEvent_typeCastPhoneEvent(long jarg1, PhoneEvent jarg1_);
	public final static native String SipSignalSendEvent_toString(long jarg1, SipSignalSendEvent jarg1_);
	
	/**
	 * HoldCallEvent, AlertingEvent and ConnectCallEvent share calling, called and deviceID string
	 * fields, each read through its own class's natives rather than a common base accessor.
	 */
	public final static native long new_HoldCallEvent();
	public final static native void delete_HoldCallEvent(long jarg1);
	public final static native void HoldCallEvent_calling_set(long jarg1, HoldCallEvent jarg1_, String jarg2);
	public final static native String HoldCallEvent_calling_get(long jarg1, HoldCallEvent jarg1_);
	public final static native void HoldCallEvent_called_set(long jarg1, HoldCallEvent jarg1_, String jarg2);
	public final static native String HoldCallEvent_called_get(long jarg1, HoldCallEvent jarg1_);
	public final static native void HoldCallEvent_deviceID_set(long jarg1, HoldCallEvent jarg1_, String jarg2);
	public final static native String HoldCallEvent_deviceID_get(long jarg1, HoldCallEvent jarg1_);
	public final static native long HoldCallEvent_SWIGUpcast(long jarg1);
	public final static native long HoldCallEvent_typeCastPhoneEvent(long jarg1, PhoneEvent jarg1_);
	public final static native String HoldCallEvent_toString(long jarg1, HoldCallEvent jarg1_);
	
	/**
	 * SendInstantMessageResultEvent carries only the message body string beyond what PhoneEvent
	 * provides.
	 */
	public final static native long new_SendInstantMessageResultEvent();
	public final static native void delete_SendInstantMessageResultEvent(long jarg1);
	public final static native void SendInstantMessageResultEvent_msgBody_set(long jarg1, SendInstantMessageResultEvent jarg1_, String jarg2);
	public final static native String SendInstantMessageResultEvent_msgBody_get(long jarg1, SendInstantMessageResultEvent jarg1_);
	public final static native long SendInstantMessageResultEvent_SWIGUpcast(long jarg1);
	public final static native long SendInstantMessageResultEvent_typeCastPhoneEvent(long jarg1, PhoneEvent jarg1_);
	public final static native String SendInstantMessageResultEvent_toString(long jarg1, SendInstantMessageResultEvent jarg1_);
	
	public final static native long new_AlertingEvent();
	public final static native void delete_AlertingEvent(long jarg1);
	public final static native void AlertingEvent_calling_set(long jarg1, AlertingEvent jarg1_, String jarg2);
	public final static native String AlertingEvent_calling_get(long jarg1, AlertingEvent jarg1_);
	public final static native void AlertingEvent_called_set(long jarg1, AlertingEvent jarg1_, String jarg2);
	public final static native String AlertingEvent_called_get(long jarg1, AlertingEvent jarg1_);
	public final static native void AlertingEvent_deviceID_set(long jarg1, AlertingEvent jarg1_, String jarg2);
	public final static native String AlertingEvent_deviceID_get(long jarg1, AlertingEvent jarg1_);
	public final static native long AlertingEvent_SWIGUpcast(long jarg1);
	public final static native long AlertingEvent_typeCastPhoneEvent(long jarg1, PhoneEvent jarg1_);
	public final static native String AlertingEvent_toString(long jarg1, AlertingEvent jarg1_);
	
	/**
	 * IncomingCallEvent stores code as a string, not an int, alongside the UUI, calling, called,
	 * displayName and deviceID strings.
	 */
	public final static native long new_IncomingCallEvent();
	public final static native void delete_IncomingCallEvent(long jarg1);
	public final static native void IncomingCallEvent_UUI_set(long jarg1, IncomingCallEvent jarg1_, String jarg2);
	public final static native String IncomingCallEvent_UUI_get(long jarg1, IncomingCallEvent jarg1_);
	public final static native void IncomingCallEvent_calling_set(long jarg1, IncomingCallEvent jarg1_, String jarg2);
	public final static native String IncomingCallEvent_calling_get(long jarg1, IncomingCallEvent jarg1_);
	public final static native void IncomingCallEvent_called_set(long jarg1, IncomingCallEvent jarg1_, String jarg2);
	public final static native String IncomingCallEvent_called_get(long jarg1, IncomingCallEvent jarg1_);
	public final static native void IncomingCallEvent_displayName_set(long jarg1, IncomingCallEvent jarg1_, String jarg2);
	public final static native String IncomingCallEvent_displayName_get(long jarg1, IncomingCallEvent jarg1_);
	public final static native void IncomingCallEvent_code_set(long jarg1, IncomingCallEvent jarg1_, String jarg2);
	public final static native String IncomingCallEvent_code_get(long jarg1, IncomingCallEvent jarg1_);
	public final static native void IncomingCallEvent_deviceID_set(long jarg1, IncomingCallEvent jarg1_, String jarg2);
	public final static native String IncomingCallEvent_deviceID_get(long jarg1, IncomingCallEvent jarg1_);
	public final static native long IncomingCallEvent_SWIGUpcast(long jarg1);
	public final static native long IncomingCallEvent_typeCastPhoneEvent(long jarg1, PhoneEvent jarg1_);
	public final static native String IncomingCallEvent_toString(long jarg1, IncomingCallEvent jarg1_);
	
	public final static native long new_ConnectCallEvent();
	public final static native void delete_ConnectCallEvent(long jarg1);
	public final static native void ConnectCallEvent_calling_set(long jarg1, ConnectCallEvent jarg1_, String jarg2);
	public final static native String ConnectCallEvent_calling_get(long jarg1, ConnectCallEvent jarg1_);
	public final static native void ConnectCallEvent_called_set(long jarg1, ConnectCallEvent jarg1_, String jarg2);
	public final static native String ConnectCallEvent_called_get(long jarg1, ConnectCallEvent jarg1_);
	/**
	 * isOwerAnswer is an int in this binding, not a boolean, so callers compare its value rather
	 * than testing it for truth.
	 */
	public final static native void ConnectCallEvent_isOwerAnswer_set(long jarg1, ConnectCallEvent jarg1_, int jarg2);
	public final static native int ConnectCallEvent_isOwerAnswer_get(long jarg1, ConnectCallEvent jarg1_);
	public final static native void ConnectCallEvent_deviceID_set(long jarg1, ConnectCallEvent jarg1_, String jarg2);
	public final static native String ConnectCallEvent_deviceID_get(long jarg1, ConnectCallEvent jarg1_);
	public final static native long ConnectCallEvent_SWIGUpcast(long jarg1);
	public final static native long ConnectCallEvent_typeCastPhoneEvent(long jarg1, PhoneEvent jarg1_);
	public final static native String ConnectCallEvent_toString(long jarg1, ConnectCallEvent jarg1_);
	
	/**
	 * DumpEvent pairs a boolean flag with a dumpInfo string.
	 */
	public final static native long new_DumpEvent();
	public final static native void delete_DumpEvent(long jarg1);
	public final static native void DumpEvent_flag_set(long jarg1, DumpEvent jarg1_, boolean jarg2);
	public final static native boolean DumpEvent_flag_get(long jarg1, DumpEvent jarg1_);
	public final static native void DumpEvent_dumpInfo_set(long jarg1, DumpEvent jarg1_, String jarg2);
	public final static native String DumpEvent_dumpInfo_get(long jarg1, DumpEvent jarg1_);
	public final static native long DumpEvent_SWIGUpcast(long jarg1);
	public final static native long DumpEvent_typeCastPhoneEvent(long jarg1, PhoneEvent jarg1_);
	public final static native String DumpEvent_toString(long jarg1, DumpEvent jarg1_);
	
	/**
	 * LatencyConfig, EchoConfig and JetterBufferConfig are plain int structs with no logic in the
	 * binding. They reach the SDK when stored into PhoneInfo through the PhoneInfo_*_set natives,
	 * which take both the pointer and the proxy of the struct.
	 */
	public final static native long new_LatencyConfig();
	public final static native void delete_LatencyConfig(long jarg1);
	public final static native void LatencyConfig_capture_set(long jarg1, LatencyConfig jarg1_, int jarg2);
	public final static native int LatencyConfig_capture_get(long jarg1, LatencyConfig jarg1_);
	public final static native void LatencyConfig_playback_set(long jarg1, LatencyConfig jarg1_, int jarg2);
	public final static native int LatencyConfig_playback_get(long jarg1, LatencyConfig jarg1_);
	
	public final static native long new_EchoConfig();
	public final static native void delete_EchoConfig(long jarg1);
	public final static native void EchoConfig_options_set(long jarg1, EchoConfig jarg1_, int jarg2);
	public final static native int EchoConfig_options_get(long jarg1, EchoConfig jarg1_);
	public final static native void EchoConfig_tailLen_set(long jarg1, EchoConfig jarg1_, int jarg2);
	public final static native int EchoConfig_tailLen_get(long jarg1, EchoConfig jarg1_);
	
	public final static native long new_JetterBufferConfig();
	public final static native void delete_JetterBufferConfig(long jarg1);
	public final static native void JetterBufferConfig_init_set(long jarg1, JetterBufferConfig jarg1_, int jarg2);
	public final static native int JetterBufferConfig_init_get(long jarg1, JetterBufferConfig jarg1_);
	public final static native void JetterBufferConfig_maxPre_set(long jarg1, JetterBufferConfig jarg1_, int jarg2);
	public final static native int JetterBufferConfig_maxPre_get(long jarg1, JetterBufferConfig jarg1_);
	public final static native void JetterBufferConfig_minPre_set(long jarg1, JetterBufferConfig jarg1_, int jarg2);
	public final static native int JetterBufferConfig_minPre_get(long jarg1, JetterBufferConfig jarg1_);
	public final static native void JetterBufferConfig_max_set(long jarg1, JetterBufferConfig jarg1_, int jarg2);
	public final static native int JetterBufferConfig_max_get(long jarg1, JetterBufferConfig jarg1_);
	
	/**
	 * HangupVoiceFiles holds three strings, busy, reject and noanswer. It is set into PhoneInfo
	 * through PhoneInfo_hangupVoiceFiles_set.
	 */
	public final static native long new_HangupVoiceFiles();
	public final static native void delete_HangupVoiceFiles(long jarg1);
	public final static native void HangupVoiceFiles_busy_set(long jarg1, HangupVoiceFiles jarg1_, String jarg2);
	public final static native String HangupVoiceFiles_busy_get(long jarg1, HangupVoiceFiles jarg1_);
	public final static native void HangupVoiceFiles_reject_set(long jarg1, HangupVoiceFiles jarg1_, String jarg2);
	public final static native String HangupVoiceFiles_reject_get(long jarg1, HangupVoiceFiles jarg1_);
	public final static native void HangupVoiceFiles_noanswer_set(long jarg1, HangupVoiceFiles jarg1_, String jarg2);
	public final static native String HangupVoiceFiles_noanswer_get(long jarg1, HangupVoiceFiles jarg1_);
	
	
	
	/**
	 * DisconnectEvent keeps hangupStatus and codeNumber as ints and reason as a string.
	 * EnumToString_GetStringHangupStatus turns the hangupStatus int into text.
	 */
	public final static native long new_DisconnectEvent();
	public final static native void delete_DisconnectEvent(long jarg1);
	public final static native void DisconnectEvent_calling_set(long jarg1, DisconnectEvent jarg1_, String jarg2);
	public final static native String DisconnectEvent_calling_get(long jarg1, DisconnectEvent jarg1_);
	public final static native void DisconnectEvent_called_set(long jarg1, DisconnectEvent jarg1_, String jarg2);
	public final static native String DisconnectEvent_called_get(long jarg1, DisconnectEvent jarg1_);
	public final static native void DisconnectEvent_reason_set(long jarg1, DisconnectEvent jarg1_, String jarg2);
	public final static native String DisconnectEvent_reason_get(long jarg1, DisconnectEvent jarg1_);
	public final static native void DisconnectEvent_hangupStatus_set(long jarg1, DisconnectEvent jarg1_, int jarg2);
	public final static native int DisconnectEvent_hangupStatus_get(long jarg1, DisconnectEvent jarg1_);
	public final static native void DisconnectEvent_codeNumber_set(long jarg1, DisconnectEvent jarg1_, int jarg2);
	public final static native int DisconnectEvent_codeNumber_get(long jarg1, DisconnectEvent jarg1_);
	public final static native void DisconnectEvent_deviceID_set(long jarg1, DisconnectEvent jarg1_, String jarg2);
	public final static native String DisconnectEvent_deviceID_get(long jarg1, DisconnectEvent jarg1_);
	public final static native void DisconnectEvent_flag_set(long jarg1, DisconnectEvent jarg1_, boolean jarg2);
	public final static native boolean DisconnectEvent_flag_get(long jarg1, DisconnectEvent jarg1_);
	public final static native long DisconnectEvent_SWIGUpcast(long jarg1);
	public final static native long DisconnectEvent_typeCastPhoneEvent(long jarg1, PhoneEvent jarg1_);
	public final static native String DisconnectEvent_toString(long jarg1, DisconnectEvent jarg1_);
	
	/**
	 * PhoneCallInfo describes one call: pjsipCallId and callState are ints, isUAC is a boolean,
	 * and everything else is a string. PhoneSDK_getPhoneCallInfo and PhoneSDK_getCurrentCallInfo
	 * return raw pointers that a caller wraps.
	 */
	public final static native long new_PhoneCallInfo();
	public final static native void delete_PhoneCallInfo(long jarg1);
	public final static native void PhoneCallInfo_clientUUID_set(long jarg1, PhoneCallInfo jarg1_, String jarg2);
	public final static native String PhoneCallInfo_clientUUID_get(long jarg1, PhoneCallInfo jarg1_);
	public final static native void PhoneCallInfo_pjsipCallId_set(long jarg1, PhoneCallInfo jarg1_, int jarg2);
	public final static native int PhoneCallInfo_pjsipCallId_get(long jarg1, PhoneCallInfo jarg1_);
	public final static native void PhoneCallInfo_callState_set(long jarg1, PhoneCallInfo jarg1_, int jarg2);
	public final static native int PhoneCallInfo_callState_get(long jarg1, PhoneCallInfo jarg1_);
	public final static native void PhoneCallInfo_stateText_set(long jarg1, PhoneCallInfo jarg1_, String jarg2);
	public final static native String PhoneCallInfo_stateText_get(long jarg1, PhoneCallInfo jarg1_);
	public final static native void PhoneCallInfo_calling_set(long jarg1, PhoneCallInfo jarg1_, String jarg2);
	public final static native String PhoneCallInfo_calling_get(long jarg1, PhoneCallInfo jarg1_);
	public final static native void PhoneCallInfo_called_set(long jarg1, PhoneCallInfo jarg1_, String jarg2);
	public final static native String PhoneCallInfo_called_get(long jarg1, PhoneCallInfo jarg1_);
	public final static native void PhoneCallInfo_ext_set(long jarg1, PhoneCallInfo jarg1_, String jarg2);
	public final static native String PhoneCallInfo_ext_get(long jarg1, PhoneCallInfo jarg1_);
	public final static native void PhoneCallInfo_uui_set(long jarg1, PhoneCallInfo jarg1_, String jarg2);
	public final static native String PhoneCallInfo_uui_get(long jarg1, PhoneCallInfo jarg1_);
	public final static native void PhoneCallInfo_account_set(long jarg1, PhoneCallInfo jarg1_, String jarg2);
	public final static native String PhoneCallInfo_account_get(long jarg1, PhoneCallInfo jarg1_);
	public final static native void PhoneCallInfo_isUAC_set(long jarg1, PhoneCallInfo jarg1_, boolean jarg2);
	public final static native boolean PhoneCallInfo_isUAC_get(long jarg1, PhoneCallInfo jarg1_);
	
	/**
	 * Wraps a native vector of PhoneCallInfo. __SWIG_0 builds an empty one. __SWIG_1 builds one
	 * holding the given number of default elements, for example 3 gives size 3. Sizes and
	 * capacities travel as long, but get and set take an int index.
	 */
	public final static native long new_PhoneCallInfoVector__SWIG_0();
	public final static native long new_PhoneCallInfoVector__SWIG_1(long jarg1);
	public final static native void delete_PhoneCallInfoVector(long jarg1);
	public final static native void PhoneCallInfoVector_set(long jarg1, PhoneCallInfoVector jarg1_, int jarg2, long jarg3, PhoneCallInfo jarg3_);
	/**
	 * get returns a raw pointer to an element rather than a Java object. set and add take the
	 * element's proxy as well, so it stays reachable during the call.
	 */
	public final static native long PhoneCallInfoVector_get(long jarg1, PhoneCallInfoVector jarg1_, int jarg2);
	public final static native long PhoneCallInfoVector_capacity(long jarg1, PhoneCallInfoVector jarg1_);
	public final static native void PhoneCallInfoVector_reserve(long jarg1, PhoneCallInfoVector jarg1_, long jarg2);
	public final static native long PhoneCallInfoVector_size(long jarg1, PhoneCallInfoVector jarg1_);
	public final static native boolean PhoneCallInfoVector_isEmpty(long jarg1, PhoneCallInfoVector jarg1_);
	public final static native void PhoneCallInfoVector_clear(long jarg1, PhoneCallInfoVector jarg1_);
	public final static native void PhoneCallInfoVector_add(long jarg1, PhoneCallInfoVector jarg1_, long jarg2, PhoneCallInfo jarg2_);
	
	/**
	 * CodecIdVector holds strings, so get returns a Java String and set and add take one directly,
	 * with no pointer and proxy pair per element. codecSetPriority on PhoneSDK also takes a single
	 * string.
	 */
	public final static native long new_CodecIdVector__SWIG_0();
	public final static native long new_CodecIdVector__SWIG_1(long jarg1);
	public final static native void delete_CodecIdVector(long jarg1);
	public final static native void CodecIdVector_set(long jarg1, CodecIdVector jarg1_, int jarg2, String jarg3);
	public final static native String CodecIdVector_get(long jarg1, CodecIdVector jarg1_, int jarg2);
	public final static native long CodecIdVector_capacity(long jarg1, CodecIdVector jarg1_);
	public final static native void CodecIdVector_reserve(long jarg1, CodecIdVector jarg1_, long jarg2);
	public final static native long CodecIdVector_size(long jarg1, CodecIdVector jarg1_);
	public final static native boolean CodecIdVector_isEmpty(long jarg1, CodecIdVector jarg1_);
	public final static native void CodecIdVector_clear(long jarg1, CodecIdVector jarg1_);
	public final static native void CodecIdVector_add(long jarg1, CodecIdVector jarg1_, String jarg2);
	
	
	/**
	 * SipAccountInfo holds the registration settings: strings for the identity and servers, ints
	 * for the timeouts and times. PhoneSDK_updateRegisterAccount takes one by pointer and proxy,
	 * so the same struct serves both inside PhoneInfo at init and for a later update.
	 */
	public final static native long new_SipAccountInfo();
	public final static native void delete_SipAccountInfo(long jarg1);
	public final static native void SipAccountInfo_account_set(long jarg1, SipAccountInfo jarg1_, String jarg2);
	public final static native String SipAccountInfo_account_get(long jarg1, SipAccountInfo jarg1_);
	public final static native void SipAccountInfo_displayName_set(long jarg1, SipAccountInfo jarg1_, String jarg2);
	public final static native String SipAccountInfo_displayName_get(long jarg1, SipAccountInfo jarg1_);
	public final static native void SipAccountInfo_password_set(long jarg1, SipAccountInfo jarg1_, String jarg2);
	public final static native String SipAccountInfo_password_get(long jarg1, SipAccountInfo jarg1_);
	public final static native void SipAccountInfo_registrar_set(long jarg1, SipAccountInfo jarg1_, String jarg2);
	public final static native String SipAccountInfo_registrar_get(long jarg1, SipAccountInfo jarg1_);
	public final static native void SipAccountInfo_proxy_set(long jarg1, SipAccountInfo jarg1_, String jarg2);
	public final static native String SipAccountInfo_proxy_get(long jarg1, SipAccountInfo jarg1_);
	public final static native void SipAccountInfo_registerRespondTimeout_set(long jarg1, SipAccountInfo jarg1_, int jarg2);
	public final static native int SipAccountInfo_registerRespondTimeout_get(long jarg1, SipAccountInfo jarg1_);
	public final static native void SipAccountInfo_clientId_set(long jarg1, SipAccountInfo jarg1_, String jarg2);
	public final static native String SipAccountInfo_clientId_get(long jarg1, SipAccountInfo jarg1_);
	public final static native void SipAccountInfo_detectKeepALiveTime_set(long jarg1, SipAccountInfo jarg1_, int jarg2);
	public final static native int SipAccountInfo_detectKeepALiveTime_get(long jarg1, SipAccountInfo jarg1_);
	public final static native void SipAccountInfo_eliminateNoiceLen_set(long jarg1, SipAccountInfo jarg1_, int jarg2);
	public final static native int SipAccountInfo_eliminateNoiceLen_get(long jarg1, SipAccountInfo jarg1_);
	
	/**
	 * PhoneInfo nests the other config structs. Each nested _set takes the sub-struct's pointer
	 * and proxy, and each nested _get returns a raw pointer that a caller wraps. The remaining
	 * fields are plain ints.
	 */
	public final static native long new_PhoneInfo();
	public final static native void delete_PhoneInfo(long jarg1);
	public final static native void PhoneInfo_sipAccountInfo_set(long jarg1, PhoneInfo jarg1_, long jarg2, SipAccountInfo jarg2_);
	public final static native long PhoneInfo_sipAccountInfo_get(long jarg1, PhoneInfo jarg1_);
	public final static native void PhoneInfo_jetterBufferConfig_set(long jarg1, PhoneInfo jarg1_, long jarg2, JetterBufferConfig jarg2_);
	public final static native long PhoneInfo_jetterBufferConfig_get(long jarg1, PhoneInfo jarg1_);
	public final static native void PhoneInfo_latencyConfig_set(long jarg1, PhoneInfo jarg1_, long jarg2, LatencyConfig jarg2_);
	public final static native long PhoneInfo_latencyConfig_get(long jarg1, PhoneInfo jarg1_);
	public final static native void PhoneInfo_echoConfig_set(long jarg1, PhoneInfo jarg1_, long jarg2, EchoConfig jarg2_);
	public final static native long PhoneInfo_echoConfig_get(long jarg1, PhoneInfo jarg1_);
	public final static native void PhoneInfo_hangupVoiceFiles_set(long jarg1, PhoneInfo jarg1_, long jarg2, HangupVoiceFiles jarg2_);
	public final static native long PhoneInfo_hangupVoiceFiles_get(long jarg1, PhoneInfo jarg1_);
	public final static native void PhoneInfo_eventWaitTime_set(long jarg1, PhoneInfo jarg1_, int jarg2);
	public final static native int PhoneInfo_eventWaitTime_get(long jarg1, PhoneInfo jarg1_);
	public final static native void PhoneInfo_autoDestroyTime_set(long jarg1, PhoneInfo jarg1_, int jarg2);
	public final static native int PhoneInfo_autoDestroyTime_get(long jarg1, PhoneInfo jarg1_);
	public final static native void PhoneInfo_registerSignalTimeout_set(long jarg1, PhoneInfo jarg1_, int jarg2);
	public final static native int PhoneInfo_registerSignalTimeout_get(long jarg1, PhoneInfo jarg1_);
	public final static native void PhoneInfo_registerTime_set(long jarg1, PhoneInfo jarg1_, int jarg2);
	public final static native int PhoneInfo_registerTime_get(long jarg1, PhoneInfo jarg1_);
	public final static native void PhoneInfo_sdkTransportConfig_set(long jarg1, PhoneInfo jarg1_, int jarg2);
	public final static native int PhoneInfo_sdkTransportConfig_get(long jarg1, PhoneInfo jarg1_);
	public final static native int PhoneInfo_keepAliveSend_get(long jarg1, PhoneInfo jarg1_);
	public final static native void PhoneInfo_keepAliveSend_set(long jarg1, PhoneInfo jarg1_, int jarg2);
	/**
	 * Stores a log writer pointer in PhoneInfo. AbstractPhoneLogWriter is a director class, so the
	 * Java writer behind that pointer has to stay reachable for as long as native code may log
	 * through it. How long that is depends on the ownership set with
	 * AbstractPhoneLogWriter_change_ownership.
	 */
	public final static native void PhoneInfo_m_pPhoneLogWriter_set(long jarg1, PhoneInfo jarg1_, long jarg2, AbstractPhoneLogWriter jarg2_);
	public final static native long PhoneInfo_m_pPhoneLogWriter_get(long jarg1, PhoneInfo jarg1_);
	
	/**
	 * ErrorTypeAndStatus carries an event id type and a code number. ErrorTypeAndUUID, created
	 * further down, carries a client UUID, an error code type and a pjsip status code. All of
	 * their enum-like fields are plain ints here.
	 */
	public final static native long new_ErrorTypeAndStatus();
	public final static native void delete_ErrorTypeAndStatus(long jarg1);
	
	public final static native void ErrorTypeAndUUID_clientUUID_set(long jarg1, ErrorTypeAndUUID jarg1_, String jarg2);
	public final static native String ErrorTypeAndUUID_clientUUID_get(long jarg1, ErrorTypeAndUUID jarg1_);
	public final static native void ErrorTypeAndUUID_errorCodeType_set(long jarg1, ErrorTypeAndUUID jarg1_, int jarg2);
	public final static native int ErrorTypeAndUUID_errorCodeType_get(long jarg1, ErrorTypeAndUUID jarg1_);
	public final static native void ErrorTypeAndUUID_statusCodeByPjsip_set(long jarg1, ErrorTypeAndUUID jarg1_, int jarg2);
	public final static native int ErrorTypeAndUUID_statusCodeByPjsip_get(long jarg1, ErrorTypeAndUUID jarg1_);
	
	public final static native void ErrorTypeAndStatus_eventIdType_set(long jarg1, ErrorTypeAndStatus jarg1_, int jarg2);
	public final static native int ErrorTypeAndStatus_eventIdType_get(long jarg1, ErrorTypeAndStatus jarg1_);
	public final static native void ErrorTypeAndStatus_codeNumber_set(long jarg1, ErrorTypeAndStatus jarg1_, int jarg2);
	public final static native int ErrorTypeAndStatus_codeNumber_get(long jarg1, ErrorTypeAndStatus jarg1_);
	
	public final static native long new_ErrorTypeAndUUID();
	public final static native void delete_ErrorTypeAndUUID(long jarg1);
	
	/**
	 * Date wraps a native time value. getSec and getTime return ints, and setTime takes an int.
	 * Date_getCurrentTime takes only the pointer with no proxy, unlike Date_currentTime.
	 */
	public final static native long new_Date();
	public final static native void delete_Date(long jarg1);
	public final static native void Date_getCurrentTime(long jarg1);
	public final static native void Date_currentTime(long jarg1, Date jarg1_);
        public final static native void Date_setTime(long jarg1, Date jarg1_, int jarg2);
	public final static native int Date_getSec(long jarg1, Date jarg1_);
	public final static native int Date_getTime(long jarg1, Date jarg1_);
	public final static native void Date_dateString(long jarg1, Date jarg1_, String buffer, int bufferLen);
	public final static native void Date_timeString(long jarg1, Date jarg1_, String buffer, int bufferLen);
	/**
	 * after and before compare two native Date objects, each passed as a pointer and proxy pair,
	 * and return a boolean.
	 */
	public final static native boolean Date_after(long jarg1, Date jarg1_, long jarg2, Date jarg2_);
	public final static native boolean Date_before(long jarg1, Date jarg1_, long jarg2, Date jarg2_);
	
	/**
	 * PhoneEventListener is the director class through which native code delivers events.
	 * handleEvent, handleSipSignalEvent and notifyRegState reach Java through the
	 * SwigDirector_PhoneEventListener_ upcalls. The SwigExplicit forms run the native default
	 * without dispatching to a Java override.
	 */
	public final static native long new_PhoneEventListener();
	public final static native void delete_PhoneEventListener(long jarg1);
	public final static native void PhoneEventListener_director_connect(PhoneEventListener obj, long cptr, boolean mem_own, boolean weak_global);
	public final static native void PhoneEventListener_change_ownership(PhoneEventListener obj, long cptr, boolean take_or_release);
	public final static native void PhoneEventListener_handleEvent(long jarg1, PhoneEventListener jarg1_, long jarg2, PhoneEvent jarg2_);
	public final static native void PhoneEventListener_handleEventSwigExplicitPhoneEventListener(long jarg1, PhoneEventListener jarg1_, long jarg2, PhoneEvent jarg2_);
	public final static native void PhoneEventListener_notifyRegState(long jarg1, PhoneEventListener jarg1_, int jarg2, String jarg3, int jarg4);
	public final static native void PhoneEventListener_notifyRegStateSwigExplicitPhoneEventListener(long jarg1, PhoneEventListener jarg1_, int jarg2, String jarg3, int jarg4);
	public final static native void PhoneEventListener_handleSipSignalEvent(long jarg1, PhoneEventListener jarg1_, long jarg2, PhoneEvent jarg2_);
	public final static native void PhoneEventListener_handleSipSignalEventSwigExplicitPhoneEventListener(long jarg1, PhoneEventListener jarg1_, long jarg2, PhoneEvent jarg2_);
	
	/**
	 * The SDK is created with a listener pointer and proxy. More listeners are attached or
	 * detached afterwards with addEventListener and removeEventListener, each also taking a
	 * pointer and proxy.
	 */
	public final static native long new_PhoneSDK(long jarg1, PhoneEventListener jarg1_);
	public final static native void delete_PhoneSDK(long jarg1);
	public final static native void PhoneSDK_director_connect(PhoneSDK obj, long cptr, boolean mem_own, boolean weak_global);
	public final static native void PhoneSDK_change_ownership(PhoneSDK obj, long cptr, boolean take_or_release);
	/**
	 * init takes a PhoneInfo assembled from the config structs above and returns an int result.
	 * destroy returns a boolean and is separate from delete_PhoneSDK, which frees the native
	 * object.
	 */
	public final static native int PhoneSDK_init(long jarg1, PhoneSDK jarg1_, long jarg2, PhoneInfo jarg2_);
	/**
	 * Return types differ across operations. call, answer, complexTransfer and one transfer form
	 * return long, while invite, hangup, hold, retrieve and the other transfer forms return int.
	 * Callers cannot treat all results the same way.
	 */
	public final static native long PhoneSDK_call(long jarg1, PhoneSDK jarg1_, String jarg2, String jarg3, String jarg4);
	public final static native int PhoneSDK_invite(long jarg1, PhoneSDK jarg1_, String jarg2, String jarg3, String jarg4);
	public final static native void PhoneSDK_addEventListener(long jarg1, PhoneSDK jarg1_, long jarg2, PhoneEventListener jarg2_);
	public final static native void PhoneSDK_removeEventListener(long jarg1, PhoneSDK jarg1_, long jarg2, PhoneEventListener jarg2_);
	public final static native void PhoneSDK_handleEvent(long jarg1, PhoneSDK jarg1_, long jarg2, PhoneEvent jarg2_);
	public final static native boolean PhoneSDK_destroy(long jarg1, PhoneSDK jarg1_);
	/**
	 * Numbered __SWIG_ suffixes mark C++ overloads of one method. transfer has three forms (no
	 * strings, two strings, three strings), and hangup, hold, retrieve and conference have two
	 * each. Java chooses a native by its argument list.
	 */
	public final static native long PhoneSDK_transfer__SWIG_1(long jarg1, PhoneSDK jarg1_, String jarg2, String jarg3, String jarg4);
	public final static native int PhoneSDK_transfer__SWIG_2(long jarg1, PhoneSDK jarg1_, String jarg2, String jarg3);
	public final static native long PhoneSDK_answer(long jarg1, PhoneSDK jarg1_);
	public final static native int PhoneSDK_hangup__SWIG_0(long jarg1, PhoneSDK jarg1_, String jarg2);
	public final static native int PhoneSDK_hold__SWIG_1(long jarg1, PhoneSDK jarg1_, String jarg2);
	public final static native int PhoneSDK_retrieve__SWIG_1(long jarg1, PhoneSDK jarg1_, String jarg2);
	public final static native int PhoneSDK_sendDTMF(long jarg1, PhoneSDK jarg1_, String jarg2);
	public final static native int PhoneSDK_consultation(long jarg1, PhoneSDK jarg1_, String jarg2, String jarg3, String jarg4);
	public final static native long PhoneSDK_complexTransfer(long jarg1, PhoneSDK jarg1_, String jarg2, String jarg3, String jarg4);
	public final static native void PhoneSDK_setDataPath(long jarg1, PhoneSDK jarg1_, String jarg2);
	public final static native int PhoneSDK_updateRegisterAccount(long jarg1, PhoneSDK jarg1_, long jarg2, SipAccountInfo jarg2_);
	public final static native void PhoneSDK_setRingback(long jarg1, PhoneSDK jarg1_, int jarg2, boolean jarg3);
	/**
	 * getPhoneCallInfo looks a call up by a string argument and returns a raw pointer.
	 * getAllCallInfo takes no key and also returns a raw long.
	 */
	public final static native long PhoneSDK_getPhoneCallInfo(long jarg1, PhoneSDK jarg1_, String jarg2);
	public final static native long PhoneSDK_getAllCallInfo(long jarg1, PhoneSDK jarg1_);
	public final static native int PhoneSDK_conference__SWIG_1(long jarg1, PhoneSDK jarg1_, String jarg2, String jarg3);
	public final static native boolean PhoneSDK_ipAddressChanged(long jarg1, PhoneSDK jarg1_);
	public final static native int PhoneSDK_hold__SWIG_0(long jarg1, PhoneSDK jarg1_);
	public final static native int PhoneSDK_retrieve__SWIG_0(long jarg1, PhoneSDK jarg1_);
	/**
	 * setMute, getVolume, setVolume and setMediaRoute exchange plain ints. EnumToString offers
	 * text for the MuteType and MediaRoute families.
	 */
	public final static native int PhoneSDK_setMute(long jarg1, PhoneSDK jarg1_, int jarg2);
	public final static native int PhoneSDK_getVolume(long jarg1, PhoneSDK jarg1_, int jarg2);
	public final static native int PhoneSDK_setVolume(long jarg1, PhoneSDK jarg1_, int jarg2, int jarg3);
	public final static native int PhoneSDK_getMediaRoute(long jarg1, PhoneSDK jarg1_);
	public final static native int PhoneSDK_setMediaRoute(long jarg1, PhoneSDK jarg1_, int jarg2);

	public final static native int PhoneSDK_playVoice(long jarg1, PhoneSDK jarg1_, String jarg2, int jarg3);

	public final static native int PhoneSDK_getRxCount(long jarg1, PhoneSDK jarg1_);
	/**
	 * setECConfig takes two ints, and getECConfigOptions and getECConfigTailLen read them back.
	 * They parallel the options and tailLen fields of EchoConfig, but as calls on a live SDK
	 * rather than settings stored in PhoneInfo.
	 */
	public final static native void PhoneSDK_setECConfig(long jarg1, PhoneSDK jarg1_, int jarg2, int jarg3);
	public final static native int PhoneSDK_getECConfigOptions(long jarg1, PhoneSDK jarg1_);
	public final static native int PhoneSDK_getECConfigTailLen(long jarg1, PhoneSDK jarg1_);
	/**
	 * showVideoWindow and startVideoPreview take a raw long handle beyond the SDK pointer. The
	 * hide and stop counterparts take none.
	 */
	public final static native void PhoneSDK_showVideoWindow(long jarg1, PhoneSDK jarg1_, long jarg2);
	public final static native void PhoneSDK_hideVideoWindow(long jarg1, PhoneSDK jarg1_);
	public final static native void PhoneSDK_startVideoPreview(long jarg1, PhoneSDK jarg1_, long jarg2);
	public final static native void PhoneSDK_stopVideoPreview(long jarg1, PhoneSDK jarg1_);
	public final static native void PhoneSDK_codecSetPriority(long jarg1, PhoneSDK jarg1_, String jarg2);
	public final static native long PhoneSDK_getCodecEnum(long jarg1, PhoneSDK jarg1_);
	public final static native long PhoneSDK_getCurrentCallInfo(long jarg1, PhoneSDK jarg1_);
	public final static native int PhoneSDK_conference__SWIG_0(long jarg1, PhoneSDK jarg1_);
	/**
	 * getCallDump returns a string looked up by one string argument.
	 */
	public final static native String PhoneSDK_getCallDump(long jarg1, PhoneSDK jarg1_, String jarg2);
	public final static native void PhoneSDK_trackOperationExceptionMethod(long jarg1, PhoneSDK jarg1_, int jarg2);
        public final static native int PhoneSDK_transfer__SWIG_0(long jarg1, PhoneSDK jarg1_);
        public final static native int PhoneSDK_hangup__SWIG_1(long jarg1, PhoneSDK jarg1_);

        public final static native void PhoneSDK_registerThread(long jarg1, PhoneSDK jarg1_);
	/**
	 * swig_module_init prepares native code to call back into the static SwigDirector_ methods of
	 * this class. It is private and runs only from the static block below.
	 */
	static private native void swig_module_init();
	
	static {
		// Runs when the class is initialized, before any native method here can be called. The
		// native library holding these symbols must already be loaded at that point, or this call
		// throws UnsatisfiedLinkError and the class fails to initialize.
		swig_module_init();
	}
	
	/**
	 * Native code calls this when it needs the event id of an AbstractPhoneEvent director object.
	 * If ASMUtils.getInterface yields an object for slot 8, that object's accessFunc produces the
	 * id. Otherwise the proxy's getEventId enum is turned into its int with swigValue().
	 */
	public static int SwigDirector_AbstractPhoneEvent_getEventId(AbstractPhoneEvent self) {
		// Slot numbers run from 1 to 10, one per upcall in this class, and each method passes the
		// same number to both getInterface and accessFunc. All ten use the same key string and
		// pass null as accessFunc's third argument.
		if(ASMUtils.getInterface("ab2f57bb6c26b42f10beb091678bdfa6", 8) != null){
			// accessFunc's result is cast to Integer and unboxed, so it must return a non-null
			// Integer for this upcall to hand an int back to native code.
			return (((Integer)ASMUtils.getInterface("ab2f57bb6c26b42f10beb091678bdfa6", 8).accessFunc(8, new Object[]{self}, null)).intValue());
		}
		else
			return ((self.getEventId()).swigValue());
	}
  
 	/**
 	 * Native code calls this to get the client UUID from an AbstractPhoneEvent director object.
 	 * Slot 9 is tried first; otherwise the proxy's getClientUUID result is returned, and it may be
 	 * null.
 	 */
 	public static String SwigDirector_AbstractPhoneEvent_getClientUUID(AbstractPhoneEvent self) {
		if(ASMUtils.getInterface("ab2f57bb6c26b42f10beb091678bdfa6", 9) != null){
			return (String)ASMUtils.getInterface("ab2f57bb6c26b42f10beb091678bdfa6", 9).accessFunc(9, new Object[]{self}, null);
		}
		else
			return self.getClientUUID();
	}
  
 	/**
 	 * Supplies the text of an AbstractPhoneEvent to native code. Slot 10 is tried first; otherwise
 	 * the proxy's toString result is returned.
 	 */
 	public static String SwigDirector_AbstractPhoneEvent_toString(AbstractPhoneEvent self) {
		if(ASMUtils.getInterface("ab2f57bb6c26b42f10beb091678bdfa6", 10) != null){
			return (String)ASMUtils.getInterface("ab2f57bb6c26b42f10beb091678bdfa6", 10).accessFunc(10, new Object[]{self}, null);
		}
		else
			return self.toString();
	}
  
 	/**
 	 * Native code calls this for each log write on a director-backed AbstractPhoneLogWriter.
 	 * Without a slot 7 object, the int level is converted to a PjsipLogLevel with swigToEnum, and
 	 * write receives that enum together with the thread id, thread name and message.
 	 */
 	public static void SwigDirector_AbstractPhoneLogWriter_write(AbstractPhoneLogWriter self, int level, int tid, String threadName, String msg) {
		if(ASMUtils.getInterface("ab2f57bb6c26b42f10beb091678bdfa6", 7) != null){
			// The ints are boxed into the Object array so accessFunc gets the raw level, not the
			// PjsipLogEntry enum. The order is self, level, thread id, thread name, message.
			ASMUtils.getInterface("ab2f57bb6c26b42f10beb091678bdfa6", 7).accessFunc(7, new Object[]{self, new Integer(level), new Integer(tid), threadName, msg}, null);
		}
		else
			self.write(PjsipLogLevel.swigToEnum(level), tid, threadName, msg);
	}

	/**
	 * Supplies a PhoneEvent's id to native code. Slot 1 takes precedence; otherwise the enum
	 * returned by the proxy's getEventId is converted with swigValue().
	 */
	public static int SwigDirector_PhoneEvent_getEventId(PhoneEvent self) {
		if(ASMUtils.getInterface("ab2f57bb6c26b42f10beb091678bdfa6", 1) != null){
			return (((Integer)ASMUtils.getInterface("ab2f57bb6c26b42f10beb091678bdfa6", 1).accessFunc(1, new Object[]{self}, null)).intValue());
		}
		else
			return ((self.getEventId()).swigValue());
	}

    /**
     * Supplies a PhoneEvent's client UUID to native code. Slot 2 takes precedence; otherwise the
     * proxy's getClientUUID result is returned.
     */
    public static String SwigDirector_PhoneEvent_getClientUUID(PhoneEvent self) {
		if(ASMUtils.getInterface("ab2f57bb6c26b42f10beb091678bdfa6", 2) != null){
			return (String)ASMUtils.getInterface("ab2f57bb6c26b42f10beb091678bdfa6", 2).accessFunc(2, new Object[]{self}, null);
		}
		else
			return self.getClientUUID();
	}

    /**
     * Supplies a PhoneEvent's text to native code. Slot 3 takes precedence; otherwise the proxy's
     * toString result is returned.
     */
    public static String SwigDirector_PhoneEvent_toString(PhoneEvent self) {
		if(ASMUtils.getInterface("ab2f57bb6c26b42f10beb091678bdfa6", 3) != null){
			return (String)ASMUtils.getInterface("ab2f57bb6c26b42f10beb091678bdfa6", 3).accessFunc(3, new Object[]{self}, null);
		}
		else
			return self.toString();
	}

    /**
     * Delivers an event from native code as a raw pointer. Without a slot 4 object, a pointer of 0
     * becomes a null argument. Any other value is wrapped in a new PhoneEvent built with false,
     * which, under SWIG's cMemoryOwn flag, does not give the wrapper ownership of the native
     * event. A listener gets the specific event type from it through a typeCastPhoneEvent native.
     */
    public static void SwigDirector_PhoneEventListener_handleEvent(PhoneEventListener self, long evt) {
		if(ASMUtils.getInterface("ab2f57bb6c26b42f10beb091678bdfa6", 4) != null){
			// The raw pointer goes to accessFunc boxed as a Long, with no PhoneEvent wrapper
			// built.
			ASMUtils.getInterface("ab2f57bb6c26b42f10beb091678bdfa6", 4).accessFunc(4, new Object[]{self, new Long(evt)}, null);
		}
		else
			self.handleEvent((evt == 0) ? null : new PhoneEvent(evt, false));
	}

    /**
     * Same as handleEvent but for SIP signal events, with slot 5. The 0 pointer maps to null, and
     * any other value to a non-owning PhoneEvent wrapper.
     */
    public static void SwigDirector_PhoneEventListener_handleSipSignalEvent(PhoneEventListener self, long evt) {
		if(ASMUtils.getInterface("ab2f57bb6c26b42f10beb091678bdfa6", 5) != null){
			ASMUtils.getInterface("ab2f57bb6c26b42f10beb091678bdfa6", 5).accessFunc(5, new Object[]{self, new Long(evt)}, null);
		}
		else
			self.handleSipSignalEvent((evt == 0) ? null : new PhoneEvent(evt, false));
	}

    /**
     * Reports a registration state to the listener. Without a slot 6 object, the int status is
     * converted with StatusCodeByPjsip.swigToEnum, while reason and expire pass through unchanged.
     */
    public static void SwigDirector_PhoneEventListener_notifyRegState(PhoneEventListener self, int status, String reason, int expire) {
		if(ASMUtils.getInterface("ab2f57bb6c26b42f10beb091678bdfa6", 6) != null){
			// Here status and expire are boxed as Integers and reason is passed as is, so
			// accessFunc receives the raw status int rather than the enum.
			ASMUtils.getInterface("ab2f57bb6c26b42f10beb091678bdfa6", 6).accessFunc(6, new Object[]{self, new Integer(status), reason, new Integer(expire)}, null);
		}
		else
			self.notifyRegState(StatusCodeByPjsip.swigToEnum(status), reason, expire);
	}

}
