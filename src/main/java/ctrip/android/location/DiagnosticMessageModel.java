/*
 * Holds one diagnostic report as a location type code, a diagnostic type code and a message, all
 * set by the constructor and replaceable through setters. Each getter and setter first asks
 * ASMUtils.getInterface for a handler under this class's key and its own index; when one exists,
 * the call is passed to accessFunc instead of touching the field.
 */
package ctrip.android.location;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * diagnostic
 */

public class DiagnosticMessageModel {
    /**
     * Both codes are stored as raw ints; this class defines no values for them.
     */
    private int locType;
    private int diagnosticType;
    private String diagnosticMsg;

    /**
     * Stores the values as given, with no range check on the codes and null allowed for the
     * message. Unlike the accessors, it has no handler check.
     */
    public DiagnosticMessageModel(int locType, int diagnosticType, String diagnosticMsg) {
        this.locType = locType;
        this.diagnosticType = diagnosticType;
        this.diagnosticMsg = diagnosticMsg;
    }

    public int getLocType() {
        if (ASMUtils.getInterface("0f4022b9d1cfef023001f6e3737702ff", 1) != null) {
            return (int) ASMUtils.getInterface("0f4022b9d1cfef023001f6e3737702ff", 1).accessFunc(1, new Object[0], this);
        }
        return locType;
    }

    public void setLocType(int locType) {
        if (ASMUtils.getInterface("0f4022b9d1cfef023001f6e3737702ff", 2) != null) {
            ASMUtils.getInterface("0f4022b9d1cfef023001f6e3737702ff", 2).accessFunc(2, new Object[]{locType}, this);
            return;
        }
        this.locType = locType;
    }

    public int getDiagnosticType() {
        if (ASMUtils.getInterface("0f4022b9d1cfef023001f6e3737702ff", 3) != null) {
            return (int) ASMUtils.getInterface("0f4022b9d1cfef023001f6e3737702ff", 3).accessFunc(3, new Object[0], this);
        }
        return diagnosticType;
    }

    public void setDiagnosticType(int diagnosticType) {
        if (ASMUtils.getInterface("0f4022b9d1cfef023001f6e3737702ff", 4) != null) {
            ASMUtils.getInterface("0f4022b9d1cfef023001f6e3737702ff", 4).accessFunc(4, new Object[]{diagnosticType}, this);
            return;
        }
        this.diagnosticType = diagnosticType;
    }

    public String getDiagnosticMsg() {
        if (ASMUtils.getInterface("0f4022b9d1cfef023001f6e3737702ff", 5) != null) {
            return (String) ASMUtils.getInterface("0f4022b9d1cfef023001f6e3737702ff", 5).accessFunc(5, new Object[0], this);
        }
        return diagnosticMsg;
    }

    public void setDiagnosticMsg(String diagnosticMsg) {
        if (ASMUtils.getInterface("0f4022b9d1cfef023001f6e3737702ff", 6) != null) {
            ASMUtils.getInterface("0f4022b9d1cfef023001f6e3737702ff", 6).accessFunc(6, new Object[]{diagnosticMsg}, this);
            return;
        }
        this.diagnosticMsg = diagnosticMsg;
    }



}
