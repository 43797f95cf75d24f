package ctrip.business.handle;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Writes the SOTP text encoding: numbers as zero-padded decimal digits of a fixed width, strings
 * either fixed width (padded with spaces) or behind a decimal length prefix.
 */
public class SerializeWriter {

    private byte[] buf;
    private int count;

    public SerializeWriter() {
        this(64);
    }

    public SerializeWriter(int capacity) {
        buf = new byte[Math.max(capacity, 16)];
    }

    private void ensure(int more) {
        if (count + more > buf.length) {
            buf = Arrays.copyOf(buf, Math.max(buf.length * 2, count + more));
        }
    }

    public void writeLong(long value, int length) {
        String digits = Long.toString(Math.abs(value));
        int width = value < 0 ? length - 1 : length;
        if (value == Long.MIN_VALUE || digits.length() > width) {
            throw new IllegalArgumentException("value " + value + " does not fit in " + length + " digits");
        }
        ensure(length);
        if (value < 0) {
            buf[count++] = '-';
        }
        for (int i = digits.length(); i < width; i++) {
            buf[count++] = '0';
        }
        for (int i = 0; i < digits.length(); i++) {
            buf[count++] = (byte) digits.charAt(i);
        }
    }

    public void writeInt(int value, int length) {
        writeLong(value, length);
    }

    public void writeBoolean(boolean value) {
        ensure(1);
        buf[count++] = (byte) (value ? '1' : '0');
    }

    /** Exactly {@code length} bytes: the array cut or padded with zero bytes. */
    public void writeByteArr(byte[] value, int length) {
        ensure(length);
        int n = value == null ? 0 : Math.min(value.length, length);
        if (n > 0) {
            System.arraycopy(value, 0, buf, count, n);
        }
        for (int i = n; i < length; i++) {
            buf[count + i] = 0;
        }
        count += length;
    }

    public void writeByteArr(byte[] value) {
        writeByteArr(value, value == null ? 0 : value.length);
    }

    /** A fixed-width string: {@code length} bytes, padded on the right with spaces. */
    public void writeString(String value, int length, String charsetName) throws UnsupportedEncodingException {
        byte[] bytes = (value == null ? "" : value).getBytes(charsetName);
        if (bytes.length > length) {
            throw new IllegalArgumentException("\"" + value + "\" is longer than " + length + " bytes");
        }
        ensure(length);
        System.arraycopy(bytes, 0, buf, count, bytes.length);
        for (int i = bytes.length; i < length; i++) {
            buf[count + i] = ' ';
        }
        count += length;
    }

    /** A string behind its byte length written in {@code lengthWidth} digits. */
    public void writeDynamicString(String value, int lengthWidth, String charsetName) throws UnsupportedEncodingException {
        byte[] bytes = (value == null ? "" : value).getBytes(charsetName);
        writeDynamicBytes(bytes, lengthWidth);
    }

    public void writeDynamicBytes(byte[] bytes, int lengthWidth) {
        int n = bytes == null ? 0 : bytes.length;
        writeInt(n, lengthWidth);
        writeByteArr(bytes, n);
    }

    public int size() {
        return count;
    }

    public byte[] toByteArr() {
        return Arrays.copyOf(buf, count);
    }
}
