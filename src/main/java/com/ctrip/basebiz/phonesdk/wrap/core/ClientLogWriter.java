/*
 * Bridges the native SDK's log callback to a BasePhoneLogWriter supplied by the application. The
 * SDK calls write with a pjsip level, and each message at or below the sink's configured level is
 * copied into a LogInfo, stamped with the current time and handed on. Until setLogWriter is
 * called, every message is dropped.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.AbstractPhoneLogWriter;
import com.ctrip.basebiz.phoneclient.PjsipLogLevel;
import com.ctrip.basebiz.phonesdk.wrap.callback.BasePhoneLogWriter;
import com.ctrip.basebiz.phonesdk.wrap.model.LogInfo;
import com.miderel.patchdispatcher.ASMUtils;

public class ClientLogWriter extends AbstractPhoneLogWriter {
    private BasePhoneLogWriter logWriter;

    public ClientLogWriter(PjsipLogLevel loggingIpLevel, PjsipLogLevel consoleLevel, PjsipLogLevel logLevel, String charset) {
        super(loggingIpLevel, consoleLevel, logLevel, charset);
    }

    public void setLogWriter(BasePhoneLogWriter logWriter) {
        if (ASMUtils.getInterface("e223a856a35a73a1a50a535a124dbcb5", 1) != null) {
            ASMUtils.getInterface("e223a856a35a73a1a50a535a124dbcb5", 1).accessFunc(1, new Object[]{logWriter}, this);
            return;
        }

        this.logWriter = logWriter;
    }

    @Override
    public void write(PjsipLogLevel level, int threadId, String threadName, String msg) {
        if (ASMUtils.getInterface("e223a856a35a73a1a50a535a124dbcb5", 2) != null) {
            ASMUtils.getInterface("e223a856a35a73a1a50a535a124dbcb5", 2).accessFunc(2, new Object[]{level, new Integer(threadId), threadName, msg}, this);
            return;
        }

        // Lower numbers pass: with a sink level of 3, messages at levels 0 to 3 are forwarded and
        // level 4 and up are dropped. A null sink drops everything.
        if (logWriter != null && (level.swigValue() <= logWriter.getLevel().getValue())) {
            LogInfo info = new LogInfo();
            info.setLevel(level.swigValue());
            info.setLogTime(System.currentTimeMillis());
            info.setThreadId(threadId);
            info.setThreadName(threadName);
            info.setMsg(msg);
            logWriter.write(info);
        }
    }

}
