package com.ctrip.basebiz.phonesdk.wrap.ntp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * SNTP client (RFC 4330): asks one NTP host for the time and corrects it by the round trip.
 * The system properties "phonesdk.ntp.host" and "phonesdk.ntp.port", when set, take the place of
 * the host the caller names and of port 123 (tests point them at a loopback server).
 * When no answer comes, getTimeNow falls back to the local clock.
 */
public class TrueTime {

    public static final String PROPERTY_HOST = "phonesdk.ntp.host";
    public static final String PROPERTY_PORT = "phonesdk.ntp.port";

    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    private String ntpHost = "pool.ntp.org";
    private int connectionTimeout = 30000;

    public static TrueTime build() {
        return new TrueTime();
    }

    public TrueTime withNtpHost(String ntpHost) {
        this.ntpHost = ntpHost;
        return this;
    }

    public TrueTime withConnectionTimeout(int timeoutInMillis) {
        this.connectionTimeout = timeoutInMillis;
        return this;
    }

    public long getTimeNow() {
        try {
            return requestTime();
        } catch (Exception e) {
            e.printStackTrace();
            return System.currentTimeMillis();
        }
    }

    long requestTime() throws Exception {
        String host = System.getProperty(PROPERTY_HOST, ntpHost);
        int port = Integer.parseInt(System.getProperty(PROPERTY_PORT, String.valueOf(NTP_PORT)));
        DatagramSocket socket = new DatagramSocket();
        try {
            socket.setSoTimeout(connectionTimeout);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            // LI = 0, version 3, mode 3 (client)
            buffer[0] = 0x1b;
            long requestTime = System.currentTimeMillis();
            writeTimeStamp(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), port));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTime = System.currentTimeMillis();

            long originateTime = readTimeStamp(buffer, 24);
            long receiveTime = readTimeStamp(buffer, 32);
            long transmitTime = readTimeStamp(buffer, 40);
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            return responseTime + clockOffset;
        } finally {
            socket.close();
        }
    }

    private static long read32(byte[] buffer, int offset) {
        return ((long) (buffer[offset] & 0xff) << 24) | ((buffer[offset + 1] & 0xff) << 16)
                | ((buffer[offset + 2] & 0xff) << 8) | (buffer[offset + 3] & 0xff);
    }

    static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    static void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds);
        long fraction = milliseconds * 0x100000000L / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        buffer[offset] = (byte) (fraction);
    }
}
