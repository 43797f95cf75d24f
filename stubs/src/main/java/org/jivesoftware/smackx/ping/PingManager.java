/*
 * Stand-in layered over smack-extensions 4.2.4: XEP-0199 ping as in Smack (answers the server's
 * pings, pings the server every pingInterval seconds after login and tells the listeners when it
 * goes unanswered) plus the patched Smack's own ping timeout (setDefaultPingTimeout, ms).
 */
package org.jivesoftware.smackx.ping;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.ConnectionCreationListener;
import org.jivesoftware.smack.Manager;
import org.jivesoftware.smack.SmackException.NoResponseException;
import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPConnectionRegistry;
import org.jivesoftware.smack.XMPPException.XMPPErrorException;
import org.jivesoftware.smack.iqrequest.AbstractIqRequestHandler;
import org.jivesoftware.smack.iqrequest.IQRequestHandler.Mode;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.IQ.Type;
import org.jivesoftware.smackx.ping.packet.Ping;
import org.jxmpp.jid.Jid;

public final class PingManager extends Manager {

    private static final Map<XMPPConnection, PingManager> INSTANCES = new WeakHashMap<XMPPConnection, PingManager>();

    private static int defaultPingInterval = 60 * 30;

    static {
        XMPPConnectionRegistry.addConnectionCreationListener(new ConnectionCreationListener() {
            @Override
            public void connectionCreated(XMPPConnection connection) {
                getInstanceFor(connection);
            }
        });
    }

    public static synchronized PingManager getInstanceFor(XMPPConnection connection) {
        PingManager pingManager = INSTANCES.get(connection);
        if (pingManager == null) {
            pingManager = new PingManager(connection);
            INSTANCES.put(connection, pingManager);
        }
        return pingManager;
    }

    public static void setDefaultPingInterval(int interval) {
        defaultPingInterval = interval;
    }

    private final Set<PingFailedListener> pingFailedListeners = new CopyOnWriteArraySet<PingFailedListener>();
    private int pingInterval = defaultPingInterval;
    private long pingTimeout;
    private ScheduledFuture<?> nextAutomaticPing;

    private PingManager(XMPPConnection connection) {
        super(connection);
        connection.registerIQRequestHandler(new AbstractIqRequestHandler(Ping.ELEMENT, Ping.NAMESPACE, Type.get, Mode.async) {
            @Override
            public IQ handleIQRequest(IQ iqRequest) {
                return ((Ping) iqRequest).getPong();
            }
        });
        connection.addConnectionListener(new AbstractConnectionListener() {
            @Override
            public void authenticated(XMPPConnection connection, boolean resumed) {
                maybeSchedulePingServerTask();
            }

            @Override
            public void connectionClosed() {
                maybeStopPingServerTask();
            }

            @Override
            public void connectionClosedOnError(Exception arg0) {
                maybeStopPingServerTask();
            }
        });
        maybeSchedulePingServerTask();
    }

    /** Timeout of a ping in ms; 0 means the connection's reply timeout. */
    public void setDefaultPingTimeout(int timeout) {
        this.pingTimeout = timeout;
    }

    private long pingTimeout() {
        return pingTimeout > 0 ? pingTimeout : connection().getReplyTimeout();
    }

    public boolean ping(Jid jid, long pingTimeout) throws NotConnectedException, NoResponseException, InterruptedException {
        XMPPConnection connection = connection();
        if (!connection.isAuthenticated()) {
            throw new NotConnectedException();
        }
        try {
            connection.createStanzaCollectorAndSend(new Ping(jid)).nextResultOrThrow(pingTimeout);
        } catch (XMPPErrorException e) {
            return jid.equals(connection.getXMPPServiceDomain());
        }
        return true;
    }

    public boolean ping(Jid jid) throws NotConnectedException, NoResponseException, InterruptedException {
        return ping(jid, pingTimeout());
    }

    public boolean pingMyServer() throws NotConnectedException, InterruptedException {
        return pingMyServer(true);
    }

    public boolean pingMyServer(boolean notifyListeners) throws NotConnectedException, InterruptedException {
        return pingMyServer(notifyListeners, pingTimeout());
    }

    public boolean pingMyServer(boolean notifyListeners, long pingTimeout) throws NotConnectedException, InterruptedException {
        boolean res;
        try {
            res = ping(connection().getXMPPServiceDomain(), pingTimeout);
        } catch (NoResponseException e) {
            res = false;
        }
        if (!res && notifyListeners) {
            for (PingFailedListener l : pingFailedListeners) {
                l.pingFailed();
            }
        }
        return res;
    }

    public void setPingInterval(int pingInterval) {
        this.pingInterval = pingInterval;
        maybeSchedulePingServerTask();
    }

    public int getPingInterval() {
        return pingInterval;
    }

    public void registerPingFailedListener(PingFailedListener listener) {
        pingFailedListeners.add(listener);
    }

    public void unregisterPingFailedListener(PingFailedListener listener) {
        pingFailedListeners.remove(listener);
    }

    private synchronized void maybeSchedulePingServerTask() {
        maybeStopPingServerTask();
        if (pingInterval > 0) {
            nextAutomaticPing = schedule(new Runnable() {
                @Override
                public void run() {
                    pingServerIfNecessary();
                }
            }, pingInterval, TimeUnit.SECONDS);
        }
    }

    private void maybeStopPingServerTask() {
        if (nextAutomaticPing != null) {
            nextAutomaticPing.cancel(true);
            nextAutomaticPing = null;
        }
    }

    public synchronized void pingServerIfNecessary() {
        XMPPConnection connection = connection();
        if (connection == null || pingInterval <= 0 || !connection.isAuthenticated()) {
            return;
        }
        long lastStanzaReceived = connection.getLastStanzaReceived();
        if (lastStanzaReceived > 0) {
            long deltaInSeconds = (System.currentTimeMillis() - lastStanzaReceived) / 1000;
            if (deltaInSeconds < pingInterval) {
                nextAutomaticPing = schedule(new Runnable() {
                    @Override
                    public void run() {
                        pingServerIfNecessary();
                    }
                }, pingInterval - deltaInSeconds, TimeUnit.SECONDS);
                return;
            }
        }
        boolean res;
        try {
            res = pingMyServer(false);
        } catch (InterruptedException | NotConnectedException e) {
            res = false;
        }
        if (res) {
            maybeSchedulePingServerTask();
        } else {
            for (PingFailedListener l : pingFailedListeners) {
                l.pingFailed();
            }
        }
    }
}
