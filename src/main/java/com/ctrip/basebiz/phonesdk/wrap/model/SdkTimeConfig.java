/*
 * Holds three int timing settings for registration and keep-alive, each starting from a built-in
 * default and reached through getters and setters numbered 1 to 6 under one key. As in the other
 * model classes, each accessor forwards to a dispatcher's accessFunc when ASMUtils.getInterface
 * returns one, and otherwise reads or writes its field directly.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

import com.miderel.patchdispatcher.ASMUtils;

public class SdkTimeConfig {
    /**
     * The defaults 3600, 50 and 6 apply to every new instance until a setter changes them. No unit
     * or range is enforced, so zero or negative values are stored as given.
     */
    private int registerExpire = 3600;// 注册续期时间
    private int tcpKeepAliveInterval = 50;// 心跳时间
    private int registerSignalTimeout = 6;// 注册过期未响应时间

    public int getRegisterExpire() {
        if (ASMUtils.getInterface("c7d76f435d4e1f98e28009dc3b3a8d5c", 1) != null) {
            // The getters use odd indices 1, 3 and 5, and the setters use even indices 2, 4 and 6.
            // A dispatcher result must be an Integer for the int cast, since null fails on
            // unboxing.
            return (int) ASMUtils.getInterface("c7d76f435d4e1f98e28009dc3b3a8d5c", 1).accessFunc(1, new Object[0], this);
        }
        return registerExpire;
    }

    public void setRegisterExpire(int registerExpire) {
        if (ASMUtils.getInterface("c7d76f435d4e1f98e28009dc3b3a8d5c", 2) != null) {
            // The value is boxed into an Integer for the argument array. The return skips the
            // assignment, so the default stays in place unless the dispatcher changes it.
            ASMUtils.getInterface("c7d76f435d4e1f98e28009dc3b3a8d5c", 2).accessFunc(2, new Object[]{new Integer(registerExpire)}, this);
            return;
        }
        this.registerExpire = registerExpire;
    }

    public int getTcpKeepAliveInterval() {
        if (ASMUtils.getInterface("c7d76f435d4e1f98e28009dc3b3a8d5c", 3) != null) {
            return (int) ASMUtils.getInterface("c7d76f435d4e1f98e28009dc3b3a8d5c", 3).accessFunc(3, new Object[0], this);
        }
        return tcpKeepAliveInterval;
    }

    public void setTcpKeepAliveInterval(int tcpKeepAliveInterval) {
        if (ASMUtils.getInterface("c7d76f435d4e1f98e28009dc3b3a8d5c", 4) != null) {
            ASMUtils.getInterface("c7d76f435d4e1f98e28009dc3b3a8d5c", 4).accessFunc(4, new Object[]{new Integer(tcpKeepAliveInterval)}, this);
            return;
        }
        this.tcpKeepAliveInterval = tcpKeepAliveInterval;
    }

    public int getRegisterSignalTimeout() {
        if (ASMUtils.getInterface("c7d76f435d4e1f98e28009dc3b3a8d5c", 5) != null) {
            return (int) ASMUtils.getInterface("c7d76f435d4e1f98e28009dc3b3a8d5c", 5).accessFunc(5, new Object[0], this);
        }
        return registerSignalTimeout;
    }

    public void setRegisterSignalTimeout(int registerSignalTimeout) {
        if (ASMUtils.getInterface("c7d76f435d4e1f98e28009dc3b3a8d5c", 6) != null) {
            ASMUtils.getInterface("c7d76f435d4e1f98e28009dc3b3a8d5c", 6).accessFunc(6, new Object[]{new Integer(registerSignalTimeout)}, this);
            return;
        }
        this.registerSignalTimeout = registerSignalTimeout;
    }
}
