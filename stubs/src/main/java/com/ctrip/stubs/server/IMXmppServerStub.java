/*
 * Stand-in of the IM server's XMPP endpoint, on loopback for tests: stream and features, SASL
 * PLAIN against the accounts given (account / token), resource binding, ping IQ; a message of
 * type "send" is acked with send_result (tid, create_time, error in the body) and delivered to
 * the other party when it is connected; notify_ack is recorded. The ack can be withheld or
 * refused to test the client's timeout and error paths.
 */
package com.ctrip.stubs.server;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class IMXmppServerStub {

    public enum AckMode { ACK, SILENT, REFUSE }

    /** A message the server received from a client. */
    public static class Received {
        public final String from;
        public final String to;
        public final String type;
        public final String id;
        public final String body;

        Received(String from, String to, String type, String id, String body) {
            this.from = from;
            this.to = to;
            this.type = type;
            this.id = id;
            this.body = body;
        }
    }

    private final String domain;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final List<String> notifyAcks = new CopyOnWriteArrayList<>();
    private final AtomicLong nextTid = new AtomicLong(1000);
    private volatile AckMode ackMode = AckMode.ACK;
    private ServerSocket serverSocket;

    public IMXmppServerStub(String domain) {
        this.domain = domain;
    }

    public void addAccount(String account, String token) {
        tokens.put(account.toLowerCase(), token);
    }

    public void setAckMode(AckMode ackMode) {
        this.ackMode = ackMode;
    }

    public List<Received> received() {
        return Collections.unmodifiableList(new ArrayList<>(received));
    }

    public List<String> notifyAcks() {
        return Collections.unmodifiableList(new ArrayList<>(notifyAcks));
    }

    public boolean isOnline(String account) {
        return sessions.containsKey(account.toLowerCase());
    }

    public int start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket s = serverSocket.accept();
                    Thread c = new Thread(() -> new Session(s).run(), "im-xmpp-session");
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "im-xmpp-accept");
        t.setDaemon(true);
        t.start();
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
        for (Session s : sessions.values()) {
            s.close();
        }
    }

    /** Pushes a chat message from one account to another (the server side of a delivery). */
    public boolean deliver(String from, String to, String id, String body, Map<String, String> attributes) {
        return deliver("chat", from + "@" + domain, to, id, body, attributes);
    }

    /** Pushes a group chat message that a member sends in a group (from the group's room jid). */
    public boolean deliverGroupChat(String groupId, String member, String to, String id, String body, Map<String, String> attributes) {
        return deliver("groupchat", groupId + "@conference." + domain + "/" + member, to, id, body, attributes);
    }

    private boolean deliver(String type, String fromJid, String to, String id, String body, Map<String, String> attributes) {
        Session session = sessions.get(to.toLowerCase());
        if (session == null) {
            return false;
        }
        StringBuilder sb = new StringBuilder("<message type='").append(type).append("' id='").append(esc(id))
                .append("' from='").append(esc(fromJid)).append("' to='").append(esc(session.jid)).append('\'');
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            sb.append(' ').append(e.getKey()).append("='").append(esc(e.getValue())).append('\'');
        }
        // the server stamps what it delivers
        if (!attributes.containsKey("create_time")) {
            sb.append(" create_time='").append(System.currentTimeMillis()).append('\'');
        }
        sb.append("><body>").append(esc(body)).append("</body></message>");
        return session.write(sb.toString());
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("'", "&apos;").replace("\"", "&quot;");
    }

    private class Session {
        private final Socket socket;
        private Writer out;
        private String account;
        private String jid;
        private boolean authenticated;
        private int streams;

        Session(Socket socket) {
            this.socket = socket;
        }

        synchronized boolean write(String xml) {
            try {
                out.write(xml);
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closed already
            }
        }

        void run() {
            try {
                out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser p = factory.newPullParser();
                p.setInput(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                int event = p.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    if (event == XmlPullParser.START_TAG) {
                        switch (p.getName()) {
                            case "stream":
                                openStream();
                                break;
                            case "auth":
                                auth(p.nextText());
                                break;
                            case "iq":
                                iq(p);
                                break;
                            case "message":
                                message(p);
                                break;
                            default:
                                break;
                        }
                    } else if (event == XmlPullParser.END_TAG && "stream".equals(p.getName())) {
                        break;
                    }
                    event = p.next();
                }
            } catch (Exception e) {
                // the client went away
            } finally {
                if (account != null) {
                    sessions.remove(account, this);
                }
                close();
            }
        }

        private void openStream() {
            streams++;
            StringBuilder sb = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?><stream:stream xmlns='jabber:client' "
                    + "xmlns:stream='http://etherx.jabber.org/streams' id='s" + streams + "' from='" + domain + "' version='1.0'>");
            if (!authenticated) {
                sb.append("<stream:features><mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><mechanism>PLAIN</mechanism></mechanisms></stream:features>");
            } else {
                sb.append("<stream:features><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/></stream:features>");
            }
            write(sb.toString());
        }

        private void auth(String base64) {
            String[] parts = new String(Base64.getDecoder().decode(base64.trim()), StandardCharsets.UTF_8).split("\u0000", -1);
            String user = parts.length == 3 ? parts[1] : "";
            String password = parts.length == 3 ? parts[2] : "";
            String expected = tokens.get(user.toLowerCase());
            if (expected != null && expected.equals(password)) {
                authenticated = true;
                account = user.toLowerCase();
                write("<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>");
            } else {
                write("<failure xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><not-authorized/></failure>");
            }
        }

        private void iq(XmlPullParser p) throws Exception {
            String id = p.getAttributeValue(null, "id");
            String type = p.getAttributeValue(null, "type");
            int depth = p.getDepth();
            String child = null;
            String resource = "";
            while (!(p.next() == XmlPullParser.END_TAG && p.getDepth() == depth)) {
                if (p.getEventType() == XmlPullParser.START_TAG) {
                    if (child == null) {
                        child = p.getName();
                    } else if ("resource".equals(p.getName())) {
                        resource = p.nextText();
                    }
                }
            }
            if ("bind".equals(child) && authenticated) {
                jid = account + "@" + domain + "/" + resource;
                sessions.put(account, this);
                write("<iq type='result' id='" + esc(id) + "'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>"
                        + esc(jid) + "</jid></bind></iq>");
            } else if ("ping".equals(child) || "session".equals(child)) {
                write("<iq type='result' id='" + esc(id) + "' from='" + domain + "'/>");
            } else if ("get".equals(type) || "set".equals(type)) {
                write("<iq type='error' id='" + esc(id) + "'><error type='cancel'><service-unavailable "
                        + "xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
            }
        }

        private void message(XmlPullParser p) throws Exception {
            String id = p.getAttributeValue(null, "id");
            String type = p.getAttributeValue(null, "type");
            String to = p.getAttributeValue(null, "to");
            int depth = p.getDepth();
            String body = null;
            while (!(p.next() == XmlPullParser.END_TAG && p.getDepth() == depth)) {
                if (p.getEventType() == XmlPullParser.START_TAG && "body".equals(p.getName())) {
                    body = p.nextText();
                }
            }
            received.add(new Received(account, to, type, id, body));
            if ("notify_ack".equals(type)) {
                notifyAcks.add(id);
                return;
            }
            if (!"send".equals(type) || ackMode == AckMode.SILENT) {
                return;
            }
            String chatType = "chat";
            try {
                org.json.JSONObject json = new org.json.JSONObject(body);
                chatType = json.optString("chattype", "chat");
            } catch (Exception ignored) {
                // a body that is not JSON is acked as a chat
            }
            long tid = nextTid.incrementAndGet();
            long now = System.currentTimeMillis();
            int error = ackMode == AckMode.REFUSE ? 1 : 0;
            String ack = "{\"chattype\":\"" + chatType + "\",\"tid\":\"" + tid + "\",\"create_time\":\"" + now
                    + "\",\"error\":" + error + ",\"reason\":\"" + (error == 0 ? "ok" : "refused") + "\"}";
            write("<message type='send_result' id='" + esc(id) + "' from='" + domain + "' to='" + esc(jid) + "'><body>"
                    + esc(ack) + "</body></message>");
            if (error == 0 && to != null) {
                String partner = to.contains("@") ? to.substring(0, to.indexOf('@')) : to;
                Session other = sessions.get(partner.toLowerCase());
                if (other != null && other != this) {
                    other.write("<message type='chat' id='" + tid + "' from='" + esc(account + "@" + domain) + "' to='"
                            + esc(other.jid) + "' create_time='" + now + "'><body>" + esc(body) + "</body></message>");
                }
            }
        }
    }
}
