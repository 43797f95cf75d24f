/*
 * Stand-in layered over smack-core 4.2.4: Smack's DNSUtil (SRV lookup of the XMPP client/server
 * domain through the installed DNSResolver, falling back to the domain on the default port) plus
 * the patched Smack's two-argument resolveXMPPServiceDomain.
 */
package org.jivesoftware.smack.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.ConnectionConfiguration.DnssecMode;
import org.jivesoftware.smack.util.dns.DNSResolver;
import org.jivesoftware.smack.util.dns.HostAddress;
import org.jivesoftware.smack.util.dns.SRVRecord;
import org.jivesoftware.smack.util.dns.SmackDaneProvider;

public class DNSUtil {

    private static DNSResolver dnsResolver = null;
    private static SmackDaneProvider daneProvider;
    private static StringTransformer idnaTransformer = new StringTransformer() {
        @Override
        public String transform(String string) {
            return java.net.IDN.toASCII(string);
        }
    };

    public static void setDNSResolver(DNSResolver resolver) {
        dnsResolver = Objects.requireNonNull(resolver);
    }

    public static DNSResolver getDNSResolver() {
        return dnsResolver;
    }

    public static void setDaneProvider(SmackDaneProvider daneProvider) {
        DNSUtil.daneProvider = Objects.requireNonNull(daneProvider);
    }

    public static SmackDaneProvider getDaneProvider() {
        return daneProvider;
    }

    public static void setIdnaTransformer(StringTransformer idnaTransformer) {
        if (idnaTransformer == null) {
            throw new NullPointerException();
        }
        DNSUtil.idnaTransformer = idnaTransformer;
    }

    public static List<HostAddress> resolveXMPPServiceDomain(String domain, List<HostAddress> failedAddresses) {
        return resolveXMPPServiceDomain(domain, failedAddresses, DnssecMode.disabled);
    }

    public static List<HostAddress> resolveXMPPServiceDomain(String domain, List<HostAddress> failedAddresses, DnssecMode dnssecMode) {
        return resolveDomain(idnaTransformer.transform(domain), "_xmpp-client._tcp.", 5222, failedAddresses, dnssecMode);
    }

    public static List<HostAddress> resolveXMPPServerDomain(String domain, List<HostAddress> failedAddresses, DnssecMode dnssecMode) {
        return resolveDomain(idnaTransformer.transform(domain), "_xmpp-server._tcp.", 5269, failedAddresses, dnssecMode);
    }

    private static List<HostAddress> resolveDomain(String domain, String srvPrefix, int defaultPort,
            List<HostAddress> failedAddresses, DnssecMode dnssecMode) {
        List<HostAddress> addresses = new ArrayList<HostAddress>();
        if (dnsResolver != null) {
            List<SRVRecord> records = dnsResolver.lookupSRVRecords(srvPrefix + domain, failedAddresses, dnssecMode);
            if (records != null && !records.isEmpty()) {
                Collections.sort(records);
                addresses.addAll(records);
                return addresses;
            }
            HostAddress hostAddress = dnsResolver.lookupHostAddress(domain, defaultPort, failedAddresses, dnssecMode);
            if (hostAddress != null) {
                addresses.add(hostAddress);
            }
            return addresses;
        }
        addresses.add(new HostAddress(domain, defaultPort));
        return addresses;
    }
}
