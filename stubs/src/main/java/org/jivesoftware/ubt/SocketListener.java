/*
 * Stand-in of the patched Smack's socket monitor hook: XMPPTCPConnection reports connect and
 * send timings through it.
 */
package org.jivesoftware.ubt;

import java.util.Map;

public interface SocketListener {
    void logMonitor(String name, double duration, Map<String, String> infoMap);
}
