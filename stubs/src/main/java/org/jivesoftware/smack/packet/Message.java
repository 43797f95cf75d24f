/*
 * Stand-in layered over smack-core 4.2.4: the IM server's patched Smack Message. Same API as
 * Smack's Message, plus the IM server's message types (send, send_result, input_state, notify_ack,
 * sys_muc, sys_mam) and its custom <message> attributes (biztype, msgtype, localid, create_time,
 * isgroup, threadid, tip, ts), written by toXML and filled by XMPPTCPConnection when it parses.
 */
package org.jivesoftware.smack.packet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.jivesoftware.smack.util.TypedCloneable;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

public final class Message extends Stanza implements TypedCloneable<Message> {

    public static final String ELEMENT = "message";
    public static final String BODY = "body";

    /** The custom attribute names of the IM server, in the order they are written. */
    public static final String[] CUSTOM_ATTRIBUTES = {"biztype", "msgtype", "localid", "create_time",
            "isgroup", "threadid", "tip", "ts"};

    private Type type;
    private String thread = null;
    private final Set<Subject> subjects = new HashSet<Subject>();
    private final Set<Body> bodies = new HashSet<Body>();
    private final Map<String, String> customAttributes = new LinkedHashMap<String, String>();

    /** When the message was put on the wire (client clock, ms); 0 while unsent. */
    public long messageSendTime;

    public Message() {
    }

    public Message(Jid to) {
        setTo(to);
    }

    public Message(Jid to, Type type) {
        this(to);
        setType(type);
    }

    public Message(Jid to, String body) {
        this(to);
        setBody(body);
    }

    public Message(String to, String body) throws XmppStringprepException {
        this(JidCreate.from(to), body);
    }

    public Message(Jid to, ExtensionElement extensionElement) {
        this(to);
        addExtension(extensionElement);
    }

    public Message(Message other) {
        super(other);
        this.type = other.type;
        this.thread = other.thread;
        this.subjects.addAll(other.subjects);
        this.bodies.addAll(other.bodies);
        this.customAttributes.putAll(other.customAttributes);
        this.messageSendTime = other.messageSendTime;
    }

    public Type getType() {
        if (type == null) {
            return Type.normal;
        }
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getSubject() {
        return getSubject(null);
    }

    public String getSubject(String language) {
        Subject subject = getMessageSubject(language);
        return subject == null ? null : subject.subject;
    }

    private Subject getMessageSubject(String language) {
        language = determineLanguage(language);
        for (Subject subject : subjects) {
            if (language.equals(subject.language)) {
                return subject;
            }
        }
        return null;
    }

    public Set<Subject> getSubjects() {
        return Collections.unmodifiableSet(subjects);
    }

    public void setSubject(String subject) {
        if (subject == null) {
            removeSubject("");
            return;
        }
        addSubject(null, subject);
    }

    public Subject addSubject(String language, String subject) {
        language = determineLanguage(language);
        Subject messageSubject = new Subject(language, subject);
        subjects.add(messageSubject);
        return messageSubject;
    }

    public boolean removeSubject(String language) {
        language = determineLanguage(language);
        for (Subject subject : subjects) {
            if (language.equals(subject.language)) {
                return subjects.remove(subject);
            }
        }
        return false;
    }

    public boolean removeSubject(Subject subject) {
        return subjects.remove(subject);
    }

    public List<String> getSubjectLanguages() {
        Subject defaultSubject = getMessageSubject(null);
        List<String> languages = new ArrayList<String>();
        for (Subject subject : subjects) {
            if (!subject.equals(defaultSubject)) {
                languages.add(subject.language);
            }
        }
        return Collections.unmodifiableList(languages);
    }

    public String getBody() {
        return getBody(null);
    }

    public String getBody(String language) {
        Body body = getMessageBody(language);
        return body == null ? null : body.message;
    }

    private Body getMessageBody(String language) {
        language = determineLanguage(language);
        for (Body body : bodies) {
            if (language.equals(body.language)) {
                return body;
            }
        }
        return null;
    }

    public Set<Body> getBodies() {
        return Collections.unmodifiableSet(bodies);
    }

    public void setBody(CharSequence body) {
        setBody(body == null ? null : body.toString());
    }

    public void setBody(String body) {
        if (body == null) {
            removeBody("");
            return;
        }
        addBody(null, body);
    }

    public Body addBody(String language, String body) {
        language = determineLanguage(language);
        removeBody(language);
        Body messageBody = new Body(language, body);
        bodies.add(messageBody);
        return messageBody;
    }

    public boolean removeBody(String language) {
        language = determineLanguage(language);
        for (Body body : bodies) {
            if (language.equals(body.language)) {
                return bodies.remove(body);
            }
        }
        return false;
    }

    public boolean removeBody(Body body) {
        return bodies.remove(body);
    }

    public List<String> getBodyLanguages() {
        Body defaultBody = getMessageBody(null);
        List<String> languages = new ArrayList<String>();
        for (Body body : bodies) {
            if (!body.equals(defaultBody)) {
                languages.add(body.language);
            }
        }
        return Collections.unmodifiableList(languages);
    }

    public String getThread() {
        return thread;
    }

    public void setThread(String thread) {
        this.thread = thread;
    }

    private String determineLanguage(String language) {
        language = "".equals(language) ? null : language;
        if (language == null && this.language != null) {
            return this.language;
        } else if (language == null) {
            return getDefaultLanguage();
        } else {
            return language;
        }
    }

    // The IM server's attributes.

    public String getCustomAttribute(String name) {
        return customAttributes.get(name);
    }

    public void setCustomAttribute(String name, String value) {
        if (value == null) {
            customAttributes.remove(name);
        } else {
            customAttributes.put(name, value);
        }
    }

    public Map<String, String> getCustomAttributes() {
        return Collections.unmodifiableMap(customAttributes);
    }

    public String getBizType() {
        return customAttributes.get("biztype");
    }

    public void setBizType(String bizType) {
        setCustomAttribute("biztype", bizType);
    }

    public String getMsgType() {
        return customAttributes.get("msgtype");
    }

    public void setMsgType(String msgType) {
        setCustomAttribute("msgtype", msgType);
    }

    public String getLocalId() {
        return customAttributes.get("localid");
    }

    public void setLocalId(String localId) {
        setCustomAttribute("localid", localId);
    }

    public String getCreateTime() {
        return customAttributes.get("create_time");
    }

    public void setCreateTime(String createTime) {
        setCustomAttribute("create_time", createTime);
    }

    public String getIsGroup() {
        return customAttributes.get("isgroup");
    }

    public void setIsGroup(String isGroup) {
        setCustomAttribute("isgroup", isGroup);
    }

    public String getThreadId() {
        return customAttributes.get("threadid");
    }

    public void setThreadId(String threadId) {
        setCustomAttribute("threadid", threadId);
    }

    public String getTip() {
        return customAttributes.get("tip");
    }

    public void setTip(String tip) {
        setCustomAttribute("tip", tip);
    }

    public String getTs() {
        return customAttributes.get("ts");
    }

    public void setTs(String ts) {
        setCustomAttribute("ts", ts);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Message Stanza [");
        logCommonAttributes(sb);
        if (type != null) {
            sb.append("type=").append(type).append(',');
        }
        for (Map.Entry<String, String> e : customAttributes.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append(',');
        }
        sb.append(']');
        return sb.toString();
    }

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        buf.halfOpenElement(ELEMENT);
        addCommonAttributes(buf);
        buf.optAttribute("type", type);
        for (Map.Entry<String, String> e : customAttributes.entrySet()) {
            buf.attribute(e.getKey(), e.getValue());
        }
        buf.rightAngleBracket();

        Subject defaultSubject = getMessageSubject(null);
        if (defaultSubject != null) {
            buf.element("subject", defaultSubject.subject);
        }
        for (Subject subject : getSubjects()) {
            if (subject.equals(defaultSubject)) {
                continue;
            }
            buf.halfOpenElement("subject").xmllangAttribute(subject.language).rightAngleBracket();
            buf.escape(subject.subject);
            buf.closeElement("subject");
        }
        Body defaultBody = getMessageBody(null);
        if (defaultBody != null) {
            buf.element(BODY, defaultBody.message);
        }
        for (Body body : getBodies()) {
            if (body.equals(defaultBody)) {
                continue;
            }
            buf.halfOpenElement(BODY).xmllangAttribute(body.language).rightAngleBracket();
            buf.escape(body.message);
            buf.closeElement(BODY);
        }
        buf.optElement("thread", thread);
        if (type == Type.error) {
            appendErrorIfExists(buf);
        }
        buf.append(getExtensionsXML());
        buf.closeElement(ELEMENT);
        return buf;
    }

    @Override
    public Message clone() {
        return new Message(this);
    }

    public static final class Subject {
        private final String subject;
        private final String language;

        private Subject(String language, String subject) {
            if (language == null || subject == null) {
                throw new NullPointerException("Language cannot be null.");
            }
            this.language = language;
            this.subject = subject;
        }

        public String getLanguage() {
            return language;
        }

        public String getSubject() {
            return subject;
        }

        @Override
        public int hashCode() {
            return 31 * language.hashCode() + subject.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Subject)) {
                return false;
            }
            Subject other = (Subject) obj;
            return language.equals(other.language) && subject.equals(other.subject);
        }
    }

    public static final class Body {
        private final String message;
        private final String language;

        private Body(String language, String message) {
            if (language == null || message == null) {
                throw new NullPointerException("Language cannot be null.");
            }
            this.language = language;
            this.message = message;
        }

        public String getLanguage() {
            return language;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public int hashCode() {
            return 31 * language.hashCode() + message.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Body)) {
                return false;
            }
            Body other = (Body) obj;
            return language.equals(other.language) && message.equals(other.message);
        }
    }

    public enum Type {
        normal,
        chat,
        groupchat,
        headline,
        error,
        /** A message the client sends to the IM server, acked with send_result. */
        send,
        /** The server's ack of a sent message (tid, create_time, error in the body). */
        send_result,
        /** Typing state. */
        input_state,
        /** The client's ack of a delivered message. */
        notify_ack,
        /** System message of a group. */
        sys_muc,
        /** System message of a single chat. */
        sys_mam;

        public static Type fromString(String string) {
            return Type.valueOf(string.toLowerCase(Locale.US));
        }
    }
}
