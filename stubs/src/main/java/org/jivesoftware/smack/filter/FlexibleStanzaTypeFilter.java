/*
 * Stand-in layered over smack-core 4.2.4: Smack's filter by stanza class. The patched Smack also
 * takes a raw subclass (no type argument), which filters messages.
 */
package org.jivesoftware.smack.filter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.util.Objects;

public abstract class FlexibleStanzaTypeFilter<S extends Stanza> implements StanzaFilter {

    protected final Class<S> stanzaType;

    public FlexibleStanzaTypeFilter(Class<S> type) {
        stanzaType = Objects.requireNonNull(type, "Type must not be null");
    }

    @SuppressWarnings("unchecked")
    public FlexibleStanzaTypeFilter() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            stanzaType = (Class<S>) ((ParameterizedType) superclass).getActualTypeArguments()[0];
        } else {
            stanzaType = (Class<S>) Message.class;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final boolean accept(Stanza packet) {
        if (stanzaType.isInstance(packet)) {
            return acceptSpecific((S) packet);
        }
        return false;
    }

    protected abstract boolean acceptSpecific(S packet);

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + stanzaType.toString();
    }
}
