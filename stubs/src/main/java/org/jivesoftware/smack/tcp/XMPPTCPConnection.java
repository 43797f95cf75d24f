/*
 * Stand-in of smack-tcp 4.2.4's XMPPTCPConnection as patched for the IM server: an XMPP client
 * connection over a plain TCP socket (no TLS, compression or stream management; the IM server
 * offers none) on smack-core's AbstractXMPPConnection: stream open, features, SASL through
 * SASLAuthentication, resource binding, stanzas parsed by PacketParserUtils on a reader thread.
 * The patch's additions: the IM server's custom <message> attributes are read into Message,
 * setSocketListener reports connect/send timings, downPortWeight lowers the weight of the
 * port in use after a send timeout.
 */
package org.jivesoftware.smack.tcp;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.SocketFactory;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.SmackException.ConnectionException;
import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.XMPPException.StreamErrorException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Nonza;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.StreamOpen;
import org.jivesoftware.smack.sasl.packet.SaslStreamElements;
import org.jivesoftware.smack.sasl.packet.SaslStreamElements.SASLFailure;
import org.jivesoftware.smack.sasl.packet.SaslStreamElements.Success;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smack.util.dns.HostAddress;
import org.jivesoftware.ubt.SocketListener;
import org.jxmpp.jid.parts.Resourcepart;
import org.jxmpp.util.XmppStringUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XMPPTCPConnection extends AbstractXMPPConnection {

    private final XMPPTCPConnectionConfiguration config;
    private Socket socket;
    private XmlPullParser parser;
    private Thread readerThread;
    private volatile boolean done;
    private final Object writeLock = new Object();
    private boolean useSm;
    private boolean useSmResumption;
    private SocketListener socketListener;

    /** Weight of each port dialled: lowered by downPortWeight when a send on it times out. */
    protected final Map<Integer, Integer> connectedPortWeights = new LinkedHashMap<Integer, Integer>();

    public XMPPTCPConnection(XMPPTCPConnectionConfiguration config) {
        super(config);
        this.config = config;
    }

    public void setSocketListener(SocketListener socketListener) {
        this.socketListener = socketListener;
    }

    public SocketListener getSocketListener() {
        return socketListener;
    }

    public synchronized void downPortWeight() {
        Integer weight = connectedPortWeights.get(port);
        connectedPortWeights.put(port, (weight == null ? 0 : weight) - 1);
        logMonitor("o_imtcp_down_port_weight", 0, "weight", String.valueOf(connectedPortWeights.get(port)));
    }

    public synchronized int getPortWeight(int port) {
        Integer weight = connectedPortWeights.get(port);
        return weight == null ? 0 : weight;
    }

    public void setUseStreamManagement(boolean useSm) {
        this.useSm = useSm;
    }

    public void setUseStreamManagementResumption(boolean useSmResumption) {
        this.useSmResumption = useSmResumption;
    }

    public boolean isSmEnabled() {
        return false;
    }

    @Override
    public boolean isSecureConnection() {
        return false;
    }

    @Override
    public boolean isUsingCompression() {
        return false;
    }

    @Override
    protected void connectInternal() throws SmackException, IOException, XMPPException, InterruptedException {
        connectUsingConfiguration();
        initConnection();
        saslFeatureReceived.checkIfSuccessOrWaitOrThrow();
    }

    private void connectUsingConfiguration() throws ConnectionException, IOException {
        List<HostAddress> failedAddresses = populateHostAddresses();
        SocketFactory socketFactory = config.getSocketFactory();
        if (socketFactory == null) {
            socketFactory = SocketFactory.getDefault();
        }
        for (HostAddress hostAddress : hostAddresses) {
            for (InetAddress inetAddress : hostAddress.getInetAddresses()) {
                long start = System.currentTimeMillis();
                Socket s = socketFactory.createSocket();
                try {
                    s.connect(new InetSocketAddress(inetAddress, hostAddress.getPort()), config.getConnectTimeout());
                } catch (IOException e) {
                    hostAddress.setException(inetAddress, e);
                    s.close();
                    logMonitor("o_imtcp_socket_connect", (System.currentTimeMillis() - start) / 1000.0,
                            "status", "fail", "host", hostAddress.getHost(), "port", String.valueOf(hostAddress.getPort()));
                    continue;
                }
                socket = s;
                host = hostAddress.getHost();
                port = hostAddress.getPort();
                synchronized (this) {
                    if (!connectedPortWeights.containsKey(port)) {
                        connectedPortWeights.put(port, 0);
                    }
                }
                logMonitor("o_imtcp_socket_connect", (System.currentTimeMillis() - start) / 1000.0,
                        "status", "success", "host", host, "port", String.valueOf(port));
                return;
            }
            failedAddresses.add(hostAddress);
        }
        throw ConnectionException.from(failedAddresses);
    }

    private void initConnection() throws IOException, SmackException, InterruptedException {
        done = false;
        reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
        writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
        openStream();
        readerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                parsePackets();
            }
        }, "Smack Reader (" + getConnectionCounter() + ")");
        readerThread.setDaemon(true);
        readerThread.start();
    }

    void openStream() throws SmackException, InterruptedException {
        CharSequence to = getXMPPServiceDomain();
        CharSequence from = null;
        CharSequence localpart = config.getUsername();
        if (localpart != null) {
            from = XmppStringUtils.completeJidFrom(localpart, to);
        }
        sendNonza(new StreamOpen(to, from, getStreamId()));
        try {
            parser = PacketParserUtils.newXmppParser(reader);
        } catch (XmlPullParserException e) {
            throw new SmackException(e);
        }
    }

    @Override
    protected synchronized void loginInternal(String username, String password, Resourcepart resource)
            throws XMPPException, SmackException, IOException, InterruptedException {
        saslAuthentication.authenticate(username, password, config.getAuthzid(), null);
        bindResourceAndEstablishSession(resource);
        afterSuccessfulLogin(false);
    }

    @Override
    protected void parseAndProcessStanza(XmlPullParser parser) throws Exception {
        Map<String, String> custom = null;
        if (Message.ELEMENT.equals(parser.getName())) {
            custom = new HashMap<String, String>();
            for (String name : Message.CUSTOM_ATTRIBUTES) {
                String value = parser.getAttributeValue("", name);
                if (value != null) {
                    custom.put(name, value);
                }
            }
        }
        Stanza stanza = PacketParserUtils.parseStanza(parser);
        if (custom != null && stanza instanceof Message) {
            for (Map.Entry<String, String> e : custom.entrySet()) {
                ((Message) stanza).setCustomAttribute(e.getKey(), e.getValue());
            }
        }
        processStanza(stanza);
    }

    private void parsePackets() {
        try {
            int eventType = parser.getEventType();
            while (!done) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if ("message".equals(name) || "iq".equals(name) || "presence".equals(name)) {
                            parseAndProcessStanza(parser);
                        } else if ("stream".equals(name)) {
                            if ("jabber:client".equals(parser.getNamespace(null))) {
                                streamId = parser.getAttributeValue("", "id");
                            }
                        } else if ("error".equals(name)) {
                            throw new StreamErrorException(PacketParserUtils.parseStreamError(parser));
                        } else if ("features".equals(name)) {
                            parseFeatures(parser);
                        } else if ("challenge".equals(name)) {
                            getSASLAuthentication().challengeReceived(parser.nextText());
                        } else if ("success".equals(name)) {
                            Success success = new Success(parser.nextText());
                            openStream();
                            getSASLAuthentication().authenticated(success);
                        } else if ("failure".equals(name)
                                && SaslStreamElements.NAMESPACE.equals(parser.getNamespace(null))) {
                            SASLFailure failure = PacketParserUtils.parseSASLFailure(parser);
                            getSASLAuthentication().authenticationFailed(failure);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("stream".equals(parser.getName())) {
                            instantShutdown();
                            for (ConnectionListener listener : connectionListeners) {
                                listener.connectionClosed();
                            }
                            return;
                        }
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        throw new SmackException("Parser got END_DOCUMENT event. This could happen e.g. if the server closed the connection without sending a closing stream element");
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            if (!done) {
                notifyConnectionError(e);
            }
        }
    }

    private void notifyConnectionError(Exception e) {
        if (done) {
            return;
        }
        saslFeatureReceived.reportFailure(new XMPPException(String.valueOf(e), e) {
        });
        lastFeaturesReceived.reportFailure(e);
        if (!saslAuthentication.authenticationSuccessful()) {
            saslAuthentication.authenticationFailed(e);
        }
        instantShutdown();
        callConnectionClosedOnErrorListener(e);
    }

    @Override
    protected void sendStanzaInternal(Stanza stanza) throws NotConnectedException, InterruptedException {
        long start = System.currentTimeMillis();
        write(stanza.toXML());
        firePacketSendingListeners(stanza);
        if (stanza instanceof Message) {
            logMonitor("o_imtcp_socket_send", (System.currentTimeMillis() - start) / 1000.0,
                    "msgId", String.valueOf(stanza.getStanzaId()), "host", host, "port", String.valueOf(port));
        }
    }

    @Override
    public void sendNonza(Nonza element) throws NotConnectedException, InterruptedException {
        write(element.toXML());
    }

    private void write(CharSequence xml) throws NotConnectedException {
        // Not the connection's monitor: login holds that while the reader thread answers SASL.
        synchronized (writeLock) {
            Writer w = writer;
            if (w == null || done) {
                throw new NotConnectedException();
            }
            try {
                w.write(xml.toString());
                w.flush();
            } catch (IOException e) {
                throw new NotConnectedException(e.getMessage());
            }
        }
    }

    @Override
    protected void shutdown() {
        if (writer != null && !done) {
            try {
                writer.write("</stream:stream>");
                writer.flush();
            } catch (IOException ignored) {
                // the socket closes below either way
            }
        }
        instantShutdown();
    }

    public void instantShutdown() {
        synchronized (writeLock) {
            done = true;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        setWasAuthenticated();
        connected = false;
        authenticated = false;
        reader = null;
        writer = null;
    }

    private void logMonitor(String name, double duration, String... keyValues) {
        SocketListener listener = socketListener;
        if (listener == null) {
            return;
        }
        Map<String, String> info = new HashMap<String, String>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            info.put(keyValues[i], keyValues[i + 1]);
        }
        listener.logMonitor(name, duration, info);
    }
}
