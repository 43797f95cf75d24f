/*
 * Stand-in layered over smack-core 4.2.4: Smack's HostAddress plus the patched Smack's
 * HostAddress(host, port), whose addresses are resolved when the connection dials it.
 */
package org.jivesoftware.smack.util.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class HostAddress {
    private final String fqdn;
    private final int port;
    private final Map<InetAddress, Exception> exceptions = new LinkedHashMap<>();
    private List<InetAddress> inetAddresses;

    public HostAddress(String fqdn, int port) {
        this(fqdn, port, null);
    }

    public HostAddress(String fqdn, int port, List<InetAddress> inetAddresses) {
        if (port < 0 || port > 65535) {
            throw new IllegalArgumentException("Port must be a 16-bit unsigned integer (i.e. between 0-65535. Port was: " + port);
        }
        if (fqdn != null && fqdn.endsWith(".")) {
            fqdn = fqdn.substring(0, fqdn.length() - 1);
        }
        this.fqdn = fqdn;
        this.port = port;
        this.inetAddresses = inetAddresses;
    }

    public HostAddress(int port, InetAddress hostAddress) {
        this(null, port, Collections.singletonList(hostAddress));
    }

    public HostAddress(String fqdn, Exception e) {
        this.fqdn = fqdn;
        this.port = 5222;
        this.inetAddresses = Collections.emptyList();
        setException(e);
    }

    public String getHost() {
        if (fqdn != null) {
            return fqdn;
        }
        return inetAddresses.get(0).getHostAddress();
    }

    public String getFQDN() {
        return fqdn;
    }

    public int getPort() {
        return port;
    }

    public void setException(Exception exception) {
        setException(null, exception);
    }

    public void setException(InetAddress inetAddress, Exception exception) {
        exceptions.put(inetAddress, exception);
    }

    public Map<InetAddress, Exception> getExceptions() {
        return Collections.unmodifiableMap(exceptions);
    }

    /** The addresses of this host; a host given by name alone is resolved on first use. */
    public List<InetAddress> getInetAddresses() {
        if (inetAddresses == null) {
            try {
                inetAddresses = Arrays.asList(InetAddress.getAllByName(fqdn));
            } catch (UnknownHostException e) {
                setException(e);
                inetAddresses = Collections.emptyList();
            }
        }
        return Collections.unmodifiableList(inetAddresses);
    }

    @Override
    public String toString() {
        return getHost() + ":" + port;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HostAddress)) {
            return false;
        }
        HostAddress address = (HostAddress) o;
        return getHost().equals(address.getHost()) && port == address.port;
    }

    @Override
    public int hashCode() {
        return 37 * getHost().hashCode() + port;
    }

    public String getErrorMessage() {
        if (exceptions.isEmpty()) {
            return "No error logged";
        }
        StringBuilder error = new StringBuilder();
        error.append('\'').append(toString()).append("' failed because: ");
        boolean first = true;
        for (Entry<InetAddress, Exception> entry : exceptions.entrySet()) {
            if (!first) {
                error.append(", ");
            }
            first = false;
            if (entry.getKey() != null) {
                error.append(entry.getKey()).append(" exception: ");
            }
            error.append(entry.getValue());
        }
        return error.toString();
    }
}
