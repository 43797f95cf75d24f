package ctrip.business.filedownloader.utils;

public final class HttpHeader {

    private HttpHeader() {
    }

    /** The Range header value for inclusive byte offsets; an end below 0 asks for the rest. */
    public static String createRange(long start, long end) {
        return end < 0 ? "bytes=" + start + "-" : "bytes=" + start + "-" + end;
    }
}
