package ctrip.business.filedownloader.utils;

public final class HttpMethod {

    /** Indexed by HttpRequest.Builder.setMethod: 0 GET (the default), 1 HEAD (size probe). */
    public static final String[] METHODS = {"GET", "HEAD", "POST"};

    private HttpMethod() {
    }

    public static boolean isSupportMethod(int method) {
        return method >= 0 && method < METHODS.length;
    }
}
