/*
 * Stand-in layered over smack-core 4.2.4: the patched Smack names the callback processPacket;
 * Smack itself calls processStanza, which hands the stanza to processPacket. Listeners compiled
 * against Smack (they implement processStanza) keep working.
 */
package org.jivesoftware.smack;

import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.SmackException.NotLoggedInException;
import org.jivesoftware.smack.packet.Stanza;

public interface StanzaListener {

    void processPacket(Stanza packet) throws NotConnectedException, InterruptedException;

    default void processStanza(Stanza packet) throws NotConnectedException, InterruptedException, NotLoggedInException {
        processPacket(packet);
    }
}
