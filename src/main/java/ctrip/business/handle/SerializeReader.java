package ctrip.business.handle;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Reads what {@link SerializeWriter} writes.
 */
public class SerializeReader {

    private final byte[] data;
    private int pos;

    public SerializeReader(byte[] data) {
        this(data, 0);
    }

    public SerializeReader(byte[] data, int offset) {
        this.data = data == null ? new byte[0] : data;
        this.pos = offset;
    }

    private void need(int n) {
        if (n < 0 || pos + n > data.length) {
            throw new IllegalStateException("need " + n + " bytes at " + pos + ", have " + (data.length - pos));
        }
    }

    public long readLong(int length) {
        need(length);
        String text = new String(data, pos, length).trim();
        pos += length;
        if (text.length() == 0) {
            return 0;
        }
        return Long.parseLong(text);
    }

    public int readInt(int length) {
        long value = readLong(length);
        if (value > Integer.MAX_VALUE || value < Integer.MIN_VALUE) {
            throw new NumberFormatException(value + " is out of int range");
        }
        return (int) value;
    }

    public boolean readBoolean() {
        need(1);
        return data[pos++] == '1';
    }

    public byte[] readByteArr(int length) {
        need(length);
        byte[] out = Arrays.copyOfRange(data, pos, pos + length);
        pos += length;
        return out;
    }

    /** A fixed-width string; the padding spaces on the right are dropped. */
    public String readString(int length, String charsetName) throws UnsupportedEncodingException {
        need(length);
        int end = pos + length;
        while (end > pos && data[end - 1] == ' ') {
            end--;
        }
        String value = new String(data, pos, end - pos, charsetName);
        pos += length;
        return value;
    }

    public String readDynamicString(int lengthWidth, String charsetName) throws UnsupportedEncodingException {
        int n = readInt(lengthWidth);
        need(n);
        String value = new String(data, pos, n, charsetName);
        pos += n;
        return value;
    }

    public int position() {
        return pos;
    }

    public int remaining() {
        return data.length - pos;
    }
}
