package com.ctrip.basebiz.phoneclient;

/**
 * Wrapper of the native pjsip log entry: level, thread and message of one log line.
 */
public class PjsipLogEntry {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    protected PjsipLogEntry(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(PjsipLogEntry obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                PhoneClientJNI.delete_PjsipLogEntry(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public PjsipLogEntry() {
        this(PhoneClientJNI.new_PjsipLogEntry(), true);
    }

    public void setLevel(int value) {
        PhoneClientJNI.PjsipLogEntry_level_set(swigCPtr, this, value);
    }

    public int getLevel() {
        return PhoneClientJNI.PjsipLogEntry_level_get(swigCPtr, this);
    }

    public void setThreadId(int value) {
        PhoneClientJNI.PjsipLogEntry_threadId_set(swigCPtr, this, value);
    }

    public int getThreadId() {
        return PhoneClientJNI.PjsipLogEntry_threadId_get(swigCPtr, this);
    }

    public void setMsg(String value) {
        PhoneClientJNI.PjsipLogEntry_msg_set(swigCPtr, this, value);
    }

    public String getMsg() {
        return PhoneClientJNI.PjsipLogEntry_msg_get(swigCPtr, this);
    }

    public void setThreadName(String value) {
        PhoneClientJNI.PjsipLogEntry_threadName_set(swigCPtr, this, value);
    }

    public String getThreadName() {
        return PhoneClientJNI.PjsipLogEntry_threadName_get(swigCPtr, this);
    }
}
