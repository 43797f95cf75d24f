/*
 * Base for log sinks: a subclass supplies write, and getLevel returns the level given at
 * construction, which decides which messages reach the sink. When ASMUtils.getInterface returns a
 * handler, getLevel takes the level from that handler instead.
 */
package com.ctrip.basebiz.phonesdk.wrap.callback;

import com.ctrip.basebiz.phonesdk.wrap.model.LogInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientLogLevel;
import com.miderel.patchdispatcher.ASMUtils;

public abstract class BasePhoneLogWriter {
    private ClientLogLevel level;

    public BasePhoneLogWriter(ClientLogLevel level) {
        this.level = level;
    }

    public abstract void write(LogInfo logInfo);

    public ClientLogLevel getLevel() {
        if (ASMUtils.getInterface("a091f9f35d37709e7c44461e329c6272", 1) != null) {
            return (ClientLogLevel) ASMUtils.getInterface("a091f9f35d37709e7c44461e329c6272", 1).accessFunc(1, new Object[0], this);
        }

        return level;
    }
}
