/*
 * Holds the shared state of a socket connection (endpoint, last-use and last-response times,
 * request count, timeout flag) and exposes it through getters and a few mutators. Each method
 * first asks ASMUtils for a handler keyed by this class's string and the method's own index. When
 * one is returned, the call is forwarded to it with the arguments and this, and its result is cast
 * and returned. Otherwise the local field logic runs. Subclasses see the socket and fields
 * directly because they are protected.
 */
package ctrip.business.comm;

import com.miderel.patchdispatcher.ASMUtils;

import java.net.Socket;

public abstract class AbstractConnection {

    protected Socket socket = null;

    protected String ip = "";
    protected int port = 0;
    /**
     * -1 marks a connection never used, so a caller computing now minus this value sees a very
     * large gap until updateLastUseTime runs.
     */
    protected long lastUseTime = -1;
    protected long lastReceiveResponseTime = -1;
    protected long requestCount = 0;
    protected boolean hasTimeoutTask = false;


    public String getIP() {
        if(ASMUtils.getInterface("5404da98f5ffb579133ca287f25a0794", 1) != null) {
            return (String) ASMUtils.getInterface("5404da98f5ffb579133ca287f25a0794", 1).accessFunc(1, new Object[0], this);
        }
        return ip;
    }

    public int getPort() {
        if(ASMUtils.getInterface("5404da98f5ffb579133ca287f25a0794", 2) != null) {
            return (Integer) ASMUtils.getInterface("5404da98f5ffb579133ca287f25a0794", 2).accessFunc(2, new Object[0], this);
        }
        return port;
    }

    public long getRequestCount(){
        if(ASMUtils.getInterface("5404da98f5ffb579133ca287f25a0794", 3) != null) {
            return (Long) ASMUtils.getInterface("5404da98f5ffb579133ca287f25a0794", 3).accessFunc(3, new Object[0], this);
        }
        return requestCount;
    }

    public boolean isConnected() {
        if(ASMUtils.getInterface("5404da98f5ffb579133ca287f25a0794", 4) != null) {
            return (Boolean) ASMUtils.getInterface("5404da98f5ffb579133ca287f25a0794", 4).accessFunc(4, new Object[0], this);
        }
        // A null socket, the initial state, counts as not connected; Socket.isConnected stays true
        // after a close once it has connected.
        return socket != null && socket.isConnected();
    }

    /**
     * With no handler this does nothing at all, so any real reset must come from the handler or a
     * subclass override.
     */
    public void resetConnection() {
        if(ASMUtils.getInterface("5404da98f5ffb579133ca287f25a0794", 5) != null) {
            ASMUtils.getInterface("5404da98f5ffb579133ca287f25a0794", 5).accessFunc(5, new Object[0], this);
            return;
        }
    }

    public long getLastUseTime() {
        if(ASMUtils.getInterface("5404da98f5ffb579133ca287f25a0794", 6) != null) {
            return (Long) ASMUtils.getInterface("5404da98f5ffb579133ca287f25a0794", 6).accessFunc(6, new Object[0], this);
        }
        return lastUseTime;
    }

    public void updateLastUseTime() {
        if(ASMUtils.getInterface("5404da98f5ffb579133ca287f25a0794", 7) != null) {
            ASMUtils.getInterface("5404da98f5ffb579133ca287f25a0794", 7).accessFunc(7, new Object[0], this);
            return;
        }else {
            this.lastUseTime = System.currentTimeMillis();
        }
    }

    public long getLastReceiveResponseTime() {
        if(ASMUtils.getInterface("5404da98f5ffb579133ca287f25a0794", 8) != null) {
            return (Long) ASMUtils.getInterface("5404da98f5ffb579133ca287f25a0794", 8).accessFunc(8, new Object[0], this);
        }
        return lastReceiveResponseTime;
    }

    public void setHasTimeoutTask(boolean hasTimeoutTask) {
        if(ASMUtils.getInterface("5404da98f5ffb579133ca287f25a0794", 9) != null) {
            // The boolean reaches the handler boxed as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("5404da98f5ffb579133ca287f25a0794", 9).accessFunc(9, new Object[]{new Byte(hasTimeoutTask ? (byte) 1 : (byte) 0)}, this);
            return;
        }else {
            this.hasTimeoutTask = hasTimeoutTask;
        }
    }
}
